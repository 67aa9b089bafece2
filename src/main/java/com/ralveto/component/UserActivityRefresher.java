/*
 * Dialog callback that, once the dialog finishes, refreshes UserActicity's user web fragment if
 * that fragment is not null.
 */
package com.ralveto.component;

import com.ralveto.controller.DialogCallback;

class UserActivityRefresher implements DialogCallback {
    final UserActicity activity;

    UserActivityRefresher(UserActicity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        if (activity.userWebfragment != null) {
            activity.userWebfragment.refresh();
        }
    }
}
