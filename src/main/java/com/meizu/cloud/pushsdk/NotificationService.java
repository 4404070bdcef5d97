/*
 * For each start Intent, dispatch builds a new set of handlers and a PushHandler, then offers the
 * intent to each handler in array order. The first handler whose handleIntent returns true ends
 * the search, and its flag is the result. After that the service stops itself for that start id,
 * so it does no other work between starts.
 */
package com.meizu.cloud.pushsdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import apkmanager.stringen.v1.Hc6046e76;

import com.igexin.assist.control.AbstractPushManager;
import com.igexin.assist.control.meizu.MeizuPushManager;
import com.igexin.assist.sdk.AssistPushController;
import com.meizu.cloud.pushinternal.DebugLogger;
import com.meizu.cloud.pushsdk.handler.MessageHandler;
import com.meizu.cloud.pushsdk.handler.PushHandler;
import com.meizu.cloud.pushsdk.handler.dispatch.BooleanMessageHandler;
import com.meizu.cloud.pushsdk.handler.dispatch.IntentMessageHandler;
import com.meizu.cloud.pushsdk.handler.dispatch.ThroughMessageHandler;
import com.meizu.cloud.pushsdk.handler.dispatch.report.MessageAckHandler;
import com.meizu.cloud.pushsdk.handler.dispatch.report.MessageStatHandler;
import com.meizu.cloud.pushsdk.handler.message.click.AdvertisementMessageHandler;
import com.meizu.cloud.pushsdk.handler.message.click.PassThroughMessageHandler;
import com.meizu.cloud.pushsdk.handler.status.RegisterStatusHandler;
import com.meizu.cloud.pushsdk.handler.status.SubAliasStatusHandler;
import com.meizu.cloud.pushsdk.handler.status.SubTagsStatusHandler;
import com.meizu.cloud.pushsdk.handler.status.SwitchStatusHandler;
import com.meizu.cloud.pushsdk.handler.status.UnRegisterHandler;
import com.meizu.cloud.pushsdk.logging.LoggerFacade;

/**
 * The push entry that Android starts with the push service's intents (and the app's own: scheduled and
 * queued notifications, notification clicks). It runs each intent through the message handlers, in the
 * order of their flags, until one takes it. The handlers call back the app's push manager for this
 * vendor, which the igexin assist bridge holds.
 */
public class NotificationService extends Service {

    /**
     * A new array on each call, so every intent gets fresh handlers bound to the given context;
     * the array order is the order dispatch tries them, and classes with the same short name are
     * told apart by their full package.
     */
    static MessageHandler[] createHandlers(android.content.Context context, PushHandler pushHandler) {
        return new MessageHandler[] {
                new com.meizu.cloud.pushsdk.handler.dispatch.ClickMessageHandler(context, pushHandler),
                new IntentMessageHandler(context, pushHandler),
                new ThroughMessageHandler(context, pushHandler),
                new com.meizu.cloud.pushsdk.handler.dispatch.StringMessageHandler(context, pushHandler),
                new BooleanMessageHandler(context, pushHandler),
                new com.meizu.cloud.pushsdk.handler.message.click.ClickMessageHandler(context, pushHandler),
                new SwitchStatusHandler(context, pushHandler),
                new RegisterStatusHandler(context, pushHandler),
                new UnRegisterHandler(context, pushHandler),
                new SubTagsStatusHandler(context, pushHandler),
                new SubAliasStatusHandler(context, pushHandler),
                new MessageAckHandler(context, pushHandler),
                new com.meizu.cloud.pushsdk.handler.status.StringMessageHandler(context, pushHandler),
                new PassThroughMessageHandler(context, pushHandler),
                new MessageStatHandler(context, pushHandler),
                new AdvertisementMessageHandler(context, pushHandler),
        };
    }

    /**
     * Uses the assist controller's manager when it implements PushHandler; a null or other manager
     * falls back to a new MeizuPushManager, so the handlers always get a non-null handler.
     */
    static PushHandler pushHandler(android.content.Context context) {
        AbstractPushManager manager = AssistPushController.getInstance().pushManager;
        return manager instanceof PushHandler ? (PushHandler) manager : new MeizuPushManager(context);
    }

    /** The flag of the handler that took the intent, or 0 when none did. */
    static int dispatch(android.content.Context context, Intent intent) {
        // Later handlers are not tried once one returns true.
        for (MessageHandler handler : createHandlers(context, pushHandler(context))) {
            try {
                if (handler.handleIntent(intent)) {
                    return handler.getFlag();
                }
            } catch (Exception e) {
                // A handler that throws is logged with its flag, and the loop goes on to the next
                // one, so one failure does not stop dispatch.
                DebugLogger.e(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern() + handler.getFlag(), e);
            }
        }
        // Also the result when every handler declined or threw.
        return 0;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before any onStartCommand, so DebugLogger calls from the handlers reach an
        // initialized logger.
        LoggerFacade.getInstance().initialize(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is not dispatched, but the service still stops itself below.
        if (intent != null) {
            dispatch(this, intent);
        }
        // Stopping by startId leaves the service running if a newer start is still pending;
        // dispatch has already finished at this point.
        stopSelf(startId);
        // Android does not restart the service on its own after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; clients only start it.
        return null;
    }
}
