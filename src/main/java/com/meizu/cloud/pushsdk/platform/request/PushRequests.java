/*
 * Builds signed requests for the push service and sends them through NetworkClient. The
 * constructor joins a host prefix with a fixed path to make one full URL per endpoint. Each
 * request method puts its arguments into an insertion-ordered map, signs that map with SignUtils,
 * adds the signature and sends the result. The host is the static hostSetting when setHostPrefix
 * was called before construction. Otherwise it is a built-in prefix, which the constructor
 * replaces with a second built-in one when MzSystemUtils reports an overseas device. Every request
 * method logs its final parameter map through DebugLogger and returns what the built request's
 * execute() returns.
 */
package com.meizu.cloud.pushsdk.platform.request;

import android.content.Context;
import android.text.TextUtils;

import apkmanager.stringen.v1.Hc6046e76;

import com.meizu.cloud.pushinternal.DebugLogger;
import com.meizu.cloud.pushsdk.network.response.AliasResponse;
import com.meizu.cloud.pushsdk.network.response.NetworkResponse;
import com.meizu.cloud.pushsdk.network.NetworkClient;
import com.meizu.cloud.pushsdk.platform.SignUtils;
import com.meizu.cloud.pushsdk.util.MzSystemUtils;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An instance keeps the URLs it builds at construction, and no method changes them later. A
 * setHostPrefix call therefore only affects instances created after it.
 */
public class PushRequests {

    // The server address as set for this run (e.g. a local server); null keeps the built-in one.
    private static String hostSetting;

    /**
     * This initializer runs once per instance, before the constructor body, and reads hostSetting
     * at that moment. That is why setHostPrefix must be called before new PushRequests(...) for
     * its value to apply.
     */
    private String hostPrefix = hostSetting != null ? hostSetting :
            Hc6046e76._se_v1("").intern();

    /**
     * Each endpoint field holds the current hostPrefix followed by one path, and all of them are
     * written only in the constructor.
     */
    private String flagUrl;
    private String registerUrl;
    private String unregisterUrl;
    private String uploadUrl;
    private String subscribeUrl;
    private String statusUrl;
    private String unsubscribeUrl;
    private String aliasUrl;
    private String topicUrl;
    private String aliasRemoveUrl;
    private String topicRemoveUrl;
    private String fileUrl;
    private String feedbackUrl;
    private String userInfoUrl;

