package com.getui.gtc.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The servers of each kind, in order of preference. A failed server gives way to the next one;
 * after the last one has failed the list starts again from the first.
 */
public final class ServerManager {

    private static final Map<String, List<String>> buildInServers = new HashMap<>();
    private static final Map<String, List<String>> servers = new HashMap<>();
    private static final Map<String, Integer> current = new HashMap<>();

    private ServerManager() {
    }

    public static synchronized void addBuildInServerMap(Map<String, List<String>> map) {
        buildInServers.putAll(map);
    }

    /** Takes the built-in lists as the lists in use. */
    public static synchronized void updateConfigServerMap() {
        for (Map.Entry<String, List<String>> entry : buildInServers.entrySet()) {
            servers.put(entry.getKey(), new ArrayList<>(entry.getValue()));
            current.put(entry.getKey(), 0);
        }
    }

    public static synchronized String getServer(String type) {
        List<String> list = servers.get(type);
        if (list == null || list.isEmpty()) {
            return null;
        }
        Integer index = current.get(type);
        return list.get(index == null ? 0 : index);
    }

    /** After a failure at {@code failed}: true when another server is now in turn to be tried. */
    public static synchronized boolean switchServer(String type, String failed) {
        List<String> list = servers.get(type);
        if (list == null || list.isEmpty()) {
            return false;
        }
        if (failed == null || !failed.equals(getServer(type))) {
            return true;
        }
        int next = current.get(type) + 1;
        current.put(type, next < list.size() ? next : 0);
        return next < list.size();
    }

    /** A server that answered stays in use. */
    public static synchronized void confirmServer(String type, String server) {
        List<String> list = servers.get(type);
        if (list != null && list.contains(server)) {
            current.put(type, list.indexOf(server));
        }
    }
}
