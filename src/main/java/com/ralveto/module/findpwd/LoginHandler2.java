/*
 * Handler that resets the fragment's version-tap state: message 8741 zeroes lastTapTime and
 * tapCount, and every other message is ignored.
 */
package com.ralveto.module.findpwd;

import android.os.Handler;
import android.os.Message;

class LoginHandler2 extends Handler
{
    final LoginFragment2 loginFragment;

    LoginHandler2(LoginFragment2 loginFragment2)
    {
        this.loginFragment = loginFragment2;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 8741) {
            loginFragment.lastTapTime = 0;
            loginFragment.tapCount = 0;
        }
    }
}
