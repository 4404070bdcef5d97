/*
 * Finds service modules listed in the meta-data of this app's ServiceDiscovery service component
 * and collects their ServiceConfig entries. readMetaData fetches the bundle. readModuleNames keeps
 * keys whose value equals a marker string, parses each key as a class name with an optional
 * priority, and orders the names by ascending priority. collectModules loads each name by
 * reflection, attaches the context, and gathers the configs. Failures at each step are logged and
 * skipped, yielding null or fewer entries rather than an exception.
 */
package com.huawei.agconnect.core.discovery;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.util.Log;

import apkmanager.stringen.v1.Hc6046e76;

import com.huawei.agconnect.core.ServiceDiscovery;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ServiceConfig;
import unnamed.ServiceModule;

public class ModuleDiscovery {
    /**
     * Used both for the package manager lookup and as the context given to every loaded module.
     */
    public final Context context;

    // Orders module entries by ascending priority.
    public static class PriorityComparator implements Serializable, Comparator {
        private PriorityComparator() {
        }

        /**
         * Returns a negative value when the first entry has the lower priority; for example 10
         * against 1000 gives -990, so 10 sorts first.
         */
        public int compareByPriority(Map.Entry<String, Integer> entry, Map.Entry<String, Integer> entry2) {
            return entry.getValue().intValue() - entry2.getValue().intValue();
        }

        @Override // java.util.Comparator
        public int compare(Object obj, Object obj2) {
            return compareByPriority((Map.Entry) obj, (Map.Entry) obj2);
        }
    }

    public ModuleDiscovery(Context context) {
        this.context = context;
    }

    /**
     * Returns a new instance only when the named class is a ServiceModule subtype and can be built
     * through its no-argument constructor; a missing class, a wrong type or a failed construction
     * is logged and gives null.
     */
    public final <T extends ServiceModule> T loadModule(String str) {
        String messagePrefix = Hc6046e76._se_v1("").intern();
        String tag = Hc6046e76._se_v1("").intern();
        try {
            Class<?> cls = Class.forName(str);
            if (ServiceModule.class.isAssignableFrom(cls)) {
                return (T) ((ServiceModule) Class.forName(str).newInstance());
            }
            Log.e(tag, cls + Hc6046e76._se_v1("").intern());
            return null;
        } catch (ClassNotFoundException e) {
            Log.e(tag, Hc6046e76._se_v1("").intern() + e.getMessage());
            return null;
        } catch (InstantiationException e2) {
            Log.e(tag, messagePrefix + e2.getLocalizedMessage());
            return null;
        } catch (IllegalAccessException e3) {
            Log.e(tag, messagePrefix + e3.getLocalizedMessage());
            return null;
        }
    }

    /**
     * The result keeps the priority order from readModuleNames, with each module's configs added
     * in the order it returns them; modules that fail to load or return a null list add nothing.
     */
    public List<ServiceConfig> collectModules() {
        String tag = Hc6046e76._se_v1("").intern();
        Log.i(tag, Hc6046e76._se_v1("").intern());
        List<String> readModuleNames = readModuleNames();
        ArrayList arrayList = new ArrayList();
        for (String str : readModuleNames) {
            ServiceModule loadModule = loadModule(str);
            if (loadModule != null) {
                // Each module gets the context before it is asked for its configs.
                loadModule.attach(this.context);
                List<ServiceConfig> serviceConfigs = loadModule.getServiceConfigs(this.context);
                if (serviceConfigs != null) {
                    arrayList.addAll(serviceConfigs);
                }
            }
        }
        Log.i(tag, Hc6046e76._se_v1("").intern() + arrayList.size());
        return arrayList;
    }

    public final List<String> readModuleNames() {
        ArrayList arrayList = new ArrayList();
        Bundle readMetaData = readMetaData();
        if (readMetaData == null) {
            return arrayList;
        }
        // Keyed by class name, so two keys that parse to the same name keep whichever put came
        // last.
        HashMap hashMap = new HashMap(10);
        for (String str : readMetaData.keySet()) {
            String string = readMetaData.getString(str);
            // Bundle.getString yields null for non-string values, so those entries never match the
            // marker.
            if (Hc6046e76._se_v1("").intern().equals(string)) {
                String[] split = str.split(Hc6046e76._se_v1("").intern());
                String tag = Hc6046e76._se_v1("").intern();
                // A key in two parts gives a name and a priority, for example parts "a.B" and "5"
                // give priority 5; a priority that is not a number is logged and that entry is
                // dropped.
                if (split.length == 2) {
                    try {
                        hashMap.put(split[0], Integer.valueOf(split[1]));
                    } catch (NumberFormatException e) {
                        Log.e(tag, Hc6046e76._se_v1("").intern() + e.getMessage());
                    }
                } else if (split.length == 1) {
                    // Entries without an explicit priority default to 1000.
                    hashMap.put(split[0], 1000);
                } else {
                    // Keys that split into three or more parts are logged and skipped.
                    Log.e(tag, Hc6046e76._se_v1("").intern() + str);
                }
            }
        }
        ArrayList<Map.Entry<String, Integer>> arrayList2 = new ArrayList<>(hashMap.entrySet());
        // Sorts ascending, so priority 5 comes before the default 1000; names with equal priority
        // keep the HashMap's unspecified order.
        Collections.sort(arrayList2, new PriorityComparator());
        for (Map.Entry entry : arrayList2) {
            arrayList.add((String) entry.getKey());
        }
        return arrayList;
    }

    /**
     * Returns null when there is no package manager, the component cannot be found, or no
     * ServiceInfo comes back; readModuleNames then returns an empty list.
     */
    public final Bundle readMetaData() {
        String tag = Hc6046e76._se_v1("").intern();
        PackageManager packageManager = this.context.getPackageManager();
        if (packageManager == null) {
            return null;
        }
        try {
            // Flag 128 is PackageManager.GET_META_DATA, which is needed for ServiceInfo.metaData
            // to be filled.
            ServiceInfo serviceInfo = packageManager.getServiceInfo(new ComponentName(this.context, ServiceDiscovery.class), 128);
            if (serviceInfo != null) {
                return serviceInfo.metaData;
            }
            Log.e(tag, Hc6046e76._se_v1("").intern());
            return null;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(tag, Hc6046e76._se_v1("").intern() + e.getLocalizedMessage());
            return null;
        }
    }
}
