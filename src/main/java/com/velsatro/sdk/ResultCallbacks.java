/*
 * Receives backend results for init, login and pay, error reports and the user's privacy choice;
 * SdkCallbackImpl implements it against SdkFacade.
 */
package com.velsatro.sdk;

import android.content.Context;

import com.ralveto.pay.CfPaymentInfo;
import com.velsatro.rh.bean.InitMessage;
import com.velsatro.rh.bean.PayMessage;
import com.velsatro.rh.bean.UserMessage;

/**
 * 初始化、登录、支付等结果的回调
 */
interface ResultCallbacks {

    void onInitResult(Context context, int code, InitMessage msg);

    void onLoginResult(Context context, int code, UserMessage msg);

    void onPayResult(Context context, int code, CfPaymentInfo payMsg, PayMessage msg);

    void onError(Context context, int action, String msg);

    void onPrivateAgree(Context context, boolean agree);
}
