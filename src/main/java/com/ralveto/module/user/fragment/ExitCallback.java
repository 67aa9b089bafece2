/*
 * Reacts to a successful exit report by having the user web fragment finish its activity.
 */
package com.ralveto.module.user.fragment;

import com.ralveto.common.ExitListener;

class ExitCallback implements ExitListener {

    final UserWebfragmentV2 fragment;

    ExitCallback(UserWebfragmentV2 fra) {
        fragment = fra;
    }

    @Override
    public void ExitSuccess(String msg) {
        fragment.finishActivity();
    }

    @Override
    public void fail(String msg) {
    }
}
