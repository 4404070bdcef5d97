/*
 * Checks a value fetched through CryptoUtil against an expected constant, keeping the last fetched
 * value in a static cache and logging each fresh fetch.
 */
package com.huawei.updatesdk.util.hash;

import android.text.TextUtils;

import apkmanager.stringen.v1.Hc6046e76;

import com.huawei.updatesdk.logging.UpdateLog;

public class TokenVerifier {
    private static String cachedValue = "";

    // A cached match short-circuits; otherwise the value is looked up again, cached and compared.
    public static boolean verify() {
        String current = cachedValue;
        String expected = Hc6046e76._se_v1("").intern();
        if (expected.equals(current)) {
            return true;
        }
        // A mismatch is cached too, so a non-matching value is fetched and logged again on every
        // call, and an empty one is rejected outright.
        current = CryptoUtil.getValue(Hc6046e76._se_v1("").intern(), "");
        cachedValue = current;
        String entry = Hc6046e76._se_v1("").intern() + current;
        UpdateLog.logInfo(Hc6046e76._se_v1("").intern(), entry);
        if (!TextUtils.isEmpty(current)) {
            return expected.equals(current);
        }
        return false;
    }
}
