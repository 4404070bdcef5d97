/*
 * Counts rows by querying a table on the database held by PushCore.Holder's instance. It returns 0
 * when the cursor is null or after logging any Throwable, and closes the cursor in finally.
 */
package com.igexin.push.util;

import android.database.Cursor;

import apkmanager.stringen.v1.StringDecoder;

import com.igexin.foundation.core.log.SdkLog;
import com.igexin.push.core.PushCore;

public final class RowCounter {

    private static final String EMPTY = "";

    public static int countRows() {
        Cursor cursor = null;
        try {
            cursor = PushCore.Holder.getInstance().database.query(StringDecoder._se_v1("").intern(), null
                    , null, null);
            return cursor != null ? cursor.getCount() : 0;
        } catch (Throwable e) {
            SdkLog.log(StringDecoder._se_v1("").intern());
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return 0;
    }
}
