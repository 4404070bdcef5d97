/*
 * Covers two file-writing paths: ZipExtractor refusing an archive, and LoggerFacade writing out a
 * batch of log lines. Both tests work inside a JUnit TemporaryFolder, so the files they make are
 * removed after each test.
 */
package com.meizu.cloud.pushsdk.notification.unzip;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.meizu.cloud.pushsdk.logging.LoggerFacade;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZipExtractorTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    // Job 11: the hidden empty marker is in every entry name, so the archive is refused and deleted unread.
    @Test
    public void archiveWithMarkedEntryIsRefusedAndDeleted() throws Exception {
        // One entry under a root folder holding a single byte; its content is never read back.
        File zip = tmp.newFile("a.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("root/b.txt"));
            out.write(1);
        }
        File target = new File(tmp.getRoot(), "out");

        // extract reports false, the source archive itself is deleted, and the entry is never
        // written under the target.
        assertFalse(new ZipExtractor(zip.getPath(), target.getPath()).extract());

        assertFalse(zip.exists());
        assertFalse(new File(target, "root/b.txt").exists());
    }

    // Job 11: the tenth log line writes the batch out: the log folder is made, and (file name "") no file.
    @Test
    public void tenthLogLineMakesTheLogFolder() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        File logDir = new File(tmp.getRoot(), "logs");
        LoggerFacade logger = LoggerFacade.getInstance();
        // The shared logger instance is pointed at the temporary folder, and flush(false) is
        // called before any line is logged.
        logger.initWithPath(context, logDir.getPath());
        logger.setLogDir(logDir.getPath());
        logger.flush(false);

        // Ten info lines make one batch; the write may happen later, so the loop waits up to 50 ×
        // 50 ms = 2.5 s for the folder to appear.
        for (int i = 0; i < 10; i++) {
            logger.info("t", "m" + i);
        }

        for (int i = 0; i < 50 && !logDir.exists(); i++) {
            Thread.sleep(50);
        }
        assertTrue(logDir.isDirectory());
        // The folder exists but is empty: no log file is written.
        assertArrayEquals(new String[0], logDir.list());
    }
}
