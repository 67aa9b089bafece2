/*
 * Shows a privacy policy page in a WebView with agree and reject buttons, and reports the choice
 * to a PrivacyDialogListener. The page address and whether reject is shown come from AppConfig
 * when the dialog is created. When the current user is valid, agreeing stores is_show_private as
 * false in that user's "<userId>_record" preferences. Back cannot cancel the dialog.
 */
package com.ralveto.wight;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.ralveto.config.AppConfig;
import com.ralveto.user.UserManager;
import com.ralveto.utils.MResources;

public class PrivacyDialog extends Dialog implements View.OnClickListener {
	WebView webView;
	Activity activity;
	PrivacyDialogListener listener;
	Button okButton;
	Button rejectButton;

	public PrivacyDialog(Activity context) {
		super(context, MResources.resourceId(context, "Sj_MyDialog", "style"));
		activity = context;
	}

	public void setListener(PrivacyDialogListener lis) {
		listener = lis;
	}

	/**
	 * Needs the dialog to have been created, because rejectButton is found in onCreate; a call
	 * after show overrides the AppConfig setting.
	 */
	public void setRejectVisible(boolean f) {
		rejectButton.setVisibility(f ? View.VISIBLE : View.GONE);
	}

	public void show() {
		super.show();
	}

	@Override
	public void onClick(View v) {
		int cid = v.getId();
		if (cid == MResources.getId(getContext(), "btn_reject")) {
			// Reject dismisses before notifying, while agree notifies first and dismisses
			// afterwards.
			dismiss();
			if (listener != null)
				listener.onReject();
		} else if (cid == MResources.getId(getContext(), "btn_ok")) {
			if (listener != null)
				listener.onAgree();
			dismiss();
			if (UserManager.getInstance().isValidUser(UserManager.getInstance().getCurrentUser())) {
				SharedPreferences.Editor editor = activity.getSharedPreferences(UserManager.getInstance().getCurrentUser().getUserId() + "_record", Context.MODE_PRIVATE).edit();
				editor.putBoolean("is_show_private", false);
				editor.apply();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View v = View.inflate(getContext(),
				MResources.getLayoutId(getContext(), "sj_dialog_private"),
				null);
		webView = (WebView) v.findViewById(MResources.getId(getContext(),
				"wv_content"));
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.setWebViewClient(new PrivacyWebViewClient(this));
		setCancelable(false);
		okButton = (Button) v.findViewById(MResources.getId(getContext(),
				"btn_ok"));
		rejectButton = (Button) v.findViewById(MResources.getId(getContext(),
				"btn_reject"));
		okButton.setOnClickListener(this);
		rejectButton.setOnClickListener(this);

		// An empty address leaves the WebView blank.
		if (!TextUtils.isEmpty(AppConfig.PRIVACY_NEW)) {
			webView.loadUrl(AppConfig.PRIVACY_NEW);
		}

		// Reject is shown only when showReject is exactly "1"; any other value, null included,
		// hides it.
		if ("1".equals(AppConfig.privacyItemsDao.showReject)) {
			rejectButton.setVisibility(View.VISIBLE);
		} else {
			rejectButton.setVisibility(View.GONE);
		}
		setContentView(v);

	}
}
