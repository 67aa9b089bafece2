/*
 * Singleton entry point for the SDK's public calls: init, login, pay, exit, and activity or
 * context lifecycle events. Apart from getInstance, every public method is empty or, like
 * applyExtras, only calls an empty private method, so these calls have no effect. The only working
 * logic sits in two private methods: a payment parameter check that shows toasts for missing
 * values, and an activity binding that remembers the first activity through a weak reference. The
 * state fields keep their initial values, because nothing here assigns them.
 */
package com.ralveto.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.ralveto.common.ApiListenerInfo;
import com.ralveto.common.ExitListener;
import com.ralveto.common.InitListener;
import com.ralveto.common.UserApiListenerInfo;
import com.ralveto.pay.CfPaymentInfo;
import com.ralveto.user.LoginInfo;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;

import org.json.JSONObject;

public class SdkCore {
	public static final String testAppId = "49test";
	private static final boolean DEBUG = false;
	private static final String ACTIVITY_KEY = "activity";
	/**
	 * Created when the class loads; getInstance always returns this field's current value.
	 */
	static SdkCore instance = new SdkCore();
	private boolean initialized = false;
	private boolean loggedIn = false;
	private boolean payReady = false;
	private boolean exitRequested = false;
	private boolean registered = false;
	private boolean userListened = false;
	private boolean paused = false;
	private boolean destroyed = false;
	private boolean started = false;
	private boolean resumed = false;
	private boolean landscape = false;
	private boolean debugMode = false;
	private int retryCount = 0;
	private String channel = "";
	private JSONObject extras = new JSONObject();
	private JSONObject pendingExtras = new JSONObject();
	/**
	 * Holds at most one entry, under ACTIVITY_KEY. The weak reference lets the activity be
	 * collected, after which get() returns null.
	 */
	private HashMap<String, WeakReference> activityRefs = new HashMap<>();

	/**
	 * Formats the year, month, day, 24-hour hour, minute and second, all separated by hyphens.
	 */
	private DateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

	public static SdkCore getInstance() {
		return instance;
	}

	private void reset() {
	}

	/**
	 * Shows a short toast for each missing value but never stops the caller, so several blanks
	 * queue several toasts. The getters feed differently named locals: getGameMoney into
	 * customGood, getProductname into customPrice, getProductId into billno, and getBillNo into
	 * orderId.
	 */
	private void checkPayParams(Activity activity, CfPaymentInfo data) {
		String extraInfo = data.getExtraInfo();
		String customGood = data.getGameMoney();
		String customPrice = data.getProductname();
		String billno = data.getProductId();
		String orderId = data.getBillNo();
		String serverId = data.getServerId();
		if (TextUtils.isEmpty(serverId)) {
			Toast.makeText(activity, "没有设置服务器id", Toast.LENGTH_SHORT).show();
		}
		if (TextUtils.isEmpty(orderId)) {
			Toast.makeText(activity, "订单号异常", Toast.LENGTH_SHORT).show();
		}
		if (TextUtils.isEmpty(extraInfo)) {
			Toast.makeText(activity, "请设置透传信息", Toast.LENGTH_SHORT).show();
		}

		// Fires when either gameMoney or productname is null or empty. The message prints both
		// values, and a null value appears as "null".
		if (TextUtils.isEmpty(customGood) || TextUtils.isEmpty(customPrice)) {
			Toast.makeText(activity, "商品gameMoney:" + customGood + "|productName:" + customPrice + "参数错误，请修改", Toast.LENGTH_SHORT).show();
		}
	}

	private void saveEntry(String key, String value) {
	}

	/**
	 * The first activity passed in is stored; later calls never replace it.
	 */
	private void bindActivity(Activity ac) {
		if (activityRefs.get(ACTIVITY_KEY) == null) {
			WeakReference weakReference = new WeakReference(ac);
			activityRefs.put(ACTIVITY_KEY, weakReference);
		}
		WeakReference weakReference = activityRefs.get(ACTIVITY_KEY);
		// Compares by identity. A different activity, or a collected one whose get() returns null,
		// triggers a toast naming the stored activity, which may print as null.
		if (weakReference.get() != ac) {
			Toast.makeText(ac, "Activity组件:" + weakReference.get() + " 已改变..", Toast.LENGTH_SHORT).show();
		}
	}

	private void mergeExtras(JSONObject other) {
	}

	public void attachContext(Context context) {
	}

	/**
	 * The body is empty, so the InitListener is never called back.
	 */
	public void init(final Context context, final int screenOrientation, final String appId, final String appKey, Boolean isCustomChannel, final InitListener callback) {

	}

	public void initWithParams(final Context applicationContext, final String appId, final String appchannel, final String agentId, final String childAgentId, final String packageHead, final String packageMiddle, final String packageTail, final String afTag, final String sign, final String channel) {

	}

	public void setUserListener(final UserApiListenerInfo userApiListenerInfo) {

	}

	/**
	 * Passes this instance's extras to mergeExtras, which does nothing.
	 */
	public void applyExtras() {
		mergeExtras(extras);
	}

	public void login(final Activity activity, final LoginInfo info, final ApiListenerInfo callback) {
	}

	/**
	 * The body is empty, so the listener never receives a payment result.
	 */
	public void pay(Activity activity, CfPaymentInfo paymentInfo, ApiListenerInfo listener) {
	}

	public void exit(Activity activity, ExitListener listener) {
	}

	public void onNewIntent(final Intent intent){
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	}

	public void onCreate(final Activity sandbox) {
	}

	public void onAttach(final Context context) {
	}

	public void onResume(final Activity sandbox) {
	}

	public void onPause(final Activity sandbox) {
	}

	public void onDetach(final Context context) {
	}

	public void onStop(final Activity sandbox) {
	}

	public void onLowMemory(final Context context) {
	}

	public void onRestart(final Activity sandbox) {
	}

	public void onStart(final Activity sandbox) {
	}

	public void onDestroy(final Activity sandbox) {
	}

}
