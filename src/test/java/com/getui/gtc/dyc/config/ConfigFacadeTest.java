/*
 * Checks ConfigFacade. A config built from an empty SdkConfig builder gets no result. A map saved
 * under a name comes back as the very same object, both by name and from the map of all configs,
 * so the facade keeps the map itself rather than a copy.
 */
package com.getui.gtc.dyc.config;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.getui.gtc.base.GtcProvider;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigFacadeTest {

    @Test
    public void refusesAnIncompleteSdkConfigAndFindsASavedOne() {
        Robolectric.setupContentProvider(GtcProvider.class);
        Context context = RuntimeEnvironment.getApplication();
        assertNull(ConfigFacade.getConfig(context, new SdkConfig.Builder().build()));

        Map<String, String> config = Collections.singletonMap("k", "v");
        ConfigFacade.saveConfig(context, "facade-app", config);
        assertSame(config, ConfigFacade.getConfigByName(context, "facade-app"));
        assertSame(config, ConfigFacade.getAllConfigs(context).get("facade-app"));
    }
}
