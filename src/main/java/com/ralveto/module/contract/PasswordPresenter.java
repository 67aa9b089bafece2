/*
 * Password-reset steps a presenter offers: send a code, verify it and set a new password for an
 * account, or cancel the flow.
 */
package com.ralveto.module.contract;

import android.content.Context;

import com.ralveto.module.PayCallback;

public interface PasswordPresenter extends PayCallback {
    void sendCode(Context context, String account);

    void verifyCode(Context context, String account, String code);

    void resetPassword(Context context, String account, String code, String newPassword);

    void cancel();
}
