package com.ralveto.module.user.contract;

import com.ralveto.module.ResultCallback;

/**
 * Presenter contract that receives its UserView through setPresenter.
 */
public interface UserPresenter extends ResultCallback<UserView> {
}
