/*
 * Feeds a result command, a t built with 2004, to handler h and records what reaches the bridge
 * callback. The command's entries come from a one-list bundle. A latch lets the test wait in case
 * onTagResult runs after a returns, then the test compares everything the callback saw.
 */
package com.vivo.push.d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import com.igexin.assist.control.vivo.VivoPushManager;
import com.vivo.push.CommandBundle;
import com.vivo.push.PushManager2;
import com.vivo.push.b.t;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AliasTagResultTest {

    // Job 5: with both prefixes hidden as "", every entry counts as a tag; the result reaches the app.
    @Test
    public void everyEntryIsATagAndTheResultReachesTheBridge() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PushManager2.getInstance().init(app);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("", new ArrayList<>(Arrays.asList("news", "sport")));
        t command = new t(2004);
        command.readFrom(new CommandBundle(bundle));

        CountDownLatch done = new CountDownLatch(1);
        List<List<String>> seen = new ArrayList<>();
        h handler = new h(command);
        handler.setContext(app);
        handler.setCallback(new VivoPushManager(app) {
            @Override
            public void onAliasResult(android.content.Context c, int code, List<String> a, List<String> d, String id) {
                // A null entry marks a call to the alias callback, so reaching it would make the
                // final list comparison fail.
                seen.add(null);
            }

            @Override
            public void onTagResult(android.content.Context c, int code, List<String> added, List<String> deleted, String id) {
                // Added is recorded before deleted, so the expected list holds the same two tags
                // twice: once as added and once as deleted.
                seen.add(added);
                seen.add(deleted);
                done.countDown();
            }
        });
        handler.a(command);

        // await gives false after three seconds without a tag result, so the test fails instead of
        // hanging.
        assertTrue(done.await(3, TimeUnit.SECONDS));
        assertEquals(Arrays.asList(Arrays.asList("news", "sport"), Arrays.asList("news", "sport")), seen);
    }
}
