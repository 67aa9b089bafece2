/*
 * Carries the String reply of CodePresenter.resetPassword to onVerifyResult. Errors are logged and
 * shown as a warning on the view when one is set.
 */
package com.ralveto.module.account;

import com.ralveto.remote.api.ApiCallback;
import com.ralveto.remote.api.model.BaseData;
import com.ralveto.utils.Logger;

class StringForwardObserver extends ApiCallback<String> {
    final CodePresenter presenter;

    StringForwardObserver(CodePresenter presenter, String appkey, String token) {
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
    public void onNext(BaseData<String> result) {
        // Success and failure both reach the view as the server message; onVerifyResult splits
        // them only by isResult().
        presenter.onVerifyResult(result);
    }

}
