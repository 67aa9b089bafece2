/*
 * Handles the reply to the request that asks the server to send a verification code to the entered
 * phone; both success and failure end in a toast on the owning gift dialog.
 */
package com.ralveto.wight;

import com.ralveto.remote.api.ApiCallback;
import com.ralveto.remote.api.model.BaseData;
import com.ralveto.utils.Logger;

class BindCodeCallback extends ApiCallback<String> {
	final LibaoBindDialog owner;

	BindCodeCallback(LibaoBindDialog libaoBindDialog, String appkey, String encryptToken) {
		super(appkey, encryptToken);
		this.owner = libaoBindDialog;
	}

	@Override
	public void onCompleted() {
		Logger.logVerboseText("onCompleted");
	}

	@Override
	public void onError(Throwable e) {
		Logger.logError(e);
		owner.showToast(e.getMessage());
	}

	/**
	 * The server message is toasted whether or not the result flag is set, so a refused request
	 * still shows its reason.
	 */
	@Override
	public void onNext(BaseData<String> data) {
		Logger.logDebugText(data.toString());
		owner.showToast(data.getMsg());
	}
}
