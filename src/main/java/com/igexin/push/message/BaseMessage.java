/*
 * Base of the long-connection message types. Subclasses set type in their constructor and override
 * deserialize and serialize; by default no body is read and an empty body is written.
 */
package com.igexin.push.message;

import com.igexin.scheduler.packet.Packet;

/** A message of the long connection, known by its type number. */
public class BaseMessage implements Packet {
    public int type;
    public byte option;
    public byte extra;
    private boolean processed;

    public void deserialize(byte[] body) {
    }

    public byte[] serialize() {
        return new byte[0];
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public boolean isDiscarded() {
        return false;
    }

    @Override
    public void setProcessed(boolean processed) {
        this.processed = processed;
    }

    @Override
    public long getTargetId() {
        // Every message reports target 0 unless a subclass overrides this.
        return 0L;
    }
}
