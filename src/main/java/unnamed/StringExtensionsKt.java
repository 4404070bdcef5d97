/*
 * String helpers with an ignoreCase switch: null-safe equality, blank checks, prefix and suffix
 * tests, region matching and replace-all. startsWith and endsWith route case-insensitive checks
 * through regionMatchesAt. Each has an overload taking a bit mask; when the overload's bit is set,
 * it forces ignoreCase to false before delegating. replace finds matches with StringsKt.indexOf
 * and rebuilds the string in one StringBuilder.
 */
package unnamed;

import apkmanager.stringen.v1.Hc6046e76;

import java.util.Collection;
import java.util.Iterator;

import kotlin.collections.IntIterator;
import kotlin.ranges.RangesKt;
import kotlin.text.CharsKt;
import kotlin.text.StringsKt;

public class StringExtensionsKt extends StringExtensionsBase {
    /**
     * Two nulls are equal, while a null and a non-null never are, since equals and
     * equalsIgnoreCase return false for a null argument.
     */
    public static final boolean equalsNullSafe(String $this$equalsNullSafe, String other, boolean ignoreCase) {
        return $this$equalsNullSafe == null ? other == null : (!ignoreCase ? $this$equalsNullSafe.equals(other) : $this$equalsNullSafe.equalsIgnoreCase(other));
    }

    public static final boolean isBlank(CharSequence $this$isBlank) {
        Preconditions.checkNotNullParameter($this$isBlank, Hc6046e76._se_v1("")
                .intern());
        // An empty sequence is blank. Otherwise every character must satisfy CharsKt.isWhitespace,
        // and the scan stops at the first that does not; for example, "  a" fails at index 2.
        int length = $this$isBlank.length();
        if (length == 0) {
            return true;
        } else {
            Iterable $this$all$iv = (Iterable) StringsKt.getIndices($this$isBlank);
            boolean allWhitespace = true;
            // The Collection check only skips creating an iterator for an empty index range, which
            // the length test above already rules out.
            if (!($this$all$iv instanceof Collection) || !((Collection) $this$all$iv).isEmpty()) {
                Iterator iterator = $this$all$iv.iterator();

                do {
                    if (!iterator.hasNext()) {
                        break;
                    }

                    int element$iv = ((IntIterator) iterator).nextInt();
                    if (!CharsKt.isWhitespace($this$isBlank.charAt(element$iv))) {
                        allWhitespace = false;
                        break;
                    }
                } while (allWhitespace);
            }

            return allWhitespace;
        }
    }

    public static final boolean startsWith(String $this$startsWith, String prefix, boolean ignoreCase) {
        Preconditions.checkNotNullParameter($this$startsWith, Hc6046e76._se_v1("").intern());
        Preconditions.checkNotNullParameter(prefix, Hc6046e76._se_v1("").intern());
        // The case-insensitive test compares prefix.length() characters from offset 0 of both
        // strings, so a prefix longer than the string yields false.
        return !ignoreCase ? $this$startsWith.startsWith(prefix) : regionMatchesAt($this$startsWith, 0, prefix, 0, prefix.length(), ignoreCase);
    }

    /**
     * Bit 2 of mask marks ignoreCase as not supplied, forcing it to false; the last parameter is
     * not read.
     */
    public static boolean startsWith(String $this$startsWith, String prefix, boolean ignoreCase, int mask, Object ignoredThisRef) {
        if ((mask & 2) != 0) {
            ignoreCase = false;
        }

        return startsWith($this$startsWith, prefix, ignoreCase);
    }

    public static final boolean endsWith(String $this$endsWith, String suffix, boolean ignoreCase) {
        Preconditions.checkNotNullParameter($this$endsWith, Hc6046e76._se_v1("").intern());
        Preconditions.checkNotNullParameter(suffix, Hc6046e76._se_v1("").intern());
        // The region starts at the string's length minus the suffix length. For example,
        // "photo.PNG" against ".png" compares from offset 5, and a longer suffix gives a negative
        // offset, for which regionMatches returns false.
        return !ignoreCase ? $this$endsWith.endsWith(suffix) : regionMatchesAt($this$endsWith, $this$endsWith.length() - suffix.length(), suffix, 0, suffix.length(), true);
    }

