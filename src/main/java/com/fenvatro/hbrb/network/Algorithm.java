/*
 * Two static helpers turn a string into uppercase hex: one gives the MD5 digest of its bytes in a
 * given charset, always 32 digits, and the other gives its DES encryption.
 */
package com.fenvatro.hbrb.network;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The request codec both API generations share: Md5Encrypt signs a request, DesEncrypt hides its
 * parameters. Both give hex, which rides in a URL query as it is.
 */
public class Algorithm {

	public static String Md5Encrypt(String text, String charset) throws Exception {
		MessageDigest md5 = MessageDigest.getInstance("MD5");
		return toHex(md5.digest(text.getBytes(charset)));
	}

	/** DES in CBC mode with PKCS5 padding; the key's first 8 bytes are both key and IV. */
	public static String DesEncrypt(String text, String key) throws Exception {
		// A key shorter than 8 bytes is zero-padded and a longer one is cut; a 3-byte key leaves
		// bytes 3 to 7 at zero.
		byte[] keyBytes = new byte[8];
		byte[] given = key.getBytes("UTF-8");
		System.arraycopy(given, 0, keyBytes, 0, Math.min(8, given.length));
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "DES"), new IvParameterSpec(keyBytes));
		// PKCS5 pads to the next 8-byte block, so 5 bytes of text give 16 hex digits and 8 bytes
		// give 32.
		return toHex(cipher.doFinal(text.getBytes("UTF-8")));
	}

	private static String toHex(byte[] bytes) {
		StringBuilder hex = new StringBuilder();
		for (byte b : bytes) {
			// Masking maps a negative byte to 0..255, so -1 prints as FF and every byte is exactly
			// two digits.
			hex.append(String.format("%02X", b & 0xff));
		}
		return hex.toString();
	}
}
