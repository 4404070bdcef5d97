package com.meizu.cloud.pushsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.igexin.assist.sdk.AssistPushController;
import com.meizu.cloud.pushsdk.handler.MessageHandler;
import com.meizu.cloud.pushsdk.handler.MessageV3;
import com.meizu.cloud.pushsdk.handler.dispatch.IntentMessageHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        AssistPushController.getInstance().pushManager = null;
    }

    // The start: Android starts the declared service; the handlers are tried in turn (the legacy click
    // handler fails on the String at the shared key and is passed over), the notification handler shows it.
    @Test
    public void startedServiceRunsIntentThroughHandlersToNotification() {
        MeizuTestSupport bridge = new MeizuTestSupport(context);
        AssistPushController.getInstance().pushManager = bridge;
        Intent intent = new Intent("").putExtra("", "");

        Robolectric.buildService(NotificationService.class, intent).create().startCommand(0, 1);

        NotificationManager manager = context.getSystemService(NotificationManager.class);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        assertEquals(Arrays.asList("configure"), bridge.calls);
        assertEquals(4, NotificationService.dispatch(context, intent));
    }

    // The joins: each handler's flag, whichever name it overrides, reaches getFlag.
    @Test
    public void handlersReportTheirOwnFlags() {
        List<Integer> flags = new ArrayList<>();
        for (MessageHandler handler : NotificationService.createHandlers(context, new MeizuTestSupport(context))) {
            flags.add(handler.getFlag());
        }
        assertEquals(Arrays.asList(2, 4, 8, 16, 32, 64, 256, 512, 1024, 2048, 4096, 8192, 16384, 131072,
                524288, 1048576), flags);
    }

    // isMessageValid -> checkMessageValid -> isValid must end, not call isMessageValid again.
    @Test
    public void validityCheckEndsWithoutRecursion() {
        IntentMessageHandler handler = new IntentMessageHandler(context, new MeizuTestSupport(context));
        assertTrue(handler.isMessageValid(new MessageV3(), "x"));
    }
}
