/*
 * Keeps the saved login accounts and the current account through one lazily created instance. The
 * account list is held in memory, newest first, and mirrored as Gson JSON in the SJ_USERMANEGER
 * prefs file. init must run first to set the context, prefs helper, UserStorage and channel id;
 * until then getUserList returns null. On first read the list is filled from prefs, or from the
 * older UserStorage text format when prefs are empty, and each change is written back through
 * persistUserList. Cid login ids, a secret key and a social login type are separate entries of the
 * same prefs file.
 */
package com.ralveto.user;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ralveto.utils.CommonUtils;
import com.ralveto.utils.Logger;
import com.ralveto.utils.PrefsHelper;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * 管理用户类
 *
 */

public class UserManager {

    /**
     * These name entries inside prefsFileName: the user list JSON, the secret key, the social
     * login type and the set of cid login ids.
     */
    private static final String userListKey = "sj_user";
    /**
     * 单例
     */
    private static UserManager instance;

    private static final String prefsFileName = "SJ_USERMANEGER";
    private static final String secretKeyName = "zkey";

    private static final String socialLoginKey = "sociallogin";

    private static final String cidUsersKey = "cidusers";
    private Context appContext;

    PrefsHelper prefs;
    UserStorage userStore;

    /**
     * Set by init from CommonUtils.getChannel and stamped as extra on users added by addUserToList
     * and setCurrentUser.
     */
    String channelId;

    /**
     * json解析
     */
    private Gson gson = new Gson();
    /**
     * 用户列表，最新保存的在前面
     */
    private LinkedList<UserInfo> userList = null;
    /**
     * 当前用户
     */
    private UserInfo currentUser = null;

    private UserManager() {

        userList = new LinkedList<UserInfo>();
    }

