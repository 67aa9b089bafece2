/*
 * Drives the channel SDK's login, float ball, user centre, web socket, update, captcha, loading
 * and pay screens under Robolectric, with one local HttpServer answering every HTTP path. Each
 * answer comes from a map of reply functions keyed by request path, and every exchange is recorded
 * so tests can count requests or read the last one. setUp points the release framework and the
 * channel service at that server, resets singleton and static state through reflection, builds a
 * plain Activity and initialises the release SDK. Tests then start a login and pump the main
 * looper with await, and check dialogs, WebView loads, started intents and recorded requests.
 */
package com.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dralato.release.ICallback;
import com.dralato.release.YYReleaseSDK;
import com.dralato.release.api.Url;
import com.dralato.release.model.GameInfo;
import com.dralato.release.model.GamePayInfo;
import com.dralato.release.model.UserInfoModel;
import com.dralato.release.platform.M9917_Platform;
import com.dralato.release.platform.MiddleActivity;
import com.game.sdk.api.GameSDKService;
import com.game.sdk.dialog.Constants;
import com.game.sdk.dialog.GameUserDialog;
import com.game.sdk.dialog.LoginShowDialog;
import com.game.sdk.dialog.UpdateGameDialog;
import com.game.sdk.login.UserInfoManager;
import com.game.sdk.net.web.GameWebSocket;
import com.game.sdk.utils.DevicesUtil;
import com.game.sdk.utils.MaiySDKManager;
import com.game.sdk.utils.PreferenceManager;
import com.game.sdk.view.RoundView;
import com.ralveto.common.CfApplication;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The channel SDK's screens after a login through the release framework, with the channel server
 * and the release server played by one local server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CfApplication.class)
public class ChannelScreensTest {
    /**
     * Successful login reply for user u1 with token t1. It is the default for /user/appLogin, and
     * t1 is the token the float ball URL and the heartbeat are expected to carry.
     */
    private static final String LOGIN_OK = "{\"code\":1,\"data\":{\"username\":\"u1\",\"token\":\"t1\",\"sign\":\"sg\","
            + "\"logintime\":1700000000,\"xh_username\":\"\",\"is_auth\":1,\"app_icon\":\"\"}}";
    private HttpServer server;
    private String base;
    /**
     * Written from the test thread and read from the server's handler thread, hence the concurrent
     * map. Tests may overwrite a default after setUp.
     */
    private final Map<String, Function<HttpExchange, String>> replies = new ConcurrentHashMap<>();
    /**
     * Exchanges in arrival order; count and last scan it by path.
     */
    private final List<HttpExchange> requests = new CopyOnWriteArrayList<>();
    private ActivityController<Activity> game;
    private Activity activity;
    private Application app;
    /**
     * One-slot holders the login callback fills; null until the callback fires.
     */
    private final UserInfoModel[] user = {null};
    private final String[] loginError = {null};

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port; base is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The request body is drained and discarded; replies depend only on path and, in the
            // captcha test, headers.
            exchange.getRequestBody().transferTo(new ByteArrayOutputStream());
            requests.add(exchange);
            Function<HttpExchange, String> reply = replies.get(exchange.getRequestURI().getPath());
            // A path without a reply gets {"code":0}, for example /game/detectionUpdate or
            // /msg/getSuspension when a test sets none.
            byte[] out = (reply == null ? "{\"code\":0}" : reply.apply(exchange)).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // The release framework reads this static base; the next call swaps the channel service
        // inside the UserInfoManager singleton for one whose base is the same server.
        Url.BASE_URL = base;
        set(UserInfoManager.getInstance(), "gameSDKService", new GameSDKService() {
            @Override
            protected String getBaseUrl() {
                return base;
            }
        });
        // Default login chain: appLogin, then session, then token. The sessionId sess-1 is what
        // login() checks to know the whole chain ran.
        reply("/user/appLogin", LOGIN_OK);
        reply("/platform/nnos/session", "{\"code\":1}");
        reply("/platform/nnos/token", "{\"code\":1,\"data\":{\"sessionId\":\"sess-1\"}}");
        // State the singletons keep from other tests in this process.
        set(MaiySDKManager.getInstance(), "webSocketStarted", true);
        set(MaiySDKManager.getInstance(), "webSocketReceiver", null);
        // Closing with a null context drops a ball left by an earlier test before this one builds
        // its own.
        RoundView.getInstance().closeRoundView(null);
        RoundView.isMsg = false;
        RoundView.textMsg = null;
        RoundView.isNearLeft = true;
        Constants.isVerifyFalse = false;
        M9917_Platform.isStartPay = false;
        MiddleActivity.count = 0;
        setStatic(DevicesUtil.class, "lastClickTime", 0L);
        setStatic(GameUserDialog.class, "mLoadingDialog", null);
        setStatic(LoginShowDialog.class, "mLoadingDialog", null);

