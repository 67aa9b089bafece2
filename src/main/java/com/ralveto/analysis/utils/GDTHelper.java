/*
 * Gates reporting on two public static flags. isGetPermission is set by callers, and startApp
 * turns it into isOpenGDT. Until isOpenGDT is set, register, purchase and purchaseV2 do nothing;
 * afterwards they write log lines under the "gdt" tag. initGDT logs unconditionally.
 */
package com.ralveto.analysis.utils;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.ralveto.common.PaymentInfo;

public class GDTHelper {
    public static boolean isOpenGDT;
    public static boolean isGetPermission;
    public static void log(String value){
        Log.v("gdt",value);
    }
    private static boolean random80Push(){
        // Math.random() times 100, truncated to int, gives 0 to 99, and values 0 through 80 return
        // true.
        int num=(int)(Math.random()*100);
        return num<=80;
    }
    public static void setUid(String uid) {
    }
    public static void register(String uid) {
        if(isOpenGDT){
            log("gdt default !! register uid="+uid);
        }
    }
    /**
     * startApp only ever sets isOpenGDT to true. A call while isGetPermission is false leaves an
     * already open state unchanged.
     */
    public static void startApp() {
        Log.v("gdt","onResume isGetPermission "+isGetPermission);
        if(isGetPermission)
        {
            isOpenGDT=true;
            log("gdt default !! startApp");
        }
    }
    @Deprecated
    public static void purchase(String productName, String productId, String uid) {
        if (isOpenGDT) {
            try {
                if(random80Push()){
                    log("gdt default !! purchase uid="+uid+" name="+productName+" value="+productId+" random80 true");
                }else{
                    log("gdt default !! purchase uid="+uid+" name="+productName+" value="+productId+" random80 false");
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    /**
     * An empty product name or id falls back to a fixed name or "1". The amount is multiplied by
     * 100 and truncated, so 6.5 logs as 650. An exception from paymentInfo, including a null
     * argument, is caught and printed.
     */
    public static void purchaseV2(PaymentInfo paymentInfo) {
        if(isOpenGDT){
            try {
                String name=TextUtils.isEmpty(paymentInfo.getProductname())?"元宝":paymentInfo.getProductname();
                String pid=TextUtils.isEmpty(paymentInfo.getProductId())?"1":paymentInfo.getProductId();
                log("gdt default !! purchaseV2 amountSize="+(int)(paymentInfo.getAmount()*100)+" name="+name+" pid="+pid);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    public static void initGDT(Application application) {
        log("gdt default !! initGDT");
    }

}
