/*
 * Exposes the SDK's game-facing API as static methods, most of which forward straight to the
 * SdkFacade singleton. The lifecycle hooks must be called from the matching callbacks of the
 * game's Activity. onPause, onResume, payment and applicationInit first notify ANSManager inside a
 * try that also catches NoClassDefFoundError, so a failing or absent analytics class does not stop
 * the SdkFacade call that follows. Some entry points do no work at all and return fixed values.
 */
package com.ralveto.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.velsatro.sdk.SdkFacade;
import com.velsatro.rh.config.Constants;
import com.velsatro.rh.entity.GameRoleInfo;
import com.game.utils.RHUtils;
import com.ralveto.analysis.ANSManager;
import com.ralveto.pay.CfPaymentInfo;
import com.ralveto.user.LoginInfo;

/**
 * 游戏sdk对外接口
 */
public class Cfsdk {

    //	游戏必须在游戏的启动Activity 的oncreate中添加
    public static void onCreate(Activity activity) {
        SdkFacade.getInstance().onCreate(activity);
    }

    //	游戏必须在游戏的启动Activity 的onDestroy中添加
    public static void onDestroy(Activity activity) {
        SdkFacade.getInstance().onDestroy(activity);
    }

    /**
     * Callers must use this lowercase name; it forwards to SdkFacade.onStop.
     */
    public static void onstop(Activity activity) {
        SdkFacade.getInstance().onStop(activity);
    }

    //	游戏必须实现该方法 该方法在activity 的onStart中被调用
    public static void onStart(Activity activity) {
        SdkFacade.getInstance().onStart(activity);
    }

    //	游戏必须实现该方法 该方法在activity 的onRestart中被调用
    public static void onRestart(Activity activity) {
        SdkFacade.getInstance().onRestart(activity);
    }

    public static void onConfigurationChanged(Configuration newConfig){
        Log.v("kk","onConfigurationChanged");
        SdkFacade.getInstance().onConfigurationChanged(newConfig);
    }

    /**
     * 游戏必须实现该方法 该方法在activity 的onActivityResult中被调用
     *
     * @param activity
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode,
                                        Intent data) {
        SdkFacade.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }


    /**
     * 游戏的启动activity必须调用该方法 注意该方法在activity中的onPause方法中被调用
     *
     * @param activity
     */
    public static void onPause(Activity activity) {
        // Analytics is notified before SdkFacade; an Exception or NoClassDefFoundError from it is
        // swallowed so it cannot block the SDK pause below.
        try{
            ANSManager.getInstance(activity).onPause(activity);
        }catch (Exception e){

        }catch (NoClassDefFoundError e){

        }


        SdkFacade.getInstance().onPause(activity);
    }

    /**
     * 游戏的启动activity必须调用该方法 注意该方法在activity中的onResume方法中被调用
     *
     * @param activity
     */
    public static void onResume(Activity activity) {

        // Same order as onPause: analytics first, with its failures swallowed, then
        // SdkFacade.onResume.
        try{
            ANSManager.getInstance(activity).onResume(activity);
        }catch (Exception e){

        }catch (NoClassDefFoundError e){

        }

        SdkFacade.getInstance().onResume(activity);
    }

    /**
     * 空实现
     */
    public static void idenitfy(final Activity activity, ApiListenerInfo apiListener) {
    }

    /**
     * 初始化登录 游戏独代接入 　 该方法只需要在启动activity中的　onCreate()中实现调用即可
     *
     * @param activity
     * @param initListener
     */
    public static void initInterface(Context activity, int orientation, String appId, String appKey,
                                     Boolean isLandScape, InitListener initListener) {
        // These two static settings are written before initByBlend runs; initInterfaceByJw skips
        // them and leaves Constants holding whatever values it already had.
        Constants.blend_properties
                = "cfq.properties";
        Constants.platform = "rh_sijiu";
        SdkFacade.getInstance().initByBlend(activity, orientation, appId, appKey, isLandScape,
                initListener);
    }

    /**
     * 初始化登录 游戏独代接入 　 该方法只需要在启动activity中的　onCreate()中实现调用即可
     *
     * @param activity
     * @param initListener
     */
    public static void initInterfaceByJw(Context activity, int orientation, String appId,
                                         String appKey, Boolean isLandScape, InitListener initListener) {

        SdkFacade.getInstance().initByBlend(activity, orientation, appId, appKey, isLandScape,
                initListener);
    }

    /**
     * 账号登录接口 该方法需要在需要登录界面的activity中调用
     *
     * @param activity      请传递需要调用login接口的activity对象
     * @param loginInfo     为登陆参数信息
     * @param apiListener
     */
    public static void login(final Activity activity, LoginInfo loginInfo,
                             ApiListenerInfo apiListener) {

        SdkFacade.getInstance().login(activity, loginInfo, apiListener);
    }

    /**
     * 注销账号接口，该方法需要在需要退出按钮中调用 该方法主要用于游戏代接入，如游戏已实现,则不需要
     *
     * @param activity 请传递需要调用注销接口的activity对象
     */
    public static void logout(Activity activity, String platform) {
        // Logout is carried out as a user switch on SdkFacade, and the platform string is passed
        // through.
        SdkFacade.getInstance().switchUser(activity, platform);
    }

    /**
     * 设置账号注销监听
     */
    public static void setUserListener(UserApiListenerInfo apiListener) {
        // The listener is registered as SdkFacade's logout listener.
        SdkFacade.getInstance().setLogoutListener(apiListener);
    }

    /**
     * 游戏退出的时候调用此方法
     *
     * @param act
     */
    public static void exit(Activity act, ExitListener listener) {
        SdkFacade.getInstance().exit(act, listener);
    }

