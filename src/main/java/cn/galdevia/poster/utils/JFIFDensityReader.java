package cn.galdevia.poster.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class JFIFDensityReader {

    public static void main(String[] args) {
        File file = new File("path/to/your/image.jpg");
        try {
            int[] densities = getJFIFDensities(file);
            if (densities != null) {
                int xDensity = densities[0];
                int yDensity = densities[1];
                System.out.println("XDensity: " + xDensity);
                System.out.println("YDensity: " + yDensity);
            } else {
                System.out.println("JFIF block not found or error occurred.");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns {xDensity, yDensity} read from the first JFIF APP0 segment in the file, or null
     * when no such pair exists.
     */
    public static int[] getJFIFDensities(File file) throws IOException {
        byte[] fileBytes = readImageFile(file);
        int index = findJFIFMarker(fileBytes);
        if (index != -1) {
            int[] densities = new int[2];
            // Offsets are counted from the 0xFF byte of the matched pair, and each value takes two
            // bytes.
            densities[0] = getShortFromBytes(fileBytes, index + 12);
            densities[1] = getShortFromBytes(fileBytes, index + 14);
            return densities;
        }
        return null;
    }

    private static byte[] readImageFile(File file) throws IOException {
        FileInputStream fis = new FileInputStream(file);
        byte[] bytes = new byte[(int) file.length()];
        fis.read(bytes);
        fis.close();
        return bytes;
    }

    private static int findJFIFMarker(byte[] fileBytes) {
        // The loop stops one byte early so i + 1 stays in bounds. Only an FF E0 pair followed by
        // the "JFIF\0" identifier matches.
        for (int i = 0; i < fileBytes.length - 1; i++) {
            if (fileBytes[i] == (byte) 0xFF && fileBytes[i + 1] == (byte) 0xE0
                    && i + 16 <= fileBytes.length && JFIFDensityChanger.isJFIFIdentifier(fileBytes, i + 4)) {
                return i; // 找到 JFIF 标记
            }
        }
        return -1; // 没有找到 JFIF 标记
    }

    private static int getShortFromBytes(byte[] bytes, int index) {
        // This reads an unsigned big-endian 16-bit value, and the masks stop sign extension. For
        // example, bytes 0x01, 0x2C give 300.
        return ((bytes[index] & 0xFF) << 8) | (bytes[index + 1] & 0xFF);
    }
}
