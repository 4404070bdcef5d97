package com.huawei.updatesdk.a.b.c.c;

/** A request to the store server: its method, its body, and the server's address (a setting). */
public abstract class c {
    private static String url;

    /** Points every request at the server. */
    public static void c(String serverUrl) {
        url = serverUrl;
    }

    public String d() {
        return url;
    }

    /** The request body. */
    public abstract String a();

    /** The method name, which also picks the response bean. */
    public abstract String b();
}
