package com.ralveto.module.user.contract;

import com.ralveto.module.ResultCallback;

/**
 * Presenter contract that receives its UserView through onResult.
 */
public interface UserPresenter extends ResultCallback<UserView> {
}
