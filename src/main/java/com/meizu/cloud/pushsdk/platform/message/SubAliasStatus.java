/*
 * Reads the push id and alias from the value object of an alias answer. The setters let a status
 * built with the empty constructor be filled by hand before it is sent on.
 */
package com.meizu.cloud.pushsdk.platform.message;

import apkmanager.stringen.v1.Hc6046e76;

import org.json.JSONObject;

/** The answer to an alias request: the push id and the alias now set. */
public class SubAliasStatus extends BasicPushStatus {
    private String pushId;
    private String alias;

    public SubAliasStatus() {
    }

    public SubAliasStatus(String json) {
        super(json);
    }

    @Override
    protected void parseValue(JSONObject value) {
        // Each falls back to null when its key is absent, so a missing alias reads as null.
        pushId = value.optString(Hc6046e76._se_v1("").intern(), null);
        alias = value.optString(Hc6046e76._se_v1("").intern(), null);
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }
}
