/*
 * Passes the platform-coin query result to handleChannelList. A failed call shows a fixed failure
 * text instead of the exception message when the view is set, and completion does nothing.
 */
package com.ralveto.module.c.presenter;

import com.ralveto.remote.api.ApiCallback;
import com.ralveto.remote.api.model.BaseData;
import com.ralveto.remote.bean.MoneyInfo;

class PlatformCoinSubscriber extends ApiCallback<MoneyInfo> {
    final PayPresenter owner;

    PlatformCoinSubscriber(PayPresenter owner, String appkey, String token) {
        super(appkey, token);
        this.owner = owner;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        if (owner.view != null) {
            owner.view.showError("获取平台币失败");
        }
    }

    @Override
    public void onNext(BaseData<MoneyInfo> result) {
        owner.handleChannelList(result);
    }
}
