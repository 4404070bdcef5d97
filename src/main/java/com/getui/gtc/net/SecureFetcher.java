/*
 * Fetches a payload asynchronously, decrypts it with a key decoded from the Base64 code string and
 * passes the text to the callback. Failures retry with a growing pause, tracked in one static
 * counter that every fetch call shares and any response resets.
 */
package com.getui.gtc.net;

import android.util.Base64;

import apkmanager.stringen.v1.Hc6046e76;

import com.getui.gtc.base.crypt.CryptTools;
import com.getui.gtc.base.http.Call;
import com.getui.gtc.base.http.Request;
import com.getui.gtc.base.http.Response;
import com.getui.gtc.internal.log.Logger2;

import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

public final class SecureFetcher {
    public static void fetch(final String server, final String code, final ResultCallback callback) {
        Request request = new Request.Builder().url(server).method(Hc6046e76._se_v1("").intern()).tag(Hc6046e76._se_v1("").intern()).build();
        HttpClientHolder.httpClient.newCall(request).enqueue(new Call.Callback() {
            @Override
            public void onFailure(Call call, Exception e) {
                Logger2.warn(Hc6046e76._se_v1("").intern() + call.request().url());
                Logger2.error(e);
                // Trace: counts 0, 1 and 2 pass, and after each increment the retry sleeps 5, 10
                // and then 15 seconds. At 3 the failure stops retrying and the callback is never
                // called.
                if (getRetryCount() < 3) {
                    incrementRetryCount();
                    try {
                        Thread.sleep(getRetryCount() * 5000);
                    } catch (InterruptedException e1) {
                    }
                    fetch(server, code, callback);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Reset before decrypting, so a decryption failure below does not count toward
                // retries; it is only logged, and the callback is skipped.
                resetRetryCount();
                byte[] data = response.getBody();
                try {
                    byte[] key = Base64.decode(code, Base64.NO_WRAP);
                    // both the key and the IV are derived from the decoded key bytes
                    SecretKey secretKey = CryptTools.wrapperKey(Hc6046e76._se_v1("").intern(), key);
                    IvParameterSpec iv = new IvParameterSpec(CryptTools.digest(Hc6046e76._se_v1("").intern(), key));
                    data = CryptTools.decrypt(Hc6046e76._se_v1("").intern(), secretKey, iv, data);
                    // Decodes the bytes with the platform default charset.
                    String result = new String(data);
                    Logger2.info(Hc6046e76._se_v1("").intern() + call.request().url() + Hc6046e76._se_v1("").intern() + result);
                    if (callback != null) callback.onResult(result);
                } catch (Throwable e) {
                    Logger2.error(e);
                }
            }
        });
    }

    /**
     * Not tied to any one request, so overlapping fetches add to and reset the same count.
     */
    private static int retryCount = 0;

    public static int incrementRetryCount() {
        return retryCount++;
    }

    public static int resetRetryCount() {
        return retryCount = 0;
    }

    public static int getRetryCount() {
        return retryCount;
    }

    public interface ResultCallback {
        void onResult(String result);
    }
}
