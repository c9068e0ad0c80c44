/*
 * Holds an amount and code in one shared instance; getInstance returns null until createInstance
 * runs, and each createInstance call replaces it with an empty one.
 */
package com.payumoney.core.model;

public class PaymentAmount {

    private static PaymentAmount instance;
    private String code;
    private double amount;

    public static PaymentAmount getInstance() {
        return instance;
    }

    public static void createInstance() {
        instance = new PaymentAmount();
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public double getAmount() {
        return amount;
    }
}
