/*
 * Runs HttpEngine on a shared thread pool and posts the outcome back to the main thread. There it
 * calls the request's response: onFailure with the exception text, or onResponse with the body.
 */
package com.dralato.release.net;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs a StringRequest off the main thread and hands the result to its response on the main thread.
 */
public class NetTask {
    /**
     * One static pool for every NetTask; idle threads are reused and new ones are made when all
     * are busy.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public void execute(final StringRequest request) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String body = null;
                String error = null;
                try {
                    body = HttpEngine.execute(request);
                } catch (Exception e) {
                    // Any exception, including a malformed url or a non-200 status, becomes a
                    // failure carrying e.toString().
                    error = e.toString();
                }
                final String fBody = body;
                final String fError = error;
                // Callbacks always run on the main thread, so they may touch views and game state
                // directly.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        IHttpResponse response = request.getResponse();
                        // With no response set, the result is dropped.
                        if (response == null) {
                            return;
                        }
                        // A set error wins; fBody is then null and is never passed on.
                        if (fError != null) {
                            response.onFailure(fError);
                        } else {
                            response.onResponse(fBody);
                        }
                    }
                });
            }
        });
    }
}
