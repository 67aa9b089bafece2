/*
 * Opens the SDK's web screens after a login and follows the bridge calls and buttons that lead
 * from one to the next, building each started intent into a real activity with next. The prize
 * page's closeWindow finishes it and opens the red-bag page, whose openWallet finishes that page
 * and opens the wallet with uid, gid, version and package appended to myCardUrl. The notice dialog
 * and the page its button opens get uid and EncryptToken as their query. The agreement page titles
 * itself from the init reply's agreement link, and the float tips open on the first call only. The
 * AppConfig URLs set here are cleared after each test.
 */
package com.ralveto.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.ralveto.config.AppConfig;
import com.ralveto.controller.StandinSession;
import com.ralveto.utils.MResources;
import com.ralveto.wight.NoticeDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The SDK's web pages after a login against the stand-in, each started the way the SDK starts it.
 * Robolectric's WebView loads no page: the URL each page is given and its bridge calls are checked.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    @After
    public void stop() {
        StandinSession.stop();
        // These static URLs outlive the test, so they are cleared to keep later tests from seeing
        // them.
        AppConfig.prizeUrl = null;
        AppConfig.pUrl = null;
        AppConfig.myCardUrl = null;
    }

    /**
     * Asserts that the next activity started from the given one is of the expected class, then
     * builds it from that intent with setup. If nothing was started, getComponent is called on
     * null and throws.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    private static String loaded(Activity a, String webViewId) {
        // Returns the URL last loaded into the WebView with the given resource name, or null if
        // nothing was loaded.
        return shadowOf((WebView) a.findViewById(MResources.getId(a, webViewId))).getLastLoadedUrl();
    }

    @Test
    public void prizePageLeadsToTheRedBagDialogAndTheWallet() throws Exception {
        Activity game = StandinSession.init(",\"is_gift_open\":1");
        String uid = StandinSession.login(game, "player4", "secret4").getData().getUid();
        // Closes the dialog the login left open, so later lookups of the latest dialog see only
        // the pages' own dialogs.
        ShadowDialog.getLatestDialog().dismiss();
        AppConfig.prizeUrl = "https://pages.example/prize";
        AppConfig.pUrl = "https://pages.example/redbag";
        // myCardUrl ends in "?" because the wallet appends its parameters directly after it, as
        // the expected URL shows.
        AppConfig.myCardUrl = "https://pages.example/card?";

        WebViewActivity.goWeb(game, AppConfig.prizeUrl, null, false);
        WebViewActivity prize = next(game, WebViewActivity.class);
        assertEquals(AppConfig.prizeUrl, loaded(prize, "webview"));
        ((WebViewActivity.SjJavaScriptInterface) shadowOf(prize.mWebView).getJavascriptInterface("CFJSInterface"))
                .closeWindow();
        assertTrue(prize.isFinishing());

        // The red-bag page is expected to be started from the prize activity as that activity
        // finishes.
        WebDialogActivity redBag = next(prize, WebDialogActivity.class);
        assertEquals(AppConfig.pUrl, loaded(redBag, "result_url"));
        ((WebDialogActivity.SjJavaScriptInterface) shadowOf(redBag.mWebView).getJavascriptInterface("CFJSInterface"))
                .openWallet();
        assertTrue(redBag.isFinishing());

        WebViewActivity wallet = next(redBag, WebViewActivity.class);
        // The wallet query carries the uid from the login reply, then gid, the version id and the
        // package name.
        assertEquals("https://pages.example/card?uid=" + uid + "&gid=1&ver=" + AppConfig.ver_id
                + "&pname=" + AppConfig.PKG_NAME, loaded(wallet, "webview"));
    }

    @Test
    public void noticeGetsTheSessionAndItsButtonOpensTheCommonPageOnce() throws Exception {
        // The init reply gives a notice with one button whose open value is 2, plus the agreement
        // and privacy links.
        Activity game = StandinSession.init(",\"is_gift_open\":1,\"agreement\":\"https://pages.example/agreement\","
                + "\"privacy\":\"https://pages.example/privacy\","
                + "\"notice\":{\"buttons\":[{\"name\":\"活动\",\"open\":\"2\",\"url\":\"https://pages.example/act\"}]}");
        String uid = StandinSession.login(game, "player5", "secret5").getData().getUid();
        ShadowDialog.getLatestDialog().dismiss();

        // showNoticeDialog starts DialogActivity, which shows the NoticeDialog once the activity
        // is built.
        DialogActivity.showNoticeDialog(game, "https://pages.example/notice", null, null);
        DialogActivity host = next(game, DialogActivity.class);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice instanceof NoticeDialog);
        assertEquals("公告", ((TextView) notice.findViewById(MResources.getId(host, "tv_Title"))).getText().toString());
        // The session query is uid then token; it is joined to the notice URL with "?".
        String session = "uid=" + uid + "&token=" + AppConfig.EncryptToken;
        assertEquals("https://pages.example/notice?" + session, shadowOf((WebView) notice.findViewById(
                MResources.getId(host, "result_url"))).getLastLoadedUrl());

        GridView buttons = notice.findViewById(MResources.getId(host, "grid"));
        // Takes the adapter's view for position 0 and clicks its button directly.
        buttons.getAdapter().getView(0, null, buttons).findViewById(MResources.getId(host, "button_notice")).performClick();
        CommonWebActivity page = next(host, CommonWebActivity.class);
        assertEquals("活动", ((TextView) page.findViewById(MResources.getId(page, "tv_title"))).getText().toString());
        // The button's URL also gets the session query, and the button's name becomes the page
        // title.
        assertEquals("https://pages.example/act?" + session, loaded(page, "wv_privacy_and_pgreement"));

        // Passing the init reply's agreement link gives the page the agreement title.
        Intent agreement = new Intent(game, CommonWebActivity.class).putExtra("linkUrl", AppConfig.AGREEMENT);
        CommonWebActivity terms = Robolectric.buildActivity(CommonWebActivity.class, agreement).setup().get();
        assertEquals("用户协议", ((TextView) terms.findViewById(MResources.getId(terms, "tv_title"))).getText().toString());
        terms.findViewById(MResources.getId(terms, "iv_back")).performClick();
        assertTrue(terms.isFinishing());

        // The float tips show once only.
        DialogActivity.showFloatTips(game);
        DialogActivity tips = next(game, DialogActivity.class);
        assertTrue(tips.findViewById(MResources.getId(tips, "iv_open_user_center")) != null);
        // A second call starts nothing, because the tips have already been shown once.
        DialogActivity.showFloatTips(game);
        assertNull(shadowOf(game).getNextStartedActivity());
    }
}
