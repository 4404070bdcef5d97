package com.meizu.cloud.pushsdk.platform.message;

import apkmanager.stringen.v1.Hc6046e76;

import org.json.JSONObject;

/** The answer to a registration: the push id and how many seconds it holds. */
public class RegisterStatus extends BasicPushStatus {
    private String pushId;
    private int expireTime;

    public RegisterStatus() {
    }

    public RegisterStatus(String json) {
        super(json);
    }

    @Override
    protected void parseValue(JSONObject value) {
        pushId = value.optString(Hc6046e76._se_v1("").intern(), null);
        expireTime = value.optInt(Hc6046e76._se_v1("").intern());
    }

    public String getPushId() {
        return pushId;
    }

    public int getExpireTime() {
        return expireTime;
    }
}
