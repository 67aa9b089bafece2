/*
 * Carries the reply of the non-validating branch of PhoneRegisterPresenter.verifyCode to
 * onPhoneLoginResult, together with the phone and code the request was started with, so a success
 * can show both again. Errors are logged and their message shown on the view when one is set.
 */
package com.ralveto.module.account;

import com.ralveto.remote.api.ApiCallback;
import com.ralveto.remote.api.model.BaseData;
import com.ralveto.remote.bean.RegDao;
import com.ralveto.utils.Logger;

class PhoneLoginCodeObserver extends ApiCallback<RegDao> {
    final PhoneRegisterPresenter presenter;
    final String phone;
    final String code;


    PhoneLoginCodeObserver(PhoneRegisterPresenter presenter, String appkey, String token, String phone, String code) {
        super(appkey, token);
        this.presenter = presenter;
        this.phone = phone;
        this.code = code;
    }

    @Override
    public void onCompleted() {
        Logger.logVerboseText("onCompleted");
    }

    public void onError(Throwable e) {
            Logger.logVerboseException(new Exception(e));
            if (presenter.view != null) {
                presenter.view.showError(e.getMessage());
            }
    }

    public void onNext(BaseData<RegDao> result) {
        presenter.onPhoneLoginResult(phone, code, result);
    }


}
