/*
 * Hands out one shared CipherStrategy per type number, creating it on the first request and
 * keeping it in a map. Because instances are shared, a setKey call on a cipher affects every
 * caller that later gets the same type.
 */
package com.ralveto.remote.crypto;

import java.util.HashMap;

public class CipherFactory {
    static CipherFactory instance = new CipherFactory();
    HashMap<Integer, CipherStrategy> cipherCache = new HashMap<>();

    /**
     * These type numbers map to RsaTextCipher, AesCipher, Base64AesCipher and UtilCipher
     * respectively.
     */
    public static final int TYPE_CLIENT = 3;
    public static final int TYPE_AES = 2;
    public static final int TYPE_AES_BASE64 = 4;
    public static final int TYPE_UTIL = 5;

    private CipherFactory() {
    }

    public static CipherFactory getInstance() {
        return instance;
    }

    /** Returns the cached cipher for the type; an unknown type yields (and caches) null. */
    public CipherStrategy getCipher(int type) {
        // A stored null does not count as a hit, so an unknown type goes through the switch again
        // on every call.
        CipherStrategy cipher = cipherCache.get(type);
        if (cipher != null) return cipher;
        switch (type) {
            case TYPE_CLIENT:
                cipher = new RsaTextCipher();
                break;
            case TYPE_AES:
                cipher = new AesCipher();
                break;
            case TYPE_AES_BASE64:
                cipher = new Base64AesCipher();
                break;
            case TYPE_UTIL:
                cipher=new UtilCipher();
                break;
        }
        cipherCache.put(type, cipher);
        return cipher;
    }
}
