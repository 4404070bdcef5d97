/*
 * Runs static checks on the host app and the device that the push code consults before it acts.
 * The checks cover whether components, meta-data and permissions are declared as expected, what
 * the network, screen and notification state is, and whether settings held in PushSettings (quiet
 * hours, blocked keywords and prefixes, brand/SDK rules, expiry) apply to this device. Methods
 * without a Context parameter read the static PushConfig.context, so it must be set before they
 * are called. updateNetworkState and updateScreenState store their results in PushConfig fields
 * instead of returning them. verifyManifest throws GetuiPushException at the first problem it
 * finds, while most predicates catch failures and return a fixed default. hasCyclicDependency
 * builds DependencyNode objects from JSON and uses removeWithDependents to strip every node that
 * no cycle holds.
 */
package com.igexin.push.util;

import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;

import apkmanager.stringen.v1.Hc6046e76;

import com.igexin.foundation.core.log.SdkLog;
import com.igexin.foundation.core.log.user.LogServiceConnection;
import com.igexin.push.config.PushSettings;
import com.igexin.push.core.CommonConstants;
import com.igexin.push.core.PushConfig;
import com.igexin.push.core.bean.DependencyNode;
import com.igexin.sdk.GActivity;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.GetuiPushException;
import com.igexin.sdk.PushActivity;
import com.igexin.sdk.PushReceiver;
import com.igexin.sdk.PushService;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class EnvChecker {
    private static final String logTag = "";

    /**
     * Process-wide cache for isDebuggable: null until the first call, then 1 for a debuggable
     * build or -1 otherwise. After that, the Context passed to later calls is not consulted.
     */
    private static Integer debuggable = null;
    private static final String emptyString1 = "";
    private static final String emptyString2 = "";

    /**
     * Returns the class name of the first service in this app's own package that resolves for the
     * given action. Returns null when none has a non-empty name or the query throws.
     */
    private static String findServiceName(Context context, String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        intent.setPackage(context.getPackageName());

        try {
            List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);

            // Entries are scanned in the order PackageManager returns them, and the first usable
            // name wins.
            for (ResolveInfo resolveInfo : services) {
                if (resolveInfo.serviceInfo != null && !TextUtils.isEmpty(resolveInfo.serviceInfo.name)) {
                    return resolveInfo.serviceInfo.name;
                }
            }
        } catch (Throwable e) {
            // ignore
        }

        return null;
    }

    /**
     * Removes id from the map, then decrements the refCount of each dependency still present,
     * recursing into any that drop to zero. id must be in the map, because node is dereferenced
     * without a null check.
     */
    private static void removeWithDependents(Map<String, DependencyNode> nodes, String id) {
        DependencyNode node = nodes.get(id);
        nodes.remove(id);

        for (String depId : node.dependencies) {
            DependencyNode depNode = nodes.get(depId);

            if (depNode != null) {
                depNode.refCount--;

                // Cascade example: with A→B and B→C, removing A takes B from 1 to 0 and removes
                // it, which takes C from 1 to 0. A node that is also referenced from elsewhere,
                // such as one on a cycle, keeps a positive count and stays.
                if (depNode.refCount == 0) {
                    removeWithDependents(nodes, depId);
                }
            }
        }
    }

    /**
     * Returns true only if none of the packages listed in PushSettings.installedPackages is
     * installed and none of the keys in PushSettings.systemProperties gives a result through the
     * reflected getter. If either setting equals the tag1 sentinel, the check is treated as
     * unconfigured and the method answers false.
     */
    public static boolean isEnvironmentSuspicious() {
        String tag3 = Hc6046e76._se_v1("").intern();
        String tag1 = Hc6046e76._se_v1("").intern();

        try {
            if (tag1.equals(PushSettings.installedPackages)) {
                return false;
            } else {
                boolean f_installed_any = false;

                // String.split treats tag3 as a regular expression. isPackageInstalled needs
                // PushConfig.context.
                for (String pkg : PushSettings.installedPackages.split(tag3)) {
                    if (isPackageInstalled(pkg)) {
                        f_installed_any = true;
                        break;
                    }
                }

                if (f_installed_any) {
                    return false;
                } else if (tag1.equals(PushSettings.systemProperties)) {
                    return false;
                } else {
                    boolean f_g_prop_any = false;
                    String[] keys = PushSettings.systemProperties.split(tag3);
                    // The class and its single-String getter are looked up by reflection. If the
                    // lookup fails, the outer catch makes the whole method return false.
                    Class systemProperties = Class.forName(Hc6046e76._se_v1("").intern());
                    Method mGet = systemProperties.getMethod(Hc6046e76._se_v1("").intern(), String.class);
                    mGet.setAccessible(true);

                    for (String key : keys) {
                        Object prop = null;

                        try {
                            // A failed invoke counts the same as a non-null value: either one
                            // stops the loop and makes the method return false. This is the same
                            // rule invokeReturnsNonNull applies.
                            prop = mGet.invoke(systemProperties, key);
                        } catch (Exception e) {
                            f_g_prop_any = true;
                            break;
                        }

                        if (prop != null) {
                            f_g_prop_any = true;
                            break;
                        }
                    }

                    if (f_g_prop_any) {
                        return false;
                    }
                }
            }
        } catch (Throwable e) {
            // Any failure, including a null setting or a missing PushConfig.context, yields false
            // rather than true.
            return false;
        }

        return true;
    }

    /**
     * True when the local hour of now lies in the window that starts at
     * PushSettings.quietHoursStart and lasts quietHoursDuration hours. A duration of 0 disables
     * the window.
     */
    public static boolean isInQuietHours(long now) {
        if (PushSettings.quietHoursDuration == 0) {
            return false;
        }

        Date date = new Date(now);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        // The end hour is folded back once into 0–23 when it passes midnight. Example: start 22,
        // duration 8 gives 30, which becomes 6.
        int endHour = PushSettings.quietHoursStart + PushSettings.quietHoursDuration;

        if (endHour >= 24) {
            endHour -= 24;
        }

        // Non-wrapping window, half-open. Example: start 9, duration 3 gives end 12, so hours 9,
        // 10 and 11 match and 12 does not.
        if (PushSettings.quietHoursStart < endHour) {
            if (hour >= PushSettings.quietHoursStart && hour < endHour) {
                return true;
            }
        } else if (PushSettings.quietHoursStart > endHour) {
            // the range wraps past midnight
            if (hour >= 0 && hour < endHour) {
                return true;
            }

            if (hour >= PushSettings.quietHoursStart && hour < 24) {
                return true;
            }
        }

        // When start equals end, as with duration 24 (start 5 gives 29, which becomes 5), neither
        // branch runs and the answer is false.
        return false;
    }

    /**
     * Reads FLAG_DEBUGGABLE from the application info once and caches the result in the static
     * field.
     */
    public static boolean isDebuggable(Context context) {
        if (debuggable == null) {
            debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0 ? -1 : 1;
        }

        return debuggable > 0;
    }

    /**
     * True only when clazz resolves as an activity in this app and its declared theme is exactly
     * Theme_Translucent_NoTitleBar. Each failure logs an error and returns false, and a null
     * context returns false before any lookup.
     */
    public static boolean isActivityRegistered(Context context, Class<?> clazz) {
        try {
            if (context == null) {
                Log.e(logTag, Hc6046e76._se_v1("").intern());
                return false;
            }

            PackageManager packageManager = context.getPackageManager();
            List<ResolveInfo> list = packageManager.queryIntentActivities(new Intent(context, clazz), 0);

            if (list != null && list.size() > 0) {
                ActivityInfo info = packageManager.getActivityInfo(new ComponentName(context.getPackageName(), clazz.getName()), PackageManager.GET_META_DATA);

                // The comparison is on the theme resource id, so a custom theme derived from the
                // translucent one does not match.
                if (info.theme == android.R.style.Theme_Translucent_NoTitleBar) {
                    return true;
                } else {
                    Log.e(logTag, clazz.getName() + Hc6046e76._se_v1("").intern());
                    return false;
                }
            } else {
                Log.e(logTag, new StringBuilder(Hc6046e76._se_v1("").intern()).append(clazz.getName()).append(Hc6046e76._se_v1("").intern()).toString());
                return false;
            }
        } catch (Throwable e) {
            SdkLog.log(logTag + Hc6046e76._se_v1("").intern() + e.toString());
            return false;
        }
    }

    /**
     * True when at least one service matches intent. A null context, an empty result or a thrown
     * exception all give false, and exceptions are logged.
     */
    public static boolean isServiceResolvable(Intent intent, Context context) {
        if (context == null) {
            return false;
        } else {
            try {
                List<ResolveInfo> list = context.getPackageManager().queryIntentServices(intent, 0);

                if (list != null && list.size() > 0) {
                    return true;
                }
            } catch (Throwable e) {
                SdkLog.log(logTag + Hc6046e76._se_v1("").intern() + e.toString());
            }

            return false;
        }
    }

    /**
     * Reflection helper with the rule used inline by isEnvironmentSuspicious: a non-null value, or
     * any exception from invoke, counts as a hit.
     */
    private static boolean invokeReturnsNonNull(Class<?> systemProperties, Method mGet, String key) {
        Object prop = null;

        try {
            prop = mGet.invoke(systemProperties, key);
        } catch (Exception e) {
            return true;
        }

        if (prop != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True when PackageManager has a launcher intent for pkg. Exceptions, including a null
     * PushConfig.context, give false.
     */
    public static boolean hasLaunchIntent(String pkg) {
        try {
            PackageManager packageManager = PushConfig.context.getPackageManager();
            Intent intent = packageManager.getLaunchIntentForPackage(pkg);

            if (intent != null) {
                return true;
            }
        } catch (Exception e) {
            // no-op
        }

        return false;
    }

    /**
     * Checks that a service is declared, logging under tag. With clazz null, the class named by
     * CommonConstants.pushServiceClassName is loaded and checked instead. Any exception, such as
     * ClassNotFoundException, is logged and returns false.
     */
    private static <T extends Service> boolean checkServiceDeclared(String tag, Context context, Class<T> clazz) {
        try {
            // The class is loaded by name before the query, so an absent class lands in the catch
            // rather than in the log line below.
            if (clazz == null && !isServiceResolvable(new Intent(context, Class.forName(CommonConstants.pushServiceClassName)), context)) {
                Log.e(tag, Hc6046e76._se_v1("").intern());
                return false;
            }

            // The push service class itself gets its own error message, which comes before the
            // generic one.
            if (clazz != null && CommonConstants.pushServiceClassName.equals(clazz.getName()) && !isServiceResolvable(new Intent(context, clazz), context)) {
                Log.e(tag, Hc6046e76._se_v1("").intern());
                return false;
            }

            if (clazz != null && !isServiceResolvable(new Intent(context, clazz), context)) {
                Log.e(tag, new StringBuilder(Hc6046e76._se_v1("").intern()).append(clazz.getName()).append(Hc6046e76._se_v1("").intern()).toString());
                return false;
            }

            if (clazz != null) {
                // Forces the class to load by name, so a class that resolves in the manifest but
                // cannot be loaded still fails through the catch.
                Class.forName(clazz.getName());
            }

            return true;
        } catch (Throwable e) {
            Log.e(logTag, e.toString());
            SdkLog.log(logTag + Hc6046e76._se_v1("").intern() + e.toString());
            return false;
        }
    }

    /**
     * Reads an array of node objects from data, builds an id → DependencyNode map, and reports
     * true when any node remains after trimming everything that no cycle holds. Parse errors are
     * logged and give false.
     */
    public static boolean hasCyclicDependency(JSONObject data) {
        String tag30 = Hc6046e76._se_v1("").intern();
        String tag26 = Hc6046e76._se_v1("").intern();
        String tag25 = Hc6046e76._se_v1("").intern();
        String tag28 = Hc6046e76._se_v1("").intern();
        String tag24 = Hc6046e76._se_v1("").intern();
        String tag27 = Hc6046e76._se_v1("").intern();
        String tag29 = Hc6046e76._se_v1("").intern();
        String tag31 = Hc6046e76._se_v1("").intern();
        String tag23 = Hc6046e76._se_v1("").intern();

        try {
            Map<String, DependencyNode> dependencyList = new HashMap<String, DependencyNode>();
            // A missing array or a non-object element throws, and the outer catch turns that into
            // false.
            JSONArray jsonArray = data.getJSONArray(Hc6046e76._se_v1("").intern());

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject obj = (JSONObject) jsonArray.get(i);
                DependencyNode node = new DependencyNode();

                // Only objects that have both the tag23 id and the tag31 category are put in the
                // map. Objects without a category are dropped.
                if (obj.has(tag23)) {
                    if (dependencyList.containsKey(node.id)) {
                        return true;
                    }

                    node.id = obj.getString(tag23);
                    List<String> deviceIds = new ArrayList<String>();

                    // The category decides which fields hold the ids this node depends on. tag12
                    // is read in most branches.
                    if (obj.has(tag31)) {
                        String category = obj.getString(tag31);
                        boolean isFirstCategory = Hc6046e76._se_v1("").intern().equals(category);
                        String tag12 = Hc6046e76._se_v1("").intern();

                        if (isFirstCategory) {
                            if (obj.has(tag29)) {
                                JSONArray array = obj.getJSONArray(tag29);

                                // For the first category, dependency ids also come from each
                                // element of the tag29 array that carries tag12.
                                for (int j = 0; j < array.length(); j++) {
                                    if (((JSONObject) array.get(j)).has(tag12)) {
                                        deviceIds.add(((JSONObject) array.get(j)).getString(tag12));
                                    }
                                }
                            }

                            if (obj.has(tag12)) {
                                String deviceId = obj.getString(tag12);
                                deviceIds.add(deviceId);
                            }
                        } else if (Hc6046e76._se_v1("").intern().equals(category)) {
                            if (obj.has(tag27)) {
                                String dependId = obj.getString(tag27);
                                deviceIds.add(dependId);
                            }

                            if (obj.has(tag12)) {
                                String deviceId = obj.getString(tag12);
                                deviceIds.add(deviceId);
                            }
                        } else if (Hc6046e76._se_v1("").intern().equals(category)) {
                            if (obj.has(tag24)) {
                                String dependId = obj.getString(tag24);
                                deviceIds.add(dependId);
                            }

                            if (obj.has(tag25)) {
                                String dependId = obj.getString(tag25);
                                deviceIds.add(dependId);
                            }
                        } else if (Hc6046e76._se_v1("").intern().equals(category)) {
                            if (obj.has(tag28)) {
                                String dependId = obj.getString(tag28);
                                deviceIds.add(dependId);
                            }

                            if (obj.has(tag30)) {
                                String deviceId = obj.getString(tag30);
                                deviceIds.add(deviceId);
                            }

                            if (obj.has(tag12)) {
                                String dependId = obj.getString(tag12);
                                deviceIds.add(dependId);
                            }
                        } else if (Hc6046e76._se_v1("").intern().equals(category)) {
                            if (obj.has(tag26)) {
                                String dependId = obj.getString(tag26);
                                deviceIds.add(dependId);
                            }

                            if (obj.has(tag12)) {
                                String deviceId = obj.getString(tag12);
                                deviceIds.add(deviceId);
                            }
                        } else {
                            // For any category not matched above, only tag12 is used, except for
                            // the one category excluded by this test, which gets an empty list.
                            if (!Hc6046e76._se_v1("").intern().equals(category)) {
                                if (obj.has(tag12)) {
                                    String deviceId = obj.getString(tag12);
                                    deviceIds.add(deviceId);
                                }
                            }
                        }

                        node.dependencies = deviceIds;
                        dependencyList.put(node.id, node);
                    }
                }
            }

            // tempList starts with every node and loses each one that some node references. What
            // is left are the roots, with no incoming edges.
            List<DependencyNode> tempList = new ArrayList<DependencyNode>(dependencyList.values());
            Set<Map.Entry<String, DependencyNode>> entrySet = dependencyList.entrySet();

            // count dependents
            for (Map.Entry<String, DependencyNode> entry : entrySet) {
                List<String> dependencies = entry.getValue().dependencies;

                if (dependencies != null) {
                    for (String depId : dependencies) {
                        DependencyNode depNode = dependencyList.get(depId);

                        if (depNode != null) {
                            // refCount counts incoming references, starting from what a new
                            // DependencyNode holds. Ids that are not in the map are ignored, so
                            // references to unknown nodes never block removal.
                            depNode.refCount++;

                            if (tempList.contains(depNode)) {
                                tempList.remove(depNode);
                            }
                        }
                    }
                }
            }

            // remove nodes nobody depends on, together with what only they reach
            for (DependencyNode node : tempList) {
                // Removing each root cascades through nodes whose last reference goes with it.
                // Example: A→B, B→C, C→B gives counts B=2, C=1; removing A leaves B at 1, so B and
                // C remain and the result is true.
                removeWithDependents(dependencyList, node.id);
            }

            // Any node left over is on a cycle or reachable only through one. A self-reference
            // (A→A) also stays, because A is never a root.
            if (dependencyList.size() > 0) {
                SdkLog.log(logTag + Hc6046e76._se_v1("").intern());
                return true;
            } else {
                return false;
            }
        } catch (Throwable e) {
            SdkLog.log(logTag + Hc6046e76._se_v1("").intern() + e.toString());
            return false;
        }
    }

    /**
     * Maps action to one of five known names through a hashCode switch. Each case re-checks equals
     * to guard against hash collisions. The index chosen picks which flag combination is returned.
     */
    private static boolean evaluateRule(boolean flagA, boolean flagB, String action) {
        if (TextUtils.isEmpty(action)) {
            return false;
        }

        int index = -1;

        switch (action.hashCode()) {
            case -1655966961:
                if (action.equals(Hc6046e76._se_v1("").intern())) {
                    index = 0;
                }
                break;
            case -109592092:
                if (action.equals(Hc6046e76._se_v1("").intern())) {
                    index = 1;
                }
                break;
            case 105888445:
                if (action.equals(Hc6046e76._se_v1("").intern())) {
                    index = 2;
                }
                break;
            case 110331239:
                if (action.equals(Hc6046e76._se_v1("").intern())) {
                    index = 3;
                }
                break;
            case 1984153269:
                if (action.equals(Hc6046e76._se_v1("").intern())) {
                    index = 4;
                }
                break;
            default:
                break;
        }

        // Index 0 returns flagA, 4 returns flagB, 1 and 3 need both flags, and 2 needs either. An
        // unknown or empty action gives false.
        switch (index) {
            case 0:
                return flagA;
            case 1:
            case 3:
                return flagA && flagB;
            case 2:
                return flagA || flagB;
            case 4:
                return flagB;
            default:
                return false;
        }
    }

    /**
     * True strictly after PushSettings.expiryTime, in epoch milliseconds. At exactly that
     * millisecond it is still false.
     */
    public static boolean isExpired() {
        return System.currentTimeMillis() > PushSettings.expiryTime;
    }

    /**
     * Looks up a no-argument method on NotificationManager by reflection and returns its Boolean
     * result unchanged.
     */
    public static boolean areNotificationsDisabled(Context context) {
        try {
            NotificationManager nm = (NotificationManager) context.getSystemService(Hc6046e76._se_v1("").intern());
            Method stateMethod = NotificationManager.class.getDeclaredMethod(Hc6046e76._se_v1("").intern());
            return (Boolean) stateMethod.invoke(nm);
        } catch (Throwable e) {
            // Any failure (no such method, a null service, or a null result breaking the unboxing)
            // is reported as true.
            return true;
        }
    }

    /**
     * True when intent resolves to at least one activity. A null intent or context, an empty
     * result or an exception all give false.
     */
    public static boolean isActivityResolvable(Intent intent, Context context) {
        if (intent == null || context == null) {
            return false;
        } else {
            try {
                List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 0);

                if (list != null && list.size() > 0) {
                    return true;
                }
            } catch (Throwable e) {
                // ignore
            }

            return false;
        }
    }

    /**
     * True when value begins with any entry of PushSettings.blockedPrefixes. An empty setting, the
     * sentinel value, a null value or any exception give false.
     */
    public static boolean startsWithBlacklistedPrefix(String value) {
        try {
            if (!TextUtils.isEmpty(PushSettings.blockedPrefixes) && !(Hc6046e76._se_v1("").intern().equals(PushSettings.blockedPrefixes))) {
                List<String> prefixes = Arrays.asList(PushSettings.blockedPrefixes.split(Hc6046e76._se_v1("").intern()));

                // String.split drops trailing empty strings, so a setting made only of separators
                // yields an empty list here.
                if (prefixes.isEmpty()) {
                    return false;
                }

                for (String prefix : prefixes) {
                    if (value.startsWith(prefix)) {
                        return true;
                    }
                }
            }
        } catch (Throwable e) {
            // ignore
        }

        return false;
    }

    /**
     * Does nothing in non-debuggable builds. In debuggable ones it walks the native library,
     * meta-data, components, permissions and service attributes in a fixed order, and throws
     * GetuiPushException at the first mismatch. A caller therefore sees only one problem per call.
     */
    public static void verifyManifest(Context context) throws GetuiPushException {
        if (context == null) {
            throw new GetuiPushException(Hc6046e76._se_v1("").intern());
        }

        // check debuggable
        boolean debuggable = isDebuggable(context.getApplicationContext());

        // Because isDebuggable caches its answer, this gate is decided by the first context ever
        // passed to it.
        if (!debuggable) {
            // the checks below only run in debuggable builds
            return;
        }

        boolean hasNativeLibrary = false;
        // Same file test as hasNativeLibrary, written inline so a missing library is logged before
        // the exception is thrown.
        File libFile = new File(context.getApplicationContext().getApplicationInfo().nativeLibraryDir, Hc6046e76._se_v1("").intern());
        if (!libFile.exists()) {
            // error: not found
            String errorInfo = new StringBuilder(Hc6046e76._se_v1("").intern()).append(libFile.getAbsolutePath()).append(Hc6046e76._se_v1("").intern()).toString();
            LogServiceConnection.getInstance().log(new StringBuilder(Hc6046e76._se_v1("").intern()).append(logTag).append(Hc6046e76._se_v1("").intern()).append(errorInfo).toString());
        } else {
            hasNativeLibrary = true;
        }

        if (!hasNativeLibrary) {
            // not found
            throw new GetuiPushException(Hc6046e76._se_v1("").intern());
        }

        try {
            ApplicationInfo appInfo = context.getApplicationContext().getPackageManager().getApplicationInfo(context.getApplicationContext().getPackageName(), PackageManager.GET_META_DATA);

            // The catch below covers only NameNotFoundException, so the GetuiPushException thrown
            // in this block still reaches the caller.
            if (appInfo == null || appInfo.metaData == null) {
                throw new GetuiPushException(Hc6046e76._se_v1("").intern());
            }

            // The check passes if either of the two meta-data keys has a non-empty value.
            if (TextUtils.isEmpty(appInfo.metaData.getString(Hc6046e76._se_v1("").intern())) && TextUtils.isEmpty(appInfo.metaData.getString(Hc6046e76._se_v1("").intern()))) {
                throw new GetuiPushException(Hc6046e76._se_v1("").intern());
            }
        } catch (PackageManager.NameNotFoundException e) {
            // ignore
        }

        // PushService must resolve. Only the first match is inspected for its process name.
        List<ResolveInfo> list = context.getApplicationContext().getPackageManager().queryIntentServices(new Intent(context.getApplicationContext(), PushService.class), 0);

        if (list == null || list.size() == 0) {
            throw new GetuiPushException(Hc6046e76._se_v1("").intern());
        }

        ServiceInfo serviceInfo = list.get(0).serviceInfo;
        String tag3 = Hc6046e76._se_v1("").intern();

        // tag3 is the process-name suffix required of PushService, GActivity, PushActivity and the
        // helper-found service alike.
        if (serviceInfo != null && !serviceInfo.processName.endsWith(tag3)) {
            throw new GetuiPushException(Hc6046e76._se_v1("").intern());
        }

        list = context.getApplicationContext().getPackageManager().queryIntentActivities(new Intent(context.getApplicationContext(), GActivity.class), 0);

        if (list == null || list.size() == 0) {
            throw new GetuiPushException(Hc6046e76._se_v1("").intern());
        }

        ActivityInfo activityInfo = list.get(0).activityInfo;

        if (activityInfo != null && !activityInfo.processName.endsWith(tag3)) {
            throw new GetuiPushException(Hc6046e76._se_v1("").intern());
        }

        // The theme must be exactly Theme_Translucent_NoTitleBar, as in isActivityRegistered.
        if (activityInfo != null && activityInfo.theme != android.R.style.Theme_Translucent_NoTitleBar) {
            throw new GetuiPushException(Hc6046e76._se_v1("").intern());
        }

        // GActivity must also be exported. PushActivity is not checked for that.
        if (activityInfo != null && !activityInfo.exported) {
            throw new GetuiPushException(Hc6046e76._se_v1("").intern());
        }

        list = context.getApplicationContext().getPackageManager().queryIntentActivities(new Intent(context.getApplicationContext(), PushActivity.class), 0);

        if (list == null || list.size() == 0) {
            throw new GetuiPushException(Hc6046e76._se_v1("").intern());
        }

        ActivityInfo pushActivityInfo = list.get(0).activityInfo;

        if (pushActivityInfo != null && !pushActivityInfo.processName.endsWith(tag3)) {
            throw new GetuiPushException(Hc6046e76._se_v1("").intern());
        }

        if (pushActivityInfo != null && pushActivityInfo.theme != android.R.style.Theme_Translucent_NoTitleBar) {
            throw new GetuiPushException(Hc6046e76._se_v1("").intern());
        }

        // PushReceiver only has to resolve as a broadcast receiver. Its attributes are not
        // inspected.
        list = context.getApplicationContext().getPackageManager().queryBroadcastReceivers(new Intent(context.getApplicationContext(), PushReceiver.class), 0);

        if (list == null || list.size() == 0) {
            throw new GetuiPushException(Hc6046e76._se_v1("").intern());
        }

        try {
            PackageInfo packageInfo = context.getApplicationContext().getPackageManager().getPackageInfo(context.getApplicationContext().getPackageName(), PackageManager.GET_PERMISSIONS);

            if (packageInfo != null) {
                String[] permissions = packageInfo.requestedPermissions;

                // A manifest requesting no permissions fails before the individual checks run.
                if (permissions == null || permissions.length == 0) {
                    throw new GetuiPushException(Hc6046e76._se_v1("").intern());
                } else {
                    // all needed permissions should be declared
                    List<String> permList = Arrays.asList(permissions);

                    // Six required permissions are checked one by one, each with its own message,
                    // so the first missing one decides the error.
                    if (!permList.contains(Hc6046e76._se_v1("").intern())) {
                        throw new GetuiPushException(Hc6046e76._se_v1("").intern());
                    }

                    if (!permList.contains(Hc6046e76._se_v1("").intern())) {
                        throw new GetuiPushException(Hc6046e76._se_v1("").intern());
                    }

                    if (!permList.contains(Hc6046e76._se_v1("").intern())) {
                        throw new GetuiPushException(Hc6046e76._se_v1("").intern());
                    }

                    if (!permList.contains(Hc6046e76._se_v1("").intern())) {
                        throw new GetuiPushException(Hc6046e76._se_v1("").intern());
                    }

                    if (!permList.contains(Hc6046e76._se_v1("").intern())) {
                        throw new GetuiPushException(Hc6046e76._se_v1("").intern());
                    }

                    if (!permList.contains(Hc6046e76._se_v1("").intern())) {
                        throw new GetuiPushException(Hc6046e76._se_v1("").intern());
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // ignore
        }

        // Uses the ServiceInfo in the first slot of PushServiceHelper.findServiceForClass. The
        // service must run in the suffixed process, be exported and have no permission attribute.
        ServiceInfo pairInfo = (ServiceInfo) PushServiceHelper.findServiceForClass(context.getApplicationContext(), PushService.class).first;

        if (pairInfo == null) {
            throw new GetuiPushException(Hc6046e76._se_v1("").intern());
        } else {
            if (!pairInfo.processName.endsWith(tag3)) {
                throw new GetuiPushException(Hc6046e76._se_v1("").intern());
            }

            if (!pairInfo.exported) {
                throw new GetuiPushException(Hc6046e76._se_v1("").intern());
            }

            // A non-empty permission attribute on the service fails the check.
            if (!TextUtils.isEmpty(pairInfo.permission)) {
                throw new GetuiPushException(Hc6046e76._se_v1("").intern());
            }
        }

        // GTIntentService only has to be found. Its attributes are not checked.
        pairInfo = (ServiceInfo) PushServiceHelper.findServiceForClass(context.getApplicationContext(), GTIntentService.class).first;

        if (pairInfo == null) {
            throw new GetuiPushException(Hc6046e76._se_v1("").intern());
        }
    }

    /**
     * True when the active network exists and is of type Wi-Fi. There is no try block, so a
     * missing PushConfig.context or service throws to the caller.
     */
    public static boolean isWifiConnected() {
        ConnectivityManager connMgr = (ConnectivityManager) PushConfig.context.getSystemService(Hc6046e76._se_v1("").intern());
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * True when value contains any entry of PushSettings.blockedKeywords as a substring. An empty
     * value, an empty or sentinel setting, or an exception give false.
     */
    public static boolean containsBlacklisted(String value) {
        try {
            if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(PushSettings.blockedKeywords) && !(Hc6046e76._se_v1("").intern().equals(PushSettings.blockedKeywords))) {
                List<String> keywords = new ArrayList<String>();
                keywords.addAll(Arrays.asList(PushSettings.blockedKeywords.split(Hc6046e76._se_v1("").intern())));

                if (keywords.isEmpty()) {
                    return false;
                }

                for (String item : keywords) {
                    // Matching is case-sensitive, and the first hit ends the scan.
                    if (value.contains(item)) {
                        return true;
                    }
                }
            }
        } catch (Throwable e) {
            // ignore
        }

        return false;
    }

    /**
     * Stores 1 in PushConfig.networkState when the Wi-Fi network is connected or connecting, and 0
     * otherwise. Failures are not caught here.
     */
    public static void updateNetworkState() {
        ConnectivityManager cm = (ConnectivityManager) PushConfig.context.getSystemService(Hc6046e76._se_v1("").intern());
        NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo.State wifiState = networkInfo.getState();

        if (wifiState != NetworkInfo.State.CONNECTED && wifiState != NetworkInfo.State.CONNECTING) {
            PushConfig.networkState = 0;
        } else {
            PushConfig.networkState = 1;
        }
    }

    /**
     * True only when the manifest meta-data holds a non-empty string under the one key read here.
     * Every failure gives false.
     */
    private static boolean hasAppIdMetadata(Context context) {
        boolean hasAppId = false;

        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

            if (appInfo != null && appInfo.metaData != null && !TextUtils.isEmpty(appInfo.metaData.getString(Hc6046e76._se_v1("").intern()))) {
                hasAppId = true;
            }
        } catch (Throwable e) {
            // ignore
        }

        return hasAppId;
    }

    /**
     * Finds the first rule in PushSettings.deviceRules whose brand, minimum SDK and model list fit
     * this device, and returns evaluateRule for it. If the setting is empty or the sentinel, or no
     * rule fits, the answer is true. Any exception gives false.
     */
    public static boolean matchesDeviceRule(String action) {
        String tag32 = Hc6046e76._se_v1("").intern();

        try {
            if (!TextUtils.isEmpty(PushSettings.deviceRules) && !(Hc6046e76._se_v1("").intern().equalsIgnoreCase(PushSettings.deviceRules))) {
                String[] rules = PushSettings.deviceRules.split(Hc6046e76._se_v1("").intern());

                if (rules.length > 0) {
                    String brand = Build.BRAND;
                    int sdk = Build.VERSION.SDK_INT;
                    String model = DeviceInfoProvider.getModel().toLowerCase();

                    for (String rule : rules) {
                        String[] parts = rule.split(Hc6046e76._se_v1("").intern());

                        // A rule must have exactly four parts: brand, minimum SDK, model list and
                        // a pair of flags. Rules with any other shape are skipped.
                        if (parts.length == 4) {
                            String tBrand = parts[0];
                            // A non-numeric SDK part throws. Since the try wraps the whole loop,
                            // that ends the scan with false instead of skipping the rule.
                            int tSdk = Integer.parseInt(parts[1]);
                            String tModels = parts[2];
                            String[] params = parts[3].split(tag32);

                            // Brand is compared case-insensitively and the SDK bound is inclusive:
                            // a rule with 26 fits a device at SDK 26 or 29, but not 25.
                            // Boolean.parseBoolean reads anything other than true, in any case, as
                            // false.
                            if (brand.equalsIgnoreCase(tBrand) && sdk >= tSdk && params.length == 2) {
                                boolean flagA = Boolean.parseBoolean(params[0]);
                                boolean flagB = Boolean.parseBoolean(params[1]);

                                // One special model value makes the rule apply to every model of
                                // the brand.
                                if (Hc6046e76._se_v1("").intern().equals(tModels)) {
                                    return evaluateRule(flagA, flagB, action);
                                } else {
                                    String[] tModelList = tModels.split(tag32);

                                    if (tModelList.length > 0) {
                                        for (String tModel : tModelList) {
                                            // Otherwise the rule fits when the lower-cased device
                                            // model contains any listed model as a substring.
                                            if (model.contains(tModel.toLowerCase())) {
                                                return evaluateRule(flagA, flagB, action);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            return false;
        }

        // When no rule fits, the device is allowed.
        return true;
    }

    /**
     * Stores 1 in PushConfig.screenState when the screen is on, and 0 otherwise.
     */
    public static void updateScreenState() {
        PowerManager powerManager = (PowerManager) PushConfig.context.getSystemService(Hc6046e76._se_v1("").intern());
        PushConfig.screenState = powerManager.isScreenOn() ? 1 : 0;
    }

    /**
     * True when the named library file exists in the app's nativeLibraryDir. When it is missing,
     * the full path is sent to LogServiceConnection before returning false.
     */
    private static boolean hasNativeLibrary(Context context) {
        File libFile = new File(context.getApplicationInfo().nativeLibraryDir, Hc6046e76._se_v1("").intern());

        if (!libFile.exists()) {
            // error: not found
            String errorInfo = new StringBuilder(Hc6046e76._se_v1("").intern()).append(libFile.getAbsolutePath()).append(Hc6046e76._se_v1("").intern()).toString();
            LogServiceConnection.getInstance().log(new StringBuilder(Hc6046e76._se_v1("").intern()).append(logTag).append(Hc6046e76._se_v1("").intern()).append(errorInfo).toString());
            return false;
        }

        return true;
    }

    /**
     * getPackageInfo throws for an unknown package, and that, or any other exception, is reported
     * as not installed.
     */
    private static boolean isPackageInstalled(String pkg) {
        try {
            PushConfig.context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (Exception e) {
            // no-op
        }

        return false;
    }

    /**
     * True only when the active network's state is CONNECTED. The network and its type (mobile,
     * Wi-Fi or other) are logged along the way. A null manager or any exception gives false.
     */
    public static boolean isNetworkConnected() {
        try {
            ConnectivityManager manager = (ConnectivityManager) PushConfig.context.getSystemService(Hc6046e76._se_v1("").intern());

            if (manager == null) {
                SdkLog.log(logTag + Hc6046e76._se_v1("").intern());
                return false;
            } else {
                NetworkInfo networkInfo = manager.getActiveNetworkInfo();
                SdkLog.log(logTag + Hc6046e76._se_v1("").intern() + networkInfo);

                if (networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    SdkLog.log(logTag + (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE ? Hc6046e76._se_v1("").intern() : networkInfo.getType() == ConnectivityManager.TYPE_WIFI ? Hc6046e76._se_v1("").intern() : Hc6046e76._se_v1("").intern()) + Hc6046e76._se_v1("").intern());
                    return true;
                }

                SdkLog.log(logTag + Hc6046e76._se_v1("").intern());
                return false;
            }
        } catch (Throwable e) {
            SdkLog.log(logTag + Hc6046e76._se_v1("").intern() + e.toString());
            return false;
        }
    }

    /**
     * Compares the current time with a fixed epoch-millisecond constant. The boundary millisecond
     * itself counts as after.
     */
    public static boolean isAfterCutoff() {
        return System.currentTimeMillis() >= 1182566108138L;
    }

    /**
     * Reads PushSettings.brandSdkRange as a list of items, each holding a brand, then tag1, then a
     * tag2-separated pair of SDK bounds. Returns true when this device's brand matches an item and
     * its SDK lies inside that item's inclusive range.
     */
    public static boolean matchesBrandAndSdk() {
        String tag2 = Hc6046e76._se_v1("").intern();
        String tag1 = Hc6046e76._se_v1("").intern();
        String rules = PushSettings.brandSdkRange;

        if (TextUtils.isEmpty(rules)) {
            return false;
        }

        try {
            String[] ruleArray = rules.split(Hc6046e76._se_v1("").intern());

            for (String item : ruleArray) {
                // Items lacking either separator are skipped.
                if (!item.contains(tag1)) {
                    continue;
                }

                if (!item.contains(tag2)) {
                    continue;
                }

                // The brand is the text before the first tag1. The range begins one character
                // after it.
                String brand = item.substring(0, item.indexOf(tag1));
                String[] range = item.substring(item.indexOf(tag1) + 1).split(tag2);

                // The range must split into exactly two values. Anything else skips the item.
                if (range.length != 2) {
                    continue;
                }

                // A non-numeric bound throws, and because the try wraps the loop, the remaining
                // items are not tried and the result is false.
                int start = Integer.parseInt(range[0]);
                int end = Integer.parseInt(range[1]);

                if (Build.BRAND.equalsIgnoreCase(brand)) {
                    // Both ends are inclusive. With start 21 and end 28, a device at SDK 28
                    // matches and one at SDK 29 does not.
                    if (Build.VERSION.SDK_INT >= start && Build.VERSION.SDK_INT <= end) {
                        return true;
                    }
                }
            }
        } catch (Throwable e) {
            // ignore
        }

        return false;
    }
}
