/*
 * Keeps a short list of remembered logins in one file in a folder on external storage. Each record
 * is a UserInfo string that must split into four colon-separated fields; records are joined by "#"
 * and the whole text is Base64-encoded before writing. saveUser and saveUsers each read the
 * current text through readContent, drop malformed records and records with a matching name, merge
 * in the new data, cap the list and rewrite the whole file. hasUsers reports whether decoded
 * content exists and deletes an empty file.
 */
package com.ralveto.user;

import android.os.Environment;
import android.text.TextUtils;

import com.ralveto.config.Constants;
import com.ralveto.utils.Base64Coder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

class UserStorage {


    /**
     * The folder is created by the constructor if missing, so later writes can open a file in it
     * directly.
     */
    private String storagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "ralveto" + File.separator;
    private final static int MAX_USERS = 5;
    private String fileName = Constants.platform;//~登录用户记录文件的名称

    public UserStorage() {
        File storageFile = new File(storagePath);
        if (!storageFile.exists()) {
            storageFile.mkdirs();
        }
    }

    /**
     * FileOutputStream opened without append mode truncates, so each call replaces the whole file
     * content.
     */
    private void writeFile(String path, String content) throws IOException {
        FileOutputStream fos;
        fos = new FileOutputStream(path);
        fos.write(content.getBytes());
        fos.close();
    }


    /**
     * Puts the new user first, followed by up to MAX_USERS - 1 older valid records, so the file
     * holds at most five entries.
     */
    void saveUser(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }

        //Append new user
        StringBuilder newUsers = new StringBuilder(userInfo.toString());
        String oldContent = readContent();

        if (oldContent != null && !"".equals(oldContent)) {

            String[] array = oldContent.split("#");
            List<String> userList = new ArrayList<String>();
            userList.addAll(Arrays.asList(array));


      /*
      删除两类旧记录：
               1 ：拼接后的格式不符合要求（userList.get(i).split(":").length != 4）
               2 ：与新的userInfo的Name相同的记录
      */
            for (int i = 0; i < userList.size(); i++) {
                // Matching on name plus ":" keeps a user "bob" from removing the record of
                // "bobby".
                if (userList.get(i).split(":").length != 4 || userList.get(i).startsWith(userInfo.getName() + ":")) {
                    // Decrementing i makes the loop recheck slot i, which now holds the element
                    // shifted down by the removal.
                    userList.remove(i--);
                }
            }

            // Leaves room for the new user: with six valid old records, the first four are kept,
            // and the new one makes five.
            if (userList.size() > MAX_USERS - 1) {
                userList = userList.subList(0, MAX_USERS - 1);
            }

            String[] ola = new String[userList.size()];
            ola = userList.toArray(ola);

            // Each old record is prefixed with "#", so the text starts with the new user and never
            // ends with a separator.
            for (String userStr : ola) {
                newUsers.append("#");
                newUsers.append(userStr);
            }

        }

        String encodedString = Base64Coder.encode(newUsers.toString().getBytes());
        //将字符串写入文件
        String fullStoragePath = storagePath + fileName;

        try {
            writeFile(fullStoragePath, encodedString);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    public void validateArgs(String name, String userName, String userPass) {
        if (!("".equals(name)) && !("".equals(userName)) && "".equals(userPass)) {

        }
    }

    /**
     * Removes every old record whose name matches any incoming user, then appends the incoming
     * users after the remaining old ones.
     */
    void saveUsers(List<UserInfo> userInfoList) {
        if (userInfoList == null || userInfoList.size() <= 0) {
            return;
        }
        //  Append new users
        StringBuilder newUsers = new StringBuilder();
        String oldContent = readContent();
        if (!TextUtils.isEmpty(oldContent)) {           //追加新的用户
            String[] array = oldContent.split("#");
            List<String> userList = new ArrayList<String>();
            userList.addAll(Arrays.asList(array));
            for (UserInfo userInfo : userInfoList) {
                for (int j = 0; j < userList.size(); j++) {  //userList 储存的是本地用户信息集合
                    if (userList.get(j).split(":").length != 4 || userList.get(j).startsWith(userInfo.getName() + ":")) {
                        userList.remove(j--);               //删除格式不符或与userInfo中Name相同的数据
                    }
                }
            }
            //把新的用户数据追加到userList
            for (UserInfo userInfo : userInfoList) {
                userList.add(userInfo.toString());
            }

            // The cap counts old and new records together and keeps the first MAX_USERS of the
            // combined list.
            if (userList.size() > MAX_USERS) {
                userList = userList.subList(0, MAX_USERS);
            }

            // Leaves a trailing "#"; String.split drops trailing empty strings, so reading it back
            // yields no empty record.
            for (String userStr : userList) {
                newUsers.append(userStr);
                newUsers.append("#");
            }
        } else {
            for (UserInfo userInfo : userInfoList) {      //第一次写入本地信息
                newUsers.append(userInfo.toString());
                newUsers.append("#");
            }
        }
        String encodedString = Base64Coder.encode(newUsers.toString().getBytes());
        //将字符串写入文件
        String fullStoragePath = storagePath + fileName;
        try {
            writeFile(fullStoragePath, encodedString);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * A file that exists but decodes to empty text is deleted here, so its existence afterwards
     * implies stored users.
     */
    public boolean hasUsers() {
        File fileSave = new File(storagePath + fileName);
        String content = null;
        if (fileSave.exists()) {
            content = readContent();
        }
        if (content == null || "".equals(content)) {
            if (fileSave.exists()) {
                fileSave.delete();
            }
            return false;
        }
        return true;
    }

    /**
     * Returns null when the file is missing and an empty string when reading fails before
     * decoding.
     */
    public String readContent() {
        String userInfo = "";
        File file = new File(storagePath + fileName);
        if (!file.exists()) {
            return null;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
            StringBuffer sb = new StringBuffer();
            String s = null;
            // readLine strips line breaks, so Base64 text split over several lines is joined into
            // one string before decoding.
            while ((s = reader.readLine()) != null) {
                sb.append(s);
            }
            userInfo = sb.toString();
            //将字符串解码输出
            userInfo = com.ralveto.utils.Base64Coder.decode(userInfo);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return userInfo;
    }

}
