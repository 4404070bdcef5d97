/*
 * Wraps a possibly null Intent so callers can read its action and extras without null checks or
 * crashes. Each getter first checks hasIntent. The typed extra getters also catch any exception
 * thrown while reading, log it, and fall back to the caller's default or an empty string.
 */
package com.huawei.updatesdk.intent;

import android.content.Intent;
import android.os.Bundle;

import apkmanager.stringen.v1.Hc6046e76;

import com.huawei.updatesdk.logging.UpdateLog;

public final class SafeIntent2 {
    private Intent intent;

    private SafeIntent2(Intent intent) {
        this.intent = intent;
    }

    /**
     * The intent may be null; the wrapper is still usable, and each getter then returns its
     * fallback.
     */
    public static SafeIntent2 of(Intent intent) {
        return new SafeIntent2(intent);
    }

    public int getIntExtra(String name, int defaultValue) {
        if (!hasIntent()) {
            return defaultValue;
        } else {
            int value;
            try {
                value = this.intent.getIntExtra(name, defaultValue);
            } catch (Exception e) {
                UpdateLog.logError(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
                return defaultValue;
            }

            return value;
        }
    }

    /**
     * Never returns null: a missing intent and a null action both give an empty string.
     */
    public String getAction() {
        if (!hasIntent()) {
            return "";
        }
        String action = this.intent.getAction();
        return action != null ? action : "";
    }

    /**
     * An empty string comes back when there is no intent or reading fails, but an absent extra
     * still yields whatever Intent.getStringExtra returns, which can be null.
     */
    public String getStringExtra(String name) {
        if (!hasIntent()) {
            return "";
        } else {
            String value;
            try {
                value = this.intent.getStringExtra(name);
            } catch (Exception e) {
                UpdateLog.logError(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
                return "";
            }

            return value;
        }
    }

    public boolean getBooleanExtra(String name, boolean defaultValue) {
        if (!hasIntent()) {
            return defaultValue;
        } else {
            boolean value;
            try {
                value = this.intent.getBooleanExtra(name, defaultValue);
            } catch (Exception e) {
                UpdateLog.logError(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
                return defaultValue;
            }

            return value;
        }
    }

    /**
     * The default is an int widened to long, so for example 5 comes back as 5L on every fallback
     * path.
     */
    public long getLongExtra(String name, int defaultValue) {
        if (!hasIntent()) {
            return (long) defaultValue;
        } else {
            long value;
            try {
                value = this.intent.getLongExtra(name, (long) defaultValue);
            } catch (Exception e) {
                UpdateLog.logError("", Hc6046e76._se_v1("").intern());
                return (long) defaultValue;
            }

            return value;
        }
    }

    /**
     * Unlike the other getters, this returns null rather than a fallback when there is no intent.
     */
    public Bundle getExtras() {
        return !hasIntent() ? null : this.intent.getExtras();
    }

    public Intent getIntent() {
        return this.intent;
    }

    public boolean hasIntent() {
        return this.intent != null;
    }
}
