/*
 * Base of wire objects: encode and decode link Gson JSON with Des text, and every subclass shares
 * them.
 */
package com.qualatec.sdk.vo;

import com.google.gson.Gson;
import com.qualatec.sdk.util.Des;

/**
 * Base of the value objects sent on the wire: JSON (Gson, field names as declared) and the Des
 * text of that JSON.
 */
public class BaseVo {

	/**
	 * @return this object as JSON
	 */
	public String toJson() {
		return new Gson().toJson(this);
	}

	/**
	 * @return Des text of {@link #toJson()}, or null if it can't be encrypted
	 */
	public String encode() {
		try {
			return Des.encrypt(toJson());
		} catch (Exception e) {
			// The failure is printed and reported only as null, so callers must check for it.
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Reads an object of this class from Des text of its JSON.
	 * @return a new object of this object's class
	 */
	public Object decode(String desText) throws Exception {
		return formJson(Des.decrypt(desText));
	}

	/**
	 * Reads an object of this class from its JSON.
	 * @return a new object of this object's class
	 */
	public Object formJson(String json) {
		// getClass picks the runtime class, so calling this on a Login instance yields a Login;
		// callers cast the Object.
		return new Gson().fromJson(json, getClass());
	}
}
