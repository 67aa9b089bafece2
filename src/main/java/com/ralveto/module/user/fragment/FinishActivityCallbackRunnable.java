/*
 * Task that closes the activity hosting the fragment reached through the JavaScript bridge.
 */
package com.ralveto.module.user.fragment;

class FinishActivityCallbackRunnable implements Runnable{

    final UserWebfragmentV2.CFJavaScriptInterface jsInterface;

    FinishActivityCallbackRunnable(UserWebfragmentV2.CFJavaScriptInterface jsInter) {
        jsInterface = jsInter;
    }

    @Override
    public void run() {
        // getActivity returns null once the fragment is detached, so this check stops a late run
        // from throwing.
        if (jsInterface.fragment.getActivity() != null){
            jsInterface.fragment.getActivity().finish();
        }
    }
}
