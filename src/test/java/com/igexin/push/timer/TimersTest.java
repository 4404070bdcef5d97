package com.igexin.push.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContextWrapper;
import com.igexin.net.socket.manager.SocketManager;
import com.igexin.push.config.PushSettings;
import com.igexin.push.config.SDKUrlConfig;
import com.igexin.push.core.PushConfig;
import com.igexin.push.core.StateManager;
import com.igexin.push.protocol.BackoffTask;
import com.igexin.scheduler.TaskScheduler;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 6: the keep-alive waits while offline; the network check connects; the back-off waits the longest without a network. */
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
        assertTrue(PushConfig.lastHeartbeatTime >= before);

        PushConfig.reconnectDelay = 300L;
        // the connectivity service has a hidden name: the network counts as off
        assertEquals(20 * 60 * 1000L, new BackoffTask().nextDelay());
        assertEquals(300L, PushConfig.reconnectDelay);
    }

    @Test
    public void networkCheckConnectsWhenTheNetworkIsUpAndWaitsWhenItIsDown() throws Exception {
        SDKUrlConfig.xfrAddresses = new String[0];
        PushConfig.online = false;
        PushConfig.serviceReady = true;
        PushConfig.pushEnabled = true;
        PushSettings.quietHoursDuration = 0;
        PushSettings.expiryTime = 0;
        NetworkCheckTask check = NetworkCheckTask.getInstance();
        // the scheduler's services have hidden names: it starts on the plain application
        TaskScheduler.getInstance().init(RuntimeEnvironment.getApplication());
        // the connectivity service answers its hidden name, as on a phone it answers its real one
        PushConfig.context = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public Object getSystemService(String name) {
                return super.getSystemService(name.isEmpty() ? CONNECTIVITY_SERVICE : name);
            }
        };
        long before = System.currentTimeMillis();
        check.execute();
        assertTrue(PushConfig.networkConnected);
        assertTrue(check.executeTime - before >= 30 * 60 * 1000L);
        // with the network up the back-off grows by its steps
        PushConfig.reconnectDelay = 300L;
        assertEquals(450L, new BackoffTask().nextDelay());
        assertEquals(950L, new BackoffTask().nextDelay());

        PushConfig.context = RuntimeEnvironment.getApplication();
        before = System.currentTimeMillis();
        check.execute();
        long next = check.executeTime - before;
        assertTrue(next >= 20 * 60 * 1000L && next < 30 * 60 * 1000L);

        // the first check's connect attempt (no address) ends; the idle connection is ready for the next start
        SocketManager manager = SocketManager.getInstance();
        for (int i = 0; i < 100 && (manager.connector == null || !manager.connector.finished); i++) {
            Thread.sleep(50);
        }
        assertTrue(manager.resetIfIdle());
        manager.resetScheduled();
    }
}
