/*
 * Callback for the identification report sent by sendVerificationCode; it carries the name and ID
 * to pass on. Only completion acts: with a non-empty realName, it reports the pair to
 * resultListener and dismisses the dialog. Replies and errors are only logged.
 */
package com.ralveto.wight;

import android.text.TextUtils;

import com.ralveto.remote.api.ApiCallback;
import com.ralveto.remote.api.model.BaseData;
import com.ralveto.utils.Logger;

class VerifyCodeSubscriber extends ApiCallback<String> {

    final IdentifyDialog dialog;

    final String realName;

    final String idCard;

    VerifyCodeSubscriber(IdentifyDialog dialog, String key, String enToken, String realName, String idCard) {
        super(key, enToken);
        this.dialog = dialog;
        this.realName = realName;
        this.idCard = idCard;
    }

    @Override
    public void onCompleted() {
        Logger.logDebugText("onCompleted");
        // onNext does not inspect the result, so reporting here does not depend on whether the
        // server accepted the request.
        if (!TextUtils.isEmpty(realName)) {
            dialog.resultListener.onBindResult(dialog, realName, idCard);
            dialog.dismiss();
        }
    }

    @Override
    public void onError(Throwable throwable) {
        Logger.logError(throwable);
    }

    @Override
    public void onNext(BaseData<String> baseData) {
        Logger.logDebugText(baseData.toString());
    }
}
