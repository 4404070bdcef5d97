/*
 * Takes a string value from a matching intent and stores it as this package's push id with an
 * expiry time of 0. The same string is then passed to the push handler's onStringMessage. accepts
 * admits the primary action outright, and the secondary action only when its value extra is
 * non-empty.
 */
package com.meizu.cloud.pushsdk.handler.dispatch;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import apkmanager.stringen.v1.Hc6046e76;

import com.meizu.cloud.pushinternal.DebugLogger;
import com.meizu.cloud.pushsdk.handler.PushHandler;
import com.meizu.cloud.pushsdk.notification.BaseNotification;
import com.meizu.cloud.pushsdk.util.PackageSettings;

public class StringMessageHandler extends BaseMessageHandler {

    public StringMessageHandler(Context context, PushHandler pushHandler) {
        super(context, pushHandler);
    }

    @Override
    public int getType() {
        // Type code 16 is distinct from the codes of the other handlers here.
        return 16;
    }

    @Override
    public void handleObject(Object object, BaseNotification baseNotification) {
        // The object must be the String that parseString returns, or null.
        String message = (String) object;
        handleString(message,baseNotification);
    }

    @Override
    public boolean accepts(Intent intent) {
        DebugLogger.i(Hc6046e76._se_v1("")
                .intern(), Hc6046e76._se_v1("")
                .intern());
        final String primaryAction = Hc6046e76._se_v1("")
                .intern();
        final String secondaryAction = Hc6046e76._se_v1("")
                .intern();

        String action = intent.getAction();
        // An intent with the primary action is accepted whatever its extras hold.
        if (!primaryAction.equals(action)) {
            action = intent.getAction();
            // The secondary action is only accepted when it carries a non-empty value
            return secondaryAction.equals(action)
                    && !TextUtils.isEmpty(intent.getStringExtra(Hc6046e76._se_v1("")
                    .intern()));
        }
        return true;
    }

    @Override
    public Object parseMessage(final Intent intent) {
        return parseString(intent);
    }

    public void handleString(String message, BaseNotification baseNotification) {
        if(getHandler() != null) {
            // With no push handler set, the message is silently dropped.
            getHandler().onStringMessage(getContext(), message);
        }
    }

    public String parseString(Intent intent) {
        String message = intent
                .getStringExtra(Hc6046e76._se_v1("")
                        .intern());
        // A missing extra is stored as a null push id. The write, like the expiry below, uses the
        // app's own package name rather than the intent's target.
        PackageSettings.setPushId(getContext(), message, getContext().getPackageName());
        PackageSettings.setPushIdExpireTime(getContext(), 0, getContext().getPackageName());
        return message;
    }
}
