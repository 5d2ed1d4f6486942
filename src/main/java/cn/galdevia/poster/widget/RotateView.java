/*
 * Draws a bundled drawable rotated by rotationAngle about its own center and centered in the view.
 * It also draws a black outline the bitmap's size at the top-left, which does not rotate.
 * updateMatrix rebuilds the transform from the angle and the view size, so it runs on each size
 * change and on each setRotationAngle.
 */
package cn.galdevia.poster.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import cn.galdevia.poster.R;

public class RotateView extends View {

    public Bitmap   bitmap;
    public Matrix   matrix;
    public Rect     bounds;
    public float    rotationAngle;


    public RotateView(Context context) {
        super(context);
        initView();
    }

    public RotateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public final void updateMatrix() {
        matrix.reset();
        // Rotating about the bitmap center and then translating centers the bitmap: a 100 × 100
        // bitmap in a 300 × 300 view shifts by (100, 100) at any angle.
        matrix.postRotate(rotationAngle, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
        matrix.postTranslate((getWidth() - bitmap.getWidth()) / 2f, (getHeight() - bitmap.getHeight()) / 2f);
    }

    public final void initView() {

        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_blank_72ppi);

        matrix = new Matrix();
        // Fixed at the bitmap's unrotated size at the origin.
        bounds = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        rotationAngle = 0f;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        canvas.drawBitmap(bitmap, matrix, null);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2f);
        paint.setColor(Color.BLACK);
        canvas.drawRect(bounds, paint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
        updateMatrix();
        invalidate();
    }

}
