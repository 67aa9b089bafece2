/*
 * Serves the plain branch of PhoneRegisterPresenter.resetPassword. It carries the password the
 * user entered so onRegisterResult can show it next to the returned user name. Errors are logged
 * and their message shown on the view when one is set.
 */
package com.ralveto.module.account;

import com.ralveto.remote.api.ApiCallback;
import com.ralveto.remote.api.model.BaseData;
import com.ralveto.remote.bean.RegDao;
import com.ralveto.utils.Logger;

class RegisterTokenObserver extends ApiCallback<RegDao> {
    final PhoneRegisterPresenter presenter;
    final String password;

    RegisterTokenObserver(PhoneRegisterPresenter presenter, String appkey, String token, String password) {
        super(appkey, token);
        this.presenter = presenter;
        this.password = password;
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
    public void onNext(BaseData<RegDao> result) {
        presenter.onRegisterResult(result, password);
    }


}
