/*
 * Encrypts with AesUtil.aesEncrypt and then Base64-encodes the result without line wraps;
 * decryption undoes both steps in reverse order. Only the first 32 characters of the per-call key
 * are used as raw key bytes, together with the SHA-256-derived key that setKey stores, so setKey
 * must run first.
 */
package com.ralveto.remote.crypto;

import android.util.Base64;

import com.ralveto.remote.sign.aes.AesUtil;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/** 加密是先用AES,再用Base64 */
class Base64AesCipher implements CipherStrategy{

    /**
     * Set by setKey from the given key and null until then.
     */
    String key;

    @Override
    public String encrypt(String body, String key) throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // A key shorter than 32 characters throws StringIndexOutOfBoundsException, and characters
        // past the 32nd are ignored.
        byte[] bytes = AesUtil.aesEncrypt(key.substring(0,32).getBytes(),body.getBytes(),this.key);
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    @Override
    public void setKey(String key) throws NoSuchAlgorithmException {
        this.key=AesUtil.sha256Key(key.getBytes());
    }

    @Override
    public String decrypt(String body, String key) throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        String eKey= key.substring(0,32);
        byte[] bytes = Base64.decode(body, Base64.NO_WRAP);
        byte[] bytes1 = AesUtil.aesDecrypt(eKey.getBytes(), bytes, this.key);
        // Bytes are turned back into text with the platform default charset, the same charset
        // getBytes used when encrypting.
        return new String(bytes1);
    }
}
