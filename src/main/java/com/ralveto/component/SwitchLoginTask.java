/*
 * Runnable that calls the SDK singleton's send with the fixed arguments 3, a switch-account label
 * and 500; switchLogin runs it on the UI thread.
 */
package com.ralveto.component;

import com.ralveto.controller.SjyxSDK;

/**
 * 切换用户的异步任务
 */
class SwitchLoginTask implements Runnable {

    final WebViewActivity.SjJavaScriptInterface jsInterface;

    SwitchLoginTask(WebViewActivity.SjJavaScriptInterface jsInterface) {
        this.jsInterface = jsInterface;
    }

    @Override
    public void run() {
        SjyxSDK.getInstance().send(3, "切换账号", 500);
    }
}
