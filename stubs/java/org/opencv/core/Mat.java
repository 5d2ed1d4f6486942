// Stand-in for org.opencv.core.Mat (OpenCV for Android: its AAR carries only Android native
// libraries, which cannot load on the host JVM that runs the build and tests): a picture of
// 8-bit four-channel pixels, held in Java as packed ARGB ints, row by row.
package org.opencv.core;

public class Mat {

    int rows;
    int cols;
    int[] data;

    public Mat() {
    }

    public int rows() {
        return rows;
    }

    public int cols() {
        return cols;
    }

    /** Reshapes the picture, keeping the pixels when the size stays (create). */
    public void create(int rows, int cols) {
        if (data == null || this.rows != rows || this.cols != cols) {
            this.rows = rows;
            this.cols = cols;
            data = new int[rows * cols];
        }
    }

    /** The packed ARGB pixels, row by row; the array is shared, not copied. */
    public int[] pixels() {
        return data;
    }

    public void release() {
        data = null;
        rows = 0;
        cols = 0;
    }
}
