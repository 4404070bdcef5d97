package com.igexin.push.net;

/** Settings of the connection and of the address probes. */
public final class ConnectConfig {
    /** How often the addresses are probed again, in milliseconds. */
    public static long checkInterval = 7200000L;
    /** How long a probed IP stays good, in milliseconds. */
    public static long ipValidDuration = 7200000L;
    /** How long a request waits for its answer, in seconds. */
    public static int requestTimeout = 10;

    private ConnectConfig() {
    }

    public static final class NetworkType {
        public static final int WIFI = 1;
        public static final int MOBILE = 2;

        private NetworkType() {
        }
    }

    public enum CheckResult {
        SUCCESS, FAILURE
    }
}
