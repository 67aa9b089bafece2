/*
 * Starts an asynchronous login request on a prepared OkHttp call. LoginCallback handles the reply,
 * reading this task's client, context and user info.
 */
package com.velsatro.sdk;

import android.content.Context;

import com.velsatro.rh.entity.RHUserInfo;

import okhttp3.Call;

class LoginTask implements Runnable {

    final BaseSdkClient channel;
    final Call call;
    final Context context;
    final RHUserInfo userInfo;

    LoginTask(BaseSdkClient channel, Call call, Context context, RHUserInfo userInfo) {
        this.channel = channel;
        this.call = call;
        this.context = context;
        this.userInfo = userInfo;
    }

    @Override
    public void run() {
        // false is passed to getUrl here, as in the notice and query tasks. Of the tasks shown,
        // only the order task passes true.
        final String apiUrl = HostManager.getInstance().getUrl("/channel/App/login", false);
        call.enqueue(new LoginCallback(this, apiUrl));
    }

}
