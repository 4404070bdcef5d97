/*
 * Reads JSON configuration from the app's assets into a map of services and a map from country
 * codes to country-group ids, and then answers lookups of one service's values for a country.
 * loadConfig must run first: one named file goes through f, which calls the abstract cache, local
 * and asset hooks in that order, and then every asset whose name matches a pattern goes through g,
 * which reads the country groups once and then the services array. a(GrsBaseInfo) must run after
 * loading, because it turns countryList into the shared map c_3 and then drops the list. The
 * lookup a(context, ...) reads localConfig together with either a service's own country groups or
 * c_3, and it answers only while enabled is true. All of this state lives in public fields that
 * these steps share.
 */
package com.huawei.hms.framework.network.grs.parse;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import apkmanager.stringen.v1.Hc6046e76;

import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.network.grs.GrsBaseInfo;
import com.huawei.hms.framework.network.grs.cache.CacheCenter;
import com.huawei.hms.framework.network.grs.local.model.DomainConfig;
import com.huawei.hms.framework.network.grs.local.model.ServiceConfig;
import com.huawei.hms.framework.network.grs.local.model.ServiceConfigMap;
import com.huawei.hms.framework.network.grs.local.model.ServiceEndpoint;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * parser
 */
public abstract class GrsParser {
    /**
     * Shared map from country code to country-group id, used by the lookup for services that have
     * no country groups of their own; it is empty until a(GrsBaseInfo) puts its fixed entry and
     * the three info codes.
     */
    public Map<String, String> c_3 = new ConcurrentHashMap<>(16);

    /**
     * Names of every service that parseServices has seen, across all parsed files; a name already
     * here makes later services of that name be skipped, so the first file read wins, and names
     * are collected even when detailed is false.
     */
    public Set<String> serviceNames = new HashSet<>(16);

    /**
     * Parsed services by name; it stays null until parseServices stores a service while detailed
     * is set, and the lookup returns null while it is null.
     */
    public ServiceConfigMap localConfig;

    /**
     * Gates the lookup: while this is false, a(context, ...) returns null; nothing in this class
     * sets it to true, and c() only reads it.
     */
    public boolean enabled = false;

    /**
     * When false, f skips parseCacheFile, g skips the country list, and parseServices records only
     * names, so localConfig stays null.
     */
    public boolean detailed = false;

    /**
     * Country groups read by c from the first file that yields any; a(GrsBaseInfo) turns them into
     * c_3 and then sets this back to null.
     */
    public List<DomainConfig> countryList;

    /**
     * Runs every asset name that matches the pattern through g and returns 0 if at least one file
     * parsed, else -1; one failing file does not stop the scan.
     */
    private int a(Context context) {
        String TAG = Hc6046e76._se_v1("").intern();
        AssetManager assets = context.getAssets();
        int result = -1;
        // An IOException is caught below and logged, and the result reached so far is returned.
        try {
            String[] fileNames = assets.list("");
            if (fileNames != null && fileNames.length > 0) {
                for (String fileName : fileNames) {
                    String filePattern = Hc6046e76._se_v1("").intern();
                    if (!Pattern.matches(filePattern, fileName)) {
                        continue;
                    }
                    String content = com.huawei.hms.framework.network.grs.d.AssetReader.readAsset(fileName, context);
                    // A file that fails g is skipped, and result stays 0 once any file has
                    // succeeded; for example, files A failing, B succeeding and C failing give 0.
                    if (g(content) == 0) {
                        Logger.i(TAG, Hc6046e76._se_v1("").intern());
                        // Keep scanning the remaining asset files.
                        result = 0;
                    }
                }
            }
        } catch (IOException e) {
            Logger.w(TAG, Hc6046e76._se_v1("").intern());
        }
        return result;
    }

    /**
     * Returns 0 only when the named file is non-empty and every step of f returns 0.
     */
    private int a(String fileName, Context context) {
        String content = com.huawei.hms.framework.network.grs.d.AssetReader.readAsset(fileName, context);
        if (f(content) == 0) {
            String TAG = Hc6046e76._se_v1("").intern();
            String message = Hc6046e76._se_v1("").intern();
            Logger.i(TAG, message);
            return 0;
        }

        return -1;
    }

