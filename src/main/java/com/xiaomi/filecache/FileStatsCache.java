/*
 * Collects PerfItems in memory, grouped by type and key, writes each group to a numbered file
 * under the app's external files directory, and later reads those files back for upload. addRecord
 * adds into the map supplied by setStatsMap, so nothing is recorded until a map is set. flush
 * writes each group through CacheFileUtils.writeRecords, which merges with any existing file
 * contents, then empties the map. uploadPending reads every file listed for its folder, deletes it
 * and passes the JSON lines to uploadLines.
 */
package com.xiaomi.filecache;

import android.content.Context;
import android.text.TextUtils;

import apkmanager.stringen.v1.Hc6046e76;

import com.xiaomi.push.aq;
import com.xiaomi.stats.config.BaseItem;
import com.xiaomi.stats.config.PerfItem;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class FileStatsCache implements StatsCache {
    public Context context;
    /**
     * The outer key is type, separator, key, and the inner key is CacheFileUtils.toKey of the
     * item. The map belongs to the caller of setStatsMap, and flush clears it in place.
     */
    private HashMap<String, HashMap<String, BaseItem>> statsMap;

    public FileStatsCache(Context context) {
        this.context = context;
    }

    @Override // com.xiaomi.filecache.StatsCache
    public final void uploadPending() {
        String secondName = Hc6046e76._se_v1("").intern();
        String folderName = Hc6046e76._se_v1("").intern();
        aq.a(this.context, secondName, folderName);
        File[] folder = aq.b(this.context, folderName);
        if (folder != null && folder.length > 0) {
            for (File file : folder) {
                if (file != null) {
                    List<String> lines = CacheFileUtils.readRecords(file.getAbsolutePath());
                    // Each file is deleted right after its records are read and before uploadLines
                    // runs.
                    file.delete();
                    uploadLines(lines);
                }
            }
        }
    }

    @Override // com.xiaomi.filecache.StatsCache
    public final void addRecord(BaseItem item) {
        // Items that are not PerfItems are ignored, and so is every call made before a map has
        // been set.
        if (!(item instanceof PerfItem)) {
            return;
        }
        if (this.statsMap == null) {
            return;
        }
        PerfItem perfItem = (PerfItem) item;
        String type = String.valueOf(item.type);
        String separate = Hc6046e76._se_v1("").intern();
        String groupKey = type + separate + item.key;
        PerfItem perfItem2 = (PerfItem) item;
        String cacheKey = CacheFileUtils.toKey(perfItem2);
        HashMap<String, BaseItem> chacheMap = this.statsMap.get(groupKey);
        if (chacheMap == null) {
            chacheMap = new HashMap<>();
        }
        PerfItem oldItem = (PerfItem) chacheMap.get(cacheKey);
        // The incoming item is changed in place and replaces the stored one; for example, stored
        // 100 and 50 plus incoming 40 and 7 leaves the new item holding 140 and 57.
        if (oldItem != null) {
            perfItem.durationMs += oldItem.durationMs;
            perfItem.startTime += oldItem.startTime;
        }
        chacheMap.put(cacheKey, perfItem);
        this.statsMap.put(groupKey, chacheMap);
    }

    @Override // com.xiaomi.filecache.StatsCache
    public final void setStatsMap(HashMap<String, HashMap<String, BaseItem>> map) {
        this.statsMap = map;
    }

    /**
     * Public and not final, so a subclass can redirect where pending lines go.
     */
    public void uploadLines(List<String> lines) {
        aq.a(this.context, lines);
    }

    @Override // com.xiaomi.filecache.StatsCache
    public final void flush() {
        if (this.statsMap == null) {
            return;
        }
        if (this.statsMap.size() > 0) {
            for (String key : this.statsMap.keySet()) {
                HashMap<String, BaseItem> chacheItems = this.statsMap.get(key);
                if (chacheItems != null && chacheItems.size() > 0) {
                    BaseItem[] chacheItemArray = new BaseItem[chacheItems.size()];
                    chacheItems.values().toArray(chacheItemArray);
                    String fileName = "";
                    // Items in a group share type and key, so the first one names the file. If the
                    // type is not positive or the key is empty, fileName stays empty and absPath
                    // becomes the directory path itself.
                    BaseItem baseItem = chacheItemArray[0];
                    int type = baseItem.type;
                    String subKey = baseItem.key;
                    if (type > 0 && !TextUtils.isEmpty(subKey)) {
                        String separate = Hc6046e76._se_v1("").intern();
                        fileName = String.valueOf(type) + separate + subKey;
                    }
                    File statsDir = this.context.getExternalFilesDir(Hc6046e76._se_v1("").intern());
                    String absPath = null;
                    // When getExternalFilesDir returns null, the group is skipped, and its items
                    // are lost once the map is cleared below.
                    if (statsDir == null) {
                        com.xiaomi.channel.commonutils.logger.b.d(Hc6046e76._se_v1("").intern());
                    } else {
                        if (!statsDir.exists()) {
                            statsDir.mkdirs();
                        }
                        absPath = new File(statsDir, fileName).getAbsolutePath();
                    }
                    String fullPath = null;
                    if (!TextUtils.isEmpty(absPath)) {
                        // try up to 20 numbered file names until one is accepted
                        int i = 0;
                        while (true) {
                            if (i < 20) {
                                // The index is appended directly with no separator, giving the
                                // base path followed by 0 through 19; if no index is accepted, the
                                // group is not written.
                                String newPath = absPath + i;
                                if (aq.a(this.context, newPath)) {
                                    fullPath = newPath;
                                    break;
                                }
                                i++;
                            } else {
                                break;
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(fullPath)) {
                        CacheFileUtils.writeRecords(fullPath, chacheItemArray);
                    }
                }
            }
        }
        // Cleared even when some groups were skipped, so their items are not retried on the next
        // flush.
        this.statsMap.clear();
    }
}
