package com.vivo.push;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the SDK's tasks: on its worker thread, or on the main thread. */
public class m {

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    public static void b(Runnable task) {
        WORKER.execute(task);
    }

    public static void c(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
