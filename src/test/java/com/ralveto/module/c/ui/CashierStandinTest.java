package com.ralveto.module.c.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.ralveto.common.PaymentInfo;
import com.ralveto.component.PaymentActivity;
import com.ralveto.controller.SjyxSDK;
import com.ralveto.controller.StandinSession;
import com.ralveto.utils.MResources;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * After a login through the stand-in, SjyxSDK.payment opens the cashier with the stand-in's pay
 * types and platform coins; paying without a chosen type is refused, a page pay places the unified
 * order and opens its pay page, and the open order's pay page is asked for again by a re-pay.
 */
@RunWith(RobolectricTestRunner.class)
public class CashierStandinTest {

    @After
    public void stop() {
        StandinSession.stop();
    }

    @Test
    public void cashierPlacesTheOrderAndOpensItsPayPage() throws Exception {
        Activity game = StandinSession.init("");
        String uid = StandinSession.login(game, "cashier1", "pass123").getData().getUid();
        PaymentInfo info = new PaymentInfo();
        info.setAppId(1);
        info.setAppKey(StandinSession.APP_KEY);
        info.setUid(uid);
        info.setAmount(6);
        info.setType(1);
        info.setBillNo("game-bill-1");
        info.setProductname("gems");
        SjyxSDK.getInstance().payment(game, info);
        PaymentActivity pay = Robolectric.buildActivity(PaymentActivity.class,
                shadowOf(game).getNextStartedActivity()).setup().get();

        GridView grid = pay.findViewById(MResources.getId(pay, "grid"));
        TextView coins = pay.findViewById(MResources.getId(pay, "tv_info"));
        StandinSession.waitFor("pay types", () -> grid.getCount() == 3 && coins.getText().length() > 0);
        assertEquals("您当前拥有0平台币", coins.getText().toString());

        pay.findViewById(MResources.getId(pay, "btn_sure_pay")).performClick();
        assertEquals("请先选择支付方式", ShadowToast.getTextOfLatestToast());

        grid.performItemClick(null, 0, 0);
        pay.findViewById(MResources.getId(pay, "btn_sure_pay")).performClick();
        StandinSession.waitFor("pay page", () -> {
            WebView web = pay.findViewById(MResources.getId(pay, "wv_pay"));
            return web != null && shadowOf(web).getLastLoadedUrl() != null;
        });
        WebView web = pay.findViewById(MResources.getId(pay, "wv_pay"));
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.contains("/standin/pay?billno="));
        String order = url.substring(url.indexOf("billno=") + 7);

        // The order is still open: paying it again (type 2) asks for its pay page anew.
        pay.finish();
        PaymentInfo again = new PaymentInfo();
        again.setAppId(1);
        again.setAppKey(StandinSession.APP_KEY);
        again.setUid(uid);
        again.setType(2);
        again.setBillNo(order);
        SjyxSDK.getInstance().payment(game, again);
        PaymentActivity repay = Robolectric.buildActivity(PaymentActivity.class,
                shadowOf(game).getNextStartedActivity()).setup().get();
        WebView repayWeb = repay.findViewById(MResources.getId(repay, "wv_pay"));
        StandinSession.waitFor("re-pay page", () -> shadowOf(repayWeb).getLastLoadedUrl() != null);
        assertEquals(url, shadowOf(repayWeb).getLastLoadedUrl());
    }
}
