/*
 * Editor-action counterpart of the delete handling for a CFPhoneCode. When the action code equals
 * KEYCODE_DEL with a key-down event, the last entry in codeList is dropped and the display
 * refreshed.
 */
package com.ralveto.wight;

import android.view.KeyEvent;
import android.widget.TextView;

 class CodeEditorActionListener implements TextView.OnEditorActionListener {
    final CFPhoneCode phoneCodeAction;


    CodeEditorActionListener(CFPhoneCode phoneCodeAction) {
        this.phoneCodeAction = phoneCodeAction;
    }

    @Override
    public boolean onEditorAction(TextView v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (phoneCodeAction.codeList.size() > 0) {
                phoneCodeAction.codeList.remove(phoneCodeAction.codeList.size() - 1);
                phoneCodeAction.refreshDisplay();
                return true;
            } else {
                // Returning false with an empty list leaves the event to default handling.
                return false;
            }
        }
        return false;
    }
}
