/*
 * Receives one-click authorisation events from ShanyanManager. State type 2 turns the SDK's
 * one-show flag on and any other type turns it off. Success is only logged, and a failure opens
 * the SDK's identity dialog.
 */
package com.ralveto.wight;

import com.ralveto.controller.SjyxSDK;
import com.ralveto.remote.api.model.BaseData;
import com.ralveto.remote.bean.LoginResult;
import com.ralveto.utils.Logger;
import com.ralveto.utils.PrefsHelper;
import com.ralveto.utils.ShanyanManager;

class ShanyanAuthCallback implements ShanyanManager.ShanyanCallback {
	final IdentifyDialog owner;
	final PrefsHelper prefs;

	ShanyanAuthCallback(IdentifyDialog identifyDialog, PrefsHelper prefsHelper) {
		this.owner = identifyDialog;
		this.prefs = prefsHelper;
	}

	@Override
	public void onState(int type, String msg, String operatorName) {
		if (type == 2) {
			SjyxSDK.getInstance().setOneShow(true);
		} else {
			SjyxSDK.getInstance().setOneShow(false);
		}
	}

	@Override
	public void onSucceed(BaseData<LoginResult> data) {
		Logger.logErrorText("ShanyanManager permissionForAuthBind onSucceed");
	}

	@Override
	public void onFail(int resultCode, String msg) {
		Logger.logErrorText("ShanyanManager permissionForAuthBind onFail");
		// any failure except code 7 disables one-click login from now on
		if (resultCode != 7) {
			prefs.putString("account_file_name", "shanyan_no_use", "1");
		}
		// The identity dialog is shown for every failure, including code 7, which only skips the
		// preference write.
		SjyxSDK.getInstance().showIdDialog();
	}
}
