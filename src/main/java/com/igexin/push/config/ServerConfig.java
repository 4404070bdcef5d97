package com.igexin.push.config;

/** Uploads that the server allows. */
public class ServerConfig {
    public static boolean biUploadEnabled = true;
    public static boolean saveRecordEnabled = true;
}
