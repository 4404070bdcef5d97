package com.igexin.push.message;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 10: a push message keeps its timestamp through serialize and deserialize. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    @Test
    public void roundTripKeepsTimestampAndLengths() {
        PushMessage out = new PushMessage();
        out.timestamp = 0x0102030405060708L;
        out.cid = "c";
        out.taskId = "t1";
        out.msgId = "m";
        byte[] bytes = out.serialize();
        assertEquals(8 + 3 + 1 + 2 + 1, bytes.length);
        PushMessage in = new PushMessage();
        in.deserialize(bytes);
        assertEquals(out.timestamp, in.timestamp);
        // the charset is a hidden (empty) string: every string decodes to ""
        assertEquals("", in.cid);
        assertEquals(PushMessage.TYPE, in.type);
    }
}
