/*
 * Exercises the message dispatch handlers under Robolectric against one recording bridge
 * (MeizuTestSupport), which collects the messages, tokens and call names that handlers hand on.
 * Each test builds MessageV3 instances through the message helper and changes private fields with
 * the reflective set helper. It then drives one handler's parse, handle or display steps and
 * checks what reached the bridge, the notification manager, package settings or started services.
 * The PushClient2 singleton is reset through MeizuTestSupport before every test.
 */
package com.meizu.cloud.pushsdk.handler.dispatch;

import static com.meizu.cloud.pushsdk.MeizuTestSupport.set;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.meizu.cloud.pushsdk.MeizuTestSupport;
import com.meizu.cloud.pushsdk.NotificationService;
import com.meizu.cloud.pushsdk.PushClient2;
import com.meizu.cloud.pushsdk.handler.MessageV3;
import com.meizu.cloud.pushsdk.handler.dispatch.report.MessageAckHandler;
import com.meizu.cloud.pushsdk.handler.message.click.AdvertisementMessageHandler;
import com.meizu.cloud.pushsdk.handler.message.click.PassThroughMessageHandler;
import com.meizu.cloud.pushsdk.notification.BaseNotification;
import com.meizu.cloud.pushsdk.notification.DefaultNotification;
import com.meizu.cloud.pushsdk.notification.flyme.FlymePicNotification;
import com.meizu.cloud.pushsdk.notification.model.NotificationStyle;
import com.meizu.cloud.pushsdk.notification.system.AndroidTextNotification;
import com.meizu.cloud.pushsdk.notification.model.AdvertisementOption;
import com.meizu.cloud.pushsdk.notification.model.TimeDisplaySetting;
import com.meizu.cloud.pushsdk.util.PackageSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DispatchHandlersTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private final String pkg = context.getPackageName();
    /**
     * JUnit makes a new test object for each test method, so each test gets a fresh bridge whose
     * messages, tokens and calls lists start empty.
     */
    private final MeizuTestSupport bridge = new MeizuTestSupport(context);

    @Before
    public void setUp() throws Exception {
        MeizuTestSupport.resetSingleton(PushClient2.class);
    }

    /**
     * Builds a message for this app's own package with fixed ids and the given JSON content;
     * "task1" is the value the ack test later finds at index 3 of the click event, and the
     * trailing false and 0L are passed as is.
     */
    private MessageV3 message(String content) {
        return MessageV3.parse(pkg, pkg, "100", "dev", "task1", "seq", content, false, 0L);
    }

    /**
     * Builds an enabled time display window whose start and end are epoch milliseconds stored as
     * strings; set returns its target, so the chained call returns the filled setting.
     */
    private TimeDisplaySetting window(long start, long end) throws Exception {
        TimeDisplaySetting setting = new TimeDisplaySetting();
        set(setting, "timeDisplay", true);
        set(setting, "startShowTime", String.valueOf(start));
        return set(setting, "endShowTime", String.valueOf(end));
    }

    // Job 1: a message without style shows at once as one notification; its time window delays or drops it.
    @Test
    public void notificationIsShownAndTimeWindowDecides() throws Exception {
        IntentMessageHandler handler = new IntentMessageHandler(context, bridge);
        MessageV3 m = message("{\"\":\"hi\"}");
        // With no time window the state is 0, the case in which the message is shown at once.
        assertEquals(0, handler.getDisplayState(m));

        // buildNotification makes the notification and deliverNotification posts it; the title
        // "hi" comes from the content's single field.
        handler.deliverNotification(m, handler.buildNotification(m));

        List<Notification> shown = shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("hi", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        // Windows sit one or two hours (3_600_000 ms each) away from now, so test timing cannot
        // move them across a boundary: a window wholly in the future gives 3, one wholly past
        // gives 1, one around now gives 2.
        long now = System.currentTimeMillis();
        set(m, "timeDisplaySetting", window(now + 3_600_000, now + 7_200_000));
        assertEquals(3, handler.getDisplayState(m));
        set(m, "timeDisplaySetting", window(now - 7_200_000, now - 3_600_000));
        assertEquals(1, handler.getDisplayState(m));
        set(m, "timeDisplaySetting", window(now - 3_600_000, now + 3_600_000));
        assertEquals(2, handler.getDisplayState(m));
    }

    // An ad whose package was opened in the last 14 days is not shown again; the style picks the notification.
    @Test
    public void recentAdIsSuppressedAndStylePicksNotification() throws Exception {
        IntentMessageHandler handler = new IntentMessageHandler(context, bridge);
        MessageV3 m = message("{}");
        set(m, "advertisementOption", set(set(new AdvertisementOption(), "adPackage", "ad.pkg"), "adInstallPackage", "ad.i"));
        // 13 days ago is inside the 14-day span, so the ad is suppressed (state 5); after the
        // timestamp is moved back to 15 days ago it is outside, and the state returns to 0.
        PackageSettings.saveTimestamp(context, "ad.pkg", System.currentTimeMillis() - 13 * 86_400_000L);
        assertEquals(5, handler.getDisplayState(m));
        PackageSettings.saveTimestamp(context, "ad.pkg", System.currentTimeMillis() - 15 * 86_400_000L);
        assertEquals(0, handler.getDisplayState(m));

        // With no style the default notification is chosen; baseStyle 2 with innerStyle 1 gives
        // the Android text notification, and baseStyle 0 with innerStyle 2 the picture one.
        assertTrue(handler.createNotification(m) instanceof DefaultNotification);
        set(m, "notificationStyle", set(set(new NotificationStyle(), "baseStyle", 2), "innerStyle", 1));
        assertTrue(handler.createNotification(m) instanceof AndroidTextNotification);
        set(m, "notificationStyle", set(set(new NotificationStyle(), "baseStyle", 0), "innerStyle", 2));
        assertTrue(handler.createNotification(m) instanceof FlymePicNotification);
    }

    // Job 3: a pass-through message reaches the bridge with its parameters; the other action is only handed on.
    @Test
    public void throughMessageGoesToBridge() throws Exception {
        ThroughMessageHandler handler = new ThroughMessageHandler(context, bridge);
        // The value under the empty extra name is what parseThroughMessage takes as the task id.
        Intent intent = new Intent().putExtra("", "hi");
        MessageV3 m = handler.parseThroughMessage(intent);
        assertEquals("hi", m.getTaskId());

        // handleObject passes the message on, so the bridge holds one bundle whose empty-named
        // value is "hi".
        handler.handleObject(m, null);

        assertEquals(1, bridge.messages.size());
        assertEquals("hi", bridge.messages.get(0).getString(""));
        // An intent with the empty action is not parsed into a message (null) but handed on to the
        // bridge; receiveIntent is the only call recorded.
        assertNull(handler.parseThroughMessage(new Intent("")));
        assertEquals(Arrays.asList("receiveIntent"), bridge.calls);
    }

    // Job 4: the legacy click, the pass-through and ad messages, and the ack's click statistics.
    @Test
    public void clickPassThroughAdAndAckReachTheirEnds() throws Exception {
        final List<MessageV3> clicked = new ArrayList<>();
        // Shows nothing and records each clicked message, so the test can see which message
        // sendNotification clicked.
        BaseNotification fake = new BaseNotification() {
            @Override
            public void show(MessageV3 message) {
            }

            @Override
            public void handleClick(MessageV3 message) {
                clicked.add(message);
            }
        };
        MessageV3 m = message("{\"\":\"hi\"}");
        // sendNotification calls handleClick on the notification and also passes one message to
        // the bridge.
        new ClickMessageHandler(context, bridge).sendNotification(m, fake);
        assertEquals(Arrays.asList(m), clicked);
        assertEquals(1, bridge.messages.size());

        // Each of the three handlers adds one message to the bridge, so the counts are the running
        // totals 1, 2 and 3.
        new PassThroughMessageHandler(context, bridge).display(m, null);
        assertEquals(2, bridge.messages.size());

        AdvertisementOption ad = set(set(new AdvertisementOption(), "adPackage", "ad.pkg"), "adInstallPackage", "ad.install");
        set(m, "advertisementOption", ad);
        // Taken before display, so a timestamp that display saves for the ad package must be at
        // least this value.
        long before = System.currentTimeMillis();
        new AdvertisementMessageHandler(context, bridge).display(m, null);
        assertEquals(3, bridge.messages.size());
        assertTrue(PackageSettings.getPackageTimestamp(context, "ad.pkg") >= before);

        MessageAckHandler ack = new MessageAckHandler(context, bridge);
        assertSame(m, ack.parseMessageV3(new Intent().putExtra("", m)));
        // Earlier starts are cleared so that the next started service is the one the click sends.
        shadowOf(context).clearStartedServices();
        ack.onClick(m);
        // The click event is a JSON array in the started service's empty-named extra; index 0
        // holds 1 and index 3 holds the task id.
        JSONArray event = new JSONArray(shadowOf(context).getNextStartedService().getStringExtra(""));
        assertEquals(1, event.getInt(0));
        assertEquals("task1", event.getString(3));
    }

    // Job 6: the older register answer stores its value and gives it on; the boolean one clears it.
    @Test
    public void legacyStringAndBooleanMessages() {
        StringMessageHandler strings = new StringMessageHandler(context, bridge);
        // The value is stored as the push id already at parse time, before handleObject runs.
        String value = strings.parseString(new Intent("").putExtra("", "abc"));
        assertEquals("abc", PackageSettings.getPushId(context, pkg));
        strings.handleObject(value, null);
        assertEquals(Arrays.asList("abc"), bridge.tokens);

        BooleanMessageHandler booleans = new BooleanMessageHandler(context, bridge);
        // Parsing the boolean answer returns TRUE here and clears the stored push id to "".
        Boolean flag = booleans.parseBoolean(new Intent(""));
        assertEquals(Boolean.TRUE, flag);
        assertEquals("", PackageSettings.getPushId(context, pkg));
        // handleObject reports to the bridge as the single call "boolean true".
        booleans.handleObject(flag, null);
        assertEquals(Arrays.asList("boolean true"), bridge.calls);
    }

    // Job 7: a clicked message is held in the queue until the broadcast, then started at the service.
    @Test
    public void queuedIntentGoesToServiceAfterBroadcast() throws Exception {
        IntentMessageHandler handler = new IntentMessageHandler(context, bridge);
        // The clicked message's intent is queued; nothing reaches the service until a broadcast
        // with the empty action arrives.
        handler.onClicked(message("{}"));
        shadowOf(context).clearStartedServices();

        context.sendBroadcast(new Intent(""));
        // Idling the main looper delivers the broadcast; the service start may come later, so the
        // loop below polls up to 50 × 100 ms = 5 s for a start aimed at NotificationService.
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = null;
        for (int i = 0; i < 50 && started == null; i++) {
            Thread.sleep(100);
            for (Intent intent : shadowOf(context).getAllStartedServices()) {
                if (intent.getComponent() != null
                        && NotificationService.class.getName().equals(intent.getComponent().getClassName())) {
                    started = intent;
                }
            }
        }
        // The queued service intent is addressed to this app's own package.
        assertEquals(pkg, started.getPackage());
    }
}
