package com.ralveto.remote.api2;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import com.ralveto.remote.api.ApiCall;
import com.ralveto.remote.api.model.SessionInfo;

/**
 * API描述文件
 *
 */

public interface HttpApi {
    /**
     * 带有表单的终点URL
     * @param path      路径
     * @param param        参数列表
     * @return      数据返回
     */
    @POST
    @FormUrlEncoded
    ApiCall<SessionInfo> postForm(@Url String path, @FieldMap Map<String, String> param);

    /**
     * 带有表单的终点URL
     * @param path      路径
     * @param param        参数列表
     * @return      数据返回
     */
    @POST
    @FormUrlEncoded
    ApiCall<SessionInfo> postSecondForm(@Url String path, @FieldMap Map<String, String> param);

    /**
     * 发起下载请求
     * @param fileUrl   文件地址
     * @return      下载调用
     */
    @GET
    @Streaming
    Call<ResponseBody> downloadFile(@Url String fileUrl);

    /**
     * Form POST to the URL in path. Each map entry becomes one url-encoded field, and Retrofit
     * throws on a null map.
     */
    @POST
    @FormUrlEncoded
    ApiCall<SessionInfo> postThirdForm(@Url String path, @FieldMap Map<String, String> param);


    /**
     * Same request shape as postThirdForm. Only the method name differs.
     */
    @POST
    @FormUrlEncoded
    ApiCall<SessionInfo> postFourthForm(@Url String path, @FieldMap Map<String, String> param);

}
