package com.heytap.mcssdk.utils;

public final class Utils {

    /** The number in a text, or 0 when there is none. */
    public static int parseInt(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
