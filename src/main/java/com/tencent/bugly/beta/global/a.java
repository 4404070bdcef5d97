/*
 * Two helpers: one maps the active connection to NETWORK_NONE, NETWORK_WIFI or NETWORK_MOBILE, and
 * one opens the system package installer for a file only when its MD5 digest from ca.a equals the
 * expected value.
 */
package com.tencent.bugly.beta.global;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.bugly.proguard.X;
import com.tencent.bugly.proguard.ca;

import java.io.File;

/** Network state and the install of a downloaded package. */
public final class a {
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;

    /**
     * Any connected network that is not Wi-Fi, such as ethernet, counts as NETWORK_MOBILE.
     */
    public static int a(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
    }

    /** Hands the package to the installer when its MD5 matches; false when it does not. */
    public static boolean a(Context context, File file, String md5) {
        try {
            // The comparison ignores case because ca.a returns upper-case hex; when ca.a returns
            // null after a read error, equalsIgnoreCase is false and the method returns false.
            if (file == null || !file.exists() || TextUtils.isEmpty(md5) || !md5.equalsIgnoreCase(ca.a(file, "MD5"))) {
                return false;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            // NEW_TASK lets the install start from a context that is not an activity, such as the
            // application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            X.a(e);
            return false;
        }
    }
}
