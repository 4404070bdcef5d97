/*
 * Type-26 message whose body is UTF-8 JSON text, kept in content.
 */
package com.igexin.push.message;

import java.nio.charset.StandardCharsets;

/** Type 26: a JSON text. */
public class JsonPacket extends BaseMessage {
    public static final int TYPE = 26;
    public Object content;

    public JsonPacket() {
        this.type = TYPE;
    }

    public boolean hasContent() {
        return content != null;
    }

    @Override
    public void deserialize(byte[] body) {
        // A null body leaves content null, so hasContent is false; an empty body gives an empty
        // string.
        content = body == null ? null : new String(body, StandardCharsets.UTF_8);
    }

    @Override
    public byte[] serialize() {
        // Any content object is written through String.valueOf; null content gives an empty body.
        return content == null ? new byte[0] : String.valueOf(content).getBytes(StandardCharsets.UTF_8);
    }
}
