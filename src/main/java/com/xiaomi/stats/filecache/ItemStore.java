package com.xiaomi.stats.filecache;

import com.xiaomi.stats.config.BaseItem;

/** Where the upload manager puts the items that it collects, until it flushes them. */
public interface ItemStore {

    void addRecord(BaseItem item);

    void flush();

    default void add(BaseItem item) {
        addRecord(item);
    }
}
