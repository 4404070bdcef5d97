package com.huawei.hms.framework.network.grs.cache;

import android.content.Context;

import apkmanager.stringen.v1.Hc6046e76;

import com.huawei.hms.framework.network.grs.GrsBaseInfo;
import com.huawei.hms.framework.network.grs.analytics.ReportData;
import com.huawei.hms.framework.network.grs.core.GrsListener;
import com.huawei.hms.framework.network.grs.query.GrsRequestDispatcher;
import com.huawei.hms.framework.network.grs.query.GrsResponse;

/**
 * The GRS engine's state: the stored server answer (config store), the services asked for (report store) and
 * the dispatcher of server queries, whose successful answers it stores.
 */
public class CacheCenter implements GrsListener {
    private final PreferencesStore configStore;

    private final PreferencesStore reportStore;

    private final GrsRequestDispatcher requestManager = new GrsRequestDispatcher();

    public CacheCenter(Context context) {
        this.configStore = new PreferencesStore(context, Hc6046e76._se_v1("").intern());
        this.reportStore = new PreferencesStore(context, Hc6046e76._se_v1("").intern());
        requestManager.setListener(this);
    }

    public PreferencesStore getConfigStore() {
        return configStore;
    }

    public PreferencesStore getReportStore() {
        return reportStore;
    }

    public GrsRequestDispatcher getRequestManager() {
        return requestManager;
    }

    // Stores the answer and its expiry where GrsUrlResolver reads them.
    @Override
    public void handleResult(GrsBaseInfo baseInfo, GrsResponse response, Context context, ReportData reportData) {
        configStore.putString(Hc6046e76._se_v1("").intern(), response.getContent());
        configStore.putString(Hc6046e76._se_v1("").intern(), response.getExpirationDate());
    }
}
