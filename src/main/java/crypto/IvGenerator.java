/*
 * Builds an IV of the cipher's block size from string s, or from the text of a random double when
 * s is empty.
 */
package crypto;

import android.text.TextUtils;

import java.security.SecureRandom;

import javax.crypto.Cipher;

public class IvGenerator {

	public static byte[] generateIv(Cipher cipher, String s) {
		SecureRandom r = new SecureRandom();
		byte[] iv = null;
		int blockSize = cipher.getBlockSize();

		if (TextUtils.isEmpty(s)) {
			s = r.nextDouble() + "";
		}

		byte[] temp = new byte[blockSize * 2];
		iv = new byte[blockSize];
		r.nextBytes(iv);
		// Entries from index blockSize upward are masked with temp[0], and that upper half then
		// overwrites the random bytes placed in iv.
		for (int i = 1; i < blockSize * 2; i++) {
			temp[i] = (byte) (s.codePointAt(i % s.length()) & 0x7f);
			if (i >= blockSize) {
				temp[i] = (byte) (temp[0] & temp[i]);
			}
		}
		System.arraycopy(temp, blockSize, iv, 0, blockSize);
		return iv;
	}
}
