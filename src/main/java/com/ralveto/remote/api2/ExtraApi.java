/*
 * Declares four Retrofit form endpoints with one shared shape: each POSTs the map as URL-encoded
 * fields to the URL given by path and yields an ApiCall of SessionInfo.
 */
package com.ralveto.remote.api2;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

import com.ralveto.remote.api.ApiCall;
import com.ralveto.remote.api.model.SessionInfo;

/**
 * API描述文件
 *
 */

public interface ExtraApi {
    /**
     * 带有表单的终点URL
     * @param path      路径
     * @param param        参数列表
     * @return      数据返回
     */
    @POST
    @FormUrlEncoded
    ApiCall<SessionInfo> submitFormOne(@Url String path, @FieldMap Map<String, String> param);

    /**
     * 带有表单的终点URL
     * @param path      路径
     * @param param        参数列表
     * @return      数据返回
     */
    @POST
    @FormUrlEncoded
    ApiCall<SessionInfo> submitFormTwo(@Url String path, @FieldMap Map<String, String> param);

    /**
     * Same contract as the two methods above. Retrofit throws IllegalArgumentException for a null
     * map or for a null value in it.
     */
    @POST
    @FormUrlEncoded
    ApiCall<SessionInfo> submitFormThree(@Url String path, @FieldMap Map<String, String> param);


    /**
     * Differs from the other three only in its name.
     */
    @POST
    @FormUrlEncoded
    ApiCall<SessionInfo> submitFormFour(@Url String path, @FieldMap Map<String, String> param);
}