    public static boolean endsWith(String $this$endsWith, String suffix, boolean ignoreCase, int mask, Object ignoredThisRef) {
        if ((mask & 2) != 0) {
            ignoreCase = false;
        }

        return endsWith($this$endsWith, suffix, ignoreCase);
    }

    public static final boolean regionMatchesAt(String $this$regionMatchesAt, int thisOffset, String other, int otherOffset, int length, boolean ignoreCase) {
        Preconditions.checkNotNullParameter($this$regionMatchesAt, Hc6046e76._se_v1("").intern());
        Preconditions.checkNotNullParameter(other, Hc6046e76._se_v1("").intern());
        // Both branches return false when either region runs outside its string.
        return !ignoreCase ? $this$regionMatchesAt.regionMatches(thisOffset, other, otherOffset, length) : $this$regionMatchesAt.regionMatches(ignoreCase, thisOffset, other, otherOffset, length);
    }

    public static final String replace(String $this$replace, String oldValue, String newValue, boolean ignoreCase) {
        Preconditions.checkNotNullParameter($this$replace, Hc6046e76._se_v1("").intern());
        Preconditions.checkNotNullParameter(oldValue, Hc6046e76._se_v1("").intern());
        Preconditions.checkNotNullParameter(newValue, Hc6046e76._se_v1("").intern());
        // With no match, the input itself is returned and no new string is built.
        int index$iv = StringsKt.indexOf($this$replace, oldValue, 0, ignoreCase);
        if (index$iv < 0) {
            return $this$replace;
        } else {
            int oldValueLength$iv = oldValue.length();
            // A step of at least 1 keeps the search moving when oldValue is empty, which would
            // otherwise match at the same index forever.
            int searchStep$iv = RangesKt.coerceAtLeast(oldValueLength$iv, 1);
            // Capacity hint sized for one replacement only; a negative value means the int sum
            // overflowed, which is reported as OutOfMemoryError.
            int newLengthHint$iv = $this$replace.length() - oldValueLength$iv + newValue.length();
            if (newLengthHint$iv < 0) {
                throw new OutOfMemoryError();
            }
            StringBuilder stringBuilder$iv = new StringBuilder(newLengthHint$iv);
            int i$iv = 0;

            do {
                stringBuilder$iv.append($this$replace, i$iv, index$iv).append(newValue);
                i$iv = index$iv + oldValueLength$iv;
                // Ends the loop when a match sits at the end of the string, which is how an empty
                // oldValue finishes; for example, replacing "" in "ab" with "-" gives "-a-b-".
                if (index$iv >= $this$replace.length()) {
                    break;
                }

                // The next search starts past the current match, so overlapping matches are
                // skipped; for example, "aaa" with "aa" replaced by "b" gives "ba".
                index$iv = StringsKt.indexOf($this$replace, oldValue, index$iv + searchStep$iv, ignoreCase);
            } while (index$iv > 0);

            // Appends the text after the last match; for example, "aXbX" with X replaced by Y has
            // an empty tail and gives "aYbY".
            stringBuilder$iv.append($this$replace, i$iv, $this$replace.length());
            String result = stringBuilder$iv.toString();
            Preconditions.checkNotNullExpressionValue(result, Hc6046e76._se_v1("").intern());
            return result;
        }
    }

    public static String replace(String $this$replace, String oldValue, String newValue, boolean ignoreCase, int mask, Object ignoredThisRef) {
        // Here bit 4 of mask, not the bit 2 used by startsWith and endsWith, marks ignoreCase as
        // not supplied.
        if ((mask & 4) != 0) {
            ignoreCase = false;
        }

        return replace($this$replace, oldValue, newValue, ignoreCase);
    }
}
