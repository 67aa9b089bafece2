/*
 * Runs a two-stage gift-code dialog: the user enters a phone number, asks for a verification code,
 * then submits phone and code to bind the phone. Each request goes through ApiClient, and a
 * callback object holding this dialog calls back into it. BindPhoneCallback success calls
 * loadLibaoInfo, and LibaoInfoCallback then stores libaoCode, shows it and swaps the bind layout
 * for the copy layout. The copy button puts the code on the clipboard and reports the copy. View
 * fields are assigned in onCreate, so every method that touches them needs the dialog to have been
 * created.
 */
package com.ralveto.wight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralveto.config.AppConfig;
import com.ralveto.remote.ApiClient;
import com.ralveto.remote.image.ImageLoader2;
import com.ralveto.remote.params.RequestParams;
import com.ralveto.user.UserInfo;
import com.ralveto.user.UserManager;
import com.ralveto.utils.ClipboardUtils;
import com.ralveto.utils.DeviceIdProvider;
import com.ralveto.utils.Logger;
import com.ralveto.utils.MResources;

import java.util.HashMap;

public class LibaoBindDialog extends Dialog implements View.OnClickListener {
	Button getCodeButton;
	ImageView closeButton2;
	TextView libaoText;
	TextView copyButton;
	ImageView bindBg;
	View bindLayout;
	EditText codeEdit;
	Button getLibaoButton;
	EditText phoneEdit;
	View libaoCopyLayout;
	ImageView libaoBg;
	/**
	 * Starts empty, so a copy tap before the server has supplied a code shows the missing-code
	 * toast instead of copying.
	 */
	String libaoCode = "";
	InputMethodManager inputMethodManager;
	ImageView closeButton;
	boolean loading = false;
	/**
	 * The waiting toast is shown first, so it also appears when the number then fails the format
	 * check and no request is sent. The current user must exist, because its userId is read
	 * without a check.
	 */
	private void sendCode() {
		showToast("正在获取，请稍后");
		UserInfo user = UserManager.getInstance().getCurrentUser();
		String phone = phoneEdit.getText().toString().trim();
		if (TextUtils.isEmpty(phone) || !DeviceIdProvider.isPhoneNumber(phone)) {
			showToast("电话号码格式错误");
			return;
		}
		HashMap<String, Object> uidMobileParams = RequestParams.uidMobileParams(getContext(), AppConfig.appId, user.userId, phone);
		// Prepending "" turns the app id into a String. This callback gets a null encrypt token,
		// unlike the bind request.
		ApiClient.getInstance().request25("" + AppConfig.appId, AppConfig.appKey, uidMobileParams).subscribe(new BindCodeCallback(this, AppConfig.appKey, null));
	}

	/**
	 * Called from LibaoInfoCallback once a gift code arrives; the binding form is hidden and the
	 * copy form takes its place.
	 */
	final void showCopyLayout() {
		bindLayout.setVisibility(View.GONE);
		libaoCopyLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Only emptiness is checked here, and an empty code gets the same toast as an empty phone. A
	 * positive reply leads through BindPhoneCallback to loadLibaoInfo.
	 */
	private void bindPhone() {
		UserInfo user = UserManager.getInstance().getCurrentUser();
		String phone = phoneEdit.getText().toString().trim();
		String code = codeEdit.getText().toString().trim();
		if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
			showToast("电话号码格式错误");
			return;
		}
		HashMap<String, Object> codeParams = RequestParams.codeParams(getContext(), user.userId, code, phone, AppConfig.appId);
		ApiClient.getInstance().request24("" + AppConfig.appId, AppConfig.appKey, codeParams).subscribe(new BindPhoneCallback(this, AppConfig.appKey, AppConfig.EncryptToken));
	}

	/**
	 * LibaoInfoCallback fills libaoCode and shows the copy layout on success, or dismisses the
	 * dialog on an error or a negative result.
	 */
	final void loadLibaoInfo() {
		HashMap<String, Object> uidMobileParams = RequestParams.versionParams(AppConfig.ver_id);
		ApiClient.getInstance().request44("" + AppConfig.appId, AppConfig.appKey, uidMobileParams).subscribe(new LibaoInfoCallback(this, AppConfig.appKey, null));
	}

