/*
 * Carries the reply of LoginPresenter.init to onUserInfoResult. On error it logs the throwable
 * and, when a view is set, shows the loading state with no message, the same view call a failed
 * reply produces.
 */
package com.ralveto.module.account;

import com.ralveto.remote.api.ApiCallback;
import com.ralveto.remote.api.model.BaseData;
import com.ralveto.remote.bean.RandRegDao;
import com.ralveto.utils.Logger;

class UserInfoObserver extends ApiCallback<RandRegDao> {
    final LoginPresenter presenter;

    UserInfoObserver(LoginPresenter presenter, String appkey, String token) {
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
        if (presenter.view != null) {
            presenter.view.showLoading();
        }
    }

    @Override
    public void onNext(BaseData<RandRegDao> result) {
        presenter.onUserInfoResult(result);
    }

}
