/*
 * Handles command messages of type 4105 by logging each one and, on a ThreadUtil worker, passing
 * its response code and content to the callback that matches the command code. The callbacks come
 * from the PushService singleton. The main push callback must be set before any result is
 * delivered; the notification-switch callbacks are needed only for their own commands. A
 * successful register result also saves the registration ID on PushService. Command codes with no
 * case are dropped without a callback or a log.
 */
package com.heytap.mcssdk.handler;

import android.content.Context;

import apkmanager.stringen.v1.Hc6046e76;

import com.heytap.mcssdk.PushService;
import com.heytap.mcssdk.mode.CommandMessage;
import com.heytap.mcssdk.utils.LogUtil;
import com.heytap.mcssdk.utils.ThreadUtil;
import com.heytap.mcssdk.utils.Utils;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.heytap.msp.push.callback.IDataMessageCallBackService;
import com.heytap.msp.push.callback.IGetAppNotificationCallBackService;
import com.heytap.msp.push.callback.ISetAppNotificationCallBackService;
import com.heytap.msp.push.mode.BaseMode;

public class CommandHandler implements MessageHandler {
    @Override
    public void handleMessage(Context context, final BaseMode baseMode, IDataMessageCallBackService iDataMessageCallBackService) {
        // Null messages and any other type return at once, and the cast on the next line relies on
        // type 4105 being a CommandMessage.
        if (baseMode != null && baseMode.getType() == 4105) {
            final CommandMessage commandMessage = (CommandMessage) baseMode;
            LogUtil.d(Hc6046e76._se_v1("").intern() + commandMessage.toString());
            // PushService.getInstance() is read when the task runs, not when the message arrives,
            // so the callbacks in force at run time get the result.
            ThreadUtil.execute(new Runnable() {
                @Override
                public void run() {
                    CommandHandler.this.dispatchResult(commandMessage, PushService.getInstance());
                }
            });
        }
    }

    /**
     * Chooses the callback by command code; the three failure branches each set a log message for
     * the shared LogUtil.e call at the end, and every successful dispatch returns early.
     */
    private void dispatchResult(CommandMessage commandMessage, PushService pushService) {
        String str;
        if (commandMessage == null) {
            str = Hc6046e76._se_v1("").intern();
        } else if (pushService == null) {
            str = Hc6046e76._se_v1("").intern();
        } else if (pushService.getPushCallback() != null) {
            int e = commandMessage.getCommand();
            // The chain maps 12287 to onError, 12298 to onSetPushTime, 12306 to onGetPushStatus,
            // 12309 to onGetNotificationStatus, 12289 to onRegister and 12290 to onUnRegister; all
            // other codes go to the switch.
            if (e != 12287) {
                if (e != 12298) {
                    if (e != 12306) {
                        if (e != 12309) {
                            if (e != 12289) {
                                if (e != 12290) {
                                    // A code that matches no case leaves the switch and reaches
                                    // the early return with no callback.
                                    switch (e) {
                                        case 12316:
                                        case 12317:
                                            ISetAppNotificationCallBackService pushSetAppNotificationCallBack = pushService.getPushSetAppNotificationCallBack();
                                            if (pushSetAppNotificationCallBack != null) {
                                                pushSetAppNotificationCallBack.onSetAppNotificationSwitch(commandMessage.getResponseCode());
                                                break;
                                            }
                                            break;
                                        case 12318:
                                            // The switch state defaults to 0 when the content is
                                            // null or not numeric, since parseInt throws and the
                                            // catch ignores it; for example content "1" gives 1
                                            // and "on" gives 0.
                                            int i = 0;
                                            try {
                                                i = Integer.parseInt(commandMessage.getContent());
                                            } catch (Exception unused) {
                                            }
                                            IGetAppNotificationCallBackService pushGetAppNotificationCallBack = pushService.getPushGetAppNotificationCallBack();
                                            if (pushGetAppNotificationCallBack != null) {
                                                pushGetAppNotificationCallBack.onGetAppNotificationSwitch(commandMessage.getResponseCode(), i);
                                                break;
                                            }
                                            break;
                                    }
                                } else {
                                    pushService.getPushCallback().onUnRegister(commandMessage.getResponseCode());
                                }
                            } else {
                                // The registration ID is stored only for response code 0, but
                                // onRegister is called for every result, including failures.
                                if (commandMessage.getResponseCode() == 0) {
                                    pushService.setRegisterID(commandMessage.getContent());
                                }
                                pushService.getPushCallback().onRegister(commandMessage.getResponseCode(), commandMessage.getContent());
                            }
                        } else {
                            pushService.getPushCallback().onGetNotificationStatus(commandMessage.getResponseCode(), Utils.parseInt(commandMessage.getContent()));
                        }
                    } else {
                        pushService.getPushCallback().onGetPushStatus(commandMessage.getResponseCode(), Utils.parseInt(commandMessage.getContent()));
                    }
                } else {
                    pushService.getPushCallback().onSetPushTime(commandMessage.getResponseCode(), commandMessage.getContent());
                }
            } else {
                ICallBackResultService pushCallback = pushService.getPushCallback();
                if (pushCallback != null) {
                    pushCallback.onError(commandMessage.getResponseCode(), commandMessage.getContent());
                }
            }
            // Dispatched to a callback; nothing to log.
            return;
        } else {
            str = Hc6046e76._se_v1("").intern();
        }
        // Reached only when the message or PushService is null or no main push callback is set.
        LogUtil.e(str);
    }
}
