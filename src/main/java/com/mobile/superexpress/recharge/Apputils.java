package com.mobile.superexpress.recharge;

/**
 * Values shared by the screens: the number or user id that requests go to, the PIN sent with
 * them, the default gateway SMS number and the page last shown.
 */
public class Apputils {
	public static final String SERVER_MOBILENO = "9212345678";
	public static String RECHARGE_REQUEST_MOBILENO = SERVER_MOBILENO;
	public static String RECHARGE_REQUEST_PIN = "";
	public static int pagepos;

	/** Joins the items with ",", so that split(",") gives them back. */
	public static String arrayToString(String[] items) {
		StringBuilder joined = new StringBuilder();
		for (int i = 0; i < items.length; i++) {
			if (i > 0) {
				joined.append(",");
			}
			joined.append(items[i]);
		}
		return joined.toString();
	}
}
