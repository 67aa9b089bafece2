/*
 * Wraps a platform android.webkit.WebResourceResponse so that it can be returned where the
 * imported web view library's WebResourceResponse type is expected. The private constructor makes
 * the static adapter method the only way to build one. adapter maps a null input to null. Each
 * getter forwards directly to the wrapped platform response, so data, encoding, MIME type, reason
 * phrase, headers and status all come from it.
 */
package com.h5.cache;

import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import java.io.InputStream;
import java.util.Map;

public class WebResourceResponseAdapter extends WebResourceResponse {

    private android.webkit.WebResourceResponse mWebResourceResponse;

    private WebResourceResponseAdapter(android.webkit.WebResourceResponse webResourceResponse) {
        mWebResourceResponse = webResourceResponse;
    }

    public static WebResourceResponseAdapter adapter(android.webkit.WebResourceResponse webResourceResponse) {
        if (webResourceResponse == null) {
            return null;
        }
        return new WebResourceResponseAdapter(webResourceResponse);
    }

    @Override
    public InputStream getData() {
        return mWebResourceResponse.getData();
    }

    @Override
    public String getEncoding() {
        return mWebResourceResponse.getEncoding();
    }

    @Override
    public String getMimeType() {
        return mWebResourceResponse.getMimeType();
    }

    @Override
    public String getReasonPhrase() {
        return mWebResourceResponse.getReasonPhrase();
    }

    @Override
    public Map<String, String> getResponseHeaders() {
        return mWebResourceResponse.getResponseHeaders();
    }

    @Override
    public int getStatusCode() {
        return mWebResourceResponse.getStatusCode();
    }

}
