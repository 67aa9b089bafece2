/*
 * Posted by CheckUpdateTask when there is no app or no URL. It calls onNoDownload(false) on the
 * check listener, if one was given.
 */
package com.ralveto.utils;

class NoDownloadTask implements Runnable {
    final CheckUpdateTask checkTask;

    NoDownloadTask(CheckUpdateTask checkTask) {
        this.checkTask = checkTask;
    }

    @Override
    public void run() {
        if (checkTask.listener != null) {
            checkTask.listener.onNoDownload(false);
        }
    }
}
