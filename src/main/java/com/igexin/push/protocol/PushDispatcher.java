package com.igexin.push.protocol;

import com.igexin.push.connect.ConnectController;
import com.igexin.push.core.PushConfig;

/** Holds the reconnect delay policy and reacts to network changes and fatal reader errors. */
public final class PushDispatcher {
    public DelayPolicy delayPolicy = new BackoffTask();
    /** Whether the back-off policy and the connection statistics are kept. */
    public boolean trackingEnabled = true;
    public ConnectStats stats;
    public long lastConnectTime;
    public int failCount;

    /** The network changed: the back-off starts again. */
    public void refresh() {
        PushConfig.reconnectDelay = 0L;
    }

    /** The reader met a frame it must not accept: the connection is dropped and made again. */
    public void onFatalError() {
        ConnectController.resetConnection(true);
    }

    /** Whether the connection is tracked by the polling timer, as the identity store keeps it. */
    public static final class Settings {
        private static final Settings INSTANCE = new Settings();
        public volatile boolean enabled;

        public static Settings getInstance() {
            return INSTANCE;
        }
    }

    public static final class Holder {
        private static final PushDispatcher INSTANCE = new PushDispatcher();

        private Holder() {
        }

        public static PushDispatcher getInstance() {
            return INSTANCE;
        }
    }
}
