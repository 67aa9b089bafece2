/*
 * Task that opens a SetPasswordDialog over the fragment's activity and refreshes the fragment once
 * it closes.
 */
package com.ralveto.module.user.fragment;

import com.ralveto.wight.SetPasswordDialog;

class ShowPromptDialogRunnable implements Runnable {
    final UserWebfragmentV2.CFJavaScriptInterface jsInterface;

    ShowPromptDialogRunnable(UserWebfragmentV2.CFJavaScriptInterface jsInter) {
        jsInterface = jsInter;
    }

    @Override
    public void run() {
        SetPasswordDialog dialog = new SetPasswordDialog(jsInterface.fragment.getActivity());
        // Not cancelable, so the back key cannot close it.
        dialog.setCancelable(false);
        // The listener gets this task so it can reach the fragment through the same bridge.
        dialog.setOnDismissListener(new RefreshOnPromptDismissCallback(this));
        dialog.show();
    }
}
