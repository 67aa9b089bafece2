/*
 * Turns backend results into facade actions. Init, pay and error results are wrapped in runnables
 * and handed to the facade's runOnMainThread. The login result is processed in the method itself,
 * which stores the token and the role's user id, fills a LoginMessageInfo and hands only its
 * delivery to the main thread. The privacy choice decides whether the permission check and init go
 * ahead.
 */
package com.velsatro.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.ralveto.analysis.ANSManager;
import com.ralveto.common.LoginMessageInfo;
import com.ralveto.config.AppConfig;
import com.ralveto.pay.CfPaymentInfo;
import com.ralveto.push.PushClient;
import com.velsatro.rh.bean.InitMessage;
import com.velsatro.rh.bean.PayMessage;
import com.velsatro.rh.bean.UserMessage;
import com.game.utils.Logger;

import org.json.JSONObject;

/**
 * 发起渠道初始化、支付、登录的回调
 */
class SdkCallbackImpl implements ResultCallbacks {
    /**
     * The facade whose listeners, adapters and role info every runnable built here reads through
     * this reference.
     */
    final SdkFacade callback;

    SdkCallbackImpl(SdkFacade callback) {
        this.callback = callback;
    }

    /**
     * SJ后台初始化sdk的回调
     *
     * @param context
     * @param code
     * @param result
     */
    @Override
    public void onInitResult(final Context context, final int code, final InitMessage result) {

        callback.runOnMainThread(new InitResultRunnable(this, result, code, context));
    }


    /**
     * 渠道登录成功，登录SJ的回调
     *
     * @param context
     * @param code
     * @param result
     */
    @Override
    public void onLoginResult(final Context context, final int code, final UserMessage result) {
        LoginMessageInfo loginMessageInfo = new LoginMessageInfo();

        // An empty uid or code 4 ends login with the fixed failure message and code before any
        // state is changed.
        if (TextUtils.isEmpty(result.getUid()) || code == 4) {
            callback.notifyLoginResult("登录失败", "1021-0", callback.apiListener);
            return;
        }

        // Token extraction is best effort: a missing JSON object, Data or SjToken is logged, and
        // login still proceeds with the previous EncryptToken.
        try {
            JSONObject jsonObject = result.getJsonObject();
            JSONObject data = jsonObject.getJSONObject("Data");
            String s = data.getString("SjToken");
            AppConfig.EncryptToken = s;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logException(e);
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        }

        //设置用户id
        callback.roleInfo.setSJ_uid(result.getUid());

        loginMessageInfo.setMessage(result.getMsg());
        loginMessageInfo.setResult(result.isResult() ? "success" : "fail");
        loginMessageInfo.setSign(result.getSign());
        loginMessageInfo.setToken(result.getToken());
        loginMessageInfo.setUid(result.getUid());
        loginMessageInfo.setUserName(result.getUsername());
        loginMessageInfo.setTimestamp(result.getTimestamp());
        loginMessageInfo.setUserType(result.getUserType());
        loginMessageInfo.setVerifySign(result.getVerifySign());
        PushClient.setUid(context, result.getUid());
        callback.loginCid(context,result);
        Logger.logError("msg== " + result.getMsg());
        Logger.logError("Timestamp== " + result.getTimestamp());
        Logger.logError("Uid== " + result.getUid());
        Logger.logError("Username== " + result.getUsername());
        Logger.logError("Sign== " + result.getSign());
        Logger.logError("VerifySign== " + result.getVerifySign());
        Logger.logError("UserType== " + result.getUserType());

        // Success is delivered through runOnMainThread, while the notice below and the adapter's
        // loginResult are called here directly.
        callback.runOnMainThread(new LoginSuccessRunnable(this, loginMessageInfo));
        if (result != null && result.data != null) {
            // autoInit is false, so closing this notice does not start channel init again.
            callback.showNotice(context, result.data.notice, false);
        }
        callback.currentAdapter.loginResult(1, result.getMsg(), result.getJsonObject());

        try {
            JSONObject obj = result.getJsonObject();
            if (obj != null) {
                // Only is_new_mix_user equal to 1 registers for push; a missing key, a wrong type
                // or a missing class is silently ignored.
                if (obj.has("is_new_mix_user") && obj.getInt("is_new_mix_user") == 1) {
                    ANSManager.getInstance(context).pushRegister();
                }
            }
        } catch (Exception | NoClassDefFoundError e) {
        }

        if (callback.extraParams == null) {
            Logger.logError("hashMap 参数为空");
        }
    }

    /**
     * SJ后台订单回复
     *
     * @param context
     * @param code
     * @param cost
     * @param result
     */
    @Override
    public void onPayResult(final Context context, final int code, final CfPaymentInfo cost, final PayMessage result) {
        callback.runOnMainThread(new PayRunnable(this, result, context, cost));
    }

    @Override
    public void onError(final Context context, final int action, final String msg) {
        callback.runOnMainThread(new ErrorToastRunnable(this, action, context, msg));
    }

    @Override
    public void onPrivateAgree(final Context context, final boolean agree) {
        // The adapter always sees the choice first; init stops only when it returns true and the
        // user declined. For example, adapter false with a refusal still proceeds to the
        // permission check.
        if (callback.currentAdapter.onPrivateAgree(agree) && !agree) {
            return;
        }
        callback.checkPermissionThenInit(context);
    }
}
