/*
 * Builds a fixed string-to-string table once, when the class is initialized, and answers lookups
 * against it through resolve. Every key and value comes from a call to Hc6046e76._se_v1 followed
 * by intern. The static block is the only code that writes the map, and resolve only reads it.
 * Callers need no setup step: the JVM finishes the static initializer before any call to resolve
 * can run, so each lookup sees the complete table.
 */
package com.huawei.updatesdk.strings;

import apkmanager.stringen.v1.Hc6046e76;

import java.util.HashMap;
import java.util.Map;

// Lookup table from a string to its replacement; strings without an entry map to themselves.
public class StringPool {
    /**
     * The reference is final and private, and entries are added only inside the static block, so
     * the contents cannot change once initialization ends. HashMap compares keys with equals and
     * hashCode, so a caller's string matches an entry by content, whether or not it is interned.
     */
    private static final Map<String, String> pairs;

    static {
        // A plain HashMap is enough because it is filled while the class initializer holds the
        // JVM's initialization lock and is only read afterward.
        pairs = new HashMap<>();

        // Each put takes one _se_v1 result as the key and another as the value, and interns both
        // so that equal strings share one pooled instance. Order matters when keys repeat: a later
        // put with an equal key silently overwrites the earlier value, because the old value that
        // put returns is ignored.
        pairs.put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
        pairs.put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
        pairs.put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
        pairs.put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
        pairs.put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
        pairs.put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
        pairs.put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
        pairs.put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());

        // The blank lines only group the calls visually; a lookup depends only on which value was
        // put last for each key.
        pairs.put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
        pairs.put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
        pairs.put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
        pairs.put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
        pairs.put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
        pairs.put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
        pairs.put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
        pairs.put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());

        pairs.put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
        pairs.put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
        pairs.put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
        pairs.put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
        pairs.put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
        pairs.put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
        pairs.put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
        pairs.put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());

        // Keys that turn out equal across groups are not detected here; the map simply holds one
        // entry per distinct key, so its size can be smaller than the number of put calls.
        pairs.put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
        pairs.put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
        pairs.put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
        pairs.put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
        pairs.put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
        pairs.put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
        pairs.put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
        pairs.put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());

        pairs.put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
        pairs.put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
        pairs.put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
        pairs.put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
        pairs.put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
        pairs.put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
        pairs.put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
        pairs.put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());

        pairs.put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
        pairs.put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
        pairs.put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
        pairs.put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
        pairs.put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
        pairs.put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
        pairs.put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
        pairs.put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());

        pairs.put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
        pairs.put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
        pairs.put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
        pairs.put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
        pairs.put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
        pairs.put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
        pairs.put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
        pairs.put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());

        // This key is put twice; the later value below replaces this one.
        String sharedKey = Hc6046e76._se_v1("").intern();
        // The key is kept in a local variable so that the second write can reuse the same string
        // without another _se_v1 call.
        pairs.put(sharedKey, Hc6046e76._se_v1("").intern());

        pairs.put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
        pairs.put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
        pairs.put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
        pairs.put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
        pairs.put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
        pairs.put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
        pairs.put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
        pairs.put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());

        pairs.put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
        pairs.put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
        pairs.put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
        pairs.put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
        pairs.put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
        pairs.put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
        pairs.put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
        pairs.put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());

        pairs.put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
        pairs.put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
        pairs.put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
        pairs.put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
        pairs.put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
        pairs.put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
        pairs.put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
        pairs.put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());

        // This put does not add an entry, so the map's size stays the same. Any earlier put whose
        // key equals sharedKey, in any group, is also replaced by this value.
        pairs.put(sharedKey, Hc6046e76._se_v1("").intern());

        // These entries come after the overwrite of sharedKey. If one of their keys equals
        // sharedKey, it would replace that value in turn.
        pairs.put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
        pairs.put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
        pairs.put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
        pairs.put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
        pairs.put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
        pairs.put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
        pairs.put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
    }

    /**
     * resolve returns the stored value for a known key and otherwise returns the argument itself.
     * For example, if the table held "a" to "b", then resolve("a") gives "b" and resolve("c")
     * gives the same "c" instance back.
     */
    public static String resolve(String string) {
        // Calling containsKey before get matters: if a key were mapped to a null value, the method
        // would return that null rather than fall through to the input. The cost is two hash
        // lookups per hit.
        if (pairs.containsKey(string)) {
            return pairs.get(string);
        } else {
            // A null argument ends here and comes back as null. Every key was produced by calling
            // intern on a string, so no null key can exist in the map.
            return string;
        }
    }
}
