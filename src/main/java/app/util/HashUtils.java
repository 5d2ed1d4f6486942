/*
 * Turns package signatures and strings into lowercase hex digests using
 * java.security.MessageDigest. getSignatures fetches a package's signing certificates,
 * digestSignature hashes one of them with a named algorithm, and logSignatureDigests chains the
 * two using MD5. md5 and sha256 hash text, and return the input unchanged when the algorithm is
 * unavailable.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {
    /**
     * Returns two hex characters per digest byte, or "error!" when the algorithm name is unknown.
     */
    public static String digestSignature(Signature sig, String digest) {
        byte[] signature = sig.toByteArray();
        try {
            MessageDigest md = MessageDigest.getInstance(digest);
            if (md != null) {
                byte[] digestBytes = md.digest(signature);
                StringBuilder sb = new StringBuilder();
                for (byte b : digestBytes) {
                    // OR-ing with 0x100 forces a three-digit hex string, and dropping its first
                    // digit leaves a zero-padded pair: byte 0x0A becomes "10a", then "0a".
                    sb.append(Integer.toHexString((b & 0xFF) | 0x100).substring(1, 3));
                }
                return sb.toString();
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "error!";
    }

    /**
     * Returns null when the package is not installed, so callers must check the result.
     */
    @SuppressLint("PackageManagerGetSignatures")
    public static Signature[] getSignatures(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            return info.signatures;
        } catch (PackageManager.NameNotFoundException nnfe) {
            nnfe.printStackTrace();
        }
        return null;
    }

    /**
     * When getSignatures returns null, as for a missing package, the call ends without hashing
     * anything.
     */
    public static void logSignatureDigests(Context context, String packageName) {
        Signature sigs[] = getSignatures(context, packageName);
        if (sigs != null) {
            for (Signature sig : sigs) {
                digestSignature(sig, "MD5");
            }
        }
    }

    /**
     * md5 加密 32位
     *
     * @param content 待加密的内容
     * @return 32位md5
     */
    public static String md5(String content) {
        // 加密后的字符串
        String result = content;
        // getBytes() here uses the platform default charset, so the digest depends on it. If MD5
        // is unavailable, the content itself is returned.
        try {
            // 获得MD5摘要算法的 MessageDigest 对象
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // 使用指定的字节更新摘要
            byte[] b = digest.digest(content.getBytes());
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < b.length; ++i) {
                String tempStr = Integer.toHexString(b[i] & 0xFF);
                // toHexString drops leading zeros, so a '0' is prepended for single-digit bytes,
                // keeping the 16-byte digest at 32 characters.
                if (tempStr.length() < 2) {
                    stringBuilder.append(0);
                }
                stringBuilder.append(tempStr);
            }
            result = stringBuilder.toString().toLowerCase();
        } catch (NoSuchAlgorithmException e) {
        }
        return result;
    }

    /**
     * sha256加密
     *
     * @param content 待加密的内容
     * @return sha256
     */
    public static String sha256(String content) {
        // Starts as the input, so any failure returns the original text instead of a digest.
        String result = content;
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // The fixed UTF-8 encoding makes the 64-character result independent of the default
            // charset.
            byte[] b = digest.digest(content.getBytes("UTF-8"));
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < b.length; ++i) {
                String tempStr = Integer.toHexString(b[i] & 0xFF);
                if (tempStr.length() < 2) {
                    stringBuilder.append(0);
                }
                stringBuilder.append(tempStr);
            }
            result = stringBuilder.toString().toLowerCase();
        } catch (NoSuchAlgorithmException e) {
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }
}
