/*
 * Turns a matching broadcast intent into a Boolean and passes it to the push handler. accepts
 * decides whether the intent belongs here. parseMessage reads a boolean flag and two string
 * extras, which decide the result. When the result is TRUE, it also writes an empty push id into
 * PackageSettings. handleObject then forwards the value through handleBoolean.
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

public class BooleanMessageHandler extends BaseMessageHandler {

    public BooleanMessageHandler(Context context, PushHandler pushHandler) {
        super(context, pushHandler);
    }

    @Override
    public int getType() {
        // Type code 32 differs from the codes of the other handlers here (2, 8 and 16).
        return 32;
    }

    public void handleBoolean(Boolean bool, BaseNotification baseNotification) {
        // With no push handler set, the value is dropped; bool must be non-null because it is
        // unboxed here.
        if(getHandler()!= null)
            getHandler().onBooleanMessage(getContext(), bool.booleanValue());
    }

    @Override
    public void handleObject(Object object, BaseNotification baseNotification) {
        // The object is expected to be the Boolean that parseBoolean returns; any other type
        // throws ClassCastException.
        Boolean message = (Boolean) object;
        handleBoolean(message,baseNotification);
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
        // An intent with the primary action is accepted with no check on its extras.
        if (!primaryAction.equals(action)) {
            action = intent.getAction();
            // The secondary action is only accepted when it carries no value
            return secondaryAction.equals(action) &&
                    TextUtils.isEmpty(intent.getStringExtra(Hc6046e76._se_v1("")
                            .intern()));
        }
        return true;
    }

    @Override
    public Object parseMessage(final Intent intent) {
        return parseBoolean(intent);
    }

    public Boolean parseBoolean(Intent intent) {
        // A missing flag defaults to false, and missing string extras come back null, which
        // TextUtils.isEmpty counts as empty.
        boolean flag = intent.getBooleanExtra(Hc6046e76._se_v1("")
                .intern(), false);
        String firstValue = intent
                .getStringExtra(Hc6046e76._se_v1("")
                .intern());
        String secondValue = intent
                .getStringExtra(Hc6046e76._se_v1("")
                        .intern());

        DebugLogger.i(Hc6046e76._se_v1("")
                .intern(), Hc6046e76._se_v1("")
                .intern() +
                flag + Hc6046e76._se_v1("")
                .intern() + firstValue + Hc6046e76._se_v1("")
                .intern() + secondValue
        );
        // Clears the stored value unless the first value is set, the flag is off and the second value is empty
        if(TextUtils.isEmpty(firstValue)||flag||!TextUtils.isEmpty(secondValue)) {
            // The push id is cleared for this app's own package name, not for a package named in
            // the intent.
            PackageSettings.setPushId(getContext(), "", getContext().getPackageName());
            return Boolean.TRUE;
        }
        // Example: firstValue "abc", flag false and secondValue null make every test in the
        // condition false, so nothing is written and FALSE is returned.
        return Boolean.FALSE;
    }
}
