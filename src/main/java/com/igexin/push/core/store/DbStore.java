package com.igexin.push.core.store;

import android.database.sqlite.SQLiteDatabase;

/** A cache that loads itself from the SDK's database when it opens. */
public interface DbStore {
    void loadFromDatabase(SQLiteDatabase db);

    void onUpgrade(SQLiteDatabase db);

    void onClose();
}
