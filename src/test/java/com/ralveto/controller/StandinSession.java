package com.ralveto.controller;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;

import com.google.gson.Gson;
import com.ralveto.config.AppConfig;
import com.ralveto.remote.ApiClient;
import com.ralveto.remote.LoginRequest;
import com.ralveto.remote.api.ApiCallback;
import com.ralveto.remote.api.model.BaseData;
import com.ralveto.remote.bean.InitDao;
import com.ralveto.remote.bean.LoginResult;
import com.ralveto.remote.crypto.StandinConfigKeys;
import com.ralveto.remote.params.RequestParams;
import com.ralveto.standin.StandinServer;
import com.ralveto.user.UserManager;

import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * For the after-login tests: starts the stand-in server on 127.0.0.1, inits the SDK from an init
 * answer that points the client at it, registers an account there and logs it in the way the
 * login screen does (saves the user, hands the answer to SjyxSDK as message 49001).
 */
public final class StandinSession {
    public static final String APP_KEY = "standin-app-key-0001";
    public static final int APP_ID = 1;

    private StandinSession() {
    }

    /** Runs the main looper until the condition holds (network answers arrive on it). */
    public static void waitFor(String what, BooleanSupplier done) {
        // The deadline is wall-clock time, 10 s from now; running past it fails the test through
        // the assertion instead of returning.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out: " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The short sleep lets the network thread post its answer to the main looper
                // before the next idle.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // One more idle, so work posted by the answer that met the condition also runs before the
        // caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the server and inits the SDK; extraInit is added to the init answer's JSON. */
    public static Activity init(String extraInit) throws Exception {
        // Port 0 lets the server pick a free port; the port it returns is the one written into the
        // init answer's domain list.
        int port = StandinServer.start(0, -1);
        StandinConfigKeys.apply();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "5tand1nd3v1ce");
        // extraInit goes in just before the closing brace, so it must start with a comma, e.g.
        // ",\"is_gift_open\":1"; "" leaves the JSON unchanged.
        InitDao initDao = new Gson().fromJson("{\"notice\":{},\"domain\":[\"127.0.0.1:" + port + "\"],"
                + "\"show_privacy_items\":{\"is_open\":\"0\"}" + extraInit + "}", InitDao.class);
        SjyxSDK.getInstance().initRhChange49(initDao, game, APP_ID, APP_KEY, "", false, null);
        assertTrue(AppConfig.isInit);
        return game;
    }

    /** Registers name/password on the stand-in and logs in with them; returns the login answer. */
    public static BaseData<LoginResult> login(Activity game, String name, String password) {
        HashMap<String, Object> reg = RequestParams.passwordLoginParams(game, APP_ID, name, password, AppConfig.ver_id);
        AtomicReference<BaseData<Object>> regAnswer = new AtomicReference<>();
        ApiClient.getInstance().request3("" + APP_ID, APP_KEY, reg).enqueue(new Answer<Object>(regAnswer) {
        });
        waitFor("register", () -> regAnswer.get() != null);
        // On failure the message is the server's, or the error text Answer.onError stored.
        assertTrue(regAnswer.get().getMsg(), regAnswer.get().isResult());

        HashMap<String, Object> map = RequestParams.loginParams(game, APP_ID, name, password, AppConfig.ver_id);
        AtomicReference<BaseData<LoginResult>> answer = new AtomicReference<>();
        LoginRequest.getInstance().requestLogon(game, "" + APP_ID, APP_KEY, map).enqueue(new Answer<LoginResult>(answer) {
        });
        waitFor("login", () -> answer.get() != null);
        BaseData<LoginResult> data = answer.get();
        assertTrue(data.getMsg(), data.isResult());
        assertNotNull(data.getData());
        // The user is saved before message 49001 is sent, the same order the login screen uses.
        UserManager.getInstance().saveUser(name, password, data.getData().getUid());
        SjyxSDK.getInstance().send(49001, data);
        // Waits for the handler of 49001 to set AppConfig.isLogined.
        waitFor("logged in", () -> AppConfig.isLogined);
        return data;
    }

    public static void stop() {
        StandinServer.stop();
        // isLogined is static, so without this reset the next test's wait for "logged in" could
        // pass before its own login.
        AppConfig.isLogined = false;
    }

    /** Keeps the answer (or a failed one on error); made as an anonymous subclass so the type is known. */
    abstract static class Answer<T> extends ApiCallback<T> {
        final AtomicReference<BaseData<T>> into;

        Answer(AtomicReference<BaseData<T>> into) {
            super(APP_KEY, null);
            this.into = into;
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            // The error becomes a non-null answer, so waitFor ends on failures too, and the
            // callers' assertTrue shows the error text.
            BaseData<T> d = new BaseData<>();
            d.setMsg(String.valueOf(e));
            into.set(d);
        }

        @Override
        public void onNext(BaseData<T> data) {
            into.set(data);
        }
    }
}
