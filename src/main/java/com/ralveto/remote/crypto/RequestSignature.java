/*
 * Builds an MD5-based request signature from a random value, a timestamp, an app key, a system key
 * and, optionally, a token. Both sign() and signWithToken() first check the inputs and then hash
 * randomNum and cut that hash into four equal parts. They derive an insertion offset from the
 * timestamp's digits, splice one part into each hashed or raw input at that offset, hash each
 * result, and finally hash the concatenation. The intermediate values live in instance fields that
 * every call overwrites, so two threads signing through one instance would overwrite each other's
 * values.
 */
package com.ralveto.remote.crypto;

import android.text.TextUtils;

import com.ralveto.remote.security.CryptoUtil;

/**
 * 消息签名类（采用MD5加密方式，该类对私有密码进行了分割、拼接、加密，只开放加密入口）
 */

public class RequestSignature {

    private String randomNum;//随机数
    private long timestamp;//时间戳
    private String appKey;//个性化密钥
    private String systemKey;//系统密钥
    private String token;  //用户token

    /**
     * Filled by splitDigest on each call. The four parts go, in order, to the timestamp, system
     * key, app key and fourth (token) steps.
     */
    private String digest;//摘要
    private String digestPart1;//摘要部分1（四段）
    private String digestPart2;//摘要部分2（四段）
    private String digestPart3;//摘要部分3（四段）
    private String digestPart4;//摘要部分4（四段）

    private String encTimestamp;//混乱后的时间戳摘要
    private String encSystemKey;//混乱后的系统密钥摘要
    private String encAppKey;//混乱后的个性化密钥摘要

    /**
     * 构造函数
     *
     * @param randomNum 随机数
     * @param timestamp 时间戳
     * @param appKey    个性化密钥
     * @param systemKey 系统密钥
     */
    public RequestSignature(String randomNum, long timestamp, String appKey,
                            String systemKey) {
        this.timestamp = timestamp;
        this.randomNum = randomNum;
        this.appKey = appKey;
        this.systemKey = systemKey;
    }

    /**
     * 构造函数
     *
     * @param randomNum 随机数
     * @param timestamp 时间戳
     * @param appKey    个性化密钥
     * @param systemKey 系统密钥
     * @param token     用户token
     */
    public RequestSignature(String randomNum, long timestamp, String appKey,
                            String systemKey, String token) {
        // Reuses the four-argument constructor, so token is the only extra state. sign() ignores
        // it; only signWithToken() reads it.
        this(randomNum, timestamp, appKey, systemKey);
        this.token = token;
    }


    /**
     * 获取随机数、系统密钥、个性化密钥的混乱位置下标
     */
    private int computeOffset(long timestamp) {
        // Zeros are removed before the last two digits are read, so 1700000123 becomes "17123" and
        // the offset is 2 + 3 = 5. Each remaining digit is 1 to 9, so the offset runs from 2 to
        // 18. A timestamp with fewer than two nonzero digits leaves the array too short, and the
        // indexing throws.
        char[] tsArr = String.valueOf(timestamp).replace("0", "").toCharArray();
        int position = Integer.parseInt(String.valueOf(tsArr[tsArr.length - 1]))
                + Integer.parseInt(String.valueOf(tsArr[tsArr.length - 2]));
        return position;
    }


    /**
     * 将随机数的Hash值转型位摘要,将摘要拆分为4份（每段1/4）
     */
    private void splitDigest() {
        digest = CryptoUtil.md5Hex(randomNum);
        // For a 32-character hex digest each part is 8 characters. If the length is not a multiple
        // of 4, the remainder is left out of every part.
        int freeDigestLen = digest.length() / 4;//固定部分摘要的长度
        digestPart1 = digest.substring(0, freeDigestLen);
        digestPart2 = digest.substring(freeDigestLen, freeDigestLen * 2);
        digestPart3 = digest.substring(freeDigestLen * 2, freeDigestLen * 3);
        digestPart4 = digest.substring(freeDigestLen * 3, freeDigestLen * 4);
    }


