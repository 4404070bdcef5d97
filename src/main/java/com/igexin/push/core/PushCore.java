package com.igexin.push.core;

import android.os.Handler;

import com.igexin.push.connect.ConnectController;

/** The SDK core: the connection's handler, its controller and the start of the connection. */
public final class PushCore {
    public static final PushCore instance = new PushCore();
    /** The connection's handler ({@link com.igexin.net.socket.manager.MessageHandler}). */
    public volatile Handler handler;
    public final ConnectController connectController = new ConnectController();

    private PushCore() {
    }

    /** The login is over: the client counts as offline until it logs in again. */
    public void reset() {
        PushConfig.online = false;
    }

    /** Starts the long connection; the push service calls it. */
    public void startConnect() {
        ConnectionManager.prepare();
        ConnectionManager.connect();
    }

    public static final class Holder {
        private Holder() {
        }

        public static PushCore getInstance() {
            return instance;
        }
    }

    /** The session of the long connection. */
    public static final class Session {
        private static final Session INSTANCE = new Session();
        public volatile String address;

        private Session() {
        }

        public static Session getInstance() {
            return INSTANCE;
        }
    }
}
