// The video plugin's media info helper (VideoTranscodePlugin calls it). Reads a media file's information into JSON: its path and
// byte count, and what MediaMetadataRetriever finds in it (title, author, width, height, duration,
// orientation); deletes the plugin's cache directory.
package unnamed;

import android.content.Context;
import android.media.MediaMetadataRetriever;

import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaInfoReader {
    private final String directoryName;

    public MediaInfoReader(String directoryName) {
        this.directoryName = directoryName;
    }

    public JSONObject readInfo(Context context, String path) throws JSONException {
        File file = new File(path);
        JSONObject json = new JSONObject();
        json.put("path", path);
        json.put("filesize", file.length());
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            putText(json, "title", retriever, MediaMetadataRetriever.METADATA_KEY_TITLE);
            putText(json, "author", retriever, MediaMetadataRetriever.METADATA_KEY_AUTHOR);
            putNumber(json, "width", retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            putNumber(json, "height", retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            putNumber(json, "duration", retriever, MediaMetadataRetriever.METADATA_KEY_DURATION);
            putNumber(json, "orientation", retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        } catch (RuntimeException e) {
            // not a media file the retriever reads: path and size only
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException ignored) {
                // nothing held
            }
        }
        return json;
    }

    private static void putText(JSONObject json, String name, MediaMetadataRetriever retriever, int key)
            throws JSONException {
        String value = retriever.extractMetadata(key);
        if (value != null) {
            json.put(name, value);
        }
    }

    private static void putNumber(JSONObject json, String name, MediaMetadataRetriever retriever, int key)
            throws JSONException {
        String value = retriever.extractMetadata(key);
        if (value != null) {
            json.put(name, Long.parseLong(value));
        }
    }

    /** Deletes the cache directory with what it holds; the caller replies. */
    public void handle(Context context, MethodChannel.Result result) {
        File dir = context.getExternalFilesDir(directoryName);
        if (dir != null) {
            deleteRecursively(dir);
        }
    }

    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }
}
