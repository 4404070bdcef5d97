package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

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
    public void initRegistersTheOptionsUnderTheirKeyAndValuesComeFromOverridesStreamOrDefault() {
        Application app = RuntimeEnvironment.getApplication();
        ByteArrayInputStream stream = new ByteArrayInputStream("{\"k\":\"v\",\"a\":{\"b\":\"c\"}}".getBytes(StandardCharsets.UTF_8));
        SettingsResolver options = new SettingsResolver(app, "p", Mode.PRIMARY, stream,
                Collections.singletonMap("/o", "1"), Collections.emptyList(), "h");

        InstanceRegistry.initWithOptions(app, options);
        assertSame(options, InstanceRegistry.getInstanceByName("h").getOptions());
        assertNull(InstanceRegistry.getInstanceByName("x"));

        assertEquals("1", options.getValue("o"));
        assertEquals("v", options.getValue("k"));
        assertEquals("c", options.getValue("/a/b"));
        assertEquals("d", options.resolve(null, "d"));
        assertEquals("d", options.resolve("missing", "d"));
    }
}
