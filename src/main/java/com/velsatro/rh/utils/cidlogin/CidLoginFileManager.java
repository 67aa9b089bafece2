/*
 * Caches one user's login record as an encoded JSON file on external storage, in a directory per
 * appId. The constructor fixes a timestamped file path. saveUser first removes that uid's older or
 * unusable files found through CidFileFilter, then writes the new record to the path. readFile
 * reverses the process by joining a file's lines and passing them to CryptoUtils.decode.
 */
package com.velsatro.rh.utils.cidlogin;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.game.utils.CryptoUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class CidLoginFileManager {

    /**
     * The constructor appends appId and a separator to this base directory, giving one
     * subdirectory per app.
     */
    private String directory = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/acme/CFile/";
    private String fileName = "cid";
    private String filePath;
    String uid;

    public CidLoginFileManager(String appId, String uid) {
        directory += appId + File.separator;
        this.uid = uid;
        File dic = new File(directory);
        if (!dic.exists()) {
            dic.mkdirs();
        }
        // The name becomes "cid", then the uid, an underscore and the current milliseconds, for
        // example "cid42_<millis>". Each manager instance therefore writes to one new path.
        fileName += uid + "_" + System.currentTimeMillis();
        filePath = directory + fileName;
        Log.v("blend", "CidLoginFileManage");
    }

    private void writeFile(String filePath, String fileCon) throws IOException {
        FileOutputStream fos = new FileOutputStream(filePath);
        fos.write(fileCon.getBytes());
        fos.close();
    }

    /**
     * Deletes each matched file that is empty or unreadable, is not valid JSON, parses to null,
     * has an empty uid, or has the same uid as user. Files holding a different non-empty uid are
     * kept. A null user.uid throws from equals, which ends saveUser before the write.
     */
    private void deleteUserFiles(CidLoginUser user) {
        Log.v("blend",directory);
        File dic = new File(this.directory);
        File[] subFiles = dic.listFiles(new CidFileFilter(this));
        Gson gson = new Gson();
        for (int i = 0; i < subFiles.length; i++) {
            String fileCon = readFile(subFiles[i]);
            // readFile returns null for a vanished file and an empty string after a read error,
            // and both count as empty here.
            if (TextUtils.isEmpty(fileCon)) {
                deleteFile(subFiles[i]);
                continue;
            }
            try {
                CidLoginUser userCahce = gson.fromJson(fileCon,
                        CidLoginUser.class);
                if (userCahce != null && user.uid.equals(userCahce.uid)) {
                    deleteFile(subFiles[i]);
                    continue;
                }
                if (userCahce != null && TextUtils.isEmpty(userCahce.uid)) {
                    deleteFile(subFiles[i]);
                    continue;
                }
                if (userCahce == null) {
                    deleteFile(subFiles[i]);
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                deleteFile(subFiles[i]);
            }
        }
    }

    private void deleteFile(File file) {
        if (file != null) {
            boolean delete = file.delete();
            Log.v("blend",file+"------"+delete);
        }
    }

    /**
     * Line breaks are dropped when lines are joined, so the decoder receives one continuous
     * string. The result is null if the file does not exist, empty if reading fails, and otherwise
     * whatever CryptoUtils.decode returns.
     */
    public String readFile(File file) {
        String data = "";
        if (!file.exists()) {
            return null;
        }
        BufferedReader br = null;
        try {
            br = new BufferedReader(new InputStreamReader(
                    new FileInputStream(file)));
            StringBuffer sb = new StringBuffer();
            String tempStr = null;
            while (true) {
                tempStr = br.readLine();
                if (tempStr == null)
                    break;
                sb.append(tempStr);
            }
            data = sb.toString();
            data = CryptoUtils.decode(data);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return data;
    }

    /**
     * A null user is ignored. Any exception during deletion, encoding or writing is printed, and
     * the save is then skipped. Deletion runs before the write, so a second save through the same
     * manager deletes its own earlier file and writes it again.
     */
    public void saveUser(CidLoginUser user) {

        if (user == null)
            return;
        try {
            Log.v("blend","del:before");
            deleteUserFiles(user);
            Log.v("blend","del:after");
            Gson gson = new Gson();
            String fileCon = gson.toJson(user);
            // getBytes uses the platform default charset, matching the default-charset reader in
            // readFile.
            fileCon = CryptoUtils.encode(fileCon.getBytes());
            writeFile(filePath, fileCon);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
