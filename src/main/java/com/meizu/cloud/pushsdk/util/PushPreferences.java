package com.meizu.cloud.pushsdk.util;

import android.content.Context;

/** The alias that is set for each package; the alias status and the alias task share it. */
public class PushPreferences {

    public static void saveAlias(Context context, String packageName, String alias) {
        PackageSettings.prefs(context, packageName).edit()
                .putString(String.valueOf(PackageSettings.ALIAS), alias).apply();
    }

    public static String getAlias(Context context, String packageName) {
        return PackageSettings.prefs(context, packageName).getString(String.valueOf(PackageSettings.ALIAS), null);
    }
}
