/*
 * Task that submits a name and an ID card number to the SDK's identifyAfterLogin with the
 * fragment's activity. The outcome goes to IdentifyResultCallback, which reaches the WebView
 * through this task's bridge.
 */
package com.ralveto.module.user.fragment;

import com.ralveto.controller.SjyxSDK;

class IdentifyRunnable implements Runnable{

    final UserWebfragmentV2.CFJavaScriptInterface jsInterface;
    final String name;
    final String idCard;

    IdentifyRunnable(UserWebfragmentV2.CFJavaScriptInterface jsInter, String name, String idCard) {
        jsInterface = jsInter;
        this.name = name;
        this.idCard = idCard;
    }

    @Override
    public void run() {
        SjyxSDK.getInstance().identifyAfterLogin(jsInterface.fragment.getActivity(), name, idCard, new IdentifyResultCallback(this));
    }
}
