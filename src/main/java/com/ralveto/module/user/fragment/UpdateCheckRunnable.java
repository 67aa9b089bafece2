/*
 * Task that starts UpdateNaticeLogic's update check for the activity hosting the fragment, read
 * through the JavaScript bridge when the task runs.
 */
package com.ralveto.module.user.fragment;

import com.ralveto.component.UpdateNaticeLogic;

class UpdateCheckRunnable implements Runnable {
    final UserWebfragmentV2.CFJavaScriptInterface jsInterface;

    UpdateCheckRunnable(UserWebfragmentV2.CFJavaScriptInterface jsInter) {
        jsInterface= jsInter;
    }

    @Override
    public void run() {
        UpdateNaticeLogic.toCheckUpdate(jsInterface.fragment.getActivity());
    }
}
