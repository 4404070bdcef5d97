package com.vivo.push;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;

import java.util.ArrayList;
import java.util.List;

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

    /** Waits for the worker (3 s at most) and returns the commands that it started services with. */
    public static List<Intent> sent(Application app, int expected) {
        List<Intent> sent = new ArrayList<>();
        long end = System.currentTimeMillis() + 3000;
        while (sent.size() < expected && System.currentTimeMillis() < end) {
            Intent next = shadowOf(app).getNextStartedService();
            if (next != null && next.getComponent() != null) {
                sent.add(next);
            } else if (next == null) {
                waitFor(20);
            }
        }
        waitFor(100);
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
