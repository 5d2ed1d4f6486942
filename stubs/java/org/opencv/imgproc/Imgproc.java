// Stand-in for org.opencv.imgproc.Imgproc (OpenCV for Android: its AAR carries only Android native
// libraries, which cannot load on the host JVM that runs the build and tests): the rectangular
// structuring element and dilation, in plain Java.
package org.opencv.imgproc;

import org.opencv.core.Mat;
import org.opencv.core.Size;

public class Imgproc {

    public static final int MORPH_RECT = 0;

    private Imgproc() {
    }

    /** A rectangular kernel of the given size (only MORPH_RECT is used): a Mat of that size. */
    public static Mat getStructuringElement(int shape, Size ksize) {
        Mat kernel = new Mat();
        kernel.create(Math.max(1, (int) ksize.height), Math.max(1, (int) ksize.width));
        return kernel;
    }

    /**
     * Dilates src by a rectangular kernel anchored at its centre: each channel of each pixel
     * becomes the largest value of that channel under the kernel. Pixels outside the picture are
     * left out.
     */
    public static void dilate(Mat src, Mat dst, Mat kernel) {
        int rows = src.rows();
        int cols = src.cols();
        int[] in = src.pixels();
        int[] rowPass = new int[rows * cols];
        int kw = kernel.cols();
        int kh = kernel.rows();
        int ax = kw / 2;
        int ay = kh / 2;
        for (int y = 0; y < rows; y++) {
            int base = y * cols;
            for (int x = 0; x < cols; x++) {
                int from = Math.max(0, x - ax);
                int to = Math.min(cols - 1, x - ax + kw - 1);
                int value = 0;
                for (int i = from; i <= to; i++) {
                    value = max(value, in[base + i]);
                }
                rowPass[base + x] = value;
            }
        }
        int[] out = new int[rows * cols];
        for (int x = 0; x < cols; x++) {
            for (int y = 0; y < rows; y++) {
                int from = Math.max(0, y - ay);
                int to = Math.min(rows - 1, y - ay + kh - 1);
                int value = 0;
                for (int j = from; j <= to; j++) {
                    value = max(value, rowPass[j * cols + x]);
                }
                out[y * cols + x] = value;
            }
        }
        dst.create(rows, cols);
        System.arraycopy(out, 0, dst.pixels(), 0, out.length);
    }

    private static int max(int a, int b) {
        return Math.max(a >>> 24, b >>> 24) << 24
                | Math.max((a >> 16) & 0xff, (b >> 16) & 0xff) << 16
                | Math.max((a >> 8) & 0xff, (b >> 8) & 0xff) << 8
                | Math.max(a & 0xff, b & 0xff);
    }
}
