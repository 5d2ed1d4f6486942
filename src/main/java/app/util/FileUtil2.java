package app.util;

import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;

import cn.galdevia.poster.App;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.util.List;

/**
 * The app's directory layout and its file copies. Every directory is created on demand and comes
 * back with a trailing "/", so callers append names directly. The app's own folders sit in the
 * "lemi" folder of the files dir (BitmapUtil.lemiDir); pictures for the gallery go to
 * Pictures/Poster. Copies report failure by returning "".
 */
public class FileUtil2 {

    private static String dir(String path) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    public static String getAppDir() {
        return dir(BitmapUtil.lemiDir);
    }

    /** Downloaded masks, frames and svg files named by their md5, poster.json and key.txt. */
    public static String getSystemDir() {
        return dir(getAppDir() + "system/");
    }

    public static String getFontDir() {
        return dir(getAppDir() + "font/");
    }

    public static String getCoverDir() {
        return dir(getAppDir() + "cover/");
    }

    /** Covers of one poster, one file per version. */
    public static String getCoverDir(int posterId) {
        return dir(getCoverDir() + posterId + "/");
    }

    /** Pictures and filtered pictures of one poster. */
    public static String getUserDir(int posterId) {
        return dir(getAppDir() + "user/" + posterId + "/");
    }

    public static String getImageDir() {
        return dir(getAppDir() + "image/");
    }

    public static String getWorkDir() {
        return dir(getAppDir() + "work/");
    }

    public static String getSaveDir() {
        return dir(getAppDir() + "save/");
    }

    public static String getExportDir() {
        return dir(getAppDir() + "export/");
    }

    /** The gallery folder that saved and exported pictures go to. */
    public static String getPicturesPosterDir() {
        return dir(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/Poster/");
    }

    /**
     * Copies src (a file path, or a content: or file: uri) to dest and has the media scanner pick
     * it up. Returns dest, or "" when src can't be read or dest can't be written.
     */
    public static String copyUriAndScan(String src, String dest) {
        if (src == null || dest == null) {
            return "";
        }
        File destFile = new File(dest);
        if (!src.equals(dest)) {
            InputStream in = null;
            OutputStream out = null;
            try {
                if (src.startsWith("content:") || src.startsWith("file:")) {
                    in = App.instance.getContentResolver().openInputStream(Uri.parse(src));
                } else {
                    in = new FileInputStream(src);
                }
                if (destFile.getParentFile() != null) {
                    destFile.getParentFile().mkdirs();
                }
                out = new FileOutputStream(destFile);
                byte[] buffer = new byte[10240];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                out.flush();
            } catch (Exception e) {
                e.printStackTrace();
                if (out != null) {
                    IoUtils.closeQuietly(out);
                    destFile.delete();
                }
                return "";
            } finally {
                IoUtils.closeQuietly(in);
                IoUtils.closeQuietly(out);
            }
        } else if (!destFile.exists()) {
            return "";
        }
        new MediaScanner(App.instance).startScan(destFile, null);
        return dest;
    }

    /**
     * Copies src into the gallery folder under the md5 of key, keeping src's extension; an earlier
     * copy of the same key is reused. Returns the copy's path, or "" on failure.
     */
    public static String copyUriToPicture(String src, String key) {
        if (src == null || key == null) {
            return "";
        }
        String ext = getFileExtension(src);
        String dest = getPicturesPosterDir() + HashUtils.md5(key) + (ext.isEmpty() ? ".png" : "." + ext);
        if (new File(dest).exists()) {
            return dest;
        }
        return copyUriAndScan(src, dest);
    }

    /** The size in bytes, 0 for a missing file or an empty path. */
    public static long getFileLength(String path) {
        if (path == null) {
            return 0;
        }
        File file = new File(path);
        return file.isFile() ? file.length() : 0;
    }

    /** The total size of the files, as text such as "1.20MB" (CacheUtils.formatSize). */
    public static String getFilesSizeText(List<String> paths) {
        long total = 0;
        if (paths != null) {
            for (String path : paths) {
                total += getFileLength(path);
            }
        }
        return CacheUtils.formatSize(total);
    }

    /** The part after the last dot of the name, "" when there is none. */
    public static String getFileExtension(String path) {
        if (path == null) {
            return "";
        }
        String name = new File(path).getName();
        int index = name.lastIndexOf('.');
        return index < 0 ? "" : name.substring(index + 1);
    }

    /** Writes the resolution (dots per inch) into the image's EXIF tags; a failure is only logged. */
    public static void writeExifResolution(String path, String xResolution, String yResolution) {
        try {
            ExifInterface exif = new ExifInterface(path);
            exif.setAttribute(ExifInterface.TAG_X_RESOLUTION, xResolution + "/1");
            exif.setAttribute(ExifInterface.TAG_Y_RESOLUTION, yResolution + "/1");
            exif.setAttribute(ExifInterface.TAG_RESOLUTION_UNIT, "2");
            exif.saveAttributes();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Appends content and a line break to the file, creating it; false when writing fails. */
    public static boolean appendLine(String content, String path) {
        FileWriter writer = null;
        try {
            File file = new File(path);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            writer = new FileWriter(file, true);
            writer.write(content + "\n");
            writer.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            IoUtils.closeQuietly(writer);
        }
    }

    /** Makes the file exactly size bytes long (zero filled); false when that fails. */
    public static boolean fillFileToSize(String path, int size) {
        RandomAccessFile file = null;
        try {
            File f = new File(path);
            if (f.getParentFile() != null) {
                f.getParentFile().mkdirs();
            }
            file = new RandomAccessFile(f, "rw");
            file.setLength(size);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            IoUtils.closeQuietly(file);
        }
    }

    /** The md5 of the file's bytes in lower-case hex, "" when it can't be read. */
    public static String getFileMd5(String path) {
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(path);
            byte[] buffer = new byte[10240];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            IoUtils.closeQuietly(in);
        }
    }
}
