/*
 * Stand-in for the Alipay payment SDK, which can't be had here: pay answers the status in
 * resultStatus ("6001", cancelled/unpaid, unless a test sets it; "9000" paid, "8000" in progress).
 */
package com.alipay.standin;

public class AlipayStandIn {

	/** The answer for a request. Only a test sets it. */
	public static String resultStatus = "6001";

	/**
	 * @param payRequestData the order's request data
	 * @return resultStatus, or "4000" (failure) for empty request data
	 */
	public static String pay(String payRequestData) {
		if (payRequestData == null || payRequestData.length() == 0) {
			return "4000";
		}
		return resultStatus;
	}
}
