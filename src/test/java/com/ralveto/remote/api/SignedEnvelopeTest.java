/*
 * Builds a signed request form with SignedParamBuilder and reads it back through
 * ApiCallImpl.decodeResponse, sends an encrypted reply from a local HttpServer through
 * SdkRequest.requestInit to an ApiCallback, and hands a refused reply to handleResponse.
 * installTestKeys runs once before any test. It generates an RSA pair and writes it, with
 * CONFIG_KEY, into the private fields of the ConfigKeys singleton by reflection, and it sets
 * AppConfig.udid and PKG_NAME. Every test therefore shares those keys and values. Cipher 3 is used
 * with this pair: it encrypts with publicKey and decrypts with the private half stored as
 * mainPart.
 */
package com.ralveto.remote.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;

import com.google.gson.Gson;
import com.ralveto.config.AppConfig;
import com.ralveto.remote.ApiUrlManager;
import com.ralveto.remote.SdkRequest;
import com.ralveto.remote.api.model.BaseData;
import com.ralveto.remote.api.model.SessionInfo;
import com.ralveto.remote.api2.LoginApi;
import com.ralveto.remote.bean.GiftInfo;
import com.ralveto.remote.crypto.CipherFactory;
import com.ralveto.remote.crypto.CipherStrategy;
import com.ralveto.remote.crypto.ConfigKeys;
import com.ralveto.remote.crypto.RequestSignature;
import com.ralveto.remote.security.CryptoUtil;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Response;

/**
 * The signed envelope of the SDK's own server calls, with a config key and RSA pair this test
 * makes and puts into ConfigKeys (the shipped key material is never read).
 */
@RunWith(RobolectricTestRunner.class)
public class SignedEnvelopeTest {
    /**
     * Stored as ConfigKeys.keyBytes, and also a part of the AES key built in the over-the-wire
     * test.
     */
    static final String CONFIG_KEY = "test-config-key-0001";
    /**
     * Passed to both signing and decoding; the sign is an MD5 over values followed by this key.
     */
    static final String APP_KEY = "appkey";
    /**
     * The Base64 of the public key's encoded form, kept so the reply test can encrypt t the same
     * way the server side would.
     */
    static String publicKey;

