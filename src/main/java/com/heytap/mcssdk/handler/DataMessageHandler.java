/*
 * Handles data messages of type 4103 on a ThreadUtil worker, and only when a data-message callback
 * service is supplied. A message whose command is 1 cancels its notification through the system
 * NotificationManager and then reports a statistic event for it. Any other command is passed to
 * the callback's processMessage.
 */
package com.heytap.mcssdk.handler;

import android.app.NotificationManager;
import android.content.Context;

import apkmanager.stringen.v1.Hc6046e76;

import com.heytap.mcssdk.utils.LogUtil;
import com.heytap.mcssdk.utils.ThreadUtil;
import com.heytap.msp.push.callback.IDataMessageCallBackService;
import com.heytap.msp.push.mode.BaseMode;
import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.statis.StatisticUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class DataMessageHandler implements MessageHandler {
    /**
     * Same value as the message command tested in handleMessage to choose cancellation.
     */
    private static final int COMMAND_REPORT = 1;

    @Override
    public void handleMessage(final Context context, BaseMode baseMode, IDataMessageCallBackService iDataMessageCallBackService) {
        if (baseMode != null && baseMode.getType() == 4103) {
            final DataMessage dataMessage = (DataMessage) baseMode;
            // With no callback service, nothing happens, not even a cancel for command 1.
            if (iDataMessageCallBackService != null) {
                ThreadUtil.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (dataMessage.getMsgCommand() == 1) {
                            DataMessageHandler.this.cancelNotification(context, dataMessage);
                        } else {
                            iDataMessageCallBackService.processMessage(context, dataMessage);
                        }
                    }
                });
            }
        }
    }

    /**
     * A null context logs and returns before the cancel, so no statistic is reported either.
     */
    private void cancelNotification(Context context, DataMessage dataMessage) {
        if (context == null) {
            LogUtil.d(Hc6046e76._se_v1("").intern());
            return;
        }
        LogUtil.d(Hc6046e76._se_v1("").intern() + dataMessage.getStatisticsExtra() + Hc6046e76._se_v1("").intern() + dataMessage.getNotifyID() + Hc6046e76._se_v1("").intern() + dataMessage.getTaskID());
        ((NotificationManager) context.getSystemService(Hc6046e76._se_v1("").intern())).cancel(dataMessage.getNotifyID());
        // Reports the event only after the cancel call has run.
        reportStatistic(context, dataMessage);
    }

    /**
     * Builds a map with one key, the message's event ID, mapped to a list that holds just this
     * message, which is the shape StatisticUtils.statisticEvent receives.
     */
    private void reportStatistic(Context context, DataMessage dataMessage) {
        HashMap hashMap = new HashMap();
        ArrayList arrayList = new ArrayList();
        arrayList.add(dataMessage);
        hashMap.put(dataMessage.getEventId(), arrayList);
        StatisticUtils.statisticEvent(context, hashMap);
    }
}
