/*
 * Stores one pending update's version name, version code, download URL and attempt count in a
 * private preferences file whose name ends with the package name. loadFromPrefs fills the fields,
 * defaulting to empty strings and zero. init resets them in memory only, and saveToPrefs or
 * setAttemptsAndSave writes them back. isSameUpdate compares a candidate update against the stored
 * fields.
 */
package com.huawei.hms.availableupdate;

import android.content.Context;
import android.content.SharedPreferences;

import apkmanager.stringen.v1.Hc6046e76;

public class UpdateInfo {
    public String versionName;
    public int versionCode;
    public String downloadUrl;
    public int attempts;

    public int getAttempts() {
        return attempts;
    }

    /**
     * Saves all four fields, not just attempts, so earlier changes made by init are persisted too.
     */
    public void setAttemptsAndSave(Context context, int attempts, String packageName) {
        this.attempts = attempts;
        saveToPrefs(context, packageName);
    }

    public void loadFromPrefs(Context context, String packageName) {
        SharedPreferences prefs = context.getSharedPreferences(Hc6046e76._se_v1("").intern() + packageName, Context.MODE_PRIVATE);
        versionName = prefs.getString(Hc6046e76._se_v1("").intern(), "");
        versionCode = prefs.getInt(Hc6046e76._se_v1("").intern(), 0);
        downloadUrl = prefs.getString(Hc6046e76._se_v1("").intern(), "");
        attempts = prefs.getInt(Hc6046e76._se_v1("").intern(), 0);
    }

    public void init(String versionName, int versionCode, String downloadUrl) {
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.downloadUrl = downloadUrl;
        this.attempts = 0;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public final void saveToPrefs(Context context, String packageName) {
        SharedPreferences.Editor editor = context.getSharedPreferences(Hc6046e76._se_v1("").intern() + packageName, Context.MODE_PRIVATE).edit();
        editor.putString(Hc6046e76._se_v1("").intern(), versionName);
        editor.putInt(Hc6046e76._se_v1("").intern(), versionCode);
        editor.putString(Hc6046e76._se_v1("").intern(), downloadUrl);
        editor.putInt(Hc6046e76._se_v1("").intern(), attempts);
        // commit writes synchronously on the calling thread, and its success result is ignored.
        editor.commit();
    }

    public boolean isSameUpdate(String versionName, int versionCode, String downloadUrl) {
        // A null candidate name or URL never matches, even when the stored values are null too.
        if (versionName == null || downloadUrl == null) {
            return false;
        }
        // Name, code and URL must each equal the stored values.
        if ((this.versionName == null || !this.versionName.equals(versionName)) || this.versionCode != versionCode) {
            return false;
        }
        if (this.downloadUrl == null || !this.downloadUrl.equals(downloadUrl)) {
            return false;
        }
        return this.attempts <= this.versionCode;
    }
}
