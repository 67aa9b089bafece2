/*
 * Reports a failed login to the game by passing a LoginMessageInfo with result "fail" and the
 * given message through onSuccess, not onErrer; a null listener drops the report.
 */
package com.velsatro.sdk;

import com.ralveto.common.ApiListenerInfo;
import com.ralveto.common.LoginMessageInfo;

class LoginFailRunnable implements Runnable {
    final SdkFacade outer;
    final String message;
    final ApiListenerInfo listener;

    LoginFailRunnable(SdkFacade outer, String message, ApiListenerInfo listener) {
        this.outer = outer;
        this.message = message;
        this.listener = listener;
    }

    @Override
    public void run() {
        LoginMessageInfo info = new LoginMessageInfo();
        info.setMessage(message);
        info.setResult("fail");
        if(listener != null) {
            listener.onSuccess(info);
        }
    }
}
