/*
 * Handles the reply to the phone-binding request made from the gift dialog. A positive result
 * clears the global bound-mobile flag and starts the gift-code lookup on the dialog; a negative
 * one only toasts the server message.
 */
package com.ralveto.wight;

import com.ralveto.config.AppConfig;
import com.ralveto.remote.api.ApiCallback;
import com.ralveto.remote.api.model.BaseData;
import com.ralveto.utils.Logger;
import com.ralveto.utils.PVStatistics;

class BindPhoneCallback extends ApiCallback<String> {
	final LibaoBindDialog owner;

	BindPhoneCallback(LibaoBindDialog libaoBindDialog, String appkey, String encryptToken) {
		super(appkey, encryptToken);
		this.owner = libaoBindDialog;
	}

	/**
	 * Completion records a page-view event named for the phone-binding dialog.
	 */
	@Override
	public void onCompleted() {
		Logger.logVerboseText("oniCompleted");
		PVStatistics.getInstance(owner.getContext()).push("dialog_phone_binding");
	}

	@Override
	public void onError(Throwable e) {
		Logger.logErrorText("onError");
		Logger.logError(e);
	}

	@Override
	public void onNext(BaseData<String> data) {
		Logger.logErrorText("onNext");
		if (data.isResult()) {
			Logger.logErrorText("onNext result true");
			// Cleared before loadLibaoInfo is called, so the global flag is already updated when
			// the gift lookup starts.
			AppConfig.bund_mobile = false;
			owner.loadLibaoInfo();
		} else {
			Logger.logErrorText("onNext result false");
			owner.showToast(data.getMsg());
		}
	}
}
