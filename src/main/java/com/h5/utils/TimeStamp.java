/*
 * Gives the current Unix time in whole seconds as a decimal string.
 */
package com.h5.utils;

public class TimeStamp {



    /**
     * 获取时间戳并转换成字符串
     */
    public static String getTimeStampToString(){
        String timeStampStr = String.valueOf(System.currentTimeMillis() / 1000);
        return timeStampStr;
    }

}
