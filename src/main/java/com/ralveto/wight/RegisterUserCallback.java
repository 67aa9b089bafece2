/*
 * Handles the reply to a registration made with a user name and logs the reply first. On success
 * it disables the three validation checks, reads userName and password from the dialog's
 * extraParams, sets the age from the identity text and reports status 1 with those credentials. A
 * failure toasts the message and reports status 2 with null credentials.
 */
package com.ralveto.wight;

import android.widget.Toast;

import com.ralveto.config.AppConfig;
import com.ralveto.remote.api.ApiCallback;
import com.ralveto.remote.api.model.BaseData;
import com.ralveto.utils.Logger;
import com.ralveto.utils.PVStatistics;

import org.json.JSONObject;

class RegisterUserCallback extends ApiCallback<JSONObject> {
	final IdentifyDialog owner;

	RegisterUserCallback(IdentifyDialog identifyDialog, String appkey, String encryptToken) {
		super(appkey, encryptToken);
		this.owner = identifyDialog;
	}

	@Override
	public void onCompleted() {
		Logger.logVerboseText("oniCompleted");
		PVStatistics.getInstance(owner.getContext()).push("dialog_name_verified");
	}

	@Override
	public void onError(Throwable e) {
		Logger.logError(e);
	}

	@Override
	public void onNext(BaseData<JSONObject> data) {
		Logger.logErrorText(data.toString());
		String user = null;
		String pwd = null;
		if (data.isResult()) {
			owner.showToast("注册成功");
			AppConfig.validateConfig.logOn.isOpen = false;
			AppConfig.validateConfig.pay.isOpen = false;
			AppConfig.validateConfig.twicePay.isOpen = false;
			user = (String) owner.extraParams.get("userName");
			pwd = (String) owner.extraParams.get("password");
			String id = owner.phoneInput.getText().toString().trim();
			try {
				AppConfig.age = IdentifyDialog.getAgeFromId(id);
				// Under 18 with show_health_tips 1 opens a health tips dialog; for example, an id
				// giving age 17 shows it. An exception from getAgeFromId skips this step and keeps
				// the old age.
				if (AppConfig.age < 18 && AppConfig.show_health_tips == 1) {
					new HealthTipsDialog(owner.getContext(), 1).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			owner.sendVerificationCode(owner.requestType, 1, 1, user, pwd);
		} else {
			Toast.makeText(owner.getContext(), data.getMsg(), Toast.LENGTH_SHORT).show();
			owner.sendVerificationCode(owner.requestType, 1, 2, user, pwd);
		}
	}
}
