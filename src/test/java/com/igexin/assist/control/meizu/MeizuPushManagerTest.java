/*
 * Checks two behaviours of the push bridge that MeizuTestSupport wraps. First, register hands out
 * the push id stored in PackageSettings only while its stored expiry time lies ahead. Second,
 * turnOffPush makes a ThroughMessageHandler stop matching intents. The bridge records the tokens
 * and messages it receives in lists, and the assertions read those lists.
 */
package com.igexin.assist.control.meizu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.meizu.cloud.pushsdk.MeizuTestSupport;
import com.meizu.cloud.pushsdk.handler.dispatch.ThroughMessageHandler;
import com.meizu.cloud.pushsdk.util.PackageSettings;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MeizuPushManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final String pkg = context.getPackageName();

    @Test
    public void registerGivesAStoredPushIdOnlyWhileItHolds() {
        MeizuTestSupport bridge = new MeizuTestSupport(context);
        PackageSettings.setPushId(context, "p1", pkg);
        // The expiry is stored as int seconds since the epoch, so the current time in milliseconds
        // is divided by 1000 before 60 s is added.
        PackageSettings.setPushIdExpireTime(context, (int) (System.currentTimeMillis() / 1000) + 60, pkg);
        bridge.register();
        assertEquals(Arrays.asList("p1"), bridge.tokens);

        // With the expiry 60 s in the past, a second register delivers nothing, leaving the single
        // earlier token.
        PackageSettings.setPushIdExpireTime(context, (int) (System.currentTimeMillis() / 1000) - 60, pkg);
        bridge.register();
        assertEquals(1, bridge.tokens.size());
    }

    @Test
    public void turnOffPushMakesTheHandlersRefuseMessages() {
        MeizuTestSupport bridge = new MeizuTestSupport(context);
        ThroughMessageHandler handler = new ThroughMessageHandler(context, bridge);
        // Before push is turned off, the handler accepts this intent.
        assertTrue(handler.matches(new Intent("")));

        bridge.turnOffPush(context);

        // After turnOffPush, the same intent is refused and no message has reached the bridge.
        assertFalse(handler.matches(new Intent("")));
        assertEquals(Collections.emptyList(), bridge.messages);
    }
}
