/*
 * Checks ConnectController.resetConnection and SocketManager.postResumeMessage. Each one tells the
 * core through a ClientJob that reaches a RecordingHandler. The reset also zeroes lastSyncTime,
 * and the resume message clears PushConfig.online. setUp points PushConfig at the application and
 * calls ConnectionManager.prepare before either is used.
 */
package com.igexin.push.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.igexin.net.socket.manager.SocketManager;
import com.igexin.push.connect.protocol.ClientJob;
import com.igexin.push.core.ConnectionManager;
import com.igexin.push.core.PushConfig;
import com.igexin.scheduler.RecordingHandler;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 4: the connection's control. */
@RunWith(RobolectricTestRunner.class)
public class ConnectControllerTest {
    @Before
    public void setUp() {
        PushConfig.context = RuntimeEnvironment.getApplication();
        ConnectionManager.prepare();
    }

    @Test
    public void resetDropsTheConnectionAndTellsTheCoreItIsOffline() throws Exception {
        RecordingHandler handler = RecordingHandler.install();
        PushConfig.lastSyncTime = 5L;
        // Reset with true zeroes the last sync time and posts a ClientJob to the handler.
        ConnectController.resetConnection(true);
        assertEquals(0L, PushConfig.lastSyncTime);
        assertNotNull(handler.next(ClientJob.class));

        // a resume message resets the core's login and tells it again
        PushConfig.online = true;
        SocketManager.getInstance().postResumeMessage();
        // The resume message posts another ClientJob, and online ends up false.
        assertNotNull(handler.next(ClientJob.class));
        assertFalse(PushConfig.online);
    }
}
