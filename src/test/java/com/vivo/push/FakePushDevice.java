package com.vivo.push;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;

import com.vivo.push.sdk.CommandReceiver;
import com.vivo.push.sdk.CommandService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Gives a test device the push service that the SDK talks to, and collects what reaches it. */
public final class FakePushDevice {

    public static final String SERVICE_PACKAGE = "push.service";

    /** Puts the device's push service on the test device; installed=false leaves it switched off. */
    public static void install(Application app, boolean installed) {
        ResolveInfo resolveInfo = new ResolveInfo();
        resolveInfo.serviceInfo = new ServiceInfo();
        resolveInfo.serviceInfo.packageName = SERVICE_PACKAGE;
        resolveInfo.serviceInfo.name = SERVICE_PACKAGE + ".Entry";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(""), resolveInfo);
        if (installed) {
            PackageInfo packageInfo = new PackageInfo();
            packageInfo.packageName = SERVICE_PACKAGE;
            packageInfo.applicationInfo = new ApplicationInfo();
            packageInfo.applicationInfo.packageName = SERVICE_PACKAGE;
            packageInfo.applicationInfo.enabled = true;
            shadowOf(app.getPackageManager()).installPackage(packageInfo);
        }
        PushManager2.getInstance().init(app);
    }

    /** Lets the app's own push service and receiver answer the hidden action, as on a phone. */
    public static void declareOwnComponents(Application app) {
        ResolveInfo own = new ResolveInfo();
        own.serviceInfo = new ServiceInfo();
        own.serviceInfo.packageName = app.getPackageName();
        own.serviceInfo.name = CommandService.class.getName();
        own.activityInfo = new ActivityInfo();
        own.activityInfo.packageName = app.getPackageName();
        own.activityInfo.name = CommandReceiver.class.getName();
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent("").setPackage(app.getPackageName()), own);
    }

    /** Lets the SDK's worker finish what is queued, and what that queues in turn. */
    public static void drainWorker() {
        for (int round = 0; round < 3; round++) {
            CountDownLatch reached = new CountDownLatch(1);
            TaskExecutor.execute(reached::countDown);
            try {
                reached.await(3, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** The commands that the worker started services with, once it is done. */
    public static List<Intent> sent(Application app) {
        drainWorker();
        List<Intent> sent = new ArrayList<>();
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            if (next.getComponent() != null) {
                sent.add(next);
            }
        }
        return sent;
    }

    public static void waitFor(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
