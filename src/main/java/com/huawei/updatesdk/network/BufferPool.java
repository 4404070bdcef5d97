/*
 * Process-wide pool of 65536-byte read buffers, reached through getInstance. Both acquire and
 * release synchronize on the queue, and the pool holds at most 32 arrays, which is 2 MiB in total.
 */
package com.huawei.updatesdk.network;

import apkmanager.stringen.v1.Hc6046e76;

import com.huawei.updatesdk.logging.UpdateLog;

import java.util.ArrayDeque;
import java.util.Queue;

public final class BufferPool {
    private static final BufferPool instance = new BufferPool();
    private final Queue<byte[]> pool = new ArrayDeque<>(0);

    private BufferPool() {
    }

    public static BufferPool getInstance() {
        return instance;
    }

    // Only buffers of the pooled size are kept, at most 32 of them.
    public void release(byte[] bArr) {
        if (bArr.length == 65536) {
            synchronized (this.pool) {
                if (this.pool.size() < 32 && !this.pool.offer(bArr)) {
                    UpdateLog.log(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
                }
            }
        }
    }

    public byte[] acquire() {
        byte[] poll;
        synchronized (this.pool) {
            poll = this.pool.poll();
        }
        // An empty pool allocates a fresh array. Reused arrays keep their old contents, so callers
        // must use only the byte counts they actually read.
        return poll == null ? new byte[65536] : poll;
    }
}
