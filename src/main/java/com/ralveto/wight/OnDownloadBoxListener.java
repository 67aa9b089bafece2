/*
 * Called by DownloadBoxDialog after its check button has handled the box app.
 */
package com.ralveto.wight;

/**
 * 游戏 打开游戏盒的监听
 */
public interface OnDownloadBoxListener {
    void onBoxOpened();
}
