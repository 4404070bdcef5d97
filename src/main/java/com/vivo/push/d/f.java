/*
 * Moves this app's own push service and push receiver between the default (0), enabled (1) and
 * disabled (2) component states. The handler a(o) reads two state codes from the command, applies
 * the first to the service and then the second to the receiver. The static b and a disable or
 * enable the service, and c looks up the receiver, trying a second action if the first finds
 * nothing. Each change reads the current state first, so a component already in the requested
 * state is only logged and not written again.
 */
package com.vivo.push.d;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import java.util.List;

public final class f extends com.vivo.push.l {
    public f(com.vivo.push.o command) {
        super(command);
    }

    /**
     * Disables the first service in this package that resolves for the intent. It returns true
     * only when it changed the state, and false when the service was already disabled or no
     * service resolves. Only get(0) is used, so any further matching services keep their state.
     */
    public static boolean b(Context context) {
        Intent intent = new Intent(StringDecoder._se_v1("").intern());
        // Restricting the intent to this package means only components declared by this app are
        // resolved, so other apps' services with the same action are never touched.
        intent.setPackage(context.getPackageName());
        List<ResolveInfo> queryIntentServices = context.getPackageManager().queryIntentServices(intent, 576);
        String tag = StringDecoder._se_v1("").intern();
        if (queryIntentServices != null && queryIntentServices.size() > 0) {
            PackageManager packageManager = context.getPackageManager();
            ComponentName componentName = new ComponentName(context, queryIntentServices.get(0).serviceInfo.name);
            int componentEnabledSetting = packageManager.getComponentEnabledSetting(componentName);
            // An already disabled service returns early, which skips a redundant write and lets
            // callers tell "changed" (true) from "no-op" (false).
            if (componentEnabledSetting == 2) {
                com.vivo.push.util.p.d(tag, StringDecoder._se_v1("").intern());
                return false;
            }
            packageManager.setComponentEnabledSetting(componentName, 2, 1);
            com.vivo.push.util.p.d(tag, StringDecoder._se_v1("").intern());
            return true;
        }
        com.vivo.push.util.p.a(tag, StringDecoder._se_v1("").intern());
        return false;
    }

    /**
     * Mirror of b that moves the first matching service to the enabled state (1). It returns true
     * only when the state changed, and false when the service was already enabled or when no
     * service resolves.
     */
    public static boolean a(Context context) {
        Intent intent = new Intent(StringDecoder._se_v1("").intern());
        intent.setPackage(context.getPackageName());
        List<ResolveInfo> queryIntentServices = context.getPackageManager().queryIntentServices(intent, 576);
        String tag = StringDecoder._se_v1("").intern();
        if (queryIntentServices != null && queryIntentServices.size() > 0) {
            PackageManager packageManager = context.getPackageManager();
            ComponentName componentName = new ComponentName(context, queryIntentServices.get(0).serviceInfo.name);
            int componentEnabledSetting = packageManager.getComponentEnabledSetting(componentName);
            if (componentEnabledSetting == 1) {
                com.vivo.push.util.p.d(tag, StringDecoder._se_v1("").intern());
                return false;
            }
            packageManager.setComponentEnabledSetting(componentName, 1, 1);
            com.vivo.push.util.p.d(tag, StringDecoder._se_v1("").intern());
            return true;
        }
        com.vivo.push.util.p.a(tag, StringDecoder._se_v1("").intern());
        return false;
    }

    /**
     * Returns the broadcast receivers in this package that match a primary action, or those that
     * match a fallback action when the first query gives null, an empty list or throws. The result
     * can still be null or empty, because a failure of the second query is swallowed and leaves
     * list unchanged. Callers therefore check for both.
     */
    private static List<ResolveInfo> c(Context context) {
        List<ResolveInfo> list;
        Intent intent = new Intent(StringDecoder._se_v1("").intern());
        intent.setPackage(context.getPackageName());
        try {
            list = context.getPackageManager().queryBroadcastReceivers(intent, 576);
        } catch (Exception e) {
            list = null;
        }
        if (list == null || list.size() <= 0) {
            Intent fallbackIntent = new Intent(StringDecoder._se_v1("").intern());
            fallbackIntent.setPackage(context.getPackageName());
            try {
                list = context.getPackageManager().queryBroadcastReceivers(fallbackIntent, 576);
            } catch (Exception e) {
            }
        }
        return list;
    }

