/*
 * Envelope that Gson decodes from every reply; the public fields and the getters read the same
 * values.
 */
package com.qualatec.sdk.vo;

/**
 * Reply of every account and pay request. resultCode "0000" is success, and content is then the
 * Des text of the payload; otherwise content is a message for the user.
 */
public class ReturnObject extends BaseVo {

	public String resultCode;
	public String content;

	/**
	 * No-argument constructor used by Gson when decoding a reply.
	 */
	public ReturnObject() {
	}

	public ReturnObject(String resultCode, String content) {
		this.resultCode = resultCode;
		this.content = content;
	}

	public String getResultCode() {
		return resultCode;
	}

	public String getContent() {
		return content;
	}
}
