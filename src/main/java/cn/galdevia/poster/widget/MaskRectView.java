/*
 * An Android view that keeps an axis-aligned crop rectangle as four corner points, darkens
 * everything outside it, and moves or resizes it on request. The points are seeded by setBitmap
 * (the bitmap's full pixel size), by initCropRect (a given origin and size) or by setCropRectMode
 * (80% of the bitmap, shaped to a preset ratio). A touch handler is meant to call
 * detectTouchCorner to pick a handle, set the public drag flags and pointer fields, then feed
 * positions to moveCrop, which edits the points in place within the width and height bounds.
 * onDraw paints only the mask, and cropBitmap renders the view and cuts out the inside of the
 * rectangle.
 */
package cn.galdevia.poster.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PointF;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import cn.galdevia.poster.R;

import app.util.BitmapUtil;
import app.util.DensityUtil;
import app.util.LogHelper;

import java.util.ArrayList;
import java.util.List;

public class MaskRectView extends View {
	/**
	 * Pointer position from the previous moveCrop call, or from the press if a caller seeds it.
	 * moveCrop subtracts it to get a per-step delta and then overwrites it, so each call applies
	 * only the movement since the last accepted step.
	 */
	public int downX;
	public int downY;
	/**
	 * Bounds stored by initCropRect. moveCrop clamps right and bottom edges against them, and
	 * modeFree uses their ratio. Both stay 0 until initCropRect runs.
	 */
	public int width;
	public int height;
	// corners: 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left
	public List<PointF> cropPoints;
	/**
	 * drawMask recolours this paint from a resource on every draw, so the white set in initPaints
	 * is replaced before use.
	 */
	public Paint maskPaint;
	public Paint borderPaint;
	public Paint fillPaint;
	/**
	 * Holds one of the TOUCH_CONNER_* codes, written by detectTouchCorner and read by moveCrop.
	 * Codes 1 to 4 are corners and 5 to 8 are edges, and moveCrop's modeOriginal test relies on
	 * that order through touchCorner < TOUCH_CONNER_BORDER_TOP.
	 */
	public int touchCorner;
	/**
	 * Pointer position at the previous resize step. moveCrop compares its distance from the
	 * rectangle's centre with that of curX/curY to decide between growing and shrinking.
	 */
	public float lastX;
	public float lastY;
	/**
	 * Current pointer position for the distance-based resize. moveCrop only reads these fields, so
	 * callers must update them before each call.
	 */
	public float curX;
	public float curY;
	public Bitmap bitmap;
	public PorterDuffXfermode xfermode;
	/**
	 * 5dp in pixels. It pulls the edge hit strips away from the corners, and five times this value
	 * is the smallest width or height an edge drag may leave.
	 */
	public int cornerInset;
	/**
	 * 20dp in pixels. Corner hit boxes are squares of twice this size inside each corner, edge
	 * strips reach this far to each side of an edge, and four times it is the smallest width or
	 * height a corner drag keeps.
	 */
	public int handleSize;
	public float bitmapScale;
	public Matrix matrix;
	/**
	 * Selects the moveCrop branch: corner or edge resizing when true. It is checked before
	 * areaDragging, so it wins if both are set.
	 */
	public boolean cornerDragging;
	/**
	 * When true and cornerDragging is false, moveCrop moves the whole rectangle without resizing
	 * it.
	 */
	public boolean areaDragging;
	/**
	 * Handle codes stored in touchCorner. NONE means the last hit test found no handle or there
	 * was no rectangle.
	 */
	public static final int TOUCH_CONNER_NONE=0;
	public static final int TOUCH_CONNER_LEFT_TOP=1;
	public static final int TOUCH_CONNER_RIGHT_TOP=2;
	public static final int TOUCH_CONNER_RIGHT_BOTTOM=3;
	public static final int TOUCH_CONNER_LEFT_BOTTOM=4;
	public static final int TOUCH_CONNER_BORDER_TOP=5;
	public static final int TOUCH_CONNER_BORDER_BOTTOM=6;
	public static final int TOUCH_CONNER_BORDER_LEFT=7;
	public static final int TOUCH_CONNER_BORDER_RIGHT=8;
	public float rotationAngle;
	public boolean touchEnabled;
	/**
	 * Aspect presets for cropRectMode. modeOriginal and modeFree start from the same rectangle in
	 * setCropRectMode, but modeOriginal lets corners move on each axis separately, while modeFree
	 * scales by the view's width:height ratio in moveCrop.
	 */
	public final int modeOriginal=1;
	public final int modeFree=2;
	public final int modeSquare=3;
	public final int mode16x9=4;
	public final int mode9x16=5;
	public final int mode4x3=6;
	public final int mode3x4=7;
	/**
	 * With this default, corner drags use the unconstrained per-axis path until setCropRectMode
	 * picks another preset.
	 */
	public int cropRectMode=modeOriginal;



	/**
	 * Every constructor funnels into the four-argument one, so the setup below runs however the
	 * view is inflated.
	 */
	public MaskRectView(Context context) {
		this(context, null);
	}

