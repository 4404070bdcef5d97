package com.igexin.push.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.igexin.push.core.PushConfig;
import com.igexin.push.core.StateManager;
import com.igexin.push.protocol.BackoffTask;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 6: the keep-alive waits while offline; the back-off waits the longest without a network. */
@RunWith(RobolectricTestRunner.class)
public class TimersTest {

    @Test
    public void heartbeatReschedulesWhileOfflineAndBackoffIsCappedWithoutNetwork() {
        PushConfig.context = RuntimeEnvironment.getApplication();
        PushConfig.online = false;
        HeartbeatTask heartbeat = HeartbeatTask.getInstance();
        long before = System.currentTimeMillis();
        heartbeat.execute();
        long next = heartbeat.executeTime - before;
        assertTrue(next >= StateManager.getInstance().getIntervalMillis() && next < StateManager.getInstance().getIntervalMillis() + 1000);
        assertTrue(PushConfig.lastHeartbeat >= before);

        PushConfig.reconnectDelay = 300L;
        // the connectivity service has a hidden name: the network counts as off
        assertEquals(20 * 60 * 1000L, new BackoffTask().nextDelay());
        assertEquals(300L, PushConfig.reconnectDelay);
    }
}
