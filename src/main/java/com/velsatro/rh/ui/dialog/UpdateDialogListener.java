/*
 * Receives UpdateDialog's button choices; onUpdateNow also gets the update link.
 */
package com.velsatro.rh.ui.dialog;

public interface UpdateDialogListener {
    public void onUpdateLater(UpdateDialog dialog);
    public void onUpdateNow(UpdateDialog dialog, String link);
}
