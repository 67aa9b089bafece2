/*
 * Closes the delegate's progress dialog, if one exists, when posted to the main thread after a
 * payment completes.
 */
package com.velsatro.sdk;

class DismissDialogTask implements Runnable {
    final InitDelegate delegate;

    DismissDialogTask(InitDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void run() {
        if (delegate.progressDialog != null) {
            delegate.progressDialog.dismiss();
        }
    }

}
