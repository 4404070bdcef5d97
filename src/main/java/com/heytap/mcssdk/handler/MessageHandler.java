package com.heytap.mcssdk.handler;

import android.content.Context;

import com.heytap.msp.push.callback.IDataMessageCallBackService;
import com.heytap.msp.push.mode.BaseMode;

/** Takes one kind of message that the push channel delivers. */
public interface MessageHandler {

    void handleMessage(Context context, BaseMode baseMode, IDataMessageCallBackService callBackService);
}
