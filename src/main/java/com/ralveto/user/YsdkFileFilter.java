/*
 * Accepts only names that begin with "ysdk", the owning store's userId and an underscore, so
 * listYsdkFiles sees just that user's files.
 */
package com.ralveto.user;

import java.io.File;
import java.io.FilenameFilter;

class YsdkFileFilter implements FilenameFilter {
    final CidUserFileStore store;

    YsdkFileFilter(CidUserFileStore store){
        this.store = store;
    }

    @Override
    public boolean accept(File dir, String name) {

        if (name.startsWith("ysdk" + this.store.userId + "_")) {
            return true;
        }
        return false;
    }
}
