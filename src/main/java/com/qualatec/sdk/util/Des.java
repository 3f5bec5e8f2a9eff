/*
 * Shared symmetric cipher for the wire: BaseVo encrypts its JSON with encrypt and reads Des text
 * back with decrypt, both keyed by the same fixed protocol key.
 */
package com.qualatec.sdk.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES (ECB, PKCS5 padding) with the protocol's fixed key. Text is UTF-8; cipher text is plain
 * Base64 without line breaks, so it can travel in a form field or a reply body.
 */
public class Des {

	/** The protocol key, 8 bytes. Client and server share it. */
	private static final String KEY = "Tw#9pAy1";

	private static final String TRANSFORMATION = "DES/ECB/PKCS5Padding";

	/**
	 * A new Cipher per call, since a Cipher holds state and can't be shared across threads.
	 */
	private static Cipher getCipher(int mode) throws Exception {
		DESKeySpec keySpec = new DESKeySpec(KEY.getBytes(StandardCharsets.UTF_8));
		SecretKey key = SecretKeyFactory.getInstance("DES").generateSecret(keySpec);
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(mode, key);
		return cipher;
	}

	/**
	 * Encrypts UTF-8 text.
	 * @param text plain text
	 * @return Base64 of the cipher text
	 */
	public static String encrypt(String text) throws Exception {
		// A null text throws NullPointerException; with ECB, equal texts give equal cipher texts.
		byte[] data = getCipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8));
		return Base64.getEncoder().encodeToString(data);
	}

	/**
	 * Decrypts what {@link #encrypt(String)} made. Surrounding white space is ignored.
	 * @param text Base64 of the cipher text
	 * @return plain text
	 */
	public static String decrypt(String text) throws Exception {
		// trim matters because the basic Base64 decoder rejects any white space; bad Base64 throws
		// IllegalArgumentException, and wrong data fails the padding check.
		byte[] data = Base64.getDecoder().decode(text.trim());
		return new String(getCipher(Cipher.DECRYPT_MODE).doFinal(data), StandardCharsets.UTF_8);
	}
}
