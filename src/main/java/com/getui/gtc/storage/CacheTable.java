/*
 * Stores, per integer type, a sync time, a check time and a status in a database table, and
 * mirrors them in memory sparse arrays. initCache loads existing rows into the arrays, and the
 * getters read only the arrays. The put methods write the table first and update memory only when
 * the write succeeds. Times are stored as strings and parsed back as longs.
 */
package com.getui.gtc.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.SparseArray;
import android.util.SparseIntArray;

import apkmanager.stringen.v1.Hc6046e76;

import com.getui.gtc.base.db.AbstractTable;
import com.getui.gtc.util.log.Logger2;

public class CacheTable extends AbstractTable {

    private SparseArray<Long> syncTimes = new SparseArray<>();
    private SparseArray<Long> checkTimes = new SparseArray<>();
    private SparseIntArray statuses = new SparseIntArray();

    /**
     * 获取同步时间
     *
     * @return 同步时间
     */
    public final long getSyncTime(int type) {
        // A type with no recorded sync time yields 0, so callers see an unset time as the epoch.
        Long time = syncTimes.get(type);
        if (time == null) {
            return 0;
        }
        return time;
    }

    public final void putSyncTime(int type, long time) {
        ContentValues values = new ContentValues();
        values.put(Hc6046e76._se_v1("").intern(), type);
        values.put(Hc6046e76._se_v1("").intern(), String.valueOf(time));
        // A return of -1 from replace marks a failed write, and the in-memory value is then left
        // unchanged. Memory therefore never holds a value the table rejected.
        if (replace(null, values) != -1) {
            syncTimes.put(type, time);
        }
    }

    public final void putSyncTimeAndStatus(int type, long time, int status) {
        ContentValues values = new ContentValues();
        values.put(Hc6046e76._se_v1("").intern(), type);
        values.put(Hc6046e76._se_v1("").intern(), String.valueOf(time));
        values.put(Hc6046e76._se_v1("").intern(), status);
        if (replace(null, values) != -1) {
            // Here the time goes into checkTimes, not syncTimes, so getSyncTime is unaffected by
            // this call.
            checkTimes.put(type, time);
            statuses.put(type, status);
        }
    }

    /**
     * 获取最后检查时间
     *
     * @return 最后检查时间
     */
    public final long getCheckTime(int type) {
        Long time = checkTimes.get(type);
        if (time == null) {
            return 0;
        }
        return time;
    }

    /**
     * SparseIntArray.get returns 0 for a missing type, so an unknown status and a stored 0 look
     * the same.
     */
    public final int getStatus(int type) {
        return statuses.get(type);
    }

    @Override
    public String createSql() {
        return Hc6046e76._se_v1("").intern();
    }

    @Override
    public String getTableName() {
        return Hc6046e76._se_v1("").intern();
    }

    @Override
    public void initCache() {
        String statusColumn = Hc6046e76._se_v1("").intern();
        String checkTimeColumn = Hc6046e76._se_v1("").intern();
        String syncTimeColumn = Hc6046e76._se_v1("").intern();
        String typeColumn = Hc6046e76._se_v1("").intern();
        Cursor cursor = null;
        try {
            cursor = query(new String[]{typeColumn, syncTimeColumn, checkTimeColumn, statusColumn}, null, null);
            // A null cursor leaves all three arrays empty, and the finally block still runs.
            if (cursor == null) {
                return;
            }
            while (cursor.moveToNext()) {
                int type = cursor.getInt(cursor.getColumnIndex(typeColumn));
                // Each time field is parsed in its own try, so a null or non-numeric string skips
                // only that field of the row and keeps the rest.
                try {
                    long syncTime = Long.parseLong(cursor.getString(cursor.getColumnIndex(syncTimeColumn)));
                    syncTimes.put(type, syncTime);
                } catch (Exception e) {
                    // ignore
                }
                try {
                    long checkTime = Long.parseLong(cursor.getString(cursor.getColumnIndex(checkTimeColumn)));
                    checkTimes.put(type, checkTime);
                } catch (Exception e) {
                    // ignore
                }
                int status = cursor.getInt(cursor.getColumnIndex(statusColumn));
                statuses.put(type, status);
            }
        } catch (Exception e) {
            // Any other failure stops loading, and rows read before it stay in memory.
            Logger2.log(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

}
