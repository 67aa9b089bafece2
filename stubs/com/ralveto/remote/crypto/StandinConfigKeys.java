package com.ralveto.remote.crypto;

import com.ralveto.standin.StandinKeys;

import java.lang.reflect.Field;

/**
 * Stands in for a deployer's build step: where a deployer's build gives ConfigKeys its own server's
 * config key and encrypted key parts, this gives it those of the stand-in game server
 * (com.ralveto.standin). It leaves the first commit's key material in the file as it is and decodes
 * none of it: the parts it sets are the stand-in's key text encrypted the way ConfigKeys reads them.
 * Where this runtime cannot read them back (UtilCipher derives its AES key from a seeded SHA1PRNG,
 * and Conscrypt's SHA1PRNG, as under Robolectric and on Android 7+, ignores the seed), it sets
 * ConfigKeys' two halves directly.
 * Call apply() before the SDK makes its first request (SignedParamBuilder and ApiCallImpl read the
 * keys when they are built).
 */
public final class StandinConfigKeys {

    private StandinConfigKeys() {
    }

    public static void apply() throws Exception {
        ConfigKeys keys = ConfigKeys.getInstance();
        keys.keyBytes = StandinKeys.CONFIG_KEY.getBytes();
        keys.encryptedParts = new String[]{new UtilCipher().encrypt(StandinKeys.keyText(), StandinKeys.CONFIG_KEY)};
        if (!StandinKeys.REQUEST_PUBLIC.equals(keys.getTailPart())) {
            set(keys, "mainPart", StandinKeys.REPLY_PRIVATE);
            set(keys, "tailPart", StandinKeys.REQUEST_PUBLIC);
        }
    }

    private static void set(ConfigKeys keys, String name, String value) throws Exception {
        Field f = ConfigKeys.class.getDeclaredField(name);
        f.setAccessible(true);
        f.set(keys, value);
    }
}
