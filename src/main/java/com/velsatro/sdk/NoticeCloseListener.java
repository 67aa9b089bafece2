/*
 * When a notice closes, resumes channel init with the facade's stored init result, but only for
 * notices opened with autoInit and only once an init result exists.
 */
package com.velsatro.sdk;

import com.velsatro.rh.component.NoticeFinishCallback;
import com.game.utils.Logger;

class NoticeCloseListener implements NoticeFinishCallback {
    final NoticeRunnable parent;

    NoticeCloseListener(NoticeRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onClosed() {
        Logger.logTrace("initMsg="+parent.outer.initResult);
        if (parent.autoInit && parent.outer.initResult != null) {
            //尝试加载渠道配置
            parent.outer.initChannel(parent.context, parent.outer.initResult);
        }
    }
}
