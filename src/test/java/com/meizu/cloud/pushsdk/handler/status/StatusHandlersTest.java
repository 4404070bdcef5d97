/*
 * Tests the status handlers that persist register, unregister, switch and alias results into
 * PackageSettings and PushPreferences. Each status object is put into an intent under the empty
 * extra name and passed to the handler's parse method. For unregister, switch and alias the parse
 * step alone stores the result. The register test also calls handleMessage, after which the push
 * id is stored with its expiry and handed to the bridge as a token.
 */
package com.meizu.cloud.pushsdk.handler.status;

import static com.meizu.cloud.pushsdk.MeizuTestSupport.set;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.meizu.cloud.pushsdk.MeizuTestSupport;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;
import com.meizu.cloud.pushsdk.util.PackageSettings;
import com.meizu.cloud.pushsdk.util.PushPreferences;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatusHandlersTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private final String pkg = context.getPackageName();
    private final MeizuTestSupport bridge = new MeizuTestSupport(context);

    // Job 5: the register status stores the push id and its expiry and gives the id to the bridge as token.
    @Test
    public void registerStatusStoresPushIdAndGivesToken() throws Exception {
        RegisterStatusHandler handler = new RegisterStatusHandler(context, bridge);
        // expireTime is in seconds: 3600 here is expected to become a stored expiry of now + 3600
        // in epoch seconds.
        RegisterStatus status = set(set(new RegisterStatus(), "pushId", "p1"), "expireTime", 3600);
        // now is in seconds, so the expected expiry is now + 3600; the check allows 2 s between
        // this clock read and the handler's own.
        long now = System.currentTimeMillis() / 1000;

        RegisterStatus parsed = handler.parseRegisterStatus(new Intent().putExtra("", status));
        handler.handleMessage(parsed, null);

        assertEquals("p1", PackageSettings.getPushId(context, pkg));
        assertTrue(Math.abs(PackageSettings.getPushIdExpireTime(context, pkg) - (now + 3600)) <= 2);
        assertEquals(Arrays.asList("p1"), bridge.tokens);

        UnRegisterStatus unregistered = set(new UnRegisterStatus(), "unRegisterSuccess", true);
        // Parsing a successful unregister alone clears the stored push id to "".
        new UnRegisterHandler(context, bridge).parseUnRegisterStatus(new Intent().putExtra("", unregistered));
        assertEquals("", PackageSettings.getPushId(context, pkg));
    }

    // The switch and alias statuses are kept only when their code is the success code.
    @Test
    public void switchAndAliasPersistOnlyOnSuccessCode() throws Exception {
        PushSwitchStatus off = new PushSwitchStatus();
        // With code "1" nothing is stored and the first switch still reads on; only after the code
        // is set to "" are both switches stored as off.
        off.setCode("1");
        SwitchStatusHandler switches = new SwitchStatusHandler(context, bridge);
        switches.parseSwitchStatus(new Intent().putExtra("", off));
        assertTrue(PackageSettings.isFirstSwitchOn(context, pkg));
        off.setCode("");
        switches.parseSwitchStatus(new Intent().putExtra("", off));
        assertFalse(PackageSettings.isFirstSwitchOn(context, pkg));
        assertFalse(PackageSettings.isSecondSwitchOn(context, pkg));

        SubAliasStatus alias = new SubAliasStatus();
        alias.setAlias("al");
        alias.setCode("1");
        SubAliasStatusHandler aliases = new SubAliasStatusHandler(context, bridge);
        aliases.parseSubAliasStatus(new Intent().putExtra("", alias));
        // With code "1" the alias is not saved and reads as null; with code "" it is saved as
        // "al".
        assertNull(PushPreferences.getAlias(context, pkg));
        alias.setCode("");
        aliases.parseSubAliasStatus(new Intent().putExtra("", alias));
        assertEquals("al", PushPreferences.getAlias(context, pkg));
    }
}
