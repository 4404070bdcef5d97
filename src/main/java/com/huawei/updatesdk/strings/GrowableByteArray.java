/*
 * Byte buffer that collects appended chunks and decodes the collected bytes as a String; its
 * static toHexString is also used by FileUtils.hashFile for digest output.
 */
package com.huawei.updatesdk.strings;

import apkmanager.stringen.v1.Hc6046e76;

import java.io.UnsupportedEncodingException;

/**
 * 
 * 可增长的二进制流数组
 *
 */
public class GrowableByteArray
{
    private byte[] buffer;
    private int capacity = 1024;
    private int count;

    public GrowableByteArray()
    {
        count = 0;
        buffer = new byte[1024];
    }

    /**
     * Each byte becomes two uppercase hex digits, high nibble first; e.g. byte 0xA5 (-91) gives
     * "A5", because the & 0x0F drops the sign bits that widening a negative byte brings in.
     */
    public static String toHexString(byte[] bytes)
    {
        char[] HEX_DIGITS =
        { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
        'A', 'B', 'C', 'D', 'E', 'F' };
        char[] hexchar = new char[2 * bytes.length];
        int i = 0;
        for (byte b : bytes)
        {
            hexchar[i++] = HEX_DIGITS[(b >>> 4) & 0x0F];
            hexchar[i++] = HEX_DIGITS[b & 0x0F];
        }
        return String.valueOf(hexchar);
    }


    public String getString()
    {
        // An empty buffer gives null rather than an empty string.
        if (count <= 0)
            return null;
        String result = null;
        try
        {
            result = new String(buffer, 0, count,
                    Hc6046e76._se_v1("").intern());
        }
        catch (UnsupportedEncodingException ex)
        {

        }
        return result;
    }

    public void append(byte[] bytes, int length)
    {
        if (length <= 0)
        {
            return;
        }
        // With room left the bytes are copied in place; otherwise the array grows, e.g. 1024 long
        // with 1000 held and 100 appended gives (1024 + 100) << 1 = 2248.
        if (buffer.length - count >= length)
        {
            System.arraycopy(bytes, 0, buffer, count, length);

        }
        else
        {
            // 空间不足时扩容为（原长度 + 新增长度）的两倍
            byte[] newBuffer = new byte[(buffer.length + length) << 1];
            System.arraycopy(buffer, 0, newBuffer, 0, count);
            System.arraycopy(bytes, 0, newBuffer, count, length);
            buffer = newBuffer;
        }
        // count is the number of valid bytes; anything in buffer past it is spare space.
        count += length;
    }
}
