package com.igexin.push.util;

import android.database.Cursor;

import apkmanager.stringen.v1.StringDecoder;

import com.igexin.base.common.log.Logger;
import com.igexin.push.core.CoreManager;

public final class RowCounter {

    private static final String EMPTY = "";

    public static int countRows() {
        Cursor cursor = null;
        try {
            cursor = CoreManager.Holder.getInstance().database.query(StringDecoder._se_v1("").intern(), null
                    , null, null);
            return cursor != null ? cursor.getCount() : 0;
        } catch (Throwable e) {
            Logger.log(StringDecoder._se_v1("").intern());
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return 0;
    }
}
