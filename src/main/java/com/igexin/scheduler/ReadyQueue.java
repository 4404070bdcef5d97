package com.igexin.scheduler;

import com.igexin.scheduler.packet.Packet;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Packets waiting for the handlers. The scheduler marks it blocked while a connection event
 * waits for the login answer.
 */
public final class ReadyQueue {
    private final ConcurrentLinkedQueue<Packet> queue = new ConcurrentLinkedQueue<>();
    private volatile boolean blocked;

    public void add(Packet packet) {
        queue.offer(packet);
    }

    public Packet poll() {
        return queue.poll();
    }

    public boolean isEmpty() {
        return queue.isEmpty();
    }

    public void block() {
        blocked = true;
    }

    public void unblock() {
        blocked = false;
    }
}
