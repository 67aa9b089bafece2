/*
 * Retrofit response converter that reads the whole body as UTF-8 text, strips leading BOM
 * characters with RequestSigner.stripBom, and parses the rest with the Gson adapter handed in by
 * GsonConverterFactory2.
 */
package com.ralveto.remote.api.converter;

import com.ralveto.remote.signing.RequestSigner;
import com.ralveto.utils.Logger;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * 先将流中数据转成字符串，去掉开头的BOM字符，再用adapter转换成相应的模型，
 * 解析失败时返回null
 */
public class GsonResponseBodyConverter<T> implements Converter {

    private final Gson gson;
    private final TypeAdapter<T> adapter;


    GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.adapter = adapter;
        this.gson = gson;
    }

    /**
     * Read errors propagate as IOException, while any exception from the adapter is printed and
     * turns into a null result; the body is closed in both cases.
     */
    public T parseBody(ResponseBody body) throws IOException {
        String value = readStream(body.byteStream());
        Logger.logVerboseText("s");
        String json = RequestSigner.stripBom(value);
        try {
            return adapter.fromJson(json);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            body.close();
        }
        return null;
    }

    /**
     * Returns "" for a null stream; otherwise copies 1024-char chunks and closes the stream even
     * if reading fails.
     */
    public String readStream(InputStream is) throws IOException {
        if (is != null) {
            Writer writer = new StringWriter();

            char[] buffer = new char[1024];
            try {
                Reader reader = new BufferedReader(
                        new InputStreamReader(is, "UTF-8"));
                int n;
                while ((n = reader.read(buffer)) != -1) {
                    writer.write(buffer, 0, n);
                }
            } finally {
                is.close();
            }
            return writer.toString();
        }
        return "";
    }

    /**
     * Raw Converter, so the argument is cast to ResponseBody; any other type throws
     * ClassCastException.
     */
    @Override
    public Object convert(Object value) throws IOException {
        return parseBody((ResponseBody) value);
    }
}
