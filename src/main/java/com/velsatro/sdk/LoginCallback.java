/*
 * Turns the login API reply into an onLoginComplete call on the task's client, using 4 for failure
 * and 3 for success.
 */
package com.velsatro.sdk;

import com.velsatro.rh.bean.ApiResult;
import com.velsatro.rh.bean.UserMessage;

class LoginCallback extends JsonCallback2<com.velsatro.rh.bean.UserMessage> {
    final LoginTask task;

    LoginCallback(LoginTask task, String url) {
        super(url);
        this.task = task;
    }

    @Override
    public void onResult(ApiResult<UserMessage> result) {
        // A failed call, or one with no data, is reported with a null user.
        final boolean failed = !result.isSuccess() || result.getData() == null;
        if (failed) {
            task.channel.onLoginComplete(task.context, 4, result.getMsg(), null);
        } else {
            final com.velsatro.rh.bean.UserMessage r = result.getData();
            final int resultCode = result.getCode();
            // A non-zero code still counts as failure. The user object is passed along with result
            // false and the server message.
            if (resultCode != 0) {
                final com.velsatro.rh.bean.UserMessage l = r != null ? r : new UserMessage();
                l.setResult(false);
                l.setMsg(result.getMsg());
                task.channel.onLoginComplete(task.context, 4, result.getMsg(), l);
            } else {
                // On success, the user's message is replaced by the one from the task's user info,
                // while the server message goes in the info argument.
                r.setMsg(task.userInfo.getMessage());
                task.channel.onLoginComplete(task.context, 3, result.getMsg(), r);
            }
        }
    }
}
