package com.velsatro.sdk;

import android.app.Activity;

import com.velsatro.rh.adapter.IAdapter;
import com.ralveto.common.ApiListenerInfo;
import com.ralveto.config.AppConfig;
import com.ralveto.user.LoginInfo;

class LoginRunnable implements Runnable {
    final SdkFacade outer;
    final Activity activity;
    final ApiListenerInfo listener;
    final LoginInfo loginInfo;

    LoginRunnable(SdkFacade outer, Activity activity, ApiListenerInfo listener, LoginInfo loginInfo) {
        this.outer = outer;
        this.activity = activity;
        this.listener = listener;
        this.loginInfo = loginInfo;
    }

    @Override
    public void run() {
        IAdapter adapter;
        Activity act;
        ApiListenerInfo apiListener;
        if ("1".equals(outer.initDelegate.getChannelAgent())) {
            adapter = outer.currentAdapter;
            act = activity;
            apiListener = listener;
        } else {
            adapter = outer.currentAdapter;
            act = activity;
            apiListener = new ApiListenerInfo() {
                @Override
                public void onSuccess(Object data) {
                    if(AppConfig.LOGIN_SUCCESS.equals(data)){
                        data = loginInfo;
                    }
                    listener.onSuccess(data);
                }

                @Override
                public void onErrer(int code) {
                    listener.onErrer(code);
                }
            };
        }

        adapter.login(act, apiListener);
    }
}
