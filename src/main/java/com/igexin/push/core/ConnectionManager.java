package com.igexin.push.core;

import android.os.HandlerThread;

import apkmanager.stringen.v1.Hc6046e76;

import com.igexin.base.core.scheduler.task.TaskHandler;
import com.igexin.net.socket.manager.MessageHandler;
import com.igexin.net.socket.manager.SocketManager;
import com.igexin.push.connect.ConnectController;
import com.igexin.push.message.MessageInfo;
import com.igexin.push.core.dispatch.PushMessageHandler;
import com.igexin.push.net.ConnectManager;
import com.igexin.push.protocol.json.BinaryPacketCodec;
import com.igexin.scheduler.TaskScheduler;
import com.igexin.scheduler.packet.Packet;

/**
 * Sets the long connection up and starts it: the connection's handler on its own thread, the
 * scheduler with the core as the handler of what the connection receives, the codec, and the
 * probes of the addresses when there are several.
 */
public final class ConnectionManager {
    /** Hands what the scheduler's ready queue holds to the core. */
    static final TaskHandler CORE_HANDLER = new TaskHandler() {
        @Override
        public long getId() {
            return 1L;
        }

        @Override
        public boolean handle(Packet packet) {
            return PushMessageHandler.getInstance().dispatch(packet);
        }
    };

    private ConnectionManager() {
    }

    public static synchronized void prepare() {
        PushCore core = PushCore.Holder.getInstance();
        if (core.handler == null) {
            HandlerThread thread = new HandlerThread(Hc6046e76._se_v1("").intern());
            thread.start();
            core.handler = new MessageHandler(thread.getLooper());
        }
        TaskScheduler scheduler = TaskScheduler.getInstance();
        scheduler.init(PushConfig.context);
        scheduler.registerHandler(CORE_HANDLER);
        SocketManager.getInstance().setCodec(BinaryPacketCodec.create());
        ConnectManager.start();
    }

    private static MessageInfo info;

    /** Makes the client's description for the next request to the server. */
    public static synchronized void init() {
        info = new MessageInfo();
        info.id = System.currentTimeMillis();
    }

    public static synchronized MessageInfo getInfo() {
        return info;
    }

    /** The server asked for a new connection. */
    public static void reconnect() {
        ConnectController.resetConnection(true);
    }

    /** The login failed: the client is neither logged in nor online. */
    public static void resetState() {
        PushConfig.authenticated = false;
        PushConfig.online = false;
    }

    /** Connects again after the back-off delay. */
    public static void startReconnect() {
        ConnectController.syncServerTime();
    }

    public static void connect() {
        SocketManager.getInstance().scheduleRetry();
    }
}
