/*
 * Delivers a successful login result to the facade's apiListener, read when the task runs rather
 * than when it is built; if no listener is set, it only logs.
 */
package com.velsatro.sdk;

import com.ralveto.common.LoginMessageInfo;
import com.game.utils.Logger;

class LoginSuccessRunnable implements Runnable {
    final SdkCallbackImpl outer;
    final LoginMessageInfo info;

    LoginSuccessRunnable(SdkCallbackImpl outer, LoginMessageInfo info) {
        this.outer = outer;
        this.info = info;
    }

    @Override
    public void run() {
        if (outer.callback.apiListener != null) {
            outer.callback.apiListener.onSuccess(info);
        } else {
            Logger.logError("登录监听类为空");
        }
    }
}
