package com.ralveto.component;

/**
 * Delayed task posted by the postpone button that runs the update selection again for the same
 * app, printing and dropping any exception.
 */
class UpdateRetryTask implements Runnable {
    final UpdateDialogButtons task;

    UpdateRetryTask(UpdateDialogButtons updateDialogButtons) {
        this.task = updateDialogButtons;
    }

    @Override
    public void run() {
        try {
            task.logic.selectUpdata(task.app, new UpdateRetryListener(UpdateRetryTask.this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
