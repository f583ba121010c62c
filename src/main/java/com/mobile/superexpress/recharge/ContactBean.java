package com.mobile.superexpress.recharge;

/** One phone-book entry: its name and number. */
public class ContactBean {
	private String name;
	private String phoneNo;

	public void setName(String name) {
		this.name = name;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}
}
