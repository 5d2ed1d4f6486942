/*
 * Compresses and decompresses byte arrays in memory with GZIP, copying through a 4096-byte buffer.
 * Both methods let IOException reach the caller but close their streams in finally. Each close has
 * its own try, so a stream left null by an earlier failure, or a close that fails, is ignored.
 */
package crypto;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipUtil {

	public static byte[] gzip(byte[] content) throws IOException {
		byte[] returnValue = null;

		ByteArrayInputStream bais = null;
		ByteArrayOutputStream baos = null;
		GZIPOutputStream gos = null;

		try {
			bais = new ByteArrayInputStream(content);
			baos = new ByteArrayOutputStream();
			gos = new GZIPOutputStream(baos);

			byte[] buffer = new byte[4096];
			int n;
			while ((n = bais.read(buffer)) != -1) {
				gos.write(buffer, 0, n);
			}

			gos.flush();
			// finish writes the GZIP trailer. toByteArray must come after it, or the output would
			// be cut short.
			gos.finish();
			returnValue = baos.toByteArray();
		} finally {
			try {
				bais.close();
			} catch (Exception ignore) {
			}
			try {
				baos.close();
			} catch (Exception ignore) {
			}
			try {
				gos.close();
			} catch (Exception ignore) {
			}
		}

		return returnValue;
	}

	public static byte[] gunzip(byte[] content) throws IOException {
		byte[] returnValue = null;

		ByteArrayInputStream bais = null;
		ByteArrayOutputStream baos = null;
		GZIPInputStream gis = null;

		try {
			bais = new ByteArrayInputStream(content);
			// Input that lacks a GZIP header fails here with an IOException, before baos is
			// created.
			gis = new GZIPInputStream(bais);

			byte[] buffer = new byte[4096];
			baos = new ByteArrayOutputStream();
			int n;
			while ((n = gis.read(buffer, 0, buffer.length)) != -1) {
				baos.write(buffer, 0, n);
			}

			baos.flush();
			returnValue = baos.toByteArray();
		} finally {
			try {
				baos.close();
			} catch (Exception ignore) {
			}

			try {
				gis.close();
			} catch (Exception ignore) {
			}

			try {
				bais.close();
			} catch (Exception ignore) {
			}
		}

		return returnValue;
	}
}
