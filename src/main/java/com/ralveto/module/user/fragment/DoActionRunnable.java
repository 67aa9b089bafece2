/*
 * Carries an action string from the JavaScript bridge and, when run, passes it to the fragment's
 * doAction.
 */
package com.ralveto.module.user.fragment;

class DoActionRunnable implements Runnable{
    final UserWebfragmentV2.CFJavaScriptInterface jsInterface;
    final String action;

    DoActionRunnable(UserWebfragmentV2.CFJavaScriptInterface jsInter, String action) {
        this.jsInterface = jsInter;
        this.action = action;
    }

    @Override
    public void run() {
        // Reaches the fragment through the bridge at run time rather than at construction.
        jsInterface.fragment.doAction(action);
    }
}