    /**
     * Each path is kept in a local variable so the overseas branch below can rebuild every URL
     * with the new prefix without fetching the paths again.
     */
    public PushRequests(Context context){
        String registerPartUrl = Hc6046e76._se_v1("").intern();
        registerUrl = hostPrefix + registerPartUrl;

        String unregisterPartUrl = Hc6046e76._se_v1("").intern();
        unregisterUrl = hostPrefix + unregisterPartUrl;

        String subscribePartUrl = Hc6046e76._se_v1("").intern();
        subscribeUrl = hostPrefix + subscribePartUrl;

        String unsubscribePartUrl = Hc6046e76._se_v1("").intern();
        unsubscribeUrl = hostPrefix + unsubscribePartUrl;

        String statusPartUrl = Hc6046e76._se_v1("").intern();
        statusUrl = hostPrefix + statusPartUrl;

        String flagPartUrl = Hc6046e76._se_v1("").intern();
        flagUrl = hostPrefix + flagPartUrl;

        String uploadPartUrl = Hc6046e76._se_v1("").intern();
        uploadUrl = hostPrefix + uploadPartUrl;

        String aliasPartUrl = Hc6046e76._se_v1("").intern();
        aliasUrl = hostPrefix + aliasPartUrl;

        String topicPartUrl = Hc6046e76._se_v1("").intern();
        topicUrl = hostPrefix + topicPartUrl;

        String userInfoPartUrl = Hc6046e76._se_v1("").intern();
        userInfoUrl = hostPrefix + userInfoPartUrl;

        String aliasRemovePartUrl = Hc6046e76._se_v1("").intern();
        aliasRemoveUrl = hostPrefix + aliasRemovePartUrl;

        String topicRemovePartUrl  = Hc6046e76._se_v1("").intern();
        topicRemoveUrl = hostPrefix + topicRemovePartUrl;

        String filePartUrl = Hc6046e76._se_v1("").intern();
        fileUrl = hostPrefix + filePartUrl;

        String feedbackPartUrl = Hc6046e76._se_v1("").intern();
        feedbackUrl = hostPrefix + feedbackPartUrl;

        NetworkClient.init();
        // The overseas switch only runs when no explicit host was set, so a prefix from
        // setHostPrefix takes precedence. All fourteen URLs are rebuilt here because they were
        // already joined with the old prefix above. A new endpoint must be added in both places.
        if(hostSetting == null && MzSystemUtils.isOverseas()){
            //change host prefix
            hostPrefix = Hc6046e76._se_v1("").intern();

            registerUrl = hostPrefix + registerPartUrl;
            unregisterUrl = hostPrefix + unregisterPartUrl;
            subscribeUrl = hostPrefix + subscribePartUrl;
            unsubscribeUrl = hostPrefix + unsubscribePartUrl;
            statusUrl = hostPrefix + statusPartUrl;
            uploadUrl = hostPrefix + uploadPartUrl;
            aliasUrl = hostPrefix + aliasPartUrl;
            flagUrl = hostPrefix + flagPartUrl;
            topicUrl = hostPrefix + topicPartUrl;
            userInfoUrl = hostPrefix + userInfoPartUrl;
            aliasRemoveUrl = hostPrefix + aliasRemovePartUrl;
            topicRemoveUrl = hostPrefix + topicRemovePartUrl;
            fileUrl = hostPrefix + filePartUrl;
            feedbackUrl =  hostPrefix + feedbackPartUrl;
        }
    }

    /**
     * Stores the prefix for instances built later; passing null brings back the built-in and
     * overseas selection. Instances that already exist keep their URLs.
     */
    public static void setHostPrefix(String prefix) {
        hostSetting = prefix;
    }

    /**
     * Delegates to postSubscribe with the alias as its fourth argument, so the alias is sent under
     * that method's third key and goes to aliasUrl.
     */
    public AliasResponse subscribeAlias(String regApi, String secret, String pushId, String alias) {
        return (AliasResponse) postSubscribe(regApi, secret, pushId, alias);
    }

    /**
     * Delegates to postAliasRemove, so the alias is sent as the aliasSet argument to
     * aliasRemoveUrl.
     */
    public AliasResponse unsubscribeAlias(String regApi, String secret, String pushId, String alias) {
        return (AliasResponse) postAliasRemove(regApi, secret, pushId, alias);
    }

    /**
     * Signs regApi and pushId with secret. The secret only serves as the signing key here and is
     * not put into the map that is sent.
     */
    public NetworkResponse postRegister(String regApi,String secret,String pushId){
        Map<String,String> paramsMap = new LinkedHashMap<>();
        paramsMap.put(Hc6046e76._se_v1("").intern(), regApi);
        paramsMap.put(Hc6046e76._se_v1("").intern(), pushId);
        // This copy is the map that gets sent. It keeps the insertion order of paramsMap, which is
        // a LinkedHashMap and not a sorted map, and it then receives the signature as its last
        // entry. paramsMap stays unchanged for SignUtils.sign.
        Map<String,String> sortedMap = new LinkedHashMap<>(paramsMap);
        // the signature covers the parameters without itself
        String sign = SignUtils.sign(paramsMap,secret);
        sortedMap.put(Hc6046e76._se_v1("").intern(), sign);
        // The map's toString gives text such as {k1=v1, k2=v2, k3=sig}, placed after a fixed
        // prefix.
        String message = Hc6046e76._se_v1("").intern() + sortedMap;
        DebugLogger.i(Hc6046e76._se_v1("").intern(),message);
        return NetworkClient.post(registerUrl).addParams(sortedMap).build().execute();
    }

