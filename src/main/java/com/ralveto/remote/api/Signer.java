/*
 * Declares four ways to turn a JSON body, a phone type, an app id and extra fields into a signed
 * request parameter map; two of them also take a token. Every method may throw the checked
 * encoding and JCE exceptions, so callers must catch them. Implementations are created through
 * RequestParams.newSigner, which needs a public no-argument constructor.
 */
package com.ralveto.remote.api;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.spec.InvalidKeySpecException;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public interface Signer {
    @SuppressWarnings("unused")
    /**
     * 生成签名
     */
    Map<String, String> signTimestamped(String token, String jsonString, String phoneType,
                                        String appId, Map<String, Object> extraField) throws UnsupportedEncodingException, InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

    /**
     * Same inputs as signTimestamped, without the token.
     */
    @SuppressWarnings("unused")
    Map<String, String> signUid(String jsonString, String phoneType, String appId, Map<String, Object> extraField)
            throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            NoSuchProviderException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

    /**
     * A second token-taking variant with the same parameter list as signTimestamped.
     */
    Map<String, String> signTimestampedAlt(String token, String jsonString, String phoneType, String appId, Map<String, Object> extraField)
            throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            NoSuchProviderException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

    /**
     * Token-free counterpart of signTimestampedAlt, with its id and extra-field parameters named
     * gid and jsonmap.
     */
    Map<String, String> signUidAlt(String jsonString, String phoneType, String gid, Map<String, Object> jsonmap)
            throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            NoSuchProviderException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;
}
