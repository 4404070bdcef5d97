/*
 * Turns a freshly built DeviceInfo into a Payload and can send it over HTTP in the background.
 * collectDeviceInfo adds each of the three field maps to the payload under its own key.
 * reportDeviceInfo runs that collection and the request on a CachedExecutor thread.
 */
package com.meizu.cloud.pushsdk.deviceinfo;

import android.content.Context;

import apkmanager.stringen.v1.Hc6046e76;

import com.meizu.cloud.pushsdk.executor.CachedExecutor;
import com.meizu.cloud.pushsdk.data.payload.Payload;
import com.meizu.cloud.pushsdk.keystore.cache.HttpRequester;

import java.util.Map;

public class DeviceInfoReporter {
    public static Payload collectDeviceInfo(Context context) {
        Payload params = new Payload();
        DeviceInfo deviceInfo = buildDeviceInfo(context);
        Map<String, String> stringFields = deviceInfo.getStringFields();
        Map<String, Object> objectFields = deviceInfo.getObjectFields();
        Map<String, Object> extraFields = deviceInfo.getExtraFields();
        // Empty groups are left out entirely; with a null context, for instance, only the string
        // group built from Build data can appear.
        if (stringFields.size() > 0) {
            params.add(Hc6046e76._se_v1("").intern(),stringFields);
        }
        if (objectFields.size() > 0) {
            params.add(Hc6046e76._se_v1("").intern(),objectFields);
        }
        if (extraFields.size() > 0) {
            params.add(Hc6046e76._se_v1("").intern(),extraFields);
        }
        return params;
    }

    // async
    public static void reportDeviceInfo(final Context context) {
        // Collection and the request both run off the caller's thread, so this method returns
        // before anything is sent and reports no result or failure.
        CachedExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Payload params = collectDeviceInfo(context);
                HttpRequester requester = HttpRequester.getInstance(context);
                requester.request(Hc6046e76._se_v1("").intern(),null,params.toString());
            }
        });
    }

    private static DeviceInfo buildDeviceInfo(Context context) {
        return new DeviceInfo.Builder().setContext(context).build();
    }

}
