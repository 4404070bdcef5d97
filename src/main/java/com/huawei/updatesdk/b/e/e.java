/*
 * Factory that keeps one instance per non-empty key in a concurrent map: one specific key maps to
 * b, every other key maps to c.
 */
package com.huawei.updatesdk.b.e;

import android.text.TextUtils;

import apkmanager.stringen.v1.Hc6046e76;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class e {

    private static final Map<String, a> a = new ConcurrentHashMap<>();

    public static a a(String url) {
        if (TextUtils.isEmpty(url)) {
            // An empty key gets a new c that is never cached, but it still shares c's static URL.
            return new c();
        }
        if (a.containsKey(url)) {
            return a.get(url);
        } else {
            if (Hc6046e76._se_v1("").intern().equals(url)) {
                a.put(url, new b());
            } else {
                a.put(url, new c());
            }

            return a.get(url);
        }
    }
}
