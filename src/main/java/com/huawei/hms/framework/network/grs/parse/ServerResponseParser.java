/*
 * Turns JSON configuration text into parser state held outside this class: localConfig (version,
 * expiry and services), countryList (domain entries) and serviceNames (service names already
 * seen). The constructor records the detail mode and then loads a configuration through
 * loadConfig. parseAssetFile walks each service's endpoints and hands its domain object to
 * parseDomainList, while parseCacheFile fills countryList and parseLocalFile records version and
 * expiry. Every parse method reports 0 on success or -1 on failure, and a JSONException is logged
 * and turned into -1 (or an empty list) rather than thrown.
 */
package com.huawei.hms.framework.network.grs.parse;

import android.content.Context;

import apkmanager.stringen.v1.StringDecryptor;

import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.network.grs.local.model.DomainConfig;
import com.huawei.hms.framework.network.grs.local.model.ServiceConfig;
import com.huawei.hms.framework.network.grs.local.model.ServiceConfigMap;
import com.huawei.hms.framework.network.grs.local.model.ServiceEndpoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parser for GRS configuration content
 */
public class ServerResponseParser extends GrsParser {
    /**
     * detailed is assigned before the configuration is loaded. enabled is set to true only when
     * loadConfig returns 0; on any other result it is left unchanged.
     */
    public ServerResponseParser(Context context, boolean isDetailed) {
        this.detailed = isDetailed;
        String assetsConfigPath = StringDecryptor._se_v1("").intern();
        if (loadConfig(assetsConfigPath, context, false) == 0) {
            enabled = true;
        }
    }

    /**
     * Parse the general configuration content
     *
     * @param originResult general configuration string
     * @return int 0:pass -1:fail
     */
    @Override
    public int parseLocalFile(String originResult) {
        // A fresh map replaces localConfig before any parsing, so services collected by earlier
        // calls are gone even when this call returns -1.
        localConfig = new ServiceConfigMap();
        JSONObject globalRoot;
        try {
            globalRoot = new JSONObject(originResult);
        } catch (JSONException ex) {
            Logger.w(StringDecryptor._se_v1("").intern(),
                    StringDecryptor._se_v1("").intern(), ex);
            return -1;
        }
        JSONObject grsJson;
        String keyGrsRoot = StringDecryptor._se_v1("").intern();
        try {
            // Each getJSONObject, getString, getLong and getJSONArray call throws JSONException
            // when its key is absent or holds the wrong type, so any missing root, version, expiry
            // or domain array ends in the catch below with -1.
            grsJson = globalRoot.getJSONObject(keyGrsRoot);
            String keyGrsVersion = StringDecryptor._se_v1("").intern();
            String grsVersion = grsJson.getString(keyGrsVersion);
            String keyExpire = StringDecryptor._se_v1("").intern();
            long expire = grsJson.getLong(keyExpire);
            String keyDomains = StringDecryptor._se_v1("").intern();
            JSONArray domainArr = grsJson.getJSONArray(keyDomains);
            // Save the parsed information into localConfig
            localConfig.setVersion(grsVersion);
            localConfig.setExpireTime(expire);
            // The domain array is only tested for content and its entries are not read here. For
            // example, a well-formed root with an empty array returns -1 but leaves the version
            // and expiry in localConfig.
            return ((domainArr == null) || (domainArr.length() == 0)) ? -1 : 0;
        }
        catch (JSONException ex) {
            Logger.w(StringDecryptor._se_v1("").intern(),
                    StringDecryptor._se_v1("").intern(), ex);
            return -1;
        }
    }

