/*
 * Covers the update flow's parts: the confirm dialog, the receiver that forwards update events to
 * a Handler, UpdateInfo's sameness check, and small helpers for status text, a one-activity holder
 * and the cached APK location. Each test uses real Android objects under Robolectric and idles the
 * main looper wherever delivery is posted.
 */
package com.huawei.hms.availableupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.hms.update.provider.UpdateProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 4 to 7: the confirm dialog, the update events, the update info and the small helpers. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    @Test
    public void confirmDialogLooksUpItsStringsInTheApp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UpdateConfirmDialog dialog = new UpdateConfirmDialog();
        try {
            // show throws Resources.NotFoundException in this bare test app, but the dialog has
            // already recorded the activity before failing.
            dialog.show(activity);
            fail();
        } catch (Resources.NotFoundException hiddenName) {
            assertEquals(activity, dialog.getActivity());
            // Both dialog configs report title id 0.
            assertEquals(0, new DefaultDialogConfig().getTitleId());
            assertEquals(0, new e0().getTitleId());
        }
    }

    @Test
    public void updateEventWithExtrasReachesTheHandler() {
        final List<Message> messages = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Message.obtain(msg) copies the message, because the Looper recycles the original
                // once handleMessage returns.
                messages.add(Message.obtain(msg));
            }
        };
        // registered in code, as it takes the handler
        Context context = RuntimeEnvironment.getApplication();
        // The export flag keeps the receiver limited to broadcasts sent within this app.
        context.registerReceiver(new UpdateEventReceiver(handler), new IntentFilter(""),
            Context.RECEIVER_NOT_EXPORTED);
        Bundle extras = new Bundle();
        extras.putInt("progress", 42);
        context.sendBroadcast(new Intent("").putExtras(extras));
        // The second broadcast carries no extras and is expected to be dropped, so only one
        // message arrives.
        context.sendBroadcast(new Intent(""));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, messages.size());
        // The forwarded message has what 101 and carries the sent Bundle in obj, with progress 42
        // intact.
        assertEquals(101, messages.get(0).what);
        assertEquals(42, ((Bundle) messages.get(0).obj).getInt("progress"));
    }

    @Test
    public void sameUpdateNeedsNameCodeAndUrl() {
        UpdateInfo info = new UpdateInfo();
        // init sets name, code and URL. isSameUpdate must match all three, and a null name does
        // not match here.
        info.init("1.0", 5, "https://u");
        assertTrue(info.isSameUpdate("1.0", 5, "https://u"));
        assertFalse(info.isSameUpdate("1.0", 6, "https://u"));
        assertFalse(info.isSameUpdate("1.0", 5, "https://v"));
        assertFalse(info.isSameUpdate(null, 5, "https://u"));
    }

    @Test
    public void helpers() {
        // For code 42 the status text is just the number written out.
        assertEquals("42", StatusMessages.getStatusMessage(42));

        ActivityRef ref = new ActivityRef();
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        // ActivityRef holds one activity, so a second registration returns false and finishes that
        // second activity.
        assertTrue(ref.tryRegister(first));
        assertFalse(ref.tryRegister(second));
        assertTrue(second.isFinishing());
        // Unregistering the held activity clears it, and getActivity then returns null.
        ref.unregister(first);
        assertNull(ref.getActivity());

        File file = UpdateProvider.getLocalFile(RuntimeEnvironment.getApplication(), "app.apk");
        assertEquals("app.apk", file.getName());
        CacheFileResolver resolver = new CacheFileResolver();
        resolver.setContext(RuntimeEnvironment.getApplication());
        // The resolver's cache directory is the parent of UpdateProvider's local file, so both
        // point at the same folder.
        assertEquals(file.getParent(), resolver.getCacheDirPath());
        Uri uri = resolver.buildUri(file, "authority");
        // buildUri puts the given authority into the URI it builds from the file.
        assertEquals("authority", uri.getAuthority());
    }
}
