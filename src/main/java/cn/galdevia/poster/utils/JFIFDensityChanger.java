/*
 * Rewrites the density fields of a JPEG's JFIF header. The file is read whole into a byte array,
 * the first APP0 segment carrying the JFIF identifier is located, its unit byte is set to dots per
 * inch and its X and Y densities are overwritten, and the array is written back out. main runs
 * that sequence once with 300 by 300.
 */
package cn.galdevia.poster.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class JFIFDensityChanger {


    public static void main(String[] args) {
        try {
            // 读取原始图片文件
            byte[] originalImageData = readImageFile("path/to/your/input.jpg");

            // 修改 JFIF 密度信息
            byte[] modifiedImageData = modifyJFIFDensity(originalImageData, 300, 300);

            // 写入修改后的图片文件
            writeImageFile("path/to/your/output.jpg", modifiedImageData);

            System.out.println("Successfully modified JFIF density and saved the image.");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // 读取图片文件，返回字节数组
    public static byte[] readImageFile(String path) throws IOException {
        File file = new File(path);
        FileInputStream fis = new FileInputStream(file);
        // The buffer is sized from the file length and filled by a single read call.
        byte[] imageData = new byte[(int) file.length()];
        fis.read(imageData);
        fis.close();
        return imageData;
    }

    // 修改 JFIF 密度信息
    public static byte[] modifyJFIFDensity(byte[] imageData, int xDensity, int yDensity) {
        // 查找 JFIF 标识（通常位于 0xFF 0xE0）
        int jfifStartIndex = findJFIFMarker(imageData);

        // If no JFIF segment is found, the array is returned untouched. Otherwise it is changed in
        // place, so the returned array is the argument itself.
        if (jfifStartIndex != -1) {
            // 从标识起：标识2字节、长度2字节、"JFIF\0"5字节、版本2字节，之后是密度单位
            int densityOffset = jfifStartIndex + 11;
            // 密度单位设为 1（dpi）
            imageData[densityOffset] = 1;
            int xDensityOffset = densityOffset + 1;
            // For a marker at index i, the unit byte sits at i + 11, X density at i + 12 and i +
            // 13, and Y density at i + 14 and i + 15.
            int yDensityOffset = xDensityOffset + 2;

            // 将密度转换为两个字节的表示
            byte[] xDensityBytes = intToByteArray(xDensity);
            byte[] yDensityBytes = intToByteArray(yDensity);

            // 将新的密度信息写入字节数组
            System.arraycopy(xDensityBytes, 0, imageData, xDensityOffset, 2);
            System.arraycopy(yDensityBytes, 0, imageData, yDensityOffset, 2);
        }

        return imageData;
    }

    // 查找 JFIF 标识的起始位置
    public static int findJFIFMarker(byte[] imageData) {
        for (int i = 0; i < imageData.length - 1; i++) {
            // The identifier is checked at i + 4 to step over the two marker bytes and the two
            // segment-length bytes. The first match wins.
            if (imageData[i] == (byte) 0xFF && imageData[i + 1] == (byte) 0xE0 && isJFIFIdentifier(imageData, i + 4)) {
                return i; // 找到了 JFIF 标识
            }
        }
        return -1; // 未找到 JFIF 标识
    }

    // 检查给定位置是否为 "JFIF\0" 标识
    static boolean isJFIFIdentifier(byte[] data, int start) {
        byte[] id = {'J', 'F', 'I', 'F', 0};
        // Identifiers running past the end of the data are rejected before any byte is compared.
        if (start + id.length > data.length) {
            return false;
        }
        for (int k = 0; k < id.length; k++) {
            if (data[start + k] != id[k]) {
                return false;
            }
        }
        return true;
    }

    // 将整数转换为两个字节的表示
    public static byte[] intToByteArray(int value) {
        byte[] bytes = new byte[2];
        // Writes the value big-endian and keeps only its low 16 bits. For example, 300 is 0x012C,
        // giving the bytes 0x01 and 0x2C.
        bytes[0] = (byte) (value >> 8);
        bytes[1] = (byte) value;
        return bytes;
    }

    // 将字节数组写入图片文件
    public static void writeImageFile(String path, byte[] data) throws IOException {
        File file = new File(path);
        // Creates or overwrites the file at path.
        FileOutputStream fos = new FileOutputStream(file);
        fos.write(data);
        fos.close();
    }
}
