package com.vivo.push.util;

import com.vivo.push.model.InsideNotificationItem;
import com.vivo.push.model.UPSNotificationMessage;

/** MessageConvertUtil under the name that the receive handlers use. */
public final class q extends MessageConvertUtil {

    public static UPSNotificationMessage a(InsideNotificationItem item) {
        return convert(item);
    }
}
