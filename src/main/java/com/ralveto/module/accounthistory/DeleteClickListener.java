/*
 * Deletes the account behind a row's delete icon, then tells the adapter's listener whether the
 * account list is now empty or only shorter.
 */
package com.ralveto.module.accounthistory;

import android.view.View;

import com.ralveto.user.UserManager;

class DeleteClickListener implements View.OnClickListener {

    final HistoryAdapter owner;
    private int position;

    DeleteClickListener(HistoryAdapter owner) {
        this.owner = owner;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // position holds an account index that getView has already shifted past the recent-login
        // rows.
        UserManager.getInstance().removeUser(this.position);
        if (owner.accounts.size() == 0) {
            if (null != owner.listener) {
                owner.listener.onListEmpty();
            }
        } else {
            if (null != owner.listener) {
                owner.listener.onItemDeleted();
            }
            owner.notifyDataSetChanged();
        }
    }
}
