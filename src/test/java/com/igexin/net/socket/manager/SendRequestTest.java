/*
 * Checks ConnectController.sendRequest and the request life cycle in SocketManager. sendRequest
 * returns codes for a bad target, a wrong message class and a lost connection, and queues a timed
 * job in pendingTasks when connected. WriterListener.onSubmit moves a sent job into tasks, where a
 * reply through runTasks removes it and jobs are sorted by deadline. setUp clears the singleton's
 * sockets and both queues, so each test starts empty.
 */
package com.igexin.net.socket.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.igexin.push.config.SDKUrlConfig;
import com.igexin.push.connect.ConnectController;
import com.igexin.push.core.ConnectionManager;
import com.igexin.push.core.PushConfig;
import com.igexin.push.core.PushCore;
import com.igexin.push.message.BaseMessage;
import com.igexin.push.protocol.TimeoutHandler;
import com.igexin.push.protocol.message.ControlMessage;
import com.igexin.scheduler.Job;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 3: a request's return codes, its time-out, and the answer that ends its wait. */
@RunWith(RobolectricTestRunner.class)
public class SendRequestTest {
    /**
     * The controller comes from the PushCore singleton, so its connected flag is shared with every
     * other user of that instance.
     */
    private final ConnectController controller = PushCore.Holder.getInstance().connectController;
    private SocketManager manager;

    @Before
    public void setUp() {
        PushConfig.context = RuntimeEnvironment.getApplication();
        ConnectionManager.prepare();
        manager = SocketManager.getInstance();
        manager.closeAll();
        manager.pendingTasks.clear();
        manager.tasks.clear();
        // Any connect attempt goes to port 1 on loopback instead of a configured server.
        SDKUrlConfig.xfrAddresses = new String[]{"tcp://127.0.0.1:1"};
    }

    @Test
    public void sendRequestQueuesATimedRequestThatTheReplyEnds() {
        PushConfig.offline = false;
        controller.connected = false;
        // A null target gives -1 and a plain BaseMessage gives -3. While disconnected, a
        // ControlMessage gives 0 but is not queued.
        assertEquals(-1, controller.sendRequest(null, new ControlMessage(), true));
        assertEquals(-3, controller.sendRequest("to", new BaseMessage(), true));
        assertEquals(0, controller.sendRequest("to", new ControlMessage(), true));
        assertTrue(manager.pendingTasks.isEmpty());

        controller.connected = true;
        ControlMessage message = new ControlMessage();
        // When connected, the request is queued as a Job that carries the message, a delay of 10
        // and a TimeoutHandler as its trigger.
        assertEquals(0, controller.sendRequest("to", message, true));
        Job job = manager.pendingTasks.peek();
        assertNotNull(job);
        assertSame(message, job.payload);
        assertEquals(10, job.delay);
        assertTrue(job.trigger instanceof TimeoutHandler);

        // the writer sends it: it waits for its answer; the answer takes it off the list
        job.queuedAt = System.currentTimeMillis();
        // onSubmit records the sent job as waiting for its answer; runTasks with a reply then
        // clears the waiting list.
        new WriterListener(manager).onSubmit(job);
        assertEquals(1, manager.tasks.size());
        manager.runTasks("reply");
        assertTrue(manager.tasks.isEmpty());
    }

    @Test
    public void waitingRequestsAreOrderedByTheirDeadlineInMilliseconds() throws Exception {
        // Late has a 5 s delay and early has 1 s, submitted 20 ms later. Counted in milliseconds,
        // early's deadline of about 1 s after the first submit still falls before late's 5 s, so
        // early comes first in tasks.
        Job late = request(5);
        Job early = request(1);
        WriterListener writer = new WriterListener(manager);
        writer.onSubmit(late);
        Thread.sleep(20);
        writer.onSubmit(early);
        assertSame(early, manager.tasks.get(0));
    }

    /**
     * Builds a bare job from an anonymous Job subclass that is its own owner, with the given delay
     * in seconds and a TimeoutHandler trigger.
     */
    private static Job request(long delaySeconds) {
        Job job = new Job(0) {
        };
        job.owner = job;
        job.delay = delaySeconds;
        job.trigger = new TimeoutHandler();
        return job;
    }
}
