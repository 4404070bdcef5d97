// Stand-in for the video transcoding library that VideoTranscodePlugin drives (served only as an
// AAR; its engine would outgrow its caller). A source read from a Uri: a plain path or a file: Uri
// from the file system, any other through the ContentResolver.
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class UriInputSource implements InputSource {
    private final Context context;
    private final Uri uri;

    public UriInputSource(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    private boolean isFile() {
        return uri.getScheme() == null || ContentResolver.SCHEME_FILE.equals(uri.getScheme());
    }

    @Override
    public InputStream open() throws IOException {
        if (isFile()) {
            return new FileInputStream(uri.getPath());
        }
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot open " + uri);
        }
        return in;
    }

    @Override
    public long length() {
        if (isFile()) {
            File file = new File(uri.getPath());
            return file.exists() ? file.length() : -1;
        }
        try (AssetFileDescriptor fd = context.getContentResolver().openAssetFileDescriptor(uri, "r")) {
            return fd == null ? -1 : fd.getLength();
        } catch (IOException | RuntimeException e) {
            return -1;
        }
    }
}
