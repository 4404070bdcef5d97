/*
 * Converts an InsideNotificationItem to JSON and back, field by field under matching keys; msgId
 * is in neither direction, so a round trip leaves it 0. toJson returns null for a null item or a
 * JSONException, and fromJson returns null when the input does not parse as a JSON object.
 */
package com.vivo.push.util;

import apkmanager.stringen.v1.Hc6046e76;

import com.vivo.push.model.InsideNotificationItem;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** A notification item to JSON and back. */
public final class NotificationBuilder {

    public static String toJson(InsideNotificationItem item) {
        if (item == null) {
            return null;
        }
        try {
            JSONObject object = new JSONObject();
            object.put(Hc6046e76._se_v1("").intern(), item.getTargetType());
            // put with a null value removes the key, so null strings are left out, and fromJson's
            // null fallback reads them back as null.
            object.put(Hc6046e76._se_v1("").intern(), item.getTragetContent());
            object.put(Hc6046e76._se_v1("").intern(), item.getSkipType());
            object.put(Hc6046e76._se_v1("").intern(), item.getSkipContent());
            object.put(Hc6046e76._se_v1("").intern(), item.getIconUrl());
            object.put(Hc6046e76._se_v1("").intern(), item.getPurePicUrl());
            object.put(Hc6046e76._se_v1("").intern(), item.getCoverUrl());
            object.put(Hc6046e76._se_v1("").intern(), item.isShowBigPicOnMobileNet());
            // Params become a nested object only when present, and JSONObject copies the map's
            // entries.
            if (item.getParams() != null) {
                object.put(Hc6046e76._se_v1("").intern(), new JSONObject(item.getParams()));
            }
            return object.toString();
        } catch (JSONException e) {
            return null;
        }
    }

    public static InsideNotificationItem fromJson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            InsideNotificationItem item = new InsideNotificationItem();
            // optInt gives 0 for a missing or non-numeric value, so these reads throw no
            // JSONException.
            item.setTargetType(object.optInt(Hc6046e76._se_v1("").intern()));
            item.setTragetContent(object.optString(Hc6046e76._se_v1("").intern(), null));
            item.setSkipType(object.optInt(Hc6046e76._se_v1("").intern()));
            item.setSkipContent(object.optString(Hc6046e76._se_v1("").intern(), null));
            item.setIconUrl(object.optString(Hc6046e76._se_v1("").intern(), null));
            item.setPurePicUrl(object.optString(Hc6046e76._se_v1("").intern(), null));
            item.setCoverUrl(object.optString(Hc6046e76._se_v1("").intern(), null));
            item.setShowBigPicOnMobileNet(object.optBoolean(Hc6046e76._se_v1("").intern()));
            JSONObject params = object.optJSONObject(Hc6046e76._se_v1("").intern());
            if (params != null) {
                Map<String, String> map = new HashMap<>();
                for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    // optString turns each value into its string form, so a numeric 5 comes back
                    // as "5"; with no params object the item's params stay null.
                    map.put(key, params.optString(key));
                }
                item.setParams(map);
            }
            return item;
        } catch (JSONException e) {
            return null;
        }
    }
}
