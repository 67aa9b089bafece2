/*
 * Screen callbacks for a password-reset presenter: detail and info maps, titled dialogs and
 * alerts, errors and step changes, and getContext for presenter calls that need a Context.
 */
package com.ralveto.module.contract;

import android.content.Context;

import com.ralveto.module.ResultCallback;

import java.util.HashMap;

public interface PasswordView extends ResultCallback<PasswordPresenter> {

    void showDetails(HashMap<String, Object> details);

    void showDialog(String title, String msg, String action);

    void showAlert(String title, String msg);

    void showError(String msg);

    void showInfo(HashMap<String, Object> info);

    void showMessage(String title, String msg);

    void showStep(int position);

    Context getContext();

}
