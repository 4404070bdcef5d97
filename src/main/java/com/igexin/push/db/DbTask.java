package com.igexin.push.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.igexin.push.core.PushCore;
import com.igexin.scheduler.Job;

/** A write of one row to the SDK's database that the scheduler runs. */
public abstract class DbTask extends Job {
    public SQLiteDatabase database;
    public final ContentValues values;

    public DbTask(ContentValues values) {
        super(0);
        this.values = values;
        this.database = PushCore.Holder.getInstance().database.db;
    }

    @Override
    public abstract void execute();
}
