/*
 * Base for push commands that carry an alias, package name, expire time, network type, sequence
 * and an optional payload. Subclasses call super.writeTo and super.readFrom before handling their
 * own keys. resolveNetworkType works out the network type lazily from a permission check on the
 * package and caches it in networkType. It forces the value to 2 whenever a payload is present.
 */
package com.vivo.push.command;

import android.content.Context;
import android.text.TextUtils;

import apkmanager.stringen.v1.Hc6046e76;

import com.vivo.push.BaseCommand;
import com.vivo.push.CommandBundle;
import com.vivo.push.util.AppPermissionUtils;
import com.vivo.push.util.LogUtil;

public class PushCommand extends BaseCommand {
    private String alias;
    private String payload;
    private long expireTime;
    private int networkType;
    private int sequence;
    private String packageName;

    /**
     * networkType starts at -1, which resolveNetworkType treats as not yet computed; expireTime
     * also starts at -1.
     */
    public PushCommand(final int n, final String packageName) {
        super(n);
        this.expireTime = -1L;
        this.networkType = -1;
        this.alias = null;
        this.packageName = packageName;
    }
    
    /**
     * Returns the cached value whenever networkType is not -1. Otherwise it uses this class's
     * package name, or the base command's package name if that is empty, and asks
     * AppPermissionUtils for a type. A non-empty payload then overrides the result with 2.
     * Example: if the package checks to 1 and a payload is set, the result is 2.
     */
    public final int resolveNetworkType(final Context context) {
        if (this.networkType == -1) {
            String packageName;
            if (!TextUtils.isEmpty(packageName = this.packageName)) {
                // The permission result is stored first and then replaced by 2 if a payload
                // exists.
                this.networkType = AppPermissionUtils.checkPermission(context, packageName);
                if (!TextUtils.isEmpty(this.payload)) {
                    this.networkType = 2;
                }
            }
            else {
                final String s = Hc6046e76._se_v1("").intern();
                LogUtil.log(s, Hc6046e76._se_v1("").intern());
                // no package name given: fall back to the one held by the base command
                if (TextUtils.isEmpty(packageName = this.getPackageName())) {
                    LogUtil.log(s, Hc6046e76._se_v1("").intern());
                    // Returns -1 without caching anything, so a later call tries again.
                    return -1;
                }
                this.networkType = AppPermissionUtils.checkPermission(context, packageName);
                if (!TextUtils.isEmpty(this.payload)) {
                    this.networkType = 2;
                }
            }
        }
        return this.networkType;
    }
    
    public final void setSequence(final int sequence) {
        this.sequence = sequence;
    }
    
    public final void setAlias(final String alias) {
        this.alias = alias;
    }
    
    @Override
    public void writeTo(final CommandBundle bundle) {
        bundle.putString(Hc6046e76._se_v1("").intern(), this.alias);
        bundle.putString(Hc6046e76._se_v1("").intern(), this.packageName);
        // The long written here is the constant 323, not the expireTime field.
        bundle.putLong(Hc6046e76._se_v1("").intern(), 323L);
        bundle.putInt(Hc6046e76._se_v1("").intern(), this.networkType);
        // The payload key is written only when payload is non-empty.
        if (!TextUtils.isEmpty(this.payload)) {
            bundle.putString(Hc6046e76._se_v1("").intern(), this.payload);
        }
    }
    
    @Override
    public void readFrom(final CommandBundle bundle) {
        this.alias = bundle.getString(Hc6046e76._se_v1("").intern());
        this.packageName = bundle.getString(Hc6046e76._se_v1("").intern());
        // Missing keys give 0 for expireTime and networkType. A networkType of 0 read here is not
        // -1, so resolveNetworkType keeps it and does not recompute.
        this.expireTime = bundle.getLong(Hc6046e76._se_v1("").intern(), 0L);
        this.networkType = bundle.getInt(Hc6046e76._se_v1("").intern(), 0);
        this.payload = bundle.getString(Hc6046e76._se_v1("").intern());
    }
    
    public final int getSequence() {
        return this.sequence;
    }
    
    /**
     * After clearing, writeTo no longer emits the payload key. A network type that is already
     * cached keeps its value, including a forced 2.
     */
    public final void clearPayload() {
        this.payload = null;
    }
    
    public final String getAlias() {
        return this.alias;
    }
    
    @Override
    public String toString() {
        return Hc6046e76._se_v1("").intern();
    }
}
