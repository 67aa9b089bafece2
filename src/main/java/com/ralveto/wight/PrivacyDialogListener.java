/*
 * Receives the privacy dialog's agree or reject choice.
 */
package com.ralveto.wight;

public interface PrivacyDialogListener {
    void onAgree();

    void onReject();
}
