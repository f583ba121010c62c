/*
 * Holds one record of nine string fields, each with a getter and setter, so a list can keep one
 * row's values together. Setters store values as given, with no checks or conversion, and a field
 * never set reads as null.
 */
package com.mobile.superexpress.recharge;

public class rechargeListBean {
	/**
	 * All values, amt and curtimr included, are kept as text, so any arithmetic or date handling
	 * belongs to callers.
	 */
	private String autono;
	private String mob;
	private String ser;
	private String sertyp;
	private String amt;
	private String sts;
	private String txid;
	private String usr;
	private String curtimr;
	
	public String getAutono() {
		return autono;
	}
	public void setAutono(String autono) {
		this.autono = autono;
	}
	public String getMob() {
		return mob;
	}
	public void setMob(String mob) {
		this.mob = mob;
	}
	public String getSer() {
		return ser;
	}
	public void setSer(String ser) {
		this.ser = ser;
	}
	public String getSertyp() {
		return sertyp;
	}
	public void setSertyp(String sertyp) {
		this.sertyp = sertyp;
	}
	public String getAmt() {
		return amt;
	}
	public void setAmt(String amt) {
		this.amt = amt;
	}
	public String getSts() {
		return sts;
	}
	public void setSts(String sts) {
		this.sts = sts;
	}
	public String getTxid() {
		return txid;
	}
	public void setTxid(String txid) {
		this.txid = txid;
	}
	public String getUsr() {
		return usr;
	}
	public void setUsr(String usr) {
		this.usr = usr;
	}
	public String getCurtimr() {
		return curtimr;
	}
	public void setCurtimr(String curtimr) {
		this.curtimr = curtimr;
	}

}
