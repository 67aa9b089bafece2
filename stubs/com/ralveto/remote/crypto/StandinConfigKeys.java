package com.ralveto.remote.crypto;

import com.ralveto.standin.StandinKeys;

/**
 * Stands in for a deployer's build step: where a deployer's build gives ConfigKeys its own server's
 * config key and encrypted key parts, this gives it those of the stand-in game server
 * (com.ralveto.standin). It leaves the first commit's key material as it is and decodes none of
 * it: the parts it sets are the stand-in's key text encrypted the way ConfigKeys reads them.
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
    }
}
