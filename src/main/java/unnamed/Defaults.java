/*
 * Holds process-wide defaults read once from system properties when the class loads, plus a
 * replaceable handler and two pools.
 */
package unnamed;

import apkmanager.stringen.v1.EncodedStrings;

import java.util.concurrent.TimeUnit;

import kotlin.ranges.RangesKt;

public final class Defaults {
    public static final long defaultTimeoutMillis = SystemProps.longProperty(EncodedStrings._se_v1("").intern(), 100_000L, 0, 0, 12, null);
    /**
     * Defaults to the processor count, but never below 2.
     */
    public static final int defaultMaxBufferSize = SystemProps.intProperty(EncodedStrings._se_v1("").intern(), RangesKt.coerceAtLeast(SystemProps.availableProcessors(), 2), 1, 0, 8, null);
    public static final int defaultMaxBufferSizeLimit = SystemProps.intProperty(EncodedStrings._se_v1("").intern(), 2097150, 0, 2097150, 4, null);
    /**
     * The property is read as seconds, 60 unless set, and stored as nanoseconds.
     */
    public static final long defaultTimeoutNanos = TimeUnit.SECONDS.toNanos(
            SystemProps.longProperty(EncodedStrings._se_v1("").intern(), 60, 0, 0, 12, null));
    /**
     * Not final, so callers may swap the handler at run time.
     */
    public static Handler defaultHandler = DefaultHandler.INSTANCE;
    public static final Pool SmallPool = new PoolImpl(0);
    public static final Pool LargePool = new PoolImpl(1);
}
