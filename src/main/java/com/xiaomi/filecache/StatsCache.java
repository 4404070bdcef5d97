package com.xiaomi.filecache;

import com.xiaomi.stats.config.BaseItem;
import com.xiaomi.stats.filecache.ItemStore;

import java.util.HashMap;

/** Keeps the performance sums of the upload manager, writes them to files and uploads the files. */
public interface StatsCache extends ItemStore {

    void setStatsMap(HashMap<String, HashMap<String, BaseItem>> statsMap);

    void uploadPending();

    default void attach(HashMap<String, HashMap<String, BaseItem>> statsMap) {
        setStatsMap(statsMap);
    }
}
