/*
 * Handles the delayed finish message: it sends any stored login response to the SDK under code
 * 49001, then always finishes the activity.
 */
package com.ralveto.module.findpwd;

import android.os.Handler;
import android.os.Message;

import com.ralveto.controller.SjyxSDK;

class LoginHandler extends Handler {
	final LoginFragment fragment;

	LoginHandler(LoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 999) {
			if (fragment.loginResponse != null) {
				SjyxSDK.getInstance().send(49001, fragment.loginResponse);
			}
			fragment.finishActivity();
		}
	}
}
