/*
 * Turns SDK events into HTTP requests and runs them off the caller's thread. The login, pay,
 * order-query and notice methods build a request at once with BlendRequests and a host from
 * HostManager, create an OkHttp Call, and hand it to a task on the shared executor. The init and
 * privacy-policy events instead queue InitTask or PrivacyPolicyTask, which build their own request
 * and replace the shared okHttpClient. The abstract on* methods are how those tasks and their
 * callbacks hand results back to the subclass. Because the other notify methods call newCall on
 * okHttpClient, it must be non-null by the time they run.
 */
package com.velsatro.sdk;

import android.content.Context;

import com.velsatro.rh.bean.InitMessage;
import com.velsatro.rh.bean.OrderStatusCallback;
import com.velsatro.rh.bean.PayMessage;
import com.velsatro.rh.bean.UserMessage;
import com.velsatro.rh.config.WatchDog;
import com.velsatro.rh.entity.RHUserInfo;
import com.sellara.http.BlendRequests;
import com.sellara.http.ParamBuilder;
import com.game.utils.Logger;
import com.game.utils.RHUtils;
import com.ralveto.pay.CfPaymentInfo;
import com.ralveto.user.LoginInfo;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 在线程池中发起 SDK 请求，结果通过抽象回调方法返回
 */
abstract class BaseSdkClient implements SdkEvents {

    /**
     * Three worker threads shared by every notify method. Work is only submitted with execute, so
     * the scheduling features are not used here.
     */
    final ScheduledExecutorService executor = Executors.newScheduledThreadPool(3);//定时线程池

    /**
     * Shared client, replaced with a new one each time InitTask or PrivacyPolicyTask runs. Each
     * notify method reads whichever client is current when it is called.
     */
    OkHttpClient okHttpClient;
    /**
     * Only notifyPay and the OrderTask it makes use this field; other methods shadow it with a
     * local Call.
     */
    Call call;

    /**
     * Login parameters come from both the user and the login info, and SdkFacade may rewrite them
     * before the request is built. If building throws one of the declared exceptions, it reaches
     * the caller and no task is queued.
     */
    @Override
    public void notifyLogin(Context context, int alt, RHUserInfo user, LoginInfo info) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        HashMap<String, Object> params = ParamBuilder.loginParams(context, alt, user.getUid(), info.getServer_id(), user.getUserName(), user.getToken(), user.getMoney(), user.getLaString(), user.getIcon(), user.getNick(), user.getUserType(), user.getSign(), user.getTimestamp(), user.getVerifySign());
        HashMap<String, Object> params2 = SdkFacade.getInstance().applyLoginParams(params);
        Request request = BlendRequests.buildRequest(context, 1, info.getAppkey(), null
                , HostManager.getInstance().getUrl("/channel/App/login",false)
                , "post", params2, alt);
        // The local Call hides the field, so a login never cancels or replaces a pending payment
        // call.
        Call call = okHttpClient.newCall(request);
        executor.execute(new LoginTask(this, call, context, user));
    }

    @Override
    public void notifyPay(Context context, int alt, CfPaymentInfo payment) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        // With a null context, WatchDog keeps whatever appid and sdk values it already held.
        if(context!=null){
            // A missing "rhappid" entry gives the default 0, which is stored as the string "0".
            WatchDog.rhAppid = String.valueOf(RHUtils.getMetaData(context,"rhappid",0));
            WatchDog.rhSdk = RHUtils.getMetaData(context,"rhsdk","");
        }

        HashMap<String, Object> params = ParamBuilder.payParams(context, alt, payment.getUid(), payment.getServerId(), payment.getBillNo(), payment.getExtraInfo(), payment.getAmount(), payment.getProductId(), payment.getProductname());
        HashMap<String, Object> params2 = SdkFacade.getInstance().applyPayParams(params);
        Request request = BlendRequests.buildRequest(context, 2, payment.getAppKey(), WatchDog.paytoken
                , HostManager.getInstance().getUrl("/channel/App/order",true)
                , "post", params2, alt);
        // Only a call that has already started is cancelled; one created but not yet run is replaced
        // below and still runs in its own OrderTask.
        if (call != null && call.isExecuted()){
            Logger.logInfo("Call has "+ call.isExecuted());
            call.cancel();
            call = null;
        }
        Logger.logInfo("new Call  ");
        // OrderTask takes the call from this field when it is made, so each payment runs its own.
        call = okHttpClient.newCall(request);
        // OrderTask is not given the Call directly; it reads it from the field, so the field must
        // be assigned before this line.
        executor.execute(new OrderTask(this, context, payment));
    }

    abstract void onInitFailed(Context context, int alt, String appKey);

    /**
     * InitCallback2 calls this with alt 1, an empty appKey and the parsed message on success. On a
     * failed result it calls it with alt 2, the server message in the appKey slot and a null msg.
     */
    abstract void onInitComplete(Context context, int alt, String appKey, InitMessage msg);

    abstract void onLoginComplete(Context context, int alt, String appKey, UserMessage usr);

    abstract void onPayComplete(Context context, int alt, String appKey, CfPaymentInfo carfo, PayMessage payer);


    @Override
    public void notifyError(Context context, int alt, String channelCode, String appKey) {
        // Despite the method name, this only queues a privacy-policy fetch. Its outcome arrives
        // later through onPrivacyPolicy.
        executor.execute(new PrivacyPolicyTask(this, context, alt, channelCode, appKey));
    }

    abstract void onPrivacyPolicy(Context context, int alt, String channelCode, String appKey,boolean dialog,String content);

    @Override
    public void notifyEvent(Context context, int alt, String channelCode, String appKey) {
        // Queues the init request; the result arrives through onInitComplete or onInitFailed.
        executor.execute(new InitTask(this, context, alt, channelCode, appKey));
    }

    @Override
    public void notifyOrderStatus(Context context, int alt, String appKey, String uid, String orderId, OrderStatusCallback msg) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Parameters are built by hand here and skip the SdkFacade step that login and pay use.
        HashMap<String, Object> params = new HashMap<>();
        params.put("order_id", orderId);
        params.put("[unsign]uid", uid);
        params.put("[unsign]compatibleLogin", "1");
        Request request = BlendRequests.buildRequest(context, 1, appKey, null
                , HostManager.getInstance().getUrl("/channel/app/queryOrder", false)
                , "post", params, alt);
        Call call = okHttpClient.newCall(request);
        // The caller's OrderStatusCallback is passed straight to the task, so it gets the query
        // result without going through an abstract method.
        executor.execute(new QueryOrderTask(this, call, msg));
    }

    @Override
    public void notifyPayUrl(Context context, int alt, String appId, String appKey, String pkg, String sign) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // alt is passed as text, so an alt of 3 becomes "3".
        HashMap<String, Object> params = ParamBuilder.alertParams(context, alt + "", pkg, sign);
        Request request = BlendRequests.buildRequest(context, 1, appKey, WatchDog.paytoken
                , HostManager.getInstance().getUrl("/Api/Fusion/notice",false)
                , "post", params, alt);
        Call call = okHttpClient.newCall(request);
        executor.execute(new NoticeTask(this, call));
    }
}
