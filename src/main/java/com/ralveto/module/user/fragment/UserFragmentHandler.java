/*
 * Processes messages for the user web fragment on the looper it is given. Message code 1 either
 * sets a result for the calling payment activity or asks the SDK to switch accounts, and in both
 * cases then finishes the activity.
 */
package com.ralveto.module.user.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ralveto.controller.SjyxSDK;

class UserFragmentHandler extends Handler {

    final UserWebfragmentV2 fragment;

    UserFragmentHandler(UserWebfragmentV2 fra, Looper looper) {
        super(looper);
        fragment = fra;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Messages with any other what value are passed to the base class and nothing more.
        if (msg.what == 1) {
            // Inside the payment activity the result goes back to the caller; otherwise the SDK is told to switch accounts
            boolean flag = fragment.getActivity() != null && fragment.getActivity().getIntent().getBooleanExtra("isPaymentActivity", false);
            if (flag) {
                if (fragment.getActivity() != null) {
                    // The caller receives 49001 as the result code when this activity closes.
                    fragment.getActivity().setResult(49001);
                }
            } else {
                SjyxSDK.getInstance().send(3, "切换账号", 500);
            }
            // Runs on both branches, so the activity closes whichever path was taken.
            fragment.finishActivity();
        }
    }
}
