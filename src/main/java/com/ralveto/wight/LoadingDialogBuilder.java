/*
 * Collects loading-dialog settings through chainable setters and builds a LoadingDialog2. The
 * defaults are a login message, cancel enabled and shown, and no background.
 */
package com.ralveto.wight;

import android.content.Context;

public final class LoadingDialogBuilder {
	private Context context;
	private String message = "正在登录中...";
	private boolean cancelable = true;
	private int bgRes = 0;
	private boolean showCancel = true;
	private LoadingClickListener listener = null;

	public LoadingDialogBuilder(Context context) {
		this.context = context;
	}

	/**
	 * A listener is required, or build throws NullPointerException. Negative values become 0; for
	 * example setBgResource(-3) builds with 0, which Dialog treats as its default theme.
	 */
	public LoadingDialog2 build() {
		if (listener == null) {
			throw new NullPointerException("监听器没有定义");
		}
		if (bgRes <= 0) {
			bgRes = 0;
		}
		return new LoadingDialog2(context, bgRes, message, cancelable,
				listener, showCancel);
	}

	public LoadingDialogBuilder setBgResource(int resId) {
		this.bgRes = resId;
		return this;
	}
	public LoadingDialogBuilder setListener(LoadingClickListener listener) {
		this.listener = listener;
		return this;
	}

	public LoadingDialogBuilder setMessage(String message) {
		this.message = message;
		return this;
	}
	public LoadingDialogBuilder setShowCancel(boolean showCancel) {
		this.showCancel = showCancel;
		return this;
	}
	public LoadingDialogBuilder setCancelable(boolean enable) {
		this.cancelable = enable;
		return this;
	}

}
