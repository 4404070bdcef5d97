package com.getui.gtc.dim.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Device facts that the dimension config fills: package names and ROM overrides by name. */
public final class DeviceInfo {

    public static final Map<String, String> packageNameMap = new ConcurrentHashMap<>();
    public static final Map<String, String> romOverrideMap = new ConcurrentHashMap<>();

    public static final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // registered by DimConfig; the files show nothing that this broadcast changes
        }
    };

    private DeviceInfo() {
    }
}
