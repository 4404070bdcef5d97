package com.igexin.push.core.appinfo;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.igexin.push.core.PushConfig;
import com.igexin.push.core.bean.AppRecord;

import java.util.List;

/** Lists the apps installed on the device for the app-list upload. */
public class AppInfoReporter {
    public static AppInfoReporter instance;

    public void collect(List<AppRecord> records) {
        PackageManager pm = PushConfig.context.getPackageManager();
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            AppRecord record = new AppRecord();
            record.id = info.packageName;
            record.name = info.applicationInfo == null ? null : String.valueOf(pm.getApplicationLabel(info.applicationInfo));
            record.version = info.versionName;
            record.time = info.firstInstallTime;
            records.add(record);
        }
    }
}
