package com.igexin.foundation.core.log.user;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 9: lines logged before the app's logger is set are held and relayed on flush. */
@RunWith(RobolectricTestRunner.class)
public class BufferedUserLoggerTest {

    @Test
    public void heldLinesAreRelayedWhenTheLoggerIsSet() {
        List<String> got = new ArrayList<>();
        BufferedUserLogger logger = new BufferedUserLogger();
        logger.log("ab");
        logger.buffer("c");
        logger.flush();
        assertEquals(0, got.size());
        logger.setLogger(got::add);
        logger.flush();
        // the line separator is a hidden (empty) string: the held text splits into characters
        assertEquals(Arrays.asList("a", "b", "c"), got);
        logger.log("d");
        assertEquals("d", got.get(3));
    }
}
