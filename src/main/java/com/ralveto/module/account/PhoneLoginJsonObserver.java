/*
 * Serves the forced-validation branch of PhoneRegisterPresenter.verifyCode. It keeps the request
 * map that was sent and, on a reply, hands both to onDetailsResult, which on success shows that
 * map rather than the JSON body. Errors are logged and shown on the view when one is set.
 */
package com.ralveto.module.account;

import com.ralveto.remote.api.ApiCallback;
import com.ralveto.remote.api.model.BaseData;
import com.ralveto.utils.Logger;

import java.util.HashMap;

import org.json.JSONObject;

class PhoneLoginJsonObserver extends ApiCallback<JSONObject> {
    final PhoneRegisterPresenter presenter;
   final HashMap map;


    PhoneLoginJsonObserver(PhoneRegisterPresenter presenter, String appkey, String token, HashMap map) {
        super(appkey, token);
        this.presenter = presenter;
        this.map = map;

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

    public void onNext(BaseData<JSONObject> result) {
        presenter.onDetailsResult(result, map);
    }


}
