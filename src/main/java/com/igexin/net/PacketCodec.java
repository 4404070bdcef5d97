package com.igexin.net;

import com.igexin.scheduler.packet.Packet;

import java.io.IOException;

/**
 * One layer of the connection's codec. Layers are linked both ways: {@link #setNext} puts a
 * lower layer under this one. Encoding runs from the top layer down to bytes, decoding from
 * the bottom layer (the stream) up to a {@link Packet}, whichever layer it is called on.
 */
public abstract class PacketCodec {
    public final String name;
    public PacketCodec next;
    public PacketCodec previous;

    public PacketCodec(String name, byte unused) {
        this.name = name;
    }

    public final void setNext(PacketCodec next) {
        this.next = next;
        if (next != null) {
            next.previous = this;
        }
    }

    public abstract Object encode(Object object);

    public abstract Object decode(Object object) throws IOException;

    public final Object encode(Object context, Object object) {
        PacketCodec layer = this;
        while (layer.previous != null) {
            layer = layer.previous;
        }
        Object result = object;
        for (; layer != null && result != null; layer = layer.next) {
            result = layer.encode(result);
        }
        return result;
    }

    public final Packet decode(Object context, Object object) throws IOException {
        PacketCodec layer = this;
        while (layer.next != null) {
            layer = layer.next;
        }
        Object result = object;
        for (; layer != null && result != null; layer = layer.previous) {
            result = layer.decode(result);
        }
        return (Packet) result;
    }
}
