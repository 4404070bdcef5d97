/*
 * Holds four identifying strings (package name, version name, channel, device id), filled through
 * the nested Builder and turned into a JSON string by JsonBuilder. Callers chain the Builder
 * setters in any order and then call build(). The Builder-based constructor turns each null or
 * empty value into an empty string, so getters and toJsonString never return or write null for
 * objects built that way. An instance from the no-argument constructor skips that step and keeps
 * all four fields null.
 */
package com.meizu.cloud.pushsdk.handler.message.extra;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.meizu.cloud.pushsdk.util.json.JsonBuilder;

public class EventParams {

    private String packageName;
    private String versionName;
    private String channel;
    private String deviceId;


    public static Builder newBuilder() {
        return new Builder();
    }

    public EventParams() {

    }

    public EventParams(Builder builder) {
        // TextUtils.isEmpty is true for both null and "", so setChannel(null) or setChannel("")
        // both end as channel "".
        packageName = !TextUtils.isEmpty(builder.packageName) ? builder.packageName : "";
        versionName = !TextUtils.isEmpty(builder.versionName) ? builder.versionName : "";
        channel = !TextUtils.isEmpty(builder.channel) ? builder.channel : "";
        deviceId = !TextUtils.isEmpty(builder.deviceId) ? builder.deviceId : "";
    }

    public static class Builder {
        private String packageName;
        private String versionName;
        private String channel;
        private String deviceId;

        public Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        /**
         * build may be called more than once; each call creates a new EventParams from the
         * Builder's values at that moment, so later setter calls do not change objects already
         * built.
         */
        public EventParams build() {
            return new EventParams(this);
        }

        public Builder setVersionName(String versionName) {
            this.versionName = versionName;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }
    }

    /**
     * Puts the four fields in a fixed order under keys produced by StringDecoder; when built
     * through the Builder every value is at least an empty string.
     */
    public String toJsonString() {
        JsonBuilder jsonObject = new JsonBuilder();
        jsonObject.put(StringDecoder._se_v1("").intern(), packageName);
        jsonObject.put(StringDecoder._se_v1("").intern(), versionName);
        jsonObject.put(StringDecoder._se_v1("").intern(), channel);
        jsonObject.put(StringDecoder._se_v1("").intern(), deviceId);
        return jsonObject.toString();
    }

    public String getPackageName() {
        return packageName;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getChannel() {
        return channel;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
