/*
 * Coordinates the push connection's lifecycle from shared flags in PushConfig. Callers drive the
 * instance through tryConnect, disconnect and sendRequest, while network changes, start and stop
 * are handled by static methods. Every connect or disconnect path ends in resetConnection, which
 * resets the SocketManager. PushConfig.lastSyncTime is shared state: syncServerTime stores the
 * next delay in it, and resets can zero it.
 */
package com.igexin.push.connect;

import apkmanager.stringen.v1.Hc6046e76;

import com.igexin.foundation.core.log.SdkLog;
import com.igexin.foundation.core.log.user.FileLogger;
import com.igexin.scheduler.Job;
import com.igexin.scheduler.TaskQueue;
import com.igexin.scheduler.TaskScheduler;
import com.igexin.net.socket.manager.HandlerMessages;
import com.igexin.net.socket.manager.SocketManager;
import com.igexin.net.socket.manager.SocketTask;
import com.igexin.push.net.ConnectConfig;
import com.igexin.push.config.SDKUrlConfig;
import com.igexin.push.core.PushConfig;
import com.igexin.push.core.PushCore;
import com.igexin.push.core.PushManager2;
import com.igexin.push.core.StateManager;
import com.igexin.push.core.dispatch.PushMessageHandler;
import com.igexin.push.net.ConnectManager;
import com.igexin.push.net.XfrState;
import com.igexin.push.protocol.PushDispatcher;
import com.igexin.push.protocol.TimeoutHandler;
import com.igexin.push.connect.protocol.ClientJob;
import com.igexin.push.connect.protocol.ServiceJob;
import com.igexin.push.message.BaseMessage;
import com.igexin.push.protocol.message.ControlMessage;
import com.igexin.push.protocol.message.DataMessage;
import com.igexin.push.message.MessageInfo;
import com.igexin.push.protocol.state.ConnectState;
import com.igexin.push.timer.NetworkCheckTask;
import com.igexin.push.util.CryptoHelper;
import com.igexin.push.util.EnvChecker;

public class ConnectController
{
    /**
     * Prefix prepended to every log line written by this class.
     */
    public static String logTag;

    /**
     * Changed only by updateConnected. When false, sendRequest returns 0 without sending.
     */
    public boolean connected;

    static
    {
        logTag = "";
    }

    /**
     * Never asks for an immediate response, so it uses the plain send path.
     */
    private int sendRequest(String url, BaseMessage baseMessage) {
        return sendRequest(url, baseMessage, false);
    }

    /**
     * The new job is queued before the dispatcher is interrupted. Action codes other than the two
     * handled here are ignored.
     */
    public static void onAction(int action)
    {
        if (action == HandlerMessages.ACTION_SERVICE)
        {
            TaskScheduler.getInstance().enqueueFailed(new ServiceJob());
            TaskScheduler.getInstance().interruptDispatcher();
        }
        else if (action == HandlerMessages.ACTION_CLIENT)
        {
            TaskScheduler.getInstance().enqueueFailed(new ClientJob());
            TaskScheduler.getInstance().interruptDispatcher();
        }
    }

    public static void sendAction(BaseMessage baseMessage)
    {
        if (baseMessage == null)
        {
            return;
        }
        PushMessageHandler.getInstance().handle(baseMessage);
    }

    /**
     * Passing true also clears the stored sync delay, so the next sync starts from zero.
     */
    public static void resetConnection(boolean resetLoginTime)
    {
        SdkLog.log(logTag + Hc6046e76._se_v1("").intern() + resetLoginTime);
        if (resetLoginTime) {
            PushConfig.lastSyncTime = 0L;
        }
        SocketManager.getInstance().reset();
    }

    /**
     * Acts only on a change of state: true reconnects and false resets. If the state stays
     * connected, a stored delay above 1500 while online is cleared and rescheduled. For example, a
     * delay of 2000 is set to 0 and then replaced by syncServerTime.
     */
    private void updateConnected(boolean connected)
    {
        long currentTime = PushConfig.lastSyncTime;
        SdkLog.log(logTag + Hc6046e76._se_v1("").intern() + connected + Hc6046e76._se_v1("").intern() + this.connected + Hc6046e76._se_v1("").intern() + PushConfig.lastSyncTime);

        if (this.connected != connected)
        {
            this.connected = connected;
            if (connected)
            {
                SdkLog.log(logTag + Hc6046e76._se_v1("").intern());
                reconnect();
            }
            else
            {
                SdkLog.log(logTag + Hc6046e76._se_v1("").intern());
                resetConnection(true);
            }
        }
        else if (connected) {
            if (!PushConfig.offline && PushConfig.lastSyncTime > 1500) {
                SdkLog.log(logTag + Hc6046e76._se_v1("").intern());
                PushConfig.lastSyncTime = 0L;
                syncServerTime();
            }
        }
    }

    /**
     * Takes the next delay from the dispatcher's delay policy, stores it and schedules the network
     * check with that same value.
     */
    public static void syncServerTime() {
        PushConfig.lastSyncTime = PushDispatcher.Holder.getInstance().delayPolicy.nextDelay();
        NetworkCheckTask.getInstance().scheduleDelayed(PushConfig.lastSyncTime);
    }


