/*
 * Background task that reads one column from the first row returned by a content URI (a_4). On
 * success it passes the value to f.e().a and records a timestamp and the value under key b. It
 * returns the value, or null when the URI is empty, no row comes back, or the query fails.
 */
package com.huawei.updatesdk.b.e;

import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import apkmanager.stringen.v1.Hc6046e76;
import com.huawei.updatesdk.base.runtime.app.AppContext;
import com.huawei.updatesdk.logging.UpdateLog;

import com.huawei.updatesdk.service.otaupdate.f;

public class d extends AsyncTask<Void, Void, String> {
    private String a_4;
    private String b;

    public d(String res1, String res2) {
        a_4 = res1;
        b = res2;
    }

    @Override
    public String doInBackground(Void... voids) {
        String closeError = Hc6046e76._se_v1("").intern();
        String TAG = Hc6046e76._se_v1("").intern();
        // An empty URI returns null without querying.
        if (TextUtils.isEmpty(a_4)) {
            return null;
        }

        String url = null;
        Uri uri = Uri.parse(a_4);
        Cursor cursor = null;
        try {
            cursor = AppContext.getInstance().getContext().getContentResolver()
                    .query(uri, null, null, null, null);
            // Only the first row is read; a null cursor or an empty result is logged and gives
            // null.
            if (null != cursor && cursor.moveToFirst()) {
                String columnName = Hc6046e76._se_v1("").intern();
                url = cursor.getString(cursor.getColumnIndex(columnName));
                f.e().a(url);
                // Both the time and the url are stored under the same key b, time first.
                com.huawei.updatesdk.b.b.a.d().a(b, System.currentTimeMillis());
                com.huawei.updatesdk.b.b.a.d().b(b, url);
            } else {
                UpdateLog.logError(TAG, Hc6046e76._se_v1("").intern());
            }
        } catch (Exception e) {
            // url stays null if the lookup failed before it was assigned.
            UpdateLog.logError(TAG, Hc6046e76._se_v1("").intern() + e.toString());
        } finally {
            // The cursor is closed on every path, and a failure to close is only logged.
            if (null != cursor) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    UpdateLog.logError(TAG, closeError);
                }
            }
        }
        return url;
    }
}
