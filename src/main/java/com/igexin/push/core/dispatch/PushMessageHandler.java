/*
 * Turns connection events and app commands into SDK actions and outgoing packets for the push
 * service. A singleton built by getInstance maps message type numbers to BaseAction handlers.
 * handle runs the matching handler for each incoming BaseMessage and renews the heartbeat, while
 * dispatch reacts to connection-level jobs (ServiceJob, ClientJob). Static helpers build JSON
 * bodies, wrap them in packets with rule 128 and send them through PushCore's connectController,
 * and several first store the body in MessageCache so retryPendingMessage can resend it. Shared
 * state lives in static PushConfig and SdkConfig fields and is persisted through SessionStore.
 */
package com.igexin.push.core.dispatch;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.SparseArray;

import apkmanager.stringen.v1.Hc6046e76;

import com.igexin.assist.sdk.AssistPushManager;
import com.igexin.foundation.core.log.SdkLog;
import com.igexin.foundation.core.log.user.FileLogger;
import com.igexin.base.common.net.socket.manager.ConnectionJob;
import com.igexin.net.socket.manager.SocketManager;
import com.igexin.scheduler.Job;
import com.igexin.scheduler.TaskQueue;
import com.igexin.scheduler.TaskScheduler;
import com.igexin.base.util.PreferenceUtils;
import com.igexin.push.net.ConnectManager;
import com.igexin.push.net.XfrState;
import com.igexin.push.config.ConfigManager;
import com.igexin.push.config.SDKUrlConfig;
import com.igexin.push.core.task.ConfigDownloadTask;
import com.igexin.push.http.SecureHttpTask;
import com.igexin.push.config.SdkConfig;
import com.igexin.push.connect.ConnectController;
import com.igexin.push.connection.MessageListener;
import com.igexin.push.core.CommonConstants;
import com.igexin.push.core.ProcessInfoManager;
import com.igexin.push.core.PushConfig;
import com.igexin.push.core.PushCore;
import com.igexin.push.core.PushManager2;
import com.igexin.push.core.PushRouter;
import com.igexin.push.core.PushSender;
import com.igexin.push.core.StateManager;
import com.igexin.push.core.bean.DeviceInfo;
import com.igexin.push.core.bean.CachedMessage;
import com.igexin.push.core.action.CidUpdateAction;
import com.igexin.push.core.action.HeartbeatAction;
import com.igexin.push.core.action.SdkStartTask;
import com.igexin.push.core.action.SessionAction;
import com.igexin.push.core.action.StateAction;
import com.igexin.push.core.dispatch.action.Type37Action;
import com.igexin.push.core.dispatch.handler.Type26Action;
import com.igexin.push.core.prefs.SettingsStore;
import com.igexin.push.core.store.MessageCache;
import com.igexin.push.core.store.SessionStore;
import com.igexin.push.extension.mod.PushTaskBean;
import com.igexin.push.connect.protocol.ClientJob;
import com.igexin.push.connect.protocol.ServiceJob;
import com.igexin.push.protocol.state.ConnectState;
import com.igexin.push.message.AckJob;
import com.igexin.push.message.ActionPacket;
import com.igexin.push.message.AuthMessage;
import com.igexin.push.message.BaseMessage;
import com.igexin.push.message.ConfigPacket;
import com.igexin.push.message.PushJob;
import com.igexin.push.message.PushMessage;
import com.igexin.push.protocol.message.PushPacket;
import com.igexin.push.message.ReplyPacket;
import com.igexin.push.task.PushTask;
import com.igexin.push.timer.HeartbeatTask;
import com.igexin.push.timer.NetworkCheckTask;
import com.igexin.push.timer.PollingTimerTask;
import com.igexin.push.util.ContextUtils;
import com.igexin.push.util.DeviceInfoUtils;
import com.igexin.push.util.StatsUtils;
import com.igexin.push.util.EnvChecker;
import com.igexin.push.util.FileUtil2;
import com.igexin.sdk.main.FeedbackImpl;

import java.io.File;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves both as a BaseAction and as the connection's MessageListener. The private constructor
 * fills the static handler table, so handle only finds handlers once getInstance has run at least
 * once.
 */
