package com.huawei.updatesdk.service.appmgr.bean;

import org.json.JSONObject;

/** One app's update as the server describes it: its package, version and where to get it. */
public class c {
    private String packageName;
    private int versionCode;
    private String url;

    public void fromJson(JSONObject json) {
        packageName = json.optString("package", null);
        versionCode = json.optInt("versionCode");
        url = json.optString("url", null);
    }

    public String getPackageName() {
        return packageName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    /** Where the update is downloaded from. */
    public String d() {
        return url;
    }
}
