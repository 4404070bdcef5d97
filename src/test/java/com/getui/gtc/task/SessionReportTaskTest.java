/*
 * Runs SessionReportTask once against the shared ConfigStore, with sessionInfo set to "old" and
 * sessionTime set to 0. The test expects both fields to be left as set after a report that does
 * not succeed in this test setup.
 */
package com.getui.gtc.task;

import static org.junit.Assert.assertEquals;

import com.getui.gtc.base.GtcProvider;
import com.getui.gtc.storage.ConfigHolder;
import com.getui.gtc.storage.ConfigStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SessionReportTaskTest {

    @Test
    public void aFailedReportKeepsTheRecordsAndTheTime() {
        Robolectric.setupContentProvider(GtcProvider.class);
        // The store comes from the ConfigHolder singleton, and the same object is read after the
        // run, so the values set here are the ones asserted.
        ConfigStore store = ConfigHolder.getInstance().store;
        store.sessionInfo = "old";
        store.sessionTime = 0;
        new SessionReportTask().run();
        assertEquals("old", store.sessionInfo);
        assertEquals(0, store.sessionTime);
    }
}
