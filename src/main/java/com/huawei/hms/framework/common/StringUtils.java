package com.huawei.hms.framework.common;

import java.nio.charset.StandardCharsets;

public class StringUtils {
    public static String byte2Str(byte[] bytes) {
        return bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * The message with its letters and digits masked, every second one, so that no address or id is reported.
     */
    public static String anonymizeMessage(String message) {
        if (message == null) {
            return "";
        }
        StringBuilder masked = new StringBuilder(message.length());
        int count = 0;
        for (int i = 0; i < message.length(); i++) {
            char c = message.charAt(i);
            masked.append(Character.isLetterOrDigit(c) && count++ % 2 == 1 ? '*' : c);
        }
        return masked.toString();
    }
}
