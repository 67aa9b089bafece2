/*
 * Called from NoticeActivity.finish each time the notice screen is finished.
 */
package com.velsatro.rh.component;

public interface NoticeFinishCallback {
    void onClosed();
}