public class PushMessageHandler extends BaseAction implements MessageListener {
  /**
   * Sends a snapshot of device and app details at most a few times per rolling day, and only after
   * the window and counter checks below pass.
   */
  public final void reportDeviceInfo() {
    try {
      // When more than 86,400,000 ms (one day) have passed since the saved report time, the
      // counter is zeroed and the window restarts now. For example, a last report at T followed by
      // a call at T plus 25 hours resets both values.
      if ((System.currentTimeMillis() - PushConfig.deviceInfoReportTime
          - 24 * 60 * 60 * 1000) > 0) {
        SessionStore.getInstance().saveDeviceInfoReportCount(0);
        SessionStore.getInstance().saveDeviceInfoReportTime(System.currentTimeMillis());
      }

      // Counts 0 through 5 pass. At 6 or more the method returns before anything is queued.
      if (PushConfig.deviceInfoReportCount > 5) {
        return;
      }
      // The counter is raised before the task runs, so a report that later fails inside the task
      // still uses up one slot.
      SessionStore.getInstance().saveDeviceInfoReportCount(PushConfig.deviceInfoReportCount + 1);

      // Collecting and sending happen later on the scheduler. Any throwable from the window logic
      // or from submit itself is swallowed by the outer catch.
      TaskScheduler.getInstance()
          .submit(
              new PushTask() {
                private boolean active = true;

                @Override
                public final void execute() {
                  // Collection is triggered before the DeviceInfo below is constructed and read.
                  DeviceInfoUtils.collect();

                  try {
                    DeviceInfo info = new DeviceInfo();

                    // The same report time serves as the cache id, the cache time, the packet key
                    // and the outer JSON time, so all four refer to one moment.
                    long currentTime = info.reportTime;

                    JSONObject data = new JSONObject();
                    // Each nullable field is replaced by an empty string, so every key is present
                    // in the JSON even when the value is unknown.
                    data.put(Hc6046e76._se_v1("").intern(), info.model == null ? "" : info.model);
                    data.put(Hc6046e76._se_v1("").intern(), info.brand == null ? "" : info.brand);
                    data.put(Hc6046e76._se_v1("").intern(), info.osVersion == null ? "" : info.osVersion);
                    data.put(Hc6046e76._se_v1("").intern(), info.romVersion == null ? "" : info.romVersion);
                    data.put(Hc6046e76._se_v1("").intern(), info.deviceId == null ? "" : info.deviceId);
                    data.put(Hc6046e76._se_v1("").intern(), info.networkType == null ? "" : info.networkType);
                    data.put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
                    data.put(Hc6046e76._se_v1("").intern(), info.sdkVersion == null ? "" : info.sdkVersion);
                    data.put(Hc6046e76._se_v1("").intern(),
                        Hc6046e76._se_v1("").intern() + (info.appVersion == null ? "" : info.appVersion));
                    data.put(Hc6046e76._se_v1("").intern(), info.packageName == null ? "" : info.packageName);
                    data.put(Hc6046e76._se_v1("").intern(), info.channel == null ? "" : info.channel);
                    data.put(Hc6046e76._se_v1("").intern(), info.resolution == null ? "" : info.resolution);
                    data.put(Hc6046e76._se_v1("").intern(), info.language == null ? "" : info.language);
                    data.put(Hc6046e76._se_v1("").intern(), DeviceInfoUtils.getRomInfo());
                    data.put(Hc6046e76._se_v1("").intern(), DeviceInfoUtils.getCpuInfo());
                    data.put(Hc6046e76._se_v1("").intern(),
                        TextUtils.isEmpty(info.deviceToken) ? "" : info.deviceToken);
                    data.put(Hc6046e76._se_v1("").intern(),
                        PushConfig.channelId == null ? "" : PushConfig.channelId);

                    // getname
                    String name = ProcessInfoManager.INSTANCE.getInstance()
                        .getServiceClass(PushConfig.appContext).getName();

                    // The service class name is added only when it differs from the default
                    // service class.
                    if (!CommonConstants.DEFAULT_SERVICE_CLASS.equals(name)) {
                      // not default process
                      data.put(Hc6046e76._se_v1("").intern(), name);
                    }

                    // get processes
                    ProcessInfoManager.INSTANCE.getInstance();
                    // Process information is read from the application context and stored as a
                    // single string.
                    String processes = ProcessInfoManager.getProcessName(PushConfig.appContext);
                    data.put(Hc6046e76._se_v1("").intern(), processes);

                    // The notification state is sent as 1 when notifications are disabled and as 0
                    // otherwise.
                    data.put(Hc6046e76._se_v1("").intern(),
                        EnvChecker.areNotificationsDisabled(PushConfig.appContext) ? 1 : 0);

                    // replaceAll treats its first argument as a regular expression, and every
                    // match is removed from the stored token before it is sent.
                    String pushtoken = PreferenceUtils.getString(PushConfig.assistToken, "")
                        .replaceAll(Hc6046e76._se_v1("").intern(), "");
                    data.put(Hc6046e76._se_v1("").intern(), pushtoken);

                    // The outer object wraps the device data together with a fixed type value and
                    // the report time written as a string.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
                    jsonObject.put(Hc6046e76._se_v1("").intern(), String.valueOf(info.reportTime));
                    jsonObject.put(Hc6046e76._se_v1("").intern(), data);

                    String json = jsonObject.toString();
                    SdkLog.log(Hc6046e76._se_v1("").intern() + json);

                    // The body is cached before sending, with tag 5 and the report time, so the
                    // cache that retryPendingMessage walks can hold it for a later resend.
                    MessageCache cache = MessageCache.getInstance();
                    if (null != cache) {
                      cache.addRecord(new CachedMessage(currentTime, json, (byte) 5, currentTime));
                    }

                    PushPacket jobPacket = new PushPacket();
                    // The int cast keeps only the low 32 bits of the milliseconds, so keys wrap
                    // and can be negative. For example, 1,700,000,000,000 becomes -807,049,216.
                    jobPacket.rule = 128;
                    jobPacket.key = (int) currentTime;
                    jobPacket.command = Hc6046e76._se_v1("").intern();
                    jobPacket.body = json;
                    jobPacket.appId = PushConfig.clientId;

                    // The request key is a fixed prefix joined to the client id. The last argument
                    // is false here; only sendHeartbeat passes true.
                    PushCore.INSTANCE.getInstance().connectController
                        .sendRequest(Hc6046e76._se_v1("").intern() + PushConfig.clientId,
                            jobPacket, false);

                    // The current version is stored as reported only after the send call returns.
                    // A throw earlier in the task skips this step, so the version still differs at
                    // the next report.
                    if (!PreferenceUtils.isSame(PushConfig.reportedVersion, PushConfig.currentVersion)) {
                      SessionStore.getInstance().saveReportedVersion(PushConfig.currentVersion);
                    }
                  } catch (Throwable t3) {
                  }
                }
              },
              false, true);
    } catch (Throwable t2) {
    }
  }
  /**
   * Deletes log files in a fixed directory when the date embedded in the file name is more than
   * six days away from today.
   */
  public static void cleanExpiredFiles() {
    String str1 = Hc6046e76._se_v1("").intern();
    File f1 = new File(str1);

    if (!f1.exists()) {
      return;
    }

    // list returns null when the path is not a directory or cannot be read, and in that case the
    // method stops.
    String fileNames[] = f1.list();
    if (fileNames == null) {
      return;
    }

    // Today's date is formatted and later parsed back with the same pattern, so both dates carry
    // only the precision of the pattern.
    SimpleDateFormat sdf = new SimpleDateFormat(Hc6046e76._se_v1("").intern(), Locale.getDefault());

    String todayStr = sdf.format(new Date());

    // Uses PushConfig.logFilePrefix when it is set and falls back to a fixed prefix otherwise.
    String filenamePrefix =
        PushConfig.logFilePrefix != null ? PushConfig.logFilePrefix : Hc6046e76._se_v1("").intern();

    for (int i = 0; i < fileNames.length; i++) {
      int fileNameLength = fileNames[i].length();

      // A name matches only when dropping its last 15 characters leaves exactly the prefix: one
      // separator, 10 date characters and a 4-character ending. With a 3-character prefix, only
      // 18-character names qualify, and their date part is characters 4 through 13.
      if (fileNames[i].startsWith(filenamePrefix)
          && fileNames[i].endsWith(Hc6046e76._se_v1("").intern())
          && fileNameLength > filenamePrefix.length() + 14
          && filenamePrefix.equals(fileNames[i].substring(0, fileNameLength - 15))) {

        String dateStr = fileNames[i].substring(filenamePrefix.length() + 1, fileNameLength - 4);

        try {
          Date d1 = sdf.parse(dateStr);
          Date d2 = sdf.parse(todayStr);
          // Integer division by 86,400,000 gives whole days, and abs counts future dates too. A
          // diff above 6 therefore means a date 7 or more days from today.
          long diff = Math.abs((d2.getTime() - d1.getTime()) / (1000 * 3600 * 24));

          if (diff > 6) {
            // The path is the directory string joined directly to the file name, with no separator
            // added.
            String path = str1 + fileNames[i];
            f1 = new File(path);
            if (f1.exists()) {
              f1.delete();
            }
          }
        } catch (Exception e1) {
        }
      }
    }
  }
  /**
   * Only refreshes the screen state kept by EnvChecker.
   */
  public static void flushCache() {
    EnvChecker.updateScreenState();
  }
  /**
   * Once PushConfig.debugExpireTime is in the past, the stored debug switch is turned off. While
   * SdkLog.enabled is set, the method does nothing.
   */
  public static void checkHeartbeatTimeout() {
    if (SdkLog.enabled) {
      return;
    }

    long now = System.currentTimeMillis();
    if (PushConfig.debugExpireTime < now) {
      SessionStore.getInstance().saveDebugEnabled(false);
      if (PushConfig.debugEnabled) {
        return;
      }
    }
  }
  /**
   * Each flag stores whether the scheduler accepted the task, so a later call resubmits only a
   * task whose earlier submit returned false. The connection is started whenever connectStarted is
   * still false.
   */
  public static void initPushRequests() {
    if (!PushConfig.idleCheckSubmitted) {
      PushConfig.idleCheckSubmitted = TaskScheduler.getInstance().submit(HeartbeatTask.getInstance(), false, true);
    }

    if (!PushConfig.reconnectSubmitted) {
      PushConfig.reconnectSubmitted = TaskScheduler.getInstance().submit(NetworkCheckTask.getInstance(), true, true);
    }

    if (!PushConfig.connectStarted) {
      PushCore.INSTANCE.getInstance().startConnect();
    }
  }
  /**
   * Static, but filled in the instance constructor. It is keyed by the int message type that
   * handle reads from each BaseMessage.
   */
  private static SparseArray<BaseAction> handlers;

