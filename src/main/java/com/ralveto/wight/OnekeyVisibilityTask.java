/*
 * Runnable posted by setOnekeyVisible to show or hide the dialog's one-key text. Hiding uses
 * INVISIBLE, so the view keeps its space in the layout.
 */
package com.ralveto.wight;

import android.view.View;

class OnekeyVisibilityTask implements Runnable {

    final IdentifyDialog dialog;

    final boolean visible;

    OnekeyVisibilityTask(IdentifyDialog onekeyVisibilityChanger, boolean visible) {
        this.dialog = onekeyVisibilityChanger;
        this.visible = visible;
    }

    @Override
    public void run() {
        dialog.onekeyText.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }
}
