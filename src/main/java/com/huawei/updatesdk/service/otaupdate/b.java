package com.huawei.updatesdk.service.otaupdate;

import com.huawei.updatesdk.service.appmgr.bean.c;

/** What the app hears of an update check. */
public interface b {
    /** The check went through and there is no update; the response's status. */
    void a(int status);

    /** The check failed; the response's status. */
    void b(int status);

    /** There is an update. */
    void a(c update);
}
