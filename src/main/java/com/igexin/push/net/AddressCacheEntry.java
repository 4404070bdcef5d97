/*
 * Holds one configured host and port together with the IP address last found for it, plus the
 * connect time, timestamp and counters that decide whether that IP may still be used.
 * ConnectChecker fills the entry through update after a successful connect and wipes it through
 * clear on failure. Callers ask getIpAddress for an address to use and isAvailable for whether to
 * keep trying. Public methods synchronize on the entry, and the private helpers rely on the caller
 * already holding that lock.
 */
package com.igexin.push.net;

import apkmanager.stringen.v1.Hc6046e76;

import com.igexin.foundation.core.log.SdkLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cached IP information of a configured host.
 */
public final class AddressCacheEntry {

    public AddressCacheEntry(String address, int port) {
        this.host = address;
        this.port = port;
    }

    public AddressCacheEntry() {}

    private void setPort(int port) {
        this.port = port;
    }

    private void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    private void setTime(long time) {
        this.time = time;
    }

    private void setIp(String ip) {
        this.ip = ip;
    }

    private void setValid(boolean valid) {
        this.valid = valid;
    }

    private String getIp() {
        return ip;
    }

    private int getPort() {
        return port;
    }

    /**
     * Reset IP address and its valid state.
     */
    private void reset() {
        ip = null;
        failCount = 0;
        valid = true;
    }

    /**
     * Whether IP address is still valid.
     */
    private boolean isValid() {
        // Valid means an IP is set, its timestamp is no older than ConnectConfig.ipValidDuration,
        // and no connect attempt has been counted against it since the last update.
        return null != ip && (System.currentTimeMillis() - time) <= ConnectConfig.ipValidDuration
                && failCount <= 0;
    }

    /**
     * host without resolve
     */
    public synchronized String getHost() {
        return host;
    }

    /**
     * With a valid IP, the IP is returned, and when doConnect is true a failure is counted in
     * advance. A second connecting call then sees the IP as invalid until update resets the
     * counter. Otherwise the IP is dropped, the plain host is returned and a host retry is
     * counted.
     */
    public synchronized String getIpAddress(boolean doConnect) {
        String result ;
        if (isValid()) {
            if (doConnect) failCount++;
            valid = false;
            result = ip;
        } else {
            reset();
            SdkLog.log(Hc6046e76._se_v1("").intern() + host);
            result = host;
            if (doConnect) retryCount++;
        }
        return result;
    }

    public synchronized void setHost(String host) {
        this.host = host;
    }

    public synchronized void update(String ip, long timeout, long time) {
        this.ip = ip;
        this.timeout = timeout;
        this.time = time;
        failCount = 0;
        retryCount =0;
        valid = false;
    }

    /**
     * The timeout returns to Integer.MAX_VALUE and time to -1, the markers toJson uses to leave
     * those fields out. retryCount is left as it is.
     */
    public synchronized void clear() {
        ip = null;
        timeout = Integer.MAX_VALUE;
        time = -1;
        valid = true;

        failCount = 0;
    }

    public synchronized long getTimeout() {
        return timeout;
    }

    /**
     * Available while the IP is valid or no host retry has been counted;
     * otherwise the retry count is reset and false is returned.
     */
    public synchronized boolean isAvailable() {
        // The first call after a host retry without a valid IP reports false and clears
        // retryCount, so the next such call reports true again.
        if (isValid()) return true;
        if (retryCount <= 0) {
            return true;
        } else {
            retryCount = 0;
            return false;
        }
    }

    public synchronized void resetCounters() {
        failCount = retryCount = 0;
    }

    public final JSONObject toJson() {
        // Without both a host and an IP there is nothing to write, so null is returned.
        if (null == host || null == ip) return null;
        try {
            JSONObject entry = new JSONObject();
            entry.put(Hc6046e76._se_v1("").intern(), host);
            entry.put(Hc6046e76._se_v1("").intern(), ip);
            if (timeout != Integer.MAX_VALUE) {
                entry.put(Hc6046e76._se_v1("").intern(), timeout);
            }
            entry.put(Hc6046e76._se_v1("").intern(), port);
            if (time != -1) {
                entry.put(Hc6046e76._se_v1("").intern(), time);
            }
            entry.put(Hc6046e76._se_v1("").intern(), valid);
            entry.put(Hc6046e76._se_v1("").intern(), version);
            return entry;
        } catch (JSONException ignore) {
        }
        return null;
    }

    /**
     * Hostname
     */
    private String host;
    public String ip;
    public int port;
    /**
     * Connect duration in milliseconds measured by the last successful check. It stays
     * Integer.MAX_VALUE while none is known.
     */
    public long timeout = Integer.MAX_VALUE;
    /**
     * Millisecond timestamp of the last successful check. It stays -1 while none is known.
     */
    public long time = -1;
    public boolean valid = true;

    private int failCount;
    private int retryCount;

    private final int version = 1;

    private static final String label = "";

}
