/*
 * Task that opens an AccountBindDialog over the fragment's activity and arranges a fragment
 * refresh for when it closes.
 */
package com.ralveto.module.user.fragment;

import com.ralveto.wight.AccountBindDialog;

class ShowLoadingDialogRunnable implements Runnable {
    final UserWebfragmentV2.CFJavaScriptInterface jsInterface;

    ShowLoadingDialogRunnable(UserWebfragmentV2.CFJavaScriptInterface jsInter) {
        jsInterface = jsInter;
    }

    @Override
    public void run() {
        AccountBindDialog accountDialog = new AccountBindDialog(jsInterface.fragment.getActivity());
        // Not cancelable, so the back key cannot close it; it closes through its own controls.
        accountDialog.setCancelable(false);
        accountDialog.setMode(1);
        // Every dismissal, however it happens, leads to a refresh.
        accountDialog.setOnDismissListener(new RefreshOnDismissCallback(this));
        accountDialog.show();
    }
}
