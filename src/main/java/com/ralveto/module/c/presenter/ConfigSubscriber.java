/*
 * Routes the PayLinkInfo response of a PayConfigPresenter order call to handlePayResult. A failed
 * call shows its message as a toast when the presenter's view is set, and completion does nothing.
 */
package com.ralveto.module.c.presenter;

import com.ralveto.remote.api.ApiCallback;
import com.ralveto.remote.api.model.BaseData;
import com.ralveto.remote.bean.PayLinkInfo;

class ConfigSubscriber extends ApiCallback<PayLinkInfo> {
    final PayConfigPresenter owner;

    ConfigSubscriber(PayConfigPresenter owner, String appkey, String token) {
        super(appkey, token);
        this.owner = owner;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        if (owner.view != null) {
            owner.view.showToast(e.getMessage());
        }
    }

    @Override
    public void onNext(BaseData<PayLinkInfo> result) {
        owner.handlePayResult(result);
    }
}
