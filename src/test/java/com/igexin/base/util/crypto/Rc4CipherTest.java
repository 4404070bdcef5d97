/*
 * Tests Rc4Cipher in three ways: crypt against a well-known RC4 vector plus a round trip, the
 * rules isValidKey applies to a key's length and contents, and the refusal of empty input.
 */
package com.igexin.base.util.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Rc4CipherTest {

    @Test
    public void cryptMatchesKnownVectorAndRoundTrips() {
        byte[] key = "Key".getBytes(StandardCharsets.US_ASCII);
        byte[] plain = "Plaintext".getBytes(StandardCharsets.US_ASCII);
        // The RC4 output for key "Key" and plaintext "Plaintext", a widely used check value.
        byte[] expected = {(byte) 0xBB, (byte) 0xF3, 0x16, (byte) 0xE8, (byte) 0xD9, 0x40, (byte) 0xAF, 0x0A, (byte) 0xD3};
        byte[] cipher = Rc4Cipher.crypt(plain, key);
        assertArrayEquals(expected, cipher);
        // RC4 XORs the data with a keystream that depends only on the key, so running crypt on the
        // ciphertext restores the plaintext.
        assertArrayEquals(plain, Rc4Cipher.crypt(cipher, key));
    }

    @Test
    public void keyRulesRefuseEmptyLongAndTooManyMarkerBytes() {
        // Length bounds: both zero bytes and 257 bytes are refused.
        assertFalse(Rc4Cipher.isValidKey(new byte[0]));
        assertFalse(Rc4Cipher.isValidKey(new byte[257]));
        // Among these two four-byte keys, three 0x0E bytes pass and four fail, so the count of
        // that byte decides validity here.
        assertTrue(Rc4Cipher.isValidKey(new byte[] {0x0E, 0x0E, 0x0E, 1}));
        assertFalse(Rc4Cipher.isValidKey(new byte[] {0x0E, 0x0E, 0x0E, 0x0E}));
    }

    @Test(expected = IllegalArgumentException.class)
    public void cryptRefusesEmptyData() {
        Rc4Cipher.crypt(new byte[0], new byte[] {1});
    }
}
