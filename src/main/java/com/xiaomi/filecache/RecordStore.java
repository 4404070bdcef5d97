package com.xiaomi.filecache;

import com.xiaomi.stats.config.BaseItem;
import com.xiaomi.stats.filecache.ItemStore;

import java.util.ArrayList;
import java.util.HashMap;

/** Keeps the event queues of the upload manager, writes them to files and uploads the files. */
public interface RecordStore extends ItemStore {

    void setRecords(HashMap<String, ArrayList<BaseItem>> records);

    void flushRecords();

    void uploadFiles();

    default void attach(HashMap<String, ArrayList<BaseItem>> records) {
        setRecords(records);
    }

    @Override
    default void flush() {
        flushRecords();
    }
}
