package com.meizu.cloud.pushsdk.notification;

import com.meizu.cloud.pushsdk.handler.MessageV3;

/** A message's notification: showing it, and what a click on it does. */
public abstract class BaseNotification {

    public abstract void show(MessageV3 message);

    public abstract void handleClick(MessageV3 message);
}