    /**
     * Sends four signed fields: regApi, pushId, status as decimal text, and remote as one of two
     * fixed strings.
     */
    public NetworkResponse postStatus(String regApi, String secret, String pushId, int status, boolean remote) {
        Map<String,String> paramsMap = new LinkedHashMap<>();
        paramsMap.put(Hc6046e76._se_v1("").intern(),regApi);
        paramsMap.put(Hc6046e76._se_v1("").intern(),pushId);
        // For example, status 3 becomes "3" and -1 becomes "-1"; the value is not range-checked
        // here.
        String statusString = String.valueOf(status);
        paramsMap.put(Hc6046e76._se_v1("").intern(),statusString);
        // The string sent depends only on remote. Its exact value is whatever Hc6046e76._se_v1
        // returns for the chosen branch.
        String remoteString = remote ? Hc6046e76._se_v1("").intern() : Hc6046e76._se_v1("").intern();
        paramsMap.put(Hc6046e76._se_v1("").intern(),remoteString);
        Map<String,String> sortedMap = new LinkedHashMap<>(paramsMap);
        String sign = SignUtils.sign(paramsMap,secret);
        sortedMap.put(Hc6046e76._se_v1("").intern(), sign);
        // Unlike postRegister, this log line starts with the target URL.
        String message = statusUrl + Hc6046e76._se_v1("").intern() + sortedMap;
        DebugLogger.i(Hc6046e76._se_v1("").intern(),message);
        return NetworkClient.post(statusUrl).addParams(sortedMap).build().execute();
    }

    public NetworkResponse<String> uploadFile(String regApi, String secret, String pushId,File img) {
        Map<String,String> paramsMap = new LinkedHashMap<>();
        paramsMap.put(Hc6046e76._se_v1("").intern(), regApi);
        paramsMap.put(Hc6046e76._se_v1("").intern(), secret);
        Map<String,String> sortedMap = new LinkedHashMap<>(paramsMap);
        String sign = SignUtils.sign(paramsMap,Hc6046e76._se_v1("").intern());
        sortedMap.put(Hc6046e76._se_v1("").intern(), sign);
        // pushId is added after signing, so it is sent but not covered by the signature. A null or
        // empty pushId is left out entirely, because TextUtils.isEmpty checks for both.
        if (!TextUtils.isEmpty(pushId))
            sortedMap.put(Hc6046e76._se_v1("").intern(), pushId);
        String message =  Hc6046e76._se_v1("").intern() + sortedMap;
        DebugLogger.i(Hc6046e76._se_v1("").intern(),message);
        // Uses NetworkClient.upload instead of post and attaches img under a fixed part name next
        // to the map's fields.
        return NetworkClient.upload(fileUrl).addParams(sortedMap).addFile(Hc6046e76._se_v1("").intern(),img).build().execute();

    }

    /**
     * Signs regApi, pushId and extra and posts them to uploadUrl, not fileUrl; of the methods
     * here, only uploadFile uses fileUrl.
     */
    public NetworkResponse postWithExtra(String regApi, String secret, String pushId,String extra) {
        Map<String,String> paramsMap = new LinkedHashMap<>();
        paramsMap.put(Hc6046e76._se_v1("").intern(), regApi);
        paramsMap.put(Hc6046e76._se_v1("").intern(), pushId);
        paramsMap.put(Hc6046e76._se_v1("").intern(), extra);
        Map<String,String> sortedMap = new LinkedHashMap<>(paramsMap);
        String sign = SignUtils.sign(paramsMap,secret);
        sortedMap.put(Hc6046e76._se_v1("").intern(), sign);
        String message =  Hc6046e76._se_v1("").intern() + sortedMap;
        DebugLogger.i(Hc6046e76._se_v1("").intern(),message);
        return NetworkClient.post(uploadUrl).addParams(sortedMap).build().execute();
    }

