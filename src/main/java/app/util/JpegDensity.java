/*
 * Sets the pixel density recorded in a JPEG's JFIF APP0 segment. main reads a whole file into
 * memory with readFile and passes the bytes to setJfifDensity. setJfifDensity finds the first 0xFF
 * 0xE0 pair through findJfifMarker and overwrites the units and density fields in place, using
 * big-endian values from shortToBytes. The same array then goes to writeFile.
 */
package app.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class JpegDensity {
    /**
     * Scans byte pairs from the start and returns the index of the 0xFF in the first 0xFF 0xE0
     * pair, or -1; arrays shorter than two bytes never enter the loop and give -1.
     */
    public static int findJfifMarker(byte[] data) {
        for (int i = 0; i < data.length - 1; i++) {
            if (data[i] == (byte) 0xFF && data[i + 1] == (byte) 0xE0) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Packs the low 16 bits of s high byte first, so 300 (0x012C) gives {0x01, 0x2C}; any bits
     * above 16 are dropped.
     */
    public static byte[] shortToBytes(int s) {
        byte[] bytes = new byte[2];
        bytes[0] = (byte) (s >> 8);
        bytes[1] = (byte) s;
        return bytes;
    }

    public static void main(String[] args) {
        byte[] imageData;
        byte[] modifiedData;
        try {
            String originalFile = "path/to/your/input.jpg";
            String outputFile = "path/to/your/output.jpg";
            // The same value is written for both the horizontal and the vertical density.
            int newDensity = 300;
            imageData = readFile(originalFile);
            modifiedData = setJfifDensity(imageData, newDensity, newDensity);
            writeFile(outputFile, modifiedData);
            System.out.println("Successfully modified JFIF density and saved the image.");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes into the given array and returns that same array. The units byte (1, dots per inch)
     * goes at offset 11 from the marker and four density bytes at 12 to 15, so a marker closer
     * than 16 bytes to the end makes the writes throw. Without a marker the data is unchanged.
     */
    public static byte[] setJfifDensity(byte[] jpegData, int xDensity, int yDensity) {
        int jfifMarkerIndex = findJfifMarker(jpegData);
        if (jfifMarkerIndex != -1) {
            jpegData[jfifMarkerIndex + 11] = 1;
            int xDensityIndex = jfifMarkerIndex + 12;
            int yDensityIndex = jfifMarkerIndex + 14;
            byte[] xDensityBytes = shortToBytes(xDensity);
            byte[] yDensityBytes = shortToBytes(yDensity);
            System.arraycopy(xDensityBytes, 0, jpegData, xDensityIndex, 2);
            System.arraycopy(yDensityBytes, 0, jpegData, yDensityIndex, 2);
        }

        return jpegData;
    }

    /**
     * Sizes the buffer from the file length cast to int and fills it with a single read call.
     */
    public static byte[] readFile(String filename) throws IOException {
        File file = new File(filename);
        FileInputStream fis = new FileInputStream(file);
        byte[] data = new byte[(int) file.length()];
        fis.read(data);
        fis.close();
        return data;
    }

    public static void writeFile(String filename, byte[] data) throws IOException {
        File file = new File(filename);
        FileOutputStream fos = new FileOutputStream(file);
        fos.write(data);
        fos.close();
    }
}
