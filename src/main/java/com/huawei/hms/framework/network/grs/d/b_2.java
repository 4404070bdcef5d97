/*
 * Produces a hex digest of a string and a partly masked copy of a string. a(String) passes a fixed
 * algorithm name to a(String, String), which encodes the input to bytes, digests them with
 * MessageDigest and hands the bytes to a(byte[]) for hex output; either failure logs a warning and
 * returns null. b(String) keeps every other character that matches Pattern b and swaps the rest
 * for a mask string.
 */
package com.huawei.hms.framework.network.grs.d;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.huawei.hms.framework.common.Logger;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Pattern;

public class b_2 {

    private static final String a = "";

    private static final Pattern b = Pattern.compile(StringDecoder._se_v1("").intern());

    public static String a(String inputvalue) {
        return a(inputvalue, StringDecoder._se_v1("").intern());
    }

    private static String a(String inputvalue, String hashMethod) {
        byte[] inputvalueData;

        try {
            // A failed encoding makes the whole hash null rather than throwing.
            inputvalueData = inputvalue.getBytes(StringDecoder._se_v1("").intern());
        } catch (UnsupportedEncodingException e) {
            Logger.w(a, StringDecoder._se_v1("").intern());
            return null;
        }

        try {
            MessageDigest messageDigest = MessageDigest.getInstance(hashMethod);
            return a(messageDigest.digest(inputvalueData));
        } catch (NoSuchAlgorithmException e) {
            Logger.w(a, StringDecoder._se_v1("").intern());
            return null;
        }
    }

    private static String a(byte[] value) {
        StringBuffer hexString = new StringBuffer();
        for (int i = 0; i < value.length; i++) {
            // The 0x00FF mask turns a negative byte into 0 to 255, so -1 gives "ff" instead of a
            // sign-extended value.
            String hexStr = Integer.toHexString(0x00FF & value[i]);
            if (hexStr.length() == 1) {// 补齐为两位十六进制
                hexString.append(StringDecoder._se_v1("").intern());
            }
            hexString.append(hexStr);
        }
        return hexString.toString();
    }

    public static String b(String value) {
        // TextUtils.isEmpty is true for null too, so null comes back as null.
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        if (value.length() == 1) {
            return StringDecoder._se_v1("").intern();
        }
        int charCount = 1;
        StringBuffer maskResult = new StringBuffer();
        String maskString = StringDecoder._se_v1("").intern();
        for (int i = 0; i < value.length(); i++) {
            String ch = "" + value.charAt(i);
            if (b.matcher(ch).matches()) {
                // charCount starts at 1 and counts only matching characters, so of three matches
                // the first and third stay and the second is replaced; non-matching characters
                // pass through.
                ch = (charCount % 2) == 0 ? maskString : ch;
                charCount++;
            }
            maskResult.append(ch);
        }
        return maskResult.toString();
    }

}
