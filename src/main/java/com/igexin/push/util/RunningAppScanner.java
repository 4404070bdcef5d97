package com.igexin.push.util;

/** Whether the SDK's signed-answer host is present; the native crypto must be loaded for it. */
public final class RunningAppScanner {
    private RunningAppScanner() {
    }

    public static boolean isHostPresent() {
        return CryptoHelper.isReady();
    }
}
