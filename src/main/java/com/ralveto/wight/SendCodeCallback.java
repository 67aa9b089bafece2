/*
 * Handles the send-verification-code reply for the identify dialog and keeps the phone the code
 * was sent to, for display. Success swaps the form for the code-entry layout and starts a resend
 * countdown. Failure shows the server message and marks the code view as not shown.
 */
package com.ralveto.wight;

import android.view.View;

import com.ralveto.remote.api.ApiCallback;
import com.ralveto.remote.api.model.BaseData;
import com.ralveto.utils.Logger;

class SendCodeCallback extends ApiCallback<String> {
	final IdentifyDialog owner;
	final String phone;

	SendCodeCallback(IdentifyDialog identifyDialog, String appkey, String encryptToken, String phone) {
		super(appkey, encryptToken);
		this.owner = identifyDialog;
		this.phone = phone;
	}

	@Override
	public void onCompleted() {
		Logger.logVerboseText("onCompleted");
	}

	@Override
	public void onError(Throwable e) {
		Logger.logError(e);
		// Errors only show the exception message in the tip text; codeShown is left unchanged.
		owner.tipText.setText(e.getMessage());
	}

	@Override
	public void onNext(BaseData<String> data) {
		Logger.logDebugText(data.toString());
		if (data.isResult()) {
			owner.tipText.setText(data.getMsg());
			owner.codeToastText.setText(data.getMsg());
			owner.contentLayout.setVisibility(View.GONE);
			owner.titleText.setVisibility(View.GONE);
			owner.kefuButton.setVisibility(View.GONE);
			owner.codeLayout.setVisibility(View.VISIBLE);

			if (owner.phoneCodeInput != null) {
				owner.phoneCodeInput.reset();
			}
			owner.codePhoneText.setText("发送到" + phone);
			// restart the 60 second resend countdown
			owner.countdown = 60;
			// Removing any queued task before posting keeps a single countdown running when codes
			// are requested again.
			owner.resendText.removeCallbacks(owner.countdownTask);
			owner.resendText.post(owner.countdownTask);
			owner.codeShown = true;
		} else {
			owner.codeShown = false;
			owner.tipText.setText(data.getMsg());
			owner.codeToastText.setText(data.getMsg());
		}
	}
}
