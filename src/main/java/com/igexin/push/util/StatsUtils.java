package com.igexin.push.util;

import apkmanager.stringen.v1.StringDecoder;

import com.igexin.push.core.filestore.FileConfigStore;
import com.igexin.push.core.filestore.StatsReporter;

/** Counts events of a type that the app reports; the daily stats report sends the counts. */
public class StatsUtils {
    public static void reportCount(int type, boolean now) {
        String key = StringDecoder._se_v1("").intern() + type;
        FileConfigStore store = FileConfigStore.getInstance();
        store.putValue(key, store.getLong(key) + 1);
        if (now) {
            StatsReporter.getInstance().report();
        }
    }
}
