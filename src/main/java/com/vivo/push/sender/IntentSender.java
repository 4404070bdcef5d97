/*
 * Builds explicit intents that carry a command object to another package, and delivers them.
 * sendCommand first tries the b_2 client when it reports available and the calling package differs
 * from a fixed name, falling back to an intent. sendToPackage gates delivery on the t.d result or
 * a matching broadcast receiver, then adds a value from util.a, a signature and a public key from
 * crypto.d. Both paths end in startServiceOrBroadcast, which tries startService and, if that
 * throws, retries as a broadcast.
 */
package com.vivo.push.sender;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;

import apkmanager.stringen.v1.Hc6046e76;

import com.vivo.push.a_2;
import com.vivo.push.b_2;
import com.vivo.push.crypto.d;
import com.vivo.push.o;
import com.vivo.push.util.p;
import com.vivo.push.util.t;
import com.vivo.push.util.u;

import java.util.List;

public final class IntentSender {
    /**
     * A null context throws, so the callers' catch blocks log it. Clearing the component before
     * broadcasting leaves the intent addressed by action and package instead of by the service
     * class name.
     */
    private static void startServiceOrBroadcast(Context context, Intent intent) throws Exception {
        String tag = Hc6046e76._se_v1("").intern();
        if (context == null) {
            p.d(tag, Hc6046e76._se_v1("").intern());
            throw new Exception(Hc6046e76._se_v1("").intern());
        }
        try {
            context.startService(intent);
        } catch (Exception e) {
            p.a(tag, Hc6046e76._se_v1("").intern(), e);
            intent.setComponent(null);
            context.sendBroadcast(intent);
        }
    }

    /**
     * Every failure, including an empty packageName, is caught and logged here and never reaches
     * the caller.
     */
    public static void sendToPackage(Context context, o command, String packageName) {
        String key = Hc6046e76._se_v1("").intern();
        String errorMessage = Hc6046e76._se_v1("").intern();
        try {
            boolean hasAllPermissions = t.d(context, packageName);
            String action;
            // This one boolean chooses both the action and the target class name; when it is
            // false, the package must have a receiver for the chosen action or nothing is sent.
            if (hasAllPermissions) {
                action = Hc6046e76._se_v1("").intern();
            } else {
                action = Hc6046e76._se_v1("").intern();
            }
            if (TextUtils.isEmpty(packageName)) {
                p.c(context, errorMessage);
                throw new Exception(errorMessage);
            } else if (hasAllPermissions || hasBroadcastReceiver(context, action, packageName)) {
                // Fills in the sender package only when the command does not already carry one.
                if (TextUtils.isEmpty(command.a())) {
                    command.a(context.getPackageName());
                }
                Intent intent = new Intent();
                intent.setFlags(1048576);
                if (!TextUtils.isEmpty(action)) {
                    intent.setAction(action);
                }
                intent.setPackage(packageName);
                intent.setClassName(packageName, hasAllPermissions ? Hc6046e76._se_v1("").intern() : Hc6046e76._se_v1("").intern());
                // The same key value feeds this extra and the sign call below, so both extras
                // derive from it.
                intent.putExtra(Hc6046e76._se_v1("").intern(), com.vivo.push.util.a.a(context).a(key));
                // The command writes its own extras first, so the fixed extras added after it
                // overwrite any that share a name.
                command.b(intent);
                intent.putExtra(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
                intent.putExtra(Hc6046e76._se_v1("").intern(), d.a(context).a().sign(key));
                intent.putExtra(Hc6046e76._se_v1("").intern(), u.a(d.a(context).a().getPublicKey2()));
                startServiceOrBroadcast(context, intent);
            }
        } catch (Exception e) {
            p.a(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern(), e);
        }
    }

    public static void sendCommand(Context context, String targetPackage, o command) {
        // command.c() selects both the b_2 name and the fallback class name, so both delivery
        // paths follow the same choice.
        boolean useFirstTarget = command.c();
        b_2 client = b_2.a(context, useFirstTarget ? Hc6046e76._se_v1("").intern() : Hc6046e76._se_v1("").intern());
        boolean available = client.a();
        if (TextUtils.isEmpty(command.a())) {
            command.a(context.getPackageName());
        }
        String tag = Hc6046e76._se_v1("").intern();
        if (available) {
            String packageName = context.getPackageName();
            // Inside the package matching this fixed name, the client path is skipped and the
            // intent fallback is used directly.
            if (!Hc6046e76._se_v1("").intern().equals(packageName)) {
                a_2 request = new a_2(command.a(), targetPackage, new Bundle());
                command.a(request);
                // Returns only when the client accepts the request; otherwise the failure is
                // logged and execution falls through to the intent path.
                if (client.a(request.b())) {
                    return;
                }
                String message = Hc6046e76._se_v1("").intern();
                p.b(tag, message);
                p.c(context, message);
            }
        }
        // Also reached when the client reports unavailable. This path fills the intent with
        // command.a rather than command.b and adds no signature extras.
        Intent intent = new Intent(Hc6046e76._se_v1("").intern());
        intent.setPackage(targetPackage);
        intent.setClassName(targetPackage, useFirstTarget ? Hc6046e76._se_v1("").intern() : Hc6046e76._se_v1("").intern());
        command.a(intent);
        try {
            startServiceOrBroadcast(context, intent);
        } catch (Exception e) {
            p.a(tag, Hc6046e76._se_v1("").intern(), e);
        }
    }

    private static boolean hasBroadcastReceiver(Context context, String action, String packageName) {
        String tag = Hc6046e76._se_v1("").intern();
        Intent intent = new Intent(action);
        intent.setPackage(packageName);
        try {
            List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(intent, 576);
            // Any non-empty result counts as found; a null or empty list, or an exception from the
            // package manager, yields false after logging.
            if (receivers != null && receivers.size() > 0) {
                return true;
            }
            p.b(tag, new StringBuilder(Hc6046e76._se_v1("").intern()).append(action).append(Hc6046e76._se_v1("").intern()).append(packageName).toString());
            return false;
        } catch (Exception e) {
            p.b(tag, Hc6046e76._se_v1("").intern());
            return false;
        }
    }
}