    /**
     * True unless both configured and registered are set.
     */
    public static boolean shouldSkip() {
        if (!PushConfig.configured || !PushConfig.registered) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Compares the live network state with the flag stored on the previous call. Going offline
     * resets the connection but keeps the sync delay, and coming back online reconnects. The flag
     * is updated last, so the comparison must happen first.
     */
    public static void onNetworkChanged()
    {
        StateManager.getInstance().setState(StateManager.State.NETWORK_CHANGED);

        boolean isOnline = EnvChecker.isNetworkConnected();
        boolean networkConnected = PushConfig.networkConnected;
        SdkLog.log(logTag + Hc6046e76._se_v1("").intern() + isOnline + Hc6046e76._se_v1("").intern() + PushConfig.networkConnected);
        PushDispatcher.Holder.getInstance().refresh();

        if (!isOnline) {
            SdkLog.log(logTag + Hc6046e76._se_v1("").intern());
            resetConnection(false);
        } else if (!PushConfig.networkConnected) {
            SdkLog.log(logTag + Hc6046e76._se_v1("").intern());
            reconnect();
        }

        if (isOnline) {
            // Runs on every online event, not only on a change from offline to online.
            ConnectManager.getInstance().resetPool();
        }

        PushConfig.networkConnected = isOnline;
    }

    private boolean isConnected() {
        return connected;
    }

    /**
     * Always clears the sync delay before resetting the socket.
     */
    private static void reconnect() {
        SdkLog.log(logTag + Hc6046e76._se_v1("").intern());
        resetConnection(true);
    }

    /**
     * The cleared cache is saved, so the stopped state persists. Both branches only log. Queued
     * SocketTask jobs are removed before the final reset.
     */
    private static void stopPush()
    {
        ConnectManager.getInstance().getCache().clear();
        XfrState cache = ConnectManager.getInstance().getCache();
        StateManager.getInstance().setState(StateManager.State.STOPPED);
        cache.save();
        if (shouldSkip()) {
            SdkLog.log(logTag + Hc6046e76._se_v1("").intern());
        }
        else {
            SdkLog.log(logTag + Hc6046e76._se_v1("").intern());
        }
        TaskQueue<Job> queue = TaskScheduler.getInstance().taskQueue;
        if (queue != null) {
            queue.removeByClass(SocketTask.class);
        }
        resetConnection(false);
    }

    private static void startLocal()
    {
        // Resets the retry position before any sync is scheduled.
        ConnectState.retryIndex = -1;

        // When file logging is on, no sync is scheduled. Otherwise a sync needs both CryptoHelper
        // ready and autoConnect enabled.
        if (PushConfig.logToFile) {
            SdkLog.log(logTag + Hc6046e76._se_v1("").intern());
            FileLogger.getInstance().write(Hc6046e76._se_v1("").intern());
        }
        else {
            if (CryptoHelper.isReady()) {
                if (PushConfig.autoConnect) {
                    syncServerTime();
                }
                else {
                    SdkLog.log(logTag + Hc6046e76._se_v1("").intern());
                }
            }
            else {
                SdkLog.log(logTag + Hc6046e76._se_v1("").intern());
            }
        }
    }

    /**
     * Returns 0 when sent or not connected, -1 for missing arguments,
     * -2 if the send failed and -3 if the message type is not allowed yet.
     */
    public final int sendRequest(String offAddress, BaseMessage baseMessage, boolean responseImmediately)
    {
        if (offAddress == null || baseMessage == null) {
            return -1;
        }
        // The type check applies only when not offline. While offline, any BaseMessage subtype is
        // allowed.
        if (!PushConfig.offline) {
            boolean isKnown = baseMessage instanceof ControlMessage || baseMessage instanceof MessageInfo || baseMessage instanceof DataMessage;
            if (!isKnown) {
                SdkLog.log(Hc6046e76._se_v1("").intern() + (baseMessage.getClass().getName()));
                return -3;
            }
        }

        if (connected) {
            int timeout = 10;

            // If requestTimeout is zero or negative, the timeout falls back to 10. The plain send
            // path does not use the timeout.
            if (responseImmediately) {
                timeout = ConnectConfig.requestTimeout;
                if (timeout <= 0) {
                    timeout = 10;
                }
                Object future = TaskScheduler.getInstance().sendWithTimeout(SDKUrlConfig.getConnectAddress(), PushCore.Session.getInstance().address, baseMessage, timeout, new TimeoutHandler());
                // A null result from the scheduler means the send was not queued.
                if (future == null) {
                    return -2;
                }
            }
            else {
                Object future = TaskScheduler.getInstance().send(SDKUrlConfig.getConnectAddress(), PushCore.Session.getInstance().address, baseMessage);
                if (future == null) {
                    return -2;
                }
            }
        }
        return 0;
    }

    /**
     * Connects only when configured and registered, isInQuietHours returns false for the current
     * time, and isExpired returns true. In every other case the call does nothing.
     */
    public final void tryConnect()
    {
        boolean configured = PushConfig.configured;
        boolean registered = PushConfig.registered;
        boolean notInHandle = EnvChecker.isInQuietHours(System.currentTimeMillis());
        boolean available = EnvChecker.isExpired();
        if (configured && registered) {
            if (!notInHandle) {
                if (available) {
                    updateConnected(true);
                }
            }
        }
    }

    /**
     * updateConnected(false) resets the connection only if it was connected. The offline flag and
     * PushManager2 are cleared afterward, and the cache is saved in every case.
     */
    public final void disconnect()
    {
        updateConnected(false);
        if (PushConfig.offline) {
            PushConfig.offline = false;
            PushManager2.getInstance().clear();
        }

        SdkLog.log(logTag + Hc6046e76._se_v1("").intern());
        ConnectManager.getInstance().getCache().save();
    }
}
