package com.huawei.updatesdk.service.appmgr.bean;

import org.json.JSONObject;

/** One app's update as the server describes it: where to get it. */
public class c {
    private String url;

    public void fromJson(JSONObject json) {
        url = json.optString("url", null);
    }

    /** Where the update is downloaded from. */
    public String d() {
        return url;
    }
}
