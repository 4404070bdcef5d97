/*
 * Drives the message handlers p and r, and the runnable s, with an enabled push service installed,
 * then inspects the commands started toward that service. events() keeps only sends whose extra
 * under the hidden key is a Long. The tests read those values as event ids such as 1020, 1021,
 * 2101 and 2120. The last test instead waits for the main looper to post a notification and checks
 * it.
 */
package com.vivo.push.d;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.igexin.assist.control.vivo.VivoPushManager;
import com.vivo.push.CommandBundle;
import com.vivo.push.FakePushDevice;
import com.vivo.push.b.o;
import com.vivo.push.b.q;
import com.vivo.push.cache.ClientConfigManagerImpl;
import com.vivo.push.model.InsideNotificationItem;
import com.vivo.push.model.UPSNotificationMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessageHandlersTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void pushService() {
        // Runs before each test, so every handler finds an installed, enabled push service and its
        // sends are captured.
        FakePushDevice.install(app, true);
    }

    /** The message id, written under the one hidden key. */
    private static CommandBundle messageId(long id) {
        Bundle bundle = new Bundle();
        bundle.putLong("", id);
        return new CommandBundle(bundle);
    }

    /** The events (ParamsCommand ids, the last value each wrote) among the sent commands. */
    private List<Long> events() {
        List<Long> events = new ArrayList<>();
        for (Intent sent : FakePushDevice.sent(app)) {
            // Sends whose extra holds another type, such as the string receipt, are skipped and
            // never counted as events.
            Object last = sent.getExtras().get("");
            if (last instanceof Long) {
                events.add((Long) last);
            }
        }
        return events;
    }

    // Job 7: with push off, the receipt goes out and then exactly one event 1020.
    @Test
    public void passThroughMessageWithPushOffReportsEvent1020() {
        // Clears the stored push setting, so the handler sees push as off for this message.
        ClientConfigManagerImpl.getInstance(app).clearPush();
        o command = new o();
        command.readFrom(messageId(77));
        run(new p(command), command);

        List<Intent> sent = FakePushDevice.sent(app);
        // Two sends arrive in order: first the receipt, which carries the id 77 as a string, then
        // the event as a Long.
        assertEquals(2, sent.size());
        assertEquals("77", sent.get(0).getStringExtra(""));
        assertEquals(1020L, sent.get(1).getExtras().get(""));
    }

    @Test
    public void passThroughMessageWithPushOnFailsTheSignatureCheck() {
        o command = new o();
        command.readFrom(messageId(78));
        run(new p(command), command);

        // events() drops non-Long sends, so with push left on the list shows only the 1021 failure
        // of the signature check.
        assertEquals(List.of(1021L), events());
    }

    // Job 8: the client permission's name is hidden, so the notification is reported as refused.
    @Test
    public void notificationMessageWithoutTheClientPermissionReportsEvent2101() {
        q command = new q();
        command.readFrom(messageId(79));
        run(new r(command), command);

        assertEquals(List.of(2101L), events());
    }

    @Test
    public void notificationThatTheAppShowedItselfReportsEvent2120() {
        // The test runs s directly, skipping r.a, with a callback that returns true from
        // onNotificationMessageArrived.
        r handler = new r(new q());
        handler.setContext(app);
        handler.setCallback(callback(true));
        new s(handler, new InsideNotificationItem(), new q()).run();

        assertEquals(List.of(2120L), events());
    }

    @Test
    public void notificationThatTheSdkShowsIsPostedUnderItsMessageId() {
        q command = new q();
        command.readFrom(messageId(80));
        r handler = new r(command);
        handler.setContext(app);
        // false from the callback leaves showing the notification to the SDK.
        handler.setCallback(callback(false));
        InsideNotificationItem item = new InsideNotificationItem();
        item.setTragetContent("hello");
        new s(handler, item, command).run();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The post may land on the main looper after a delay. The loop idles it up to 100 times
        // with 20 ms sleeps, about two seconds in all, and stops once one notification exists.
        for (int i = 0; i < 100 && shadowOf(manager).size() == 0; i++) {
            FakePushDevice.waitFor(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, shadowOf(manager).size());
        // The notification is looked up under 80, the message id set through messageId, and its
        // text is the item's target content.
        assertEquals("hello", shadowOf(shadowOf(manager).getNotification(80)).getContentText());
    }

    private void run(z handler, com.vivo.push.o command) {
        // The context is set before a, as it is in every handler test here.
        handler.setContext(app);
        handler.a(command);
    }

    private VivoPushManager callback(boolean showsItself) {
        return new VivoPushManager(app) {
            @Override
            public boolean onNotificationMessageArrived(Context context, UPSNotificationMessage message) {
                // showsItself is the return value: true in the 2120 test and false in the posting
                // test.
                return showsItself;
            }

            @Override
            public boolean isAllowNet(Context context) {
                return false;
            }
        };
    }
}
