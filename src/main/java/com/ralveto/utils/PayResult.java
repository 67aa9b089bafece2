/*
 * Copies three entries of a payment result map into fields once, at construction. A null map
 * leaves all three fields null, and a missing key leaves only its own field null.
 */
package com.ralveto.utils;

import java.util.Map;

/**
 * The result map an Alipay payment hands back: "resultStatus" ("9000" = paid), "result", "memo".
 */
public class PayResult {
    private String resultStatus;
    private String resultInfo;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        resultInfo = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultInfo() {
        return resultInfo;
    }

    public String getMemo() {
        return memo;
    }
}
