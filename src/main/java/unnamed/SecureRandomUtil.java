package unnamed;

import android.os.Build;
import android.util.Log;

import apkmanager.stringen.v1.Hc6046e76;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.prng.SP800SecureRandomBuilder;

/**
 * Helpers for obtaining secure random bytes.
 */
public class SecureRandomUtil {
    /**
     * When true, random bytes come from the SP800 CTR DRBG built by
     * {@link #createSecureRandom()}; otherwise the platform SecureRandom is used directly.
     */
    public static boolean forceFallback;

    /**
     * True until the failure to build the DRBG has been logged once.
     */
    public static boolean logPending = true;

    /**
     * Create a SecureRandom: an AES-256 CTR DRBG seeded from the platform SecureRandom.
     *
     * @return The DRBG, the platform SecureRandom if the DRBG could not be built,
     * or null if no platform SecureRandom is available.
     */
    public static SecureRandom createSecureRandom() {
	final String TAG = Hc6046e76._se_v1("").intern();
	LogUtil.debug(TAG, Hc6046e76._se_v1("").intern());

	SecureRandom random = null;
	try {
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		random = SecureRandom.getInstanceStrong();
	    else
		random = SecureRandom.getInstance(Hc6046e76._se_v1("").intern());

	    AESEngine aesEngine = new AESEngine();
	    byte[] personalizationString = new byte[32];
	    random.nextBytes(personalizationString);

	    return new SP800SecureRandomBuilder(random, true).setEntropyBitsRequired(384).buildCTR(aesEngine, 256,
		    personalizationString, false);
	} catch (NoSuchAlgorithmException e) {
    	    LogUtil.error(TAG, Hc6046e76._se_v1("").intern());
	} catch (Throwable t) {
	    if (logPending) {
    	        LogUtil.error(TAG, Hc6046e76._se_v1("").intern() + t.getMessage() +
    		    Hc6046e76._se_v1("").intern());
    	        logPending = false;
	    }
	}
	return random;
    }

    /**
     * Return n random bytes using SecureRandom.
     *
     * @param n
     *         Number of random bytes to generate
     *
     * @return Byte array of length n if successful, an empty byte[] otherwise
     */
    public static byte[] randomBytes(int n) {
	SecureRandom random = createSecureRandom();
	if (random == null)
	    return new byte[0];

	byte[] bytes = new byte[n];
	random.nextBytes(bytes);
	return bytes;
    }

    /**
     * Generate n secure random bytes, from the platform SecureRandom unless
     * {@link #forceFallback} is set.
     *
     * @param n
     *         Number of secure random bytes to generate.
     *
     * @return The random bytes, or an empty byte[] if no SecureRandom is available.
     */
    public static byte[] getRandomBytes(int n) {
	if (!forceFallback) {
	    byte[] bytes = new byte[n];
	    SecureRandom secureRandom = null;
	    try {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		    secureRandom = SecureRandom.getInstanceStrong();
		else
		    secureRandom = SecureRandom.getInstance(Hc6046e76._se_v1("").intern());

		secureRandom.nextBytes(bytes);
		return bytes;
	    } catch (NoSuchAlgorithmException e) {
		Log.e(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
	    }
	    return new byte[0];
	} else {
	    return randomBytes(n);
	}
    }

    /**
     * Get n secure random bytes encoded as a string.
     *
     * @param n
     *         Number of bytes to generate.
     *
     * @return The encoded random bytes.
     */
    public static String getRandomHex(int n) {
	return SignedResourceLoader.toHexString(getRandomBytes(n));
    }
}
