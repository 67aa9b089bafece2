/*
 * Stateless strategy that passes body and key straight to the utils-package AesUtil, a different
 * class from the sign.aes AesUtil the other AES ciphers use. Because it holds no key, the single
 * shared instance from CipherFactory can serve any key; ConfigKeys relies on this by passing its
 * key on every decrypt.
 */
package com.ralveto.remote.crypto;

import com.ralveto.utils.crypto.AesUtil;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class UtilCipher implements CipherStrategy {
    @Override
    public String encrypt(String body, String key) throws UnsupportedEncodingException, InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        // Argument order is reversed here: this AesUtil.encrypt takes the body first and the key
        // second, unlike the sign.aes helper.
        return AesUtil.encrypt(body,key);
    }

    @Override
    public void setKey(String key) {
        // The key is passed on each encrypt/decrypt call instead.
    }

    @Override
    public String decrypt(String body, String key) throws UnsupportedEncodingException, InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Anything AesUtil.decrypt throws reaches the caller unchanged.
        return AesUtil.decrypt(body,key);
    }
}
