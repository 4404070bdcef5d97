/*
 * Parses delimited text into two lookup maps kept on DeviceInfo, and registers DeviceInfo's
 * broadcast receiver for one intent action when the single instance is built. Each parser splits
 * the input into records, then splits each record on a separator and keeps the first two fields as
 * key and value.
 */
package com.getui.gtc.dim.config;

import android.content.IntentFilter;
import android.text.TextUtils;

import apkmanager.stringen.v1.Hc6046e76;

import com.getui.gtc.base.GtcProvider;
import com.getui.gtc.dim.device.DeviceInfo;
import com.getui.gtc.dim.helper.GtcLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 解析配置记录并注册广播接收器
 */
public final class DimConfig {

    public final Map<String, Integer> entryCounts = new HashMap<>();

    private DimConfig() {
        // register broadcast
        GtcProvider.context().registerReceiver(DeviceInfo.receiver, new IntentFilter(Hc6046e76._se_v1("").intern()));
    }

    public static void parseRecords(String rawStr) {
        // Null or empty input leaves both maps unchanged.
        if (TextUtils.isEmpty(rawStr)) return;

        // String.split treats the separator as a regular expression, and so does the per-record
        // split.
        String[] rawRecords = rawStr.split(Hc6046e76._se_v1("").intern());
        for (String rawRecord : rawRecords) {
            String separator = Hc6046e76._se_v1("").intern();
            String[] record = rawRecord.trim().split(separator);
            // Records with fewer than two fields are skipped, extra fields are ignored, and a
            // repeated key overwrites the earlier value.
            if (record.length >= 2) {
                // Only the key is lowercased; a record like "Key<sep>Value" stores key "key" with
                // value "Value".
                DeviceInfo.packageNameMap.put(record[0].trim().toLowerCase(), record[1].trim());
                GtcLog.debug(Hc6046e76._se_v1("").intern() + record[0].trim() + separator + record[1].trim());
            }
        }
    }

    public static void parseLowercaseRecords(String rawStr) {
        if (TextUtils.isEmpty(rawStr)) return;

        // The whole input is lowercased before splitting, so unlike parseRecords both keys and
        // values end up lowercase.
        String[] rawRecords = rawStr.toLowerCase().split(Hc6046e76._se_v1("").intern());
        for (String rawRecord : rawRecords) {
            String separator = Hc6046e76._se_v1("").intern();
            String[] record = rawRecord.trim().split(separator);
            if (record.length >= 2) {
                DeviceInfo.romOverrideMap.put(record[0].trim(), record[1].trim());
                GtcLog.debug(Hc6046e76._se_v1("").intern() + record[0].trim() + separator + record[1].trim());
            }
        }
    }

    public static final class DimConfigHolder {

        private static final DimConfig INSTANCE = new DimConfig();

        public static DimConfig getInstance() {
            return INSTANCE;
        }
    }
}
