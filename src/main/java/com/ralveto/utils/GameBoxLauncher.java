/*
 * Launches a companion game-box app (BOX_PACKAGE, which must have a version code above 18) for
 * voucher redeem, payment and third-party login, using startActivityForResult with request codes
 * 200, 555 and 100. Each launch method first calls ensureBoxInstalled and then checks again with
 * isBoxInstalled. If the box is still missing, it shows a ResultDialog whose listener is given
 * this launcher. Copying the bundled APK into the cache does not install it, so on a device
 * without the box the check stays false and the dialog branch runs. installDownloadedApk and
 * openDownloadedApk pass an APK file to the system installer. The launch methods cast their
 * context to Activity, so they need an Activity context.
 */
package com.ralveto.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;

import com.ralveto.config.Constants;
import com.ralveto.remote.bean.WxPayInfo;
import com.ralveto.wight.ResultDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class GameBoxLauncher {

    private static final String EMPTY_TAG = "";
    /**
     * Both this package name and LOGIN_ACTIVITY are chosen from Constants.platform when the class
     * loads, so they always switch together.
     */
    private static final String BOX_PACKAGE = "".equals(Constants.platform) ? EMPTY_TAG : "com.youni.gamebox";
    private static final String LOGIN_ACTIVITY = "".equals(Constants.platform) ? "com.sijiu.gamebox.activity.LoginActivity" : "com.youni.gamebox.activity.LoginActivity";

    /**
     * Holds the most recently shown install dialog; each showInstallDialog call replaces it.
     */
    ResultDialog dialog;
    Context context;
    /**
     * Set by loginThirdParty before its intent is built, and read there to pick the intent action.
     */
    String loginType ;


    public GameBoxLauncher(Context context) {
        this.context = context;
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            builder.detectFileUriExposure();
        }
    }

    /**
     * Builds a query string for the local pay page from the pay info fields, in a fixed order. For
     * example, partnerId p1 and prepayId x9 give
     * "...sdk_pay.html?partnerid=p1&prepayid=x9&noncestr=..." and so on. A null payInfo returns an
     * empty string.
     */
    private String buildPayUrl(WxPayInfo payInfo) {
        if (payInfo == null) {
            return "";
        }
        StringBuilder defaultUrl = new StringBuilder();
        defaultUrl.append("file:///android_asset/www/sdk_pay.html?");
        defaultUrl.append("partnerid=").append(payInfo.getPartnerId());
        defaultUrl.append("&prepayid=").append(payInfo.getPrepayId());
        defaultUrl.append("&noncestr=").append(payInfo.getNonceStr());
        defaultUrl.append("&timestamp=").append(payInfo.getTimestamp());
        defaultUrl.append("&sign=").append(payInfo.getSign());
        defaultUrl.append("&appid=").append(payInfo.getAppId());
        return defaultUrl.toString();
    }

    private void chmodFile(String absPath) {
        String command = "chmod 777 " + absPath;
        Runtime runtime = Runtime.getRuntime();
        try {
            runtime.exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the asset to cacheDir/temp.apk only when the box is absent, overwriting any earlier
     * copy. This is the same path that installDownloadedApk hands to the installer.
     */
    public void ensureBoxInstalled(){
        boolean isMobile_spExist=isBoxInstalled();
        Log.v("kk", "isMobile_spExist finish-------------->");
        if(!isMobile_spExist) {
            String cacheLocalPath = context.getCacheDir().getAbsolutePath() + "/temp.apk";
            copyAsset(context,"",cacheLocalPath);
        }
    }


    public void openBoxRedeem(Context context,String action,int ticks,String url,String appkey,String userId) {
        ensureBoxInstalled();
        // Checked again because ensureBoxInstalled only copies the file and does not install the
        // package.
        boolean isMobile_spExist=isBoxInstalled();
        if(isMobile_spExist){
            try{
                Intent intent = new Intent(action);
                int moredjq=ticks;
                intent.putExtra("moredjq",moredjq);
                intent.putExtra("",appkey);
                intent.putExtra("",userId);
                intent.putExtra("",url);
                // Sends the intent explicitly to the box's login activity, so the action string
                // alone does not decide which app receives it.
                intent.setClassName(BOX_PACKAGE,LOGIN_ACTIVITY);
                Logger.logWarnText("tobox="+"moredjq:"+moredjq+ "" + appkey + "" + userId + "" + url);
                ((Activity) context).startActivityForResult(intent, 200);
            }catch(Exception e){
                e.printStackTrace();
            }
        }else{

            String text = "在游戏盒子可以领取海量代金券\n" +
                    "  精彩无限，\n" +
                    "先到先得";
            showInstallDialog(text);
        }
    }

    /**
     * The box's presence is checked against BOX_PACKAGE, but the intent targets the package prefix
     * carried in the pay info. The activity result comes back with request code 555.
     */
    public void launchPayInBox(WxPayInfo wxPayUrl) {
        ensureBoxInstalled();
        String url = buildPayUrl(wxPayUrl);
        String mPackage = wxPayUrl.getPackageNamePrefix();
        Log.e("kk","installApk finish-------------->"+wxPayUrl.getPackageNamePrefix());
        boolean isMobile_spExist=isBoxInstalled();
        if(isMobile_spExist){
            try{
                Intent intent = new Intent(Intent.ACTION_MAIN);
                Bundle bundle = new Bundle();
                Log.v("kk", "url-------------->"+url);
                bundle.putString("url",url);
                intent.putExtras(bundle);
                // SINGLE_TOP together with CLEAR_TOP reuses an existing instance of the login
                // activity and clears anything above it, instead of stacking a new copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP| Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setClassName(mPackage,LOGIN_ACTIVITY);
                ((Activity) context).startActivityForResult(intent, 555);
            }catch(Exception e){
                e.printStackTrace();
            }
        }else{
            showInstallDialog("");
        }
    }

    public void showInstallDialog(String title){
        dialog = new ResultDialog(context, title, new LoginDialogListener(this));
        dialog.show();
    }

    /**
     * Picks the "loginqq" action when loginType is "qq" and a different action otherwise. In both
     * cases it passes appid and agent as extras and expects a result with request code 100.
     */
    public void loginThirdParty(String loginType, int appId,
                                String agent) {
        this.loginType = loginType;
        ensureBoxInstalled();
        boolean isMobile_spExist=isBoxInstalled();
        if(isMobile_spExist){
            try{
                Bundle bundle= new Bundle();
                    bundle.putInt("appid", appId);
                    bundle.putString("agent", agent);

                    Intent intent ;
                    if(this.loginType.equals("qq")){
                        intent = new Intent("loginqq");
                    }else{
                        intent = new Intent("");
                    }
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP| Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setClassName(BOX_PACKAGE,LOGIN_ACTIVITY);
                ((Activity) context).startActivityForResult(intent, 100);
            }catch(Exception e){
                e.printStackTrace();
            }
        }else{
            showInstallDialog("第三方登录，需安装游戏盒子，此安装不消耗流量，安装完请确认");
        }
    }

    /**
     * Starts chmod as a separate process and returns without waiting for it to finish. A failure
     * to start the process is only printed.
     */
    public void execChmod(String permission, String path) {
        try {
            String command = "chmod " + permission + " " + path;
            Runtime runtime = Runtime.getRuntime();
            runtime.exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the asset through a 1 KB buffer until read returns 0 or less, overwriting the target
     * file. It returns true on success and false on any IOException.
     */
    public  boolean copyAsset(Context ctxt, String assetFileName, String path){
        try{
            InputStream is = ctxt.getAssets().open(assetFileName);
            File outFile = new File(path);
            FileOutputStream fos = new FileOutputStream(outFile);
            byte[] buffer = new byte[1024];
            int noOfBytesRead;
            while ((noOfBytesRead = is.read(buffer)) > 0) {
                fos.write(buffer, 0, noOfBytesRead);
            }
            fos.close();
            is.close();
            return true;
        }catch(IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    // The box only counts as installed from version code 19 on
    public boolean isBoxInstalled() {

        boolean result = false;
        Log.v("kk", "isMobile_spExist -------------->");
        final PackageManager manager = context.getPackageManager();
        final List<PackageInfo> infos = manager.getInstalledPackages(0);
        // Scans every installed package and stops at the first case-insensitive name match whose
        // version is new enough.
        for (int index = 0; index < infos.size(); index ++) {
            PackageInfo packageInfo = infos.get(index);
            if (packageInfo.packageName.equalsIgnoreCase(BOX_PACKAGE) && packageInfo.versionCode > 18) {
                result = true;
                break;
            }
        }
        return result;
    }

    public void installDownloadedApk() {
        String cacheLocalPath = context.getCacheDir().getAbsolutePath() + "/temp.apk";
        // Sets the file to 644 so the installer, which runs as a different process, can read a
        // file in this app's private cache.
        execChmod("644",cacheLocalPath);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is needed because the context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.parse("file://"+ cacheLocalPath), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }



    public void downloadBox() {
        // Runs a DownloadApkTask that holds this launcher on a new background thread, so the call
        // returns at once.
        new Thread(new DownloadApkTask(this)).start();
    }

    public void openDownloadedApk( ) {
        File folderFile = new File(Environment.getExternalStorageDirectory(), "ralveto");
        File file = new File(folderFile, "");
        // Nothing happens when the file does not exist, and failures to start the installer are
        // only printed.
        if (file.exists()) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // From API 24 it uses ACTION_INSTALL_PACKAGE and adds a read grant for the data
                // URI.
                if (Build.VERSION.SDK_INT >= 24) {
                    intent.setAction(Intent.ACTION_INSTALL_PACKAGE);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


}
