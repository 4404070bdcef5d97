/*
 * Reads an encrypted cache file from a directory on external storage and returns its decrypted
 * text. getCachePath joins GtcProvider.getSdcardPath, a fixed directory part, the package name and
 * a fixed suffix into the file path, and creates the directory as a side effect. readCache first
 * checks that the file exists. It then reads the whole file into memory, decrypts it with
 * CryptoUtil.decrypt and decodes it with a named charset.
 */
package com.getui.gtc.support;

import android.content.Context;

import apkmanager.stringen.v1.Hc6046e76;

import com.getui.gtc.base.GtcProvider;
import com.getui.gtc.util.crypto.CryptoUtil;
import com.getui.gtc.util.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

/**
 * GTC 文件缓存模块：用于读取加密的缓存数据
 */
public final class FileCache {

    /**
     * 获取缓存文件的路径，如果所在目录不存在则创建
     * @param context Context
     * @return 缓存文件路径，context 为 null 时返回 null
     */
    private static String getCachePath(Context context) {
        String cachePath = null;
        if (context != null) {
            File file = new File(GtcProvider.getSdcardPath() + Hc6046e76._se_v1("").intern());
            if (!file.exists()) {
                // The result of mkdirs is ignored; if creation fails, the file simply does not
                // exist and readCache returns null.
                file.mkdirs();
            }
            StringBuilder sb = new StringBuilder();
            sb.append(file.getAbsolutePath()).append(File.separator).append(context.getPackageName()).append(Hc6046e76._se_v1("").intern());
            cachePath = sb.toString();
        }
        return cachePath;
    }

    /**
     * 读取缓存
     */
    public static String readCache(Context context) {
        // getCachePath runs twice per read, here and when the stream is opened, so the directory
        // check also runs twice.
        if (!new File(getCachePath(context)).exists())
            return null;

        FileInputStream in = null;
        ByteArrayOutputStream out = null;
        try {
            // The file is read in chunks of this size: a 2500-byte file takes reads of 1024, 1024
            // and 452 bytes before read returns -1.
            final byte[] buf = new byte[1024]; // 1k
            in = new FileInputStream(getCachePath(context));
            out = new ByteArrayOutputStream();
            int len = 0;
            while ((len = in.read(buf)) != -1)
                out.write(buf, 0, len);
            byte[] encrypt = out.toByteArray();

            byte[] decrypt = CryptoUtil.decrypt(encrypt);
            return new String(decrypt,Hc6046e76._se_v1("").intern());
        } catch (Exception e) {
            // A failure to read, decrypt or decode is logged, and the method returns null.
            Logger.logException(e);
        } finally {
            // Each stream is closed in its own try, so a failure closing one does not stop the
            // other from closing.
            if(in!=null)
                try {
                    in.close();
                } catch (Exception e) {
                    Logger.logException(e);
                }
            if(out!=null)
                try {
                    out.close();
                } catch (Exception e) {
                    Logger.logException(e);
                }
        }

        return null;
    }
}
