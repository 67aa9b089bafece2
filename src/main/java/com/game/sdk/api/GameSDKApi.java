/*
 * Declares the SDK's HTTP endpoints as a Retrofit interface, each method mapping one relative path
 * under the base URL that GameSDKService supplies. GET methods pass arguments as query parameters.
 * POST methods serialize a request bean, or for createOrder a free-form map, as the body. Every
 * call returns an RxJava Observable, and the request is made when a caller subscribes. Results
 * come back either as typed beans or as raw String or fastjson JSONObject values that the caller
 * parses itself.
 */
package com.game.sdk.api;

import com.alibaba.fastjson.JSONObject;
import com.game.sdk.api.bean.AddXhBean;
import com.game.sdk.api.bean.AddXhSucessBean;
import com.game.sdk.api.bean.AgreenPricyBean;
import com.game.sdk.api.bean.AppLoginBean;
import com.game.sdk.api.bean.AuthMemberBean;
import com.game.sdk.api.bean.GameActivityStatus;
import com.game.sdk.api.bean.GameIsChangeBean;
import com.game.sdk.api.bean.GameUserBean;
import com.game.sdk.api.bean.LoginAccountBean;
import com.game.sdk.api.bean.LoginConfigBean;
import com.game.sdk.api.bean.LoginMobileBean;
import com.game.sdk.api.bean.MembersReadBean;
import com.game.sdk.api.bean.SendMSgBean;
import com.game.sdk.api.bean.SuspensionBean;
import com.game.sdk.api.bean.UpdatePasswordBean;
import com.game.sdk.api.bean.UpdatePsSucessBean;
import com.game.sdk.api.bean.XhListBean;
import com.game.sdk.login.LoginBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * getSdkInfo and getLensTypes both hit app/appinfo: the first sends no parameters and returns a
 * String, the second adds sex, channel and app_type queries and returns a JSONObject.
 */
public interface GameSDKApi {
    /**
     * 游戏检测更新
     */
    @GET("game/detectionUpdate")
    Observable<String> getDetectionUpdate();

    /**
     * 获取登陆配置信息
     */
    @GET("app/loginConfig")
    Observable<LoginConfigBean> getLoginConfig();
    /**
     * 是否改变变速
     */
    @GET("game/isChangeSpeedv")
    Observable<GameIsChangeBean> isChangeSpeedv();



    /**
     * 获取SDK信息
     */
    @GET("app/appinfo")
    Observable<String> getSdkInfo();

    /**
     * 获取验证码
     */
    @POST("sms/getSmsCode")
    Observable<String> getSmsCode(@Body LoginBean loginBean);

    /**
     * 获取应用信息
     */
    @GET("app/appinfo")
    Observable<JSONObject> getLensTypes(@Query("sex") int sex, @Query("channel") String channel, @Query("app_type") String appType);

    /**
     * xh 帐号登录
     */
    @GET("xh/login")
    Observable<String> loginXh(@Query("xh_username") String xhUsername, @Query("is_default") String isDefault);

    /**
     * Sends an AppLoginBean as the JSON body and hands back the unparsed response text.
     */
    @POST("user/appLogin")
    Observable<String> getAppLogin(@Body AppLoginBean appLoginBean);

    /**
     * Mobile login takes its own LoginMobileBean body, unlike the account register and login calls
     * below, which share LoginAccountBean.
     */
    @POST("user/mobileLogin")
    Observable<String> mobileLogin(@Body LoginMobileBean mobileBean);

    /**
     * Register and accountLogin take the same bean type and differ only in path.
     */
    @POST("user/register")
    Observable<String> signRegister(@Body LoginAccountBean accountBean);

    /**
     * Account login returns a raw String, so success and failure must be read from the body by the
     * caller.
     */
    @POST("user/login")
    Observable<String> accountLogin(@Body LoginAccountBean accountBean);
    //手机校验
    @POST("user/isBindMobile")
    Observable<String> isBindMobile(@Body GameUserBean mobileBean);
    //协议
    @GET("app/agreementConfig")
    Observable<AgreenPricyBean> getAgreementConfig(@Query("name")String agreementName);
    //修改密码验证手机号
    @POST("user/authentication")
    Observable<UpdatePsSucessBean> authentication(@Body AuthMemberBean authMemberBean);

    //修改密码
    @POST("user/updatePassword")
    Observable<String> updatePassword(@Body UpdatePasswordBean updatePasswordBean);
    //获取公告
    @GET("msg/getSuspension")
    Observable<SuspensionBean> getSuspension();
    //悬浮窗消息设为已读
    @POST("msg/setMembersRead")
    Observable<SendMSgBean> setMembersRead(@Body MembersReadBean membersReadBean);
    //获取活动状态
    @GET("game/getActivityStatus")
    Observable<GameActivityStatus> getActivityStatus();


    //获取xh充值列表
    @GET("xh/getXhList")
    Observable<XhListBean> getXhList();

    //xh充值接口
    @POST("xh/addXh")
    Observable<AddXhSucessBean> getAddXh(@Body AddXhBean orderInfo);

    //下单
    @POST("pay/createOrder")
    Observable<String> createOrder(@Body Map<String, Object> orderInfo);
}
