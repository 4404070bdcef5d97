/*
 * Turns three kinds of broadcast into messages for one Handler: the action string selects message
 * code 101, 102 or 103, and the intent's extras bundle travels as the message object. A null
 * intent, an intent with no extras, or any other action produces no message.
 */
package com.huawei.hms.availableupdate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import apkmanager.stringen.v1.Hc6046e76;

import com.huawei.hms.ui.SafeIntent;

/**
 * Response broadcast
 */
public class UpdateEventReceiver extends BroadcastReceiver {
    /**
     * Set by the constructor and used without a null check, so it must be non-null before any
     * broadcast arrives.
     */
    public Handler handler = null;

    /**
     * UpdateEventReceiver construction method
     * 
     * @param handler 处理广播信息
     */
    public UpdateEventReceiver(Handler handler) {
        this.handler = handler;
    }

    /**
     * Broadcast response function
     * 
     * @param context 应用程序上下文
     * @param intent Intent变量，代表一个不同组件之间传递操作的一个抽象描述
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        // Action and extras are read through the SafeIntent wrapper rather than the raw intent.
        SafeIntent safeIntent = new SafeIntent(intent);
        String action = safeIntent.getAction();
        // Calling equals on the constant keeps a null action from throwing; it simply matches no
        // branch.
        if (Hc6046e76._se_v1("").intern().equals(action)) {
            Bundle bundle = safeIntent.getExtras();
            if (bundle == null) {
                return;
            }
            Message msg = new Message();
            msg.what = 101;
            msg.obj = bundle;
            this.handler.sendMessage(msg);
        } else if (Hc6046e76._se_v1("").intern().equals(action)) {
            Bundle bundle = safeIntent.getExtras();
            if (bundle == null) {
                return;
            }
            Message msg = new Message();
            msg.what = 102;
            msg.obj = bundle;
            this.handler.sendMessage(msg);
        } else if (Hc6046e76._se_v1("").intern().equals(action)) {
            Bundle bundle = safeIntent.getExtras();
            if (bundle == null) {
                return;
            }
            Message msg = new Message();
            msg.what = 103;
            msg.obj = bundle;
            this.handler.sendMessage(msg);
        }
    }
}
