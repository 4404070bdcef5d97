/*
 * Checks three parts of the GRS query path. GrsResponse turns a status code and headers into a
 * back-off time, a success flag and an expiry date. GrsJsonMerger combines two service lists.
 * GrsQueryTask.onResult records a 503 as a timed ExpiringCache entry. The third test links the
 * task to the cache through the key that GrsBaseInfo.getGrsParasTag returns, and uses
 * Robolectric's shadow clock so the entry expires without waiting.
 */
package com.huawei.hms.framework.network.grs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;


import com.huawei.hms.framework.network.grs.analytics.ReportData;
import com.huawei.hms.framework.network.grs.d.ExpiringCache;
import com.huawei.hms.framework.network.grs.query.GrsJsonMerger;
import com.huawei.hms.framework.network.grs.query.GrsQueryTask;
import com.huawei.hms.framework.network.grs.query.GrsResponse;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** Job 2: the answers of a GRS server query. */
@RunWith(RobolectricTestRunner.class)
public class GrsQueryTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Wraps one header value in the map shape GrsResponse takes, which maps a name to a list of
     * values.
     */
    private static Map<String, List<String>> header(String value) {
        return Collections.singletonMap("", Collections.singletonList(value));
    }

    @Test
    public void responsesGiveBackOffSuccessAndExpiry() {
        // A 503 whose header value is 120 is read as seconds, so 120 × 1000 gives the 120000 ms
        // cache duration asserted below.
        GrsResponse busy = new GrsResponse(503, header("120"), new byte[0], 1);
        assertTrue(busy.isServiceUnavailable());
        assertEquals(120000L, busy.getCacheDuration());

        long now = System.currentTimeMillis();
        // For a 200, the same header form carries max-age=100, which must become an absolute
        // expiry 100 s ahead; result code 2 and a null content are what the response reports for
        // this body.
        GrsResponse ok = new GrsResponse(200, header("max-age=100"), "{\"\":1}".getBytes(), 5);
        assertTrue(ok.isSuccess());
        assertEquals(2, ok.getResultCode());
        assertNull(ok.getContent());
        // The expiry is a decimal string of epoch milliseconds. Bounding it by the clock read
        // before and after construction, each plus 100000 ms, pins the age to 100 s.
        long expiry = Long.parseLong(ok.getExpirationDate());
        assertTrue(expiry >= now + 100000L && expiry <= System.currentTimeMillis() + 100000L);
    }

    @Test
    public void mergeKeepsTheServicesOfBoth() throws Exception {
        // Both inputs list "a" under the same key. The merged array holds each service once, so it
        // has two entries for three inputs, in no promised order, hence the set comparison.
        JSONArray merged = new JSONObject(GrsJsonMerger.mergeJson("{\"\":[\"a\"]}", "{\"\":[\"b\",\"a\"]}"))
            .getJSONArray("");
        assertEquals(2, merged.length());
        assertEquals(new HashSet<>(Arrays.asList("a", "b")),
            new HashSet<>(Arrays.asList(merged.getString(0), merged.getString(1))));
        // Merging identical documents returns the input text unchanged, so nothing is appended
        // twice and nothing is reformatted.
        assertEquals("{\"\":[\"a\"]}", GrsJsonMerger.mergeJson("{\"\":[\"a\"]}", "{\"\":[\"a\"]}"));
    }

    // A 503 backs off the queries of the same app and countries, under the key the dispatcher looks up.
    @Test
    public void serviceUnavailableBacksOffUnderTheDispatcherKey() {
        GrsBaseInfo info = new GrsBaseInfo();
        info.setSerCountry("CN");
        GrsQueryTask task = new GrsQueryTask(new ReportData(info, context), null);
        task.onResult(new GrsResponse(503, header("60"), new byte[0], 1));

        // Reads the back-off entry under the tag built with these flags; the entry is found only
        // if onResult stored it under that same tag.
        ExpiringCache.CacheEntry entry = ExpiringCache.getEntry(info.getGrsParasTag(false, true, context));
        assertTrue(entry.isValid());
        // Advancing the shadow clock 61 s, one past the 60 s header value, moves the entry outside
        // its window, which shows that validity is measured against the system clock.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(61));
        assertFalse(entry.isValid());
    }
}
