/*
 * Produces a copy of a Glide bitmap with each corner cut to its own radius. It paints the source
 * through a shader along a rounded-rectangle path onto a pooled ARGB bitmap of the same size.
 * equals, hashCode and updateDiskCacheKey are each derived from the four radii, so Glide's memory
 * and disk caches keep transforms with different corners apart.
 */
package cn.galdevia.poster.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Glide transformation that rounds each corner of the picture by its own radius in pixels; a
 * radius of 0 leaves that corner square.
 */
public class RoundedCornersTransform extends BitmapTransformation {
    /**
     * Mixed into both hashCode and the disk cache key, so keys from this transformation differ
     * from other transformations' keys even when the radii are equal.
     */
    private static final String ID = "cn.galdevia.poster.widget.RoundedCornersTransform";

    public float leftTop, leftBottom, rightTop, rightBottom;

    public RoundedCornersTransform(float leftTop, float leftBottom, float rightTop, float rightBottom) {
        this.leftTop = leftTop;
        this.leftBottom = leftBottom;
        this.rightTop = rightTop;
        this.rightBottom = rightBottom;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The output keeps the source's own size; outWidth and outHeight are not used.
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // Needs alpha so the pixels outside the rounded path can stay transparent.
        result.setHasAlpha(true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Path path = new Path();
        // Radii go clockwise from the top left corner, an x and a y for each corner.
        path.addRoundRect(new RectF(0, 0, width, height), new float[]{leftTop, leftTop, rightTop, rightTop,
                rightBottom, rightBottom, leftBottom, leftBottom}, Path.Direction.CW);
        new Canvas(result).drawPath(path, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RoundedCornersTransform)) {
            return false;
        }
        RoundedCornersTransform other = (RoundedCornersTransform) o;
        // Floats are compared exactly, so 4f and 4.0001f count as different transforms.
        return leftTop == other.leftTop && leftBottom == other.leftBottom && rightTop == other.rightTop && rightBottom == other.rightBottom;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + 31 * Float.floatToIntBits(leftTop) + 17 * Float.floatToIntBits(leftBottom)
                + 7 * Float.floatToIntBits(rightTop) + Float.floatToIntBits(rightBottom);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
        // Sixteen bytes hold the four floats at four bytes each, in the order leftTop, leftBottom,
        // rightTop, rightBottom; changing that order changes every stored disk key.
        messageDigest.update(ByteBuffer.allocate(16).putFloat(leftTop).putFloat(leftBottom).putFloat(rightTop).putFloat(rightBottom).array());
    }
}