    @BeforeClass
    public static void installTestKeys() throws Exception {
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        // A fresh 2048-bit pair on each run, so no stored key material is involved.
        gen.initialize(2048);
        KeyPair pair = gen.generateKeyPair();
        // NO_WRAP keeps the Base64 on a single line with no newline characters.
        publicKey = Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP);
        set("keyBytes", CONFIG_KEY.getBytes());
        set("mainPart", Base64.encodeToString(pair.getPrivate().getEncoded(), Base64.NO_WRAP));
        set("tailPart", publicKey);
        // The udid comes back at the end of the decrypted t ("_udid1"), and the MD5 of PKG_NAME is
        // sent as form field n.
        AppConfig.udid = "udid1";
        AppConfig.PKG_NAME = "com.test.game";
    }

    /**
     * Writes a private field on the ConfigKeys instance; a name that is not declared there fails
     * with NoSuchFieldException.
     */
    static void set(String name, Object value) throws Exception {
        Field f = ConfigKeys.class.getDeclaredField(name);
        f.setAccessible(true);
        f.set(ConfigKeys.getInstance(), value);
    }

    @Test
    public void envelopeReadsBackTheWayApiCallImplReadsAReply() throws Exception {
        // Worked example of the sign: the keys sort as "[sj_p]c", a, b, switchover, because '['
        // comes before 'a'. The prefix is dropped from the output and the space is form-encoded as
        // '+', so the query becomes c=3&a=x+y&b=2&switchover=1, and the sign is md5("x y" + "2" +
        // "appkey").
        HashMap<String, Object> payload = new HashMap<>();
        payload.put("b", "2");
        payload.put("a", "x y");
        payload.put("[sj_p]c", "3");
        payload.put("switchover", "1");
        // Signs for uid "1001"; the form then carries the uid as a, "0" as y, and the package MD5
        // as n.
        Map<String, String> form = new SignedParamBuilder().signUid("", "1001", APP_KEY, payload);
        assertEquals("1001", form.get("a"));
        assertEquals("0", form.get("y"));
        assertEquals(CryptoUtil.md5Hex("com.test.game"), form.get("n"));
        // Only the "_udid1" tail of the decrypted t is checked; the part before it is left
        // unchecked.
        String t = CipherFactory.getInstance().getCipher(3).decrypt(form.get("t"), ConfigKeys.getInstance().getMainPart());
        assertTrue(t, t.endsWith("_udid1"));

        // The reply echoes the request's own t and d, so decodeResponse has to reverse exactly
        // what signUid produced.
        SessionInfo reply = new SessionInfo();
        reply.setR(true);
        reply.setT(form.get("t"));
        reply.setD(form.get("d"));
        // Runnable::run runs any work it is handed straight away on the calling thread, so the
        // query is ready as soon as the call returns.
        String query = new ApiCallImpl<SessionInfo>(null, Runnable::run).decodeResponse(reply, APP_KEY, null);
        // sorted keys; the [sj_p] prefix and "switchover" stay out of the sign, which covers values only
        assertEquals("c=3&a=x+y&b=2&switchover=1&sign=" + CryptoUtil.md5Hex("x y2" + APP_KEY), query);
    }

    @Test
    public void replyOverTheWireReachesTheCallbackAsItsBean() throws Exception {
        // Both values are folded into the AES key and into t, so the client needs the same pair to
        // read d.
        String ts = "1700000000123", openid = "openid42";
        CipherStrategy aes = CipherFactory.getInstance().getCipher(4);
        // The key is a plain concatenation, here
        // "openid421700000000123test-config-key-0001appkey".
        aes.setKey(openid + ts + CONFIG_KEY + APP_KEY);
        SessionInfo info = new SessionInfo();
        info.setR(true);
        // t encrypts "1700000000123_openid42" with the public key, which the client decrypts with
        // mainPart.
        info.setT(CipherFactory.getInstance().getCipher(3).encrypt(ts + "_" + openid, publicKey));
        // d is the JSON {"code":"G1"}, encrypted with the RequestSignature's sign passed as the
        // second argument.
        info.setD(aes.encrypt("{\"code\":\"G1\"}", new RequestSignature(openid, Long.parseLong(ts), APP_KEY, CONFIG_KEY).sign()));
        // A byte order mark comes before the JSON, so G1 can only reach the callback if the client
        // tolerates that leading character.
        final byte[] body = ("\uFEFF" + new Gson().toJson(info)).getBytes("UTF-8");
        // Holds the path and body of the one request the server receives, for the path check after
        // the call.
        final String[] form = new String[1];
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path is answered with the same 200 reply, after the request is recorded.
        server.createContext("/", ex -> {
            form[0] = ex.getRequestURI().getPath() + "?" + read(ex.getRequestBody());
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        try {
            // Port 0 in the server's address let the system pick a free port, and this points the
            // host list at it.
            ApiUrlManager.getInstance().updateHostList(Collections.singletonList("127.0.0.1:" + server.getAddress().getPort()));
            final GiftInfo[] got = new GiftInfo[1];
            SdkRequest.getInstance().requestInit("1001", APP_KEY, new HashMap<String, Object>())
                    .subscribe(new ApiCallback<GiftInfo>(APP_KEY, null) {
                        @Override public void onCompleted() {}
                        @Override public void onError(Throwable e) {}
                        @Override public void onNext(BaseData<GiftInfo> result) { got[0] = result.getData(); }
                    });
            // Polls for at most 200 × 25 ms = 5 s, idling the main looper each time so callbacks
            // posted to it get delivered.
            for (int i = 0; i < 200 && got[0] == null; i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("G1", got[0].code);
            // The request must have gone to /sdk/init/index, with its form after the "?".
            assertTrue(form[0], form[0].startsWith("/sdk/init/index?"));
        } finally {
            // Stops right away with no grace period, even when an assertion failed.
            server.stop(0);
        }
    }

    @Test
    public void refusedReplyHandsMessageAndServerCodeToTheCallback() {
        // A refused reply has only a code and a message set, with no t or d to decrypt.
        SessionInfo info = new SessionInfo();
        info.code = 10001;
        info.setM("busy");
        final BaseData<?>[] got = new BaseData<?>[1];
        // Response.success wraps the bean the way Retrofit would deliver it, and handleResponse
        // turns it into the BaseData given to onNext.
        new ApiCallImpl<SessionInfo>(null, Runnable::run).handleResponse(new ApiCallback<GiftInfo>(APP_KEY, null) {
            @Override public void onCompleted() {}
            @Override public void onError(Throwable e) {}
            @Override public void onNext(BaseData<GiftInfo> result) { got[0] = result; }
        }, Response.success(info));
        // The server's code reaches the callback as getErrorCode, next to isResult and getMsg.
        assertEquals(false, got[0].isResult());
        assertEquals("busy", got[0].getMsg());
        assertEquals(10001, got[0].getErrorCode());
    }

    /**
     * Reads the stream in 4096-byte chunks until it ends (-1), then decodes the collected bytes as
     * UTF-8.
     */
    static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        return out.toString("UTF-8");
    }

    /** The cid user-info call is made by the login service like its other calls. */
    @Test
    public void theCidUserInfoCallIsMadeLikeTheOtherLoginCalls() {
        // Calling a Retrofit service method only builds the call; nothing here sends it, so the
        // check is that the method is built like the other login calls.
        LoginApi api = RetrofitManager.getInstance().getRetrofit(1).create(LoginApi.class);
        assertNotNull(api.fetchUserInfo("http://127.0.0.1/User/cid", "device", "cid", "token", "1"));
    }
}
