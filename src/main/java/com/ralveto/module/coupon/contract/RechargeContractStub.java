/*
 * Empty public class; its only member is a no-argument constructor.
 */
package com.ralveto.module.coupon.contract;

public class RechargeContractStub {
    public RechargeContractStub() {
    }
}
