/*
 * Holds one record of seven string fields, each with a getter and setter; values are stored as
 * given with no checks or conversion, and unset fields read as null.
 */
package com.mobile.superexpress.recharge;

public class refundListBean {
	/**
	 * Amount and CurrentBalance are text, so nothing here adds, compares or formats them.
	 */
	private String	 Amount;

	private String	 CurrentBalance;

	private String	RechargeId;

	private String	 CreatedDate;

	private String	  Remark;

	private String	PaymentType;

	public String getPaymentType() {
		return PaymentType;
	}

	public void setPaymentType(String paymentType) {
		// Field names start with a capital, so the lowercase parameter never shadows the field and
		// plain assignment needs no this.
		PaymentType = paymentType;
	}

	private String	 CreditType;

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

	public String getCurrentBalance() {
		return CurrentBalance;
	}

	public void setCurrentBalance(String currentBalance) {
		CurrentBalance = currentBalance;
	}

	public String getRechargeId() {
		return RechargeId;
	}

	public void setRechargeId(String rechargeId) {
		RechargeId = rechargeId;
	}

	public String getCreatedDate() {
		return CreatedDate;
	}

	public void setCreatedDate(String createdDate) {
		CreatedDate = createdDate;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}

}
