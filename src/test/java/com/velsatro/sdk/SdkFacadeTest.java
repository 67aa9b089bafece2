/*
 * Tests the SDK's public calls (init, login, payment and order query) against a local HTTP server
 * that answers each route with a sealed JSON reply. setUp starts the server on a free port, points
 * HostManager.PROTOCOL at it and adds the privacy route. Each test then adds its own routes to
 * answers and calls the SDK. The handler stores the decoded form body of every matched request in
 * requests, so the test can decrypt and check what the client sent. Callbacks fill one-element
 * arrays, and await pumps the main looper until they are set; tearDown restores PROTOCOL and stops
 * the server.
 */
package com.velsatro.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.game.utils.ExtendHelpers;
import com.game.utils.crypto.DesCipher;
import com.ralveto.common.ApiListenerInfo;
import com.ralveto.common.Cfsdk;
import com.ralveto.common.InitListener;
import com.ralveto.common.LoginMessageInfo;
import com.ralveto.pay.CfPaymentInfo;
import com.ralveto.remote.crypto.StandinConfigKeys;
import com.ralveto.user.LoginInfo;
import com.sun.net.httpserver.HttpServer;
import com.velsatro.rh.bean.OrderStatusCallback;
import com.velsatro.rh.entity.GameRoleInfo;
import com.velsatro.rh.entity.RHUserInfo;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The fusion layer from Cfsdk to the fusion server, played by a local server that answers in the
 * 3DES envelope; the routes are told apart by the end of the path.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkFacadeTest {
    /**
     * Passed as the game key to init and used to seal, and later unseal, most routes.
     */
    private static final String GAME_KEY = "game-key";
    /**
     * Fixed time stamp put into every reply envelope; replies other than the order reply are also
     * salted with it.
     */
    private static final String TS = "1700000000";

    private HttpServer server;
    /**
     * Value of the static PROTOCOL field before the test, restored in tearDown so the local
     * address does not leak into other tests.
     */
    private String protocol;
    /** path suffix -> plain JSON answer and the key it is sealed with */
    private final Map<String, String[]> answers = new ConcurrentHashMap<>();
    /**
     * Route suffix to the form fields of the last request that matched it; a later request on the
     * same route overwrites the earlier one.
     */
    private final Map<String, Map<String, String>> requests = new ConcurrentHashMap<>();
    /**
     * Counts requests whose path ends in /order, since requests keeps only the last of them and a
     * test may need to wait for several.
     */
    private final AtomicInteger orders = new AtomicInteger();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, which is read back through getAddress below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A single context at the root catches every path, and the route is then chosen by suffix.
        server.createContext("/", exchange -> {
            ByteArrayOutputStream in = new ByteArrayOutputStream();
            exchange.getRequestBody().transferTo(in);
            String path = exchange.getRequestURI().getPath();
            // Reply used when no suffix matches: code 1 with empty data.
            String out = "{\"_code\":1,\"_msg\":\"no route\",\"_datas\":\"\"}";
            // Every entry is checked, not only the first; if two suffixes fit one path, both
            // record the request and the one iterated last decides the reply.
            for (Map.Entry<String, String[]> e : answers.entrySet()) {
                if (path.endsWith(e.getKey())) {
                    requests.put(e.getKey(), form(in.toString("UTF-8")));
                    if (path.endsWith("/order")) {
                        orders.incrementAndGet();
                    }
                    // The order flag comes from the key while the counter tests the path; for a
                    // matching key both agree, because the path ends with that key.
                    out = seal(e.getValue()[0], e.getValue()[1], e.getKey().endsWith("/order"));
                }
            }
            byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(bytes);
            }
        });
        server.start();
        protocol = HostManager.PROTOCOL;
        // With PROTOCOL pointing here, host names from the init reply end up in the request path,
        // as the first test's getUrl assertion shows, which is why routes are matched by suffix.
        HostManager.PROTOCOL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the permission page was asked for just now, so init goes on without it
        activity.getSharedPreferences("cfmix", Context.MODE_PRIVATE).edit()
                .putLong("hadRequestP", System.currentTimeMillis()).commit();
        // Answered in every test because init asks for it.
        answers.put("/channel/App/privacyPolicy", new String[]{"{\"Result\":true,\"Data\":{\"url\":\"\"}}", GAME_KEY});
    }

    @After
    public void tearDown() {
        HostManager.PROTOCOL = protocol;
        server.stop(0);
    }

    /**
     * Wraps the encrypted json in a success envelope with _code 0 and TS. Checked failures are
     * rethrown unchecked because the handler lambda may only throw IOException. For example, the
     * order key in the login test is "ptpay-key": the login reply's Token "pt" followed by the
     * payment's AppKey "pay-key", the same key the test later uses to read the client's order
     * request.
     */
    private static String seal(String json, String key, boolean order) {
        try {
            // the order reply is sealed with the request's key, the others with their time stamp
            String datas = order ? DesCipher.encrypt(json, "", key) : DesCipher.encrypt(json, TS, key);
            return "{\"_code\":0,\"_msg\":\"\",\"_timeStamp\":\"" + TS + "\",\"_datas\":\"" + datas + "\"}";
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Parses a URL-encoded form body, decoding values but not keys. A pair without '=' maps to an
     * empty value, and the split limit of 2 keeps later '=' in the value, so "a=b=c" gives a ->
     * "b=c".
     */
    private static Map<String, String> form(String body) {
        Map<String, String> m = new HashMap<>();
        try {
            for (String kv : body.split("&")) {
                String[] p = kv.split("=", 2);
                m.put(p[0], p.length > 1 ? URLDecoder.decode(p[1], "UTF-8") : "");
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return m;
    }

    /**
     * Polls for up to ten seconds. Each round advances the main looper by 100 ms of scheduled time
     * so posted callbacks run, then sleeps 10 ms of real time so the server and HTTP threads can
     * progress. The final assert fails the test on timeout.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Registers the init reply sealed with GAME_KEY, calls initInterface with app id 1001 and
     * returns "Success:" or "fail:" joined to the callback message.
     */
    private String init(String initReply) throws Exception {
        answers.put("/channel/App/init", new String[]{initReply, GAME_KEY});
        final String[] result = {null};
        Cfsdk.initInterface(activity, 1001, GAME_KEY, "", false, new InitListener() {
            @Override
            public void Success(String msg) {
                result[0] = "Success:" + msg;
            }

            @Override
            public void fail(String msg) {
                result[0] = "fail:" + msg;
            }
        });
        await(() -> result[0] != null);
        return result[0];
    }

    @Test
    public void initPassesPrivacyAndInitRequestsToTheChannel() throws Exception {
        assertEquals("Success:succeed",
                init("{\"Result\":true,\"Data\":{\"ifOpenSelf\":\"0\",\"domain\":[\"fusion.example\"]}}"));
        // later calls go to the hosts of the init reply
        assertTrue(HostManager.getInstance().getUrl("/x", true).endsWith("/pay.fusion.example/x"));

        // The request's _datas is decrypted with its own _timeStamp as salt and the game key. The
        // checked fields end in '&' so a longer value such as appId=10010 would not match.
        Map<String, String> request = requests.get("/channel/App/init");
        String query = DesCipher.decryptSalted(request.get("_datas"), request.get("_timeStamp"), GAME_KEY);
        assertTrue(query, query.contains("appId=1001&") && query.contains("agent=0&"));
        assertEquals("rh_sijiu", request.get("_sjPlatform"));
    }

    @Test
    public void initFailsWhenTheReplySaysSo() throws Exception {
        // The reply's Msg "closed" is not passed on; the listener receives "fail".
        assertEquals("fail:fail", init("{\"Result\":false,\"Msg\":\"closed\"}"));
    }

    @Test
    public void channelLoginIsSignedInAtTheServerAndItsUidGoesWithOrderAndQuery() throws Exception {
        // State is set directly on the singleton: a fresh HTTP client and the appkey extra
        // parameter.
        SdkFacade facade = SdkFacade.getInstance();
        facade.initDelegate.okHttpClient = new OkHttpClient();
        facade.extraParams.put("appkey", GAME_KEY);
        // the channel SDK: its login gives a session token, its cashier takes the server's order
        facade.currentAdapter = new com.velsatro.rh.channel.cf.IAdapterImpl() {
            @Override
            public void login(Activity activity, ApiListenerInfo listener) {
                RHUserInfo user = new RHUserInfo();
                user.setToken("sess-1");
                user.setMessage("ok");
                listener.onSuccess(user);
            }

            @Override
            public void pay(Activity activity, JSONObject payParams, CfPaymentInfo info, GameRoleInfo role, ApiListenerInfo listener) {
                listener.onSuccess("paid " + info.getBillNo());
            }
        };

        // Sealed with "login-key", the appkey set on LoginInfo below, so the client must use that
        // key to read the reply.
        answers.put("/channel/App/login", new String[]{
                "{\"Result\":true,\"Token\":\"pt\",\"Data\":{\"Uid\":\"u7\",\"Username\":\"player\"}}", "login-key"});
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.setAppkey("login-key");
        final Object[] login = {null};
        Cfsdk.login(activity, loginInfo, new ApiListenerInfo() {
            @Override
            public void onSuccess(Object obj) {
                login[0] = obj;
            }
        });
        await(() -> login[0] != null);
        // The uid comes from the server reply's Data.Uid, not from the channel's session token.
        assertEquals("u7", ((LoginMessageInfo) login[0]).getUid());
        Map<String, String> request = requests.get("/channel/App/login");
        String query = DesCipher.decryptSalted(request.get("_datas"), request.get("_timeStamp"), "login-key");
        assertTrue(query, query.contains("&token=sess-1&"));

        // Sealed with the login reply's Token "pt" followed by the payment's AppKey "pay-key".
        answers.put("/channel/App/order", new String[]{"{\"Result\":true,\"Data\":{\"orderid\":\"R1\"}}", "ptpay-key"});
        CfPaymentInfo payInfo = new CfPaymentInfo();
        payInfo.setAppKey("pay-key");
        payInfo.setBillNo("cp-1");
        payInfo.setAmount("6");
        final Object[] pay = {null};
        Cfsdk.payment(activity, payInfo, new ApiListenerInfo() {
            @Override
            public void onSuccess(Object obj) {
                pay[0] = obj;
            }
        });
        await(() -> pay[0] != null);
        // The channel's pay sees the server order id R1 as its bill number, while the request sent
        // to the server carried cp-1 as orderid.
        assertEquals("paid R1", pay[0]);
        request = requests.get("/channel/App/order");
        assertEquals("u7", request.get("_uid"));
        assertEquals("1", request.get("_isrh"));
        // sealed with the login's pay token and the game's pay key
        query = DesCipher.decrypt(request.get("_datas"), "pt" + "pay-key");
        assertTrue(query, query.contains("&uid=u7&") && query.contains("&orderid=cp-1&")
                && query.contains("&amount=6&") && query.contains("&is49Login=1&"));

        // The path uses lowercase "app", unlike the other routes; suffix matching is
        // case-sensitive, so the key must match exactly.
        answers.put("/channel/app/queryOrder", new String[]{"{\"order_id\":\"R1\",\"status\":2}", GAME_KEY});
        final String[] status = {null};
        ExtendHelpers.queryOrder(activity, "R1", new OrderStatusCallback() {
            @Override
            public void onGot(String orderId, int state) {
                status[0] = orderId + ":" + state;
            }
        });
        await(() -> status[0] != null);
        assertEquals("R1:2", status[0]);
        request = requests.get("/channel/app/queryOrder");
        query = DesCipher.decryptSalted(request.get("_datas"), request.get("_timeStamp"), GAME_KEY);
        // startsWith also fixes the order of the leading fields, with sign after order_id.
        assertTrue(query, query.startsWith("compatibleLogin=1&uid=u7&order_id=R1&sign="));
    }

    /** A second payment made while the pool is busy, before the first order task runs, still sends both orders. */
    @Test
    public void twoQuickPaymentsBothReachTheServer() throws Exception {
        InitDelegate client = SdkFacade.getInstance().initDelegate;
        client.okHttpClient = new OkHttpClient();
        answers.put("/channel/App/order", new String[]{"{\"Result\":true,\"Data\":{\"orderid\":\"R1\"}}", "pay-key"});
        CountDownLatch hold = new CountDownLatch(1);
        // Three tasks blocked on hold keep the pool busy, so both order tasks are queued before
        // either runs.
        for (int i = 0; i < 3; i++) {
            client.executor.execute(() -> {
                try {
                    hold.await();
                } catch (InterruptedException ignored) {
                }
            });
        }
        for (String bill : new String[]{"cp-1", "cp-2"}) {
            Thread.sleep(1100); // past the one-second guard against double taps
            CfPaymentInfo payInfo = new CfPaymentInfo();
            payInfo.setAppKey("pay-key");
            payInfo.setBillNo(bill);
            payInfo.setAmount("6");
            client.notifyPay(activity, 0, payInfo);
        }
        // Releasing hold lets the queued order tasks run; the test then waits until the server has
        // counted two orders.
        hold.countDown();
        await(() -> orders.get() == 2);
    }

    /** The own SDK's channel inits again before its login; when that init fails, the login ends as failed. */
    @Test
    public void aFailedInitBeforeTheOwnChannelLoginEndsItAsFailed() throws Exception {
        // Permissions are granted up front, yet the wait below still opens any permission page the
        // SDK starts.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StandinConfigKeys.apply();
        // the SDK's saved host, where nothing answers
        activity.getSharedPreferences("sijiu_url", Context.MODE_PRIVATE).edit()
                .putString("base_url", "[\"127.0.0.1:1\"]").commit();
        com.velsatro.rh.channel.cf.IAdapterImpl channel = new com.velsatro.rh.channel.cf.IAdapterImpl();
        HashMap<String, Object> ids = new HashMap<>();
        ids.put("appid", "1001");
        ids.put("appkey", GAME_KEY);
        channel.init(activity, "", null, ids, null);
        final Object[] login = {null};
        channel.login(activity, new ApiListenerInfo() {
            @Override
            public void onSuccess(Object obj) {
                login[0] = obj;
            }
        });
        // Each poll builds any activity the SDK launched and presses the negative button of a
        // showing retry dialog, so the failed init ends the login rather than retrying.
        await(() -> {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) { // the SDK's permission page
                try {
                    Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                            .asSubclass(Activity.class), next).setup();
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
            }
            AlertDialog retry = ShadowAlertDialog.getLatestAlertDialog();
            if (retry != null && retry.isShowing()) {
                retry.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            }
            return login[0] != null;
        });
        // The listener receives a LoginMessageInfo with result "fail" rather than no call at all.
        assertEquals("fail", ((LoginMessageInfo) login[0]).getResult());
    }
}
