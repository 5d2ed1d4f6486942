// Stand-in for org.opencv.android.Utils (OpenCV for Android: its AAR carries only Android native
// libraries, which cannot load on the host JVM that runs the build and tests): copies pixels
// between a Bitmap and a Mat.
package org.opencv.android;

import android.graphics.Bitmap;

import org.opencv.core.Mat;

public class Utils {

    private Utils() {
    }

    public static void bitmapToMat(Bitmap bitmap, Mat mat) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        mat.create(height, width);
        bitmap.getPixels(mat.pixels(), 0, width, 0, 0, width, height);
    }

    /** Writes the Mat into a mutable bitmap of the same size. */
    public static void matToBitmap(Mat mat, Bitmap bitmap) {
        if (mat.rows() != bitmap.getHeight() || mat.cols() != bitmap.getWidth()) {
            throw new IllegalArgumentException("Mat and Bitmap sizes differ");
        }
        bitmap.setPixels(mat.pixels(), 0, mat.cols(), 0, 0, mat.cols(), mat.rows());
    }
}
