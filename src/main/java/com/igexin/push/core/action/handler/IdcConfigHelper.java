package com.igexin.push.core.action.handler;

import org.json.JSONArray;

/** Picks the config server's address from the IDC list. */
public class IdcConfigHelper {
    public static String getIdcConfigUrl(JSONArray idcConfig) {
        return idcConfig == null || idcConfig.length() == 0 ? null : idcConfig.optString(0, null);
    }
}
