/*
 * Triple-DES in CBC mode with PKCS5 padding, over both strings and bytes. The String methods wrap
 * the byte methods and use Base642 for the Base64 form. Both directions get their IV from
 * IvGenerator.generateIv with the iv string, and every failure becomes a null result.
 */
package crypto;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class TripleDesUtil {

	/**
	 * This field is public and not final, so reassigning it changes the transformation for every
	 * later call in both directions.
	 */
	public static String transformation = "DESede/CBC/PKCS5Padding";

	public static String encryptToString(String key, String originalText, String iv) {
		String ret = null;

		try {
			byte[] cipherBytes = encryptBytes(key, originalText.getBytes(), iv);
			ret = Base642.encode(cipherBytes);
		} catch (Exception e) {
			ret = null;
		}

		return ret;
	}

	public static byte[] encryptBytes(String key, byte[] originalBytes, String iv) {
		byte[] ret = null;

		try {
			SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), "DESede");
			Cipher cipher = Cipher.getInstance(transformation);
			byte[] ivBytes = IvGenerator.generateIv(cipher, iv);
			IvParameterSpec ivSpec = new IvParameterSpec(ivBytes);

			cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivSpec);
			ret = cipher.doFinal(originalBytes);
		} catch (Exception e) {
			e.printStackTrace();
			ret = null;
		}

		return ret;
	}

	public static String decryptToString(String key, String encodedCipherText, String iv) {
		String ret = null;

		try {
			byte[] cipherBytes = Base642.decode(encodedCipherText);
			byte[] originalBytes = decryptBytes(key, cipherBytes, iv);

			// getBytes and new String use the platform default charset, so both ends must share
			// it. A null from decryptBytes throws here and is turned into null.
			ret = new String(originalBytes);
		} catch (Exception e) {
			ret = null;
		}

		return ret;
	}

	public static byte[] decryptBytes(String key, byte[] cipherBytes, String iv) {
		byte[] ret = null;

		try {
			SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), "DESede");
			Cipher cipher = Cipher.getInstance(transformation);

			byte[] ivBytes = IvGenerator.generateIv(cipher, iv);
			IvParameterSpec ivSpec = new IvParameterSpec(ivBytes);

			cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivSpec);
			ret = cipher.doFinal(cipherBytes);
		} catch (Exception e) {
			e.printStackTrace();
			ret = null;
		}

		return ret;
	}
}
