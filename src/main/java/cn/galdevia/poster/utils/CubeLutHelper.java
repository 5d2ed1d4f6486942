/*
 * Builds a ColorMatrixColorFilter from a float array read as a 4x5 ColorMatrix, so at least 20
 * values are needed; a null or too-short array throws inside the try and the method returns null.
 */
package cn.galdevia.poster.utils;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

public class CubeLutHelper {

    public static ColorMatrixColorFilter createLutColorFilterFromCubeFile(float[] lutData) {
        try {
            LogUtil.i("aaaaaa", "lutMatrix: " + lutData.length);
            ColorMatrix colorMatrix = new ColorMatrix(lutData);
            return new ColorMatrixColorFilter(colorMatrix);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
