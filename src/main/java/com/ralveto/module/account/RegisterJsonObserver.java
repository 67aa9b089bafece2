/*
 * Serves the forced-validation branch of PhoneRegisterPresenter.resetPassword. It keeps the
 * registration map that was sent and passes it with the reply to onInfoResult, which shows the map
 * on success. Errors are logged and shown on the view when one is set.
 */
package com.ralveto.module.account;

import com.ralveto.remote.api.ApiCallback;
import com.ralveto.remote.api.model.BaseData;
import com.ralveto.utils.Logger;

import java.util.HashMap;

import org.json.JSONObject;

class RegisterJsonObserver  extends ApiCallback<JSONObject> {
    final PhoneRegisterPresenter presenter;
    final HashMap map;

    RegisterJsonObserver(PhoneRegisterPresenter presenter, String appkey, String token, HashMap map) {
        super(appkey, token);
        this.presenter = presenter;
        this.map = map;
    }

    @Override
    public void onCompleted() {
        Logger.logVerboseText("onCompleted");
    }

    public void onError(Throwable e) {
        Logger.logError(e);
        if (presenter.view != null) {
            presenter.view.showError(e.getMessage());
        }

    }

    public void onNext(BaseData<JSONObject> result) {
        presenter.onInfoResult(result,map);
    }



}
