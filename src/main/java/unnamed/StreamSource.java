/*
 * Reads the whole stream into memory once, when the object is built, and parses it as one UTF-8
 * JSON object; each lookup then walks nested objects along the slash-separated key. If reading or
 * parsing fails, the error is logged and the source keeps an empty object, so every later lookup
 * returns its default instead of throwing.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Options read at once from a JSON stream; a key is a path of object names joined by '/'.
 */
public class StreamSource implements ConfigSource {
    private final JSONObject json;

    public StreamSource(InputStream stream) {
        JSONObject parsed;
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies the stream in 4 KB chunks until read returns -1, which marks the end of the
            // stream.
            for (int n; (n = stream.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            parsed = new JSONObject(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            LogUtil.error(StreamSource.class.getSimpleName(), String.valueOf(e.getMessage()));
            parsed = new JSONObject();
        }
        this.json = parsed;
    }

    @Override
    public String getString(String key, String defaultValue) {
        // Every part except the last names an object to step into, and the last part names the
        // value. For "a/b/c" the loop steps into a, then into b, and then reads c. If a step is
        // missing or is not an object, node becomes null and the default is returned.
        String[] path = key.split("/");
        JSONObject node = json;
        for (int i = 0; i < path.length - 1 && node != null; i++) {
            node = node.optJSONObject(path[i]);
        }
        if (node == null || !node.has(path[path.length - 1])) {
            return defaultValue;
        }
        // A key that is present but holds a number or a boolean still comes back, as text, through
        // optString.
        return node.optString(path[path.length - 1], defaultValue);
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
