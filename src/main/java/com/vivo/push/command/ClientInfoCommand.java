/*
 * Push command whose code depends on a flag: 2006 when true and 2007 when false. It writes
 * PushCommand's fields first, then app id, a fixed long 323, reg id, app key and device token.
 * readFrom reads back the four strings but not that long.
 */
package com.vivo.push.command;

import apkmanager.stringen.v1.Hc6046e76;

import com.vivo.push.CommandBundle;

public final class ClientInfoCommand extends PushCommand
{
    private String appId;
    private String appKey;
    private boolean enabled;
    private String regId;
    private String deviceToken;

    public ClientInfoCommand(final boolean b, final String s) {
        // Example: new ClientInfoCommand(true, pkg) gets code 2006 and false gets 2007; the string
        // goes to PushCommand as the package name.
        super(b ? 2006 : 2007, s);
        this.enabled = false;
    }
    
    @Override
    public final void writeTo(final CommandBundle bundle) {
        // The parent's keys are written before this class's keys, so one bundle holds both sets.
        super.writeTo(bundle);
        bundle.putString(Hc6046e76._se_v1("").intern(), this.appId);
        bundle.putLong(Hc6046e76._se_v1("").intern(), 323L);
        bundle.putString(Hc6046e76._se_v1("").intern(), this.regId);
        bundle.putString(Hc6046e76._se_v1("").intern(), this.appKey);
        bundle.putString(Hc6046e76._se_v1("").intern(), this.deviceToken);
    }
    
    /**
     * After this, the next writeTo puts a null reg id into the bundle.
     */
    public final void clearRegId() {
        this.regId = null;
    }
    
    @Override
    public final void readFrom(final CommandBundle bundle) {
        super.readFrom(bundle);
        // All four string fields are overwritten with whatever the bundle holds, so values set
        // earlier are replaced.
        this.appId = bundle.getString(Hc6046e76._se_v1("").intern());
        this.regId = bundle.getString(Hc6046e76._se_v1("").intern());
        this.appKey = bundle.getString(Hc6046e76._se_v1("").intern());
        this.deviceToken = bundle.getString(Hc6046e76._se_v1("").intern());
    }
    
    public final void clearAppKey() {
        this.appKey = null;
    }
    
    @Override
    public final String toString() {
        return new StringBuilder(Hc6046e76._se_v1("").intern()).append(this.getCommand()).toString();
    }
}
