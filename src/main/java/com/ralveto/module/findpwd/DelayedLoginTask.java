/*
 * Runnable posted on the fragment's handler by its login method; when it runs, it asks the
 * fragment's presenter to log in with the captured username, password and delay.
 */
package com.ralveto.module.findpwd;

class DelayedLoginTask implements Runnable
{
    final int delayMillis;
    final String password;
    final String username;
    final LoginFragment2 loginFragment;

    DelayedLoginTask(LoginFragment2 loginFragment2, String str, String str2, int i)
    {
        this.loginFragment = loginFragment2;
        this.username = str;
        this.password = str2;
        this.delayMillis = i;
    }

    @Override
    public void run() {
        this.loginFragment.presenter.loginWithType(this.loginFragment.getActivity(), this.loginFragment.loginInfo, this.username, this.password, this.delayMillis);
    }
}
