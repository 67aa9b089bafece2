/*
 * Scrolls the DownloadBoxDialog's scroll view to the top; show() posts it after a 400 ms delay.
 */
package com.ralveto.wight;

 class DownloadBoxScrollTask implements Runnable {
     final DownloadBoxDialog dialog;

     DownloadBoxScrollTask(DownloadBoxDialog downloadBoxDialog) {
        this.dialog = downloadBoxDialog;
    }

    @Override
    public void run() {
        dialog.scrollView.scrollTo(0, 0);
    }
}
