/*
 * Reacts to the ShanyanManager auth-bind flow. Success, and every failure except code 7, store
 * shanyan_no_use = "1" in the account_file_name store. Any failure also queues a TYPE_GIFT request
 * with id type 1 for the current user, with phone-bind counting suspended for that one call. State
 * updates make the identify dialog's one-key option visible only for type 2.
 */
package com.ralveto.controller;

import com.ralveto.remote.api.model.BaseData;
import com.ralveto.remote.bean.LoginResult;
import com.ralveto.user.UserManager;
import com.ralveto.utils.Logger;
import com.ralveto.utils.PrefsHelper;
import com.ralveto.utils.ShanyanManager;

class ShanyanAuthCallback implements ShanyanManager.ShanyanCallback {
    final SdkMessageHandler owner;
    final PrefsHelper storage;

    ShanyanAuthCallback(SdkMessageHandler owner, PrefsHelper storage) {
        this.owner = owner;
        this.storage = storage;
    }

    @Override
    public void onFail(int code, String message) {
        Logger.logErrorText("ShanyanManager permissionForAuthBind onFail");
        if (code != 7) {
            storage.putString("account_file_name", "shanyan_no_use", "1");
        }
        // 跳过显示次数限制
        owner.sdk.dialogManager.setSkipPhoneBind(true);
        // Code 3 is TYPE_GIFT and data 1 is ID_TYPE_MOBILE, so showGift opens the gift dialog when
        // AppConfig.isGiftOpen is 1 and the identify dialog otherwise. A current user must exist
        // at this point.
        owner.sdk.dialogManager.showDialog(owner.sdk.activity, UserManager.getInstance().getCurrentUser().getUserId(),
                3, 1);
        owner.sdk.dialogManager.setSkipPhoneBind(false);
    }

    @Override
    public void onState(int type, String message, String token) {
        owner.sdk.dialogManager.setIdentifyCancelable(type == 2);
    }

    @Override
    public void onSucceed(BaseData<LoginResult> data) {
        Logger.logErrorText("ShanyanManager permissionForAuthBind onSucceed");
        storage.putString("account_file_name", "shanyan_no_use", "1");
    }
}
