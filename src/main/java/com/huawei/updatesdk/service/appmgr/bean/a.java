package com.huawei.updatesdk.service.appmgr.bean;

import android.content.Context;
import android.content.pm.PackageInfo;

import apkmanager.stringen.v1.Hc6046e76;

import com.huawei.updatesdk.base.runtime.app.AppContext;

import org.json.JSONException;
import org.json.JSONObject;

/** The update-check request: this app's package and version, and the service country when given. */
public class a extends com.huawei.updatesdk.a.b.c.c.c {
    private final String serviceCountry;

    public a(String serviceCountry) {
        this.serviceCountry = serviceCountry;
    }

    @Override
    public String a() {
        JSONObject body = new JSONObject();
        try {
            Context context = AppContext.getInstance().getContext();
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            body.put(Hc6046e76._se_v1("").intern(), info.packageName).put(Hc6046e76._se_v1("").intern(), info.versionCode).putOpt(Hc6046e76._se_v1("").intern(), serviceCountry);
        } catch (Exception e) {
            return "";
        }
        return body.toString();
    }

    @Override
    public String b() {
        return Hc6046e76._se_v1("").intern();
    }
}
