/*
 * Callback for download progress; ProgressUpdateTask passes a whole-number percentage.
 */
package com.ralveto.utils;

public interface ProgressListener {

    public void onProgress(int proc);

}
