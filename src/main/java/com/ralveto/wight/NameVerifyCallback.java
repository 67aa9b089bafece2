/*
 * Handles the real-name verification reply for the identify dialog. On success it turns off the
 * login, payment and repeat-payment checks, tells the result listener, ends a running guest
 * session and applies the returned age, recharge limit and play duration. Only dialog type 2 then
 * reports the outcome through sendVerificationCode, with 1 for success and 2 for failure.
 */
package com.ralveto.wight;

import android.widget.Toast;

import com.ralveto.component.DialogActivity;
import com.ralveto.config.AppConfig;
import com.ralveto.controller.SjyxSDK;
import com.ralveto.remote.api.ApiCallback;
import com.ralveto.remote.api.model.BaseData;
import com.ralveto.remote.bean.AntiAddictionConfig;
import com.ralveto.utils.Logger;
import com.ralveto.utils.PVStatistics;
import com.ralveto.utils.PlayTimeMonitor;

class NameVerifyCallback extends ApiCallback<AntiAddictionConfig> {
	final IdentifyDialog owner;

	NameVerifyCallback(IdentifyDialog identifyDialog, String appkey, String encryptToken) {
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
	public void onNext(BaseData<AntiAddictionConfig> data) {
		Logger.logErrorText(data.toString());
		if (data.isResult()) {

			AppConfig.validateConfig.logOn.isOpen = false;
			AppConfig.validateConfig.pay.isOpen = false;
			AppConfig.validateConfig.twicePay.isOpen = false;
			// resultListener is used without a null check, so the dialog must have one set before
			// verification succeeds.
			owner.resultListener.onBindClicked(owner);
			// Guest status 1 becomes 2 after the guest delay is stopped; any other value is left
			// alone.
			if (AppConfig.guestingStatus == 1) {
				SjyxSDK.getInstance().stopGuestDealy();
				AppConfig.guestingStatus = 2;
			}
			if (data.data != null) {
				AppConfig.age = data.data.age;
				// For example, age 16 with show_health_tips 1 opens the health dialog, while age
				// 18, or the tips flag at any other value, skips it.
				if (data.data.age < 18 && AppConfig.show_health_tips == 1) {
					DialogActivity.showHealthDialog(owner.getContext());
				}
				SjyxSDK.getInstance().send(491007, data.data.age);
				AppConfig.rechargeLimit = data.data.rechargeLimit;
				PlayTimeMonitor.getInstance().startMonitor(owner.getContext(), data.data.gameDuration);
			}
			if (owner.dialogType != 2) {
				return;
			}
			owner.sendVerificationCode(owner.requestType, 1, 1, null, null);
		} else {
			Toast.makeText(owner.getContext(), data.getMsg(), Toast.LENGTH_SHORT).show();
			if (owner.dialogType != 2) {
				return;
			}
			owner.sendVerificationCode(owner.requestType, 1, 2, null, null);
		}
	}
}
