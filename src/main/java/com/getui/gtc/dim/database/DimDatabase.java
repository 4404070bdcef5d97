/*
 * Gives AbstractDb the database name and reports schema version 1.
 */
package com.getui.gtc.dim.database;

import apkmanager.stringen.v1.Hc6046e76;

import com.getui.gtc.base.db.AbstractDb;

/**
 * 数据库定义类
 */
public class DimDatabase extends AbstractDb {

    @Override
    public String getDbName() {
        return Hc6046e76._se_v1("").intern();
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
