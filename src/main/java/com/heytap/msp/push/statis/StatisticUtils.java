/*
 * Logs one debug line per entry, joining package name, event id and list size with no separator:
 * package com.example.app, event "x" and two items give "com.example.appx2".
 */
package com.heytap.msp.push.statis;

import android.content.Context;

import com.heytap.mcssdk.utils.LogUtil;

import java.util.List;
import java.util.Map;

/** Records events about the messages, by event id. */
public final class StatisticUtils {

    public static void statisticEvent(Context context, Map<String, List<?>> events) {
        for (Map.Entry<String, List<?>> event : events.entrySet()) {
            LogUtil.d(context.getPackageName() + event.getKey() + event.getValue().size());
        }
    }
}
