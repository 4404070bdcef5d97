package com.igexin.push.core.filestore;

import com.igexin.push.core.PushConfig;
import com.igexin.push.util.PrefStore;

/** Values that the SDK keeps for itself: times, counters and switches. */
public class FileConfigStore {
    private static final FileConfigStore INSTANCE = new FileConfigStore();

    public static FileConfigStore getInstance() {
        return INSTANCE;
    }

    public void putValue(String key, Object value) {
        PrefStore.put(PushConfig.appContext, key, value);
    }

    public long getLong(String key) {
        Object value = PrefStore.get(PushConfig.appContext, key, 0L);
        return value instanceof Number ? ((Number) value).longValue() : 0L;
    }

    /** The switch under key, or the given default (false when none is given). */
    public boolean getBoolean(String key, boolean... defaultValue) {
        Object value = PrefStore.get(PushConfig.appContext, key, defaultValue.length > 0 && defaultValue[0]);
        return value instanceof Boolean && (Boolean) value;
    }
}
