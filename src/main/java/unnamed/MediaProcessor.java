// The video plugin's thumbnail helper (VideoTranscodePlugin calls it). Makes a JPEG thumbnail of a video from the frame at a
// position (ms) through MediaMetadataRetriever, at a JPEG quality: as bytes, or as a file in the
// app's external files directory (its path). A video that gives no frame gets null.
package unnamed;

import apkmanager.stringen.v1.Hc6046e76;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import io.flutter.plugin.common.MethodChannel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MediaProcessor {
    private final String directoryName;

    public MediaProcessor(String directoryName) {
        this.directoryName = directoryName;
    }

    public void process(String path, int quality, int position, MethodChannel.Result result) {
        Bitmap bitmap = frameAt(path, position);
        if (bitmap == null) {
            result.success(null);
            return;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        bitmap.recycle();
        result.success(bytes.toByteArray());
    }

    public void processWithContext(Context context, String path, int quality, int position, MethodChannel.Result result) {
        Bitmap bitmap = frameAt(path, position);
        if (bitmap == null) {
            result.success(null);
            return;
        }
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        File out = new File(context.getExternalFilesDir(directoryName), (dot > 0 ? name.substring(0, dot) : name) + Hc6046e76._se_v1("").intern());
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        } catch (IOException e) {
            result.error(e.getClass().getName(), e.getMessage(), null);
            return;
        } finally {
            bitmap.recycle();
        }
        result.success(out.getAbsolutePath());
    }

    private static Bitmap frameAt(String path, int positionMs) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.getFrameAtTime(positionMs * 1000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException ignored) {
                // nothing held
            }
        }
    }
}
