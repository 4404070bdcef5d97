/*
 * Holds the credentials, endpoint URLs, cache lifetime and listener for one SDK's configuration,
 * and lets it cross process boundaries as a Parcelable. Instances come either from Builder or from
 * the Parcel constructor via CREATOR. writeToParcel and the Parcel constructor must keep the same
 * field order. The listener is never parceled, so an unmarshalled copy always has a null listener.
 */
package com.getui.gtc.dyc.config;

import android.os.Parcel;
import android.os.Parcelable;

import apkmanager.stringen.v1.Hc6046e76;

public class SdkConfig implements Parcelable {

    private String appId;
    private String appKey;
    private String appSecret;
    private String serverUrl;
    private String apiUrl;
    private String configUrl;  //必填
    private String statUrl;
    private long cacheTime;  //默认为12小时
    private ConfigListener listener;

    public static final String SDK_CONFIG_KEY = "sdkconfig";

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public void setStatUrl(String statUrl) {
        this.statUrl = statUrl;
    }

    public String getStatUrl() {
        return statUrl;
    }

    public void setConfigUrl(String configUrl) {
        this.configUrl = configUrl;
    }

    public String getConfigUrl() {
        return configUrl;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public ConfigListener getListener() {
        return listener;
    }

    public void setListener(ConfigListener listener) {
        this.listener = listener;
    }

    /**
     * Copies the Builder fields, but statUrl is not among them, so a built instance has a null
     * statUrl until setStatUrl is called.
     */
    private SdkConfig(Builder builder) {
        this.appId = builder.appId;
        this.appKey = builder.appKey;
        this.appSecret = builder.appSecret;
        this.serverUrl = builder.serverUrl;
        this.apiUrl = builder.apiUrl;
        this.configUrl = builder.configUrl;
        this.cacheTime = builder.cacheTime;
        this.listener = builder.listener;
    }

    /**
     * Returns 0 because the parcel carries only strings and a long, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes appId, appKey, appSecret, configUrl, apiUrl, statUrl, serverUrl, then cacheTime.
     * Reordering here without the same change in the Parcel constructor would swap values on the
     * receiving side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.appId);
        dest.writeString(this.appKey);
        dest.writeString(this.appSecret);
        dest.writeString(this.configUrl);
        dest.writeString(this.apiUrl);
        dest.writeString(this.statUrl);
        dest.writeString(this.serverUrl);
        dest.writeLong(this.cacheTime);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them and leaves the listener null.
     */
    public SdkConfig(Parcel in) {
        this.appId = in.readString();
        this.appKey = in.readString();
        this.appSecret = in.readString();
        this.configUrl = in.readString();
        this.apiUrl = in.readString();
        this.statUrl = in.readString();
        this.serverUrl = in.readString();
        this.cacheTime = in.readLong();
    }

    /**
     * Required by Parcelable so Android can rebuild SdkConfig objects and arrays from a parcel.
     */
    public static final Creator<SdkConfig> CREATOR = new Creator<SdkConfig>() {
        @Override
        public SdkConfig createFromParcel(Parcel source) {
            return new SdkConfig(source);
        }

        @Override
        public SdkConfig[] newArray(int size) {
            return new SdkConfig[size];
        }
    };

    /**
     * Every setter returns this so calls chain. build may be called more than once, each time
     * creating a new SdkConfig from the current values.
     */
    public static class Builder {

        /**
         * Defaults to 1000 ms × 3600 × 12 = 43,200,000 ms, that is twelve hours; the long casts
         * keep the product in long arithmetic.
         */
        private long cacheTime = (long) 1000 * (long) 3600 * (long) 12;

        public Builder cacheTime(long cacheTime) {
            this.cacheTime = cacheTime;
            return this;
        }

        private String appId;
        private String appKey;
        private String appSecret;
        /**
         * serverUrl starts from a default string from Hc6046e76, so it is non-null unless
         * serverUrl(null) is called. The other URLs start as null.
         */
        private String serverUrl = Hc6046e76._se_v1("").intern();
        private String apiUrl;
        private String configUrl;
        private ConfigListener listener;


        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder appSecret(String appSecret) {
            this.appSecret = appSecret;
            return this;
        }

        public Builder apiUrl(String url) {
            this.apiUrl = url;
            return this;
        }

        public Builder serverUrl(String serverUrl) {
            this.serverUrl = serverUrl;
            return this;
        }

        public Builder configUrl(String configUrl) {
            this.configUrl = configUrl;
            return this;
        }

        public Builder listener(ConfigListener configListener) {
            this.listener = configListener;
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig(this);
        }

    }

}
