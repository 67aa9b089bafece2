package com.tencent.smtt.export.external.interfaces;

import java.io.InputStream;
import java.util.Map;

/**
 * Stand-in for the Tencent X5 engine's WebResourceResponse: a plain holder with the no-arg
 * constructor and the getters that subclasses override; every getter answers empty.
 */
public class WebResourceResponse {

    public WebResourceResponse() {
    }

    public InputStream getData() {
        return null;
    }

    public String getEncoding() {
        return null;
    }

    public String getMimeType() {
        return null;
    }

    public String getReasonPhrase() {
        return null;
    }

    public Map<String, String> getResponseHeaders() {
        return null;
    }

    public int getStatusCode() {
        return 0;
    }
}
