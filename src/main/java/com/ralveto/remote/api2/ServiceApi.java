/*
 * Declares eighteen Retrofit form endpoints, postApiA through postApiR, that share one contract:
 * each POSTs its map as URL-encoded form fields to the URL given by path and yields an ApiCall of
 * SessionInfo. They differ only in method name, so the caller chooses both the method and the
 * path.
 */
package com.ralveto.remote.api2;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

import com.ralveto.remote.api.ApiCall;
import com.ralveto.remote.api.model.SessionInfo;

public interface ServiceApi {

    @POST
    @FormUrlEncoded
    ApiCall<SessionInfo> postApiA(@Url String path, @FieldMap Map<String, String> param);

    @POST
    @FormUrlEncoded
    ApiCall<SessionInfo>  postApiB(@Url String path, @FieldMap Map<String, String> param);

    @POST
    @FormUrlEncoded
    ApiCall<SessionInfo>  postApiC(@Url String path, @FieldMap Map<String, String> param);

    @POST
    @FormUrlEncoded
    ApiCall<SessionInfo> postApiD(@Url String path, @FieldMap Map<String, String> param);

    @POST
    @FormUrlEncoded
    ApiCall<SessionInfo> postApiE(@Url String path, @FieldMap Map<String, String> param);

    @POST
    @FormUrlEncoded
    ApiCall<SessionInfo> postApiF(@Url String path, @FieldMap Map<String, String> param);

    @POST
    @FormUrlEncoded
    ApiCall<SessionInfo> postApiG(@Url String path, @FieldMap Map<String, String> param);

    @POST
    @FormUrlEncoded
    ApiCall<SessionInfo> postApiH(@Url String path, @FieldMap Map<String, String> param);

    @POST
    @FormUrlEncoded
    ApiCall<SessionInfo> postApiI(@Url String path, @FieldMap Map<String, String> param);

    @POST
    @FormUrlEncoded
    ApiCall<SessionInfo> postApiJ(@Url String path, @FieldMap Map<String, String> param);

    @POST
    @FormUrlEncoded
    ApiCall<SessionInfo> postApiK(@Url String path, @FieldMap Map<String, String> param);

    @POST
    @FormUrlEncoded
    ApiCall<SessionInfo> postApiL(@Url String path, @FieldMap Map<String, String> param);

    @POST
    @FormUrlEncoded
    ApiCall<SessionInfo> postApiM(@Url String path, @FieldMap Map<String, String> param);

    @POST
    @FormUrlEncoded
    ApiCall<SessionInfo> postApiN(@Url String path, @FieldMap Map<String, String> param);

    @POST
    @FormUrlEncoded
    ApiCall<SessionInfo> postApiO(@Url String path, @FieldMap Map<String, String> param);

    @POST
    @FormUrlEncoded
    ApiCall<SessionInfo> postApiP(@Url String path, @FieldMap Map<String, String> param);

    @POST
    @FormUrlEncoded
    ApiCall<SessionInfo> postApiQ(@Url String path, @FieldMap Map<String, String> param);

    @POST
    @FormUrlEncoded
    ApiCall<SessionInfo> postApiR(@Url String path, @FieldMap Map<String, String> param);
}
