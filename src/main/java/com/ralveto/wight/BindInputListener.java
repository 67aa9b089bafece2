/*
 * Turns an entered verification code into an account bind request, reading the name and phone from
 * the owning AccountBindDialog's inputs at the moment the code arrives.
 */
package com.ralveto.wight;

class BindInputListener implements OnCodeListener {
    final AccountBindDialog owner;

    BindInputListener(AccountBindDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onCodeEntered(final String validCode) {
        final String name = owner.nameInput.getText().toString();
        // The third argument is always an empty string, and the bind type comes from the dialog.
        owner.bind(validCode, name, "", owner.phoneInput.getText().toString(), owner.bindType);
    }
}
