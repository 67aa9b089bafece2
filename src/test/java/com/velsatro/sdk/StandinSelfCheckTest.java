package com.velsatro.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import com.google.gson.Gson;
import com.ralveto.config.AppConfig;
import com.ralveto.remote.ApiClient;
import com.ralveto.remote.ApiUrlManager;
import com.ralveto.remote.LoginRequest;
import com.ralveto.remote.PayRequest;
import com.ralveto.remote.SdkRequest;
import com.ralveto.remote.api.ApiCall;
import com.ralveto.remote.api.ApiCallback;
import com.ralveto.remote.api.model.BaseData;
import com.ralveto.remote.api.model.SessionInfo;
import com.ralveto.remote.bean.InitDao;
import com.ralveto.remote.bean.LoginResult;
import com.ralveto.remote.bean.OrderStatusDao;
import com.ralveto.remote.bean.PayCallbackInfo;
import com.ralveto.remote.bean.PayConfig;
import com.ralveto.remote.bean.RandRegDao;
import com.ralveto.remote.crypto.StandinConfigKeys;
import com.ralveto.standin.StandinServer;
import com.sellara.http.BlendRequests;
import com.sellara.http.DESType;
import com.sellara.http.ResponseParser;
import com.velsatro.rh.bean.ApiResult;
import com.velsatro.rh.bean.InitMessage;
import com.velsatro.rh.bean.OrderStatus;
import com.velsatro.rh.bean.PayMessage;
import com.velsatro.rh.bean.UserMessage;
import com.velsatro.rh.config.WatchDog;
import com.velsatro.rh.entity.RHUserInfo;
import com.ralveto.pay.CfPaymentInfo;
import com.ralveto.user.LoginInfo;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** THROWAWAY self-check of the stand-in server (not to be committed). */
@RunWith(RobolectricTestRunner.class)
public class StandinSelfCheckTest {
    static final String KEY = "standin-app-key-0001";

    @After
    public void tearDown() {
        StandinServer.stop();
    }

    static class Client extends BaseSdkClient {
        final AtomicReference<InitMessage> init = new AtomicReference<>();
        volatile String failed;

        @Override void onInitFailed(Context c, int alt, String appKey) { failed = appKey; }
        @Override void onInitComplete(Context c, int alt, String appKey, InitMessage msg) { if (msg == null) failed = appKey; init.set(msg); }
        @Override void onLoginComplete(Context c, int alt, String appKey, UserMessage usr) { }
        @Override void onPayComplete(Context c, int alt, String appKey, CfPaymentInfo carfo, PayMessage payer) { }
        @Override void onPrivacyPolicy(Context c, int alt, String ch, String appKey, boolean dialog, String content) { }
    }

