/*
 * Builds one analytics event's key-value pairs in insertion order; each put returns this, so calls
 * chain.
 */
package com.huawei.hms.framework.common.hianalytics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The values of one analytics event, in the order they were put.
 */
public class HianalyticsBaseData {
    private final LinkedHashMapPack data = new LinkedHashMapPack();

    public HianalyticsBaseData put(String key, String value) {
        // The pack drops a null key or value, so such a put adds nothing.
        data.put(key, value);
        return this;
    }

    public HianalyticsBaseData put(String key, long value) {
        data.put(key, value);
        return this;
    }

    public HianalyticsBaseData put(Map<String, String> values) {
        // A null map adds nothing; entries are copied in the map's own iteration order.
        if (values != null) {
            for (Map.Entry<String, String> entry : values.entrySet()) {
                data.put(entry.getKey(), entry.getValue());
            }
        }
        return this;
    }

    public LinkedHashMap<String, String> get() {
        // Returns the backing map itself, so later puts show up in it.
        return data.getAll();
    }
}
