package com.huawei.updatesdk.service.appmgr.bean;

import apkmanager.stringen.v1.Hc6046e76;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The update-check response: the update of this app, when there is one. */
public class b extends com.huawei.updatesdk.a.b.c.c.d {
    private c update;

    @Override
    public void fromJson(JSONObject json) throws JSONException {
        JSONArray list = json.optJSONArray(Hc6046e76._se_v1("").intern());
        if (list != null && list.length() > 0) {
            update = new c();
            update.fromJson(list.getJSONObject(0));
        }
    }

    public c g() {
        return update;
    }
}
