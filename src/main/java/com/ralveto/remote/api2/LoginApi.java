package com.ralveto.remote.api2;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

import com.ralveto.remote.api.ApiCall;
import com.ralveto.remote.api.model.SessionInfo;

public interface LoginApi {

    /**
     * @param path        路径
     * @param appId       appid
     * @param sign        签名结果
     * @param datas       数据包
     * @param type        当前请求的接口
     * @param device      设备信息
     * @param version     版本号
     * @param timeStamp   请求时间戳
     * @param sdkVersion  sdk版本号
     * @param platform    运行平台
     * @return 请求返回数据
     */
    @FormUrlEncoded
    @POST
    ApiCall<SessionInfo> postSignedData(@Url String path, @Field(ParamKeys.appIdKey) String appId, @Field(ParamKeys
            .signKey) String sign, @Field(ParamKeys.datasKey) String datas, @Field(ParamKeys.typeKey) String type,
                                        @Field(ParamKeys.deviceFieldKey) String device, @Field(ParamKeys.versionKey)
                                                String version, @Field(ParamKeys.timeStampKey) String timeStamp,
                                        @Field(ParamKeys.sdkVersionKey) String sdkVersion, @Field(ParamKeys.platformKey)
                                                String platform);


    /**
     * @param path        路径
     * @param device      设备信息
     * @param cid         cid
     * @param token       token
     * @param type        类型
     * @return 请求返回数据
     */
    @FormUrlEncoded
    @POST
    ApiCall<SessionInfo> fetchUserInfo(@Url String path, @Field(ParamKeys.deviceParamKey) String
            device, @Field(ParamKeys.cidKey) String cid, @Field(ParamKeys.tokenKey) String token,
                                                        @Field(ParamKeys.typeParamKey) String type);





    /**
     * 带有表单的终点URL
     * @param path      路径
     * @param param        参数列表
     * @return      数据返回
     */
    @POST
    @FormUrlEncoded
    ApiCall<SessionInfo> postFields(@Url String path, @FieldMap Map<String, String> param);



    /**
     * @param path        路径
     * @param appId       appid
     * @param sign        签名结果
     * @param datas       数据包
     * @param type        当前请求的接口
     * @param device      设备信息
     * @param version     版本号
     * @param timeStamp   请求时间戳
     * @param sdkVersion  sdk版本号
     * @param platform    运行平台
     * @return 请求返回数据
     */
    @FormUrlEncoded
    @POST
    ApiCall<SessionInfo> postSignedRequest(@Url String path, @Field(ParamKeys.appIdKey) String appId, @Field(ParamKeys
            .signKey) String sign, @Field(ParamKeys.datasKey) String datas, @Field(ParamKeys.typeKey) String type,
                                        @Field(ParamKeys.deviceFieldKey) String device, @Field(ParamKeys.versionKey)
                                                String version, @Field(ParamKeys.timeStampKey) String timeStamp,
                                        @Field(ParamKeys.sdkVersionKey) String sdkVersion, @Field(ParamKeys.platformKey)
                                                String platform);

}
