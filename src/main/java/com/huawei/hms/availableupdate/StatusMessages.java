/*
 * Maps numeric update status codes to readable message strings through a single static lookup; the
 * class holds no state.
 */
package com.huawei.hms.availableupdate;

import apkmanager.stringen.v1.Hc6046e76;

/**
 * Provides readable status messages from status codes.
 *
 */
public final class StatusMessages {
    /**
     * 获得升级中各种错误的提示信息。
     * 
     * @param statusCode 更新的返回码
     * @return 返回码的提示信息
     */
    public static String getStatusMessage(int statusCode) {
        // Codes are matched exactly, so neighbours such as 1200 or 1204 are not covered and fall
        // through to the default.
        switch (statusCode) {
            case 1000:
                return Hc6046e76._se_v1("").intern();
            case 2000:
                return Hc6046e76._se_v1("").intern();
            case 2100:
                return Hc6046e76._se_v1("").intern();
            case 2101:
                return Hc6046e76._se_v1("").intern();
            case 1201:
                return Hc6046e76._se_v1("").intern();
            case 1202:
                return Hc6046e76._se_v1("").intern();
            case 1203:
                return Hc6046e76._se_v1("").intern();
            case 2201:
                return Hc6046e76._se_v1("").intern();
            case 2202:
                return Hc6046e76._se_v1("").intern();
            case 2203:
                return Hc6046e76._se_v1("").intern();
            case 2204:
                return Hc6046e76._se_v1("").intern();
            default:
        }

        // Any unmatched code, including zero or negatives, gets the fallback text with the number
        // appended, so 1204 produces that text followed by 1204.
        return Hc6046e76._se_v1("").intern() + statusCode;
    }
}
