/*
 * A touch-driven crop frame drawn over a bitmap; the user drags its corners, its edges or the
 * whole frame, and cropBitmap cuts the framed region out. The frame is four PointF corners in
 * cropPoints, held in clockwise order from top-left (0 top-left, 1 top-right, 2 bottom-right, 3
 * bottom-left), and every move keeps them a rectangle by updating the neighbours that share an x
 * or y. On ACTION_DOWN, onTouchEvent uses hitTestHandle (which also sets touchType) and
 * isInsideCrop to choose what is dragged; on ACTION_MOVE it calls moveCrop and redraws, and onDraw
 * paints the bitmap and then drawCropOverlay. setBitmap or setCropRectMode seed the frame,
 * cropMode decides whether corner drags keep a fixed aspect ratio, and setViewSize must supply the
 * size, because onMeasure reports only viewWidth and viewHeight.
 */
package cn.galdevia.poster.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PointF;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import cn.galdevia.poster.R;

import app.util.BitmapUtil;
import app.util.DensityUtil;
import app.util.LogHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The bitmap is drawn unscaled at (0,0), so frame coordinates are at once view pixels and bitmap
 * pixels; the frame is seeded from the bitmap size but bounded by viewWidth and viewHeight.
 */
public class CropView extends View {


	/**
	 * 当前的X值
	 */
	public float currentX;
	/**
	 * 当前的Y值
	 */
	public float currentY;

	/**
	 * 宽度
	 */
	public int viewWidth;
	/**
	 * 高度
	 */
	public int viewHeight;

	/**
	 * Image under the frame, set by setBitmap and drawn by both onDraw and cropBitmap; a recycled
	 * bitmap is skipped rather than drawn.
	 */
	public Bitmap bitmap;


	/**
	 * 上一次的X值
	 */
	public float lastX;
	/**
	 * 上一次的Y值
	 */
	public float lastY;

	/**
	 * Fill paint for the four shade strips; drawCropOverlay sets its colour to the translucent
	 * black resource on every draw, so the white set in initPaints is never what gets shown.
	 */
	public Paint maskPaint;
	/**
	 * Stored by setMode, which then requests a redraw.
	 */
	public PorterDuffXfermode modeXfermode;
	/**
	 * White fill paint for the L-shaped corner handles; onDraw and cropBitmap also pass it when
	 * drawing the bitmap.
	 */
	public Paint cornerPaint;
	/**
	 * One-pixel white stroke for the frame outline.
	 */
	public Paint borderPaint;

	//touch对应的角
	public int touchType;
	

	/**
	 * Values 1 to 7 compared against cropMode; setCropRectMode takes one of them. modeFree is the
	 * only mode in which corners move freely and edges can be dragged.
	 */
	public final int modeFree = 1;
	public final int modeOriginal = 2;
	public final int modeSquare = 3;
	public final int mode16x9 = 4;
	public final int mode9x16 = 5;
	public final int mode4x3 = 6;
	public final int mode3x4 = 7;

	//当前裁剪模式
	public int cropMode = modeFree;
	//按下的x
	public int downX;
	//按下的y
	public int downY;
	//矩形宽度
	public int handleThickness;
	//矩形长度
	public int handleLength;

	/**
	 * Holds either no points or exactly four, since points are only added in groups of four, so
	 * most readers guard on size() == 4 before indexing.
	 */
	public List<PointF> cropPoints;
	//是否按在边框的角上
	public boolean touchOnHandle;
	//是否按在裁剪的区域内
	public boolean touchInArea;

	public CropView(Context context) {
		this(context, null);
	}

