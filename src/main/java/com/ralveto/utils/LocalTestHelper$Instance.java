package com.ralveto.utils;

/**
 * LocalTestHelper 的单例持有类
 */
class LocalTestHelper$Instance{
    public static LocalTestHelper instance = new LocalTestHelper();
}
