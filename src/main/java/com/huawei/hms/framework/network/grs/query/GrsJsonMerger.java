package com.huawei.hms.framework.network.grs.query;

import android.text.TextUtils;

import apkmanager.stringen.v1.Hc6046e76;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Merges the string arrays held by two JSON objects.
 */
public class GrsJsonMerger {
    /**
     * If both strings are the same, only one of them is returned. Otherwise the arrays of both are merged
     * into one JSON object.
     *
     * @param jsonOld The old JSON string.
     * @param jsonNew The new JSON string.
     * @return Merged json string, or an empty string when there is nothing to merge.
     * @throws NullPointerException jsonOld is null.
     * @throws JSONException        A non-empty input parameter fails to be parsed.
     */
    public static String mergeJson(String jsonOld, String jsonNew) throws JSONException {
        if (jsonOld.equals(jsonNew)) {
            return jsonOld;
        }
        return mergeJsonArrays(jsonOld, jsonNew);
    }

    private static String mergeJsonArrays(String jsonOld, String jsonNew) throws JSONException {
        Set<String> set = new HashSet<String>();
        String field = Hc6046e76._se_v1("").intern();

        if (!TextUtils.isEmpty(jsonOld)) {
            JSONObject jsonObjectOld = new JSONObject(jsonOld);
            JSONArray jsonArrayOld = jsonObjectOld.getJSONArray(field);
            for (int i = 0; i < jsonArrayOld.length(); i++) {
                set.add(jsonArrayOld.getString(i));
            }
        }

        if (!TextUtils.isEmpty(jsonNew)) {
            JSONObject jsonObjectNew = new JSONObject(jsonNew);
            JSONArray jsonArrayNew = jsonObjectNew.getJSONArray(field);
            for (int j = 0; j < jsonArrayNew.length(); j++) {
                set.add(jsonArrayNew.getString(j));
            }

        }

        String mergeJson = "";
        if (!set.isEmpty()) {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            for (String value : set) {
                jsonArray.put(value);
            }
            jsonObject.put(field, jsonArray);
            mergeJson = jsonObject.toString();
        }
        return mergeJson;
    }
}
