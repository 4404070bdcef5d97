/*
 * Collects the URIs of a result intent into an insertion-ordered set, so a URI present both as
 * data and as a clip item is returned once.
 */
package unnamed;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** The URIs that a result intent carries: its data, then those of its clip data, each once. */
public final class ClipDataReader {
    public static final ClipDataReader INSTANCE = new ClipDataReader();

    private ClipDataReader() {
    }

    public List<Uri> readUri(Intent intent) {
        Set<Uri> uris = new LinkedHashSet<>();
        if (intent.getData() != null) {
            uris.add(intent.getData());
        }
        ClipData clipData = intent.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                Uri uri = clipData.getItemAt(i).getUri();
                // Clip items that hold only text or an intent have no URI and are skipped.
                if (uri != null) {
                    uris.add(uri);
                }
            }
        }
        // Empty when the intent has neither data nor clip items.
        return new ArrayList<>(uris);
    }
}
