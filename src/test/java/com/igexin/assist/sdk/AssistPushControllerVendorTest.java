/*
 * Checks that AssistPushController.init chooses VivoPushManager on a device that FakePushDevice
 * sets up with its push service present, and that registration follows at once: exactly one intent
 * is sent, aimed at FakePushDevice.SERVICE_PACKAGE.
 */
package com.igexin.assist.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.igexin.assist.control.vivo.VivoPushManager;
import com.vivo.push.FakePushDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AssistPushControllerVendorTest {

    @Test
    public void aDeviceWithTheVivoPushServicePicksVivoAndRegistersThere() {
        Application app = RuntimeEnvironment.getApplication();
        FakePushDevice.install(app, true);
        AssistPushController controller = new AssistPushController();
        // init both picks the manager and sends the registration intent; no separate register call
        // is made.
        controller.init(app);

        assertTrue(controller.pushManager instanceof VivoPushManager);
        List<Intent> sent = FakePushDevice.sent(app);
        assertEquals(1, sent.size());
        assertEquals(FakePushDevice.SERVICE_PACKAGE, sent.get(0).getComponent().getPackageName());
    }
}
