/*
 * Calls ProfileTask.doExecute directly with a ResponseErrorCode and a recording callback. A zero
 * code must give one setResult and no exception. A nonzero code must give an ApiException that
 * carries the code and the reason, and no result.
 */
package com.huawei.hms.push.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.huawei.hms.aaid.task.PushClient;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.common.internal.ResponseErrorCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.TaskCallback;

/** Job 10: the profile task hands on the push service's answer. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTaskTest {
    /**
     * Counts setResult calls and keeps the last exception, so a test can tell a result from a
     * failure and can catch a duplicate result.
     */
    private static final class Outcome implements TaskCallback<Void> {
        int results;
        Exception exception;

        @Override
        public void setResult(Void result) {
            results++;
        }

        @Override
        public void setException(Exception e) {
            exception = e;
        }
    }

    @Test
    public void successGivesResultAndErrorGivesItsStatus() {
        PushClient client = new PushClient(RuntimeEnvironment.getApplication());
        ProfileTask task = new ProfileTask("uri", "{}", "tx");

        Outcome ok = new Outcome();
        // Status 0 is the success case, and exactly one result is delivered.
        task.doExecute(client, new ResponseErrorCode(0, ""), "", ok);
        assertEquals(1, ok.results);
        assertNull(ok.exception);

        Outcome failed = new Outcome();
        // Nonzero status 907 reaches the callback as an ApiException whose status code and message
        // are copied from the ResponseErrorCode.
        task.doExecute(client, new ResponseErrorCode(907, "reason"), "", failed);
        assertEquals(0, failed.results);
        assertTrue(failed.exception instanceof ApiException);
        assertEquals(907, ((ApiException) failed.exception).getStatusCode());
        assertEquals("reason", failed.exception.getMessage());
    }
}
