/*
 * A Runnable that SdkInitializer posts to the main looper after init succeeds. It opens the notice
 * through DialogActivity, passing content before title, and prints rather than rethrows any
 * exception.
 */
package com.ralveto.module.init;

import com.ralveto.component.DialogActivity;

class NoticeTask implements Runnable {
    final SdkInitializer initializer;
    final String title;
    final String content;

    NoticeTask(SdkInitializer initializer, String title, String content) {
        this.initializer = initializer;
        this.title = title;
        this.content = content;
    }

    @Override
    public void run() {
        try {
            DialogActivity.showNoticeDialog(this.initializer.context, content, title, new NoticeDismissListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
