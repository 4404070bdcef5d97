package com.huawei.agconnect.core;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service whose manifest meta-data names the modules that
 * {@link com.huawei.agconnect.core.discovery.ModuleDiscovery} loads; it does no work of its own.
 */
public class ServiceDiscovery extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
