/*
 * Runs on the main thread after the check request fails and calls onNoDownload(false) on the check
 * listener, if one was given.
 */
package com.ralveto.utils;

class CheckFailNoDownloadTask implements Runnable {
    final CheckCallback callback;

    CheckFailNoDownloadTask(CheckCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback.checkTask.listener != null) {
            callback.checkTask.listener.onNoDownload(false);
        }
    }
}
