/*
 * Builds the parameter maps that BlendRequests signs and encrypts. basicParams supplies the app's
 * version name and code. commonParams, payParams, loginParams and deviceParams start from it and
 * add package name, blendVersion, version, appId and agent, then their own payment, login or
 * device fields, with device identifiers read through DeviceInfo. alertParams starts from an empty
 * map instead. Insertion order does not matter, because BlendRequests sorts the keys before
 * signing.
 */
package com.sellara.http;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.game.utils.DeviceInfo;
import com.game.utils.RHUtils;

import java.util.HashMap;

public class ParamBuilder {
	
	/**
	 * Falls back to "1.0" and "1" when the package manager cannot find this app, so both keys are
	 * always present.
	 */
	private static HashMap<String, Object> basicParams(Context con) {
		HashMap<String, Object> param = new HashMap<String, Object>();
		try {
			PackageInfo packageInfo = con.getPackageManager()
					.getPackageInfo(con.getPackageName(), 0);
			String verName = packageInfo.versionName;
			int verCode = packageInfo.versionCode;
			
			param.put("pkgVerName", verName);
			// versionCode is stored as text, e.g. 12 becomes "12", like the other String values.
			param.put("pkgVerCode", verCode+ "");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			param.put("pkgVerName", "1.0");
			param.put("pkgVerCode", "1");
		}
		return param;
	}

	public static HashMap<String, Object> commonParams(Context con,int appId,String agent){
		// Only package and version fields plus the caller's agent, which is stored as given and
		// may be null.
		String version=RHUtils.getVersion(con);
		HashMap<String, Object> params = ParamBuilder.basicParams(con);
		params.put("pkgName", con.getPackageName());
		params.put("blendVersion", "27");
		params.put("version", version);
		params.put("appId",appId+"");
		params.put("agent",agent);
		
		return params;
	}

	/**
	 * 支付参数
	 */
	public static HashMap<String, Object> payParams(Context con, int appId,String uid,String serverId,
			String orderId,String extraInfo,
			String amount,String goodsName,String productName) {
		HashMap<String, Object> params = ParamBuilder.basicParams(con);
		// agent is read through RHUtils here instead of being passed in.
		String agent = RHUtils.getAgent(con);
		String version = RHUtils.getVersion(con);
		
		params.put("pkgName", con.getPackageName());
		params.put("blendVersion", "27");
		params.put("version", version);
		params.put("agent", agent);
		params.put("appId", appId + "");
		params.put("uid", uid);
		// Appending "" turns a null uuid or IMEI into the text "null" rather than a null value.
		params.put("udid", DeviceInfo.getDeviceInfo(con).getUuid()+"");
		params.put("imeiId", DeviceInfo.getDeviceInfo(con).getImei()+"");
		params.put("serverId", serverId);
		params.put("orderid", orderId );
		params.put("extraInfo", extraInfo);
		params.put("amount", amount);
		// Stored as Integer 1; buildSignedQuery turns it into "1" through String.valueOf.
		params.put("ysdk", 1);
		params.put("goods_name", goodsName);
		params.put("is49Login", "0");
		params.put("productName", productName);

		return params;
	}

	/**
	 * 登录参数
	 */
	public static HashMap<String, Object> loginParams(Context con, int appId,String uid,String serviceId,
			String username,String token,String money,String lasttime,String icon,String nick,int userType,String loginSign,String loginTimeStamp,String verifySign) {
		// The sign and timestamp arguments pass through unchanged, and validate is always "1".
		// String arguments are stored as given, nulls included.
		HashMap<String, Object> params = ParamBuilder.basicParams(con);
		String agent = RHUtils.getAgent(con);
		String version = RHUtils.getVersion(con);

		params.put("pkgName", con.getPackageName());
		params.put("blendVersion", "27");
		params.put("version", version);
		params.put("agent", agent);
		params.put("appId", appId + "");
		params.put("uid", uid);
		params.put("serviceId", serviceId);
		params.put("username", username);
		params.put("token", token);
		params.put("money", money );
		params.put("lasttime", lasttime);
		params.put("icon", icon);
		params.put("nick", nick);
		params.put("validate", "1");
		
		params.put("udid", DeviceInfo.getDeviceInfo(con).getUuid()+"");
		params.put("imeiId", DeviceInfo.getDeviceInfo(con).getImei()+"");//设备标识
		params.put("userType", userType+"");//账号类型标识
		params.put("loginSign", loginSign);
		params.put("loginTimeStamp", loginTimeStamp);//登陆时间
		params.put("verifySign", verifySign);//登陆sign
		
		return params;
	}
	
	public static HashMap<String, Object> alertParams(Context con,String appId,String agent,String uid){
		// Unlike the other builders, starts from an empty map, spells the key appID and sends
		// device=1. Each argument is joined with "", so a null uid is sent as "null".
		String version = RHUtils.getVersion(con);
		HashMap<String, Object> params = new HashMap<String, Object>();
		
		params.put("agent", agent+"");
		params.put("appID", appId+"");
		params.put("device", 1+"");
		params.put("uid", uid+"");
		params.put("version", version);
		// TextUtils.isEmpty is true for both null and "", so alertType=before is added only when
		// no uid is known.
		if (TextUtils.isEmpty(uid)) {
			params.put("alertType", "before");
		}
		return params;
	}
	/**
	 * 设备相关参数
	 * */
	public static HashMap<String, Object> deviceParams(Context con,int appId,String agent){
		// Adds hardware identifiers on top of the common fields. mac is stored without the ""
		// join, so it keeps whatever getWifi_mac returns, null included.
		String version=RHUtils.getVersion(con);
		HashMap<String, Object> params = basicParams(con);
		params.put("pkgName", con.getPackageName());
		params.put("blendVersion", "27");
		params.put("version", version);
		params.put("appId", appId + "");
		params.put("agent", agent);
		
		params.put("udid", DeviceInfo.getDeviceInfo(con).getUuid()+"");//设备唯一标识
		params.put("imeiId", DeviceInfo.getDeviceInfo(con).getImei()+"");
		params.put("systemId", DeviceInfo.getDeviceInfo(con).getSystemId()+"");
		
		params.put("serialId", DeviceInfo.getDeviceInfo(con).getSerialId()+"");
		params.put("mac", DeviceInfo.getDeviceInfo(con).getWifi_mac());
		params.put("systemInfo", DeviceInfo.getDeviceInfo(con).getSystemInfo()+"");
		params.put("systemId", DeviceInfo.getDeviceInfo(con).getSystemId()+"");
		params.put("serialId", DeviceInfo.getDeviceInfo(con).getSerialId()+"");
		
		return params;
	}
}
