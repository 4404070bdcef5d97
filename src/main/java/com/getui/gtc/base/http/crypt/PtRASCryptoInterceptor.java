package com.getui.gtc.base.http.crypt;

/** The body crypt of Pt requests. */
public final class PtRASCryptoInterceptor extends CryptInterceptor {

    public PtRASCryptoInterceptor(String appSecret, String appKey) {
        super(appSecret, appKey);
    }
}
