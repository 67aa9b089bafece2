package com.ralveto.module.point;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralveto.common.ApiListenerInfo;
import com.ralveto.common.Cfsdk;
import com.ralveto.common.InitListener;
import com.ralveto.component.LoginAcivity;
import com.ralveto.component.WebViewActivity;
import com.ralveto.config.AppConfig;
import com.ralveto.controller.SjyxSDK;
import com.ralveto.remote.crypto.StandinConfigKeys;
import com.ralveto.standin.StandinServer;
import com.ralveto.user.LoginInfo;
import com.ralveto.user.UserManager;
import com.ralveto.utils.MResources;
import com.ralveto.utils.PlayTimeMonitor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * After a login against the stand-in, with the float and box configuration it answers, the game's
 * screen gets the float ball, the game-box icon (whose tap offers the box's download), the red bag
 * (after the role report) and the play-time countdown; the follow dialog refuses a wrong code
 * and takes the one the stand-in answered.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatWidgetsTest {
    private static final String KEY = "standin-app-key-0001";

    @After
    public void stop() {
        PlayTimeMonitor.getInstance().stopMonitor();
        StandinServer.stop();
    }

    private static boolean await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // Moves the main looper's clock on too, for the screens' delayed steps.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    private static View find(Activity a, String id) {
        return a.getWindow().getDecorView().findViewById(MResources.getId(a, id));
    }

    /** Inits the SDK from the stand-in's init answer and logs a new account in. */
    private static ActivityController<Activity> login() throws Exception {
        int port = StandinServer.start(0, -1);
        StandinConfigKeys.apply();
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity game = controller.get();
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The game's init: the fusion server (at the saved host) sends it to the project's own SDK.
        game.getSharedPreferences("sijiu_url", Context.MODE_PRIVATE).edit()
                .putString("base_url", "[\"sdk.example:" + port + "\"]").commit();
        Cfsdk.initInterface(game, 1, KEY, "", false, new InitListener() {
            @Override
            public void Success(String msg) {
            }

            @Override
            public void fail(String msg) {
            }
        });
        assertTrue(await(() -> {
            Intent next = shadowOf(game).getNextStartedActivity();
            if (next != null) {
                try {
                    // the permission pages of the fusion layer and of the SDK
                    Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                            .asSubclass(Activity.class), next).setup();
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
            }
            return AppConfig.isInit && AppConfig.downloadbox != null;
        }));
        LoginInfo info = new LoginInfo();
        info.setAppid(1);
        SjyxSDK.getInstance().login(game, info, null);
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(LoginAcivity.class.getName(), started.getComponent().getClassName());
        Robolectric.buildActivity(LoginAcivity.class, started).setup();
        assertTrue(await(() -> AppConfig.isLogined));
        // The login screen closes and the game's screen comes back.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void floatsAndBoxesAfterLogin() throws Exception {
        Activity game = login().get();
        View ball = find(game, "sj_float_id");
        assertEquals(View.VISIBLE, ball.getVisibility());

        // Game box: the icon shows; a tap offers the box, which is not installed, so its
        // download page opens.
        View box = find(game, "sj_floathezi_id");
        assertTrue(await(() -> box.getVisibility() == View.VISIBLE));
        box.performClick();
        Dialog boxDialog = ShadowDialog.getLatestDialog();
        assertTrue(boxDialog.isShowing());
        shadowOf(game).clearNextStartedActivities();
        boxDialog.findViewById(MResources.getId(game, "btn_check")).performClick();
        Intent download = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(AppConfig.downloadbox.downloadUrl, download.getDataString());

        // Red bag: the role report's answer turns it on; a tap opens the prize page for the user.
        Cfsdk.setExtData(game, "", "enterServer", "r1", "role", "1", "s1", "server", "0", "0", "");
        View redBag = find(game, "sj_floatredbag_id");
        assertTrue(await(() -> redBag.getVisibility() == View.VISIBLE));
        redBag.performClick();
        Intent prize = shadowOf(game).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), prize.getComponent().getClassName());
        assertEquals(UserManager.getInstance().getCurrentUser().userId, prize.getStringExtra("uid"));
        assertTrue(prize.getStringExtra("linkUrl"), prize.getStringExtra("linkUrl").endsWith("/standin/prize"));

        // Countdown: with the stand-in's count-down switch, a play-time limit shows the time left.
        assertTrue(AppConfig.countDownSwitch);
        PlayTimeMonitor.getInstance().startMonitor(game, 3600);
        View countDown = find(game, "sj_float_countdown_id");
        assertTrue(await(() -> countDown.getVisibility() == View.VISIBLE
                && ((TextView) find(game, "sj_limit_time_tv")).getText().toString().contains("今日剩余游戏时间")));

        // Follow gift: a wrong redeem code is refused, the stand-in's code is taken.
        assertTrue(SjyxSDK.getInstance().hasFollow(game, "", "r1", "1", "role", "s1", "server", "", "0"));
        final Object[] result = new Object[1];
        SjyxSDK.getInstance().onFollow(game, new ApiListenerInfo() {
            @Override
            public void onSuccess(Object obj) {
                result[0] = obj;
            }
        });
        Dialog follow = ShadowDialog.getLatestDialog();
        EditText code = follow.findViewById(MResources.getId(game, "et_code"));
        View check = follow.findViewById(MResources.getId(game, "btn_check"));
        code.setText("WRONG");
        check.performClick();
        assertEquals("兑换码错误,请重新输入", ShadowToast.getTextOfLatestToast());
        assertTrue(follow.isShowing());
        code.setText(AppConfig.followDao.redeemCode);
        check.performClick();
        assertEquals("success", result[0]);
        assertFalse(follow.isShowing());
        // Asked for from a later screen, it opens on that screen.
        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        SjyxSDK.getInstance().onFollow(next, new ApiListenerInfo());
        assertSame(next, ShadowDialog.getLatestDialog().getOwnerActivity());
    }
}
