/*
 * Login actions a view can ask for: initialise with a context, log in with a user name and a
 * password string, or log in with an extra type code.
 */
package com.ralveto.module.contract;

import android.content.Context;

import com.ralveto.module.PayCallback;
import com.ralveto.user.LoginInfo;

public interface LoginPresenter extends PayCallback {
    void init(Context context);

    void login(Context context, final LoginInfo loginInfo, final String userName, String pwdUnMd5);

    void loginWithType(Context context, final LoginInfo loginInfo, final String userName,
                       String pwdUnMd5, int type);
}
