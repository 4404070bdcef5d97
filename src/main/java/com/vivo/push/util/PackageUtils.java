package com.vivo.push.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import apkmanager.stringen.v1.Hc6046e76;

import java.io.ByteArrayInputStream;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;

/** PackageUtil under the names that the handler package uses, and the push service's key. */
public class PackageUtils extends PackageUtil {

    public static String getAppName(Context context, String packageName) {
        return getPackageValue(context, packageName);
    }

    /** The key of the certificate that the device's push service is signed with. */
    public static PublicKey getPublicKey(Context context) {
        String servicePackage = t.b(context);
        if (servicePackage == null) {
            return null;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(servicePackage, PackageManager.GET_SIGNATURES);
            byte[] certificate = info.signatures[0].toByteArray();
            return CertificateFactory.getInstance(Hc6046e76._se_v1("").intern()).generateCertificate(new ByteArrayInputStream(certificate)).getPublicKey();
        } catch (Exception e) {
            return null;
        }
    }
}
