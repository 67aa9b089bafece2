/*
 * Turns the re-pay query response into a view update for PayRequestPresenter. A successful result
 * with a PayUrlInfo body calls showMessage with its type and pay URL. Any other result shows the
 * server message as an error, and call failures show the exception message.
 */
package com.ralveto.module.c.presenter;

import com.ralveto.remote.api.ApiCallback;
import com.ralveto.remote.api.model.BaseData;
import com.ralveto.remote.bean.PayUrlInfo;
import com.ralveto.utils.Logger;

class PayRequestSubscriber extends ApiCallback<PayUrlInfo> {
    final PayRequestPresenter presenter;

    PayRequestSubscriber(PayRequestPresenter presenter, String appkey, String token) {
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
    public void onNext(BaseData<PayUrlInfo> orderQueryInfoBaseData) {
        if (presenter.view != null) {
            // hasData stays false when the result flag is off or the body is null, so both cases
            // fall through to showError.
            boolean hasData = false;
            if (orderQueryInfoBaseData.isResult()) {// status
                PayUrlInfo info = orderQueryInfoBaseData.getData();
                if (info != null) {
                    presenter.view.showMessage(info.getType(), info.getPayUrl());
                    hasData = true;
                }

            }
            if (!hasData) {
                presenter.view.showError(orderQueryInfoBaseData.getMsg());
            }
        }
    }
}
