/*
 * Holds six free-form string slots, valueOne through valueSix, each with a plain getter and setter
 * and no JSON annotations. Nothing here gives a slot a fixed meaning; the caller decides what each
 * carries.
 */
package com.ralveto.remote.bean;

public class ExtraInfo {
    /**
     * Each slot starts null until its setter runs.
     */
    private String valueOne;
    private String valueTwo;
    private String valueThree;
    private String valueFour;
    private String valueFive;
    private String valueSix;


    public String getValueOne() {
        return valueOne;
    }

    public void setValueOne(String valueOne) {
        this.valueOne = valueOne;
    }

    public String getValueTwo() {
        return valueTwo;
    }

    public void setValueTwo(String valueTwo) {
        this.valueTwo = valueTwo;
    }

    public String getValueThree() {
        return valueThree;
    }

    public void setValueThree(String valueThree) {
        this.valueThree = valueThree;
    }


    public String getValueFour() {
        return valueFour;
    }

    public void setValueFour(String valueFour) {
        this.valueFour = valueFour;
    }

    public String getValueFive() {
        return valueFive;
    }

    public void setValueFive(String valueFive) {
        this.valueFive = valueFive;
    }

    public String getValueSix() {
        return valueSix;
    }

    public void setValueSix(String valueSix) {
        this.valueSix = valueSix;
    }
}
