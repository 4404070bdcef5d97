package com.igexin.push.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

/** A write of one row to the SDK's database; the scheduler hands it the database. */
public abstract class DbTask {
    public SQLiteDatabase database;
    public final ContentValues values;

    public DbTask(ContentValues values) {
        this.values = values;
    }

    public abstract void execute();
}
