package com.dralato.release.net;

import java.util.HashMap;
import java.util.Map;

/**
 * A request to the release server; subclasses give the url, method and form parameters.
 */
public class StringRequest {
    /**
     * Optional; NetTask skips delivery when it is null.
     */
    private IHttpResponse response;

    public void setResponse(IHttpResponse response) {
        this.response = response;
    }

    public IHttpResponse getResponse() {
        return response;
    }

    /**
     * The defaults are an empty url, GET and no parameters, and subclasses override what they
     * need.
     */
    public String getUrl() {
        return "";
    }

    public HttpEngine.Method getMethod() {
        return HttpEngine.Method.GET;
    }

    public Map<String, String> getParams() {
        return new HashMap<>();
    }
}
