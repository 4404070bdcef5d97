/*
 * Delivers an alias status to the app's NotificationService through an explicit service intent.
 * The intent names the package and class, carries a fixed command extra, and attaches the status
 * as a Serializable extra.
 */
package com.meizu.cloud.pushsdk.platform;

import android.content.Context;
import android.content.Intent;

import apkmanager.stringen.v1.Hc6046e76;

import com.meizu.cloud.pushinternal.DebugLogger;
import com.meizu.cloud.pushsdk.NotificationService;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;

/** Hands a status that a request task got to the app's push service, as the push service itself would. */
public class PlatformMessageSender {

    public static void sendSubAliasStatus(Context context, String packageName, SubAliasStatus status) {
        Intent intent = new Intent(Hc6046e76._se_v1("").intern());
        intent.setClassName(packageName, NotificationService.class.getName());
        intent.putExtra(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
        intent.putExtra(Hc6046e76._se_v1("").intern(), status);
        try {
            // startService can be refused, for example while the app is in the background on newer
            // Android versions; the exception is logged with its message and the status is
            // dropped.
            context.startService(intent);
        } catch (Exception e) {
            DebugLogger.e(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern() + e.getMessage());
        }
    }
}
