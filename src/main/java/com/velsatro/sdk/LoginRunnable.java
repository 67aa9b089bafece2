/*
 * Starts login on the current adapter. When the channel agent is "1", the game's listener gets the
 * adapter's results directly; otherwise a wrapping listener handles them first.
 */
package com.velsatro.sdk;

import android.app.Activity;

import com.velsatro.rh.adapter.IAdapter;
import com.velsatro.rh.entity.RHUserInfo;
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
            // The wrapper replaces AppConfig.LOGIN_SUCCESS with the stored loginInfo, sends any
            // RHUserInfo result to payBySj instead of the game, and forwards everything else, and
            // each error code, to the game's listener.
            apiListener = new ApiListenerInfo() {
                @Override
                public void onSuccess(Object data) {
                    if(AppConfig.LOGIN_SUCCESS.equals(data)){
                        data = loginInfo;
                    }
                    if (data instanceof RHUserInfo) {
                        // A channel login is signed in at the fusion server (/channel/App/login); its reply goes to the game
                        outer.payBySj(activity, loginInfo, (RHUserInfo) data);
                        return;
                    }
                    listener.onSuccess(data);
                }

                @Override
                public void onErrer(int code) {
                    listener.onErrer(code);
                }
            };
        }

        // Both branches use the same adapter and activity; only the listener differs.
        adapter.login(act, apiListener);
    }
}
