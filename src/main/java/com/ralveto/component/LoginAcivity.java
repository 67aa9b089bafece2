/*
 * Hosts the login screen: on a fresh start onCreate adds a LoginFragment into the contentFrame
 * container, and onActivityResult turns a result for request code 100 into a direct login with the
 * returned user name and password. login encrypts the password with AesUtil, builds the request
 * parameters, shows a loading dialog and subscribes a LoginRequestSubscriber to the login request;
 * hideDialog dismisses that dialog again. While no fragments are on the back stack, the back key
 * is intercepted, and the activity finishes only after a rapid run of presses.
 */
package com.ralveto.component;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import com.ralveto.config.AppConfig;
import com.ralveto.module.BaseActivity;
import com.ralveto.module.findpwd.LoginFragment;
import com.ralveto.remote.LoginRequest;
import com.ralveto.remote.params.RequestParams;
import com.ralveto.utils.MResources;
import com.ralveto.utils.crypto.AesUtil;
import com.ralveto.wight.LoadingDialog2;
import com.ralveto.wight.LoadingDialogBuilder;

import java.util.HashMap;

public class LoginAcivity extends BaseActivity {
	private LoadingDialog2 dialog;
	private LoginFragment firstLoginFragment;
	private int clickTimes;
	private long lastClickBackTime;
	/**
	 * Holds the encrypted password that login puts into the request parameters.
	 */
	String pwd = "";

	@Override
	public int getContentViewId() {
		return MResources.resourceId(this, "sjactivity_login_base", "layout");
	}

	public void showLogin() {
		firstLoginFragment = new LoginFragment();
		addFragmentToActivity(getFragmentManager(), firstLoginFragment,
				MResources.resourceId(this, "contentFrame", "id"));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result without an Intent carries no extras to log in with, so it is ignored.
		if (data == null) {
			return;
		}
		switch (requestCode) {
		case 100:
			AppConfig.isHezi = false;
			String userName = data.getStringExtra("userName");
			String uid = data.getStringExtra("uid");
			String logtoken = data.getStringExtra("logtoken");
			String passWord = data.getStringExtra("password");
			login(userName, passWord);
			break;
		default:
			break;
		}

	}

	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// After a restore the FragmentManager recreates the fragment itself; adding it here as
		// well would stack a second LoginFragment.
		if (savedInstanceState == null) {
			showLogin();
		}
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (getFragmentManager().getBackStackEntryCount() == 0) {
				long current = System.currentTimeMillis();
				// The very first back press only starts the timer and is swallowed without a
				// message.
				if (lastClickBackTime == 0) {
					lastClickBackTime = current;
					return true;
				}
				// Each press within 1000 ms of the previous one advances clickTimes. From a fresh
				// timer, press 2 shows nothing, presses 3 to 6 show the four messages in turn, and
				// press 7 (clickTimes 5) finishes. A pause of a second or more resets clickTimes
				// to 0 but keeps the timer running.
				if (current < lastClickBackTime + 1000) {
					String message = "";
					switch (clickTimes) {
					case 0:
						break;
					case 1:
						message = "已经最后一页啦..";
						break;
					case 2:
						message = "真的是最后一页了..";
						break;
					case 3:
						message = "真的不登录一下么..";
						break;
					case 4:
						message = "再点击一次退出...";
						break;
					case 5:
						finish();
						break;
					}
					if (!TextUtils.isEmpty(message)) {
						Toast.makeText(this, message,
								Toast.LENGTH_SHORT).show();
					}
					clickTimes++;
				} else {
					clickTimes = 0;
				}
				lastClickBackTime = current;
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	private void login(String username, String password) {
		// Both values are required; if either is empty, no request is sent and a toast reports
		// that the third-party login failed.
		if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
			showLoading();
			try {
				// The user name is passed to AesUtil as the second argument; an exception here is
				// only printed.
				pwd = AesUtil.encrypt(password, username);
			} catch (Exception e) {
				e.printStackTrace();
			}
			String Apptype = AppConfig.appId + "";
			HashMap<String, Object> map = RequestParams.loginParams(
					LoginAcivity.this, AppConfig.appId, username, pwd,
					AppConfig.ver_id);
			LoginRequest.getInstance()
					.requestLogon(LoginAcivity.this, Apptype, AppConfig.appKey, map)
					.subscribe(new LoginRequestSubscriber(LoginAcivity.this,
							AppConfig.appKey, null, username));
		} else {
			Toast.makeText(LoginAcivity.this, "第三方登录失败...",
					Toast.LENGTH_SHORT).show();
			return;
		}
	}

	private void showLoading() {
		// The dialog is built once and then reused; a call made while it is already showing
		// returns early, so it is not shown twice.
		if (null == dialog) {
			dialog = new LoadingDialogBuilder(LoginAcivity.this)
					.setCancelable(true).setMessage("登录中...")
					.setBgResource(MResources.resourceId(LoginAcivity.this,
							"Sj_MyDialog", "style"))
					.setListener(new LoginHideDialogClick(LoginAcivity.this))
					.build();
			// This call comes after the builder's setCancelable(true), so false is the value set
			// last.
			dialog.setCancelable(false);
		} else {
			if (dialog.isShowing()) {
				return;
			}
		}
		dialog.show();
	}

	final void hideDialog() {
		if (null != dialog) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}
}
