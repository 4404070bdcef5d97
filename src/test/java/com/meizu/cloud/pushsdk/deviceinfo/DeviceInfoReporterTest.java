package com.meizu.cloud.pushsdk.deviceinfo;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.util.DisplayMetrics;

import org.robolectric.RuntimeEnvironment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoReporterTest {

    // Job 10: the report's body. With the hidden empty names only the screen size survives (fields with an
    // empty name are skipped); sending stops in the key cache (see README).
    @Test
    public void deviceInfoPayloadHoldsScreenSize() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();

        JSONObject payload = new JSONObject(DeviceInfoReporter.collectDeviceInfo(context).toString());

        assertEquals(1, payload.length());
        assertEquals("" + metrics.widthPixels + metrics.heightPixels, payload.getJSONObject("").getString(""));
    }
}
