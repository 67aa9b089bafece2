/*
 * Takes the code entered in the phone-code widget and, once the agreement check passes, sends it
 * with the trimmed phone number and password from the phone form to the host's verifyCode.
 */
package com.ralveto.module.findpwd;

import com.ralveto.wight.OnCodeListener;

class PhoneInputListener implements OnCodeListener {
    /** Outer Fragment; member fields accessed through this reference. */
    final RegisterFragment host;

    PhoneInputListener(RegisterFragment host) {
        this.host = host;
    }

    @Override
    public void onCodeEntered(String s) {
        // checkAgreement already shows its own toast on failure, so returning is enough here.
        if (!host.checkAgreement()) return;
        String username = host.etUsernamePhone.getText().toString().trim();
        String password = host.etPwdPhone.getText().toString().trim();
        host.verifyCode(username, s, password);
    }

    @Override
    public void onConfirm() {
    }
}
