/*
 * Checks how user log lines are relayed. BufferedUserLogger holds lines while no target logger is
 * set, sends them out split into lines on the first flush after setLogger, and passes later lines
 * straight through. LogServiceConnection, a singleton, relays the string carried by a message
 * whose what is 2 through its logger, and relays nothing when what is 1.
 */
package com.igexin.foundation.core.log.user;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Message;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 9: the user log relays: held lines go out on flush, the log service's lines one by one. */
@RunWith(RobolectricTestRunner.class)
public class BufferedUserLoggerTest {

    @Test
    public void heldLinesAreRelayedWhenTheLoggerIsSet() {
        List<String> got = new ArrayList<>();
        BufferedUserLogger logger = new BufferedUserLogger();
        logger.log("ab");
        logger.buffer("c");
        // Flushing with no target set sends nothing and keeps the held text for the later flush.
        logger.flush();
        assertEquals(0, got.size());
        logger.setLogger(got::add);
        logger.flush();
        // the line separator is a hidden (empty) string: the held text splits into characters
        assertEquals(Arrays.asList("a", "b", "c"), got);
        // Once a target is set, log passes the line on at once, so it becomes the fourth entry.
        logger.log("d");
        assertEquals("d", got.get(3));
    }

    @Test
    public void serviceLogMessageIsRelayedLineByLine() {
        List<String> got = new ArrayList<>();
        LogServiceConnection connection = LogServiceConnection.getInstance();
        // The connection is a singleton, so its logger is replaced here with one whose target is
        // this test's list.
        connection.logger = new BufferedUserLogger();
        connection.logger.setLogger(got::add);
        Message message = Message.obtain();
        message.what = 2;
        Bundle data = new Bundle();
        data.putString("", "abc");
        message.setData(data);
        connection.handleMessage(message);
        assertEquals(Arrays.asList("a", "b", "c"), got);
        message = Message.obtain();
        // The same data with what 1 adds nothing, so only what 2 carries log text.
        message.what = 1;
        message.setData(data);
        connection.handleMessage(message);
        assertEquals(3, got.size());
    }
}