	public CropView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CropView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		this(context, attrs, defStyleAttr, 0);
	}

	/**
	 * handleThickness and handleLength come from DensityUtil.dp2px for 5 and 20. handleLength also
	 * sizes the hit zones (twice its value) and the minimum frame size for corner drags (four
	 * times it). For example, with handleLength at 40 px the corner hit squares are 80 px and a
	 * free corner drag keeps the frame at least 160 px wide and tall.
	 */
	public CropView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		handleThickness = DensityUtil.dp2px(5.0F);
		handleLength = DensityUtil.dp2px(20.0F);
		// Starts empty so the first setBitmap call seeds the frame.
		cropPoints = new ArrayList<>();
		touchOnHandle = false;
		touchInArea = false;

		initPaints();
	}


	/**
	 * Returns null when there is no four-point frame. Otherwise the pixels come from a fresh
	 * view-sized rendering of the bitmap, not from the source bitmap.
	 */
	public Bitmap cropBitmap() {
		Bitmap croppedBitmap = null;
		// Only the image, without mask or handles, is rendered into a view-sized bitmap. The
		// crop is then cut from that rendering, so its pixels are at view resolution.
		Bitmap bitmap = BitmapUtil.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		// An exception while drawing is swallowed; the cut below still runs on whatever the canvas
		// holds.
		try {
			Canvas canvas = new Canvas(bitmap);
			// Turns on anti-aliasing and bitmap filtering for every draw made on this canvas.
			canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
			if (this.bitmap != null && !this.bitmap.isRecycled()) {
				canvas.drawBitmap(this.bitmap, 0, 0, cornerPaint);
			}
		} catch (Exception e) {

		}

		if (cropPoints.size() == 4) {
			// Skips the cut when the helper gave back no bitmap.
			if (bitmap != null) {
				// The region starts one pixel inside the top-left corner and ends at the frame's
				// right and bottom edges. For a frame from (0,0) to (400,300) the call is
				// createBitmap(bitmap, 1, 1, 399, 299), covering columns 1 to 399 and rows 1 to
				// 299.
				croppedBitmap = Bitmap.createBitmap(bitmap, (int) cropPoints.get(0).x + 1, (int) cropPoints.get(0).y + 1, (int) (cropPoints.get(2).x - cropPoints.get(0).x) - 1, (int) (cropPoints.get(2).y - cropPoints.get(0).y - 1));
			}
		}


		return croppedBitmap;
	}

	/**
	 * Euclidean distance between two points; moveCrop uses it to compare the finger's distance
	 * from the frame centre before and after a step, and to measure the step length.
	 */
	public final float distance(float x1, float y1, float x2, float y2) {
		return (float) Math.sqrt(Math.pow(x2 - x1, 2f) + Math.pow(y2 - y1, 2f));
	}

	/**
	 * Does nothing until the frame has four points. Shading uses viewWidth and viewHeight, not the
	 * canvas size, so the strips only cover the view once setViewSize has been called.
	 */
	public final void drawCropOverlay(Canvas canvas) {
		if (cropPoints.size() == 4) {

			//绘制四周阴影
			maskPaint.setColor(getResources().getColor(R.color.black_translucent_20));

			//top
			canvas.drawRect(0, 0, viewWidth, cropPoints.get(0).y, this.maskPaint);
			//left
			canvas.drawRect(0, cropPoints.get(0).y, cropPoints.get(0).x, cropPoints.get(3).y, this.maskPaint);
			//right
			canvas.drawRect(cropPoints.get(1).x, cropPoints.get(0).y, viewWidth, cropPoints.get(3).y, this.maskPaint);
			//bottom
			canvas.drawRect(0, cropPoints.get(3).y, viewWidth, viewHeight, this.maskPaint);


			//绘制方形边角
			this.cornerPaint.setColor(Color.WHITE);
			//top left
			canvas.drawRect(cropPoints.get(0).x, cropPoints.get(0).y, cropPoints.get(0).x + handleLength, cropPoints.get(0).y + handleThickness, cornerPaint);
			// Each corner handle is two rectangles forming an L: one handleLength long by
			// handleThickness high, the other handleThickness wide by handleLength high, both
			// starting at the corner.
			canvas.drawRect(cropPoints.get(0).x, cropPoints.get(0).y, cropPoints.get(0).x + handleThickness, cropPoints.get(0).y + handleLength, cornerPaint);
			//top right
			canvas.drawRect(cropPoints.get(1).x, cropPoints.get(0).y, cropPoints.get(1).x - handleLength, cropPoints.get(0).y + handleThickness, cornerPaint);
			// For the right-hand and bottom corners the rectangles are given from the outer corner
			// inward, so their first coordinate pair is the frame corner itself.
			canvas.drawRect(cropPoints.get(1).x, cropPoints.get(0).y, cropPoints.get(1).x - handleThickness, cropPoints.get(0).y + handleLength, cornerPaint);
			//bottom right
			canvas.drawRect(cropPoints.get(2).x, cropPoints.get(2).y, cropPoints.get(2).x - handleLength, cropPoints.get(2).y - handleThickness, cornerPaint);
			canvas.drawRect(cropPoints.get(2).x, cropPoints.get(2).y, cropPoints.get(2).x - handleThickness, cropPoints.get(2).y - handleLength, cornerPaint);
			//bottom left
			canvas.drawRect(cropPoints.get(3).x, cropPoints.get(3).y - handleThickness, cropPoints.get(3).x + handleLength, cropPoints.get(3).y, cornerPaint);
			// Bottom-left vertical arm, again anchored at point 3 and extending up by
			// handleLength.
			canvas.drawRect(cropPoints.get(3).x + handleThickness, cropPoints.get(3).y, cropPoints.get(3).x, cropPoints.get(3).y - handleLength, cornerPaint);


			//绘制外边框
			canvas.drawRect(cropPoints.get(0).x, cropPoints.get(0).y, cropPoints.get(2).x, cropPoints.get(2).y, this.borderPaint);
		}
	}

	/**
	 * Builds the three paints once, from the constructor; the drawing methods only recolour them.
	 */
	public final void initPaints() {
		cornerPaint = new Paint();
		cornerPaint.setStyle(Paint.Style.FILL);
		cornerPaint.setColor(Color.WHITE);
		cornerPaint.setDither(true);
		cornerPaint.setAntiAlias(true);

		maskPaint = new Paint();
		maskPaint.setStyle(Paint.Style.FILL);
		maskPaint.setColor(Color.WHITE);
		maskPaint.setDither(true);
		maskPaint.setAntiAlias(true);

		borderPaint = new Paint();
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(1);
		borderPaint.setColor(Color.WHITE);
		borderPaint.setDither(true);
		borderPaint.setAntiAlias(true);
	}

	
	/**
	 * Builds an integer Rect from corners 0 and 2, truncating the touch position. Rect.contains
	 * includes the left and top edges but excludes the right and bottom ones. It returns false
	 * while the frame is empty.
	 */
	public final boolean isInsideCrop(final float posX, final float posY) {
		if (cropPoints.size() == 4) {
			final Rect r = new Rect((int) cropPoints.get(0).x, (int) cropPoints.get(0).y, (int) cropPoints.get(2).x, (int) cropPoints.get(2).y);
			return r.contains((int) posX, (int) posY);
		}
		return false;
	}

	/**
	 * Sets touchType to 1 to 4 for the corners (top-left, top-right, bottom-right, bottom-left), 5
	 * to 8 for the top, bottom, left and right edges, and 0 on a miss. Corner zones are squares of
	 * side 2 × handleLength inside the frame and are tested before the edges, so a touch near a
	 * corner always counts as the corner.
	 */
	public final boolean hitTestHandle(final float posX, final float posY) {

		if (cropPoints.size() == 4) {
			//topLeft
			final Rect rectTopLeft = new Rect((int) cropPoints.get(0).x, (int) cropPoints.get(0).y, (int) cropPoints.get(0).x + handleLength * 2, (int) cropPoints.get(0).y + handleLength * 2);
			//topRight
			final Rect rectTopRight = new Rect((int) cropPoints.get(1).x - handleLength * 2, (int) cropPoints.get(1).y, (int) cropPoints.get(1).x, (int) cropPoints.get(1).y + handleLength * 2);
			//bottomRight
			final Rect rectBottomRight = new Rect((int) cropPoints.get(2).x - handleLength * 2, (int) cropPoints.get(2).y - handleLength * 2, (int) cropPoints.get(2).x, (int) cropPoints.get(2).y);
			//bottomLeft
			final Rect rectBottomLeft = new Rect((int) cropPoints.get(3).x, (int) cropPoints.get(3).y - handleLength * 2, (int) cropPoints.get(3).x + handleLength * 2, (int) cropPoints.get(3).y);
			// Example with the frame from (0,0) to (400,300), handleLength 40 and handleThickness
			// 10: the top-left zone is (0,0)-(80,80), so a touch at (50,50) gives 1.
			if (rectTopLeft.contains((int) posX, (int) posY)) {
				touchType = 1;
				return true;
			}
			if (rectTopRight.contains((int) posX, (int) posY)) {
				touchType = 2;
				return true;
			}
			if (rectBottomRight.contains((int) posX, (int) posY)) {
				touchType = 3;
				return true;
			}
			if (rectBottomLeft.contains((int) posX, (int) posY)) {
				touchType = 4;
				return true;
			}

			//top
			final Rect rectTop = new Rect((int) cropPoints.get(0).x + handleThickness, (int) cropPoints.get(0).y - handleLength, (int) cropPoints.get(1).x - handleThickness, (int) cropPoints.get(0).y + handleLength);
			// Each edge band reaches handleLength to either side of its edge and is inset by
			// handleThickness along it. With the numbers above, the top band is (10,-40)-(390,40),
			// so a touch at (200,20) gives 5.
			if (rectTop.contains((int) posX, (int) posY)) {
				touchType = 5;
				return true;
			}

			//bottom
			final Rect rectBottom = new Rect((int) cropPoints.get(0).x + handleThickness, (int) cropPoints.get(2).y - handleLength, (int) cropPoints.get(1).x - handleThickness, (int) cropPoints.get(2).y + handleLength);
			if (rectBottom.contains((int) posX, (int) posY)) {
				touchType = 6;
				return true;
			}

			//left
			final Rect rectLeft = new Rect((int) cropPoints.get(0).x - handleLength, (int) cropPoints.get(0).y + handleThickness, (int) cropPoints.get(0).x + handleLength, (int) cropPoints.get(2).y - handleThickness);
			if (rectLeft.contains((int) posX, (int) posY)) {
				touchType = 7;
				return true;
			}

			//right
			final Rect rectRight = new Rect((int) cropPoints.get(1).x - handleLength, (int) cropPoints.get(1).y + handleThickness, (int) cropPoints.get(1).x + handleLength, (int) cropPoints.get(2).y - handleThickness);
			if (rectRight.contains((int) posX, (int) posY)) {
				touchType = 8;
				return true;
			}
		}
		// Cleared on a miss so moveCrop never reads a type left over from an earlier gesture.
		touchType = 0;

		return false;
	}

	/**
	 * The currentX and currentY parameters shadow the fields of the same name. onTouchEvent passes
	 * the same values it has just stored there, so the parameter and this.currentX agree.
	 */
	public final void moveCrop(float currentX, float currentY) {

		// An empty frame is left alone.
		if (cropPoints == null || cropPoints.size() != 4) {
			return;
		}

		if (touchOnHandle) {
			// downX and downY are reset at the end of each accepted step, so moveX and moveY are
			// the movement since the previous move event, not since the finger went down.
			int moveX = (int) (currentX - downX);
			int moveY = (int) (currentY - downY);

			// Starts as the absolute vertical step; the ratio modes overwrite it with a height
			// derived from the width change.
			int myBigY = Math.abs(moveY);

			// Centre of the frame before this step is applied.
			float centerX = (cropPoints.get(0).x + cropPoints.get(1).x) / 2;
			float centerY = (cropPoints.get(0).y + cropPoints.get(2).y) / 2;


			// If the finger ends farther from the centre than it started, the frame grows;
			// otherwise it shrinks. bigX, the straight-line length of the step, sets how much.
			float startDistance = distance(lastX, lastY, centerX, centerY);//上一次触摸点到中心的距离
			float endDistance = distance(centerX, centerY, this.currentX, this.currentY);//中心到当前触摸点的距离
			int bigX = (int) distance(lastX, lastY, this.currentX, this.currentY);//两次触摸点之间的距离
			// Updated before any early return, so the next step is always measured from this touch
			// point even if this one is rejected.
			lastX = this.currentX;
			lastY = this.currentY;

			// Free mode only: the dragged corner follows the finger, clamped to the view and to at
			// least 4 × handleLength from the opposite sides, and the method returns here.
			if (cropMode == modeFree && touchType <= 4) {
				if (touchType == 1) {
					// Example: top-left x 100, top-right x 400, handleLength 40. The top-left x
					// may reach at most 400 − 160 = 240, so a moveX of 200 is cut to 140.
					if (moveX > 0) {
						//向右移动
						if (cropPoints.get(0).x + moveX >= cropPoints.get(1).x - handleLength * 4) {
							moveX = (int) (cropPoints.get(1).x - handleLength * 4 - cropPoints.get(0).x);
						}
					} else {
						//向左移动
						if (cropPoints.get(0).x + moveX <= 0) {
							// Clamps so the corner stops exactly at the left edge of the view.
							moveX = -((int) cropPoints.get(0).x);
						}
					}

					if (moveY > 0) {
						//向下移动
						if (cropPoints.get(0).y + moveY >= cropPoints.get(2).y - handleLength * 4) {
							moveY = (int) (cropPoints.get(2).y - handleLength * 4 - cropPoints.get(0).y);
						}
					} else {
						//向上移动
						if (cropPoints.get(0).y + moveY <= 0) {
							moveY = -((int) cropPoints.get(0).y);
						}
					}


					// The dragged corner moves on both axes; the top-right corner shares its y and
					// the bottom-left corner shares its x.
					cropPoints.get(0).x += moveX;
					cropPoints.get(0).y += moveY;
					cropPoints.get(1).y += moveY;
					cropPoints.get(3).x += moveX;
				} else if (touchType == 2) {
					if (moveX > 0) {
						//向右移动
						if (cropPoints.get(1).x + moveX >= viewWidth) {
							moveX = (int) (viewWidth - cropPoints.get(1).x);
						}
					} else {
						//向左移动
						if (cropPoints.get(1).x + moveX <= cropPoints.get(0).x + handleLength * 4) {
							moveX = (int) (cropPoints.get(0).x + handleLength * 4 - cropPoints.get(1).x);
						}
					}

					if (moveY > 0) {
						//向下移动
						if (cropPoints.get(1).y + moveY >= cropPoints.get(2).y - handleLength * 4) {
							moveY = (int) (cropPoints.get(2).y - handleLength * 4 - cropPoints.get(1).y);
						}
					} else {
						//向上移动
						if (cropPoints.get(1).y + moveY <= 0) {
							// Points 0 and 1 share the same y, so either gives the distance to the
							// top of the view.
							moveY = -((int) cropPoints.get(0).y);
						}
					}
					// Besides the dragged corner, the top-left corner takes the new y and the
					// bottom-right corner takes the new x.
					cropPoints.get(1).x += moveX;
					cropPoints.get(1).y += moveY;
					cropPoints.get(0).y += moveY;
					cropPoints.get(2).x += moveX;
				} else if (touchType == 3) {
					if (moveX > 0) {
						//向右移动
						if (cropPoints.get(2).x + moveX >= viewWidth) {
							moveX = (int) (viewWidth - cropPoints.get(2).x);
						}
					} else {
						//向左移动
						if (cropPoints.get(2).x + moveX <= cropPoints.get(3).x + handleLength * 4) {
							moveX = (int) (cropPoints.get(3).x + handleLength * 4 - cropPoints.get(2).x);
						}
					}

					if (moveY > 0) {
						//向下移动
						if (cropPoints.get(2).y + moveY >= viewHeight) {
							moveY = (int) (viewHeight - cropPoints.get(2).y);
						}
					} else {
						//向上移动
						if (cropPoints.get(2).y + moveY <= cropPoints.get(1).y + handleLength * 4) {
							moveY = (int) (cropPoints.get(1).y + handleLength * 4 - cropPoints.get(2).y);
						}
					}

					// The top-right corner shares its x and the bottom-left corner shares its y.
					cropPoints.get(2).x += moveX;
					cropPoints.get(2).y += moveY;
					cropPoints.get(1).x += moveX;
					cropPoints.get(3).y += moveY;
				} else if (touchType == 4) {
					if (moveX > 0) {
						//向右移动
						if (cropPoints.get(3).x + moveX >= cropPoints.get(2).x - handleLength * 4) {
							moveX = (int) (cropPoints.get(2).x - handleLength * 4 - cropPoints.get(3).x);
						}
					} else {
						//向左移动
						if (cropPoints.get(3).x + moveX <= 0) {
							moveX = -((int) cropPoints.get(3).x);
						}
					}

					if (moveY > 0) {
						//向下移动
						if (cropPoints.get(3).y + moveY >= viewHeight) {
							moveY = (int) (viewHeight - cropPoints.get(3).y);
						}
					} else {
						//向上移动
						if (cropPoints.get(3).y + moveY <= cropPoints.get(0).y + handleLength * 4) {
							moveY = (int) (cropPoints.get(0).y + handleLength * 4 - cropPoints.get(3).y);
						}
					}

					// The top-left corner shares its x and the bottom-right corner shares its y.
					cropPoints.get(3).x += moveX;
					cropPoints.get(3).y += moveY;
					cropPoints.get(0).x += moveX;
					cropPoints.get(2).y += moveY;
				}


				// Resets the reference so the next moveX and moveY are increments from this point.
				downX = (int) currentX;
				downY = (int) currentY;
				return;
			}

			LogHelper.logTagged("aaaaaa", "touchConnerType:" + touchType + " lastX:" + lastX + " lastY:" + lastY + " cX:" + this.currentX + " cY:" + this.currentY + " bigX:" + bigX);
			// Top-left in a ratio mode: growing moves the corner up and left by myBigX and myBigY,
			// and shrinking moves it down and right. The height step is derived from the width
			// step so the frame keeps its proportions.
			if (touchType == 1) {
				if (endDistance > startDistance) {
					LogHelper.logTagged("aaaaaa", "touchConnerType:" + touchType + "4444444444444444444444444");
					//放大
					int myBigX = bigX;
					if (cropMode == modeFree) {

					} else if (cropMode == modeOriginal) {
						//原图比例
						myBigY = (int) (viewHeight * myBigX * 1.0 / viewWidth);

						if (cropPoints.get(0).x - myBigX <= 0) {
							myBigX = (int) cropPoints.get(0).x;
							myBigY = (int) (viewHeight * myBigX * 1.0 / viewWidth);
						}

						if (cropPoints.get(0).y - myBigY <= 0) {
							myBigY = (int) cropPoints.get(0).y;
							myBigX = (int) (viewWidth * myBigY * 1.0 / viewHeight);
						}

						// The top clamp recomputes myBigX from myBigY and can push it past the
						// left edge; in that case this step is skipped entirely.
						if (cropPoints.get(0).x - myBigX < 0) {
							return;
						}


					} else if (cropMode == modeSquare) {
						//1:1

						if (cropPoints.get(0).x - bigX <= 0) {
							bigX = (int) cropPoints.get(0).x;
						}

						if (cropPoints.get(0).y - bigX <= 0) {
							myBigY = (int) cropPoints.get(0).y;
						} else {
							myBigY = bigX;
						}

						if (cropPoints.get(0).x - myBigY < 0) {
							return;
						}
						myBigX = myBigY;

					} else if (cropMode == mode16x9) {
						//16:9
						myBigY = 9 * bigX / 16;

						if (cropPoints.get(0).x - bigX <= 0) {
							myBigX = (int) cropPoints.get(0).x;
							myBigY = (int) (9 * myBigX * 1.0 / 16);
						}

						if (cropPoints.get(0).y - myBigY <= 0) {
							myBigY = (int) cropPoints.get(0).y;
							myBigX = (int) (16 * myBigY * 1.0 / 9);
						}

						if (cropPoints.get(0).x - myBigX < 0) {
							return;
						}

					} else if (cropMode == mode9x16) {
						//9:16
						myBigY = 16 * bigX / 9;

						if (cropPoints.get(0).x - bigX <= 0) {
							myBigX = (int) cropPoints.get(0).x;
							myBigY = (int) (16 * myBigX * 1.0 / 9);
						}


						if (cropPoints.get(0).y - myBigY <= 0) {
							myBigY = (int) cropPoints.get(0).y;
							myBigX = (int) (9 * myBigY * 1.0 / 16);
						}

						if (cropPoints.get(0).x - myBigX < 0) {
							return;
						}

					} else if (cropMode == mode4x3) {
						//4:3
						myBigY = 3 * bigX / 4;

						if (cropPoints.get(0).x - bigX <= 0) {
							myBigX = (int) cropPoints.get(0).x;
							myBigY = (int) (3 * myBigX * 1.0 / 4);
						}

						if (cropPoints.get(0).y - myBigY <= 0) {
							myBigY = (int) cropPoints.get(0).y;
							myBigX = (int) (4 * myBigY * 1.0 / 3);
						}

						if (cropPoints.get(0).x - myBigX < 0) {
							return;
						}

					} else if (cropMode == mode3x4) {
						//3:4
						myBigY = 4 * bigX / 3;

						if (cropPoints.get(0).x - bigX <= 0) {
							myBigX = (int) cropPoints.get(0).x;
							myBigY = (int) (4 * myBigX * 1.0 / 3);
						}


						if (cropPoints.get(0).y - myBigY <= 0) {
							myBigY = (int) cropPoints.get(0).y;
							myBigX = (int) (3 * myBigY * 1.0 / 4);
						}

						if (cropPoints.get(0).x - myBigX < 0) {
							return;
						}
					}


					// Applies the grow step: the corner moves up and left, the top-right corner
					// shares the new y and the bottom-left corner shares the new x.
					cropPoints.get(0).x -= myBigX;
					cropPoints.get(0).y -= myBigY;
					cropPoints.get(1).y -= myBigY;
					cropPoints.get(3).x -= myBigX;

				} else {
					//缩小
					if ((cropPoints.get(0).x + bigX) >= cropPoints.get(1).x - handleLength * 4) {
						bigX = (int) (cropPoints.get(1).x - handleLength * 4 - cropPoints.get(0).x);
					}

					//同比例缩小
					if (cropMode == modeFree) {

					} else if (cropMode == modeOriginal) {
						//原图比例
						myBigY = (int) (viewHeight * bigX * 1.0 / viewWidth);
					} else if (cropMode == modeSquare) {
						//1:1
						myBigY = bigX;
					} else if (cropMode == mode16x9) {
						//16:9
						myBigY = 9 * bigX / 16;
					} else if (cropMode == mode9x16) {
						//9:16
						myBigY = (int) (16 * bigX * 1.0 / 9);
					} else if (cropMode == mode4x3) {
						//4:3
						myBigY = 3 * bigX / 4;
					} else if (cropMode == mode3x4) {
						//3:4
						myBigY = (int) (4 * bigX * 1.0 / 3);
					}

					// Shrinks toward the bottom-right; myBigY is the ratio height for bigX, or the
					// raw vertical step in free mode.
					cropPoints.get(0).x += bigX;
					cropPoints.get(0).y += myBigY;
					cropPoints.get(1).y += myBigY;
					cropPoints.get(3).x += bigX;
				}
			} else if (touchType == 2) {
				if (endDistance > startDistance) {
					//放大
					int myBigX = bigX;
					if (cropMode == modeFree) {

					} else if (cropMode == modeOriginal) {
						//原图比例
						myBigY = (int) (viewHeight * myBigX * 1.0 / viewWidth);
						if (cropPoints.get(1).x + myBigX >= viewWidth) {
							myBigX = (int) (viewWidth - cropPoints.get(1).x);
							myBigY = (int) (viewHeight * myBigX * 1.0 / viewWidth);
						}
						if (cropPoints.get(1).y - myBigY <= 0) {
							// Points 0 and 1 share a y, so this is the corner's own distance to
							// the top.
							myBigY = (int) cropPoints.get(0).y;
							myBigX = (int) (viewWidth * myBigY * 1.0 / viewHeight);
						}

						// Skips the step if the width recomputed from the top clamp would run past
						// the right edge.
						if (cropPoints.get(1).x + myBigX > viewWidth) {
							return;
						}


					} else if (cropMode == modeSquare) {
						//1:1

						if (cropPoints.get(1).x + bigX >= viewWidth) {
							bigX = (int) (viewWidth - cropPoints.get(1).x);
						}

						if (cropPoints.get(1).y - bigX <= 0) {
							myBigY = (int) cropPoints.get(0).y;
						} else {
							myBigY = bigX;
						}

						if (cropPoints.get(1).x + myBigY > viewWidth) {
							return;
						}
						myBigX = myBigY;


					} else if (cropMode == mode16x9) {
						//16:9
						myBigY = (int) (9 * bigX * 1.0 / 16);

						if (cropPoints.get(1).x + bigX >= viewWidth) {
							myBigX = (int) (viewWidth - cropPoints.get(1).x);
							myBigY = (int) (9 * myBigX * 1.0 / 16);
						}

						if (cropPoints.get(1).y - myBigY <= 0) {
							myBigY = (int) cropPoints.get(0).y;
							myBigX = (int) (16 * myBigY * 1.0 / 9);
						}

						if (cropPoints.get(1).x + myBigX > viewWidth) {
							return;
						}

					} else if (cropMode == mode9x16) {
						//9:16
						myBigY = (int) (16 * bigX * 1.0 / 9);
						if (cropPoints.get(1).x + bigX >= viewWidth) {
							myBigX = (int) (viewWidth - cropPoints.get(1).x);
							myBigY = (int) (16 * myBigX * 1.0 / 9);
						}


						if (cropPoints.get(1).y - myBigY <= 0) {
							myBigY = (int) cropPoints.get(0).y;
							myBigX = (int) (9 * myBigY * 1.0 / 16);
						}

						if (cropPoints.get(1).x + myBigX > viewWidth) {
							return;
						}

					} else if (cropMode == mode4x3) {
						//4:3
						myBigY = (int) (3 * bigX * 1.0 / 4);

						if (cropPoints.get(1).x + bigX >= viewWidth) {
							myBigX = (int) (viewWidth - cropPoints.get(1).x);
							myBigY = (int) (3 * myBigX * 1.0 / 4);
						}

						if (cropPoints.get(1).y - myBigY <= 0) {
							myBigY = (int) cropPoints.get(0).y;
							myBigX = (int) (4 * myBigY * 1.0 / 3);
						}

						if (cropPoints.get(1).x + myBigX > viewWidth) {
							return;
						}

					} else if (cropMode == mode3x4) {
						//3:4
						myBigY = (int) (4 * bigX * 1.0 / 3);

						if (cropPoints.get(1).x + bigX >= viewWidth) {
							myBigX = (int) (viewWidth - cropPoints.get(1).x);
							myBigY = (int) (4 * myBigX * 1.0 / 3);
						}


						if (cropPoints.get(1).y - myBigY <= 0) {
							myBigY = (int) cropPoints.get(0).y;
							myBigX = (int) (3 * myBigY * 1.0 / 4);
						}

						if (cropPoints.get(1).x + myBigX > viewWidth) {
							return;
						}
					}


					// Applies the grow step: the corner moves right and up, the top-left corner
					// shares its new y and the bottom-right corner shares its new x.
					cropPoints.get(1).x += myBigX;
					cropPoints.get(1).y -= myBigY;
					cropPoints.get(0).y -= myBigY;
					cropPoints.get(2).x += myBigX;

				} else {
					//缩小
					if (cropMode == modeFree) {

					} else {
						// Keeps the frame at least 4 × handleLength wide while shrinking; with x
						// 100 and 400 and handleLength 40, bigX is cut to 140.
						if ((cropPoints.get(1).x - bigX) <= cropPoints.get(0).x + handleLength * 4) {
							bigX = (int) (cropPoints.get(1).x - cropPoints.get(0).x - handleLength * 4);
						}
					}

					//同比例缩小
					if (cropMode == modeFree) {

					} else if (cropMode == modeOriginal) {
						//原图比例
						myBigY = (int) (viewHeight * bigX * 1.0 / viewWidth);
					} else if (cropMode == modeSquare) {
						//1:1
						myBigY = bigX;
					} else if (cropMode == mode16x9) {
						//16:9
						myBigY = (int) (9 * bigX * 1.0 / 16);
					} else if (cropMode == mode9x16) {
						//9:16
						myBigY = (int) (16 * bigX * 1.0 / 9);
					} else if (cropMode == mode4x3) {
						//4:3
						myBigY = (int) (3 * bigX * 1.0 / 4);
					} else if (cropMode == mode3x4) {
						//3:4
						myBigY = (int) (4 * bigX * 1.0 / 3);
					}

					// Shrinks toward the bottom-left corner.
					cropPoints.get(1).x -= bigX;
					cropPoints.get(1).y += myBigY;
					cropPoints.get(0).y += myBigY;
					cropPoints.get(2).x -= bigX;
				}
			} else if (touchType == 3) {
				if (endDistance > startDistance) {
					//放大
					int myBigX = bigX;
					if (cropMode == modeFree) {

					} else if (cropMode == modeOriginal) {
						//原图比例
						myBigY = (int) (viewHeight * myBigX * 1.0 / viewWidth);
						if (cropPoints.get(2).x + myBigX >= viewWidth) {
							myBigX = (int) (viewWidth - cropPoints.get(2).x);
							myBigY = (int) (viewHeight * myBigX * 1.0 / viewWidth);
						}
						// The bottom clamp recomputes the width; the check below skips the step if
						// that width overruns the right edge.
						if (cropPoints.get(2).y + myBigY >= viewHeight) {
							myBigY = (int) (viewHeight - cropPoints.get(2).y);
							myBigX = (int) (viewWidth * myBigY * 1.0 / viewHeight);
						}

						if (cropPoints.get(2).x + myBigX > viewWidth) {
							return;
						}


					} else if (cropMode == modeSquare) {
						//1:1
						if (cropPoints.get(2).x + bigX >= viewWidth) {
							bigX = (int) (viewWidth - cropPoints.get(2).x);
						}
						if (cropPoints.get(2).y + bigX >= viewHeight) {
							myBigY = (int) (viewHeight - cropPoints.get(2).y);
						} else {
							myBigY = bigX;
						}

						if (cropPoints.get(2).x + myBigY > viewWidth) {
							return;
						}
						myBigX = myBigY;

					} else if (cropMode == mode16x9) {
						//16:9
						myBigY = (int) (9 * bigX * 1.0 / 16);
						if (cropPoints.get(2).x + bigX >= viewWidth) {
							myBigX = (int) (viewWidth - cropPoints.get(2).x);
							myBigY = (int) (9 * myBigX * 1.0 / 16);
						}

						if (cropPoints.get(2).y + myBigY >= viewHeight) {
							myBigY = (int) (viewHeight - cropPoints.get(2).y);
							myBigX = (int) (16 * myBigY * 1.0 / 9);
						}

						if (cropPoints.get(2).x + myBigX > viewWidth) {
							return;
						}
					} else if (cropMode == mode9x16) {
						//9:16
						myBigY = (int) (16 * bigX * 1.0 / 9);

						if (cropPoints.get(2).x + bigX >= viewWidth) {
							myBigX = (int) (viewWidth - cropPoints.get(2).x);
							myBigY = (int) (16 * myBigX * 1.0 / 9);
						}


						if (cropPoints.get(2).y + myBigY >= viewHeight) {
							myBigY = (int) (viewHeight - cropPoints.get(2).y);
							myBigX = (int) (9 * myBigY * 1.0 / 16);
						}

						if (cropPoints.get(2).x + myBigX > viewWidth) {
							return;
						}

					} else if (cropMode == mode4x3) {
						//4:3
						myBigY = (int) (3 * bigX * 1.0 / 4);

						if (cropPoints.get(2).x + bigX >= viewWidth) {
							myBigX = (int) (viewWidth - cropPoints.get(2).x);
							myBigY = (int) (3 * myBigX * 1.0 / 4);
						}

						if (cropPoints.get(2).y + myBigY >= viewHeight) {
							myBigY = (int) (viewHeight - cropPoints.get(2).y);
							myBigX = (int) (4 * myBigY * 1.0 / 3);
						}

						if (cropPoints.get(2).x + myBigX > viewWidth) {
							return;
						}

					} else if (cropMode == mode3x4) {
						//3:4
						myBigY = (int) (4 * bigX * 1.0 / 3);

						if (cropPoints.get(2).x + bigX >= viewWidth) {
							myBigX = (int) (viewWidth - cropPoints.get(2).x);
							myBigY = (int) (4 * myBigX * 1.0 / 3);
						}

						if (cropPoints.get(2).y + myBigY >= viewHeight) {
							myBigY = (int) (viewHeight - cropPoints.get(2).y);
							myBigX = (int) (3 * myBigY * 1.0 / 4);
						}

						if (cropPoints.get(2).x + myBigX > viewWidth) {
							return;
						}
					}


					// Applies the grow step: the top-right corner shares the new x and the
					// bottom-left corner shares the new y.
					cropPoints.get(2).x += myBigX;
					cropPoints.get(2).y += myBigY;
					cropPoints.get(1).x += myBigX;
					cropPoints.get(3).y += myBigY;

				} else {
					//缩小
					if (cropMode == modeFree) {

					} else {
						// Keeps at least 4 × handleLength between the bottom-left x and the new
						// bottom-right x.
						if ((cropPoints.get(2).x - bigX) <= cropPoints.get(3).x + handleLength * 4) {
							bigX = (int) (cropPoints.get(2).x - cropPoints.get(3).x - handleLength * 4);
						}
					}

					//同比例缩小
					if (cropMode == modeFree) {

					} else if (cropMode == modeOriginal) {
						//原图比例
						myBigY = (int) (viewHeight * bigX * 1.0 / viewWidth);
					} else if (cropMode == modeSquare) {
						//1:1
						myBigY = bigX;
					} else if (cropMode == mode16x9) {
						//16:9
						myBigY = (int) (9 * bigX * 1.0 / 16);
					} else if (cropMode == mode9x16) {
						//9:16
						myBigY = (int) (16 * bigX * 1.0 / 9);
					} else if (cropMode == mode4x3) {
						//4:3
						myBigY = (int) (3 * bigX * 1.0 / 4);
					} else if (cropMode == mode3x4) {
						//3:4
						myBigY = (int) (4 * bigX * 1.0 / 3);
					}

					// Shrinks toward the top-left corner.
					cropPoints.get(2).x -= bigX;
					cropPoints.get(2).y -= myBigY;
					cropPoints.get(1).x -= bigX;
					cropPoints.get(3).y -= myBigY;
				}

			} else if (touchType == 4) {
				if (endDistance > startDistance) {
					//放大
					int myBigX = bigX;
					if (cropMode == modeFree) {

					} else if (cropMode == modeOriginal) {
						//原图比例
						myBigY = (int) (viewHeight * myBigX * 1.0 / viewWidth);

						if (cropPoints.get(3).x - myBigX <= 0) {
							myBigX = (int) (cropPoints.get(3).x);
							myBigY = (int) (viewHeight * myBigX * 1.0 / viewWidth);
						}

						if (cropPoints.get(3).y + myBigY >= viewHeight) {
							myBigY = (int) (viewHeight - cropPoints.get(3).y);
							myBigX = (int) (viewWidth * myBigY * 1.0 / viewHeight);
						}

						if (cropPoints.get(3).x - myBigX < 0) {
							return;
						}


					} else if (cropMode == modeSquare) {
						//1:1
						if (cropPoints.get(3).x - bigX <= 0) {
							bigX = (int) cropPoints.get(3).x;
						}
						if (cropPoints.get(3).y + bigX >= viewHeight) {
							myBigY = (int) (viewHeight - cropPoints.get(3).y);
						} else {
							myBigY = bigX;
						}

						if (cropPoints.get(3).x - myBigY < 0) {
							return;
						}
						myBigX = myBigY;

					} else if (cropMode == mode16x9) {
						//16:9
						myBigY = (int) (9 * bigX * 1.0 / 16);
						if (cropPoints.get(3).x - bigX <= 0) {
							myBigX = (int) cropPoints.get(3).x;
							myBigY = (int) (9 * myBigX * 1.0 / 16);
						}

						if (cropPoints.get(3).y + myBigY >= viewHeight) {
							myBigY = (int) (viewHeight - cropPoints.get(3).y);
							myBigX = (int) (16 * myBigY * 1.0 / 9);
						}

						if (cropPoints.get(3).x - myBigX < 0) {
							return;
						}
					} else if (cropMode == mode9x16) {
						//9:16
						myBigY = (int) (16 * bigX * 1.0 / 9);
						if (cropPoints.get(3).x - bigX <= 0) {
							myBigX = (int) cropPoints.get(3).x;
							myBigY = (int) (16 * myBigX * 1.0 / 9);
						}


						if (cropPoints.get(3).y + myBigY >= viewHeight) {
							myBigY = (int) (viewHeight - cropPoints.get(3).y);
							myBigX = (int) (9 * myBigY * 1.0 / 16);
						}

						if (cropPoints.get(3).x - myBigX < 0) {
							return;
						}

					} else if (cropMode == mode4x3) {
						//4:3
						myBigY = (int) (3 * bigX * 1.0 / 4);

						if (cropPoints.get(3).x - bigX <= 0) {
							myBigX = (int) cropPoints.get(3).x;
							myBigY = (int) (3 * myBigX * 1.0 / 4);
						}

						if (cropPoints.get(3).y + myBigY >= viewHeight) {
							myBigY = (int) (viewHeight - cropPoints.get(3).y);
							myBigX = (int) (4 * myBigY * 1.0 / 3);
						}

						if (cropPoints.get(3).x - myBigX < 0) {
							return;
						}

					} else if (cropMode == mode3x4) {
						//3:4
						myBigY = (int) (4 * bigX * 1.0 / 3);

						if (cropPoints.get(3).x - bigX <= 0) {
							myBigX = (int) cropPoints.get(3).x;
							myBigY = (int) (4 * myBigX * 1.0 / 3);
						}

						if (cropPoints.get(3).y + myBigY >= viewHeight) {
							myBigY = (int) (viewHeight - cropPoints.get(3).y);
							myBigX = (int) (3 * myBigY * 1.0 / 4);
						}

						if (cropPoints.get(3).x - myBigX < 0) {
							return;
						}
					}


					// Applies the grow step: the top-left corner shares the new x and the
					// bottom-right corner shares the new y.
					cropPoints.get(3).x -= myBigX;
					cropPoints.get(3).y += myBigY;
					cropPoints.get(0).x -= myBigX;
					cropPoints.get(2).y += myBigY;

				} else {
					//缩小
					if (cropMode == modeFree) {

					} else {

						// Keeps at least 4 × handleLength between the new bottom-left x and the
						// bottom-right x.
						if ((cropPoints.get(3).x + bigX) >= cropPoints.get(2).x - handleLength * 4) {
							bigX = (int) (cropPoints.get(2).x - handleLength * 4 - cropPoints.get(3).x);
						}

					}

					//同比例缩小
					if (cropMode == modeFree) {

					} else if (cropMode == modeOriginal) {
						//原图比例
						myBigY = (int) (viewHeight * bigX * 1.0 / viewWidth);
					} else if (cropMode == modeSquare) {
						//1:1
						myBigY = bigX;
					} else if (cropMode == mode16x9) {
						//16:9
						myBigY = (int) (9 * bigX * 1.0 / 16);
					} else if (cropMode == mode9x16) {
						//9:16
						myBigY = (int) (16 * bigX * 1.0 / 9);
					} else if (cropMode == mode4x3) {
						//4:3
						myBigY = (int) (3 * bigX * 1.0 / 4);
					} else if (cropMode == mode3x4) {
						//3:4
						myBigY = (int) (4 * bigX * 1.0 / 3);
					}

					// Shrinks toward the top-right corner.
					cropPoints.get(3).x += bigX;
					cropPoints.get(3).y -= myBigY;
					cropPoints.get(0).x += bigX;
					cropPoints.get(2).y -= myBigY;
				}

			} else if (touchType == 5) {
				// Edge drags apply only in free mode; in ratio modes an edge touch does nothing.
				if (cropMode != modeFree) {
					return;
				}
				// Rejected rather than clamped: the move is dropped if the top would go above 0 or
				// come within 5 × handleThickness of the bottom. With handleThickness 10 and a
				// bottom at 300, the top may reach 250 at most.
				if (cropPoints.get(0).y + moveY + handleThickness * 5 > cropPoints.get(2).y || cropPoints.get(0).y + moveY < 0) {
					return;
				}


				cropPoints.get(0).y += moveY;
				cropPoints.get(1).y += moveY;

			} else if (touchType == 6) {
				if (cropMode != modeFree) {
					return;
				}
				// Bottom edge: dropped if it would come within 5 × handleThickness of the top or
				// pass viewHeight.
				if (cropPoints.get(2).y + moveY - handleThickness * 5 < cropPoints.get(0).y || cropPoints.get(2).y + moveY > viewHeight) {
					return;
				}


				cropPoints.get(2).y += moveY;
				cropPoints.get(3).y += moveY;

			} else if (touchType == 7) {
				if (cropMode != modeFree) {
					return;
				}

				// Left edge: dropped if it would come within 5 × handleThickness of the right edge
				// or pass x 0.
				if (cropPoints.get(0).x + moveX + handleThickness * 5 > cropPoints.get(1).x || cropPoints.get(0).x + moveX < 0) {
					return;
				}

				cropPoints.get(0).x += moveX;
				cropPoints.get(3).x += moveX;

			} else if (touchType == 8) {
				if (cropMode != modeFree) {
					return;
				}

				// Right edge: dropped if it would come within 5 × handleThickness of the left edge
				// or pass viewWidth.
				if (cropPoints.get(1).x + moveX - handleThickness * 5 < cropPoints.get(0).x || cropPoints.get(1).x + moveX > viewWidth) {
					return;
				}

				cropPoints.get(1).x += moveX;
				cropPoints.get(2).x += moveX;

			}
			
		} else if (touchInArea) {
			int moveX = (int) (currentX - downX);
			int moveY = (int) (currentY - downY);

			LogHelper.logTagged("isDownInRectArea aaaaaa", "moveX:" + moveX + " moveY:" + moveY);

			if (cropPoints.size() == 4) {
				final PointF point1 = cropPoints.get(0);
				final PointF point3 = cropPoints.get(2);
				// Example: a top-left x of 10 with moveX −30 is cut to −10, so the frame stops at
				// the left edge instead of being refused.
				if (point1.x + moveX <= 0) {
					moveX = (int) (0 - point1.x);
				}
				if (point1.y + moveY <= 0) {
					moveY = (int) (0 - point1.y);
				}
				if (point3.x + moveX >= viewWidth) {
					moveX = (int) (viewWidth - point3.x);
				}
				if (point3.y + moveY >= viewHeight) {
					moveY = (int) (viewHeight - point3.y);
				}
				
				LogHelper.logTagged("isDownInRectArea1 aaaaaa", "moveX:" + moveX + " moveY:" + moveY);

				// Shifting every coordinate equally keeps both the size and the rectangle shape.
				cropPoints.get(0).x += moveX;
				cropPoints.get(0).y += moveY;
				cropPoints.get(1).x += moveX;
				cropPoints.get(1).y += moveY;
				cropPoints.get(2).x += moveX;
				cropPoints.get(2).y += moveY;
				cropPoints.get(3).x += moveX;
				cropPoints.get(3).y += moveY;
			}
		}

		// Branches that return early skip this, so a rejected edge drag leaves downX and downY at
		// the last accepted position and the next moveX or moveY is measured from there.
		downX = (int) currentX;
		downY = (int) currentY;
	}

	/**
	 * Each getter returns a frame edge as truncated view pixels, or 0 while the frame is empty.
	 */
	public int getCropBottom() {
		if (cropPoints.size() == 4) {
			return (int) cropPoints.get(2).y;
		}
		return 0;
	}

	public int getCropLeft() {
		if (cropPoints.size() > 0) {
			return (int) cropPoints.get(0).x;
		}
		return 0;
	}

	public int getCropRight() {
		if (cropPoints.size() == 4) {
			return (int) cropPoints.get(2).x;
		}
		return 0;
	}

	public int getCropTop() {
		if (cropPoints.size() > 0) {
			return (int) cropPoints.get(0).y;
		}
		return 0;
	}

	/**
	 * 设置宽度和高度
	 */
	public void setViewSize(int width, int height) {
		// onMeasure reports exactly these values, so the view measures 0×0 until this is called.
		// They also bound frame movement and the shading.
		this.viewWidth = width;
		this.viewHeight = height;

		// Asks for a new measure pass so the new size takes effect.
		requestLayout();
	}

	/**
	 * Draws the bitmap unscaled at the origin, then the shading, handles and border on top.
	 */
	@Override
	public void onDraw(Canvas canvas) {
		if (bitmap != null && !bitmap.isRecycled()) {
			canvas.drawBitmap(bitmap, 0, 0, cornerPaint);
		}

		drawCropOverlay(canvas);
	}

	/**
	 * Ignores the parent's measure specs; the size comes only from setViewSize.
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(viewWidth, viewHeight);
	}

	/**
	 * Handles a single-finger gesture. Other actions, such as a second finger, fall through and
	 * return false.
	 */
	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = (int) event.getX();
				downY = (int) event.getY();
				// Sets touchType as a side effect. When a handle is hit, touchInArea keeps its old
				// value, but moveCrop tests touchOnHandle first, so the stale value is never used.
				touchOnHandle = hitTestHandle(downX, downY);
				if (!touchOnHandle) {
					touchInArea = isInsideCrop(downX, downY);
				}

				LogHelper.logTagged("aaaaaa", "isDownInTouchRect:" + touchOnHandle + " isDownInRectArea:" + touchInArea);

				// Seeds the step reference used by the ratio-mode resizing in moveCrop.
				lastX = downX;
				lastY = downY;
				// Returning true on down is what makes the later move events arrive here.
				return true;
			case MotionEvent.ACTION_MOVE:

				//当前触摸点
				currentX = event.getX();
				currentY = event.getY();

				//更新移动裁剪区域
				moveCrop(currentX, currentY);
				//重新绘制
				invalidate();
				return true;
			// Up and cancel change nothing; the touch flags stay set until the next down.
			case MotionEvent.ACTION_UP:
				return true;
			case MotionEvent.ACTION_CANCEL:
				return true;
		}
		return false;
	}


	//设置Bitmap
	public void setBitmap(Bitmap bitmap) {
		// Seeds the frame only while it is empty, so replacing the bitmap keeps the current frame.
		// A 1000×800 bitmap gives a frame from (0,0) to (800,640). The seed is always the 80
		// percent box, whatever cropMode is.
		this.bitmap = bitmap;

		if (cropPoints.size() == 0) {
			if (this.bitmap != null) {
				int w = this.bitmap.getWidth();
				int h = this.bitmap.getHeight();

				PointF pointF1 = new PointF();
				pointF1.x = 0;
				pointF1.y = 0;
				cropPoints.add(pointF1);

				PointF pointF2 = new PointF();
				pointF2.x = (float) (w * 0.8);
				pointF2.y = 0;
				cropPoints.add(pointF2);

				PointF pointF3 = new PointF();
				pointF3.x = (float) (w * 0.8);
				pointF3.y = (float) (h * 0.8);
				cropPoints.add(pointF3);

				PointF pointF4 = new PointF();
				pointF4.x = 0;
				pointF4.y = (float) (h * 0.8);
				cropPoints.add(pointF4);

			}
		}

		invalidate();
	}

	/**
	 * Re-seeds the frame for the new mode. Choosing the current mode is a no-op. Without a bitmap
	 * the frame stays empty until setBitmap seeds the plain 80 percent box.
	 */
	public void setCropRectMode(int mode) {
		if (mode == cropMode) {
			return;
		}
		cropMode = mode;

		cropPoints.clear();

		invalidate();

		if (bitmap == null) {
			return;
		}
		
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();

		// Free and original-ratio modes both start from the 80 percent box at the top-left.
		if (mode == modeFree) {
			//随意
			PointF pointF1 = new PointF();
			pointF1.x = 0;
			pointF1.y = 0;
			cropPoints.add(pointF1);

			PointF pointF2 = new PointF();
			pointF2.x = (float) (w * 0.8);
			pointF2.y = 0;
			cropPoints.add(pointF2);

			PointF pointF3 = new PointF();
			pointF3.x = (float) (w * 0.8);
			pointF3.y = (float) (h * 0.8);
			cropPoints.add(pointF3);

			PointF pointF4 = new PointF();
			pointF4.x = 0;
			pointF4.y = (float) (h * 0.8);
			cropPoints.add(pointF4);

		} else if (mode == modeOriginal) {
			//原图
			PointF pointF1 = new PointF();
			pointF1.x = 0;
			pointF1.y = 0;
			cropPoints.add(pointF1);

			PointF pointF2 = new PointF();
			pointF2.x = (float) (w * 0.8);
			pointF2.y = 0;
			cropPoints.add(pointF2);

			PointF pointF3 = new PointF();
			pointF3.x = (float) (w * 0.8);
			pointF3.y = (float) (h * 0.8);
			cropPoints.add(pointF3);

			PointF pointF4 = new PointF();
			pointF4.x = 0;
			pointF4.y = (float) (h * 0.8);
			cropPoints.add(pointF4);

		} else if (mode == modeSquare) {
			//1:1
			int half = (int) (w * 0.8);
			if (half > h) {
				half = (int) (h * 0.8);
			}


			PointF pointF1 = new PointF();
			pointF1.x = 0;
			pointF1.y = 0;
			cropPoints.add(pointF1);

			PointF pointF2 = new PointF();
			pointF2.x = half;
			pointF2.y = 0;
			cropPoints.add(pointF2);

			PointF pointF3 = new PointF();
			pointF3.x = half;
			pointF3.y = half;
			cropPoints.add(pointF3);

			PointF pointF4 = new PointF();
			pointF4.x = 0;
			pointF4.y = half;
			cropPoints.add(pointF4);
		} else if (mode == mode16x9) {
			//16:9
			int halfW = (int) (w * 0.8);
			int halfH = (int) (h * 0.8);

			double ratio = w * 1.0 / h;
			if (ratio > 16.0 / 9) {
				halfW = (int) (16 * halfH * 1.0 / 9);
			} else {
				halfH = (int) (9 * halfW * 1.0 / 16);
			}


			PointF pointF1 = new PointF();
			pointF1.x = 0;
			pointF1.y = 0;
			cropPoints.add(pointF1);

			PointF pointF2 = new PointF();
			pointF2.x = halfW;
			pointF2.y = 0;
			cropPoints.add(pointF2);

			PointF pointF3 = new PointF();
			pointF3.x = halfW;
			pointF3.y = halfH;
			cropPoints.add(pointF3);

			PointF pointF4 = new PointF();
			pointF4.x = 0;
			pointF4.y = halfH;
			cropPoints.add(pointF4);

		} else if (mode == mode9x16) {
			//9:16
			int halfW = (int) (w * 0.8);
			int halfH = (int) (h * 0.8);

			double ratio = w * 1.0 / h;
			if (ratio > 9.0 / 16) {
				halfW = (int) (9 * halfH * 1.0 / 16);
			} else {
				halfH = (int) (16 * halfW * 1.0 / 9);
			}


			PointF pointF1 = new PointF();
			pointF1.x = 0;
			pointF1.y = 0;
			cropPoints.add(pointF1);

			PointF pointF2 = new PointF();
			pointF2.x = halfW;
			pointF2.y = 0;
			cropPoints.add(pointF2);

			PointF pointF3 = new PointF();
			pointF3.x = halfW;
			pointF3.y = halfH;
			cropPoints.add(pointF3);

			PointF pointF4 = new PointF();
			pointF4.x = 0;
			pointF4.y = halfH;
			cropPoints.add(pointF4);

		} else if (mode == mode4x3) {
			//4:3
			int halfW = (int) (w * 0.8);
			int halfH = (int) (h * 0.8);

			double ratio = w * 1.0 / h;
			if (ratio > 4.0 / 3) {
				halfW = (int) (4 * halfH * 1.0 / 3);
			} else {
				halfH = (int) (3 * halfW * 1.0 / 4);
			}


			PointF pointF1 = new PointF();
			pointF1.x = 0;
			pointF1.y = 0;
			cropPoints.add(pointF1);

			PointF pointF2 = new PointF();
			pointF2.x = halfW;
			pointF2.y = 0;
			cropPoints.add(pointF2);

			PointF pointF3 = new PointF();
			pointF3.x = halfW;
			pointF3.y = halfH;
			cropPoints.add(pointF3);

			PointF pointF4 = new PointF();
			pointF4.x = 0;
			pointF4.y = halfH;
			cropPoints.add(pointF4);

		} else if (mode == mode3x4) {
			//3:4
			int halfW = (int) (w * 0.8);
			int halfH = (int) (h * 0.8);

			double ratio = w * 1.0 / h;
			if (ratio > 3.0 / 4) {
				halfW = (int) (3 * halfH * 1.0 / 4);
			} else {
				halfH = (int) (4 * halfW * 1.0 / 3);
			}


			PointF pointF1 = new PointF();
			pointF1.x = 0;
			pointF1.y = 0;
			cropPoints.add(pointF1);

			PointF pointF2 = new PointF();
			pointF2.x = halfW;
			pointF2.y = 0;
			cropPoints.add(pointF2);

			PointF pointF3 = new PointF();
			pointF3.x = halfW;
			pointF3.y = halfH;
			cropPoints.add(pointF3);

			PointF pointF4 = new PointF();
			pointF4.x = 0;
			pointF4.y = halfH;
			cropPoints.add(pointF4);
		}
	}

	/**
	 * Stores the transfer mode and schedules a redraw.
	 */
	public void setMode(PorterDuffXfermode modeXfermode) {
		this.modeXfermode = modeXfermode;

		invalidate();
	}


}
