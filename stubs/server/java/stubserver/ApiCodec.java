/*
 * Decodes Params by turning each pair of hex digits into a byte, then DES-decrypting with the
 * key's first 8 bytes, zero-filled if shorter, as both key and IV; expectedSign gives uppercase
 * hex.
 */
package stubserver;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in server part: reads a request as the app writes it (network.Algorithm and GetData):
 * Params is DES-CBC hex under the key's first 8 bytes, Sign the MD5 hex of
 * key + "Method" + method + "Params" + params + key.
 */
public class ApiCodec {
	public static final String KEY = "KEY_PLACEHOLDER";

	public static String decodeParams(String hex, String key) throws Exception {
		byte[] keyBytes = new byte[8];
		byte[] given = key.getBytes("UTF-8");
		System.arraycopy(given, 0, keyBytes, 0, Math.min(8, given.length));
		byte[] data = new byte[hex.length() / 2];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "DES"), new IvParameterSpec(keyBytes));
		return new String(cipher.doFinal(data), "UTF-8");
	}

	public static String expectedSign(String method, String params, String key, String charset) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5")
				.digest((key + "Method" + method + "Params" + params + key).getBytes(charset));
		StringBuilder hex = new StringBuilder();
		for (byte b : digest) {
			hex.append(String.format("%02X", b & 0xff));
		}
		return hex.toString();
	}
}
