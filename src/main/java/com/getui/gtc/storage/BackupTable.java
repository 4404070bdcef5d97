/*
 * Describes a table to AbstractTable, supplying its creation SQL and its name, both strings
 * returned by Hc6046e76._se_v1.
 */
package com.getui.gtc.storage;

import apkmanager.stringen.v1.Hc6046e76;

import com.getui.gtc.base.db.AbstractTable;

public class BackupTable extends AbstractTable {

    @Override
    public String createSql() {
        return Hc6046e76._se_v1("").intern();
    }

    @Override
    public String getTableName() {
        return Hc6046e76._se_v1("").intern();
    }

}
