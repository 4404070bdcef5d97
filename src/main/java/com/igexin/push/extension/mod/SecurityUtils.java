package com.igexin.push.extension.mod;

import apkmanager.stringen.v1.Hc6046e76;

/**
 * The SDK's native crypto (keys, signatures, encryption). Its library is not part of this
 * project: loading it fails here, {@link #loadSuccess} stays false and {@link #errorMsg} says
 * why; a call of a native method then throws {@link UnsatisfiedLinkError}.
 */
public final class SecurityUtils {
    public static boolean loadSuccess;
    public static String errorMsg = "";

    static {
        try {
            System.loadLibrary(Hc6046e76._se_v1("").intern());
            loadSuccess = true;
        } catch (Throwable t) {
            loadSuccess = false;
            errorMsg = t.toString();
        }
    }

    private SecurityUtils() {
    }

    public static native byte[] a();

    public static native byte[] b(byte[] secret, byte[] data, byte[] extra);

    public static native byte[] c(byte[] secret, byte[] data, byte[] aad);

    public static native byte[] d(byte[] secret);

    public static native byte[] e();

    public static native byte[] f(byte[] key, byte[] data, byte[] iv);

    public static native byte[] g(byte[] key, byte[] data, byte[] salt);

    public static native byte[] h(byte[] key);

    public static native byte[] i(byte[] data);

    public static native byte[] j();

    public static native byte[] k();

    public static native byte[] l(byte[] data, byte[] metadata);

    public static native byte[] m(byte[] data, byte[] sig);
}
