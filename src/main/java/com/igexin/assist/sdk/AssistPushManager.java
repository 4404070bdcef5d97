package com.igexin.assist.sdk;

import android.content.Context;

import com.igexin.assist.control.AbstractPushManager;

/** The app's commands for the vendor push channel, handed on to the vendor that is set. */
public class AssistPushManager {
    private static final AssistPushManager INSTANCE = new AssistPushManager();

    public static AssistPushManager getInstance() {
        return INSTANCE;
    }

    public void turnOffPush(Context context) {
        AbstractPushManager manager = AssistPushController.getInstance().pushManager;
        if (manager != null) {
            manager.turnOffPush(context);
        }
    }

    public void setSilentTime(Context context, int start, int end) {
        AbstractPushManager manager = AssistPushController.getInstance().pushManager;
        if (manager != null) {
            manager.setSilentTime(context, start, end);
        }
    }
}
