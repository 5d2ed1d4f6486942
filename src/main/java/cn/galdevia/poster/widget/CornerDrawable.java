/*
 * Paints its bounds as a filled, anti-aliased rounded rectangle with the given corner radius. The
 * colour comes from an int or is parsed from a hex string. setBounds recomputes the rectangles
 * that draw uses, and setAlpha and setColorFilter act on the shared Paint.
 */
package cn.galdevia.poster.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;

public class CornerDrawable extends ColorDrawable {
	private int corner = 5;
	private Paint mPaint;
	private RectF rectF;//背景
	/**
	 * Only the String constructor sets this, so only that constructor can reach the black-fill
	 * branch in draw.
	 */
	private int mColor = Color.WHITE;
	private int borderColor = Color.WHITE;
	private RectF whiteF;//显示目标颜色

	public CornerDrawable(int color, int corner) {
		mPaint = new Paint();
		mPaint.setColor(color);
		mPaint.setStyle(Paint.Style.FILL);
		this.corner = corner;
		mPaint.setAntiAlias(true);
	}

	public CornerDrawable(String color, int corner) {
		try {
			// expand short form "#rgb" to "#rrggbb"
			if (color.length()==4) {
				char c1 = color.charAt(1);
				char c2 = color.charAt(2);
				char c3 = color.charAt(3);
				color = "#" + c1 + c1 + c2 + c2 + c3 + c3;
			}else if (color.length()<7){
				color="#3095e5";
			}
			mColor = Color.parseColor(color);
		} catch (Exception e) {
		}
		mPaint = new Paint();
		mPaint.setColor(mColor);
		mPaint.setStyle(Paint.Style.FILL);
		this.corner = corner;
		mPaint.setAntiAlias(true);
	}

	@Override
	public void draw(Canvas canvas) {
		// A black fill gets a 3-pixel white border: the full rectangle is painted in borderColor,
		// then the inset rectangle in black.
		if (mColor == Color.BLACK) {
			// setColor also replaces alpha, so the current alpha is saved and restored after each
			// colour change.
			int alpha = mPaint.getAlpha();
			mPaint.setColor(borderColor);
			mPaint.setAlpha(alpha);
			canvas.drawRoundRect(rectF, corner, corner, mPaint);
			mPaint.setColor(mColor);
			mPaint.setAlpha(alpha);
			canvas.drawRoundRect(whiteF, corner, corner, mPaint);
		} else {
			canvas.drawRoundRect(rectF, corner, corner, mPaint);
		}
	}

	@Override
	public void setAlpha(int alpha) {
		mPaint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		mPaint.setColorFilter(colorFilter);
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	public void setBounds(int left, int top, int right, int bottom) {
		super.setBounds(left, top, right, bottom);
		rectF = new RectF(left, top, right, bottom);
		// Inset by 3 pixels on each side, so bounds 0,0,100,40 give 3,3,97,37.
		whiteF = new RectF(left + 3, top + 3, right - 3, bottom - 3);
	}
}
