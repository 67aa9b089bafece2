/*
 * Receives the set-password API response and routes it back to SetPasswordDialog, carrying the
 * user and password captured when the request was sent so the dialog can save them on success.
 */
package com.ralveto.wight;

import com.ralveto.remote.api.ApiCallback;
import com.ralveto.remote.api.model.BaseData;
import com.ralveto.user.UserInfo;
import com.ralveto.utils.Logger;

class SetPasswordCallback extends ApiCallback<String> {
    final String password;
    final UserInfo user;
    final SetPasswordDialog dialog;

    SetPasswordCallback(SetPasswordDialog dialog, String appkey, String token, UserInfo user, String password) {
        super(appkey, token);
        this.dialog = dialog;
        this.user = user;
        this.password = password;
    }

    @Override
    public void onCompleted() {
        Logger.logVerboseText("onCompleted");
    }

    @Override
    public void onError(Throwable e) {
        Logger.logError(e);
        // Errors appear in the dialog's inline message view rather than as a toast.
        dialog.toastView.setText("服务出现问题，稍后再试");
    }

    @Override
    public void onNext(BaseData<String> response) {
        dialog.onSetPswResult(user, password, response);
    }
}
