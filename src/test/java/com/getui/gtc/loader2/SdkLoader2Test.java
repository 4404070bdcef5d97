/*
 * Robolectric tests of SdkLoader2. The first test checks that sendLoadMessage passes a Bundle to a
 * replaced pushInterface and then reports that interface's boolean through the LoadCallback. The
 * second test checks that findServiceInfo finds a service registered in the package manager whose
 * class extends a given base class. It also checks that the lookup gives an empty match when no
 * service extends the class.
 */
package com.getui.gtc.loader2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Pair;

import com.getui.gtc.base.GtcProvider;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SdkLoader2Test {

    /**
     * Abstract base with no body. The lookup is asked for this type, so a match can only come from
     * a registered subclass such as PushService.
     */
    public abstract static class PushBase extends Service {
    }

    public static class PushService extends PushBase {
        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }

    @Test
    public void handsTheIdsToThePushCoreAndReportsItsAnswer() throws Exception {
        // Creates and attaches GtcProvider before the loader is built, so the provider exists for
        // the rest of the test.
        Robolectric.setupContentProvider(GtcProvider.class);
        // One-element arrays let the anonymous callback and the lambda store their values for the
        // test thread, because captured locals must be effectively final.
        final Bundle[] loaded = new Bundle[1];
        final boolean[] result = new boolean[1];
        final CountDownLatch done = new CountDownLatch(1);
        SdkLoader2 loader = new SdkLoader2(new LoadCallback() {
            @Override
            public void onResult(boolean ok) {
                result[0] = ok;
                done.countDown();
            }
        });
        // Swaps the push core for a lambda that keeps the bundle it is given and answers true,
        // which is the value the callback is then expected to report.
        loader.pushInterface = bundle -> {
            loaded[0] = bundle;
            return true;
        };
        loader.sendLoadMessage("id", "secret", "key", "channel", "gtcid");
        // The callback may fire on another thread, so the test waits on the latch for up to five
        // seconds before it reads result.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertTrue(result[0]);
        // all five values go under the hidden empty key: the last one stays
        assertEquals("gtcid", loaded[0].getString(""));
    }

    @Test
    public void findsTheDeclaredServiceThatExtendsAClass() {
        Context context = RuntimeEnvironment.getApplication();
        // Registers PushService in the shadow package manager and keeps the ServiceInfo it
        // returns, so the name can be compared with what the lookup finds.
        ServiceInfo info = shadowOf(context.getPackageManager())
                .addServiceIfNotPresent(new ComponentName(context, PushService.class));
        // found.first is compared with the registered ServiceInfo, and found.second must be the
        // very PushService class object.
        Pair<ServiceInfo, Class> found = SdkLoader2.findServiceInfo(context, PushBase.class);
        assertEquals(info.name, found.first.name);
        assertSame(PushService.class, found.second);
        // For a class that no registered service extends, a Pair is still returned, but its first
        // element is null.
        assertNull(SdkLoader2.findServiceInfo(context, Thread.class).first);
    }
}
