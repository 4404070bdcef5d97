/*
 * Stores per-package push settings in Android SharedPreferences: prefs opens a private preferences
 * file named after the package, and each field lives under the decimal text of its int constant as
 * its key. Every setter writes one value and calls apply, so the in-memory value is seen by the
 * next getter at once while the disk write happens in the background. Getters return a fixed
 * default when a key was never written: null for strings, 0 for numbers, true for the two switches
 * and the token-changed flag, and false for the verify flag. ALIAS has no accessor here and is
 * read and written from outside through prefs.
 */
package com.meizu.cloud.pushsdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the push code keeps for each package, in one preferences file per package: the push id and its
 * expiry, the two message switches, the alias, times, keys and flags.
 */
public class PackageSettings {
    /**
     * Each constant's decimal text is the preference key, so the values must stay distinct, or two
     * fields share one key, and changing one moves its field to a new key and leaves what was
     * saved under the old one unread.
     */
    static final int PUSH_ID = 1;
    static final int PUSH_ID_EXPIRE = 2;
    static final int NOTIFICATION_SWITCH = 3;
    static final int THROUGH_SWITCH = 4;
    static final int ALIAS = 5;
    static final int TIMESTAMP = 6;
    static final int PUBLIC_KEY = 7;
    static final int TOKEN = 8;
    static final int TOKEN_CHANGED = 9;
    static final int VERIFY_FLAG = 10;

    /**
     * The String type of the argument makes String.valueOf pick the Object overload, so a null
     * package name becomes the file name "null" and all null callers share that file instead of
     * failing; package-private so other classes in this package reach the same file.
     */
    static SharedPreferences prefs(Context context, String packageName) {
        return context.getSharedPreferences(String.valueOf(packageName), Context.MODE_PRIVATE);
    }

    /**
     * Example: PUSH_ID, which is 1, becomes the key "1".
     */
    private static String key(int field) {
        return String.valueOf(field);
    }

    public static void setPushId(Context context, String pushId, String packageName) {
        prefs(context, packageName).edit().putString(key(PUSH_ID), pushId).apply();
    }

    public static String getPushId(Context context, String packageName) {
        return prefs(context, packageName).getString(key(PUSH_ID), null);
    }

    /** Seconds since the epoch. */
    public static void setPushIdExpireTime(Context context, int expireTime, String packageName) {
        prefs(context, packageName).edit().putInt(key(PUSH_ID_EXPIRE), expireTime).apply();
    }

    public static int getPushIdExpireTime(Context context, String packageName) {
        // Gives 0 when no expiry was saved.
        return prefs(context, packageName).getInt(key(PUSH_ID_EXPIRE), 0);
    }

    public static void setNotificationMessageSwitch(Context context, String packageName, boolean on) {
        prefs(context, packageName).edit().putBoolean(key(NOTIFICATION_SWITCH), on).apply();
    }

    /** The notification message switch; on until a switch status turns it off. */
    public static boolean isFirstSwitchOn(Context context, String packageName) {
        // Defaults to true, so a package that never had a switch status saved reads as on.
        return prefs(context, packageName).getBoolean(key(NOTIFICATION_SWITCH), true);
    }

    public static void setThroughMessageSwitch(Context context, String packageName, boolean on) {
        prefs(context, packageName).edit().putBoolean(key(THROUGH_SWITCH), on).apply();
    }

    /** The pass-through message switch; on until a switch status turns it off. */
    public static boolean isSecondSwitchOn(Context context, String packageName) {
        return prefs(context, packageName).getBoolean(key(THROUGH_SWITCH), true);
    }

    public static void saveTimestamp(Context context, String packageName, long time) {
        prefs(context, packageName).edit().putLong(key(TIMESTAMP), time).apply();
    }

    public static long getPackageTimestamp(Context context, String packageName) {
        // Gives 0 when no timestamp was saved.
        return prefs(context, packageName).getLong(key(TIMESTAMP), 0);
    }

    public static void savePublicKey(Context context, String packageName, String publicKey) {
        prefs(context, packageName).edit().putString(key(PUBLIC_KEY), publicKey).apply();
    }

    public static String getPublicKey(Context context, String packageName) {
        return prefs(context, packageName).getString(key(PUBLIC_KEY), null);
    }

    public static void setToken(Context context, String packageName, String token) {
        prefs(context, packageName).edit().putString(key(TOKEN), token).apply();
    }

    public static String getToken(Context context, String packageName) {
        return prefs(context, packageName).getString(key(TOKEN), null);
    }

    public static void setTokenChanged(Context context, String packageName, boolean changed) {
        prefs(context, packageName).edit().putBoolean(key(TOKEN_CHANGED), changed).apply();
    }

    /** True until a token has been asked for. */
    public static boolean isTokenChanged(Context context, String packageName) {
        // Defaults to true until setTokenChanged writes a value.
        return prefs(context, packageName).getBoolean(key(TOKEN_CHANGED), true);
    }

    public static void setVerifyFlag(Context context, String packageName, boolean flag) {
        prefs(context, packageName).edit().putBoolean(key(VERIFY_FLAG), flag).apply();
    }

    public static boolean getVerifyFlag(Context context, String packageName) {
        // Defaults to false until setVerifyFlag writes a value.
        return prefs(context, packageName).getBoolean(key(VERIFY_FLAG), false);
    }
}
