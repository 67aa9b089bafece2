/*
 * Logs players into the SDK with StandinSession and checks the dialogs the SDK queues afterwards.
 * The first test finds the gift dialog for an account flagged bund_mobile, refuses a short phone
 * number, binds a valid one with the code StandinServer recorded, and copies the gift code to the
 * clipboard. The second test sends announcements through SjyxSDK.send, queues the set-password
 * dialog behind the notice, and checks that the dialog refuses empty and unequal passwords before
 * the new one is saved as the user's token. Server replies arrive in the background, so both tests
 * wait with StandinSession.waitFor.
 */
package com.ralveto.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralveto.config.AppConfig;
import com.ralveto.standin.StandinServer;
import com.ralveto.utils.MResources;
import com.ralveto.remote.bean.AnnouncementInfo;
import com.ralveto.user.UserManager;
import com.ralveto.wight.LibaoBindDialog;
import com.ralveto.wight.NoticeDialog;
import com.ralveto.wight.SetPasswordDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * After a login against the stand-in, the dialog queue opens the account dialogs the login answer
 * asks for.
 */
@RunWith(RobolectricTestRunner.class)
public class AfterLoginDialogsTest {

    @After
    public void stop() {
        // Ends the session so the next test starts with its own init and login.
        StandinSession.stop();
    }

    private static View view(Dialog d, String id) {
        return d.findViewById(MResources.getId(d.getContext(), id));
    }

    @Test
    public void accountWithoutPhoneGetsTheGiftDialogWhichBindsAPhoneAndShowsTheCode() throws Exception {
        Activity game = StandinSession.init(",\"is_gift_open\":1");
        StandinSession.login(game, "player1", "secret1");
        // The login reply marks the account as having no phone; binding through the gift dialog
        // clears the flag.
        assertTrue(AppConfig.bund_mobile);

        // The one-key bind is not available here, so the queue falls back to the gift dialog.
        Dialog gift = ShadowDialog.getLatestDialog();
        assertTrue(gift instanceof LibaoBindDialog);
        assertTrue(gift.isShowing());

        EditText phone = (EditText) view(gift, "et_phone");
        // Five digits fail the phone format check, which is reported in a toast.
        phone.setText("12345");
        view(gift, "btn_get_code").performClick();
        assertEquals("电话号码格式错误", ShadowToast.getTextOfLatestToast());

        phone.setText("13800138000");
        view(gift, "btn_get_code").performClick();
        // The code is sent asynchronously; the test waits until the server has recorded one for
        // this number.
        StandinSession.waitFor("code sent", () -> StandinServer.lastCode("13800138000") != null);
        ((EditText) view(gift, "et_code")).setText(StandinServer.lastCode("13800138000"));
        view(gift, "btn_get_libao").performClick();
        TextView code = (TextView) view(gift, "tv_libaoma");
        // The gift code comes back from the server, so the test waits for text to appear in the
        // view.
        StandinSession.waitFor("gift code", () -> code.getText().length() > 0);
        assertFalse(AppConfig.bund_mobile);
        // After the bind succeeds, the copy layout replaces the bind layout.
        assertEquals(View.VISIBLE, view(gift, "layout_libao_copy").getVisibility());
        assertEquals(View.GONE, view(gift, "layout_bind").getVisibility());

        view(gift, "btn_copy").performClick();
        assertEquals("礼包码复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard's first item holds exactly the code shown in the dialog.
        assertEquals(code.getText().toString(), clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void setPasswordWaitsBehindTheNoticeAndRefusesUnequalPasswords() throws Exception {
        Activity game = StandinSession.init(",\"is_gift_open\":1");
        StandinSession.login(game, "player2", "secret2");
        // Closes the dialog the login opened first, leaving the queue free for the notice.
        ShadowDialog.getLatestDialog().dismiss();

        // an announcement with nothing to show lets the queue move on
        SjyxSDK.getInstance().send(SjyxSDK.NOTICE_MSG, new AnnouncementInfo());
        // This second announcement carries content in its url field, and it is the one expected to
        // show as a NoticeDialog.
        AnnouncementInfo notice = new AnnouncementInfo();
        notice.setUrl("<p>notice</p>");
        SjyxSDK.getInstance().send(SjyxSDK.NOTICE_MSG, notice);
        StandinSession.waitFor("notice", () -> ShadowDialog.getLatestDialog() instanceof NoticeDialog);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertEquals("公告", ((TextView) view(shown, "tv_Title")).getText().toString());

        // Queued while the notice shows; closing the notice moves the queue on.
        SjyxSDK.getInstance().showSetPsw(game);
        // The set-password dialog is queued rather than shown, so the notice is still the latest
        // dialog.
        assertTrue(ShadowDialog.getLatestDialog() == shown);
        view(shown, "close").performClick();
        Dialog psw = ShadowDialog.getLatestDialog();
        assertTrue(psw instanceof SetPasswordDialog);
        // The logged-in account's name is filled into the et_phone field.
        assertEquals("player2", ((TextView) view(psw, "et_phone")).getText().toString());

        TextView message = (TextView) view(psw, "tv_rn_toast");
        view(psw, "btn_set_psw").performClick();
        assertEquals("请输入密码和确认密码", message.getText().toString());
        ((EditText) view(psw, "et_psw")).setText("newpass1");
        ((EditText) view(psw, "et_psw_2")).setText("newpass2");
        view(psw, "btn_set_psw").performClick();
        // The refusal text arrives asynchronously; the dialog must stay open afterwards.
        StandinSession.waitFor("refusal", () -> "passwords do not match".contentEquals(message.getText()));
        assertTrue(psw.isShowing());

        ((EditText) view(psw, "et_psw_2")).setText("newpass1");
        view(psw, "btn_set_psw").performClick();
        StandinSession.waitFor("password set", () -> !psw.isShowing());
        // The new password ends up in the current user's token field.
        assertEquals("newpass1", UserManager.getInstance().getCurrentUser().token);
    }
}