    /**
     * This method is used to rebuild the country code value.
     *
     * @param countryList All country-code configurations.
     * @param baseInfo All basic information.
     * @param realCountry Is the real country.
     * @return type {@link Map < String, String >}
     */
    private Map<String, String> a(List<DomainConfig> countryList,
        GrsBaseInfo baseInfo, String realCountry) {
        // Return this value.
        Map<String, String> countryMap = new ConcurrentHashMap<>(16);
        // A group that lists the same code as this fixed key overwrites its value.
        countryMap.put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
        // Groups are applied in list order, so a code listed in two groups ends with the later
        // group's id; for example, G1 {XX} then G2 {XX} leaves XX mapped to G2.
        for (DomainConfig countryConfig : countryList) {
            // Set the issueCountry.
            if (countryConfig.getCountries().contains(baseInfo.getIssueCountry())) {
                countryMap.put(baseInfo.getIssueCountry(), countryConfig.getId());
            }
            // Set the regCountry.
            if (countryConfig.getCountries().contains(baseInfo.getRegCountry())) {
                countryMap.put(baseInfo.getRegCountry(), countryConfig.getId());
            }
            // Set the serCountry.
            if (countryConfig.getCountries().contains(baseInfo.getSerCountry())) {
                countryMap.put(baseInfo.getSerCountry(), countryConfig.getId());
            }
            // The resolved country is mapped as well, so the lookup's countryMap.get(realCountry)
            // finds its group even when it matches none of the three info codes.
            if (countryConfig.getCountries().contains(realCountry)) {
                String TAG = Hc6046e76._se_v1("").intern();
                String message = Hc6046e76._se_v1("").intern();
                Logger.v(TAG, message);
                countryMap.put(realCountry, countryConfig.getId());
            }
        }
        return countryMap;
    }

    /**
     * Calls the hooks in the order cache (only when detailed), local, asset, and stops at the
     * first non-zero result; empty content gives -1 before any hook runs.
     */
    private int f(String content) {
        int result;
        if (TextUtils.isEmpty(content)) {
            return -1;
        }
        if (detailed) {
            result = parseCacheFile(content);
            if (result != 0) {
                return result;
            }
        }
        result = parseLocalFile(content);
        if (result != 0) {
            return result;
        }
        return parseAssetFile(content);
    }

    /**
     * Parses one scanned asset: first the country groups, but only while detailed is set and no
     * groups are held yet, then the services array. Empty input gives -1.
     */
    private int g(String response) {
        int countryRes;
        if (TextUtils.isEmpty(response)) {
            return -1;
        }
        // Country groups come from one file only; once countryList holds groups, later files skip
        // c.
        if (detailed && (countryList == null || countryList.isEmpty())) {
            countryRes = c(response);
            if (countryRes != 0) {
                return countryRes;
            }
        }
        return parseJsonResponse(response);
    }

    public abstract int parseLocalFile(String content);

    /**
     * A failure of the named file ends with -1 only when isChinaROMCache is true; otherwise the
     * asset scan still runs.
     */
    public int loadConfig(String cacheFile, Context context, boolean isChinaROMCache) {
        if (a(cacheFile, context) != 0 && isChinaROMCache) {
            return -1;
        }

        // The scan's result is ignored, so loadConfig returns 0 even when no scanned asset parsed.
        a(context);
        return 0;
    }

    public ServiceConfigMap a() {
        return localConfig;
    }

    /**
     * Get the configuration value of the specified service name.
     *
     * @param context A application context
     * @param grsEngine GrsClient SDK's engine method.
     * @param info GrsBaseInfo
     * @param serviceName Service name
     * @param name Key of the requested value
     * @return The configuration value stored under the key.
     */
    public String a(Context context, CacheCenter grsEngine,
        GrsBaseInfo info, String serviceName, String name, boolean isChangePlan) {
        // Every null from the lookup (disabled, no config, unknown service, unresolved country, no
        // endpoint) becomes null here.
        Map<String, String> stringMap = a(context, grsEngine,
            info, serviceName, isChangePlan);
        if (null == stringMap) {
            String TAG = Hc6046e76._se_v1("").intern();
            String message = Hc6046e76._se_v1("").intern();
            Logger.w(TAG, message, serviceName);
            return null;
        }
        // A key that is absent from the endpoint's values also gives null.
        return stringMap.get(name);
    }

