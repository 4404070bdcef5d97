/*
 * A performance record that appends a second type code, a duration and a start time to the base
 * JSON, failing with null exactly as the base does.
 */
package com.xiaomi.stats.config;

import apkmanager.stringen.v1.Hc6046e76;

import com.xiaomi.channel.commonutils.logger.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public final class PerfItem extends BaseItem {
    /**
     * -1 marks a value as unset, and it is serialized as -1 if never assigned.
     */
    public long durationMs = -1;
    public long startTime = -1;
    public int type2;

    @Override
    public final JSONObject toJson() {
        try {
            JSONObject json = super.toJson();
            if (json == null) {
                return null;
            }
            json.put(Hc6046e76._se_v1("").intern(), this.type2);
            json.put(Hc6046e76._se_v1("").intern(), this.durationMs);
            json.put(Hc6046e76._se_v1("").intern(), this.startTime);
            return json;
        } catch (JSONException e) {
            Logger.logException(e);
            return null;
        }
    }

    @Override
    public final String toJsonString() {
        return super.toJsonString();
    }
}