    /**
     * Double-checked lazy creation under the class lock; later calls return the same instance.
     */
    public static UserManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }

    /**
     * 合并用户
     */
    private List<UserInfo> mergeUsers(List<UserInfo> users) {

        // Null or empty input returns null and leaves the list untouched. Otherwise each user is
        // copied (userId, name, token, extra) and added at the front only if no equal entry
        // exists, so existing entries keep their place. The list is then persisted and returned.
        if (users == null) {
            return null;

        }

        if (users.size() == 0) {
            return null;
        }

        synchronized (userList) {

            for (UserInfo tempUserInfo : users) {
                UserInfo userInfo = new UserInfo();
                userInfo.userId = tempUserInfo.getUserId();
                userInfo.name = tempUserInfo.getName();
                userInfo.token = tempUserInfo.getToken();
                userInfo.extra = tempUserInfo.extra;
                if (!userList.contains(userInfo)) {
                    userList.addFirst(userInfo);
                }
            }
        }
        persistUserList();
        return userList;
    }

    /**
     * 把用户写入内存缓存，gson序列化为字符串，写入prefs
     */
    private void addUserToList(String userName, String userToken, String userId) {

        // A user without an id is never listed. saveUser(name, token) passes a null id, so it only
        // updates the current user.
        if (TextUtils.isEmpty(userId)) {
            return;
        }

        synchronized (userList) {
            UserInfo tempUserInfo = new UserInfo(userName, userToken, userId);
            tempUserInfo.extra = channelId;
            // Removing an equal entry before addFirst moves a re-saved user to the front instead
            // of duplicating it. Equality here is whatever UserInfo.equals defines.
            if (userList.contains(tempUserInfo)) {
                userList.remove(tempUserInfo);
            }
            userList.addFirst(tempUserInfo);
        }

        persistUserList();

    }

    /**
     * 从prefs中加载用户列表
     */
    private List<UserInfo> loadUsersFromPrefs() {

        // Lazily creates the helper from appContext, so init must already have set the context.
        if (prefs == null) {
            prefs = new PrefsHelper(appContext);
        }
        String usersJson = prefs.getString(prefsFileName, userListKey);
        Logger.logWarnText("getNewPackageData===========" + (usersJson == null ? 0 : usersJson.length()));

        if (TextUtils.isEmpty(usersJson)) {
            return null;
        }

        try {
            // UserListTypeToken supplies the generic list type Gson needs. A missing, empty or
            // unparsable value all yield null, which makes getUserList fall back to the legacy
            // store.
            Type type = new UserListTypeToken(this).getType();
            List<UserInfo> users = gson.fromJson(usersJson, type);
            if (users == null || users.size() <= 0) {
                return null;
            }
            return users;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 加载旧格式的用户列表(name:token:userId[:extra]，以#分隔)
     */
    private List<UserInfo> loadUsersFromLegacy() {

        List<UserInfo> usesList = new ArrayList<>();
        String content = userStore.readContent();
        if (TextUtils.isEmpty(content)) {
            return usesList;
        }

        String[] userItems = content
                .split("#");
        // 倒序添加进列表
        for (int i = userItems.length - 1; i >= 0; i--) {
            // Each '#'-separated record is split on ':'. Three fields give name, token and userId,
            // four also give extra, and any other count is skipped. Walking from the end reverses
            // the order, so "a:t1:1#b:t2:2" yields [b, a].
            String[] userAndPass = userItems[i].split(":");
            UserInfo userInfo = null;
            if (userAndPass.length == 3) {

                userInfo = new UserInfo(userAndPass[0],
                        userAndPass[1], userAndPass[2]);
            } else if (userAndPass.length == 4) {
                userInfo = new UserInfo(userAndPass[0],
                        userAndPass[1], userAndPass[2]);
                userInfo.extra = userAndPass[3];
            }
            if (userInfo != null) {
                usesList.add(userInfo);
            }
        }

        return usesList;
    }

    /**
     * Gson序列化当前用户列表并保存
     */
    private void persistUserList() {

        // Needs prefs to be set already. Each mutating method ends here, and it rewrites the whole
        // list rather than a change.
        String usersJson = gson.toJson(userList);
        prefs.putString(prefsFileName, userListKey, usersJson);
    }

    /**
     * 移除一个用户
     *
     * @param position 用户在列表中的位置
     */
    public void removeUser(int position) {

        if (userList == null) {
            return;
        }
        synchronized (userList) {
            // An out-of-range position is ignored, but the list is still persisted.
            if (position < userList.size() && position >= 0) {
                userList.remove(position);
            }
        }

        persistUserList();
    }

    /**
     * Must run before getUserList, which returns null while prefs or userStore are unset. Only the
     * application context is kept, so no activity is held.
     */
    public void init(Context context) {

        appContext = context.getApplicationContext();
        if (prefs == null) {
            prefs = new PrefsHelper(appContext);
        }

        if (userStore == null) {
            userStore = new UserStorage();
        }

        channelId = CommonUtils.getChannel(context);
    }

    public void saveSecretKey(String secretKey) {

        if (prefs == null) {
            prefs = new PrefsHelper(appContext);
        }
        prefs.putString(prefsFileName, secretKeyName, secretKey);
    }

    public void setCurrentUser(String userName, String userId, String userToken) {
        if (currentUser == null) {
            currentUser = new UserInfo();
        }
        currentUser.name = userName;
        currentUser.userId = userId;
        currentUser.token = userToken;
        currentUser.extra = channelId;
        // checked records whether an id was supplied; isCidLogin reports this flag.
        currentUser.checked = userId != null;
    }


    /**
     * Requires a non-empty name and token; the id is not checked.
     */
    public boolean isValidUser(UserInfo userInfo) {
        return userInfo != null && !TextUtils.isEmpty(userInfo.getName()) && !TextUtils.isEmpty(userInfo.getToken());
    }

    public void saveSocialLoginType(int type) {

        if (prefs == null) {
            prefs = new PrefsHelper(appContext);
        }
        prefs.putInt(prefsFileName, socialLoginKey, type);
    }

    public void saveCidLoginId(String cid) {
        if (prefs == null) {
            prefs = new PrefsHelper(appContext);
        }
        // Reads the stored set, adds the cid and writes the whole set back; a cid already present
        // leaves the set unchanged.
        Set<String> ids = getCidLoginIds();
        ids.add(cid);
        Log.v("show", "saveCidLoginId cid=" + ids.toString());
        prefs.putStringSet(prefsFileName, cidUsersKey, ids);

    }

    /**
     * True only when getCurrentUser finds a user with a non-empty name, since getCurrentUser
     * itself never returns null.
     */
    public boolean refreshCurrentUser() {
        currentUser = getCurrentUser();
        return currentUser != null && !TextUtils.isEmpty(currentUser.name);
    }

    /**
     * Never returns null. A current user with a name is returned as is. Otherwise the newest list
     * entry is copied into a fresh object, loading the list through getUserList if memory is
     * empty. With no users at all, an empty UserInfo is returned. The copy takes name, userId,
     * token and checked, but not extra.
     */
    public UserInfo getCurrentUser() {
        if (currentUser != null && !TextUtils.isEmpty(currentUser.name)) {
            return currentUser;
        }
        if (userList != null && userList.size() > 0) {

            currentUser = new UserInfo();
            UserInfo userInfo = userList.get(0);
            if (userInfo != null) {
                currentUser.name = userInfo.name;
                currentUser.userId = userInfo.userId;
                currentUser.token = userInfo.token;
                currentUser.checked = userInfo.checked;
            }
            return currentUser;
        } else {
            List<UserInfo> users = getUserList();
            currentUser = new UserInfo();
            if (users != null && users.size() != 0) {
                UserInfo userInfo = users.get(0);
                if (userInfo != null) {
                    currentUser.name = userInfo.name;
                    currentUser.userId = userInfo.userId;
                    currentUser.token = userInfo.token;
                    currentUser.checked = userInfo.checked;
                }
                return currentUser;
            } else {
                return currentUser;
            }
        }


    }

    public void removeCidLoginId(String cid) {
        if (prefs == null) {
            prefs = new PrefsHelper(appContext);
        }
        Set<String> ids = getCidLoginIds();
        ids.remove(cid);
        Log.v("show", "removeCidLoginId cid=" + ids.toString());
        prefs.putStringSet(prefsFileName, cidUsersKey, ids);
    }

    public boolean isCidLogin() {
        return currentUser != null && currentUser.checked;
    }

    public boolean isCidUser(String cid) {

        Set<String> ids = getCidLoginIds();
        Log.v("show", "isCidUser cid=" + ids.toString() + " id=" + cid);
        if (ids.contains(cid)) {
            Log.v("show", "isCidUser cid= true");
            return true;
        } else {
            return false;
        }
    }

    public List<UserInfo> getUserList() {
        // Without init there is nothing to load from, so null is returned rather than an empty
        // list.
        if (prefs == null || userStore == null) {
            return null;
        }

        synchronized (userList) {

            // A non-empty in-memory list is returned directly, so storage is read only while the
            // list is empty.
            if (userList != null && userList.size() > 0) {
                // 内存中存在
                return userList;
            }
            // 从prefs加载
            userList.clear();
            List<UserInfo> tempList = loadUsersFromPrefs();
            if (tempList != null && tempList.size() > 0) {
                userList.addAll(tempList);
            }
            // The legacy store is read only when prefs gave nothing. Loaded users are not
            // persisted here, so prefs stay empty until the next change.
            if (userList.size() <= 0) {
                // 从旧存储加载
                tempList = loadUsersFromLegacy();
                if (tempList != null && tempList.size() > 0) {
                    userList.addAll(tempList);
                }
                System.out.print(userList.size());
                Logger.logWarnText("getUserList===========" + userList.size());
            }
        }
        return userList;
    }


    public void syncUserList() {
        // Reverses a copy before passing it to userStore.saveUsers, mirroring the reversal in
        // loadUsersFromLegacy. The in-memory list keeps its newest-first order.
        LinkedList<UserInfo> linkedList = new LinkedList<>(userList);
        Collections.reverse(linkedList);
        userStore.saveUsers(linkedList);
    }


    public String getSecretKey() {

        if (prefs == null) {
            prefs = new PrefsHelper(appContext);
        }

        return prefs.getString(prefsFileName, secretKeyName);
    }

    public int getSocialLoginType() {
        if (prefs == null) {
            prefs = new PrefsHelper(appContext);
        }
        return prefs.getInt(prefsFileName, socialLoginKey, 0);
    }

    public Set<String> getCidLoginIds() {
        if (prefs == null) {
            prefs = new PrefsHelper(appContext);
        }
        return prefs.getStringSet(prefsFileName, cidUsersKey);
    }

    public void saveUser(String userName, String userToken) {
        saveUser(userName, userToken, null);
    }

    /**
     * 保存用户
     *
     * @param userName  用户名
     * @param userToken 用户token
     * @param userId    用户id
     */
    public void saveUser(String userName, String userToken, String userId) {
        // A blank name or token saves nothing. Otherwise the current user is set first, then the
        // list entry is added.
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(userToken)) {
            return;
        }

        setCurrentUser(userName, userId, userToken);
        addUserToList(userName, userToken, userId);
    }
}
