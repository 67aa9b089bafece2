/*
 * Carries the RegDao reply of CodePresenter.resetPasswordByPhone to onTokenResult, which uses only
 * the reply's message. Errors are logged and shown as a warning on the view when one is set.
 */
package com.ralveto.module.account;

import com.ralveto.remote.api.ApiCallback;
import com.ralveto.remote.api.model.BaseData;
import com.ralveto.remote.bean.RegDao;
import com.ralveto.utils.Logger;

class TokenObserver extends ApiCallback<RegDao> {
    final CodePresenter presenter;

    TokenObserver(CodePresenter presenter, String appkey, String token) {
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
            presenter.view.showWarning(e.getMessage());
        }
    }

    @Override
    public void onNext(BaseData<RegDao> result) {
        presenter.onTokenResult(result);
    }

}
