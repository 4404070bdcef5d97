/*
 * Parses a JSON string into a DelayedAction. It copies three optional string fields through
 * BaseActionBean setters and converts a delay given in seconds to milliseconds.
 */
package com.igexin.push.core.bean;

import android.text.TextUtils;

import apkmanager.stringen.v1.Hc6046e76;

import com.igexin.push.extension.mod.BaseActionBean;

import org.json.JSONException;
import org.json.JSONObject;

public final class DelayedAction extends BaseActionBean {
    private long delay;

    private long getDelay() {
        return delay;
    }

    private static DelayedAction fromJson(String json) throws JSONException {
        // Null or empty input returns null without parsing. Malformed JSON, or a delay value that
        // can't be read as a number, throws JSONException.
        DelayedAction delayedAction = null;
        if (!TextUtils.isEmpty(json)) {
            String key;

            delayedAction = new DelayedAction();
            JSONObject jsonObject = new JSONObject(json);

            key = Hc6046e76._se_v1("").intern();
            // Each key is optional; an absent one leaves its setter uncalled.
            if (jsonObject.has(key)) {
                delayedAction.setActionId(jsonObject.getString(key));
            }

            key = Hc6046e76._se_v1("").intern();
            if (jsonObject.has(key)) {
                delayedAction.setType(jsonObject.getString(key));
            }

            key = Hc6046e76._se_v1("").intern();
            if (jsonObject.has(key)) {
                delayedAction.setDoActionId(jsonObject.getString(key));
            }

            // Delay is given in seconds; missing or non-positive values default to 200 ms
            key = Hc6046e76._se_v1("").intern();
            if (jsonObject.has(key)) {
                double d = jsonObject.getDouble(key);

                if (d <= 0) {
                    delayedAction.delay = 200;
                } else {
                    // Example: 1.5 gives 1500 ms, but the cast truncates, so 0.0004 gives 0 ms
                    // even though it passed the positive check.
                    delayedAction.delay = (long) (1000 * d);
                }
            } else {
                delayedAction.delay = 200;
            }
        }

        return delayedAction;
    }

    private void setDelay(long delay) {
        this.delay = delay;
    }

}
