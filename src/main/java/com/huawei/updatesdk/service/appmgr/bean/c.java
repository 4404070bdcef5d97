package com.huawei.updatesdk.service.appmgr.bean;

import apkmanager.stringen.v1.Hc6046e76;

import org.json.JSONObject;

/** One app's update as the server describes it: where to get it. */
public class c {
    private String url;

    public void fromJson(JSONObject json) {
        url = json.optString(Hc6046e76._se_v1("").intern(), null);
    }

    /** Where the update is downloaded from. */
    public String d() {
        return url;
    }
}
