/*
 * Resolves a server URL for a country and refreshes stored per-country data. b(Context) takes the
 * country from otaupdate.f.e().a() and asks GrsClient for the URL of the service named by a(). If
 * the country is empty, the lookup throws, or it returns nothing, it falls back to the subclass's
 * a(Context). c() separately gets a country from b(), decides whether stored data is stale, and if
 * so runs task d in the background while waiting at most one second.
 */
package com.huawei.updatesdk.b.e;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import apkmanager.stringen.v1.Hc6046e76;
import com.huawei.updatesdk.base.runtime.app.AppContext;
import com.huawei.updatesdk.logging.UpdateLog;

import com.huawei.hms.framework.network.grs.GrsBaseInfo;
import com.huawei.hms.framework.network.grs.GrsClient;
import com.huawei.updatesdk.service.otaupdate.f;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public abstract class a {
    public abstract String b();

    public abstract String a(Context context);

    public abstract String a();

    public abstract void a(List<String> list);

    public String b(Context context) {
        String country = f.e().a();
        if (TextUtils.isEmpty(country)) {
            UpdateLog.logInfo(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
            // An empty country skips the GRS lookup entirely.
            return a(context);
        }
        return a(context, country);
    }

    private String a(Context context, String countryCode) {
        String url = null;
        try {
            GrsBaseInfo grsBaseInfo = new GrsBaseInfo();
            grsBaseInfo.setSerCountry(countryCode);
            url = new GrsClient(context, grsBaseInfo).synGetGrsUrl(a(), Hc6046e76._se_v1("").intern());
        } catch (Throwable error) {
            UpdateLog.logWarning(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern() + error.toString());
        }
        if (TextUtils.isEmpty(url)) {
            UpdateLog.logInfo(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
            return a(context);
        }
        // Only the prefix from b(String) is logged, not the full URL.
        UpdateLog.logInfo(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern() + b(url));
        return url;
    }

    // Keeps only the part of the URL before its first dot.
    private String b(String url) {
        if (url == null) {
            return null;
        }
        try {
            // A URL with no dot makes indexOf return -1, so substring throws and the method
            // returns null.
            return url.substring(0, url.indexOf(46));
        } catch (Exception error) {
            UpdateLog.logError(Hc6046e76._se_v1("").intern(), error.toString());
            return null;
        }
    }

    /**
     * Returns true only when h.b.a accepts the country and its stored time is at least a day old.
     */
    private boolean b(Context context, String countryCode) {
        if (!com.huawei.updatesdk.b.h.b.a(context, countryCode, d())) {
            return false;
        }
        // A value stored less than a day ago is reused instead of fetched again.
        Long prevRefreshTime = Long.valueOf(com.huawei.updatesdk.b.b.a.d().b(countryCode));
        // Because of abs, a stored time in the future also counts: one hour ahead gives 3600000 <
        // 86400000, so the stored value is reused.
        if (Math.abs(System.currentTimeMillis() - prevRefreshTime.longValue()) < 86400000) {
            // The reused stored value is pushed into otaupdate.f.e() before refreshing is skipped.
            f.e().a(com.huawei.updatesdk.b.b.a.d().a(countryCode));
            return false;
        }
        return true;
    }

    public void c() {
        Context context = AppContext.getInstance().getContext();
        String country = b();
        if (b(context, country)) {
            String infoUrl = String.format(Locale.ROOT, Hc6046e76._se_v1("").intern(), country);
            AsyncTask<Void, Void, String> task = new d(infoUrl, country);
            // Each call creates a new single-thread executor for its task.
            task.executeOnExecutor(Executors.newSingleThreadExecutor(), new Void[0]);
            try {
                // On a timeout, get throws and the error is logged, but the task keeps running on
                // its executor.
                task.get(1000L, TimeUnit.MILLISECONDS);
            } catch (Exception error) {
                UpdateLog.logError(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern() + error.toString());
            }
        }
    }

    /**
     * Default false, passed as the third argument to h.b.a; subclasses may override it.
     */
    public boolean d() {
        return false;
    }

    /**
     * No-op by default.
     */
    public void a(String serverUrl) {
    }
}