    // Applies the requested component states (0 default, 1 enabled, 2 disabled)
    // to the push service and to the push receiver.
    @Override
    public final void a(com.vivo.push.o command) {
        // The command is handled only when this app's package name differs from the value util.t.b
        // returns for the same context; otherwise it is ignored completely.
        if (!this.a_4.getPackageName().equals(com.vivo.push.util.t.b(this.a_4))) {
            // The cast assumes the command is a com.vivo.push.b.j; any other command type throws
            // ClassCastException here.
            com.vivo.push.b.j switchCommand = (com.vivo.push.b.j) command;
            // d() selects the service state and e() the receiver state. A value outside 0, 1 and 2
            // leaves that component untouched.
            int primaryId = switchCommand.d();
            int secondaryId = switchCommand.e();
            String message = StringDecoder._se_v1("").intern() + primaryId + StringDecoder._se_v1("").intern() + secondaryId;
            String tag = StringDecoder._se_v1("").intern();
            com.vivo.push.util.p.d(tag, message);
            String unchangedMessage = StringDecoder._se_v1("").intern();
            // The boolean results of b and a are ignored, so a missing or already-set service
            // never stops the receiver step that follows.
            if (primaryId == 2) {
                b(this.a_4);
            } else if (primaryId == 1) {
                a(this.a_4);
            } else if (primaryId == 0) {
                // Resetting to 0 makes the manifest's own enabled value apply again. This branch
                // repeats the lookup from a and b inline because neither handles the default
                // state.
                Context context = this.a_4;
                Intent intent = new Intent(StringDecoder._se_v1("").intern());
                intent.setPackage(context.getPackageName());
                List<ResolveInfo> queryIntentServices = context.getPackageManager().queryIntentServices(intent, 576);
                if (queryIntentServices == null || queryIntentServices.size() <= 0) {
                    com.vivo.push.util.p.a(tag, StringDecoder._se_v1("").intern());
                } else {
                    PackageManager packageManager = context.getPackageManager();
                    ComponentName componentName = new ComponentName(context, queryIntentServices.get(0).serviceInfo.name);
                    int componentEnabledSetting = packageManager.getComponentEnabledSetting(componentName);
                    if (componentEnabledSetting != 0) {
                        packageManager.setComponentEnabledSetting(componentName, 0, 1);
                        com.vivo.push.util.p.d(tag, StringDecoder._se_v1("").intern());
                    } else {
                        com.vivo.push.util.p.d(tag, unchangedMessage);
                    }
                }
            }
            // Example: d()=1 and e()=2 first enables the service, then disables the receiver, and
            // last calls com.vivo.push.sdk.a.a().b().
            if (secondaryId == 2) {
                Context context = this.a_4;
                List<ResolveInfo> receivers = c(context);
                if (receivers == null || receivers.size() <= 0) {
                    com.vivo.push.util.p.a(tag, StringDecoder._se_v1("").intern());
                } else {
                    // Only the first matching receiver is used. An empty class name is logged and
                    // skipped, because a ComponentName needs a class name.
                    String receiverName = receivers.get(0).activityInfo.name;
                    if (TextUtils.isEmpty(receiverName)) {
                        com.vivo.push.util.p.d(tag, StringDecoder._se_v1("").intern());
                    } else {
                        PackageManager packageManager = context.getPackageManager();
                        ComponentName componentName = new ComponentName(context, receiverName);
                        int componentEnabledSetting = packageManager.getComponentEnabledSetting(componentName);
                        if (componentEnabledSetting != 2) {
                            packageManager.setComponentEnabledSetting(componentName, 2, 1);
                            com.vivo.push.util.p.d(tag, StringDecoder._se_v1("").intern());
                        } else {
                            com.vivo.push.util.p.d(tag, StringDecoder._se_v1("").intern());
                        }
                    }
                }
                // This call runs whenever the receiver state 2 is requested, even if no receiver
                // was found or it was already disabled.
                com.vivo.push.sdk.a.a().b();
            } else if (secondaryId == 1) {
                Context context = this.a_4;
                List<ResolveInfo> receivers = c(context);
                if (receivers == null || receivers.size() <= 0) {
                    com.vivo.push.util.p.a(tag, StringDecoder._se_v1("").intern());
                    // The enable and default branches return at every outcome that has its own
                    // message. Their final log line therefore runs only when the state already
                    // matches.
                    return;
                }
                String receiverName = receivers.get(0).activityInfo.name;
                if (TextUtils.isEmpty(receiverName)) {
                    com.vivo.push.util.p.d(tag, StringDecoder._se_v1("").intern());
                    return;
                }
                PackageManager packageManager = context.getPackageManager();
                ComponentName componentName = new ComponentName(context, receiverName);
                int componentEnabledSetting = packageManager.getComponentEnabledSetting(componentName);
                if (componentEnabledSetting != 1) {
                    packageManager.setComponentEnabledSetting(componentName, 1, 1);
                    com.vivo.push.util.p.d(tag, StringDecoder._se_v1("").intern());
                    return;
                }
                com.vivo.push.util.p.d(tag, StringDecoder._se_v1("").intern());
            } else if (secondaryId == 0) {
                Context context = this.a_4;
                List<ResolveInfo> receivers = c(context);
                if (receivers == null || receivers.size() <= 0) {
                    com.vivo.push.util.p.a(tag, StringDecoder._se_v1("").intern());
                    return;
                }
                String receiverName = receivers.get(0).activityInfo.name;
                if (TextUtils.isEmpty(receiverName)) {
                    com.vivo.push.util.p.d(tag, StringDecoder._se_v1("").intern());
                    return;
                }
                PackageManager packageManager = context.getPackageManager();
                ComponentName componentName = new ComponentName(context, receiverName);
                int componentEnabledSetting = packageManager.getComponentEnabledSetting(componentName);
                if (componentEnabledSetting != 0) {
                    packageManager.setComponentEnabledSetting(componentName, 0, 1);
                    com.vivo.push.util.p.d(tag, StringDecoder._se_v1("").intern());
                    return;
                }
                // This reuses the same "unchanged" message as the service default branch.
                com.vivo.push.util.p.d(tag, unchangedMessage);
            }
        }
    }
}
