/*
 * Routes the init request's outcome back into SdkInitializer. A response goes to handleResponse,
 * network and server failures open the retry dialog, client errors show a toast with the HTTP
 * status, and completion dismisses the loading dialog. The app key and a null extra are passed to
 * ApiCallback.
 */
package com.ralveto.module.init;

import android.content.Context;
import android.widget.Toast;

import com.ralveto.remote.api.ApiCallback;
import com.ralveto.remote.api.model.BaseData;
import com.ralveto.remote.bean.InitDao;
import com.ralveto.utils.Logger;

import java.io.IOException;

import retrofit2.Response;

class InitRequestCallback  extends ApiCallback<InitDao> {
    final SdkInitializer initializer;
    final Context context;

    InitRequestCallback(SdkInitializer initializer, String key, String extra, Context context) {
        super(key, extra);
        this.initializer = initializer;
        this.context = context;
    }

    @Override
    public void clientError(Response<?> response) {
        // Client errors only show the status code in a toast. No retry dialog is offered on this
        // path.
        int status = response.code();
        Toast.makeText(this.context, "请检查网络:" + status, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void networkError(IOException e) {
        // The base handling runs first, then the message is shown in the retry dialog.
        super.networkError(e);
        this.initializer.showErrorDialog(e.getMessage());
    }

    @Override
    public void onCompleted() {
        this.initializer.dismissLoading();
        Logger.logDebugText("onCompleted");
    }

    @Override
    public void onError(Throwable e) {
        // Errors reaching here are logged only; the retry dialog is not shown.
        Logger.logDebug(e);
    }

    @Override
    public void onNext(BaseData<InitDao> response) {
        this.initializer.handleResponse(response);
    }

    @Override
    public void serverError(Response<?> response) {
        // The base handling runs first, then the retry dialog reports the HTTP status as a server
        // error.
        super.serverError(response);
        int status = response.code();
        this.initializer.showErrorDialog("服务器异常:" + status);
    }

}