    /**
     * Obtains an array of country configurations from the json data.
     *
     * @param countrySets json countries collection.
     * @return Multiple countries configurations.
     */
    public List<DomainConfig> a(JSONArray countrySets) {
        // codesKey is tried first and the other key second.
        String codesKey = Hc6046e76._se_v1("").intern();
        String TAG = Hc6046e76._se_v1("").intern();

        try {
            // Define a null collection.
            List<DomainConfig> countries;
            // Every return of this method is a list and never null, so an empty result needs no
            // null check.
            if (countrySets == null || countrySets.length() == 0) {
                return new ArrayList<>();
            }
            countries = new ArrayList<>(16);
            for (int i = 0; i < countrySets.length(); i++) {
                JSONObject countryJsonObject;
                countryJsonObject = countrySets.getJSONObject(i);
                DomainConfig countryConfig =
                    new DomainConfig();
                // getString throws JSONException when a field is missing, and the catch below then
                // discards the whole list.
                countryConfig.setId(countryJsonObject.getString(Hc6046e76._se_v1("").intern()));
                countryConfig.setName(countryJsonObject.getString(Hc6046e76._se_v1("").intern()));
                countryConfig.setDescription(countryJsonObject.getString(Hc6046e76._se_v1("").intern()));
                JSONArray codeArray = null;
                if (countryJsonObject.has(codesKey)) {
                    codeArray = countryJsonObject.getJSONArray(codesKey);
                } else if (countryJsonObject.has(Hc6046e76._se_v1("").intern())) {
                    codeArray = countryJsonObject.getJSONArray(Hc6046e76._se_v1("").intern());
                } else {
                    Logger.w(TAG, Hc6046e76._se_v1("").intern());
                }
                // Build in HashSet, add the codes.
                Set<String> codeSet = new HashSet<>(16);
                // A configuration without codes invalidates the whole list.
                if (codeArray == null || codeArray.length() == 0) {
                    return new ArrayList<>();
                }
                for (int index = 0; index < codeArray.length(); index++) {
                    // Each code is cast to String, and duplicate codes collapse in the set.
                    codeSet.add((String) codeArray.get(index));
                }
                // Set the codes to countryConfig.
                countryConfig.setCountries(codeSet);
                // Put countryConfig to countries
                countries.add(countryConfig);
            }
            return countries;
        } catch (JSONException e) {
            // Any JSON error yields an empty list, not the groups parsed before it.
            Logger.w(TAG, Hc6046e76._se_v1("").intern(), e);
        }
        return new ArrayList<>();
    }

