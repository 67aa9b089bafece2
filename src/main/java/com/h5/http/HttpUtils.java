package com.h5.http;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

public class HttpUtils {

    /**
     * The body of the response; an empty stream when there is none or it cannot be read.
     */
    public static InputStream getInputStreamResponse(HttpResponse httpResponse) {
        try {
            HttpEntity entity = httpResponse.getEntity();
            if (entity != null) {
                // The caller owns this stream and must close it; if getContent throws, the empty
                // stream below is returned instead.
                return entity.getContent();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Never null, so callers can read the result without a null check.
        return new ByteArrayInputStream(new byte[0]);
    }
}
