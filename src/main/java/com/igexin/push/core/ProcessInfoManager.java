package com.igexin.push.core;

import android.app.Application;
import android.content.Context;
import android.os.Process;

import com.igexin.push.util.PushServiceHelper;
import com.igexin.sdk.PushService;

/** Which class runs the push service in this app, and the process that it runs in. */
public class ProcessInfoManager {
    public static final ProcessInfoManager INSTANCE = new ProcessInfoManager();

    public static class Holder {
        public static ProcessInfoManager getInstance() {
            return INSTANCE;
        }
    }

    public static ProcessInfoManager getInstance() {
        return INSTANCE;
    }

    /** The process a service runs in. */
    public static class ProcessInfo {
        private final String name;

        ProcessInfo(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /** The service declared in the manifest that is the push service or extends it. */
    public Class getServiceClass(Context context) {
        Class<?> service = PushServiceHelper.findServiceForClass(context, PushService.class).second;
        return service != null ? service : PushService.class;
    }

    public ProcessInfo getProcessInfo(String serviceName) {
        return new ProcessInfo(serviceName == null ? CommonConstants.defaultProcessName : serviceName);
    }

    public static String getProcessId(String serviceName) {
        return String.valueOf(Process.myPid());
    }

    public static String getProcessName(Context context) {
        return Application.getProcessName();
    }
}
