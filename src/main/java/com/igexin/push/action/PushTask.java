package com.igexin.push.action;

import android.database.sqlite.SQLiteDatabase;

/** A write to the SDK's database; the scheduler hands it the database and runs process(). */
public abstract class PushTask {
    public SQLiteDatabase database;

    public abstract void process();
}
