/*
 * Common contract for the ciphers CipherFactory builds: text goes in and text comes out, with a
 * per-call key and, for some implementations, a second key installed earlier through setKey. The
 * throws clauses cover what the JCA-based implementations can raise, so callers catch them
 * broadly.
 */
package com.ralveto.remote.crypto;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public interface CipherStrategy {
    String encrypt(String body, String key) throws
            UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, NoSuchProviderException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

    /**
     * AesCipher and Base64AesCipher store a SHA-256-derived key here and need it before any
     * encrypt or decrypt; UtilCipher ignores it.
     */
    void setKey(String key) throws NoSuchAlgorithmException;

    /**
     * Expected to reverse encrypt when given the same per-call key and the same stored key.
     */
    String decrypt(String body, String key) throws UnsupportedEncodingException,
            InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException,
            InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;
}
