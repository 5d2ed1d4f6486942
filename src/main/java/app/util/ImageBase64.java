/*
 * Converts between Base64 text and files on disk. saveBase64ToFile decodes a Base64 string, writes
 * the bytes to a path and returns false when the write fails. encodeFile and encodeResized read a
 * file and return its bytes as a single Base64 string without line breaks; encodeResized first
 * writes a scaled JPEG copy into the app directory when both sizes are positive.
 */
package app.util;

import android.text.TextUtils;
import android.util.Base64;

import cn.galdevia.poster.App;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageBase64 {
	public static boolean saveBase64ToFile(String base64, String filePath)
	{
		byte[] bs = Base64.decode(base64, Base64.NO_WRAP);
		for (int i = 0; i < bs.length; ++i) {
			if (bs[i] < 0) {
				bs[i] += 256;
			}
		}

		try
        {
            FileOutputStream fos = new FileOutputStream(filePath);
            fos.write(bs);
            fos.flush();
            fos.close();
            return true;
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
            return false;
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return false;
        }
	}

	public static String encodeFile(String fileName)
	{
		return encodeResized(fileName, 0, 0);
	}

	public static String encodeResized(String fileName, int width, int height)
	{
		if (TextUtils.isEmpty(fileName))
			return null;

		File file = new File(fileName);
		if (!file.exists())
			return null;

		// Zero or negative sizes, as encodeFile passes, skip scaling; if saving the scaled copy
		// fails, the original file is encoded instead.
		if (width > 0 && height > 0) {
			// The copy is named by the current millisecond time and is left in the app directory
			// after encoding.
			String outFileName = FileUtil2.getAppDir() + System.currentTimeMillis() + ".jpg";
			if (BitmapUtil.saveBitmapToPath(BitmapUtil.loadBitmap(App.instance, fileName, width, height), outFileName))
				fileName = outFileName;
		}

		String encodedString = null;
		FileInputStream fin = null;
		try {
			fin = new FileInputStream(fileName);
			byte[] bytes = new byte[fin.available()];
			fin.read(bytes);
			encodedString = Base64.encodeToString(bytes, Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fin != null) {
				try {
					fin.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Null when the name is empty, the file does not exist or reading fails.
		return encodedString;
	}
}
