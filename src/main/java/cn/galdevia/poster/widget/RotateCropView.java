/*
 * Shows a bitmap, optionally rotated and enlarged about the view centre, under a rectangular crop
 * box that the user reshapes by touch, and returns the boxed part of the view as a new bitmap. The
 * box lives in cropPoints as four corners in view pixels, seeded by setBitmap or setCropRectMode.
 * onTouchEvent classifies each press with hitTestHandle or isInsideCrop, feeds each move to
 * moveCropPoint and redraws; onDraw then paints the image through imageMatrix, and drawCropOverlay
 * paints the dimmed surround, corner marks and thirds grid. Drag clamping uses bitmapWidth and
 * bitmapHeight, which stay 0 until setSourceSize is called. setRotationAngle rebuilds imageMatrix
 * and, for any nonzero angle, needs a bitmap already set and a laid-out view.
 */
package cn.galdevia.poster.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PointF;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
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
 * Once seeded, cropPoints holds exactly four points in the order top-left, top-right,
 * bottom-right, bottom-left. Each drag step moves a corner together with the two neighbours that
 * share its x or its y, so the four always form an axis-aligned rectangle and code may read the
 * whole box from points 0 and 2 alone.
 */
public class RotateCropView extends View {

    /**
     * 自由裁剪
     */
    public final int modeFree = 1;
    /**
     * 原比例
     */
    public final int modeOriginal = 2;
    /**
     * 一比一
     */
    public final int modeSquare = 3;
    /**
     * 16比9
     */
    public final int modeRatio16x9 = 4;
    /**
     * 9比16
     */
    public final int modeRatio9x16 = 5;
    /**
     * 3比4
     */
    public final int modeRatio3x4 = 6;
    /**
     * 4比3
     */
    public final int modeRatio4x3 = 7;

    /**
     * Starts as the free mode, and setCropRectMode rebuilds the box only when the mode differs, so
     * selecting the free mode first changes nothing and leaves the box from setBitmap in place.
     */
    public int cropMode = modeFree;
    /**
     * 图片资源Bitmap
     */
    public Bitmap bitmap;

    //画笔
    public Paint cornerPaint, maskPaint, linePaint;
    public PorterDuffXfermode xfermode;
    //图片区域像素宽高
    public int bitmapWidth, bitmapHeight;
    /**
     * 监听的触摸区域与边线的间距
     */
    public int touchConnerType, touchMargin = DensityUtil.dp2px(5.0F), handleSize = DensityUtil.dp2px(20.0F);
    /**
     * Corner list shared by drawing, hit testing, dragging and getCroppedBitmap, all of which
     * treat the coordinates as view pixels; it is empty until setBitmap or setCropRectMode fills
     * it, and each reader checks its size before indexing.
     */
    public List<PointF> cropPoints = new ArrayList<>();
    /**
     * lastX and lastY hold the pointer position of the previous event, which the fixed-ratio
     * corner drag compares with curX and curY to choose between growing and shrinking;
     * rotationAngle is in degrees, the unit Matrix.postRotate takes.
     */
    public float lastX, lastY, curX, curY, rotationAngle;
    /**
     * Scale last chosen by adjustImage so that the rotated image covers the view; it is reset to 1
     * whenever the angle is 0.
     */
    public float bitmapScale = 1;
    /**
     * Maps bitmap pixels to view pixels for onDraw. It stays identity until adjustImage runs with
     * a nonzero angle, and while it is identity bitmap pixel (x, y) lands on view pixel (x, y),
     * which is what lets the bitmap-sized boxes from setBitmap and setCropRectMode line up with
     * the image.
     */
    public Matrix imageMatrix;
    /**
     * moveCropPoint overwrites these with the pointer position at the end of each step it
     * completes, so drag deltas are measured from the last applied position rather than from the
     * press; a step that returns early leaves them alone, and its movement is carried into the
     * next step.
     */
    public int downX, downY;
    /**
     * Set on ACTION_DOWN and read by moveCropPoint, which checks inTouchHandle first.
     * inTouchHandle is overwritten by every press, inCropArea only by a press that misses every
     * handle; neither is cleared on release.
     */
    public boolean inTouchHandle = false, inCropArea = false;

    public RotateCropView(Context context) {
        this(context, null);
    }

