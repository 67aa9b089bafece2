package com.dralato.release.net;

/**
 * Receives the raw result of a StringRequest, on the main thread.
 */
public interface IHttpResponse {
    void onResponse(String body);

    /**
     * Called instead of onResponse when the request threw; msg is the exception's text.
     */
    void onFailure(String msg);
}
