/*
 * Holds the account and password captured when the login was scheduled, and passes them to the
 * presenter with the fragment's loginInfo when run.
 */
package com.ralveto.module.findpwd;

class LoginRunnable implements Runnable {
	final LoginFragment fragment;
	final String account;
	final String password;

	LoginRunnable(LoginFragment fragment, String account, String password) {
		this.fragment = fragment;
		this.account = account;
		this.password = password;
	}

	@Override
	public void run() {
		fragment.presenter.loginWithType(fragment.getActivity(), fragment.loginInfo, account, password,
				1500);
	}
}
