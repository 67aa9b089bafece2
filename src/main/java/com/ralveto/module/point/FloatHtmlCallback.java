/*
 * Retrofit callback for downloading the user-center resource zip. A successful body is handed to
 * FloatManager.saveFloatZip together with the download url. An unsuccessful response or a network
 * failure falls back to the zip bundled in assets, and the same TaskCallback is passed along
 * either way.
 */
package com.ralveto.module.point;

import com.ralveto.utils.Logger;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class FloatHtmlCallback implements Callback<ResponseBody> {
    final FloatManager manager;
    final String url;
    final TaskCallback callback;

    FloatHtmlCallback(FloatManager manager, String url, TaskCallback callback) {
        this.manager = manager;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response != null && response.isSuccessful()) {
            Logger.logErrorText("fileSize=" + response.body().contentLength() + "-------------------------------------->");
            manager.saveFloatZip(url, response.body(), null, callback);
        } else
            manager.loadFloatAssets(callback);
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        manager.loadFloatAssets(callback);
    }
}
