package com.ralveto.module.c.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.ralveto.common.PaymentInfo;
import com.ralveto.component.PaymentActivity;
import com.ralveto.controller.SjyxSDK;
import com.ralveto.standin.StandinServer;
import com.ralveto.utils.MResources;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CashierStandinTest {

    @After
    public void stop() {
        StandinServer.stop();
    }

    @Test
    public void cashier() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        Activity game = StandinSession.login();
        PaymentInfo info = new PaymentInfo();
        info.setAppId(1);
        info.setAppKey("standin-app-key-0001");
        info.setUid(StandinSession.uid);
        System.out.println("UID=" + info.getUid() + " checked=" + com.ralveto.user.UserManager.getInstance().getCurrentUser().checked);
        info.setAmount(6);
        info.setType(1);
        SjyxSDK.getInstance().payment(game, info);
        Intent started = shadowOf(game).getNextStartedActivity();
        while (started != null && !PaymentActivity.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(game).getNextStartedActivity();
        }
        PaymentActivity pay = Robolectric.buildActivity(PaymentActivity.class, started).setup().get();
        final GridView grid = pay.findViewById(MResources.getId(pay, "grid"));
        StandinSession.await(() -> grid.getCount() > 0 || pay.isFinishing());
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast() + " count=" + grid.getCount() + " fin=" + pay.isFinishing());
        assertEquals(1, grid.getCount());
    }
}
