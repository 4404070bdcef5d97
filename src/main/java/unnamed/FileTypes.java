/*
 * Maps a stream to an integer container type, either by matching the first Content-Type value
 * against known MIME types or by matching the last path segment's extension against known endings.
 * Each type's number is its row index in the two parallel tables, so their rows must stay in the
 * same order.
 */
package unnamed;

import android.net.Uri;

import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The container type of a stream, from its Content-Type header or its file name: 0 AC-3, 1 AC-4,
 * 2 ADTS, 3 AMR, 4 FLAC, 5 FLV, 6 Matroska, 7 MP3, 8 MP4, 9 Ogg, 10 PS, 11 TS, 12 WAV, 13 WebVTT,
 * 14 JPEG, 15 MIDI, 16 AVI; -1 when not known.
 */
public final class FileTypes {
    /**
     * Row i lists the MIME types of type i, and matching is exact on lower-case text.
     */
    private static final String[][] MIME_TYPES = {
            {"audio/ac3", "audio/eac3", "audio/eac3-joc"}, {"audio/ac4"}, {"audio/mp4a-latm"},
            {"audio/3gpp", "audio/amr-wb"}, {"audio/flac"}, {"video/x-flv"},
            {"video/webm", "audio/webm", "video/x-matroska", "audio/x-matroska"}, {"audio/mpeg"},
            {"video/mp4", "audio/mp4", "application/mp4"}, {"audio/ogg"}, {"video/mp2p"},
            {"video/mp2t"}, {"audio/wav", "audio/x-wav"}, {"text/vtt"}, {"image/jpeg"},
            {"audio/midi"}, {"video/x-msvideo"}};

    /** File name endings by type; one that ends in * stands for all that start so. */
    private static final String[][] EXTENSIONS = {
            {".ac3", ".ec3"}, {".ac4"}, {".adts", ".aac"}, {".amr"}, {".flac"}, {".flv"},
            {".mk*", ".webm"}, {".mp3"}, {".mp4", ".m4*", ".cmf*"}, {".og*", ".opus"},
            {".mpg", ".mpeg", ".ps"}, {".ts*"}, {".wav", ".wave"}, {".vtt", ".webvtt"},
            {".jpg", ".jpeg"}, {".mid", ".midi", ".smf"}, {".avi"}};

    private FileTypes() {
    }

    public static int inferFileTypeFromResponseHeaders(Map<String, List<String>> responseHeaders) {
        // Headers are scanned in map order and the header name is matched ignoring case, and only
        // the first value of a Content-Type header is read.
        for (Map.Entry<String, List<String>> header : responseHeaders.entrySet()) {
            if ("Content-Type".equalsIgnoreCase(header.getKey()) && header.getValue() != null
                    && !header.getValue().isEmpty()) {
                // Parameters after a semicolon are dropped, so "Audio/MP4; codecs=mp4a" becomes
                // "audio/mp4", type 8.
                String mimeType = header.getValue().get(0).split(";")[0].trim().toLowerCase(Locale.ROOT);
                for (int type = 0; type < MIME_TYPES.length; type++) {
                    for (String known : MIME_TYPES[type]) {
                        if (known.equals(mimeType)) {
                            return type;
                        }
                    }
                }
            }
        }
        return -1;
    }

    public static int inferFileTypeFromUri(Uri uri) {
        String name = uri.getLastPathSegment();
        if (name == null) {
            return -1;
        }
        // Only the text after the last dot counts, so "clip.tar.ts" gives ".ts", which matches
        // ".ts*" for type 11.
        int dot = name.lastIndexOf('.');
        if (dot < 0) {
            return -1;
        }
        String extension = name.substring(dot).toLowerCase(Locale.ROOT);
        for (int type = 0; type < EXTENSIONS.length; type++) {
            for (String known : EXTENSIONS[type]) {
                // A wildcard ending matches by prefix, so ".m4a" starts with ".m4" and gives type
                // 8, and since the first match returns, earlier rows win on any overlap.
                if (known.endsWith("*") ? extension.startsWith(known.substring(0, known.length() - 1))
                        : extension.equals(known)) {
                    return type;
                }
            }
        }
        return -1;
    }
}
