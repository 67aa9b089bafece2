package com.ralveto.module.c.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.google.gson.Gson;
import com.ralveto.component.LoginAcivity;
import com.ralveto.common.ApiListenerInfo;
import com.ralveto.common.LoginMessageInfo;
import com.ralveto.controller.SjyxSDK;
import com.ralveto.remote.bean.InitDao;
import com.ralveto.remote.crypto.StandinConfigKeys;
import com.ralveto.standin.StandinServer;
import com.ralveto.user.LoginInfo;

import org.robolectric.Robolectric;

/**
 * Test support: starts the stand-in server on 127.0.0.1, points the SDK at it and logs a new
 * random account in through SjyxSDK.login, leaving the session the after-login jobs start from.
 */
public final class StandinSession {

    /** The uid the login handed to the game. */
    public static String uid;

    private StandinSession() {
    }

    /** Runs the main looper until the condition holds or 15 s pass. */
    public static boolean await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // The SDK posts delayed steps, so the looper's clock moves on with the wait.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(10);
        }
        return condition.getAsBoolean();
    }

    /** Starts the stand-in, logs in and returns the game's Activity. */
    public static Activity login() throws Exception {
        int port = StandinServer.start(0, -1);
        StandinConfigKeys.apply();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "1234abcd");
        InitDao initDao = new Gson().fromJson("{\"notice\":{},\"domain\":[\"127.0.0.1:" + port
                + "\"],\"show_privacy_items\":{\"is_open\":\"0\"}}", InitDao.class);
        SjyxSDK.getInstance().initRhChange49(initDao, game, 1, "standin-app-key-0001", "", false, null);
        LoginInfo info = new LoginInfo();
        info.setAppid(1);
        uid = null;
        SjyxSDK.getInstance().login(game, info, new ApiListenerInfo() {
            @Override
            public void onSuccess(Object result) {
                if (result instanceof LoginMessageInfo) {
                    uid = ((LoginMessageInfo) result).getUid();
                }
            }
        });
        Intent started = shadowOf(game).getNextStartedActivity();
        Robolectric.buildActivity(LoginAcivity.class, started).setup();
        if (!await(() -> uid != null)) {
            throw new AssertionError("login through the stand-in did not finish");
        }
        return game;
    }
}
