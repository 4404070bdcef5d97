/*
 * Concrete resolver whose fallback URL is read from a JSON asset and then kept in memory. The
 * service name is a fixed string, the country comes from otaupdate.f.e().c(), and d() returns true
 * for the staleness check. a(List) does nothing.
 */
package com.huawei.updatesdk.b.e;

import android.content.Context;
import android.text.TextUtils;

import apkmanager.stringen.v1.Hc6046e76;
import com.huawei.updatesdk.logging.UpdateLog;

import com.huawei.updatesdk.service.otaupdate.f;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class b extends a {
    /**
     * Empty means the fallback has not been loaded yet; once non-empty it is returned without
     * reading the asset again.
     */
    private String a_4 = "";

    @Override // com.huawei.updatesdk.b.e.a
    public String a() {
        return Hc6046e76._se_v1("").intern();
    }

    @Override // com.huawei.updatesdk.b.e.a
    public boolean d() {
        return true;
    }

    /**
     * Sizes the buffer by available() and fills it with one read, logging the number of bytes
     * read.
     */
    private String a(Context context, String assetFileName) throws IOException {
        InputStream inputStream = context.getAssets().open(assetFileName);
        byte[] buffer = new byte[inputStream.available()];
        int readSize = inputStream.read(buffer);
        UpdateLog.logInfo(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern() + readSize);
        inputStream.close();
        return new String(buffer, Hc6046e76._se_v1("").intern());
    }

    @Override // com.huawei.updatesdk.b.e.a
    public String a(Context context) {
        if (!TextUtils.isEmpty(this.a_4)) {
            return this.a_4;
        }
        try {
            String content = a(context, Hc6046e76._se_v1("").intern());
            // Navigates root object, then an array, its first object, and an inner array whose
            // entries are scanned by name.
            JSONArray ets = new JSONObject(content).getJSONArray(Hc6046e76._se_v1("").intern()).getJSONObject(0).getJSONArray(Hc6046e76._se_v1("").intern());
            for (int i = 0; i < ets.length(); i++) {
                JSONObject query = ets.getJSONObject(i);
                String name = query.getString(Hc6046e76._se_v1("").intern());
                // The loop does not stop at a match, so if several entries match, the last one
                // wins.
                if (TextUtils.equals(Hc6046e76._se_v1("").intern(), name)) {
                    this.a_4 = query.getJSONObject(Hc6046e76._se_v1("").intern()).getString(Hc6046e76._se_v1("").intern());
                }
            }
        } catch (Exception ex) {
            // Any read or parse failure is logged, and the method returns the cached value, which
            // may still be "", so the base class can end with an empty URL.
            UpdateLog.logError(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
        }
        return this.a_4;
    }

    @Override // com.huawei.updatesdk.b.e.a
    public void a(List<String> list) {
    }

    @Override // com.huawei.updatesdk.b.e.a
    public String b() {
        // Same country source as the silent update request in f.java.
        return f.e().c();
    }
}
