package com.ralveto.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.game.utils.ExtendHelpers;
import com.ralveto.component.LoginAcivity;
import com.ralveto.component.PaymentActivity;
import com.ralveto.config.AppConfig;
import com.ralveto.remote.crypto.StandinConfigKeys;
import com.ralveto.standin.StandinServer;
import com.ralveto.user.UserManager;
import com.ralveto.utils.MResources;
import com.velsatro.rh.component.PermissionActivity;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The example game under Robolectric (the manifest's CfApplication, GameActivity) against the
 * stand-in game server: init, login, role data, pay, order query, switch account and exit through
 * the game's buttons and the SDK's own screens, each job with one harmless mistake the code checks.
 * The stand-in runs in-process, or -Dstandin.port names one already running (run-example.sh).
 */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTourTest {
    /**
     * True only when this test started the in-process server; checks that read its Store run only
     * then.
     */
    private boolean ownServer;
    private GameActivity game;
    private TextView log;

    @Before
    public void start() throws Exception {
        // -1 when -Dstandin.port is not given.
        int port = Integer.getInteger("standin.port", -1);
        if (port < 0) {
            port = StandinServer.start(0, -1);
            ownServer = true;
        }
        Application app = RuntimeEnvironment.getApplication();
        // The SDK reads its server list from this preference as a JSON array of host:port.
        // commit() writes it before the game is built.
        app.getSharedPreferences("sijiu_url", Context.MODE_PRIVATE).edit()
                .putString("base_url", "[\"sdk.example:" + port + "\"]").commit();
        StandinConfigKeys.apply();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "1234abcd");
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        // The game's log view is the last child of its root layout, and tap() looks for buttons
        // among its siblings.
        log = (TextView) root.getChildAt(root.getChildCount() - 1);
    }

    @After
    public void stop() {
        if (ownServer) {
            StandinServer.stop();
        }
    }

    @Test
    public void tour() throws Exception {
        // The steps share state and must run in this order: login needs init, pay needs the login,
        // queryOrder needs pay's order id.
        init();
        login();
        roleData();
        String orderId = pay();
        queryOrder(orderId);
        switchAccount();
        exit();
    }

    private void init() throws Exception {
        tap("init");
        // Init starts PermissionActivity, which Robolectric only records; it is built here, and
        // init success is awaited afterwards.
        opened(PermissionActivity.class);
        assertTrue(log.getText().toString(), logged("init success"));
        // The manifest gives the example game its fusion id (rhappid), so init has no error toast.
        assertFalse(ShadowToast.showedToast("异常:初始化获取rhappid为0"));
    }

    /** The first login registers a new (random) account at the server and logs it in. */
    private void login() throws Exception {
        tap("login");
        LoginAcivity login = opened(LoginAcivity.class).get();
        TextView account = (TextView) view(login, "tvUserName");
        // The account field fills in once the new account has been registered and logged in.
        assertTrue(await(() -> account.getText().length() > 0));
        assertTrue(log.getText().toString(), logged("login success"));
    }

    /** The role reaches the project's own SDK and, with the game's values, the server. */
    private void roleData() throws Exception {
        tap("role data");
        assertTrue(logged("role data sent"));
        assertEquals("role-1", AppConfig.currentRoleId);
        // reportedRole reads the in-process server, so against an external -Dstandin.port only the
        // game-side checks run.
        if (ownServer) {
            String uid = UserManager.getInstance().getCurrentUser().userId;
            assertTrue(await(() -> StandinServer.reportedRole(uid) != null));
            Map<String, String> role = StandinServer.reportedRole(uid);
            assertEquals("role-1|Hero|10|1|Server 1", role.get("role_id") + "|" + role.get("role_name") + "|"
                    + role.get("role_level") + "|" + role.get("server_id") + "|" + role.get("server_name"));
        }
    }

    /** Pays 6 in the cashier; the order reaches the stand-in and is left unpaid. */
    private String pay() throws Exception {
        // An order with no amount: the amount is parsed before the cashier opens, so none opens.
        game.pay("");
        // Idling first means any cashier start would already have been recorded; null means none
        // was.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        tap("pay");
        ActivityController<PaymentActivity> cashier = opened(PaymentActivity.class);
        PaymentActivity pay = cashier.get();
        GridView grid = (GridView) view(pay, "grid");
        assertTrue(await(() -> grid.getCount() > 0));
        // Paying before a pay type is chosen is refused with the cashier's own message.
        view(pay, "btn_sure_pay").performClick();
        assertEquals("请先选择支付方式", ShadowToast.getTextOfLatestToast());
        // The first pay type is chosen; getView with a null convertView builds a row to pass as
        // the clicked view.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        view(pay, "btn_sure_pay").performClick();

        // The pay page of the stand-in's order is shown; the player leaves it unpaid.
        WebView page = (WebView) view(pay, WebView.class);
        // String.valueOf turns "nothing loaded yet" (null) into "null", so contains does not throw
        // while waiting.
        assertTrue(await(() -> String.valueOf(shadowOf(page).getLastLoadedUrl()).contains("billno=")));
        // Everything up to and including "billno=" is removed, e.g. ".../pay?billno=ABC" gives
        // "ABC".
        String orderId = shadowOf(page).getLastLoadedUrl().replaceAll(".*billno=", "");
        if (ownServer) {
            assertEquals("6.0", orderAmount(orderId));
        }
        pay.finish();
        // Destroying the cashier is what makes the code report the close awaited below.
        cashier.pause().stop().destroy();
        // The code reports the closed cashier to the game's pay listener.
        assertTrue(logged("pay success: close"));
        return orderId;
    }

    private void queryOrder(String orderId) throws Exception {
        String[] status = {null};
        ExtendHelpers.queryOrder(game, orderId, (id, state) -> status[0] = id + ":" + state);
        assertTrue(await(() -> status[0] != null));
        // The order was left unpaid, so the query reports state 0.
        assertEquals(orderId + ":0", status[0]);
    }

    /** Switches to an account registered on the register screen, which then logs in. */
    private void switchAccount() throws Exception {
        tap("switch account");
        LoginAcivity login = opened(LoginAcivity.class).get();
        view(login, "ivReChangeLogin").performClick();
        view(login, "tvBtnRegister").performClick();
        view(login, "tv_other_register").performClick();
        // The last six digits of the clock give a new name on each run against a long-running
        // server, e.g. 1700000123456 gives "tour123456".
        String name = "tour" + System.currentTimeMillis() % 1000000;
        ((EditText) view(login, "et_username_sj")).setText(name);
        // No password: refused with the register screen's own message.
        view(login, "btn_sj_reg").performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        ((EditText) view(login, "et_pwd_sj")).setText("secret1");
        view(login, "btn_sj_reg").performClick();
        assertTrue(await(() -> "注册成功".equals(ShadowToast.getTextOfLatestToast())));
        // The screen then calls onBackPressed; Robolectric's Activity only marks itself finished
        // there, so the back stack is popped here as Android's Activity.onBackPressed does.
        assertTrue(login.getFragmentManager().popBackStackImmediate());
        assertTrue(log.getText().toString(), logged("userName='" + name + "'"));
    }

    private void exit() throws Exception {
        // Cancelling the exit dialog is reported as a failed exit.
        tap("exit");
        // The latest dialog is the exit dialog the tap just opened.
        ShadowDialog.getLatestDialog().findViewById(MResources.getId(game, "dialog_cancel")).performClick();
        assertTrue(logged("exit fail"));
        tap("exit");
        ShadowDialog.getLatestDialog().findViewById(MResources.getId(game, "dialog_exit")).performClick();
        assertTrue(logged("exit success"));
    }

    private void tap(String text) {
        LinearLayout root = (LinearLayout) log.getParent();
        for (int i = 0; i < root.getChildCount(); i++) {
            View v = root.getChildAt(i);
            // contentEquals compares against the CharSequence getText returns, whether or not it
            // is a String.
            if (v instanceof Button && text.contentEquals(((Button) v).getText())) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** Runs the main looper (its clock moves on with the wait) until done or 15 s pass. */
    private static boolean await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // idleFor moves the looper clock 100 ms per round, so delayed posts fire while the 10
            // ms real sleep gives network threads time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        // A final check, so a condition met right at the deadline still counts; callers assert the
        // result.
        return done.getAsBoolean();
    }

    private boolean logged(String text) throws InterruptedException {
        return await(() -> log.getText().toString().contains(text));
    }

    /**
     * Builds each Activity the SDK starts, as Android would, until one of the type opens; returns
     * its controller.
     */
    private static <T extends Activity> ActivityController<T> opened(Class<T> type) throws InterruptedException {
        ActivityController<?>[] found = {null};
        await(() -> {
            Intent next;
            // Started intents are built in the order they were started until one of the wanted
            // type appears; later ones stay queued for the next call.
            while (found[0] == null && (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                try {
                    ActivityController<?> c = Robolectric.buildActivity(
                            Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
                    // Screens of other types are still built, since one of them may start the
                    // wanted screen.
                    found[0] = type.isInstance(c.get()) ? c : null;
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
            }
            return found[0] != null;
        });
        assertNotNull(type.getSimpleName() + " not opened", found[0]);
        @SuppressWarnings("unchecked")
        ActivityController<T> c = (ActivityController<T>) found[0];
        return c;
    }

    /** The shown view of the screen by the id name the code looks it up by. */
    private static View view(Activity a, String id) throws InterruptedException {
        return view(a, (Object) MResources.getId(a, id));
    }

    /** The shown view of the screen with this id (an Integer) or of this type (a Class). */
    private static View view(Activity a, Object idOrType) throws InterruptedException {
        View[] v = {null};
        // Waits until the view exists and is shown, as screens change their views after network
        // answers.
        await(() -> (v[0] = shown(a.getWindow().getDecorView(), idOrType)) != null);
        assertNotNull(String.valueOf(idOrType), v[0]);
        return v[0];
    }

    private static View shown(View v, Object idOrType) {
        // equals boxes getId into an Integer, so an Integer id matches by value and a Class
        // matches by instance; the search is depth-first and the first shown match wins.
        if ((idOrType.equals(v.getId()) || idOrType instanceof Class && ((Class<?>) idOrType).isInstance(v)) && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = shown(((ViewGroup) v).getChildAt(i), idOrType);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The amount of an order in the in-process stand-in's Store (package-private there). */
    private static String orderAmount(String orderId) throws ReflectiveOperationException {
        // Reads the static "store" of this JVM's StandinServer by name, so it works only for the
        // in-process server, and renaming the field, method or "amount" breaks it only at run
        // time.
        java.lang.reflect.Field storeField = StandinServer.class.getDeclaredField("store");
        storeField.setAccessible(true);
        Object store = storeField.get(null);
        java.lang.reflect.Method order = store.getClass().getDeclaredMethod("order", String.class);
        order.setAccessible(true);
        Object o = order.invoke(store, orderId);
        assertNotNull("no order " + orderId + " at the stand-in", o);
        java.lang.reflect.Field amount = o.getClass().getDeclaredField("amount");
        amount.setAccessible(true);
        return (String) amount.get(o);
    }
}
