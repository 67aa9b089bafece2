/*
 * Handles the reply to the bind-phone request that PhoneCodeListener sends, and acts on the owning
 * IdentifyDialog through parent.dialog. A successful result clears AppConfig.bund_mobile and
 * passes the dialog to resultListener.onBindClicked. A failed result shows the server message and
 * resets the code boxes, and a transport error also resets them. Completion pushes a page-view
 * statistic.
 */
package com.ralveto.wight;

import com.ralveto.config.AppConfig;
import com.ralveto.remote.api.ApiCallback;
import com.ralveto.remote.api.model.BaseData;
import com.ralveto.utils.Logger;
import com.ralveto.utils.PVStatistics;

class BindPhoneSubscriber extends ApiCallback<String> {

    final PhoneCodeListener parent;

    BindPhoneSubscriber(PhoneCodeListener parent, String key, String enToken) {
        super(key, enToken);
        this.parent = parent;
    }

    @Override
    public void onCompleted() {
        Logger.logDebugText("oniCompleted");
        PVStatistics.getInstance(parent.dialog.getContext()).push("dialog_phone_binding");
    }

    @Override
    public void onError(Throwable e) {
        Logger.logErrorText("onError");
        Logger.logError(e);
        // Clearing the code boxes lets the user type a fresh code after the request fails.
        if (parent.dialog.phoneCodeInput != null) {
            parent.dialog.phoneCodeInput.clear();
        }
    }

    @Override
    public void onNext(BaseData<String> data) {
        Logger.logErrorText("onNext");
        if (data.isResult()) {
            Logger.logErrorText("onNext result true");
            AppConfig.bund_mobile = false;
            // resultListener is called without a null check, so a listener must be set before a
            // code can be submitted.
            parent.dialog.resultListener.onBindClicked(parent.dialog);
        } else {
            Logger.logErrorText("onNext result false");
            parent.dialog.codeToastText.setText(data.getMsg());
            if (parent.dialog.phoneCodeInput != null) {
                parent.dialog.phoneCodeInput.clear();
            }
        }

    }
}
