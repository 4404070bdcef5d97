/*
 * Keeps the list of candidate server addresses, pairing each host with a ConnectChecker in entries
 * and handing the ordered addresses to the shared XfrState. The constructor restores a saved route
 * snapshot and failover state when the snapshot is younger than REFRESH_INTERVAL and its hosts
 * match the SDKUrlConfig defaults, and otherwise falls back to loadDefaults. refreshIfExpired
 * decides whether to run every checker now through refreshEntries or to schedule HeartbeatTask for
 * later. scheduleSave, saveRoutes and saveState write results back to SessionStore, and the
 * getMode result picks which of two stored slots is used. entries, routes and the XfrState each
 * have their own lock, and the methods never hold two of them at once.
 */
package com.igexin.push.net;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.text.TextUtils;

import apkmanager.stringen.v1.Hc6046e76;

import com.igexin.base.core.bytes.ByteUtils;
import com.igexin.foundation.core.log.SdkLog;
import com.igexin.push.config.SDKUrlConfig;
import com.igexin.push.connect.ConnectController;
import com.igexin.push.core.PushConfig;
import com.igexin.push.core.PushCore;
import com.igexin.push.core.store.SessionStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class XfrListManager {

    /**
     * Built once from the string returned by _se_v1 plus the fully qualified class name, and used
     * as the prefix for every log line here.
     */
    private static final String logTag = Hc6046e76._se_v1("").intern() + XfrListManager.class.getName();

    private Handler handler;
    /**
     * Keyed by host and guarded by entriesLock; insertion order matters because resetToDefaults
     * trims the earliest-inserted checkers first and then reuses the rest in order.
     */
    public final Map<String, ConnectChecker> entries = new LinkedHashMap();
    /**
     * Host-to-route map; putRoute replaces an existing route for the same host, and clearRoutes
     * empties the map under routesLock.
     */
    public final Map<String, AddressCacheEntry> routes = new HashMap();
    /**
     * Wall-clock milliseconds of the last refresh or save, or the restored snapshot time;
     * loadDefaults zeroes it so the next age check sees the routes as long expired.
     */
    public long lastUpdate;
    private final Object routesLock = new Object();
    private final Object entriesLock = new Object();
    public XfrState state = new XfrState();
    /**
     * Orders route entries by ascending timeout, shortest first.
     */
    private final Comparator<Map.Entry<String, AddressCacheEntry>> comparator = (o1, o2) -> (int) (o1.getValue().getTimeout() - o2.getValue().getTimeout());

    /**
     * routes is the JSON snapshot written by saveRoutes and state is the JSON written by
     * saveState; either may be empty or malformed, which only leads to defaults.
     */
    public XfrListManager(String routes, String state) {
        // When SDKUrlConfig does not report multiple addresses, neither argument is read and
        // defaults load straight away.
        if (SDKUrlConfig.hasMultipleXfr()) {
            JSONObject jsonObject = null;
            List<String> list = null;
            JSONArray jsonArray;
            if (!TextUtils.isEmpty(routes)) {
                JSONObject jsonRoutes = null;
                try {
                    jsonRoutes = new JSONObject(routes);
                } catch (JSONException ignored) {
                }
                if (jsonRoutes != null && jsonRoutes.length() != 0) {
                    jsonArray = null;
                    if (jsonRoutes.has(Hc6046e76._se_v1("").intern())) {
                        try {
                            // If the timestamp is missing or not a long, lastUpdate stays 0, so
                            // the age below equals the current epoch time and the snapshot is
                            // treated as stale.
                            lastUpdate = jsonRoutes.getLong(Hc6046e76._se_v1("").intern());
                        } catch (JSONException ignored) {
                        }
                    }
                    // Math.abs also accepts a saved time in the future, for example after a clock
                    // change, judging it by its distance from now.
                    boolean isRead = Math.abs(System.currentTimeMillis() - lastUpdate) < XfrConstants.REFRESH_INTERVAL;
                    if (!isRead) {
                        loadDefaults();
                    } else {
                        if (jsonRoutes.has(Hc6046e76._se_v1("").intern())) {
                            try {
                                jsonArray = jsonRoutes.getJSONArray(Hc6046e76._se_v1("").intern());
                            } catch (JSONException ignored) {
                            }
                        }
                        if (jsonArray != null && jsonArray.length() != 0) {
                            // Hosts are collected in array order; a malformed element cuts the
                            // list short there.
                            list = parseUrls(jsonArray);
                            if (!list.isEmpty()) {
                                List<String> defaultList = defaultList();
                                List<String> files = new ArrayList<>(defaultList);
                                files.retainAll(list);
                                // Counts the saved hosts that also appear in the defaults: with
                                // defaults [a,b,c], saved [a,b] keeps [a,b] and matches 2 == 2,
                                // while saved [a,d] keeps only [a] and 1 != 2 forces defaults.
                                boolean isB = files.size() == list.size();
                                if (isB) {
                                    SdkLog.log(logTag + Hc6046e76._se_v1("").intern());
                                    // Restores the full saved entries, including ip, timeout,
                                    // check time and enabled flag, rather than bare defaults.
                                    restoreRoutes(jsonArray);
                                } else {
                                    SdkLog.log(logTag + Hc6046e76._se_v1("").intern());
                                    files.clear();
                                    defaultList.clear();
                                    list.clear();
                                    loadDefaults();
                                }
                            } else {
                                loadDefaults();
                            }
                        } else {
                            loadDefaults();
                        }
                    }
                } else {
                    loadDefaults();
                }
            } else {
                loadDefaults();
            }
            // The state is restored separately from the routes, and any missing key leaves that
            // XfrState field at its current value.
            if (!TextUtils.isEmpty(state)) {
                try {
                    jsonObject = new JSONObject(state);
                } catch (JSONException ignored) {
                }
                // This return only ends the constructor early; routes are already loaded at this
                // point.
                if (jsonObject == null || jsonObject.length() == 0) return;
                if (jsonObject.has(Hc6046e76._se_v1("").intern())) {
                    try {
                        this.state.failCount = jsonObject.getInt(Hc6046e76._se_v1("").intern());
                    } catch (JSONException ignored) {
                    }
                }
                if (jsonObject.has(Hc6046e76._se_v1("").intern())) {
                    try {
                        this.state.firstFailTime = jsonObject.getLong(Hc6046e76._se_v1("").intern());
                    } catch (JSONException ignored) {
                    }
                }
                if (jsonObject.has(Hc6046e76._se_v1("").intern())) {
                    try {
                        this.state.lastFailTime = jsonObject.getLong(Hc6046e76._se_v1("").intern());
                    } catch (JSONException ignored) {
                    }
                }
                if (jsonObject.has(Hc6046e76._se_v1("").intern())) {
                    try {
                        // A restored ACTIVE status also raises pendingSwitch; other statuses leave
                        // the flag untouched.
                        this.state.status = XfrState.Status.fromCode(jsonObject.getInt(Hc6046e76._se_v1("").intern()));
                        if (this.state.status == XfrState.Status.ACTIVE) {
                            this.state.pendingSwitch.set(true);
                        }
                    } catch (JSONException ignored) {
                    }
                }
            }
        } else {
            loadDefaults();
        }
    }

    /**
     * Returns the configuration handed to each connect checker.
     */
    public abstract CheckConfig getConfig();

    /**
     * Returns the current mode, compared against the constants of {@link XfrConstants.Mode}.
     */
    public abstract int getMode();

    /**
     * Scans entries under entriesLock and returns the checker whose key equals host, or null when
     * none does.
     */
    public final ConnectChecker getEntry(String host) {
        synchronized (entriesLock) {
            for (Map.Entry<String, ConnectChecker> entry : entries.entrySet()) {
                if (entry.getKey().equals(host)) {
                    return entry.getValue();
                }
            }
            return null;
        }
    }

    /**
     * Stores the route, then in a separate step resets state.index to 0 and re-sorts
     * state.addresses, so the next pick starts from the head of the new order.
     */
    public final void putRoute(AddressCacheEntry route) {
        synchronized (routesLock) {
            routes.put(route.getHost(), route);
        }
        // Reads state once, so the lock taken and the fields changed belong to the same object.
        XfrState current = state;
        synchronized (current.lock) {
            current.index = 0;
            Collections.sort(current.addresses, current.comparator);
        }
    }

    /**
     * Routes count as expired once their age reaches 2 * REFRESH_INTERVAL - 3600 ms. With an
     * interval of 1,000,000 ms that is 1,996,400 ms: an age of 400,000 instead schedules
     * HeartbeatTask after |1,000,000 - 400,000| = 600,000 ms. HeartbeatTask.running is set in both
     * branches, and scheduling only happens when it was false before.
     */
    public final void refreshIfExpired() {
        // Determine whether to check the connected entries
        boolean checkConnectedEntries;
        long routeAge = Math.abs(System.currentTimeMillis() - lastUpdate);
        if (routeAge >= (2L * XfrConstants.REFRESH_INTERVAL) - 3600L) {
            SdkLog.log(logTag + Hc6046e76._se_v1("").intern() + (XfrConstants.REFRESH_INTERVAL / 1000L) + Hc6046e76._se_v1("").intern());
            HeartbeatTask.running.set(true);
            checkConnectedEntries = true;
        } else {
            checkConnectedEntries = false;
            if (!HeartbeatTask.running.getAndSet(true)) {
                long delay = Math.abs(XfrConstants.REFRESH_INTERVAL - routeAge);
                HeartbeatTask.getInstance().schedule(delay, TimeUnit.MILLISECONDS);
                SdkLog.log(logTag + Hc6046e76._se_v1("").intern() + delay);
            }
        }
        if (checkConnectedEntries) {
            SdkLog.log(logTag + Hc6046e76._se_v1("").intern());
            refreshEntries();
        } else {
            SdkLog.log(logTag + Hc6046e76._se_v1("").intern());
        }
    }

    /**
     * Each listener is cleared before finishCheck is called; refreshEntries installs a fresh
     * listener from getConfig before the next submission.
     */
    public final void cancelChecks() {
        synchronized (entriesLock) {
            for (Map.Entry<String, ConnectChecker> entry : entries.entrySet()) {
                entry.getValue().setListener(null);
                entry.getValue().finishCheck();
            }
        }
    }

    /**
     * Runs the same age test and HeartbeatTask scheduling as refreshIfExpired, but returns the
     * expiry result to the caller instead of starting a refresh.
     */
    private boolean isExpired() {
        long routeAge = Math.abs(System.currentTimeMillis() - lastUpdate);
        if (routeAge >= (2L * XfrConstants.REFRESH_INTERVAL) - 3600L) {
            SdkLog.log(logTag + Hc6046e76._se_v1("").intern() + (XfrConstants.REFRESH_INTERVAL / 1000L) + Hc6046e76._se_v1("").intern());
            HeartbeatTask.running.set(true);
            return true;
        }
        if (!HeartbeatTask.running.getAndSet(true)) {
            long delay = Math.abs(XfrConstants.REFRESH_INTERVAL - routeAge);
            HeartbeatTask.getInstance().schedule(delay, TimeUnit.MILLISECONDS);
            SdkLog.log(logTag + Hc6046e76._se_v1("").intern() + delay);
        }
        return false;
    }

    private boolean isPrimaryMode() {
        return getMode() == XfrConstants.Mode.PRIMARY;
    }

    /**
     * Rebuilds entries to match the default list while reusing existing checkers. With 5 entries
     * and 3 defaults, the 2 earliest are stopped and removed, and the remaining 3 are re-pointed
     * at the defaults in order. With 2 entries and 3 defaults, both are reused and addEntry
     * creates a third.
     */
    public final void resetToDefaults() {
        cancelChecks();
        clearRoutes();
        List<String> defaultList = defaultList();
        synchronized (entriesLock) {
            // i keeps the count from before trimming; after a trim list holds exactly as many
            // checkers as there are defaults, so index < i never reads past it.
            int i = entries.size();
            int j = defaultList.size();
            int index = 0;
            if (j < i) {
                int n2 = i - defaultList.size();
                Iterator<Map.Entry<String, ConnectChecker>> iterator = entries.entrySet().iterator();
                while (iterator.hasNext() && index < n2) {
                    ConnectChecker checker = iterator.next().getValue();
                    checker.stop();
                    iterator.remove();
                    index++;
                }
            }
            index = 0;
            List<ConnectChecker> list = new ArrayList<>(entries.values());
            // Entries are cleared and re-added so their keys become the default hosts, even though
            // some checker objects are reused.
            entries.clear();
            List<AddressCacheEntry> routes = new ArrayList<>();
            while (index < defaultList.size()) {
                AddressCacheEntry route = new AddressCacheEntry();
                ConnectChecker checker;
                final String address = defaultList.get(index);
                String[] parts = ByteUtils.splitAddress(address);
                route.setHost(address);
                // The third part of splitAddress is the port; a non-numeric value throws
                // NumberFormatException out of this method.
                route.port = Integer.parseInt(parts[2]);
                if (index < i) {
                    checker = list.get(index);
                    checker.entry = route;
                    entries.put(route.getHost(), checker);
                } else {
                    // addEntry takes entriesLock again, which is allowed because Java monitors are
                    // reentrant.
                    addEntry(route);
                }
                routes.add(route);
                index++;
            }
            // The state's address order follows the default list order.
            state.setAddresses(routes);
        }
    }

    /**
     * Stops and removes every checker, then gives the state only the first default address, with
     * no checker attached; an empty default list throws IndexOutOfBoundsException.
     */
    public final void resetToFirstDefault() {
        cancelChecks();
        clearRoutes();
        List<String> defaultList = defaultList();
        synchronized (entriesLock) {
            for (Map.Entry<String, ConnectChecker> entry : entries.entrySet()) {
                entry.getValue().stop();
            }
            entries.clear();
            List<AddressCacheEntry> routes = new ArrayList<>();
            AddressCacheEntry route = new AddressCacheEntry();
            String[] parts = ByteUtils.splitAddress(defaultList.get(0));
            route.setHost(defaultList.get(0));
            route.port = Integer.parseInt(parts[2]);
            routes.add(route);
            state.setAddresses(routes);
            routes.clear();
        }
    }

    /**
     * lastUpdate is stamped before the checks start, so an age test running at the same time
     * already sees fresh routes.
     */
    public final void refreshEntries() {
        lastUpdate = System.currentTimeMillis();
        synchronized (entriesLock) {

            for (Map.Entry<String, ConnectChecker> entry : entries.entrySet()) {
                // A fresh listener is installed first, because the submit below is skipped for any
                // checker whose listener is null.
                entry.getValue().setListener(getConfig());
                if (entry.getValue().entry != null) {
                    // Clears the entry's previous results before the new check runs.
                    entry.getValue().entry.clear();
                }
                ConnectChecker checker = entry.getValue();
                // Starts the check on the shared pool, which is created on first use
                synchronized (CheckConfig.class) {
                    if (checker.listener != null) {
                        if (ConnectChecker.threadPool == null) {
                            // No core threads, at most 12, and a SynchronousQueue that never
                            // queues: idle threads end after 60 s, and a 13th concurrent check
                            // gets RejectedExecutionException under the default abort policy.
                            ConnectChecker.threadPool = new ThreadPoolExecutor(0, 12, 60L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>());
                        }
                        checker.future = ConnectChecker.threadPool.submit(checker.newCheckTask());
                    }
                }
            }
        }
    }

    /**
     * Writes the timestamp and an array with one object per checker entry, in the format the
     * constructor reads back. A toJson result of null is skipped. An exception ends the loop but
     * keeps the elements already added, so a partial array can still be saved.
     */
    public final synchronized void saveRoutes() {
        lastUpdate = System.currentTimeMillis();
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        synchronized (entriesLock) {
            try {
                jsonObject.put(Hc6046e76._se_v1("").intern(), lastUpdate);
                jsonObject.put(Hc6046e76._se_v1("").intern(), jsonArray);
                for (Map.Entry<String, ConnectChecker> entry : entries.entrySet()) {
                    JSONObject jsonEntry = entry.getValue().entry.toJson();
                    if (jsonEntry != null) jsonArray.put(jsonEntry);
                }
            } catch (Exception ignored) {
            }
        }
        if (jsonObject.length() > 0) {
            // PRIMARY mode writes the slot marked true and any other mode writes the slot marked
            // false, matching saveState and loadDefaults.
            if (isPrimaryMode()) {
                SessionStore.getInstance().setConfigInfo(jsonObject.toString(), true);
            } else {
                SessionStore.getInstance().setConfigInfo(jsonObject.toString(), false);
            }
        }
    }

    /**
     * Acts only on ACTIVE: it switches the state to INACTIVE, then resets PushCore and the
     * connection while still holding this object's monitor.
     */
    public final synchronized void exitActiveMode() {
        XfrState.Status mode = state.status;
        SdkLog.log(XfrState.TAG + Hc6046e76._se_v1("").intern() + state.status);
        if (state.status == XfrState.Status.ACTIVE) {
            state.setStatus(XfrState.Status.INACTIVE);
            PushCore.instance.reset();
            ConnectController.resetConnection(true);
        }
    }

    public final void scheduleSave() {
        // The handler thread is created once, under the class lock, and then reused for every
        // later save.
        synchronized (XfrListManager.class) {
            if (handler == null) {
                HandlerThread thread = new HandlerThread(Hc6046e76._se_v1("").intern());
                thread.start();
                handler = new Handler(thread.getLooper());
            }
        }
        // Android matches message tokens by identity, and interning gives the same token instance
        // on each call. Removing the pending save before posting means bursts of calls collapse
        // into one save 5 s after the last call: calls at 0 s and 3 s give one save at 8 s.
        handler.removeCallbacksAndMessages(Hc6046e76._se_v1("").intern());
        handler.postAtTime(new Runnable() {
            @Override
            public final void run() {
                XfrListManager.getLogTag();
                // Any Throwable from saveRoutes is swallowed here, so it never reaches the handler
                // thread's looper.
                try {
                    saveRoutes();
                } catch (Throwable ignored) {
                }
            }
        }, Hc6046e76._se_v1("").intern(), SystemClock.uptimeMillis() + 5000L);
    }

    /**
     * Saves the four failover fields that the constructor and restoreState read back, in the slot
     * chosen by getMode.
     */
    public final synchronized void saveState() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(Hc6046e76._se_v1("").intern(), state.failCount);
            jsonObject.put(Hc6046e76._se_v1("").intern(), state.firstFailTime);
            jsonObject.put(Hc6046e76._se_v1("").intern(), state.lastFailTime);
            jsonObject.put(Hc6046e76._se_v1("").intern(), state.status.code);
        } catch (Exception ignored) {
        }
        if (jsonObject.length() > 0) {
            if (isPrimaryMode()) {
                SessionStore.getInstance().setMarkedToken(jsonObject.toString(), true);
            } else {
                SessionStore.getInstance().setMarkedToken(jsonObject.toString(), false);
            }
        }
    }

    /**
     * Each object carrying keyHost becomes a route that goes into routes, gets a checker through
     * addEntry and joins routeList in array order. An object lacking keyHost makes getString
     * throw, which clears routes and falls back to loadDefaults. Any other parse error is caught
     * below, and then setAddresses is not called.
     */
    private void restoreRoutes(JSONArray jsonArray) {
        String keyEnabled = Hc6046e76._se_v1("").intern();
        String keyCheckTime = Hc6046e76._se_v1("").intern();
        String keyTimeout = Hc6046e76._se_v1("").intern();
        String keyIp = Hc6046e76._se_v1("").intern();
        String keyPort = Hc6046e76._se_v1("").intern();
        String errorPrefix = Hc6046e76._se_v1("").intern();
        String keyHost = Hc6046e76._se_v1("").intern();
        List<AddressCacheEntry> routeList = new ArrayList<>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                AddressCacheEntry route;
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if (jsonObject.has(keyHost)) {
                    route = new AddressCacheEntry();
                    route.setHost(jsonObject.getString(keyHost));
                    if (jsonObject.has(keyPort)) {
                        route.port = jsonObject.getInt(keyPort);
                    }
                    if (jsonObject.has(keyIp)) {
                        route.ip = jsonObject.getString(keyIp);
                    }
                    if (jsonObject.has(keyTimeout)) {
                        route.timeout = jsonObject.getLong(keyTimeout);
                    }
                    if (jsonObject.has(keyCheckTime)) {
                        route.time = jsonObject.getLong(keyCheckTime);
                    }
                    if (jsonObject.has(keyEnabled)) {
                        route.valid = jsonObject.getBoolean(keyEnabled);
                    }
                } else {
                    route = null;
                }
                if (route != null) {
                    routes.put(route.getHost(), route);
                } else {
                    try {
                        route = parseUrlRoute(jsonObject.getString(keyHost));
                    } catch (Exception ex) {
                        SdkLog.log(logTag + errorPrefix + ex.toString());
                        routes.clear();
                        loadDefaults();
                        return;
                    }
                }
                if (route != null) {
                    addEntry(route);
                    routeList.add(route);
                }
            }
            state.setAddresses(routeList);
        } catch (Exception ex) {
            SdkLog.log(logTag + errorPrefix + ex.toString());
        }
    }

    /**
     * Same parsing as the state half of the constructor: blank or malformed input changes nothing,
     * and each present key overwrites its field.
     */
    private void restoreState(String state) {
        if (TextUtils.isEmpty(state)) return;
        JSONObject jsonState = null;
        try {
            jsonState = new JSONObject(state);
        } catch (JSONException ignored) {
        }
        if (jsonState == null || jsonState.length() == 0) return;
        if (jsonState.has(Hc6046e76._se_v1("").intern())) {
            try {
                this.state.failCount = jsonState.getInt(Hc6046e76._se_v1("").intern());
            } catch (JSONException ignored) {
            }
        }
        if (jsonState.has(Hc6046e76._se_v1("").intern())) {
            try {
                this.state.firstFailTime = jsonState.getLong(Hc6046e76._se_v1("").intern());
            } catch (JSONException ignored) {
            }
        }
        if (jsonState.has(Hc6046e76._se_v1("").intern())) {
            try {
                this.state.lastFailTime = jsonState.getLong(Hc6046e76._se_v1("").intern());
            } catch (JSONException ignored) {
            }
        }
        if (jsonState.has(Hc6046e76._se_v1("").intern())) {
            try {
                this.state.status = XfrState.Status.fromCode(jsonState.getInt(Hc6046e76._se_v1("").intern()));
                if (this.state.status == XfrState.Status.ACTIVE) {
                    this.state.pendingSwitch.set(true);
                }
            } catch (JSONException ignored) {
            }
        }
    }

    /**
     * Same decision path as the route half of the constructor: a fresh snapshot whose hosts all
     * match the defaults is restored, and anything else loads defaults.
     */
    private void restoreCache(String s) {
        if ((TextUtils.isEmpty(s))) {
            loadDefaults();
        } else {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(s);
            } catch (JSONException ignored) {
            }
            if (jsonObject != null && jsonObject.length() != 0) {
                if (jsonObject.has(Hc6046e76._se_v1("").intern())) {
                    try {
                        lastUpdate = jsonObject.getLong(Hc6046e76._se_v1("").intern());
                    } catch (JSONException ignored) {
                    }
                }
                if (Math.abs(System.currentTimeMillis() - lastUpdate) >= XfrConstants.REFRESH_INTERVAL) {
                    loadDefaults();
                } else {
                    JSONArray jsonArray = null;
                    if (jsonObject.has(Hc6046e76._se_v1("").intern())) {
                        try {
                            jsonArray = jsonObject.getJSONArray(Hc6046e76._se_v1("").intern());
                        } catch (JSONException ignored) {
                        }
                    }
                    if ((jsonArray != null) && (jsonArray.length() != 0)) {
                        List<String> list = parseUrls(jsonArray);
                        if (!list.isEmpty()) {
                            List<String> defaultList = defaultList();
                            List<String> files = new ArrayList<>(defaultList);
                            files.retainAll(list);
                            boolean isB = files.size() == list.size();
                            if (isB) {
                                SdkLog.log(logTag + Hc6046e76._se_v1("").intern());
                                restoreRoutes(jsonArray);
                            } else {
                                SdkLog.log(logTag + Hc6046e76._se_v1("").intern());
                                files.clear();
                                defaultList.clear();
                                list.clear();
                                loadDefaults();
                            }
                        } else {
                            loadDefaults();
                        }
                    } else {
                        loadDefaults();
                    }
                }
            } else {
                loadDefaults();
            }
        }
    }

    /**
     * Zeroes lastUpdate, and if this mode's PushConfig object is non-null, overwrites its stored
     * config slot.
     */
    private void loadDefaults() {
        lastUpdate = 0;
        if (isPrimaryMode()) {
            if (PushConfig.flaggedConfig != null) {
                SessionStore.getInstance().setConfigInfo(Hc6046e76._se_v1("").intern(), true);
            }
        } else if (PushConfig.unflaggedConfig != null) {
            SessionStore.getInstance().setConfigInfo(Hc6046e76._se_v1("").intern(), false);
        }
        List<String> xfrList = SDKUrlConfig.getDefaultXfrList();
        List<AddressCacheEntry> list = new ArrayList<>();
        for (String xfr : xfrList) {
            AddressCacheEntry route = new AddressCacheEntry(xfr, Integer.parseInt(ByteUtils.splitAddress(xfr)[2]));
            // Checkers are only created when there is more than one default address; with a single
            // address the state still gets it, but entries stays empty and refreshEntries submits
            // nothing.
            if (xfrList.size() > 1) {
                addEntry(route);
            }
            list.add(route);
        }
        state.setAddresses(list);
        xfrList.clear();
    }

    /**
     * Reads one string per array element and stops at the first failure, returning what it has so
     * far: [{k:a}, {}, {k:c}] yields [a].
     */
    private static List<String> parseUrls(JSONArray jsonArray) {
        List<String> urls = new ArrayList<>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                urls.add(jsonArray.getJSONObject(i).getString(Hc6046e76._se_v1("").intern()));
            }
        } catch (Exception ignored) {
        }
        return urls;
    }

    /**
     * Builds a route from keyHost plus any optional fields present; it returns null when keyHost
     * is missing, and a wrongly typed value throws JSONException.
     */
    private static AddressCacheEntry parseRoute(JSONObject json) throws JSONException {
        String keyHost = Hc6046e76._se_v1("").intern();
        String keyPort = Hc6046e76._se_v1("").intern();
        String keyIp = Hc6046e76._se_v1("").intern();
        String keyTimeout = Hc6046e76._se_v1("").intern();
        String keyCheckTime = Hc6046e76._se_v1("").intern();
        String keyEnabled = Hc6046e76._se_v1("").intern();
        if (!(json.has(keyHost))) {
            return null;
        }
        AddressCacheEntry route = new AddressCacheEntry();
        route.setHost(json.getString(keyHost));
        if (json.has(keyPort)) {
            route.port = json.getInt(keyPort);
        }
        if (json.has(keyIp)) {
            route.ip = json.getString(keyIp);
        }
        if (json.has(keyTimeout)) {
            route.timeout = json.getLong(keyTimeout);
        }
        if (json.has(keyCheckTime)) {
            route.time = json.getLong(keyCheckTime);
        }
        if (json.has(keyEnabled)) {
            route.valid = json.getBoolean(keyEnabled);
        }
        return route;
    }

    private void clearRoutes() {
        synchronized (routesLock) {
            routes.clear();
        }
    }

    /**
     * The checker's connected flag is true only in CONNECTED mode; a host already present has its
     * map slot replaced.
     */
    private void addEntry(AddressCacheEntry entry) {
        ConnectChecker checker = new ConnectChecker();
        checker.connected = getMode() == XfrConstants.Mode.CONNECTED;
        checker.setListener(getConfig());
        checker.entry = entry;
        synchronized (entriesLock) {
            entries.put(entry.getHost(), checker);
        }
    }

    /**
     * Fetches a new list from SDKUrlConfig on every call.
     */
    private static List<String> defaultList() {
        return SDKUrlConfig.getDefaultXfrList();
    }

    /**
     * The whole address string becomes the host, and its third split part is parsed as the port.
     */
    private static AddressCacheEntry parseUrlRoute(String url) {
        AddressCacheEntry route = new AddressCacheEntry();
        String[] parts = ByteUtils.splitAddress(url);
        route.setHost(url);
        route.port = Integer.parseInt(parts[2]);
        return route;
    }

    /**
     * Overwrites both stored route slots, the one marked true and the one marked false, with the
     * same string.
     */
    public static void clearSavedRoutes() {
        SessionStore.getInstance().setConfigInfo(Hc6046e76._se_v1("").intern(), true);
        SessionStore.getInstance().setConfigInfo(Hc6046e76._se_v1("").intern(), false);
    }

    public static String getLogTag() {
        return logTag;
    }

}
