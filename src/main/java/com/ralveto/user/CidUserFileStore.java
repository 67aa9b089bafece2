/*
 * Finds and reads saved cid login records on external storage for one userId. The constructor
 * fixes two directories under ralveto: CFile/<userId>/, which it creates if missing, and
 * ysdkCFile/, which is only read. listFiles gathers absolute paths from both. readCidUser turns
 * one path into a CidLoginUser by reading the file, passing it through Base64Coder.decode and
 * parsing the result with Gson.
 */
package com.ralveto.user;

import android.os.Environment;
import android.text.TextUtils;

import com.ralveto.utils.Base64Coder;
import com.ralveto.utils.Logger;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class CidUserFileStore {
    String userId;
    private String cfilePath = Environment
            .getExternalStorageDirectory().getAbsolutePath() + File.separator + "ralveto" + File.separator + "CFile/";
    private String ysdkPath = Environment
            .getExternalStorageDirectory().getAbsolutePath() + File.separator + "ralveto" + File.separator +"ysdkCFile/";
    File cfileDir;
    File ysdkDir;

    public CidUserFileStore(String userId) {
        // Field initializers run before this body, so the base CFile/ path is already set and gets
        // the user directory appended. For example, userId "42" gives .../ralveto/CFile/42/.
        cfilePath += userId + File.separator;
        cfileDir = new File(cfilePath);
        this.userId = userId;
        ysdkDir = new File(ysdkPath);
        if (!cfileDir.exists()) {
            cfileDir.mkdirs();
        }
    }

    /**
     * Paths from the user's CFile directory come first, followed by matching ysdk files. If both
     * sources are empty the result is an empty array, never null.
     */
    public String[] listFiles(){

        List<String> files = new ArrayList<>();
        String[] mfiles = cfileDir.list();
        if(mfiles != null){

            for (int i = 0; i < mfiles.length; i++) {
                files.add(cfilePath + mfiles[i]);
            }
        }
        mfiles = listYsdkFiles();
        if(mfiles != null){
            for (int i = 0; i < mfiles.length; i++) {
                files.add(mfiles[i]);
            }
        }

        return files.toArray(new String[files.size()]);
    }

    /**
     * Returns false only for an empty path; the outcome of File.delete is not checked.
     */
    public boolean deleteFile(String path){
        if(TextUtils.isEmpty(path)){
            return false;
        }
        File file = new File(path);
        file.delete();
        return true;
    }

    /**
     * Returns null when ysdkCFile/ is missing or cannot be listed. Otherwise it returns full paths
     * of the names YsdkFileFilter accepts: for userId "42", "ysdk42_a" is kept and "ysdk421_b" is
     * not.
     */
    public String[] listYsdkFiles(){
        String[] mfiles = null;
        if(ysdkDir.exists() && ysdkDir.isDirectory()){

             mfiles = ysdkDir.list(new YsdkFileFilter(this));
             if(mfiles != null){
                 String[] allfiles = new String[mfiles.length];
                 for (int i = 0; i < mfiles.length; i++) {
                     allfiles[i] = ysdkPath + mfiles[i];
                 }
                 return allfiles;
             }
        }
        return mfiles;

    }

    public String readFileContent(String urlPath){
        Logger.logWarnText("fileName=" + urlPath);
        String cfileContent = "";
        File file = new File(urlPath);
        // A missing file gives null, while an IOException during reading leaves the empty string.
        // Callers must treat both as no content.
        if(!file.exists()){
            return null;
        }
        BufferedReader br = null;
        try {
            br = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
            StringBuffer stringBuffer = new StringBuffer();
            String line = "";
            // Lines are joined without separators before decoding, so line breaks in the file
            // never reach the decoder.
            while ((line = br.readLine()) != null){
                stringBuffer.append(line);
            }

            cfileContent = stringBuffer.toString();
            cfileContent = Base64Coder.decode(cfileContent);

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

        return cfileContent;


    }

    public long getLastModified(String path){
        File file = new File(path);
        return file.lastModified();
    }

    public CidLoginUser readCidUser(String fileName){
        String strUser = readFileContent(fileName);
        Logger.logWarnText("strUser=" + (strUser == null ? 0 : strUser.length()));
        // Missing, empty or non-JSON content all result in null.
        if(!TextUtils.isEmpty(strUser)){
            Gson gson = new Gson();
            try {
                CidLoginUser user = gson.fromJson(strUser, CidLoginUser.class);
                return user;
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return null;
    }


}
