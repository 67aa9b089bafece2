/*
 * Empty package-private class; its only member is a no-argument constructor.
 */
package com.ralveto.module.coupon.adapter;

class CouponPlaceholder {
    CouponPlaceholder() {
    }
}
