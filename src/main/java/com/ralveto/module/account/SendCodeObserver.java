/*
 * Routes the reply of CodePresenter.sendCode to onSendCodeResult, along with the phone number the
 * request used, so the view's option list is tied to that phone. Errors are logged and shown as a
 * warning, not an error, on the view when it is set.
 */
package com.ralveto.module.account;

import com.ralveto.remote.api.ApiCallback;
import com.ralveto.remote.api.model.BaseData;
import com.ralveto.remote.bean.SecurityQuestionDao;
import com.ralveto.utils.Logger;

class SendCodeObserver extends ApiCallback<SecurityQuestionDao> {
    final CodePresenter presenter;
    final String phone;

    SendCodeObserver(CodePresenter presenter, String appkey, String token, String phone) {
        super(appkey, token);
        this.presenter = presenter;
        this.phone = phone;
    }

    @Override
    public void onCompleted() {

        Logger.logVerboseText("onCompleted");
    }

    @Override
    public void onError(Throwable e) {
        Logger.logError(e);
        if (presenter.view != null) {
            presenter.view.showWarning(e.getMessage());
        }
    }

    @Override
    public void onNext(BaseData<SecurityQuestionDao> result) {
        presenter.onSendCodeResult(phone,result);
    }

}
