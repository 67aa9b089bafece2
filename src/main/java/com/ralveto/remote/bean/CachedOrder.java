/*
 * Plain record of a stored order: a bill number, an amount kept as text, a time, a status and a
 * commit value, with no JSON mapping.
 */
package com.ralveto.remote.bean;

public class CachedOrder {
    public String billNo;
    public String amount;
    public long cTime;
    public int status;
    public int commit;

    @Override
    public String toString() {
        return "CacheOrderDao{" +
                "billNo='" + billNo + '\'' +
                ", amount='" + amount + '\'' +
                ", cTime=" + cTime +
                ", status=" + status +
                ", commint=" + commit +
                '}';
    }
}
