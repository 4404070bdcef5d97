package com.igexin.base.common.net.socket.manager;

import com.igexin.base.core.net.ScheduledJob;
import com.igexin.net.PacketCodec;

/** A connection job for an address, with the codec of its frames. */
public final class ConnectionJob extends ScheduledJob {
    public final PacketCodec codec;

    public ConnectionJob(String address, PacketCodec codec) {
        super(address, null);
        this.codec = codec;
    }
}