        app = (Application) org.robolectric.RuntimeEnvironment.getApplication();
        // Granted on the application shadow, so permission checks for these two pass without a
        // prompt.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // setup() runs the activity through create, start and resume.
        game = Robolectric.buildActivity(Activity.class).setup();
        activity = game.get();
        // onCreate comes before sdkInit.
        YYReleaseSDK.getInstance().onCreate(activity);
        final boolean[] init = {false};
        YYReleaseSDK.getInstance().sdkInit(activity, new Callback() {
            @Override
            public void initSuccess() {
                init[0] = true;
            }
        });
        // Checked right after the call, without pumping the looper, so initSuccess must be
        // delivered synchronously.
        assertTrue(init[0]);
    }

    @After
    public void tearDown() throws Exception {
        // Undoes the receiver registration so later tests in the same process get no broadcasts
        // meant for this activity.
        MaiySDKManager.getInstance().unRegisterReceiver(activity);
        RoundView.getInstance().closeRoundView(activity);
        // Leave the singletons as a new process has them.
        Constants.isVerifyFalse = false;
        set(platform(), "isFirstInvokeLogin", true);
        setStatic(GameUserDialog.class, "mLoadingDialog", null);
        setStatic(LoginShowDialog.class, "mLoadingDialog", null);
        // Stopping with delay 0 ends open exchanges at once.
        server.stop(0);
    }

    /**
     * Fixed-body reply; a test that needs to look at the request puts its own function into
     * replies directly.
     */
    private void reply(String path, String body) {
        replies.put(path, exchange -> body);
    }

    private static Field field(Class<?> type, String name) throws Exception {
        // getDeclaredField looks only at the exact class, so set and get need the field declared
        // on the runtime class of the target, not on a superclass.
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    private static void set(Object target, String name, Object value) throws Exception {
        field(target.getClass(), name).set(target, value);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        field(type, name).set(null, value);
    }

    private static Object get(Object target, String name) throws Exception {
        return field(target.getClass(), name).get(target);
    }

    private Object platform() throws Exception {
        // The release SDK's platform object, read by reflection so its private flags and handler
        // can be reached.
        return get(YYReleaseSDK.getInstance(), "platform");
    }

    /**
     * Runs the main looper until the condition holds (at most 10 s real time); with clock, the
     * looper's clock also moves on, 500 ms a round, so delayed work runs.
     */
    private static void await(boolean clock, BooleanSupplier done) throws InterruptedException {
        // The 10 s limit is wall time. With clock on, each round also moves the looper 500 ms, so
        // one real second can cover many looper seconds.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            if (clock) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            } else {
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The short real sleep lets the HTTP server and socket threads answer between rounds.
            Thread.sleep(10);
        }
        // Fails the test if the condition still does not hold at the deadline.
        assertTrue(done.getAsBoolean());
    }

    private int count(String path) {
        int n = 0;
        for (HttpExchange e : requests) {
            if (e.getRequestURI().getPath().equals(path)) {
                n++;
            }
        }
        return n;
    }

    private HttpExchange last(String path) {
        // Keeps overwriting, so the latest matching exchange wins; null if the path was never
        // requested.
        HttpExchange found = null;
        for (HttpExchange e : requests) {
            if (e.getRequestURI().getPath().equals(path)) {
                found = e;
            }
        }
        return found;
    }

    /** Starts the silent login of a stored account (user/appLogin) through the release framework. */
    private void startLogin() throws Exception {
        set(platform(), "isFirstInvokeLogin", true);
        // A stored user name and token make the login silent; the reply then replaces the stored
        // token t0 with t1.
        PreferenceManager.getInstance().setUserName("u1");
        PreferenceManager.getInstance().setAccessToken("t0");
        // sdkLogin returns before any callback, so callers wait on user or loginError.
        YYReleaseSDK.getInstance().sdkLogin(activity, new Callback() {
            @Override
            public void loginSuccess(UserInfoModel userInfo) {
                user[0] = userInfo;
            }

            @Override
            public void onError(int code, String msg) {
                loginError[0] = msg;
            }
        });
    }

    private void login() throws Exception {
        startLogin();
        // The clock moves here because parts of the login chain run as delayed work.
        await(true, () -> user[0] != null);
        assertEquals("sess-1", user[0].sessionId);
    }

    private int id(String name) {
        // Looks the id up by name in the app package; an unknown name gives 0, and findViewById
        // then returns null.
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    private WebView sheetWebView() {
        // Takes the WebView of the most recently shown dialog, the sheet opened by the last
        // action.
        return ShadowDialog.getLatestDialog().findViewById(id("trumbet_webview"));
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // Down and up at one point 20 ms apart, well under the 150 ms limit the float ball test
        // checks.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /** A message for the float ball shows on it; a tap opens its page, the next tap the user centre. */
    @Test
    public void floatBallShowsMessageAndOpensItsPage() throws Exception {
        // Message for the ball, with a page under the local server so its final URL can be
        // checked.
        reply("/msg/getSuspension", "{\"code\":1,\"data\":{\"msg\":\"gift ready\",\"url\":\"" + base + "gift\"}}");
        login();
        // The ball's view is private to RoundView, so it is read by reflection.
        View ball = (View) get(RoundView.getInstance(), "smallView");
        TextView msg = ball.findViewById(id("round_msg_left01"));
        await(false, () -> "gift ready".contentEquals(msg.getText()));

        // A press of 150 ms or more is no tap.
        Dialog before = ShadowDialog.getLatestDialog();
        // Event times 200 ms apart plus a real 200 ms sleep, so the press is long by either clock;
        // an unchanged latest dialog shows nothing opened.
        long now = SystemClock.uptimeMillis();
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        Thread.sleep(200);
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, 5, 5, 0));
        assertSame(before, ShadowDialog.getLatestDialog());

        tap(ball);
        String url = shadowOf(sheetWebView()).getLastLoadedUrl();
        // The page gets a query appended starting with agent; the token and user name come from
        // LOGIN_OK.
        assertTrue(url, url.startsWith(base + "gift?agent="));
        assertTrue(url, url.contains("&token=t1&username=u1&"));
        // The message is used up: the next tap opens the user centre, whose address is loaded as it is.
        tap(ball);
        assertEquals(Constants.USER_CENTER_URL, shadowOf(sheetWebView()).getLastLoadedUrl());
    }

    /** The user centre page switches to a linked account: xh/login, then the game restarts. */
    @Test
    public void userCentreSwitchesToLinkedAccount() throws Exception {
        login();
        reply("/xh/login", "{\"code\":1}");
        // Opens the user centre directly, without the ball.
        MaiySDKManager.getInstance().openUserInfo(activity);
        WebView page = sheetWebView();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals(Constants.USER_CENTER_URL, shadowOf(page).getLastLoadedUrl());

        // A browser link that is not http(s) is not opened.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "sdk://browser?url=intent://x");
        assertNull(shadowOf(app).getNextStartedActivity());

        // altUsername and auto become the xh/login query xh_username=alt2&is_default=1, checked
        // below.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "sdk://reenter-game?altUsername=alt2&auto=1");
        assertFalse(sheet.isShowing());
        assertEquals("切换成功，重新启动游戏中...", ShadowToast.getTextOfLatestToast());
        // The stored linked name changes only after the xh/login reply, so this waits for it.
        await(false, () -> "alt2".equals(PreferenceManager.getInstance().getXHUserName()));
        assertEquals("xh_username=alt2&is_default=1", last("/xh/login").getRequestURI().getQuery());
        // The restart (3 s later) kills the process; the test stops before it.
        ((android.os.Handler) get(platform(), "mHandler")).removeCallbacksAndMessages(null);
    }

    /**
     * The heartbeat goes over the web socket after login; a session-end message raises the dialog,
     * whose button asks for a new login.
     */
    @Test
    public void heartbeatSessionEndAsksForNewLogin() throws Exception {
        final List<String> beats = new CopyOnWriteArrayList<>();
        // Loopback only, backlog 1: one WebSocket client is expected.
        ServerSocket ws = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        final Socket[] conn = {null};
        Thread peer = new Thread(() -> {
            try (Socket s = ws.accept()) {
                conn[0] = s;
                DataInputStream in = new DataInputStream(s.getInputStream());
                String key = null;
                // Header lines end at the blank line; only the key header matters.
                for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                    if (line.toLowerCase().startsWith("sec-websocket-key:")) {
                        // 18 is the length of "sec-websocket-key:", so the rest is the client's
                        // key.
                        key = line.substring(18).trim();
                    }
                }
                // The handshake answer is Base64 of SHA-1 over the key plus the fixed WebSocket
                // GUID; a client rejects the upgrade without it.
                String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                        .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.UTF_8)));
                OutputStream out = s.getOutputStream();
                out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                        + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                // One masked text frame from the client: the heartbeat.
                in.readUnsignedByte();
                // The low seven bits of the second byte hold the length; the high bit marks the
                // masked client frame.
                int len = in.readUnsignedByte() & 0x7f;
                // 126 means a 16-bit length follows.
                if (len == 126) {
                    len = in.readUnsignedShort();
                }
                byte[] mask = new byte[4];
                in.readFully(mask);
                byte[] data = new byte[len];
                in.readFully(data);
                for (int i = 0; i < len; i++) {
                    // Client payloads are XORed with the 4-byte mask in turn, so the same XOR
                    // restores the text.
                    data[i] ^= mask[i % 4];
                }
                beats.add(new String(data, StandardCharsets.UTF_8));
                // A status the client does not know, then the session end.
                for (String m : new String[]{"{\"status\":\"2\",\"msg\":\"other\"}", "{\"status\":\"0\",\"msg\":\"logged in elsewhere\"}"}) {
                    byte[] b = m.getBytes(StandardCharsets.UTF_8);
                    // 0x81 is a final text frame. The single length byte fits because both
                    // messages are under 126 bytes.
                    out.write(0x81);
                    out.write(b.length);
                    out.write(b);
                }
                out.flush();
                // Keeps the connection open until the test closes it in finally.
                while (in.read() != -1) {
                    // until the test closes the connection
                }
            } catch (Exception ignored) {
            }
        });
        peer.start();
        // Points the client at the peer; onSdkStart below then runs with webSocketStarted false.
        GameWebSocket.URL = "ws://127.0.0.1:" + ws.getLocalPort() + "/ws";
        set(MaiySDKManager.getInstance(), "webSocketStarted", false);
        try {
            YYReleaseSDK.getInstance().onSdkStart(activity);
            login();
            // The session-end dialog is the one with rel_update; the unknown status 2 must not
            // raise one.
            await(false, () -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(id("rel_update")) != null);

            // The first frame read is the heartbeat, carrying the logged-in user name and token.
            JSONObject beat = new JSONObject(beats.get(0));
            assertEquals("u1", beat.getString("username"));
            assertEquals("t1", beat.getString("token"));
            Dialog raise = ShadowDialog.getLatestDialog();
            assertEquals("logged in elsewhere", ((TextView) raise.findViewById(id("text_content"))).getText().toString());
            int raised = 0;
            for (Intent i : shadowOf(app).getBroadcastIntents()) {
                raised += MaiySDKManager.ACTION_WEB_SOCKET.equals(i.getAction()) ? 1 : 0;
            }
            // One broadcast for the two messages: only the status 0 message is passed on.
            assertEquals(1, raised);
            // Session end also clears the stored token.
            assertEquals("", PreferenceManager.getInstance().getAccessToken());

            raise.findViewById(id("rel_update")).performClick();
            assertFalse(raise.isShowing());
            // The button's new login shows the account login view.
            assertNotNull(ShadowDialog.getLatestDialog().findViewById(id("maiy_login_account")));
        } finally {
            for (String name : new String[]{"beatTimer", "wsReconnectTimer"}) {
                // The web socket timers are static and would keep firing into later tests, so they
                // are cancelled here.
                Timer timer = (Timer) field(GameWebSocket.class, name).get(null);
                if (timer != null) {
                    timer.cancel();
                }
            }
            // Closing both sockets ends the peer's read loop so join returns.
            ws.close();
            if (conn[0] != null) {
                conn[0].close();
            }
            peer.join(5000);
        }
    }

    private static String readLine(InputStream in) throws Exception {
        StringBuilder b = new StringBuilder();
        // Stops at LF or end of stream and drops CR; each byte becomes one char, so only ASCII
        // lines read correctly. End of stream also yields "", which ends the header loop.
        for (int c = in.read(); c != '\n' && c != -1; c = in.read()) {
            if (c != '\r') {
                b.append((char) c);
            }
        }
        return b.toString();
    }

    /** An update the channel offers after login: a forced one cannot be skipped; a double tap opens it once. */
    @Test
    public void forcedGameUpdateIsOfferedWithoutSkip() throws Exception {
        // Forced update with notes and a download address on the local server.
        reply("/game/detectionUpdate", "{\"code\":1,\"data\":{\"is_update\":1,\"content\":\"v2 is out\","
                + "\"force_update\":1,\"url\":\"" + base + "game.apk\"}}");
        login();
        // The update offer is a DialogFragment added under the tag "update" during login.
        DialogFragment update = (DialogFragment) activity.getFragmentManager().findFragmentByTag("update");
        assertNotNull(update);
        View view = update.getView();
        assertEquals("v2 is out", ((TextView) view.findViewById(id("text_content"))).getText().toString());
        assertEquals(View.GONE, view.findViewById(id("text_skip")).getVisibility());

        // Two clicks in a row; exactly one started activity, opening the download address, shows
        // the second click is ignored.
        view.findViewById(id("rel_update")).performClick();
        view.findViewById(id("rel_update")).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(base + "game.apk", open.getDataString());
        assertNull(shadowOf(app).getNextStartedActivity());

        // Re-made by the system in a new process (no static bean), it shows the same update.
        setStatic(UpdateGameDialog.class, "gameUpdateBean", null);
        // With the static bean cleared, the recreated fragment's text cannot come from it.
        update = (DialogFragment) game.recreate().get().getFragmentManager().findFragmentByTag("update");
        assertEquals("v2 is out", ((TextView) update.getView().findViewById(id("text_content"))).getText().toString());
    }

    /** A login the server wants a captcha for goes through WebVerifyDialog and is sent again with it. */
    @Test
    public void captchaPageResumesTheLogin() throws Exception {
        // The first appLogin has no captcha-ticket header and gets code 2 with a captcha page; the
        // resent one has it and gets LOGIN_OK.
        replies.put("/user/appLogin", exchange -> exchange.getRequestHeaders().containsKey("captcha-ticket") ? LOGIN_OK
                : "{\"code\":2,\"msg\":\"captcha\",\"data\":{\"url\":\"" + base + "captcha\"}}");
        startLogin();
        await(false, () -> activity.getFragmentManager().findFragmentByTag("verify") != null);
        DialogFragment verify = (DialogFragment) activity.getFragmentManager().findFragmentByTag("verify");
        // The captcha page is loaded in the verify fragment's pay_webview.
        WebView page = verify.getView().findViewById(id("pay_webview"));
        assertEquals(base + "captcha", shadowOf(page).getLastLoadedUrl());

        // A link of the page itself neither closes it nor sends anything.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, base + "help");
        assertTrue(verify.getDialog().isShowing());
        // Still the one first attempt: an ordinary link is left to the page.
        assertEquals(1, count("/user/appLogin"));

        // randstr and ticket from the page come back as the captcha-randstr and captcha-ticket
        // headers of a new appLogin.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "sdk://captcha?randstr=r1&ticket=k9");
        // The resent login runs the full chain, so the clock moves as in login().
        await(true, () -> user[0] != null);
        assertEquals("sess-1", user[0].sessionId);
        assertEquals("k9", last("/user/appLogin").getRequestHeaders().getFirst("captcha-ticket"));
        assertEquals("r1", last("/user/appLogin").getRequestHeaders().getFirst("captcha-randstr"));
    }

    /** Tapping the account on the loading view drops this login and opens the login view. */
    @Test
    public void loadingViewSwitchesAccount() throws Exception {
        startLogin();
        await(false, () -> activity.getFragmentManager().findFragmentByTag("loading") != null);
        DialogFragment loading = (DialogFragment) activity.getFragmentManager().findFragmentByTag("loading");
        // The loading view shows the stored account name.
        assertEquals("u1", ((TextView) loading.getView().findViewById(id("account_content"))).getText().toString());

        loading.getView().findViewById(id("game_account")).performClick();
        // The stored token is cleared, so the silent login cannot resume with it.
        assertEquals("", PreferenceManager.getInstance().getAccessToken());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(id("maiy_login_account")));
        // Five looper seconds give any delayed login step time to run; none reaches the callback
        // or the session request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(user[0]);
        assertEquals(0, count("/platform/nnos/session"));
    }

    /**
     * Back from the pay page the game shows the pay spinner for 5 s; a later resume does not, the
     * next payment's return does again. The spinner is on for the one app id the platform names
     * (YG_APPID "YOUR_APP_ID").
     */
    @Test
    public void paySpinnerShowsOnReturnFromPayPage() throws Exception {
        // Put into the app's metaData before login, so the platform sees that app id from the
        // start.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("YG_APPID", "YOUR_APP_ID");
        login();
        // This resume comes before any payment. Since the first started activity read below is the
        // pay page, it started nothing.
        YYReleaseSDK.getInstance().onSdkResume(activity);
        // Release order then channel order; the channel reply carries the pay page address.
        reply("/platform/nnos/order", "{\"code\":1,\"data\":{\"orderId\":\"yy-9\"}}");
        reply("/pay/createOrder", "{\"code\":1,\"data\":{\"order_id\":\"c9\",\"pay_url\":\"" + base + "pay\"}}");
        GameInfo gameInfo = new GameInfo();
        gameInfo.setRoleId("r1");
        GamePayInfo payInfo = new GamePayInfo();
        payInfo.setMoney("600");
        final String[] paid = {null};
        Callback payCallback = new Callback() {
            @Override
            public void paySuccess(String orderId) {
                paid[0] = orderId;
            }
        };
        YYReleaseSDK.getInstance().doPay(activity, gameInfo, payInfo, payCallback);
        await(false, () -> paid[0] != null);
        // The pay page opens as a view intent on pay_url.
        assertEquals(base + "pay", shadowOf(app).getNextStartedActivity().getDataString());
        assertNull(shadowOf(app).getNextStartedActivity());

        YYReleaseSDK.getInstance().onSdkResume(activity);
        Intent spinner = shadowOf(app).getNextStartedActivity();
        assertEquals(MiddleActivity.class.getName(), spinner.getComponent().getClassName());
        // Builds the spinner activity from the very intent the resume started.
        ActivityController<MiddleActivity> middle = Robolectric.buildActivity(MiddleActivity.class, spinner).setup();
        assertNotNull(middle.get().findViewById(id("a_dialog_login")).getAnimation());
        // After 5 s the spinner finishes and the pay-started flag is off again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(middle.get().isFinishing());
        assertFalse(M9917_Platform.isStartPay);

        YYReleaseSDK.getInstance().onSdkResume(activity);
        // With the flag off, repeated resumes start nothing.
        YYReleaseSDK.getInstance().onSdkResume(activity);
        assertNull(shadowOf(app).getNextStartedActivity());

        // those resumes do not cost the next payment its spinner
        paid[0] = null;
        // A second payment sets the flag again, so its return brings the spinner back.
        YYReleaseSDK.getInstance().doPay(activity, gameInfo, payInfo, payCallback);
        await(false, () -> paid[0] != null);
        assertEquals(base + "pay", shadowOf(app).getNextStartedActivity().getDataString());
        YYReleaseSDK.getInstance().onSdkResume(activity);
        assertEquals(MiddleActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * No-op ICallback; each test overrides only the callbacks it records.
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
