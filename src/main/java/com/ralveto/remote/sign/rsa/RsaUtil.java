/*
 * RSA key handling and single-block encryption. Keys come from Base64 strings (X.509 public,
 * PKCS#8 private) or from PEM-style streams, whose header and footer lines readKeyBody strips
 * before the same string parsers run. They can also come from decimal modulus and exponent strings
 * or from raw encoded bytes. encryptRsa and decryptRsa use a fixed ECB/PKCS#1 transformation. The
 * string parsers turn common failures into plain Exceptions with short messages; parsePublicKey
 * and parsePrivateKey rethrow these through sneakyThrow, so their signatures declare nothing.
 */
package com.ralveto.remote.sign.rsa;

import android.util.Base64;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class RsaUtil {

    private static String ALGORITHM = "RSA";
    /**
     * Shared by encryptRsa and decryptRsa, so the other side of any exchange must use PKCS#1 v1.5
     * padding as well.
     */
    private static String TRANSFORMATION = ALGORITHM+ "/ECB/PKCS1Padding";

    // 生成密钥对（默认1024位）
    public static KeyPair generateKeyPair() throws NoSuchAlgorithmException {
        // A 1024-bit key gives a 128-byte modulus, which sets the block size for encryptRsa and
        // decryptRsa.
        return generateKeyPairOfSize(1024);
    }

    public static KeyPair generateKeyPairOfSize(int size) throws NoSuchAlgorithmException {
        KeyPairGenerator keyGen = KeyPairGenerator.getInstance(ALGORITHM);
        keyGen.initialize(size);
        return keyGen.genKeyPair();
    }

    // 解析公钥(公钥需要通过Base64转换成字节)
    public static PublicKey loadPublicKey(InputStream in) throws Exception {
        try {
            // readKeyBody throws NullPointerException for a null stream, which is mapped to a
            // message here. Parse failures arrive from parsePublicKey already wrapped as an
            // Exception and pass through unchanged.
            return parsePublicKey(readKeyBody(in));
        } catch (IOException e) {
            throw new Exception("公钥数据流读取错误");
        } catch (NullPointerException e) {
            throw new Exception("公钥输入流为空");
        }
    }

    // 解析公钥(字符串)，异常不经声明直接抛出
    public static PublicKey parsePublicKey(String publicKeyStr){
        // The inner catches map three failure types to messages. The outer catch passes everything
        // on to sneakyThrow, so a checked Exception leaves without a throws clause. That includes
        // those new Exceptions, a ClassCastException from the cast, and an
        // IllegalArgumentException from malformed Base64.
        try {
            try {
                byte[] buffer = Base64.decode(publicKeyStr,Base64.NO_WRAP);
                KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
                X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
                return (RSAPublicKey) keyFactory.generatePublic(keySpec);
            } catch (NoSuchAlgorithmException e) {
                throw new Exception("无此算法");
            } catch (InvalidKeySpecException e) {
                throw new Exception("公钥非法");
            } catch (NullPointerException e) {
                throw new Exception("公钥数据为空");
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }


    /**
     * 根据私钥系数和公钥系数创建公钥对象
     *
     * @param modulus  私钥系数（私钥key的最大位数）
     * @param exponent 公钥系数
     */
    public static PublicKey buildPublicKey(String modulus, String exponent) throws NoSuchAlgorithmException, InvalidKeySpecException {
        // Both strings are read as base-10 integers, so non-decimal text throws
        // NumberFormatException.
        BigInteger modulusBigInt = new BigInteger(modulus);
        BigInteger exponentBigInt = new BigInteger(exponent);
        RSAPublicKeySpec keySpec = new RSAPublicKeySpec(modulusBigInt, exponentBigInt);
        return KeyFactory.getInstance(ALGORITHM).generatePublic(keySpec);
    }


    /**
     * X.509编码格式创建公钥对象
     *
     * @param encodedKey X.509编码内容
     * @return 公钥对象
     */
    public static PublicKey x509PublicKey(byte[] encodedKey) throws NoSuchAlgorithmException, InvalidKeySpecException {
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(encodedKey);
        return KeyFactory.getInstance(ALGORITHM).generatePublic(keySpec);
    }


    public static byte[] decryptRsa(byte[] cipher, PrivateKey pk)
          throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
                 IllegalBlockSizeException, NoSuchPaddingException {
        // Expects one block produced by encryptRsa with the matching public key. The padding check
        // in doFinal fails if the key or data does not match.
        Cipher cp = Cipher.getInstance(TRANSFORMATION);
        cp.init(Cipher.DECRYPT_MODE, pk);
        return cp.doFinal(cipher);
    }

    public static byte[] encryptRsa(byte[] clearText, PublicKey pk)
            throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
                   IllegalBlockSizeException, NoSuchPaddingException {
        // One doFinal handles a single block. With PKCS#1 padding the clear text may be at most
        // the modulus length minus 11 bytes, for example 117 bytes with a 1024-bit key.
        Cipher cp = Cipher.getInstance(TRANSFORMATION);
        cp.init(Cipher.ENCRYPT_MODE, pk);
        return cp.doFinal(clearText);
    }

    // 解析私钥(输入流)
    public static PrivateKey loadPrivateKey(InputStream in)
            throws Exception
    {
        try {
            // Same stream handling as loadPublicKey, except that the text read goes to the PKCS#8
            // private-key parser.
            return parsePrivateKey(readKeyBody(in));
        } catch (IOException e) {
            throw new Exception("私钥数据读取错误");
        } catch (NullPointerException e) {
            throw new Exception("私钥输入流为空");
        }
    }

    /**
     * 根据私钥系数和秘钥系数创建私钥对象
     *
     * @param modulus  私钥系数（私钥key的最大位数）
     * @param exponent 秘钥系数
     */
    public static PrivateKey buildPrivateKey(String modulus, String exponent) throws NoSuchAlgorithmException, InvalidKeySpecException {
        // Both values are read as decimal; the exponent here is the private exponent that
        // RSAPrivateKeySpec expects.
        BigInteger modulusBigInt = new BigInteger(modulus);
        BigInteger exponentBigInt = new BigInteger(exponent);
        RSAPrivateKeySpec keySpec = new RSAPrivateKeySpec(modulusBigInt, exponentBigInt);
        return KeyFactory.getInstance(ALGORITHM).generatePrivate(keySpec);
    }


    /**
     * PKCS#8格式创建私钥对象
     *
     * @param encodedKey PKCS#8格式内容
     * @return 私钥对象
     */
    public static PrivateKey pkcs8PrivateKey(byte[] encodedKey) throws NoSuchAlgorithmException, InvalidKeySpecException {
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(encodedKey);
        return KeyFactory.getInstance(ALGORITHM).generatePrivate(keySpec);
    }


    /**
     * 根据秘钥字符串创建公钥对象
     *
     * @param publicKeyStr 秘钥字符串
     * @return 公钥对象
     */
    public static PublicKey parseX509PublicKey(String publicKeyStr) throws Exception {
        // Parses the same way as parsePublicKey, but the wrapped Exception is declared and thrown
        // normally rather than through sneakyThrow.
        try {
            byte[] buffer = Base64.decode(publicKeyStr, Base64.NO_WRAP);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
            return (RSAPublicKey) KeyFactory.getInstance(ALGORITHM).generatePublic(keySpec);
        } catch (NoSuchAlgorithmException e) {
            throw new Exception("无此算法");
        } catch (InvalidKeySpecException e) {
            throw new Exception("公钥非法");
        } catch (NullPointerException e) {
            throw new Exception("公钥数据为空");
        }
    }

    private static String readKeyBody(InputStream in) throws IOException{
        BufferedReader sha = new BufferedReader(new InputStreamReader(in));
        StringBuilder sb = new StringBuilder();

        String readLine = null;

        // Empty lines and lines starting with '-', such as PEM BEGIN/END markers, are skipped.
        // Every other line is kept with a '\r' after it, so body lines "AB" and "CD" give
        // "AB\rCD\r".
        while ((readLine = sha.readLine()) != null) {
            // 去掉开头与结尾以及空行
            if (readLine.isEmpty() || readLine.charAt(0) == '-') {
                continue;
            } else {
                sb.append(readLine);
                sb.append('\r');
            }
        }
        return sb.toString();
    }

    // 解析私钥(字符串)，异常不经声明直接抛出
    public static PrivateKey parsePrivateKey(String privateKeyStr){
        try {
            try {
                // Failures map to messages as in parsePublicKey, and the outer catch rethrows
                // everything through sneakyThrow.
                byte[] buffer = Base64.decode(privateKeyStr, Base64.NO_WRAP);
                PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(buffer);
                return (RSAPrivateKey) KeyFactory.getInstance(ALGORITHM).generatePrivate(keySpec);
            } catch (NoSuchAlgorithmException e) {
                throw new Exception("无此算法");
            } catch (InvalidKeySpecException e) {
                throw new Exception("私钥非法");
            } catch (NullPointerException e) {
                throw new Exception("私钥数据为空");
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // 不声明受检异常而直接抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Type erasure turns this cast into a no-op at run time, so any Throwable, checked or not,
        // is thrown as it is. The method never returns; its RuntimeException return type only lets
        // callers write throw sneakyThrow(...) to satisfy the compiler.
        throw (T) thrown;
    }

}//end of class
