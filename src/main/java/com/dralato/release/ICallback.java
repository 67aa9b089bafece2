package com.dralato.release;

import com.dralato.release.model.UserInfoModel;

/**
 * Results of the release SDK calls, as the game adapter receives them.
 */
public interface ICallback {
    void initSuccess();

    void loginSuccess(UserInfoModel userInfo);

    void setGameInfoSuccess(String msg);

    void createRoleSuccess();

    void logoutSuccess();

    void paySuccess(String orderId);

    /**
     * YYReleaseSDK reports login and pay failures here, with its ERROR_LOGIN and ERROR_PAY codes.
     */
    void onError(int code, String msg);

    void exitSuccess();
}
