/*
 * Fills its bounds with a rounded rectangle in one color. When the fill color is exactly opaque
 * black, draw paints a border-colored rounded rectangle first and then the black one 3 px inside
 * it, leaving a 3 px outline; any other color draws only the outer rectangle. Both rectangles are
 * built in setBounds, so bounds must be set before draw.
 */
package cn.galdevia.poster.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;

public class RoundedColorDrawable extends ColorDrawable {

  /**
   * Radius in pixels, used for both the x and y corner radius.
   */
  public int cornerRadius = 5;
  public int fillColor = Color.WHITE;
  public int borderColor = Color.WHITE;
  public Paint paint;
  public RectF outerRect;
  public RectF innerRect;

  public RoundedColorDrawable(int color, int cornerRadius) {
    paint = new Paint();
    fillColor = color;
    paint.setColor(color);
    paint.setStyle(Paint.Style.FILL);
    this.cornerRadius = cornerRadius;
    paint.setAntiAlias(true);
  }

  /**
   * A 4-character string is read as "#rgb" shorthand and each digit doubled, so "#3af" becomes
   * "#33aaff"; any other string shorter than 7 characters is replaced by a fixed fallback color. A
   * null or unparseable string throws inside the try and leaves fillColor white.
   */
  public RoundedColorDrawable(String colorStr, int cornerRadius) {
    paint = new Paint();

    try {
      if (colorStr.length() == 4) {
        char red = colorStr.charAt(1);
        char green = colorStr.charAt(2);
        char blue = colorStr.charAt(3);

        colorStr = "#" + red + red + green + green + blue + blue;
      } else if (colorStr.length() < 7) {
        colorStr = "#3095e5";
      }

      fillColor = Color.parseColor(colorStr);
    } catch (Exception e) {

    }

    paint.setColor(fillColor);
    paint.setStyle(Paint.Style.FILL);
    this.cornerRadius = cornerRadius;
    paint.setAntiAlias(true);
  }

  @Override
  public void draw(Canvas canvas) {
    // Compares the full ARGB int, so a black with any other alpha gets no border.
    if (fillColor == Color.BLACK) {
      // setColor also overwrites alpha with the color's own, so the alpha from setAlpha is saved
      // and put back after each color change.
      int alpha = paint.getAlpha();
      paint.setColor(borderColor);
      paint.setAlpha(alpha);
      canvas.drawRoundRect(outerRect, cornerRadius, cornerRadius, paint);

      paint.setColor(fillColor);
      paint.setAlpha(alpha);
      canvas.drawRoundRect(innerRect, cornerRadius, cornerRadius, paint);
    } else {
      canvas.drawRoundRect(outerRect, cornerRadius, cornerRadius, paint);
    }
  }

  @Override
  public int getOpacity() {
    return PixelFormat.TRANSLUCENT;
  }

  @Override
  public void setAlpha(int alpha) {
    paint.setAlpha(alpha);
  }

  /**
   * Drawable.setBounds(Rect) delegates to this overload, so both routes rebuild the rectangles.
   */
  @Override
  public void setBounds(int left, int top, int right, int bottom) {
    super.setBounds(left, top, right, bottom);
    outerRect = new RectF(left, top, right, bottom);
    // Inset 3 px per side: bounds (0,0,100,40) give an inner rectangle (3,3,97,37).
    innerRect = new RectF(left + 3, top + 3, right - 3, bottom - 3);
  }

  @Override
  public void setColorFilter(ColorFilter cf) {
    paint.setColorFilter(cf);
  }

}
