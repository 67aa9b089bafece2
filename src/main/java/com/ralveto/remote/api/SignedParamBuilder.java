/*
 * Assembles the parameter map for an encrypted API request. Each sign method first turns the
 * caller's parameters into a signed query string with RequestSigner.buildSignedQuery. It then
 * encrypts that string with requestCipher under a key built from a fresh nonce and timestamp, and
 * encrypts a timestamp_nonce_device header with responseCipher under encryptKey. buildParams wraps
 * both with fixed client fields. The four methods differ in whether AppConfig.EncryptToken joins
 * the signature and key, whether an extra value goes into the header, and whether the mode value
 * is "0" or "1". requestCipher is instance state rekeyed on every call, so calls on one instance
 * must not overlap.
 */
package com.ralveto.remote.api;

import android.text.TextUtils;

import com.ralveto.config.AppConfig;
import com.ralveto.config.Constants;
import com.ralveto.remote.signing.RequestSigner;
import com.ralveto.remote.crypto.CipherFactory;
import com.ralveto.remote.crypto.CipherStrategy;
import com.ralveto.remote.crypto.ConfigKeys;
import com.ralveto.remote.crypto.RequestSignature;
import com.ralveto.remote.security.CryptoUtil;
import com.ralveto.utils.Logger;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.spec.InvalidKeySpecException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class SignedParamBuilder
 implements Signer
{
  public static final String ROLE_LEVEL = "_roleLevel";
  public static final String ROLE_NAME = "_roleName";
  public static final String ROLE_ID = "_roleId";
  public static final String SERVER_NAME = "_serverName";
  public static final String SERVER_ID = "_serverId";
  /**
   * Each of these package-private fields holds the fixed key under which buildParams writes one
   * value into the request map.
   */
  String action = "d";
  String apiVersion = "v";
  String appVersionCode = "g";
  String channel = "t";
  String clientType = "e";
  private String encryptKey = null;
  String mode = "y";
  String packageName = "n";
  String platform = "p";
  /**
   * These three keys are written only when AppConfig.rhAppid is non-zero.
   */
  String rhAppIdKey = "_rhappid";
  String rhFlagKey = "_isrh";
  String rhSdkKey = "_rhsdk";
  String sdkVersion = "i";
  private String sessionToken = null;
  String sourceType = "s";
  String userId = "a";
  private String deviceId = null;
  private CipherStrategy requestCipher = null;
  private CipherStrategy responseCipher = null;

  /**
   * Reads the token, key tail, device id and both ciphers once, so later changes to AppConfig.udid
   * or the ConfigKeys values do not reach an existing instance.
   */
  public SignedParamBuilder()
  {
    sessionToken = ConfigKeys.getInstance().getKeyBytes();
    encryptKey = ConfigKeys.getInstance().getTailPart();
    deviceId = AppConfig.udid;
    requestCipher = CipherFactory.getInstance().getCipher(4);
    responseCipher = CipherFactory.getInstance().getCipher(3);
  }

  /**
   * Builds a new map on each call: the first argument goes under action, the second under mode,
   * the third under channel and the fourth under userId. The sign methods pass the encrypted body,
   * the mode flag, the encrypted header and a caller value, in that order.
   */
  Map<String, String> buildParams(String paramString1, String paramString2, String paramString3, String paramString4)
  {
    HashMap localHashMap = new HashMap();
    localHashMap.put(userId, paramString4);
    localHashMap.put(action, paramString1);
    localHashMap.put(platform, Constants.platform);
    localHashMap.put(channel, paramString3);
    localHashMap.put(apiVersion, "93");
    localHashMap.put(appVersionCode, "" + AppConfig.PKG_VERSION_CODE);
    localHashMap.put(packageName, CryptoUtil.md5Hex(AppConfig.PKG_NAME));
    localHashMap.put(clientType, "2");
    localHashMap.put(sdkVersion, "8.3");
    localHashMap.put(mode, paramString2);
    if (AppConfig.rhAppid != 0)
    {
      localHashMap.put(rhAppIdKey, "" + AppConfig.rhAppid);
      localHashMap.put(rhFlagKey, "1");
      // The SDK value is added only if it is non-empty; the id and flag are written even without
      // it.
      if (!TextUtils.isEmpty(AppConfig.rhSdk))
        localHashMap.put(rhSdkKey, AppConfig.rhSdk);
    }
    return localHashMap;
  }

  @Override
  public Map<String, String> signTimestamped(String paramString1, String paramString2, String paramString3, String paramString4, Map<String, Object> paramMap)
    throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
  {
    // paramString4 is appended to the signature source here and also becomes part of the cipher
    // key below.
    String str1 = RequestSigner.buildSignedQuery(paramMap, paramString4);
    Logger.logVerboseText(str1);
    // The same timestamp and nonce feed the signature, the cipher key and the plain parts of the
    // header, so all three must be taken from these two locals.
    long l = System.currentTimeMillis();
    String str2 = CryptoUtil.randomString();
    String str3 = new RequestSignature(str2, l, paramString4, sessionToken, AppConfig.EncryptToken).signWithToken();
    CipherStrategy localCipherStrategy1 = requestCipher;
    String str4 = sessionToken;
    String str5 = AppConfig.EncryptToken;
    // setKey must run before the encrypt call on the next line; the key is nonce + timestamp +
    // token + paramString4 + EncryptToken, joined with no separators.
    localCipherStrategy1.setKey(str2 + l + str4 + paramString4 + str5);
    String str6 = requestCipher.encrypt(str1, str3);
    // Header text, e.g. l=1000, paramString1="x", nonce "n", deviceId "d" gives "1000_x_n_d".
    String str7 = l + "_" + paramString1 + "_" + str2 + "_" + deviceId;
    CipherStrategy localCipherStrategy2 = responseCipher;
    String str8 = encryptKey;
    // Mode "0" is what separates this method from signTimestampedAlt; paramString3 becomes the
    // userId value.
    return buildParams(str6, "0", localCipherStrategy2.encrypt(str7, str8), paramString3);
  }

  /**
   * Same flow as signTimestamped, but without AppConfig.EncryptToken in the signature or key and
   * without a caller value in the header.
   */
  @Override
  public Map<String, String> signUid(String paramString1, String paramString2, String paramString3, Map<String, Object> paramMap)
    throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
  {
    String str1 = RequestSigner.buildSignedQuery(paramMap, paramString3);
    Logger.logVerboseText(str1);
    long l = System.currentTimeMillis();
    String str2 = CryptoUtil.randomString();
    RequestSignature localRequestSignature = new RequestSignature(str2, l, paramString3, sessionToken);
    String str4 = localRequestSignature.sign();
    CipherStrategy localCipherStrategy = requestCipher;
    String str3 = sessionToken;
    localCipherStrategy.setKey(str2 + l + str3 + paramString3);
    String str5 = requestCipher.encrypt(str1, str4);
    // The header here has three parts, e.g. "1000_n_d".
    String str6 = l + "_" + str2 + "_" + deviceId;
    CipherStrategy localCipherStrategy2 = responseCipher;
    String str7 = encryptKey;
    return buildParams(str5, "0", localCipherStrategy2.encrypt(str6, str7), paramString2);
  }

  /**
   * Same steps as signTimestamped, except buildParams receives mode "1".
   */
  @Override
  public Map<String, String> signTimestampedAlt(String paramString1, String paramString2, String paramString3, String paramString4, Map<String, Object> paramMap)
    throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
  {
    String str1 = RequestSigner.buildSignedQuery(paramMap, paramString4);
    Logger.logVerboseText(str1);
    long l = System.currentTimeMillis();
    String str2 = CryptoUtil.randomString();
    String str3 = new RequestSignature(str2, l, paramString4, sessionToken, AppConfig.EncryptToken).signWithToken();
    CipherStrategy localCipherStrategy1 = requestCipher;
    String str4 = sessionToken;
    String str5 = AppConfig.EncryptToken;
    localCipherStrategy1.setKey(str2 + l + str4 + paramString4 + str5);
    String str6 = requestCipher.encrypt(str1, str3);
    String str7 = l + "_" + paramString1 + "_" + str2 + "_" + deviceId;
    CipherStrategy localCipherStrategy2 = responseCipher;
    String str8 = encryptKey;
    return buildParams(str6, "1", localCipherStrategy2.encrypt(str7, str8), paramString3);
  }

  /**
   * Same as signUid, except buildParams receives mode "1".
   */
  @Override
  public Map<String, String> signUidAlt(String paramString1, String paramString2, String paramString3, Map<String, Object> paramMap)
    throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
  {
    String str1 = RequestSigner.buildSignedQuery(paramMap, paramString3);
    Logger.logVerboseText(str1);
    long l = System.currentTimeMillis();
    String str2 = CryptoUtil.randomString();
    RequestSignature localRequestSignature = new RequestSignature(str2, l, paramString3, sessionToken);
    CipherStrategy localCipherStrategy = requestCipher;
    String str3 = sessionToken;
    localCipherStrategy.setKey(str2 + l + str3 + paramString3);
    String str4 = localRequestSignature.sign();
    String str5 = requestCipher.encrypt(str1, str4);
    String str6 = l + "_" + str2 + "_" + deviceId;
    CipherStrategy localCipherStrategy2 = responseCipher;
    String str7 = encryptKey;
    return buildParams(str5, "1", localCipherStrategy2.encrypt(str6, str7), paramString2);
  }
}
