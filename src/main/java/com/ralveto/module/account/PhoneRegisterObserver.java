/*
 * Routes the reply of PhoneRegisterPresenter.sendCode to onVerifyCodeResult, whose success path
 * reads the phone and code from the VerifyCodeDao. Errors are logged and their message shown on
 * the view when it is set.
 */
package com.ralveto.module.account;

import com.ralveto.remote.api.ApiCallback;
import com.ralveto.remote.api.model.BaseData;
import com.ralveto.remote.bean.VerifyCodeDao;
import com.ralveto.utils.Logger;

class PhoneRegisterObserver extends ApiCallback<VerifyCodeDao> {
    final PhoneRegisterPresenter presenter;

    PhoneRegisterObserver(PhoneRegisterPresenter presenter, String appkey, String token) {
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
            presenter.view.showError(e.getMessage());
        }
    }

    @Override
    public void onNext(BaseData<VerifyCodeDao> result) {
        presenter.onVerifyCodeResult(result);
    }

}
