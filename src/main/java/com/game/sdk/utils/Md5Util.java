/*
 * Hands MD5 hashing to RHUtils and builds random strings of letters and digits from one shared
 * SecureRandom.
 */
package com.game.sdk.utils;

import com.game.utils.RHUtils;

import java.security.SecureRandom;

public class Md5Util {
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    public static String md5(String str) {
        return RHUtils.getMD5Str(str);
    }

    /** A random string of letters and digits, e.g. a request nonce. */
    public static String createRandomStr1(int length) {
        // A negative length makes this constructor throw, and a length of 0 gives "".
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Each character is drawn uniformly from the 62 letters and digits.
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
