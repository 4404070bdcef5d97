package com.igexin.push.action;

import android.database.sqlite.SQLiteDatabase;

import com.igexin.push.core.PushCore;
import com.igexin.scheduler.Job;

/** A write to the SDK's database that the scheduler runs: process() gets the open database. */
public abstract class PushTask extends Job {
    public SQLiteDatabase database;

    public PushTask() {
        super(0);
    }

    public abstract void process();

    @Override
    public void execute() {
        database = PushCore.Holder.getInstance().database.db;
        process();
    }
}
