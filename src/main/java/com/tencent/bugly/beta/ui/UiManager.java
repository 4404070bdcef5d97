/*
 * Schedules a fragment to be shown: after delayMs the main-thread handler stores it in the static
 * pending field and starts BetaActivity, which takes it in onCreate. pending and cancelable are
 * shared with BetaActivity and are only touched on the main thread.
 */
package com.tencent.bugly.beta.ui;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.bugly.beta.global.e;

/** Shows the SDK's pages: each in a {@link BetaActivity} of its own, after the delay. */
public final class UiManager {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    static Fragment pending;
    static boolean cancelable;

    public static void show(final Fragment fragment, final boolean cancelable, boolean replace, long delayMs) {
        // Without a context in e.b.v nothing is scheduled and the call returns silently.
        final Context context = e.b.v;
        if (fragment == null || context == null) {
            return;
        }
        MAIN.postDelayed(new Runnable() {
            @Override
            public void run() {
                // With replace false, a page that BetaActivity has not taken yet keeps its place
                // and this one is dropped.
                if (pending != null && !replace) {
                    return;
                }
                pending = fragment;
                UiManager.cancelable = cancelable;
                context.startActivity(new Intent(context, BetaActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }, delayMs);
    }
}
