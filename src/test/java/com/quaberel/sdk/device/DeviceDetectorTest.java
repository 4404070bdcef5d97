/*
 * Checks that device detection and vendor service binding depend on a resolvable service. With
 * none installed the type is NONE and binding fails. Once a service is registered with the package
 * manager for the empty action, the type changes and binding stores the service's package and
 * class name in CoreState.
 */
package com.quaberel.sdk.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;

import com.quaberel.sdk.core.CoreConsts;
import com.quaberel.sdk.core.CoreState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class DeviceDetectorTest {

    @Test
    public void noVendorUntilItsServiceIsInstalled() {
        Context context = RuntimeEnvironment.getApplication();
        // The shared context is set before any detection or lookup call.
        CoreState.context = context;
        assertEquals(CoreConsts.Device.NONE.code, DeviceDetector.getDeviceType());
        // With no resolvable service, binding returns false.
        assertFalse(ServiceLookup.bindVendorService(context));

        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = "com.vendor";
        info.serviceInfo.name = "com.vendor.Service";
        // the action is a hidden (empty) name, so the service answers the empty action
        Shadows.shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(""), info);

        // The registered service now resolves, so the detector reports the expected vendor code
        // and binding succeeds.
        assertEquals(CoreConsts.Device.SONY.code, DeviceDetector.getDeviceType());
        assertTrue(ServiceLookup.bindVendorService(context));
        assertEquals("com.vendor", CoreState.servicePackageName);
        assertEquals("com.vendor.Service", CoreState.serviceClassName);
    }
}
