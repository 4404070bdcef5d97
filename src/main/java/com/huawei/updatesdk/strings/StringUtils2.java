/*
 * String helpers. urlEncode percent-encodes a value and then rewrites three fixed sequences.
 * digestHex hashes bytes and formats each digest byte. digestText encodes a string to bytes and
 * delegates to digestHex, and digestLowerCase lowercases that result. hexToBytes parses hex pairs,
 * and isWrapped tests for fixed start and end markers.
 */
package com.huawei.updatesdk.strings;

import android.text.TextUtils;

import apkmanager.stringen.v1.Hc6046e76;

import com.huawei.updatesdk.logging.UpdateLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.IllegalFormatException;
import java.util.Locale;

/**
 * 
 * 字符串辅助类
 *
 */
public abstract class StringUtils2
{

    /**
     * 转为可用于传送的URL字符串
     * 
     * @param value 待转换的字符串
     * @return 可用于传送的URL字符串
     */
    public static String urlEncode(String value)
    {
        if (value == null)
        {
            return null;
        }
        try
        {
            // The three replace calls run in order on the encoded text, so each later replacement
            // sees the output of the earlier ones.
            return URLEncoder.encode(value, Hc6046e76._se_v1("").intern()).replace(Hc6046e76._se_v1("").intern(),
                    Hc6046e76._se_v1("").intern()).replace(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern()).replace(
                    Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
        }
        catch (UnsupportedEncodingException e)
        {
            UpdateLog.log(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern(), e);
            return null;
        }
    }

    /**
     * 计算字节数组的摘要并按格式逐字节拼接为十六进制字符串
     */
    public static String digestHex(byte[] src)
    {
        final String TAG = Hc6046e76._se_v1("").intern();
        try
        {
            // The algorithm name and the per-byte format come from fixed strings; the builder
            // starts at 256 chars as room for the hex output.
            MessageDigest md = MessageDigest.getInstance(Hc6046e76._se_v1("").intern());
            md.update(src);
            StringBuilder ret = new StringBuilder(256);
            byte[] md5bit = md.digest();
            for (byte b : md5bit)
            {
                // Locale.ENGLISH keeps the formatted digits ASCII whatever the device locale is.
                ret.append(String.format(Locale.ENGLISH, Hc6046e76._se_v1("").intern(), b));
            }
            return ret.toString();
        }
        catch (NoSuchAlgorithmException e)
        {
            UpdateLog.logWarning(TAG, Hc6046e76._se_v1("").intern());
        }
        catch (IllegalFormatException e)
        {
            UpdateLog.logWarning(TAG, Hc6046e76._se_v1("").intern());
        }
        catch (Exception e)
        {
            // This catch turns any other failure, e.g. a null src making update throw, into a
            // logged warning and a null return.
            UpdateLog.logWarning(TAG, Hc6046e76._se_v1("").intern());
        }
        return null;
    }   
    
    public static String digestLowerCase(String strSrc)
    {
        String digest = digestText(strSrc);
        // A null from digestText, for empty input or an encoding failure, passes straight through;
        // lowercasing uses the default locale.
        return digest == null ? null : digest.toLowerCase(Locale.getDefault());
    }

    public static byte[] hexToBytes(String hexString)
    {
        char[] hex = hexString.toCharArray();
        // The output holds length / 2 bytes, so an odd trailing character is ignored; e.g. "7F80"
        // gives bytes 127 and -128.
        byte[] bts = new byte[hex.length / 2];
        for (int i = 0; i < bts.length; i++)
        {
            int n = Character.digit(hex[2 * i], 16);
            n = (n << 4) | Character.digit(hex[2 * i + 1], 16);
            // Values 128 to 255 are moved into the signed byte range, e.g. 0x80 = 128 becomes
            // -128, so that Byte.valueOf accepts them.
            if (n > 127)
            {
                n -= 256;
            }
            bts[i] = Byte.valueOf(String.valueOf(n));
        }
        return bts;
    }

    public static boolean isWrapped(String str)
    {
        // Surrounding whitespace is ignored, and a null string gives false.
        return (str != null && str.trim().startsWith(Hc6046e76._se_v1("").intern())
                && str.trim().endsWith(Hc6046e76._se_v1("").intern()) );
    }

    public static String digestText(String strSrc)
    {
        // Null or empty input returns null before any encoding or hashing.
        if (TextUtils.isEmpty(strSrc))
        {
            return null;
        }
        byte[] buffer = null;
        try
        {
            buffer = strSrc.getBytes(Hc6046e76._se_v1("").intern());
        }
        catch (UnsupportedEncodingException e)
        {
            UpdateLog.logWarning(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
            return null;
        }
        return digestHex(buffer);
    }
}
