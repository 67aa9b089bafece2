/*
 * Encrypts and decrypts strings with Triple-DES (DESede) in CBC mode with PKCS5 padding and one
 * fixed IV, carrying ciphertext as Base64 through Base64Codec. Each method builds its key by
 * joining caller strings with one of two static suffixes, keySuffix or altKeySuffix. Plaintext is
 * handled as UTF-8, and each call creates its own Cipher, so calls share no cipher state. Text
 * made by encrypt(t, a, b) opens with decryptSalted(t, a, b), and encryptAlt pairs with
 * decryptSaltedAlt in the same way, because each pair builds the same key string.
 */
package com.game.utils.crypto;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesCipher {

    // key提供者
    private static String keySuffix = "YOUR_KEY_SUFFIX_PLACEHOLDER";
    /**
     * Plays the role of keySuffix for the Alt methods; text encrypted under one suffix will not
     * yield its plaintext under the other.
     */
    private static String altKeySuffix = "YOUR_ALT_KEY_SUFFIX_PLACEHOLDER";
    private static final String CHARSET = "utf-8";
    /**
     * DESede has an 8-byte block and the CBC IV must match it; these 8 ASCII characters supply
     * exactly that, and every method uses the same IV, so encryption and decryption agree.
     */
    private static final String IV = "01234567";


    /**
     * @param inputText 输入的密文
     * @param keyPart1  密钥的字符串格式
     * @return 返回明文
     */
    public static String decrypt(String inputText, String keyPart1)
            throws UnsupportedEncodingException, InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        // DESedeKeySpec needs at least 24 bytes and uses only the first 24, so keyPart1 plus the
        // suffix must reach 24 bytes or InvalidKeyException is thrown. getBytes() uses the
        // platform default charset, so non-ASCII key text can produce different keys on different
        // platforms.
        DESedeKeySpec key = new DESedeKeySpec((keyPart1 + keySuffix).getBytes());
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("desede");
        SecretKey secretKey = keyFactory.generateSecret(key);
        // Mode and padding must match the encrypting side; with PKCS5 padding, a wrong key usually
        // shows up as BadPaddingException.
        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
        IvParameterSpec iv = new IvParameterSpec(IV.getBytes());
        cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);
        // Malformed Base64 throws a RuntimeException from Base64Codec before any decryption
        // happens.
        byte[] inputBytes = Base64Codec.decode(inputText);
        byte[] outputBytes = cipher.doFinal(inputBytes);
        // The decrypted bytes are read as UTF-8, matching how encrypt turns plaintext into bytes.
        return new String(outputBytes, CHARSET);
    }

    /**
     * @param inputText 输入的明文
     * @param keyPart1  密钥的字符串格式
     * @return 返回密文
     */
    public static String encrypt(String inputText, String key, String keyPart1)
            throws UnsupportedEncodingException, InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // The key text is key, then keyPart1, then the suffix; because only 24 bytes are used, a
        // key of 24 or more bytes fills the whole key and the later parts have no effect.
        DESedeKeySpec keySpec = new DESedeKeySpec((key + keyPart1 + keySuffix).getBytes());
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("desede");
        SecretKey secretKey = keyFactory.generateSecret(keySpec);
        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
        IvParameterSpec iv = new IvParameterSpec(IV.getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
        // PKCS5 pads the UTF-8 bytes up to a multiple of 8, so 5 bytes give 8 bytes of ciphertext
        // and 8 bytes give 16.
        byte[] inputBytes = inputText.getBytes(CHARSET);
        byte[] outputBytes = cipher.doFinal(inputBytes);
        // 8 ciphertext bytes become 12 Base64 characters, and 16 bytes become 24.
        return Base64Codec.encode(outputBytes);
    }

    /**
     * @param inputText 输入的密文
     * @param keyPart1  密钥的字符串格式
     * @return 返回明文
     */
    public static String decryptAlt(String inputText, String keyPart1)
            throws UnsupportedEncodingException, InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        // Same as decrypt except that the key ends in altKeySuffix.
        DESedeKeySpec key = new DESedeKeySpec((keyPart1 + altKeySuffix).getBytes());
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("desede");
        SecretKey secretKey = keyFactory.generateSecret(key);
        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
        IvParameterSpec iv = new IvParameterSpec(IV.getBytes());
        cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);
        byte[] inputBytes = Base64Codec.decode(inputText);
        byte[] outputBytes = cipher.doFinal(inputBytes);
        return new String(outputBytes, CHARSET);
    }

    /**
     * @param inputText 输入的明文
     * @param keyPart1  密钥的字符串格式
     * @return 返回密文
     */
    public static String encryptAlt(String inputText, String key, String keyPart1)
            throws UnsupportedEncodingException, InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Same as encrypt except that the key ends in altKeySuffix.
        DESedeKeySpec keySpec = new DESedeKeySpec((key + keyPart1 + altKeySuffix).getBytes());
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("desede");
        SecretKey secretKey = keyFactory.generateSecret(keySpec);
        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
        IvParameterSpec iv = new IvParameterSpec(IV.getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
        byte[] inputBytes = inputText.getBytes(CHARSET);
        byte[] outputBytes = cipher.doFinal(inputBytes);
        return Base64Codec.encode(outputBytes);
    }

    /**
     * @param inputText 输入的密文
     * @param keyPart1  密钥的字符串格式
     * @return 返回明文
     */
    public static String decryptSalted(String inputText, String salt, String keyPart1)
            throws UnsupportedEncodingException, InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        // Builds the same key string as encrypt(inputText, salt, keyPart1), so it reverses that
        // method's output.
        DESedeKeySpec key = new DESedeKeySpec((salt + keyPart1 + keySuffix).getBytes());
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("desede");
        SecretKey secretKey = keyFactory.generateSecret(key);
        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
        IvParameterSpec iv = new IvParameterSpec(IV.getBytes());
        cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);
        byte[] inputBytes = Base64Codec.decode(inputText);
        byte[] outputBytes = cipher.doFinal(inputBytes);
        return new String(outputBytes, CHARSET);
    }


    /**
     * @param inputText 输入的密文
     * @param keyPart1  密钥的字符串格式
     * @return 返回明文
     */
    public static String decryptSaltedAlt(String inputText, String salt, String keyPart1)
            throws UnsupportedEncodingException, InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        // Builds the same key string as encryptAlt with salt in the key position, so it reverses
        // encryptAlt's output.
        DESedeKeySpec key = new DESedeKeySpec((salt + keyPart1 + altKeySuffix).getBytes());
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("desede");
        SecretKey secretKey = keyFactory.generateSecret(key);
        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
        IvParameterSpec iv = new IvParameterSpec(IV.getBytes());
        cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);
        byte[] inputBytes = Base64Codec.decode(inputText);
        byte[] outputBytes = cipher.doFinal(inputBytes);
        return new String(outputBytes, CHARSET);
    }

}
