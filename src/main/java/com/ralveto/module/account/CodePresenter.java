/*
 * Drives the account-code screens. Each public action builds a parameter map from RequestParams,
 * makes one ApiClient call keyed by AppConfig.appId and appKey, and enqueues an observer that
 * routes the reply back to one of the package-private handlers here. sendCode pairs with
 * SendCodeObserver and onSendCodeResult, verifyCode with StringResultObserver and onCodeResult,
 * resetPassword with StringForwardObserver and onVerifyResult, and resetPasswordByPhone with
 * TokenObserver and onTokenResult. Every action overwrites the single request field, so onCancel
 * can stop only the most recent call.
 */
package com.ralveto.module.account;

import android.content.Context;

import com.ralveto.config.AppConfig;
import com.ralveto.module.contract.AccountPresenter;
import com.ralveto.module.contract.AccountView;
import com.ralveto.remote.ApiClient;
import com.ralveto.remote.api.ApiCall;
import com.ralveto.remote.api.Signer;
import com.ralveto.remote.api.SignedParamBuilder;
import com.ralveto.remote.api.model.BaseData;
import com.ralveto.remote.bean.RegDao;
import com.ralveto.remote.bean.SecurityQuestionDao;
import com.ralveto.remote.params.RequestParams;

import java.util.HashMap;

public class CodePresenter implements AccountPresenter {
    /**
     * Holds only the latest call; starting a new action replaces it without cancelling the
     * previous one.
     */
    ApiCall request;
    AccountView view;
    Signer service;

    public CodePresenter(AccountView view) {
        this.view = view;
        // Registers this presenter with the view so the view's buttons can call back into these
        // actions.
        this.view.setPresenter(this);
        service = com.ralveto.remote.api.RequestParams.getInstance().newSigner(SignedParamBuilder.class);
    }

    @Override
    public void onConfirm() {

    }

    @Override
    public void sendCode(Context context, String phone) {

        HashMap map = RequestParams.userNameParams(context, AppConfig.appId, phone);
        // appId + "" gives the string form of appId for the call, whatever its declared type.
        request = ApiClient.getInstance().request7(AppConfig.appId + "", AppConfig.appKey, map);
        // The phone is kept in the observer so onSendCodeResult can pass it on to showOptions.
        request.enqueue(new SendCodeObserver(this, AppConfig.appKey, null, phone));
    }

    @Override
    public void verifyCode(Context context, String phone, String code) {
        HashMap map = RequestParams.usernameMobileParams(context, AppConfig.appId, phone, code);
        request = ApiClient.getInstance().request41(AppConfig.appId + "", AppConfig.appKey, map);
        request.enqueue(new StringResultObserver(this, AppConfig.appKey, null));
    }

    @Override
    public void resetPassword(Context context, String phone, String code, String password, String confirm) {
        HashMap map = RequestParams.resetByCodeParams(context, AppConfig.appId, phone, code, password, confirm);
        request = ApiClient.getInstance().request42(AppConfig.appId + "", AppConfig.appKey, map);
        request.enqueue(new StringForwardObserver(this, AppConfig.appKey, null));
    }

    @Override
    public void onCancel() {
        // Null until the first action runs, so cancelling before any request does nothing.
        if (request != null) {
            request.cancel();
        }
    }

    @Override
    public void resetPasswordByPhone(Context context, String phone, String code, String password, String confirm) {
        HashMap map = RequestParams.securityAnswerParams(context, AppConfig.appId, phone, code, password, confirm);
        request = ApiClient.getInstance().request8(AppConfig.appId + "", AppConfig.appKey, map);
        request.enqueue(new TokenObserver(this, AppConfig.appKey, null));
    }

    final void onCodeResult(BaseData<String> result) {
        if (view != null) {
            // Both branches show the server's message; isResult() only decides between the success
            // and warning styles.
            if (result.isResult()) {
                view.showSuccess(result.getMsg());
            } else {
                view.showWarning(result.getMsg());
            }
        }
    }

    void onSendCodeResult(String phone, BaseData<SecurityQuestionDao> result) {
        if (view != null) {
            // showOptions is reached only when the call succeeded and both the outer data and its
            // inner data are present; every other case shows the server message as a warning.
            if (result.isResult() && result != null && result.getData() != null && result.getData().getData() != null) {
                view.showOptions(phone,result.getData().getData());
            } else {
                view.showWarning(result.getMsg());
            }
        }
    }

    final void onVerifyResult(BaseData<String> result) {
        if (view != null) {
            if (result.isResult()) {
                view.showError(result.getMsg());
            } else {
                view.showWarning(result.getMsg());
            }
        }
    }

    final void onTokenResult(BaseData<RegDao> result) {
        if (view != null) {
            // The RegDao payload is not read here; only the reply's message reaches the view.
            if (result.isResult()) {
                view.showError(result.getMsg());
            } else {
                view.showWarning(result.getMsg());
            }
        }
    }

}
