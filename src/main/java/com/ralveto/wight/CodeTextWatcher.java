/*
 * Turns each non-empty text change in the CFPhoneCode input into one entry of codeList, up to six
 * entries, then redraws the display.
 */
package com.ralveto.wight;

import android.text.Editable;
import android.text.TextWatcher;

class CodeTextWatcher implements TextWatcher {
     final CFPhoneCode phoneCodeValue;

     CodeTextWatcher(CFPhoneCode phoneCodeValue) {
        this.phoneCodeValue = phoneCodeValue;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s != null && s.length() > 0) {
            // Clearing the field fires this watcher again with empty text, which the length check
            // skips, so the field only ever holds the newest input.
            phoneCodeValue.inputEdit.setText("");
            if (phoneCodeValue.codeList.size() < 6) {
                phoneCodeValue.codeList.add(s.toString());
                phoneCodeValue.refreshDisplay();
            }
        }
    }
}
