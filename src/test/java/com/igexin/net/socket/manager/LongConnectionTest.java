/*
 * Starts the push connection against a ServerSocket on the loopback address and checks the round
 * trip. The server accepts the client and writes a fixed reply frame, and a RecordingHandler
 * installed in the scheduler must receive a ReplyPacket of type 0. A second test runs ConnectTask
 * with no address and checks that it still ends marked finished. Both tests set static
 * configuration, SDKUrlConfig.xfrAddresses and PushConfig.context, which stays set for later
 * tests.
 */
package com.igexin.net.socket.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.ContextWrapper;
import com.igexin.push.config.SDKUrlConfig;
import com.igexin.push.core.PushConfig;
import com.igexin.push.core.PushCore;
import com.igexin.push.message.ReplyPacket;
import com.igexin.scheduler.TaskScheduler;
import com.igexin.scheduler.RecordingHandler;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 1: the start of the connection reaches a loopback server, whose heartbeat reply reaches a handler. */
@RunWith(RobolectricTestRunner.class)
public class LongConnectionTest {
    /**
     * The exact frame written to the client; the test only needs the connection to decode it into
     * a ReplyPacket of type 0.
     */
    static final byte[] HEARTBEAT_REPLY = {0x73, (byte) 0xEA, 0x68, (byte) 0xFB, 0x0B, 0x07, 0x00, 0x00, 0x00, 0x00, 0x00};

    /** The application, with the hidden service name answered by the connectivity service. */
    static Context appContext() {
        Context app = RuntimeEnvironment.getApplication();
        return new ContextWrapper(app) {
            @Override
            public Object getSystemService(String name) {
                // Maps one service name to the connectivity service and leaves every other name to
                // the application.
                return "".equals(name) ? app.getSystemService(Context.CONNECTIVITY_SERVICE) : super.getSystemService(name);
            }
        };
    }

    @Test
    public void heartbeatReplyFromTheServerReachesTheHandler() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 1 is enough for the single
        // client.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            SDKUrlConfig.xfrAddresses = new String[]{"tcp://127.0.0.1:" + server.getLocalPort()};
            // the scheduler's services have hidden names: it starts on the plain application
            TaskScheduler.getInstance().init(RuntimeEnvironment.getApplication());
            PushConfig.context = appContext();
            // Installs a handler that records the messages the scheduler hands it, so that next
            // can wait for the packet.
            RecordingHandler handler = RecordingHandler.install();
            PushCore.Holder.getInstance().startConnect();
            // accept waits at most 15 s for the client and then throws, so the test fails instead
            // of hanging.
            server.setSoTimeout(15000);
            try (Socket client = server.accept()) {
                OutputStream out = client.getOutputStream();
                out.write(HEARTBEAT_REPLY);
                out.flush();
                // Returns the next recorded message of this class; null would mean none arrived.
                ReplyPacket packet = handler.next(ReplyPacket.class);
                assertNotNull(packet);
                assertEquals(0, packet.getType());
                assertTrue(SocketManager.getInstance().socket.isConnected());
            }
        }
    }

    @Test
    public void connectWithoutAnAddressFailsAndEndsFinished() {
        // An empty address list leaves the task nothing to connect to, so execute must throw.
        SDKUrlConfig.xfrAddresses = new String[0];
        PushConfig.context = appContext();
        ConnectTask task = new ConnectTask(null);
        try {
            task.execute();
            fail("no address to connect to");
        } catch (RuntimeException expected) {
            // a finished task lets the idle check clear the connector, so a later connect can start
            assertTrue(task.finished);
        }
    }
}
