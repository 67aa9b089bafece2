/*
 * Switches the masking of PswShowHideBox's password field from a check box.
 */
package com.ralveto.wight;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final PswShowHideBox box;

    PasswordVisibilityListener(PswShowHideBox box) {
        this.box = box;
    }

    public void onCheckedChanged(CompoundButton ccb, boolean checked) {
        if (this.box.passwordText != null) {
            // Checked masks the password and unchecked shows it in plain text; when the box has no
            // password field the change is ignored.
            if (checked) {
                this.box.passwordText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                return;
            }
            this.box.passwordText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
    }
}