  /**
   * Volatile, so the double-checked locking in getInstance never hands out a partly built
   * instance.
   */
  private static volatile PushMessageHandler instance = null;

  private static boolean isDisabled() {
    return false;
  }

  /**
   * Types without an entry, such as any number other than 0, 5, 9, 20, 26, 37 or 97, still go
   * through the logging and heartbeat steps in handle but reach no handler.
   */
  private PushMessageHandler() {
    handlers = new SparseArray<>();
    handlers.put(0, (BaseAction) new HeartbeatAction());
    handlers.put(5, (BaseAction) new SdkStartTask());
    handlers.put(37, (BaseAction) new Type37Action());
    handlers.put(9, (BaseAction) new CidUpdateAction());
    handlers.put(20, (BaseAction) new SessionAction());
    handlers.put(26, new Type26Action());
    handlers.put(97, new StateAction());
  }

  @Override
  public final void init() {}

  @Override
  public final boolean handle(BaseMessage msg) {
    if (msg == null) {
      return false;
    }

    BaseAction handler = handlers.get(msg.type);

    // The six listed classes each run the socket manager's pending tasks, which are looked up by
    // the message's class name.
    if (msg instanceof ActionPacket
        || (msg instanceof AckJob)
        || (msg instanceof ConfigPacket)
        || (msg instanceof PushMessage)
        || msg instanceof ReplyPacket
        || (msg instanceof AuthMessage)) {
      SdkLog.log(Hc6046e76._se_v1("").intern()
          + msg.getClass().getName() + Hc6046e76._se_v1("").intern());
      SocketManager.getInstance().runTasks(msg.getClass().getName());
    }

    // An ack, a config packet or a push message confirms the link. reconnectDelay goes back to 0,
    // which scheduleRetry treats as a case for an early retry, and the connection cache is
    // cleared.
    if (msg instanceof AckJob || (msg instanceof ConfigPacket) || (msg instanceof PushMessage)) {
      PushConfig.reconnectDelay = 0;
      ConnectManager.getInstance().getCache().clear();
    }

    if (handler != null) {
      // The type handler runs after the socket tasks and the reconnect reset, so it sees the
      // cleared state.
      handler.handle(msg);
    }

    // The heartbeat schedule is renewed after each non-null message, whether or not a handler ran.
    HeartbeatTask.getInstance().scheduleNext();
    return true;
  }

  @Override
  public final boolean dispatch(Object msg) {
    ConnectController connector = PushCore.INSTANCE.getInstance().connectController;

    if ((msg instanceof BaseMessage) && connector != null) {
      ConnectController.sendAction((BaseMessage) msg);
    } else if (msg instanceof ServiceJob) {
      SdkLog.log(Hc6046e76._se_v1("").intern(), new Object[0]);
      // Marks the transfer cache ACTIVE and the state CONNECTED, then persists the cache with
      // save.
      ConnectManager.getInstance().getCache().setStatus(XfrState.Status.ACTIVE);

      XfrState cache = ConnectManager.getInstance().getCache();
      StateManager.getInstance().setState(StateManager.State.CONNECTED);
      cache.save();

      if (connector.connected) {
        SdkLog.log(ConnectController.logTag
            + Hc6046e76._se_v1("").intern());
      } else {
        SdkLog.log(ConnectController.logTag
            + Hc6046e76._se_v1("").intern());
      }

      // Queued ConnectionJob entries are removed once the connection is established, so they do
      // not run afterwards.
      TaskQueue<Job> queue = TaskScheduler.getInstance().taskQueue;
      if (queue != null) {
        queue.removeByClass(ConnectionJob.class);
      }

      ConnectController.resetConnection(false);
    } else if (msg instanceof ClientJob) {
      SdkLog.log(Hc6046e76._se_v1("").intern(), new Object[0]);

      // Offline listeners are notified once per drop, because the flag is cleared before
      // notifyOffline runs.
      if (PushConfig.online) {
        PushConfig.online = false;
        SdkLog.log(Hc6046e76._se_v1("").intern(), new Object[0]);
        PushManager2.getInstance().notifyOffline();
      }

      // The retry index is set to -1 before any reconnect decision is made.
      ConnectState.retryIndex = -1;

      // A stopped SDK returns here without touching the network, and the reason is written to the
      // file log.
      if (PushConfig.stopped) {
        SdkLog.log(ConnectController.logTag
            + Hc6046e76._se_v1("").intern());
        FileLogger.getInstance()
            .write(Hc6046e76._se_v1("").intern());
        return false;
      }

      // syncServerTime runs only when the network is up and reconnecting is enabled. Each other
      // case only logs.
      if (EnvChecker.isNetworkConnected()) {
        if (PushConfig.reconnectEnabled) {
          ConnectController.syncServerTime();
        } else {
          SdkLog.log(ConnectController.logTag
              + Hc6046e76._se_v1("").intern());
        }
      } else {
        SdkLog.log(ConnectController.logTag
            + Hc6046e76._se_v1("").intern());
      }
    }

    return false;
  }

