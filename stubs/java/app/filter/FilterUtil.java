// Stand-in for the image filter library's helper that renders a FilterType onto a bitmap (GPU
// rendering, not available here). It draws the picture through a colour matrix per filter (tone,
// saturation and tint of its own choosing; no filter type gives an unfiltered copy) and maps the
// filter ids of the filter panels (2001 onward, in FilterType order; 2000 is the original picture)
// back to their type.
package app.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import image.filter.FilterType;

public class FilterUtil {

    public static Bitmap applyFilter(Context context, Bitmap bitmap, FilterType type) {
        if (bitmap == null) {
            return null;
        }
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        if (type == null) {
            new Canvas(out).drawBitmap(bitmap, 0, 0, null);
            return out;
        }
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(matrixFor(type)));
        new Canvas(out).drawBitmap(bitmap, 0, 0, paint);
        return out;
    }

    /** Saturation, then a per-channel scale and offset (offsets in 0..255 units). */
    private static ColorMatrix matrixFor(FilterType type) {
        switch (type) {
            case I_1977: return tone(1.1f, 1.10f, 1.00f, 1.05f, 20, 0, 10);
            case I_AMARO: return tone(1.2f, 1.05f, 1.05f, 1.10f, 10, 10, 20);
            case I_BRANNAN: return tone(0.8f, 1.15f, 1.05f, 0.90f, 10, 0, -10);
            case I_EARLYBIRD: return tone(0.8f, 1.10f, 1.00f, 0.85f, 20, 10, 0);
            case I_HEFE: return tone(1.3f, 1.10f, 1.05f, 0.95f, 0, 0, -10);
            case I_HUDSON: return tone(1.0f, 0.95f, 1.00f, 1.15f, 0, 10, 25);
            case I_INKWELL: return tone(0f, 1.10f, 1.10f, 1.10f, -10, -10, -10);
            case I_LOMO: return tone(1.4f, 1.15f, 1.10f, 1.00f, -15, -10, -15);
            case I_LORDKELVIN: return tone(1.1f, 1.20f, 1.00f, 0.80f, 25, 10, 0);
            case I_NASHVILLE: return tone(0.9f, 1.10f, 1.00f, 0.90f, 25, 10, 30);
            case I_RISE: return tone(0.9f, 1.08f, 1.05f, 0.95f, 25, 20, 10);
            case I_SIERRA: return tone(0.8f, 1.00f, 0.98f, 0.92f, 20, 15, 10);
            case I_SUTRO: return tone(0.6f, 0.95f, 0.90f, 0.95f, -10, -15, -5);
            case I_TOASTER: return tone(1.1f, 1.20f, 0.95f, 0.80f, 30, 0, -10);
            case I_VALENCIA: return tone(0.9f, 1.08f, 1.02f, 0.92f, 15, 10, 5);
            case I_WALDEN: return tone(1.1f, 1.05f, 1.05f, 0.85f, 15, 15, 0);
            case I_XPROII: return tone(1.3f, 1.10f, 1.05f, 0.90f, 0, 0, 15);
            default: return new ColorMatrix();
        }
    }

    private static ColorMatrix tone(float saturation, float r, float g, float b, float ro, float go, float bo) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        matrix.postConcat(new ColorMatrix(new float[]{
                r, 0, 0, 0, ro,
                0, g, 0, 0, go,
                0, 0, b, 0, bo,
                0, 0, 0, 1, 0}));
        return matrix;
    }

    public static FilterType getFilterType(int id) {
        int index = id - 2001;
        if (index < 0 || index >= FilterType.values().length) {
            return null;
        }
        return FilterType.values()[index];
    }
}
