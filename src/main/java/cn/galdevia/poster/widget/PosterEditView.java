package cn.galdevia.poster.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.Element;
import cn.galdevia.poster.bean.ElementEffectsBean;
import cn.galdevia.poster.bean.ElementOpt;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.util.AppConfig;
import app.util.BitmapUtil;
import app.util.DensityUtil;
import app.util.FileUtil2;
import app.util.FontNameTable;
import cn.galdevia.poster.utils.SpatialRelationUtil;
import app.util.HashUtils;
import app.util.LogHelper;
import app.util.TimeUtils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * Implements OnScaleGestureListener itself, so the scaleDetector built in init reports pinch steps
 * to onScale, onScaleBegin and onScaleEnd below.
 */
public class PosterEditView extends View implements ScaleGestureDetector.OnScaleGestureListener {

    /**
     * Elements in paint order: onDraw paints from index 0 upward, so later entries cover earlier
     * ones, and the tap hit test walks from the end so the topmost is found first. The list object
     * itself is shared through setElements and getElements, and undo and redo refill it in place
     * with clear and addAll instead of replacing it.
     */
    public ArrayList<Element> elements;

    /**
     * May be null; every call site in this class checks for null before calling it.
     */
    public PosterEditListener listener;
    /**
     * The selected element or null. Snapshots record it by its index in elements, so it must be an
     * entry of that list; hasSelection must also be true for the frame to be drawn and for
     * updateRotation to act on it.
     */
    public Element chooseElement;
    public Paint bgRectPaint;
    public Paint guidePaint;
    public Paint fillPaint;

    public Paint bitmapPaint; // 绘制图片的画笔
    public Paint framePaint; // 框的画笔
    /**
     * Filled white paint with a soft shadow, used for the side bars and corner dots of the
     * selection frame; drawSelectionFrame switches its style between stroke and fill while
     * drawing.
     */
    public Paint handlePaint;

    /**
     * Element coordinates are kept in poster units and divided by this value to reach view units;
     * with picScale 2, a left of 400 lands 200 view pixels into bgRect.
     */
    public float picScale = 1; // 大图与显示图的比例

    /**
     * Previous screen touch point. It is advanced only after a move step has been applied, so a
     * resize step that returns early leaves it in place and the next move measures from the older
     * point.
     */
    public float lastX;
    public float lastY;

    /**
     * Screen position of ACTION_DOWN; ACTION_UP compares it with the up position to tell a tap (8
     * px or less on both axes) from a drag, and tests it against bgRect for background taps.
     */
    public float downX;
    public float downY;

    /**
     * The down position converted into poster units, so it can be compared directly with the coord
     * corners of elements for handle and polygon hit tests.
     */
    public PointF downPoint;

    /**
     * Current screen point of ACTION_MOVE, read by resizeWidth, resizeHeight and resizeImage to
     * decide whether the finger moved toward or away from the element centre.
     */
    public float touchX;
    public float touchY;

    public float density; // 屏幕密度
    /**
     * Drawn at the bottom-right corner of the selection frame, which is coord point 2, the corner
     * the down handler treats as the rotate handle.
     */
    public Bitmap rotateIcon;
    /**
     * Drawn at the top-left corner of the selection frame, coord point 0, which the down handler
     * treats as the close handle.
     */
    public Bitmap finetuneIcon;

    /**
     * Poster size in view pixels as passed to setShowSize; onMeasure and setShowSize derive bgRect
     * from it.
     */
    public int showWidth;
    public int showHeight;
    /**
     * Zoom limits used by onScale; a single pinch step may carry the scale past maxScale, after
     * which only shrinking is accepted.
     */
    public final float minScale = 1;
    public final float maxScale = 3;

    /**
     * Current gesture mode, one of the MODE_ constants or -1 for none. It is chosen on
     * ACTION_DOWN, read on every ACTION_MOVE and by the drawing code, and reset to -1 on
     * ACTION_UP, on multi-touch and when the selection changes.
     */
    public int dragMode = -1;

    // 模式常量
    public static final int MODE_LEFT = 0;
    public static final int MODE_TOP = 1;
    public static final int MODE_RIGHT = 2;
    public static final int MODE_BOTTOM = 3;
    public static final int MODE_ROTATE = 4;
    public static final int MODE_MOVE = 5;
    public static final int MODE_SCALE = 6;
    public static final int MODE_CLOSE = 7;

    /**
     * Handle hit radius in poster units; it stays 0 until setPicScale computes it from the system
     * touch slop.
     */
    public float touchSlop;
    /**
     * Guide positions in poster units computed by snapToGuides; 0 doubles as "no guide", so
     * drawGuides and the snapping step both ignore a guide that sits exactly at 0.
     */
    public float guideX;
    public float guideY;
    public float guideStartX;
    public float guideStartY;
    public float guideEndX;
    public float guideEndY;
    /**
     * True when the chosen guide is a centre alignment; drawGuides then uses the solid guidePaint
     * instead of the dashed guideLinePaint.
     */
    public boolean snapCenter;

    // 吸附对齐的距离阈值
    public final int alignThreshold = DensityUtil.dp2px(2.0f);

    /**
     * Zoom and pan matrix applied at the start of onDraw. Only scale and translation are ever put
     * into it, which is what getScale, getTrans_X and getTrans_Y rely on when reading single
     * matrix entries.
     */
    public Matrix transform;
    public ScaleGestureDetector scaleDetector;
    /**
     * Pointer count of the latest event; onScaleBegin reads it to accept pinch gestures only with
     * two or more fingers.
     */
    public int pointerCount;

    /**
     * Unsaved-change flag exposed through isChanged; edits set it, setChange lets callers reset
     * it, and canUndo overwrites it from the undo stack's emptiness.
     */
    public boolean changed;

    /**
     * Called from the four-argument constructor, which the other three chain to, so every instance
     * has its detectors, paints, icons and an empty bgRect before the first measure or draw.
     */
    public final void init(Context context){
        scaleDetector = new ScaleGestureDetector(context, this);
        gestureDetector = new GestureDetector(context, new GestureListener());
        transform = new Matrix();

        bgRectPaint = new Paint();
        bgRectPaint.setStyle(Paint.Style.FILL);
        bgRectPaint.setDither(true);
        bgRectPaint.setAntiAlias(true);
        bgRectPaint.setColor(Color.TRANSPARENT);

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setStyle(Paint.Style.FILL);
        bitmapPaint.setDither(true);
        bgRectPaint.setFilterBitmap(true);

        framePaint = new Paint();
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setAntiAlias(true);
        framePaint.setDither(true);

        guidePaint = new Paint();
        guidePaint.setAntiAlias(true);
        guidePaint.setColor(Color.RED);
        guidePaint.setStyle(Paint.Style.STROKE);
        // Starting width only; drawGuides resets this stroke on every draw to compensate for the
        // current zoom.
        guidePaint.setStrokeWidth(1 * getResources().getDisplayMetrics().density);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setDither(true);
        fillPaint.setFilterBitmap(true);

        // Must be set before guideLinePaint below, whose stroke width and dash lengths are
        // multiples of it.
        density = getResources().getDisplayMetrics().density;
        rotateIcon = BitmapFactory.decodeResource(getResources(), R.drawable.poster_maker_rotate);
        finetuneIcon = BitmapFactory.decodeResource(getResources(), R.drawable.iv_finetuning);

        guideLinePaint = new Paint();
        guideLinePaint.setStyle(Paint.Style.STROKE);  // 不设置填充
        guideLinePaint.setAntiAlias(true);  // 抗锯齿
        guideLinePaint.setStrokeWidth(1 * density);  // 线宽为1dp
        guideLinePaint.setColor(Color.parseColor("#eeeeee")); // 灰色
        // Dashes and gaps are each 4 dp long; this paint draws edge guides, the view-centre line
        // and the rotation-snap line.
        guideLinePaint.setPathEffect(new DashPathEffect(new float[]{4 * density, 4* density }, 0));


        handlePaint = new Paint();
        handlePaint.setStyle(Paint.Style.FILL);
        handlePaint.setColor(Color.WHITE);
        handlePaint.setAntiAlias(true);
        // Shadow radius 5 px offset 2 px downward, so handles stay visible over light images.
        handlePaint.setShadowLayer(5, 0, 2, 0xff888888);
        temp=new RectF(200,200,400,400);
        // Starts empty; onMeasure or setShowSize later places it centred in the view.
        bgRect=new RectF();
    }

    public PosterEditView(Context context) {
        this(context, null);
    }

    public PosterEditView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PosterEditView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Every constructor ends here, so init runs exactly once per instance.
     */
    public PosterEditView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public void setPosterEditListener(PosterEditListener posterEditListener){
        this.listener=posterEditListener;
    }

    /**
     * Callbacks fired from touch, drawing and history code. onRotateSnap is called from
     * drawSelectionFrame on every frame drawn while a rotation sits on a multiple of 45 degrees,
     * and onElementResized is called on every proportional-resize step with the size truncated to
     * whole poster units.
     */
    public interface PosterEditListener {
        void onSelectionChanged();
        void onHistoryChanged();
        void onElementResized(String type, int width, int height);
        void onBackgroundTap();
        void onCloseRequested();
        void onRotateSnap();
    }


    /**
     * Paint order is matrix, clip to bgRect, background fill, elements from first to last, then
     * the selection frame and guides, so those overlays sit above every element.
     */
    @Override
    public void onDraw(Canvas canvas) {
        canvas.save();
        canvas.setMatrix(transform);
        // The clip is skipped while bgRect is still empty, since clipping to an empty rectangle
        // would hide everything.
        if (bgRect.width() > 0 && bgRect.height() > 0){
            canvas.clipRect(bgRect);
        }
        canvas.drawRect(bgRect, bgRectPaint);
        if (elements == null) {
            return;
        }
        for (Element element : elements) {

            if (element.isVisible()) {
                canvas.save();

                // Moves the origin to the element centre in view units: the poster-unit centre
                // over picScale plus the left margin of the centred bgRect. With left 200, right
                // 600, picScale 2, a 1080-wide view and a 900-wide bgRect, x becomes 800 / 4 + 90
                // = 290.
                canvas.translate((element.getLeft() + element.getRight()) / (picScale * 2) + (getWidth() - bgRect.width()) / 2, (element.getTop() + element.getBottom()) / (picScale * 2) + (getHeight() - bgRect.height()) / 2);
                // The selected element is drawn with the live rotation of an ongoing rotate drag
                // added; rotateDelta minus rotateStart is how far the finger has turned since
                // ACTION_DOWN.
                if (element == chooseElement) {
                    if (Math.abs((chooseElement.getAngle() + rotateDelta - rotateStart)) > 0.01f) {
                        canvas.rotate(chooseElement.getAngle() + rotateDelta - rotateStart);
                    }
                } else {
                    // Angles at or below 0.01 degrees skip the rotate call and draw axis-aligned.
                    if (Math.abs(element.getAngle()) > 0.01f) {
                        canvas.rotate(element.getAngle());
                    }
                }

                // Only the first of the four radius values decides between the rounded and plain
                // paths, and a radius list of any other length draws plain.
                if ("img".equals(element.getKind()) || "table".equals(element.getKind())) {
                    // Image and table elements whose bitmap is not in the cache are skipped
                    // entirely for this frame.
                    if (getElementBitmap(element) != null) {
                        if (element.getRadius() != null && element.getRadius().size() == 4){
                            if (element.getRadius().get(0) > 0.01f){
                                drawRoundedImageElement(element, canvas);
                            }else{
                                drawImageElement(element, canvas);
                            }
                        }else{
                            drawImageElement(element, canvas);
                        }

                    }
                } else if ("text".equals(element.getKind())) {
                    drawTextElement(element, canvas);
                }
                canvas.restore();
            }
        }

        drawSelection(canvas);

        drawGuides(canvas);
        canvas.restore();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // bgRect is placed only while it is still empty, so a later measure pass does not move a
        // poster that setShowSize already placed.
        if (bgRect.width() == 0 || bgRect.height() == 0) {
            if (showWidth > 0 && showHeight > 0) {
                // A poster that fits is centred; for a 1080x1920 view and a 900x1600 poster,
                // bgRect becomes left 90, top 160, right 990, bottom 1760.
                if (showWidth <= getMeasuredWidth() && showHeight <= getMeasuredHeight()) {
                    bgRect.left = ((getMeasuredWidth() - showWidth) / 2);
                    bgRect.right = bgRect.left + showWidth;
                    bgRect.top = ((getMeasuredHeight() - showHeight) / 2);
                    bgRect.bottom = bgRect.top + showHeight;
                } else {
                    bgRect.left = 0;
                    bgRect.right = getMeasuredWidth();
                    bgRect.top = 0;
                    bgRect.bottom = getMeasuredHeight();
                }
            }
        }
        LogHelper.logTagged("bbbbbb", "onMeasure-----------------------");
    }



    /**
     * Draws the alignment guides found by snapToGuides, converting their poster-unit positions to
     * view units and offsetting by the bgRect margin.
     */
    public final void drawGuides(Canvas canvas){
        canvas.save();
        canvas.translate((getWidth() - bgRect.width()) / 2, (getHeight() - bgRect.height()) / 2);
        // Guides are shown only while moving an element.
        if (dragMode != MODE_MOVE) return;

        float scale = getScale();
        guidePaint.setStrokeWidth(1 * density / scale);
        guideLinePaint.setStrokeWidth(1 * density / scale);
        guideLinePaint.setColor(Color.RED);
        // 绘制横坐标辅助线
        if (guideX > 0) {
            // Centre alignments use the solid guide paint, edge alignments the dashed one now
            // coloured red.
            if (snapCenter) {
                canvas.drawLine(guideX / picScale, guideStartY / picScale, guideX / picScale, guideEndY / picScale, guidePaint);
            } else {
                canvas.drawLine(guideX / picScale, guideStartY / picScale, guideX / picScale, guideEndY / picScale, guideLinePaint);
            }
        }
        // 绘制纵坐标辅助线
        if (guideY > 0) {
            if (snapCenter) {
                canvas.drawLine(guideStartX / picScale, guideY / picScale, guideEndX / picScale, guideY / picScale, guidePaint);
            } else {
                canvas.drawLine(guideStartX / picScale, guideY / picScale, guideEndX / picScale, guideY / picScale, guideLinePaint);
            }
        }
        canvas.restore();
    }

    public Paint guideLinePaint;

    public RectF temp;
    /**
     * The poster's area in view units before zoom; elements are positioned relative to its centred
     * margin, and export crops to it.
     */
    public RectF bgRect;
    /**
     * rotateStart is the touch angle at ACTION_DOWN and rotateDelta the current touch angle, so
     * their difference is the pending rotation; updateRotation folds it into the element and
     * zeroes both.
     */
    public float rotateStart = 0, rotateDelta = 0;
    public float startAngle = 0;
    /**
     * When false, onTouchEvent ignores all input and the selection frame is not drawn.
     */
    public boolean canEdit = true;

