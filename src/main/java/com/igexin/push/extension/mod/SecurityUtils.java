package com.igexin.push.extension.mod;

import apkmanager.stringen.v1.StringDecoder;

/**
 * The SDK's native crypto library. The library ships as a .so that this project does not hold:
 * when it fails to load, loadSuccess stays false and errorMsg says why.
 */
public class SecurityUtils {
    public static boolean loadSuccess;
    public static String errorMsg;

    static {
        try {
            System.loadLibrary(StringDecoder._se_v1("").intern());
            loadSuccess = true;
        } catch (Throwable t) {
            loadSuccess = false;
            errorMsg = t.toString();
        }
    }

    public static native byte[] a();

    public static native byte[] b(byte[] key, byte[] data, byte[] extra);

    public static native byte[] c(byte[] key, byte[] data, byte[] extra);

    public static native byte[] d(byte[] data);

    public static native byte[] e();

    public static native byte[] f(byte[] key, byte[] data, byte[] extra);

    public static native byte[] g(byte[] key, byte[] data, byte[] extra);

    public static native byte[] h(byte[] data);

    public static native byte[] i(byte[] data);

    public static native byte[] j();

    public static native byte[] k();

    public static native byte[] l(byte[] data, byte[] extra);

    public static native byte[] m(byte[] data, byte[] extra);
}
