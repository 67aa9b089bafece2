/*
 * Holds string keys that LoginApi's @Field parameters use as form field names, plus single-letter
 * keys for entries of a data map. As interface fields they are implicitly public static final
 * constants.
 */
package com.ralveto.remote.api2;

public interface ParamKeys {
    /**
     * appid
     */
    String appIdKey = "_appId";
    /**
     * 签名结果
     */
    String signKey = "_sign";
    /**
     * 数据包
     */
    String datasKey = "_datas";
    /**
     * 当前请求的接口
     */
    String typeKey = "_type";
    /**
     * 设备信息
     */
    String deviceFieldKey = "_device";
    /**
     * 版本号
     */
    String versionKey = "_version";
    /**
     * 请求时间戳
     */
    String timeStampKey = "_timeStamp";
    /**
     * sdk版本号
     */
    String sdkVersionKey = "_sdkVersion";
    /**
     * 用户id
     */
    String uidKey = "_uid";
    /**
     * 运行平台
     */
    String platformKey = "_platform";

    /**
     * 数据Map 中的key
     */

    String aliasKeyA="a";

    String aliasKeyD="d";

    String aliasKeyP="p";

    String aliasKeyT="t";

    String aliasKeyV="v";

    String aliasKeyG="g";

    String aliasKeyN="n";

    String aliasKeyE="e";

    String aliasKeyY="y";

    String aliasKeyS="s";

    /**
     * cidKey, tokenKey, deviceParamKey and typeParamKey have no leading underscore. fetchUserInfo
     * sends these plain names, while the signed requests use the underscored keys.
     */
    String cidKey="cid";

    String tokenKey="token";

    String deviceParamKey="device";

    String typeParamKey="type";
}
