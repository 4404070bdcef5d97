/*
 * Reports install progress as status/result pairs through EventDispatcher and launches
 * PackageInstallerActivity for a local package file. The install method first sends status 3 with
 * result 1, then checks the file. If the file is missing or the activity cannot be started, it
 * sends status 4 with a negative code.
 */
package com.huawei.updatesdk.b.d;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import apkmanager.stringen.v1.Hc6046e76;
import com.huawei.updatesdk.intent.SafeIntent2;
import com.huawei.updatesdk.events.EventDispatcher;
import com.huawei.updatesdk.logging.UpdateLog;

import com.huawei.updatesdk.support.pm.PackageInstallerActivity;

import java.io.File;

public class e {
    /**
     * Packs both ints into one Bundle and sends the Intent, wrapped by SafeIntent2, to the shared
     * dispatcher.
     */
    public static void a(int status, int result) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt(Hc6046e76._se_v1("").intern(), status);
        bundle.putInt(Hc6046e76._se_v1("").intern(), result);
        intent.putExtras(bundle);
        EventDispatcher.getInstance().notifyStatus(SafeIntent2.of(intent));
    }

    public static void a(Context context, String installFilePath, String packageName) {
        a(3, 1);
        File packageToInstall = new File(installFilePath);
        // The path must name an existing regular file of nonzero length; otherwise -10003 is
        // reported and nothing is launched.
        if (!packageToInstall.exists() || !packageToInstall.isFile() || packageToInstall.length() <= 0) {
            UpdateLog.logError(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern() + installFilePath);
            a(4, -10003);
            return;
        }
        Intent installIntent = new Intent(context, PackageInstallerActivity.class);
        installIntent.putExtra(Hc6046e76._se_v1("").intern(), installFilePath);
        installIntent.putExtra(Hc6046e76._se_v1("").intern(), packageName);
        if (!(context instanceof Activity)) {
            // 402653184 is 0x18000000, which includes FLAG_ACTIVITY_NEW_TASK; Android needs that
            // flag to start an activity from a context that is not an Activity.
            installIntent.setFlags(402653184);
        }
        try {
            context.startActivity(installIntent);
        } catch (ActivityNotFoundException ex) {
            a(4, -10002);
            UpdateLog.log(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern(), ex);
        }
    }
}
