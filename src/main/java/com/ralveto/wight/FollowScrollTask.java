/*
 * Resets the FollowDialog's scroll view to the top when run after show().
 */
package com.ralveto.wight;

 class FollowScrollTask implements Runnable {
     final FollowDialog dialog;

     FollowScrollTask(FollowDialog followDialog) {
        this.dialog = followDialog;
    }

    @Override
    public void run() {
        dialog.scrollView.scrollTo(0, 0);
    }
}
