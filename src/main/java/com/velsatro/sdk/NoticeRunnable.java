/*
 * Opens the notice screen with the notice's tiele and url; the close listener gets this task so it
 * can read the context, facade and autoInit flag to decide whether init continues.
 */
package com.velsatro.sdk;

import android.content.Context;

import com.velsatro.rh.bean.Notice;
import com.velsatro.rh.component.NoticeActivity;

class NoticeRunnable implements Runnable {
    final SdkFacade outer;
    final Context context;
    final Notice notice;
    final boolean autoInit;

    NoticeRunnable(SdkFacade outer, Context context, Notice notice, boolean autoInit) {
        this.outer = outer;
        this.context = context;
        this.notice = notice;
        this.autoInit = autoInit;
    }

    @Override
    public void run() {
        NoticeActivity.showNotice(context, notice.tiele, notice.url, new NoticeCloseListener(this));
    }
}
