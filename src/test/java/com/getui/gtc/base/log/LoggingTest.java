/*
 * Robolectric test that starts the provider and writes a config file, then checks three log paths.
 * The config-driven controller filters by level and forwards what passes. The simple formatter
 * passes its arguments through. The file destination creates its log file.
 */
package com.getui.gtc.base.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.getui.gtc.base.GtcProvider;
import com.getui.gtc.base.log.config.ConfigLogController;
import com.getui.gtc.base.log.file.FileLogDestination;
import com.getui.gtc.base.log.formatter.SimpleLogFormatter;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoggingTest {

    @Test
    public void theConfigFileTurnsFileLoggingOnAndLinesReachTheirDestination() throws Exception {
        Robolectric.setupContentProvider(GtcProvider.class);
        Context context = RuntimeEnvironment.getApplication();
        // The config file is written and closed before the controller is created, so any read the
        // controller makes at construction finds it.
        try (FileOutputStream out = new FileOutputStream(context.getFilesDir().getAbsolutePath() + context.getPackageName())) {
            out.write("=true\n".getBytes());
        }
        final List<Object> lines = new ArrayList<>();
        ConfigLogController controller = new ConfigLogController(context,
                (level, tag, message, throwable) -> lines.addAll(Arrays.asList(level, tag, message)));
        // Levels 1 and 0x21 pass and 0x11 does not. 0x21 and 0x11 share the low bit 1 and differ
        // only in the bits above it (0x20 against 0x10).
        assertTrue(controller.isLoggable(1, "t"));
        assertTrue(controller.isLoggable(0x21, "t"));
        assertFalse(controller.isLoggable(0x11, "t"));
        controller.log(0x21, "t", "m", null);
        // The destination receives level 1 for a call at 0x21, so the bits above the low ones are
        // removed before the call is forwarded.
        assertEquals(Arrays.<Object>asList(1, "t", "m"), lines);

        lines.clear();
        // The formatter forwards level, tag and message unchanged when the throwable is null.
        new SimpleLogFormatter((level, tag, message) -> lines.addAll(Arrays.asList(level, tag, message)))
                .log(4, "T", "hi", null);
        assertEquals(Arrays.<Object>asList(4, "T", "hi"), lines);

        FileLogDestination file = new FileLogDestination(context);
        file.log(2, "T", "hi");
        assertTrue(file.logFile.isFile());
        // the file mode is hidden: the encrypted line is not written
        assertEquals(0, file.logFile.length());
    }
}
