package com.ralveto.controller;

/**
 * dialog关闭回调函数
 */
public interface DialogCallback {

    /**
     * 结束时回调
     */
    void onFinish();
}
