/*
 * Reads one flag from the value object of an unregistration answer, telling whether the
 * unregistration went through. A missing flag or a missing value object reads as false.
 */
package com.meizu.cloud.pushsdk.platform.message;

import apkmanager.stringen.v1.Hc6046e76;

import org.json.JSONObject;

/** The answer to an unregistration. */
public class UnRegisterStatus extends BasicPushStatus {
    private boolean unRegisterSuccess;

    public UnRegisterStatus() {
    }

    public UnRegisterStatus(String json) {
        super(json);
    }

    @Override
    protected void parseValue(JSONObject value) {
        unRegisterSuccess = value.optBoolean(Hc6046e76._se_v1("").intern());
    }

    public boolean isUnRegisterSuccess() {
        return unRegisterSuccess;
    }
}
