/*
 * Wraps a float array, which ColorMatrix reads as a 4x5 matrix of 20 values, in a
 * ColorMatrixColorFilter after logging its length, and returns null if anything throws.
 */
package app.util;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

public class LutFilter2 {
    public static ColorMatrixColorFilter createLutFilter(float[] lutMatrix) {
        try{
            LogHelper.logTagged("aaaaaa", "lutMatrix: "+lutMatrix.length);
            ColorMatrix matrix = new ColorMatrix(lutMatrix);
            return new ColorMatrixColorFilter(matrix);
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }
}
