/*
 * Task that asks the user web fragment to finish its activity when run.
 */
package com.ralveto.module.user.fragment;

class FinishActivityRunnable implements Runnable {

    final UserWebfragmentV2 fragment;

    FinishActivityRunnable(UserWebfragmentV2 fra) {
        fragment = fra;
    }

    @Override
    public void run() {
        fragment.finishActivity();
    }
}
