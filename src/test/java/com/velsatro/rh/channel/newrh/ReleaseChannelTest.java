/*
 * Drives IAdapterImpl, and YYReleaseSDK directly, against one local HttpServer that records each
 * request body by path and answers from replies, or with {"code":0} for a path with no reply set.
 * setUp clears the release SDK singleton, points Url.BASE_URL and the channel service at the
 * server, and turns off the heartbeat socket. It then creates and inits the adapter, so every test
 * starts from an initialized adapter on a fresh activity. Tests set replies before the call that
 * reaches a path, wait on the main looper until a callback fires, and then read the recorded
 * bodies: form-encoded for the release server, JSON for createOrder.
 */
package com.velsatro.rh.channel.newrh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dralato.release.ICallback;
import com.dralato.release.YYReleaseSDK;
import com.dralato.release.api.Url;
import com.dralato.release.model.GameInfo;
import com.dralato.release.model.GamePayInfo;
import com.dralato.release.model.UserInfoModel;
import com.game.sdk.api.GameSDKService;
import com.game.sdk.login.UserInfoManager;
import com.game.sdk.utils.MaiySDKManager;
import com.game.sdk.utils.PreferenceManager;
import com.ralveto.common.ApiListenerInfo;
import com.ralveto.common.CfApplication;
import com.ralveto.common.InitListener;
import com.ralveto.common.LoginMessageInfo;
import com.ralveto.pay.CfPaymentInfo;
import com.sun.net.httpserver.HttpServer;
import com.velsatro.rh.entity.GameRoleInfo;
import com.velsatro.rh.entity.RHUserInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The newrh adapter over the release SDK and the 9917 channel SDK, with the release server and the
 * channel server played by one local server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CfApplication.class)
public class ReleaseChannelTest {
    /**
     * A new server on a new port for each test, stopped in tearDown.
     */
    private HttpServer server;
    /**
     * Keyed by request path. It is concurrent because the server's handler thread reads it while
     * the test thread writes it.
     */
    private final Map<String, String> replies = new ConcurrentHashMap<>();
    /**
     * Holds only the last body per path; a second request to the same path overwrites the first.
     */
    private final Map<String, String> bodies = new ConcurrentHashMap<>();
    private Activity activity;
    private IAdapterImpl adapter;

