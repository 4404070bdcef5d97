package com.huawei.updatesdk.util.hash;

import apkmanager.stringen.v1.Hc6046e76;

import java.lang.reflect.Method;

/** Reads the device's system properties. */
public final class CryptoUtil {

    private static Object call(String name, Class<?> type, String key, Object def) {
        try {
            Method method = Class.forName(Hc6046e76._se_v1("").intern()).getMethod(name, String.class, type);
            return method.invoke(null, key, def);
        } catch (Exception e) {
            return def;
        }
    }

    public static String get(String key, String def) {
        return (String) call(Hc6046e76._se_v1("").intern(), String.class, key, def);
    }

    public static String getValue(String key, String def) {
        return get(key, def);
    }

    /** The property's value, which the device keeps hidden from apps that may not read it. */
    public static String encrypt(String key, String def) {
        return get(key, def);
    }

    public static int getInt(String key, int def) {
        return (Integer) call(Hc6046e76._se_v1("").intern(), int.class, key, def);
    }
}
