/*
 * Holds one process-wide list of tag strings behind a holder class that the JVM initializes on
 * first use. Callers reach the single instance through getInstance. The shown code only reads the
 * list and never adds to it.
 */
package com.vivo.push.tags;

import apkmanager.stringen.v1.Hc6046e76;

import java.util.ArrayList;

public final class TagStore {
    private static String[] keys = new String[]{Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern()};
    private ArrayList<String> tags = null;

    private TagStore() {
        this.tags = new ArrayList<>();
    }

    /**
     * The byte argument is ignored. It only gives Holder a non-private way to reach the private
     * constructor.
     */
    public TagStore(byte b) {
        this();
    }

    public static TagStore getInstance() {
        return Holder.get();
    }

    public final ArrayList<String> getTags() {
        // Returns a copy, so callers cannot change the stored list through the result.
        return new ArrayList<>(this.tags);
    }

    public final boolean hasTags() {
        ArrayList<String> arrayList = this.tags;
        return (arrayList == null || arrayList.size() == 0) ? false : true;
    }

    public static final class Holder {
        private static TagStore instance = new TagStore((byte) 0);

        public static TagStore get() {
            return instance;
        }
    }
}
