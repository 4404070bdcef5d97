/*
 * Snapshots app, SDK and device identity from PushConfig at construction, then serializes it into
 * a nested JSON request string. buildJson reads the instance fields, maps nulls to empty strings,
 * and adds network, screen, alias, process and preference data fetched at call time. It then wraps
 * everything in an outer object with the stored timestamp. Changing PushConfig after construction
 * affects only the entries buildJson reads from it directly, not the copied fields.
 */
package com.igexin.push.core.bean;

import android.os.Build;
import android.text.TextUtils;

import apkmanager.stringen.v1.Hc6046e76;

import com.igexin.base.util.PreferenceUtils;
import com.igexin.push.core.CommonConstants;
import com.igexin.push.core.ProcessInfoManager;
import com.igexin.push.core.PushConfig;
import com.igexin.push.util.DeviceInfoProvider;
import com.igexin.push.util.EnvChecker;

import org.json.JSONException;
import org.json.JSONObject;

public final class ClientInfo {
    public String appKey;
    public String appVersion;
    public String carrier;
    public String channel;
    public String sdkVersion;
    public String deviceId;
    public String clientTag;
    public String extra;
    public String model;
    public String osVersion;
    public String platform;
    public String packageName;
    public String pushToken;
    public String sessionId;

    public long timestamp;

    public ClientInfo() {
        appKey = Hc6046e76._se_v1("").intern();

        // The suffix is joined onto appKey only when PushConfig.appKeySuffix is non-null;
        // otherwise appKey keeps its base value.
        if (PushConfig.appKeySuffix != null) {
            appKey += Hc6046e76._se_v1("").intern() + PushConfig.appKeySuffix;
        }

        deviceId = Hc6046e76._se_v1("").intern();

        sdkVersion = PushConfig.sdkVersion;
        appVersion = PushConfig.appVersion;
        packageName = PushConfig.packageName;
        platform = PushConfig.platform;
        carrier = Hc6046e76._se_v1("").intern();
        osVersion = Hc6046e76._se_v1("").intern() + Build.VERSION.RELEASE;
        model = Hc6046e76._se_v1("").intern();
        channel = PushConfig.channel;
        // timestamp records construction time, not serialization time; buildJson sends this stored
        // value.
        timestamp = System.currentTimeMillis();
        extra = PushConfig.extra;
        clientTag = PushConfig.clientTag;
        pushToken = PushConfig.pushToken;
    }

    /**
     * JSONException from JSONObject.put propagates to the caller. The result is the outer object's
     * string form, with the client object nested inside it.
     */
    private static String buildJson(ClientInfo clientInfo) throws JSONException {
        JSONObject jsonObject = new JSONObject();

        String platform = clientInfo.platform;
        // Nulls become empty strings because org.json put with a null value removes the key, so
        // each field key stays present even when unset; the same pattern repeats for the fields
        // below.
        if (platform == null) {
            platform = "";
        }
        jsonObject.put(Hc6046e76._se_v1("").intern(), platform);

        String sdkVersion = clientInfo.sdkVersion;
        if (sdkVersion == null) {
            sdkVersion = "";
        }
        jsonObject.put(Hc6046e76._se_v1("").intern(), sdkVersion);

        String appVersion = clientInfo.appVersion;
        if (appVersion == null) {
            appVersion = "";
        }
        jsonObject.put(Hc6046e76._se_v1("").intern(), appVersion);

        String packageName = clientInfo.packageName;
        if (packageName == null) {
            packageName = "";
        }
        jsonObject.put(Hc6046e76._se_v1("").intern(), packageName);

        String deviceId = clientInfo.deviceId;
        if (deviceId == null) {
            deviceId = "";
        }
        jsonObject.put(Hc6046e76._se_v1("").intern(), deviceId);

        String appKey = clientInfo.appKey;
        if (appKey == null) {
            appKey = "";
        }
        jsonObject.put(Hc6046e76._se_v1("").intern(), appKey);
        jsonObject.put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());

