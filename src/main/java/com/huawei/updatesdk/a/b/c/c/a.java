package com.huawei.updatesdk.a.b.c.c;

/** Hears how a request ended: first on the worker thread, then on the main thread. */
public interface a {
    void a(c request, d response);

    void b(c request, d response);
}