	/**
	 * Sends the copied code with the user, app and version ids; LibaoGetCallback only logs the
	 * answer, so the toast in onClick does not wait for it.
	 */
	private void reportLibaoCopied() {
		UserInfo user = UserManager.getInstance().getCurrentUser();
		HashMap<String, Object> version = RequestParams.gameVersionParams(user.userId, AppConfig.appId, AppConfig.ver_id, libaoCode);
		ApiClient.getInstance().requestFull45(user.userId, "" + AppConfig.appId, AppConfig.appKey, version).subscribe(new LibaoGetCallback(this, AppConfig.appKey, AppConfig.EncryptToken));
	}

	protected void showToast(String str) {
		if (getContext() != null) {
			Toast.makeText(getContext(), str, Toast.LENGTH_SHORT).show();
		} else {
			Log.w("kk", str);
		}
	}

	public LibaoBindDialog(Context context) {
		super(context, MResources.resourceId(context, "Sj_MyDialog", "style"));
		Logger.logWarnText("LibaoBindDialog");
	}

	@Override
	public void dismiss() {
		inputMethodManager = null;
		super.dismiss();
	}

	/**
	 * Each branch resolves a view id by name at click time and compares it with the clicked view's
	 * id.
	 */
	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == MResources.getId(getContext(), "btn_bind_identify")) {
			// clicks on this button are ignored here
			return;
		} else if (id == MResources.getId(getContext(), "iv_close")) {
			dismiss();
		} else if (id == MResources.getId(getContext(), "btn_get_libao")) {
			bindPhone();
		} else if (id == MResources.getId(getContext(), "iv_close_2")) {
			libaoCopyLayout.setVisibility(View.GONE);
			dismiss();
		} else if (id == MResources.getId(getContext(), "btn_get_code")) {
			sendCode();
		} else if (id == MResources.getId(getContext(), "btn_copy")) {
			String msg;
			// Copying and reporting happen only when a code has been loaded; otherwise the
			// missing-code toast is shown instead.
			if (!TextUtils.isEmpty(libaoCode)) {
				ClipboardUtils.setClipboardText(getContext(), libaoCode);
				reportLibaoCopied();
				msg = "礼包码复制成功";
			} else {
				 msg = "礼包码不存在";
			}
			showToast(msg);
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		Logger.logWarnText("libao dialog onCreate");
		View inflate = View.inflate(getContext(), MResources.getLayoutId(getContext(), "sj_libao_bind"), null);
		setContentView(inflate);
		// Not cancelable, so the back key and outside touches leave the dialog open; here it is
		// closed by the two close buttons or by LibaoInfoCallback.
		setCancelable(false);
		inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		bindLayout = inflate.findViewById(MResources.getId(getContext(), "layout_bind"));
		libaoCopyLayout = inflate.findViewById(MResources.getId(getContext(), "layout_libao_copy"));

		getLibaoButton = (Button) inflate.findViewById(MResources.getId(getContext(), "btn_get_libao"));
		closeButton = (ImageView) inflate.findViewById(MResources.getId(getContext(), "iv_close"));
		closeButton2 = (ImageView) inflate.findViewById(MResources.getId(getContext(), "iv_close_2"));
		getCodeButton = (Button) inflate.findViewById(MResources.getId(getContext(), "btn_get_code"));
		phoneEdit = (EditText) inflate.findViewById(MResources.getId(getContext(), "et_phone"));
		codeEdit = (EditText) inflate.findViewById(MResources.getId(getContext(), "et_code"));
		copyButton = (TextView) inflate.findViewById(MResources.getId(getContext(), "btn_copy"));
		libaoText = (TextView) inflate.findViewById(MResources.getId(getContext(), "tv_libaoma"));
		bindBg = (ImageView) inflate.findViewById(MResources.getId(getContext(), "iv_bind_bg"));
		libaoBg = (ImageView) inflate.findViewById(MResources.getId(getContext(), "iv_libao_bg"));

		closeButton.setOnClickListener(this);
		closeButton2.setOnClickListener(this);
		getLibaoButton.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
		copyButton.setOnClickListener(this);
		if (!TextUtils.isEmpty(AppConfig.giftImg)) {
			ImageLoader2.getInstance().displayImage(AppConfig.giftImg, bindBg, true);
		}
		if (!TextUtils.isEmpty(AppConfig.getGiftImg)) {
			ImageLoader2.getInstance().displayImage(AppConfig.getGiftImg, libaoBg, true);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent motionEvent) {
		Logger.logVerboseText("onTouchEvent:" +motionEvent.getAction());
		// hide the soft keyboard when touching outside an input
		if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
			// Flag value 2 is InputMethodManager.HIDE_NOT_ALWAYS, so a keyboard opened with
			// SHOW_FORCED stays up.
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 2);
		}
		return super.onTouchEvent(motionEvent);
	}
}
