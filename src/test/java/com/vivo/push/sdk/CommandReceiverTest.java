package com.vivo.push.sdk;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.vivo.push.CommandBundle;
import com.vivo.push.FakePushDevice;
import com.vivo.push.b.l;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommandReceiverTest {

    // The start: the receiver reads the command's number under the hidden key, which holds the
    // last field written; a config command whose last value is its own number goes through.
    @Test
    public void theReceiverTakesACommandToItsHandler() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle fields = new Bundle();
        fields.putInt("", 2016);
        l command = new l();
        command.readFrom(new CommandBundle(fields));
        Intent intent = new Intent();
        command.a(intent);

        new CommandReceiver().onReceive(app, intent);

        FakePushDevice.drainWorker();
        assertEquals(2016, app.getSharedPreferences("", Context.MODE_PRIVATE).getInt("", -1));
    }
}
