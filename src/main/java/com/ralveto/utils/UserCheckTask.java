/*
 * Runnable that, when UserManager reports the current user as valid, asks the PaymentReporter for
 * a check of that user's id, passing 1.
 */
package com.ralveto.utils;

import com.ralveto.user.UserInfo;
import com.ralveto.user.UserManager;

class UserCheckTask implements Runnable {
    final PaymentReporter owner;

    UserCheckTask(PaymentReporter owner) {
        this.owner = owner;
    }

    public void run() {
        UserInfo user = UserManager.getInstance().getCurrentUser();
        if (UserManager.getInstance().isValidUser(user)) {
            owner.requestCheck(owner.context, user.userId, 1);
        }
    }
}
