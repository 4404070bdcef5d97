package com.getui.gtc.task;

import android.content.Context;
import android.content.pm.PackageInfo;

import apkmanager.stringen.v1.Hc6046e76;

import com.getui.gtc.base.GtcProvider;
import com.getui.gtc.config.DeviceIdManager;
import com.getui.gtc.net.ReportSender;
import com.getui.gtc.request.RequestUtil;
import com.getui.gtc.storage.ConfigStore;
import com.getui.gtc.storage.ConfigHolder;
import com.getui.gtc.util.log.Logger2;
import com.igexin.sdk.PushManager;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public final class DeviceInfoTask implements Task {

    private boolean enabled = true;
    private long intervalMillis = 12 * 60 * 60 * 1000;

    private String cachedInfo;

    private static String collectSystemInfo() {
        String func1 = Hc6046e76._se_v1("").intern();
        String func2 = Hc6046e76._se_v1("").intern();
        StringBuilder builder = new StringBuilder();
        String prefix = Hc6046e76._se_v1("").intern();
        builder.append(prefix);
        String sep = Hc6046e76._se_v1("").intern();
        builder.append(sep);
        try {
            int pushManagerField = PushManager.a_4;
            Method f1 = PushManager.class.getDeclaredMethod(func2);
            f1.setAccessible(true);
            Object obj = f1.invoke(null);
            Method f2 = PushManager.class.getDeclaredMethod(func1, Context.class);
            f2.setAccessible(true);
            String result = (String) f2.invoke(obj, GtcProvider.context());
            String tag = Hc6046e76._se_v1("").intern();
            builder.append(tag.concat(String.valueOf(result)));
            builder.append(sep);
        } catch (Throwable _T) {
        }
        try {
            String className = Hc6046e76._se_v1("").intern();
            Class<?> cls = Class.forName(className);
            Method f1 = cls.getDeclaredMethod(func2);
            f1.setAccessible(true);
            Object obj = f1.invoke(null);
            String methodName = Hc6046e76._se_v1("").intern();
            Method f2 = cls.getDeclaredMethod(methodName);
            f2.setAccessible(true);
            String value = (String) f2.invoke(obj);
            builder.append(value);
            builder.append(sep);
        } catch (Throwable _T) {
        }
        try {
            String className = Hc6046e76._se_v1("").intern();
            Class<?> cls = Class.forName(className);
            Method f1 = cls.getDeclaredMethod(func2);
            f1.setAccessible(true);
            Object obj = f1.invoke(null);
            Method f2 = cls.getDeclaredMethod(func1);
            f2.setAccessible(true);
            String value = (String) f2.invoke(obj);
            builder.append(value);
            builder.append(sep);
        } catch (Throwable _T) {
        }
        try {
            String className = Hc6046e76._se_v1("").intern();
            Class<?> cls = Class.forName(className);
            Method f1 = cls.getDeclaredMethod(func2);
            f1.setAccessible(true);
            Object obj = f1.invoke(null);
            Method f2 = cls.getDeclaredMethod(func1);
            f2.setAccessible(true);
            String value = (String) f2.invoke(obj);
            builder.append(value);
            builder.append(sep);
        } catch (Throwable _T) {
        }
        try {
            String className = Hc6046e76._se_v1("").intern();
            Class<?> cls = Class.forName(className);
            Method f1 = cls.getDeclaredMethod(func2);
            f1.setAccessible(true);
            Object obj = f1.invoke(null);
            Method f2 = cls.getDeclaredMethod(func1);
            f2.setAccessible(true);
            String value = (String) f2.invoke(obj);
            builder.append(value);
            builder.append(sep);
        } catch (Throwable _T) {
        }
        try {
            String className = Hc6046e76._se_v1("").intern();
            Class<?> cls = Class.forName(className);
            Method f1 = cls.getDeclaredMethod(func2);
            f1.setAccessible(true);
            Object obj = f1.invoke(null);
            Method f2 = cls.getDeclaredMethod(func1);
            f2.setAccessible(true);
            String value = (String) f2.invoke(obj);
            builder.append(value);
            builder.append(sep);
        } catch (Throwable _T) {
        }
        try {
            String className = Hc6046e76._se_v1("").intern();
            Class<?> cls = Class.forName(className);
            Method f1 = cls.getDeclaredMethod(func1);
            f1.setAccessible(true);
            String value = (String) f1.invoke(null);
            builder.append(value);
            builder.append(sep);
        } catch (Throwable _T) {
        }
        String res = builder.toString();
        // 去掉末尾的分隔符
        if (res.endsWith(sep)) {
            res = res.substring(0, res.length() - 1);
        }
        return res;
    }

    @Override
    public final void run() {
        String intervalKey = Hc6046e76._se_v1("").intern();
        String enabledKey = Hc6046e76._se_v1("").intern();
        Map<String, String> map = RequestUtil.requestWithFailover(null);
        if (map != null && map.size() > 0) {
            try {
                if (map.containsKey(enabledKey)) {
                    enabled = Boolean.parseBoolean(map.get(enabledKey));
                }
            } catch (Exception e) {
                Logger2.logError(e);
            }
            try {
                if (map.containsKey(intervalKey)) {
                    intervalMillis = 1000 * Long.parseLong(map.get(intervalKey));
                }
            } catch (Exception e) {
                Logger2.logError(e);
            }
        }
        if (!enabled) {
            String msg = Hc6046e76._se_v1("").intern();
            Logger2.logDebug(msg);
            return;
        }
        Locale locale = Locale.CHINA;
        String patt = Hc6046e76._se_v1("").intern();
        SimpleDateFormat sdf = new SimpleDateFormat(patt, locale);
        String appPackage = GtcProvider.context().getPackageName();
        String appVersion = "";
        String appVersionCode = "";
        try {
            PackageInfo info = GtcProvider.context().getPackageManager().getPackageInfo(appPackage, 0);
            appVersion = info.versionName;
            appVersionCode = String.valueOf(info.versionCode);
        } catch (Throwable _T) {
            Logger2.logError(_T);
        }
        String timestamp = sdf.format(new Date());
        timestamp = TaskScheduler.sanitize(timestamp);
        String sep = Hc6046e76._se_v1("").intern();
        String did = TaskScheduler.sanitize(DeviceIdManager.deviceId);
        String appid = TaskScheduler.sanitize(DeviceIdManager.appId);
        appPackage = TaskScheduler.sanitize(appPackage);
        appVersion = TaskScheduler.sanitize(appVersion);
        appVersionCode = TaskScheduler.sanitize(appVersionCode);
        String sep2 = Hc6046e76._se_v1("").intern();
        String systemInfo = TaskScheduler.sanitize(collectSystemInfo());

        String status =
                timestamp + sep + did + sep + appid + sep +
                        appPackage + sep + appVersion + sep + appVersionCode +
                        sep2 + systemInfo;
        this.cachedInfo = status;
        try {
            long now = System.currentTimeMillis();
            if (now - ConfigHolder.getInstance().store.deviceInfoTime < intervalMillis) return;
            ReportSender.sendReport(cachedInfo, 302);
            ConfigStore store = ConfigHolder.getInstance().store;
            if (store.saveLong(15, now)) {
                store.deviceInfoTime = now;
            }
        } catch (Exception e) {
            String msg = Hc6046e76._se_v1("").intern();
            Logger2.logMessage(msg + e.toString());
        }
    }

}
