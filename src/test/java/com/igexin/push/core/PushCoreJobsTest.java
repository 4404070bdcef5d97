/*
 * Runs the push core's jobs one at a time against the shared PushConfig statics and the
 * MessageCache singleton. The jobs covered are inbound dispatch by type, a ClientJob after a
 * dropped connection, the action chain steps, server JSON commands, click feedback, SessionStore
 * loading, the cache's limits per message type, and an image download. Most steps report through
 * PushConfig fields, the newest cached message, or a service Intent started on the application,
 * and each test reads one of these. Because this state is static, setUp resets the contexts and
 * empties the cache before each test.
 */
package com.igexin.push.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;

import com.igexin.push.connect.protocol.ClientJob;
import com.igexin.push.core.action2.DelayAction;
import com.igexin.push.core.action2.DoAction;
import com.igexin.push.core.action2.PushSwitchAction;
import com.igexin.push.core.action2.RemoveTaskAction;
import com.igexin.push.core.bean.ActionSettings;
import com.igexin.push.core.bean.CachedMessage;
import com.igexin.push.core.dispatch.PushMessageHandler;
import com.igexin.push.core.feedback.FeedbackHandler;
import com.igexin.push.core.store.MessageCache;
import com.igexin.push.core.store.SessionStore;
import com.igexin.push.core.task.ImageDownloadCallback;
import com.igexin.push.core.task.ImageDownloadTask;
import com.igexin.push.extension.mod.BaseActionBean;
import com.igexin.push.extension.mod.PushTaskBean;
import com.igexin.push.message.AuthMessage;
import com.igexin.push.message.JsonPacket;
import com.igexin.push.message.PushMessage;
import com.igexin.sdk.GTIntentService;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

