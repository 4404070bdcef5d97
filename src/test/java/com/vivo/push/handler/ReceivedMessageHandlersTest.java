/*
 * Tests two received-message handlers. RevokeNotifyHandler's signature check fails and reports
 * event 1021. SkipMessageHandler turns a notification click of skip type 4 into an activity start
 * from an intent URI and passes the item's params to the bridge callback. The helpers register an
 * activity in the app's own package, exported or not, and build the URI that targets it.
 */
package com.vivo.push.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import com.igexin.assist.control.vivo.VivoPushManager;
import com.vivo.push.FakePushDevice;
import com.vivo.push.command.NotificationMessageCommand;
import com.vivo.push.command.SequenceCommand;
import com.vivo.push.model.InsideNotificationItem;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ReceivedMessageHandlersTest {

    private final Application app = RuntimeEnvironment.getApplication();

    // Job 9: the revoke's signature does not check out (the check is on), so 1021 is reported.
    @Test
    public void revokeWithoutAValidSignatureReportsEvent1021() {
        FakePushDevice.install(app, true);
        SequenceCommand command = new SequenceCommand();
        RevokeNotifyHandler handler = new RevokeNotifyHandler(command);
        handler.setContext(app);
        handler.handle(command);

        List<Intent> sent = FakePushDevice.sent(app);
        assertEquals(1, sent.size());
        assertEquals(1021L, sent.get(0).getExtras().get(""));
    }

    /**
     * Registers the activity with the shadow package manager so the click's URI resolves to it;
     * exported decides whether the handler may start it.
     */
    private ActivityInfo ownActivity(boolean exported) {
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = app.getPackageName();
        activity.name = "unnamed.app.Target";
        activity.exported = exported;
        shadowOf(app.getPackageManager()).addOrUpdateActivity(activity);
        return activity;
    }

    /**
     * Builds one click with skip type 4, the URI as skip content, a single param k=v and message
     * id 5, then passes it straight to handleCommand.
     */
    private void click(String intentUri, VivoPushManager callback) {
        FakePushDevice.install(app, true);
        InsideNotificationItem item = new InsideNotificationItem();
        item.setSkipType(4);
        item.setSkipContent(intentUri);
        item.setParams(Collections.singletonMap("k", "v"));
        NotificationMessageCommand command = new NotificationMessageCommand(app.getPackageName(), 5L, item);
        SkipMessageHandler handler = new SkipMessageHandler(command);
        handler.setContext(app);
        handler.setCallback(callback);
        handler.handleCommand(command);
    }

    private String uriOf(ActivityInfo activity) {
        // The component is explicit and encoded in the intent scheme, so the handler can parse it
        // back into the same target.
        return new Intent().setComponent(new ComponentName(activity.packageName, activity.name))
                .toUri(Intent.URI_INTENT_SCHEME);
    }

    // Job 10: a click with an intent URI opens the app's own exported activity; the click reaches the bridge.
    @Test
    public void clickOpensTheOwnExportedActivityAndReachesTheBridge() throws Exception {
        CountDownLatch reached = new CountDownLatch(1);
        List<JSONObject> messages = new ArrayList<>();
        click(uriOf(ownActivity(true)), new VivoPushManager(app) {
            @Override
            protected void onMessage(JSONObject message) {
                messages.add(message);
                reached.countDown();
            }
        });

        // The start is read without waiting, so it is expected before handleCommand returns; the
        // bridge message may come later, hence the latch.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("unnamed.app.Target", started.getComponent().getClassName());
        // The param k=v travels both as an intent extra and inside the JSON the bridge receives.
        assertEquals("v", started.getStringExtra("k"));
        assertTrue(reached.await(3, TimeUnit.SECONDS));
        assertEquals("v", messages.get(0).getString("k"));
    }

    @Test
    public void clickDoesNotOpenAnActivityThatIsNotExported() {
        click(uriOf(ownActivity(false)), new VivoPushManager(app));

        // The URI resolves to a real activity of the app, yet nothing starts, so the exported flag
        // alone keeps it closed.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    // Job 11: the charset's name is hidden, so even a valid signature fails while the check is on.
    @Test
    public void signatureCheckFailsOnTheHiddenCharsetAndNotificationStateIsZero() throws Exception {
        KeyPair keys = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA).generateKeyPair();
        Signature signer = Signature.getInstance("SHA256withRSA");
        signer.initSign(keys.getPrivate());
        // Signs the bytes of content with SHA256withRSA and encodes the result with NO_WRAP, so
        // the signature itself is valid.
        signer.update("content".getBytes());
        String signature = Base64.encodeToString(signer.sign(), Base64.NO_WRAP);
        RevokeNotifyHandler handler = new RevokeNotifyHandler(new SequenceCommand());
        handler.setContext(app);

        assertFalse(handler.verifySignature(keys.getPublic(), "content", signature));
        // A null key gives false rather than an exception.
        assertFalse(handler.verifySignature(null, "content", signature));
        // A fresh handler that has handled nothing reports notification state 0.
        assertEquals(0, handler.getNotifyState());
    }
}