    @Before
    public void setUp() throws Exception {
        // a fresh release SDK each time, as in a new game process
        Field sdk = YYReleaseSDK.class.getDeclaredField("instance");
        sdk.setAccessible(true);
        // Passing null as the target is how reflection sets a static field; the next getInstance
        // has to build a new SDK.
        sdk.set(null, null);
        // Port 0 lets the system choose a free port, which is read back below to build the base
        // URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            // Reads the whole request body before answering, so the recorded body is complete.
            in.transferTo(buf);
            String path = exchange.getRequestURI().getPath();
            bodies.put(path, buf.toString("UTF-8"));
            // Paths with no reply set get a code 0 answer.
            byte[] out = replies.getOrDefault(path, "{\"code\":0}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            // Closing the response stream finishes the exchange.
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        // The trailing '/' lets request paths be appended straight onto the base.
        final String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        Url.BASE_URL = base;
        // The channel host is a constant of GameSDKService; its getBaseUrl() is overridden instead.
        set(UserInfoManager.getInstance(), "gameSDKService", new GameSDKService() {
            @Override
            protected String getBaseUrl() {
                return base;
            }
        });
        // The heartbeat socket's host is fixed in GameWebSocket; keep it from starting.
        set(MaiySDKManager.getInstance(), "webSocketStarted", true);

        activity = Robolectric.buildActivity(Activity.class).setup().get();
        adapter = new IAdapterImpl();
        // onCreate comes before init, matching the order an activity gives the adapter.
        adapter.onCreate(activity);
        final boolean[] init = {false};
        // Empty config values are enough for this adapter's init.
        adapter.init(activity, "", new JSONObject(), new HashMap<String, Object>(), new InitListener() {
            @Override
            public void Success(String callBack) {
                init[0] = true;
            }

            @Override
            public void fail(String callBack) {
            }
        });
        // Nothing is idled before this check, so init has to call Success before it returns.
        assertTrue(init[0]);
    }

    @After
    public void tearDown() {
        // Stops with no delay, so the next test's server starts clean.
        server.stop(0);
    }

    private static void set(Object target, String name, Object value) throws Exception {
        // getDeclaredField looks only at the target's own runtime class; a field declared in a
        // superclass would not be found.
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(target, value);
    }

    /** Runs the main looper (and its clock) until the condition holds, for at most 10 s of real time. */
    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Each pass moves the looper clock 500 ms while sleeping only 10 ms of real time, so
        // delayed posts run well before the 10 s real-time limit.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(10);
        }
        // Fails the test if the condition still does not hold at the deadline.
        assertTrue(done.getAsBoolean());
    }

    /**
     * Splits on '&' and then on the first '=' only, so a value may contain '='. A key with no '='
     * maps to "", and URL decoding turns '+' back into a space.
     */
    private static Map<String, String> form(String body) throws Exception {
        Map<String, String> m = new HashMap<>();
        for (String kv : body.split("&")) {
            String[] p = kv.split("=", 2);
            m.put(URLDecoder.decode(p[0], "UTF-8"), p.length > 1 ? URLDecoder.decode(p[1], "UTF-8") : "");
        }
        return m;
    }

    /**
     * An enterServer report with role r9 in zone z3, the values the pay and preference tests look
     * for.
     */
    private void enterServer() {
        GameRoleInfo role = new GameRoleInfo();
        role.setScene_Id("enterServer");
        role.setRoleId("r9");
        role.setRoleName("hero");
        role.setRoleLevel("12");
        role.setZoneId("z3");
        role.setZoneName("zone 3");
        adapter.setGameRoleInfo(activity, role);
    }

    /** The channel's silent login of saved user u1, with the server's answer to its sign check; what the game got. */
    private Object silentLogin(String sessionReply) throws Exception {
        // A saved user name and an old token, which the token from appLogin ("t1") later replaces.
        PreferenceManager.getInstance().setUserName("u1");
        PreferenceManager.getInstance().setAccessToken("old");
        // appLogin answers with code 1, token t1, sign sg and logintime 1700000000, and the
        // session check must send back sign and logintime.
        replies.put("/user/appLogin", "{\"code\":1,\"data\":{\"username\":\"u1\",\"token\":\"t1\",\"sign\":\"sg\",\"logintime\":1700000000}}");
        // Each test supplies its own answer to the sign check, which decides between success and
        // failure.
        replies.put("/platform/nnos/session", sessionReply);
        final Object[] result = {null};
        adapter.login(activity, new ApiListenerInfo() {
            @Override
            public void onSuccess(Object obj) {
                result[0] = obj;
            }
        });
        await(() -> result[0] != null);
        return result[0];
    }

    @Test
    public void silentLoginReachesGameWithTokenSession() throws Exception {
        // The token reply's sessionId becomes both the RHUserInfo token and loginMap's sessionId.
        replies.put("/platform/nnos/token", "{\"code\":1,\"data\":{\"sessionId\":\"sess-42\"}}");
        Object result = silentLogin("{\"code\":1}");

        assertEquals("sess-42", ((RHUserInfo) result).getToken());
        Map<String, String> check = form(bodies.get("/platform/nnos/session"));
        assertEquals("u1", check.get("username"));
        assertEquals("sg", check.get("sign"));
        assertEquals("1700000000", check.get("logintime"));
        // The adapter sends platformId "128" with the sign check, and the login map carries the
        // same value.
        assertEquals("128", check.get("platformId"));
        HashMap<String, Object> loginMap = adapter.getLoginMap(new HashMap<String, Object>());
        assertEquals("sess-42", loginMap.get("sessionId"));
        assertEquals("1001", loginMap.get("appId"));
        assertEquals("128", loginMap.get("platformId"));
        // The token from appLogin is saved over "old".
        assertEquals("t1", PreferenceManager.getInstance().getAccessToken());
    }

    @Test
    public void aRefusedChannelSignIsAFailedLogin() throws Exception {
        Object result = silentLogin("{\"code\":0,\"msg\":\"bad sign\"}");

        // With code 0 from the session check, the game gets a LoginMessageInfo with result "fail"
        // and not an RHUserInfo.
        assertEquals("fail", ((LoginMessageInfo) result).getResult());
    }

    @Test
    public void roleReportReachesChannelPreferences() {
        // A double-brace anonymous subclass only sets the scene, so createRole is reported with no
        // role data before enterServer.
        adapter.setGameRoleInfo(activity, new GameRoleInfo() {{
            setScene_Id("createRole");
        }});
        enterServer();
        // After enterServer, the role id and zone id land in the channel's preferences, and game
        // id and appid are both "1001".
        assertEquals("r9", PreferenceManager.getInstance().getGameRoleID());
        assertEquals("z3", PreferenceManager.getInstance().getGameServerId());
        assertEquals("1001", PreferenceManager.getInstance().getGameId());
        assertEquals("1001", PreferenceManager.getInstance().getGameAppid());
    }

    @Test
    public void payOrdersWholeYuanUnderReleaseOrderId() throws Exception {
        enterServer();
        // The release order id yy-7 from this reply is expected again in createOrder's attach
        // field.
        replies.put("/platform/nnos/order", "{\"code\":1,\"data\":{\"orderId\":\"yy-7\"}}");
        replies.put("/pay/createOrder", "{\"code\":1,\"data\":{\"order_id\":\"c1\",\"pay_url\":\"http://127.0.0.1/pay\"}}");
        final Object[] result = {null};
        CfPaymentInfo payInfo = new CfPaymentInfo();
        payInfo.setAmount("6");
        payInfo.setProductname("gems");
        // The amount sent comes from ext ("650"), not from payInfo's "6"; the release order gets
        // 650 as it is.
        JSONObject object = new JSONObject().put("ext", new JSONObject().put("amount", "650").put("cpOrderId", "cp-1"));
        adapter.pay(activity, object, payInfo, null, new ApiListenerInfo() {
            @Override
            public void onSuccess(Object obj) {
                result[0] = obj;
            }
        });
        await(() -> result[0] != null);

        assertEquals("close", result[0]);
        assertEquals("650", form(bodies.get("/platform/nnos/order")).get("money"));
        // createOrder's body is JSON, unlike the form body of the release order.
        JSONObject order = new JSONObject(bodies.get("/pay/createOrder"));
        // 650 cents is 6.5 yuan; the channel takes whole yuan.
        assertEquals(6, order.getInt("money"));
        // attach ties the channel order to the release order, and role_id comes from the earlier
        // enterServer report.
        assertEquals("yy-7", order.getString("attach"));
        assertEquals("r9", order.getString("role_id"));
    }

    /** A session-end message from the web socket clears the account and offers a new login. */
    @Test
    public void webSocketSessionEndClearsAccount() {
        // The adapter is started before the broadcast is sent.
        adapter.onStart(activity);
        PreferenceManager.getInstance().setAccessToken("t1");
        // The message text travels in the webSocketMessageBean extra and is expected to show in
        // the dialog.
        activity.getApplication().sendBroadcast(new Intent(MaiySDKManager.ACTION_WEB_SOCKET)
                .putExtra("webSocketMessageBean", "logged in elsewhere"));
        // Runs the broadcast delivery and the dialog it brings up.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", PreferenceManager.getInstance().getAccessToken());
        // The id is looked up by name in the app's package.
        TextView text = ShadowDialog.getLatestDialog().findViewById(
                activity.getResources().getIdentifier("text_content", "id", activity.getPackageName()));
        assertEquals("logged in elsewhere", text.getText().toString());
    }

    /** A channel that refuses the order fails the pay with the code the adapter reads as closed. */
    @Test
    public void rejectedChannelOrderIsPayError() throws Exception {
        // The release order succeeds and only createOrder refuses, so the error comes from the
        // channel step.
        replies.put("/platform/nnos/order", "{\"code\":1,\"data\":{\"orderId\":\"yy-8\"}}");
        replies.put("/pay/createOrder", "{\"code\":0,\"msg\":\"no stock\"}");
        GameInfo gameInfo = new GameInfo();
        gameInfo.setRoleId("r9");
        GamePayInfo payInfo = new GamePayInfo();
        payInfo.setMoney("100");
        final String[] error = {null};
        // Calls the release SDK straight away, without the adapter, so the raw error code and
        // message reach the callback.
        YYReleaseSDK.getInstance().doPay(activity, gameInfo, payInfo, new Callback() {
            @Override
            public void onError(int code, String msg) {
                error[0] = code + ":" + msg;
            }
        });
        await(() -> error[0] != null);
        // The channel's msg becomes the error text, next to YYReleaseSDK.ERROR_PAY.
        assertEquals(YYReleaseSDK.ERROR_PAY + ":no stock", error[0]);
    }

    @Test
    public void exitIsConfirmed() {
        final boolean[] exited = {false};
        // Nothing is idled before the check, so exitSuccess has to run inside onSdkExit.
        YYReleaseSDK.getInstance().onSdkExit(activity, null, new Callback() {
            @Override
            public void exitSuccess() {
                exited[0] = true;
            }
        });
        assertTrue(exited[0]);
    }

    /**
     * Every ICallback method does nothing here, so each test overrides only the one it watches.
     */
    private static class Callback implements ICallback {
        public void initSuccess() {
        }

        public void loginSuccess(UserInfoModel userInfo) {
        }

        public void setGameInfoSuccess(String msg) {
        }

        public void createRoleSuccess() {
        }

        public void logoutSuccess() {
        }

        public void paySuccess(String orderId) {
        }

        public void onError(int code, String msg) {
        }

        public void exitSuccess() {
        }
    }
}
