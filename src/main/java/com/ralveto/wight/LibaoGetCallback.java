/*
 * Receives the answer to the report sent after a gift code is copied; every outcome is only
 * logged, and the dialog and its fields stay unchanged.
 */
package com.ralveto.wight;

import com.ralveto.remote.api.ApiCallback;
import com.ralveto.remote.api.model.BaseData;
import com.ralveto.utils.Logger;

class LibaoGetCallback extends ApiCallback<String> {
	final LibaoBindDialog owner;

	LibaoGetCallback(LibaoBindDialog libaoBindDialog, String appkey, String encryptToken) {
		super(appkey, encryptToken);
		this.owner = libaoBindDialog;
	}

	@Override
	public void onCompleted() {
		Logger.logVerboseText("gotLibao oniCompleted");
	}

	@Override
	public void onError(Throwable e) {
		Logger.logErrorText("gotLibao onError");
		Logger.logError(e);
	}

	/**
	 * Only the result flag is logged, not the message or the data.
	 */
	@Override
	public void onNext(BaseData<String> data) {
		Logger.logVerboseText("gotLibao onNext=" + data.isResult());
	}
}
