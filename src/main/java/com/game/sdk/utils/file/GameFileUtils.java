/*
 * Keeps a list of saved accounts in an encrypted JSON file on shared external storage, so that one
 * app can find accounts saved by other installed apps. The singleton works out the directory once.
 * The write path reads the list, refreshes the entry for the matching package from
 * PreferenceManager, appends the new bean, then encrypts and rewrites the whole file. The read
 * paths decrypt the account list or a separate box file. _getShareJsonBean picks the newest
 * account that belongs to another installed package.
 */
package com.game.sdk.utils.file;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.game.sdk.api.bean.SaveAccountBean;
import com.game.sdk.dialog.Constants;
import com.game.sdk.utils.DevicesUtil;
import com.game.sdk.utils.GsonUtil;
import com.game.sdk.utils.JSONUtils;
import com.game.sdk.utils.LogUtil;
import com.game.sdk.utils.PreferenceManager;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GameFileUtils {

    private static String GAME_SDK = "game_sdk/";
    private String BOOMOJI_BASE_PATH = "/.gamesdk/";
    private static GameFileUtils gameFileUtils;

    private String sdPath = "";
    private String fileTypePath = "";
    private Context mContext;

    /**
     * The directory resolves to the external storage root + "/.gamesdk/Google/" + "game_sdk/", and
     * it is created when missing. The constructor runs only once, through newInstance, so
     * "Google/" is appended to the base path only once.
     */
    private GameFileUtils(Context context) {
        mContext = context;
         sdPath = getInnerSDCardPath();
        BOOMOJI_BASE_PATH = BOOMOJI_BASE_PATH + "Google/";
        fileTypePath = sdPath + BOOMOJI_BASE_PATH + GAME_SDK;
        File file = new File(fileTypePath);
        if (!file.exists()) file.mkdirs();
    }

    /**
     * Not synchronized. The first caller's Context is kept for the life of the process, and
     * contexts passed on later calls are ignored.
     */
    public static GameFileUtils newInstance(Context context) {
        if (gameFileUtils == null) {
            gameFileUtils = new GameFileUtils(context);
        }
        return gameFileUtils;
    }

    public String getFriendsDbPath() {
        return fileTypePath;
    }

    private String getInnerSDCardPath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    /**
     * Read-modify-write: the whole list is loaded, changed in memory and written back in full, so
     * it overwrites whatever the file held in between. Entries whose package name equals data's
     * package name take the current login fields from PreferenceManager. data is then appended
     * whether or not such a match was found.
     */
    public void saveServerInfo(SaveAccountBean data) {
        List<SaveAccountBean> saveAccountBeans = _getJsonString();
        if (saveAccountBeans != null) {
            for (SaveAccountBean accountBean : saveAccountBeans) {
                if (accountBean.getPackage_name().equals(data.getPackage_name())) {
                    accountBean.setPhone(PreferenceManager.getInstance().getUserName());
                    accountBean.setXh_name(PreferenceManager.getInstance().getXHUserName());
                    accountBean.setUsername(PreferenceManager.getInstance().getUserName());
                    accountBean.setToken(PreferenceManager.getInstance().getAccessToken());
                    // An authentication value of exactly "0" maps to 0, and any other string maps
                    // to 1.
                    if (PreferenceManager.getInstance().getAuthentication().equals("0"))
                        accountBean.setIsAuth(0);
                    else accountBean.setIsAuth(1);
                    accountBean.setPackage_name(mContext.getPackageName());
                    accountBean.setUpdateDate(System.currentTimeMillis());
                }
            }
            saveAccountBeans.add(data);
        }

        // The list is serialized to JSON, then encoded with the shared AES key, so the file on
        // disk is never plain JSON.
        String dataStr = KeyAes.encode(Constants.AES256KEY, GsonUtil.get().toJson(saveAccountBeans));

        String path = getFriendsDbPath();

        File file = new File(path + "/gamesdk_File.json");
        LogUtil.e("==获取指定的信息存储" + path);
        try {
            FileOutputStream outStream = new FileOutputStream(file);
            outStream.write(dataStr.getBytes());
            outStream.close();
        } catch (FileNotFoundException Message) {
            LogUtil.e("==获取指定的信息存储getMessage  " + Message.getMessage());
            Message.printStackTrace();
        } catch (IOException e) {

            e.printStackTrace();
        }
    }

    /**
     * 获取指定的信息
     *
     * @return
     */
    public List<SaveAccountBean> _getJsonString() {
        String retString = "";
        List<SaveAccountBean> bases = new ArrayList<>();

        String path = getFriendsDbPath();

        try {
            String file_name = "/gamesdk_File.json";
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File file = new File(path + file_name);

                if (file.exists()) {

                    FileInputStream inputStream = new FileInputStream(file);
                    // The buffer is sized from available(), and the whole file is taken in a
                    // single read call.
                    byte[] bytes = new byte[inputStream.available()];
                    inputStream.read(bytes);
                    inputStream.close();
                    retString = new String(bytes);
                }
            }

            LogUtil.e("query11111 ==retString  " + retString);

            if (!TextUtils.isEmpty(retString)) {

                String data = KeyAes.decode(Constants.AES256KEY, retString);
                LogUtil.e("query11111 ==data");

                bases = JSONUtils.fromJson(data, new TypeToken<List<SaveAccountBean>>() {
                });
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bases;
    }

    /**
     * Returns null when no entry qualifies.
     */
    public SaveAccountBean _getShareJsonBean() {

        String packageName = mContext.getPackageName();
        List<SaveAccountBean> saveAccountBeans = _getJsonString();
        if (saveAccountBeans != null) {
            LogUtil.e("query11111 getGameLoginStatus:   00000 ===1111" + saveAccountBeans.size());
            // Newest first: update dates 100 and 200 sort as 200, then 100, because the comparison
            // is negated.
            Collections.sort(saveAccountBeans, new Comparator<SaveAccountBean>() {
                @Override
                public int compare(SaveAccountBean arg0, SaveAccountBean arg1) {
                    return -Long.compare(arg0.getUpdateDate(), arg1.getUpdateDate());
                }
            });
            for (SaveAccountBean bean : saveAccountBeans) {
                LogUtil.e("query11111 getGameLoginStatus:   00000 ===1111" + bean.getPackage_name());
                // The first entry whose package is installed on the device and is not this app's
                // own package wins.
                if (DevicesUtil.checkApkExist(mContext, bean.getPackage_name())
                        && !bean.getPackage_name().equals(packageName)) {
                    return bean;
                }
            }
        }
        return null;
    }

    /**
     * Same read path as _getJsonString, but for gamebox.json, which holds one bean. A missing or
     * empty file yields a fresh, empty SaveAccountBean rather than null.
     */
    public SaveAccountBean _getBoxJsonString() {
        String retString = "";
        SaveAccountBean bases = new SaveAccountBean();

        String path = getFriendsDbPath();

        try {
            String file_name = "/gamebox.json";
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File file = new File(path + file_name);

                if (file.exists()) {

                    FileInputStream inputStream = new FileInputStream(file);
                    byte[] bytes = new byte[inputStream.available()];
                    inputStream.read(bytes);
                    inputStream.close();
                    retString = new String(bytes);
                }
            }

            if (!TextUtils.isEmpty(retString)) {

                String data = KeyAes.decode(Constants.AES256KEY, retString);

                LogUtil.e("query11111 ==  来源于盒子 data");
                bases = JSONUtils.fromJson(data, new TypeToken<SaveAccountBean>() {
                });
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bases;
    }
}
