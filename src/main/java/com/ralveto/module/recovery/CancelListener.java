/*
 * Negative-button handler of the support dialog; it does nothing, so choosing it just closes the
 * dialog.
 */
package com.ralveto.module.recovery;

import android.content.DialogInterface;

/**
 * 取消点击跳转QQ
 */

class CancelListener implements DialogInterface.OnClickListener {
    final SupportPage page;

    CancelListener(SupportPage page) {
        this.page = page;
    }

   @Override
   public void onClick(DialogInterface dialog, int which) {

   }
}
