/*
 * Listener given to the image task. Each of its two callbacks reports an event with the message id
 * and the app id, and a() first gates on a value from e_2.a().l().
 */
package com.vivo.push.d;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecryptor;

import com.vivo.push.e_2;

import java.util.HashMap;

/**
 * 下载图片回调
 */
final class t implements r.a {
    public final s a;

    public t(s task) {
        this.a = task;
    }

    @Override
    public final void a() {
        final long eventId = e_2.a().l();

        // Reports only for 1340 or for anything from 1400 up: 1340 and 1500 report event 6, while
        // 1399 is only logged with its value.
        if (eventId >= 1400L || eventId == 1340L) {
            HashMap<String, String> params = new HashMap<String, String>();
            String firstKey = StringDecryptor._se_v1("").intern();
            // This one value is stored under three keys.
            String sharedValue = StringDecryptor._se_v1("").intern();
            params.put(firstKey, sharedValue);
            params.put(StringDecryptor._se_v1("").intern(), String.valueOf(a.b.f()));
            String appId = com.vivo.push.util.z.b(r.l(a.c), r.m(a.c).getPackageName());
            if (!TextUtils.isEmpty(appId)) {
                params.put(StringDecryptor._se_v1("").intern(), appId);
            }
            params.put(StringDecryptor._se_v1("").intern(), sharedValue);
            params.put(StringDecryptor._se_v1("").intern(), sharedValue);
            com.vivo.push.util.e.a(6L, params);
        } else {
            String message = StringDecryptor._se_v1("").intern() + eventId;
            com.vivo.push.util.p.b(StringDecryptor._se_v1("").intern(), message);
        }
    }

    @Override
    public final void b() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(StringDecryptor._se_v1("").intern(), String.valueOf(a.b.f()));
        String appId = com.vivo.push.util.z.b(r.n(a.c), r.o(a.c).getPackageName());
        if (!TextUtils.isEmpty(appId)) {
            params.put(StringDecryptor._se_v1("").intern(), appId);
        }
        // Unlike a(), this reports event 2122 with no gate.
        com.vivo.push.util.e.a(2122L, params);
    }
}
