/*
 * Draws a crop frame: a thin white rectangle with thicker white L-shaped marks at its four
 * corners. setBounds(Rect) widens the rectangle it is given by half the mark length on every side,
 * and draw shrinks the stored bounds back by that same half, so the outline lands on the rectangle
 * the caller passed in. Every length is recomputed from markLength through dpToPx on each call, so
 * changing markLength or the context's density moves both steps together.
 */
package cn.galdevia.poster.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class CropCornerDrawable extends Drawable {

  public Paint outlinePaint;
  /**
   * Mark length in dp, not pixels; for example at density 2.0 dpToPx turns 50 into 100 px, and
   * half of that, 50 px, is the inset used on each side.
   */
  public int markLength = 50;
  /**
   * Seven-pixel stroke for the corner marks; the 3.5 px offsets in draw are half this width.
   */
  public Paint cornerPaint;
  public Context context;


  public CropCornerDrawable(Context context) {
    outlinePaint = new Paint();
    outlinePaint.setARGB(0xC8, 50, 50, 50);
    outlinePaint.setStrokeWidth(1);
    outlinePaint.setStyle(Paint.Style.STROKE);
    outlinePaint.setAntiAlias(true);
    // setColor replaces the whole ARGB value set a few lines above, alpha included, so this paint
    // draws opaque white; the same holds for cornerPaint.
    outlinePaint.setColor(Color.WHITE);

    cornerPaint = new Paint();
    cornerPaint.setARGB(0xC8, 50, 50, 50);
    cornerPaint.setStrokeWidth(7);
    cornerPaint.setStyle(Paint.Style.STROKE);
    cornerPaint.setAntiAlias(true);
    cornerPaint.setColor(Color.WHITE);


    this.context = context;

  }

  /**
   * Scales by the display density and adds 0.5 before the int cast, so positive values round to
   * the nearest pixel: 50 dp at density 2.625 gives 131.25 + 0.5 = 131.75, truncated to 131.
   */
  public int dpToPx(Context ctx, float dp) {
    float density = ctx.getResources().getDisplayMetrics().density;
    return (int) (dp * density + 0.5f);
  }

  /**
   * Returns the full mark length in pixels, not the half that setBounds and draw use as the inset;
   * getMarkInset returns the same value.
   */
  public int getStrokeInset() {
    return dpToPx(context, markLength);
  }


  public int getMarkInset() {
    return dpToPx(context, markLength);
  }

  @Override
  public void draw(Canvas canvas) {
    // draw the border
    int leftInset = getBounds().left;
    int topInset = getBounds().top;
    int rightInset = getBounds().right;
    int bottomInset = getBounds().bottom;

    // Insetting each side by half the mark length undoes the widening in setBounds, so the outline
    // sits on the caller's original rectangle.
    canvas.drawRect(
        new Rect(leftInset + dpToPx(context, markLength) / 2, topInset
            + dpToPx(context, markLength) / 2, rightInset
            - dpToPx(context, markLength) / 2, bottomInset
            - dpToPx(context, markLength) / 2), outlinePaint);
    // Top-left corner
    canvas.drawLine(leftInset + dpToPx(context, markLength) / 2 - 3.5f, topInset
        + dpToPx(context, markLength) / 2, leftInset + dpToPx(context, markLength) - 8f, topInset
        + dpToPx(context, markLength) / 2, cornerPaint);
    // The horizontal arm above starts 3.5 px, half the corner stroke width, outside the corner so
    // it covers the outer edge of this vertical arm with no notch. It ends 8 px short of a full
    // mark length from the bounds edge. This vertical arm runs a fixed 30 px, in pixels rather
    // than dp.
    canvas.drawLine(leftInset + dpToPx(context, markLength) / 2, topInset
        + dpToPx(context, markLength) / 2, leftInset + dpToPx(context, markLength) / 2, topInset
        + 30 + dpToPx(context, markLength) / 2, cornerPaint);

    // Top-right corner
    canvas.drawLine(rightInset - dpToPx(context, markLength) + 8f, topInset
        + dpToPx(context, markLength) / 2, rightInset - dpToPx(context, markLength) / 2, topInset
        + dpToPx(context, markLength) / 2, cornerPaint);
    // Mirrors the top-left mark: the horizontal arm ends at the corner and this vertical arm
    // starts 3.5 px above it.
    canvas.drawLine(rightInset - dpToPx(context, markLength) / 2, topInset
        + dpToPx(context, markLength) / 2 - 3.5f, rightInset - dpToPx(context, markLength) / 2,
        topInset + dpToPx(context, markLength) / 2 + 30, cornerPaint);

    // Bottom-left corner
    canvas.drawLine(leftInset + dpToPx(context, markLength) / 2 - 3.5f, bottomInset
        - dpToPx(context, markLength) / 2, leftInset + dpToPx(context, markLength) - 8f, bottomInset
        - dpToPx(context, markLength) / 2, cornerPaint);
    // The vertical arm runs 30 px upward from the bottom edge of the outline.
    canvas.drawLine(leftInset + dpToPx(context, markLength) / 2, bottomInset
        - dpToPx(context, markLength) / 2, leftInset + dpToPx(context, markLength) / 2, bottomInset
        - dpToPx(context, markLength) / 2 - 30, cornerPaint);

    // Bottom-right corner
    canvas.drawLine(rightInset - dpToPx(context, markLength) + 8f, bottomInset
        - dpToPx(context, markLength) / 2, rightInset - dpToPx(context, markLength) / 2, bottomInset
        - dpToPx(context, markLength) / 2, cornerPaint);
    // Here the vertical arm is the one extended 3.5 px past the corner, downward.
    canvas.drawLine(rightInset - dpToPx(context, markLength) / 2, bottomInset
        - dpToPx(context, markLength) / 2 - 30, rightInset - dpToPx(context, markLength) / 2,
        bottomInset - dpToPx(context, markLength) / 2 + 3.5f, cornerPaint);
  }

  @Override
  public int getOpacity() {
    // UNKNOWN tells callers nothing about transparency, so no opacity-based optimisation is
    // applied.
    return PixelFormat.UNKNOWN;
  }

  @Override
  public void setAlpha(int alpha) {

  }

  /**
   * Only this Rect overload widens the bounds; the inherited four-int overload stores its values
   * unchanged. Example at density 2: bounds (100,100,500,400) become (50,50,550,450), and draw
   * puts the outline back on (100,100,500,400).
   */
  @Override
  public void setBounds(Rect bounds) {
    super.setBounds(new Rect(bounds.left - dpToPx(context, markLength) / 2, bounds.top
        - dpToPx(context, markLength) / 2, bounds.right + dpToPx(context, markLength) / 2,
        bounds.bottom + dpToPx(context, markLength) / 2));
  }

  @Override
  public void setColorFilter(ColorFilter colorFilter) {

  }

}
