package com.igexin.push.connect.protocol;

import com.igexin.scheduler.packet.Packet;

/** Connection event for the handlers: the connection is up: the service side logs in. */
public final class ServiceJob implements Packet {
    @Override
    public int getType() {
        return 0;
    }

    @Override
    public boolean isDiscarded() {
        return false;
    }

    @Override
    public void setProcessed(boolean processed) {
    }

    @Override
    public long getTargetId() {
        return 0L;
    }
}
