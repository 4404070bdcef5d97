package com.getui.gtc.base.http.crypt;

/** The body crypt of Gt requests. */
public final class GtRASCryptoInterceptor extends CryptInterceptor {

    public GtRASCryptoInterceptor(String appSecret, String appKey) {
        super(appSecret, appKey);
    }
}
