/*
 * Positive-button handler of the support dialog: it takes the number out of the page's qqNumber
 * and hands it to the page's listener.
 */
package com.ralveto.module.recovery;

import android.content.DialogInterface;

class CallListener implements DialogInterface.OnClickListener {
    final SupportPage page;
    CallListener(SupportPage page) {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (page.listener != null) {

            // Splits on a full-width colon. "abc：12345" yields "12345"; with no colon, or more
            // than one, null is passed.
            String[] strings = page.qqNumber.split("：");
            String qq = strings.length == 2 ? strings[1] : null;

            page.listener.onQqChosen(qq);

        }
    }
}
