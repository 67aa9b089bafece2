/*
 * Actions the password-recovery screen asks of its presenter: request a code for an account,
 * verify it, and reset the password by either of two routes. It also inherits PayCallback.
 */
package com.ralveto.module.contract;

import android.content.Context;

import com.ralveto.module.PayCallback;

public interface AccountPresenter extends PayCallback {
    void sendCode(Context context, String account);

    void verifyCode(Context context, String account, String token);

    void resetPassword(Context context, String account, String code, String password,
            String confirmPassword);

    void resetPasswordByPhone(Context context, String account, String code, String password,
            String confirmPassword);
}
