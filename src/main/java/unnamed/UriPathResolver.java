/*
 * Resolves a Uri to a file path string, falling back to a cache copy of its content. resolvePath
 * calls getPath, which branches on whether the Uri is a document Uri and then on authority checks
 * or scheme comparisons. It answers either straight from the Uri or through a one-column
 * getDataColumn query. Unresolved cases return null, and copyUriToCache then writes the content to
 * a temp file via copyStream.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import apkmanager.stringen.v1.Hc6046e76;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UriPathResolver {

    public static void copyStream(InputStream input, OutputStream output) throws IOException {
        // Copies in 4096-byte chunks until read returns -1, then flushes; neither stream is closed
        // here, so callers own closing them.
        byte[] buffer = new byte[4096];
        int read;
        while ((read = input.read(buffer)) != -1)
            output.write(buffer, 0, read);
        output.flush();
    }

    /**
     * Queries one column, reads only the first row, and returns null when the cursor is null or
     * empty; the finally block closes the cursor even if getColumnIndexOrThrow throws.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;

        String column = Hc6046e76._se_v1("")
                .intern(), data = null;
        String[] projection = new String[]{column};

        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndexOrThrow(column);
                data = cursor.getString(index);
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return data;
    }

    public static String copyUriToCache(Context context, Uri uri) {

        InputStream input = null;
        OutputStream output = null;
        File file = null;
        // success turns true only after a full copy, so a null input stream or an IOException
        // makes this method return null.
        boolean success = false;

        try {
            input = context.getContentResolver().openInputStream(uri);
            file = File.createTempFile(Hc6046e76._se_v1("")
                            .intern(), Hc6046e76._se_v1("")
                            .intern(),
                    context.getCacheDir());
            output = new FileOutputStream(file);
            if (input != null) {
                copyStream(input, output);
                success = true;
            }
        } catch (IOException ignored) {
        } finally {
            try {
                if (input != null) input.close();
            } catch (IOException ignored) {
            }

            try {
                if (output != null) output.close();
            } catch (IOException ignored) {
                // a copy that could not be closed is not reported
                success = false;
            }
        }
        // file is non-null whenever success is true, because success is set only after
        // createTempFile has returned.
        return success ? file.getPath() : null;
    }

    public static boolean isDownloadsDocument(Uri uri) {
        return Hc6046e76._se_v1("")
                .intern().equals(uri.getAuthority());
    }

    public static boolean isExternalStorageDocument(Uri uri) {
        return Hc6046e76._se_v1("")
                .intern().equals(uri.getAuthority());
    }

    public static boolean isGooglePhotosUri(Uri uri) {
        return Hc6046e76._se_v1("")
                .intern().equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        return Hc6046e76._se_v1("")
                .intern().equals(uri.getAuthority());
    }

    @SuppressLint("NewApi")
    public final String getPath(Context context, Uri uri) {
        final String separator = Hc6046e76._se_v1("")
                .intern();
        String selection = null;
        String[] selectionArgs = null;

        if (DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(separator);
                final String type = split[0];

                // Only one document type is handled here; any other type falls through to the
                // final return null.
                if (Hc6046e76._se_v1("")
                        .intern().equalsIgnoreCase(type)) {
                    return Environment.getExternalStorageDirectory() + Hc6046e76._se_v1("")
                            .intern() + split[1];
                }
            } else if (isDownloadsDocument(uri)) {
                final String id = DocumentsContract.getDocumentId(uri);
                if (!TextUtils.isEmpty(id)) {
                    try {
                        // The document id is parsed as a long and appended to a fixed content Uri,
                        // so id 42 becomes that Uri with /42 added. A non-numeric id throws
                        // NumberFormatException, which is swallowed so the method ends up
                        // returning null.
                        Uri contentUri = ContentUris.withAppendedId(
                                Uri.parse(Hc6046e76._se_v1("")
                                        .intern()), Long.valueOf(id));
                        return getDataColumn(context, contentUri, null, null);
                    } catch (NumberFormatException ignored) {
                    }
                }
            } else if (isMediaDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(separator);
                final String type = split[0];

                Uri contentUri = null;
                // The part before the separator picks one of three MediaStore tables, and
                // contentUri stays null if none of the three strings match.
                if (Hc6046e76._se_v1("")
                        .intern().equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if (Hc6046e76._se_v1("")
                        .intern().equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if (Hc6046e76._se_v1("")
                        .intern().equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }

                // The part after the separator becomes the single selection argument, filtering
                // the chosen table by that value.
                selection = Hc6046e76._se_v1("")
                        .intern();
                selectionArgs = new String[]{
                        split[1]
                };
                return getDataColumn(context, contentUri, selection, selectionArgs);
            }
        } else if (Hc6046e76._se_v1("")
                .intern().equalsIgnoreCase(uri.getScheme())) {
            // For this authority the last path segment is returned as the path, with no query
            // made.
            if (isGooglePhotosUri(uri))
                return uri.getLastPathSegment();

            return getDataColumn(context, uri, null, null);
        } else if (Hc6046e76._se_v1("")
                .intern().equalsIgnoreCase(uri.getScheme())) {
            // For this scheme the Uri's own path is returned unchanged.
            return uri.getPath();
        }

        return null;
    }

    public String resolvePath(Context context, Uri uri) {
        // getPath is tried first, and the content is copied into the cache only when it yields
        // null. The result may therefore be a temp file path rather than the source's location, or
        // null if both fail.
        String path = getPath(context, uri);

        if (path == null)
            path = copyUriToCache(context, uri);

        return path;
    }
}
