/*
 * Finds the first JFIF APP0 marker (0xFF 0xE0) in a file's bytes and reads two big-endian 16-bit
 * values after it as the X and Y density. main is a command-line sample with a fixed path.
 */
package app.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class JfifReader {

    public static int findApp0Marker(byte[] data) {
        // The scan stops one byte early so that data[i + 1] stays in bounds; an empty or one-byte
        // array returns -1.
        for (int i = 0; i < data.length - 1; i++) {
            if (data[i] == (byte) 0xFF && data[i + 1] == (byte) 0xE0) {
                return i;
            }
        }
        return -1;
    }

    public static int[] readDensity(File imageFile) throws IOException {
        byte[] fileBytes = readFileBytes(imageFile);
        int app0Position = findApp0Marker(fileBytes);
        if (app0Position != -1) {
            // Reads at marker+10 and marker+12; null means no marker was found.
            int xDensity = readU16(fileBytes, app0Position + 10);
            int yDensity = readU16(fileBytes, app0Position + 12);
            return new int[]{xDensity, yDensity};
        } else {
            return null;
        }
    }

    public static int readU16(byte[] data, int offset) {
        // Masking with 0xFF undoes sign extension; for example, bytes 0x01 and 0x2C give 256 + 44
        // = 300.
        return ((data[offset] & 0xFF) << 8) | (data[offset + 1] & 0xFF);
    }

    public static void main(String[] args) {
        File imageFile = new File("path/to/your/image.jpg");

        try {
            int[] density = readDensity(imageFile);
            if (density != null) {
                int xDensity = density[0];
                int yDensity = density[1];
                System.out.println("XDensity: " + xDensity);
                System.out.println("YDensity: " + yDensity);
            } else {
                System.out.println("JFIF block not found or error occurred.");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static byte[] readFileBytes(File file) throws IOException {
        FileInputStream fis = new FileInputStream(file);
        byte[] fileBytes = new byte[(int) file.length()];
        fis.read(fileBytes);
        fis.close();
        return fileBytes;
    }
}
