/*
 * Decides whether a wall-clock expiry time in milliseconds has passed, either against now or
 * against now plus an offset; a null expiry always counts as expired.
 */
package com.huawei.hms.framework.network.grs.d;

import apkmanager.stringen.v1.StringDecoder;

import com.huawei.hms.framework.common.Logger;

public class ExpiryUtils {
    private static final String a = "";

    public static boolean isExpired(Long expire) {
        boolean isExpire = false;
        if (expire == null) {
            Logger.v(a, StringDecoder._se_v1("").intern());
            // Returning before the Long is unboxed keeps a null expiry from throwing
            // NullPointerException.
            return true;
        }
        try {
            long currentTime = System.currentTimeMillis();

            // Example: expire 5000 at current time 5000 gives 0, which is not negative, so it is
            // still valid; at 5001 it is expired.
            if ((expire - currentTime) < 0) {
                //表示GRS过期了
                Logger.v(a, StringDecoder._se_v1("").intern());

                isExpire = true;
            } else {
                Logger.v(a, StringDecoder._se_v1("").intern());
            }
        } catch (NumberFormatException e) {
            Logger.v(a, StringDecoder._se_v1("").intern());
            return true;
        }
        return isExpire;
    }

    /**
     * 使用带偏移量的过期判断。
     *
     * @param expire 到期时间
     * @param offset 偏移量
     * @return true-to expire
     */
    public static boolean isExpired(Long expire, long offset) {
        boolean isExpire = false;

        if (expire == null) {
            Logger.v(a, StringDecoder._se_v1("").intern());
            return true;
        }

        try {
            long currentTime = System.currentTimeMillis();
            // The offset moves "now" forward, so a positive offset reports expiry early: expire
            // 10000, now 8000, offset 3000 compares against 11000 and returns true. Offset 0 gives
            // the same result as the one-argument form.
            offset += currentTime;
            if ((expire - offset) < 0) {
                //表示GRS过期了
                isExpire = true;

            } else {
                Logger.v(a, StringDecoder._se_v1("").intern());
            }
        } catch (NumberFormatException e) {
            Logger.v(a, StringDecoder._se_v1("").intern());
            return true;
        }
        return isExpire;
    }
}
