/*
 * Names the AbstractDb database with a string from Hc6046e76._se_v1 and declares schema version 1.
 */
package com.getui.gtc.storage;

import apkmanager.stringen.v1.Hc6046e76;

import com.getui.gtc.base.db.AbstractDb;

public class LocalDatabase extends AbstractDb {

    @Override
    public String getDbName() {
        return Hc6046e76._se_v1("").intern();
    }

    @Override
    public int getVersion() {
        return 1;
    }

}
