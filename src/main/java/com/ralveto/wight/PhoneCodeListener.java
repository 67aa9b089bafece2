/*
 * Receives the code typed into IdentifyDialog's code boxes and submits it, with the phone number
 * from nameInput, to the bind-phone API. BindPhoneSubscriber then handles the reply through this
 * listener's dialog. onConfirm does nothing.
 */
package com.ralveto.wight;

import android.text.TextUtils;

import com.ralveto.config.AppConfig;
import com.ralveto.remote.ApiClient;
import com.ralveto.user.UserInfo;
import com.ralveto.user.UserManager;
import com.ralveto.utils.CommonUtils;

import java.util.HashMap;

class PhoneCodeListener implements OnCodeListener {

    final IdentifyDialog dialog;

    PhoneCodeListener(IdentifyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {


    }


    @Override
    public void onCodeEntered(String code) {

        final UserInfo userInfo = UserManager.getInstance().getCurrentUser();
        String name = dialog.nameInput.getText().toString().trim();
        // An empty number or code, or a number that fails isMobile, writes the toast and sends
        // nothing. A current user must exist, because userInfo is used without a check.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(code) || !CommonUtils.isMobile(name)) {
            dialog.codeToastText.setText("");
            return;
        }

        HashMap<String,Object> params = com.ralveto.remote.params.RequestParams.codeParams(dialog.getContext(), userInfo.userId, code, name, AppConfig.appId);
        ApiClient.getInstance().bindPhone(AppConfig.appId + "", AppConfig.appKey, params)
                .enqueue(new BindPhoneSubscriber(this, AppConfig.appKey, AppConfig.EncryptToken));


    }
}
