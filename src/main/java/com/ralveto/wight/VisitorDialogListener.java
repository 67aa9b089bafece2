/*
 * Callback for VisitorDialog's accept and cancel clicks, given the dialog and the clicked view.
 */
package com.ralveto.wight;

import android.view.View;

public interface VisitorDialogListener {
    void onVisitorClick(VisitorDialog visitorDialog, View view);
}
