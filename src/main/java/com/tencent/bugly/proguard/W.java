package com.tencent.bugly.proguard;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The SDK's worker: runs tasks one after another on its own thread. */
public final class W {
    private static final W INSTANCE = new W();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static W c() {
        return INSTANCE;
    }

    public boolean a(Runnable task) {
        if (task == null) {
            return false;
        }
        executor.execute(task);
        return true;
    }
}
