/*
 * Resolves a channel name and reads manifest meta-data during init. The event methods act only
 * inside a check of the private isTt flag, which starts false.
 */
package com.ralveto.analysis.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.hume.readapk.HumeSDK;
import com.ralveto.common.PaymentInfo;
import com.leon.channel.helper.ChannelReaderUtil;

import java.io.IOException;
import java.util.Properties;

public class TTHelper {

	private static final String TT_TAG="toutiao";

	private static boolean isTt=false;

	private static int getTouTiaoAid(Context context){
		try {
			// 128 is the value of PackageManager.GET_META_DATA, needed for metaData to be
			// populated. Any exception, including an absent bundle, returns 0, and Bundle.getInt
			// also returns 0 for a missing key.
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
			int aid=appInfo.metaData.getInt("toutiao_aid");
			return aid;
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * 获取渠道名称
     */
	private static String getAgent(Context context) {
		// Tries three sources in order. HumeSDK's channel is used first, then ChannelReaderUtil's
		// channel, and the first non-empty result is returned. Errors from either source are
		// caught as Throwable so the next source is tried. The last source is the "agent" property
		// from assets/cfq.properties, defaulting to "acme", and it may return null when the key is
		// absent.
		String channel="";
		try {
			channel=HumeSDK.getChannel(context);
			Log.v("kk","ttChannel is "+channel);
			if(!TextUtils.isEmpty(channel)){
				return channel;
			}
		}catch (Throwable e){
			e.printStackTrace();
		}
		try{
			channel= ChannelReaderUtil.getChannel(context);
			Log.v("kk","new channel is "+channel);
			if(!TextUtils.isEmpty(channel)){
				return channel;
			}
		}catch (Throwable e) {
			e.printStackTrace();
		}
		String agent = "acme";
		Properties properties = new Properties();

		try {
			properties.load(context.getAssets().open("cfq.properties"));
			agent = properties.getProperty("agent");
		} catch (IOException e) {
			e.printStackTrace();
		}
		Log.v("kk","old channel is "+agent);
		return agent;
	}

	/**
	 * The resolved channel, aid and app name are read but not kept, and any exception from the
	 * meta-data lookup is swallowed.
	 */
	public static void init(Context context) {
		getAgent(context);
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
			getTouTiaoAid(context);
			appInfo.metaData.getString("toutiao_appname");
		} catch (Exception e) {

		}
	}

	public static void onResume(Context context){
		if(isTt){
		}
	}

	public static void onPause(Context context){
		if(isTt){
		}
	}

	public static void payment(PaymentInfo paymentInfo){
		if(isTt){
		}
	}

	public static void pushRegister(String uid){
		if(isTt){
		}
	}

}
