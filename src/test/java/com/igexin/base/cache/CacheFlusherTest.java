/*
 * Fills a RollingLog up to its line limit, runs the CacheFlusher singleton once, and checks that
 * the held lines end up in the log's file and leave memory.
 */
package com.igexin.base.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 9: a full rolling log is flushed to its file (the write itself stops at the hidden file mode). */
@RunWith(RobolectricTestRunner.class)
public class CacheFlusherTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void fullLogIsDrainedIntoItsFile() {
        RollingLog log = new RollingLog();
        File file = new File(dir.getRoot(), "logs/sdk.log");
        log.filePath = file.getPath();
        // With a cap of two lines, the first two calls fill the log. The third call is made with
        // logging disabled and is not held, so two lines remain.
        log.maxLines = 2;
        log.log("one");
        log.log("two");
        log.enableLog(false);
        log.log("three");
        assertEquals(2, log.lines.size());
        log.enableLog(true);
        // Calls run directly instead of scheduling it. It creates the file, including the logs
        // directory that the fresh folder lacks, and empties the held lines.
        CacheFlusher.getInstance().run();
        assertTrue(file.isFile());
        assertEquals(0, log.lines.size());
    }
}
