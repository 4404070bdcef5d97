package com.igexin.push.config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The long connection's addresses, each "scheme://host:port". They are a setting: the SDK's
 * start (or a test) sets {@link #xfrAddresses}; the first is the one to connect to, and with
 * more than one the addresses are probed for the fastest.
 */
public final class SDKUrlConfig {
    public static volatile String[] xfrAddresses = new String[0];

    private SDKUrlConfig() {
    }

    public static String getConnectAddress() {
        String[] addresses = xfrAddresses;
        return addresses.length == 0 ? null : addresses[0];
    }

    public static String[] getXfrAddress() {
        return xfrAddresses.clone();
    }

    /** A new list each time: callers clear it. */
    public static List<String> getDefaultXfrList() {
        return new ArrayList<>(Arrays.asList(xfrAddresses));
    }

    /** The HTTP addresses of the BI upload and of the config server (from the IDC list); settings too. */
    public static volatile String biUploadServiceUrl;
    public static volatile String idcConfigUrl;

    public static String getBiUploadServiceUrl() {
        return biUploadServiceUrl;
    }

    public static void setIdcConfigUrl(String url) {
        idcConfigUrl = url;
    }

    public static boolean hasMultipleXfr() {
        return xfrAddresses.length > 1;
    }
}
