/*
 * An event record that adds content, event code, timestamp and value to the base JSON. It reuses
 * the base object and returns null if either the base stage or this stage fails.
 */
package com.xiaomi.stats.config;

import apkmanager.stringen.v1.Hc6046e76;

import com.xiaomi.channel.commonutils.logger.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventItem extends BaseItem {
    public String content;
    public int eventCode;
    public long timestamp;
    public String value;

    @Override
    public final JSONObject toJson() {
        try {
            JSONObject json = super.toJson();
            // Null means the base puts failed, and it is passed on rather than building a partial
            // object.
            if (json == null) {
                return null;
            }
            json.put(Hc6046e76._se_v1("").intern(), this.content);
            json.put(Hc6046e76._se_v1("").intern(), this.eventCode);
            json.put(Hc6046e76._se_v1("").intern(), this.timestamp);
            String str = Hc6046e76._se_v1("").intern();
            String str2 = this.value;
            // A null value is written as an empty string so the key is always present;
            // JSONObject.put with a null value would remove the key instead.
            if (str2 == null) {
                str2 = "";
            }
            json.put(str, str2);
            return json;
        } catch (JSONException e) {
            Logger.logException(e);
            return null;
        }
    }

    @Override
    public final String toJsonString() {
        // Only delegates. The base method calls toJson virtually, so the event fields are included
        // in the string.
        return super.toJsonString();
    }
}
