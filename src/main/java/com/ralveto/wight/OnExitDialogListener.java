/*
 * Receives exit, cancel and exit-image taps from ExitDialog, which does not dismiss itself.
 */
package com.ralveto.wight;

public interface OnExitDialogListener {
    void onExit(ExitDialog alertDialog);
    void onCancel(ExitDialog alertDialog);
    void onExitImageClick(ExitDialog alertDialog, String url);
}
