/*
 * Runs CountingJob through TaskScheduler.submitOrRun three ways after init and registering
 * RecordingHandler. An inline success returns true and sets finished, and an inline failure
 * returns false, sets failed and hands the job to the handler. A queued job returns true and is
 * confirmed through its latch.
 */
package com.igexin.scheduler;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 7: jobs run inline or on the dispatcher; a failed one reaches the handlers. */
@RunWith(RobolectricTestRunner.class)
public class TaskSchedulerTest {

    /**
     * The latch counts down once per execute call, before the optional throw, so one class covers
     * both outcomes.
     */
    static final class CountingJob extends Job {
        final CountDownLatch ran = new CountDownLatch(1);
        final boolean fail;

        CountingJob(boolean fail) {
            super(0);
            this.fail = fail;
        }

        @Override
        public void execute() {
            ran.countDown();
            if (fail) {
                throw new IllegalStateException("fails");
            }
        }
    }

    @Test
    public void jobsRunInlineOrQueuedAndFailuresReachTheHandlers() throws Exception {
        TaskScheduler scheduler = TaskScheduler.getInstance();
        scheduler.init(RuntimeEnvironment.getApplication());
        // install clears earlier packets, so next only sees what this test produces.
        RecordingHandler handler = RecordingHandler.install();

        CountingJob inline = new CountingJob(false);
        assertTrue(scheduler.submitOrRun(inline, true, false));
        assertTrue(inline.finished);

        CountingJob failing = new CountingJob(true);
        assertFalse(scheduler.submitOrRun(failing, true, false));
        assertTrue(failing.failed);
        // The failed job is itself the Packet that reaches the handler, so the same object comes
        // back.
        assertSame(failing, handler.next(CountingJob.class));

        CountingJob queued = new CountingJob(false);
        assertTrue(scheduler.submitOrRun(queued, false, false));
        // A queued job runs on the dispatcher thread, so the test waits on the latch instead of
        // reading finished at once.
        assertTrue(queued.ran.await(5, TimeUnit.SECONDS));
    }
}
