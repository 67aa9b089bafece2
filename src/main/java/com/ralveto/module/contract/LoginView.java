/*
 * Results a login presenter reports back: loading, errors, a countdown value, plain messages and
 * three typed results from the remote layer, one bare and two wrapped in BaseData. Presenter
 * registration comes from ResultCallback.
 */
package com.ralveto.module.contract;

import com.ralveto.module.ResultCallback;
import com.ralveto.remote.api.model.BaseData;
import com.ralveto.remote.bean.CidLoginRequest;
import com.ralveto.remote.bean.LoginResult;
import com.ralveto.remote.bean.RandRegDao;

public interface LoginView extends ResultCallback<LoginPresenter> {
    void showLoading();

    void showError(String msg);

    void showCountdown(int time);

    void showMessage(String message);

    void showLoginResult(RandRegDao user);

    void showUserInfo(BaseData<LoginResult> user);

    void showResult(BaseData<CidLoginRequest> result);

}
