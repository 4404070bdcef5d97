package com.igexin.push.net;

/** Constants of the address lists. */
public final class XfrConstants {
    /** How long a probed list stays fresh, in milliseconds. */
    public static final long REFRESH_INTERVAL = 7200000L;

    private XfrConstants() {
    }

    /** The list kinds: the Wi-Fi list is the primary one, and its probes count as connected. */
    public static final class Mode {
        public static final int PRIMARY = ConnectConfig.NetworkType.WIFI;
        public static final int CONNECTED = ConnectConfig.NetworkType.WIFI;

        private Mode() {
        }
    }
}
