/*
 * Closes every dialog held by the queue manager. It checks seven dialog fields and dismisses each
 * one that exists and is on screen. As a Runnable, it can be handed to a handler or UI-thread
 * call. The manager's showing flag is not changed here.
 */
package com.ralveto.controller;

class DismissDialogsTask implements Runnable {

    final DialogQueueManager dialogManager;

    DismissDialogsTask(DialogQueueManager dialogManager) {
        this.dialogManager = dialogManager;
    }

    /**
     * Each dialog is checked on its own, so one missing dialog does not stop the others from
     * closing.
     */
    @Override
    public void run() {
        // The null and isShowing tests skip dialogs that were never created or are already hidden.
        if (dialogManager.identifyDialog != null && dialogManager.identifyDialog.isShowing()) {
            dialogManager.identifyDialog.dismiss();
        }
        if (dialogManager.giftDialog != null && dialogManager.giftDialog.isShowing()) {
            dialogManager.giftDialog.dismiss();
        }
        if (dialogManager.accountDialog != null && dialogManager.accountDialog.isShowing()) {
            dialogManager.accountDialog.dismiss();
        }
        if (dialogManager.setPswDialog != null && dialogManager.setPswDialog.isShowing()) {
            dialogManager.setPswDialog.dismiss();
        }
        if (dialogManager.bindDialog != null && dialogManager.bindDialog.isShowing()) {
            dialogManager.bindDialog.dismiss();
        }
        if (dialogManager.noticeDialog != null && dialogManager.noticeDialog.isShowing()) {
            dialogManager.noticeDialog.dismiss();
        }
        if (dialogManager.privateDialog != null && dialogManager.privateDialog.isShowing()) {
            dialogManager.privateDialog.dismiss();
        }
    }
}
