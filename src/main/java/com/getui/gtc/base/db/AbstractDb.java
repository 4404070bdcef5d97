/*
 * Base class for one SQLite database. A subclass names it and gives its version, and tables join
 * through addTable. The open helper is created lazily on first use, and its onCreate runs the
 * create SQL of every table in the list at that moment.
 */
package com.getui.gtc.base.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.getui.gtc.base.GtcProvider;

import java.util.ArrayList;
import java.util.List;

/** A database of the app's files dir; it creates the tables added to it. */
public abstract class AbstractDb {

    private final List<AbstractTable> tables = new ArrayList<>();
    private SQLiteOpenHelper helper;

    public abstract String getDbName();

    public abstract int getVersion();

    /** Binds the table to this database and loads its cache. */
    public final <T extends AbstractTable> T addTable(T table) {
        // Set before initCache so the table can already query through this database while loading
        // its cache.
        table.db = this;
        tables.add(table);
        try {
            // Any failure while loading the cache is swallowed; the table stays registered with an
            // empty or partial cache.
            table.initCache();
        } catch (Throwable ignored) {
        }
        return table;
    }

    final synchronized SQLiteOpenHelper helper() {
        if (helper == null) {
            // Android calls onCreate only when the database file does not exist yet. A table added
            // after that has no create SQL run for it here.
            helper = new SQLiteOpenHelper(GtcProvider.context(), getDbName(), null, getVersion()) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    for (AbstractTable table : tables) {
                        db.execSQL(table.createSql());
                    }
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper;
    }
}
