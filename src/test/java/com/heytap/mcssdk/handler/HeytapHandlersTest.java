/*
 * Feeds command and data messages to PushService.processMessage and checks what reaches an
 * anonymous bridge subclass that records each callback as a line in seen. bridge.register() hooks
 * the bridge in before any message is sent. Delivery is asynchronous, so each delivery test waits
 * on done, which only onSetPushTime counts down, and therefore sends a 12298 command last. The
 * third test clears the callback and register id, calls the handlers directly, and expects nothing
 * recorded and no id stored.
 */
package com.heytap.mcssdk.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.heytap.mcssdk.PushService;
import com.heytap.mcssdk.mode.CommandMessage;
import com.heytap.msp.push.mode.DataMessage;
import com.igexin.assist.control.oppo.OppoPushManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HeytapHandlersTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every callback appends here, and the assertions compare the whole list in order, so
     * callbacks must arrive in the order their messages were sent.
     */
    private final List<String> seen = new ArrayList<>();
    /**
     * Counted down only in onSetPushTime, so a test waiting on it must end with a push-time
     * command.
     */
    private final CountDownLatch done = new CountDownLatch(1);

    /** The bridge, registered through PushService; it notes what reaches it. */
    private final OppoPushManager bridge = new OppoPushManager(app) {
        @Override
        protected void onToken(String token) {
            seen.add("token " + token);
        }

        @Override
        protected void onMessage(JSONObject message) {
            seen.add("message " + message.optString(""));
        }

        @Override
        public void onUnRegister(int responseCode) {
            seen.add("unregister " + responseCode);
        }

        @Override
        public void onGetPushStatus(int responseCode, int status) {
            seen.add("status " + responseCode + " " + status);
        }

        @Override
        public void onSetPushTime(int responseCode, String pushTime) {
            seen.add("time " + responseCode + " " + pushTime);
            done.countDown();
        }
    };

    // Job 13: the command results reach the bridge in order; a register result sets the id.
    @Test
    public void commandResultsReachTheBridge() throws Exception {
        bridge.register();
        // 12289 with content RID1 is expected to reach onToken and to store RID1 as the register
        // id, which is checked after the wait.
        PushService.getInstance().processMessage(new CommandMessage(12289, 0, "RID1"));
        // 12290 with code 3 reaches onUnRegister with 3, and its null content causes no failure.
        PushService.getInstance().processMessage(new CommandMessage(12290, 3, null));
        // 12306 reaches onGetPushStatus as response code 0 and status 0, so the content x does not
        // become the status.
        PushService.getInstance().processMessage(new CommandMessage(12306, 0, "x"));
        PushService.getInstance().processMessage(new CommandMessage(12298, 0, "8-22"));

        assertTrue(done.await(3, TimeUnit.SECONDS));
        assertEquals(List.of("token RID1", "unregister 3", "status 0 0", "time 0 8-22"), seen);
        assertEquals("RID1", PushService.getInstance().getRegisterID());
    }

    // Job 14: a data message reaches the bridge; a revoke (msgCommand 1) stops on the hidden service name.
    @Test
    public void dataMessageReachesTheBridgeAndARevokeDoesNot() throws Exception {
        bridge.register();
        PushService.getInstance().processMessage(new DataMessage(1, 9, "task-1", null, "e"));
        // Of the two data messages, only this one, with first argument 0, is expected to reach
        // onMessage.
        PushService.getInstance().processMessage(new DataMessage(0, 9, "task-2", null, "e"));
        PushService.getInstance().processMessage(new CommandMessage(12298, 0, "end"));

        assertTrue(done.await(3, TimeUnit.SECONDS));
        assertEquals(List.of("message task-2", "time 0 end"), seen);
    }

    @Test
    public void withoutACallbackNothingRuns() {
        // Registering with null arguments leaves no callback, so the handlers below have nothing
        // to deliver to.
        PushService.getInstance().register(app, null, null);
        PushService.getInstance().setRegisterID(null);
        new CommandHandler().handleMessage(app, new CommandMessage(12289, 0, "RID2"), null);
        new DataMessageHandler().handleMessage(app, new DataMessage(0, 1, "t", null, "e"), null);

        CountDownLatch flushed = new CountDownLatch(1);
        // Queues a marker task on ThreadUtil's executor to let the handlers' queued work finish
        // before the checks. This holds only if that executor runs its tasks in order.
        com.heytap.mcssdk.utils.ThreadUtil.execute(flushed::countDown);
        assertTrue(awaitQuietly(flushed));
        assertNull(PushService.getInstance().getRegisterID());
        assertFalse(seen.size() > 0);
    }

    /**
     * Turns an interrupt into false, so callers can assert on the result without declaring
     * InterruptedException.
     */
    private static boolean awaitQuietly(CountDownLatch latch) {
        try {
            return latch.await(3, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            return false;
        }
    }
}