  @Override
  public final void reset() {}

  public static Class getServiceClass(Context context) {
    return ProcessInfoManager.INSTANCE.getInstance().getServiceClass(context);
  }

  /**
   * Joins the two keys with a fixed separator between them.
   */
  public static String combineKey(String key1, String key2) {
    return key1 + Hc6046e76._se_v1("").intern() + key2;
  }

  /**
   * Sends a two-field JSON body holding a fixed type and the given action. It is not placed in
   * MessageCache, so retryPendingMessage never resends it.
   */
  public static void handleActionIntent(String action) {
    JSONObject json = new JSONObject();
    try {
      json.put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
      json.put(Hc6046e76._se_v1("").intern(), action);
    } catch (JSONException e) {
    }
    String jsonStr = json.toString();

    PushPacket jobPacket = new PushJob();
    jobPacket.rule = 128;
    jobPacket.key = (int) System.currentTimeMillis();
    jobPacket.command = Hc6046e76._se_v1("").intern();
    jobPacket.body = jsonStr;
    jobPacket.appId = PushConfig.clientId;

    PushCore.INSTANCE.getInstance().connectController.sendRequest(
        Hc6046e76._se_v1("").intern() + PushConfig.clientId, jobPacket, false);
  }
  /**
   * Compares the intent action with five fixed actions in order, and the first match wins. Actions
   * that match none of them are ignored, and a null intent or action returns at once.
   */
  public static void handleDeviceAction(Intent intent) {
    if (intent == null || intent.getAction() == null) {
      return;
    }

    try {
      String action = intent.getAction();

      if (Hc6046e76._se_v1("").intern().equals(action)) {
        resetPushState();
      } else if (Hc6046e76._se_v1("").intern().equals(action)) {
        PushRouter.getInstance().handleIntent(intent);
      } else if (Hc6046e76._se_v1("").intern().equals(action)) {
        // A checkInterval of 0 leaves polling stopped.
        if (SdkConfig.checkInterval != 0) {
          PollingTimerTask.getInstance().start();
        }
      } else if (Hc6046e76._se_v1("").intern().equals(action)) {
        // Screen state 1 may restart the router, and on API 26 (O) and above it also schedules a
        // retry through scheduleRetry.
        PushConfig.screenState = 1;

        if (PushRouter.getInstance().shouldRestart()) {
          PushRouter.getInstance().restart();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          scheduleRetry(Hc6046e76._se_v1("").intern());
        }
      } else if (Hc6046e76._se_v1("").intern().equals(action)) {
        PushConfig.screenState = 0;
      }
    } catch (Throwable e) {
      SdkLog.log(Hc6046e76._se_v1("").intern() + e.toString());
    }
  }
  public static boolean checkSignature(String callerPackage, String signature, String receivedKey) {
    return PushRouter.getInstance().checkSignature(callerPackage, signature, receivedKey);
  }
  /**
   * Marks the core inactive, records the start extra and reports online status if already
   * connected. It then, in the main process only, keeps the service class file in step with the
   * configured service class.
   */
  public static void handleStartIntent(Intent intent) {
    SdkLog.log(
        Hc6046e76._se_v1("").intern(),
        new Object[0]);

    if (intent == null) {
      return;
    }

    PushCore.INSTANCE.getInstance().setActive(false);

    String stopFlag = Hc6046e76._se_v1("").intern();
    // A missing extra is stored as an empty string.
    PushConfig.startExtra = intent.hasExtra(stopFlag) ? intent.getStringExtra(stopFlag) : "";
    // onlineNotified is cleared first and set again only when notifyOnline has actually been
    // called.
    PushConfig.onlineNotified = false;

    if (PushConfig.online) {
      PushManager2.getInstance().notifyOnline();
      PushConfig.onlineNotified = true;
    }

    if (ContextUtils.isMainProcess(PushConfig.appContext) && PushConfig.serviceClassFile != null) {
      String serviceClassName =
          ProcessInfoManager.INSTANCE.getInstance().getServiceClass(PushConfig.appContext).getName();

      // A custom service class name is encoded and written to the file, and a null result from
      // encode skips the write. The default class deletes the file instead.
      if (!CommonConstants.DEFAULT_SERVICE_CLASS.equals(serviceClassName)) {
        // not default process
        byte[] bytes = PreferenceUtils.encode(serviceClassName.getBytes());
        if (bytes != null) {
          FileUtil2.writeBytes(bytes, PushConfig.serviceClassFile, false);
        }
      } else {
        // default process
        File oldClassNameFile = new File(PushConfig.serviceClassFile);

        // delete returns false when the file does not exist, so the log appears only after a real
        // deletion.
        if (oldClassNameFile.delete()) {
          SdkLog.log(
              Hc6046e76._se_v1("").intern() + PushConfig.serviceClassFile
                  + Hc6046e76._se_v1("").intern());
        }
      }
    }
  }
  /**
   * Acts only when the intent carries the switch extra and its value is true. A false value or a
   * missing extra leaves the state unchanged.
   */
  public static void handleSwitchIntent(Intent intent) {
    if (intent == null) {
      return;
    }

    String switchFlag = Hc6046e76._se_v1("").intern();

    if (!intent.hasExtra(switchFlag)) {
      return;
    }

    boolean isActiveCommand = intent.getBooleanExtra(switchFlag, false);
    SdkLog.log(Hc6046e76._se_v1("").intern() + isActiveCommand);

    // 判断到底是启动还是关闭
    if (!isActiveCommand) {
      return;
    }

    // Activates the core, then records the start extra the same way handleStartIntent does.
    PushCore.INSTANCE.getInstance().setActive(true);

    String activeFlag = Hc6046e76._se_v1("").intern();
    PushConfig.startExtra = intent.hasExtra(activeFlag) ? intent.getStringExtra(activeFlag) : "";

    if (PushConfig.online) {
      PushManager2.getInstance().notifyOnline();
    }
  }
  /**
   * Runs a single command named in the bundle. PushSender.init is called first on every call, even
   * when the command turns out to be empty.
   */
  public static void handleBundleCommand(Bundle bundle) {
    PushSender.init();

    String key = Hc6046e76._se_v1("").intern();
    String command = bundle.getString(key);
    SdkLog.log(Hc6046e76._se_v1("").intern() + command);

    if (TextUtils.isEmpty(command)) {
      return;
    }

    // the command is matched by its hash first, then by the exact string
    int commandIndex = -1;
    // A string whose hash equals one of the cases but whose text differs keeps commandIndex at -1.
    // Unknown commands also keep -1 and fall to default, which does nothing.
    switch (command.hashCode()) {
      case -957964269:
        if (command.equals(Hc6046e76._se_v1("").intern())) {
          commandIndex = 0;
        }
        break;
      case -908867308:
        if (command.equals(Hc6046e76._se_v1("").intern())) {
          commandIndex = 1;
        }
        break;
      case -905799720:
        if (command.equals(Hc6046e76._se_v1("").intern())) {
          commandIndex = 2;
        }
        break;
      case -889524838:
        if (command.equals(Hc6046e76._se_v1("").intern())) {
          commandIndex = 3;
        }
        break;
      case -850755092:
        if (command.equals(Hc6046e76._se_v1("").intern())) {
          commandIndex = 4;
        }
        break;
      case -344351336:
        if (command.equals(Hc6046e76._se_v1("").intern())) {
          commandIndex = 5;
        }
        break;
      case 495464132:
        if (command.equals(Hc6046e76._se_v1("").intern())) {
          commandIndex = 6;
        }
        break;
      case 539767084:
        if (command.equals(Hc6046e76._se_v1("").intern())) {
          commandIndex = 7;
        }
        break;
      case 691453791:
        if (command.equals(Hc6046e76._se_v1("").intern())) {
          commandIndex = 8;
        }
        break;
      case 999002527:
        if (command.equals(Hc6046e76._se_v1("").intern())) {
          commandIndex = 9;
        }
        break;
      case 1841202202:
        if (command.equals(Hc6046e76._se_v1("").intern())) {
          commandIndex = 10;
        }
        break;
      default:
        break;
    }

    // These keys are read once and shared by several cases below.
    String cidKey = Hc6046e76._se_v1("").intern();
    String timeKey = Hc6046e76._se_v1("").intern();
    String limitCode = Hc6046e76._se_v1("").intern();
    String limitSuffix = Hc6046e76._se_v1("").intern();
    String errorPrefix = Hc6046e76._se_v1("").intern();
    String datePattern = Hc6046e76._se_v1("").intern();
    String noCidCode = Hc6046e76._se_v1("").intern();
    String stateKey = Hc6046e76._se_v1("").intern();
    String contentKey = Hc6046e76._se_v1("").intern();
    String noCidSuffix = Hc6046e76._se_v1("").intern();
    String taskKey = Hc6046e76._se_v1("").intern();
    String serialKey = Hc6046e76._se_v1("").intern();

    switch (commandIndex) {
      // Sends a message only when a client id exists, more than 1000 ms have passed since the last
      // accepted send, and fewer than 100 sends have been counted for the current formatted date.
      case 0:
        {
          String content = bundle.getString(contentKey);
          String serial = bundle.getString(serialKey);

          SdkLog.log(Hc6046e76._se_v1("").intern(), new Object[0]);

          String failurePrefix = Hc6046e76._se_v1("").intern();
          // Without a client id, the failure is written to the file log and reported through
          // notifySendFailed with the no-client-id code.
          if (TextUtils.isEmpty(PushConfig.clientId)) {
            FileLogger.getInstance()
                .write(failurePrefix + content + noCidSuffix);
            PushManager2.getInstance().notifySendFailed(serial, noCidCode);
            return;
          }

          long now = System.currentTimeMillis();

          // 每隔1000毫秒检查1次
          if (now - PushConfig.lastSendTime > 1000) {
            // The day is compared as a formatted string, so a new date string resets the stored
            // counter to 0.
            SimpleDateFormat sdf = new SimpleDateFormat(datePattern, Locale.getDefault());
            String dateStr = sdf.format(new Date(now));

            // 如果不等于当前日期，更新当前日期
            if (!dateStr.equals(PushConfig.sendDate)) {
              SessionStore.getInstance().saveSendDate(dateStr);
              SessionStore.getInstance().saveSendCount(0);
            }

            SdkLog.log(Hc6046e76._se_v1("").intern() + PushConfig.sendCount);

            // 当天发送次数少于100次，则执行发送
            if (PushConfig.sendCount < 100) {
              SdkLog.log(Hc6046e76._se_v1("").intern(), new Object[0]);

              // lastSendTime moves only on an accepted send, so a dropped call does not restart
              // the window. Sends at t=0 and t=800 give one send and one drop, and t=1001 is
              // accepted again.
              PushConfig.lastSendTime = now;
              SessionStore.getInstance().saveSendCount(PushConfig.sendCount + 1);
              PushSender.send(content, serial, false, true);
            } else {
              SdkLog.log(Hc6046e76._se_v1("").intern(), new Object[0]);

              FileLogger.getInstance()
                  .write(failurePrefix + content + limitSuffix);
              PushManager2.getInstance().notifySendFailed(serial, limitCode);
              return;
            }
          } else {
            // Calls within the 1000 ms window are dropped with only a log line, and no failure is
            // reported to the caller.
            SdkLog.log(Hc6046e76._se_v1("").intern(), new Object[0]);
            return;
          }

          break;
        }

      case 1:
        {
          // Forwards an int from the bundle to StatsUtils.reportCount.
          StatsUtils.reportCount(bundle.getInt(Hc6046e76._se_v1("").intern()), true);
          break;
        }

      case 2:
        {
          // Does nothing unless uploadActionEnabled is set. Otherwise it needs a client id, then
          // builds, caches and sends an action body.
          if (SdkConfig.uploadActionEnabled) {
            String messageRawId = Hc6046e76._se_v1("").intern();

            String taskId = bundle.getString(messageRawId);
            String messageId = bundle.getString(serialKey);

            if (TextUtils.isEmpty(PushConfig.clientId)) {
              FileLogger.getInstance().write(
                  Hc6046e76._se_v1("").intern() + taskId
                      + noCidSuffix);
              PushManager2.getInstance().notifyActionFailed(messageId, Hc6046e76._se_v1("").intern());
              return;
            }

            try {
              long now = System.currentTimeMillis();

              JSONObject jsonObject = new JSONObject();

              try {
                jsonObject.put(key, Hc6046e76._se_v1("").intern());
                jsonObject.put(timeKey, String.valueOf(now));
                jsonObject.put(cidKey, PushConfig.clientId);
                jsonObject.put(Hc6046e76._se_v1("").intern(), PushConfig.appId);
                // A null task id makes URLEncoder.encode throw, and the inner catch swallows it,
                // so the serial field is left out of the body.
                jsonObject.put(messageRawId,
                    URLEncoder.encode(taskId, Hc6046e76._se_v1("").intern()));
                jsonObject.put(serialKey, messageId);
              } catch (Exception e2) {
              }

              String actionChain = jsonObject.toString();

              // The fourth cache value is the current time while online and 0 while offline.
              long oid = PushConfig.online ? now : 0L;

              // 做cache
              MessageCache.getInstance().addRecord(new CachedMessage(now, actionChain, (byte) 2, oid));

              PushPacket jobPacket = new PushJob();
              jobPacket.rule = 128;
              jobPacket.command = Hc6046e76._se_v1("").intern();
              jobPacket.body = actionChain;

              PushCore.INSTANCE.getInstance().connectController.sendRequest(
                  Hc6046e76._se_v1("").intern() + PushConfig.clientId, jobPacket, false);
              // Any exception while building or sending ends this case silently.
              SdkLog.log(Hc6046e76._se_v1("").intern());
            } catch (Exception e1) {

            }
            return;
          }

          break;
        }

      // Follows the same rules as case 0 but reports failures through notifyDirectSendFailed. It
      // shares lastSendTime and sendCount with case 0, so both commands count toward the same
      // limits.
      case 3:
        {
          String content = bundle.getString(contentKey);
          String serial = bundle.getString(serialKey);
          boolean createCache = bundle.getBoolean(Hc6046e76._se_v1("").intern());

          SdkLog.log(Hc6046e76._se_v1("").intern(), new Object[0]);

          String failurePrefix = Hc6046e76._se_v1("").intern();
          if (TextUtils.isEmpty(PushConfig.clientId)) {
            FileLogger.getInstance()
                .write(failurePrefix + content + noCidSuffix);
            PushManager2.getInstance().notifyDirectSendFailed(serial, noCidCode);
            return;
          }

          if (createCache && TextUtils.isEmpty(PushConfig.clientId)) {
            return;
          }

          long now = System.currentTimeMillis();

          // 每隔1000毫秒检查1次
          if (now - PushConfig.lastSendTime > 1000) {
            SimpleDateFormat sdf = new SimpleDateFormat(datePattern, Locale.getDefault());
            String dateStr = sdf.format(new Date(now));

            // 如果不等于当前日期，更新当前日期
            if (!dateStr.equals(PushConfig.sendDate)) {
              SessionStore.getInstance().saveSendDate(dateStr);
              SessionStore.getInstance().saveSendCount(0);
            }

            // 当天发送次数少于100次，则执行发送
            if (PushConfig.sendCount < 100) {
              SdkLog.log(Hc6046e76._se_v1("").intern(), new Object[0]);

              PushConfig.lastSendTime = now;
              SessionStore.getInstance().saveSendCount(PushConfig.sendCount + 1);
              PushSender.send(content, serial, true, createCache);
            } else {
              SdkLog.log(Hc6046e76._se_v1("").intern(), new Object[0]);

              FileLogger.getInstance()
                  .write(failurePrefix + content + limitSuffix);
              PushManager2.getInstance().notifyDirectSendFailed(serial, limitCode);
              return;
            }
          } else {
            SdkLog.log(Hc6046e76._se_v1("").intern(), new Object[0]);
            return;
          }

          return;
        }

      case 4:
        {
          // When a context exists, the stored push state is set false, both flags are cleared and
          // the connection is dropped. turnOffPush is called in every case, even with a null
          // context.
          PushCore core = PushCore.INSTANCE.getInstance();
          if (PushConfig.appContext != null) {
            SettingsStore.getInstance().put(stateKey, Boolean.FALSE);
            PushConfig.pushTurnedOn = false;
            PushConfig.onlineNotified = false;
            core.connectController.disconnect();
          }
          AssistPushManager.getInstance().turnOffPush(PushConfig.appContext);
          return;
        }

      case 5:
        {
          // Expects a URI string that carries a host and a message id in its query. Missing parts,
          // the feature switch being off or a failed host check each end the case with a log line.
          String flag = bundle.getString(Hc6046e76._se_v1("").intern());
          boolean discard = SdkConfig.uriFeedbackEnabled;

          if (TextUtils.isEmpty(flag)) {
            return;
          }

          try {
            // Uri.parse does not validate its input, so a malformed string yields a null host,
            // which the emptiness check below catches.
            Uri uri = Uri.parse(flag);
            String host = uri.getHost();
            String messageId = uri.getQueryParameter(stateKey);

            if (TextUtils.isEmpty(host) || TextUtils.isEmpty(messageId)) {
              SdkLog.log(Hc6046e76._se_v1("").intern()
                  + flag + Hc6046e76._se_v1("").intern());
              return;
            }

            if (!SdkConfig.uriFeedbackEnabled) {
              SdkLog.log(Hc6046e76._se_v1("").intern());
              return;
            }

            // The feedback is sent only when containsBlacklisted returns true for the host.
            if (!EnvChecker.containsBlacklisted(host)) {
              SdkLog.log(Hc6046e76._se_v1("").intern());
              return;
            }

            SdkLog.log(Hc6046e76._se_v1("").intern());

            PushTaskBean task = new PushTaskBean();
            // The feedback uses a fixed task id together with the message id taken from the URI.
            task.setTaskId(Hc6046e76._se_v1("").intern());
            task.setMessageId(messageId);
            task.setAppid(PushConfig.appId);

            FeedbackImpl.getInstance().feedbackMessageAction(task, Hc6046e76._se_v1("").intern());
            return;
          } catch (Exception e3) {
            SdkLog.log(errorPrefix + e3.toString());
            return;
          }
        }

      case 6:
        {
          if (SdkConfig.silentTimeEnabled) {
            // Missing values default to 0. The same start and end are applied to both PushSender
            // and AssistPushManager.
            int start = bundle.getInt(Hc6046e76._se_v1("").intern(), 0);
            int end = bundle.getInt(Hc6046e76._se_v1("").intern(), 0);
            String packageName = PushConfig.appContext.getPackageName();

            PushSender.setSilentTime(start, end);
            AssistPushManager.getInstance().setSilentTime(PushConfig.appContext, start, end);
            return;
          }

          break;
        }

      case 7:
        {
          if (SdkConfig.customIntervalEnabled) {
            // A missing interval stores 0, and the value is persisted through ConfigManager.
            int interval = bundle.getInt(Hc6046e76._se_v1("").intern(), 0);
            String packageName = PushConfig.appContext.getPackageName();

            SdkConfig.customInterval = interval;
            ConfigManager.getInstance().saveCustomInterval();
            return;
          }

          break;
        }

      case 8:
        {
          SdkLog.log(Hc6046e76._se_v1("").intern(), new Object[0]);

          // Requires dataUploadEnabled and a non-null client id; an empty id still passes the
          // check. The bytes go both Base64-encoded in the JSON body and raw as gzipData.
          if (SdkConfig.dataUploadEnabled) {
            String taskId = bundle.getString(taskKey);
            String dataKey = Hc6046e76._se_v1("").intern();
            byte[] data = bundle.getByteArray(dataKey);
            SdkLog.log(Hc6046e76._se_v1("").intern() + taskId
                + Hc6046e76._se_v1("").intern());

            if (PushConfig.clientId != null) {
              JSONObject jsonObject = new JSONObject();
              long now = System.currentTimeMillis();

              try {
                jsonObject.put(key, Hc6046e76._se_v1("").intern());
                jsonObject.put(timeKey, String.valueOf(now));
                jsonObject.put(cidKey, PushConfig.clientId);
                jsonObject.put(Hc6046e76._se_v1("").intern(), PushConfig.appId);
                jsonObject.put(taskKey, taskId);
                // Flag 0 is Base64.DEFAULT, which wraps lines. A null byte array throws, and the
                // catch below logs it.
                jsonObject.put(dataKey, Base64.encodeToString(data, 0));

                String body = jsonObject.toString();

                // 做cache
                MessageCache.getInstance().addRecord(new CachedMessage(now, body, (byte) 6, now));

                PushPacket jobPacket = new PushPacket();
                jobPacket.rule = 128;
                jobPacket.key = (int) now;
                // The chained assignment gives both command and appId the client id.
                String clientId = jobPacket.command = PushConfig.clientId;
                jobPacket.body = body;
                jobPacket.gzipData = data;
                jobPacket.appId = clientId;

                PushCore.INSTANCE.getInstance().connectController.sendRequest(
                    Hc6046e76._se_v1("").intern() + PushConfig.clientId, jobPacket, false);

                // Task ids with a fixed prefix get an extra log line that contains the full body.
                if (taskId != null && taskId.startsWith(Hc6046e76._se_v1("").intern())) {
                  SdkLog.log(Hc6046e76._se_v1("").intern() + body);
                }
                return;
              } catch (Throwable e) {
                SdkLog.log(errorPrefix + e.toString());
                return;
              }
            }
            return;
          }

          break;
        }

      case 9:
        {
          // Stores and persists the new heartbeat interval. When online, it also sends one
          // heartbeat now if more than 5000 ms have passed since the last one; a previous
          // heartbeat 3000 ms ago means none is sent.
          if (SdkConfig.heartbeatIntervalEnabled) {
            int interval = bundle.getInt(Hc6046e76._se_v1("").intern(), 0);
            String packageName = PushConfig.appContext.getPackageName();

            SdkConfig.heartbeatInterval = interval;
            ConfigManager.getInstance().saveHeartbeatInterval();

            if (PushConfig.online) {
              long now = System.currentTimeMillis();
              SdkLog.log(Hc6046e76._se_v1("").intern(), new Object[0]);

              if (System.currentTimeMillis() - PushConfig.lastHeartbeatTime > 5000) {
                PushConfig.lastHeartbeatTime = System.currentTimeMillis();
                // getInstance makes sure the singleton, and so the handler table, exists before
                // the heartbeat goes out.
                getInstance();
                sendHeartbeat();
              }
            }

            return;
          }

          break;
        }

      case 10:
        {
          boolean enabled = SdkConfig.feedbackEnabled;
          int count = PushConfig.feedbackCount;

          // Stops once feedbackCount exceeds 200, so counts 0 through 200 still pass.
          if (!SdkConfig.feedbackEnabled || PushConfig.feedbackCount > 200) {
            break;
          }

          String taskId = bundle.getString(taskKey);
          String messageId = bundle.getString(Hc6046e76._se_v1("").intern());
          String actionId = bundle.getString(Hc6046e76._se_v1("").intern());

          String str2 = Hc6046e76._se_v1("").intern();
          // The dedup key joins task, message and action ids with a separator. A null id becomes
          // the text null through concatenation.
          String recordKey = taskId + str2 + messageId + str2 + actionId;

          if (PushConfig.feedbackRecords.get(recordKey) != null) {
            // 当前消息统计已上传
            break;
          }

          long now = System.currentTimeMillis();
          PushTaskBean task = new PushTaskBean();
          task.setTaskId(taskId);
          task.setMessageId(messageId);
          task.setAppid(PushConfig.appId);
          FeedbackImpl.getInstance().feedbackMessageAction(task, actionId);

          PushConfig.feedbackCount++;
          // The count and the record are updated only after the feedback call returns.
          PushConfig.feedbackRecords.put(recordKey, now);
          break;
        }

      default:
        break;
    }
  }
  public static void resetPushState() {
    PushCore.INSTANCE.getInstance();
    // Resets the connection first, then restarts the router only when it reports that a restart is
    // needed.
    ConnectController.resetConnection(false);
    if (PushRouter.getInstance().shouldRestart()) {
      SdkLog.log(
          Hc6046e76._se_v1("").intern(),
          new Object[0]);
      PushRouter.getInstance().restart();
    }
  }
  /**
   * Sends a ReplyPacket with the last argument true and returns whatever int sendRequest returns.
   */
  public static int sendHeartbeat() {
    SdkLog.log(
        Hc6046e76._se_v1("").intern(),
        new Object[0]);
    return PushCore.INSTANCE.getInstance().connectController.sendRequest(
        Hc6046e76._se_v1("").intern() + PushConfig.clientId, new ReplyPacket(), true);
  }
  /**
   * Resends at most one cached message per call: the first record that is under the retry limit
   * and at least 20 s old.
   */
  public static void retryPendingMessage() {
    String gzipFlag = Hc6046e76._se_v1("").intern();

    try {
      // 对缓存发送
      for (CachedMessage record : MessageCache.getInstance().entries) {
        // Records with retryCount at or above the limit minus one are skipped. With a limit of 3,
        // a record already retried twice is never sent here again.
        if (record.retryCount >= SdkConfig.cacheRetryLimit - 1) {
          SdkLog.log(
              Hc6046e76._se_v1("").intern() + record.retryCount
                  + Hc6046e76._se_v1("").intern() + record.id);
          continue;
        }

        // A record stamped at 100,000 ms becomes eligible at 120,000 ms or later.
        if (record.timestamp + 20 * 1000 <= System.currentTimeMillis()) {
          long now = System.currentTimeMillis();
          JSONObject jsonObject = new JSONObject(record.content);

          // 构建数据
          PushPacket jobPacket = new PushPacket();
          jobPacket.rule = 128;
          jobPacket.key = (int) now;
          jobPacket.command = Hc6046e76._se_v1("").intern();

          // 需要解开数据
          if (jsonObject.has(gzipFlag)) {
            // A body with the gzip field has it Base64-decoded into the packet's gzipData.
            jobPacket.gzipData = Base64.decode(jsonObject.optString(gzipFlag).getBytes(), 0);
            jsonObject.remove(gzipFlag);
          }

          jobPacket.body = record.content;
          jobPacket.appId = PushConfig.clientId;

          SdkLog.log(Hc6046e76._se_v1("").intern() + record.content);

          // 发送并更新缓存
          MessageCache.getInstance().updateRecord(record.id, System.currentTimeMillis());
          PushCore.INSTANCE.getInstance().connectController.sendRequest(
              Hc6046e76._se_v1("").intern() + PushConfig.clientId, jobPacket, false);

          // 只发一次
          return;
        }
      }
    } catch (Throwable t) {
      // Any throwable, including a cached body that is not valid JSON, ends the whole pass and is
      // logged.
      SdkLog.log(Hc6046e76._se_v1("").intern() + t.toString());
    }
  }
  public static void scheduleRetry(String component) {
    SdkLog.log(Hc6046e76._se_v1("").intern() + component);

    // A delay of 0 (set by handle after confirmed traffic) or above 10,000 ms schedules a network
    // check. Math.random() * 100 + 1000 truncates to 1000 through 1099 ms. Any other delay only
    // logs and leaves the pending backoff in place.
    if (PushConfig.reconnectDelay > 10 * 1000 || PushConfig.reconnectDelay == 0) {
      int number = (int) (Math.random() * 100 + 1000);
      SdkLog.log(Hc6046e76._se_v1("").intern() + PushConfig.reconnectDelay
          + Hc6046e76._se_v1("").intern() + number);
      NetworkCheckTask.getInstance().scheduleDelayed(number);
    } else {
      SdkLog.log(
          Hc6046e76._se_v1("").intern() + PushConfig.reconnectDelay);
    }
  }
  /**
   * Sends a two-field body holding a fixed type and the current time as a string. It is not
   * cached, so a lost startup report is not resent.
   */
  public static void reportStartup() {
    long now = System.currentTimeMillis();

    JSONObject jsonObject = new JSONObject();

    try {
      jsonObject.put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
      jsonObject.put(Hc6046e76._se_v1("").intern(), String.valueOf(now));
    } catch (JSONException e2) {
    }

    String body = jsonObject.toString();

    PushPacket jobPacket = new PushPacket();
    jobPacket.rule = 128;
    jobPacket.key = (int) now;
    jobPacket.command = Hc6046e76._se_v1("").intern();
    jobPacket.body = body;
    jobPacket.appId = PushConfig.clientId;

    PushCore.INSTANCE.getInstance().connectController.sendRequest(
        Hc6046e76._se_v1("").intern() + PushConfig.clientId, jobPacket, false);
    SdkLog.log(
        Hc6046e76._se_v1("").intern(),
        new Object[0]);
  }
  /** The login is done: cached messages go out again and the start is reported. */
  public static void onConnected() {
    reportStartup();
    retryPendingMessage();
  }

