/*
 * Checks that StringExtensionsKt's replace, isBlank and endsWith, called from Java, behave as
 * their Kotlin counterparts: replacing with and without ignoreCase, blank checks on whitespace,
 * and a case-insensitive suffix match.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringExtensionsKtTest {

    @Test
    public void replaceAndBlankCheckGoThroughTheKotlinCalls() {
        assertEquals("a+b+c", StringExtensionsKt.replace("a-b-c", "-", "+", false));
        // With ignoreCase true, the lowercase x matches both capital Xs.
        assertEquals("_b_", StringExtensionsKt.replace("XbX", "x", "_", true));
        // This overload also passes ignoreCase false, so the lowercase x matches neither X and the
        // text comes back unchanged.
        assertEquals("XbX", StringExtensionsKt.replace("XbX", "x", "_", false, 4, null));
        assertTrue(StringExtensionsKt.isBlank(" \t\n"));
        assertFalse(StringExtensionsKt.isBlank(" a "));
        assertTrue(StringExtensionsKt.endsWith("File.MP4", ".mp4", true));
    }
}
