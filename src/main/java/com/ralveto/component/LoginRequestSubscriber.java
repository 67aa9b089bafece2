/*
 * API callback for a login request: it saves credentials on success, forwards each response to the
 * SDK under code 49001, and hides the progress dialog when done or on failure.
 */
package com.ralveto.component;

import android.widget.Toast;

import com.ralveto.controller.SjyxSDK;
import com.ralveto.remote.api.ApiCallback;
import com.ralveto.remote.api.model.BaseData;
import com.ralveto.remote.bean.LoginResult;
import com.ralveto.user.UserManager;
import com.ralveto.utils.Logger;

class LoginRequestSubscriber extends ApiCallback<LoginResult> {
    final LoginAcivity activity;
    final String account;

    LoginRequestSubscriber(LoginAcivity loginAcivity, String appkey, String methodName, String account) {
        super(appkey, methodName);
        this.activity = loginAcivity;
        this.account = account;
    }

    /**
     * Normal completion hides the dialog and finishes the login activity.
     */
    @Override
    public void onCompleted() {
        Logger.logVerboseText("onCompleted");
        activity.hideDialog();
        activity.finish();
    }

    /**
     * On failure the dialog is hidden and a short toast is shown; this path does not finish the
     * activity.
     */
    @Override
    public void onError(Throwable throwable) {
        Logger.logError(throwable);
        activity.hideDialog();
        Toast.makeText(activity, "登录失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNext(BaseData<LoginResult> baseData) {
        Logger.logVerbose(baseData);
        // Credentials are saved only when isResult() is true; the password comes from the
        // activity's pwd field.
        if (baseData.isResult()) {
            UserManager.getInstance().saveUser(account, activity.pwd, baseData.getData().getToken());
        }
        // Sent whether or not the login succeeded, so the receiver must check the result itself.
        SjyxSDK.getInstance().send(49001, baseData);
    }
}
