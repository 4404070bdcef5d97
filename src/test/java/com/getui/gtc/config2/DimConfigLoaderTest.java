/*
 * Starts the provider and applies a one-entry map through DimConfigLoader. It then checks that the
 * value reaches DimManager's settings, read back through two nested lookups.
 */
package com.getui.gtc.config2;

import static org.junit.Assert.assertEquals;

import com.getui.gtc.base.GtcProvider;
import com.getui.gtc.dim.DimManager;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DimConfigLoaderTest {

    @Test
    public void aPlainValueGoesToTheDimensionSettings() {
        Robolectric.setupContentProvider(GtcProvider.class);
        DimConfigLoader.applyConfig(Collections.singletonMap("", "5"));
        assertEquals("5", DimManager.getInstance().settings.get("").get(""));
    }
}
