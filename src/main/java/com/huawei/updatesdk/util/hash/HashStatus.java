/*
 * Derives a 0 or 1 status from two CryptoUtil lookups and keeps it in a static field, so later
 * calls reuse it without repeating the lookups.
 */
package com.huawei.updatesdk.util.hash;

import apkmanager.stringen.v1.Hc6046e76;

public class HashStatus {
    private static int cachedResult = -1;

    // Returns 0 when both looked-up values match their expected constants, otherwise 1; computed once.
    public static int detect() {
        // -1 marks "not yet computed", and since a result is only ever 0 or 1, a stored result is
        // not recomputed; the second lookup runs only if the first matched.
        if (cachedResult == -1) {
            String firstValue = CryptoUtil.getValue(Hc6046e76._se_v1("").intern(), "");
            int result;
            if (Hc6046e76._se_v1("").intern().equals(firstValue)) {
                String secondValue = CryptoUtil.getValue(Hc6046e76._se_v1("").intern(), "");
                if (Hc6046e76._se_v1("").intern().equals(secondValue)) {
                    result = 0;
                } else {
                    result = 1;
                }
            } else {
                result = 1;
            }
            cachedResult = result;
        }
        return cachedResult;
    }
}
