package com.qualatec.sdk.vo;

/**
 * Values of {@link VerifySMS#getSmsType()}.
 */
public class VerifySMSType {

	/** Code for a phone register. */
	public static final String register = "register";
}
