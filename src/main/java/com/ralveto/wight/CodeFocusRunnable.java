/*
 * Makes the CFPhoneCode input field focusable, focuses it, and asks the input method manager to
 * show the soft keyboard for it.
 */
package com.ralveto.wight;

 class CodeFocusRunnable implements Runnable {
     final CFPhoneCode phoneCodeView;

     CodeFocusRunnable(CFPhoneCode phoneCodeFocust) {
        this.phoneCodeView = phoneCodeFocust;
    }

    @Override
    public void run() {
        phoneCodeView.inputEdit.setFocusable(true);
        phoneCodeView.inputEdit.setFocusableInTouchMode(true);
        phoneCodeView.inputEdit.requestFocus();
        phoneCodeView.inputMethodManager.showSoftInput(phoneCodeView.inputEdit, 0);
    }
}
