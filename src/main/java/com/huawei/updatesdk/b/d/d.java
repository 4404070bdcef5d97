/*
 * Keeps one shared instance, builds a cache subdirectory path that is created on demand, and opens
 * HTTPS connections with fixed timeouts and request settings. The path method and the connection
 * method are independent and both read from the shared AppContext.
 */
package com.huawei.updatesdk.b.d;

import android.text.TextUtils;

import apkmanager.stringen.v1.Hc6046e76;
import com.huawei.updatesdk.network.HttpTransport;
import com.huawei.updatesdk.base.runtime.app.AppContext;

import java.io.File;
import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.net.ssl.HttpsURLConnection;

public class d {
    private static volatile d a_4;

    /**
     * The first call creates the instance and later calls return that same one; the class lock
     * makes concurrent first calls produce a single instance.
     */
    public static synchronized d a() {
        d networkConnector;
        synchronized (d.class) {
            if (a_4 == null) {
                a_4 = new d();
            }
            networkConnector = a_4;
        }
        return networkConnector;
    }

    public static String b() {
        String cachePath = AppContext.getInstance().getCachePath();
        // An empty cache path returns "" rather than a relative path, so callers must treat "" as
        // no usable directory.
        if (TextUtils.isEmpty(cachePath)) {
            return "";
        }
        String path = cachePath + Hc6046e76._se_v1("").intern();
        File file = new File(path);
        // An existing directory is reused; if creating it fails, "" is returned as well.
        if (!file.exists() && !file.mkdirs()) {
            return "";
        }
        return path;
    }

    public HttpsURLConnection a(String urlString) throws IOException, IllegalAccessException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        // Only configures the connection and sends nothing, so the caller must connect and read
        // it.
        HttpsURLConnection connection = HttpTransport.openTrustedConnection(urlString, AppContext.getInstance().getContext());
        // Connecting may take up to 7 s and each read up to 10 s before an exception is thrown.
        connection.setConnectTimeout(7000);
        connection.setReadTimeout(10000);
        // Caching is turned off, so each response comes from the server.
        connection.setUseCaches(false);
        connection.setDoInput(true);
        connection.setRequestProperty(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
        connection.setInstanceFollowRedirects(true);
        return connection;
    }
}
