/*
 * Tests that InstanceRegistry.initWithOptions stores a SettingsResolver under the key it was built
 * with, and fills the service cache from the classes named in ServiceDiscovery's service
 * meta-data. The meta-data is written to the shadow package manager before init. The test then
 * checks how getValue and resolve find values among the override map, the JSON stream and a
 * default.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.ServiceInfo;
import android.os.Bundle;

import com.huawei.agconnect.core.ServiceDiscovery;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InstanceRegistryTest {

    @Test
    public void initRegistersTheOptionsUnderTheirKeyAndValuesComeFromOverridesStreamOrDefault() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The modules named in the manifest's meta-data (see ModuleDiscoveryTest for the one-letter name).
        ServiceInfo info = app.getPackageManager().getServiceInfo(new ComponentName(app, ServiceDiscovery.class), 0);
        info.metaData = new Bundle();
        // The entry's key is used as a class name: the expected configs list holds the static
        // CONFIG field that the test reads from that class by reflection.
        info.metaData.putString("M", "");
        // Writing the changed info back is what makes the added meta-data visible to lookups done
        // during init.
        shadowOf(app.getPackageManager()).addOrUpdateService(info);
        // The JSON holds a flat key and a nested object, so both plain and path lookups can be
        // checked.
        ByteArrayInputStream stream = new ByteArrayInputStream("{\"k\":\"v\",\"a\":{\"b\":\"c\"}}".getBytes(StandardCharsets.UTF_8));
        // The resolver is built with the key h, which is the name later passed to
        // getInstanceByName.
        SettingsResolver options = new SettingsResolver(app, "p", Mode.PRIMARY, stream,
                Collections.singletonMap("/o", "1"), Collections.emptyList(), "h");

        InstanceRegistry.initWithOptions(app, options);
        InstanceRegistry instance = (InstanceRegistry) InstanceRegistry.getInstanceByName("h");
        assertSame(options, instance.getOptions());
        assertEquals(Collections.singletonList(Class.forName("M").getField("CONFIG").get(null)), instance.serviceCache.configs);
        // A name that was never registered gives null.
        assertNull(InstanceRegistry.getInstanceByName("x"));

        // The override is stored as /o but found by o, so a leading slash on the key is optional.
        assertEquals("1", options.getValue("o"));
        assertEquals("v", options.getValue("k"));
        // The path /a/b walks into the nested object a and reads its field b.
        assertEquals("c", options.getValue("/a/b"));
        // A null key and an absent key both return the default passed in.
        assertEquals("d", options.resolve(null, "d"));
        assertEquals("d", options.resolve("missing", "d"));
    }
}
