package com.ralveto.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dralato.release.ICallback;
import com.dralato.release.YYReleaseSDK;
import com.dralato.release.model.UserInfoModel;
import com.game.sdk.api.bean.LoginAccountBean;
import com.game.sdk.login.UserInfoManager;
import com.ralveto.remote.crypto.StandinConfigKeys;
import com.ralveto.standin.StandinServer;
import com.ralveto.utils.MResources;
import com.velsatro.rh.component.PermissionActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The example game through Cfsdk with the fusion server sending it to the release framework
 * (ifOpenSelf "0"): the newrh adapter, the release SDK and the 9917 channel SDK against the
 * stand-in (its https listener on 443): init, login in the channel's login view, role data, pay and exit.
 */
@RunWith(RobolectricTestRunner.class)
public class ReleaseTourTest {
    private GameActivity game;
    private TextView log;

    @Before
    public void start() throws Exception {
        int port = StandinServer.start(0, 443);
        // "0" sends the SDK to the release framework; it is set before init asks for it.
        StandinServer.setOpenSelf("0");
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("sijiu_url", Context.MODE_PRIVATE).edit()
                .putString("base_url", "[\"sdk.example:" + port + "\"]").commit();
        StandinConfigKeys.apply();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "1234abcd");
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        log = (TextView) root.getChildAt(root.getChildCount() - 1);
    }

    @After
    public void stop() {
        StandinServer.stop();
    }

    @Test
    public void tour() throws Exception {
        tap("init");
        // The permission screen init opens is built as Android would.
        Intent[] next = {null};
        // Once found, next[0] is kept, so the condition stays true on await's final check.
        assertTrue(await(() -> next[0] != null
                || (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        // Built with the started intent so its extras reach the screen.
        Robolectric.buildActivity(PermissionActivity.class, next[0]).setup();
        assertTrue(log.getText().toString(), logged("init success"));

        // An account of the channel, registered at the stand-in through the channel's own API.
        String name = "rel" + System.currentTimeMillis() % 1000000;
        LoginAccountBean account = new LoginAccountBean();
        account.setUsername(name);
        account.setPassword("secret1");
        // blockingFirst waits for the channel API's first answer; "code":1 in its JSON means the
        // account was registered.
        assertTrue(UserInfoManager.getInstance().getApi().signRegister(account).blockingFirst().contains("\"code\":1"));

        // No saved account: the silent login fails and the channel's login view opens.
        tap("login");
        // getLatestDialog is null until some dialog has been shown.
        assertTrue(await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog view = ShadowDialog.getLatestDialog();
        ((EditText) view.findViewById(id("maiy_login_account"))).setText(name);
        // No password: refused with the login view's own message.
        view.findViewById(id("maiy_login_submit")).performClick();
        assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast());
        ((EditText) view.findViewById(id("maiy_login_password"))).setText("secret1");
        view.findViewById(id("maiy_login_submit")).performClick();
        // The loading view closes after 4 s; the release token and the fusion login follow.
        assertTrue(log.getText().toString(), logged("login success"));
        assertTrue(log.getText().toString(), log.getText().toString().contains("result='success'"));

        tap("role data");
        assertTrue(logged("role data sent"));

        tap("pay");
        // The release server's order (600 cents) becomes the channel's order of 6 yuan, whose pay
        // page opens; the adapter tells the game "close" either way.
        assertTrue(log.getText().toString(), logged("pay success: close"));
        // The pay page is opened as an ACTION_VIEW intent, the next started activity after the
        // cashier step.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        String channelOrder = page.getData().getQueryParameter("billno");
        assertEquals("6", order(channelOrder, "amount"));
        // The channel order's cpOrderId is the release server's order, kept in cents: 6 yuan × 100
        // = "600".
        assertEquals("600", order(order(channelOrder, "cpOrderId"), "amount"));

        // The adapter's exit confirmation ends the process (System.exit); the release SDK's
        // confirmation is taken here, as ReleaseChannelTest does.
        boolean[] exited = {false};
        // Called directly rather than through the exit button, whose confirmation calls
        // System.exit and would end the test JVM.
        YYReleaseSDK.getInstance().onSdkExit(game, null, new ICallback() {
            public void initSuccess() {
            }

            public void loginSuccess(UserInfoModel userInfo) {
            }

            public void setGameInfoSuccess(String msg) {
            }

            public void createRoleSuccess() {
            }

            public void logoutSuccess() {
            }

            public void paySuccess(String orderId) {
            }

            public void onError(int code, String msg) {
            }

            public void exitSuccess() {
                exited[0] = true;
            }
        });
        // No looper run comes between, so this holds only if exitSuccess is called before
        // onSdkExit returns.
        assertTrue(exited[0]);
    }

    private int id(String name) {
        return MResources.getId(game, name);
    }

    private void tap(String text) {
        ViewGroup root = (ViewGroup) log.getParent();
        for (int i = 0; i < root.getChildCount(); i++) {
            View v = root.getChildAt(i);
            if (v instanceof Button && text.contentEquals(((Button) v).getText())) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** Runs the main looper (its clock moves on with the wait) until done or 20 s pass. */
    private static boolean await(BooleanSupplier done) throws InterruptedException {
        // 20 s, to cover the channel's loading view and the release and fusion logins.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        return done.getAsBoolean();
    }

    private boolean logged(String text) throws InterruptedException {
        return await(() -> log.getText().toString().contains(text));
    }

    /** A field of an order in the in-process stand-in's Store (package-private there). */
    private static String order(String orderId, String field) throws ReflectiveOperationException {
        java.lang.reflect.Field storeField = StandinServer.class.getDeclaredField("store");
        storeField.setAccessible(true);
        Object store = storeField.get(null);
        java.lang.reflect.Method order = store.getClass().getDeclaredMethod("order", String.class);
        order.setAccessible(true);
        Object o = order.invoke(store, orderId);
        assertNotNull("no order " + orderId + " at the stand-in", o);
        java.lang.reflect.Field f = o.getClass().getDeclaredField(field);
        f.setAccessible(true);
        return (String) f.get(o);
    }
}
