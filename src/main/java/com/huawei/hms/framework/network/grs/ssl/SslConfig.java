/*
 * Supplies the TLS pieces used by GrsHttpsConnection: a socket factory built from a keystore
 * loaded out of a named app asset, and a new LoggingHostnameVerifier on each call.
 */
package com.huawei.hms.framework.network.grs.ssl;

import android.content.Context;
import android.content.res.AssetManager;

import apkmanager.stringen.v1.Hc6046e76;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import unnamed.KeyStoreHolder;
import unnamed.LoggingHostnameVerifier;
import unnamed.TrustSocketFactory;

public class SslConfig {
    public static HostnameVerifier createHostnameVerifier() {
        return new LoggingHostnameVerifier();
    }

    public static SSLSocketFactory createSocketFactory(Context context) {
        AssetManager assets;
        try {
            assets = context.getAssets();
            String assetName = Hc6046e76._se_v1("").intern();
            InputStream stream = assets.open(assetName);
            return new TrustSocketFactory(new KeyStoreHolder(stream, ""));
        } catch (IOException | NoSuchAlgorithmException | KeyManagementException e) {
            throw new AssertionError(e);
        }
    }
}
