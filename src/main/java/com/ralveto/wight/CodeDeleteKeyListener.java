/*
 * Handles the delete key for a CFPhoneCode entry. On key down it removes the last entered
 * character from codeList and redraws, and it consumes the event only when there was a character
 * to remove.
 */
package com.ralveto.wight;

import android.view.KeyEvent;
import android.view.View;

class CodeDeleteKeyListener implements View.OnKeyListener {
    final CFPhoneCode phoneCodeKey;

    CodeDeleteKeyListener(CFPhoneCode phoneCodeKey) {
        this.phoneCodeKey = phoneCodeKey;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (phoneCodeKey.codeList.size() > 0) {
                phoneCodeKey.codeList.remove(phoneCodeKey.codeList.size() - 1);
                phoneCodeKey.refreshDisplay();
                return true;
            } else {
                return false;
            }
        }
        return false;
    }
}
