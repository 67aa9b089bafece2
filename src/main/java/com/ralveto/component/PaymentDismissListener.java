/*
 * Dismiss listener that, once its dialog closes, has PaymentActivity call gotoFragment with the
 * Bundle captured when the listener was built.
 */
package com.ralveto.component;

import android.content.DialogInterface;
import android.os.Bundle;

class PaymentDismissListener implements DialogInterface.OnDismissListener{
    final PaymentActivity activity;
    final Bundle bundle;
    PaymentDismissListener(PaymentActivity activity, Bundle bundle) {
        this.activity = activity;
        this.bundle = bundle;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        activity.gotoFragment(bundle);
    }
}
