package com.igexin.sdk.router;

/** The SDK's router of module calls; the login brings it up once. */
public class GTBoater {
    private static volatile GTBoater instance;

    public static GTBoater getInstance() {
        if (instance == null) {
            synchronized (GTBoater.class) {
                if (instance == null) {
                    instance = new GTBoater();
                }
            }
        }
        return instance;
    }
}
