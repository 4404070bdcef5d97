package com.igexin.push.core;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Process;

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
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES);
            if (info.services != null) {
                for (ServiceInfo service : info.services) {
                    try {
                        Class<?> clazz = Class.forName(service.name);
                        if (PushService.class.isAssignableFrom(clazz)) {
                            return clazz;
                        }
                    } catch (ClassNotFoundException e) {
                        // a service of another library
                    }
                }
            }
        } catch (Exception e) {
            // not known to the package manager
        }
        return PushService.class;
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
