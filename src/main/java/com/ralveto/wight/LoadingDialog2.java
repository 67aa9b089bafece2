/*
 * Shows a non-cancelable progress dialog with a message, an animated ClockView and an optional
 * cancel button whose clicks go to a LoadingClickListener. Instances come from
 * LoadingDialogBuilder; the values given there are applied to the views in onCreate, and the
 * setters afterwards change the live views. The animation starts in show and stops in dismiss.
 */
package com.ralveto.wight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralveto.utils.MResources;

public class LoadingDialog2 extends Dialog implements View.OnClickListener {

	private String message;
	private boolean cancelEnabled;
	private TextView messageView;
	private Button cancelButton;
	private ClockView loadingView;
	private int bgRes;
	private View bgLayout;
	private LoadingClickListener listener;
	private boolean showCancel;

	private LoadingDialog2(Context context) {
		super(context);
	}

	// the builder's resource value is used as the dialog theme here
	LoadingDialog2(Context context, int bgRes, String message, boolean cancelEnabled,
				   LoadingClickListener listener, boolean showCancel) {
		super(context, bgRes);
		this.message = message;
		this.cancelEnabled = cancelEnabled;
		this.listener = listener;
		this.showCancel = showCancel;
	}

	/**
	 * Stores the resource and applies it at once if the views exist; a value set before onCreate
	 * is applied there unless it is 0.
	 */
	public void setBgResource(int res) {
		this.bgRes = res;
		if (bgLayout != null)
			bgLayout.setBackgroundResource(bgRes);
	}

	/**
	 * Has no effect before onCreate, because the text is not stored; in that case the builder's
	 * message is the one shown.
	 */
	public void setMessage(String message) {
		if (messageView != null) {
			messageView.setText(message);
		}
	}

	/**
	 * Before onCreate the call is ignored entirely, and the stored flag does not change either.
	 */
	public void setCancelEnabled(boolean enable) {
		if (cancelButton != null) {
			this.cancelEnabled = enable;
			cancelButton.setClickable(enable);
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();
		if (loadingView != null)
			loadingView.stopAnimation();
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			listener.onLoadingClick(v);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MResources.resourceId(getContext(), "sjdialog_loading",
				"layout"));

		this.cancelButton = (Button) findViewById(MResources.resourceId(
				getContext(), "cancel_btn", "id"));
		messageView = (TextView) findViewById(MResources.resourceId(getContext(), "tv_login",
				"id"));
		loadingView = (ClockView) findViewById(MResources.getId(getContext(), "img_loading"));
		bgLayout = findViewById(MResources.getId(getContext(), "layout_bg"));

		cancelButton.setOnClickListener(this);

		setCancelable(false);

		messageView.setText(message);

		cancelButton.setClickable(cancelEnabled);

		if (!showCancel)
			cancelButton.setVisibility(View.GONE);

		if (bgRes != 0)
			bgLayout.setBackgroundResource(bgRes);
	}



	/**
	 * Dialog.show runs onCreate on the first show, so loadingView is assigned by the time the
	 * animation starts.
	 */
	@Override
	public void show() {
		super.show();
		loadingView.startAnimation();
	}

}
