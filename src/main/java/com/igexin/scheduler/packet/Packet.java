package com.igexin.scheduler.packet;

/**
 * What the scheduler's ready queue hands to the registered handlers: jobs (negative types)
 * and decoded messages (types from 0).
 */
public interface Packet {
    int getType();

    boolean isDiscarded();

    void setProcessed(boolean processed);

    long getTargetId();
}
