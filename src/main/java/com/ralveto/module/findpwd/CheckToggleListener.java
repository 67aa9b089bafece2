/*
 * Flips the host fragment's must-read check box on each click, so tapping the attached text
 * toggles the agreement box.
 */
package com.ralveto.module.findpwd;

import android.view.View;

class CheckToggleListener implements View.OnClickListener {
    /** Outer Fragment whose {@code cbMustRead} is toggled. */
    final RegisterFragment host;

    CheckToggleListener(RegisterFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.cbMustRead.setChecked(!host.cbMustRead.isChecked());
    }
}
