/*
 * Stores performance statistics in plain-text record files and reads them back. Each line holds a
 * composite key built from a PerfItem's type, key, level and type2, a separator, and a value made
 * of two numbers: duration and start time. writeRecords merges incoming items into what the file
 * already holds by summing both numbers per key, then rewrites the whole file through readMap and
 * writeMap. readRecords parses each line back into a PerfItem and returns its JSON form. Both
 * public entry points hold an exclusive channel lock on a companion file while they touch the
 * records file.
 */
package com.xiaomi.filecache;

import android.text.TextUtils;

import apkmanager.stringen.v1.Hc6046e76;

import com.xiaomi.push.jd;
import com.xiaomi.stats.config.BaseItem;
import com.xiaomi.stats.config.PerfItem;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class CacheFileUtils {
    /**
     * Joins the four fields in the fixed order type, key, level, type2, which is the order
     * parseRecord reads back, so changing it breaks reading files already written.
     */
    public static String toKey(PerfItem item) {
        int type = item.type;
        String separate = Hc6046e76._se_v1("").intern();
        return type + separate + item.key + separate + item.level + separate + item.type2;
    }

    /**
     * Returns one JSON string per parseable line. The list is empty for an empty name, a missing
     * file, or a failure before the first line; on an exception mid-file, the lines collected so
     * far are returned and the error is logged.
     */
    public static List<String> readRecords(String fileName) {
        PerfItem item;
        ArrayList arrayList = new ArrayList();
        if (TextUtils.isEmpty(fileName)) {
            return arrayList;
        }
        if (new File(fileName).exists()) {
            BufferedReader reader = null;
            RandomAccessFile raf = null;
            FileLock lock = null;
            File lockFile = null;
            try {
                // a companion lock file guards the records file while it is read
                lockFile = new File(fileName + Hc6046e76._se_v1("").intern());
                jd.b(lockFile);
                raf = new RandomAccessFile(lockFile, Hc6046e76._se_v1("").intern());
                // lock() blocks until the exclusive lock is granted, so callers that lock the same
                // companion file wait for each other.
                lock = raf.getChannel().lock();
                reader = new BufferedReader(new FileReader(fileName));
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    String[] records = line.split(Hc6046e76._se_v1("").intern());
                    // A line needs a non-empty key part and value part, and the key must parse
                    // into a PerfItem; any other line is skipped silently.
                    if (records.length >= 2 && !TextUtils.isEmpty(records[0]) && !TextUtils.isEmpty(records[1]) && (item = parseRecord(records[0])) != null) {
                        String itemsString = records[1];
                        // parseValues gives null when a number fails to parse, which drops the
                        // line, but gives zeros when the value has fewer than two parts, so such a
                        // line still yields an item with durationMs 0 and startTime 0.
                        long[] datas = parseValues(itemsString);
                        if (item != null && datas != null) {
                            item.durationMs = datas[0];
                            item.startTime = datas[1];
                        } else {
                            item = null;
                        }
                        if (item != null) {
                            arrayList.add(item.toJsonString());
                        }
                    }
                }
            } catch (Exception e) {
                com.xiaomi.channel.commonutils.logger.b.a(e);
            } finally {
                // The lock is released before its channel's file is closed; the companion file is
                // then deleted, so each call creates it again.
                if (lock != null && lock.isValid()) {
                    try {
                        lock.release();
                    } catch (IOException e3) {
                        com.xiaomi.channel.commonutils.logger.b.a(e3);
                    }
                }
                jd.a(raf);
                jd.a(reader);
                if (lockFile != null) {
                    lockFile.delete();
                }
            }
        }
        return arrayList;
    }

    /**
     * Deletes any existing file and writes one key, separator, value line per map entry, in
     * HashMap iteration order, which is unspecified. A null or empty map returns before the
     * delete, leaving the old file as it was.
     */
    private static void writeMap(String fileName, HashMap<String, String> map) {
        BufferedWriter bufferedWriter = null;
        if (TextUtils.isEmpty(fileName) || map == null || map.size() == 0) {
            return;
        }
        File file = new File(fileName);
        if (file.exists()) {
            file.delete();
        }
        try {
            try {
                bufferedWriter = new BufferedWriter(new FileWriter(file));
                for (String key : map.keySet()) {
                    String value = map.get(key);
                    bufferedWriter.write(key + Hc6046e76._se_v1("").intern() + value);
                    bufferedWriter.newLine();
                }
            } catch (Exception e) {
                com.xiaomi.channel.commonutils.logger.b.a(e);
            }
        } finally {
            jd.a(bufferedWriter);
        }
    }

    /**
     * items must not be null, because its length is read first. Every non-null element is cast to
     * PerfItem, so any other BaseItem subclass throws inside the try; the error is logged and the
     * file is not rewritten.
     */
    public static void writeRecords(String fileName, BaseItem[] items) {
        if (items.length > 0 && !TextUtils.isEmpty(fileName)) {
            FileLock lock = null;
            RandomAccessFile raf = null;
            try {
                // a companion lock file guards the records file while it is rewritten
                File lockFile = new File(fileName + Hc6046e76._se_v1("").intern());
                jd.b(lockFile);
                raf = new RandomAccessFile(lockFile, Hc6046e76._se_v1("").intern());
                // The lock covers the whole read, merge and rewrite, so concurrent callers that
                // use the same companion file cannot overwrite each other's sums.
                lock = raf.getChannel().lock();
                // Existing entries are loaded first, so keys not present in items survive the
                // rewrite unchanged.
                HashMap<String, String> map = readMap(fileName);
                for (BaseItem baseItem : items) {
                    if (baseItem != null) {
                        String key = toKey((PerfItem) baseItem);
                        long durationMs = ((PerfItem) baseItem).durationMs;
                        long startTime = ((PerfItem) baseItem).startTime;
                        // Items with an empty key, a duration of zero or less, or a negative start
                        // time are skipped.
                        if (!TextUtils.isEmpty(key) && durationMs > 0L && startTime >= 0L) {
                            String oldValue = map.get(key);
                            boolean empty = TextUtils.isEmpty(oldValue);
                            String separate = Hc6046e76._se_v1("").intern();
                            StringBuilder builder;
                            if (empty) {
                                builder = new StringBuilder();
                                builder.append(durationMs);
                                builder.append(separate);
                                builder.append(startTime);
                            } else {
                                // add the values already stored for this key
                                long[] oldValues = parseValues(oldValue);
                                // For example, a stored value of 300 and 10 plus an item with 200
                                // and 5 becomes 500 and 15. If the stored value is unusable (null,
                                // or a duration not above zero), it is discarded and the item's
                                // own numbers are stored.
                                if (oldValues != null && oldValues[0] > 0L && oldValues[1] >= 0L) {
                                    long total = durationMs + oldValues[0];
                                    startTime += oldValues[1];
                                    builder = new StringBuilder();
                                    builder.append(total);
                                    builder.append(separate);
                                } else {
                                    builder = new StringBuilder();
                                    builder.append(durationMs);
                                    builder.append(separate);
                                }
                                builder.append(startTime);
                            }
                            map.put(key, builder.toString());
                        }
                    }
                }
                writeMap(fileName, map);
            } catch (Throwable e) {
                // Any failure, including a ClassCastException, is logged; if it occurs before
                // writeMap, the file keeps its previous contents.
                com.xiaomi.channel.commonutils.logger.b.c(Hc6046e76._se_v1("").intern());
            } finally {
                if (lock != null && lock.isValid()) {
                    try {
                        lock.release();
                    } catch (IOException e) {
                        com.xiaomi.channel.commonutils.logger.b.a(e);
                    }
                }
                jd.a(raf);
            }
        }
    }

    /**
     * Splits on the delimiter, trims the first two parts and parses them as longs, ignoring extra
     * parts. It returns zeros for fewer than two parts, and null when parsing fails or str is
     * null, since the resulting exception is caught.
     */
    private static long[] parseValues(String str) {
        long[] datas = new long[2];
        try {
            String delimiter = Hc6046e76._se_v1("").intern();
            String[] strs = str.split(delimiter);
            if (strs.length >= 2) {
                datas[0] = Long.parseLong(strs[0].trim());
                datas[1] = Long.parseLong(strs[1].trim());
            }
            return datas;
        } catch (Exception e) {
            com.xiaomi.channel.commonutils.logger.b.a(e);
            return null;
        }
    }

    /**
     * Maps each key to its raw value string. Lines without two non-empty parts are dropped, and
     * for a duplicated key the later line wins. No lock is taken here; writeRecords calls it while
     * holding its lock.
     */
    private static HashMap<String, String> readMap(String fileName) {
        HashMap<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(fileName)) {
            return map;
        }
        if (new File(fileName).exists()) {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(fileName));
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    String separate = Hc6046e76._se_v1("").intern();
                    String[] strs = line.split(separate);
                    if (strs.length >= 2 && !TextUtils.isEmpty(strs[0]) && !TextUtils.isEmpty(strs[1])) {
                        map.put(strs[0], strs[1]);
                    }
                }
            } catch (Exception e) {
                com.xiaomi.channel.commonutils.logger.b.a(e);
            } finally {
                jd.a(reader);
            }
        }
        return map;
    }

    /**
     * Needs at least four non-empty parts, with the first, third and fourth parsed as ints. It
     * returns null when parts are missing or a number is malformed; the parse error is logged.
     */
    private static PerfItem parseRecord(String str) {
        PerfItem item = null;
        try {
            String[] strs = TextUtils.isEmpty(str) ? null : str.split(Hc6046e76._se_v1("").intern());
            if (strs != null && strs.length >= 4 && !TextUtils.isEmpty(strs[0]) && !TextUtils.isEmpty(strs[1]) && !TextUtils.isEmpty(strs[2]) && !TextUtils.isEmpty(strs[3])) {
                item = new PerfItem();
                item.type = Integer.parseInt(strs[0]);
                item.key = strs[1];
                item.level = Integer.parseInt(strs[2]);
                item.type2 = Integer.parseInt(strs[3]);
            }
        } catch (Exception e) {
            com.xiaomi.channel.commonutils.logger.b.c(Hc6046e76._se_v1("").intern());
        }
        return item;
    }
}
