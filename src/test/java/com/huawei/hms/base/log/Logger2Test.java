/*
 * Checks Logger2 writing to logcat, read back through ShadowLog by tag. log drops records below
 * the level given to init, while info is written even when the level is ERROR. init can be called
 * again to change the level. A record built with no throwable has a message that is one space
 * followed by the text.
 */
package com.huawei.hms.base.log;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Job 8: logging through the logcat sink. */
@RunWith(RobolectricTestRunner.class)
public class Logger2Test {
    @Test
    public void levelFiltersLogButNotInfo() {
        Logger2 logger = new Logger2();
        logger.init(RuntimeEnvironment.getApplication(), Log.ERROR, "T");
        // WARN is below ERROR, so this record is dropped.
        logger.log(Log.WARN, "dropped", "m");
        logger.info("sub", "kept");
        logger.init(RuntimeEnvironment.getApplication(), Log.DEBUG, "T");
        logger.log(Log.VERBOSE, "dropped", "m");
        logger.log(Log.WARN, "sub", "m");

        List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag("sub");
        // Only two items exist: the info call at ERROR level and the WARN call at DEBUG level.
        // WARN at ERROR and VERBOSE at DEBUG are both dropped.
        assertEquals(2, items.size());
        assertEquals(Log.INFO, items.get(0).type);
        assertEquals("kept", items.get(0).msg);
        assertEquals(Log.WARN, items.get(1).type);
        assertEquals("m", items.get(1).msg);
        assertEquals(0, ShadowLog.getLogsForTag("dropped").size());
    }

    @Test
    public void recordWithoutThrowableEndsWithItsMessage() {
        Logger2 logger = new Logger2();
        logger.init(RuntimeEnvironment.getApplication(), Log.DEBUG, "T");
        assertEquals(" m", logger.createRecord(Log.WARN, "sub", "m", null).getMessage());
    }
}