    /**
     * Follows the same pattern as postStatus: flag becomes one of two fixed strings before
     * signing, and the log line begins with flagUrl.
     */
    public NetworkResponse postWithFlag(String regApi, String secret, String pushId, boolean flag) {
        Map<String,String> paramsMap = new LinkedHashMap<>();
        paramsMap.put(Hc6046e76._se_v1("").intern(), regApi);
        paramsMap.put(Hc6046e76._se_v1("").intern(), pushId);
        String flagStr = flag ? Hc6046e76._se_v1("").intern() : Hc6046e76._se_v1("").intern();
        paramsMap.put(Hc6046e76._se_v1("").intern(), flagStr);
        Map<String,String> sortedMap = new LinkedHashMap<>(paramsMap);
        String sign = SignUtils.sign(paramsMap,secret);
        sortedMap.put(Hc6046e76._se_v1("").intern(), sign);
        String message = flagUrl + Hc6046e76._se_v1("").intern() + sortedMap;
        DebugLogger.i(Hc6046e76._se_v1("").intern(),message);
        return NetworkClient.post(flagUrl).addParams(sortedMap).build().execute();
    }


    /**
     * Despite the post prefix, this sends through NetworkClient.get, as postUnsubscribe and
     * postUserInfo also do. The GET builder decides where the parameters go.
     */
    public NetworkResponse postUnregister(String regApi, String secret, String pushId) {
        Map<String,String> paramsMap = new LinkedHashMap<>();
        paramsMap.put(Hc6046e76._se_v1("").intern(), regApi);
        paramsMap.put(Hc6046e76._se_v1("").intern(), pushId);
        Map<String,String> sortedMap = new LinkedHashMap<>(paramsMap);
        String sign = SignUtils.sign(paramsMap,secret);
        sortedMap.put(Hc6046e76._se_v1("").intern(), sign);
        String message = Hc6046e76._se_v1("").intern() + sortedMap;
        DebugLogger.i(Hc6046e76._se_v1("").intern(),message);
        return NetworkClient.get(unregisterUrl).addParams(sortedMap).build().execute();
    }

    /**
     * Signs regApi, pushId and topics and posts them to aliasUrl, the same URL that subscribeAlias
     * reaches through this method.
     */
    public NetworkResponse postSubscribe(String regApi, String secret, String pushId, String topics){
        Map<String,String> paramsMap = new LinkedHashMap<>();
        paramsMap.put(Hc6046e76._se_v1("").intern(), regApi);
        paramsMap.put(Hc6046e76._se_v1("").intern(), pushId);
        paramsMap.put(Hc6046e76._se_v1("").intern(), topics);
        Map<String,String> sortedMap = new LinkedHashMap<>(paramsMap);
        String sign = SignUtils.sign(paramsMap,secret);
        sortedMap.put(Hc6046e76._se_v1("").intern(), sign);
        String message = Hc6046e76._se_v1("").intern() + sortedMap;
        DebugLogger.i(Hc6046e76._se_v1("").intern(),message);
        return NetworkClient.post(aliasUrl).addParams(sortedMap).build().execute();
    }


    /**
     * Sends a GET to unsubscribeUrl carrying only regApi, pushId and the signature.
     */
    public NetworkResponse postUnsubscribe(String regApi, String secret, String pushId) {
        Map<String,String> paramsMap = new LinkedHashMap<>();
        paramsMap.put(Hc6046e76._se_v1("").intern(), regApi);
        paramsMap.put(Hc6046e76._se_v1("").intern(), pushId);
        Map<String,String> sortedMap = new LinkedHashMap<>(paramsMap);
        String sign = SignUtils.sign(paramsMap,secret);
        sortedMap.put(Hc6046e76._se_v1("").intern(), sign);
        String message =  Hc6046e76._se_v1("").intern() + sortedMap;
        DebugLogger.i(Hc6046e76._se_v1("").intern(),message);
        return NetworkClient.get(unsubscribeUrl).addParams(sortedMap).build().execute();
    }