    @Test
    public void fusionAndSdk() throws Exception {
        int port = System.getenv("EXT_PORT") != null ? Integer.parseInt(System.getenv("EXT_PORT")) : StandinServer.start(0);
        Context ctx = RuntimeEnvironment.getApplication();
        ctx.getSharedPreferences("sijiu_url", Context.MODE_PRIVATE).edit()
                .putString("base_url", "[\"sdk.example:" + port + "\"]").commit();

        // fusion init through InitTask
        Client client = new Client();
        new InitTask(client, ctx, 1001, "agent", KEY).run();
        long end = System.currentTimeMillis() + 10000;
        while (client.init.get() == null && client.failed == null && System.currentTimeMillis() < end) Thread.sleep(50);
        System.out.println("failed=" + client.failed + " init=" + client.init.get());
        assertNotNull(client.init.get());
        assertTrue(client.init.get().isResult());
        assertEquals("1", client.init.get().getIfOpenSelf());
        assertEquals("sdk.example:" + port, client.init.get().data.domain.get(0));

        // project SDK
        StandinConfigKeys.apply();
        System.out.println("PROVIDER " + java.security.SecureRandom.getInstance("SHA1PRNG").getProvider());
        String enc = new com.ralveto.remote.crypto.UtilCipher().encrypt("hello", "k1234567890123456789");
        try { System.out.println("ROUNDTRIP " + new com.ralveto.remote.crypto.UtilCipher().decrypt(enc, "k1234567890123456789")); } catch (Exception e) { System.out.println("ROUNDTRIP FAIL " + e); }
        System.out.println("TAIL " + com.ralveto.remote.crypto.ConfigKeys.getInstance().getTailPart().length());
        AppConfig.appId = 1001;
        AppConfig.appKey = KEY;
        AppConfig.PKG_NAME = ctx.getPackageName();
        AppConfig.udid = "dev-1";
        ApiUrlManager.getInstance().restoreCachedHosts(ctx);
        InitDao initDao = call(SdkRequest.getInstance().requestInit("1001", KEY, new HashMap<String, Object>()), new Cb<InitDao>(KEY, null) { });
        assertEquals("sdk.example:" + port, initDao.getDomain().get(0));
        RandRegDao rr = call(ApiClient.getInstance().request38("1001", KEY, new HashMap<String, Object>()), new Cb<RandRegDao>(KEY, null) { });
        System.out.println("randreg " + new Gson().toJson(rr));
        HashMap<String, Object> login = new HashMap<>();
        login.put("userName", new Gson().toJsonTree(rr).getAsJsonObject().get("username").getAsString());
        login.put("password", new Gson().toJsonTree(rr).getAsJsonObject().get("pwd").getAsString());
        login.put("[sj_p]sdkShowType", "1");
        LoginResult lr = call(LoginRequest.getInstance().requestLogon(ctx, "1001", KEY, login), new Cb<LoginResult>(KEY, null) { });
        String uid = new Gson().toJsonTree(lr).getAsJsonObject().get("uid").getAsString();
        AppConfig.EncryptToken = lr.getEncryptToken();
        System.out.println("login uid=" + uid + " token=" + AppConfig.EncryptToken);
        HashMap<String, Object> cfg = new HashMap<>();
        cfg.put("uid", uid);
        cfg.put("chargeMoney", "6");
        cfg.put("isMix", "0");
        cfg.put("[sj_p]chn_id", "0");
        List<PayConfig> types = call(PayRequest.getInstance().requestPayConfig(uid, "1001", KEY, cfg), new Cb<List<PayConfig>>(KEY, AppConfig.EncryptToken) { });
        assertEquals(1, types.size());
        HashMap<String, Object> pay = new HashMap<>();
        pay.put("uid", uid);
        pay.put("amount", "6");
        pay.put("billno", "cp-1");
        PayCallbackInfo info = call(PayRequest.getInstance().requestUnifiedPay(uid, "1001", KEY, pay), new Cb<PayCallbackInfo>(KEY, AppConfig.EncryptToken) { });
        String orderId = new Gson().toJsonTree(info).getAsJsonObject().get("Billno").getAsString();
        HashMap<String, Object> q = new HashMap<>();
        q.put("order_id", orderId);
        List<OrderStatusDao> st = call(ApiClient.getInstance().request59("1001", KEY, q), new Cb<List<OrderStatusDao>>(KEY, null) { });
        assertEquals(0, new Gson().toJsonTree(st.get(0)).getAsJsonObject().get("status").getAsInt());
        if (System.getenv("EXT_PORT") != null) return;
        assertTrue(StandinServer.markPaid(orderId));
        st = call(ApiClient.getInstance().request59("1001", KEY, q), new Cb<List<OrderStatusDao>>(KEY, null) { });
        assertEquals(1, new Gson().toJsonTree(st.get(0)).getAsJsonObject().get("status").getAsInt());

        // fusion login, order, query through the envelope classes
        OkHttpClient http = new OkHttpClient();
        HashMap<String, Object> lp = new HashMap<>();
        lp.put("uid", uid);
        lp.put("token", lr.getEncryptToken());
        lp.put("username", "x");
        UserMessage um = (UserMessage) fusion(http, ctx, 1, KEY, null, "http://api.sdk.example:" + port + "/channel/App/login", lp, new UserMessage());
        assertTrue(um.isResult());
        assertEquals(uid, um.getUid());
        HashMap<String, Object> op = new HashMap<>();
        op.put("uid", uid);
        op.put("amount", "6");
        op.put("orderid", "cp-2");
        PayMessage pm = (PayMessage) fusion(http, ctx, 2, KEY, WatchDog.paytoken, "http://pay.sdk.example:" + port + "/channel/App/order", op, new PayMessage());
        assertTrue(pm.isResult());
        HashMap<String, Object> qp = new HashMap<>();
        qp.put("order_id", pm.getOrderId());
        qp.put("[unsign]uid", uid);
        qp.put("[unsign]compatibleLogin", "1");
        OrderStatus os = (OrderStatus) fusion(http, ctx, 1, KEY, null, "http://api.sdk.example:" + port + "/channel/app/queryOrder", qp, new OrderStatus());
        assertEquals(0, os.status);
        StandinServer.markPaid(pm.getOrderId());
        os = (OrderStatus) fusion(http, ctx, 1, KEY, null, "http://api.sdk.example:" + port + "/channel/app/queryOrder", qp, new OrderStatus());
        assertEquals(1, os.status);
    }

