/*
 * Writes the auto-update checkbox state in UpdateTipsDialog through to UpdateManager each time the
 * user toggles it, using the dialog's context.
 */
package com.ralveto.wight;

import android.widget.CompoundButton;

import com.ralveto.utils.UpdateManager;

class AutoUpdateCheckListener implements CompoundButton.OnCheckedChangeListener {
    final UpdateTipsDialog dialog;

    AutoUpdateCheckListener(UpdateTipsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        UpdateManager.getInstance().setAutoUpdate(dialog.getContext(), isChecked);
    }
}
