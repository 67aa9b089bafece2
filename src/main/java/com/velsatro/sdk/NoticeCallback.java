/*
 * Receives the notice reply and returns early on a null result or null data. No branch here calls
 * the client or changes any state.
 */
package com.velsatro.sdk;

import com.velsatro.rh.bean.ApiResult;
import com.velsatro.rh.bean.Notice;

class NoticeCallback extends JsonCallback2<Notice> {
    final NoticeTask task;

    NoticeCallback(NoticeTask task, String url) {
        super(url);
        this.task = task;
    }

    @Override
    public void onResult(ApiResult<Notice> result) {
        if (result == null) {
            return;
        }
        final Notice r = result.getData();
        if (r == null) {
            return;
        }
        if (!r.isResult()) {
        }
    }

}
