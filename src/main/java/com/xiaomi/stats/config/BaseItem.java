/*
 * A base stats record that writes its common fields into a JSONObject. Subclasses extend toJson by
 * adding their own keys to the object this method returns. The OS version and device id are
 * captured when each item is constructed, not when it is serialized.
 */
package com.xiaomi.stats.config;

import android.os.Build;

import apkmanager.stringen.v1.Hc6046e76;

import com.xiaomi.channel.commonutils.logger.Logger;
import com.xiaomi.push.DeviceInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseItem {
    public String extra;
    public String key;
    public int level;
    public String pkg;
    public int type;
    /**
     * Built once per instance from the platform release and incremental build fields.
     */
    private String osVersion = Build.VERSION.RELEASE + Hc6046e76._se_v1("").intern() + Build.VERSION.INCREMENTAL;
    private String deviceId = DeviceInfo.getDeviceId();

    public JSONObject toJson() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(Hc6046e76._se_v1("").intern(), this.type);
            jSONObject.put(Hc6046e76._se_v1("").intern(), this.level);
            jSONObject.put(Hc6046e76._se_v1("").intern(), this.key);
            jSONObject.put(Hc6046e76._se_v1("").intern(), this.osVersion);
            jSONObject.put(Hc6046e76._se_v1("").intern(), this.deviceId);
            jSONObject.put(Hc6046e76._se_v1("").intern(), this.pkg);
            jSONObject.put(Hc6046e76._se_v1("").intern(), this.extra);
            return jSONObject;
        } catch (JSONException e) {
            // If a put fails, the error is logged and null is returned; subclasses and
            // toJsonString both check for that null.
            Logger.logException(e);
            return null;
        }
    }

    public String toJsonString() {
        JSONObject json = toJson();
        if (json == null) {
            // An empty string, not null, stands for a failed serialization, so callers can append
            // the result without a null check.
            return "";
        }
        return json.toString();
    }
}