    @Test
    public void channelAndRelease() throws Exception {
        StandinServer.start(0);
        com.game.sdk.api.GameSDKApi api = new com.game.sdk.api.GameSDKService().getGameSdkApi();
        com.game.sdk.api.bean.LoginAccountBean bean = new com.game.sdk.api.bean.LoginAccountBean();
        bean.setUsername("player1");
        bean.setPassword("pw1");
        String reg = api.signRegister(bean).blockingFirst();
        System.out.println("register " + reg);
        String login = api.accountLogin(bean).blockingFirst();
        System.out.println("login " + login);
        org.json.JSONObject data = new org.json.JSONObject(login).getJSONObject("data");
        java.util.Map<String, String> p = new HashMap<>();
        com.dralato.release.net.StringRequest session = new com.dralato.release.net.StringRequest() {
            @Override public String getUrl() { return com.dralato.release.api.Url.BASE_URL + "platform/nnos/session"; }
            @Override public com.dralato.release.net.HttpEngine.Method getMethod() { return com.dralato.release.net.HttpEngine.Method.POST; }
            @Override public java.util.Map<String, String> getParams() {
                java.util.Map<String, String> m = new HashMap<>();
                try { m.put("username", data.getString("username")); m.put("logintime", String.valueOf(data.getLong("logintime"))); m.put("sign", data.getString("sign")); } catch (Exception e) { throw new RuntimeException(e); }
                return m; }
        };
        String sres = com.dralato.release.net.HttpEngine.execute(session);
        System.out.println("session " + sres);
        assertTrue(sres.contains("\"code\":1"));
        com.dralato.release.api.GetTokenApi tok = new com.dralato.release.api.GetTokenApi();
        tok.setApp("1", "2"); tok.setUid("player1"); tok.setBirthday("");
        String tres = com.dralato.release.net.HttpEngine.execute(tok);
        System.out.println("token " + tres);
        assertTrue(tres.contains("sessionId"));
        // web socket heartbeat with a bad token gets status 0
        final AtomicReference<String> msg = new AtomicReference<>();
        de.tavendo.autobahn.WebSocketConnection ws = new de.tavendo.autobahn.WebSocketConnection();
        ws.connect("wss://api.game.example/ws", new de.tavendo.autobahn.WebSocketHandler() {
            @Override public void onTextMessage(String payload) { msg.set(payload); }
        });
        long end = System.currentTimeMillis() + 10000;
        while (!ws.isConnected() && System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(); Thread.sleep(20); }
        ws.sendTextMessage("{\"username\":\"player1\",\"token\":\"bad\"}");
        while (msg.get() == null && System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(); Thread.sleep(20); }
        System.out.println("ws " + msg.get());
        assertTrue(msg.get().contains("\"status\":\"0\""));
    }

    static Object fusion(OkHttpClient http, Context ctx, int mode, String key, String rk, String url, HashMap<String, Object> p, com.velsatro.rh.bean.JsonParsable parser) throws Exception {
        Request r = BlendRequests.buildRequest(ctx, mode, key, rk, url, "post", p, 1001);
        Response resp = http.newCall(r).execute();
        String body = resp.body().string();
        System.out.println(url + " -> " + body);
        ApiResult res = ResponseParser.parseResponse(url, body, (DESType) r.tag(), parser);
        assertEquals(res.getMsg(), 0, res.getCode());
        return res.getData();
    }

    abstract static class Cb<T> extends ApiCallback<T> {
        volatile boolean done;
        volatile T data;
        volatile String error;
        Cb(String k, String t) { super(k, t); }
        @Override public void onCompleted() { done = true; }
        @Override public void onError(Throwable e) { error = String.valueOf(e); e.printStackTrace(); }
        @Override public void onNext(BaseData<T> result) { if (!result.isResult()) error = result.getMsg(); data = result.getData(); }
    }

    static <T> T call(ApiCall<SessionInfo> call, Cb<T> cb) throws Exception {
        call.enqueue(cb);
        long end = System.currentTimeMillis() + 10000;
        while (!cb.done && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        System.out.println("cb data=" + new Gson().toJson(cb.data) + " error=" + cb.error);
        assertTrue(cb.error, cb.error == null);
        assertNotNull(cb.data);
        return cb.data;
    }
}
