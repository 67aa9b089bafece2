/*
 * Main-thread handler for an error report: it first shows a short toast, then notifies the facade
 * listener chosen by the error code.
 */
package com.velsatro.sdk;

import android.content.Context;
import android.widget.Toast;

class ErrorToastRunnable implements Runnable {
    final SdkCallbackImpl outer;
    final int code;
    final Context context;
    final String message;

    ErrorToastRunnable(SdkCallbackImpl outer, int code, Context context, String message) {
        this.outer = outer;
        this.code = code;
        this.context = context;
        this.message = message;
    }

    @Override
    public void run() {
        // Rate-limit errors get a fixed retry message; every other code shows the given message
        // with the code appended, e.g. message "x" and code 2 become "x 错误代码:2".
        if (code == CodeType.TYPE_THREE) {
            Toast.makeText(context, "频繁点击，1秒后再试", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, message + " 错误代码:" + code, Toast.LENGTH_SHORT).show();
        }
        // Codes other than the three CodeType values get only the toast; a null listener also
        // skips its branch.
        switch (code) {
            case CodeType.TYPE_ONE:
                if(outer.callback.initListener != null) {
                    outer.callback.initListener.fail("fail");
                }
                break;
            case CodeType.TYPE_TWO:

                if (outer.callback.apiListener != null) {
                    outer.callback.notifyLogin(message, outer.callback.apiListener);
                }

                break;
            case CodeType.TYPE_THREE:
                if (outer.callback.apiListener != null) {
                    outer.callback.apiListener.onSuccess("close");
                }
                break;
        }
    }
}