	public MaskRectView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MaskRectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		this(context, attrs, defStyleAttr, 0);
	}

	/**
	 * The point list starts empty, so no rectangle exists and most accessors return 0 or false
	 * until setBitmap, initCropRect or setCropRectMode fills it.
	 */
	public MaskRectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		cornerInset=DensityUtil.dp2px(5.0f);
		handleSize=DensityUtil.dp2px(20.0f);
		cropPoints=new ArrayList<>();
		bitmapScale=1.0f;
		matrix=new Matrix();
		cornerDragging=false;
		areaDragging=false;
		initPaints();
	}

	/**
	 * Draws the whole view, mask included, into a new ARGB bitmap the size of the view, then cuts
	 * out the area one pixel inside the top-left corner and one pixel short in width and height.
	 * For corners (10,20) and (110,220) it takes x=11, y=21, width 99 and height 199. Exceptions
	 * from drawing are swallowed and the bitmap is still cut. Bitmap.createBitmap throws if the
	 * region leaves the source or has a size below 1, so the rectangle must lie inside the view.
	 */
	public Bitmap cropBitmap(){
		Bitmap result= BitmapUtil.createBitmap(getWidth(),getHeight(), Bitmap.Config.ARGB_8888);
		try{
			Canvas canvas=new Canvas(result);
			canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
					| Paint.FILTER_BITMAP_FLAG));
			this.draw(canvas);
		}catch(Exception e){}
		// Returns null when there are not four points or the helper gave no bitmap.
		if((cropPoints.size()==4)&&(result!=null)){
			return Bitmap.createBitmap(result,(int)(cropPoints.get(0).x)+1,(int)(cropPoints.get(0).y)+1,(int)(cropPoints.get(2).x-cropPoints.get(0).x)-1,(int)(cropPoints.get(2).y-cropPoints.get(0).y-1));
		}else{
			return null;
		}

	}

	/**
	 * Plain Euclidean distance between two points, used by moveCrop to measure pointer travel and
	 * distance from the centre.
	 */
	public final float distance(float x1,float y1,float x2,float y2) {
		return (float) Math.sqrt(Math.pow(x2 - x1,2.0) + Math.pow(y2 - y1,2.0));
	}

	/**
	 * Paints four opaque-edged bands and leaves the inside of the rectangle unpainted: a
	 * full-width band above point 0's y, left and right strips between the top and point 3's y,
	 * and a full-width band below. Point 0 gives left and top, point 1 gives right, and point 3
	 * gives bottom.
	 */
	public final void drawMask(Canvas canvas) {
		if((cropPoints.size()==4)) {
			maskPaint.setColor(getResources().getColor(R.color.black_translucent_20));
			canvas.drawRect(0, 0, getWidth(), cropPoints.get(0).y, maskPaint);
			canvas.drawRect(0, cropPoints.get(0).y, cropPoints.get(0).x, cropPoints.get(3).y, maskPaint);
			canvas.drawRect(cropPoints.get(1).x, cropPoints.get(0).y, getWidth(), cropPoints.get(3).y, maskPaint);
			canvas.drawRect(0, cropPoints.get(3).y, getWidth(), getHeight(), maskPaint);
		}
	}

	/**
	 * Rotates a point about a centre by angle degrees and returns the new x. With angle 90, centre
	 * (0,0) and point (1,0), x = 1·cos90 − 0·sin90 = 0.
	 */
	public final float rotateX(float angle,float rectCenterX,float rectCenterY,float cornerPointX, float cornerPointY) {
		double radians = angle * (Math.PI / 180.0);
		return (float) ((cornerPointX - rectCenterX) * Math.cos(radians) - (cornerPointY - rectCenterY) * Math.sin(radians) + rectCenterX);
	}

	/**
	 * Companion to rotateX that returns the new y. In the same example y = 0·cos90 + 1·sin90 = 1,
	 * so (1,0) maps to (0,1), which is clockwise on Android's y-down canvas.
	 */
	public final float rotateY(float angle,float rectCenterX,float rectCenterY,float cornerPointX, float cornerPointY) {
		double radians = angle * (Math.PI / 180.0);
		return (float) ((cornerPointY - rectCenterY) * Math.cos(radians) + (cornerPointX - rectCenterX) * Math.sin(radians) + rectCenterY);
	}

	/**
	 * All three paints start opaque white with dither and anti-aliasing. The matrix is rebuilt
	 * here as well as in the constructor.
	 */
	public final void initPaints() {
		fillPaint=new Paint();
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(0xFFFFFFFF);
		fillPaint.setDither(true);
		fillPaint.setAntiAlias(true);

		maskPaint=new Paint();
		maskPaint.setStyle(Paint.Style.FILL);
		maskPaint.setColor(0xFFFFFFFF);
		maskPaint.setDither(true);
		maskPaint.setAntiAlias(true);

		borderPaint=new Paint();
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(1);
		borderPaint.setColor(0xFFFFFFFF);
		borderPaint.setDither(true);
		borderPaint.setAntiAlias(true);

		matrix=new Matrix();
	}

	/**
	 * Treats point 0 as top-left and point 2 as bottom-right. Android's Rect.contains includes the
	 * left and top edges and excludes the right and bottom edges, and both inputs are truncated to
	 * int first.
	 */
	public final boolean isInsideCrop(float x,float y) {
		if((cropPoints.size()==4)) {
			Rect rect = new Rect((int) (cropPoints.get(0).x), (int) (cropPoints.get(0).y), (int) (cropPoints.get(2).x),
					(int) (cropPoints.get(2).y));
			return rect.contains((int) x, (int) y);
		}
		return false;
	}

	public Bitmap getBitmap(){
		return bitmap;
	}

	public float getBitmapScale(){
		return bitmapScale;
	}

	/**
	 * Needs all four points. Like the other getCrop methods it returns 0 when the rectangle is
	 * missing, which cannot be told apart from an edge at 0.
	 */
	public int getCropBottom(){
		if((cropPoints.size()==4)) {
			return (int)(cropPoints.get(2).y);
		}
		return 0;
	}

	/**
	 * Only needs the first point to exist, unlike getCropRight and getCropBottom, which require
	 * four.
	 */
	public int getCropLeft(){
		if (cropPoints.size()>0) {
			return (int)(cropPoints.get(0).x);
		}
		return 0;
	}

	public int getCropRight(){
		if((cropPoints.size()==4)) {
			return (int)(cropPoints.get(2).x);
		}
		return 0;
	}

	public int getCropTop(){
		if (cropPoints.size()>0) {
			return (int)(cropPoints.get(0).y);
		}
		return 0;
	}

	public float getRotationAngle() {
		return rotationAngle;
	}

	/**
	 * Builds eight hit boxes from the current corners and stores the first match in touchCorner.
	 * Corner boxes are 2·handleSize squares lying inside the rectangle at each corner. Edge strips
	 * straddle an edge by handleSize on each side and stop cornerInset short of the corners.
	 * Corners are tested first, then top, bottom, left and right, so a corner wins where its box
	 * overlaps an edge strip. With handleSize 40, cornerInset 10 and top-left at (100,100), the
	 * point (150,90) misses the corner box (y < 100) but falls in the top strip, which spans x 110
	 * and up and y 60 to 140.
	 */
	public final boolean detectTouchCorner(float x,float y) {

		if((cropPoints.size()==4)) {

			Rect leftTopRect = new Rect((int)cropPoints.get(0).x, (int)cropPoints.get(0).y, (int)cropPoints.get(0).x + handleSize * 2,
					(int)cropPoints.get(0).y + handleSize * 2);
			Rect rightTopRect = new Rect((int)cropPoints.get(1).x - handleSize * 2, (int)cropPoints.get(1).y, (int)cropPoints.get(1).x,
					(int)cropPoints.get(1).y + handleSize * 2);
			Rect rightBottomRect = new Rect((int)cropPoints.get(2).x - handleSize * 2, (int)cropPoints.get(2).y - handleSize * 2,
					(int)cropPoints.get(2).x, (int)cropPoints.get(2).y);
			Rect leftBottomRect = new Rect((int)cropPoints.get(3).x, (int)cropPoints.get(3).y - handleSize * 2, (int)cropPoints.get(3).x + handleSize * 2,
					(int)cropPoints.get(3).y);
			Rect borderTopRect = new Rect((int)cropPoints.get(0).x + cornerInset, (int)cropPoints.get(0).y - handleSize,
					(int)cropPoints.get(1).x - cornerInset, (int)cropPoints.get(0).y + handleSize);
			Rect borderBottomRect = new Rect((int)cropPoints.get(0).x + cornerInset, (int)cropPoints.get(2).y - handleSize,
					(int)cropPoints.get(1).x - cornerInset, (int)cropPoints.get(2).y + handleSize);
			Rect borderLeftRect = new Rect((int)cropPoints.get(0).x - handleSize, (int)cropPoints.get(0).y + cornerInset,
					(int)cropPoints.get(0).x + handleSize, (int)cropPoints.get(2).y - cornerInset);
			Rect borderRightRect = new Rect((int)cropPoints.get(1).x - handleSize, (int)cropPoints.get(1).y + cornerInset,
					(int)cropPoints.get(1).x + handleSize, (int)cropPoints.get(2).y - cornerInset);

			if(leftTopRect.contains((int) x, (int) y)) {
				touchCorner=TOUCH_CONNER_LEFT_TOP;
				return true;
			}else if(rightTopRect.contains((int) x, (int) y)) {
				touchCorner=TOUCH_CONNER_RIGHT_TOP;
				return true;
			}else if(rightBottomRect.contains((int) x, (int) y)) {
				touchCorner=TOUCH_CONNER_RIGHT_BOTTOM;
				return true;
			}else if(leftBottomRect.contains((int) x, (int) y)) {
				touchCorner=TOUCH_CONNER_LEFT_BOTTOM;
				return true;
			}else if(borderTopRect.contains((int) x, (int) y)) {
				touchCorner=TOUCH_CONNER_BORDER_TOP;
				return true;
			}else if(borderBottomRect.contains((int) x, (int) y)) {
				touchCorner=TOUCH_CONNER_BORDER_BOTTOM;
				return true;
			}else if(borderLeftRect.contains((int) x, (int) y)) {
				touchCorner=TOUCH_CONNER_BORDER_LEFT;
				return true;
			}else if(borderRightRect.contains((int) x, (int) y)) {
				touchCorner=TOUCH_CONNER_BORDER_RIGHT;
				return true;
			}else{
				touchCorner=TOUCH_CONNER_NONE;
				return false;
			}
		}else{
			// No rectangle yet: the handle is cleared and the method falls through to return
			// false.
			touchCorner=TOUCH_CONNER_NONE;
		}
		return false;
	}

	/**
	 * Applies one drag step to the shared corner points. Early returns skip the downX/downY update
	 * at the end, so movement from a rejected step is carried into the next call's delta. Nothing
	 * happens without four points.
	 */
	public final void moveCrop(float moveX,float moveY) {
		if ((cropPoints==null)||(cropPoints.size()!=4)) {
			return;
		}

		if(cornerDragging){
			// The per-axis delta since the last accepted step, truncated to whole pixels.
			int moveX2=(int) (moveX-downX) ;
			int moveY2=(int) (moveY-downY) ;
			int bigMoveX;
			// Keeps the absolute vertical delta only when cropRectMode matches none of the
			// presets. Every preset branch below overwrites it.
			int bigMoveY=Math.abs(moveY2) ;
			float dist;
			float lastDist;
			// Centre of the rectangle, from the left and right x of points 0 and 1 and the top and
			// bottom y of points 0 and 2.
			float centerX=(this.cropPoints.get(0).x+this.cropPoints.get(1).x)/2;
			float centerY=(this.cropPoints.get(0).y+this.cropPoints.get(2).y)/2;

			// a pointer moving away from the centre grows the rect, moving towards it shrinks it
			lastDist=distance(this.lastX,this.lastY,centerX,centerY);
			dist=distance(centerX,centerY,this.curX,this.curY);
			// The step size is the straight-line travel since the last call, not its horizontal
			// part. A move of (30,40) gives 50, and the ratio branches derive the other side from
			// it.
			bigMoveX= (int) distance( this.lastX,this.lastY,curX,curY);
			// The previous position is replaced before any return below, so the grow-or-shrink
			// test always compares against the latest pointer even when this step is rejected.
			lastX=curX;
			lastY=curY;

			// modeOriginal corner drag: the touched corner moves by the raw x and y deltas, and
			// its two neighbours each take one coordinate so the shape stays axis-aligned. Edge
			// handles in this mode fall to the else branch.
			if ((cropRectMode == modeOriginal) && (touchCorner < TOUCH_CONNER_BORDER_TOP)) {
				if (touchCorner == TOUCH_CONNER_LEFT_TOP) {
					if (moveX2 > 0) {
						// Keeps at least 4·handleSize of width and keeps the left edge at 0 or
						// more. With handleSize 40, left 100 and right 400, a +250 step would pass
						// 400−160=240, so it is cut to 140 and the left edge lands at 240.
						if ((cropPoints.get(0).x + moveX2) >= (cropPoints.get(1).x - handleSize * 4)) {
							moveX2 = (int)(cropPoints.get(1).x - handleSize * 4 - (cropPoints.get(0).x));
						}
					} else if ((cropPoints.get(0).x + moveX2) <= 0) {
						moveX2 = (int) -(cropPoints.get(0).x);
					}
					if (moveY2 > 0) {
						if ((cropPoints.get(0).y + moveY2) >= (cropPoints.get(2).y - handleSize * 4)) {
							moveY2 = (int)(cropPoints.get(2).y - handleSize * 4 - (cropPoints.get(0).y));
						}
					} else if ((cropPoints.get(0).y + moveY2) <= 0) {
						moveY2 = (int) -(cropPoints.get(0).y);
					}
					// Point 0 takes both deltas, point 1 shares its top y, and point 3 shares its
					// left x. Point 2 is untouched.
					cropPoints.get(0).x = cropPoints.get(0).x + moveX2;
					cropPoints.get(0).y = cropPoints.get(0).y + moveY2;
					cropPoints.get(1).y = cropPoints.get(1).y + moveY2;
					cropPoints.get(3).x = cropPoints.get(3).x + moveX2;
				} else if (touchCorner == TOUCH_CONNER_RIGHT_TOP) {
					if (moveX2 > 0) {
						// The right edge is clamped to the stored view width rather than to 0.
						if ((cropPoints.get(1).x + moveX2) >= this.width) {
							moveX2 = (int)(this.width - cropPoints.get(1).x);
						}
					} else if ((cropPoints.get(1).x + moveX2) <= (cropPoints.get(0).x + handleSize * 4)) {
						moveX2 = (int) (cropPoints.get(0).x + handleSize * 4 - cropPoints.get(1).x);
					}
					if (moveY2 > 0) {
						if ((cropPoints.get(1).y + moveY2) >= (cropPoints.get(2).y - handleSize * 4)) {
							moveY2 = (int)(cropPoints.get(2).y - handleSize * 4 - (cropPoints.get(1).y));
						}
					} else if ((cropPoints.get(1).y + moveY2) <= 0) {
						// Points 0 and 1 share the top y, so clamping with point 0's y gives the
						// same result as using point 1.
						moveY2 = (int) -(cropPoints.get(0).y);
					}
					cropPoints.get(1).x = cropPoints.get(1).x + moveX2;
					cropPoints.get(1).y = cropPoints.get(1).y + moveY2;
					cropPoints.get(0).y = cropPoints.get(0).y + moveY2;
					cropPoints.get(2).x = cropPoints.get(2).x + moveX2;
				} else if (touchCorner == TOUCH_CONNER_RIGHT_BOTTOM) {
					if (moveX2 > 0) {
						if ((cropPoints.get(2).x + moveX2) >= this.width) {
							moveX2 = (int)(this.width - cropPoints.get(2).x);
						}
					} else if ((cropPoints.get(2).x + moveX2) <= (cropPoints.get(3).x + handleSize * 4)) {
						moveX2 = (int) (cropPoints.get(3).x + handleSize * 4 - cropPoints.get(2).x);
					}
					if (moveY2 > 0) {
						// The bottom edge is clamped to the stored height, and the upward limit
						// keeps 4·handleSize below the top.
						if ((cropPoints.get(2).y + moveY2) >= this.height) {
							moveY2 = (int)(this.height - cropPoints.get(2).y);
						}
					} else if ((cropPoints.get(2).y + moveY2) <= (cropPoints.get(1).y + handleSize * 4)) {
						moveY2 = (int) (cropPoints.get(1).y + handleSize * 4 - (cropPoints.get(2).y));
					}
					cropPoints.get(2).x = cropPoints.get(2).x + moveX2;
					cropPoints.get(2).y = cropPoints.get(2).y + moveY2;
					cropPoints.get(1).x = cropPoints.get(1).x + moveX2;
					cropPoints.get(3).y = cropPoints.get(3).y + moveY2;
				} else if (touchCorner == TOUCH_CONNER_LEFT_BOTTOM) {
					if (moveX2 > 0) {
						if ((cropPoints.get(3).x + moveX2) >= (cropPoints.get(2).x - handleSize * 4)) {
							moveX2 = (int)(cropPoints.get(2).x - handleSize * 4 - (cropPoints.get(3).x));
						}
					} else if ((cropPoints.get(3).x + moveX2) <= 0) {
						moveX2 = (int) -(cropPoints.get(3).x);
					}
					if (moveY2 > 0) {
						if ((cropPoints.get(3).y + moveY2) >= this.height) {
							moveY2 = (int)(this.height - cropPoints.get(3).y);
						}
					} else if ((cropPoints.get(3).y + moveY2) <= (cropPoints.get(0).y + handleSize * 4)) {
						moveY2 = (int) (cropPoints.get(0).y + handleSize * 4 - (cropPoints.get(3).y));
					}
					cropPoints.get(3).x = cropPoints.get(3).x + moveX2;
					cropPoints.get(3).y = cropPoints.get(3).y + moveY2;
					cropPoints.get(0).x = cropPoints.get(0).x + moveX2;
					cropPoints.get(2).y = cropPoints.get(2).y + moveY2;
				}
			}else{
				LogHelper.logTagged("aaaaaa","touchConnerType:"+touchCorner+" lastX:"+lastX+" lastY:"+lastY+" cX:"+curX+" cY:"+curY+" bigX:"+bigMoveX);
				// Preset-ratio corner resize. When the pointer moved away from the centre, the
				// corner moves outward by the step with the height step taken from the ratio.
				// Otherwise it moves inward by the same amounts.
				if (touchCorner == TOUCH_CONNER_LEFT_TOP) {
					if ((dist>lastDist)) {
						LogHelper.logTagged("aaaaaa", "touchConnerType:" + touchCorner+"4444444444444444444444444");
						if (cropRectMode == modeFree) {
							// modeFree keeps the view's width:height ratio. For width 1080, height
							// 1920 and step 30, the height step is 1920·30/1080 = 53.3, truncated
							// to 53. If the left edge would reach 0, the step becomes the current
							// left and the height is recomputed. If the top would then reach 0,
							// the height step becomes the current top and the width step is
							// recomputed from it.
							int oH = (int) (((double) this.height * bigMoveX * 1.0 / (double) this.width));
							if (cropPoints.get(0).x - bigMoveX <= 0) {
								bigMoveX = (int) cropPoints.get(0).x;
								oH = (int) (((double) this.height * bigMoveX * 1.0 / (double) this.width));
							}
							if (cropPoints.get(0).y - oH <= 0) {
								oH = (int) cropPoints.get(0).y;
								bigMoveX = (int) (((double) this.width * oH * 1.0 / (double) this.height));
							}
							// If the width step recomputed from the top limit would push the left
							// edge below 0, the whole step is dropped. lastX and lastY are already
							// updated, but downX and downY are not.
							if (cropPoints.get(0).x - bigMoveX < 0) {
								return;
							}
							bigMoveY = oH;
						} else if (cropRectMode == modeSquare) {
							// Square mode uses equal steps. Each is cut to whichever of the left
							// or top distance runs out first, so both edges stay at 0 or more.
							bigMoveY = bigMoveX;
							if (cropPoints.get(0).x - bigMoveX <= 0) {
								bigMoveY = bigMoveX = (int) cropPoints.get(0).x;
							}
							if (cropPoints.get(0).y - bigMoveY <= 0) {
								bigMoveY = (int) cropPoints.get(0).y;
							} else {
								bigMoveY = bigMoveX;
							}
							if (cropPoints.get(0).x - bigMoveY < 0) {
								return;
							}
							bigMoveX = bigMoveY;
						} else if (cropRectMode == mode16x9) {
							// A 16:9 step of 32 gives a height step of 32·9/16 = 18. The branches
							// for 9:16, 4:3 and 3:4 below follow the same clamp-then-recompute
							// pattern with their own ratios.
							int oH = (int) (((double) bigMoveX*9/16));
							if (cropPoints.get(0).x - bigMoveX <= 0) {
								bigMoveX = (int) cropPoints.get(0).x;
								oH = (int) (((double) bigMoveX * 9 * 1.0 / 16));
							}
							if (cropPoints.get(0).y - oH <= 0) {
								oH = (int) cropPoints.get(0).y;
								bigMoveX = (int) (((double) oH * 16 * 1.0 / 9));
							}
							if (cropPoints.get(0).x - bigMoveX < 0) {
								return;
							}
							bigMoveY = oH;
						} else if (cropRectMode == mode9x16) {
							int oH = (int) (((double) bigMoveX*16/9));
							if (cropPoints.get(0).x - bigMoveX <= 0) {
								bigMoveX = (int) cropPoints.get(0).x;
								oH = (int) (((double) bigMoveX * 16 * 1.0 / 9));
							}
							if (cropPoints.get(0).y - oH <= 0) {
								oH = (int) cropPoints.get(0).y;
								bigMoveX = (int) (((double) oH * 9 * 1.0 / 16));
							}
							if (cropPoints.get(0).x - bigMoveX < 0) {
								return;
							}
							bigMoveY = oH;
						} else if (cropRectMode == mode4x3) {
							int oH = (int) (((double) bigMoveX*3/4));
							if (cropPoints.get(0).x - bigMoveX <= 0) {
								bigMoveX = (int) cropPoints.get(0).x;
								oH = (int) (((double) bigMoveX * 3 * 1.0 / 4));
							}
							if (cropPoints.get(0).y - oH <= 0) {
								oH = (int) cropPoints.get(0).y;
								bigMoveX = (int) (((double) oH * 4 * 1.0 / 3));
							}
							if (cropPoints.get(0).x - bigMoveX < 0) {
								return;
							}
							bigMoveY = oH;
						} else if (cropRectMode == mode3x4) {
                            int oH = (int) (((double) bigMoveX * 4 / 3));
                            if (cropPoints.get(0).x - bigMoveX <= 0) {
                                bigMoveX = (int) cropPoints.get(0).x;
								oH = (int) (((double) bigMoveX * 4 * 1.0 / 3));
                            }
                            if (cropPoints.get(0).y - oH <= 0) {
                                oH = (int) cropPoints.get(0).y;
								bigMoveX = (int) (((double) oH * 3 * 1.0 / 4));
                            }
                            if (cropPoints.get(0).x - bigMoveX < 0) {
                                return;
                            }
                            bigMoveY = oH;
                        }
						// Growing from top-left moves the left and top edges outward, so point 1
						// takes the new top and point 3 takes the new left.
						cropPoints.get(0).x = cropPoints.get(0).x - bigMoveX;
						cropPoints.get(0).y = cropPoints.get(0).y - bigMoveY;
						cropPoints.get(1).y = cropPoints.get(1).y - bigMoveY;
						cropPoints.get(3).x = cropPoints.get(3).x - bigMoveX;
					} else {
						// Shrinking checks only the width limit of 4·handleSize. The height step
						// then follows from the ratio without its own lower bound.
						if ((cropPoints.get(0).x + bigMoveX) >= (cropPoints.get(1).x - handleSize * 4)) {
							bigMoveX = (int) (cropPoints.get(1).x - handleSize * 4 - (cropPoints.get(0).x));
						}
						if (cropRectMode == modeFree) {
							int oH = (int) (((double) this.height * bigMoveX * 1.0 / (double) this.width));
							bigMoveY = oH;
						} else if (cropRectMode == modeSquare) {
							bigMoveY = bigMoveX;
						} else if (cropRectMode == mode16x9) {
							int oH = (int) (((double) bigMoveX*9/16));
							bigMoveY = oH;
						} else if (cropRectMode == mode9x16) {
							int oH = (int) (((double) bigMoveX*16/9));
							bigMoveY = oH;
						} else if (cropRectMode == mode4x3) {
							int oH = (int) (((double) bigMoveX*3/4));
							bigMoveY = oH;
						} else if (cropRectMode == mode3x4) {
                            int oH = (int) (((double) bigMoveX * 4 / 3));
                            bigMoveY = oH;
                        }
						cropPoints.get(0).x = cropPoints.get(0).x + bigMoveX;
						cropPoints.get(0).y = cropPoints.get(0).y + bigMoveY;
						cropPoints.get(1).y = cropPoints.get(1).y + bigMoveY;
						cropPoints.get(3).x = cropPoints.get(3).x + bigMoveX;
					}
				} else if (touchCorner == TOUCH_CONNER_RIGHT_TOP) {
					// Top-right mirror of the top-left case: growth pushes the right edge toward
					// the stored width and the top edge toward 0.
					if ((dist>lastDist)) {
						if (cropRectMode == modeFree) {
							int oH = (int) (((double) this.height * bigMoveX * 1.0 / (double) this.width));
							if ((cropPoints.get(1).x + bigMoveX) >= this.width) {
								bigMoveX = (int) (this.width - cropPoints.get(1).x);
								oH = (int) (((double) this.height * bigMoveX * 1.0 / (double) this.width));
							}
							if (cropPoints.get(1).y - oH <= 0) {
								// The top edge is shared by points 0 and 1, so the available
								// height equals point 0's y.
								oH = (int) cropPoints.get(0).y;
								bigMoveX = (int) (((double) this.width * oH * 1.0 / (double) this.height));
							}
							if (cropPoints.get(1).x + bigMoveX > this.width) {
								return;
							}
							bigMoveY = oH;
						} else if (cropRectMode == modeSquare) {
							bigMoveY = bigMoveX;
							if ((cropPoints.get(1).x + bigMoveX) >= this.width) {
								bigMoveY = bigMoveX = (int) (this.width - cropPoints.get(1).x);
							}
							if (cropPoints.get(1).y - bigMoveY <= 0) {
								bigMoveY = (int) cropPoints.get(0).y;
							} else {
								bigMoveY = bigMoveX;
							}
							if (cropPoints.get(1).x + bigMoveY > this.width) {
								return;
							}
							bigMoveX = bigMoveY;
						} else if (cropRectMode == mode16x9) {
							int oH = (int) (((double) bigMoveX*9*1.0/16));
							if ((cropPoints.get(1).x + bigMoveX) >= this.width) {
								bigMoveX = (int) (this.width - cropPoints.get(1).x);
								oH = (int) (((double) bigMoveX * 9 * 1.0 / 16));
							}
							if (cropPoints.get(1).y - oH <= 0) {
								oH = (int) cropPoints.get(0).y;
								bigMoveX = (int) (((double) oH * 16 * 1.0 / 9));
							}
							if (cropPoints.get(1).x + bigMoveX > this.width) {
								return;
							}
							bigMoveY = oH;
						} else if (cropRectMode == mode9x16) {
							int oH = (int) (((double) bigMoveX*16*1.0/9));
							if ((cropPoints.get(1).x + bigMoveX) >= this.width) {
								bigMoveX = (int) (this.width - cropPoints.get(1).x);
								oH = (int) (((double) bigMoveX * 16 * 1.0 / 9));
							}
							if (cropPoints.get(1).y - oH <= 0) {
								oH = (int) cropPoints.get(0).y;
								bigMoveX = (int) (((double) oH * 9 * 1.0 / 16));
							}
							if (cropPoints.get(1).x + bigMoveX > this.width) {
								return;
							}
							bigMoveY = oH;
						} else if (cropRectMode == mode4x3) {
							int oH = (int) (((double) bigMoveX*3*1.0/4));
							if ((cropPoints.get(1).x + bigMoveX) >= this.width) {
								bigMoveX = (int) (this.width - cropPoints.get(1).x);
								oH = (int) (((double) bigMoveX * 3 * 1.0 / 4));
							}
							if (cropPoints.get(1).y - oH <= 0) {
								oH = (int) cropPoints.get(0).y;
								bigMoveX = (int) (((double) oH * 4 * 1.0 / 3));
							}
							if (cropPoints.get(1).x + bigMoveX > this.width) {
								return;
							}
							bigMoveY = oH;
						} else if (cropRectMode == mode3x4) {
                            int oH = (int) (((double) bigMoveX * 4 * 1.0 / 3));
                            if ((cropPoints.get(1).x + bigMoveX) >= this.width) {
                                bigMoveX = (int) (this.width - cropPoints.get(1).x);
								oH = (int) (((double) bigMoveX * 4 * 1.0 / 3));
                            }
                            if (cropPoints.get(1).y - oH <= 0) {
                                oH = (int) cropPoints.get(0).y;
								bigMoveX = (int) (((double) oH * 3 * 1.0 / 4));
                            }
                            if (cropPoints.get(1).x + bigMoveX > this.width) {
                                return;
                            }
                            bigMoveY = oH;
                        }
						// The right edge moves outward through points 1 and 2, and the top edge
						// moves up through points 0 and 1.
						cropPoints.get(1).x = cropPoints.get(1).x + bigMoveX;
						cropPoints.get(1).y = cropPoints.get(1).y - bigMoveY;
						cropPoints.get(0).y = cropPoints.get(0).y - bigMoveY;
						cropPoints.get(2).x = cropPoints.get(2).x + bigMoveX;
					} else {
						// The shrink step is limited so the right edge stays at least 4·handleSize
						// from the left edge.
						if ((cropPoints.get(1).x - bigMoveX) <= (cropPoints.get(0).x + handleSize * 4)) {
							bigMoveX = (int) (cropPoints.get(1).x - cropPoints.get(0).x - handleSize * 4);
						}
						if (cropRectMode == modeFree) {
							int oH = (int) (((double) this.height * bigMoveX * 1.0 / (double) this.width));
							bigMoveY = oH;
						} else if (cropRectMode == modeSquare) {
							bigMoveY = bigMoveX;
						} else if (cropRectMode == mode16x9) {
							int oH = (int) (((double) bigMoveX*9*1.0/16));
							bigMoveY = oH;
						} else if (cropRectMode == mode9x16) {
							int oH = (int) (((double) bigMoveX*16*1.0/9));
							bigMoveY = oH;
						} else if (cropRectMode == mode4x3) {
							int oH = (int) (((double) bigMoveX*3*1.0/4));
							bigMoveY = oH;
						} else if (cropRectMode == mode3x4) {
                            int oH = (int) (((double) bigMoveX * 4 * 1.0 / 3));
                            bigMoveY = oH;
                        }
						cropPoints.get(1).x = cropPoints.get(1).x - bigMoveX;
						cropPoints.get(1).y = cropPoints.get(1).y + bigMoveY;
						cropPoints.get(0).y = cropPoints.get(0).y + bigMoveY;
						cropPoints.get(2).x = cropPoints.get(2).x - bigMoveX;
					}
				} else if (touchCorner == TOUCH_CONNER_RIGHT_BOTTOM) {
					// Bottom-right growth is bounded by the stored width on x and the stored
					// height on y.
					if ((dist>lastDist)) {
						if (cropRectMode == modeFree) {
							int oH = (int) (((double) this.height * bigMoveX * 1.0 / (double) this.width));
							if ((cropPoints.get(2).x + bigMoveX) >= this.width) {
								bigMoveX = (int) (this.width - cropPoints.get(2).x);
								oH = (int) (((double) this.height * bigMoveX * 1.0 / (double) this.width));
							}
							if ((cropPoints.get(2).y + oH) >= this.height) {
								oH = (int) (this.height - cropPoints.get(2).y);
								bigMoveX = (int) (((double) this.width * oH * 1.0 / (double) this.height));
							}
							if (cropPoints.get(2).x + bigMoveX > this.width) {
								return;
							}
							bigMoveY = oH;
						} else if (cropRectMode == modeSquare) {
							bigMoveY = bigMoveX;
							// For a square, the step is first cut to the room on the right and
							// then, if the bottom would reach the height, to the room below.
							// Otherwise it is set back to the x limit.
							if ((cropPoints.get(2).x + bigMoveX) >= this.width) {
								bigMoveY = bigMoveX = (int) (this.width - cropPoints.get(2).x);
							}
							if ((cropPoints.get(2).y + bigMoveY) >= this.height) {
								bigMoveY = (int) (this.height - cropPoints.get(2).y);
							} else {
								bigMoveY = bigMoveX;
							}
							if (cropPoints.get(2).x + bigMoveY > this.width) {
								return;
							}
							bigMoveX = bigMoveY;
						} else if (cropRectMode == mode16x9) {
							int oH = (int) (((double) bigMoveX*9*1.0/16));
							if ((cropPoints.get(2).x + bigMoveX) >= this.width) {
								bigMoveX = (int) (this.width - cropPoints.get(2).x);
								oH = (int) (((double) bigMoveX * 9 * 1.0 / 16));
							}
							if ((cropPoints.get(2).y + oH) >= this.height) {
								oH = (int) (this.height - cropPoints.get(2).y);
								bigMoveX = (int) (((double) oH * 16 * 1.0 / 9));
							}
							if (cropPoints.get(2).x + bigMoveX > this.width) {
								return;
							}
							bigMoveY = oH;
						} else if (cropRectMode == mode9x16) {
							int oH = (int) (((double) bigMoveX*16*1.0/9));
							if ((cropPoints.get(2).x + bigMoveX) >= this.width) {
								bigMoveX = (int) (this.width - cropPoints.get(2).x);
								oH = (int) (((double) bigMoveX * 16 * 1.0 / 9));
							}
							if ((cropPoints.get(2).y + oH) >= this.height) {
								oH = (int) (this.height - cropPoints.get(2).y);
								bigMoveX = (int) (((double) oH * 9 * 1.0 / 16));
							}
							if (cropPoints.get(2).x + bigMoveX > this.width) {
								return;
							}
							bigMoveY = oH;
						} else if (cropRectMode == mode4x3) {
							int oH = (int) (((double) bigMoveX*3*1.0/4));
							if ((cropPoints.get(2).x + bigMoveX) >= this.width) {
								bigMoveX = (int) (this.width - cropPoints.get(2).x);
								oH = (int) (((double) bigMoveX * 3 * 1.0 / 4));
							}
							if ((cropPoints.get(2).y + oH) >= this.height) {
								oH = (int) (this.height - cropPoints.get(2).y);
								bigMoveX = (int) (((double) oH * 4 * 1.0 / 3));
							}
							if (cropPoints.get(2).x + bigMoveX > this.width) {
								return;
							}
							bigMoveY = oH;
						} else if (cropRectMode == mode3x4) {
                            int oH = (int) (((double) bigMoveX * 4 * 1.0 / 3));
                            if ((cropPoints.get(2).x + bigMoveX) >= this.width) {
                                bigMoveX = (int) (this.width - cropPoints.get(2).x);
								oH = (int) (((double) bigMoveX * 4 * 1.0 / 3));
                            }
                            if ((cropPoints.get(2).y + oH) >= this.height) {
                                oH = (int) (this.height - cropPoints.get(2).y);
								bigMoveX = (int) (((double) oH * 3 * 1.0 / 4));
                            }
                            if (cropPoints.get(2).x + bigMoveX > this.width) {
                                return;
                            }
                            bigMoveY = oH;
                        }
						// Bottom-right grows by moving the right edge through points 1 and 2 and
						// the bottom edge through points 2 and 3.
						cropPoints.get(2).x = cropPoints.get(2).x + bigMoveX;
						cropPoints.get(2).y = cropPoints.get(2).y + bigMoveY;
						cropPoints.get(1).x = cropPoints.get(1).x + bigMoveX;
						cropPoints.get(3).y = cropPoints.get(3).y + bigMoveY;
					} else {
						// The inward step keeps the right edge 4·handleSize clear of the left
						// edge. The bottom edge moves up by the ratio-derived height step.
						if ((cropPoints.get(2).x - bigMoveX) <= (cropPoints.get(3).x + handleSize * 4)) {
							bigMoveX = (int) (cropPoints.get(2).x - cropPoints.get(3).x - handleSize * 4);
						}
						if (cropRectMode == modeFree) {
							int oH = (int) (((double) this.height * bigMoveX * 1.0 / (double) this.width));
							bigMoveY = oH;
						} else if (cropRectMode == modeSquare) {
							bigMoveY = bigMoveX;
						} else if (cropRectMode == mode16x9) {
							int oH = (int) (((double) bigMoveX*9*1.0/16));
							bigMoveY = oH;
						} else if (cropRectMode == mode9x16) {
							int oH = (int) (((double) bigMoveX*16*1.0/9));
							bigMoveY = oH;
						} else if (cropRectMode == mode4x3) {
							int oH = (int) (((double) bigMoveX*3*1.0/4));
							bigMoveY = oH;
						} else if (cropRectMode == mode3x4) {
                            int oH = (int) (((double) bigMoveX * 4 * 1.0 / 3));
                            bigMoveY = oH;
                        }
						cropPoints.get(2).x = cropPoints.get(2).x - bigMoveX;
						cropPoints.get(2).y = cropPoints.get(2).y - bigMoveY;
						cropPoints.get(1).x = cropPoints.get(1).x - bigMoveX;
						cropPoints.get(3).y = cropPoints.get(3).y - bigMoveY;
					}
				} else if (touchCorner == TOUCH_CONNER_LEFT_BOTTOM) {
					// Bottom-left growth is bounded by 0 on the left and the stored height at the
					// bottom.
					if ((dist>lastDist)) {
						if (cropRectMode == modeFree) {
							int oH = (int) (((double) this.height * bigMoveX * 1.0 / (double) this.width));
							if ((cropPoints.get(3).x - bigMoveX) <= 0) {
								bigMoveX = (int) (cropPoints.get(3).x);
								oH = (int) (((double) this.height * bigMoveX * 1.0 / (double) this.width));
							}
							if ((cropPoints.get(3).y + oH) >= this.height) {
								oH = (int) (this.height - cropPoints.get(3).y);
								bigMoveX = (int) (((double) this.width * oH * 1.0 / (double) this.height));
							}
							if (cropPoints.get(3).x - bigMoveX < 0) {
								return;
							}
							bigMoveY = oH;
						} else if (cropRectMode == modeSquare) {
							bigMoveY = bigMoveX;
							if ((cropPoints.get(3).x - bigMoveX) <= 0) {
								bigMoveY = bigMoveX = (int) (cropPoints.get(3).x);
							}
							if ((cropPoints.get(3).y + bigMoveY) >= this.height) {
								bigMoveY = (int) (this.height - cropPoints.get(3).y);
							} else {
								bigMoveY = bigMoveX;
							}
							if (cropPoints.get(3).x - bigMoveY < 0) {
								return;
							}
							bigMoveX = bigMoveY;
						} else if (cropRectMode == mode16x9) {
							int oH = (int) (((double) bigMoveX*9*1.0/16));
							if ((cropPoints.get(3).x - bigMoveX) <= 0) {
								bigMoveX = (int) (cropPoints.get(3).x);
								oH = (int) (((double) bigMoveX * 9 * 1.0 / 16));
							}
							if ((cropPoints.get(3).y + oH) >= this.height) {
								oH = (int) (this.height - cropPoints.get(3).y);
								bigMoveX = (int) (((double) oH * 16 * 1.0 / 9));
							}
							if (cropPoints.get(3).x - bigMoveX < 0) {
								return;
							}
							bigMoveY = oH;
						} else if (cropRectMode == mode9x16) {
							int oH = (int) (((double) bigMoveX*16*1.0/9));
							if ((cropPoints.get(3).x - bigMoveX) <= 0) {
								bigMoveX = (int) (cropPoints.get(3).x);
								oH = (int) (((double) bigMoveX * 16 * 1.0 / 9));
							}
							if ((cropPoints.get(3).y + oH) >= this.height) {
								oH = (int) (this.height - cropPoints.get(3).y);
								bigMoveX = (int) (((double) oH * 9 * 1.0 / 16));
							}
							if (cropPoints.get(3).x - bigMoveX < 0) {
								return;
							}
							bigMoveY = oH;
						} else if (cropRectMode == mode4x3) {
							int oH = (int) (((double) bigMoveX*3*1.0/4));
							if ((cropPoints.get(3).x - bigMoveX) <= 0) {
								bigMoveX = (int) (cropPoints.get(3).x);
								oH = (int) (((double) bigMoveX * 3 * 1.0 / 4));
							}
							if ((cropPoints.get(3).y + oH) >= this.height) {
								oH = (int) (this.height - cropPoints.get(3).y);
								bigMoveX = (int) (((double) oH * 4 * 1.0 / 3));
							}
							if (cropPoints.get(3).x - bigMoveX < 0) {
								return;
							}
							bigMoveY = oH;
						} else if (cropRectMode == mode3x4) {
                            int oH = (int) (((double) bigMoveX * 4 * 1.0 / 3));
                            if ((cropPoints.get(3).x - bigMoveX) <= 0) {
                                bigMoveX = (int) (cropPoints.get(3).x);
								oH = (int) (((double) bigMoveX * 4 * 1.0 / 3));
                            }
                            if ((cropPoints.get(3).y + oH) >= this.height) {
                                oH = (int) (this.height - cropPoints.get(3).y);
								bigMoveX = (int) (((double) oH * 3 * 1.0 / 4));
                            }
                            if (cropPoints.get(3).x - bigMoveX < 0) {
                                return;
                            }
                            bigMoveY = oH;
                        }
						// The left edge moves out through points 0 and 3, and the bottom edge
						// moves down through points 2 and 3.
						cropPoints.get(3).x = cropPoints.get(3).x - bigMoveX;
						cropPoints.get(3).y = cropPoints.get(3).y + bigMoveY;
						cropPoints.get(0).x = cropPoints.get(0).x - bigMoveX;
						cropPoints.get(2).y = cropPoints.get(2).y + bigMoveY;
					} else {
						// The shrink keeps the left edge 4·handleSize short of the right edge and
						// raises the bottom by the ratio-derived step.
						if ((cropPoints.get(3).x + bigMoveX) >= (cropPoints.get(2).x - handleSize * 4)) {
							bigMoveX = (int) (cropPoints.get(2).x - handleSize * 4 - (cropPoints.get(3).x));
						}
						if (cropRectMode == modeFree) {
							int oH = (int) (((double) this.height * bigMoveX * 1.0 / (double) this.width));
							bigMoveY = oH;
						} else if (cropRectMode == modeSquare) {
							bigMoveY = bigMoveX;
						} else if (cropRectMode == mode16x9) {
							int oH = (int) (((double) bigMoveX*9*1.0/16));
							bigMoveY = oH;
						} else if (cropRectMode == mode9x16) {
							int oH = (int) (((double) bigMoveX*16*1.0/9));
							bigMoveY = oH;
						} else if (cropRectMode == mode4x3) {
							int oH = (int) (((double) bigMoveX*3*1.0/4));
							bigMoveY = oH;
						} else if (cropRectMode == mode3x4) {
                            int oH = (int) (((double) bigMoveX * 4 * 1.0 / 3));
                            bigMoveY = oH;
                        }
						cropPoints.get(3).x = cropPoints.get(3).x + bigMoveX;
						cropPoints.get(3).y = cropPoints.get(3).y - bigMoveY;
						cropPoints.get(0).x = cropPoints.get(0).x + bigMoveX;
						cropPoints.get(2).y = cropPoints.get(2).y - bigMoveY;
					}
				} else if (touchCorner == TOUCH_CONNER_BORDER_TOP) {
					if (cropRectMode != modeOriginal) {
						return;
					}
					// The top may not come within 5·cornerInset of the bottom. With cornerInset
					// 10, top 100 and bottom 170, a +30 step gives 100+30+50 = 180 > 170, so it is
					// rejected whole, not shortened.
					if (cropPoints.get(0).y + moveY2 + cornerInset * 5 > cropPoints.get(2).y) {
						return;
					}
					cropPoints.get(0).y = cropPoints.get(0).y + moveY2;
					cropPoints.get(1).y = cropPoints.get(1).y + moveY2;
				} else if (touchCorner == TOUCH_CONNER_BORDER_BOTTOM) {
					if (cropRectMode != modeOriginal) {
						return;
					}
					// The bottom edge moves with points 2 and 3 and must stay at least
					// 5·cornerInset below the top.
					if (cropPoints.get(2).y + moveY2 - cornerInset * 5 < cropPoints.get(0).y) {
						return;
					}
					cropPoints.get(2).y = cropPoints.get(2).y + moveY2;
					cropPoints.get(3).y = cropPoints.get(3).y + moveY2;
				} else if (touchCorner == TOUCH_CONNER_BORDER_LEFT) {
					if (cropRectMode != modeOriginal) {
						return;
					}
					// The left edge moves through points 0 and 3 and must stay at least
					// 5·cornerInset left of the right edge.
					if (cropPoints.get(0).x + moveX2 + cornerInset * 5 > cropPoints.get(1).x) {
						return;
					}
					cropPoints.get(0).x = cropPoints.get(0).x + moveX2;
					cropPoints.get(3).x = cropPoints.get(3).x + moveX2;
				} else if (touchCorner == TOUCH_CONNER_BORDER_RIGHT) {
					if (cropRectMode != modeOriginal) {
						return;
					}
					// The right edge moves through points 1 and 2 and must stay at least
					// 5·cornerInset right of the left edge.
					if (cropPoints.get(1).x + moveX2 - cornerInset * 5 < cropPoints.get(0).x) {
						return;
					}
					cropPoints.get(1).x = cropPoints.get(1).x + moveX2;
					cropPoints.get(2).x = cropPoints.get(2).x + moveX2;
				}
			}
		}else if(areaDragging){
			int moveX2=(int) (moveX-downX) ;
			int moveY2=(int) (moveY-downY) ;
			LogHelper.logTagged("isDownInRectArea aaaaaa","moveX:"+moveX2+" moveY:"+moveY2);
			if(cropPoints.size()==4) {
				PointF leftPoint=cropPoints.get(0);
				PointF rightPoint=cropPoints.get(2);
				if(leftPoint.x+moveX2<=0){
					moveX2 = (int)( 0-leftPoint.x);
				}
				if(leftPoint.y+moveY2<=0){
					moveY2 =(int)( 0-leftPoint.y);
				}
				// The right and bottom checks run after the left and top ones, so they have the
				// last word if the rectangle is larger than the bounds.
				if(rightPoint.x+moveX2>=this.width){
					moveX2 = (int)( this.width-rightPoint.x);
				}
				if(rightPoint.y+moveY2>=this.height){
					moveY2 =(int)( this.height-rightPoint.y);
				}
				LogHelper.logTagged("isDownInRectArea1 aaaaaa","moveX:"+moveX2+" moveY:"+moveY2);
				cropPoints.get(0).x = cropPoints.get(0).x + moveX2;
				cropPoints.get(0).y = cropPoints.get(0).y + moveY2;
				cropPoints.get(1).x = cropPoints.get(1).x + moveX2;
				cropPoints.get(1).y = cropPoints.get(1).y + moveY2;
				cropPoints.get(2).x = cropPoints.get(2).x + moveX2;
				cropPoints.get(2).y = cropPoints.get(2).y + moveY2;
				cropPoints.get(3).x = cropPoints.get(3).x + moveX2;
				cropPoints.get(3).y = cropPoints.get(3).y + moveY2;
			}
		}
		// Recording the position here makes the next call's delta incremental. Any return above
		// skips this line.
		downX = (int) moveX;
		downY = (int) moveY;
	}

	/**
	 * Always stores the bounds used by moveCrop's clamps, but creates the four corners only when
	 * the list is empty, going clockwise from (left, top) to (left+width, top+height). An existing
	 * rectangle keeps its corners.
	 */
	public void initCropRect(int viewWidth,int viewHeight,int left,int top) {
		width = viewWidth;
		height = viewHeight;
		if ((cropPoints.size() == 0) && (width >= 0)) {
			PointF point0 = new PointF();
			point0.x = left;
			point0.y = top;
			cropPoints.add(point0);

			PointF point1 = new PointF();
			point1.x = left + width;
			point1.y = top;
			cropPoints.add(point1);

			PointF point2 = new PointF();
			point2.x = left + width;
			point2.y = top + height;
			cropPoints.add(point2);

			PointF point3 = new PointF();
			point3.x = left;
			point3.y = top + height;
			cropPoints.add(point3);
		}
		invalidate();
	}

	/**
	 * Only the mask is painted. The rectangle's inside is left unpainted.
	 */
	@Override
	public void onDraw(Canvas canvas) {
		drawMask(canvas);
	}

	/**
	 * Sizing is left to the default View measurement.
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * Keeps the bitmap and, only when no rectangle exists, seeds one at the origin covering the
	 * bitmap's full pixel size, treating bitmap pixels as view coordinates. A later bitmap leaves
	 * the existing rectangle in place.
	 */
	public void setBitmap(Bitmap bitmap){
		this.bitmap=bitmap;
		if ((cropPoints.size() == 0) && (bitmap!=null)) {
			int bitmapWidth=bitmap.getWidth();
			int bitmapHeight=bitmap.getHeight();
			PointF point0=new PointF();
			point0.x=0;
			point0.y=0;
			cropPoints.add(point0);

			PointF point1=new PointF();
			point1.x=bitmapWidth;
			point1.y=0;
			cropPoints.add(point1);

			PointF point2=new PointF();
			point2.x=bitmapWidth;
			point2.y=bitmapHeight;
			cropPoints.add(point2);

			PointF point3=new PointF();
			point3.x=0;
			point3.y=bitmapHeight;
			cropPoints.add(point3);
		}
		invalidate();
	}

	/**
	 * Setting the current mode again does nothing. A new mode clears the rectangle and rebuilds it
	 * only when a bitmap is set. Without a bitmap, or with an unknown mode, the list stays empty
	 * and the accessors and moveCrop have no rectangle to work on.
	 */
	public void setCropRectMode(int mode){
		if (mode!=this.cropRectMode) {
			this.cropRectMode = mode;
			cropPoints.clear();
			if (bitmap != null) {
				int bitmapWidth = bitmap.getWidth();
				int bitmapHeight = bitmap.getHeight();
				// Both modes start from a rectangle anchored at (0,0) covering 80% of the bitmap's
				// width and height.
				if ((mode==modeOriginal)||(mode==modeFree)) {
					PointF point0 = new PointF();
					point0.x = 0;
					point0.y = 0;
					cropPoints.add(point0);

					PointF point1 = new PointF();
					point1.x = (float) ((double) bitmapWidth * 0.8);
					point1.y = 0;
					cropPoints.add(point1);

					PointF point2 = new PointF();
					point2.x = (float) ((double) bitmapWidth * 0.8);
					point2.y = (float) ((double) bitmapHeight * 0.8);
					cropPoints.add(point2);

					PointF point3 = new PointF();
					point3.x = 0;
					point3.y = (float) ((double) bitmapHeight * 0.8);
					cropPoints.add(point3);
				}else if(mode==modeSquare){
					// The side is 80% of the width unless that exceeds the full height, in which
					// case it is 80% of the height. For 1000×600, 800 > 600 gives 480. For
					// 1000×900, 800 is kept.
					int rectSide=(int)((double)bitmapWidth*0.8);
					if(rectSide>bitmapHeight){
						rectSide=(int)((double)bitmapHeight*0.8);
					}
					PointF point0 = new PointF();
					point0.x = 0;
					point0.y = 0;
					cropPoints.add(point0);

					PointF point1 = new PointF();
					point1.x = rectSide;
					point1.y = 0;
					cropPoints.add(point1);

					PointF point2 = new PointF();
					point2.x = rectSide;
					point2.y = rectSide;
					cropPoints.add(point2);

					PointF point3 = new PointF();
					point3.x = 0;
					point3.y = rectSide;
					cropPoints.add(point3);

				}else if(mode==mode16x9){
					// Both sides start at 80% and one is then derived from the other. A bitmap
					// wider than 16:9 takes its width from the height, otherwise its height from
					// the width. For 2000×1000 the height is 800 and the width is 800·16/9 = 1422.
					// For 1920×1080 the ratio is not greater, so the height is 1536·9/16 = 864.
					int oW=(int)((double)bitmapWidth*0.8);
					int oH=(int)((double)bitmapHeight*0.8);
					double bitmapAspectRatio=(double)bitmapWidth*1.0/(double)bitmapHeight;
					if(bitmapAspectRatio>1.7777777777777777){
						oW=(int)((double)oH*16*1.0/9);
					}else{
						oH=(int)((double)oW*9*1.0/16);
					}

					PointF point0 = new PointF();
					point0.x = 0;
					point0.y = 0;
					cropPoints.add(point0);

					PointF point1 = new PointF();
					point1.x = oW;
					point1.y = 0;
					cropPoints.add(point1);

					PointF point2 = new PointF();
					point2.x = oW;
					point2.y = oH;
					cropPoints.add(point2);

					PointF point3 = new PointF();
					point3.x = 0;
					point3.y = oH;
					cropPoints.add(point3);

				}else if(mode==mode9x16){
					// The threshold 0.5625 is 9/16. For 1080×1920 the ratio is not greater, so the
					// width stays 864 and the height becomes 864·16/9 = 1536.
					int oW=(int)((double)bitmapWidth*0.8);
					int oH=(int)((double)bitmapHeight*0.8);
					double bitmapAspectRatio=(double)bitmapWidth*1.0/(double)bitmapHeight;
					if(bitmapAspectRatio>0.5625){
						oW=(int)((double)oH*9*1.0/16);
					}else{
						oH=(int)((double)oW*16*1.0/9);
					}

					PointF point0 = new PointF();
					point0.x = 0;
					point0.y = 0;
					cropPoints.add(point0);

					PointF point1 = new PointF();
					point1.x = oW;
					point1.y = 0;
					cropPoints.add(point1);

					PointF point2 = new PointF();
					point2.x = oW;
					point2.y = oH;
					cropPoints.add(point2);

					PointF point3 = new PointF();
					point3.x = 0;
					point3.y = oH;
					cropPoints.add(point3);

				}else if(mode==mode4x3){
					// For 1200×1000 the ratio 1.2 is below 4/3, so the width stays 960 and the
					// height becomes 960·3/4 = 720.
					int oW=(int)((double)bitmapWidth*0.8);
					int oH=(int)((double)bitmapHeight*0.8);
					double bitmapAspectRatio=(double)bitmapWidth*1.0/(double)bitmapHeight;
					if(bitmapAspectRatio>1.3333333333333333){
						oW=(int)((double)oH*4*1.0/3);
					}else{
						oH=(int)((double)oW*3*1.0/4);
					}

					PointF point0 = new PointF();
					point0.x = 0;
					point0.y = 0;
					cropPoints.add(point0);

					PointF point1 = new PointF();
					point1.x = oW;
					point1.y = 0;
					cropPoints.add(point1);

					PointF point2 = new PointF();
					point2.x = oW;
					point2.y = oH;
					cropPoints.add(point2);

					PointF point3 = new PointF();
					point3.x = 0;
					point3.y = oH;
					cropPoints.add(point3);

				}else if(mode==mode3x4){
					// For 1000×1000 the ratio 1 exceeds 3/4, so the height stays 800 and the width
					// becomes 800·3/4 = 600.
					int oW=(int)((double)bitmapWidth*0.8);
					int oH=(int)((double)bitmapHeight*0.8);
					double bitmapAspectRatio=(double)bitmapWidth*1.0/(double)bitmapHeight;
					if(bitmapAspectRatio>0.75){
						oW=(int)((double)oH*3*1.0/4);
					}else{
						oH=(int)((double)oW*4*1.0/3);
					}

					PointF point0 = new PointF();
					point0.x = 0;
					point0.y = 0;
					cropPoints.add(point0);

					PointF point1 = new PointF();
					point1.x = oW;
					point1.y = 0;
					cropPoints.add(point1);

					PointF point2 = new PointF();
					point2.x = oW;
					point2.y = oH;
					cropPoints.add(point2);

					PointF point3 = new PointF();
					point3.x = 0;
					point3.y = oH;
					cropPoints.add(point3);

				}
			}
			// The redraw runs even when the list was left empty, which removes the mask from the
			// screen.
			invalidate();
		}
	}

	/**
	 * Stores the transfer mode and requests a redraw.
	 */
	public void setMode(PorterDuffXfermode xFermode){
		this.xfermode=xFermode;
		invalidate();
	}
}
