package com.mobile.superexpress.recharge;

/** One retailer of the user's downline: its name and mobile number. */
public class ChildNameBean {
	private String name1;
	private String phoneNo1;

	public String getName1() {
		return name1;
	}

	public void setName1(String name1) {
		this.name1 = name1;
	}

	public String getPhoneNo1() {
		return phoneNo1;
	}

	public void setPhoneNo1(String phoneNo1) {
		this.phoneNo1 = phoneNo1;
	}
}
