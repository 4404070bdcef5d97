/*
 * Keeps one shared instance that holds a 128-bit secret key, that key encrypted under a public
 * key, and a data string, all saved in SharedPreferences. init creates the instance once. The
 * constructor restores the saved values and then fills whatever is missing: it encrypts an
 * existing key, generates a new key, or first downloads the public key over HTTP and saves it.
 * Callers then use encrypt for payloads and getEncodedEncryptedKey for the wrapped key that goes
 * with them. getInstance throws until init has run.
 */
package com.meizu.cloud.pushsdk.keystore.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import apkmanager.stringen.v1.StringConstant;

import com.meizu.cloud.pushinternal.DebugLogger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public class SecretKeyCache {
    /**
     * Written only inside init's synchronized block, so at most one instance is built even when
     * threads race.
     */
    private static SecretKeyCache instance;
    private static final Object lock = new Object();
    /**
     * Holds the saved data string and both forms of the secret key; serverPrefs holds only the
     * downloaded public key text.
     */
    private final SharedPreferences keyPrefs;
    private final SharedPreferences serverPrefs;
    private PublicKey publicKey;
    /**
     * Raw bytes of the stored string, never Base64-decoded, unlike the two key fields below.
     */
    private byte[] data;
    /**
     * Each key is kept twice: the Base64 text bytes, as saved, and the decoded binary, as used by
     * the ciphers.
     */
    private byte[] encodedRawKey;
    private byte[] rawKey;
    private byte[] encodedEncryptedKey;
    private byte[] encryptedKey;
    private long timestamp = 0;

    /**
     * The order of steps matters: saved values are loaded first, so a key that already exists is
     * reused rather than replaced.
     */
    private SecretKeyCache(Context context) {
        this.keyPrefs = context.getSharedPreferences(StringConstant._se_v1("").intern(), Context.MODE_PRIVATE);
        serverPrefs = context.getSharedPreferences(StringConstant._se_v1("").intern(), Context.MODE_PRIVATE);
        Integer.parseInt(keyPrefs.getString(StringConstant._se_v1("").intern(), StringConstant._se_v1("").intern()));
        keyPrefs.getLong(StringConstant._se_v1("").intern(), 0);
        loadKeysFromPrefs();
        if(rawKey != null && rawKey.length != 0) {
            // The AES key exists; only its RSA-encrypted form may be missing
            if(encryptedKey == null || encryptedKey.length == 0) {
                publicKey = loadPublicKey(context);
                if(publicKey != null) {
                    encryptAesKey();
                }
            }
        } else {
            // No secret key yet; a public key already saved from an earlier download lets one be
            // generated and wrapped without network access.
            publicKey = loadPublicKey(context);
            if(publicKey != null) {
                initKeys();
            } else {
                // Wipes any saved data and wrapped key, so after this branch keyPrefs holds only
                // what initKeys writes.
                keyPrefs.edit().clear().apply();
                try {
                    fetchPublicKey();
                    // fetchPublicKey saves with apply, which updates the in-memory
                    // SharedPreferences at once, so this read already sees the new key.
                    publicKey = loadPublicKey(context);
                    if(publicKey != null) {
                        initKeys();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Decodes Base64 (NO_WRAP) text from serverPrefs into an X.509 public key. Returns null when
     * nothing is saved or when the key spec or algorithm is rejected.
     */
    private PublicKey loadPublicKey(Context context) {
        logDebug(StringConstant._se_v1("").intern());
        String publicKeyAsText = serverPrefs.getString(StringConstant._se_v1("").intern(), "");
        if(!TextUtils.isEmpty(publicKeyAsText)) {
            try {
                byte[] rsaByte = Base64.decode(publicKeyAsText, Base64.NO_WRAP);
                KeyFactory publicKeyFactory = KeyFactory.getInstance(StringConstant._se_v1("").intern());
                return publicKeyFactory.generatePublic(new X509EncodedKeySpec(rsaByte));
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (InvalidKeySpecException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private void logDebug(String message) {
        DebugLogger.d(StringConstant._se_v1("").intern(), message);
    }

    private void logError(String message) {
        DebugLogger.e(StringConstant._se_v1("").intern(), message);
    }

    /**
     * Downloads a JSON reply and saves its key string to serverPrefs. It returns quietly if the
     * URL is malformed. IOExceptions from the connection reach the caller.
     */
    private void fetchPublicKey() throws IOException {
        URL url;
        try {
            url = new URL(StringConstant._se_v1("").intern());
        } catch (MalformedURLException e) {
            return;
        }
        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
        urlConnection.setDoInput(true);
        urlConnection.setUseCaches(false);
        try {
            // If the method is rejected, the connection keeps its default request method and the
            // request still goes out.
            urlConnection.setRequestMethod(StringConstant._se_v1("").intern());
        } catch (ProtocolException e) {
            e.printStackTrace();
        }
        urlConnection.setRequestProperty(StringConstant._se_v1("").intern(), StringConstant._se_v1("").intern());
        InputStream inputStream = null;
        try {
            // The code is only logged; for error codes getInputStream throws an IOException, which
            // leaves through the finally block.
            int code = urlConnection.getResponseCode();
            logDebug(StringConstant._se_v1("").intern() + code);
            inputStream = urlConnection.getInputStream();
            if (inputStream != null) {
                String result = readStream(inputStream);
                logDebug(StringConstant._se_v1("").intern() + result);
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int resultCode = jsonObject.getInt(StringConstant._se_v1("").intern());
                        // A key is saved only when the JSON field holds the integer 200. A missing
                        // field, a non-integer value or malformed JSON falls to the catch below
                        // and saves nothing.
                        if (resultCode == 200) {
                            String key = jsonObject.getString(StringConstant._se_v1("").intern());
                            SharedPreferences.Editor editor = serverPrefs.edit();
                            editor.putString(StringConstant._se_v1("").intern(), key);
                            editor.apply();
                        }
                    } catch (Exception e) {
                        logError(StringConstant._se_v1("").intern() + e.getMessage());
                    }
                }
            }
        } finally {
            // Runs on both success and exception, so the stream is closed and the connection
            // released either way.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
            urlConnection.disconnect();
        }
    }

    /**
     * Reads one byte at a time until -1 and decodes the bytes with the platform default charset.
     * Returns null on a read error, which the caller's isEmpty check treats like an empty reply.
     */
    private String readStream(InputStream stream) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            int i;
            while ((i = stream.read()) != -1) {
                baos.write(i);
            }
            return baos.toString();
        } catch (IOException e) {
            return null;
        } finally {
            try {
                baos.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Throws IllegalStateException until init has completed at least once.
     */
    public static SecretKeyCache getInstance() {
        if (instance == null) {
            throw new IllegalStateException(StringConstant._se_v1("").intern());
        }
        return instance;
    }

    /**
     * The unsynchronized check lets later calls return without taking the lock; once an instance
     * exists, the Context passed on later calls is ignored.
     */
    public static void init(Context context) {
        if(instance != null) {
            return;
        }
        synchronized (lock) {
            if(instance == null) {
                instance = new SecretKeyCache(context);
            }
        }
    }

    /**
     * Each empty or absent preference leaves its fields null, and the constructor's branches rely
     * on that to decide what to rebuild.
     */
    private void loadKeysFromPrefs() {
        logDebug(StringConstant._se_v1("").intern());
        String data = keyPrefs.getString(StringConstant._se_v1("").intern(), "");
        logDebug(StringConstant._se_v1("").intern() + data);
        if (!TextUtils.isEmpty(data)) {
            this.data = data.getBytes();
        }
        String encryptedKeyString = keyPrefs.getString(StringConstant._se_v1("").intern(), "");
        logDebug(StringConstant._se_v1("").intern() + encryptedKeyString);
        if (!TextUtils.isEmpty(encryptedKeyString)) {
            this.encodedEncryptedKey = encryptedKeyString.getBytes();
            this.encryptedKey = Base64.decode(this.encodedEncryptedKey, Base64.NO_WRAP);
        }
        String rawKeyString = keyPrefs.getString(StringConstant._se_v1("").intern(), "");
        logDebug(StringConstant._se_v1("").intern());
        if (!TextUtils.isEmpty(rawKeyString)) {
            encodedRawKey = rawKeyString.getBytes();
            rawKey = Base64.decode(encodedRawKey, Base64.NO_WRAP);
            logDebug(StringConstant._se_v1("").intern());
        }
    }

    /**
     * The key must be generated first, because encryptAesKey reads rawKey.
     */
    private void initKeys() {
        generateAesKey();
        encryptAesKey();
    }

    /**
     * Makes a 128-bit key, that is 16 bytes, and saves it as Base64 text without line wraps. Any
     * exception is only printed, which leaves the earlier fields as they were.
     */
    private void generateAesKey() {
        try {
            KeyGenerator keyGenerator = KeyGenerator.getInstance(StringConstant._se_v1("").intern());
            keyGenerator.init(128);
            rawKey = keyGenerator.generateKey().getEncoded();
            encodedRawKey = Base64.encode(rawKey, Base64.NO_WRAP);
            logDebug(StringConstant._se_v1("").intern());
            SharedPreferences.Editor editor = keyPrefs.edit();
            editor.putString(StringConstant._se_v1("").intern(), new String(encodedRawKey));
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Encrypts rawKey with publicKey, keeps both the binary and the Base64 result, and saves the
     * Base64 text. On any caught exception the previous wrapped key stays in place.
     */
    private void encryptAesKey() {
        try {
            Cipher cipher = Cipher.getInstance(StringConstant._se_v1("").intern());
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            encryptedKey = cipher.doFinal(rawKey);
            encodedEncryptedKey = Base64.encode(encryptedKey, Base64.NO_WRAP);
            logDebug(StringConstant._se_v1("").intern() + new String(encodedEncryptedKey));
            SharedPreferences.Editor editor = keyPrefs.edit();
            editor.putString(StringConstant._se_v1("").intern(), new String(encodedEncryptedKey));
            editor.apply();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }
    }

    /**
     * The string is turned into bytes with the default charset, and the same bytes are turned back
     * into text for storage. A null argument throws NullPointerException.
     */
    public void setData(String dataStr) {
        data = dataStr.getBytes();
        SharedPreferences.Editor editor = keyPrefs.edit();
        editor.putString(StringConstant._se_v1("").intern(), new String(data));
        editor.apply();
    }

    /**
     * Returns null when no secret key exists, when the input is null or empty, or when any cipher
     * step fails. Otherwise it returns the ciphertext made with rawKey.
     */
    public byte[] encrypt(byte[] input) {
        if (rawKey == null || rawKey.length == 0) {
            logError(StringConstant._se_v1("").intern());
            return null;
        }
        if (input == null || input.length == 0) {
            logError(StringConstant._se_v1("").intern());
            return null;
        }
        logDebug(StringConstant._se_v1("").intern() + new String(Base64.encode(input, Base64.NO_WRAP)));
        logDebug(StringConstant._se_v1("").intern());
        byte[] result = null;
        try {
            // A new Cipher is made for each call, so calls never share cipher state.
            Cipher cipher = Cipher.getInstance(StringConstant._se_v1("").intern());
            SecretKeySpec keySpec = new SecretKeySpec(rawKey, StringConstant._se_v1("").intern());
            // The key bytes double as the IV
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(rawKey));
            result = cipher.doFinal(input);
            logDebug(StringConstant._se_v1("").intern() + new String(Base64.encode(result, Base64.NO_WRAP)));
            logDebug(StringConstant._se_v1("").intern());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        }
        // Still null if any caught exception interrupted the try block.
        return result;
    }

    /**
     * Returns the field itself, not a copy; it is null until a wrapped key has been loaded or
     * created.
     */
    public byte[] getEncodedEncryptedKey() {
        return encodedEncryptedKey;
    }

    /**
     * Null until setData runs or a non-empty value is loaded from keyPrefs.
     */
    public byte[] getData() {
        return data;
    }
}
