/*
 * Lazily created, double-checked singleton with one shipment-success method that takes order ids,
 * product id and price as strings.
 */
package com.h5.bean;

public class rhPayJS {

    private static rhPayJS instance = null;

    public static rhPayJS getInstance() {

        if (instance == null) {
            synchronized (rhPayJS.class) {
                if (instance == null) {
                    instance = new rhPayJS();
                }
            }
        }
        return instance;
    }

    public void shipMentSuccess(String cpOrderId,String rhOrderId,String productId,String price){
    }
}
