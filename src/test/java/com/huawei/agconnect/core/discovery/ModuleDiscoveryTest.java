/*
 * Checks that ModuleDiscovery reads module names from the meta-data of the ServiceDiscovery
 * service and collects their services. The meta-data is written onto the package manager's service
 * record first. readModuleNames must then give Q before M. collectModules must give the CONFIG
 * value of class M, and M records the application it was handed.
 */
package com.huawei.agconnect.core.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Bundle;

import com.huawei.agconnect.core.ServiceDiscovery;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ModuleDiscoveryTest {

    @Test
    public void collectsTheServicesOfTheModulesNamedInTheMetaDataByPriority() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager packageManager = app.getPackageManager();
        // Fetches the ServiceDiscovery record from the package manager so meta-data can be added
        // to it.
        ServiceInfo info = packageManager.getServiceInfo(new ComponentName(app, ServiceDiscovery.class), 0);
        info.metaData = new Bundle();
        info.metaData.putString("M", "");
        info.metaData.putString("Q1", "");
        info.metaData.putString("R", "other");
        info.metaData.putString("SX", "");
        // Writes the edited record back through the shadow so that ModuleDiscovery reads the new
        // meta-data.
        shadowOf(packageManager).addOrUpdateService(info);

        ModuleDiscovery discovery = new ModuleDiscovery(app);
        // Of the four entries only two yield names, and the expected order puts Q before M even
        // though M was added first.
        assertEquals(Arrays.asList("Q", "M"), discovery.readModuleNames());
        Class<?> module = Class.forName("M");
        // Class M is in the default package, so it and its CONFIG and attached fields are reached
        // by reflection. The list holds exactly one element.
        assertEquals(Collections.singletonList(module.getField("CONFIG").get(null)), discovery.collectModules());
        // attached must be the same Application instance passed to the ModuleDiscovery
        // constructor.
        assertSame(app, module.getField("attached").get(null));
    }
}
