/*
 * Builds the shared Retrofit setup for the SDK's HTTP calls. An OkHttp client first stamps each
 * request with signing, game and device headers, then logs the exchange. The logger scans logged
 * lines for a server reply whose code is "-10" and turns it into a NetErrorEvent on the EventBus.
 * Subclasses supply the base URL and call baseRetrofit to get a Retrofit that converts bodies with
 * fastjson and runs Rx calls on the io scheduler. The interceptors and client are instance fields,
 * so each subclass instance owns its own client.
 */
package com.game.sdk.net;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.game.sdk.api.event.NetErrorEvent;
import com.game.sdk.dialog.Constants;
import com.game.sdk.utils.LogUtil;
import com.game.sdk.utils.Md5Util;
import com.game.sdk.utils.PreferenceManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public abstract class BooRepository {
    private final static String BASE_URL = "";

    /**
     * 网络异常提示
     *
     * @param message
     */
    private void toastError(String message) {
        // Parsing runs on the io scheduler and the event is posted on the Android main thread; at
        // most one message is emitted, and none when the line is not that JSON.
        Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                        try {
                            // The cheap substring test skips most log lines before parsing; a line
                            // containing "-10" that is not a JSON object, or lacks code or msg,
                            // throws JSONException and is swallowed below.
                            if (message.contains("-10")) {
                                JSONObject jsonObject = new JSONObject(message);
                                if (jsonObject.getString("code").equals("-10")) {
                                    emitter.onNext(jsonObject.getString("msg"));
                                }
                            }
                        } catch (JSONException e) {

                            e.printStackTrace();
                        }

                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(String adId) {
                        LogUtil.d("query11111-== " + "getBoxLoginInfo" + "   adID  " + adId);
                        // The server's msg text is only logged; subscribers receive an empty
                        // NetErrorEvent.
                        EventBus.getDefault().post(new NetErrorEvent());
                    }

                    @Override
                    public void onError(Throwable error) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


    /**
     * The logger receives each logged line separately, including the response body line that
     * toastError inspects; it stays silent until baseRetrofit raises the level to BODY.
     */
    private final HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
        @Override
        public void log(String message) {
            LogUtil.d("返回结果" + "  UserInfoManager " + message);
            toastError(message);
        }
    });

    private final Interceptor httpHeadInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Request.Builder builder = request.newBuilder();
            long timeStamp = System.currentTimeMillis() / 1000;
            // nextInt(20) yields 0 to 19, modulo 11 maps that to 0 to 10, and adding 10 gives a
            // value from 10 to 20.
            builder.addHeader("Nonce", "" + ((new Random()).nextInt(20) % 11 + 10)); // 随机生成公用变量
            String token = PreferenceManager.getInstance().getAccessToken();
            String username = PreferenceManager.getInstance().getUserName();
            String xh_username = PreferenceManager.getInstance().getXHUserName();
            String nonce_str = Md5Util.createRandomStr1(12); //随机生成字符串
            String key = "SIGN_KEY_PLACEHOLDER";
            //校验加密方式
            String valid_str = Md5Util.md5(timeStamp + nonce_str + key);
            //header里面添加时间戳
            builder.addHeader("timestamp", timeStamp + "");
            //header里面添加校验字符串
            builder.addHeader("noncestr", nonce_str);
            builder.addHeader("sign", valid_str);

            builder.addHeader("sdk-version", Constants.SDK_VERSION);
            String gameappid = PreferenceManager.getInstance().getGameAppid(); //游戏appid
            String gamrid = PreferenceManager.getInstance().getGameId(); //游戏id
            String agent = PreferenceManager.getInstance().getGameChannel(); //渠道账号id
            String game_version = PreferenceManager.getInstance().getGameAppversion(); //游戏版本号
            builder.addHeader("appid", gameappid);  //游戏appid
            builder.addHeader("game-id", gamrid);  //游戏id
            builder.addHeader("agent", agent);  //渠道账号id
            builder.addHeader("device", "2");  //设备类型
            builder.addHeader("game-version", game_version);  //游戏版本号

            // Captcha values come from shared static Constants fields and are sent only while
            // isVerifyFalse is set.
            if (Constants.isVerifyFalse) {
                builder.addHeader("captcha-randstr", Constants.captcharandstr);  //验证码的随机数
                builder.addHeader("captcha-ticket", Constants.captchaticket);  //验证码的票据
            }

            String deviceID = PreferenceManager.getInstance().getSdkDeviceId();
            String deviceOaid = PreferenceManager.getInstance().getSdkDeviceOaid();
            LogUtil.e("deviceID-----   " + deviceID + "   oaid---  " + deviceOaid);
            // From here each identity header is added only when its stored value is non-empty, so
            // a logged-out or unidentified device omits them instead of sending blanks.
            if (!TextUtils.isEmpty(deviceOaid)) {
                builder.addHeader("oaid", deviceOaid);
            }
            if (!TextUtils.isEmpty(deviceID)) {
                builder.addHeader("imeil", deviceID);
            }
            builder.addHeader("deviceinfo", Build.MODEL);
            if (!TextUtils.isEmpty(PreferenceManager.getInstance().getAndroidID())) {
                builder.addHeader("androidid", PreferenceManager.getInstance().getAndroidID());
            }
            if (!TextUtils.isEmpty(xh_username)) {
                builder.addHeader("xh-username", xh_username);
            }

            if (!TextUtils.isEmpty(token)) {
                builder.addHeader("token", token);
            }
            if (!TextUtils.isEmpty(username)) {
                builder.addHeader("username", username);
            }
            request = builder.build();
            return chain.proceed(request);
        }
    };

    /**
     * Interceptors run in the order added, so the logging interceptor sees the request already
     * carrying the headers set above.
     */
    private final OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .addInterceptor(httpHeadInterceptor)//请求头拦截器
            .addInterceptor(httpLoggingInterceptor)//添加打印拦截器
            .connectTimeout(60, TimeUnit.SECONDS)// 设置连接超时时间
            .readTimeout(60, TimeUnit.SECONDS)// 设置读取超时时间
            .retryOnConnectionFailure(true)
            .build();

    protected Retrofit baseRetrofit() {

        // HttpLoggingInterceptor starts at level NONE, so until this runs no bodies reach the
        // logger and no NetErrorEvent can fire; repeating the call changes nothing.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        return new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(Retrofit2ConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .baseUrl(getBaseUrl() == null ? BASE_URL : getBaseUrl())
                .build();
    }

    /**
     * Subclasses name the server root that relative endpoint paths resolve against.
     */
    protected abstract String getBaseUrl();
}
