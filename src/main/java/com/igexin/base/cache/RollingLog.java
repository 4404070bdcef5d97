/*
 * Queues log lines in memory and registers itself with the CacheFlusher singleton, which starts
 * that singleton's schedule on first use and later drains the lines into filePath.
 */
package com.igexin.base.cache;

import android.os.SystemClock;

import apkmanager.stringen.v1.Hc6046e76;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 日志本地缓存实现类
 */
public final class RollingLog implements LogSink {

    /**
     * 字符串的存储模式集合
     */
    public final List<String> lines = new CopyOnWriteArrayList<String>();
    /**
     * 最大的存储集合数量
     */
    public int maxLines = 10;
    /**
     * 日志集合之间的存储间隔时间
     */
    public long intervalMillis = 30000L; // 30.000s
    /**
     * 日志文件存储的地址。
     */
    public String filePath;
    /**
     * Wraps each file's key through Rc4Cipher; when empty, a default key is used.
     */
    public String encryptKey;
    private final Pattern datePattern;
    private final AtomicBoolean enabled;
    /**
     * Holds an elapsedRealtime value; setting it at construction delays the first time-based flush
     * by intervalMillis.
     */
    public long lastFlushTime;

    /**
     * 构造函数
     */
    public RollingLog() {
        this.datePattern = Pattern.compile(Hc6046e76._se_v1("").intern());
        this.enabled = new AtomicBoolean(true);
        this.lastFlushTime = SystemClock.elapsedRealtime();
        CacheFlusher flusher = CacheFlusher.getInstance();
        // Guards against adding the same instance to the flusher twice.
        if (!flusher.caches.contains(this)) {
            flusher.caches.add(this);
        }
    }

    /**
     * 日期变更
     *
     * @param path {@link String} 日志保存地址
     * @return String
     */
    public final String expandDate(final String path) {
        try {
            // Group 2 of the match is used as a SimpleDateFormat pattern; an invalid pattern is
            // caught and the path is returned unchanged.
            final Matcher matcher = datePattern.matcher(path);
            if (matcher.find()) {
                return path.replaceFirst(
                        Hc6046e76._se_v1("").intern(),
                        new SimpleDateFormat(matcher.group(2)).format(new Date()));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // 找不到则返回原地址
        return path;
    }

    @Override
    public final void enableLog(final boolean isEnabled) {
        enabled.set(isEnabled);
    }

    @Override
    public final boolean isEnabled() {
        return enabled.get();
    }

    @Override
    public final void log(final String msg) {
        // While disabled, messages are dropped, and the flusher skips this log, so already queued
        // lines wait until it is enabled again.
        if (isEnabled()) {
            lines.add(msg);
        }
    }

}
