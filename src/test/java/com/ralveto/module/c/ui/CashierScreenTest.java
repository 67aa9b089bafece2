package com.ralveto.module.c.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.ralveto.common.PaymentInfo;
import com.ralveto.component.PaymentActivity;
import com.ralveto.controller.SjyxSDK;
import com.ralveto.utils.MResources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * SjyxSDK.payment opens the cashier (type 1) with its pay grid and button; it asks for the pay
 * types first and closes when they cannot be had.
 */
@RunWith(RobolectricTestRunner.class)
public class CashierScreenTest {

    @Test
    public void cashierOpensAndClosesWhenThePayTypesCannotBeHad() throws InterruptedException {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        PaymentInfo info = new PaymentInfo();
        info.setAppId(1);
        info.setAppKey("key");
        info.setUid("u1");
        info.setAmount(6);
        info.setType(1);
        SjyxSDK.getInstance().payment(game, info);

        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), started.getComponent().getClassName());
        PaymentActivity pay = Robolectric.buildActivity(PaymentActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(pay.findViewById(MResources.getId(pay, "btn_sure_pay")));
        assertNotNull(pay.findViewById(MResources.getId(pay, "grid")));
        // A screen that returns without extras is taken as a plain return.
        CashierFragment cashier = (CashierFragment) pay.getFragmentManager().getFragments().get(0);
        cashier.onActivityResult(200, Activity.RESULT_OK, new Intent());
        // Nobody is logged in, so the pay-type request fails and the cashier closes.
        long end = System.currentTimeMillis() + 10000;
        while (!pay.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(pay.isFinishing());
    }
}
