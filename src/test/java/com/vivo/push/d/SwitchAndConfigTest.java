/*
 * Runs switch command j through handler f and config command l through handler k. Each command is
 * read from a bundle holding one int. The tests then check the effect on the package manager's
 * component settings and on shared preferences.
 */
package com.vivo.push.d;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.vivo.push.CommandBundle;
import com.vivo.push.FakePushDevice;
import com.vivo.push.PushManager2;
import com.vivo.push.b.j;
import com.vivo.push.b.l;
import com.vivo.push.sdk.CommandReceiver;
import com.vivo.push.sdk.CommandService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SwitchAndConfigTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The one int under the hidden key is the only field these commands are given.
     */
    private static CommandBundle fields(int value) {
        Bundle bundle = new Bundle();
        bundle.putInt("", value);
        return new CommandBundle(bundle);
    }

    private void runSwitch(int state) {
        j command = new j();
        command.readFrom(fields(state));
        f handler = new f(command);
        handler.setContext(app);
        handler.a(command);
    }

    private int state(Class<?> component) {
        // Looks up the setting by class name in the app's own package, which matches the entries
        // declareOwnComponents registers.
        return app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, component.getName()));
    }

    // Job 4: the app's own push service and receiver are switched off, on and back to default.
    @Test
    public void switchesTheOwnPushServiceAndReceiver() {
        PushManager2.getInstance().init(app);
        // Registers the app's CommandService and CommandReceiver under its package; these are the
        // components the switch acts on.
        FakePushDevice.declareOwnComponents(app);
        // State 2 disables, 1 enables and 0 resets to default, and each state acts on both
        // components at once.
        runSwitch(2);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state(CommandService.class));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state(CommandReceiver.class));

        runSwitch(1);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state(CommandService.class));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state(CommandReceiver.class));

        // After 0 the setting is default again rather than left enabled, so each state is applied
        // as given, not toggled.
        runSwitch(0);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, state(CommandService.class));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, state(CommandReceiver.class));
    }

    // Job 6: both config values go under the one hidden key of the SDK's settings file.
    @Test
    public void configValuesAreKeptInTheSettingsFile() {
        PushManager2.getInstance().init(app);
        l command = new l();
        command.readFrom(fields(7));
        k handler = new k(command);
        handler.setContext(app);
        handler.a(command);

        // The fallback -1 differs from 7, so reading 7 proves that k wrote the command's value to
        // the preferences file.
        assertEquals(7, app.getSharedPreferences("", Context.MODE_PRIVATE).getInt("", -1));
    }
}
