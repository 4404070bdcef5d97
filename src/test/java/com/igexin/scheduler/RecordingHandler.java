package com.igexin.scheduler;

import com.igexin.base.core.scheduler.task.TaskHandler;
import com.igexin.scheduler.packet.Packet;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** Test helper: the first handler of the scheduler's ready queue, keeping what it gets. */
public final class RecordingHandler implements TaskHandler {
    private static final RecordingHandler INSTANCE = new RecordingHandler();
    private final LinkedBlockingQueue<Packet> packets = new LinkedBlockingQueue<>();

    /** Registers the handler once and forgets what it got before. */
    public static RecordingHandler install() {
        TaskScheduler.getInstance().registerHandler(INSTANCE);
        INSTANCE.packets.clear();
        return INSTANCE;
    }

    /** The next packet of the given class, or null after ten seconds. */
    public <T> T next(Class<T> type) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        for (long left; (left = end - System.currentTimeMillis()) > 0; ) {
            Packet packet = packets.poll(left, TimeUnit.MILLISECONDS);
            if (type.isInstance(packet)) {
                return type.cast(packet);
            }
        }
        return null;
    }

    @Override
    public long getId() {
        return 0L;
    }

    @Override
    public boolean handle(Packet packet) {
        return packets.offer(packet);
    }
}
