/*
 * A process-wide map from a key to an entry that records a lifetime and the moment it was stored;
 * the concurrent map lets threads get and put without extra locking. Expired entries are not
 * removed here, so a caller checks isValid on what getEntry returns.
 */
package com.huawei.hms.framework.network.grs.d;

import android.os.SystemClock;

import apkmanager.stringen.v1.StringDecoder;

import com.huawei.hms.framework.common.Logger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ExpiringCache {
    private static Map<String, CacheEntry> a = new ConcurrentHashMap<>(16);

    public static CacheEntry getEntry(String key) {
        Logger.v(StringDecoder._se_v1("").intern(),
                StringDecoder._se_v1("").intern() + a.size());
        // Null for a key that was never put.
        CacheEntry result = a.get(key);
        Logger.v(StringDecoder._se_v1("").intern(),
                StringDecoder._se_v1("").intern() + a.size());
        return result;
    }

    public static void put(String key, CacheEntry entry) {
        Logger.v(StringDecoder._se_v1("").intern(),
                StringDecoder._se_v1("").intern() + a.size());
        // A put for an existing key replaces its entry.
        a.put(key, entry);
        Logger.v(StringDecoder._se_v1("").intern(),
                StringDecoder._se_v1("").intern() + a.size());
    }

    public static class CacheEntry {
        private long a;

        private long b;

        /**
         * isValid compares the timestamp with SystemClock.elapsedRealtime, so both values are
         * milliseconds on that clock.
         */
        public CacheEntry(long duration, long timestamp) {
            this.a = duration;
            this.b = timestamp;
        }

        /**
         * Check cache is invalid or valid state
         *
         * @return true if cache is valid, false otherwise
         */
        public boolean isValid() {
            // Example: duration 60000 stored at 1000 stays valid through elapsed time 61000 and is
            // invalid at 61001; changing the wall clock does not move this clock.
            return SystemClock.elapsedRealtime() - b <= a;
        }
    }
}
