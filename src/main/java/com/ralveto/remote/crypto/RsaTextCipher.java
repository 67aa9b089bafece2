/*
 * Adapts RsaUtil to CipherStrategy. Encryption parses a Base64 X.509 public key, RSA-encrypts the
 * content's bytes and returns unwrapped Base64. Decryption reverses this using a Base64 PKCS#8
 * private key.
 */
package com.ralveto.remote.crypto;

import android.util.Base64;

import com.ralveto.remote.sign.rsa.RsaUtil;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

class RsaTextCipher implements CipherStrategy {

    /**
     * Keys are passed with each encrypt or decrypt call instead, so this method does nothing.
     */
    @Override
    public void setKey(String key) {}

    @Override
    public String encrypt(String content, String pubKey) 
        throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
               IllegalBlockSizeException, NoSuchPaddingException {
        PublicKey rsaPublicKey = RsaUtil.parsePublicKey(pubKey);
        // getBytes() here and new String() in decrypt both use the platform default charset, so
        // both ends must agree on it.
        return Base64.encodeToString(RsaUtil.encryptRsa(content.getBytes(), rsaPublicKey), Base64.NO_WRAP);
    }

    @Override
    public String decrypt(String content, String privKey)
        throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
               IllegalBlockSizeException, NoSuchPaddingException {
        PrivateKey rsaPrivateKey = RsaUtil.parsePrivateKey(privKey);
        byte[] text = RsaUtil.decryptRsa(Base64.decode(content, Base64.NO_WRAP), rsaPrivateKey);
        return new String(text);
    }

}
