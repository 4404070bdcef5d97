/*
 * Immutable request description: callers chain Builder setters, and build() copies every field
 * into the final fields that RequestExecutor turns into the JSON body, target URL and call tag.
 */
package com.getui.gtc.request;

/** A module's request to the config server. */
public final class HttpRequest {

    public final String url;
    public final String moduleName;
    /**
     * Any field whose setter was not called stays null, and JSONObject.put with a null value drops
     * that key from the body.
     */
    public final String cid;
    public final String version;
    public final String appId;
    /**
     * False unless configure() was called; the builder has no way to set it back to false.
     */
    public final boolean configure;
    /**
     * May be null; RequestExecutor then uses a listener whose methods all do nothing.
     */
    public final ResponseListener listener;

    private HttpRequest(Builder builder) {
        url = builder.url;
        moduleName = builder.moduleName;
        cid = builder.cid;
        version = builder.version;
        appId = builder.appId;
        configure = builder.configure;
        listener = builder.listener;
    }

    public static final class Builder {
        private String url;
        private String moduleName;
        private String cid;
        private String version;
        private String appId;
        private boolean configure;
        private ResponseListener listener;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder moduleName(String moduleName) {
            this.moduleName = moduleName;
            return this;
        }

        public Builder cid(String cid) {
            this.cid = cid;
            return this;
        }

        public Builder version(String version) {
            this.version = version;
            return this;
        }

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        /** Asks for the module's configuration. */
        public Builder configure() {
            this.configure = true;
            return this;
        }

        public Builder listener(ResponseListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Reads the builder's current values, so one builder can build several requests.
         */
        public HttpRequest build() {
            return new HttpRequest(this);
        }
    }
}
