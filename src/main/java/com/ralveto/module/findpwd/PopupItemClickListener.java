/*
 * Forwards a row click in the account popup to the fragment, together with the adapter built for
 * that popup, so that the fragment can map the row position to a saved or a recent account.
 */
package com.ralveto.module.findpwd;

import android.view.View;
import android.widget.AdapterView;

import com.ralveto.module.accounthistory.HistoryAdapter;

class PopupItemClickListener implements AdapterView.OnItemClickListener
{
    final HistoryAdapter adapter;
    final LoginFragment2 loginFragment;

    PopupItemClickListener(LoginFragment2 loginFragment2, HistoryAdapter historyAdapter)
    {
        this.loginFragment = loginFragment2;
        this.adapter = historyAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        LoginFragment2.selectPopupItem(this.loginFragment, this.adapter, i);
    }
}