    /**
     * Parse the domain configurations held in the given JSON object
     *
     * @param domains not used
     * @param domainsMap JSON object mapping each domain name to its configuration
     * @return list of DomainConfig, empty if the content is missing or invalid
     */
    public List<DomainConfig> parseDomainList(JSONArray domains, JSONObject domainsMap) {
        // Both keys are resolved once, outside the loop, and reused for every domain.
        String filedIpList = StringDecryptor._se_v1("").intern();
        String ltagStr = StringDecryptor._se_v1("").intern();

        try {
            // A null or empty object gives an empty list, the same result a parse error gives, so
            // callers cannot tell the two cases apart.
            if ((null == domainsMap) || (domainsMap.length() == 0)) {
                return new ArrayList<DomainConfig>();
            }
            else {
                List<DomainConfig> domainConfigList = new ArrayList<DomainConfig>(16);
                Iterator<String> it = domainsMap.keys();
                while (it.hasNext()) {
                    String domainName = it.next();
                    DomainConfig domainConfig = new DomainConfig();
                    domainConfig.setName(domainName);
                    // A domain whose value is not an object, or lacks either string field, throws
                    // here, and the catch returns an empty list instead of the domains already
                    // parsed.
                    JSONObject domainObj = domainsMap.getJSONObject(domainName);
                    String keyItemValue = StringDecryptor._se_v1("").intern();
                    domainConfig.setValue(domainObj.getString(keyItemValue));
                    String keyItemSource = StringDecryptor._se_v1("").intern();
                    domainConfig.setSource(domainObj.getString(keyItemSource));
                    JSONArray ipRequest = null;
                    String keyItemIprequestDefalut = StringDecryptor._se_v1("").intern();
                    // The first address key takes priority over the fallback key. When neither is
                    // present, only a warning is logged and ipRequest stays null.
                    if (domainObj.has(filedIpList)) {
                        ipRequest = domainObj.getJSONArray(filedIpList);
                    }
                    else if (domainObj.has(keyItemIprequestDefalut)) {
                        ipRequest = domainObj.getJSONArray(keyItemIprequestDefalut);
                    } else {
                        Logger.w(ltagStr,
                                StringDecryptor._se_v1("").intern());
                    }

                    Set<String> set = new HashSet<String>(16);
                    // One domain with no addresses makes the whole result empty. For example,
                    // domain A with two addresses followed by domain B with none returns an empty
                    // list, not a list holding A.
                    if (ipRequest == null || ipRequest.length() == 0) {
                        return new ArrayList<DomainConfig>();
                    }
                    for (int i = 0; i < ipRequest.length(); i++) {
                        // Elements must be strings. Any other type makes the cast throw
                        // ClassCastException, which the JSONException handler does not catch.
                        // Duplicates collapse in the set, so ["a","a","b"] gives two addresses.
                        set.add((String) ipRequest.get(i));
                    }
                    domainConfig.setAddressSet(set);
                    domainConfigList.add(domainConfig);
                } // END WHILE
                return domainConfigList;
            } // END IF
        } catch (JSONException ex) {
            Logger.w(ltagStr,
                    StringDecryptor._se_v1("").intern(), ex);
            return new ArrayList<DomainConfig>();
        }
    }

    /**
     * Parse and save the cached domain configuration content
     *
     * @param originResult general configuration string
     * @return int 0:pass -1:failed
     */
    @Override
    public int parseCacheFile(String originResult) {
        String domainsKey = StringDecryptor._se_v1("").intern();
        String countryKey = StringDecryptor._se_v1("").intern();
        String ltagStr = StringDecryptor._se_v1("").intern();
        //Create storage space
        countryList = new ArrayList<DomainConfig>(16);
        try {
            JSONObject grsRoot = new JSONObject(originResult);
            boolean hasCountry = grsRoot.has(countryKey);
            String IPV6_COUNTRY_LITERAL = StringDecryptor._se_v1("").intern();
            // Get the nodes in json
            JSONObject domainList;
            // The country key is tried first and a second key is tried as a fallback. When both
            // are absent an error is logged and the method returns -1.
            if (hasCountry) {
                domainList = grsRoot.getJSONObject(countryKey);
            }
            else if (grsRoot.has(IPV6_COUNTRY_LITERAL)) {
                domainList = grsRoot.getJSONObject(IPV6_COUNTRY_LITERAL);
            }
            else {
                Logger.e(ltagStr,
                        StringDecryptor._se_v1("").intern());
                domainList = null;
            }

            if (domainList == null) {
                return -1;
            } else if ((domainList.length() == 0)) {
                // An empty domain object counts as success and leaves countryList empty.
                return 0;
            } else {
                Iterator<String> iterator = domainList.keys();
                // Save to countryList
                while (iterator.hasNext()) {
                    String domainName = iterator.next();
                    DomainConfig domainConfig = new DomainConfig();
                    domainConfig.setName(domainName);
                    JSONObject domainConfigJb = domainList.getJSONObject(domainName);
                    domainConfig.setValue(domainConfigJb.getString(StringDecryptor._se_v1("").intern()));
                    domainConfig.setSource(domainConfigJb.getString(StringDecryptor._se_v1("").intern()));
                    JSONArray domainArray = null;
                    if (domainConfigJb.has(domainsKey)) {
                        domainArray = domainConfigJb.getJSONArray(domainsKey);
                    }
                    else if (domainConfigJb.has(StringDecryptor._se_v1("").intern())) {
                        domainArray = domainConfigJb.getJSONArray(StringDecryptor._se_v1("").intern());
                    }
                    else {
                        Logger.w(ltagStr,
                                StringDecryptor._se_v1("").intern());
                    }

                    Set<String> set = new HashSet<String>(16);
                    // As in parseDomainList, an entry with no addresses stops the parse, but here
                    // the result is -1 and the earlier entries stay in countryList.
                    if (domainArray == null || domainArray.length() == 0) {
                        return -1;
                    }
                    for (int i = 0; i < domainArray.length(); i++) {
                        set.add((String) domainArray.get(i));
                    }
                    domainConfig.setAddressSet(set);
                    countryList.add(domainConfig);
                } // END WHILE
            } // END IF
            return 0;
        } catch (JSONException ex) {
            Logger.w(ltagStr,
                    StringDecryptor._se_v1("").intern(), ex);
            return -1;
        }
    }

