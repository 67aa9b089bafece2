package com.ralveto.module.c.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.ralveto.common.PaymentInfo;
import com.ralveto.component.PaymentActivity;
import com.ralveto.controller.SjyxSDK;
import com.ralveto.controller.StandinSession;
import com.ralveto.standin.StandinServer;
import com.ralveto.utils.MResources;
import com.ralveto.utils.PaymentReporter;
import com.ralveto.utils.UserLocalStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * After a login through the stand-in, SjyxSDK.payment opens the cashier with the stand-in's pay
 * types and platform coins; paying without a chosen type is refused, a page pay places the unified
 * order and opens its pay page, and the open order's pay page is asked for again by a re-pay; a
 * paid order is reported and its return logged.
 */
@RunWith(RobolectricTestRunner.class)
public class CashierStandinTest {

    @After
    public void stop() {
        StandinSession.stop();
    }

    /**
     * Amount 6 and product "gems"; billNo is the game's bill number, or the open order for a
     * re-pay.
     */
    private static PaymentInfo payment(String uid, int type, String billNo) {
        PaymentInfo info = new PaymentInfo();
        info.setAppId(1);
        info.setAppKey(StandinSession.APP_KEY);
        info.setUid(uid);
        info.setAmount(6);
        info.setType(type);
        info.setBillNo(billNo);
        info.setProductname("gems");
        return info;
    }

    /** Chooses the first (page) pay type and pays: the order's pay page URL. */
    private static String pagePay(PaymentActivity pay) {
        GridView grid = pay.findViewById(MResources.getId(pay, "grid"));
        StandinSession.waitFor("pay types", () -> grid.getCount() == 3);
        // Position 0 is the page pay type.
        grid.performItemClick(null, 0, 0);
        pay.findViewById(MResources.getId(pay, "btn_sure_pay")).performClick();
        StandinSession.waitFor("pay page", () -> {
            WebView web = pay.findViewById(MResources.getId(pay, "wv_pay"));
            return web != null && shadowOf(web).getLastLoadedUrl() != null;
        });
        WebView web = pay.findViewById(MResources.getId(pay, "wv_pay"));
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.contains("/standin/pay?billno="));
        return url;
    }

    @Test
    public void cashierPlacesTheOrderAndOpensItsPayPage() throws Exception {
        Activity game = StandinSession.init("");
        String uid = StandinSession.login(game, "cashier1", "pass123").getData().getUid();
        SjyxSDK.getInstance().payment(game, payment(uid, 1, "game-bill-1"));
        PaymentActivity pay = Robolectric.buildActivity(PaymentActivity.class,
                shadowOf(game).getNextStartedActivity()).setup().get();

        GridView grid = pay.findViewById(MResources.getId(pay, "grid"));
        TextView coins = pay.findViewById(MResources.getId(pay, "tv_info"));
        StandinSession.waitFor("pay types", () -> grid.getCount() == 3 && coins.getText().length() > 0);
        // A new account holds no platform coins.
        assertEquals("您当前拥有0平台币", coins.getText().toString());

        pay.findViewById(MResources.getId(pay, "btn_sure_pay")).performClick();
        assertEquals("请先选择支付方式", ShadowToast.getTextOfLatestToast());

        String url = pagePay(pay);
        // 7 is the length of "billno=", so the rest of the URL is the order id.
        String order = url.substring(url.indexOf("billno=") + 7);

        // The order is still open: paying it again (type 2) asks for its pay page anew.
        pay.finish();
        // Type 2 with the open order's id as billNo.
        SjyxSDK.getInstance().payment(game, payment(uid, 2, order));
        PaymentActivity repay = Robolectric.buildActivity(PaymentActivity.class,
                shadowOf(game).getNextStartedActivity()).setup().get();
        WebView repayWeb = repay.findViewById(MResources.getId(repay, "wv_pay"));
        StandinSession.waitFor("re-pay page", () -> shadowOf(repayWeb).getLastLoadedUrl() != null);
        // The re-pay of the open order loads the same pay page.
        assertEquals(url, shadowOf(repayWeb).getLastLoadedUrl());
    }

    /**
     * Once the order is paid, closing the cashier reports the purchase (the saved order is marked
     * reported, so it is not asked for again), and the pay check 15 s later sends its return log.
     */
    @Test
    public void aPaidOrderIsReportedOnceAndItsReturnLogged() throws Exception {
        Activity game = StandinSession.init("");
        String uid = StandinSession.login(game, "cashier2", "pass123").getData().getUid();
        SjyxSDK.getInstance().payment(game, payment(uid, 1, "game-bill-2"));
        ActivityController<PaymentActivity> cashier = Robolectric.buildActivity(PaymentActivity.class,
                shadowOf(game).getNextStartedActivity()).setup();
        String url = pagePay(cashier.get());
        String order = url.substring(url.indexOf("billno=") + 7);
        // commit 0 means the order is saved locally but not yet reported.
        assertEquals(0, UserLocalStore.getOrder(game, order).commit);

        assertTrue(StandinServer.markPaid(order));
        // Closing the cashier is what starts the report.
        cashier.pause().stop().destroy();
        StandinSession.waitFor("purchase reported", () -> UserLocalStore.getOrder(game, order).commit == 1);
        // A reported order no longer comes back from queryOrders, so it is not reported again.
        assertFalse(UserLocalStore.queryOrders(game).stream().anyMatch(o -> o.billNo.equals(order)));

        // Moves the looper clock by CHECK_DELAY_MS, so the delayed pay check runs without a real
        // wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PaymentReporter.CHECK_DELAY_MS));
        StandinSession.waitFor("return log", () -> ShadowLog.getLogsForTag("sendCheck").stream()
                .anyMatch(l -> l.msg.equals("post order log succeed ids:" + order)));
    }
}
