/*
 * Routes the reply of LoginPresenter.login to onExtraResult. On error it logs the throwable and
 * shows its message on the presenter's view.
 */
package com.ralveto.module.account;

import com.ralveto.remote.api.ApiCallback;
import com.ralveto.remote.api.model.BaseData;
import com.ralveto.remote.bean.CidLoginRequest;
import com.ralveto.utils.Logger;

class LoginResultObserver extends ApiCallback<CidLoginRequest> {
    final LoginPresenter presenter;

    LoginResultObserver(LoginPresenter presenter, String appkey, String token) {
        super(appkey, token);
        this.presenter = presenter;
    }

    @Override
    public void onCompleted() {

        Logger.logVerboseText("onCompleted");
    }

    @Override
    public void onError(Throwable e) {
        Logger.logError(e);
        // presenter.view is used here without a check, so it must be non-null whenever an error
        // arrives.
        presenter.view.showError(e.getMessage());
    }

    @Override
    public void onNext(BaseData<CidLoginRequest> result) {
        presenter.onExtraResult(result);
    }

}
