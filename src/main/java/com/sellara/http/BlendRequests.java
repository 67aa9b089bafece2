/*
 * Turns a parameter map into an encrypted okhttp Request in one of two modes. buildRequest adds
 * compatibleLogin and picks a builder by mode. Each builder sorts the keys, gets a URL-encoded
 * query signed with MD5 from buildSignedQuery, encrypts it with DesCipher and wraps the ciphertext
 * as _datas among fixed envelope fields. That string goes into the URL for "get" or into a
 * form-encoded POST body for "post". The DESType set as the request tag holds the key that
 * ResponseParser.parseResponse uses to decrypt the reply.
 */
package com.sellara.http;

import android.content.Context;
import android.util.Log;

import com.velsatro.rh.bean.SdkVersionInfo;
import com.velsatro.rh.config.WatchDog;
import com.game.utils.RHUtils;
import com.game.utils.crypto.DesCipher;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;
import java.util.HashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class BlendRequests {
	/**
	 * Keys starting with this prefix are sent with the prefix removed, but their values are left
	 * out of the MD5 sign; the builders also look up the prefixed forms of compatibleLogin and
	 * uid.
	 */
	public static final String UNSIGN_PREFIX = "[unsign]";
	/**
	 * 以时间戳加密
	 */
	public static final int MODE_SIMPLE = 1;

	/**
	 * 以随机key加密并携带uid
	 */
	public static final int MODE_FULL = 2;

	/**
	 * Walks the keys in the order given. Each value is appended to the sign text, and key=encoded
	 * value& is appended to the query. Then sign=MD5(values + signKey) is appended. Example with
	 * keys sorted as [unsign]uid, appId and values "u 1", "7": the sign text is "7" + signKey and
	 * the query is "uid=u+1&appId=7&sign=<md5>". Keys must be Strings.
	 */
	private static String buildSignedQuery(Object[] keys,
			HashMap<String, Object> mapParams, String signKey)
			throws UnsupportedEncodingException {
		StringBuilder sign = new StringBuilder();
		StringBuilder query = new StringBuilder();

		for (Object key : keys) {
			Object v = mapParams.get(key);

			String value = "";

			// Non-String values become their String.valueOf text, e.g. Integer 1 becomes "1" and a
			// missing entry (null) becomes "null".
			if (v instanceof String) {
				value = (String) v;
			} else  {
				value = String.valueOf(v);
			}

			try {
				boolean unsign = ((String) key).startsWith(UNSIGN_PREFIX);
				if (!unsign) {
					// 参与签名的key
					sign.append(value);
				}
				// replace removes every occurrence of the prefix, so the plain key name is sent.
				query.append(((String) key).replace(UNSIGN_PREFIX, ""));
				query.append("=");
				query.append(value == null ? "" : URLEncoder.encode(value,
						"UTF-8"));
				query.append("&");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		Log.v("BLEND", "unsign=" + sign.toString());
		// signKey is appended after the log call, so the logged text holds only the signed values.
		sign.append(signKey);
		String tgdigest = RHUtils.getMD5Str(sign.toString());
		query.append("sign");
		query.append("=");
		query.append(URLEncoder.encode(tgdigest, "UTF-8"));

		return query.toString().trim();
		
	}
	
	
	/**
	 * 对请求报文进行加密
	 * @param context
	 * @param mode
	 *            {@link #MODE_SIMPLE}, {@link #MODE_FULL}
	 * @param gSecretKey
	 * @param randomKey
	 * @param url
	 *            请求url
	 * @param method
	 *            "get"，"post"
	 * @param mapParams
	 *            报文体参数
	 * @param appId
	 *            为游戏分配的appId
	 * @return Request
	 * @throws UnsupportedEncodingException
	 * @throws InvalidAlgorithmParameterException
	 * @throws InvalidKeyException
	 * @throws NoSuchAlgorithmException
	 * @throws InvalidKeySpecException
	 * @throws BadPaddingException
	 * @throws IllegalBlockSizeException
	 * @throws NoSuchPaddingException
	 * */
	public static Request buildRequest(Context context, int mode,
			String gSecretKey, String randomKey, String url, String method,
			HashMap<String, Object> mapParams, int appId)
			throws UnsupportedEncodingException,
			InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		// Adds compatibleLogin=1 unless the caller supplied [unsign]compatibleLogin, in which case
		// that unsigned entry is sent instead. This changes the caller's map.
		if (mapParams != null && !mapParams.containsKey(UNSIGN_PREFIX + "compatibleLogin")) {
			mapParams.put("compatibleLogin", "1");
		}
		switch (mode) {
		case MODE_SIMPLE:
			return buildTimedRequest(context, url, gSecretKey, method,
					mapParams,appId);
		case MODE_FULL:
			return buildUidRequest(context,url,gSecretKey,randomKey,method,mapParams,appId);
		// Any other mode yields null, not an exception.
		default:
			return null;
		}
	}
	
	
	/**
	 * Full mode: DesCipher.encrypt gets randomKey and gSecretKey, and the uid goes in clear as
	 * _uid. The body also carries _rhappid, _rhsdk and _isrh besides the fixed flags.
	 */
	private static Request buildUidRequest(Context context, String url, String gSecretKey,
			String randomKey, String method, HashMap<String, Object> mapParams, int appId)
					throws UnsupportedEncodingException,
					InvalidAlgorithmParameterException, InvalidKeyException,
					NoSuchAlgorithmException, InvalidKeySpecException,
					BadPaddingException, IllegalBlockSizeException,
					NoSuchPaddingException {
		//生成签名字符串,进行签名
		SdkVersionInfo sdkInfo = RHUtils.getSdkInfo(context);
		Request request = null;
		
		Object[] keys = mapParams.keySet().toArray();
		// 按字母排序
		Arrays.sort(keys);
		String tempUid=(String) mapParams.get("uid");
		// An [unsign]uid entry wins over uid for the _uid field; with neither present,
		// StringBuilder appends _uid as "null".
		String _uid =	mapParams.containsKey(UNSIGN_PREFIX + "uid") ? (String)mapParams.get(UNSIGN_PREFIX + "uid") : tempUid;
		String sign = buildSignedQuery(keys, mapParams, gSecretKey);
		
		// 对请求报文进行加密
		DESType desType = new DESType();
		// The reply is decrypted with randomKey and gSecretKey joined in that order, while encrypt
		// receives them as separate arguments.
		desType.key = randomKey + gSecretKey;
		desType.type = DESType.Type.GAME_BLEND;
		
		String crypted = DesCipher.encrypt(sign, randomKey, gSecretKey);


		StringBuilder body = new StringBuilder();
		body.append("_appId=");
		body.append(appId);
		body.append("&");
		body.append("_datas=");
		body.append(URLEncoder.encode(crypted, "utf-8"));
		body.append("&");
		body.append("_uid=");
		body.append(_uid);
		body.append("&");
		body.append("_sign=");
		body.append("1");
		body.append("&");
		body.append("_device=");
		body.append("0");
		body.append("&");
		body.append("_rhappid=");
		body.append(WatchDog.rhAppid);
		body.append("&");
		body.append("_rhsdk=");
		body.append(WatchDog.rhSdk);
		body.append("&");
		body.append("_isrh=");
		body.append("1");
		// _sjPlatform is sent only when RHUtils.getSdkInfo returned an object; the & comes first
		// here because the previous field ends without one.
		if (sdkInfo != null) {
			body.append("&");
			body.append("_sjPlatform=");
			body.append(sdkInfo.platform);
		}
		// Only lowercase "get" and "post" match; any other method leaves request null.
		if ("get".equals(method)) {
			// 请求类型，0-GET,1-POST
			body.append("&");
			body.append("_type=");
			body.append("0");
			// For GET the whole envelope, _datas included, travels in the URL query string.
			request = new Request.Builder().url(url + "?" + body.toString())
					.tag(desType).build();
		} else if ("post".equals(method)) {
			// 请求类型，0-GET,1-POST
			body.append("&");
			body.append("_type=");
			body.append("1");

			String media = "application/x-www-form-urlencoded";
			RequestBody rb = RequestBody.create(MediaType.parse(media),
					body.toString());
			request = new Request.Builder().url(url).post(rb).tag(desType)
					.build();
		}
		return request;
		
	}

	// 动态key混服通信
	private static Request buildTimedRequest(Context context, String url,
			String gSecretKey, String method, HashMap<String, Object> mapParams, int appId)
			throws UnsupportedEncodingException,
			InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		// Simple mode: the current time in seconds takes the place of the random key. It is passed
		// to DesCipher.encrypt and also sent in clear as _timeStamp; no uid or WatchDog fields are
		// added.
		SdkVersionInfo sdkInfo = RHUtils.getSdkInfo(context);
		Request request = null;
		Object[] keys = mapParams.keySet().toArray();
		// 按字母排序
		Arrays.sort(keys);

		// Whole seconds by integer division, e.g. 12345678 ms gives "12345".
		String ts = String.valueOf(System.currentTimeMillis() / 1000);

		String sign = buildSignedQuery(keys, mapParams, gSecretKey);

		// 对请求报文进行加密
		DESType desType = new DESType();
		// Only gSecretKey is kept for the reply; ResponseParser takes the salt from the reply's
		// own _timeStamp.
		desType.key = gSecretKey;
		desType.type = DESType.Type.GAME_BLEND;
		String crypted = DesCipher.encrypt(sign, ts, gSecretKey);

		StringBuilder body = new StringBuilder();
		body.append("_appId=");
		body.append(appId);
		body.append("&");
		body.append("_datas=");
		
		// The one-argument URLEncoder.encode uses the platform default charset, not the explicit
		// utf-8 used in buildUidRequest.
		body.append(URLEncoder.encode(crypted));
		body.append("&");
		body.append("_timeStamp=");
		body.append(ts);
		body.append("&");
		body.append("_sign=");
		body.append("1");
		body.append("&");
		body.append("_device=");
		body.append("0");
		body.append("&");
		// Here every field ends with &, so _type can be appended directly; _sjPlatform is skipped
		// when getSdkInfo returns null.
		if (sdkInfo != null) {
			body.append("_sjPlatform=");
			body.append(sdkInfo.platform);
			body.append("&");
		}

		if ("get".equals(method)) {
			// 请求类型，0-GET,1-POST
			body.append("_type=");
			body.append("0");
			request = new Request.Builder().url(url + "?" + body.toString())
					.tag(desType).build();
		} else if ("post".equals(method)) {
			// 请求类型，0-GET,1-POST
			body.append("_type=");
			body.append("1");
			String media = "application/x-www-form-urlencoded";
			RequestBody rb = RequestBody.create(MediaType.parse(media),
					body.toString());
			request = new Request.Builder().url(url).post(rb).tag(desType)
					.build();
		}

		// Null for any method other than "get" or "post".
		return request;
	}

}
