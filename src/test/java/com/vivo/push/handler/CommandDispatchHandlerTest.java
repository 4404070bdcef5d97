/*
 * Sends commands through CommandDispatchHandler and checks the captured service starts to see
 * whether and where each one goes. The cases are: to the installed push service's package; as a
 * heartbeat when that package is switched off; not at all without an alias or without any service.
 * A last case checks that the logger takes the persistent value.
 */
package com.vivo.push.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.vivo.push.FakePushDevice;
import com.vivo.push.PushCommand2;
import com.vivo.push.command.PersistentValueCommand;
import com.vivo.push.command.StringListCommand;
import com.vivo.push.command.TextCommand;
import com.vivo.push.util.Logger2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommandDispatchHandlerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Each call builds a fresh handler for the command and returns only component-bearing sends,
     * after the worker has drained.
     */
    private List<Intent> dispatch(PushCommand2 command) {
        CommandDispatchHandler handler = new CommandDispatchHandler(command);
        handler.setContext(app);
        handler.handle(command);
        return FakePushDevice.sent(app);
    }

    // Job 2: a command goes to the package of the device's push service.
    @Test
    public void sendsTheCommandToThePushServicePackage() {
        FakePushDevice.install(app, true);
        List<Intent> sent = dispatch(new TextCommand("hello"));

        assertEquals(1, sent.size());
        assertEquals(FakePushDevice.SERVICE_PACKAGE, sent.get(0).getPackage());
        // Both the intent's package and its resolved component name the service package, so the
        // target is explicit.
        assertEquals(FakePushDevice.SERVICE_PACKAGE, sent.get(0).getComponent().getPackageName());
        assertEquals("hello", sent.get(0).getStringExtra(""));
    }

    @Test
    public void aSwitchedOffPushServiceGetsAHeartbeatInsteadOfTheAliasRequest() {
        // The service resolves but its package is not installed, so the handler treats it as
        // switched off.
        FakePushDevice.install(app, false);
        List<Intent> sent = dispatch(new StringListCommand(true, "unnamed.app", new ArrayList<>(Arrays.asList("a1"))));

        assertEquals(1, sent.size());
        // the heartbeat writes no field of its own: its sender's package is the last value
        assertEquals("unnamed.app", sent.get(0).getStringExtra(""));
    }

    @Test
    public void anAliasRequestGoesOnlyWithTheAliasItsResultIsReportedUnder() {
        FakePushDevice.install(app, true);
        StringListCommand request = new StringListCommand(true, "unnamed.app", new ArrayList<>(Arrays.asList("a1")));
        // With no alias set nothing is sent; setting one on the same request lets the second
        // dispatch through, carrying its list.
        assertTrue(dispatch(request).isEmpty());

        request.setAlias("request-1");
        assertEquals(Arrays.asList("a1"), dispatch(request).get(0).getStringArrayListExtra(""));
    }

    @Test
    public void setDebugTakesThePersistentValueAndStillSends() {
        FakePushDevice.install(app, true);
        Logger2.setDebug(true);
        List<Intent> sent = dispatch(new PersistentValueCommand());

        // Debug was true before dispatch and is false after, which shows the command's persistent
        // value replaced the logger's flag.
        assertFalse(Logger2.isDebug());
        assertEquals(1, sent.size());
    }

    @Test
    public void withoutAPushServiceNothingIsSent() {
        // Initialised only, with no resolve info from FakePushDevice, so nothing answers and no
        // send is captured.
        com.vivo.push.PushManager2.getInstance().init(app);
        assertTrue(dispatch(new TextCommand("hello")).isEmpty());
    }
}
