/*
 * Settings for stats collection, produced by Builder.build. The constructor turns the builder's -1
 * or null unset markers into defaults: a 1048576 file size limit, 86400 for both maximum ages, and
 * the context's package name. The builder keeps its switches as ints, so an explicit false (0) can
 * be told apart from no setting (-1). The event and perf switches end up true only when set to 1.
 */
package com.xiaomi.stats.config;

import android.content.Context;
import android.text.TextUtils;

import apkmanager.stringen.v1.Hc6046e76;

import com.xiaomi.push.AppInfo;

public final class StatsConfig {
    
    public boolean enabled = true;
    public boolean encryptEnabled = false;
    public boolean eventEnabled = false;
    public long eventMaxAge = 86400;
    public long maxFileSize = 1048576;
    private String packageName;
    public boolean perfEnabled = false;
    public long perfMaxAge = 86400;

    private StatsConfig() {
    }

    private StatsConfig(Context context, Builder builder) {
        // Both 1 and the unset -1 make this true. Only an explicit setEnabled(false), which stores
        // 0, disables stats.
        this.enabled = builder.enabled != 0;
        // A null or empty builder package falls back to the context's package name.
        this.packageName = !TextUtils.isEmpty(builder.packageName) ? builder.packageName : AppInfo.getPackageName(context);
        // Any value of 0 or more is kept, so 0 is accepted as given. For example, the builder
        // default -1 yields 1048576.
        if (builder.maxFileSize > -1) {
            this.maxFileSize = builder.maxFileSize;
        } else {
            this.maxFileSize = 1048576;
        }
        if (builder.eventMaxAge > -1) {
            this.eventMaxAge = builder.eventMaxAge;
        } else {
            this.eventMaxAge = 86400;
        }
        if (builder.perfMaxAge > -1) {
            this.perfMaxAge = builder.perfMaxAge;
        } else {
            this.perfMaxAge = 86400;
        }
        // Only 1 enables events; both the unset -1 and 0 leave them off, the opposite of how
        // enabled treats -1.
        if (builder.eventSwitch != 0 && builder.eventSwitch == 1) {
            this.eventEnabled = true;
        } else {
            this.eventEnabled = false;
        }
        if (builder.perfSwitch != 0 && builder.perfSwitch == 1) {
            this.perfEnabled = true;
        } else {
            this.perfEnabled = false;
        }
    }

    /**
     * The byte argument is ignored; this only forwards to the private constructor for
     * Builder.build.
     */
    public StatsConfig(Context context, Builder builder, byte b) {
        this(context, builder);
    }

    @Override
    public final String toString() {
        return new StringBuilder().append(Hc6046e76._se_v1("").intern()).append(this.enabled).append(Hc6046e76._se_v1("").intern()).append(this.packageName).append('\'').append(Hc6046e76._se_v1("").intern()).append(this.maxFileSize).append(Hc6046e76._se_v1("").intern()).append(this.eventEnabled).append(Hc6046e76._se_v1("").intern()).append(this.perfEnabled).append(Hc6046e76._se_v1("").intern()).append(this.eventMaxAge).append(Hc6046e76._se_v1("").intern()).append(this.perfMaxAge).append('}').toString();
    }

    /**
     * Every field starts unset (-1 or null). Numeric limits and the package are assigned directly,
     * while the three switches go through setters that store 1 or 0.
     */
    public static final class Builder {
        public long eventMaxAge = -1;
        public int eventSwitch = -1;
        public int enabled = -1;
        public long maxFileSize = -1;
        public String packageName = null;
        public long perfMaxAge = -1;
        public int perfSwitch = -1;

        public final Builder setEnabled(boolean value) {
            this.enabled = value ? 1 : 0;
            return this;
        }

        public final StatsConfig build(Context context) {
            return new StatsConfig(context, this, (byte) 0);
        }

        public final Builder setEventSwitch(boolean value) {
            this.eventSwitch = value ? 1 : 0;
            return this;
        }

        public final Builder setPerfSwitch(boolean value) {
            this.perfSwitch = value ? 1 : 0;
            return this;
        }
    }
}
