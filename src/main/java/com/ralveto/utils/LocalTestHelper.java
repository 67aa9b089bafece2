/*
 * Loads a test class from an APK on external storage and forwards lifecycle, login, payment and
 * exit events to its static methods by reflection. loadTestDex must run first: it sets the static
 * class and flag that the forwarders check, then calls the class's init and open hooks. Several
 * forwarders call open with an event name before their matching method. Every forwarder catches
 * reflection failures and only prints them, so callers never see an error. One shared instance
 * comes from getInstance.
 */
package com.ralveto.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;

import com.ralveto.common.ApiListenerInfo;
import com.ralveto.pay.CfPaymentInfo;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 本地测试专用的工具类
 */
public class LocalTestHelper {

    /**
     * Read only inside loadTestDex, so enableAttachBaseContext has to be called before loading.
     */
    private boolean attachBaseContextEnabled = false;

    /**
     * Static, so every caller shares them. Both are set once the class has loaded.
     */
    private static Class<?> testClass;
    private static boolean loaded = false;
    LocalTestHelper(){

    }
    public static boolean isLoaded() {
        return loaded;
    }

    public static Class<?> getTestClass() {
        return testClass;
    }

    public static LocalTestHelper getInstance(){
        return Instance.instance;
    }
    /**
     * There is no loaded check here. Before loading, getTestClass is null and the resulting
     * exception is caught and printed.
     */
    public  void onActivityResult(int requestCode, int resultCode, Intent data){
        try {
            Method activityResult = getTestClass().getMethod("activityResult", int.class, int.class, Intent.class);
            activityResult.invoke(null,requestCode,resultCode,data);//反射调用静态方法
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Forwards the activity to the static result(Activity) method.
     */
    public  void callResult(Activity activity){
        if (isLoaded()) {
            try {
                Method resultMethod = getTestClass().getMethod("result",Activity.class);
                resultMethod.invoke(null,activity);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("kk", "Testutil.result调用失败");
            }
        }
    }

    /**
     * Calls open("payment") and then the static payment method, passing the payment fields in a
     * fixed order. The lookup needs exact parameter types, and any lookup or invoke failure is
     * only printed.
     */
    public  void pay(Activity activity, CfPaymentInfo paymentInfo, ApiListenerInfo apiListenerInfo){
        if (isLoaded()) {
            try {
                Class<?> paymentClass = getTestClass();
                Method openMethod = paymentClass.getMethod("open",String.class);
                openMethod.invoke(null,"payment");
                Method payMethod = paymentClass.getMethod("payment",Activity.class,String.class,String.class,String.class,String.class,
                        String.class,String.class,String.class,String.class,String.class,
                        String.class,String.class,String.class,String.class,String.class,
                        String.class,String.class,int.class,int.class);
                payMethod.invoke(null,activity,paymentInfo.getAppKey(),paymentInfo.getAgent(),paymentInfo.getServerId(),paymentInfo.getOritation(),
                        paymentInfo.getBillNo(),paymentInfo.getAmount(),paymentInfo.getExtraInfo(),paymentInfo.getSubject(),paymentInfo.getUid(),
                        paymentInfo.getGameMoney(),paymentInfo.getRolename(),paymentInfo.getLevel(),paymentInfo.getGameuid(),paymentInfo.getRoleid(),
                        paymentInfo.getProductname(),paymentInfo.getProductId(),paymentInfo.getAppId(),paymentInfo.getMultiple()
                        );

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Forwards only the message to the static log(String).
     */
    public  void log(Activity context, String message){
        if (isLoaded()) {
            try {
                getTestClass().getMethod("log",String.class).invoke(null,message);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    //加载测试包
    public void loadTestDex(Context context) {
        // The APK is read from a fixed path under external storage. The optimized dex goes to an
        // app-private directory.
        String apkPath = Environment.getExternalStorageDirectory() + File.separator + "/49Test/Test.apk";
        File dexOutputDir = context.getDir("dex", Context.MODE_PRIVATE);
        if (!dexOutputDir.exists()) {
            dexOutputDir.mkdir();
            Logger.logDebugText("dex不存在,请检设备");
        }
        File file = new File(apkPath);
        // Returning here leaves loaded false, so every forwarder that checks isLoaded does
        // nothing.
        if (!file.exists()) {
            Logger.logDebugText("测试包不存在,请检查内存卡");
            return;
        }
        //加载测试包中的 dex
        //第一个参数:APK路径
        // 第二个参数:优化后 dex 的存放目录
        // 第三个参数:native 库路径，这里为null
        // 第四个参数:父类加载器 ClassLoader.
        DexClassLoader dexClassLoader = new DexClassLoader(apkPath, dexOutputDir.getAbsolutePath(), null, getClass().getClassLoader());
        try {
            // The class name is looked up after its underscores are stripped. loaded becomes true
            // as soon as the class is found, before init runs, so a later init failure still
            // leaves the forwarders active.
            testClass = dexClassLoader.loadClass("com.si_jiu_7.common.test.TestUtil".replace("_", ""));
            Logger.logDebugText("测试类加载成功");
            loaded = true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            Logger.logDebugText("测试类加载失败");
            return;
        }
        // init is looked up with an Application parameter, so the context passed in must be an
        // Application or invoke throws. The attachBaseContext hook, when enabled, is opened before
        // onCreate.
        try {
            Method init = testClass.getMethod("init", Application.class);
            init.invoke(null, context);
            Method open = testClass.getMethod("open", String.class);
            if(attachBaseContextEnabled){
                open.invoke(null, "Application_attachBaseContext");
            }
            open.invoke(null, "Application_onCreate");
        } catch (Exception e) {
            Logger.logDebugText("TestUtil初始化失败");
            e.printStackTrace();
            return;
        }
    }

    /**
     * The two long arguments are boxed to Long, which matches the Long.class parameter types in
     * the lookup. open("setExtData") runs first.
     */
    public  void setExtData(Context context, String empty, String empty2, String notempty, String empty4, String empty5, String notempty6, String empty7, String empty8, String empty9, String notempty10,long SJInitTime,long SJLoadTime){
        if (isLoaded()){
            try {
                Class<?> testClass = getTestClass();
                Method open = testClass.getMethod("open", String.class);
                open.invoke(null,"setExtData");
                Method setExtDataMethod = testClass.getMethod("setExtData",Context.class,String.class,String.class,String.class,String.class,String.class,String.class,String.class,String.class,String.class,String.class,Long.class,Long.class);
                setExtDataMethod.invoke(null,context,empty,empty2,notempty,empty4,empty5,notempty6,empty7,empty8,empty9,notempty10,SJInitTime,SJLoadTime);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Forwards the activity to the static exit(Activity) method.
     */
    public  void exit(Activity mContext){
        if (isLoaded()) {
            try {
                Class<?> testClass = getTestClass();
                Method exitMethod = testClass.getMethod("exit", Activity.class);
                exitMethod.invoke(null,mContext);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only affects a later loadTestDex call.
     */
    public void enableAttachBaseContext(){
        attachBaseContextEnabled = true;
    }

    /**
     * Sends only an event name through open. The next three methods follow the same pattern with
     * their own names.
     */
    public void initInterface(){
        if(isLoaded()){
            try{
                getTestClass().getMethod("open",String.class).invoke(null,"initInterface");
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    public void startWelcome(){
        if(isLoaded()){
            try{
                getTestClass().getMethod("open",String.class).invoke(null,"startWelcomanie");
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    public void setUserListener(){
        if(isLoaded()){
            try{
                getTestClass().getMethod("open",String.class).invoke(null,"setUserListener");
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    public void login(){
        if(isLoaded()){
            try{
                getTestClass().getMethod("open",String.class).invoke(null,"login");
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    /**
     * Writes the current time into the class's static SJInitTime field. setAccessible lets a
     * private field be written, and the null target means the field must be static.
     */
    public void setInitTime(){
        if(isLoaded()){
            Class<?> testClass = getTestClass();
            try {
                Field declaredField = testClass.getDeclaredField("SJInitTime");
                declaredField.setAccessible(true);//设置可以访问私有变量
                declaredField.set(null,System.currentTimeMillis());
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }



/**
 * LocalTestHelper 的单例持有类
 */
static class Instance{
    /**
     * Created by class initialization the first time getInstance touches this holder.
     */
    public static LocalTestHelper instance = new LocalTestHelper();
}
}
