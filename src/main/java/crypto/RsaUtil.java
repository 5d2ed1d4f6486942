/*
 * Encrypts a UTF-8 string with RSA and PKCS#1 padding. The public key arrives as Base64 of an
 * X.509-encoded key. loadPublicKey decodes it through Base642 and KeyFactory, and rsaEncrypt then
 * encrypts the data in slices and joins the results.
 */
package crypto;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import app.util.LogHelper;

public class RsaUtil {

	public static final String ALGORITHM = "RSA";

	public static byte[] rsaEncrypt(String sourceData, String publicKeyString) {
		ByteArrayOutputStream bos = null;
		byte[] encodedData = null;
		try {
			PublicKey publicKey = loadPublicKey(ALGORITHM, publicKeyString);
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, publicKey);

			byte[] data = sourceData.getBytes("UTF-8");
			int blockSize = cipher.getBlockSize();
			bos = new ByteArrayOutputStream();
			// Each slice of at most blockSize bytes gets its own doFinal, so the output is a run
			// of RSA blocks; empty input yields an empty array.
			for (int i = 0; i < data.length; i += blockSize) {
				int length = data.length - i < blockSize ? data.length - i : blockSize;
				bos.write(cipher.doFinal(data, i, length));
			}
			encodedData = bos.toByteArray();
		} catch (Exception e) {
			LogHelper.e(e);
		} finally {
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException e) {
					LogHelper.e(e);
				}
			}
		}
		return encodedData;
	}


	public static PublicKey loadPublicKey(String algorithm, String publicKeyString) throws NoSuchAlgorithmException, Exception {
		byte[] publicKeyByteArray = Base642.decode(publicKeyString);
		X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKeyByteArray);
		return KeyFactory.getInstance(algorithm).generatePublic(keySpec);
	}
}
