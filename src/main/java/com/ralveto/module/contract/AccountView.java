/*
 * Callbacks a presenter uses to drive the password-recovery screen, plus presenter registration
 * inherited from ResultCallback.
 */
package com.ralveto.module.contract;

import com.ralveto.module.ResultCallback;

import java.util.List;

public interface AccountView extends ResultCallback<AccountPresenter> {

    void showStep(int step);

    void showError(String message);

    void showOptions(String step, List<String> options);

    void showSuccess(String message);

    void showWarning(String message);
}
