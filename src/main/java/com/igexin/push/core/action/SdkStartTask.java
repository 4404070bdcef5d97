package com.igexin.push.core.action;

import android.os.Message;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.igexin.assist.sdk.AssistManager;
import com.igexin.foundation.core.log.SdkLog;
import com.igexin.foundation.core.log.user.FileLogger;
import com.igexin.scheduler.TaskScheduler;
import com.igexin.base.util.PreferenceUtils;
import com.igexin.push.config.SDKUrlConfig;
import com.igexin.push.config.ServerConfig;
import com.igexin.push.core.CommonConstants;
import com.igexin.push.core.ConnectionManager;
import com.igexin.push.core.PushConfig;
import com.igexin.push.core.PushCore;
import com.igexin.push.core.PushManager2;
import com.igexin.push.core.appinfo.AppInfoReporter;
import com.igexin.push.core.bean.AppRecord;
import com.igexin.push.core.dispatch.BaseAction;
import com.igexin.push.core.dispatch.PushMessageHandler;
import com.igexin.push.core.filestore.StatsReporter;
import com.igexin.push.core.store.SessionStore;
import com.igexin.push.core.store.SessionStore$1;
import com.igexin.push.core.store.SessionStore$12;
import com.igexin.push.core.store.SharedPrefJsonStore;
import com.igexin.push.core.task.UploadRequest;
import com.igexin.push.net.ConnectManager;
import com.igexin.push.protocol.ConnectStats;
import com.igexin.push.protocol.PushDispatcher;
import com.igexin.push.message.AckJob;
import com.igexin.push.task.PushTask;
import com.igexin.push.http.SecureHttpTask;
import com.igexin.push.timer.PollingTimerTask;
import com.igexin.push.util.FileUtil2;
import com.igexin.sdk.main.FeedbackImpl;
import com.igexin.sdk.router.GTBoater;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

// 客户端连接，启动sdk
public final class SdkStartTask extends BaseAction {
    private static final String EMPTY_STRING = "";

    private static void checkDailyRefresh() {
        long currentTimeMillis = System.currentTimeMillis() - PushConfig.lastRefreshTime;
        SdkLog.log(StringDecoder._se_v1("").intern() + PushConfig.lastRefreshTime);
        boolean dayPassed = (currentTimeMillis - 86400000L) > 0;
        boolean configChanged = !PreferenceUtils.isSame(PushConfig.latestConfig, PushConfig.savedConfig);
        boolean versionChanged = !PushConfig.currentVersion.equals(PushConfig.storedVersion);
        SdkLog.log(StringDecoder._se_v1("").intern() + dayPassed + StringDecoder._se_v1("").intern() + configChanged + StringDecoder._se_v1("").intern() + versionChanged);
        if (dayPassed || configChanged || versionChanged) {
            PushMessageHandler.getInstance().requestUpdate();
        }
    }

    private void scheduleUpload() {
        // at most once a day, when the server allows it
        if (System.currentTimeMillis() - PushConfig.lastUploadTime - 86400000L >= 0 && ServerConfig.biUploadEnabled) {
            SdkLog.log(StringDecoder._se_v1("").intern(), new Object[0]);
            TaskScheduler.getInstance().submit(new PushTask() {
                @Override
                public final void execute() {
                    String uploadTag = StringDecoder._se_v1("").intern();
                    try {
                        SessionStore store = SessionStore.getInstance();
                        long currentTimeMillis = System.currentTimeMillis();
                        if (currentTimeMillis != PushConfig.lastUploadTime) {
                            PushConfig.lastUploadTime = currentTimeMillis;
                            TaskScheduler.getInstance().submit(new SessionStore$12(store), false, true);
                        }
                        if (AppInfoReporter.instance == null) {
                            AppInfoReporter.instance = new AppInfoReporter();
                        }
                        AppInfoReporter reporter = AppInfoReporter.instance;
                        List<AppRecord> records = new ArrayList<>();
                        reporter.collect(records);
                        if (!records.isEmpty()) {
                            JSONObject jSONObject = new JSONObject();
                            try {
                                jSONObject.put(StringDecoder._se_v1("").intern(), uploadTag);
                                jSONObject.put(StringDecoder._se_v1("").intern(), PushConfig.reportId);
                                JSONArray jSONArray = new JSONArray();
                                int size = records.size();
                                for (int i = 0; i < size; i++) {
                                    JSONObject jSONObject2 = new JSONObject();
                                    jSONObject2.put(StringDecoder._se_v1("").intern(), records.get(i).id);
                                    jSONObject2.put(StringDecoder._se_v1("").intern(), records.get(i).name);
                                    jSONObject2.put(StringDecoder._se_v1("").intern(), records.get(i).version);
                                    jSONObject2.put(StringDecoder._se_v1("").intern(), records.get(i).time);
                                    jSONArray.put(jSONObject2);
                                }
                                jSONObject.put(StringDecoder._se_v1("").intern(), jSONArray);
                            } catch (Exception e) {
                            }
                            TaskScheduler.getInstance().submit(new SecureHttpTask(new UploadRequest(SDKUrlConfig.getBiUploadServiceUrl(), jSONObject.toString().getBytes())), false, true);
                            SdkLog.log(uploadTag);
                        }
                    } catch (Throwable th) {
                    }
                }
            }, false, true);
        }
    }

