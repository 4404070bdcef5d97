/*
 * Checks the order of the extractors that DefaultExtractorsFactory.createExtractors builds from a
 * URI and response headers. The type from the content-type header comes first, then the type from
 * the URI's file extension, then the remaining fallbacks: 16 extractors, each class once.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DefaultExtractorsFactoryTest {

    @Test
    public void triesTheHeaderTypeThenTheUriTypeThenEachFallbackOnce() {
        // The header value carries a parameter and the URI a query string. The MP3 extractor first
        // and the MP4 ones next show that neither the parameter nor the query stops the type from
        // being found.
        Extractor[] extractors = new DefaultExtractorsFactory().createExtractors(
                Uri.parse("https://host/clip.mp4?x=1"),
                Collections.singletonMap("content-type", Collections.singletonList("audio/mpeg; q=1")));
        List<Class<?>> types = new ArrayList<>();
        for (Extractor extractor : extractors) {
            types.add(extractor.getClass());
        }
        assertEquals(Mp3Extractor.class, types.get(0));
        // The .mp4 extension yields two extractors, the fragmented one before the plain one.
        assertEquals(FragmentedMp4Extractor.class, types.get(1));
        assertEquals(Mp4Extractor.class, types.get(2));
        assertEquals(FlvExtractor.class, types.get(3));
        assertEquals(JpegExtractor.class, types.get(types.size() - 1));
        assertEquals(16, types.size());
        // A set of the same classes also has 16 members, so no type chosen from the header or URI
        // is added again among the fallbacks.
        assertEquals(16, new java.util.HashSet<>(types).size());
    }
}
