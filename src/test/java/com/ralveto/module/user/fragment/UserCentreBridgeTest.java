/*
 * Logs in through StandinSession, then opens UserActicity on its recharge tab. The test drives the
 * object the WebView registered as CFJSInterface and checks what each action gives: the account
 * parameters, an app cache round trip, the announcement page, the bind dialog and the real-name
 * check. The real-name check runs once without an id number and once with one. Last, switchLogin
 * must close the centre and clear AppConfig.isLogined.
 */
package com.ralveto.module.user.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralveto.component.UserActicity;
import com.ralveto.component.UserCentreTest;
import com.ralveto.config.AppConfig;
import com.ralveto.controller.StandinSession;
import com.ralveto.utils.MResources;
import com.ralveto.wight.AccountBindDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The user centre's page bridge ("CFJSInterface"), called the way its page calls it, after a login
 * against the stand-in. Robolectric's WebView runs no page script, so each action is called here.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCentreBridgeTest {

    @After
    public void stop() {
        StandinSession.stop();
    }

    @Test
    public void pageActionsReachTheSdkAndSwitchLoginLogsOut() throws Exception {
        Activity game = StandinSession.init(",\"is_gift_open\":1");
        String uid = StandinSession.login(game, "player3", "secret3").getData().getUid();
        // The login leaves a dialog showing, and it is closed so that later dialog checks see only
        // new dialogs.
        ShadowDialog.getLatestDialog().dismiss();
        UserCentreTest.unpackedPages(game);
        // Cleared so that the announcement action below finds no notice and shows the "暂无公告"
        // toast.
        AppConfig.notice = null;

        UserActicity centre = Robolectric.buildActivity(UserActicity.class,
                UserActicity.getCreateIntent(game, "recharge")).setup().get();
        WebView web = centre.findViewById(MResources.getId(centre, "webview"));
        // The page loads asynchronously, so the test waits for a URL before checking that it
        // matches the "recharge" tab passed in the intent.
        StandinSession.waitFor("page", () -> shadowOf(web).getLastLoadedUrl() != null);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/user/recharge.html"));
        // The WebView shadow keeps the registered interface object, so the test can call the
        // actions that page script would call.
        UserWebfragmentV2.CFJavaScriptInterface js =
                (UserWebfragmentV2.CFJavaScriptInterface) shadowOf(web).getJavascriptInterface("CFJSInterface");

        // getAccountParam answers with JSON text. Its uid must equal the login's uid, and its
        // token must equal AppConfig.EncryptToken.
        JsonObject account = JsonParser.parseString(js.getAccountParam()).getAsJsonObject();
        assertEquals(uid, account.get("uid").getAsString());
        assertEquals(AppConfig.EncryptToken, account.get("token").getAsString());
        // A value stored under the key "level" from a JSON object is read back by that key as "3".
        js.setAppCache("{\"level\":\"3\"}");
        assertEquals("3", js.getAppCache("level"));

        // No announcement came with the login.
        js.openAppPage("youxigonggao");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("暂无公告", ShadowToast.getTextOfLatestToast());

        js.toBind();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AccountBindDialog);
        ShadowDialog.getLatestDialog().dismiss();

        // Real name without an id number is refused before any request; the page is told.
        js.requestValidator("张三", "");
        shadowOf(Looper.getMainLooper()).idle();
        // The refusal reaches the page as a javascript: URL calling bindingIDcardFun, so the last
        // loaded URL carries Result false and an empty Msg.
        assertEquals("javascript:bindingIDcardFun({\"Result\":false,\"Msg\":\"\"})", shadowOf(web).getLastLoadedUrl());
        js.requestValidator("张三", "110101200001011234");
        // With an id number the request is sent, and waitFor polls until the callback URL carries
        // Result true.
        StandinSession.waitFor("real name", () -> shadowOf(web).getLastLoadedUrl().contains("\"Result\":true"));
        assertFalse(AppConfig.validateConfig.logOn.isOpen);

        js.switchLogin();
        // Moves the looper clock 2 s ahead so that the delayed steps of switchLogin run before the
        // checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(centre.isFinishing());
        assertFalse(AppConfig.isLogined);
    }
}
