/*
 * Contract for passing update events, a type and an intent, to listeners that are added or
 * removed.
 */
package com.huawei.updatesdk.events;

import com.huawei.updatesdk.intent.SafeIntent2;

public interface Dispatcher {
    void dispatch(int eventType, SafeIntent2 intent);

    void addListener(Listener listener);

    void removeListener(Listener listener);
}
