/*
 * Sends each app event to several static reporting helpers. Lifecycle callbacks, registration,
 * payment and role updates each call a fixed set of helpers in a fixed order. GDTHelper and
 * GismUtils report only after a flag set by an earlier call is true: register or startApp for
 * GDTHelper, the no-argument afterGetPermission for GismUtils. TTHelper is reached only under
 * AppConfig conditions: rhAppid must be zero, and ttActivateLevel decides whether its setup
 * happens in afterInit or later, when setExtData reports a role level.
 */
package com.ralveto.analysis;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.ralveto.analysis.utils.BdHelper;
import com.ralveto.analysis.utils.GDTHelper;
import com.ralveto.analysis.utils.GismUtils;
import com.ralveto.analysis.utils.KSHelper;
import com.ralveto.analysis.utils.TTHelper;
import com.ralveto.common.PaymentInfo;
import com.ralveto.config.AppConfig;
import com.ralveto.config.UserCenterConfig;
import com.ralveto.remote.bean.InitDao;
import com.ralveto.user.UserInfo;
import com.ralveto.user.UserManager;

public class AnalysisImpl {
    /**
     * GDTHelper and GismUtils drop the payment unless their open flags were set earlier. TTHelper
     * receives it only when UserCenterConfig.isSendInfoByServer is true.
     */
    public static void purchase(PaymentInfo paymentInfo) {
        GDTHelper.purchaseV2(paymentInfo);
        GismUtils.payment(paymentInfo.getAmount());
        if (UserCenterConfig.isSendInfoByServer) {
            TTHelper.payment(paymentInfo);
        }
        KSHelper.onPay(paymentInfo.getAmount());
        BdHelper.onPay(paymentInfo.getAmount());
    }
    /**
     * startApp runs on every resume, so once GDTHelper.isGetPermission is true the next resume
     * opens GDTHelper reporting even if register was never called.
     */
    public static void onResume(Activity activity){
        GDTHelper.startApp();
        TTHelper.onResume(activity);
        KSHelper.onPageResume(activity);
        KSHelper.onAppActive();
    }
    public static void onPause(Activity activity){
        TTHelper.onPause(activity);
        KSHelper.onPagePause(activity);
    }
    public static void register(String uid){
        // Setting isGetPermission before startApp makes startApp set isOpenGDT, so the
        // GDTHelper.register call that follows is not dropped.
        GDTHelper.isGetPermission=true;
        GDTHelper.startApp();
        GDTHelper.register(uid);
        GismUtils.register();
        // With ttActivateLevel at zero, the registration goes to TTHelper immediately. With a
        // positive level, didUpToutiaoRegisterEventByLevel sends it instead, once a levelUp
        // reaches ttRegLevel.
        if(AppConfig.rhAppid==0&&AppConfig.ttActivateLevel==0){
            TTHelper.pushRegister(uid);
        }
        KSHelper.onRegister();
        BdHelper.onRegister();
    }
    public static void onExitApp(){
        GismUtils.onExitApp();
    }
    // 当达到一定等级才对头条进行激活后才注册
    public static void didUpToutiaoRegisterEventByLevel(Context context, String level, String eventName) {
        //游戏级别到达一定要求才激活头条
        if (AppConfig.ttActivateLevel > 0) {
            // A null or non-numeric level leaves cacheLevel at 0. Because ttActivateLevel is
            // positive in this branch, activation is then skipped for that call.
            int cacheLevel = 0;
            try {
                cacheLevel = Integer.parseInt(level);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            // isFirstInit is cleared after the first setup, so later reports skip it. For example,
            // with ttActivateLevel 10, a level of "12" runs setup once, and "15" afterwards does
            // nothing here.
            if (cacheLevel >= AppConfig.ttActivateLevel) {
                if(AppConfig.rhAppid==0&&AppConfig.isFirstInit){
                    TTHelper.init(context);
                    TTHelper.onResume(context);
                    AppConfig.isFirstInit=false;
                }
            }
            // 达到一定等级后才需要注册
            if ("levelUp".equals(eventName)) {
                // The registration threshold ttRegLevel is checked independently of the activation
                // threshold. isSendRegister becomes true only after a push for a valid user, so an
                // invalid current user leaves it false and a later levelUp tries again.
                if (cacheLevel >= AppConfig.ttRegLevel&&AppConfig.rhAppid==0) {
                    if (!AppConfig.isSendRegister) {
                        final UserInfo userInfo = UserManager.getInstance().getCurrentUser();
                        if (UserManager.getInstance().isValidUser(userInfo)) {
                            TTHelper.pushRegister(userInfo.userId);
                            AppConfig.isSendRegister=true;
                        }
                    }
                }
            }
        }
    }
    /**
     * The activation and registration check runs first for every event type. Only createRole and
     * levelUp are then forwarded to KSHelper, and a levelUp whose roleLevel is not an integer is
     * printed and not forwarded.
     */
    public static void setExtData(Context context, String id, String eventName, String roleId, String roleName,
            String roleLevel, String serverId, String serverName, String balance, String vipLevel, String partyName,
            long roleCreateTime, long roleLevelTime){
        didUpToutiaoRegisterEventByLevel(context, roleLevel, eventName);
        if ("createRole".equals(eventName)) {
            KSHelper.onGameCreateRole(roleName);
        }
        else if ("levelUp".equals(eventName)) {
            try {
                KSHelper.onGameUpgradeRole(Integer.parseInt(roleLevel));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    public static void onCreate(Activity activity){
    }
    public static void onDestory(Activity activity){
    }
    /**
     * GismUtils reads its configuration here, but its events are still dropped until the
     * no-argument afterGetPermission sets its open flag.
     */
    public static void onApplicationCreate(Application application){
        GDTHelper.initGDT(application);
        GismUtils.init(application);
        BdHelper.init(application);
    }
    /**
     * TTHelper is set up here only when no activation level is configured; otherwise setup happens
     * once the role reaches that level.
     */
    public static void afterInit(Context context,InitDao initDao){
        if(AppConfig.rhAppid==0&&AppConfig.ttActivateLevel==0){
            TTHelper.init(context);
        }
    }
    /**
     * The two afterGetPermission overloads reach different helpers: this one opens GismUtils
     * reporting, and the Context overload starts KSHelper and notifies BdHelper.
     */
    public static void afterGetPermission(){
        GismUtils.onLaunchApp();
    }
    public static void afterGetPermission(Context context){
        KSHelper.init(context);
        BdHelper.onGetPermission(context);
    }
    public static void setPrivacyStatus(boolean value){
        BdHelper.setPrivacyStatus(value);
    }
}
