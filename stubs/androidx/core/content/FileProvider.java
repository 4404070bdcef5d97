// Stand-in for androidx.core.content.FileProvider (AndroidX core, an AAR): only getUriForFile. It
// builds the content URI of a file under the given authority from the file's canonical path; it
// reads no provider paths from the manifest and serves no files.
package androidx.core.content;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.IOException;

public class FileProvider {
    public static Uri getUriForFile(Context context, String authority, File file) {
        String path;
        try {
            path = file.getCanonicalPath();
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed to resolve canonical path for " + file);
        }
        return new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority(authority)
                .encodedPath(Uri.encode(path, "/")).build();
    }
}
