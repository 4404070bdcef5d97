package com.huawei.updatesdk.b.h;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import apkmanager.stringen.v1.Hc6046e76;

/** Whether the store's address is to be looked up for a country. */
public final class b {
    /**
     * True when the country is known and, unless the address comes from the app's own assets,
     * the store that answers the look-up is installed.
     */
    public static boolean a(Context context, String country, boolean local) {
        if (TextUtils.isEmpty(country)) {
            return false;
        }
        return local || context.getPackageManager().resolveActivity(new Intent(Hc6046e76._se_v1("").intern()), 0) != null;
    }
}
