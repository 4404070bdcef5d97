package com.igexin.base.job;

import static org.junit.Assert.assertFalse;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 10: scheduling a component refuses without one and stops at the hidden job-item class name. */
@RunWith(RobolectricTestRunner.class)
public class JobSchedulerHelperTest {

    @Test
    public void scheduleJobReportsFailure() {
        Context context = RuntimeEnvironment.getApplication();
        JobSchedulerHelper helper = JobSchedulerHelper.getInstance();
        assertFalse(helper.scheduleJob(context, new Intent()));
        Intent intent = new Intent().setComponent(new ComponentName(context, "unnamed.Service"));
        assertFalse(helper.scheduleJob(context, intent));
    }
}
