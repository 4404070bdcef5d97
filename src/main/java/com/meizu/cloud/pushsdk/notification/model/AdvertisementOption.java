/*
 * Reads from a JSON object the package an advertisement message promotes and the package it asks
 * to install. parse gives null for null input.
 */
package com.meizu.cloud.pushsdk.notification.model;

import apkmanager.stringen.v1.Hc6046e76;

import java.io.Serializable;

import org.json.JSONObject;

/** The app that an advertisement message promotes, and the package whose install it asks for. */
public class AdvertisementOption implements Serializable {
    private String adPackage;
    private String adInstallPackage;

    public static AdvertisementOption parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        AdvertisementOption option = new AdvertisementOption();
        // Each value falls back to null when its key is absent, so a null check tells a missing
        // package from a present one.
        option.adPackage = json.optString(Hc6046e76._se_v1("").intern(), null);
        option.adInstallPackage = json.optString(Hc6046e76._se_v1("").intern(), null);
        return option;
    }

    public String getAdPackage() {
        return adPackage;
    }

    public String getAdInstallPackage() {
        return adInstallPackage;
    }
}
