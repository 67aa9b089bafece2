/*
 * Decides whether a coupon fits a payment from its status code, its minimum amount (smoney), its
 * use window in epoch seconds and its comma-separated game id list, which is matched against the
 * payment's app id. checkCouponUsable shows a toast for the first failing reason,
 * isCouponApplicable runs similar checks without toasts, and getCouponStatusText picks a label by
 * string resource name. None of the three keeps state.
 */
package com.ralveto.module.coupon;

import android.content.Context;
import android.widget.Toast;

import com.ralveto.common.PaymentInfo;
import com.ralveto.remote.bean.CouponInfo;
import com.ralveto.utils.MResources;

public class CouponHelper {

    /**
     * Returns true only for status 1 with an amount of at least smoney, the current time inside
     * the window and the app id in the game list. Null paymentInfo returns true without running
     * any check.
     */
    public static boolean checkCouponUsable(Context context,CouponInfo couponInfo,PaymentInfo paymentInfo){
        if (paymentInfo == null){
            return true;
        }

        float paymentAmount = paymentInfo.getAmount();

        if(couponInfo.getStatus() == 2){
            String hint="代金券"+couponInfo.getGiftName()+"已经使用了";
            Toast.makeText(context, hint, Toast.LENGTH_SHORT).show();
            return false;
        }else if(couponInfo.getStatus() == 3){
            String hint="代金券"+couponInfo.getGiftName()+"在使用中";
            Toast.makeText(context, hint, Toast.LENGTH_SHORT).show();
            return false;
        }else if(couponInfo.getStatus() == 4){
            String hint="代金券"+couponInfo.getGiftName()+"已失效";
            Toast.makeText(context, hint, Toast.LENGTH_SHORT).show();
            return false;
        }else if(paymentAmount < couponInfo.getSmoney()){
            String hint="未满"+couponInfo.getSmoney()+"元,不可用";
            Toast.makeText(context, hint, Toast.LENGTH_SHORT).show();
            return false;
        }else{
            boolean gameIdEffect = false;
            // Start and end must be numeric strings in seconds, or Long.parseLong throws
            // NumberFormatException. Both ends are exclusive: with start 1000 and end 2000, now
            // 1500 passes and now 2000 fails.
            long currentTime = System.currentTimeMillis()/1000;
            if (currentTime > Long.parseLong(couponInfo.getUseStartTime()) && currentTime < Long.parseLong(couponInfo.getUseEndTime())){
                if (couponInfo.getGameId() != null){
                    // Entries must equal the app id's string form exactly and are not trimmed:
                    // "7,12" matches app id 12, but "7, 12" does not.
                    String[] gameIds = couponInfo.getGameId().split(",");
                    for(String gameId:gameIds){
                        if(gameId.equals(""+paymentInfo.getAppId())){
                            gameIdEffect = true;
                            break;
                        }
                    }
                }
            }
            // A coupon outside its window also gets this toast, because gameIdEffect stays false
            // when the window check fails.
            if (!gameIdEffect){
                Toast.makeText(context,"当前游戏不可用", Toast.LENGTH_SHORT).show();
            }
            // Statuses other than 1 to 4 get past the earlier checks but still return false here.
            if (gameIdEffect && couponInfo.getStatus() == 1){
                return true;
            }
            return false;
        }
    }

    /**
     * This variant shows no toast and is used by CouponViewHolder. Null paymentInfo returns false
     * here, unlike checkCouponUsable.
     */
    public static boolean isCouponApplicable(CouponInfo couponInfo,PaymentInfo paymentInfo){
        if (paymentInfo == null){
            return false;
        }
        float paymentAmount = paymentInfo.getAmount();
        if(couponInfo.getStatus() == 1){
            if(paymentAmount >= couponInfo.getSmoney()){
                long currentTime = System.currentTimeMillis()/1000;
                if (currentTime <= Long.parseLong(couponInfo.getUseStartTime()) || currentTime >= Long.parseLong(couponInfo.getUseEndTime())){
                    return false;
                }
                boolean gameIdEffect = false;
                if (couponInfo.getGameId() != null){
                    String[] gameIds = couponInfo.getGameId().split(",");
                    for(String gameId:gameIds){
                        if(gameId.equals(""+paymentInfo.getAppId())){
                            gameIdEffect = true;
                            break;
                        }
                    }
                }
                if (gameIdEffect){
                    return true;
                }else{
                    return false;
                }
            } else{ // 未达到使用门槛
                return false;
            }
        }else{ //已使用  在使用中
            return false;
        }
    }

    /**
     * Labels come from string resources looked up by name. The window is tested first, then amount
     * and game, and status only decides among matching coupons.
     */
    public static String getCouponStatusText(Context context,CouponInfo couponInfo,PaymentInfo paymentInfo){
        String string = null;
        if (paymentInfo == null){
            string = context.getString(MResources.getStringId(context, "cf_coupon_no_can_use"));
            return string;
        }
        float paymentAmount = paymentInfo.getAmount();
        long currentTime = System.currentTimeMillis()/1000;
        // A current time exactly equal to the start fails both this test and the before-start
        // test, so it falls to cf_coupon_past_date.
        if (currentTime > Long.parseLong(couponInfo.getUseStartTime()) && currentTime < Long.parseLong(couponInfo.getUseEndTime())){
            if(paymentAmount < couponInfo.getSmoney() || couponInfo.getGameId() == null){
                string = context.getString(MResources.getStringId(context, "cf_coupon_no_can_use"));
            }else{
                boolean gameIdEffect = false;
                String[] gameIds = couponInfo.getGameId().split(",");
                for(String gameId:gameIds){
                    if(gameId.equals(""+paymentInfo.getAppId())){
                        gameIdEffect = true;
                        break;
                    }
                }
                if (!gameIdEffect){
                    string = context.getString(MResources.getStringId(context, "cf_coupon_no_can_use"));
                }else{
                    // Every status other than 3 and 2 gets cf_coupon_can_use here.
                    if(couponInfo.getStatus() == 3){
                        string = context.getString(MResources.getStringId(context, "cf_coupon_useing"));
                    }else if(couponInfo.getStatus() == 2){
                        string = context.getString(MResources.getStringId(context, "cf_coupon_already_use"));
                    }else {
                        string = context.getString(MResources.getStringId(context, "cf_coupon_can_use"));
                    }
                }
            }
        }else if (currentTime < Long.parseLong(couponInfo.getUseStartTime())){
            string = context.getString(MResources.getStringId(context, "cf_coupon_no_can_use"));
        }else {
            string = context.getString(MResources.getStringId(context, "cf_coupon_past_date"));
        }
        return string;
    }

}
