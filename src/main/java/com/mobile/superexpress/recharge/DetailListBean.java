/*
 * Holds one row of the detail statement as eight text fields, each with its own getter and setter.
 * Nothing is parsed, checked or converted, so amounts and dates keep whatever form the caller
 * stored.
 */
package com.mobile.superexpress.recharge;

/** One line of the detail statement, each value an unparsed String. */
public class DetailListBean {
	/**
	 * Field names start with a capital, so each setter assigns without "this." because its
	 * lowercase parameter has a different name. A field never set reads back as null.
	 */
	private String Date;
	private String Debit;
	private String Credit;
	private String Balance;
	private String Type;
	private String Against;
	private String RechargeId;
	private String RechargeDetail;

	public String getDate() {
		return Date;
	}

	public void setDate(String date) {
		Date = date;
	}

	public String getDebit() {
		return Debit;
	}

	public void setDebit(String debit) {
		Debit = debit;
	}

	public String getCredit() {
		return Credit;
	}

	public void setCredit(String credit) {
		Credit = credit;
	}

	public String getBalance() {
		return Balance;
	}

	public void setBalance(String balance) {
		Balance = balance;
	}

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}

	public String getAgainst() {
		return Against;
	}

	public void setAgainst(String against) {
		Against = against;
	}

	public String getRechargeId() {
		return RechargeId;
	}

	public void setRechargeId(String rechargeId) {
		RechargeId = rechargeId;
	}

	public String getRechargeDetail() {
		return RechargeDetail;
	}

	public void setRechargeDetail(String rechargeDetail) {
		RechargeDetail = rechargeDetail;
	}
}
