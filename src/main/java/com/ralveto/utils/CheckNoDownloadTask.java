/*
 * Runs on the main thread when the checked update differs from the saved one and calls
 * onNoDownload(false) on the check listener, if one was given.
 */
package com.ralveto.utils;

class CheckNoDownloadTask implements Runnable {
    final CheckCallback callback;

    CheckNoDownloadTask(CheckCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback.checkTask.listener != null) {
            callback.checkTask.listener.onNoDownload(false);
        }
    }
}
