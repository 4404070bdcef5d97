/*
 * Immutable lookup request: Builder setters record a key and a flag, and build() copies both into
 * final fields that DimManager reads.
 */
package com.getui.gtc.dim;

/** Asks the dimension manager for one value. */
public final class DimRequest {

    /**
     * Passed by DimManager.get to the dimension table lookup; stays null if key() was never
     * called.
     */
    public final String key;
    public final boolean useExpiredCacheForReserve;

    private DimRequest(Builder builder) {
        key = builder.key;
        useExpiredCacheForReserve = builder.useExpiredCacheForReserve;
    }

    public static final class Builder {
        private String key;
        private boolean useExpiredCacheForReserve;

        public Builder key(String key) {
            this.key = key;
            return this;
        }

        public Builder useExpiredCacheForReserve(boolean use) {
            this.useExpiredCacheForReserve = use;
            return this;
        }

        public DimRequest build() {
            return new DimRequest(this);
        }
    }
}
