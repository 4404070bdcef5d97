package com.heytap.mcssdk;

import android.content.Context;

import com.heytap.mcssdk.handler.CommandHandler;
import com.heytap.mcssdk.handler.DataMessageHandler;
import com.heytap.mcssdk.handler.MessageHandler;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.heytap.msp.push.callback.IDataMessageCallBackService;
import com.heytap.msp.push.callback.IGetAppNotificationCallBackService;
import com.heytap.msp.push.callback.ISetAppNotificationCallBackService;
import com.heytap.msp.push.mode.BaseMode;

/**
 * The app's entry to the push channel: it keeps the app's callbacks and the register id, and
 * takes each message that the channel delivers to its handlers.
 */
public final class PushService {

    private static final PushService INSTANCE = new PushService();

    private final MessageHandler[] handlers = {new CommandHandler(), new DataMessageHandler()};
    private Context context;
    private ICallBackResultService pushCallback;
    private IDataMessageCallBackService dataMessageCallback;
    private ISetAppNotificationCallBackService setAppNotificationCallBack;
    private IGetAppNotificationCallBackService getAppNotificationCallBack;
    private volatile String registerID;

    public static PushService getInstance() {
        return INSTANCE;
    }

    /** Registers the app's callbacks; the register id comes back as a command message. */
    public void register(Context context, ICallBackResultService callback, IDataMessageCallBackService dataCallback) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.pushCallback = callback;
        this.dataMessageCallback = dataCallback;
    }

    /** Hands a message that the channel delivered to each handler; each takes its own kind. */
    public void processMessage(BaseMode message) {
        for (MessageHandler handler : handlers) {
            handler.handleMessage(context, message, dataMessageCallback);
        }
    }

    public ICallBackResultService getPushCallback() {
        return pushCallback;
    }

    public ISetAppNotificationCallBackService getPushSetAppNotificationCallBack() {
        return setAppNotificationCallBack;
    }

    public IGetAppNotificationCallBackService getPushGetAppNotificationCallBack() {
        return getAppNotificationCallBack;
    }

    public String getRegisterID() {
        return registerID;
    }

    public void setRegisterID(String registerID) {
        this.registerID = registerID;
    }
}
