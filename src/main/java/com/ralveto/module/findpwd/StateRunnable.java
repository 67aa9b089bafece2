/*
 * Carries one queued one-key state, so that dispatchPendingStates can apply each state at its own
 * delay.
 */
package com.ralveto.module.findpwd;

import com.ralveto.remote.bean.PayResultInfo;

class StateRunnable implements Runnable {
	final LoginFragment fragment;

	final PayResultInfo state;

	StateRunnable(LoginFragment fragment, PayResultInfo state) {
		this.fragment = fragment;
		this.state = state;

	}

	@Override
	public void run() {
		fragment.applyShanyanState(state);
	}
}
