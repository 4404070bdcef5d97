package com.xiaomi.push;

import android.content.Context;
import android.util.Base64;

import apkmanager.stringen.v1.Hc6046e76;

import com.xiaomi.channel.commonutils.logger.Logger;
import com.xiaomi.stats.upload.UploadManager;

import org.json.JSONArray;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;

/** The statistics' files: which one can take more, the record key, moving, listing and uploading them. */
public final class aq {
    /** Where the records are uploaded (a setting). */
    public static String uploadUrl = Hc6046e76._se_v1("").intern();

    /** Whether the file at the path may take more records: absent, or below the configured size. */
    public static boolean a(Context context, String path) {
        File file = new File(path);
        return !file.exists() || file.length() < UploadManager.getInstance(context).getStatsConfig().maxFileSize;
    }

    /** The record key of this install, in Base64: derived from the device id and the package. */
    public static String a(Context context) {
        try {
            byte[] digest = MessageDigest.getInstance(Hc6046e76._se_v1("").intern())
                    .digest((DeviceInfo.getDeviceId() + context.getPackageName()).getBytes(StandardCharsets.UTF_8));
            byte[] key = new byte[16];
            System.arraycopy(digest, 0, key, 0, 16);
            return Base64.encodeToString(key, Base64.NO_WRAP);
        } catch (Exception e) {
            Logger.logException(e);
            return null;
        }
    }

    public static byte[] a(String key) {
        try {
            return Base64.decode(key, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** Moves the files of one folder of the app's files into another, where they wait for the upload. */
    public static void a(Context context, String sourceName, String targetName) {
        File source = context.getExternalFilesDir(sourceName);
        File target = context.getExternalFilesDir(targetName);
        File[] files = source == null ? null : source.listFiles();
        if (files == null || target == null || source.equals(target)) {
            return;
        }
        target.mkdirs();
        for (File file : files) {
            if (file.isFile()) {
                file.renameTo(new File(target, file.getName()));
            }
        }
    }

    public static File[] b(Context context, String folderName) {
        File folder = context.getExternalFilesDir(folderName);
        return folder == null ? null : folder.listFiles(File::isFile);
    }

    /** Sends the records as one JSON array; false when the server did not take them. */
    public static boolean a(Context context, List<String> payloads) {
        if (payloads == null || payloads.isEmpty() || !UploadPolicy.isAllowed(context)) {
            return false;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(uploadUrl).openConnection();
            connection.setDoOutput(true);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(new JSONArray(payloads).toString().getBytes(StandardCharsets.UTF_8));
            }
            return connection.getResponseCode() / 100 == 2;
        } catch (Exception e) {
            Logger.logException(e);
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
