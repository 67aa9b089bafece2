/*
 * View implementation that registers itself with its presenter on construction and leaves the
 * confirm and cancel callbacks empty.
 */
package com.ralveto.module.user.presenter;

import com.ralveto.module.user.contract.UserPresenter;
import com.ralveto.module.user.contract.UserView;

public class UserViewImpl implements UserView {
    UserPresenter presenter;

    public UserViewImpl(UserPresenter presenter) {
        this.presenter = presenter;
        this.presenter.setPresenter(this);
    }

    @Override
    public void onConfirm() {

    }

    @Override
    public void onCancel() {

    }
}
