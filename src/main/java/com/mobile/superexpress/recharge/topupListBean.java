/*
 * Holds one record of nine string fields, each with a getter and setter. Values are stored as
 * given, unset fields read as null, and nothing here relates BeforeBalance, Amount and
 * AfterBalance to one another.
 */
package com.mobile.superexpress.recharge;

public class topupListBean {



    /**
     * Field names start with a capital, so setters assign without this; the field named Date is a
     * plain String.
     */
    private String	Date;
    private String	 UName;
    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getUName() {
        return UName;
    }

    public void setUName(String uName) {
        UName = uName;
    }

    public String getPaymentType() {
        return PaymentType;
    }

    public void setPaymentType(String paymentType) {
        PaymentType = paymentType;
    }

    public String getCreditType() {
        return CreditType;
    }

    public void setCreditType(String creditType) {
        CreditType = creditType;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getCrName() {
        return CrName;
    }

    public void setCrName(String crName) {
        CrName = crName;
    }

    public String getDrName() {
        return DrName;
    }

    public void setDrName(String drName) {
        DrName = drName;
    }

    public String getBeforeBalance() {
        return BeforeBalance;
    }

    public void setBeforeBalance(String beforeBalance) {
        BeforeBalance = beforeBalance;
    }

    public String getAfterBalance() {
        return AfterBalance;
    }

    public void setAfterBalance(String afterBalance) {
        AfterBalance = afterBalance;
    }

    /**
     * Declared below the accessors that use them; Java allows members in any order, so moving
     * these changes nothing.
     */
    private String	PaymentType;



    private String	 CreditType;
    private String	 Amount;



    private String CrName;

    private String DrName;


    private String	 BeforeBalance;

    private String	 AfterBalance;




}