    private static void syncLastState() {
        if (!PushConfig.currentVersion.equals(PushConfig.storedVersion)) {
            PushConfig.storedVersion = PushConfig.currentVersion;
        }
    }

    private static void refreshStatistics() {
        try {
            if ((System.currentTimeMillis() - PushConfig.lastStatsTime) - 86400000L > 0) {
                StatsReporter.getInstance().report();
            }
        } catch (Exception e) {
        }
    }

    private void runStartup() {
        FileLogger.getInstance().write(StringDecoder._se_v1("").intern() + PushConfig.currentVersion);
        PushDispatcher instance = PushDispatcher.Holder.getInstance();
        instance.lastConnectTime = System.currentTimeMillis();
        if (instance.trackingEnabled) {
            instance.stats = new ConnectStats();
            PollingTimerTask.getInstance().start();
            instance.failCount = 0;
        }
        SdkLog.log(StringDecoder._se_v1("").intern() + PushConfig.currentVersion + StringDecoder._se_v1("").intern());
        SdkLog.log(StringDecoder._se_v1("").intern() + PushConfig.configLoaded);
        if (!PushConfig.configLoaded) {
            PushManager2.getInstance().loadConfig();
            PushConfig.configLoaded = true;
        }
        PushConfig.online = true;
        FileUtil2.storeEncodedKey();
        PushManager2.getInstance().onOnline();
        PushMessageHandler.getInstance();
        PushMessageHandler.onConnected();
        if (TextUtils.isEmpty(PushConfig.configTag)) {
            SdkLog.log(StringDecoder._se_v1("").intern(), new Object[0]);
            PushMessageHandler.getInstance();
            PushMessageHandler.startConfigCheck();
        }
        scheduleUpload();
        checkDailyRefresh();
        refreshStatistics();
        SessionStore store = SessionStore.getInstance();
        TaskScheduler.getInstance().submit(new SessionStore$1(store), false, true);
        syncLastState();
        Message obtain = Message.obtain();
        obtain.what = CommonConstants.MSG_CONNECTED;
        obtain.obj = new Object();
        PushCore.Holder.getInstance().sendMessage(obtain);
        GTBoater.getInstance();
        runFeedbackTask();
    }

    private void runFeedbackTask() {
        if (AssistManager.getInstance().isEnabled()) {
            TaskScheduler.getInstance().submit(new PushTask() {
                @Override
                public final void execute() {
                    try {
                        SharedPrefJsonStore sharedPrefJsonStore = new SharedPrefJsonStore(PushConfig.context);
                        JSONObject all = sharedPrefJsonStore.getAll();
                        if (all != null) {
                            Iterator<String> keys = all.keys();
                            while (keys.hasNext()) {
                                String str = keys.next();
                                JSONObject jSONObject = all.getJSONObject(str);
                                SdkLog.log(StringDecoder._se_v1("").intern().concat(String.valueOf(str)));
                                jSONObject.put(StringDecoder._se_v1("").intern(), PushConfig.feedbackAction);
                                FeedbackImpl.getInstance().feedbackMultiBrandMessageAction(jSONObject, jSONObject.getString(StringDecoder._se_v1("").intern()));
                                keys.remove();
                            }
                            sharedPrefJsonStore.refresh();
                        }
                    } catch (Throwable th) {
                        SdkLog.log(StringDecoder._se_v1("").intern() + th.toString());
                    }
                }
            }, false, true);
        }
    }

    private static void shutdown() {
        FileLogger logger = FileLogger.getInstance();
        StringBuilder stringBuilder = new StringBuilder(StringDecoder._se_v1("").intern());
        stringBuilder.append(PushConfig.currentVersion);
        stringBuilder.append(StringDecoder._se_v1("").intern());
        logger.write(stringBuilder.toString());
        SdkLog.log(StringDecoder._se_v1("").intern(), new Object[0]);
        SessionStore.getInstance().clearSession();
        ConnectionManager.resetState();
        ConnectionManager.startReconnect();
    }

    @Override
    public final void reset() {
    }

    @Override
    public final boolean isAsync() {
        return false;
    }

    @Override
    public final void init() {
    }

    @Override
    public final boolean handle(Object obj) {
        if (obj instanceof AckJob) {
            PushConfig.reconnectDelay = 0L;
            if (!PushConfig.online) {
                ConnectManager.getInstance().refreshConnections();
                if (((AckJob) obj).success) {
                    runStartup();
                } else {
                    shutdown();
                }
            }
        }
        return true;
    }
}
