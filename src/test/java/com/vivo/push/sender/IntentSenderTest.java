/*
 * Checks IntentSender.sendToPackage. It starts a service only in a package whose push component
 * answers the action, and it records that package on the command.
 */
package com.vivo.push.sender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.vivo.push.FakePushDevice;
import com.vivo.push.command.TextCommand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntentSenderTest {

    private final Application app = RuntimeEnvironment.getApplication();

    // Job 3: the app's own push receiver takes a command once it answers the hidden action.
    @Test
    public void sendsToAPackageWhosePushReceiverMatches() {
        // Without this registration the app's own package resolves nothing, as the second test
        // relies on.
        FakePushDevice.declareOwnComponents(app);
        TextCommand command = new TextCommand("x");
        IntentSender.sendToPackage(app, command, app.getPackageName());

        Intent sent = shadowOf(app).getNextStartedService();
        assertEquals(app.getPackageName(), sent.getComponent().getPackageName());
        // sendToPackage also stores the target package on the command, which a() reads back.
        assertEquals(app.getPackageName(), command.a());
    }

    @Test
    public void sendsNothingToAPackageWithoutAPushReceiver() {
        // An unregistered package and an empty package name both start nothing.
        IntentSender.sendToPackage(app, new TextCommand("x"), "other.app");
        IntentSender.sendToPackage(app, new TextCommand("x"), "");

        assertNull(shadowOf(app).getNextStartedService());
    }
}