    public static String exit(Activity act) {
        // This overload takes no listener and returns "success" without calling SdkFacade.
        return "success";
    }

    /**
     * 获得用户登陆状态接口
     *
     * @param activity
     * @return int 登录状态
     */
    @Deprecated
    public static int getLoginState(Activity activity) {
        // The returned login state is whatever SdkFacade.getLegacyVersion gives for this activity.
        return SdkFacade.getInstance().getLegacyVersion(activity);
    }

    /**
     * 获取版本号
     */
    @Deprecated
    public static String getVersion() {

        // The version is whatever SdkFacade.getLegacyId returns.
        return SdkFacade.getInstance().getLegacyId();
    }

    /**
     * 获取渠道标示
     *
     * @param activity
     */
    @Deprecated
    public static String getAgent(Activity activity) {
        // The channel tag is whatever SdkFacade.getLegacyName returns for this activity.
        return SdkFacade.getInstance().getLegacyName(activity);
    }

    /**
     * 设置玩家的信息，进入游戏场景时调用；渠道标示固定取自 RHUtils.getAgent
     *
     * @param act    调用者的context
     */
    public static void setExtData(Context act, String action, String scene_id, String roleId, String roleName,
                                  String roleLevel, String zoneId, String zoneName, String balance, String vip, String partyName) {

        // The condition always holds, so the agent passed on is RHUtils.getAgent(act); the role
        // create and update times are both the fixed value 123456.
        setExtdataTask(act, "".equals("") ? RHUtils.getAgent(act) : "",
                scene_id, roleId, roleName, roleLevel, zoneId, zoneName, balance, vip, partyName,
                123456l, 123456l);
    }

    /**
     * 设置玩家的信息，进入游戏场景时调用；渠道标示固定取自 RHUtils.getAgent
     *
     * @param act        调用者的context
     * @param createTime 角色创建的时间
     * @param updateTime 角色升级，或者资产变动的时间
     */
    public static void setExtData(Context act, String action, String scene_id, String roleId, String roleName, String roleLevel,
                                  String zoneId, String zoneName, String balance, String vip, String partyName, long createTime, long updateTime) {

        // Same agent choice as the shorter overload, but the caller's create and update times are
        // passed through.
        setExtdataTask(act, "".equals("") ? RHUtils.getAgent(act) : "",
                scene_id, roleId, roleName, roleLevel, zoneId, zoneName, balance, vip, partyName, createTime,
                updateTime);

    }

    /**
     * Copies the arguments one to one into a new GameRoleInfo and hands it to SdkFacade; the
     * parameter named action becomes the agent.
     */
    private static void setExtdataTask(Context act, String action, String scence_id, String roleId, String roleName,
                                       String roleLevel, String zoneId, String zoneName, String balance, String vip, String partyName,
                                       long roleCreateTime, long updateTime) {

        GameRoleInfo roleData = new GameRoleInfo();
        roleData.setAgent(action);
        roleData.setScene_Id(scence_id);
        roleData.setRoleId(roleId);
        roleData.setRoleName(roleName);
        roleData.setRoleLevel(roleLevel);
        roleData.setZoneId(zoneId);
        roleData.setZoneName(zoneName);
        roleData.setBalance(balance);
        roleData.setVip(vip);
        roleData.setPartyName(partyName);
        roleData.setRoleCrateTime(roleCreateTime);
        roleData.setUpdateTime(updateTime);
        SdkFacade.getInstance().setGameRoleInfo(act, roleData);

    }

    /**
     * 空实现
     */
    public static void onShowBox(final Activity activity, ApiListenerInfo apiListener) {

    }

    /**
     * 空实现
     */
    public static void onFollow(final Activity activity, ApiListenerInfo apiListener) {

    }

    public static boolean hasShowBox(Context context, String appid, String appKey, String pName,
                                     String cuName, String pid, String channelId, String agent,
                                     String unionAgent) {
        // Returns false whatever the arguments.
        return false;
    }

    public static boolean hasFollow(Context context, String appid, String appKey, String pName,
                                    String cuName, String pid, String channelId, String agent,
                                    String unionAgent) {
        // Returns false whatever the arguments.
        return false;
    }

    /**
     * 支付接口
     */
    public static void payment(Activity activity, CfPaymentInfo payInfo,
                               ApiListenerInfo apiListener) {

        try{
            // The payment is reported to analytics before SdkFacade.pay, and an analytics failure
            // of these two kinds does not stop the payment.
            ANSManager.getInstance(activity).payment(payInfo);
        }catch (Exception e){

        }catch (NoClassDefFoundError e){

        }

        SdkFacade.getInstance().pay(activity, payInfo, apiListener);
    }

    public static void onWindowFocusChanged(boolean hasFocus){
        Log.v("kk","onWindowFocusChanged");
        SdkFacade.getInstance().onWindowFocusChanged(hasFocus);
    }

    public static void onNewIntent(Intent intent){
        SdkFacade.getInstance().onNewIntent(intent);
    }

    public static void applicationInit(Context context){
        try{
            // Analytics is set up with the agent from RHUtils and a null third argument before
            // SdkFacade runs its own application init.
            ANSManager.getInstance(context).initAll(context, RHUtils.getAgent(context),null);
        }catch (Exception e){

        }catch (NoClassDefFoundError e){

        }

        SdkFacade.getInstance().onApplicationInit(context);
    }


    public static void applicationDestroy(Context context){
        SdkFacade.getInstance().onApplicationDestroy(context);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        Log.v("kk","onRequestPermissionsResult");
        SdkFacade.getInstance().onRequestPermissionsResult(requestCode,permissions,grantResults);

    }

    public static void startWelcomanie(Activity activity){
        SdkFacade.getInstance().showWelcomeSplash(activity);
    }

}
