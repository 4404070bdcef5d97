package com.meizu.cloud.pushsdk;

import android.content.Context;

import com.meizu.cloud.pushsdk.logging.LoggerFacade;

/** Called once a request task has handed its intent to the push service. */
public class PushSdkHelper {

    /** The request is out: the log lines queued for it are written now. */
    public static void onServiceRequested(Context context) {
        LoggerFacade.getInstance().flush(true);
    }
}
