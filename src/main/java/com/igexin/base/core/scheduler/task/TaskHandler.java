package com.igexin.base.core.scheduler.task;

import com.igexin.scheduler.packet.Packet;

/** Takes packets from the scheduler's ready queue; returns true when it handled one. */
public interface TaskHandler {
    long getId();

    boolean handle(Packet packet);
}
