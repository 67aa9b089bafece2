/*
 * Decodes a JSON reply to a BlendRequests call into an ApiResult. parseResponse strips a leading
 * BOM and reads _datas, _code and _msg. Only when _code is 0 does it decrypt _datas with the key
 * from the request's DESType and pass the plain text to the given JsonParsable.
 */
package com.sellara.http;

import android.text.TextUtils;

import com.velsatro.rh.bean.ApiResult;
import com.velsatro.rh.bean.JsonParsable;
import com.game.utils.crypto.DesCipher;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParser {
	public static ApiResult parseResponse(String url, String body, DESType desType,
			JsonParsable parser) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
		body = stripBom(body);
		JSONObject data = new JSONObject(body);
		ApiResult apiResult = new ApiResult();
		// getString and getInt throw JSONException if _datas, _code or _msg is absent, even for a
		// failed call.
		String datas = data.getString("_datas");
		int code = data.getInt("_code");
		apiResult.setCode(code);
		apiResult.setMsg(data.getString("_msg"));
		if (apiResult.getCode() == 0) {
			String decrypted;
			
			// The order endpoint is decrypted with the key alone. Every other URL uses
			// decryptSalted with the reply's _timeStamp, or "" when that field is absent.
			if(url.endsWith("/channel/App/order")){
				//下单接口返回的数据特殊处理
				decrypted = DesCipher.decrypt(datas, desType.key);
			}else{
				String salt = "";
				try{
					salt = data.getString("_timeStamp");
				} catch (Throwable e) {
					e.printStackTrace();
				}
				decrypted = DesCipher.decryptSalted(datas,salt, desType.key);
			}
			
			// 解析 JSON
			if (!TextUtils.isEmpty(decrypted)) {
				apiResult.setData(parser.parseJson(decrypted));
			}
		}
		return apiResult;
	}

	private static String stripBom(String body) {
		// Removes a single leading U+FEFF byte order mark so the JSON text starts at its first
		// real character.
		if (body.startsWith("\ufeff")) {
			body = body.substring(1);
		}
		return body;
	}
}