  /** No config is known yet: the config server's list is asked for. */
  public static void startConfigCheck() {
    TaskScheduler.getInstance().submit(new SecureHttpTask(
        new ConfigDownloadTask(SDKUrlConfig.idcConfigUrl, ConfigDownloadTask.idcConfig)), false, true);
  }

  /** A day passed, or the config or version changed: the device info goes to the server again. */
  public final void requestUpdate() {
    // The time and the saved config are updated before reportDeviceInfo, so they change even when
    // the daily limit stops the report.
    PushConfig.lastRefreshTime = System.currentTimeMillis();
    PushConfig.savedConfig = PushConfig.latestConfig;
    reportDeviceInfo();
  }

  /**
   * The first call also creates the static handler table used by handle.
   */
  public static PushMessageHandler getInstance() {
    if (instance == null) {
      synchronized (PushMessageHandler.class) {
        if (instance == null) {
          instance = new PushMessageHandler();
        }
      }
    }
    return instance;
  }

  private static final String EMPTY_TOKEN = "";

  @TargetApi(12)
  private static void sendToChannel(String appId, String secret, String token, String tenantId) {
    // Passes the four values straight to PushManager2.
    PushManager2.getInstance().sendToChannel(appId, secret, token, tenantId);
  }

  private static boolean feedbackTask(JSONObject params, PushTaskBean feedback) {
    // Returns the router's result unchanged.
    return PushRouter.getInstance().feedbackTask(params, feedback);
  }
}
