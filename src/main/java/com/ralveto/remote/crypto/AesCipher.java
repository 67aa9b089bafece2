package com.ralveto.remote.crypto;

import com.ralveto.remote.sign.aes.AesUtil;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Delegates to AesUtil, using the derived key stored by setKey. setKey has to run before encrypt
 * or decrypt.
 */
class AesCipher implements CipherStrategy{
    String key;
    @Override
    public String encrypt(String body, String key) throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Both the per-call key and the stored derived key go to AesUtil.
        return AesUtil.encrypt(key, body,this.key);
    }

    @Override
    public void setKey(String key) throws NoSuchAlgorithmException {
        // getBytes uses the platform default charset, so the derived key depends on that charset.
        this.key= AesUtil.sha256Key(key.getBytes());
    }

    @Override
    public String decrypt(String body, String key) throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return AesUtil.decrypt(key,body,this.key);
    }
}
