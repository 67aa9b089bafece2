/*
 * Handles the login result for an AccountBindDialog. A successful response stores the user's
 * credentials with UserManager, sets AppConfig.userType to 0, removes the saved cid login for that
 * user id and dismisses the dialog. A failed response or an error shows a message and tells
 * resendHelper, when present, that login failed.
 */
package com.ralveto.wight;

import com.ralveto.config.AppConfig;
import com.ralveto.remote.api.ApiCallback;
import com.ralveto.remote.api.model.BaseData;
import com.ralveto.user.UserInfo;
import com.ralveto.user.UserManager;
import com.ralveto.utils.Logger;

class LoginObserver extends ApiCallback<String> {
    final int loginType;

    final String userName;

    final UserInfo user;

    final String account;

    final String password;

    final AccountBindDialog dialog;


    LoginObserver(AccountBindDialog accountBindDialog, String key, String token, String account, int loginType, String userName, String password, UserInfo user) {
        super(key, token);
        this.dialog = accountBindDialog;
        this.account = account;
        this.loginType = loginType;
        this.userName = userName;
        this.password = password;
        this.user = user;
    }

    @Override
    public void onCompleted() {
        Logger.logVerboseText("onCompleted");
    }

    @Override
    public void onError(Throwable throwable) {
        Logger.logError(throwable);
        // Network errors show a fixed retry message rather than the exception text.
        dialog.messageView.setText("网络错误！请重试");
        if (dialog.resendHelper != null) {
            dialog.resendHelper.onLoginFailed();
        }
    }

    @Override
    public void onNext(BaseData<String> baseData) {
        Logger.logDebugText(baseData.toString());
        if (baseData != null) {
            // The server message is shown whether or not the result succeeded.
            dialog.messageView.setText(baseData.getMsg());
        }
        if (baseData.isResult()) {
            AccountBindDialog.showMessage(dialog,baseData.getMsg());
            String insertUserName = account;
            // Login type 2 stores userName; any other type stores account, so type 1 saves the
            // account string.
            if (loginType == 2) {
                insertUserName = userName;
            }
            UserManager.getInstance().saveUser(insertUserName, password, user.userId);
            AppConfig.userType = 0;
            UserManager.getInstance().removeCidLoginId(user.userId);
            dialog.dismiss();
        } else if (dialog.resendHelper != null) {
            dialog.resendHelper.onLoginFailed();
        }
    }
}
