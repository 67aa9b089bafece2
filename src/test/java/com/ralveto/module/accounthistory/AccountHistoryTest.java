/*
 * Logs two accounts in through StandinSession and then opens the login screen through
 * SjyxSDK.login. The test switches to the manual login and opens the account pulldown, whose popup
 * adapter must list both accounts. The first row must show the first entry of UserManager's user
 * list. Each tap on a row's delete icon removes one account until the list is empty.
 */
package com.ralveto.module.accounthistory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.ralveto.component.LoginAcivity;
import com.ralveto.controller.SjyxSDK;
import com.ralveto.controller.StandinSession;
import com.ralveto.user.LoginInfo;
import com.ralveto.user.UserManager;
import com.ralveto.utils.MResources;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;

/**
 * The account history of the login screen: accounts that logged in against the stand-in are
 * listed, and deleting them empties the list.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountHistoryTest {

    @After
    public void stop() {
        // Ends the session that StandinSession.init started, so that it does not carry into
        // another test.
        StandinSession.stop();
    }

    @Test
    public void loggedInAccountsAreListedAndCanBeDeleted() throws Exception {
        Activity game = StandinSession.init(",\"is_gift_open\":1");
        StandinSession.login(game, "player8", "secret8");
        // Each login leaves a dialog showing, and it is dismissed before the next step.
        ShadowDialog.getLatestDialog().dismiss();
        StandinSession.login(game, "player9", "secret9");
        ShadowDialog.getLatestDialog().dismiss();

        LoginInfo info = new LoginInfo();
        info.setAppid(StandinSession.APP_ID);
        SjyxSDK.getInstance().login(game, info, null);
        // SjyxSDK.login only requests LoginAcivity, and Robolectric does not launch it, so the
        // intent is taken from the game's shadow and the screen is built by hand.
        Intent started = shadowOf(game).getNextStartedActivity();
        LoginAcivity login = Robolectric.buildActivity(LoginAcivity.class, started).setup().get();
        // The screen resumes the last account; switching the account leads to the manual login.
        login.findViewById(MResources.getId(login, "ivReChangeLogin")).performClick();
        // Idling the main looper runs the work posted by the click, so the pulldown view exists
        // before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        View pulldown = login.findViewById(MResources.getId(login, "sjpulldown"));
        assertNotNull(pulldown);
        pulldown.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ListAdapter adapter = ShadowListPopupWindow.getLatestListPopupWindow().getListView().getAdapter();
        // Two logins give two rows, one for player8 and one for player9.
        assertEquals(2, adapter.getCount());
        View row = adapter.getView(0, null, null);
        assertEquals(UserManager.getInstance().getUserList().get(0).name,
                ((TextView) row.findViewById(MResources.getId(login, "usertv"))).getText().toString());
        row.findViewById(MResources.getId(login, "user_delete_iv")).performClick();
        // The delete tap removes the account from UserManager's list as well, taking its size from
        // 2 to 1.
        assertEquals(1, UserManager.getInstance().getUserList().size());
        // A fresh view is taken for position 0 because the list has changed. Its delete icon
        // empties the adapter, taking the count from 1 to 0.
        adapter.getView(0, null, null).findViewById(MResources.getId(login, "user_delete_iv")).performClick();
        assertEquals(0, adapter.getCount());
    }
}
