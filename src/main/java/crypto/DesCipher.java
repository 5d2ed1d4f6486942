/*
 * Encrypts or decrypts a string with DES under a key built from key's bytes, using the provider's
 * default DES mode and padding. The ciphertext is carried as Base64 text through Base642.
 */
package crypto;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import app.util.LogHelper;

public class DesCipher {

	public static String encrypt(String plaintext, String key) {
		return crypt(Cipher.ENCRYPT_MODE, plaintext, key);
	}

	public static String decrypt(String plaintext, String key) {
		return crypt(Cipher.DECRYPT_MODE, plaintext, key);
	}

	/**
	 * In decrypt mode, plaintext holds Base64 text. Any exception is logged and null is returned.
	 */
	public static String crypt(int mode, String plaintext, String key) {
		String result = null;
		try {
			SecretKeySpec sks = new SecretKeySpec(key.getBytes(), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(mode, sks);
			byte[] input = (mode == Cipher.DECRYPT_MODE) ?
					Base642.decode(plaintext) : plaintext.getBytes("UTF-8");
			byte[] encrypted = cipher.doFinal(input);
			if (mode == Cipher.DECRYPT_MODE) {
				result = new String(encrypted);
			} else {
				result = Base642.encode(encrypted);
			}
		} catch (Exception e) {
			LogHelper.e(e);
		}
		return result;
	}
}
