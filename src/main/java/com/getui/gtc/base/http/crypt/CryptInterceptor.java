/*
 * Encrypts a request body and decrypts the response body with one AES key fixed at construction.
 * The request is rebuilt with the IV and ciphertext as its body and sent on down the chain. The
 * response is decrypted only when its body is longer than one IV. Crypto errors surface as
 * IOException, the same as network errors.
 */
package com.getui.gtc.base.http.crypt;

import com.getui.gtc.base.crypt.CryptTools;
import com.getui.gtc.base.http.Interceptor;
import com.getui.gtc.base.http.Request;
import com.getui.gtc.base.http.RequestBody;
import com.getui.gtc.base.http.Response;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

/**
 * Encrypts a request's body and decrypts its response with a key made from the app's key and secret:
 * AES/CBC, the IV sent before the ciphertext.
 */
public abstract class CryptInterceptor implements Interceptor {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private final SecretKey key;

    protected CryptInterceptor(String appSecret, String appKey) {
        try {
            // Hashes appKey then appSecret, the reverse of the constructor's order, and keeps the
            // first 16 bytes as an AES-128 key.
            byte[] digest = CryptTools.digest("SHA-256", (appKey + appSecret).getBytes(StandardCharsets.UTF_8));
            key = CryptTools.wrapperKey("AES", Arrays.copyOf(digest, 16));
        } catch (GeneralSecurityException e) {
            // Unchecked, so a provider without SHA-256 fails when the interceptor is created.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        try {
            // A request without a body goes on unchanged.
            if (request.body() != null) {
                byte[] iv = new byte[16];
                new SecureRandom().nextBytes(iv);
                byte[] sealed = CryptTools.encrypt(TRANSFORMATION, key, new IvParameterSpec(iv), request.body().content);
                // Example: a 10-byte body pads to 16 bytes of ciphertext, so the new body is 16 +
                // 16 = 32 bytes.
                byte[] content = Arrays.copyOf(iv, iv.length + sealed.length);
                System.arraycopy(sealed, 0, content, iv.length, sealed.length);
                // The original content type is kept even though the bytes are now ciphertext.
                request = request.newBuilder().body(new RequestBody(request.body().contentType, content)).build();
            }
            Response response = chain.proceed(request);
            byte[] content = response.getBody();
            // A body of 16 bytes or less, including an empty one, cannot hold an IV plus a block,
            // so it is returned as received.
            if (content == null || content.length <= 16) {
                return response;
            }
            byte[] plain = CryptTools.decrypt(TRANSFORMATION, key, new IvParameterSpec(content, 0, 16), Arrays.copyOfRange(content, 16, content.length));
            return new Response(response.code, response.headers, plain);
        } catch (GeneralSecurityException e) {
            // Wrong keys and bad padding become IOException, so enqueue reports them through
            // onFailure.
            throw new IOException(e);
        }
    }
}
