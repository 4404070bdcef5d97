package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import apkmanager.stringen.v1.StringDecoder;

import com.igexin.assist.sdk.AssistPushController;
import com.igexin.foundation.core.log.SdkLog;
import com.igexin.push.core.ProcessUtils;
import com.igexin.push.core.PushConfig;
import com.igexin.push.core.PushCore;
import com.igexin.push.core.dispatch.PushMessageHandler;
import com.igexin.push.util.DeviceInfoProvider;
import com.igexin.push.util.EnvChecker;
import com.igexin.push.util.FileUtil2;

/**
 * The SDK's service. Android starts it with an Intent (PushManager.initialize, PushReceiver);
 * the first start brings up the push core and its connection when the manifest, the user's
 * consent and the environment allow it. Each Intent then goes to the core's handler: a Bundle
 * with a command, a system action, or a plain start.
 */
public class PushService extends Service {
    private boolean started;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!started && !(started = start(getApplicationContext()))) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null && extras.containsKey(StringDecoder._se_v1("").intern())) {
                PushMessageHandler.handleBundleCommand(extras);
            } else if (intent.getAction() != null) {
                PushMessageHandler.handleDeviceAction(intent);
            } else {
                PushMessageHandler.handleStartIntent(intent);
            }
        }
        return START_STICKY;
    }

    /** Brings up the push core once; false when a check stops it. */
    static boolean start(Context context) {
        PushConfig.context = context;
        PushConfig.appContext = context;
        ProcessUtils.appContext = context;
        PushConfig.packageName = context.getPackageName();
        PushConfig.deviceId = DeviceInfoProvider.getDeviceId();
        try {
            EnvChecker.verifyManifest(context);
        } catch (GetuiPushException e) {
            SdkLog.log(StringDecoder._se_v1("").intern() + e.getMessage());
            return false;
        }
        if (FileUtil2.isSwitchBlocked(context) || EnvChecker.isEnvironmentSuspicious()) {
            return false;
        }
        PushCore.INSTANCE.getInstance().init(context);
        AssistPushController.getInstance().init(context);
        PushConfig.serviceReady = true;
        PushMessageHandler.initPushRequests();
        return true;
    }
}