/** The push core's jobs as its dispatch hub, chain steps, stores and tasks run them. */
@RunWith(RobolectricTestRunner.class)
public class PushCoreJobsTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PushConfig.context = app;
        PushConfig.appContext = app;
        // Clearing the cache lets lastCached read the entry written by the current test.
        MessageCache.getInstance().entries.clear();
    }

    /**
     * Returns the content of the newest cache entry; it throws if the test wrote nothing.
     */
    private String lastCached() {
        List<CachedMessage> entries = MessageCache.getInstance().entries;
        return entries.get(entries.size() - 1).content;
    }

    // job 1: an inbound message goes to the action of its type; type 9 keeps the new identity
    @Test
    public void inboundMessageDispatchByType() {
        AuthMessage auth = new AuthMessage();
        // An AuthMessage with result 1 marks the client authenticated.
        auth.result = 1;
        PushConfig.authenticated = false;
        assertTrue(PushMessageHandler.getInstance().handle(auth));
        assertTrue(PushConfig.authenticated);

        // the connectivity service answers its hidden name, as on a phone it answers its real one
        PushConfig.context = new ContextWrapper(app) {
            @Override
            public Object getSystemService(String name) {
                return super.getSystemService(name.isEmpty() ? CONNECTIVITY_SERVICE : name);
            }
        };
        // Starting values that the push message must change: the timestamp becomes 5, the client
        // id c, the push id p, and the reconnect delay drops to 0.
        PushConfig.timestamp = 0;
        PushConfig.pushId = null;
        PushConfig.reconnectDelay = 9;
        PushMessage msg = new PushMessage();
        msg.timestamp = 5;
        msg.taskId = "c";
        msg.msgId = "p";
        assertTrue(PushMessageHandler.getInstance().handle(msg));
        assertEquals(0, PushConfig.reconnectDelay);
        assertEquals(5, PushConfig.timestamp);
        assertEquals("c", PushConfig.clientId);
        assertEquals("p", PushConfig.pushId);
    }

    // job 2: the connection dropped: the client goes offline and the app is told
    @Test
    public void clientJobTakesClientOffline() {
        PushConfig.online = true;
        PushConfig.stopped = true;
        // dispatch returns false for a ClientJob, marks the client offline, and starts
        // GTIntentService on the application to tell it.
        assertFalse(PushMessageHandler.getInstance().dispatch(new ClientJob()));
        assertFalse(PushConfig.online);
        Intent told = shadowOf(app).getNextStartedService();
        assertEquals(GTIntentService.class.getName(), told.getComponent().getClassName());
        // stopped is set back to false because later tests share PushConfig.
        PushConfig.stopped = false;
    }

    // job 4: the chain steps: do, push off, delay, remove task
    @Test
    public void actionChainSteps() throws Exception {
        PushTaskBean task = new PushTaskBean();
        task.setTaskId("t");
        task.setMessageId("m");
        // The parsed step keeps the JSON's value as its action id, and executing it caches the
        // step's JSON as the newest message.
        BaseActionBean doStep = new DoAction().parseAction(new JSONObject("{\"\":\"7\"}"));
        assertEquals("7", doStep.getDoActionId());
        assertTrue(new DoAction().executeAction(task, doStep));
        assertEquals("{\"\":\"7\"}", lastCached());

        PushConfig.pushEnabled = true;
        // The push-off step clears pushEnabled.
        new PushSwitchAction().executeAction(task, doStep);
        assertFalse(PushConfig.pushEnabled);

        BaseActionBean delay = new DelayAction().parseAction(new JSONObject("{\"\":\"30\"}"));
        long before = System.currentTimeMillis();
        // A delay of 30 turns push back on and sets delayTimestamp at least 30 × 1000 = 30000 ms
        // past the time read before.
        new DelayAction().executeAction(task, delay);
        assertTrue(PushConfig.pushEnabled);
        assertTrue(PushConfig.delayTimestamp >= before + 30000);

        // The pending map is keyed by combineKey of task id and message id; the remove step
        // deletes that entry, leaving the map empty.
        PushConfig.pendingMessages.put(PushMessageHandler.combineKey("t", "m"), task);
        new RemoveTaskAction().executeAction(task, doStep);
        assertTrue(PushConfig.pendingMessages.isEmpty());
    }

    // job 5: a server JSON command (type 26) goes to the command handlers
    @Test
    public void serverJsonCommands() {
        PushConfig.deviceInfoReportCount = 0;
        PushConfig.deviceInfoReportTime = System.currentTimeMillis();
        JsonPacket packet = new JsonPacket();
        packet.content = "{\"\":\"\"}";
        // The packet's command sets pushId, raises deviceInfoReportCount from 0 to 1, and starts
        // GTIntentService.
        PushMessageHandler.getInstance().handle(packet);
        assertEquals("", PushConfig.pushId);
        assertEquals(1, PushConfig.deviceInfoReportCount);
        assertEquals(GTIntentService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    // job 6: a notification click is forwarded and fed back with the action id
    @Test
    public void clickFeedback() {
        PushConfig.expectedAction = app.getPackageName();
        PushConfig.forwardAction = "5";
        Intent click = new Intent().putExtra("", app.getPackageName());
        // The click names this package, which matches expectedAction. It is forwarded as a
        // broadcast carrying forwardAction 5, and a feedback record is cached as the newest
        // message.
        FeedbackHandler.handleFeedbackIntent(click);
        Intent forwarded = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("5", forwarded.getStringExtra(""));
        assertEquals("{\"\":\"30015\"}", lastCached());
    }

    // job 7: loading keeps no foreign client id and makes a session and a random key
    @Test
    public void sessionStoreLoad() {
        // create(null) opens an in-memory database, so load and save run against a fresh, empty
        // store.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        PushConfig.clientId = "abc";
        PushConfig.timestamp = 0;
        PushConfig.session = null;
        PushConfig.randomKey = null;
        // Loading drops the client id abc, keeps no cached id, and creates a session and a
        // non-empty random key; save then writes them to the same database.
        SessionStore.getInstance().load(db);
        assertEquals("", PushConfig.clientId);
        assertNull(PushConfig.cachedClientId);
        assertNotNull(PushConfig.session);
        assertFalse(PushConfig.randomKey.isEmpty());
        SessionStore.getInstance().save(db);
    }

    // job 8: the cache keeps at most three device-info reports
    @Test
    public void messageCacheLimitsType5() {
        // Four type-5 records go in and only three stay, with id 1 among them. updateRecord on id
        // 1 succeeds, and its retryCount then reads 1.
        for (int i = 0; i < 4; i++) {
            MessageCache.getInstance().addRecord(new CachedMessage(i, "x", (byte) 5, i));
        }
        assertEquals(3, MessageCache.getInstance().entries.size());
        assertTrue(MessageCache.getInstance().updateRecord(1, 99));
        assertEquals(1, MessageCache.getInstance().findById(1).retryCount);
        // a newer message of type 7 replaces the older one
        MessageCache.getInstance().addRecord(new CachedMessage(10, "a", (byte) 7, 10));
        MessageCache.getInstance().addRecord(new CachedMessage(11, "b", (byte) 7, 11));
        assertNull(MessageCache.getInstance().findById(10));
        assertEquals("b", MessageCache.getInstance().findById(11).content);
    }

    // job 9: a downloaded image is saved and its path set on the notification
    @Test
    public void imageDownloadSavesFile() throws Exception {
        PushConfig.imageCacheDir = app.getCacheDir() + File.separator;
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real 2×2 PNG encoded in memory is passed straight to onResponse, so no network is
        // involved.
        Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        ActionSettings settings = new ActionSettings();
        final BaseActionBean[] done = new BaseActionBean[1];
        new ImageDownloadTask("u", "img", "n", settings, ImageDownloadTask.TYPE_PRIMARY,
                new ImageDownloadCallback() {
                    @Override
                    public void onSuccess(BaseActionBean action) {
                        done[0] = action;
                    }

                    @Override
                    public void onFailure() {
                    }
                }).onResponse(png.toByteArray());
        // The image is saved as imageCacheDir plus the name img, and that path becomes the
        // settings' label; the file is non-empty, and onSuccess receives the same settings object.
        assertEquals(PushConfig.imageCacheDir + "img", settings.label);
        assertTrue(new File(settings.label).length() > 0);
        assertEquals(settings, done[0]);
    }
}
