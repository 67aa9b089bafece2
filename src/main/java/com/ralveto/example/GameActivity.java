/*
 * Example host activity: it builds a column of buttons in code, each calling one Cfsdk entry
 * point, and prints whatever the SDK's listeners hand back. The expected order is init, then
 * login, whose listener stores the uid that pay later sends. Role data and pay use fixed role
 * values that match each other. Every lifecycle, result, intent, configuration, focus and
 * permission callback is forwarded to the matching Cfsdk method after super runs.
 */
package com.ralveto.example;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralveto.common.ApiListenerInfo;
import com.ralveto.common.Cfsdk;
import com.ralveto.common.ExitListener;
import com.ralveto.common.InitListener;
import com.ralveto.common.LoginMessageInfo;
import com.ralveto.common.UserApiListenerInfo;
import com.ralveto.pay.CfPaymentInfo;
import com.ralveto.user.LoginInfo;

/**
 * The example game of the README: a launch Activity that does the host's part of the SDK and no
 * more (the lifecycle calls Cfsdk asks of it, and one button a job), showing what each listener got.
 */
public class GameActivity extends Activity {
    /**
     * Passed unchanged to initInterface, login and pay, so all three calls name the same app.
     */
    public static final int APP_ID = 1001;
    public static final String APP_KEY = "standin-app-key-0001";

    /**
     * Created in onCreate and appended to by show, so show must not run before onCreate has set
     * it.
     */
    private TextView log;
    /** The uid the login listener got; the cashier's requests are made for it. */
    private String uid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        addButton(root, "init", v -> init());
        addButton(root, "login", v -> login());
        addButton(root, "role data", v -> roleData());
        addButton(root, "pay", v -> pay("6"));
        // Switch account goes straight to Cfsdk.logout with an empty string; this page shows the
        // outcome only through the user listener's onLogout registered below.
        addButton(root, "switch account", v -> Cfsdk.logout(this, ""));
        addButton(root, "exit", v -> exit());
        log = new TextView(this);
        root.addView(log);
        setContentView(root);
        // Cfsdk.onCreate runs after setContentView, and the user listener is set in the same pass,
        // so both are in place before any button can be pressed.
        Cfsdk.onCreate(this);
        Cfsdk.setUserListener(new UserApiListenerInfo() {
            @Override
            public void onLogout(Object msg) {
                show("logout: " + msg);
            }
        });
    }

    private void addButton(LinearLayout root, String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        root.addView(button);
    }

    /** What the SDK's listeners returned, on screen and in the log. */
    public void show(String line) {
        // Each line goes to Logcat, then standard output, then the on-screen TextView.
        Log.i("GameActivity", line);
        System.out.println("[game] " + line);
        log.append(line + "\n");
    }

    public void init() {
        // initInterface hands its arguments on as (app id, app key, rh app id)
        Cfsdk.initInterface(this, APP_ID, APP_KEY, "0", false, new InitListener() {
            @Override
            public void Success(String callBack) {
                show("init success: " + callBack);
            }

            @Override
            public void fail(String callBack) {
                show("init fail: " + callBack);
            }
        });
    }

    public void login() {
        LoginInfo info = new LoginInfo();
        info.setAppid(APP_ID);
        info.setAppkey(APP_KEY);
        info.setAgent("");
        info.setServer_id("1");
        info.setOritation("portrait");
        // The listener made by listener("login") is what fills uid, so pay sends an empty uid
        // until a login has succeeded.
        Cfsdk.login(this, info, listener("login"));
    }

    public void roleData() {
        // setExtData takes no listener, so the line shown next means only that the call returned;
        // the role id, name and level match the ones pay sends.
        Cfsdk.setExtData(this, "", "enterServer", "role-1", "Hero", "10", "1", "Server 1", "0", "0", "", 1700000000L, 1700000000L);
        show("role data sent");
    }

    public void pay(String amount) {
        CfPaymentInfo info = new CfPaymentInfo();
        info.setAppId(APP_ID);
        info.setAppKey(APP_KEY);
        info.setAmount(amount);
        info.setProductId("gem60");
        info.setProductname("60 gems");
        info.setSubject("60 gems");
        info.setServerId("1");
        // The bill number carries the current milliseconds, so two presses give different numbers
        // unless they fall in the same millisecond.
        info.setBillNo("bill-" + System.currentTimeMillis());
        info.setExtraInfo("example");
        info.setGameMoney("60");
        // The example's values agree as amount 6 × multiple 10 = game money 60.
        info.setMultiple(10);
        info.setUid(uid);
        info.setRoleid("role-1");
        info.setRolename("Hero");
        info.setLevel("10");
        info.setOritation("portrait");
        Cfsdk.payment(this, info, listener("pay"));
    }

    public void exit() {
        Cfsdk.exit(this, new ExitListener() {
            @Override
            public void ExitSuccess(String callBack) {
                show("exit success: " + callBack);
            }

            @Override
            public void fail(String callBack) {
                show("exit fail: " + callBack);
            }
        });
    }

    private ApiListenerInfo listener(final String job) {
        return new ApiListenerInfo() {
            @Override
            public void onSuccess(Object obj) {
                // Only a LoginMessageInfo result changes uid, so the same factory can serve pay
                // without touching it; any other result is only shown.
                if (obj instanceof LoginMessageInfo) {
                    uid = ((LoginMessageInfo) obj).getUid();
                }
                show(job + " success: " + obj);
            }

            @Override
            public void onErrer(int code) {
                show(job + " error: " + code);
            }
        };
    }

    /**
     * From here down, each override calls super first and then hands the same event to Cfsdk, as
     * the SDK asks of its host.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Cfsdk.onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Cfsdk.onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Cfsdk.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Cfsdk.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Cfsdk.onstop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Cfsdk.onDestroy(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of activities started from this activity arrive here, so the SDK gets them with
        // the same request and result codes.
        Cfsdk.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Cfsdk.onNewIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Cfsdk.onConfigurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Cfsdk.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Cfsdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