    /**
     * The signed map here has four entries, added in argument order, and is posted to
     * aliasRemoveUrl. unsubscribeAlias passes its alias as aliasSet.
     */
    public NetworkResponse postAliasRemove(String regApi, String secret, String pushId, String aliasSet) {
        Map<String,String> paramsMap = new LinkedHashMap<>();
        paramsMap.put(Hc6046e76._se_v1("").intern(), regApi);
        paramsMap.put(Hc6046e76._se_v1("").intern(), secret);
        paramsMap.put(Hc6046e76._se_v1("").intern(), pushId);
        paramsMap.put(Hc6046e76._se_v1("").intern(), aliasSet);
        Map<String,String> sortedMap = new LinkedHashMap<>(paramsMap);
        String sign = SignUtils.sign(paramsMap,secret);
        sortedMap.put(Hc6046e76._se_v1("").intern(), sign);
        String message =  Hc6046e76._se_v1("").intern() + sortedMap;
        DebugLogger.i(Hc6046e76._se_v1("").intern(),message);
        return NetworkClient.post(aliasRemoveUrl).addParams(sortedMap).build().execute();
    }

    /**
     * Posts only regApi, pushId and the signature to topicUrl; no topic list goes with this
     * request.
     */
    public NetworkResponse postTopic(String regApi, String secret, String pushId) {
        Map<String,String> paramsMap = new LinkedHashMap<>();
        paramsMap.put(Hc6046e76._se_v1("").intern(), regApi);
        paramsMap.put(Hc6046e76._se_v1("").intern(), pushId);
        Map<String,String> sortedMap = new LinkedHashMap<>(paramsMap);
        String sign = SignUtils.sign(paramsMap,secret);
        sortedMap.put(Hc6046e76._se_v1("").intern(), sign);
        String message =  Hc6046e76._se_v1("").intern() + sortedMap;
        DebugLogger.i(Hc6046e76._se_v1("").intern(),message);
        return NetworkClient.post(topicUrl).addParams(sortedMap).build().execute();
    }


    /**
     * Works like postSubscribe, but the signed topics go to topicRemoveUrl.
     */
    public NetworkResponse postTopicRemove(String regApi, String secret, String pushId, String topics) {
        Map<String,String> paramsMap = new LinkedHashMap<>();
        paramsMap.put(Hc6046e76._se_v1("").intern(), regApi);
        paramsMap.put(Hc6046e76._se_v1("").intern(), pushId);
        paramsMap.put(Hc6046e76._se_v1("").intern(), topics);
        Map<String,String> sortedMap = new LinkedHashMap<>(paramsMap);
        String sign = SignUtils.sign(paramsMap,secret);
        sortedMap.put(Hc6046e76._se_v1("").intern(), sign);
        String message =  Hc6046e76._se_v1("").intern() + sortedMap;
        DebugLogger.i(Hc6046e76._se_v1("").intern(),message);
        return NetworkClient.post(topicRemoveUrl).addParams(sortedMap).build().execute();
    }


    /**
     * Sends a GET to userInfoUrl after signing regApi and pushId. The caller receives the
     * NetworkResponse unchanged.
     */
    public NetworkResponse postUserInfo(String regApi, String secret, String pushId) {
        Map<String,String> paramsMap = new LinkedHashMap<>();
        paramsMap.put(Hc6046e76._se_v1("").intern(),regApi);
        paramsMap.put(Hc6046e76._se_v1("").intern(),pushId);
        Map<String,String> sortedMap = new LinkedHashMap<>(paramsMap);
        String sign = SignUtils.sign(paramsMap,secret);
        sortedMap.put(Hc6046e76._se_v1("").intern(), sign);
        String message =  Hc6046e76._se_v1("").intern() + sortedMap;
        DebugLogger.i(Hc6046e76._se_v1("").intern(),message);
        return NetworkClient.get(userInfoUrl).addParams(sortedMap).build().execute();
    }

}
