/*
 * Signs requests with MD5 hex digests built from a fixed lower-case hex alphabet.
 */
package com.qualatec.sdk.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Message digests used to sign requests.
 */
public class DigestUtil {

	private static final char[] HEX = "0123456789abcdef".toCharArray();

	/**
	 * MD5 of the UTF-8 bytes of the text, as 32 lower-case hex digits. Null gives null.
	 */
	public static String encodeByMD5(String text) {
		if (text == null) {
			return null;
		}
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder(digest.length * 2);
			for (byte b : digest) {
				// Each byte gives two digits, high nibble first; the mask undoes sign extension,
				// e.g. byte -1 shifts to -1, masks to 15 and prints "ff".
				sb.append(HEX[(b >> 4) & 0x0f]).append(HEX[b & 0x0f]);
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform has MD5.
			throw new IllegalStateException(e);
		}
	}
}
