/*
 * Runs phone sign-up. sendCode requests a code, verifyCode checks it and resetPassword registers
 * with a password, each sending a RequestParams map that carries the version id from getVerId.
 * verifyCode and resetPassword each pick one of two endpoints through isValidateRequired. The
 * validating branch gives the sent map to a JSON observer whose handler shows that map. The other
 * branch uses an observer that carries the phone and code, or the password, into the result
 * handler. All calls share the request field, so onCancel stops only the latest one.
 */
package com.ralveto.module.account;

import android.content.Context;
import android.text.TextUtils;

import com.ralveto.config.AppConfig;
import com.ralveto.module.contract.PasswordPresenter;
import com.ralveto.module.contract.PasswordView;
import com.ralveto.remote.ApiClient;
import com.ralveto.remote.api.ApiCall;
import com.ralveto.remote.api.Signer;
import com.ralveto.remote.api.SignedParamBuilder;
import com.ralveto.remote.api.model.BaseData;
import com.ralveto.remote.bean.RegDao;
import com.ralveto.remote.bean.VerifyCodeDao;
import com.ralveto.remote.params.RequestParams;
import com.ralveto.utils.ConfigFileReader;
import com.ralveto.utils.Logger;

import java.util.HashMap;

public class PhoneRegisterPresenter implements PasswordPresenter {
    PasswordView view;
    Signer service;

    private ApiCall request;

    public PhoneRegisterPresenter(PasswordView view) {
        this.view = view;
        this.view.setPresenter(this);
        service = com.ralveto.remote.api.RequestParams.getInstance().newSigner(SignedParamBuilder.class);
    }

    @Override
    public void onConfirm() {

    }

    @Override
    public void sendCode(Context context, String phone) {
        // TextUtils.isEmpty is true for both null and "", so either ends the call with a fixed
        // error message and no request is sent.
        if (TextUtils.isEmpty(phone)) {
            view.showError("\u7535\u8bdd\u53f7\u7801\u683c\u5f0f\u9519\u8bef");
            return;
        }

        // The version id is resolved through getVerId, as in verifyCode and resetPassword.
        HashMap map = RequestParams.newSdkParams(context, AppConfig.appId, phone, getVerId());
        request = ApiClient.getInstance().request5(AppConfig.appId + "", AppConfig.appKey, map);
        request.enqueue(new PhoneRegisterObserver(this, AppConfig.appKey, null));
    }

    @Override
    public void verifyCode(Context context, String phone,String code) {
        String verId = getVerId();
        HashMap map = RequestParams.passwordLoginParams(context, AppConfig.appId, phone, code, verId);
        // With validation forced, the reply is handled as JSON and the sent map is kept for
        // display. Otherwise the phone and code travel with the observer to onPhoneLoginResult.
        if (isValidateRequired()) {
            request = ApiClient.getInstance().request50(AppConfig.appId + "", AppConfig.appKey, map);
            request.enqueue(new PhoneLoginJsonObserver(this, AppConfig.appKey, null, map));
        } else {
            request = ApiClient.getInstance().request3Copy(AppConfig.appId + "", AppConfig.appKey, map);
            request.enqueue(new PhoneLoginCodeObserver(this, AppConfig.appKey, null, phone, code));
        }
    }

    @Override
    public void resetPassword(Context context, String phone, String code, final String password) {
        if (TextUtils.isEmpty(phone)) {
            if (view != null) {
                view.showError("\u7535\u8bdd\u53f7\u7801\u683c\u5f0f\u9519\u8bef");
            }
            return;
        }

        String verId = getVerId();
        HashMap map = RequestParams.registerWithPasswordParams(context, AppConfig.appId, phone, code, verId, password);
        // Same switch as in verifyCode. The forced-validation endpoint shows the sent map through
        // onInfoResult, and the plain one shows the new user name with the given password through
        // onRegisterResult.
        if (isValidateRequired()) {
            request = ApiClient.getInstance().request51(AppConfig.appId + "", AppConfig.appKey, map);
            request.enqueue(new RegisterJsonObserver(this, AppConfig.appKey, null, map));
        } else {
            request = ApiClient.getInstance().request4(AppConfig.appId + "", AppConfig.appKey, map);
            request.enqueue(new RegisterTokenObserver(this, AppConfig.appKey, null, password));
        }

    }

    @Override
    public void onCancel() {
        if (request != null) {
            request.cancel();
        }
    }


    final void onVerifyCodeResult(BaseData<VerifyCodeDao> result) {
        if (view != null) {
            if (result.isResult()) {
                // A successful reply must carry data, since getData() is read here without a null
                // check.
                view.showAlert(result.getData().getPhone(), result.getData().getVerifiCode());
            } else {
                view.showError(result.getMsg());
            }
        }
    }

    void onRegisterResult(BaseData<RegDao> result, String password) {
        Logger.logDebug(result);
        if (view != null) {
            if (result.isResult()) {
                // The dialog pairs the user name from the reply with the password the caller
                // typed, which RegisterTokenObserver carried over from resetPassword.
                view.showDialog("\u624b\u673a\u6ce8\u518c\u6210\u529f", result.getData().getUserName(), password);
            } else {
                view.showError(result.getMsg());
            }
        }

    }

    void onInfoResult(BaseData result, HashMap<String, Object> map) {
        if(view != null){
            if(result.isResult()){
                // Shows the request map that was sent, not anything from the reply body.
                view.showInfo(map);
            }else{
                view.showError(result.getMsg());
            }
        }
    }

    void onPhoneLoginResult(String phone, String code, BaseData<RegDao> result) {
        Logger.logDebug(result);
        if (view != null) {
            if (result.isResult()) {
                // Echoes back the phone and code kept by PhoneLoginCodeObserver.
                view.showMessage(phone, code);
            } else {
                view.showError(result.getMsg());
            }
        }
    }

    final void onDetailsResult(BaseData result, HashMap<String, Object> map) {
        if (view != null) {
            if (result.isResult()) {
                view.showDetails(map);
            } else {
                view.showError(result.getMsg());
            }
        }
    }

    // The validating endpoints are used only when both register-validation flags are set
    private boolean isValidateRequired() {
        // A null config or a null logOn gives false. isOpen true with isForce false also gives
        // false. In all these cases the calls use request3Copy and request4.
        return AppConfig.registerValidateConfig != null &&
                AppConfig.registerValidateConfig.logOn != null &&
                AppConfig.registerValidateConfig.logOn.isOpen && AppConfig.registerValidateConfig.logOn.isForce;
    }

    // appbox_/yxhz_ builds resolve their version id through ConfigFileReader
    private String getVerId() {
        // AppConfig.ver_id must be non-null, since startsWith is called on it. For example,
        // "yxhz_a" is replaced by readConfig("yxhz_a"), while "other" is returned as is.
        String ver_id = AppConfig.ver_id;
        if (AppConfig.ver_id.startsWith("appbox_") || AppConfig.ver_id.startsWith("yxhz_")) {
            ver_id = ConfigFileReader.readConfig(ver_id);
        }
        return ver_id;
    }

    @Override
    public void cancel() {

    }

}