    /**
     * Also set to false just before onCloseRequested, which stops all further touch handling until
     * a caller turns editing back on.
     */
    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
        invalidate();
    }

    public boolean isCanEdit() {
        return canEdit;
    }

    /**
     * Plain Euclidean distance; for (0,0) and (3,4) it returns 5.
     */
    public final float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.sqrt(Math.pow(x2 - x1, 2) + Math.pow(y2 - y1, 2));
    }

    /**
     * Only receives events with two or more pointers, because single-pointer events never reach
     * gestureDetector; its job is two-finger panning.
     */
    public class GestureListener extends GestureDetector.SimpleOnGestureListener{
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            LogHelper.logTagged("bbbbbb","onScroll  distanceX:"+distanceX+" distanceY:"+distanceY);
            // distanceX and distanceY are previous minus current position, so negating them moves
            // the content along with the fingers.
            transform.postTranslate(-distanceX,-distanceY);
            invalidate();
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            LogHelper.logTagged("bbbbbb","onDoubleTap  -----------------");
            return super.onDoubleTap(e);
        }
    }

    public GestureDetector gestureDetector;

    /**
     * Single-finger editing state machine; returns false only when editing is off or no element
     * list is set, so the view then stops receiving that gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canEdit) return false;
        if (elements == null) {
            return false;
        }
        pointerCount = event.getPointerCount();
        // Two or more fingers switch to zoom and pan; dragMode is cleared so the element edit that
        // started with the first finger stops.
        if (event.getPointerCount() >= 2) {
            onMultiTouch(event);
            dragMode = -1;
            return true;
        }

        float x, y;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downTime = System.currentTimeMillis();
                downX = event.getX();
                downY = event.getY();
                if (downPoint == null) {
                    // On the very first touch the point is converted using the bgRect margin and
                    // zoom only, without the matrix translation.
                    downPoint = new PointF(((downX - ((getWidth() - bgRect.width()) / 2)) * picScale / getScale()), (downY - (getHeight() - bgRect.height()) / 2) * picScale / getScale());
                } else {
                    // Undoes the matrix and the margin to reach poster units. With margin 90,
                    // scale 2, translation -100 and picScale 2, downX 500 maps to (500 - (180 -
                    // 100)) * 2 / 2 = 420.
                    downPoint.x = (downX - ((getWidth() - bgRect.width()) / 2 * getScale() + getTrans_X())) * picScale / getScale();
                    downPoint.y = (downY - ((getHeight() - bgRect.height()) / 2 * getScale() + getTrans_Y())) * picScale / getScale();
                }
                LogHelper.logTagged("bbbbbb", "ACTION_DOWN downX:" + downX + " downY:" + downY + " pointD.x:" + downPoint.x + "  pointD.y:" + downPoint.y + " tranx:" + getTrans_X() + " tran_y:" + getTrans_Y());
                // Clears guides, rotation deltas, mode and the dirty flag left by the previous
                // gesture.
                guideX = 0;
                guideY = 0;
                snapCenter = false;
                lastX = downX;
                lastY = downY;
                rotateStart = 0;
                rotateDelta = 0;
                dragMode = -1;
                // Stays false unless a move step really changes something, which decides on
                // ACTION_UP whether the snapshot taken below is committed.
                dirty = false;

                // Handle hit testing against the selected element's coord, ordered 0 top-left, 1
                // top-right, 2 bottom-right, 3 bottom-left. Corners are tested before edge
                // midpoints, so a touch near both counts as a corner.
                if (hasSelection && chooseElement != null) {
                    List<PointF> points = chooseElement.getCoord();
                    if (SpatialRelationUtil.isTouchVertex(points.get(1).x, points.get(1).y, downPoint.x, downPoint.y, touchSlop) || SpatialRelationUtil.isTouchVertex(points.get(3).x, points.get(3).y, downPoint.x, downPoint.y, touchSlop)) { // 拉伸
                        // The top-right and bottom-left corners, drawn as dots, start a
                        // proportional resize.
                        dragMode = MODE_SCALE;
                    } else if (SpatialRelationUtil.isTouchVertex(points.get(0).x, points.get(0).y, downPoint.x, downPoint.y, touchSlop)) {
                        // The top-left corner, under finetuneIcon, is the close handle; it acts
                        // only on ACTION_UP.
                        dragMode = MODE_CLOSE;
                    } else if (SpatialRelationUtil.isTouchVertex(points.get(2).x, points.get(2).y, downPoint.x, downPoint.y, touchSlop)) { // 旋转
                        // Tables have no rotate handle: their bottom-right corner resizes instead,
                        // so the snapshot is taken here and the rest of the down handling is
                        // skipped.
                        if ("table".equals(chooseElement.getKind())) {
                            dragMode = MODE_SCALE;
                            saveTempStateForDrag();
                            return true;
                        }
                        // Both delta and start take the touch angle at down, so the pending
                        // rotation begins at zero and grows as the finger turns around the centre.
                        dragMode = MODE_ROTATE;
                        startAngle = chooseElement.getAngle();
                        rotateDelta = calcRotationAngle(rotatePivotX(), rotatePivotY(), downX, downY);
                        rotateStart = rotateDelta;
                    } else if (SpatialRelationUtil.isTouchTowVertexMiddle(points.get(0).x, points.get(0).y, points.get(3).x, points.get(3).y, downPoint.x, downPoint.y, touchSlop)) { // 拉伸左侧
                        dragMode = MODE_LEFT;
                    } else if (SpatialRelationUtil.isTouchTowVertexMiddle(points.get(0).x, points.get(0).y, points.get(1).x, points.get(1).y, downPoint.x, downPoint.y, touchSlop)) { // 拉伸顶部
                        dragMode = MODE_TOP;
                    } else if (SpatialRelationUtil.isTouchTowVertexMiddle(points.get(1).x, points.get(1).y, points.get(2).x, points.get(2).y, downPoint.x, downPoint.y, touchSlop)) { // 拉伸右侧
                        dragMode = MODE_RIGHT;
                    } else if (SpatialRelationUtil.isTouchTowVertexMiddle(points.get(2).x, points.get(2).y, points.get(3).x, points.get(3).y, downPoint.x, downPoint.y, touchSlop)) { // 拉伸底部
                        dragMode = MODE_BOTTOM;
                    } else {
                        // Any other touch, including one outside the element, starts a move; a
                        // touch that turns out to be a tap is handled as selection on ACTION_UP.
                        dragMode = MODE_MOVE;
                    }

                    if (hasSelection && chooseElement != null) {
                        startAngle = chooseElement.getAngle();
                    }

                }
                // A snapshot is taken on every down, even with nothing selected, so that whatever
                // this gesture changes can become one undo step.
                saveTempStateForDrag();
                break;

            case MotionEvent.ACTION_MOVE:
                // With admin set, a locked element can be selected but not dragged.
                if (admin && chooseElement != null && chooseElement.isLocked()) {
                    return true;
                }
                if (chooseElement != null && event.getPointerCount() == 2) {
                    return true;
                }

                // Without a selection a single-finger drag does nothing; the tap check on
                // ACTION_UP may still select something.
                if (chooseElement == null) {
                    return true;
                }

                x = event.getX();
                y = event.getY();
                touchX = x;
                touchY = y;
                // Finger travel since the last applied step, converted to poster units but not
                // divided by the zoom; 10 screen px at picScale 2 gives 20.
                float dis = (distance(lastX, lastY, touchX, touchY)) * picScale;
                switch (dragMode) {
                    case MODE_LEFT:
                        // Masked elements and tables ignore the edge handles, which
                        // drawSelectionFrame also leaves out for them.
                        if (chooseElement.getClip_mask() != null || "table".equals(chooseElement.getKind())) {
                            return true;
                        }
                        // true means the shrink step was refused; returning early skips the lastX
                        // update and the redraw, so the next move is measured from the same older
                        // point.
                        if (resizeWidth(dis)) return true;
                        break;
                    case MODE_RIGHT:
                        if (chooseElement.getClip_mask() != null || "table".equals(chooseElement.getKind())) {
                            return true;
                        }
                        if (resizeWidth(dis)) return true;
                        break;
                    case MODE_TOP:
                        if (chooseElement.getClip_mask() != null || "table".equals(chooseElement.getKind())) {
                            return true;
                        }
                        if (resizeHeight(dis)) return true;
                        break;
                    case MODE_BOTTOM:
                        if (chooseElement.getClip_mask() != null || "table".equals(chooseElement.getKind())) {
                            return true;
                        }
                        if (resizeHeight(dis)) return true;
                        break;
                    case MODE_ROTATE:
                        if ("table".equals(chooseElement.getKind())) {
                            return true;
                        }
                        // Only the live angle is tracked here; the element's stored angle changes
                        // in updateRotation on ACTION_UP.
                        dirty = true;
                        rotateDelta = calcRotationAngle(rotatePivotX(), rotatePivotY(), touchX, touchY);
                        changed = true;
                        LogHelper.logTagged("aaaaaaaaa", " rotate:" + rotateDelta);
                        break;
                    case MODE_MOVE:
                        long moveTime = System.currentTimeMillis() - downTime;
                        // Ignores travel under half of picScale in poster units and any movement
                        // within the system tap timeout after down, so tap jitter does not shift
                        // the element.
                        if (dis < (picScale / 2) || moveTime <= ViewConfiguration.getTapTimeout()) {
                            break;
                        }
                        float scale = getScale();
                        dirty = true;
                        changed = true;
                        // Screen delta converted to poster units and divided by the zoom; at
                        // picScale 2 and scale 1 a 10 px drag moves all four bounds by 20.
                        chooseElement.left += (picScale * (touchX - lastX) / scale);
                        chooseElement.right += (picScale * (touchX - lastX) / scale);
                        chooseElement.top += (picScale * (touchY - lastY) / scale);
                        chooseElement.bottom += (picScale * (touchY - lastY) / scale);
                        // Guide snapping runs only for unrotated elements, because the guides
                        // compare axis-aligned bounds.
                        if (chooseElement.getAngle() == 0) {
                            snapToGuides();
                        }
                        break;
                    // Proportional resize receives the travel without zoom correction.
                    case MODE_SCALE:
                        if (resizeImage(dis)) {
                            return true;
                        }
                        break;
                    // The close handle acts on release only.
                    case MODE_CLOSE:
                        break;
                }

                // The reference point advances only after a step has been applied.
                lastX = touchX;
                lastY = touchY;
                invalidate();
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Commits the ACTION_DOWN snapshot as one undo step only if something changed;
                // otherwise it is dropped.
                if (!dirty) {
                    pendingOpt = null;
                } else {
                    commitTempState();
                }

                // Releasing on the close handle turns editing off and asks the listener to close,
                // skipping alignment, rotation and tap handling.
                if (dragMode == MODE_CLOSE && listener != null) {

                    setCanEdit(false);
                    listener.onCloseRequested();
                    break;
                }

                float upX = event.getX();
                float upY = event.getY();
                float dx = Math.abs(upX - downX);
                float dy = Math.abs(upY - downY);
                // Alignment runs first because it moves the bounds, and updateRotation then
                // rebuilds coord from the final bounds and angle so hit testing matches what is
                // drawn.
                alignToNeighbors();
                updateRotation();
                // A release within 8 px of the down point on both axes counts as a tap and
                // reselects from scratch.
                if (dx <= 8f && dy <= 8f) {
                    // The selection is cleared first so a tap on empty space deselects.
                    chooseElement = null;
                    // 判断是否有元素
                    for (int i = elements.size() - 1; i >= 0; i--) {
                        if (admin || ((!elements.get(i).isLocked()) && elements.get(i).isVisible())) {
                            // Tests the rotated quadrilateral in coord, not the axis-aligned
                            // bounds, using the poster-unit down point.
                            if (SpatialRelationUtil.isPolygonContainsPoint(elements.get(i).getCoord(), downPoint)) {
                                hasSelection = true;
                                chooseElement = elements.get(i);
                                invalidate();
                                notifySelectionChanged();
                                break;
                            }
                        }
                    }
                    // Nothing hit: the selection is reset and the listener is told, and a
                    // background tap is reported when the down point lies inside bgRect.
                    if (chooseElement == null) {
                        dragMode = -1;
                        hasSelection = false;
                        invalidate();
                        notifySelectionChanged();
                        // This compares raw screen coordinates with bgRect, without applying the
                        // zoom matrix.
                        if (downX > bgRect.left && downX < bgRect.right && downY > bgRect.top && downY < bgRect.bottom)
                            if (listener != null) {
                                listener.onBackgroundTap();
                            }
                    }
                }
                // Ends the gesture and pulls any pan that left the allowed range back into it.
                dirty = false;
                dragMode = -1;
                clampTranslation();
                break;
            default:
        }
        return true;
    }

    public final void notifySelectionChanged() {
        if (listener != null) {
            listener.onSelectionChanged();
        }
    }

    public final void notifyHistoryChanged() {
        if (listener != null) {
            listener.onHistoryChanged();
        }
    }

    /**
     * Standard 2D rotation of (x, y) about (x0, y0). With y growing downward a positive angle
     * turns clockwise: rotating (1, 0) by 90 degrees about the origin gives (0, 1).
     */
    public final float rotatePointX(float angleDegrees, float x0, float y0, float x, float y) {
        double angleRad = angleDegrees * Math.PI / 180.0; // 将角度转换为弧度
        return (float) ((x - x0) * Math.cos(angleRad) - (y - y0) * Math.sin(angleRad) + x0);
    }

    public final float rotatePointY(float angleDegrees, float x0, float y0, float x, float y) {
        double angleRad = angleDegrees * Math.PI / 180.0; // 将角度转换为弧度
        return (float) ((x - x0) * Math.sin(angleRad) + (y - y0) * Math.cos(angleRad) + y0);
    }

    /**
     * Maps the selected element's centre to screen pixels through the same chain as onDraw: centre
     * 400 poster units at picScale 2 gives 200, plus margin 90 gives 290, times scale 1.5 gives
     * 435, plus translation -20 gives 415.
     */
    private float rotatePivotX() {
        return ((chooseElement.getLeft() + chooseElement.getRight()) / (2 * picScale) + (getWidth() - bgRect.width()) / 2) * getScale() + getTrans_X();
    }

    private float rotatePivotY() {
        return ((chooseElement.getTop() + chooseElement.getBottom()) / (2 * picScale) + (getHeight() - bgRect.height()) / 2) * getScale() + getTrans_Y();
    }

    /**
     * 根据中心点与触摸点计算旋转角度，接近 45° 的整数倍时吸附
     */
    public float calcRotationAngle(float centerX, float centerY, float x, float y) {
        // The numerator is always zero, so k1 is zero for any nonzero centerX and diff reduces to
        // atan of the absolute slope, the acute angle between the touch vector and the horizontal.
        double k1 = (double) (centerY - centerY) / (2f * centerX - centerX);
        double k2 = (double) (y - centerY) / (x - centerX);
        double diff = Math.atan(Math.abs(k1 - k2) / (k1 * k2 + 1.0)) / Math.PI * 180.0;
        double angle;
        // Quadrants turn that acute angle into a clockwise angle from straight up. A touch 10 px
        // right of and 10 px above the centre has slope -1, diff 45, and gives 90 - 45 = 45; 10 px
        // right and 10 px below gives 45 + 90 = 135.
        if (x > centerX && y < centerY) {
            angle = 90.0 - diff;
        } else if (x > centerX && y > centerY) {
            angle = diff + 90.0;
        } else if (x < centerX && y > centerY) {
            angle = 270.0 - diff;
        } else if (x < centerX && y < centerY) {
            angle = diff + 270.0;
        } else if (x == centerX && y < centerY || x != centerX || !(y > centerY)) {
            angle = 0.0;
        } else {
            angle = 180.0;
        }
        double result;
        // Angles within 2 degrees of a multiple of 45 snap to it, so 46.5 becomes 45 while 47.5 is
        // returned unchanged.
        if (Math.abs(angle - 45.0) <= 2.0) {
            result = 45.0;
        } else if (Math.abs(angle - 90.0) <= 2.0) {
            result = 90.0;
        } else if (Math.abs(angle - 135.0) <= 2.0) {
            result = 135.0;
        } else if (Math.abs(angle - 180.0) <= 2.0) {
            result = 180.0;
        } else if (Math.abs(angle - 225.0) <= 2.0) {
            result = 225.0;
        } else if (Math.abs(angle - 270.0) <= 2.0) {
            result = 270.0;
        } else if (Math.abs(angle - 315.0) <= 2.0) {
            result = 315.0;
        } else if (Math.abs(angle - 360.0) <= 2.0 || Math.abs(angle - 0.0) <= 2.0) {
            result = 0.0;
        } else {
            result = angle;
        }
        return (float) result;
    }

    /**
     * Swaps the selection with the entry before it, which onDraw paints earlier, so it ends
     * beneath that neighbour; at index 0 nothing moves.
     */
    public void moveUp() {
        if (chooseElement != null) {
            Element selected = chooseElement;
            int index = elements.indexOf(selected);
            if (index > 0) {
                pushUndoState();
                Collections.swap(elements, index - 1, index);
            }
            changed = true;
            invalidate();
        }
    }

    /**
     * Moves the selection to the end of the list, which onDraw paints last, so it ends above every
     * other element; the undo snapshot is taken only if it was not already last.
     */
    public void sendToBack() {
        if (chooseElement != null) {
            Element selected = chooseElement;
            if (elements.indexOf(selected) != elements.size() - 1) {
                pushUndoState();
                elements.remove(chooseElement);
                elements.add(chooseElement);
                changed = true;
                invalidate();
            }
        }
    }

    /**
     * Swaps the selection with the entry after it, which onDraw paints later, so it ends above
     * that neighbour; for the last entry nothing moves.
     */
    public void moveDown() {
        if (chooseElement != null) {
            Element selected = chooseElement;
            int index = elements.indexOf(selected);
            if (index < elements.size() - 1) {
                pushUndoState();
                Collections.swap(elements, index, index + 1);
            }
            changed = true;
            invalidate();
        }
    }

    /**
     * Reads only the X scale entry; valid because the matrix never holds rotation or skew. Each
     * call allocates a fresh nine-value array.
     */
    public float getScale() {
        float[] values = new float[9];
        transform.getValues(values);
        return values[Matrix.MSCALE_X]; // 获取 X 方向缩放倍数
    }

    public float getTrans_X() {
        float[] values = new float[9];
        transform.getValues(values);
        return values[Matrix.MTRANS_X]; // 获取 X 方向平移量
    }

    public float getTrans_Y() {
        float[] values = new float[9];
        transform.getValues(values);
        return values[Matrix.MTRANS_Y]; // 获取 Y 方向平移量
    }

    /**
     * Symmetric or one-sided horizontal resize for edge handles; returns true when a shrink step
     * is refused, which makes onTouchEvent skip updating lastX/lastY.
     */
    public final boolean resizeWidth(float distance) {
        // Removes the zoom and truncates to whole poster units: a travel of 25 at scale 2 becomes
        // 12.
        float dis = (int) (distance / getScale());
        Element.ClipMaskBean clipMaskBean = chooseElement.getClip_mask();
        changed = true;
        // Any element rotated by at least 1 degree after normalising is resized symmetrically
        // about its centre, because its edges no longer line up with the screen axes.
        if ((chooseElement.getAngle() + 360) % 360 >= 1 && ((chooseElement.getAngle() + 360) % 360) <= 365) {
            float centerX = (chooseElement.getLeft() + chooseElement.getRight()) / (2 * picScale);
            float centerY = (chooseElement.getTop() + chooseElement.getBottom()) / (2 * picScale);
            // The step grows the element when the current touch lies farther from the computed
            // centre than the previous one and shrinks it otherwise.
            float dis2 = distance(lastX, lastY, centerX, centerY);
            float dis3 = distance(centerX, centerY, touchX, touchY);
            if (dis3 > dis2) {
                chooseElement.left -= dis;
                chooseElement.right += dis;
            } else {
                // A symmetric shrink stops once the two edges would meet; a width of 100 shrinking
                // by 10 becomes 80, but at width 20 a step of 10 is refused.
                if (chooseElement.left + dis >= (chooseElement.right - dis)) {
                    return true;
                }
                chooseElement.left += dis;
                chooseElement.right -= dis;
            }
        } else if (dragMode == MODE_LEFT) {
            float centerX = chooseElement.getRight() / picScale;
            float centerY = (chooseElement.getTop() + chooseElement.getBottom()) / (2 * picScale);
            float dis2 = distance(lastX, lastY, centerX, centerY);
            float dis3 = distance(centerX, centerY, touchX, touchY);
            if (dis3 > dis2) {
                chooseElement.left -= dis;
            } else {
                // A one-sided shrink stops when the moving edge would come within half the touch
                // slop of the fixed one.
                if (chooseElement.left + dis >= (chooseElement.right - touchSlop / 2)) {
                    return true;
                }
                chooseElement.left += dis;
            }
        } else {
            float centerX = chooseElement.getLeft() / picScale;
            float centerY = (chooseElement.getTop() + chooseElement.getBottom()) / (2 * picScale);
            float dis2 = distance(lastX, lastY, centerX, centerY);
            float dis3 = distance(centerX, centerY, touchX, touchY);
            if (dis3 > dis2) {
                chooseElement.right += dis;
            } else {
                if ((chooseElement.right - dis) <= (chooseElement.left + touchSlop / 2)) {
                    return true;
                }
                chooseElement.right -= dis;
            }
        }
        // Only width is stored here; coord is rebuilt from the new bounds by updateRotation on
        // ACTION_UP.
        chooseElement.setWidth(chooseElement.right - chooseElement.left);
        dirty = true;
        return false;
    }

    /**
     * Set by any move step that really changes the selection; ACTION_UP commits pendingOpt only
     * when it is true.
     */
    public boolean dirty;

    /**
     * Vertical counterpart of resizeWidth with the same grow, shrink and refusal rules, applied to
     * top and bottom.
     */
    public final boolean resizeHeight(float distance) {
        float dis = (int) (distance / getScale());
        Element.ClipMaskBean clipMaskBean = chooseElement.getClip_mask();
        // Rotated elements grow or shrink symmetrically about the centre, as in resizeWidth.
        if ((chooseElement.getAngle() + 360) % 360 >= 1 && ((chooseElement.getAngle() + 360) % 360) <= 365) {
            float centerX = (chooseElement.getLeft() + chooseElement.getRight()) / (2 * picScale);
            float centerY = (chooseElement.getTop() + chooseElement.getBottom()) / (2 * picScale);
            float dis2 = distance(lastX, lastY, centerX, centerY);
            float dis3 = distance(centerX, centerY, touchX, touchY);
            if (dis3 > dis2) {
                chooseElement.top -= dis;
                chooseElement.bottom += dis;
            } else {
                if (chooseElement.top + dis >= (chooseElement.bottom - dis)) {
                    return true;
                }
                chooseElement.top += dis;
                chooseElement.bottom -= dis;
            }
        } else if (dragMode == MODE_TOP) {
            float centerY = chooseElement.getBottom() / picScale;
            float centerX = (chooseElement.getLeft() + chooseElement.getRight()) / (2 * picScale);
            float dis2 = distance(lastX, lastY, centerX, centerY);
            float dis3 = distance(centerX, centerY, touchX, touchY);
            if (dis3 > dis2) {
                chooseElement.top -= dis;
            } else {
                if (chooseElement.top + dis >= (chooseElement.bottom - touchSlop / 2)) {
                    return true;
                }
                chooseElement.top += dis;
            }
        } else {
            float centerY = chooseElement.getTop() / picScale;
            float centerX = (chooseElement.getLeft() + chooseElement.getRight()) / (2 * picScale);
            float dis2 = distance(lastX, lastY, centerX, centerY);
            float dis3 = distance(centerX, centerY, touchX, touchY);
            if (dis3 > dis2) {
                chooseElement.bottom += dis;
            } else {
                if ((chooseElement.bottom - dis) <= (chooseElement.top + touchSlop / 2)) {
                    return true;
                }
                chooseElement.bottom -= dis;
            }
        }

        changed = true;
        chooseElement.setHeight(chooseElement.bottom - chooseElement.top);
        // The mask height is recomputed from its own top and bottom, which this method does not
        // change.
        if (clipMaskBean != null) {
            clipMaskBean.setHeight(clipMaskBean.bottom - clipMaskBean.top);
        }
        dirty = true;
        return false;
    }

    /**
     * Resizes about the centre while keeping the aspect ratio and scales the clip mask by the same
     * ratio; returns true when a shrink step is refused.
     */
    public final boolean resizeImage(float distance) {
        Element.ClipMaskBean clipMaskBean = chooseElement.getClip_mask();
        changed = true;
        float w = chooseElement.getWidth();
        float h = chooseElement.getHeight();
        float centerX = (chooseElement.getLeft() + chooseElement.getRight()) / (2 * picScale);
        float centerY = (chooseElement.getTop() + chooseElement.getBottom()) / (2 * picScale);
        float dis2 = distance(lastX, lastY, centerX, centerY);
        float dis3 = distance(centerX, centerY, touchX, touchY);
        // Moving away from the centre widens both sides by the travel; moving toward it narrows
        // them.
        if (dis3 > dis2) {
            float tmpL = chooseElement.left;
            float tmpR = chooseElement.right;
            chooseElement.left = tmpL - distance;
            chooseElement.right = tmpR + distance;
        } else {
            float tmpL = chooseElement.left;
            float tmpR = chooseElement.right;
            // Refuses a shrink that would leave a width of 20 poster units or less: width 50 with
            // travel 15 would leave 20, so it is refused.
            if (tmpL + distance + 20 >= (tmpR - distance)) {
                return true;
            }
            chooseElement.left = tmpL + distance;
            chooseElement.right = tmpR - distance;
        }
        // Height follows the old aspect ratio around the old vertical centre: 200x100 widened by
        // 10 on each side becomes 220x110.
        float tmpW = chooseElement.right - chooseElement.left;
        float tmpH = tmpW * h * 1f / w;
        float center = (chooseElement.top + chooseElement.bottom) / 2;
        chooseElement.top = center - tmpH / 2;
        chooseElement.bottom = center + tmpH / 2;

        chooseElement.setWidth(chooseElement.getRight() - chooseElement.getLeft());
        chooseElement.setHeight(chooseElement.getBottom() - chooseElement.getTop());


        // Ratio of new to old width, 1.1 in the example above.
        float scale = (float) (chooseElement.getWidth() * 1d / w);

        // Mask bounds are offsets from the element's top-left, as applyClipMask reads them, so
        // multiplying them by the ratio keeps the mask at the same relative place and size.
        if (clipMaskBean != null) {
            float clipW = clipMaskBean.getWidth();
            float clipH = clipMaskBean.getHeight();
            clipMaskBean.left *= scale;
            clipMaskBean.top *= scale;
            clipMaskBean.right *= scale;
            clipMaskBean.bottom *= scale;
            clipMaskBean.setWidth(clipMaskBean.right - clipMaskBean.left);
            clipMaskBean.setHeight(clipMaskBean.bottom - clipMaskBean.top);
        }
        notifyResized();
        dirty = true;
        return false;
    }

    /**
     * Reports the new size truncated to whole poster units.
     */
    private void notifyResized() {
        if (listener != null) {
            listener.onElementResized(chooseElement.getKind(), (int) chooseElement.getWidth(), (int) chooseElement.getHeight());
        }
    }


    /**
     * Stores the poster's display size and, once the view has been laid out, recomputes bgRect
     * even if it was already set.
     */
    public void setShowSize(int width, int height) {
        showWidth = width;
        showHeight = height;
        // Before layout the sizes are only stored; onMeasure places bgRect later.
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        LogHelper.logTagged("bbbbbb", "setShowDrawWidthAndHeight: width: " + width + " height:" + height+" getWidth:"+getWidth()+" getHeight:"+getHeight());
        // Zero or negative sizes leave bgRect unchanged.
        if (width > 0 && height > 0) {
            if (width <= getWidth() && height <= getHeight()) {
                bgRect.left = ((getWidth() - width) / 2);
                bgRect.right = bgRect.left + width;
                bgRect.top = ((getHeight() - height) / 2);
                bgRect.bottom = bgRect.top + height;
                LogHelper.logTagged("bbbbbb", "bgRectF 1111111111 : width: " + bgRect.width() + " height:" + bgRect.height());
            } else {
                bgRect.left = 0;
                bgRect.right = getWidth();
                bgRect.top = 0;
                bgRect.bottom = getHeight();
                LogHelper.logTagged("bbbbbb", "bgRectF 000000000 : width: " + bgRect.width() + " height:" + bgRect.height());
            }
        }
        LogHelper.logTagged("bbbbbb", "bgRectF: width: " + bgRect.width() + " height:" + bgRect.height());
    }

    /**
     * With admin set, taps can select locked or hidden elements, while a locked selection still
     * ignores drags.
     */
    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public void setBgRectColor(int color) {
        bgRectPaint.setColor(color);
        invalidate();
    }

    /**
     * Lets callers reset the unsaved-change flag, for example after saving.
     */
    public void setChange(boolean changed) {
        this.changed = changed;
    }


    public boolean admin;
    /**
     * Must be true, together with a non-null chooseElement, for the frame to be drawn, handles to
     * be hit and updateRotation to run.
     */
    public boolean hasSelection;

    /**
     * Clears the selection without notifying the listener.
     */
    public void clearSelection() {
        chooseElement = null;
        hasSelection = false;
        dragMode = -1;
        invalidate();
    }

    /**
     * Time of ACTION_DOWN; move steps within the system tap timeout after it are ignored.
     */
    public long downTime;

    /**
     * Selects by list index and notifies the listener; out-of-range indexes are ignored, and
     * hasSelection is left as it is.
     */
    public void setChooseElement(int i) {
        if (elements != null && i >= 0 && i < elements.size()) {
            chooseElement = elements.get(i);
            notifySelectionChanged();
        }
    }

    /**
     * Keeps the given list object itself and schedules a redraw; postInvalidate can also be called
     * off the UI thread.
     */
    public void setElements(ArrayList<Element> elements) {
        this.elements = elements;
        postInvalidate();
    }

    /**
     * Feeds multi-touch events to both detectors; the final ACTION_UP carries one pointer and
     * therefore goes through the single-finger branch of onTouchEvent, which clamps the pan as
     * well.
     */
    public boolean onMultiTouch(MotionEvent event) {
        boolean scaleDetectRet;
        boolean onTouchRet;
        pointerCount = event.getPointerCount();
        // The non-short-circuit | in the return makes the result true if either detector consumed
        // the event.
        scaleDetectRet = scaleDetector.onTouchEvent(event);
        onTouchRet = onGestureTouch(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                clampTranslation();
                break;
        }
        return scaleDetectRet | onTouchRet;
    }

    public final boolean onGestureTouch(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Scrolls the View's own scroll offset, which is separate from the transform matrix; the
     * deltas are rounded to whole pixels.
     */
    public final boolean scrollByDelta(float dx, float dy) {
        LogHelper.logTagged("bbbbbb", "onScroll  dx:" + dx + " dy:" + dy);
        return scrollToPosition(getScrollX() + Math.round(dx), getScrollY() + Math.round(dy));
    }

    /**
     * Returns false without scrolling when already at the target.
     */
    public final boolean scrollToPosition(int x, int y) {
        if (getScrollX() == x && getScrollY() == y) {
            return false;
        }
        LogHelper.logTagged("bbbbbb", "onScrollTo  x:" + x + " y:" + y);
        scrollTo(x, y);
        return true;
    }


    /**
     * 防止拖出边界：在释放时微调 translation，让图不完全跑出可视区
     */
    public final void clampTranslation() {

        // Keeps the translation within [-size * (scale - 1), 0] on each axis, which keeps the
        // zoomed content covering the view.
        float scale = getScale();

        float tran_x = getTrans_X();
        float tran_y = getTrans_Y();
        float newTranx = 0;
        float newTrany = 0;
        // Positive translation means a gap at the left edge, so it is undone entirely.
        if(tran_x>0){
            newTranx=-tran_x;
        }
        // For width 1000 at scale 2 the limit is -1000; a translation of -1200 gives a correction
        // of 200, bringing it back to -1000.
        if(tran_x<-getWidth()*(scale-1)){
            newTranx=Math.abs(-getWidth()*(scale-1)-tran_x);
        }

        if(tran_y>0){
            newTrany=-tran_y;
        }
        if(tran_y<-getHeight()*(scale-1)){
            newTrany=Math.abs(-getHeight()*(scale-1)-tran_y);
        }

        // Both corrections are applied in one post-translation, and a zero correction leaves that
        // axis alone.
        transform.postTranslate(newTranx,newTrany);
        LogHelper.logTagged("bbbbbb","tran_x:" + tran_x + " tran_y:" + tran_y + " newTranx:" + newTranx + " newTrany:" + newTrany);
        invalidate();
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {

        // scaleFactor is the ratio of the current finger span to the previous one, so values above
        // 1 mean spreading.
        float scaleFactor = detector.getScaleFactor();
        float currentScale = getScale();

        // 双向限制缩放范围
        if ((currentScale > maxScale && scaleFactor < 1) || (currentScale < minScale && scaleFactor > 1) || (currentScale < maxScale&& currentScale >= minScale)) {
            // Scaling is applied inside [minScale, maxScale), or outside that range only in the
            // direction back toward it: at 2.9 a factor of 1.1 gives 3.19, and the next spreading
            // step is then refused.
            transform.postScale(scaleFactor, scaleFactor,
                    detector.getFocusX(), detector.getFocusY());
        }
        // Zooming out below 1 resets the matrix to identity, which also drops any pan.
        if(getScale()<1){
            transform.setScale(1,1, getWidth() / 2, getHeight() / 2);
        }
        LogHelper.logTagged("bbbbbb","detector.getScaleFactor() :"+scaleFactor+" currentScale:"+currentScale);
        invalidate();
        return true;
    }

    /**
     * Replaces the whole matrix with a scale about the view centre, discarding the current pan.
     */
    public void setScale(float s) {
        transform.setScale(s, s, getWidth() / 2, getHeight() / 2);
    }

    /**
     * Returning false makes ScaleGestureDetector ignore the gesture, so single-finger input never
     * zooms.
     */
    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // 多指时才处理缩放
        return pointerCount > 1;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }


    /**
     * Nudges the selection by view-unit distances converted to poster units without zoom
     * correction: 5 view px at picScale 2 moves it 10 units. It sets dirty but takes no snapshot,
     * and always returns false.
     */
    public boolean moveSelected(float distanceX, float distanceY) {
        if (chooseElement != null) {
            chooseElement.left += distanceX * picScale;
            chooseElement.right += distanceX * picScale;
            chooseElement.top += distanceY * picScale;
            chooseElement.bottom += distanceY * picScale;
        }
        changed = true;
        dirty = true;
        updateRotation();
        invalidate();
        return false;
    }


    /**
     * Each ElementOpt holds the selected index and the Gson JSON of the whole list; the newest
     * entry is at the end of the stack.
     */
    public Stack<ElementOpt> undoStack = new Stack<>();
    public Stack<ElementOpt> redoStack = new Stack<>();

    /**
     * Records the current list before a discrete edit such as restacking, deleting or adding text,
     * clears redo, and trims history beyond five entries.
     */
    public void pushUndoState() {
        if (gson == null) {
            gson = new Gson();
        }
        int chooseIndex = -1;
        if (chooseElement != null) {
            chooseIndex = elements.indexOf(chooseElement);
        }
        // Only serialisable element fields go into the JSON; bitmaps stay in bitmapCache and are
        // referenced by their keys.
        ElementOpt opt = new ElementOpt(chooseIndex, gson.toJson(elements));
        undoStack.push(opt);
        // A sixth entry triggers trimming to the newest five and a delayed pass that recycles
        // bitmaps no longer referenced.
        if (undoStack.size() > 5) {
            cleanupBitmaps();
        }
        // A new edit invalidates any redo chain.
        redoStack.clear();
        LogHelper.logTagged("aaaaaa", "next preSave :" + redoStack.size());
        notifyHistoryChanged();
    }

    /**
     * Records the current list on the redo stack; used by undo before it replaces the list.
     */
    public void pushRedoState() {
        if (gson == null) {
            gson = new Gson();
        }
        int chooseIndex = -1;
        if (chooseElement != null) {
            chooseIndex = elements.indexOf(chooseElement);
        }

        ElementOpt opt = new ElementOpt(chooseIndex, gson.toJson(elements));
        redoStack.push(opt);
        notifyHistoryChanged();
    }

    public Gson gson;
    /**
     * Generic list type needed for Gson to rebuild List<Element> from a snapshot.
     */
    public Type listType = new TypeToken<List<Element>>() {
    }.getType();

    /**
     * Removes the newest undo snapshot without applying it; with an empty stack it only notifies.
     */
    public void discardUndo() {
        if (!undoStack.empty()) {
            undoStack.pop();
        }
        notifyHistoryChanged();
    }

    /**
     * Restores the newest snapshot, after saving the current state for redo; selection is restored
     * by index.
     */
    public void undo() {
        if (gson == null) {
            gson = new Gson();
        }
        if (!undoStack.empty()) {
            ElementOpt opt = undoStack.pop();
            List<Element> temp = null;
            if (opt != null) {
                temp = gson.fromJson(opt.getJson(), listType);
            }
            if (temp != null) {
                // The current state goes to redo only once the snapshot has been read
                // successfully.
                pushRedoState();
                // Refills the same list object, so anyone holding the reference sees the restored
                // contents.
                elements.clear();
                elements.addAll(temp);
                chooseElement = null;
                hasSelection = false;
                // The restored elements are new objects, so chooseElement is taken again by index
                // from the refilled list.
                if (opt.getIndex() != -1) {
                    chooseElement = elements.get(opt.getIndex());
                }

                if (chooseElement != null) {
                    hasSelection = true;
                }
                invalidate();
                notifySelectionChanged();
                return;
            }
        }
        // Reached when the stack is empty or the snapshot yields no list; listeners are notified
        // either way.
        notifyHistoryChanged();
    }

    /**
     * Mirror of undo using redoStack; the current state is pushed onto undo without clearing redo,
     * so the remaining redo steps stay available.
     */
    public void redo() {
        LogHelper.logTagged("aaaaaa", "next nextElements :" + redoStack.size());
        if (gson == null) {
            gson = new Gson();
        }
        if (!redoStack.empty()) {
            ElementOpt opt = redoStack.pop();
            List<Element> temp = null;
            if (opt != null) {
                temp = gson.fromJson(opt.getJson(), listType);
            }
            if (temp != null) {
                // Unlike pushUndoState, this keeps the redo stack.
                saveTempState();
                notifyHistoryChanged();
                elements.clear();
                elements.addAll(temp);
                chooseElement = null;
                hasSelection = false;
                if (opt.getIndex() != -1) {
                    chooseElement = elements.get(opt.getIndex());
                }

                if (chooseElement != null) {
                    hasSelection = true;
                }
                invalidate();
                notifySelectionChanged();
                return;
            }
        }
        notifyHistoryChanged();
    }

    /**
     * Also overwrites changed from the stack's emptiness, so an empty history reports no unsaved
     * change.
     */
    public boolean canUndo() {
        if (undoStack.isEmpty()) {
            changed = false;
        } else {
            changed = true;
        }
        return !undoStack.isEmpty();
    }

    public boolean isChanged() {
        return changed;
    }

    public boolean canRedo() {
        return !redoStack.isEmpty();
    }

    /**
     * Recycles every cached bitmap and drops history and fonts; after this, image elements draw
     * nothing until their bitmaps are put back.
     */
    public void clearAll() {
        recycleBitmaps();
        undoStack.clear();
        redoStack.clear();
        fontCache.clear();
    }

    /**
     * Pushes a snapshot onto the undo stack without clearing redo or notifying listeners.
     */
    public void saveTempState() {
        if (gson == null) {
            gson = new Gson();
        }
        int chooseIndex = -1;
        if (chooseElement != null) {
            chooseIndex = elements.indexOf(chooseElement);
        }
        ElementOpt opt = new ElementOpt(chooseIndex, gson.toJson(elements));
        undoStack.push(opt);
    }

    /**
     * Snapshot taken at the latest ACTION_DOWN, committed on ACTION_UP only if the gesture changed
     * something.
     */
    public ElementOpt pendingOpt;

    /**
     * Stores the snapshot in pendingOpt instead of the stack, so a gesture that changes nothing
     * leaves no undo step.
     */
    public void saveTempStateForDrag() {
        if (gson == null) {
            gson = new Gson();
        }


        int chooseIndex = -1;
        if (chooseElement != null) {
            chooseIndex = elements.indexOf(chooseElement);
        }


        pendingOpt = new ElementOpt(chooseIndex, gson.toJson(elements));


    }

    /**
     * Lets a caller supply the pending snapshot that the next commitTempState pushes.
     */
    public void setElementOpt(ElementOpt opt) {
        pendingOpt = opt;
    }

    /**
     * Moves the selection to index 0, which onDraw paints first, so every other element covers it;
     * the undo snapshot is taken only if it was not already first.
     */
    public void bringToFront() {
        if (chooseElement != null) {
            Element selected = chooseElement;
            if (elements.indexOf(selected) != 0) {
                pushUndoState();
                elements.remove(chooseElement);
                elements.add(0, chooseElement);
                changed = true;
                invalidate();
            }
        }
    }

    /**
     * Trims undo history to the newest five entries and, one second later, recycles cached bitmaps
     * that neither a kept snapshot nor the live list references.
     */
    public final void cleanupBitmaps() {
        if (gson == null) {
            gson = new Gson();
        }
        Stack<ElementOpt> undoTemp = new Stack<>();
        // Expects more than five entries, as both callers check; with five or fewer, undoTemp
        // stays empty and the clear below empties the whole history. Stack keeps the newest at the
        // end, so with six entries indexes 1 to 5 are kept.
        if (undoStack.size() > 5) {
            for (int i = undoStack.size() - 5; i < undoStack.size(); i++) {
                undoTemp.add(undoStack.get(i));
            }
        }
        undoStack.clear();
        undoStack.addAll(undoTemp);
        // The scan runs later on the UI thread through View.postDelayed, after the current gesture
        // or edit has finished.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                List<String> listKeys = new ArrayList();
                for (ElementOpt e : undoStack) {
                    List<Element> elements = gson.fromJson(e.getJson(), listType);
                    for (Element element : elements) {
                        if (!listKeys.contains(element.getImg())) {
                            listKeys.add(element.getImg());
                        }
                        if (!TextUtils.isEmpty(element.getFilter_img()) && !listKeys.contains(element.getFilter_img())) {
                            listKeys.add(element.getFilter_img());
                        }
                        if (element.getOutline() != null && !TextUtils.isEmpty(element.getOutline().getLocalpath()) && !listKeys.contains(element.getOutline().getLocalpath())) {
                            listKeys.add(element.getOutline().getLocalpath());
                        }
                        if (element.getClip_mask() != null && !TextUtils.isEmpty(element.getClip_mask().getImg()) && !listKeys.contains(element.getClip_mask().getImg())) {
                            listKeys.add(element.getClip_mask().getImg());
                        }
                    }
                }

                LogHelper.logTagged("aaaaaa", "00000000000000listKeys:" + listKeys.size() + " bitmaps:" + bitmapCache.size());
                // elements here is the view's live list, so bitmaps still on screen are kept.
                for (Element element : elements) {
                    if (!listKeys.contains(element.getImg())) {
                        listKeys.add(element.getImg());
                    }
                    if (!TextUtils.isEmpty(element.getFilter_img()) && !listKeys.contains(element.getFilter_img())) {
                        listKeys.add(element.getFilter_img());
                    }
                    if (element.getOutline() != null && !TextUtils.isEmpty(element.getOutline().getLocalpath()) && !listKeys.contains(element.getOutline().getLocalpath())) {
                        listKeys.add(element.getOutline().getLocalpath());
                    }
                    if (element.getClip_mask() != null && !TextUtils.isEmpty(element.getClip_mask().getImg()) && !listKeys.contains(element.getClip_mask().getImg())) {
                        listKeys.add(element.getClip_mask().getImg());
                    }
                }

                LogHelper.logTagged("aaaaaa", "111111111111listKeys:" + listKeys.size() + " bitmaps:" + bitmapCache.size());

                // Any cache key found in neither the snapshots nor the live list is recycled and
                // removed.
                List<String> listNoUseKey = new ArrayList<>();
                for (Map.Entry<String, Bitmap> entry : bitmapCache.entrySet()) {
                    if (!listKeys.contains(entry.getKey())) {
                        listNoUseKey.add(entry.getKey());
                    }
                }
                LogHelper.logTagged("aaaaaa", "222222222222listNoUseKeys:" + listNoUseKey.size() + " bitmaps:" + bitmapCache.size());
                if (listNoUseKey.size() > 0) {
                    LogHelper.logTagged("aaaaaa", "222222222222listNoUseKeys:" + listNoUseKey.get(0));
                }

                for (int i = 0; i < listNoUseKey.size(); i++) {
                    Bitmap b = bitmapCache.get(listNoUseKey.get(i));
                    if (b != null && !b.isRecycled()) {
                        b.recycle();
                    }
                    bitmapCache.remove(listNoUseKey.get(i));
                }

                LogHelper.logTagged("aaaaaa", "33333333333333listKeys:" + listKeys.size() + " bitmaps:" + bitmapCache.size());
            }
        }, 1000);

    }

    /**
     * 提交已发生的变更：推入 undoStack、清理 nextElements、发 redo/undo 变化、必要时清理位图
     */
    public void commitTempState() {
        // Pushes the pending snapshot as one undo step, clears redo and notifies; a null
        // pendingOpt only resets the field.
        if (pendingOpt != null) {
            undoStack.push(pendingOpt);
            redoStack.clear();
            LogHelper.logTagged("aaaaaa", "savePrepare nextElements :" + redoStack.size());
            notifyHistoryChanged();
            // Over MAX_UNDO_STEPS entries the history is trimmed and unreferenced bitmaps are
            // recycled.
            if (undoStack.size() > MAX_UNDO_STEPS) {
                cleanupBitmaps();
            }
        }
        pendingOpt = null;
    }

    /**
     * Renders the poster at zoom 1 into a new bitmap and crops it to bgRect. The zoom and pan are
     * not restored afterwards, and the selection frame is included when a selection is shown and
     * editing is on.
     */
    public Bitmap exportBitmap() {
        // Resets zoom and pan so the synchronous draw below uses the unzoomed layout; invalidate
        // only schedules the screen redraw.
        setScale(1.0f);
        invalidate();
        // The bitmap covers the whole view so bgRect's view-pixel coordinates can be used directly
        // for the crop.
        Bitmap outBitMap = BitmapUtil.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        outBitMap.setDensity(DensityUtil.getDensityDpi());
        try {
            Canvas canvas = new Canvas(outBitMap);
            canvas.setDrawFilter(drawFilter);
            // Exceptions during drawing are swallowed and the crop still runs on whatever was
            // drawn.
            draw(canvas);
        } catch (Exception e) {
        }
        // With bgRect (90, 160, 990, 1760) the result is a 900x1600 bitmap.
        return Bitmap.createBitmap(outBitMap, (int) bgRect.left, (int) bgRect.top, (int) (bgRect.right - bgRect.left), (int) (bgRect.bottom - bgRect.top), null, true);

    }

    /**
     * Removes the selection after taking an undo snapshot and clears every selection field.
     */
    public void deleteSelected() {
        if (chooseElement != null && elements != null) {
            pushUndoState();
            Element select = chooseElement;
            elements.remove(select);
            chooseElement = null;
            dragMode = -1;
            hasSelection = false;
            changed = true;
            invalidate();
        }
    }

    /**
     * Appends a copy of the selection, so it is painted on top, and selects it; returns true on
     * success.
     */
    public boolean duplicateElement() {
        if (chooseElement != null) {
            try {
                pushUndoState();
                // The copy comes from clone and is then filled by deepClone with 200 as the second
                // argument.
                Element ret = (Element) chooseElement.clone();
                chooseElement.deepClone(ret, 200);
                elements.add(ret);
                chooseElement = ret;
                hasSelection = true;
                changed = true;
                invalidate();
                return true;
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Keeps the selection's width and recomputes its height from the cached bitmap's aspect ratio,
     * then resets corner radii and coord to an axis-aligned rectangle.
     */
    public void fitImageHeight() {
        Element select = chooseElement;
        if (select != null) {
            Bitmap b = getBitmap(select.getImg());
            if (b != null) {
                // Width in view units, truncated: a width of 400 at picScale 2 gives 200; a
                // 300x600 bitmap then gives height 400, so bottom ends up top + 800.
                int w = (int) (select.getWidth() / picScale);
                float h = w * b.getHeight() * 1f / b.getWidth();
                select.right = select.left + w * picScale;
                select.bottom = select.top + h * picScale;
                select.setWidth(select.right - select.left);
                select.setHeight(select.bottom - select.top);
                // All four radii become 0, so the element draws through the plain image path.
                ArrayList<Float> radiusList = new ArrayList();
                radiusList.add(0f);
                radiusList.add(0f);
                radiusList.add(0f);
                radiusList.add(0f);
                select.setRadius(radiusList);
                List<PointF> pointFList = new ArrayList();
                pointFList.add(new PointF(select.left, select.top));
                pointFList.add(new PointF(select.right, select.top));
                pointFList.add(new PointF(select.right, select.bottom));
                pointFList.add(new PointF(select.left, select.bottom));
                select.setCoord(pointFList);
                chooseElement = select;
                hasSelection = true;
                dragMode = -1;
            }
        }
    }


    /**
     * Limit checked by commitTempState; pushUndoState uses the same value written as a literal.
     */
    private final int MAX_UNDO_STEPS = 5; // 最大撤销步骤

    /**
     * Turns on anti-aliasing and bitmap filtering for canvases it is set on.
     */
    public PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0,
            Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    /**
     * 图片元素的绘制方法
     *
     * @param element
     * @param canvas
     */
    public final void drawImageElement(Element element, Canvas canvas) {
        // Size in view units; the caller has already moved the origin to the element centre and
        // rotated the canvas.
        float drawWidth = element.getWidth() / picScale;
        float drawHeight = element.getHeight() / picScale;
        // Keeps both sizes above zero so the crop and clip below always have an area.
        if (drawHeight < 1) {
            drawHeight += 1;
        }
        if (drawWidth < 0.5) {
            drawWidth += 1;
        }
        Element.ClipMaskBean clipMask = element.getClip_mask();
        Bitmap maskBitmap = null;
        // A mask is used only when its kind is "img", it is visible and its bitmap is cached and
        // not recycled.
        if (clipMask != null && clipMask.getKind().equals("img") && clipMask.isVisible()) {
            maskBitmap = getBitmap(element.getClip_mask().getImg());
            clipMask = element.getClip_mask();
            if (maskBitmap == null || maskBitmap.isRecycled() || clipMask == null) {
                maskBitmap = null;
            }
        }
        // Prefers the filtered image over the original, as getElementBitmap does.
        Bitmap source = getElementBitmap(element);
        if (source != null && !source.isRecycled()) {
            // Cover-scales and centre-crops the source to the element's view size; the result may
            // be a temporary bitmap that is recycled below.
            Bitmap scaled = cropScaledBitmap(source, drawWidth, drawHeight);
            if (scaled != null) {
                canvas.save();
                canvas.setDrawFilter(drawFilter);
                // Moves the origin to the element's top-left so drawing happens in a 0..drawWidth
                // by 0..drawHeight box, and the clip hides anything beyond it.
                canvas.translate(-drawWidth / 2, -drawHeight / 2);
                canvas.clipRect(0, 0, drawWidth, drawHeight);
                // Element opacity is applied through the shared bitmapPaint.
                bitmapPaint.setAlpha(element.getAlpha());
                // Masked path: image, outline and border bitmaps are each passed through
                // applyClipMask before drawing.
                if (maskBitmap != null && !maskBitmap.isRecycled()) {
                    Bitmap clipped = applyClipMask(scaled, maskBitmap, element, clipMask);
                    Element.Outline outline = element.getOutline();
                    // The outline is drawn first, underneath the image; SRC_ATOP recolours its
                    // opaque pixels with the outline fill while keeping its shape.
                    if (outline != null && outline.getWidth() > 0 && !TextUtils.isEmpty(outline.getFill())) {
                        Bitmap outlineBitmap = getBitmap(outline.getLocalpath());
                        if (outlineBitmap != null) {
                            Bitmap clippedOutline = applyClipMask(outlineBitmap, maskBitmap, element, clipMask);
                            // The fill string is parsed with or without a leading '#'.
                            bitmapPaint.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#" + outline.getFill().replace("#", "")), PorterDuff.Mode.SRC_ATOP));
                            // Cover fit: the larger of the two ratios fills the box and the
                            // offsets centre the overflow. A 400x400 bitmap in a 200x100 box
                            // scales by 0.5 to 200x200 and is shifted up 50, the clip hiding the
                            // rest.
                            float fitScale = drawWidth * 1f / clippedOutline.getWidth();
                            float fitScaleY = drawHeight * 1f / clippedOutline.getHeight();
                            if (!(fitScale > fitScaleY)) {
                                fitScale = fitScaleY;
                            }
                            float offsetX = (clippedOutline.getWidth() * fitScale - drawWidth) / 2;
                            float offsetY = (clippedOutline.getHeight() * fitScale - drawHeight) / 2;
                            Matrix matrix = new Matrix();
                            matrix.setScale(fitScale, fitScale);
                            matrix.postTranslate(-offsetX, -offsetY);
                            canvas.drawBitmap(clippedOutline, matrix, bitmapPaint);
                            bitmapPaint.setColorFilter(null);
                        }
                    }
                    // SRC_IN replaces the colour of every opaque pixel with the fill colour while
                    // keeping its alpha, turning the image into a single-colour silhouette.
                    if (!TextUtils.isEmpty(element.getFill_color())) {
                        try {
                            bitmapPaint.setColorFilter(new PorterDuffColorFilter(Color.parseColor(element.getFill_color().contains("#") ? element.getFill_color() : "#" + element.getFill_color()), PorterDuff.Mode.SRC_IN));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        bitmapPaint.setColorFilter(null);
                    }
                    // Bordered images are drawn from a bitmap with the border baked in, using a
                    // copy of the background paint so the shared field keeps its settings.
                    if (element.getBorder_width() > 0 && !TextUtils.isEmpty(element.getBorder_color())) {
                        Paint bgRectPaint = new Paint(this.bgRectPaint);
                        bgRectPaint.setColor(Color.parseColor(element.getBorder_color().contains("#") ? element.getBorder_color() : "#" + element.getBorder_color()));
                        bgRectPaint.setStrokeWidth(element.getBorder_width() / picScale);
                        // The border bitmap is masked like the image, so the border follows the
                        // mask shape.
                        Bitmap bordered = applyClipMask(createBorderBitmap(element, scaled), maskBitmap, element, clipMask);
                        bgRectPaint.setAlpha(element.getAlpha());
                        float fitScale = drawWidth * 1f / bordered.getWidth();
                        float fitScaleY = drawHeight * 1f / bordered.getHeight();
                        if (!(fitScale > fitScaleY)) {
                            fitScale = fitScaleY;
                        }
                        float offsetX = (bordered.getWidth() * fitScale - drawWidth) / 2;
                        float offsetY = (bordered.getHeight() * fitScale - drawHeight) / 2;
                        Matrix matrix = new Matrix();
                        matrix.setScale(fitScale, fitScale);
                        matrix.postTranslate(-offsetX, -offsetY);
                        canvas.drawBitmap(bordered, matrix, bgRectPaint);
                    } else {
                        float fitScale = drawWidth * 1f / clipped.getWidth();
                        float fitScaleY = drawHeight * 1f / clipped.getHeight();
                        if (!(fitScale > fitScaleY)) {
                            fitScale = fitScaleY;
                        }
                        float offsetX = (clipped.getWidth() * fitScale - drawWidth) / 2;
                        float offsetY = (clipped.getHeight() * fitScale - drawHeight) / 2;
                        Matrix matrix = new Matrix();
                        matrix.setScale(fitScale, fitScale);
                        matrix.postTranslate(-offsetX, -offsetY);
                        canvas.drawBitmap(clipped, matrix, bitmapPaint);
                    }
                } else {
                    // Unmasked path: same order as above, outline first, then either the bordered
                    // or the plain image.
                    Element.Outline outline = element.getOutline();
                    if (outline != null && outline.getWidth() > 0 && !TextUtils.isEmpty(outline.getFill())) {
                        Bitmap outlineBitmap = getBitmap(outline.getLocalpath());
                        if (outlineBitmap != null) {
                            bitmapPaint.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#" + outline.getFill().replace("#", "")), PorterDuff.Mode.SRC_ATOP));
                            float fitScale = drawWidth * 1f / outlineBitmap.getWidth();
                            float fitScaleY = drawHeight * 1f / outlineBitmap.getHeight();
                            if (!(fitScale > fitScaleY)) {
                                fitScale = fitScaleY;
                            }
                            float offsetX = (outlineBitmap.getWidth() * fitScale - drawWidth) / 2;
                            float offsetY = (outlineBitmap.getHeight() * fitScale - drawHeight) / 2;
                            Matrix matrix = new Matrix();
                            matrix.setScale(fitScale, fitScale);
                            matrix.postTranslate(-offsetX, -offsetY);
                            canvas.drawBitmap(outlineBitmap, matrix, bitmapPaint);
                            bitmapPaint.setColorFilter(null);
                        }
                    }
                    if (!TextUtils.isEmpty(element.getFill_color())) {
                        try {
                            bitmapPaint.setColorFilter(new PorterDuffColorFilter(Color.parseColor(element.getFill_color().contains("#") ? element.getFill_color() : "#" + element.getFill_color()), PorterDuff.Mode.SRC_IN));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        bitmapPaint.setColorFilter(null);
                    }
                    if (element.getBorder_width() > 0 && !TextUtils.isEmpty(element.getBorder_color())) {
                        Paint bgRectPaint = new Paint(this.bgRectPaint);
                        bgRectPaint.setColor(Color.parseColor(element.getBorder_color().contains("#") ? element.getBorder_color() : "#" + element.getBorder_color()));
                        bgRectPaint.setStrokeWidth(element.getBorder_width() / picScale);
                        Bitmap bordered = createBorderBitmap(element, scaled);
                        bgRectPaint.setAlpha(element.getAlpha());
                        float fitScale = drawWidth * 1f / bordered.getWidth();
                        float fitScaleY = drawHeight * 1f / bordered.getHeight();
                        if (!(fitScale > fitScaleY)) {
                            fitScale = fitScaleY;
                        }
                        float offsetX = (bordered.getWidth() * fitScale - drawWidth) / 2;
                        float offsetY = (bordered.getHeight() * fitScale - drawHeight) / 2;
                        Matrix matrix = new Matrix();
                        matrix.setScale(fitScale, fitScale);
                        matrix.postTranslate(-offsetX, -offsetY);
                        canvas.drawBitmap(bordered, matrix, bgRectPaint);
                    } else {
                        float fitScale = drawWidth * 1f / scaled.getWidth();
                        float fitScaleY = drawHeight * 1f / scaled.getHeight();
                        if (!(fitScale > fitScaleY)) {
                            fitScale = fitScaleY;
                        }
                        float offsetX = (scaled.getWidth() * fitScale - drawWidth) / 2;
                        float offsetY = (scaled.getHeight() * fitScale - drawHeight) / 2;
                        Matrix matrix = new Matrix();
                        matrix.setScale(fitScale, fitScale);
                        matrix.postTranslate(-offsetX, -offsetY);
                        canvas.drawBitmap(scaled, matrix, bitmapPaint);
                    }
                }
                canvas.restore();
                // Recycles the cropped copy only when it is a different bitmap from the cached
                // source, which must stay usable.
                if (scaled != source) {
                    scaled.recycle();
                }
            }
        } else {
            // Missing or recycled bitmaps are only logged and the element is not drawn.
            LogHelper.logTagged("Image_draw", " bitmap is null or bitmap is recycled");
            LogHelper.logTagged("Image_draw", " img" + element.getImg());
        }
    }

    /**
     * 圆角图片元素的绘制方法
     *
     * @param element
     * @param canvas
     */
    public final void drawRoundedImageElement(Element element, Canvas canvas) {
        // Same steps as drawImageElement with the corner radius applied; note the height threshold
        // here is 0.5 instead of 1.
        float drawWidth = element.getWidth() / picScale;
        float drawHeight = element.getHeight() / picScale;
        if (drawHeight < 0.5) {
            drawHeight += 1;
        }
        if (drawWidth < 0.5) {
            drawWidth += 1;
        }
        Element.ClipMaskBean clipMask = element.getClip_mask();
        Bitmap maskBitmap = null;
        if (clipMask != null && clipMask.getKind().equals("img") && clipMask.isVisible()) {
            maskBitmap = getBitmap(element.getClip_mask().getImg());
            clipMask = element.getClip_mask();
            if (maskBitmap == null || maskBitmap.isRecycled() || clipMask == null) {
                maskBitmap = null;
            }
        }
        Bitmap source = getElementBitmap(element);
        if (source != null && !source.isRecycled()) {
            // Radius in view units rounded up after adding 0.5: 20 poster units at picScale 2
            // gives ceil(10.5) = 11. The rounding is applied to the full-size source bitmap.
            Bitmap rounded = roundBitmap(source, (int) Math.ceil(element.getRadius().get(0) / picScale + 0.5f));
            canvas.save();
            canvas.translate(-drawWidth / 2, -drawHeight / 2);
            canvas.clipRect(0, 0, drawWidth, drawHeight);
            bitmapPaint.setAlpha(element.getAlpha());
            if (maskBitmap != null && !maskBitmap.isRecycled()) {
                // This path masks with the per-pixel applyPixelMask instead of applyClipMask.
                Bitmap clipped = applyPixelMask(rounded, maskBitmap, clipMask);
                Element.Outline outline = element.getOutline();
                if (outline != null && outline.getWidth() > 0 && !TextUtils.isEmpty(outline.getFill())) {
                    Bitmap outlineBitmap = getBitmap(outline.getLocalpath());
                    if (outlineBitmap != null) {
                        // The outline is rounded with the same radius before masking, so its
                        // corners match the image.
                        Bitmap clippedOutline = applyPixelMask(roundBitmap(outlineBitmap, (int) Math.ceil(element.getRadius().get(0) / picScale + 0.5f)), maskBitmap, clipMask);
                        bitmapPaint.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#" + outline.getFill().replace("#", "")), PorterDuff.Mode.SRC_ATOP));
                        float fitScale = drawWidth * 1f / clippedOutline.getWidth();
                        float fitScaleY = drawHeight * 1f / clippedOutline.getHeight();
                        if (!(fitScale > fitScaleY)) {
                            fitScale = fitScaleY;
                        }
                        float offsetX = (clippedOutline.getWidth() * fitScale - drawWidth) / 2;
                        float offsetY = (clippedOutline.getHeight() * fitScale - drawHeight) / 2;
                        Matrix matrix = new Matrix();
                        matrix.setScale(fitScale, fitScale);
                        matrix.postTranslate(-offsetX, -offsetY);
                        canvas.drawBitmap(clippedOutline, matrix, bitmapPaint);
                        bitmapPaint.setColorFilter(null);
                    }
                }
                if (!TextUtils.isEmpty(element.getFill_color())) {
                    try {
                        bitmapPaint.setColorFilter(new PorterDuffColorFilter(Color.parseColor(element.getFill_color().contains("#") ? element.getFill_color() : "#" + element.getFill_color()), PorterDuff.Mode.SRC_IN));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    bitmapPaint.setColorFilter(null);
                }
                if (element.getBorder_width() > 0 && !TextUtils.isEmpty(element.getBorder_color())) {
                    Paint bgRectPaint = new Paint(this.bgRectPaint);
                    bgRectPaint.setColor(Color.parseColor(element.getBorder_color().contains("#") ? element.getBorder_color() : "#" + element.getBorder_color()));
                    bgRectPaint.setStrokeWidth(element.getBorder_width() / picScale);
                    // The border is drawn as a rounded rectangle over the rounded image before
                    // masking.
                    Bitmap bordered = createRoundBorderBitmap(element, rounded);
                    bgRectPaint.setAlpha(element.getAlpha());
                    Bitmap clippedBorder = applyPixelMask(bordered, maskBitmap, clipMask);
                    float fitScale = drawWidth * 1f / clippedBorder.getWidth();
                    float fitScaleY = drawHeight * 1f / clippedBorder.getHeight();
                    if (!(fitScale > fitScaleY)) {
                        fitScale = fitScaleY;
                    }
                    float offsetX = (clippedBorder.getWidth() * fitScale - drawWidth) / 2;
                    float offsetY = (clippedBorder.getHeight() * fitScale - drawHeight) / 2;
                    Matrix matrix = new Matrix();
                    matrix.setScale(fitScale, fitScale);
                    matrix.postTranslate(-offsetX, -offsetY);
                    canvas.drawBitmap(clippedBorder, matrix, bgRectPaint);
                } else {
                    float fitScale = drawWidth * 1f / clipped.getWidth();
                    float fitScaleY = drawHeight * 1f / clipped.getHeight();
                    if (!(fitScale > fitScaleY)) {
                        fitScale = fitScaleY;
                    }
                    float offsetX = (clipped.getWidth() * fitScale - drawWidth) / 2;
                    float offsetY = (clipped.getHeight() * fitScale - drawHeight) / 2;
                    Matrix matrix = new Matrix();
                    matrix.setScale(fitScale, fitScale);
                    matrix.postTranslate(-offsetX, -offsetY);
                    canvas.drawBitmap(clipped, matrix, bitmapPaint);
                }
            } else {
                Element.Outline outline = element.getOutline();
                if (outline != null && outline.getWidth() > 0 && !TextUtils.isEmpty(outline.getFill())) {
                    Bitmap outlineBitmap = getBitmap(outline.getLocalpath());
                    if (outlineBitmap != null) {
                        Bitmap roundedOutline = roundBitmap(outlineBitmap, (int) Math.ceil(element.getRadius().get(0) / picScale + 0.5f));
                        bitmapPaint.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#" + outline.getFill().replace("#", "")), PorterDuff.Mode.SRC_ATOP));
                        float fitScale = drawWidth * 1f / roundedOutline.getWidth();
                        float fitScaleY = drawHeight * 1f / roundedOutline.getHeight();
                        if (!(fitScale > fitScaleY)) {
                            fitScale = fitScaleY;
                        }
                        float offsetX = (roundedOutline.getWidth() * fitScale - drawWidth) / 2;
                        float offsetY = (roundedOutline.getHeight() * fitScale - drawHeight) / 2;
                        Matrix matrix = new Matrix();
                        matrix.setScale(fitScale, fitScale);
                        matrix.postTranslate(-offsetX, -offsetY);
                        canvas.drawBitmap(roundedOutline, matrix, bitmapPaint);
                        bitmapPaint.setColorFilter(null);
                    }
                }
                if (!TextUtils.isEmpty(element.getFill_color())) {
                    try {
                        bitmapPaint.setColorFilter(new PorterDuffColorFilter(Color.parseColor(element.getFill_color().contains("#") ? element.getFill_color() : "#" + element.getFill_color()), PorterDuff.Mode.SRC_IN));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    bitmapPaint.setColorFilter(null);
                }
                if (element.getBorder_width() > 0 && !TextUtils.isEmpty(element.getBorder_color())) {
                    Paint bgRectPaint = new Paint(this.bgRectPaint);
                    bgRectPaint.setColor(Color.parseColor(element.getBorder_color().contains("#") ? element.getBorder_color() : "#" + element.getBorder_color()));
                    bgRectPaint.setStrokeWidth(element.getBorder_width() / picScale);
                    Bitmap bordered = createRoundBorderBitmap(element, rounded);
                    bgRectPaint.setAlpha(element.getAlpha());
                    float fitScale = drawWidth * 1f / bordered.getWidth();
                    float fitScaleY = drawHeight * 1f / bordered.getHeight();
                    if (!(fitScale > fitScaleY)) {
                        fitScale = fitScaleY;
                    }
                    float offsetX = (bordered.getWidth() * fitScale - drawWidth) / 2;
                    float offsetY = (bordered.getHeight() * fitScale - drawHeight) / 2;
                    Matrix matrix = new Matrix();
                    matrix.setScale(fitScale, fitScale);
                    matrix.postTranslate(-offsetX, -offsetY);
                    canvas.drawBitmap(bordered, matrix, bgRectPaint);
                } else {
                    float fitScale = drawWidth * 1f / rounded.getWidth();
                    float fitScaleY = drawHeight * 1f / rounded.getHeight();
                    if (!(fitScale > fitScaleY)) {
                        fitScale = fitScaleY;
                    }
                    float offsetX = (rounded.getWidth() * fitScale - drawWidth) / 2;
                    float offsetY = (rounded.getHeight() * fitScale - drawHeight) / 2;
                    Matrix matrix = new Matrix();
                    matrix.setScale(fitScale, fitScale);
                    matrix.postTranslate(-offsetX, -offsetY);
                    canvas.drawBitmap(rounded, matrix, bitmapPaint);
                }
            }
            canvas.restore();
            // The rounded copy is always a new bitmap, so it is recycled once drawn.
            rounded.recycle();
        } else {
            LogHelper.logTagged("Image_draw", " bitmap is null or bitmap is recycled");
        }
    }

    /**
     * 按蒙版区域逐像素取蒙版透明度，蒙版外的像素设为透明
     */
    public final Bitmap applyPixelMask(Bitmap bitmap, Bitmap mask, Element.ClipMaskBean clipMask) {
        LogHelper.logTagged("aaaaaaa", "时间6：" + TimeUtils.formatTime(System.currentTimeMillis()));
        // The result has the input's size, and every pixel gets the input colour with an alpha
        // taken from the mask or set to zero.
        Bitmap result = BitmapUtil.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        int count = bitmap.getWidth() * bitmap.getHeight();
        int[] pixels = new int[count];
        int[] resultPixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        int[] maskPixels = new int[mask.getWidth() * mask.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        mask.getPixels(maskPixels, 0, mask.getWidth(), 0, 0, mask.getWidth(), mask.getHeight());
        int maskHeight = mask.getHeight();
        // Mask rectangle in view units, relative to the bitmap's top-left.
        int maskLeft = (int) (clipMask.getLeft() / picScale);
        int maskTop = (int) (clipMask.getTop() / picScale);
        int maskRight = (int) (clipMask.getRight() / picScale);
        int maskBottom = (int) (clipMask.getBottom() / picScale);
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < count; i++) {
            int pixel = pixels[i];
            int px = i % bitmap.getWidth();
            int py = i / bitmap.getWidth();
            int alpha = Color.alpha(pixel);
            int dx = px - maskLeft;
            int dy = py - maskTop;
            // Pixels outside the mask rectangle become fully transparent.
            if (dx >= 0 && px - maskRight < 0 && dy >= 0 && py - maskBottom < 0) {
                try {
                    int maskAlpha;
                    // Pixels in the first row or column of the mask rectangle get alpha 0; the
                    // rest read the mask pixel at their offset from the rectangle corner. With
                    // maskLeft 10 and maskTop 5, pixel (15, 20) reads mask pixel (5, 15).
                    if (dx == 0) {
                        buffer.append(dy * maskHeight);
                        buffer.append(":");
                        buffer.append(0);
                        buffer.append(",");
                        maskAlpha = 0;
                    } else if (dy != 0) {
                        // The mask is indexed with its own width, so it is read pixel for pixel at
                        // view scale.
                        maskAlpha = Color.alpha(maskPixels[dy * mask.getWidth() + dx]);
                    } else {
                        maskAlpha = 0;
                    }
                    // Transparent source pixels stay transparent whatever the mask says; colour
                    // channels are always kept.
                    if (alpha == 0) {
                        resultPixels[i] = Color.argb(0, Color.red(pixel), Color.green(pixel), Color.blue(pixel));
                    } else {
                        resultPixels[i] = Color.argb(maskAlpha, Color.red(pixel), Color.green(pixel), Color.blue(pixel));
                    }
                } catch (Exception e) {
                    resultPixels[i] = Color.argb(0, Color.red(pixel), Color.green(pixel), Color.blue(pixel));
                }
            } else {
                resultPixels[i] = Color.argb(0, Color.red(pixel), Color.green(pixel), Color.blue(pixel));
            }
        }
        result.setPixels(resultPixels, 0, result.getWidth(), 0, 0, result.getWidth(), result.getHeight());
        LogHelper.logTagged("aaaaaaa", "时间6：" + TimeUtils.formatTime(System.currentTimeMillis()));
        return result;
    }

    public final Bitmap getElementBitmap(Element element) {
        // The filtered image key wins when present; with neither key set the element has no
        // bitmap.
        if (!TextUtils.isEmpty(element.getFilter_img())) {
            return bitmapCache.get(element.getFilter_img());
        }
        if (!TextUtils.isEmpty(element.getImg())) {
            return bitmapCache.get(element.getImg());
        }
        return null;
    }

    /**
     * 用蒙版图裁剪图片（SRC_IN）
     */
    public final Bitmap applyClipMask(Bitmap bitmap, Bitmap mask, Element element, Element.ClipMaskBean clipMask) {
        // Both draws use this paint, which at first has no transfer mode set.
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        paint.setAlpha(255);
        // The image is cover-cropped to the element's view size and the mask to its own view size.
        Bitmap scaled = cropScaledBitmap(bitmap, element.getWidth() / picScale, element.getHeight() / picScale);
        Bitmap scaledMask = cropScaledBitmap(mask, clipMask.getWidth() / picScale, clipMask.getHeight() / picScale);
        // Mask offset inside the element, in view units.
        int maskLeft = (int) (clipMask.getLeft() / picScale);
        int maskTop = (int) (clipMask.getTop() / picScale);
        Bitmap result = BitmapUtil.createBitmap(scaled.getWidth(), scaled.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // Draws the mask first and then, with SRC_IN, the image, so the image survives only where
        // the mask is opaque, scaled by the mask's alpha.
        canvas.drawBitmap(scaledMask, maskLeft, maskTop, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(scaled, 0, 0, paint);
        return result;
    }

    /**
     * Returns a new bitmap of the same size with the corners outside a rounded rectangle of the
     * given radius left transparent.
     */
    public final Bitmap roundBitmap(Bitmap bitmap, int radius) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        paint.setAlpha(255);
        Bitmap result = BitmapUtil.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.setDrawFilter(drawFilter);
        // The shader paints the source pixels inside the rounded rectangle; CLAMP only matters
        // beyond the bitmap edge, which the rectangle does not reach.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(0, 0, bitmap.getWidth(), bitmap.getHeight(), radius, radius, paint);
        paint.setShader(null);
        return result;
    }

    /**
     * 绘制带矩形边框的图片
     */
    public final Bitmap createBorderBitmap(Element element, Bitmap bitmap) {
        // Draws the image, tinted by the fill colour if one is set, and a rectangular border
        // stroke on top into a new bitmap of the same size.
        Bitmap result = BitmapUtil.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        if (!TextUtils.isEmpty(element.getFill_color())) {
            paint.setColorFilter(new PorterDuffColorFilter(Color.parseColor(element.getFill_color().contains("#") ? element.getFill_color() : "#" + element.getFill_color()), PorterDuff.Mode.SRC_IN));
        }
        Canvas canvas = new Canvas(result);
        // The layer is composited with the same paint, so the fill colour filter also applies when
        // the layer is restored.
        int saveLayer = canvas.saveLayer(0, 0, result.getWidth(), result.getHeight(), paint, Canvas.ALL_SAVE_FLAG);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor(element.getBorder_color().contains("#") ? element.getBorder_color() : "#" + element.getBorder_color()));
        paint.setStrokeWidth(element.getBorder_width() / picScale);
        // The stroke is centred on the rectangle, so insetting it by half the stroke width keeps
        // the border inside the bitmap: border 4 at picScale 2 gives a 2 px stroke inset by 1.
        canvas.drawRect(element.getBorder_width() / picScale / 2, element.getBorder_width() / picScale / 2,
                bitmap.getWidth() - element.getBorder_width() / picScale / 2,
                bitmap.getHeight() - element.getBorder_width() / picScale / 2, paint);
        paint.setXfermode(null);
        canvas.restoreToCount(saveLayer);
        return result;
    }

    /**
     * 绘制带圆角边框的图片
     */
    public final Bitmap createRoundBorderBitmap(Element element, Bitmap bitmap) {
        // Rounded counterpart of createBorderBitmap, starting from an already rounded image.
        Bitmap result = BitmapUtil.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        if (!TextUtils.isEmpty(element.getFill_color())) {
            paint.setColorFilter(new PorterDuffColorFilter(Color.parseColor(element.getFill_color().contains("#") ? element.getFill_color() : "#" + element.getFill_color()), PorterDuff.Mode.SRC_IN));
        }
        Canvas canvas = new Canvas(result);
        int saveLayer = canvas.saveLayer(0, 0, result.getWidth(), result.getHeight(), paint, Canvas.ALL_SAVE_FLAG);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor(element.getBorder_color().contains("#") ? element.getBorder_color() : "#" + element.getBorder_color()));
        paint.setStrokeWidth(element.getBorder_width() / picScale);
        // The corner radius is reduced by half the stroke so the stroke's outer edge follows the
        // image corner: radius 20, border 4 and picScale 2 give ceil(10 + 0.5 - 1) = 10.
        canvas.drawRoundRect(element.getBorder_width() / picScale / 2, element.getBorder_width() / picScale / 2,
                bitmap.getWidth() - element.getBorder_width() / picScale / 2,
                bitmap.getHeight() - element.getBorder_width() / picScale / 2,
                (int) Math.ceil(element.getRadius().get(0) / picScale + 0.5f - element.getBorder_width() / picScale / 2),
                (int) Math.ceil(element.getRadius().get(0) / picScale + 0.5f - element.getBorder_width() / picScale / 2), paint);
        paint.setXfermode(null);
        canvas.restoreToCount(saveLayer);
        return result;
    }

    /**
     * 等比缩放到能覆盖目标尺寸，再居中裁剪
     */
    public final Bitmap cropScaledBitmap(Bitmap bitmap, float targetWidth, float targetHeight) {
        // Targets below 1 pixel on either axis collapse to a 1x1 result.
        if (targetWidth < 1 || targetHeight < 1) {
            targetWidth = 1;
            targetHeight = 1;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int cropWidth = (int) Math.ceil(targetWidth);
        int cropHeight = (int) Math.ceil(targetHeight);
        // The larger ratio makes the scaled bitmap cover the target on both axes: a 400x200 bitmap
        // for 100x100 uses max(0.25, 0.5) = 0.5 and becomes 200x100.
        float scale = Math.max(targetWidth * 1f / width, targetHeight * 1f / height);
        int scaledWidth = (int) Math.ceil(width * scale);
        int scaledHeight = (int) Math.ceil(height * scale);
        if (scaledWidth < 1) {
            scaledWidth = 1;
        }
        if (scaledHeight < 1) {
            scaledHeight = 1;
        }
        // Sizes are raised to at least the crop size, so the crop below always fits inside the
        // scaled bitmap.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, scaledWidth < cropWidth ? cropWidth : scaledWidth, scaledHeight < cropHeight ? cropHeight : scaledHeight, true);
        // Centre crop: in the example, left is (200 - 100) / 2 = 50 and top is 0.
        int left = Math.abs(scaled.getWidth() - cropWidth) / 2;
        int top = Math.abs(scaled.getHeight() - cropHeight) / 2;
        if (left < 0) {
            left = 0;
        }
        if (top < 0) {
            top = 0;
        }
        // The crop width and height are limited to what remains right of left and below top.
        Bitmap cropped = Bitmap.createBitmap(scaled, left, top,
                left + cropWidth > scaled.getWidth() ? scaled.getWidth() - left : cropWidth,
                top + cropHeight > scaled.getHeight() ? scaled.getHeight() - top : cropHeight);
        // The intermediate scaled bitmap is recycled unless it is the input or the returned
        // bitmap.
        if (scaled != cropped && scaled != bitmap) {
            scaled.recycle();
        }
        return cropped;
    }

    /**
     * 文字元素的绘制方法
     *
     * @param element
     * @param canvas
     */
    public final void drawTextElement(Element element, Canvas canvas) {
        // Lays the text out in a box of the element's view size, resolving the font, colour,
        // alignment, spacing and effects on the shared textPaint.
        int drawWidth = (int) (element.getWidth() / picScale);
        int drawHeight = (int) (element.getHeight() / picScale);
        textPaint.setAntiAlias(true);
        textPaint.setTypeface(null);
        // This alpha is replaced by the setColor call below, which sets all four channels.
        textPaint.setAlpha(10);
        Typeface tf = null;
        // A font_id of 0 means the default typeface.
        if (element.getFont_id() != 0) {
            tf = fontCache.get(element.getFont_id());
            String font_url = AppConfig.getCdnUrl(element.getFont());
            // The font file name is the md5 of the font value with the string from
            // AppConfig.getCdnUrl removed, stored as .ttf in the font directory.
            String font_name = HashUtils.md5(element.getFont().replace(font_url,""));
            String font_path = FileUtil2.getFontDir() + font_name + ".ttf";
            File fontPath = new File(font_path);
            // Fills in the element's font name from the file's PostScript name once, when it is
            // still empty and the file exists.
            if (TextUtils.isEmpty(element.getFont_name()) && fontPath.exists()) {
                FontNameTable ft = new FontNameTable();
                try {
                    ft.load(fontPath.getAbsolutePath());
                    String postScriptName = ft.getPostScriptName();
                    element.setFont_name(postScriptName);
                    LogHelper.logTagged("bbbbbb","font_name:"+postScriptName);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // A typeface is created from the file only on a cache miss and kept under its font_id;
            // failures fall back to the default typeface.
            if (tf == null) {
                try {
                    if (fontPath.exists()) {
                        tf = Typeface.createFromFile(fontPath);
                        fontCache.put(element.getFont_id(), tf);
                    }
                } catch (Exception e) {
                }
            }

            if (tf != null) {
                textPaint.setTypeface(tf);
            } else {
                textPaint.setTypeface(defaultTypeface);
            }
        } else {
            textPaint.setTypeface(defaultTypeface);
        }
        // Any non-zero lean draws the text with a fixed synthetic slant of -0.3.
        if (element.getLean() != 0.0) {
            textPaint.setTextSkewX(-0.3f);
        } else {
            textPaint.setTextSkewX(0);
        }
        // Font size is in poster units: 320 at picScale 2 draws at 160 px.
        textPaint.setTextSize(element.getFont_size() / picScale);

        textPaint.setStyle(Paint.Style.FILL);        // 设置填充
        textPaint.setStrokeWidth(0);              // 设置描边宽度
        textPaint.clearShadowLayer();
        textPaint.setShader(null);

        // Without an rgb value the base colour is transparent, so text shows only through effects
        // that set their own colours.
        if (!TextUtils.isEmpty(element.getRgb())) {
            textPaint.setColor(Color.parseColor("#" + element.getRgb().replace("#", "")));
        } else {
            textPaint.setColor(Color.TRANSPARENT);
        }

        // "right" and "center" map to opposite and centre alignment; any other value aligns to the
        // start.
        Layout.Alignment alignment = StaticLayout.Alignment.ALIGN_NORMAL;
        if ("right".equals(element.getAlign())) {
            alignment = StaticLayout.Alignment.ALIGN_OPPOSITE;
        } else if ("center".equals(element.getAlign())) {
            alignment = StaticLayout.Alignment.ALIGN_CENTER;
        }

        StaticLayout.Builder staticLayout;
        CharSequence text = element.getText();
        // Non-zero letter spacing inserts scaled no-break spaces between characters through
        // spacedText.
        if (element.getLetter_spacing() != 0.0) {
            text = spacedText(element.getText(), element.getLetter_spacing() / picScale);
            staticLayout = StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, drawWidth);
        } else {
            staticLayout = StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, drawWidth);
        }


        staticLayout.setAlignment(alignment);
        staticLayout.setIncludePad(false);
        // Line spacing is added in view units on top of the normal line height.
        staticLayout.setLineSpacing(element.getLine_spacing() / picScale, 1);
        StaticLayout mStaticLayout = staticLayout.build();
        Rect rect = new Rect();
        TextPaint paint = mStaticLayout.getPaint();
        paint.getTextBounds(mStaticLayout.getText(), 0, mStaticLayout.getText().length(), rect);
        // Records first-line metrics on the element on every draw: the gap between the line top
        // and its ascent, half the unused width of the first line, and a rectangle of first-line
        // width by layout height.
        element.setTop_leading(Math.abs(mStaticLayout.getLineAscent(0) - mStaticLayout.getLineTop(0)));
        element.setLeft_leading((mStaticLayout.getLineRight(0) - mStaticLayout.getLineLeft(0) - rect.width()) / 2);
        element.setText_rect(new float[]{0f, 0f, mStaticLayout.getLineRight(0), mStaticLayout.getHeight()});
        mStaticLayout.getHeight();
        mStaticLayout.getWidth();
        mStaticLayout.getLineStart(0);
        mStaticLayout.getEllipsisStart(0);
        mStaticLayout.getLineCount();
        mStaticLayout.getLineTop(0);
        mStaticLayout.getLineLeft(0);
        mStaticLayout.getLineRight(0);
        mStaticLayout.getHeight();
        mStaticLayout.getLineDescent(0);
        mStaticLayout.getLineAscent(0);
        // Moves the origin to the element's top-left for the layout and effect drawing.
        canvas.save();
        canvas.translate(-drawWidth / 2f, -drawHeight / 2f);

        float delX = 0;
        float delY = 0;

        float offMaxX = 0;
        float offMaxY = 0;

        ElementEffectsBean element_effect = element.getEffects();

        float baseSize = 60f;

        // Scales effect offsets with font size relative to 60: size 320 gives (260 / 60) * 0.15 +
        // 1 = 1.65.
        float scaleRate = ((element.getFont_size() - baseSize) / baseSize) * 0.15f + 1;
        // The clip is widened by the largest padding that any single effect needs on each side.
        if (element_effect != null && element_effect.getEffects() != null && element_effect.getEffects().size() > 0) {
            float offsetLeft = 0;
            float offsetTop = 0;
            float offsetRight = 0;
            float offsetBottom = 0;
            for (ElementEffectsBean.EffectsBean effectsBean : element_effect.getEffects()) {
                float[] padding = effectPadding(effectsBean);
                if (padding[0] * scaleRate > offsetLeft) {
                    offsetLeft = padding[0] * scaleRate;
                }
                if (padding[1] * scaleRate > offsetTop) {
                    offsetTop = padding[1] * scaleRate;
                }
                if (padding[2] * scaleRate > offsetRight) {
                    offsetRight = padding[2] * scaleRate;
                }
                if (padding[3] * scaleRate > offsetBottom) {
                    offsetBottom = padding[3] * scaleRate;
                }
            }
            delX = offsetLeft;
            delY = offsetTop;
            offMaxX = offsetRight;
            offMaxY = offsetBottom;
        }

        // The clip is widened for effect offsets: left by the second padding value, top by the
        // first, right by the third and bottom by the fourth.
        canvas.clipRect(0 - delY, 0 - delX, drawWidth + offMaxX, drawHeight + offMaxY);

        // The background colour fills the text box before any text pass.
        if (element_effect != null && !TextUtils.isEmpty(element.getEffects().getBg_color())) {
            try {
                fillPaint.setColor(Color.parseColor("#" + element.getEffects().getBg_color().replace("#", "")));
                canvas.drawRect(0, 0, drawWidth, drawHeight, fillPaint);
            } catch (Exception e) {

            }
        }

        // Each effect is drawn as its own layered pass in list order, later effects on top.
        if (element_effect != null && element_effect.getEffects() != null && element_effect.getEffects().size() > 0) {
            for (ElementEffectsBean.EffectsBean effectsBean : element_effect.getEffects()) {
                drawTextEffect(effectsBean, mStaticLayout, canvas, drawWidth, drawHeight, scaleRate, element.getFont_size(), element);
            }
        } else {
            // Without effects, underline and strike-through are applied to a single plain pass.
            textPaint.setUnderlineText(element.isUnderline());
            textPaint.setStrikeThruText(element.isLine_through());
            mStaticLayout.draw(canvas);
        }
        canvas.restore();
    }

    /**
     * Draws one effect as up to three passes of the same layout, shadow, stroke and fill, shifted
     * by the effect's layer offset scaled by radio.
     */
    public final void drawTextEffect(ElementEffectsBean.EffectsBean effectsBean, StaticLayout staticLayout, Canvas canvas, int drawWidth, int drawHeight, float radio, float fontSize, Element element) {
        canvas.save();
        canvas.translate(((float) effectsBean.getAndroid_layer_x()) * radio, ((float) effectsBean.getAndroid_layer_y()) * radio);
        // Gradient length along y: font size times line count in view units, so size 320 with 2
        // lines at picScale 2 gives 320.
        int dis = (int) (fontSize * staticLayout.getLineCount() / picScale);
        // Shadow pass: the glyphs are drawn at shadow_opacity alpha with a shadow layer attached.
        if (effectsBean.isHas_shadow()) {
            textPaint.setStyle(Paint.Style.FILL);        // 设置填充
            // The fill alpha is saved so the later passes are not drawn at the shadow opacity.
            int fillAlpha = textPaint.getAlpha();
            textPaint.setAlpha(effectsBean.getShadow_opacity());
            textPaint.setShader(null);
            // Shadows that depend on the stroke take the first non-empty of shadow colour, stroke
            // colour and first gradient colour. The 0.1 added to the blur radius keeps it above
            // zero, since setShadowLayer with radius 0 removes the shadow.
            if (effectsBean.isDepend_on_stroke()) {
                if (!TextUtils.isEmpty(effectsBean.getShadow_color())) {
                    textPaint.setShadowLayer(2f * (float) effectsBean.getShadow_radius() * radio + 0.1f, (float) effectsBean.getX() * radio, (float) effectsBean.getY() * radio, Color.parseColor("#" + effectsBean.getShadow_color().replace("#", "")));
                } else if (!TextUtils.isEmpty(effectsBean.getStroke_color())) {
                    textPaint.setShadowLayer(2f * (float) effectsBean.getShadow_radius() * radio + 0.1f, (float) effectsBean.getX() * radio, (float) effectsBean.getY() * radio, Color.parseColor("#" + effectsBean.getStroke_color().replace("#", "")));
                } else if (!TextUtils.isEmpty(effectsBean.getColor0())) {
                    textPaint.setShadowLayer(2f * (float) effectsBean.getShadow_radius() * radio + 0.1f, (float) effectsBean.getX() * radio, (float) effectsBean.getY() * radio, Color.parseColor("#" + effectsBean.getColor0().replace("#", "")));
                }
            } else if (!TextUtils.isEmpty(effectsBean.getShadow_color())) {
                textPaint.setShadowLayer(2f * (float) effectsBean.getShadow_radius() * radio + 0.1f, (float) effectsBean.getX() * radio, (float) effectsBean.getY() * radio, Color.parseColor("#" + effectsBean.getShadow_color().replace("#", "")));
            }
            staticLayout.draw(canvas);
            textPaint.setAlpha(fillAlpha);
        }
        // Stroke pass; it parses stroke_color, so that value must be a valid colour whenever
        // has_stroke is set.
        if (effectsBean.isHas_stroke()) {
            textPaint.clearShadowLayer();
            textPaint.setShader(null);
            textPaint.setStyle(Paint.Style.STROKE);        // 设置描边
            // Paint strokes straddle the glyph outline, so doubling the width puts stroke_width
            // times radio outside the glyph.
            textPaint.setStrokeWidth(2 * (float) effectsBean.getStroke_width() * radio);              // 设置描边宽度
            textPaint.setColor(Color.parseColor("#" + effectsBean.getStroke_color().replace("#", "")));
            staticLayout.draw(canvas);
        }
        // Returns the paint to a plain fill for the final pass.
        textPaint.clearShadowLayer();
        textPaint.setStrokeWidth(0);              // 设置描边宽度
        textPaint.setStyle(Paint.Style.FILL);        // 设置填充

        // With a second colour the fill is a gradient from color0 to color1; with only color0 it
        // is a solid colour. With neither, the fill keeps whatever colour the paint holds, which
        // after a stroke pass is the stroke colour.
        if (!TextUtils.isEmpty(effectsBean.getColor1())) {
            // Directions: 1 top to bottom, 2 left to right, 3 top-left to bottom-right, 4
            // top-right to bottom-left; other values leave the shader as it is.
            switch (effectsBean.getDirection()) {
                case 1:
                    textPaint.setShader(new LinearGradient(0, 0, 0, dis,
                            Color.parseColor("#" + effectsBean.getColor0().replace("#", "")), Color.parseColor("#" + effectsBean.getColor1().replace("#", "")), Shader.TileMode.CLAMP));
                    break;
                case 2:
                    textPaint.setShader(new LinearGradient(0, 0, drawWidth, 0,
                            Color.parseColor("#" + effectsBean.getColor0().replace("#", "")), Color.parseColor("#" + effectsBean.getColor1().replace("#", "")), Shader.TileMode.CLAMP));
                    break;
                case 3:
                    textPaint.setShader(new LinearGradient(0, 0, drawWidth, dis,
                            Color.parseColor("#" + effectsBean.getColor0().replace("#", "")), Color.parseColor("#" + effectsBean.getColor1().replace("#", "")), Shader.TileMode.CLAMP));
                    break;
                case 4:
                    textPaint.setShader(new LinearGradient(drawWidth, 0, 0, dis,
                            Color.parseColor("#" + effectsBean.getColor0().replace("#", "")), Color.parseColor("#" + effectsBean.getColor1().replace("#", "")), Shader.TileMode.CLAMP));
                    break;
                default:
                    break;
            }
        } else if (!TextUtils.isEmpty(effectsBean.getColor0())) {
            textPaint.setColor(Color.parseColor("#" + effectsBean.getColor0().replace("#", "")));
        }

        // Underline and strike-through apply only on the last effect's fill pass, so they are
        // drawn once, on top.
        if (effectsBean == element.getEffects().getEffects().get(element.getEffects().getEffects().size() - 1)) {
            textPaint.setUnderlineText(element.isUnderline());
            textPaint.setStrikeThruText(element.isLine_through());
        }
        staticLayout.draw(canvas);
        canvas.restore();
    }

    /**
     * Works out how far one effect draws beyond the text box on each side, from its shadow offset
     * plus twice its stroke width and from its layer offset.
     */
    public final float[] effectPadding(ElementEffectsBean.EffectsBean effectsBean) {
        float paddingleft = 0;
        float paddingTop = 0;
        float paddingRight = 0;
        float paddingBottom = 0;
        // A non-positive x offset counts toward the left side, a positive one toward the top; for
        // y, non-positive counts toward the bottom and positive toward the right.
        if (effectsBean.getX() <= 0) {
            paddingleft = (Math.abs(effectsBean.getX()) + effectsBean.getStroke_width() * 2);
        } else {
            paddingTop = (Math.abs(effectsBean.getX()) + effectsBean.getStroke_width() * 2);
        }

        if (effectsBean.getY() <= 0) {
            paddingBottom = (Math.abs(effectsBean.getY()) + effectsBean.getStroke_width() * 2);
        } else {
            paddingRight = (Math.abs(effectsBean.getY()) + effectsBean.getStroke_width() * 2);
        }


        // The layer offsets are added to the same sides by the same sign rules.
        if (effectsBean.getAndroid_layer_x() <= 0) {
            paddingleft += Math.abs(effectsBean.getAndroid_layer_x());
        } else {
            paddingTop += Math.abs(effectsBean.getAndroid_layer_x());
        }

        if (effectsBean.getAndroid_layer_y() <= 0) {
            paddingBottom += Math.abs(effectsBean.getAndroid_layer_y());
        } else {
            paddingRight += Math.abs(effectsBean.getAndroid_layer_y());
        }
        // Returned as {bottom, left, top, right}. With x -3, y 4, stroke 1, layer x 2 and layer y
        // -1 the result is {1, 5, 2, 6}.
        return new float[]{paddingBottom, paddingleft, paddingTop, paddingRight};

    }

    /**
     * Builds letter spacing by putting a no-break space between characters and stretching each one
     * horizontally to the requested width; returns null for null text.
     */
    public final SpannableString spacedText(String text, float space) {

        if (text == null) return null;
        StringBuilder strBuff = new StringBuilder();
        // Measured with the current textPaint, so the font and size must already be set on it.
        float blankWidth = textPaint.measureText("\u00a0");

        // Stretch factor for each space: a requested spacing of 12 px with a 4 px space gives 3; a
        // zero-width space divides by 1 instead.
        float ss = space / (blankWidth == 0 ? 1f : blankWidth);

        // "ab" becomes "a", space, "b", and the inserted spaces always sit at odd indexes.
        for (int i = 0; i < text.length(); i++) {
            strBuff.append("" + text.charAt(i));
            if ((i + 1) < text.length()) {
                strBuff.append("\u00a0");
            }
        }
        SpannableString wordSpanner = new SpannableString(strBuff.toString());

        // Visits each inserted space; one that follows a newline is scaled to zero width so new
        // lines start without an indent.
        if (strBuff.toString().length() > 1) {
            for (int i = 1; i < strBuff.toString().length(); i = i + 2) {
                if(("\n").equals(""+strBuff.charAt(i-1))){
                    wordSpanner. setSpan(new ScaleXSpan(0f ), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
                }else{
                    wordSpanner. setSpan(new ScaleXSpan(ss ), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
                }
            }
        }


        return wordSpanner;
    }

    public void setPicScale(float picScale) {
        this.picScale = picScale;
        // Hit radius in poster units: a system slop of 24 px at picScale 2 gives 48.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop() * picScale;
    }

    /**
     * Shared by every text draw; drawTextElement and drawTextEffect reset typeface, size, style,
     * shader, shadow and colour each time.
     */
    public TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG | TextPaint.DEV_KERN_TEXT_FLAG);
    /**
     * When left null, textPaint falls back to the system default typeface.
     */
    public Typeface defaultTypeface;

    public Element getChooseElement() {
        return chooseElement;
    }

    public ArrayList<Element> getElements() {
        return elements;
    }

    public float getPicScale() {
        return picScale;
    }

    /**
     * 存储对应key的位图
     *
     * @param key
     * @param bm
     */
    public void putBitmap(String key, Bitmap bm) {
        // Null bitmaps are ignored, so a failed load leaves the key absent instead of mapping it
        // to null.
        if (bm != null) {
            bitmapCache.put(key, bm);
        }
    }

    /**
     * Keyed by the strings stored in elements' img, filter_img, outline local path and clip mask
     * img; cleanupBitmaps and recycleBitmaps recycle entries that leave it.
     */
    public ArrayMap<String, Bitmap> bitmapCache = new ArrayMap<>();

    /**
     * Returns null for keys that are not cached.
     */
    public Bitmap getBitmap(String img) {
        if (bitmapCache.containsKey(img)) {
            return bitmapCache.get(img);
        }
        return null;
    }

    public boolean hasBitmap(String img) {
        return bitmapCache.containsKey(img);
    }

    /**
     * Builds a selected table element centred in the view from a cached or freshly loaded image
     * and a table JSON object.
     */
    public void addTableElement(String imgPath, int width, JSONObject table) {
        // Locks on the view so only one add at a time builds the new element.
        synchronized (this) {
            Element addTable = new Element();
            Bitmap bitmap = getBitmap(imgPath);
            // Cache miss: loads with both bounds taken from the screen width and capped at 800.
            if (bitmap == null) {
                int sw = DensityUtil.getScreenWidth(App.instance);
                int sh = DensityUtil.getScreenWidth(App.instance);
                if (sw > 800) {
                    sw = 800;
                    sh = 800;
                }
                bitmap = BitmapUtil.loadScaledBitmap(getContext(), imgPath, sw, sh);
                putBitmap(imgPath, bitmap);
            }
            addTable.setImg(imgPath);
            if (bitmap == null) {
                // Without a bitmap the element is a 400 by 400 view-pixel square at the view
                // centre.
                addTable.left = (getWidth() / 2f - 200) * picScale;
                addTable.right = (getWidth() / 2f + 200) * picScale;
                addTable.top = (getHeight() / 2f - 200) * picScale;
                addTable.bottom = (getHeight() / 2f + 200) * picScale;
            } else {
                // Half the view width wide, height from the image aspect: in a 1080-wide view a
                // 600x300 image becomes 540 by 270 view units, then multiplied by picScale.
                int w = getWidth() / 2;
                float h = w * bitmap.getHeight() * 1f / bitmap.getWidth();
                addTable.left = (getWidth() / 2f - w / 2f) * picScale;
                addTable.right = (getWidth() / 2f + w / 2f) * picScale;
                addTable.top = (getHeight() / 2f - h / 2) * picScale;
                addTable.bottom = (getHeight() / 2f + h / 2) * picScale;
            }


            addTable.setWidth(addTable.right - addTable.left);
            addTable.setHeight(addTable.bottom - addTable.top);
            addTable.setKind("table");
            addTable.setVisible(true);
            addTable.setName("表格");
            addTable.setAngle(0);
            addTable.setAlpha(255f);
            addTable.setTable(table);
            int border_width = 1;
            // Any exception, including a missing borderWidth key, keeps the default of 1.
            try {
                border_width = table.getInteger("borderWidth");
            } catch (Exception e) {
            }
            addTable.setBorder_width(border_width);
            ArrayList<Float> radiusList = new ArrayList();
            radiusList.add(0f);
            radiusList.add(0f);
            radiusList.add(0f);
            radiusList.add(0f);
            addTable.setRadius(radiusList);
            List<PointF> pointFList = new ArrayList();
            pointFList.add(new PointF(addTable.left, addTable.top));
            pointFList.add(new PointF(addTable.right, addTable.top));
            pointFList.add(new PointF(addTable.right, addTable.bottom));
            pointFList.add(new PointF(addTable.left, addTable.bottom));
            addTable.setCoord(pointFList);
            chooseElement = addTable;
            hasSelection = true;
            dragMode = -1;
        }
    }

    /**
     * 添加图片元素
     *
     * @param pathStart
     * @param id
     * @param imgPath
     */

    public void addImageElement(String pathStart, int id, String imgPath) {
        // Same shape as addTableElement, for images sized from the screen width.
        synchronized (this) {
            Element addImage = new Element();
            Bitmap bitmap = getBitmap(pathStart);
            // The cache is checked under pathStart, but a freshly loaded bitmap is stored under
            // imgPath when one is given.
            if (bitmap == null) {
                bitmap = BitmapUtil.loadBitmap(getContext(), pathStart, 800, 800);
                if(!TextUtils.isEmpty(imgPath)){
                    putBitmap(imgPath, bitmap);
                }else{
                    putBitmap(pathStart, bitmap);
                }
            }

            if (bitmap == null) {
                addImage.left = (getWidth() / 2f - 200) * picScale;
                addImage.right = (getWidth() / 2f + 200) * picScale;
                addImage.top = (getHeight() / 2f - 200) * picScale;
                addImage.bottom = (getHeight() / 2f + 200) * picScale;
            } else {
                // A quarter of the screen width wide: 270 view units on a 1080-wide screen, with
                // height from the image aspect.
                int w = DensityUtil.getScreenWidth(App.instance) / 4;
                float h = w * bitmap.getHeight() * 1f / bitmap.getWidth();
                addImage.left = (getWidth() / 2f - w / 2f) * picScale;
                addImage.right = (getWidth() / 2f + w / 2f) * picScale;
                addImage.top = (getHeight() / 2f - h / 2) * picScale;
                addImage.bottom = (getHeight() / 2f + h / 2) * picScale;
            }

            addImage.setWidth(addImage.right - addImage.left);
            addImage.setHeight(addImage.bottom - addImage.top);
            addImage.setKind("img");
            addImage.setVisible(true);
            addImage.setName("图片");
            addImage.setImg(imgPath);
            addImage.setAngle(0);
            addImage.setAlpha(255f);
            ArrayList<Float> radiusList = new ArrayList();
            radiusList.add(0f);
            radiusList.add(0f);
            radiusList.add(0f);
            radiusList.add(0f);
            addImage.setRadius(radiusList);
            List<PointF> pointFList = new ArrayList();
            pointFList.add(new PointF(addImage.left, addImage.top));
            pointFList.add(new PointF(addImage.right, addImage.top));
            pointFList.add(new PointF(addImage.right, addImage.bottom));
            pointFList.add(new PointF(addImage.left, addImage.bottom));
            addImage.setCoord(pointFList);
            chooseElement = addImage;
            hasSelection = true;
            dragMode = -1;
        }
    }

    /**
     * Takes an undo snapshot, then appends a new text element centred in the view, selects it and
     * notifies the listener.
     */
    public void addTextElement() {
        pushUndoState();
        changed = true;
        Element addText = new Element();
        // Box of 120 by 60 dp in view units: at density 3, size is 180, so the box is 360 by 180
        // view pixels, then multiplied by picScale.
        int size = (int) (60 * density);
        addText.left = (getWidth() / 2f - size) * picScale;
        addText.right = (getWidth() / 2f + size) * picScale;
        addText.top = (getHeight() / 2f - size / 2f) * picScale;
        addText.bottom = (getHeight() / 2f + size / 2f) * picScale;
        addText.setWidth(addText.right - addText.left);
        addText.setHeight(addText.bottom - addText.top);
        addText.setKind("text");
        addText.setText("请输入");
        addText.setFont_id(0);
        addText.setFont_size(320);
        addText.setRgb("ffffff");
        addText.setAlpha(255f);
        addText.setAlign("left");
        addText.setColor("ffffff");
        addText.setVisible(true);
        addText.setName("文字");
        addText.setAngle(0);


        List<PointF> pointFList = new ArrayList();
        pointFList.add(new PointF(addText.left, addText.top));
        pointFList.add(new PointF(addText.right, addText.top));
        pointFList.add(new PointF(addText.right, addText.bottom));
        pointFList.add(new PointF(addText.left, addText.bottom));
        addText.setCoord(pointFList);
        // Appended at the end, so it is painted above every existing element.
        elements.add(addText);
        chooseElement = addText;
        hasSelection = true;
        dragMode = -1;
        notifySelectionChanged();
        invalidate();
    }


    /**
     * Recycles and drops every cached bitmap; image elements draw nothing until their bitmaps are
     * put back.
     */
    public void recycleBitmaps() {
        for (Bitmap bitmap : bitmapCache.values()) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        bitmapCache.clear();
    }


    /**
     * Typefaces keyed by element font_id and filled lazily by drawTextElement or putTypeface.
     */
    public SparseArray<Typeface> fontCache = new SparseArray<>();


    public Typeface getTypeface(int fontId) {
        return fontCache.get(fontId);
    }

    /**
     * The first typeface stored for an id wins; later calls with the same id are ignored.
     */
    public void putTypeface(int fontId, Typeface bm) {
        Typeface tf = getTypeface(fontId);
        if (tf == null) {
            fontCache.put(fontId, bm);
        }
    }

    /**
     * 松手时让选中元素与其他元素的边或中线对齐
     */
    public final void alignToNeighbors() {
        // Runs on ACTION_UP and considers every other element, including locked, hidden and
        // rotated ones, unlike snapToGuides.
        if (chooseElement != null) {
            for (Element element : elements) {
                // Elements with exactly the same bounds are skipped, which always includes the
                // selection itself.
                if (chooseElement.getTop() == element.getTop() && chooseElement.getLeft() == element.getLeft()
                        && chooseElement.getRight() == element.getRight() && chooseElement.getBottom() == element.getBottom()) {
                    continue;
                }
                // alignThreshold is 2 dp in view pixels, scaled here to poster units: at 3 px per
                // dp that is 6 px, or 12 units at picScale 2.
                float threshold = alignThreshold * picScale;
                boolean aligned;
                // The first matching pair of horizontal edges wins and the element is moved
                // vertically with its height kept: top 105 and bottom 205 against a neighbour top
                // of 100 become 100 and 200.
                if (Math.abs(chooseElement.top - element.top) < threshold) {
                    chooseElement.bottom = chooseElement.bottom - (chooseElement.top - element.top);
                    chooseElement.top = element.top;
                    aligned = true;
                } else if (Math.abs(chooseElement.top - element.bottom) < threshold) {
                    chooseElement.bottom -= chooseElement.top - element.bottom;
                    chooseElement.top = element.bottom;
                    aligned = true;
                } else if (Math.abs(chooseElement.bottom - element.top) < threshold) {
                    chooseElement.top -= chooseElement.bottom - element.top;
                    chooseElement.bottom = element.top;
                    aligned = true;
                } else if (Math.abs(chooseElement.bottom - element.bottom) < threshold) {
                    chooseElement.top = chooseElement.top - (chooseElement.bottom - element.bottom);
                    chooseElement.bottom = element.bottom;
                    aligned = true;
                } else {
                    aligned = false;
                }
                // The same check for vertical edges, moving the element horizontally.
                if (Math.abs(chooseElement.left - element.left) < threshold) {
                    chooseElement.right = chooseElement.right - (chooseElement.left - element.left);
                    chooseElement.left = element.left;
                    aligned = true;
                } else if (Math.abs(chooseElement.left - element.right) < threshold) {
                    chooseElement.right -= chooseElement.left - element.right;
                    chooseElement.left = element.right;
                    aligned = true;
                } else if (Math.abs(chooseElement.right - element.left) < threshold) {
                    chooseElement.left -= chooseElement.right - element.left;
                    chooseElement.right = element.left;
                    aligned = true;
                } else if (Math.abs(chooseElement.right - element.right) < threshold) {
                    chooseElement.left = chooseElement.left - (chooseElement.right - element.right);
                    chooseElement.right = element.right;
                    aligned = true;
                }
                // The first neighbour with any edge match ends the pass, so at most one element is
                // aligned to.
                if (aligned) {
                    invalidate();
                    return;
                }
                boolean centered = false;
                // Without edge matches, centres within the threshold are aligned, rebuilding the
                // bounds from the stored width and height.
                if (Math.abs((chooseElement.top + chooseElement.bottom - element.top - element.bottom) / 2) < threshold) {
                    chooseElement.top = (element.top + element.bottom) / 2 - chooseElement.getHeight() / 2;
                    chooseElement.bottom = (element.top + element.bottom) / 2 + chooseElement.getHeight() / 2;
                    centered = true;
                }
                if (Math.abs((chooseElement.left + chooseElement.right - element.left - element.right) / 2) < threshold) {
                    chooseElement.left = (element.left + element.right) / 2 - chooseElement.getWidth() / 2;
                    chooseElement.right = (element.left + element.right) / 2 + chooseElement.getWidth() / 2;
                    centered = true;
                }
                if (centered) {
                    invalidate();
                    return;
                }
            }
        }
    }

    /**
     * 拖动时计算辅助线位置，并吸附到附近元素的边或中线
     */
    public final void snapToGuides() {
        // Guides are recomputed on every move step, so they disappear as soon as no neighbour is
        // in range.
        guideX = 0;
        guideY = 0;
        snapCenter = false;
        // Running minimum for the horizontal-edge search, so the closest match among neighbours
        // wins.
        float minDistance = alignThreshold * picScale;
        if (chooseElement != null) {
            boolean edgeSnapped = false;
            for (Element element : elements) {
                // Skips elements with identical bounds (including the selection), locked or hidden
                // elements, and everything while the selection is rotated.
                if (chooseElement.getTop() == element.getTop() && chooseElement.getLeft() == element.getLeft()
                        && chooseElement.getRight() == element.getRight() && chooseElement.getBottom() == element.getBottom()
                        || element.isLocked() || !element.isVisible() || chooseElement.getAngle() != 0) {
                    continue;
                }
                // Horizontal edges: top to top, top to bottom, bottom to top and bottom to bottom
                // are tried in that order, and only the first within range is considered for each
                // neighbour.
                if (Math.abs(chooseElement.top - element.top) < alignThreshold * picScale) {
                    if (Math.abs(chooseElement.top - element.top) < minDistance) {
                        minDistance = Math.abs(chooseElement.top - element.top);
                        guideY = element.top;
                        guideStartX = Math.min(chooseElement.left, element.left);
                        guideEndX = Math.max(chooseElement.right, element.right);
                        snapCenter = false;
                        edgeSnapped = true;
                    }
                } else if (Math.abs(chooseElement.top - element.bottom) < alignThreshold * picScale) {
                    if (Math.abs(chooseElement.top - element.bottom) < minDistance) {
                        minDistance = Math.abs(chooseElement.top - element.bottom);
                        guideY = element.bottom;
                        guideStartX = Math.min(chooseElement.left, element.left);
                        guideEndX = Math.max(chooseElement.right, element.right);
                        snapCenter = false;
                        edgeSnapped = true;
                    }
                } else if (Math.abs(chooseElement.bottom - element.top) < alignThreshold * picScale) {
                    if (Math.abs(chooseElement.bottom - element.top) < minDistance) {
                        minDistance = Math.abs(chooseElement.bottom - element.top);
                        guideY = element.top;
                        guideStartX = Math.min(chooseElement.left, element.left);
                        guideEndX = Math.max(chooseElement.right, element.right);
                        snapCenter = false;
                        edgeSnapped = true;
                    }
                } else if (Math.abs(chooseElement.bottom - element.bottom) < alignThreshold * picScale
                        && Math.abs(chooseElement.bottom - element.bottom) < minDistance) {
                    minDistance = Math.abs(chooseElement.bottom - element.bottom);
                    guideY = element.bottom;
                    guideStartX = Math.min(chooseElement.left, element.left);
                    guideEndX = Math.max(chooseElement.right, element.right);
                    snapCenter = false;
                    edgeSnapped = true;
                }
                float edgeThreshold = alignThreshold * picScale;
                // Vertical edges compare with the fixed threshold instead of the running minimum,
                // so among several neighbours in range the last one checked sets guideX.
                if (Math.abs(chooseElement.left - element.left) < alignThreshold * picScale) {
                    if (Math.abs(chooseElement.left - element.left) < edgeThreshold) {
                        minDistance = Math.abs(chooseElement.left - element.left);
                        guideX = element.left;
                        guideStartY = Math.min(chooseElement.top, element.top);
                        guideEndY = Math.max(chooseElement.bottom, element.bottom);
                        snapCenter = false;
                        edgeSnapped = true;
                    }
                } else if (Math.abs(chooseElement.left - element.right) < alignThreshold * picScale) {
                    if (Math.abs(chooseElement.left - element.right) < edgeThreshold) {
                        minDistance = Math.abs(chooseElement.left - element.right);
                        guideX = element.right;
                        guideStartY = Math.min(chooseElement.top, element.top);
                        guideEndY = Math.max(chooseElement.bottom, element.bottom);
                        snapCenter = false;
                        edgeSnapped = true;
                    }
                } else if (Math.abs(chooseElement.right - element.left) < alignThreshold * picScale) {
                    if (Math.abs(chooseElement.right - element.left) < edgeThreshold) {
                        minDistance = Math.abs(chooseElement.right - element.left);
                        guideX = element.left;
                        guideStartY = Math.min(chooseElement.top, element.top);
                        guideEndY = Math.max(chooseElement.bottom, element.bottom);
                        snapCenter = false;
                        edgeSnapped = true;
                    }
                } else if (Math.abs(chooseElement.right - element.right) < alignThreshold * picScale
                        && Math.abs(chooseElement.right - element.right) < edgeThreshold) {
                    minDistance = Math.abs(chooseElement.right - element.right);
                    guideX = element.right;
                    guideStartY = Math.min(chooseElement.top, element.top);
                    guideEndY = Math.max(chooseElement.bottom, element.bottom);
                    snapCenter = false;
                    edgeSnapped = true;
                }
                // Once any edge guide has been found, centre alignment is skipped for this and
                // every later neighbour.
                if (edgeSnapped) {
                    continue;
                }
                // Centre alignment sets snapCenter so drawGuides uses the solid paint.
                if (Math.abs((chooseElement.top + chooseElement.bottom - element.top - element.bottom) / 2) < alignThreshold * picScale) {
                    if (Math.abs((chooseElement.top + chooseElement.bottom - element.top - element.bottom) / 2) < minDistance) {
                        minDistance = Math.abs((chooseElement.top + chooseElement.bottom - element.top - element.bottom) / 2);
                        guideStartX = Math.min(chooseElement.left, element.left);
                        guideEndX = Math.max(chooseElement.right, element.right);
                        guideY = (element.top + element.bottom) / 2;
                        snapCenter = true;
                    }
                }
                if (Math.abs((chooseElement.left + chooseElement.right - element.left - element.right) / 2) < alignThreshold * picScale) {
                    if (Math.abs((chooseElement.left + chooseElement.right - element.left - element.right) / 2) < edgeThreshold) {
                        guideStartY = Math.min(chooseElement.top, element.top);
                        guideEndY = Math.max(chooseElement.bottom, element.bottom);
                        guideX = (element.left + element.right) / 2;
                        snapCenter = true;
                    }
                }
            }
            // With only centre guides the element is centred on them; with an edge guide,
            // whichever of its two edges is nearer to the guide moves onto it, if within the
            // threshold.
            if (!edgeSnapped) {
                if (guideX != 0) {
                    chooseElement.left = guideX - chooseElement.getWidth() / 2;
                    chooseElement.right = guideX + chooseElement.getWidth() / 2;
                }
                if (guideY > 0) {
                    chooseElement.top = guideY - chooseElement.getHeight() / 2;
                    chooseElement.bottom = guideY + chooseElement.getHeight() / 2;
                }
            } else {
                // Example at threshold 12: left 103, right 303 and guideX 100 make the left edge
                // nearer, so it becomes 100 and right becomes 100 plus the width.
                if (guideX != 0) {
                    if (Math.abs(chooseElement.left - guideX) <= Math.abs(chooseElement.right - guideX)) {
                        if (Math.abs(chooseElement.left - guideX) <= alignThreshold * picScale) {
                            chooseElement.left = guideX;
                            chooseElement.right = guideX + chooseElement.getWidth();
                        }
                    } else if (Math.abs(chooseElement.right - guideX) <= alignThreshold * picScale) {
                        chooseElement.right = guideX;
                        chooseElement.left = guideX - chooseElement.getWidth();
                    }
                }
                if (guideY > 0) {
                    if (Math.abs(chooseElement.top - guideY) <= Math.abs(chooseElement.bottom - guideY)) {
                        if (Math.abs(chooseElement.top - guideY) <= alignThreshold * picScale) {
                            chooseElement.top = guideY;
                            chooseElement.bottom = guideY + chooseElement.getHeight();
                        }
                    } else if (Math.abs(chooseElement.bottom - guideY) <= alignThreshold * picScale) {
                        chooseElement.bottom = guideY;
                        chooseElement.top = guideY - chooseElement.getHeight();
                    }
                }
            }
        }
    }

    /**
     * 确定旋转角度（接近 45° 整数倍时吸附），并更新四个顶点坐标
     */
    public void updateRotation() {
        // Folds the pending rotation into the element's angle, snaps it and rebuilds coord; runs
        // after every gesture and after moveSelected.
        if (chooseElement != null && hasSelection) {
            // Normalises to 0 to 360: an angle of 350 with a pending turn of 40 (delta 100, start
            // 60) gives (350 + 360 + 40) % 360 = 30.
            float angle = (chooseElement.getAngle() + 360 + rotateDelta - rotateStart) % 360;
            if (Math.abs(angle - 45) <= 2) {
                angle = 45;
            } else if (Math.abs(angle - 90) <= 2) {
                angle = 90;
            } else if (Math.abs(angle - 135) <= 2) {
                angle = 135;
            } else if (Math.abs(angle - 180) <= 2) {
                angle = 180;
            } else if (Math.abs(angle - 225) <= 2) {
                angle = 225;
            } else if (Math.abs(angle - 270) <= 2) {
                angle = 270;
            } else if (Math.abs(angle - 315) <= 2) {
                angle = 315;
            } else if (Math.abs(angle - 360) <= 2 || Math.abs(angle - 0) <= 2) {
                angle = 0;
            }
            // Zeroing both deltas after storing the angle stops the live rotation from being added
            // twice in onDraw.
            chooseElement.setAngle(angle);
            rotateStart = 0;
            rotateDelta = 0;
            startAngle = chooseElement.getAngle();
            // The four corners of the bounds, in the order top-left, top-right, bottom-right,
            // bottom-left, are rotated about the centre so coord matches the drawn quadrilateral
            // used by hit testing.
            float centerX = (chooseElement.getLeft() + chooseElement.getRight()) / 2;
            float centerY = (chooseElement.getTop() + chooseElement.getBottom()) / 2;
            chooseElement.getCoord().get(0).x = rotatePointX(startAngle, centerX, centerY, chooseElement.left, chooseElement.top);
            chooseElement.getCoord().get(0).y = rotatePointY(startAngle, centerX, centerY, chooseElement.left, chooseElement.top);
            chooseElement.getCoord().get(1).x = rotatePointX(startAngle, centerX, centerY, chooseElement.right, chooseElement.top);
            chooseElement.getCoord().get(1).y = rotatePointY(startAngle, centerX, centerY, chooseElement.right, chooseElement.top);
            chooseElement.getCoord().get(2).x = rotatePointX(startAngle, centerX, centerY, chooseElement.right, chooseElement.bottom);
            chooseElement.getCoord().get(2).y = rotatePointY(startAngle, centerX, centerY, chooseElement.right, chooseElement.bottom);
            chooseElement.getCoord().get(3).x = rotatePointX(startAngle, centerX, centerY, chooseElement.left, chooseElement.bottom);
            chooseElement.getCoord().get(3).y = rotatePointY(startAngle, centerX, centerY, chooseElement.left, chooseElement.bottom);
            // The mask's coord is reset to its own unrotated bounds.
            if (chooseElement.getClip_mask() != null) {
                Element.ClipMaskBean clipMask = chooseElement.getClip_mask();
                clipMask.getCoord().get(0).x = clipMask.getLeft();
                clipMask.getCoord().get(0).y = clipMask.getTop();
                clipMask.getCoord().get(1).x = clipMask.getRight();
                clipMask.getCoord().get(1).y = clipMask.getTop();
                clipMask.getCoord().get(2).x = clipMask.getRight();
                clipMask.getCoord().get(2).y = clipMask.getBottom();
                clipMask.getCoord().get(3).x = clipMask.getLeft();
                clipMask.getCoord().get(3).y = clipMask.getBottom();
            }
            invalidate();
        }
    }

    /**
     * The frame is drawn only with a selection and while editing is enabled.
     */
    public final void drawSelection(Canvas canvas) {
        if (hasSelection && chooseElement != null && canEdit) {
            drawSelectionFrame(canvas);
        }
    }

    /**
     * 在图元中间绘制边框
     *
     * @param canvas
     */
    public final void drawSelectionFrame(Canvas canvas) {

        // Frame size in view units; the canvas is placed at the element centre and rotated exactly
        // as in onDraw.
        float w = chooseElement.getWidth() / picScale;
        float h = chooseElement.getHeight() / picScale;
        Log.i("PosterView", "drawEdit chooseElement Width=" + w + " Height= " + h);
        canvas.save();

        // Element centre in view units, offset by the bgRect margin.
        float dx = (chooseElement.getLeft() + chooseElement.getRight()) / (2 * picScale) + (getWidth() - bgRect.width()) / 2;
        float dy = (chooseElement.getTop() + chooseElement.getBottom()) / (2 * picScale) + (getHeight() - bgRect.height()) / 2;
        // During any drag, a vertical line marks the view centre when the element centre lies
        // within 2 px of it in unzoomed view units.
        if (Math.abs(getWidth() / 2 - dx) < 2f && dragMode != -1) {
            guideLinePaint.setColor(Color.RED);
            canvas.drawLine(getWidth() / 2, 0, getWidth() / 2, getHeight(), guideLinePaint);
        }
        canvas.translate(dx, dy);
        // The angle is truncated to whole degrees, so a drawn angle of 90.4 shows the snap line
        // and 89.7 does not.
        int angle = (int) (chooseElement.getAngle() + 360 + rotateDelta - rotateStart) % 360;
        canvas.rotate((chooseElement.getAngle() + rotateDelta - rotateStart));

        int ra = angle % 45;

        // While rotating at a multiple of 45 degrees, a line is drawn through the element and the
        // listener is called on every frame drawn in that state.
        if (angle >= 0 && angle <= 360 && ra == 0 && dragMode == MODE_ROTATE) {
            guideLinePaint.setColor(Color.RED);
            canvas.drawLine(-w / 2 - 100, 0, w / 2 + 100, 0, guideLinePaint);
            if (listener != null) {
                listener.onRotateSnap();
            }
        }

        // Origin moves to the frame's top-left corner, matching coord point 0.
        canvas.translate(-w / 2, -h / 2);

        handlePaint.setStyle(Paint.Style.STROKE);
        handlePaint.setStrokeWidth(density);
        framePaint.setStrokeWidth(density);

        canvas.drawRect(0, 0, w, h, framePaint);
        handlePaint.setStyle(Paint.Style.FILL);

        // Side bars are 20 dp long and 5 dp thick; they appear only on sides longer than 48 dp.
        int cr = (int) (10 * density);
        int r = (int) (2.5 * density);
        int length = (int) (48 * density);


        // Masked elements and tables get no side bars, matching the edge handles ignored during
        // moves.
        if (chooseElement.getClip_mask() == null && !"table".equals(chooseElement.getKind())) {
            if (h > length) {
                canvas.drawRoundRect(-r, h / 2 - cr, r, h / 2 + cr, r, r, handlePaint);
                canvas.drawRoundRect(w - r, h / 2 - cr, w + r, h / 2 + cr, r, r, handlePaint);
            }
            if (w > length) {
                canvas.drawRoundRect(w / 2 - cr, -r, w / 2 + cr, r, r, r, handlePaint);
                canvas.drawRoundRect(w / 2 - cr, h - r, w / 2 + cr, h + r, r, r, handlePaint);
            }
        }

        // The rotate icon sits on coord point 2, which tables use for resizing and so draw as a
        // dot instead.
        if (!"table".equals(chooseElement.getKind())) {
            canvas.drawBitmap(rotateIcon, w - rotateIcon.getWidth() / 2f, h - rotateIcon.getHeight() / 2f, null);
        }

        Log.i("PosterView", "drawEdit rect Width=" + (w - ((float) rotateIcon.getWidth() / 2)));

        int br = (int) (6 * density);

        // The close icon at the top-left is drawn at every size; the scale dots on points 1 and 3
        // appear only when both sides are at least 48 dp.
        if (w < length || h < length) {
            canvas.drawBitmap(finetuneIcon, -finetuneIcon.getWidth() / 2f, -finetuneIcon.getHeight() / 2f, null);
        } else {
            canvas.drawBitmap(finetuneIcon, -finetuneIcon.getWidth() / 2f, -finetuneIcon.getHeight() / 2f, null);
            canvas.drawCircle(w, 0, br, handlePaint);
            canvas.drawCircle(0, h, br, handlePaint);

            if ("table".equals(chooseElement.getKind())) {
                canvas.drawCircle(w, h, br, handlePaint);
            }
        }
        canvas.restore();
    }

}