    /**
     * Get the configuration of the given service.
     *
     * @param context A application context
     * @param grsEngine GrsClient SDK's engine method.
     * @param info GrsBaseInfo
     * @param serviceName Service name
     * @return All configuration values of the service, or null.
     */
    public Map<String, String> a(Context context, CacheCenter grsEngine,
        GrsBaseInfo info, String serviceName, boolean isChangePlan) {

        // The checks run in order (enabled, a parsed localConfig, a known service, a resolved
        // country), and the first one that fails returns null.
        if (!enabled) {
            return null;
        }

        // All local configurations.
        ServiceConfigMap configMap = localConfig;

        String TAG = Hc6046e76._se_v1("").intern();
        if (configMap == null) {
            String message = Hc6046e76._se_v1("").intern();
            Logger.w(TAG, message);
            return null;
        }

        // Obtains a single country configuration based on the service name.
        ServiceConfig countryConfig = configMap.getService(serviceName);
        if (countryConfig == null) {
            String message = Hc6046e76._se_v1("").intern();
            Logger.w(TAG, message, serviceName);
            return null;
        }

        // Define the country parameter.
        String searchCountry = GrsCountryResolver.resolveCountry(context, grsEngine, countryConfig.getDomain(), info, isChangePlan);
        // Judge country whether is null?
        if (searchCountry == null) {
            String message = Hc6046e76._se_v1("").intern();
            Logger.w(TAG, message, countryConfig.getDomain());
            return null;
        }

        // A service with its own groups gets a fresh map built from them plus the resolved
        // country; other services share c_3.
        List<DomainConfig> countryList = countryConfig.getDomainConfigs();
        Map<String, String> countryMap;
        // A group list that failed validation parses to an empty list, so it also falls back to
        // c_3.
        if (countryList == null || countryList.size() == 0) {
            // No own country list, fall back to the shared country values.
            countryMap = c_3;
        } else {
            countryMap = a(countryList, info, searchCountry);
        }

        // The lookup goes from country code to group id to endpoint: XX mapped to G2 returns the
        // values stored under G2, while a code in no group gives a null id, for which getEndpoint
        // returns null.
        ServiceEndpoint servicesTmp = countryConfig.getEndpoint(countryMap.get(searchCountry));
        if (servicesTmp == null) {
            return null;
        }
        return servicesTmp.getInfo();
    }

    /**
     * Update the country value and default value, when init.
     *
     * @param info is client info. field: issueCountry, regCountry, serviceCountry.
     */
    public void a(GrsBaseInfo info) {
        // Add default value.
        c_3.put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());

