/*
 * Forwards a tap on a row of the account list to the owning AccountSelectDialog's listener,
 * passing the dialog and the tapped row's position.
 */
package com.ralveto.wight;

import android.view.View;
import android.widget.AdapterView;

 class AccountItemClickListener implements AdapterView.OnItemClickListener {
     final AccountSelectDialog dialog;

     AccountItemClickListener(AccountSelectDialog accountSelectDialog) {
        this.dialog = accountSelectDialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (dialog.listener != null) {
            dialog.listener.onAccountSelected(dialog, position);
        }
    }
}
