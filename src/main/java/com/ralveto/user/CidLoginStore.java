/*
 * Records per-cid login flags in the prefs file cidlogin: saveCidLogin stores "1" under the key
 * "cid" followed by the cid, and getCidLogin reads that key back.
 */
package com.ralveto.user;

import android.content.Context;

import com.ralveto.utils.PrefsHelper;

public class CidLoginStore {
    /**
     * cid 键前缀
     */
    public static final String cidKey = "cid";
    private static final String cidLoginPrefsName = "cidlogin";
    private PrefsHelper prefs;

    public CidLoginStore(Context context) {
        prefs = new PrefsHelper(context);
    }

    public void saveCidLogin(String cid) {
        prefs.putString(cidLoginPrefsName, cidKey + cid, "1");
    }

    public String getCidLogin(String cid){
        return prefs.getString(cidLoginPrefsName, cidKey + cid);
    }


}
