package com.igexin.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.igexin.assist.sdk.AssistPushController;
import com.igexin.base.util.PreferenceUtils;
import com.igexin.push.core.PushConfig;
import com.igexin.push.core.filestore.FileConfigStore;
import com.igexin.push.core.store.SharedPrefJsonStore;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The SDK's start through its service, the app commands it takes, and the vendor bridge. */
@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PushConfig.appContext = app;
    }

    // the start: without the user's consent the service stops at once
    @Test
    public void startWaitsForConsent() {
        PushManager.getInstance().initialize(app);
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(PushService.class.getName(), start.getComponent().getClassName());
        FileConfigStore.getInstance().putValue("", false);
        PushService service = Robolectric.buildService(PushService.class, start).create().startCommand(0, 1).get();
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    // job 3: with consent the core starts its timers; a command Bundle goes to handleBundleCommand
    @Test
    public void appCommandsAfterStart() {
        FileConfigStore.getInstance().putValue("", true);
        PushConfig.connectStarted = true;
        Intent command = new Intent(app, PushService.class).putExtra("", "x");
        PushService service = Robolectric.buildService(PushService.class, command).create().startCommand(0, 1).get();
        assertFalse(shadowOf(service).isStoppedBySelf());
        assertEquals(app, PushConfig.context);
        assertTrue(PushConfig.serviceReady);
        assertTrue(PushConfig.idleCheckSubmitted);
        assertTrue(PushConfig.reconnectSubmitted);
    }

    // the vendor bridge: the token is kept for the report; a message waits for the login
    @Test
    public void vendorTokenAndMessage() throws Exception {
        PushConfig.context = app;
        PushConfig.online = false;
        AssistPushController.getInstance().deliverToken("b", "tok");
        assertEquals("btok", PreferenceUtils.getString(PushConfig.assistToken, ""));
        AssistPushController.getInstance().deliverMessage("b", new JSONObject("{\"\":\"m\"}"));
        assertEquals("m", new SharedPrefJsonStore(app).getAll().getJSONObject("bm").getString(""));
    }
}
