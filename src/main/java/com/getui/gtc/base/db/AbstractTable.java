package com.getui.gtc.base.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/** A table of an {@link AbstractDb}; replace gives -1 and query null when the database fails. */
public abstract class AbstractTable {

    AbstractDb db;

    public abstract String getTableName();

    public abstract String createSql();

    /** Loads the table's rows into memory; called when the table is added to its database. */
    public void initCache() {
    }

    public SQLiteDatabase getReadableDatabase() {
        return db.helper().getReadableDatabase();
    }

    public long replace(String nullColumnHack, ContentValues values) {
        try {
            return db.helper().getWritableDatabase().replace(getTableName(), nullColumnHack, values);
        } catch (Throwable t) {
            return -1;
        }
    }

    public Cursor query(String[] columns, String selection, String[] selectionArgs) {
        try {
            return getReadableDatabase().query(getTableName(), columns, selection, selectionArgs, null, null, null);
        } catch (Throwable t) {
            return null;
        }
    }
}