    /**
     * Parse the service configuration content
     *
     * @param originResult general configuration string
     * @return int 0:pass -1:failed
     */
    @Override
    public int parseAssetFile(String originResult) {
        String keyItemIprequest = StringDecryptor._se_v1("").intern();
        String keyItemIprequestDefault = StringDecryptor._se_v1("").intern();
        String keyItemServicerootDefault = StringDecryptor._se_v1("").intern();
        String ltagStr = StringDecryptor._se_v1("").intern();

        JSONObject grsRoot;
        try {
            grsRoot = new JSONObject(originResult);
            // Get the primary nodes
            String serviceRootKey = StringDecryptor._se_v1("").intern();
            // The service root must exist and be an object; otherwise the JSONException leads to
            // -1.
            JSONObject applications = grsRoot.getJSONObject(serviceRootKey);
            // Get the child node and traverse
            Iterator<String> it = applications.keys();
            while (it.hasNext()) {
                String serviceName = it.next();
                ServiceConfig serviceConfig = new ServiceConfig();
                serviceConfig.setName(serviceName);
                // serviceNames is not cleared by this method, so a name seen in this or any
                // earlier call keeps its first configuration and later occurrences are skipped.
                if (serviceNames.contains(serviceName)) {
                    continue;
                }
                serviceNames.add(serviceName);
                // Service names are recorded in every mode, their content is only read in detailed mode
                if (!this.detailed) {
                    continue;
                }
                JSONObject serviceObject = applications.getJSONObject(serviceName);
                String keyDomain = StringDecryptor._se_v1("").intern();
                serviceConfig.setDomain(serviceObject.getString(keyDomain));
                JSONArray urls = serviceObject.getJSONArray(StringDecryptor._se_v1("").intern());
                for (int i = 0; i < urls.length(); i++) {
                    //get a array child storage into urlObj
                    JSONObject urlObj = (JSONObject) urls.get(i);
                    ServiceEndpoint endpoint = new ServiceEndpoint();
                    String url;
                    String keyUrlDefault = StringDecryptor._se_v1("").intern();
                    // The first URL key is preferred over the fallback key. When neither is
                    // present, the key falls back to a fixed value from StringDecryptor and the
                    // endpoint is still added.
                    if (urlObj.has(keyItemIprequest)) {
                        url = urlObj.getString(keyItemIprequest);
                    }
                    else if (urlObj.has(keyUrlDefault)) {
                        url = urlObj.getString(keyUrlDefault);
                    }
                    else {
                        Logger.v(ltagStr,
                                StringDecryptor._se_v1("").intern());
                        url = StringDecryptor._se_v1("").intern();
                    }

                    endpoint.setKey(url);
                    // Get details map
                    JSONObject info = urlObj.getJSONObject(StringDecryptor._se_v1("").intern());
                    HashMap<String, String> infoMap = new HashMap<String, String>(16);
                    Iterator<String> jsonKey = info.keys();
                    while (jsonKey.hasNext()) {
                        String key = jsonKey.next();
                        String value = info.getString(key);
                        infoMap.put(key, value);
                    }
                    endpoint.setInfo(infoMap);
                    // Endpoints are registered under their URL key, which is the value set on the
                    // endpoint a few lines above.
                    serviceConfig.addEndpoint(endpoint.getKey(), endpoint);
                }

                List<DomainConfig> domainConfigList = null;
                // The service-root domain key is checked before the fallback key. When neither
                // exists, domainConfigList stays null and null is what setDomainConfigs receives.
                if (serviceObject.has(keyItemServicerootDefault)) {
                    JSONObject domainList = serviceObject.getJSONObject(keyItemServicerootDefault);
                    domainConfigList = parseDomainList(null, domainList);
                }
                else if (serviceObject.has(keyItemIprequestDefault)) {
                    JSONObject domainList = serviceObject.getJSONObject(keyItemIprequestDefault);
                    domainConfigList = parseDomainList(null, domainList);
                }
                else {
                    Logger.v(ltagStr,
                            StringDecryptor._se_v1("").intern());
                }

                serviceConfig.setDomainConfigs(domainConfigList);

                // localConfig is created only when it is null, so services are added to whatever
                // map already exists, such as the one built by parseLocalFile.
                if (localConfig == null) {
                    localConfig = new ServiceConfigMap();
                }
                localConfig.addService(serviceName, serviceConfig);
            }
            // Success means every service was read. A JSONException part way through still leaves
            // the earlier services in localConfig and their names in serviceNames.
            return 0;
        } catch (JSONException ex) {
            Logger.w(ltagStr,
                    StringDecryptor._se_v1("").intern(), ex);
            return -1;
        }
    }
}
