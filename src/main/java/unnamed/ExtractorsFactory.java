package unnamed;

import android.net.Uri;

import java.util.List;
import java.util.Map;

/** Makes the extractors to try on a media stream. */
public interface ExtractorsFactory {
    Extractor[] createExtractors();

    Extractor[] createExtractors(Uri uri, Map<String, List<String>> responseHeaders);
}
