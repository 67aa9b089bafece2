/*
 * Logs a guest into the SDK through StandinSession, opens UserActicity on the home tab and follows
 * the guest prompt into the phone bind. Before the activity starts, unpackedPages writes an
 * index.html under the user directory of the external files dir and saves the secret key. The
 * VisitorDialog is picked from all shown dialogs, and its accept leads to an AccountBindDialog.
 * There the code that StandinServer recorded for the phone is typed one digit at a time. Success
 * shows as the dialog closing and AppConfig.userType turning to 0.
 */
package com.ralveto.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.ralveto.config.AppConfig;
import com.ralveto.controller.StandinSession;
import com.ralveto.standin.StandinServer;
import com.ralveto.user.UserManager;
import com.ralveto.utils.MResources;
import com.ralveto.wight.AccountBindDialog;
import com.ralveto.wight.VisitorDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileWriter;

/**
 * The user centre after a login against the stand-in: its page for the tab, and for a guest the
 * visitor dialog whose accept leads to the phone bind.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCentreTest {

    @After
    public void stop() {
        // Ends the session after each test, so every test starts from its own init.
        StandinSession.stop();
    }

    /**
     * What an earlier unpack of the user-centre zip leaves: its pages (here just the index the code
     * checks) and the stored key, equal to the stand-in's zkey ("").
     */
    public static void unpackedPages(Activity a) throws Exception {
        UserManager.getInstance().saveSecretKey("");
        // The pages sit in a user directory under the app-specific external files dir; mkdirs does
        // nothing when the directory already exists.
        File dir = new File(a.getExternalFilesDir(null), "user");
        dir.mkdirs();
        try (FileWriter w = new FileWriter(new File(dir, "index.html"))) {
            w.write("<html></html>");
        }
    }

    private static View view(Dialog d, String id) {
        // Dialog views are found by resource name through MResources, using the dialog's own
        // context.
        return d.findViewById(MResources.getId(d.getContext(), id));
    }

    @Test
    public void guestOnTheHomeTabIsAskedToBindAndBindsAPhone() throws Exception {
        Activity game = StandinSession.init(",\"is_gift_open\":1");
        StandinSession.login(game, "guest1", "secret1");
        // Dismisses the dialog the login left showing, so it does not count as the latest dialog
        // below.
        ShadowDialog.getLatestDialog().dismiss();
        // userType 1 makes the centre treat the account as a guest; the test expects it to become
        // 0 once the phone is bound.
        AppConfig.userType = 1;
        unpackedPages(game);

        UserActicity centre = Robolectric.buildActivity(UserActicity.class,
                UserActicity.getCreateIntent(game, "home")).setup().get();
        WebView web = centre.findViewById(MResources.getId(centre, "webview"));
        // The page loads asynchronously, so the test waits for any URL before checking which one
        // it is.
        StandinSession.waitFor("page", () -> shadowOf(web).getLastLoadedUrl() != null);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/user/index.html"));

        VisitorDialog visitor = null;
        // Keeps the last VisitorDialog among all shown dialogs, since other dialogs may be shown
        // after it and getLatestDialog could return one of those.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof VisitorDialog) {
                visitor = (VisitorDialog) d;
            }
        }
        assertEquals("亲爱的guest1, 您的账号是游客账号，请进行绑定操作！",
                ((TextView) view(visitor, "usertip")).getText().toString());
        view(visitor, "btn_accept").performClick();

        Dialog bind = ShadowDialog.getLatestDialog();
        assertTrue(bind instanceof AccountBindDialog);
        // The bind-mode choice is hidden on this path, which leaves only the phone bind.
        assertEquals(View.GONE, view(bind, "rg_bind_mode").getVisibility());
        // With the phone field empty, the send is refused with a prompt in the tips view.
        view(bind, "btn_bind_send").performClick();
        assertEquals("请输入手机号", ((TextView) view(bind, "tv_bind_tips")).getText().toString());

        ((EditText) view(bind, "et_bind_phone")).setText("13900139000");
        view(bind, "btn_bind_send").performClick();
        StandinSession.waitFor("code panel", () -> view(bind, "ll_bind_code").getVisibility() == View.VISIBLE);
        // The code field is a compound view whose second child is the EditText that takes the
        // digits. Each setText enters one digit, and the last digit completes the code.
        EditText digits = (EditText) ((ViewGroup) view(bind, "cf_phone_code")).getChildAt(1);
        for (char c : StandinServer.lastCode("13900139000").toCharArray()) {
            digits.setText(String.valueOf(c));
        }
        StandinSession.waitFor("bound", () -> !bind.isShowing());
        assertEquals(0, AppConfig.userType);
    }
}
