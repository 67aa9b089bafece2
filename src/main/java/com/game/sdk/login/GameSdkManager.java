package com.game.sdk.login;

import android.content.Context;

import com.game.sdk.utils.PreferenceManager;

import io.reactivex.disposables.CompositeDisposable;

import org.json.JSONObject;

public class GameSdkManager {
    private static GameSdkManager gameSdkManager;
    private final static String TAG = "UserInfoManager";
    private CompositeDisposable compositeDisposable;

    public static GameSdkManager getInstance() {
        if (gameSdkManager == null) {
            gameSdkManager = new GameSdkManager();
        }

        return gameSdkManager;
    }



    public GameSdkManager() {
        compositeDisposable = new CompositeDisposable();
    }


    public void setRoleDate(Context context, String roleId, String roleName, String gameId, String serverId, String adId, String serverName, JSONObject loginRestulObjec) {
        PreferenceManager.getInstance().setGameAppid(adId);
        PreferenceManager.getInstance().setGameId(gameId); //游戏id
        PreferenceManager.getInstance().setGameRoleID(roleId);//游戏角色id
        PreferenceManager.getInstance().setGameServerId(serverId); //游戏服务器id
        PreferenceManager.getInstance().setGameRoleName(roleName);//设置游戏角色名称

    }

}
