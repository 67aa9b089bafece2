/*
 * Posted one second after startOneKeyLogin, it starts one-key authorization with a new
 * AuthCallback, unless the fragment is already detached.
 */
package com.ralveto.module.findpwd;

import com.ralveto.utils.ShanyanManager;

class AuthRunnable implements Runnable {
	final LoginFragment fragment;

	AuthRunnable(LoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (fragment.getActivity() == null) {
			return;
		}
		ShanyanManager.getInstance().permissionForAuth(fragment.getActivity(), new AuthCallback(this));
	}
}
