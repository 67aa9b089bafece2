/*
 * Receives the result of a request to send a verification code for an AccountBindDialog. On
 * success it switches the dialog from the phone and code sections to the confirm and resend
 * sections, shows the target phone number, and starts a 60-second countdown on the resend button.
 * On failure or error it puts the message into both message views.
 */
package com.ralveto.wight;

import android.view.View;

import com.ralveto.remote.api.ApiCallback;
import com.ralveto.remote.api.model.BaseData;
import com.ralveto.utils.Logger;

class CodeSendObserver extends ApiCallback<String> {
    final String phone;

    final AccountBindDialog dialog;


    CodeSendObserver(AccountBindDialog accountBindDialog, String key, String token,String phone) {
        super(key, token);
        this.dialog = accountBindDialog;
        this.phone = phone;
    }

    @Override
    public void onCompleted() {
        Logger.logVerboseText("onCompleted");
    }

    @Override
    public void onError(Throwable e) {
        Logger.logError(e);
        dialog.messageView.setText(e.getMessage());
        dialog.tipView.setText(e.getMessage());
    }

    /**
     * 发送验证码是否成功  接口返回
     */
    @Override
    public void onNext(BaseData<String> baseData) {
        if (baseData.isResult()) {
            AccountBindDialog.showMessage(dialog,baseData.getMsg());
            dialog.messageView.setText(baseData.getMsg());
            dialog.tipView.setText(baseData.getMsg());
            dialog.phoneLayout.setVisibility(View.GONE);
            dialog.codeLayout.setVisibility(View.GONE);
            dialog.confirmLayout.setVisibility(View.VISIBLE);
            dialog.resendLayout.setVisibility(View.VISIBLE);
            if (dialog.resendHelper != null) {
                dialog.resendHelper.onCodeSent();
            }
            dialog.sendToText.setText("发送到"+ phone);
            // Set to 60 before the countdown runnable is posted, so the countdown starts from
            // there.
            dialog.countdownSeconds = 60;
            // Removing pending callbacks first keeps an earlier countdown from running alongside
            // the new one when the code is resent.
            dialog.resendButton.removeCallbacks(dialog.countdownRunnable);
            dialog.resendButton.post(dialog.countdownRunnable);
            dialog.countdownActive = true;
        } else {
            dialog.countdownActive = false;
            dialog.messageView.setText(baseData.getMsg());
            dialog.tipView.setText(baseData.getMsg());
        }
    }
}
