package com.vivo.push.model;

/**
 * The push service that this device has, as the app found it: its package, whether it can
 * take commands, and the id it gave this app.
 */
public final class RegisterInfo {

    private final String packageName;
    private final boolean invalid;
    private final String regId;

    public RegisterInfo(String packageName, boolean invalid, String regId) {
        this.packageName = packageName;
        this.invalid = invalid;
        this.regId = regId;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isInvalid() {
        return invalid;
    }

    public String getRegId() {
        return regId;
    }
}
