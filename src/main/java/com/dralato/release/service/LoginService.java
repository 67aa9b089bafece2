/*
 * Login result listener; BasePlatform.TokenListener calls one of its methods after the token
 * reply.
 */
package com.dralato.release.service;

import com.dralato.release.model.UserInfoModel;

public interface LoginService {
    interface GameLoginListener {
        void LoginSuccess(UserInfoModel userInfoModel);
        void LoginFail(String msg);
    }
}
