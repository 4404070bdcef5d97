package com.getui.gtc.dim;

import com.getui.gtc.dim.config.DimRecord;
import com.getui.gtc.dim.database.DimDatabase;
import com.getui.gtc.dim.database.DimTable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Device dimensions: the settings that the server gives per dimension (set), and the values kept
 * in the dimension table (get).
 */
public final class DimManager {

    private static final DimManager INSTANCE = new DimManager();

    /** setting type -> dimension key -> value. */
    public final Map<String, Map<String, String>> settings = new ConcurrentHashMap<>();
    private final DimTable table = new DimDatabase().addTable(new DimTable());

    public static DimManager getInstance() {
        return INSTANCE;
    }

    public void set(String type, String key, String value) {
        Map<String, String> values = settings.get(type);
        if (values == null) {
            values = new ConcurrentHashMap<>();
            settings.put(type, values);
        }
        values.put(key, value);
    }

    public Object get(DimRequest request) {
        DimRecord record = table.loadEntry(request.key);
        return record == null ? null : record.value;
    }
}
