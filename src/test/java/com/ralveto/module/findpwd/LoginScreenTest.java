package com.ralveto.module.findpwd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.ralveto.component.LoginAcivity;
import com.ralveto.config.AppConfig;
import com.ralveto.controller.SjyxSDK;
import com.google.gson.Gson;
import com.ralveto.remote.bean.InitDao;
import com.ralveto.user.LoginInfo;
import com.ralveto.utils.MResources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * SjyxSDK.login opens the login screen; with no server it falls back to the manual screen with its
 * fields, whose register link leads to the register screen, which refuses an empty phone number.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {

    /** Runs the main looper until the view shows (a failed request may answer a little later). */
    private static View view(Activity a, String id) throws InterruptedException {
        // The ten-second cap makes a screen that never shows fail at assertNotNull instead of
        // hanging the run.
        long end = System.currentTimeMillis() + 10000;
        View v;
        while ((v = a.findViewById(MResources.getId(a, id))) == null && System.currentTimeMillis() < end) {
            // idle runs what has been posted so far, and the sleep lets the background request's
            // failure arrive.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull(id, v);
        return v;
    }

    @Test
    public void loginFallsBackToManualScreenAndRegisterRefusesEmptyPhone() throws InterruptedException {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // Init from an already fetched init answer (the cf channel's path), no privacy dialog.
        InitDao initDao = new Gson().fromJson(
                "{\"notice\":{},\"domain\":[\"127.0.0.1\"],\"show_privacy_items\":{\"is_open\":\"0\"}}", InitDao.class);
        // The only domain is the local host, where nothing answers; this is what forces the
        // fallback checked below.
        SjyxSDK.getInstance().initRhChange49(initDao, game, 1, "key", "", false, null);
        assertTrue(AppConfig.isInit);
        LoginInfo info = new LoginInfo();
        info.setAppid(1);
        SjyxSDK.getInstance().login(game, info, null);

        // Robolectric only records the started intent, so the test builds the login screen itself
        // from it.
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(LoginAcivity.class.getName(), started.getComponent().getClassName());
        LoginAcivity login = Robolectric.buildActivity(LoginAcivity.class, started).setup().get();

        // Without a server the random-account request fails and the screen falls back to the
        // manual login with its account and password fields.
        assertEquals("", ((EditText) view(login, "usernamedt")).getText().toString());
        // This only checks that the password field appears.
        view(login, "etPwd");

        view(login, "tvBtnRegister").performClick();
        // Runs the register screen's posted steps before its button is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        view(login, "btn_phone_reg").performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
    }
}
