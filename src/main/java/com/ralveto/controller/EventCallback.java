package com.ralveto.controller;

/**
 * 分发事件回调函数
 */
public interface EventCallback {

    /**
     * 事件分发，class dialog
     */
    void dispatchEvent(String className);
}
