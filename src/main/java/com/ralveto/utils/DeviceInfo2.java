/*
 * Gathers device identifiers and display details once, in the constructor, and exposes them
 * through getters, along with a channel tag read from a properties asset. Most of the work is
 * choosing a device id. The OAID from AppConfig is used when it is usable. Otherwise the id kept
 * in private preferences is used. Failing that, an id is derived from the Android ID, the MAC
 * address or a random UUID, prefixed with "cf-" and stored. The chosen id is also written to
 * AppConfig.udid.
 */
package com.ralveto.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.ralveto.config.AppConfig;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Properties;
import java.util.UUID;

public class DeviceInfo2 {
	
	private Context appContext;
	
	private String channelTag;
	
	/** imei */
	private String imei = "";

	/** macAddress */
	private String macAddress = "";

	/** Android ID */
	private String androidId = "";
	/** os-model*/
	private String osAndModel = "";
	/** imsi */
	private String imsi;
	// OS version 机型
	private String osVersion;
	private String model;
	private String resolution;

	
	private String uuid = null;
	
	protected static final String DEVICE_ID_FILE = "device_id.xml";
    protected static final String DEVICE_ID_KEY = "device_id";
	
	private String networkType = "";
	private String simSerial;

	
	/**
	 * Device info is collected first, then the channel tag is loaded. If the asset cannot be
	 * opened, the exception is printed and channelTag stays null, because the Properties object is
	 * empty.
	 */
	public DeviceInfo2(Context context) {
		this.appContext = context.getApplicationContext();
		collectDeviceInfo(appContext);

		Properties properties = new Properties();
		try {
			InputStream inputStream = appContext.getAssets().open("cfq.properties");
			properties.load(inputStream);
		} catch (IOException e) {
			e.printStackTrace();
		}
		channelTag = properties.getProperty("channel_tag");
	}

	/**
	 * 收集设备信息
	 */
	private void collectDeviceInfo(Context ctx) {
		try {
			
			osVersion = android.os.Build.VERSION.RELEASE;
			
			model = "";
			try {
				// The model is URL-encoded, so osAndModel for release 10 with model "A B" becomes
				// "10@A+B".
				model = URLEncoder.encode(android.os.Build.MODEL, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			osAndModel = osVersion + "@" + model;
			
			// get android id
			androidId = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
			
			DisplayMetrics dm = new DisplayMetrics();
			// Metrics are filled in only when ctx is an Activity. Otherwise dm keeps its zero
			// defaults and resolution becomes "0*0".
			if (ctx instanceof Activity) {
				((Activity) ctx).getWindowManager().getDefaultDisplay().getMetrics(dm);
			}
			resolution = dm.widthPixels + "*" + dm.heightPixels;
			
			imsi = DeviceIdProvider.getImsi(ctx);
			simSerial = DeviceIdProvider.getSimSerial(ctx);
			networkType = DeviceIdProvider.getNetworkType(ctx);
			imei = DeviceIdProvider.getImei(ctx);

			macAddress = DeviceIdProvider.getMacAddress(ctx);
			
			timeZone = DeviceIdProvider.getTimeZone(ctx);
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			// An exception above skips the remaining lookups, but this finally block still
			// defaults an empty time zone to "+0000".
			if (TextUtils.isEmpty(timeZone)) {
				timeZone = "+0000";
			}
		}
		try {
			uuid = AppConfig.oaId;
			String uuidString = null;
			//获取oaid
			Log.e("kk", "oaid:" + uuid);
			// The OAID is used as it is unless it is null, empty or the all-zero UUID string. In
			// those cases the id comes from preferences or is generated.
			if (uuid!= null && !TextUtils.isEmpty(uuid) && !"00000000-0000-0000-0000-000000000000".equals(uuid)) {
				uuidString = uuid;
				Log.e("kk", "uuidString is not null:" + uuidString);
			} else {
				final SharedPreferences prefs = ctx.getSharedPreferences(DEVICE_ID_FILE, Context.MODE_PRIVATE);
				uuidString = prefs.getString(DEVICE_ID_KEY, null);
				uuid = uuidString;
				// No id is stored yet, so one is derived. An Android ID that differs from the
				// value in checkEmu becomes a name-based UUID of its UTF-8 bytes, so the same
				// Android ID always yields the same id. Otherwise the MAC address is used the same
				// way, and a random UUID is the last resort.
				if (uuidString == null) {
					try {
						String checkEmu = "9774d56d682e549c";
						UUID deviceUuid;
						if (!checkEmu.equals(androidId)) {
							deviceUuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
							uuidString = deviceUuid.toString();
							Log.e("kk", "systemId:" + uuidString);
						} else {
							deviceUuid = null;
							if (!TextUtils.isEmpty(macAddress)) {
								deviceUuid = UUID.nameUUIDFromBytes(macAddress.getBytes("utf8"));
							}
							if (deviceUuid == null) {
								deviceUuid = UUID.randomUUID();
							}
							uuidString = deviceUuid.toString();
							Log.e("kk", uuidString);
						}
					} catch (UnsupportedEncodingException e) {
						Log.e("kk", "RuntimeException uuidString is" + uuidString);
						throw new RuntimeException(e);
					}
					// Only newly generated ids get the prefix. Ids that were written here and read
					// back already carry it, so the prefix is not doubled.
					uuidString = "cf-" + uuidString;
					Log.e("kk", "cf-" + uuidString);
				} else {
					Log.e("kk", "uuidString prefs is not null:" + uuidString);
				}
				// The id is written back even when it was just read, so both branches leave the
				// preferences holding the id that becomes uuid.
				prefs.edit().putString(DEVICE_ID_KEY, uuidString).apply();
			}
			uuid = uuidString;
			AppConfig.udid = uuid;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
	}
	
	public String getChannelTag() {
		return channelTag;
	}

	/**
	 * Returns the application label from PackageManager. If the lookup throws or the label is
	 * empty, the built-in default name is returned instead.
	 */
	public String getAppName(Context context) {
		String app_name = "游戏名字";
		String label = "";
		try {
			PackageManager pm = context.getPackageManager();
			label = "" + pm.getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).loadLabel(pm);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (!TextUtils.isEmpty(label)) {
				app_name = label;
			}
		}
		return app_name;
	}

	public void setOsVersion(String version) {
		this.osVersion = version;
	}
	
	public String getSimSerial() {
		return simSerial;
	}

	public void setModel(String model) {
		this.model = model;
	}
	
	public String getNetworkType() {
		return networkType;
	}

	public void setResolution(String size) {
		this.resolution = size;
	}
	
	/**
	 * Returns the installed versionName, or an empty string if the package lookup throws.
	 */
	public String getVersionName() {
		String version = "";
		try {
			PackageManager pm = appContext.getPackageManager();
			PackageInfo packageInfo = pm.getPackageInfo(appContext.getPackageName(),
					0);
			version = packageInfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}

	private String timeZone;

	public String getTimeZone() {
		return timeZone;
	}

	/**
	 * @return the imei
	 */
	public String getImei() {
		return imei;
	}

	/**
	 * @return the macAddress
	 */
	public String getMacAddress() {
		return macAddress;
	}

	/**
	 * @return the androidId
	 */
	public String getAndroidId() {
		return androidId;
	}

	public String getUuid() {
		return uuid;
	}

	public String getOsAndModel() {
		return osAndModel;
	}
	
	
	public String getOsVersion() {
		return osVersion;
	}
	
	public String getModel() {
		return model;
	}
	
	public String getResolution() {
		return resolution;
	}
	
	public String getImsi() {
		return imsi;
	}
}
