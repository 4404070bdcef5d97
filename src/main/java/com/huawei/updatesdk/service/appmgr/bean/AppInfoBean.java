package com.huawei.updatesdk.service.appmgr.bean;

/** The response to an app-info request: only its outcome is read. */
public class AppInfoBean extends com.huawei.updatesdk.a.b.c.c.d {
}
