/*
 * Finds a server URL and caches it in one static field, so every instance of c reads and writes
 * the same value. a(List) fills the value only while it is empty. It first tries b(list), which
 * builds a ServiceVerifyKit request from an intent, an optional list of resource strings, and a
 * secret for each device key. If that gives nothing, it falls back to e(), which runs a request
 * task and takes the URL from the response bean. a(String) sets the value directly, and b()
 * returns it.
 */
package com.huawei.updatesdk.b.e;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import apkmanager.stringen.v1.Hc6046e76;
import com.huawei.updatesdk.util.ResourceUtils;
import com.huawei.updatesdk.util.FormatUtils;
import com.huawei.updatesdk.deviceinfo.DeviceInfo;
import com.huawei.updatesdk.deviceinfo.BaseDeviceInfo;
import com.huawei.updatesdk.base.runtime.app.AppContext;
import com.huawei.updatesdk.logging.UpdateLog;

import com.huawei.appgallery.serviceverifykit.api.ServiceVerifyKit;

import java.util.ArrayList;
import java.util.List;

public class c extends a {

    /**
     * Static, so a value set through any instance is seen by all of them; once it is non-empty,
     * a(List) does no further lookup.
     */
    private static String a_4;

    private String b(List<String> list) {
        String TAG = Hc6046e76._se_v1("").intern();
        String verifyResult = null;
        try {
            Context context = AppContext.getInstance().getContext();
            ServiceVerifyKit.Builder builder = new ServiceVerifyKit.Builder();
            Intent intent = new Intent(Hc6046e76._se_v1("").intern());
            builder.c(context).e(intent, ServiceVerifyKit.Builder.ComponentType.ACTIVITY);
            // Resource names are passed only when the list holds exactly one entry; a list of two
            // names adds nothing to the builder.
            if (!FormatUtils.isEmpty(list) && list.size() < 2) {
                List<String> resourceNames = new ArrayList<>();
                String resourceOutNetName;
                for (String resourceInnerName : list) {
                    // Each entry is a resource name turned into its string; empty strings are
                    // dropped, and builder.d is skipped if none remain.
                    resourceOutNetName = ResourceUtils.getResourceString(context, resourceInnerName);
                    if (!TextUtils.isEmpty(resourceOutNetName)) {
                        resourceNames.add(resourceOutNetName);
                    }
                }
                if (!FormatUtils.isEmpty(resourceNames)) {
                    builder.d(resourceNames);
                }
            }
            BaseDeviceInfo deviceInfo = new DeviceInfo();
            // Adds one entry per key from DeviceInfo, each paired with the same secret.
            for (String pkg : deviceInfo.getKeys()) {
                builder.a(deviceInfo.getSecret(), pkg);
            }
            verifyResult = builder.b();
            UpdateLog.logInfo(TAG, Hc6046e76._se_v1("").intern() + verifyResult);
        } catch (Throwable throwable) {
            UpdateLog.logWarning(TAG, Hc6046e76._se_v1("").intern() + throwable.toString());
        }
        return verifyResult;
    }

    /**
     * Fallback lookup: the a(Context) string is handed on first, then a request task is created
     * and its c() result checked; only when f() is true is a_4 read from g().d(), otherwise a_4 is
     * left as it was.
     */
    private void e() {
        com.huawei.updatesdk.a.b.c.c.c.c(a(AppContext.getInstance().getContext()));
        com.huawei.updatesdk.service.appmgr.bean.a params = new com.huawei.updatesdk.service.appmgr.bean.a(null);
        com.huawei.updatesdk.a.b.c.b task = new com.huawei.updatesdk.a.b.c.b(params, null);
        com.huawei.updatesdk.a.b.c.c.d baseBean = task.c();
        if (baseBean.f()) {
            com.huawei.updatesdk.service.appmgr.bean.b updateInfoBean = (com.huawei.updatesdk.service.appmgr.bean.b) baseBean;
            String TAG = Hc6046e76._se_v1("").intern();
            String log;
            if (updateInfoBean.g() != null) {
                a_4 = updateInfoBean.g().d();
                log = Hc6046e76._se_v1("").intern() + a_4;
            } else {
                log = Hc6046e76._se_v1("").intern() + updateInfoBean.toString();
            }
            UpdateLog.logInfo(TAG, log);
        }
    }

    @Override
    public String a() {
        return Hc6046e76._se_v1("").intern();
    }

    @Override
    public String a(Context context) {
        return ResourceUtils.getResourceString(context, Hc6046e76._se_v1("").intern());
    }

    @Override
    public void a(String url) {
        String nUrl = Hc6046e76._se_v1("").intern() + url;
        UpdateLog.logInfo(Hc6046e76._se_v1("").intern(), nUrl);
        this.a_4 = url;
    }

    @Override
    public void a(List<String> urls) {
        // Lookup order is verify first, then e(); if both give nothing, a_4 stays empty and the
        // next call tries again.
        if (TextUtils.isEmpty(a_4)) {
            a_4 = b(urls);
            if (TextUtils.isEmpty(a_4)) {
                this.e();
            }
            String log = Hc6046e76._se_v1("").intern() + this.a_4;
            UpdateLog.logInfo(Hc6046e76._se_v1("").intern(), log);
        }
    }

    @Override
    public String b() {
        return a_4;
    }
}
