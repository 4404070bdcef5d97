/*
 * Holds the bytes Crypto.encrypt produces from a string, two salts and a secret, taking the secret
 * either as bytes or as a string that Base64Decoder decodes first. Each factory creates an empty
 * instance and fills data through init, which picks the final flag by API level.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Build;

import apkmanager.stringen.v1.Hc6046e76;

public class EncryptedPayload {
    public static final String TAG = "";

    /**
     * Stays null until init runs, so getData needs one of the factories or an init call first.
     */
    public byte[] data = null;

    public static EncryptedPayload fromEncoded(String data, String keySalt, String ivSalt, String secret) {
        EncryptedPayload instance = new EncryptedPayload();
        instance.initEncoded(data, keySalt, ivSalt, secret);
        return instance;
    }

    public static EncryptedPayload fromBytes(String data, String keySalt, String ivSalt, byte[] secret) {
        EncryptedPayload instance = new EncryptedPayload();
        instance.init(data, keySalt, ivSalt, secret);
        return instance;
    }

    public final void initEncoded(String data, String keySalt, String ivSalt, String secret) {
        byte[] secretBytes = Base64Decoder.decode(secret);
        init(data, keySalt, ivSalt, secretBytes);
    }

    @SuppressLint("NewApi")
    public final void init(String data, String keySalt, String ivSalt, byte[] secret) {
        // the last flag is set from API level 26 on
        if (Build.VERSION.SDK_INT < 26) {
            LogUtil.debug(TAG, Hc6046e76._se_v1("")
                    .intern());
            this.data = Crypto.encrypt(data, keySalt, ivSalt, secret, false);
        } else {
            LogUtil.debug(TAG, Hc6046e76._se_v1("")
                    .intern());
            this.data = Crypto.encrypt(data, keySalt, ivSalt, secret, true);
        }
    }

    public byte[] getData() {
        // Returns a clone so callers cannot change the stored array.
        return this.data.clone();
    }
}
