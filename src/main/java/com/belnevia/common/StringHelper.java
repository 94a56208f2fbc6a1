/*
 * Lazily creates one shared instance on the first getInstant call. It turns strings into lowercase
 * hex MD5 digests.
 */
package com.belnevia.common;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class StringHelper {

	static StringHelper instant;

	public static StringHelper getInstant() {
		if (instant == null) {
			instant = new StringHelper();
		}
		return instant;
	}

	/**
	 * Lowercase hex MD5 of the UTF-8 bytes, 32 characters, e.g. "" gives
	 * "d41d8cd98f00b204e9800998ecf8427e".
	 */
	public String md5(String input) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(input.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff reads the byte as unsigned, so a byte of -1 prints as "ff",
				// always two digits.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			// Both checked exceptions are rethrown unchecked, so callers need no try block.
			throw new RuntimeException(e);
		} catch (java.io.UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}
}
