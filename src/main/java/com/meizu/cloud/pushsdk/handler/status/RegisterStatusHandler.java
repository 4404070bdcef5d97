/*
 * Handles register-status intents from the push service. matches recognises them by action and
 * push-data type. parseRegisterStatus builds a RegisterStatus and records its push id and expiry
 * in PackageSettings, and handleMessage passes the status to the PushHandler callback.
 * runInBackground separately queues a token check on CachedExecutor, which stores a requested
 * token only when the service package is marked changed and has no token stored.
 */
package com.meizu.cloud.pushsdk.handler.status;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import apkmanager.stringen.v1.Hc6046e76;

import com.meizu.cloud.pushinternal.DebugLogger;
import com.meizu.cloud.pushsdk.executor.CachedExecutor;
import com.meizu.cloud.pushsdk.handler.PushHandler;
import com.meizu.cloud.pushsdk.handler.dispatch.BaseMessageHandler;
import com.meizu.cloud.pushsdk.notification.BaseNotification;
import com.meizu.cloud.pushsdk.platform.message.MessageParser;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.util.MzSystemUtils;
import com.meizu.cloud.pushsdk.util.PackageSettings;

public class RegisterStatusHandler extends BaseMessageHandler {

    public RegisterStatusHandler(Context context, PushHandler handler) {
        super(context, handler);
    }

    /**
     * Static entry point so the executor task can run the private fetchToken on the given handler.
     */
    public static void onRegisterTask(RegisterStatusHandler handler) {
        handler.fetchToken();
    }

    // Stores a newly requested token for the push service package when none is stored yet
    private void fetchToken() {
        String mzServicePackageName = MzSystemUtils.getMzPushServicePackageName(getContext());
        if (!PackageSettings.isTokenChanged(getContext(), mzServicePackageName)) {
            return;
        }
        // The changed flag is cleared before the stored token is checked. Later calls therefore
        // return at the first test, even when no token ends up stored.
        PackageSettings.setTokenChanged(getContext(), mzServicePackageName, false);
        String oldToken = PackageSettings.getToken(getContext(), mzServicePackageName);
        if (!TextUtils.isEmpty(oldToken)) {
            return;
        }
        // requestToken is inherited, and an empty result leaves storage untouched.
        String newToken = requestToken();
        if (!TextUtils.isEmpty(newToken))
            PackageSettings.setToken(getContext(), mzServicePackageName, newToken);
    }

    @Override
    public int getFlag() {
        // A single-bit value (2^9), distinct from the 256, 2048, 4096 and 16384 that the other
        // handlers here return.
        return 512;
    }

    @Override
    public void runInBackground(Object message) {
        submitRegisterTask((RegisterStatus) message);
    }

    public void submitRegisterTask(final RegisterStatus registerStatus) {

        // Runs fetchToken off the calling thread, on the shared cached executor.
        CachedExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                onRegisterTask(RegisterStatusHandler.this);
            }
        });
    }

    public void notifyRegisterStatus(RegisterStatus registerStatus, BaseNotification notification) {

        if (getHandler() != null && registerStatus != null) {
            getHandler().onRegisterStatus(getContext(), registerStatus);
        }
    }


    @Override
    public void handleMessage(Object message, BaseNotification notification) {
        notifyRegisterStatus((RegisterStatus) message, notification);
    }

    @Override
    public boolean matches(Intent intent) {
        // After logging, the intent is accepted only when its action and the value from
        // getPushData both equal fixed strings. Any other intent returns false.
        DebugLogger.i(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
        String pushAction = intent.getAction();

        if (!Hc6046e76._se_v1("").intern().equals(pushAction)) {
            return false;
        }
        String pushData = getPushData(intent);
        if (Hc6046e76._se_v1("").intern().equals(pushData))
            return true;
        return false;
    }

    @Override
    public Object parseMessage(Intent intent) {
        return parseRegisterStatus(intent);
    }

    public RegisterStatus parseRegisterStatus(Intent intent) {
        // A string extra is preferred and parsed by MessageParser. When it is absent or empty, the
        // status is read as a serialized extra instead.
        String pushDataContent = intent.getStringExtra(Hc6046e76._se_v1("").intern());
        RegisterStatus registerStatus = null;
        if (!TextUtils.isEmpty(pushDataContent)) {
            registerStatus = MessageParser.parseRegisterStatus(pushDataContent);
        } else {
            registerStatus = (RegisterStatus) intent.getSerializableExtra(Hc6046e76._se_v1("").intern());
        }

        // Only a non-empty push id is persisted, together with its expiry, under this app's own
        // package name.
        if (!TextUtils.isEmpty(registerStatus.getPushId())) {

            PackageSettings.setPushId(getContext(), registerStatus.getPushId(), getContext().getPackageName());
            // Expiry as an absolute time in seconds
            int expireTime = (int) (System.currentTimeMillis() / 1000 + registerStatus.getExpireTime());
            PackageSettings.setPushIdExpireTime(getContext(), expireTime, getContext().getPackageName());
        }

        return registerStatus;
    }

}
