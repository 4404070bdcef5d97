package com.getui.gtc.api;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The GTC core's entry. The igexin core calls removeExt to drop the extensions of a module that a
 * push action names; the getui area fills in the rest.
 */
public class GtcManager {
    private static final GtcManager INSTANCE = new GtcManager();
    private final Map<String, Set<Integer>> extensions = new HashMap<>();

    public static GtcManager getInstance() {
        return INSTANCE;
    }

    public synchronized void removeExt(String module, int[] ids) {
        Set<Integer> loaded = extensions.get(module);
        if (loaded == null) {
            return;
        }
        for (int id : ids) {
            loaded.remove(id);
        }
    }
}