        String model = clientInfo.model;
        if (model == null) {
            model = "";
        }
        jsonObject.put(Hc6046e76._se_v1("").intern(), model);

        String channel = clientInfo.channel;
        if (channel == null) {
            channel = "";
        }
        // channel is sent with a fixed prefix, so even a null channel yields the prefix alone
        // rather than an empty value.
        channel = Hc6046e76._se_v1("").intern() + channel;
        jsonObject.put(Hc6046e76._se_v1("").intern(), channel);

        String extra = clientInfo.extra;
        if (extra == null) {
            extra = "";
        }
        jsonObject.put(Hc6046e76._se_v1("").intern(), extra);

        String clientTag = clientInfo.clientTag;
        if (clientTag == null) {
            clientTag = "";
        }
        jsonObject.put(Hc6046e76._se_v1("").intern(), clientTag);

        String osVersion = clientInfo.osVersion;
        if (osVersion == null) {
            osVersion = "";
        }
        jsonObject.put(Hc6046e76._se_v1("").intern(), osVersion);

        String sessionId = clientInfo.sessionId;
        if (sessionId == null) {
            sessionId = "";
        }
        jsonObject.put(Hc6046e76._se_v1("").intern(), sessionId);

        String networkInfo = DeviceInfoProvider.getNetworkInfo();
        jsonObject.put(Hc6046e76._se_v1("").intern(), networkInfo);

        String screenInfo = DeviceInfoProvider.getScreenInfo();
        jsonObject.put(Hc6046e76._se_v1("").intern(), screenInfo);

        String pushToken = clientInfo.pushToken;
        // TextUtils.isEmpty treats null and empty alike, so both are sent as an empty string.
        if (TextUtils.isEmpty(pushToken)) {
            pushToken = "";
        }
        jsonObject.put(Hc6046e76._se_v1("").intern(), pushToken);

        // alias comes from PushConfig at call time, not from this instance.
        String alias = PushConfig.alias;
        if (alias == null) {
            alias = "";
        }
        jsonObject.put(Hc6046e76._se_v1("").intern(), alias);

        ProcessInfoManager processInfoManager = ProcessInfoManager.Holder.getInstance();
        String processName = processInfoManager.getProcessInfo(PushConfig.serviceName).getName();
        // The process name is added only when it differs from the default name; for the default
        // process the key is left out entirely.
        if (!CommonConstants.defaultProcessName.equals(processName)) {
            jsonObject.put(Hc6046e76._se_v1("").intern(), processName);
        }

        ProcessInfoManager.Holder.getInstance();
        String xiaid = ProcessInfoManager.getProcessId(PushConfig.serviceName);
        jsonObject.put(Hc6046e76._se_v1("").intern(), xiaid);

        // Sent as the integer 1 or 0 rather than a boolean.
        int inBl = EnvChecker.startsWithBlacklistedPrefix(PushConfig.serviceName) ? 1 : 0;
        jsonObject.put(Hc6046e76._se_v1("").intern(), inBl);

        // A missing preference reads as an empty string; replaceAll treats its first argument as a
        // regular expression and strips every match.
        String pr = PreferenceUtils.getString(PushConfig.prefKey, "");
        pr = pr.replaceAll(Hc6046e76._se_v1("").intern(), "");
        jsonObject.put(Hc6046e76._se_v1("").intern(), pr);

        JSONObject requestJson = new JSONObject();
        requestJson.put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());

        // The stored millisecond timestamp is sent as a decimal string rather than a JSON number.
        String timestamp = String.valueOf(clientInfo.timestamp);
        requestJson.put(Hc6046e76._se_v1("").intern(), timestamp);

        // The client object is nested as a single value inside the outer request object.
        requestJson.put("", jsonObject);

        return requestJson.toString();
    }
}
