/*
 * Carries the reply of LoginPresenter.loginWithType back to onLoginResult, and turns both network
 * IO failures and other errors into a logged exception plus an error message on the view when one
 * is set.
 */
package com.ralveto.module.account;

import com.ralveto.remote.api.ApiCallback;
import com.ralveto.remote.api.model.BaseData;
import com.ralveto.remote.bean.LoginResult;
import com.ralveto.utils.Logger;

import java.io.IOException;

class LoginInfoObserver extends ApiCallback<LoginResult> {
    final LoginPresenter presenter;

    LoginInfoObserver(LoginPresenter presenter, String appkey, String token) {
        super(appkey, token);
        this.presenter = presenter;
    }

    @Override
    public void networkError(IOException e) {
        // ApiCallback's own network-error handling runs first, then the failure is passed on
        // through onError.
        super.networkError(e);
        // new Throwable(e) takes e.toString() as its message, so the view shows the exception
        // class name followed by its message.
        onError(new Throwable(e));
    }

    @Override
    public void onCompleted() {
        Logger.logVerboseText("onCompleted");
    }

    @Override
    public void onError(Throwable e) {
        Logger.logVerboseException(new Exception(e));
        if (presenter.view != null) {
            presenter.view.showError(e.getMessage());
        }

    }

    @Override
    public void onNext(BaseData<LoginResult> result) {
        presenter.onLoginResult(result);
    }

}
