package com.huawei.hms.push.utils;

import android.content.Context;

import apkmanager.stringen.v1.Hc6046e76;

import com.huawei.hms.common.internal.ResponseErrorCode;
import com.huawei.hms.support.log.HMSLog;

/**
 * Reports the end of a push API call. The app carries no analytics service, so the report is written to the log.
 */
public class PushBiUtil {
    public static void reportExit(Context context, String uri, ResponseErrorCode responseErrorCode) {
        if (context == null || responseErrorCode == null) {
            return;
        }
        HMSLog.i(Hc6046e76._se_v1("").intern(), uri + responseErrorCode.getErrorCode());
    }
}
