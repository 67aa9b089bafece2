/*
 * Runs the login screen's three network flows. Each sends a RequestParams map and routes the reply
 * through its own observer to a handler here. init goes through UserInfoObserver to
 * onUserInfoResult, login through LoginResultObserver to onExtraResult, and loginWithType through
 * LoginRequest and LoginInfoObserver to onLoginResult. Each handler checks the view for null and
 * branches on BaseData.isResult(). The request field is shared by all three, so onCancel stops
 * only the latest call.
 */
package com.ralveto.module.account;

import android.content.Context;

import com.ralveto.config.AppConfig;
import com.ralveto.module.contract.LoginView;
import com.ralveto.remote.ApiClient;
import com.ralveto.remote.LoginRequest;
import com.ralveto.remote.api.ApiCall;
import com.ralveto.remote.api.model.BaseData;
import com.ralveto.remote.bean.CidLoginRequest;
import com.ralveto.remote.bean.LoginResult;
import com.ralveto.remote.bean.RandRegDao;
import com.ralveto.remote.params.RequestParams;
import com.ralveto.user.LoginInfo;
import com.ralveto.utils.ConfigFileReader;
import com.ralveto.utils.Logger;

import java.util.HashMap;

public class LoginPresenter implements com.ralveto.module.contract.LoginPresenter {

    ApiCall request;
    LoginView view;
    Context context;

    public LoginPresenter(LoginView view) {

        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void onConfirm() {

    }

    @Override
    public void init(Context context) {
        this.context = context;
        // For builds whose id starts with appbox_ or yxhz_, the id is replaced by what
        // ConfigFileReader reads under it. Any other id is sent unchanged, e.g. "abc" stays "abc".
        // AppConfig.ver_id must be non-null, since startsWith is called on it.
        final String ver_id = AppConfig.ver_id;
        String verId = AppConfig.ver_id;
        if (AppConfig.ver_id.startsWith("appbox_") || AppConfig.ver_id.startsWith("yxhz_")) {
            verId = ConfigFileReader.readConfig(ver_id);
        }

        HashMap map = RequestParams.initParams(context, AppConfig.appId, verId);
        request = ApiClient.getInstance().request38(AppConfig.appId + "", AppConfig.appKey, map);
        request.enqueue(new UserInfoObserver(this, AppConfig.appKey, null));
    }

    @Override
    public void login(Context context, LoginInfo info, String username, String password) {

        // This map carries only the username and password; the context and info arguments are not
        // used.
        HashMap map = RequestParams.pushParams(username, password);
        request = ApiClient.getInstance().request43(AppConfig.appId + "", AppConfig.appKey, map);
        request.enqueue(new LoginResultObserver(this, AppConfig.appKey, null));
    }

    @Override
    public void loginWithType(Context context, LoginInfo info, String username, String password, int loginType) {
        // A null context ends the call silently: no request is sent and the view is not told.
        if (context == null) {
            return;
        }
        this.context = context;
        // The app id and agent come from the LoginInfo, while the call itself is still keyed by
        // AppConfig.appId and appKey.
        HashMap map = RequestParams.loginParams(context, info.getAppid(), username, password, info.getAgent());
        request = LoginRequest.getInstance().requestLogon(context, AppConfig.appId + "", AppConfig.appKey, map);
        request.enqueue(new LoginInfoObserver(this, AppConfig.appKey, null));
    }

    @Override
    public void onCancel() {
        if (request != null) {
            request.cancel();
        }
    }


    void onLoginResult(BaseData<LoginResult> result) {
        Logger.logVerbose(result);
        if (view != null) {
            if (result.isResult()) {
                view.showUserInfo(result);
            } else {
                view.showError(result.getMsg());
            }

        }
    }

    final void onUserInfoResult(BaseData<RandRegDao> result) {
        Logger.logDebug(result);
        if (view != null) {
            if (result.isResult()) {
                // A failed init reply shows the loading state rather than an error message, the
                // same view call that UserInfoObserver.onError makes.
                view.showLoginResult(result.getData());
            } else {
                view.showLoading();
            }
        }
    }

    final void onExtraResult(BaseData<CidLoginRequest> result) {
        Logger.logDebug(result);
        if (view != null) {
            if (result.isResult()) {
                view.showResult(result);
            } else {
                view.showMessage(result.getMsg());
            }
        }

    }


}
