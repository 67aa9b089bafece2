/*
 * Enqueues the prepared call for the notice endpoint, with NoticeCallback handling the reply.
 */
package com.velsatro.sdk;

import okhttp3.Call;

class NoticeTask implements Runnable {

    final BaseSdkClient channel;
    final Call call;

    NoticeTask(BaseSdkClient channel, Call call) {
        this.channel = channel;
        this.call = call;
    }

    @Override
    public void run() {
        final String apiUrl = HostManager.getInstance().getUrl("/Api/Fusion/notice", false);
        call.enqueue(new NoticeCallback(this, apiUrl));
    }

}