        // Define the countryList is not empty.
        if (countryList != null && !countryList.isEmpty()) {
            // Later groups overwrite earlier ones for a shared code; unlike the per-service map,
            // no resolved country is added here.
            for (DomainConfig countryConfig : countryList) {
                if (countryConfig.getCountries().contains(info.getIssueCountry())) {
                    c_3.put(info.getIssueCountry(), countryConfig.getId());
                }
                // Process regCountry.
                if (countryConfig.getCountries().contains(info.getRegCountry())) {
                    c_3.put(info.getRegCountry(), countryConfig.getId());
                }
                // Process serCountry.
                if (countryConfig.getCountries().contains(info.getSerCountry())) {
                    c_3.put(info.getSerCountry(), countryConfig.getId());
                }
            }
            // Drop the list so the values are only built once.
            countryList = null;
        }
    }

    public abstract int parseCacheFile(String content);

    /**
     * @return the parsed service names
     */
    public Set<String> b() {
        return serviceNames;
    }

    /**
     * A JSONException from any missing field stops the loop and propagates; services stored before
     * it stay, and the failing name is already in serviceNames.
     */
    public void parseServices(JSONArray serviceArray) throws JSONException {
        if (serviceArray == null || serviceArray.length() == 0) {
            return;
        }

        for (int i = 0; i < serviceArray.length(); i++) {
            JSONObject serviceConfig = serviceArray.getJSONObject(i);
            final ServiceConfig countryConfig =
                new ServiceConfig();

            String name = serviceConfig.getString(Hc6046e76._se_v1("").intern());
            countryConfig.setName(name);
            // Skip names that were already parsed.
            if (!serviceNames.contains(name)) {
                serviceNames.add(name);
            } else {
                continue;
            }

            // Without detailed, only the name is kept and localConfig is not touched.
            if (!detailed) {
                continue;
            }

            countryConfig.setDomain(serviceConfig.getString(Hc6046e76._se_v1("").intern()));
            JSONArray entryArray = serviceConfig.getJSONArray(Hc6046e76._se_v1("").intern());
            for (int j = 0; j < entryArray.length(); j++) {
                final JSONObject entry = (JSONObject) entryArray.get(j);
                ServiceEndpoint service =
                    new ServiceEndpoint();
                String entryKey;
                // The entry key comes from the first key that is present, else from a fixed
                // fallback key; entries sharing a key replace each other in the endpoint map.
                if (entry.has(Hc6046e76._se_v1("").intern())) {
                    entryKey = entry.getString(Hc6046e76._se_v1("").intern());
                } else if (entry.has(Hc6046e76._se_v1("").intern())) {
                    entryKey = entry.getString(Hc6046e76._se_v1("").intern());
                } else {
                    String TAG = Hc6046e76._se_v1("").intern();
                    String message = Hc6046e76._se_v1("").intern();
                    Logger.v(TAG, message);
                    entryKey = Hc6046e76._se_v1("").intern();
                }
                service.setKey(entryKey);
                // Each entry gets a fresh map filled with getString values, so no two endpoints
                // share a map.
                JSONObject valuesObject = entry.getJSONObject(Hc6046e76._se_v1("").intern());
                HashMap<String, String> values = new HashMap<>(16);
                // Obtain all keys and perform traversal.
                Iterator<String> keys = valuesObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    String value = valuesObject.getString(key);
                    values.put(key, value);
                }
                service.setInfo(values);
                // Store the entry under its key.
                countryConfig.addEndpoint(service.getKey(), service);
            }
            // CountryList parse.
            List<DomainConfig> countryConfigs;
            // Groups are taken from either key; with neither, the list stays null and the lookup
            // uses c_3.
            if (serviceConfig.has(Hc6046e76._se_v1("").intern())) {
                countryConfigs = a(serviceConfig.getJSONArray(Hc6046e76._se_v1("").intern()));
            } else if (serviceConfig.has(Hc6046e76._se_v1("").intern())) {
                countryConfigs = a(serviceConfig.getJSONArray(Hc6046e76._se_v1("").intern()));
            } else {
                countryConfigs = null;
                String TAG = Hc6046e76._se_v1("").intern();
                String message = Hc6046e76._se_v1("").intern();
                Logger.i(TAG, message);
            }
            // Store the parsed configuration.
            countryConfig.setDomainConfigs(countryConfigs);
            // localConfig is created when the first service is stored, so it stays null if none is
            // stored.
            if (localConfig == null) {
                localConfig = new ServiceConfigMap();
            }
            localConfig.addService(name, countryConfig);
        }
    }

    /**
     * Parses the 'country codes' from the json response, and store it.
     *
     * @param content json response
     * @return 0:success, other:failed
     */
    public int c(String content) {
        JSONObject jsonObject;
        JSONArray countrySets = null;
        String key = Hc6046e76._se_v1("").intern();
        String TAG = Hc6046e76._se_v1("").intern();
        String altKey = Hc6046e76._se_v1("").intern();
        // countryList is replaced before parsing, so after a failure it is an empty list rather
        // than the old one.
        countryList = new ArrayList<>(16);
        try {
            jsonObject = new JSONObject(content);
            if (jsonObject.has(key)) {
                countrySets = jsonObject.getJSONArray(key);
            } else if (jsonObject.has(altKey)) {
                countrySets = jsonObject.getJSONArray(altKey);
            } else {
                Logger.e(TAG, Hc6046e76._se_v1("").intern());
            }
            // Groups that fail validation come back as an empty list while c still returns 0;
            // because countryList is empty, g tries c again on the next file.
            if (null != countrySets) {
                countryList.addAll(a(countrySets));
            } else {
                return -1;
            }
        } catch (JSONException e) {
            Logger.w(TAG, Hc6046e76._se_v1("").intern(), e);
            return -1;
        }
        return 0;
    }

    public boolean c() {
        return enabled;
    }

    /**
     * The root must be a JSON object with the services array under one fixed key; bad JSON, a
     * missing key or any JSONException inside parseServices returns -1.
     */
    public int parseJsonResponse(String response) {
        JSONObject rootJsonObject;
        JSONArray serviceArray;
        String TAG = Hc6046e76._se_v1("").intern();
        String message = Hc6046e76._se_v1("").intern();
        String arrayKey = Hc6046e76._se_v1("").intern();
        try {
            rootJsonObject = new JSONObject(response);
            serviceArray = rootJsonObject.getJSONArray(arrayKey);
            parseServices(serviceArray);
        } catch (JSONException e) {
            Logger.w(TAG, message, e);
            return -1;
        }
        return 0;
    }

    public abstract int parseAssetFile(String content);
}
