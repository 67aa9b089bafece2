/*
 * Finishes the gift-info lookup: a positive result with data stores the code on the dialog, shows
 * it and switches to the copy layout, while an error or a negative result closes the dialog.
 */
package com.ralveto.wight;

import com.ralveto.remote.api.ApiCallback;
import com.ralveto.remote.api.model.BaseData;
import com.ralveto.remote.bean.GiftInfo;
import com.ralveto.utils.Logger;

class LibaoInfoCallback extends ApiCallback<GiftInfo> {
	final LibaoBindDialog owner;

	LibaoInfoCallback(LibaoBindDialog libaoBindDialog, String appkey, String encryptToken) {
		super(appkey, encryptToken);
		this.owner = libaoBindDialog;
	}

	@Override
	public void onCompleted() {
		Logger.logVerboseText("oniCompleted");
	}

	@Override
	public void onError(Throwable e) {
		Logger.logErrorText("onError");
		Logger.logError(e);
		owner.dismiss();
	}

	@Override
	public void onNext(BaseData<GiftInfo> data) {
		Logger.logErrorText("onNext");
		if (data.isResult()) {
			Logger.logErrorText("onNext result true");
			// A positive result without data leaves the dialog on the bind layout with nothing
			// changed.
			if (data.getData() != null) {
				owner.libaoCode = data.getData().code;
				owner.libaoText.setText(owner.libaoCode);
				owner.showCopyLayout();
			}
		} else {
			Logger.logErrorText("onNext result false");
			owner.dismiss();
		}
	}
}
