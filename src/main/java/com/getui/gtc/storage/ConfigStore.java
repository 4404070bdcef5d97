package com.getui.gtc.storage;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * The core's saved values, kept in the local database: values by id in the backup table
 * (4 server cid, 6 session report time, 7 session records, 9 local cid, 15 device-info report time),
 * and the download limits per config item in the cache table. A save gives false when the row
 * is not written, and the caller then keeps the old value.
 */
public final class ConfigStore {

    private static final String ID = "id";
    private static final String VALUE = "value";

    public String remoteDeviceId;
    public String localDeviceId;
    public String sessionInfo;
    public long sessionTime;
    public long deviceInfoTime;

    private final BackupTable values;
    private final CacheTable limits;

    ConfigStore() {
        LocalDatabase db = new LocalDatabase();
        values = db.addTable(new BackupTable());
        limits = db.addTable(new CacheTable());
        load();
    }

    private void load() {
        Cursor cursor = values.query(new String[]{ID, VALUE}, null, null);
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                String value = cursor.getString(1);
                switch (cursor.getInt(0)) {
                    case 4: remoteDeviceId = value; break;
                    case 6: sessionTime = Long.parseLong(value); break;
                    case 7: sessionInfo = value; break;
                    case 9: localDeviceId = value; break;
                    case 15: deviceInfoTime = Long.parseLong(value); break;
                    default: break;
                }
            }
        } catch (Exception ignored) {
        } finally {
            cursor.close();
        }
    }

    public boolean save(int id, String value) {
        ContentValues row = new ContentValues();
        row.put(ID, id);
        row.put(VALUE, value);
        return values.replace(null, row) != -1;
    }

    public boolean saveString(int id, String value) {
        return save(id, value);
    }

    public boolean saveLong(int id, long value) {
        return save(id, String.valueOf(value));
    }

    public void updateSessionInfo(String info) {
        if (saveString(7, info)) {
            sessionInfo = info;
        }
    }

    /** Downloads counted for the item since {@link #getTime}; below zero while it is held back. */
    public int getCount(int itemId) {
        return limits.getStatus(itemId);
    }

    public long getTime(int itemId) {
        return limits.getCheckTime(itemId);
    }

    public void save(int itemId, long time, int count) {
        limits.putSyncTimeAndStatus(itemId, time, count);
    }
}
