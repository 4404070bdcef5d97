/*
 * A status code, the first value of each header, and the whole body in memory. Body is a view that
 * reads this response's bytes.
 */
package com.getui.gtc.base.http;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** An HTTP response read whole. */
public final class Response {

    public final int code;
    public final Map<String, String> headers;
    private final byte[] content;

    public Response(int code, Map<String, String> headers, byte[] content) {
        this.code = code;
        this.headers = headers;
        this.content = content;
    }

    public Body body() {
        // Null when there are no bytes; getBody returns them directly.
        return content == null ? null : new Body();
    }

    public byte[] getBody() {
        return content;
    }

    public final class Body {

        public String string() {
            // Decodes as UTF-8 whatever the Content-Type header says.
            return new String(content, StandardCharsets.UTF_8);
        }

        public void file(File file) throws IOException {
            // Replaces any existing file with the body bytes.
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(content);
            }
        }
    }
}
