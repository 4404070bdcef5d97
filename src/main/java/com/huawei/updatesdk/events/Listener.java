package com.huawei.updatesdk.events;

import com.huawei.updatesdk.intent.SafeIntent2;

/** Hears the update events: 1 progress, 0 status, 2 cancelled. */
public interface Listener {
    void onEvent(int eventType, SafeIntent2 intent);
}
