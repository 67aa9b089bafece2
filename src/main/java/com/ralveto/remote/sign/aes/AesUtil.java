/*
 * AES/CBC helpers that work on Base64 text. encrypt and decrypt turn a password string into a
 * 256-bit key by seeding SHA1PRNG with its bytes and letting KeyGenerator draw from that
 * generator. They then run the cipher with an IV built from a caller-supplied string. sha256Key
 * and toHex produce the first 16 hex characters of a SHA-256 digest.
 */
package com.ralveto.remote.sign.aes;

import android.os.Build;
import android.util.Base64;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {
   
    private static String defaultIv="0102030405060708";

    public static String encrypt(String key,String content,String iv)
            throws InvalidAlgorithmParameterException,InvalidKeyException,NoSuchAlgorithmException,
            NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException{
        // The key is rebuilt from the password on every call. encrypt and decrypt agree only when
        // the seeded generator yields the same key bytes on both sides.
        return Base64.encodeToString(aesEncrypt(generateAesKey(key.getBytes()),content.getBytes(),iv),Base64.NO_WRAP);
    }
    
    public static String decrypt(String key,String content,String iv)
            throws InvalidAlgorithmParameterException,InvalidKeyException,NoSuchAlgorithmException,
                   NoSuchProviderException,BadPaddingException,IllegalBlockSizeException,
                   NoSuchPaddingException {
        return new String(aesDecrypt(generateAesKey(key.getBytes()),Base64.decode(content,Base64.NO_WRAP),iv));
    }

    /**
     * aes256CbcPkcs7加密（系统底层函数）
     * @param key 加密密码
     * @param content 待加密内容
     * @return 密文
     */
    public static byte[] aesEncrypt(byte[] key,byte[] content,String vi) throws InvalidAlgorithmParameterException,InvalidKeyException,NoSuchAlgorithmException,BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
        Cipher cipher=Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The IV must encode to exactly 16 bytes, the AES block size, or init throws
        // InvalidAlgorithmParameterException. For example, a 16-character ASCII string gives 16
        // bytes.
        byte[] raw = vi.getBytes();
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(raw));

        return cipher.doFinal(content);

    }

    /**
     * aes256CbcPkcs7解密
     * @param key 解密密码
     * @param content 密文
     * @param vi 向量
     * @return 明文
     */
    public static byte[] aesDecrypt(byte[] key,byte[] content,String vi) throws InvalidAlgorithmParameterException,InvalidKeyException,NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
        Cipher cipher=Cipher.getInstance("AES/CBC/PKCS5Padding");
        byte[] raw = vi.getBytes();
        // Decryption needs the same key and IV that were used to encrypt. A mismatch usually
        // surfaces as a BadPaddingException from doFinal.
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(raw));

        return cipher.doFinal(content);

    }


    /**
     * 生成秘钥
     * @param seed 种子
     * @return 秘钥
     */
    private static byte[] generateAesKey(byte[] seed) throws NoSuchAlgorithmException,NoSuchProviderException{
        KeyGenerator kgen = KeyGenerator.getInstance("AES");

        SecureRandom random;
        // On API 17 through 24 the generator is requested from the "Crypto" provider by name;
        // other levels use the default SHA1PRNG provider. If the named provider is absent,
        // getInstance throws NoSuchProviderException.
        if(Build.VERSION.SDK_INT>=25 || Build.VERSION.SDK_INT<17){
            random=SecureRandom.getInstance("SHA1PRNG");
        }else{
            random=SecureRandom.getInstance("SHA1PRNG","Crypto");
        }
        // Seeding before any output is drawn makes SHA1PRNG use the password bytes in place of its
        // own self-seeding, so the same password yields the same key.
        random.setSeed(seed);
        kgen.init(256, random);
        return kgen.generateKey().getEncoded();
    }


    /*
     *  用SHA-256 算法实现对 key 值生成键值
     *
     *  @param msg 对 Key 生成原串
     *
     *  @return 返回键值 String（十六进制摘要的前16位）。
     */
    public static String sha256Key(byte[] msg) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        digest.update(msg);
        byte[] result = digest.digest();
        // SHA-256 gives 32 bytes, which become 64 hex characters. Only the first 16 characters are
        // kept.
        return new String(toHex(result)).substring(0, 16);
    }


    /*
     *  用于将 bytes 转换为 16 进制字符串
     *
     *  @param buf 需要转换的字节数组
     *
     *  return 转换后的字符串。
     */
    private static String toHex(byte buf[]) {
        StringBuffer result = new StringBuffer("");
        for (int i = 0; i < buf.length; i++) {
            // Masking with 0xFF stops sign extension, so byte -1 becomes "ff" rather than
            // "ffffffff". A one-digit result such as "a" for 10 is padded to "0a", keeping two
            // characters per byte.
            String half = Integer.toHexString(buf[i] & 0xFF);
            if (half.length() == 1) {
                result.append("0");
            }
            result.append(half);
        }
        return result.toString();
    }

}
