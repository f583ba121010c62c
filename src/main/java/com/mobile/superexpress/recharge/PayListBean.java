/*
 * Plain holder for one row of a balance statement: a date, the opening and closing balances, and
 * signed amounts for recharges, payments, reverts and refunds. Every value stays the string it was
 * given, with no parsing and no check that the movements reconcile the two balances. Each getter
 * returns what its setter stored, or null until set. Recharge has only a minus field; the other
 * three movement types have both plus and minus.
 */
package com.mobile.superexpress.recharge;

public class PayListBean {

/**
 * Capitalised field names let each setter assign without "this", because the parameter differs
 * only in case.
 */
private String Date;
private String OpenBalance;
private String CloseBalance;
private String RechargeMinus;
private String PaymentPlus;
private String PaymentMinus;

private String  RevertPlus;
private String RevertMinus;
private String RefundPlus;
private String RefundMinus;
public String getDate() {
	return Date;
}
public void setDate(String date) {
	Date = date;
}


public String getOpenBalance() {
	return OpenBalance;
}
public void setOpenBalance(String openBalance) {
	OpenBalance = openBalance;
}
public String getCloseBalance() {
	return CloseBalance;
}
public void setCloseBalance(String closeBalance) {
	CloseBalance = closeBalance;
}
public String getRechargeMinus() {
	return RechargeMinus;
}
public void setRechargeMinus(String rechargeMinus) {
	RechargeMinus = rechargeMinus;
}
public String getPaymentPlus() {
	return PaymentPlus;
}
public void setPaymentPlus(String paymentPlus) {
	PaymentPlus = paymentPlus;
}
public String getPaymentMinus() {
	return PaymentMinus;
}
public void setPaymentMinus(String paymentMinus) {
	PaymentMinus = paymentMinus;
}
public String getRevertPlus() {
	return RevertPlus;
}
public void setRevertPlus(String revertPlus) {
	RevertPlus = revertPlus;
}
public String getRevertMinus() {
	return RevertMinus;
}
public void setRevertMinus(String revertMinus) {
	RevertMinus = revertMinus;
}
public String getRefundPlus() {
	return RefundPlus;
}
public void setRefundPlus(String refundPlus) {
	RefundPlus = refundPlus;
}
public String getRefundMinus() {
	return RefundMinus;
}
public void setRefundMinus(String refundMinus) {
	RefundMinus = refundMinus;
}

}
