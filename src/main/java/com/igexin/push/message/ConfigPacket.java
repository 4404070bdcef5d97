/*
 * Type-37 message with no body of its own; Type37Action reacts to it.
 */
package com.igexin.push.message;

/** Type 37: a server configuration. */
public class ConfigPacket extends BaseMessage {
    public static final int TYPE = 37;

    public ConfigPacket() {
        this.type = TYPE;
    }
}
