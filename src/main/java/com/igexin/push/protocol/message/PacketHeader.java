package com.igexin.push.protocol.message;

/** The frame header of the long connection (magic, lengths, command, flag bits, options). */
public final class PacketHeader {
    public int magic;
    public int length;
    public int command;
    public int flags;
    public byte compression;
    public byte encryption;
    public byte reservedFlags;
    public int hasBody;
    public int options;
    public int ackOption;
    public int priorityOption;
    public int routeOption;
    public int reservedOption;
    public int counter;
    public int timestamp;
    public byte[] signature;
    public int signatureLength;

    /** Splits the flag byte: bits 0xC0 compression, 0x30 encryption, the rest kept as they are. */
    public void setFlags(byte value) {
        compression = (byte) (value & 0xC0);
        encryption = (byte) (value & 0x30);
        reservedFlags = (byte) (value & 0x0F);
    }
}
