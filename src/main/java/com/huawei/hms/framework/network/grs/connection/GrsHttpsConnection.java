/*
 * Builds an unconnected HTTPS connection for a URL: it installs the SslConfig socket factory and
 * hostname verifier, sets 10-second connect and read timeouts, and adds a user-agent header built
 * from the context and the caller's string. It returns null for an empty URL or for one that does
 * not open an HTTPS connection.
 */
package com.huawei.hms.framework.network.grs.connection;

import android.content.Context;
import android.text.TextUtils;

import apkmanager.stringen.v1.Hc6046e76;

import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.network.grs.d.UserAgentUtils;
import com.huawei.hms.framework.network.grs.ssl.SslConfig;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;

public class GrsHttpsConnection {
    public static HttpsURLConnection createConnection(String str, Context context, String str2) throws IOException {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        URLConnection openConnection = new URL(str).openConnection();
        String intern = Hc6046e76._se_v1("").intern();
        if (!(openConnection instanceof HttpsURLConnection)) {
            Logger.w(intern, Hc6046e76._se_v1("").intern());
            return null;
        }
        HttpsURLConnection httpsURLConnection = (HttpsURLConnection) openConnection;
        try {
            httpsURLConnection.setSSLSocketFactory(SslConfig.createSocketFactory(context));
            httpsURLConnection.setHostnameVerifier(SslConfig.createHostnameVerifier());
        } catch (IllegalArgumentException unused) {
            Logger.w(intern, Hc6046e76._se_v1("").intern());
        }
        httpsURLConnection.setConnectTimeout(10000);
        httpsURLConnection.setReadTimeout(10000);
        String createUserAgent = UserAgentUtils.createUserAgent(context, Hc6046e76._se_v1("").intern(), str2);
        Logger.d(intern, Hc6046e76._se_v1("").intern() + createUserAgent);
        httpsURLConnection.setRequestProperty(Hc6046e76._se_v1("").intern(), createUserAgent);
        return httpsURLConnection;
    }
}
