package com.vivo.push.util;

import com.vivo.push.model.InsideNotificationItem;
import com.vivo.push.model.UPSNotificationMessage;

/** Turns a notification as the push service sends it into what the app's callback sees. */
public class MessageConvertUtil {

    public static UPSNotificationMessage convert(InsideNotificationItem item) {
        return new UPSNotificationMessage(item.getMsgId(), item.getSkipType(), item.getSkipContent(), item.getParams());
    }
}
