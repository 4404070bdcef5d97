package com.igexin.push.net;

import com.igexin.push.timer.HeartbeatTask;

/** The long connection as the core sees it: a heartbeat reply sets the next keep-alive. */
public final class PushConnection {
    private static final PushConnection INSTANCE = new PushConnection();

    private PushConnection() {
    }

    public void onHeartbeatReceived() {
        HeartbeatTask.getInstance().scheduleNext();
    }

    public static final class Holder {
        private Holder() {
        }

        public static PushConnection getInstance() {
            return INSTANCE;
        }
    }
}
