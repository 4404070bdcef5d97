/*
 * Starts an update-check task and passes its response to a callback held in a static field.
 * a(boolean) builds the request bean and a listener that carries the same silent flag. The
 * listener reads the callback when the response arrives, so the callback must be set with a(b)
 * before then or the result is dropped.
 */
package com.huawei.updatesdk.b.d;

import apkmanager.stringen.v1.Hc6046e76;
import com.huawei.updatesdk.task.TaskManager;

public class f {
    /**
     * A single callback shared by all requests; setting it again replaces the previous one for
     * responses still pending.
     */
    private static com.huawei.updatesdk.service.otaupdate.b a;

    public static com.huawei.updatesdk.service.otaupdate.b a() {
        return a;
    }

    public static void a(com.huawei.updatesdk.service.otaupdate.b value) {
        a = value;
    }

    public static void a(boolean silent) {
        // Silent requests pass otaupdate.f.e().c() into the request bean; non-silent requests pass
        // null.
        TaskManager.startTask(new com.huawei.updatesdk.service.appmgr.bean.a(silent ? com.huawei.updatesdk.service.otaupdate.f.e().c() : null), new a(silent));
    }

    public static class a implements com.huawei.updatesdk.a.b.c.c.a {
        private boolean a;

        public a(boolean isSilentReq) {
            this.a = isSilentReq;
        }

        @Override // com.huawei.updatesdk.a.b.c.c.a
        public void a(com.huawei.updatesdk.a.b.c.c.c taskInfo, com.huawei.updatesdk.a.b.c.c.d baseBean) {
        }

        @Override // com.huawei.updatesdk.a.b.c.c.a
        public void b(com.huawei.updatesdk.a.b.c.c.c taskInfo, com.huawei.updatesdk.a.b.c.c.d baseBean) {
            // With no callback registered the response is ignored.
            if (f.a() == null) {
                return;
            }
            if (baseBean instanceof com.huawei.updatesdk.service.appmgr.bean.b) {
                com.huawei.updatesdk.service.appmgr.bean.b bean = (com.huawei.updatesdk.service.appmgr.bean.b) baseBean;
                // If bean.f() is false, the callback's b() gets the code from d(); a response
                // without update info goes to a() with that code instead.
                if (!bean.f()) {
                    f.a().b(baseBean.d());
                    return;
                }
                com.huawei.updatesdk.service.appmgr.bean.c updateInfo = bean.g();
                if (updateInfo == null) {
                    f.a().a(baseBean.d());
                    return;
                }
                // Only non-silent requests pass updateInfo.d() on to b.e.e before the update info
                // reaches the callback.
                if (!this.a) {
                    com.huawei.updatesdk.b.e.e.a(Hc6046e76._se_v1("").intern()).a(updateInfo.d());
                }
                f.a().a(updateInfo);
                return;
            }
            // A response of any other bean type is reported through a() with its d() value.
            f.a().a(baseBean.d());
        }
    }
}
