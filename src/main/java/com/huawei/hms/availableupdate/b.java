package com.huawei.hms.availableupdate;

import android.content.Context;
import android.content.SharedPreferences;

import apkmanager.stringen.v1.Hc6046e76;

/**
 * The progress of a resumable download: its URL, size and hash, and how many bytes were received, kept in the
 * shared preferences of the file.
 */
public class b {
    private String url;

    private int size;

    private String hash;

    private int received;

    private static SharedPreferences preferences(Context context, String fileName) {
        return context.getSharedPreferences(Hc6046e76._se_v1("").intern() + fileName, Context.MODE_PRIVATE);
    }

    /**
     * @return the bytes received
     */
    public int a() {
        return received;
    }

    /**
     * @return the size of the file
     */
    public int b() {
        return size;
    }

    /**
     * Reads the stored progress of the file.
     */
    public void a(Context context, String fileName) {
        SharedPreferences preferences = preferences(context, fileName);
        url = preferences.getString(Hc6046e76._se_v1("").intern(), "");
        size = preferences.getInt(Hc6046e76._se_v1("").intern(), 0);
        hash = preferences.getString(Hc6046e76._se_v1("").intern(), "");
        received = preferences.getInt(Hc6046e76._se_v1("").intern(), 0);
    }

    /**
     * @return whether the stored progress is of this download
     */
    public boolean b(String url, int size, String hash) {
        return url != null && url.equals(this.url) && size == this.size && hash != null && hash.equals(this.hash);
    }

    /**
     * Starts the progress of a new download.
     */
    public void a(String url, int size, String hash) {
        this.url = url;
        this.size = size;
        this.hash = hash;
        this.received = 0;
    }

    /**
     * Stores the progress of the file with the bytes received.
     */
    public void a(Context context, int received, String fileName) {
        this.received = received;
        preferences(context, fileName).edit()
            .putString(Hc6046e76._se_v1("").intern(), url)
            .putInt(Hc6046e76._se_v1("").intern(), size)
            .putString(Hc6046e76._se_v1("").intern(), hash)
            .putInt(Hc6046e76._se_v1("").intern(), received)
            .apply();
    }
}
