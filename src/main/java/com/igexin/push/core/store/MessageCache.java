/*
 * Keeps an in-memory list of cached push messages that mirrors a SQLite table, and runs every
 * table write as a DbTask through TaskScheduler. loadFromDatabase fills the list and deletes rows
 * that are too old or have reached the retry limit. addRecord applies per-type quotas before
 * inserting. updateRecord and removeRecord change the list at once and queue the matching row
 * update or delete. Content is stored encrypted through PreferenceUtils and decrypted on load. The
 * list is a CopyOnWriteArrayList, so each scan works on a snapshot and does not fail when entries
 * change concurrently.
 */
package com.igexin.push.core.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import apkmanager.stringen.v1.Hc6046e76;

import com.igexin.scheduler.TaskScheduler;
import com.igexin.base.util.PreferenceUtils;
import com.igexin.push.core.bean.CachedMessage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MessageCache implements DbStore {

    /**
     * Once the list holds this many entries or more, addRecord admits only types 2 and 7.
     */
    private static final int MAX_ENTRIES = 318;
    /**
     * Applies only to type 3; the other capped types use literal limits inside addRecord.
     */
    private static final int MAX_PER_TYPE = 300;

    private static final String EMPTY = "";
    private static volatile MessageCache INSTANCE;
    /**
     * Public and shared: every method here reads or changes it.
     */
    public final List<CachedMessage> entries = new CopyOnWriteArrayList<>();

    private MessageCache() {
    }

    public static MessageCache getInstance() {
        if (INSTANCE == null) {
            synchronized (MessageCache.class) {
                if (INSTANCE == null) {
                    INSTANCE = new MessageCache();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 将缓存消息实体转换为ContentValues对象
     */
    public static ContentValues toContentValues(CachedMessage obj) {
        // 验证参数
        if (obj == null) {
            return null;
        }

        // 构建内容值
        ContentValues values = new ContentValues();

        Long id = obj.id;
        values.put(Hc6046e76._se_v1("").intern(), id);

        byte[] encodedData = PreferenceUtils.encrypt(obj.content.getBytes());
        values.put(Hc6046e76._se_v1("").intern(), encodedData);

        Byte type = obj.type;
        values.put(Hc6046e76._se_v1("").intern(), type);

        Long timestamp = obj.timestamp;
        values.put(Hc6046e76._se_v1("").intern(), timestamp);

        Integer retryCount = obj.retryCount;
        values.put(Hc6046e76._se_v1("").intern(), retryCount);

        return values;
    }

    /**
     * 更新指定消息的时间戳并增加重试次数
     *
     * @return 找到该消息时为true
     */
    public final boolean updateRecord(long id, long timestamp) {
        // Changes the record in the list first, then queues an update of the row with that id
        // using the record's new values.
        CachedMessage record = findById(id);
        if (record != null) {
            record.timestamp = timestamp;
            record.retryCount++;
            TaskScheduler.getInstance().submit(new com.igexin.push.db.DbTask(toContentValues(record)) {
                @Override
                public final void execute() {
                    this.database.update(Hc6046e76._se_v1("").intern(), this.values,
                            Hc6046e76._se_v1("").intern(),
                            new String[]{String.valueOf(id)});
                }
            }, true, true);
            return true;
        }
        return false;
    }

    /**
     * 添加消息记录，超出数量限制时不添加
     */
    public void addRecord(CachedMessage record) {

        // 1.检查总数限制
        if (entries.size() >= MAX_ENTRIES) {
            // 达到总数上限时，仅允许类型2和7
            switch (record.type) {
                case 2:
                case 7:
                    break;
                default:
                    return;
            }
        }

        // 2.检查各类型的数量限制
        if (record.type == 3) {
            if (countByType((byte) 3) >= MAX_PER_TYPE) {
                return;
            }
        } else if (record.type == 5) {
            if (countByType((byte) 5) >= 3) {
                return;
            }
        } else if (record.type == 6) {
            if (countByType((byte) 6) >= 10) {
                return;
            }
        } else if (record.type == 7) {
            // For types 7 and 2, the earliest entry of that type is removed from both the list and
            // the table before the new one is added. These types are never refused because of a
            // count.
            removeFirstByType(record.type);
        } else if (record.type == 8) {
            if (countByType((byte) 8) >= 3) {
                return;
            }
        }

        if (record.type == 2) {
            removeFirstByType(record.type);
        }

        // The list gets the record before the write is queued. SQLite replace inserts the row or
        // overwrites one that clashes on a unique key.
        entries.add(record);

        TaskScheduler.getInstance().submit(new com.igexin.push.db.DbTask(toContentValues(record)) {
            @Override
            public final void execute() {
                this.database.replace(Hc6046e76._se_v1("").intern(), null, this.values);
            }
        },false,true);
    }

    /**
     * 统计指定类型的消息数量
     */
    private int countByType(byte type) {
        int count = 0;
        for (CachedMessage message : entries) {
            if (message.type == type) {
                count++;
            }
        }
        return count;
    }

    /**
     * 根据类型移除第一个匹配的消息记录
     */
    private void removeFirstByType(byte type) {
        // Removes only the first match in list order, which is insertion order. Exceptions are
        // swallowed so that addRecord carries on.
        try {
            CachedMessage target = null;
            for (CachedMessage record : entries) {
                if (record.type == type) {
                    target = record;
                    break;
                }
            }
            if (target != null) {
                removeRecord(target.id, true);
            }
        } catch (Throwable e) {
            // 忽略异常
        }
    }

    /**
     * 获取所有消息记录
     */
    private List<CachedMessage> getEntries() {
        return entries;
    }

    /**
     * 根据ID查找消息记录
     */
    public final CachedMessage findById(long id) {
        // The first match wins; null means no entry has that id.
        for (CachedMessage record : entries) {
            if (record.id == id) {
                return record;
            }
        }
        return null;
    }

    /**
     * Drops the entry from the list if it is there, then queues a delete of the row with that id
     * even when it was not in memory. This is how loadFromDatabase removes rows it never loads.
     * The flag is passed as given and inverted for the two submit options.
     */
    public final void removeRecord(long id, boolean useTransaction) {
        CachedMessage msg = findById(id);
        if (msg != null) {
            entries.remove(msg);
        }
        TaskScheduler.getInstance().submit(new com.igexin.push.db.DbTask(toContentValues(msg)) {
            @Override
            public final void execute() {
                this.database.delete(Hc6046e76._se_v1("").intern(),
                        Hc6046e76._se_v1("").intern(),
                        new String[]{String.valueOf(id)});
            }
        }, useTransaction, !useTransaction);
    }

    /**
     * 从数据库加载消息缓存
     */
    @Override
    public final void loadFromDatabase(SQLiteDatabase db) {
        Cursor cursor = null;
        try {
            // The order of the projection fixes the cursor indexes read below: 0 is id, 1 is
            // encrypted content, 2 is type, 3 is timestamp and 4 is retry count.
            cursor = db.query(Hc6046e76._se_v1("").intern(), new String[]{
                    Hc6046e76._se_v1("").intern(),
                    Hc6046e76._se_v1("").intern(),
                    Hc6046e76._se_v1("").intern(),
                    Hc6046e76._se_v1("").intern(),
                    Hc6046e76._se_v1("").intern()}, null, null, null, null, null);
            // A single reference time is used for the whole load, so every row's age is measured
            // against the same instant.
            long rawOffset = System.currentTimeMillis();
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // 解析消息数据
                    long messageId = cursor.getLong(0);
                    byte type = (byte) cursor.getInt(2);
                    long timestamp = cursor.getLong(3);
                    int retryCount = cursor.getInt(4);

                    // 检查是否需要删除
                    if (timestamp != 0L) {
                        long age = rawOffset - timestamp;
                        if (age > 259200000L) { // 72小时
                            removeRecord(messageId, true);
                            continue;
                        }
                    }
                    // A row is dropped once its retry count reaches one less than
                    // SdkConfig.cacheRetryLimit. With a limit of 3, counts of 2 or more are
                    // removed.
                    if (retryCount >= com.igexin.push.config.SdkConfig.cacheRetryLimit - 1) { // 重试次数达到上限
                        removeRecord(messageId, true);
                        continue;
                    }

                    // 解码消息内容
                    byte[] encodedData = cursor.getBlob(1);
                    // Only rows that pass both checks are decrypted. Decoding uses the platform
                    // default charset, matching toContentValues.
                    String decodedData = new String(PreferenceUtils.decrypt(encodedData));

                    // 添加到内存缓存
                    CachedMessage record = new CachedMessage(messageId, decodedData,
                            type, timestamp);
                    record.retryCount = retryCount;
                    entries.add(record);
                }
            }
        } catch (Exception e) {
        } finally {
            // Any exception ends the load and keeps the rows added so far; the cursor is closed in
            // every case.
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    @Override
    public final void onClose() {

    }

    @Override
    public final void onUpgrade(SQLiteDatabase db) {

    }
}
