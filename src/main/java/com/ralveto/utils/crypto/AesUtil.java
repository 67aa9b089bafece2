package com.ralveto.utils.crypto;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Text form of the AES of com.ralveto.remote.sign.aes.AesUtil (Base64 text, key derived from a
 * password), with that class's default IV where none is given.
 */
public class AesUtil {
    /**
     * Used whenever no IV is given. Text must be decrypted with the IV it was encrypted with, or
     * decryption fails or gives wrong bytes.
     */
    private static final String DEFAULT_IV = "0102030405060708";

    public static String encrypt(String content, String password) throws InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        // No app id and the default IV.
        return encrypt(content, null, password, DEFAULT_IV);
    }

    public static String decrypt(String content, String password) throws InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        // The other class takes the password first and the text second, the reverse of this
        // method's order.
        try {
            return com.ralveto.remote.sign.aes.AesUtil.decrypt(password, content, DEFAULT_IV);
        } catch (NoSuchProviderException e) {
            // Wrapped so that only the exceptions declared here escape; the original stays as the
            // cause.
            throw new NoSuchAlgorithmException(e);
        }
    }

    /** The app id takes no part in the cipher; the password is the key. */
    public static String encrypt(String content, String appId, String password, String iv)
            throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Order for the other class is password, content, IV; appId is dropped.
        try {
            return com.ralveto.remote.sign.aes.AesUtil.encrypt(password, content, iv);
        } catch (NoSuchProviderException e) {
            throw new NoSuchAlgorithmException(e);
        }
    }
}