    /**
     * 对客户端提供的签名参数进行校验
     */
    private void checkSignParams() {
        if (TextUtils.isEmpty(randomNum))
            throw new NullPointerException("ramdonNum参数异常...");
        // Zero stands for "missing" because a primitive long cannot be null. Null or empty strings
        // are caught by TextUtils.isEmpty, and every failed check is reported as a
        // NullPointerException.
        if (timestamp == 0)
            throw new NullPointerException("timestamp参数异常...");
        if (TextUtils.isEmpty(appKey))
            throw new NullPointerException("appkey参数异常...");
        if (TextUtils.isEmpty(systemKey))
            throw new NullPointerException("systempKey参数异常...");
    }


    /**
     * 对客户端提供的签名参数进行校验（带token参数）
     */
    private void checkTokenParams() {
        checkSignParams();//对基础校验
        if (TextUtils.isEmpty(token))
            throw new NullPointerException("token参数异常...");
    }


    /**
     * 采用MD5加密的方式进行消息签名
     *
     * @return 签名字符串
     */
    public String sign() {
        //参数校验
        checkSignParams();
        //截取4段摘要
        splitDigest();
        //计算混乱位置
        int position = computeOffset(timestamp);
        //对时间戳进行MD5加密
        String md5Tmp = CryptoUtil.md5Hex((String.valueOf(timestamp)));
        // insert throws StringIndexOutOfBoundsException if the string is shorter than position.
        // Every spliced string therefore needs at least 18 characters to accept any possible
        // offset.
        StringBuilder temStr = new StringBuilder(md5Tmp);
        temStr.insert(position, digestPart1);//插入时间戳摘要
        encTimestamp = CryptoUtil.md5Hex(temStr.toString());//加密

        //对系统密钥进行混乱
        temStr = new StringBuilder(systemKey);
        temStr.insert(position, digestPart2);//插入系统密钥摘要
        encSystemKey = CryptoUtil.md5Hex(temStr.toString());//加密

        //对个性化密钥进行处理
        md5Tmp = CryptoUtil.md5Hex(appKey);
        temStr = new StringBuilder(md5Tmp);
        temStr.insert(position, digestPart3);
        encAppKey = CryptoUtil.md5Hex(temStr.toString());//加密
        //对第四段摘要进行加密
        String sign = CryptoUtil.md5Hex(digestPart4);

        // The four hashes are joined in a fixed order, and changing that order changes the
        // resulting signature.
        return CryptoUtil.md5Hex(encTimestamp + encSystemKey + encAppKey + sign);
    }


    /**
     * 采用MD5加密的方式进行消息签名,(携带Token)
     *
     * @return 签名字符串
     */
    public String signWithToken() {
        //参数校验
        checkTokenParams();
        //截取4段摘要
        splitDigest();
        //计算混乱位置
        int position = computeOffset(timestamp);
        //对时间戳进行MD5加密
        String md5Tmp = CryptoUtil.md5Hex((String.valueOf(timestamp)));
        StringBuilder temStr = new StringBuilder(md5Tmp);
        temStr.insert(position, digestPart1);//插入时间戳摘要
        encTimestamp = CryptoUtil.md5Hex(temStr.toString());//加密

        //对系统密钥进行混乱
        temStr = new StringBuilder(systemKey);
        temStr.insert(position, digestPart2);//插入系统密钥摘要
        encSystemKey = CryptoUtil.md5Hex(temStr.toString());//加密

        //对个性化密钥进行处理
        md5Tmp = CryptoUtil.md5Hex(appKey);
        temStr = new StringBuilder(md5Tmp);
        temStr.insert(position, digestPart3);
        encAppKey = CryptoUtil.md5Hex(temStr.toString());//加密

        //对token进行加密
        md5Tmp = CryptoUtil.md5Hex(token);
        temStr = new StringBuilder(md5Tmp);
        temStr.insert(position, digestPart4);
        String encToken = CryptoUtil.md5Hex(temStr.toString());//加密

        return CryptoUtil.md5Hex(encTimestamp + encSystemKey + encAppKey + encToken);
    }


}
