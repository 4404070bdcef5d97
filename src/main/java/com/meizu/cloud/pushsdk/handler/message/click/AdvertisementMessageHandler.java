/*
 * Handles advertisement-click push messages. isMessageIntent accepts an intent only when both its
 * action and its push-data type match fixed constants, and parseMessage then takes a MessageV3
 * parcel out of the intent. onPreHandle reports the message's arrival. display records the ad
 * package's timestamp, reports the ad click, notifies the PushHandler and finally calls
 * afterDisplay.
 */
package com.meizu.cloud.pushsdk.handler.message.click;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import apkmanager.stringen.v1.Hc6046e76;

import com.meizu.cloud.pushinternal.DebugLogger;
import com.meizu.cloud.pushsdk.handler.MessageV3;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.handler.PushHandler;
import com.meizu.cloud.pushsdk.handler.dispatch.BaseMessageHandler;
import com.meizu.cloud.pushsdk.notification.BaseNotification;
import com.meizu.cloud.pushsdk.util.PackageSettings;
import com.meizu.cloud.pushsdk.util.StatsReporter;

public class AdvertisementMessageHandler extends BaseMessageHandler {
    /**
     * Set from the same constructor argument that is passed to super; reportAdvertisement and the
     * afterDisplay call read this field instead of getContext().
     */
    private Context context;

    public AdvertisementMessageHandler(Context context, PushHandler handler) {
        super(context, handler);
        this.context = context;
    }

    @Override
    public int getMessageType() {
        // Each handler returns its own power-of-two type code: 1048576 is 2^20, while the click
        // handler uses 64 (2^6) and the pass-through handler uses 131072 (2^17).
        return 1048576;
    }

    public void displayMessage(MessageV3 messageV3, BaseNotification notification) {
        if (messageV3 == null) {
            return;
        }
        // Reporting happens before the title and content check, so an ad message with an empty
        // title still saves its timestamp and sends its click report.
        reportAdvertisement(messageV3);
        // The handler callback fires only when the title and content are both non-empty and a
        // handler exists; afterDisplay runs for every non-null message either way.
        if (!TextUtils.isEmpty(messageV3.getTitle()) &&
            !TextUtils.isEmpty(messageV3.getContent()) &&
            getHandler() != null) {
            getHandler().onAdvertisementClicked(getContext(), MzPushMessage.fromMessageV3(messageV3));
        }
        afterDisplay(context, messageV3);
    }

    @Override
    public void display(Object message, BaseNotification notification) {
        // The cast is unchecked: an object of another type throws ClassCastException, and null
        // passes through to the early return in displayMessage.
        displayMessage((MessageV3) message, notification);
    }

    @Override
    public boolean isMessageIntent(Intent intent) {
        DebugLogger.i(Hc6046e76._se_v1("").intern(),
                Hc6046e76._se_v1("").intern());
        String action = intent.getAction();
        // Calling equals on the constant keeps an intent with a null action from throwing; it
        // simply returns false.
        if (Hc6046e76._se_v1("").intern().equals(action)) {
            String type = getPushData(intent);
            if (Hc6046e76._se_v1("").intern().equals(type)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onPreHandle(Object message) {
        MessageV3 messageV3 = (MessageV3) message;
        // reportArrival reads fields of the message directly, so this hook needs a non-null parsed
        // message.
        reportArrival(messageV3);
    }

    @Override
    public Object parseMessage(Intent intent) {
        return parseMessage5(intent);
    }

    public void reportArrival(MessageV3 messageV3) {
        StatsReporter.reportMessageArrived(getContext(),
            messageV3.getUploadDataPackageName(),
            messageV3.getDeviceId(), messageV3.getTaskId(),
            messageV3.getSeqId(),
            messageV3.getPushTimestamp());
    }

    public MessageV3 parseMessage5(Intent intent) {
        // Returns null when the intent has no such extra; displayMessage ignores a null message.
        return intent.getParcelableExtra(Hc6046e76._se_v1("").intern());
    }

    /*
     * 记录广告包并上报广告统计信息
     */
    private void reportAdvertisement(MessageV3 messageV3) {
        // Nothing is saved or reported when the advertisement option is missing or its ad package
        // is empty. The timestamp is stored under the ad package, while the click report carries
        // the install-package value.
        if (messageV3.getAdvertisementOption() != null && !TextUtils
            .isEmpty(messageV3.getAdvertisementOption().getAdPackage())) {
            PackageSettings.saveTimestamp(context,
                messageV3.getAdvertisementOption().getAdPackage(),
                System.currentTimeMillis());
            StatsReporter.reportAdvertisementClick(context, messageV3.getAdvertisementOption().getAdInstallPackage(),
                messageV3.getDeviceId(), messageV3.getTaskId(), messageV3.getSeqId(),
                messageV3.getPushTimestamp());
        }
    }
}
