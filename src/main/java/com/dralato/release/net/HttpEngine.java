/*
 * Performs one blocking HTTP call for a StringRequest and returns the body as UTF-8 text, or
 * throws IOException. The parameters are form-encoded once, then appended to the query for GET or
 * written as the body for POST. Only status 200 counts as success. NetTask calls this on a pool
 * thread, never the main thread.
 */
package com.dralato.release.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Sends a StringRequest over HttpURLConnection: form-encoded parameters in the body for POST, in
 * the query for GET.
 */
public class HttpEngine {
    /**
     * Applies to both connecting and reading, in milliseconds: 15000 means 15 seconds each.
     */
    private static final int TIMEOUT = 15000;

    public enum Method {
        GET, POST
    }

    public static String execute(StringRequest request) throws IOException {
        String form = encode(request.getParams());
        String url = request.getUrl();
        boolean post = request.getMethod() == Method.POST;
        if (!post && form.length() > 0) {
            // For GET, a url ".../x" with form "a=1" becomes ".../x?a=1"; a url that already has
            // "?" gets "&a=1" added.
            url += (url.contains("?") ? "&" : "?") + form;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        conn.setRequestMethod(request.getMethod().name());
        try {
            if (post) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(form.getBytes("UTF-8"));
                out.close();
            }
            int code = conn.getResponseCode();
            // Any other status, even another 2xx, throws, so NetTask reports it as a failure.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("http " + code);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            int n;
            while ((n = in.read(b)) != -1) {
                buf.write(b, 0, n);
            }
            in.close();
            return buf.toString("UTF-8");
        } finally {
            // Runs even when writing or reading throws, so the connection is released on every
            // path.
            conn.disconnect();
        }
    }

    private static String encode(Map<String, String> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        // A null map gives an empty form, so a GET goes to the bare url and a POST sends an empty
        // body.
        if (params == null) {
            return "";
        }
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // Keys and values are UTF-8 URL-encoded and a null value becomes empty, as in "uid=";
            // pair order follows the map's iteration.
            sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
        }
        return sb.toString();
    }
}
