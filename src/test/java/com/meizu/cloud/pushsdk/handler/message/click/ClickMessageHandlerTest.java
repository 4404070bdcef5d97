/*
 * Checks that a click of type 1, parsed back from a serialized message, starts the activity named
 * in the message inside the message's package, puts its parameter map into the intent extras, and
 * reports one message carrying those parameters as JSON to the recording bridge.
 */
package com.meizu.cloud.pushsdk.handler.message.click;

import static com.meizu.cloud.pushsdk.MeizuTestSupport.set;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.meizu.cloud.pushsdk.MeizuTestSupport;
import com.meizu.cloud.pushsdk.PushClient2;
import com.meizu.cloud.pushsdk.handler.MessageSerializer;
import com.meizu.cloud.pushsdk.handler.MessageV3;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClickMessageHandlerTest {
    private final Application context = RuntimeEnvironment.getApplication();

    // Job 2: a click of type 1 starts the named activity with the message's parameters and event JSON.
    @Test
    public void clickStartsTheNamedActivityWithItsExtras() throws Exception {
        // This test has no @Before, so it resets the singleton and makes its own bridge here.
        MeizuTestSupport.resetSingleton(PushClient2.class);
        MeizuTestSupport bridge = new MeizuTestSupport(context);
        HashMap<String, String> params = new HashMap<>();
        params.put("k", "v");
        MessageV3 m = MessageV3.parse("com.example", "com.example", "100", "dev", "task1", "seq",
                "{\"\":\"hi\"}", false, 0L);
        set(m, "clickType", 1);
        set(m, "uriPackageName", null);
        set(m, "activity", "com.example.Main");
        set(m, "paramsMap", params);
        ClickMessageHandler handler = new ClickMessageHandler(context, bridge);
        // The message goes through MessageSerializer and the empty-named extra, so display works
        // on the parsed copy rather than on m.
        MessageV3 parsed = handler.parseMessage4(new Intent().putExtra("", MessageSerializer.serialize(m)));

        handler.display(parsed, null);

        Intent started = shadowOf(context).getNextStartedActivity();
        assertEquals("com.example", started.getComponent().getPackageName());
        assertEquals("com.example.Main", started.getComponent().getClassName());
        assertEquals("v", started.getStringExtra("k"));
        // The empty-named extra holds the event JSON; only its presence is checked.
        assertNotNull(started.getStringExtra(""));
        assertEquals(1, bridge.messages.size());
        // The params map reaches the bridge as JSON text: the one entry k→v gives {"k":"v"}.
        assertEquals("{\"k\":\"v\"}", bridge.messages.get(0).getString(""));
    }
}
