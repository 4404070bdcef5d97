package com.igexin.push.core.store;

import android.database.sqlite.SQLiteDatabase;

/** A store that loads itself from the SDK's database when it opens, and saves into it. */
public interface DbCallback {
    void load(SQLiteDatabase database);

    void save(SQLiteDatabase database);

    void close();
}
