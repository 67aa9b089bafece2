/*
 * Receives account-history events from the popup's adapter: when the list becomes empty it
 * dismisses the popup, and after a deletion it makes the fragment select a default account again.
 */
package com.ralveto.module.findpwd;

import com.ralveto.module.accounthistory.HistoryListener;

class PopupCallback implements HistoryListener
{
    final LoginFragment2 loginFragment;

    PopupCallback(LoginFragment2 loginFragment2)
    {
        this.loginFragment = loginFragment2;
    }

    @Override
    public void onListEmpty() {
        this.loginFragment.accountPopup.dismiss();
    }

    @Override
    public void onItemDeleted() {
        this.loginFragment.selectDefaultAccount();
    }
}
