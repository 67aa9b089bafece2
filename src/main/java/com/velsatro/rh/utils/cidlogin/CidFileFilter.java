/*
 * Accepts names that start with "cid" plus the manager's uid. This is a prefix match, so uid "12"
 * also matches a file named "cid123_...".
 */
package com.velsatro.rh.utils.cidlogin;

import android.util.Log;

import java.io.File;
import java.io.FilenameFilter;

class CidFileFilter implements FilenameFilter {

    final CidLoginFileManager manager;
    CidFileFilter(CidLoginFileManager manager) {
        this.manager=manager;
    }
    @Override
    public boolean accept(File dir, String filename) {
        Log.v("blend",filename+"----------cid"+manager.uid);
        if (filename.startsWith("cid"+manager.uid)) {
            return true;
        }
        return false;
    }
}
