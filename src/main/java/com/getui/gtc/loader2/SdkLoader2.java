/*
 * Runs one SDK load on a private background thread and finds manifest-declared services by
 * superclass. The constructor starts a HandlerThread and binds a Handler to its looper.
 * sendLoadMessage packs the five app values into a Bundle and posts a message with what 0. The
 * handler passes that Bundle to pushInterface.loadSdk and reports the outcome to the callback, so
 * pushInterface must be set before the message is handled. findServiceInfo does not use the
 * handler, and it caches the package's service list in a static field.
 */
package com.getui.gtc.loader2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Pair;

import apkmanager.stringen.v1.Hc6046e76;

import com.getui.gtc.internal.log.Logger2;
import com.igexin.push.GtPushInterface;

public final class SdkLoader2 {
    public Handler handler;
    public GtPushInterface pushInterface;

    /**
     * Filled on the first findServiceInfo call and reused by every later call, whatever context is
     * passed then.
     */
    private static PackageInfo packageInfo;

    public SdkLoader2(final LoadCallback callback) {
        final HandlerThread thread = new HandlerThread(Hc6046e76._se_v1("").intern());
        thread.start();
        this.handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                try {
                    if (msg.what < 0) {
                        if (callback != null)
                            callback.onResult(false);
                        return;
                    }
                    // A null pushInterface throws here and, like any loadSdk exception, is caught
                    // below and reported as false.
                    boolean loaded = SdkLoader2.this.pushInterface.loadSdk(msg.getData());
                    if (callback != null)
                        callback.onResult(loaded);
                } catch (Exception e) {
                    Logger2.error(e);
                    if (callback != null)
                        callback.onResult(false);
                }
                // Reached after a load attempt, whether it succeeded or threw, so the thread
                // handles one load; the negative-what branch returns before this line and leaves
                // the thread running.
                thread.quit();
            }
        };
    }

    /**
     * Finds the first service declared in the manifest whose class extends the given class
     * (searching at most five levels of superclasses).
     */
    public static Pair<ServiceInfo, Class> findServiceInfo(Context context, Class serviceClass) {
        try {
            if (packageInfo == null) {
                packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                        PackageManager.GET_SERVICES);
            }
            ServiceInfo[] serviceInfos = packageInfo.services;
            if (serviceInfos != null && serviceInfos.length > 0) {
                for (ServiceInfo serviceInfo : serviceInfos) {
                    try {
                        Class currentClass = Class.forName(serviceInfo.name);
                        // A service whose class is exactly serviceClass is not a match; only
                        // subclasses are returned, and classes that fail to load are skipped by
                        // the empty catch.
                        if (currentClass != serviceClass) {
                            boolean isSubClass = false;
                            Class tempClass = currentClass;
                            // Trace with level 5: the loop compares currentClass, then the parent,
                            // grandparent and two more ancestors. The fifth step moves to the
                            // depth-five ancestor and drops level to 0, so the loop exits before
                            // comparing it, and serviceClass matches only one to four levels up. A
                            // null serviceClass skips the loop.
                            int level = 5;
                            while (tempClass != null && serviceClass != null && level > 0) {
                                if (tempClass == serviceClass) {
                                    isSubClass = true;
                                    break;
                                } else if (tempClass.getSuperclass() != null) {
                                    tempClass = tempClass.getSuperclass();
                                    level--;
                                } else {
                                    break;
                                }
                            }
                            if (isSubClass) {
                                return Pair.create(serviceInfo, currentClass);
                            }
                        }
                    } catch (Throwable throwable) {
                    }
                }
            }
        } catch (Throwable throwable) {
            Logger2.LoggerHolder.getInstance().logger.e(Hc6046e76._se_v1("").intern(), throwable);
        }
        return Pair.create(null, null);
    }

    public final void sendLoadMessage(String appId, String appSecret, String appKey, String appChannelId, String gtcid) {
        Bundle bundle = new Bundle();
        bundle.putString(Hc6046e76._se_v1("").intern(), appId);
        bundle.putString(Hc6046e76._se_v1("").intern(), appSecret);
        bundle.putString(Hc6046e76._se_v1("").intern(), appKey);
        bundle.putString(Hc6046e76._se_v1("").intern(), appChannelId);
        bundle.putString(Hc6046e76._se_v1("").intern(), gtcid);
        Message msg = Message.obtain();
        msg.setData(bundle);
        msg.what = 0;
        msg.setTarget(this.handler);
        msg.sendToTarget();
    }
}