    public RotateCropView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RotateCropView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Every shorter constructor ends here, so initPaints has created the paints and imageMatrix
     * before any setter or draw can use them.
     */
    public RotateCropView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaints();
    }

    /**
     * Builds three white paints and an identity matrix. cornerPaint doubles as the paint for the
     * bitmap itself in onDraw, and maskPaint has its colour replaced from resources on every
     * overlay draw, so the white set here never shows for the mask.
     */
    public final void initPaints() {
        // 设置边角画笔
        cornerPaint = new Paint();
        cornerPaint.setStyle(Paint.Style.FILL);
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setDither(true);
        cornerPaint.setAntiAlias(true);
        // 设置阴影画笔
        maskPaint = new Paint();
        maskPaint.setStyle(Paint.Style.FILL);
        maskPaint.setColor(Color.WHITE);
        maskPaint.setDither(true);
        maskPaint.setAntiAlias(true);
        // 设置边线画笔
        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(1);
        linePaint.setColor(Color.WHITE);
        linePaint.setDither(true);
        linePaint.setAntiAlias(true);

        imageMatrix = new Matrix();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * @param xfermode 混合模式
     */
    public void setMode(@Nullable PorterDuffXfermode xfermode) {
        this.xfermode = xfermode;
        invalidate();
    }

    /**
     * @param bmp imageSource
     */
    public void setBitmap(Bitmap bmp) {
        // Stores the image for onDraw and adjustImage. The crop box is seeded only when none
        // exists yet, so a later bitmap keeps the box left by the earlier one or by
        // setCropRectMode.
        this.bitmap = bmp;
        // The seeded box covers the whole bitmap from the view origin, e.g. a 1080 by 720 bitmap
        // gives corners (0,0), (1080,0), (1080,720), (0,720). Calling setCropRectMode before any
        // bitmap leaves the list empty, so this full-size box, not the mode's ratio box, is what
        // then appears.
        if (cropPoints.size() == 0 && bitmap != null) {
            int w = bitmap.getWidth(), h = bitmap.getHeight();
            //当前只提供了原始裁剪框的定义
            PointF p1 = new PointF();
            p1.x = 0;
            p1.y = 0;
            cropPoints.add(p1);
            PointF p2 = new PointF();
            p2.x = w;
            p2.y = 0;
            cropPoints.add(p2);
            PointF p3 = new PointF();
            p3.x = w;
            p3.y = h;
            cropPoints.add(p3);
            PointF p4 = new PointF();
            p4.x = 0;
            p4.y = h;
            cropPoints.add(p4);
        }
        invalidate();     //调用onDraw
    }

    /**
     * 设置裁剪类型
     */
    public void setCropRectMode(int mode) {
        // Choosing the current mode again does not reset the box. A different mode clears the box
        // and, with no bitmap set, leaves it empty, so the view draws no overlay and ignores drags
        // until setBitmap seeds one.
        if (mode != cropMode) {
            cropMode = mode;
            cropPoints.clear();
            if (bitmap != null) {
                int w = bitmap.getWidth(), h = bitmap.getHeight();
                // Free and original modes both start with a box at 80 percent of each side
                // anchored at the origin, e.g. 1080 by 720 gives 864 by 576, which keeps the
                // bitmap's own proportions; a mode value outside 1 to 7 falls through every branch
                // and leaves the box empty.
                if (mode == 1 || mode == 2) {
                    PointF p1 = new PointF();
                    p1.x = 0;
                    p1.y = 0;
                    cropPoints.add(p1);
                    PointF p2 = new PointF();
                    p2.x = (float) (w * 0.8);
                    p2.y = 0;
                    cropPoints.add(p2);
                    PointF p3 = new PointF();
                    p3.x = (float) (w * 0.8);
                    p3.y = (float) (h * 0.8);
                    cropPoints.add(p3);
                    PointF p4 = new PointF();
                    p4.x = 0;
                    p4.y = (float) (h * 0.8);
                    cropPoints.add(p4);
                } else if (mode == 3) {
                    // The square side is 80 percent of the width, dropped to 80 percent of the
                    // height when it exceeds the full height: 1000 by 600 gives 800, which is
                    // above 600, so the side becomes 480.
                    int sideSize = (int) (w * 0.8);
                    if (sideSize > h) {
                        sideSize = (int) (h * 0.8);
                    }
                    PointF p1 = new PointF();
                    p1.x = 0;
                    p1.y = 0;
                    cropPoints.add(p1);
                    PointF p2 = new PointF();
                    p2.x = sideSize;
                    p2.y = 0;
                    cropPoints.add(p2);
                    PointF p3 = new PointF();
                    p3.x = sideSize;
                    p3.y = sideSize;
                    cropPoints.add(p3);
                    PointF p4 = new PointF();
                    p4.x = 0;
                    p4.y = sideSize;
                    cropPoints.add(p4);
                } else if (mode == 4) {
                    int pw = (int) (w * 0.8);
                    int ph = (int) (h * 0.8);
                    // Starts from 80 percent of each side and shortens whichever side is too long
                    // for 16:9. A 1080 by 1920 bitmap has ratio 0.5625, not above 16/9, so the
                    // width stays 864 and the height becomes 864 × 9 / 16 = 486; a bitmap wider
                    // than 16:9 keeps the height and derives the width instead.
                    if (w * 1.0 / h > 16.0 / 9) {
                        pw = (int) (ph * 16 * 1.0 / 9);
                    } else {
                        ph = (int) (pw * 9 * 1.0 / 16);
                    }
                    PointF p1 = new PointF();
                    p1.x = 0;
                    p1.y = 0;
                    cropPoints.add(p1);
                    PointF p2 = new PointF();
                    p2.x = pw;
                    p2.y = 0;
                    cropPoints.add(p2);
                    PointF p3 = new PointF();
                    p3.x = pw;
                    p3.y = ph;
                    cropPoints.add(p3);
                    PointF p4 = new PointF();
                    p4.x = 0;
                    p4.y = ph;
                    cropPoints.add(p4);
                } else if (mode == 5) {
                    int pw = (int) (w * 0.8);
                    int ph = (int) (h * 0.8);
                    // Same scheme for a 9:16 box: 1920 by 1080 has ratio 1.78, above 9/16, so the
                    // height stays 864 and the width becomes 864 × 9 / 16 = 486.
                    if (w * 1.0 / h > 9.0 / 16) {
                        pw = (int) (ph * 9 * 1.0 / 16);
                    } else {
                        ph = (int) (pw * 16 * 1.0 / 9);
                    }
                    PointF p1 = new PointF();
                    p1.x = 0;
                    p1.y = 0;
                    cropPoints.add(p1);
                    PointF p2 = new PointF();
                    p2.x = pw;
                    p2.y = 0;
                    cropPoints.add(p2);
                    PointF p3 = new PointF();
                    p3.x = pw;
                    p3.y = ph;
                    cropPoints.add(p3);
                    PointF p4 = new PointF();
                    p4.x = 0;
                    p4.y = ph;
                    cropPoints.add(p4);
                } else if (mode == 6) {
                    int pw = (int) (w * 0.8);
                    int ph = (int) (h * 0.8);
                    // The box is built with width to height 4:3, matching the three-quarters
                    // vertical step moveCropPoint uses for this mode: 1080 by 1920 has ratio
                    // 0.5625, not above 4/3, so the width stays 864 and the height becomes 864 × 3
                    // / 4 = 648.
                    if (w * 1.0 / h > 4.0 / 3) {
                        pw = (int) (ph * 4 * 1.0 / 3);
                    } else {
                        ph = (int) (pw * 3 * 1.0 / 4);
                    }
                    PointF p1 = new PointF();
                    p1.x = 0;
                    p1.y = 0;
                    cropPoints.add(p1);
                    PointF p2 = new PointF();
                    p2.x = pw;
                    p2.y = 0;
                    cropPoints.add(p2);
                    PointF p3 = new PointF();
                    p3.x = pw;
                    p3.y = ph;
                    cropPoints.add(p3);
                    PointF p4 = new PointF();
                    p4.x = 0;
                    p4.y = ph;
                    cropPoints.add(p4);
                } else if (mode == 7) {
                    int pw = (int) (w * 0.8);
                    int ph = (int) (h * 0.8);
                    // Mirror of the previous case, with width to height 3:4: 1080 by 1920 has
                    // ratio 0.5625, not above 3/4, so the width stays 864 and the height becomes
                    // 864 × 4 / 3 = 1152.
                    if (w * 1.0 / h > 3.0 / 4) {
                        pw = (int) (ph * 3 * 1.0 / 4);
                    } else {
                        ph = (int) (pw * 4 * 1.0 / 3);
                    }
                    PointF p1 = new PointF();
                    p1.x = 0;
                    p1.y = 0;
                    cropPoints.add(p1);
                    PointF p2 = new PointF();
                    p2.x = pw;
                    p2.y = 0;
                    cropPoints.add(p2);
                    PointF p3 = new PointF();
                    p3.x = pw;
                    p3.y = ph;
                    cropPoints.add(p3);
                    PointF p4 = new PointF();
                    p4.x = 0;
                    p4.y = ph;
                    cropPoints.add(p4);
                }
            }
            invalidate();
        }
    }

    /**
     * Captures the view as currently drawn and cuts the box out of it, so the result already
     * reflects imageMatrix's rotation and scale. Everything drawCropOverlay paints inside the box,
     * the corner marks and thirds grid included, is part of the copy. Returns null when no
     * four-point box exists or the capture bitmap is null.
     */
    public Bitmap getCroppedBitmap() {
        Bitmap bmp = BitmapUtil.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        try {
            Canvas cache = new Canvas(bmp);
            // PaintFlagsDrawFilter clears no flags and adds anti-aliasing and bitmap filtering to
            // every paint used while drawing into this canvas.
            cache.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            // View.draw runs the normal drawing pass, onDraw included, into the offscreen canvas;
            // an exception here is swallowed, and whatever was captured is still cut.
            draw(cache); // 将绘制到画布的内容复制到位图中
        } catch (Exception e) {

        }
        // Both checks run after drawing, so an empty box still costs a full-view capture before
        // null is returned.
        if (cropPoints.size() == 4 && bmp != null) {
            // The cut starts one pixel inside the top-left corner and is one pixel narrower and
            // shorter than the box span: corners (100,200) and (500,600) give x 101, y 201, width
            // 399 and height 399, i.e. pixels 101 to 499 across. Bitmap.createBitmap throws if the
            // region leaves the capture or has no area, as a box reaching past the view or
            // narrower than two pixels would give.
            bmp = Bitmap.createBitmap(bmp, (int) cropPoints.get(0).x + 1, (int) cropPoints.get(0).y + 1, (int) (cropPoints.get(2).x - cropPoints.get(0).x) - 1, (int) (cropPoints.get(2).y - cropPoints.get(0).y - 1));
        } else {
            return null;
        }
        return bmp;
    }

    /**
     * 获取裁切区域边界
     */
    public int getCropTop() {
        // Bounds are truncated to whole pixels. Top and left read point 0 as soon as any point
        // exists, bottom and right require all four, and every getter returns 0 when the box is
        // empty.
        if (cropPoints.size() > 0) {
            return (int) cropPoints.get(0).y;
        } else {
            return 0;
        }
    }

    /**
     * Point 2 is the bottom-right corner, so its y is the box's bottom edge and its x the right
     * edge.
     */
    public int getCropBottom() {
        if (cropPoints.size() == 4) {
            return (int) cropPoints.get(2).y;
        } else {
            return 0;
        }
    }

    public int getCropLeft() {
        if (cropPoints.size() > 0) {
            return (int) cropPoints.get(0).x;
        } else {
            return 0;
        }
    }

    public int getCropRight() {
        if (cropPoints.size() == 4) {
            return (int) cropPoints.get(2).x;
        } else {
            return 0;
        }
    }

    //设置触边过程的事件监听
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getAction keeps the pointer index bits, so secondary-finger down and up events match
        // none of the cases below and fall to the default, returning false; positions come from
        // getX and getY, which read pointer index 0.
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                // Handles are tested before the interior, so a press inside a corner square starts
                // a resize rather than a move; hitTestHandle also records which handle was hit in
                // touchConnerType.
                inTouchHandle = hitTestHandle(downX, downY);
                if (!inTouchHandle) {
                    // inCropArea is recomputed only when no handle was hit, so it may keep the
                    // previous press's value; moveCropPoint checks inTouchHandle first, so that
                    // old value is not acted on.
                    inCropArea = isInsideCrop(downX, downY);
                }
                LogHelper.logTagged("aaaaaa", "isDownInTouchRect:" + inTouchHandle + " isDownInRectArea:" + inCropArea);
                // Seeding lastX and lastY with the press point makes the first move's
                // grow-or-shrink test and step length measure from the press.
                lastX = downX;
                lastY = downY;
                // Returning true on down is what makes the framework deliver the following move
                // and up events to this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                curX = event.getX();
                curY = event.getY();
                // moveCropPoint reads curX and curY from the fields as well as taking them as
                // arguments, so the fields must be set before the call, as done here.
                moveCropPoint(curX, curY);
                invalidate();   // 调用onDraw
                return true;
            case MotionEvent.ACTION_UP:
            // Release and cancel change no state; the box stays where the last move left it and
            // the next press resets the flags.
            case MotionEvent.ACTION_CANCEL:
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Rect.contains is half-open, and coordinates are truncated first: with the box from (100,200)
     * to (500,600), (499.9, 300) becomes (499, 300) and is inside while (500, 300) is outside. An
     * incomplete box contains nothing.
     */
    public final boolean isInsideCrop(float x, float y) {
        boolean isInArea = false;
        if (cropPoints.size() == 4) {
            Rect area = new Rect((int) cropPoints.get(0).x, (int) cropPoints.get(0).y, (int) cropPoints.get(2).x, (int) cropPoints.get(2).y);
            // 判断是否在裁剪框内
            isInArea = area.contains((int) x, (int) y);
        }
        return isInArea;
    }

    /**
     * 判断是否触摸到调整框
     */
    public final boolean hitTestHandle(float x, float y) {
        // 判断是否触及了裁剪调节框
        if (cropPoints.size() == 4) {
            // Each corner's hit square is 2 × handleSize on a side and lies entirely inside the
            // box, anchored at its corner: if handleSize is 60 and the top-left corner is
            // (100,200), the square spans x 100 to 220 and y 200 to 320.
            Rect leftTopPoint = new Rect((int) cropPoints.get(0).x, (int) cropPoints.get(0).y, (int) cropPoints.get(0).x + handleSize * 2, (int) cropPoints.get(0).y + handleSize * 2);
            Rect rightTopPoint = new Rect((int) cropPoints.get(1).x - handleSize * 2, (int) cropPoints.get(1).y, (int) cropPoints.get(1).x, (int) cropPoints.get(1).y + handleSize * 2);
            Rect rightBottomPoint = new Rect((int) cropPoints.get(2).x - handleSize * 2, (int) cropPoints.get(2).y - handleSize * 2, (int) cropPoints.get(2).x, (int) cropPoints.get(2).y);
            Rect leftBottomPoint = new Rect((int) cropPoints.get(3).x, (int) cropPoints.get(3).y - handleSize * 2, (int) cropPoints.get(3).x + handleSize * 2, (int) cropPoints.get(3).y);
            // Corners are tried top-left, top-right, bottom-right, bottom-left, and the first
            // match wins, which decides the result once the box is narrower or shorter than 4 ×
            // handleSize and the squares overlap. touchConnerType records 1 to 4 for those
            // corners, then 5 top, 6 bottom, 7 left and 8 right for the edges, and 0 for none.
            if (leftTopPoint.contains((int) x, (int) y)) {
                touchConnerType = 1;        //左上角
                return true;
            } else if (rightTopPoint.contains((int) x, (int) y)) {   //右上角
                touchConnerType = 2;
                return true;
            } else if (rightBottomPoint.contains((int) x, (int) y)) {    //右下角
                touchConnerType = 3;
                return true;
            } else if (leftBottomPoint.contains((int) x, (int) y)) {     //左下角
                touchConnerType = 4;
                return true;
            }
            // Edge bands straddle their edge by handleSize on each side and are inset by
            // touchMargin from the corners, so they reach outside the box. They are tested only
            // after all four corner squares missed, so where a band overlaps a corner square the
            // corner wins.
            Rect topEdge = new Rect((int) cropPoints.get(0).x + touchMargin, (int) cropPoints.get(0).y - handleSize, (int) cropPoints.get(1).x - touchMargin, (int) cropPoints.get(0).y + handleSize);
            if (topEdge.contains((int) x, (int) y)) {
                touchConnerType = 5;
                return true;
            }
            // The bottom band reuses the top edge's x range from points 0 and 1, which equals the
            // bottom's because the box is a rectangle.
            Rect bottomEdge = new Rect((int) cropPoints.get(0).x + touchMargin, (int) cropPoints.get(2).y - handleSize, (int) cropPoints.get(1).x - touchMargin, (int) cropPoints.get(2).y + handleSize);
            if (bottomEdge.contains((int) x, (int) y)) {
                touchConnerType = 6;
                return true;
            }
            Rect leftEdge = new Rect((int) cropPoints.get(0).x - handleSize, (int) cropPoints.get(0).y + touchMargin, (int) cropPoints.get(0).x + handleSize, (int) cropPoints.get(2).y - touchMargin);
            if (leftEdge.contains((int) x, (int) y)) {
                touchConnerType = 7;
                return true;
            }
            Rect rightEdge = new Rect((int) cropPoints.get(1).x - handleSize, (int) cropPoints.get(1).y + touchMargin, (int) cropPoints.get(1).x + handleSize, (int) cropPoints.get(2).y - touchMargin);
            if (rightEdge.contains((int) x, (int) y)) {
                touchConnerType = 8;
                return true;
            }
        }
        // Zero means no handle; onTouchEvent then falls back to the interior test.
        touchConnerType = 0;
        return false;
    }

    /**
     * 移动裁剪点
     */
    public final void moveCropPoint(float x, float y) {
        // An unseeded box makes every move a no-op; because this return skips the update at the
        // end, downX and downY keep the press point.
        if (cropPoints == null || cropPoints.size() != 4) {
            return;
        }
        if (inTouchHandle) {    // 移动了裁剪框
            // bigX and bigY are the signed movement since the last applied step; free mode and the
            // edge drags use them, while fixed-ratio corner drags use distance instead.
            int bigX = (int) (x - downX), bigY = (int) (y - downY);
            // middleY starts as the absolute vertical movement; each fixed-ratio corner case below
            // overwrites it with a vertical step derived from distance, so only a cropMode outside
            // 1 to 7 would keep this value.
            int middleY = Math.abs(bigY);
            // The box centre is taken from the top edge's x midpoint and the left side's y
            // midpoint; the fixed-ratio corner drag compares pointer distances to it.
            float centerX = (cropPoints.get(0).x + cropPoints.get(1).x) / 2;
            float centerY = (cropPoints.get(0).y + cropPoints.get(2).y) / 2;
            // lastDistance is how far the previous pointer position was from the centre and
            // tempDistance how far the current one is; distance is the truncated travel between
            // them and is never negative, so in fixed-ratio modes direction comes only from
            // comparing the first two. Example: centre (300,300), previous (100,100) at 282.8,
            // current (90,95) at 293.5, so the box grows by sqrt(125) = 11.18, truncated to 11.
            float lastDistance = distance(lastX, lastY, centerX, centerY);
            float tempDistance = distance(centerX, centerY, curX, curY);
            // Truncation turns any move shorter than one pixel into a step of 0 in the fixed-ratio
            // modes.
            int distance = (int) distance(lastX, lastY, curX, curY);
            // lastX and lastY advance before any early return below, unlike downX and downY, so a
            // refused step still moves the reference for the next grow-or-shrink test.
            lastX = curX;
            lastY = curY;
            // In free mode a corner follows the x and y deltas independently, each clamped so the
            // corner stays within 0 and the source bounds and at least 4 × handleSize from the
            // opposite sides.
            if (cropMode == modeFree) { //自由裁剪模式
                if (touchConnerType == 1) { //左上角
                    if (bigX > 0) {
                        // Example with handleSize 60: left x 100, right x 500 and bigX +400 would
                        // pass the limit 500 − 240 = 260, so bigX becomes 160 and the left edge
                        // stops at 260, leaving a width of 240.
                        if (cropPoints.get(0).x + bigX >= cropPoints.get(1).x - handleSize * 4) {
                            bigX = (int) (cropPoints.get(1).x - handleSize * 4 - cropPoints.get(0).x);
                        }
                    } else {
                        // Moving left is limited by the view origin: left x 30 and bigX −50 give
                        // bigX −30, putting the edge at 0.
                        if (cropPoints.get(0).x + bigX <= 0) {
                            bigX = -(int) cropPoints.get(0).x;
                        }
                    }
                    if (bigY > 0) {
                        if (cropPoints.get(0).y + bigY >= cropPoints.get(2).y - handleSize * 4) {
                            bigY = (int) (cropPoints.get(2).y - handleSize * 4 - cropPoints.get(0).y);
                        }
                    } else {
                        if (cropPoints.get(0).y + bigY <= 0) {
                            bigY = -(int) cropPoints.get(0).y;
                        }
                    }
                    // Point 0 takes both deltas, point 1 shares its new y and point 3 its new x,
                    // which keeps the rectangle.
                    cropPoints.get(0).x = cropPoints.get(0).x + bigX;
                    cropPoints.get(0).y = cropPoints.get(0).y + bigY;
                    cropPoints.get(1).y = cropPoints.get(1).y + bigY;
                    cropPoints.get(3).x = cropPoints.get(3).x + bigX;
                } else if (touchConnerType == 2) {  //右上角
                    if (bigX > 0) {
                        // The right side is bounded by bitmapWidth from setSourceSize: right x
                        // 1000, bigX +150 and bitmapWidth 1080 give bigX 80 and a right edge at
                        // 1080.
                        if (cropPoints.get(1).x + bigX >= bitmapWidth) {
                            bigX = (int) (bitmapWidth - cropPoints.get(1).x);
                        }
                    } else {
                        if (cropPoints.get(1).x + bigX <= cropPoints.get(0).x + handleSize * 4) {
                            bigX = (int) (cropPoints.get(0).x + handleSize * 4 - cropPoints.get(1).x);
                        }
                    }
                    if (bigY > 0) {
                        if (cropPoints.get(1).y + bigY >= cropPoints.get(2).y - handleSize * 4) {
                            bigY = (int) (cropPoints.get(2).y - handleSize * 4 - cropPoints.get(1).y);
                        }
                    } else {
                        if (cropPoints.get(1).y + bigY <= 0) {
                            // The upward clamp uses point 0's y, which equals point 1's since both
                            // lie on the top edge, so the top lands at 0.
                            bigY = -(int) cropPoints.get(0).y;
                        }
                    }
                    cropPoints.get(1).x = cropPoints.get(1).x + bigX;
                    cropPoints.get(1).y = cropPoints.get(1).y + bigY;
                    cropPoints.get(0).y = cropPoints.get(0).y + bigY;
                    cropPoints.get(2).x = cropPoints.get(2).x + bigX;
                } else if (touchConnerType == 3) {  //右下角
                    // Bottom-right is bounded by bitmapWidth and bitmapHeight on the outside and
                    // kept 4 × handleSize from the left edge (point 3) and the top edge (point 1).
                    if (bigX > 0) {
                        if (cropPoints.get(2).x + bigX >= bitmapWidth) {
                            bigX = (int) (bitmapWidth - cropPoints.get(2).x);
                        }
                    } else {
                        if (cropPoints.get(2).x + bigX <= cropPoints.get(3).x + handleSize * 4) {
                            bigX = (int) (cropPoints.get(3).x + handleSize * 4 - cropPoints.get(2).x);
                        }
                    }
                    if (bigY > 0) {
                        if (cropPoints.get(2).y + bigY >= bitmapHeight) {
                            bigY = (int) (bitmapHeight - cropPoints.get(2).y);
                        }
                    } else {
                        if (cropPoints.get(2).y + bigY <= cropPoints.get(1).y + handleSize * 4) {
                            bigY = (int) (cropPoints.get(1).y + handleSize * 4 - cropPoints.get(2).y);
                        }
                    }
                    cropPoints.get(2).x = cropPoints.get(2).x + bigX;
                    cropPoints.get(2).y = cropPoints.get(2).y + bigY;
                    cropPoints.get(1).x = cropPoints.get(1).x + bigX;
                    cropPoints.get(3).y = cropPoints.get(3).y + bigY;
                } else if (touchConnerType == 4) {  //左边下角
                    // Bottom-left is bounded by 0 on the left and bitmapHeight below, and kept 4 ×
                    // handleSize from the right edge and the top.
                    if (bigX > 0) {
                        if (cropPoints.get(3).x + bigX >= cropPoints.get(2).x - handleSize * 4) {
                            bigX = (int) (cropPoints.get(2).x - handleSize * 4 - cropPoints.get(3).x);
                        }
                    } else {
                        if (cropPoints.get(3).x + bigX <= 0) {
                            bigX = -(int) cropPoints.get(3).x;
                        }
                    }
                    if (bigY > 0) {
                        if (cropPoints.get(3).y + bigY >= bitmapHeight) {
                            bigY = (int) (bitmapHeight - cropPoints.get(3).y);
                        }
                    } else {
                        if (cropPoints.get(3).y + bigY <= cropPoints.get(0).y + handleSize * 4) {
                            bigY = (int) (cropPoints.get(0).y + handleSize * 4 - cropPoints.get(3).y);
                        }
                    }
                    cropPoints.get(3).x = cropPoints.get(3).x + bigX;
                    cropPoints.get(3).y = cropPoints.get(3).y + bigY;
                    cropPoints.get(0).x = cropPoints.get(0).x + bigX;
                    cropPoints.get(2).y = cropPoints.get(2).y + bigY;
                } else if (touchConnerType == 5) {  //上边
                    // Near the opposite edge, edge drags are refused as a whole rather than
                    // clamped. The step is dropped if the moved edge would end within
                    // 5 × touchMargin of the opposite edge.
                    if (cropPoints.get(0).y + bigY + touchMargin * 5 > cropPoints.get(2).y) {
                        // Returning here also skips the downX and downY update, so the next test
                        // uses the pointer's whole movement since the last accepted step, and the
                        // edge resumes once the pointer has come back far enough. With touchMargin
                        // 15 the top edge cannot come within 75 pixels of the bottom.
                        return;
                    }
                    // Only the upper limit is clamped; dragging past the top stops the edge at 0.
                    if (cropPoints.get(0).y + bigY < 0) {
                        bigY = -(int) cropPoints.get(0).y;
                    }
                    cropPoints.get(0).y = cropPoints.get(0).y + bigY;
                    cropPoints.get(1).y = cropPoints.get(1).y + bigY;
                } else if (touchConnerType == 6) {  //下边
                    // The bottom edge is refused within 5 × touchMargin below the top edge, the
                    // same gap the top edge keeps.
                    if (cropPoints.get(2).y + bigY - touchMargin * 5 < cropPoints.get(0).y) {
                        return;
                    }
                    cropPoints.get(2).y = cropPoints.get(2).y + bigY;
                    cropPoints.get(3).y = cropPoints.get(3).y + bigY;
                } else if (touchConnerType == 7) {  //左边
                    // Left and right edges follow the same rule horizontally, and the left edge is
                    // also clamped at 0.
                    if (cropPoints.get(0).x + bigX + touchMargin * 5 > cropPoints.get(1).x) {
                        return;
                    }
                    if (cropPoints.get(0).x + bigX < 0) {
                        bigX = -(int) cropPoints.get(0).x;
                    }
                    cropPoints.get(0).x = cropPoints.get(0).x + bigX;
                    cropPoints.get(3).x = cropPoints.get(3).x + bigX;
                } else if (touchConnerType == 8) {  //右边
                    if (cropPoints.get(1).x + bigX - touchMargin * 5 < cropPoints.get(0).x) {
                        return;
                    }
                    cropPoints.get(1).x = cropPoints.get(1).x + bigX;
                    cropPoints.get(2).x = cropPoints.get(2).x + bigX;
                }
            } else {    // 裁剪框比例裁剪模式
                LogHelper.logTagged("aaaaaa", "touchConnerType:" + touchConnerType + " lastX:" + lastX + " lastY:" + lastY + " cX:" + curX + " cY:" + curY + " bigX:" + distance);
                // In fixed-ratio modes the step length is the pointer's travel rather than its x
                // or y component, and whether that step enlarges or reduces the box depends only
                // on whether the pointer moved away from the box centre; each mode then derives
                // the vertical step middleY from the horizontal step distance.
                if (touchConnerType == 1) { //左上角
                    if (tempDistance > lastDistance) {
                        LogHelper.logTagged("aaaaaa", "touchConnerType:" + touchConnerType + "4444444444444444444444444");

                        // Growing clamps the horizontal step at the outer bound, then the vertical
                        // step, recomputing the other from the ratio each time, and abandons the
                        // step if the final horizontal move would still cross the bound.
                        switch (cropMode) {
                            case modeFree:
                                break;
                            case modeOriginal:
                                // Original mode uses the bitmapWidth to bitmapHeight ratio. With
                                // 1200 by 900, distance 40 gives middleY 30; with the left edge at
                                // 25, distance drops to 25 and middleY to 18; with the top at 10,
                                // middleY drops to 10 and distance to 13, so the corner moves from
                                // (25,10) to (12,0).
                                middleY = (int) (bitmapHeight * distance * 1.0 / bitmapWidth);
                                if (cropPoints.get(0).x - distance <= 0) {
                                    distance = (int) cropPoints.get(0).x;
                                    middleY = (int) (bitmapHeight * distance * 1.0 / bitmapWidth);
                                }
                                if (cropPoints.get(0).y - middleY <= 0) {
                                    middleY = (int) cropPoints.get(0).y;
                                    distance = (int) (bitmapWidth * middleY * 1.0 / bitmapHeight);
                                }
                                if (cropPoints.get(0).x - distance < 0) {
                                    return;
                                }
                                break;
                            case modeSquare:
                                // Square mode uses the smaller of the allowed horizontal and
                                // vertical room as both steps: corner (30,12) with distance 20 has
                                // room to the left but only 12 above, so both steps become 12.
                                if (cropPoints.get(0).x - distance <= 0) {
                                    distance = (int) cropPoints.get(0).x;
                                }
                                if (cropPoints.get(0).y - distance <= 0) {
                                    middleY = (int) cropPoints.get(0).y;
                                } else {
                                    middleY = distance;
                                }
                                if (cropPoints.get(0).x - middleY < 0) {
                                    return;
                                }
                                distance = middleY;
                                break;
                            case modeRatio16x9:
                                // Integer division truncates the vertical step, e.g. distance 32
                                // gives 18 exactly but distance 10 gives 5 rather than 5.6, so the
                                // 16:9 ratio is kept only up to that rounding.
                                middleY = distance * 9 / 16;
                                if (cropPoints.get(0).x - distance <= 0) {
                                    distance = (int) cropPoints.get(0).x;
                                    middleY = (int) (distance * 9 * 1.0 / 16);
                                }
                                if (cropPoints.get(0).y - middleY <= 0) {
                                    middleY = (int) cropPoints.get(0).y;
                                    distance = (int) (middleY * 16 * 1.0 / 9);
                                }
                                if (cropPoints.get(0).x - distance < 0) {
                                    return;
                                }
                                break;
                            case modeRatio9x16:
                                // Here the vertical step is 16/9 of the horizontal one, e.g.
                                // distance 9 gives middleY 16, in line with the 9:16 box from
                                // setCropRectMode.
                                middleY = distance * 16 / 9;
                                if (cropPoints.get(0).x - distance <= 0) {
                                    distance = (int) cropPoints.get(0).x;
                                    middleY = (int) (distance * 16 * 1.0 / 9);
                                }
                                if (cropPoints.get(0).y - middleY <= 0) {
                                    middleY = (int) cropPoints.get(0).y;
                                    distance = (int) (middleY * 9 * 1.0 / 16);
                                }
                                if (cropPoints.get(0).x - distance < 0) {
                                    return;
                                }
                                break;
                            case modeRatio3x4:
                                // The vertical step is three quarters of the horizontal one, e.g.
                                // distance 20 gives 15, in line with the 4:3 box built for this
                                // mode.
                                middleY = distance * 3 / 4;
                                if (cropPoints.get(0).x - distance <= 0) {
                                    distance = (int) cropPoints.get(0).x;
                                    middleY = (int) (distance * 3 * 1.0 / 4);
                                }
                                if (cropPoints.get(0).y - middleY <= 0) {
                                    middleY = (int) cropPoints.get(0).y;
                                    distance = (int) (middleY * 4 * 1.0 / 3);
                                }
                                if (cropPoints.get(0).x - distance < 0) {
                                    return;
                                }
                                break;
                            case modeRatio4x3:
                                // The vertical step is four thirds of the horizontal one, e.g.
                                // distance 15 gives 20, in line with the 3:4 box built for this
                                // mode.
                                middleY = distance * 4 / 3;
                                if (cropPoints.get(0).x - distance <= 0) {
                                    distance = (int) cropPoints.get(0).x;
                                    middleY = (int) (distance * 4 * 1.0 / 3);
                                }
                                if (cropPoints.get(0).y - middleY <= 0) {
                                    middleY = (int) cropPoints.get(0).y;
                                    distance = (int) (middleY * 3 * 1.0 / 4);
                                }
                                if (cropPoints.get(0).x - distance < 0) {
                                    return;
                                }
                                break;
                            default:
                                break;
                        }
                        // Growing moves the top-left corner up and left; point 1 shares the new
                        // top and point 3 the new left.
                        cropPoints.get(0).x = cropPoints.get(0).x - distance;
                        cropPoints.get(0).y = cropPoints.get(0).y - middleY;
                        cropPoints.get(1).y = cropPoints.get(1).y - middleY;
                        cropPoints.get(3).x = cropPoints.get(3).x - distance;
                    } else { // 缩小
                        // Shrinking clamps only the horizontal step, keeping the width at least 4
                        // × handleSize: with handleSize 60, left 100 and right 400 the step is
                        // capped at 400 − 240 − 100 = 60. The height then follows from the ratio
                        // without a check of its own.
                        if (cropPoints.get(0).x + distance >= cropPoints.get(1).x - handleSize * 4) {
                            distance = (int) (cropPoints.get(1).x - handleSize * 4 - cropPoints.get(0).x);
                        }
                        // Same ratio table as for growing; no vertical clamp is applied.
                        switch (cropMode) {
                            case modeFree:
                                break;
                            case modeOriginal:
                                middleY = (int) (bitmapHeight * distance * 1.0 / bitmapWidth);
                                break;
                            case modeSquare:
                                middleY = distance;
                                break;
                            case modeRatio16x9:
                                middleY = distance * 9 / 16;
                                break;
                            case modeRatio9x16:
                                middleY = (int) (distance * 16 * 1.0 / 9);
                                break;
                            case modeRatio3x4:
                                middleY = (int) (distance * 3 * 1.0 / 4);
                                break;
                            case modeRatio4x3:
                                middleY = (int) (distance * 4 * 1.0 / 3);
                                break;
                            default:
                                break;
                        }
                        // Shrinking moves the top-left corner down and right by the two steps.
                        cropPoints.get(0).x = cropPoints.get(0).x + distance;
                        cropPoints.get(0).y = cropPoints.get(0).y + middleY;
                        cropPoints.get(1).y = cropPoints.get(1).y + middleY;
                        cropPoints.get(3).x = cropPoints.get(3).x + distance;
                    }
                } else if (touchConnerType == 2) { // 变更点位右上角
                    if (tempDistance > lastDistance) {
                        switch (cropMode) {
                            case modeFree:
                                break;
                            case modeOriginal:
                                middleY = (int) (bitmapHeight * distance * 1.0 / bitmapWidth);
                                if (cropPoints.get(1).x + distance >= bitmapWidth) {
                                    distance = (int) (bitmapWidth - cropPoints.get(1).x);
                                    middleY = (int) (bitmapHeight * distance * 1.0 / bitmapWidth);
                                }
                                if (cropPoints.get(1).y - middleY <= 0) {
                                    // When the top would pass 0, the vertical step becomes point
                                    // 0's y, the same value as point 1's, so the top edge lands at
                                    // 0 and the horizontal step is rederived from it.
                                    middleY = (int) cropPoints.get(0).y;
                                    distance = (int) (bitmapWidth * middleY * 1.0 / bitmapHeight);
                                }
                                if (cropPoints.get(1).x + distance > bitmapWidth) {
                                    return;
                                }
                                break;
                            case modeSquare:
                                if (cropPoints.get(1).x + distance >= bitmapWidth) {
                                    distance = (int) (bitmapWidth - cropPoints.get(1).x);
                                }
                                if (cropPoints.get(1).y - distance <= 0) {
                                    middleY = (int) cropPoints.get(0).y;
                                } else {
                                    middleY = distance;
                                }
                                if (cropPoints.get(1).x + middleY > bitmapWidth) {
                                    return;
                                }
                                distance = middleY;
                                break;
                            case modeRatio16x9:
                                middleY = (int) (distance * 9 * 1.0 / 16);
                                if (cropPoints.get(1).x + distance >= bitmapWidth) {
                                    distance = (int) (bitmapWidth - cropPoints.get(1).x);
                                    middleY = (int) (distance * 9 * 1.0 / 16);
                                }
                                if (cropPoints.get(1).y - middleY <= 0) {
                                    middleY = (int) cropPoints.get(0).y;
                                    distance = (int) (middleY * 16 * 1.0 / 9);
                                }
                                if (cropPoints.get(1).x + distance > bitmapWidth) {
                                    return;
                                }
                                break;
                            case modeRatio9x16:
                                middleY = (int) (distance * 16 * 1.0 / 9);
                                if (cropPoints.get(1).x + distance >= bitmapWidth) {
                                    distance = (int) (bitmapWidth - cropPoints.get(1).x);
                                    middleY = (int) (distance * 16 * 1.0 / 9);
                                }
                                if (cropPoints.get(1).y - middleY <= 0) {
                                    middleY = (int) cropPoints.get(0).y;
                                    distance = (int) (middleY * 9 * 1.0 / 16);
                                }
                                if (cropPoints.get(1).x + distance > bitmapWidth) {
                                    return;
                                }
                                break;
                            case modeRatio3x4:
                                middleY = (int) (distance * 3 * 1.0 / 4);
                                if (cropPoints.get(1).x + distance >= bitmapWidth) {
                                    distance = (int) (bitmapWidth - cropPoints.get(1).x);
                                    middleY = (int) (distance * 3 * 1.0 / 4);
                                }
                                if (cropPoints.get(1).y - middleY <= 0) {
                                    middleY = (int) cropPoints.get(0).y;
                                    distance = (int) (middleY * 4 * 1.0 / 3);
                                }
                                if (cropPoints.get(1).x + distance > bitmapWidth) {
                                    return;
                                }
                                break;
                            case modeRatio4x3:
                                middleY = (int) (distance * 4 * 1.0 / 3);
                                if (cropPoints.get(1).x + distance >= bitmapWidth) {
                                    distance = (int) (bitmapWidth - cropPoints.get(1).x);
                                    middleY = (int) (distance * 4 * 1.0 / 3);
                                }
                                if (cropPoints.get(1).y - middleY <= 0) {
                                    middleY = (int) cropPoints.get(0).y;
                                    distance = (int) (middleY * 3 * 1.0 / 4);
                                }
                                if (cropPoints.get(1).x + distance > bitmapWidth) {
                                    return;
                                }
                                break;
                            default:
                                break;
                        }
                        cropPoints.get(1).x = cropPoints.get(1).x + distance;
                        cropPoints.get(1).y = cropPoints.get(1).y - middleY;
                        cropPoints.get(0).y = cropPoints.get(0).y - middleY;
                        cropPoints.get(2).x = cropPoints.get(2).x + distance;
                    } else { // 缩小
                        // Example with handleSize 60: left 100, right 400 and distance 90 would
                        // leave the right edge at 310, below the limit 340, so distance becomes
                        // 400 − 100 − 240 = 60.
                        if (cropPoints.get(1).x - distance <= cropPoints.get(0).x + handleSize * 4) {
                            distance = (int) (cropPoints.get(1).x - cropPoints.get(0).x - handleSize * 4);
                        }
                        switch (cropMode) {
                            case modeFree:
                                break;
                            case modeOriginal:
                                middleY = (int) (bitmapHeight * distance * 1.0 / bitmapWidth);
                                break;
                            case modeSquare:
                                middleY = distance;
                                break;
                            case modeRatio16x9:
                                middleY = (int) (distance * 9 * 1.0 / 16);
                                break;
                            case modeRatio9x16:
                                middleY = (int) (distance * 16 * 1.0 / 9);
                                break;
                            case modeRatio3x4:
                                middleY = (int) (distance * 3 * 1.0 / 4);
                                break;
                            case modeRatio4x3:
                                middleY = (int) (distance * 4 * 1.0 / 3);
                                break;
                            default:
                                break;
                        }
                        cropPoints.get(1).x = cropPoints.get(1).x - distance;
                        cropPoints.get(1).y = cropPoints.get(1).y + middleY;
                        cropPoints.get(0).y = cropPoints.get(0).y + middleY;
                        cropPoints.get(2).x = cropPoints.get(2).x - distance;
                    }
                } else if (touchConnerType == 3) {  // 变更点位右下角
                    if (tempDistance > lastDistance) {
                        switch (cropMode) {
                            case modeFree:
                                break;
                            case modeOriginal:
                                middleY = (int) (bitmapHeight * distance * 1.0 / bitmapWidth);
                                if (cropPoints.get(2).x + distance >= bitmapWidth) {
                                    distance = (int) (bitmapWidth - cropPoints.get(2).x);
                                    middleY = (int) (bitmapHeight * distance * 1.0 / bitmapWidth);
                                }
                                // Example with a 1200 by 900 source and the corner at (1180,890):
                                // distance 40 is cut to 20 by the right bound, giving middleY 15,
                                // which would pass the bottom, so middleY becomes 10 and distance
                                // 13.
                                if (cropPoints.get(2).y + middleY >= bitmapHeight) {
                                    middleY = (int) (bitmapHeight - cropPoints.get(2).y);
                                    distance = (int) (bitmapWidth * middleY * 1.0 / bitmapHeight);
                                }
                                if (cropPoints.get(2).x + distance > bitmapWidth) {
                                    return;
                                }
                                break;
                            case modeSquare:
                                if (cropPoints.get(2).x + distance >= bitmapWidth) {
                                    distance = (int) (bitmapWidth - cropPoints.get(2).x);
                                }
                                // Square growing uses the smaller of the room to the right and the
                                // room below as both steps.
                                if (cropPoints.get(2).y + distance >= bitmapHeight) {
                                    middleY = (int) (bitmapHeight - cropPoints.get(2).y);
                                } else {
                                    middleY = distance;
                                }
                                if (cropPoints.get(2).x + middleY > bitmapWidth) {
                                    return;
                                }
                                distance = middleY;
                                break;
                            case modeRatio16x9:
                                middleY = (int) (distance * 9 * 1.0 / 16);
                                if (cropPoints.get(2).x + distance >= bitmapWidth) {
                                    distance = (int) (bitmapWidth - cropPoints.get(2).x);
                                    middleY = (int) (distance * 9 * 1.0 / 16);
                                }
                                if (cropPoints.get(2).y + middleY >= bitmapHeight) {
                                    middleY = (int) (bitmapHeight - cropPoints.get(2).y);
                                    distance = (int) (middleY * 16 * 1.0 / 9);
                                }
                                if (cropPoints.get(2).x + distance > bitmapWidth) {
                                    return;
                                }
                                break;
                            case modeRatio9x16:
                                middleY = (int) (distance * 16 * 1.0 / 9);
                                if (cropPoints.get(2).x + distance >= bitmapWidth) {
                                    distance = (int) (bitmapWidth - cropPoints.get(2).x);
                                    middleY = (int) (distance * 16 * 1.0 / 9);
                                }
                                if (cropPoints.get(2).y + middleY >= bitmapHeight) {
                                    middleY = (int) (bitmapHeight - cropPoints.get(2).y);
                                    distance = (int) (middleY * 9 * 1.0 / 16);
                                }
                                if (cropPoints.get(2).x + distance > bitmapWidth) {
                                    return;
                                }
                                break;
                            case modeRatio3x4:
                                middleY = (int) (distance * 3 * 1.0 / 4);
                                if (cropPoints.get(2).x + distance >= bitmapWidth) {
                                    distance = (int) (bitmapWidth - cropPoints.get(2).x);
                                    middleY = (int) (distance * 3 * 1.0 / 4);
                                }
                                if (cropPoints.get(2).y + middleY >= bitmapHeight) {
                                    middleY = (int) (bitmapHeight - cropPoints.get(2).y);
                                    distance = (int) (middleY * 4 * 1.0 / 3);
                                }
                                if (cropPoints.get(2).x + distance > bitmapWidth) {
                                    return;
                                }
                                break;
                            case modeRatio4x3:
                                middleY = (int) (distance * 4 * 1.0 / 3);
                                if (cropPoints.get(2).x + distance >= bitmapWidth) {
                                    distance = (int) (bitmapWidth - cropPoints.get(2).x);
                                    middleY = (int) (distance * 4 * 1.0 / 3);
                                }
                                if (cropPoints.get(2).y + middleY >= bitmapHeight) {
                                    middleY = (int) (bitmapHeight - cropPoints.get(2).y);
                                    distance = (int) (middleY * 3 * 1.0 / 4);
                                }
                                if (cropPoints.get(2).x + distance > bitmapWidth) {
                                    return;
                                }
                                break;
                            default:
                                break;
                        }
                        // Points 1 and 3 take the corner's new x and y, keeping the rectangle.
                        cropPoints.get(2).x = cropPoints.get(2).x + distance;
                        cropPoints.get(2).y = cropPoints.get(2).y + middleY;
                        cropPoints.get(1).x = cropPoints.get(1).x + distance;
                        cropPoints.get(3).y = cropPoints.get(3).y + middleY;
                    } else {
                        // Shrinking keeps the width at least 4 × handleSize, measured from the
                        // bottom-left corner's x.
                        if (cropPoints.get(2).x - distance <= cropPoints.get(3).x + handleSize * 4) {
                            distance = (int) (cropPoints.get(2).x - cropPoints.get(3).x - handleSize * 4);
                        }
                        switch (cropMode) {
                            case modeFree:
                                break;
                            case modeOriginal:
                                middleY = (int) (bitmapHeight * distance * 1.0 / bitmapWidth);
                                break;
                            case modeSquare:
                                middleY = distance;
                                break;
                            case modeRatio16x9:
                                middleY = (int) (distance * 9 * 1.0 / 16);
                                break;
                            case modeRatio9x16:
                                middleY = (int) (distance * 16 * 1.0 / 9);
                                break;
                            case modeRatio3x4:
                                middleY = (int) (distance * 3 * 1.0 / 4);
                                break;
                            case modeRatio4x3:
                                middleY = (int) (distance * 4 * 1.0 / 3);
                                break;
                            default:
                                break;
                        }
                        cropPoints.get(2).x = cropPoints.get(2).x - distance;
                        cropPoints.get(2).y = cropPoints.get(2).y - middleY;
                        cropPoints.get(1).x = cropPoints.get(1).x - distance;
                        cropPoints.get(3).y = cropPoints.get(3).y - middleY;
                    }
                } else if (touchConnerType == 4) {  // 变更点位左下角
                    if (tempDistance > lastDistance) {
                        switch (cropMode) {
                            case modeFree:
                                break;
                            case modeOriginal:
                                middleY = (int) (bitmapHeight * distance * 1.0 / bitmapWidth);
                                if (cropPoints.get(3).x - distance <= 0) {
                                    distance = (int) cropPoints.get(3).x;
                                    middleY = (int) (bitmapHeight * distance * 1.0 / bitmapWidth);
                                }
                                if (cropPoints.get(3).y + middleY >= bitmapHeight) {
                                    middleY = (int) (bitmapHeight - cropPoints.get(3).y);
                                    distance = (int) (bitmapWidth * middleY * 1.0 / bitmapHeight);
                                }
                                if (cropPoints.get(3).x - distance < 0) {
                                    return;
                                }
                                break;
                            case modeSquare:
                                if (cropPoints.get(3).x - distance <= 0) {
                                    distance = (int) cropPoints.get(3).x;
                                }
                                if (cropPoints.get(3).y + distance >= bitmapHeight) {
                                    middleY = (int) (bitmapHeight - cropPoints.get(3).y);
                                } else {
                                    middleY = distance;
                                }
                                if (cropPoints.get(3).x - middleY < 0) {
                                    return;
                                }
                                distance = middleY;
                                break;
                            case modeRatio16x9:
                                middleY = (int) (distance * 9 * 1.0 / 16);
                                if (cropPoints.get(3).x - distance <= 0) {
                                    distance = (int) cropPoints.get(3).x;
                                    middleY = (int) (distance * 9 * 1.0 / 16);
                                }
                                if (cropPoints.get(3).y + middleY >= bitmapHeight) {
                                    middleY = (int) (bitmapHeight - cropPoints.get(3).y);
                                    distance = (int) (middleY * 16 * 1.0 / 9);
                                }
                                if (cropPoints.get(3).x - distance < 0) {
                                    return;
                                }
                                break;
                            case modeRatio9x16:
                                middleY = (int) (distance * 16 * 1.0 / 9);
                                if (cropPoints.get(3).x - distance <= 0) {
                                    distance = (int) cropPoints.get(3).x;
                                    middleY = (int) (distance * 16 * 1.0 / 9);
                                }
                                if (cropPoints.get(3).y + middleY >= bitmapHeight) {
                                    middleY = (int) (bitmapHeight - cropPoints.get(3).y);
                                    distance = (int) (middleY * 9 * 1.0 / 16);
                                }
                                if (cropPoints.get(3).x - distance < 0) {
                                    return;
                                }
                                break;
                            case modeRatio3x4:
                                middleY = (int) (distance * 3 * 1.0 / 4);
                                if (cropPoints.get(3).x - distance <= 0) {
                                    distance = (int) cropPoints.get(3).x;
                                    middleY = (int) (distance * 3 * 1.0 / 4);
                                }
                                if (cropPoints.get(3).y + middleY >= bitmapHeight) {
                                    middleY = (int) (bitmapHeight - cropPoints.get(3).y);
                                    distance = (int) (middleY * 4 * 1.0 / 3);
                                }
                                if (cropPoints.get(3).x - distance < 0) {
                                    return;
                                }
                                break;
                            case modeRatio4x3:
                                middleY = (int) (distance * 4 * 1.0 / 3);
                                if (cropPoints.get(3).x - distance <= 0) {
                                    distance = (int) cropPoints.get(3).x;
                                    middleY = (int) (distance * 4 * 1.0 / 3);
                                }
                                if (cropPoints.get(3).y + middleY >= bitmapHeight) {
                                    middleY = (int) (bitmapHeight - cropPoints.get(3).y);
                                    distance = (int) (middleY * 3 * 1.0 / 4);
                                }
                                if (cropPoints.get(3).x - distance < 0) {
                                    return;
                                }
                                break;
                            default:
                                break;
                        }
                        // Point 0 takes the new left edge and point 2 the new bottom.
                        cropPoints.get(3).x = cropPoints.get(3).x - distance;
                        cropPoints.get(3).y = cropPoints.get(3).y + middleY;
                        cropPoints.get(0).x = cropPoints.get(0).x - distance;
                        cropPoints.get(2).y = cropPoints.get(2).y + middleY;
                    } else {
                        // As with the other corners, only the horizontal step is clamped when
                        // shrinking.
                        if (cropPoints.get(3).x + distance >= cropPoints.get(2).x - handleSize * 4) {
                            distance = (int) (cropPoints.get(2).x - handleSize * 4 - cropPoints.get(3).x);
                        }
                        switch (cropMode) {
                            case modeFree:
                                break;
                            case modeOriginal:
                                middleY = (int) (bitmapHeight * distance * 1.0 / bitmapWidth);
                                break;
                            case modeSquare:
                                middleY = distance;
                                break;
                            case modeRatio16x9:
                                middleY = (int) (distance * 9 * 1.0 / 16);
                                break;
                            case modeRatio9x16:
                                middleY = (int) (distance * 16 * 1.0 / 9);
                                break;
                            case modeRatio3x4:
                                middleY = (int) (distance * 3 * 1.0 / 4);
                                break;
                            case modeRatio4x3:
                                middleY = (int) (distance * 4 * 1.0 / 3);
                                break;
                            default:
                                break;
                        }
                        cropPoints.get(3).x = cropPoints.get(3).x + distance;
                        cropPoints.get(3).y = cropPoints.get(3).y - middleY;
                        cropPoints.get(0).x = cropPoints.get(0).x + distance;
                        cropPoints.get(2).y = cropPoints.get(2).y - middleY;
                    }
                } else if (touchConnerType == 5) {  //上边
                    // Edge handles do not resize the box in fixed-ratio modes, since moving one
                    // edge alone would change the ratio; the return also leaves downX and downY
                    // unchanged.
                    if (cropMode != modeFree) {
                        return;
                    }
                    if (cropPoints.get(0).y + bigY + touchMargin * 5 > cropPoints.get(2).y) {
                        return;
                    }
                    cropPoints.get(0).y = cropPoints.get(0).y + bigY;
                    cropPoints.get(1).y = cropPoints.get(1).y + bigY;
                } else if (touchConnerType == 6) {  //下边
                    if (cropMode != modeFree) {
                        return;
                    }
                    if (cropPoints.get(2).y + bigY - touchMargin * 5 < cropPoints.get(0).y) {
                        return;
                    }
                    cropPoints.get(2).y = cropPoints.get(2).y + bigY;
                    cropPoints.get(3).y = cropPoints.get(3).y + bigY;
                } else if (touchConnerType == 7) {  //左边
                    if (cropMode != modeFree) {
                        return;
                    }
                    if (cropPoints.get(0).x + bigX + touchMargin * 5 > cropPoints.get(1).x) {
                        return;
                    }
                    cropPoints.get(0).x = cropPoints.get(0).x + bigX;
                    cropPoints.get(3).x = cropPoints.get(3).x + bigX;
                } else if (touchConnerType == 8) {  //右边
                    if (cropMode != modeFree) {
                        return;
                    }
                    if (cropPoints.get(1).x + bigX - touchMargin * 5 < cropPoints.get(0).x) {
                        return;
                    }
                    cropPoints.get(1).x = cropPoints.get(1).x + bigX;
                    cropPoints.get(2).x = cropPoints.get(2).x + bigX;
                }
            }
        } else if (inCropArea) {
            // An interior drag moves the whole box by the pointer's movement since the last step,
            // clamped so point 0 stays at or beyond 0 and point 2 within bitmapWidth and
            // bitmapHeight; the box keeps its size.
            int moveX = (int) (x - downX), moveY = (int) (y - downY);
            LogHelper.logTagged("isDownInRectArea aaaaaa", "moveX:" + moveX + " moveY:" + moveY);
            if (cropPoints.size() == 4) {   //移动裁剪区域，保持4点之间的数学关系
                PointF min = cropPoints.get(0), max = cropPoints.get(2);
                // Example: left x 10 and moveX −30 give moveX −10, so the box stops at the left
                // edge; right x 1000, bitmapWidth 1080 and moveX +100 give moveX 80.
                if (min.x + moveX <= 0) {
                    moveX = (int) (0 - min.x);
                }
                if (min.y + moveY <= 0) {
                    moveY = (int) (0 - min.y);
                }
                if (max.x + moveX >= bitmapWidth) {
                    moveX = (int) (bitmapWidth - max.x);
                }
                if (max.y + moveY >= bitmapHeight) {
                    moveY = (int) (bitmapHeight - max.y);
                }
                LogHelper.logTagged("isDownInRectArea1 aaaaaa", "moveX:" + moveX + " moveY:" + moveY);
                cropPoints.get(0).x = cropPoints.get(0).x + moveX;
                cropPoints.get(0).y = cropPoints.get(0).y + moveY;
                cropPoints.get(1).x = cropPoints.get(1).x + moveX;
                cropPoints.get(1).y = cropPoints.get(1).y + moveY;
                cropPoints.get(2).x = cropPoints.get(2).x + moveX;
                cropPoints.get(2).y = cropPoints.get(2).y + moveY;
                cropPoints.get(3).x = cropPoints.get(3).x + moveX;
                cropPoints.get(3).y = cropPoints.get(3).y + moveY;
            }
        }
        // Recording the pointer here makes each next delta incremental; the early returns above
        // bypass it.
        downX = (int) x;
        downY = (int) y;
    }


    //两点间距离
    public final float distance(float x1, float y1, float x2, float y2) {
        // Euclidean distance, e.g. (0,0) to (3,4) gives 5.
        return (float) Math.sqrt(Math.pow(x2 - x1, 2) + Math.pow(y2 - y1, 2));
    }

    //界面绘制过程监听
    @Override
    public void onDraw(Canvas canvas) {
        // A recycled bitmap is skipped rather than drawn, since Canvas throws on a recycled
        // bitmap; the overlay is still painted.
        if (bitmap != null && !bitmap.isRecycled()) {
            // cornerPaint is opaque, so the image is drawn at full opacity.
            canvas.drawBitmap(bitmap, imageMatrix, cornerPaint);
        }
        // The overlay is drawn in plain view coordinates, not through imageMatrix, so the box
        // stays fixed on screen while the image turns beneath it.
        drawCropOverlay(canvas);
    }

    /**
     * 界面内容绘制的核心方法
     */
    public final void drawCropOverlay(Canvas canvas) {
        // 绘制阴影
        if (cropPoints.size() == 4) {
            // The mask colour is reloaded from resources on each draw, and the dimmed area reaches
            // out to bitmapWidth and bitmapHeight, so its extent comes from setSourceSize rather
            // than from the view size.
            maskPaint.setColor(getResources().getColor(R.color.black_translucent_20));
            // A band across the full width above the box, left and right bands level with the box,
            // and a band below it together cover everything except the box without overlapping.
            canvas.drawRect(0, 0, bitmapWidth, cropPoints.get(0).y, maskPaint);
            canvas.drawRect(0, cropPoints.get(0).y, cropPoints.get(0).x, cropPoints.get(3).y, maskPaint);
            canvas.drawRect(cropPoints.get(1).x, cropPoints.get(0).y, bitmapWidth, cropPoints.get(3).y, maskPaint);
            canvas.drawRect(0, cropPoints.get(3).y, bitmapWidth, bitmapHeight, maskPaint);

            cornerPaint.setColor(Color.WHITE);
            PointF p0 = cropPoints.get(0);
            // Each corner mark is an L of two bars, handleSize long and touchMargin thick, running
            // inward from the corner along both edges: at (100,200) with handleSize 60 and
            // touchMargin 15 the bars span x 100–160 by y 200–215 and x 100–115 by y 200–260.
            canvas.drawRect(p0.x, p0.y, p0.x + handleSize, p0.y + touchMargin, cornerPaint);
            canvas.drawRect(p0.x, p0.y, p0.x + touchMargin, p0.y + handleSize, cornerPaint);
            PointF p1 = cropPoints.get(1);
            // The top-right mark takes its y from point 0, which equals point 1's on the top edge.
            canvas.drawRect(p1.x, p0.y, p1.x - handleSize, p0.y + touchMargin, cornerPaint);
            canvas.drawRect(p1.x, p0.y, p1.x - touchMargin, p0.y + handleSize, cornerPaint);
            PointF p2 = cropPoints.get(2);
            canvas.drawRect(p2.x, p2.y, p2.x - handleSize, p2.y - touchMargin, cornerPaint);
            canvas.drawRect(p2.x, p2.y, p2.x - touchMargin, p2.y - handleSize, cornerPaint);
            PointF p3 = cropPoints.get(3);
            canvas.drawRect(p3.x, p3.y - touchMargin, p3.x + handleSize, p3.y, cornerPaint);
            canvas.drawRect(p3.x + touchMargin, p3.y, p3.x, p3.y - handleSize, cornerPaint);

            //绘制网格线
            canvas.drawRect(p0.x, p0.y, p2.x, p2.y, linePaint);
            // 横线
            canvas.drawLine(p0.x, p0.y + (p2.y - p0.y) / 3, p1.x, p0.y + (p2.y - p0.y) / 3, linePaint);
            // Grid lines sit at one and two thirds of the box's height and width: a box from y 100
            // to 400 gets horizontal lines at 200 and 300.
            canvas.drawLine(p0.x, p0.y + (p2.y - p0.y) / 3 * 2, p1.x, p0.y + (p2.y - p0.y) / 3 * 2, linePaint);
            //竖线
            canvas.drawLine(p0.x + (p1.x - p0.x) / 3, p0.y, p0.x + (p1.x - p0.x) / 3, p2.y, linePaint);
            canvas.drawLine(p0.x + (p1.x - p0.x) / 3 * 2, p0.y, p0.x + (p1.x - p0.x) / 3 * 2, p2.y, linePaint);
        }
    }

    /**
     * Sets the bounds that moveCropPoint clamps against and that the mask reaches out to; until
     * this is called both are 0, and every right and bottom clamp measures against 0.
     */
    public void setSourceSize(int width, int height) {
        this.bitmapWidth = width;
        this.bitmapHeight = height;
        requestLayout();
    }

    public float getRotationAngle() {
        return rotationAngle;
    }

    /**
     * Stores the angle and rebuilds imageMatrix before redrawing; a nonzero angle makes
     * adjustImage read the bitmap's size and the view's size, so it needs a bitmap set and a
     * laid-out view.
     */
    public void setRotationAngle(float rotationAngle) {
        this.rotationAngle = rotationAngle;
        adjustImage();
        invalidate();
    }

    public float getBitmapScale() {
        return bitmapScale;
    }

    /**
     * 按旋转角度计算图片矩阵，使旋转后的图片铺满视图
     */
    public final void adjustImage() {
        // Chooses the smallest scale at which a view-sized rectangle, rotated by rotationAngle
        // about the view centre, still covers all four view corners, then builds imageMatrix to
        // centre, rotate and scale the bitmap by it; the scale depends only on the view's size and
        // the angle, not on the bitmap's.
        RectF bgRect = new RectF(0, 0, getWidth(), getHeight());
        // Half the view diagonal, built from integer halves, so an odd size loses half a pixel;
        // for a 1080 by 720 view it is sqrt(540² + 360²) = 649.0.
        float distanceBgPointLeftTop = distance(0, 0, getWidth() / 2, getHeight() / 2);
        int rectWidthtHalf = getWidth() / 2;
        int rectHeightHalf = getHeight() / 2;
        // 未旋转时恢复原始显示
        if (rotationAngle == 0) {
            // At angle 0 the matrix ends as identity and the scale as 1, so the image sits
            // unscaled at the view origin, in line with boxes built from bitmap pixel sizes; this
            // path does not touch bitmap.
            imageMatrix.reset();// 重置矩阵
            imageMatrix.setScale(1.0f, 1.0f);
            imageMatrix.postRotate(rotationAngle);
            bitmapScale = 1.0f;
            return;
        }

        // degs is the direction of the view's corner seen from its centre, measured from the
        // horizontal: acos(540 / 649.0) = 33.69° for 1080 by 720.
        double degs = Math.toDegrees(Math.acos(rectWidthtHalf / distanceBgPointLeftTop));
        double angleVavle = (degs - rotationAngle) * 0.017453292519943295;
        // For a negative angle the sum replaces the difference, and the next lines use its
        // absolute value, so −10° yields the same 23.69° and 46.31° as +10° and therefore the same
        // scale.
        if (rotationAngle < 0) {
            angleVavle = (rotationAngle + degs) * 0.017453292519943295;
        }
        // In the example at 10°, cos 23.69° = 0.9157, so rotationSin = 540 / 0.9157 = 589.7, and
        // cos 46.31° = 0.6908 gives rotationCos = 360 / 0.6908 = 521.2.
        float rotationSin = (float) (rectWidthtHalf / Math.cos(angleVavle));
        // Dividing the half-diagonal by rotationSin gives half-diagonal × cos(degs − angle) /
        // half-width, the factor by which the rotated image's half-width must grow to reach a view
        // corner projected onto its width axis; tanSin below does the same for the half-height on
        // the height axis.
        float rotationCos = (float) (rectHeightHalf / Math.cos((90 - degs - Math.abs(rotationAngle)) * 0.017453292519943295));
        // In the 10° example tanCos = 649.0 / 589.7 = 1.1006.
        float tanCos = distanceBgPointLeftTop / rotationSin;

        LogHelper.logTagged("aaaaaa", "adjustImage distanceBgPointLeftTop:" + distanceBgPointLeftTop + " distanceAngle:" + rotationSin + " scale:" + tanCos + " rectWidthtHalf:" + rectWidthtHalf + " rotationAngle:" + rotationAngle + " Math.cos(90 - rotationAngle) :" + Math.cos(angleVavle) + " angleDeg:" + degs);

        float leftCenter_x = rotateX(rotationAngle, getWidth() / 2, getHeight() / 2, 0, getHeight() / 2);
        float leftCenter_y = rotateY(rotationAngle, getWidth() / 2, getHeight() / 2, 0, getHeight() / 2);
        float topCenter_x = getWidth() - rotateX(rotationAngle, getWidth() / 2, getHeight() / 2, getWidth() / 2, 0);
        float topCenter_y = rotateY(rotationAngle, getWidth() / 2, getHeight() / 2, getWidth() / 2, 0);

        LogHelper.logTagged("aaaaaa", "adjustImage leftCenter_x:" + leftCenter_x + " leftCenter_y:" + leftCenter_y + " topCenter_x:" + topCenter_x + " topCenter_y:" + topCenter_y);
        // In the example, tanSin = 649.0 / 521.2 = 1.245, and the larger of the two, 1.245,
        // becomes the scale.
        float tanSin = distanceBgPointLeftTop / rotationCos;
        // Taking the larger factor satisfies both axes at once, so neither the rotated sides nor
        // the rotated top and bottom leave a view corner uncovered; at 10° on 1080 by 720 the
        // height axis decides.
        float scale = Math.max(tanCos, tanSin);

        // Post operations apply in call order: move the bitmap centre to the origin, rotate about
        // it, scale about it, then move it to the view centre, so rotation and scale both pivot on
        // the bitmap centre.
        imageMatrix.reset();// 重置矩阵
        // 平移回原位（使旋转中心回到原点）
        imageMatrix.postTranslate(-bitmap.getWidth() / 2.0f, -bitmap.getHeight() / 2.0f);// 确保位移归位
        imageMatrix.postRotate(rotationAngle);// 应用角度旋转
        imageMatrix.postScale(scale, scale);// 设置缩放
        // getWidth() / 2 is integer division, so an odd width places the centre half a pixel left
        // of the true middle.
        imageMatrix.postTranslate(getWidth() / 2, getHeight() / 2);// 确保位移归位
        bitmapScale = scale;
    }

    /**
     * Rotates (x, y) about (startX, startY) by an angle in degrees using the same formula as
     * Matrix.setRotate; in y-down view coordinates a positive angle turns a rightward offset
     * toward downward.
     */
    public final float rotateX(float rotationAngle, float startX, float startY, float x, float y) {
        // 计算坐标差
        float dx = x - startX;
        float dy = y - startY;
        // 将角度转换为弧度（旋转是逆时针的）
        double rotationRadian = rotationAngle * 0.017453292519943295;
        // 根据逆时针旋转公式计算新坐标
        return (float) (startX + (dx * Math.cos(rotationRadian) - dy * Math.sin(rotationRadian)));
    }

    /**
     * Gives the y half of the same rotation as rotateX, so the two together yield the rotated
     * point: at 90° about (540,360), the point (0,360) goes to (540,−180).
     */
    public final float rotateY(float rotationAngle, float startX, float startY, float x, float y) {
        // 计算坐标差
        float dx = x - startX;
        float dy = y - startY;
        // 将角度转换为弧度（旋转是逆时针的）
        double rotationRadian = rotationAngle * 0.017453292519943295;
        // 根据逆时针旋转公式计算新坐标
        return (float) (startY + (dx * Math.sin(rotationRadian) + dy * Math.cos(rotationRadian)));
    }
}
