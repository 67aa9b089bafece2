/*
 * Static helpers that build random alphanumeric strings and lowercase MD5 hex digests.
 */
package com.ralveto.remote.security;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Random;

public class CryptoUtil {
    private static String ALPHANUMERIC = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    public static String randomString() {
        return randomStringOfLength(32);
    }

    /**
     * Picks each of the count characters uniformly from the 62-character table using a new
     * SecureRandom. A count of 0 or less returns an empty string.
     */
    public static String randomStringOfLength(int count) {
        StringBuffer buffer = new StringBuffer();
        Random r = new SecureRandom();
        for (int i = 0; i < count; i++) {
            int index = r.nextInt(ALPHANUMERIC.length());
            buffer.append(ALPHANUMERIC.charAt(index));
        }
        return buffer.toString();
    }

    public static String md5Hex(String data) {
        try {
            // getBytes uses the platform default charset, so non-ASCII input can hash differently
            // under another charset.
            byte[] source = data.getBytes();
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(source);
            byte[] dr = digest.digest();
            StringBuffer buff = new StringBuffer(dr.length * 2);
            for (int i = 0; i < dr.length; i++) {
                // Masking turns the signed byte into 0 to 255, and values under 16 get a leading
                // zero; for example, byte 0x0a gives "0a". This keeps the result at 32 hex
                // characters.
                int v = dr[i] & 0xFF;
                if ( v < 16) {
                    buff.append("0");
                }
                buff.append( Integer.toHexString( v ).toLowerCase() );
            }
            return buff.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when MD5 is unavailable, in which case callers get null.
        return null;
    }
}
