/*
 * Reads a whole asset file into a string, decoding it with a charset name passed to the String
 * constructor; any failure is logged and gives an empty string.
 */
package com.huawei.hms.framework.network.grs.d;

import android.content.Context;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.huawei.hms.framework.common.IoUtils;
import com.huawei.hms.framework.common.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetReader {

    private static final String a = "";

    public static String readAsset(final String policyFile, Context context) {
        // A null or empty name returns at once, without touching the assets.
        if (TextUtils.isEmpty(policyFile)) {
            return "";
        }
        InputStream inputStream = null;
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {
            inputStream = context.getAssets().open(policyFile);
            byte[] buffer = new byte[8192];
            // Copies 8192-byte chunks until read returns -1, so the asset's size need not be known
            // beforehand.
            while (true) {
                int i = inputStream.read(buffer);
                if (i == -1) {
                    break;
                }
                outputStream.write(buffer, 0, i);
            }
            outputStream.flush();
            byte[] readBuffer = outputStream.toByteArray();

            return new String(readBuffer, StringDecoder._se_v1("").intern());
        } catch (IOException ie) {
            Logger.w(a, StringDecoder._se_v1("").intern(), policyFile);
        } finally {
            // Runs on success and failure alike; closeSecure skips the input stream when open
            // failed and left it null.
            IoUtils.closeSecure(outputStream);
            IoUtils.closeSecure(inputStream);
        }
        return "";
    }
}
