package com.ralveto.module.c.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.Parcel;
import android.widget.GridView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralveto.common.PaymentInfo;
import com.ralveto.remote.bean.CouponInfo;
import com.ralveto.utils.MResources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The cashier's coupon dialog hands on only a coupon that fits the payment: one above the amount
 * is refused with its reason, one for this game within its time is passed to the listener and
 * goes with the payment.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponDialogTest {

    private CouponInfo chosen;

    @Test
    public void onlyAUsableCouponReachesTheListener() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PaymentInfo payment = new PaymentInfo();
        payment.setAppId(1);
        payment.setAmount(6);
        long now = System.currentTimeMillis() / 1000;
        List<CouponInfo> coupons = new Gson().fromJson("[{\"gift_name\":\"A\",\"smoney\":10,\"status\":1,"
                + "\"game_id\":\"1\",\"use_start_time\":\"" + (now - 60) + "\",\"use_end_time\":\"" + (now + 60) + "\"},"
                + "{\"gift_name\":\"B\",\"money\":5,\"smoney\":5,\"status\":1,\"game_id\":\"9,1\","
                + "\"use_start_time\":\"" + (now - 60) + "\",\"use_end_time\":\"" + (now + 60) + "\"}]",
                new TypeToken<List<CouponInfo>>() { }.getType());

        CouponDialogFragment dialog = CouponDialogFragment.show(false, payment, coupons, "", host.getFragmentManager(),
                new CouponSelectListener() {
                    @Override
                    public void onCouponSelected(CouponDialogFragment fragment, CouponInfo coupon) {
                        chosen = coupon;
                    }
                });
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = dialog.getDialog().findViewById(MResources.getId(host, "gd_coupon"));

        grid.performItemClick(null, 0, 0);
        assertNull(chosen);
        assertEquals("未满10元,不可用", ShadowToast.getTextOfLatestToast());
        grid.performItemClick(null, 1, 1);
        assertSame(dialog.coupons.get(1), chosen);

        // The chosen coupon goes with the payment to the pay page, parcelled as between screens.
        payment.setCoupon(chosen);
        Parcel parcel = Parcel.obtain();
        payment.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals("B", PaymentInfo.CREATOR.createFromParcel(parcel).getCoupon().getGiftName());
    }
}
