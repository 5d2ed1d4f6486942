package cn.galdevia.poster.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import cn.galdevia.poster.bean.Element;
import cn.galdevia.poster.bean.ElementOpt;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import app.util.BitmapUtil;
import app.util.LogHelper;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.CopyOnWriteArrayList;

import android.view.ViewGroup;
import app.util.DensityUtil;
import cn.galdevia.poster.App;
import cn.galdevia.poster.bean.ElementFrame;
import com.alibaba.fastjson.JSONObject;
import app.util.FileUtil2;
import app.util.HashUtils;
import java.io.File;
import android.os.Handler;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.view.MotionEvent;
import cn.galdevia.poster.R;
import app.util.AppConfig;
import java.util.Collections;
import android.widget.ImageView;
import android.view.ViewConfiguration;
import cn.galdevia.poster.toast.ToastUtil;
import cn.galdevia.poster.utils.SpatialRelationUtil;
import cn.galdevia.poster.bean.Font;
import app.util.PreferenceStore;
/**
 * Poster Edit layout (Text ElementView + MultiTouch)
 *
 * Hosts one child view per poster element, plus the edit frame and the guide-line view. Element
 * coordinates are in content units equal to screen pixels times baseScale, and content is centred
 * in this view.
 *
 * This holds the poster elements as child views and handles pinch scaling and the rotation of the
 * selected element.
 *
 * Poster editing canvas; selected elements rotate about their own centre or, with multi-select,
 * about the centre of selectionRect. Angles are in degrees.
 *
 * BxhPosterView, can contain image , text
 *
 * Poster editing canvas. The whole content is zoomed by scale about the view center and panned by
 * offsetX/offsetY. Element coordinates are view pixels times baseScale.
 *
 * Frame that hosts one child view per element and turns single-finger touches into select, move,
 * stretch, corner-resize and rotate edits. Two or more pointers go to handleTouch2. Element bounds
 * are in content units: a view pixel is mapped with ((x - margin) / scale - offset) * baseScale.
 *
 * Hosts one child view per poster Element. Poster units divided by baseScale give view pixels, and
 * the contentWidth by contentHeight area is centred in the view. childViews is kept in the same
 * order as the children.
 *
 * Poster editor that hosts one child view per element and edits them by touch. Element coordinates
 * are content units: view pixels, with the content centred in the view, multiplied by baseScale.
 */
public class BxhPosterView extends FrameLayout implements ScaleGestureDetector.OnScaleGestureListener {



    public static final int MODE_LOCKED = 6;
    public static final int MODE_MOVE = 1;
    public static final int MODE_SCALE = 2;
    public static final int MODE_CROP = 4;
    public static final int MODE_EDIT_TEXT = 5;

    public static final int MODE_NONE = 0;
    /**
     * Context passed to the constructor; the element child views, the selection frame and the tip
     * view are all built with it.
     */
    public Context context;
    // 特效数据列表
    // element
    public ArrayList<Element> elements;
    /**
     * Element that single-element edits act on. Taps, additions and setChooseElement set it
     * directly; refreshSelection sets it to the first element flagged isSelected and
     * refreshSelection2 to the last one, or to null when none is flagged.
     */
    public Element selectedElement;
    /**
     * Child view paired with selectedElement. It is looked up at the element's index in
     * childViews, or, when a view is created, chosen by comparing the new element's bounds with
     * the selected element's bounds.
     */
    public View selectedView;
    /**
     * Selection frame with handles, added as a child of this layout. It is created on demand,
     * re-added whenever removeAllViews or removeView has detached it, and laid out 35 px outside
     * the selection on every side, which is where the +70 in its size comes from.
     */
    public BxhPosterEditRectView editRectView;
    /**
     * Guide overlay shown only while mode is 5 (move); layoutTipView creates it on demand, sizes
     * it to the content area and removes it in every other mode.
     */
    public BxhPosterTipView tipView;

    public Bitmap overlayBitmap;
    public Bitmap iconBitmap;

    // ElementView(TextView)
    /**
     * A copy-on-write list lets child views be iterated while they are added or removed.
     *
     * Indexed in step with elements; the selection and move code look up a view by its element's
     * index.
     *
     * Each add copies the backing array, so iterations see a snapshot and are unaffected by
     * concurrent additions.
     */
    public CopyOnWriteArrayList<View> childViews = new CopyOnWriteArrayList<>();
    /**
     * Set on the export canvas in createExportBitmap so bitmaps are filtered and edges
     * anti-aliased in the exported image.
     */
    public PaintFlagsDrawFilter drawFilter=new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG);

    /**
     * Cleared on every ACTION_DOWN and handed to the tip view by layoutTipView.
     */
    public boolean isDragging;
    public static final int DEFAULT_INDEX = 3;
    // 图片放大缩小相关
    /**
     * -1 means no mode has been set yet. The MODE_* values are not consecutive.
     *
     * -1 none, 0 left edge, 1 top edge, 2 right edge, 3 bottom edge, 4 rotate handle, 5 move, 6
     * bottom-right corner; chosen on ACTION_DOWN and acted on in ACTION_MOVE.
     */
    public int mode = -1;
    /**
     * When false, onTouchEvent refuses all input and layoutEditRectView removes the
     * single-selection frame; setCanEdit changes it and redraws.
     */
    public boolean canEdit = true;

    public ScaleGestureDetector scaleGestureDetector;
    /**
     * Receives events only through handleGestureEvent during multi-pointer touches; its
     * GestureListener turns scrolls into pan offsets.
     */
    public GestureDetector gestureDetector;
    /**
     * Matrix created as identity in init; getTrans_X and getTrans_Y read its translation entries.
     */
    public Matrix matrix;
    /**
     * Pointer count of the latest event; onScaleBegin lets a scale gesture start only while it is
     * above 1.
     */
    public int pointerCount;
    public RectF contentRect;
    // 四个角点
    public List<PointF> cornerPoints;
    public List<PointF> lastCornerPoints;
    /**
     * ACTION_DOWN position mapped into element units, taking zoom and pan into account. Handle hit
     * tests on down and element hit tests on release both use it, so a tap is judged at the point
     * where the finger went down.
     */
    public PointF touchPoint;
    public RectF elementRect;

    public float startDistance;
    public float startAngle;
    /**
     * Raw view coordinates of ACTION_DOWN. A release within 8 px of them on both axes counts as a
     * tap, and a rotation grab uses them as the handle's starting bearing.
     */
    public float downX;
    public float downY;
    /**
     * Touch position at the last applied step. Resize helpers measure the drag from here to the
     * current position; ACTION_MOVE advances it after each handled event, and the multi-select
     * move advances it only when the group actually moved.
     */
    public float lastX;
    public float lastY;
    /**
     * Latest ACTION_MOVE position; ACTION_MOVE copies it into centerX, centerX2, centerY, currentX
     * and currentY, which different helpers read as the current touch.
     */
    public float moveX;
    public float moveY;
    public float touchCenterX;
    public float touchCenterY;
    /**
     * Group rotation of a multi-selection in degrees; rotateSelection stores the snapped result,
     * while refreshSelectionBounds and setSelectMore set it back to 0.
     */
    public float baseAngle = 0.0F;

    /**
     * Time of ACTION_DOWN in ms. Single-select taps must end within 300 ms of it, and drags only
     * start moving once the system tap timeout has passed since it.
     */
    public long downTime;
    /**
     * Time of the first tap in a possible double tap on the same element; the second tap counts as
     * quick when it comes within 1000 ms of this.
     */
    public long lastClickTime;
    public boolean clickPending;
    public int touchIndex;
    public int lastSelectedIndex = -1;
    public boolean autoSnap = true;
    public boolean cropMode;
    public boolean textEditMode;

    public Paint borderPaint;
    public Paint pointPaint;
    public Paint fillPaint;
    public Paint linePaint;
    public Paint maskPaint;
    public Paint textPaint;
    public Paint guidePaint;

    public BxhPosterView(@NonNull Context context) {
        this(context, null);
    }

    public BxhPosterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BxhPosterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Every shorter constructor chains here, so init runs once per instance, after the FrameLayout
     * itself is constructed.
     */
    public BxhPosterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    // Indicate the content has been adjusted
    public boolean hasChanged = false;

    public final float snapRange = 5.0f;

    // 最大级别
    public final float maxScale = 5.0f;
    // 最小级别
    public final float minScale = 1.0f;

    // 背景图的宽高
    public int contentWidth = 1, contentHeight = 1;


    /**
     * Callbacks to the host; every call site checks that a listener is set. onElementInserted also
     * reports the new size after a resize.
     *
     * Callbacks raised while editing; every call site checks for a null listener first.
     *
     * Callbacks raised to the host screen while elements are selected, moved and edited.
     */
    public interface EditListener {

        /**
         * Reports an index after a layer or selection change: elements.size() - 1 after moving to
         * the top or duplicating, 0 after deletion, undo or moving to the bottom, and -1 after
         * single-step layer moves and multi-select taps.
         */
        void onIndexChanged(int count);

        /**
         * Raised when a single-select tap hits no element but lands inside the poster corners.
         */
        void onDeselected();
        /**
         * Raised when a multi-select tap hits no element, and by both undo methods after the views
         * are rebuilt.
         */
        void onBlankAreaTapped();

        /**
         * Called by resizeSelected and constrainSelected with the element's kind and its new width
         * and height in element units, truncated to int.
         */
        void onElementInserted(String id, int left, int top);

        /**
         * Raised by notifyHistoryEmpty, which runs after each history push and when an undo finds
         * its stack empty.
         */
        void onDragStart();
        /**
         * Raised by notifyChanged and directly after duplication; notifyChanged runs when a
         * multi-touch starts, on every release and after most structural edits.
         */
        void onDragEnd();

        void onEditEnd();

        void onRefresh();

        /**
         * Reports a selection by tap; fromTouch is true only for a quick second tap on the same
         * text element.
         */
        void onElementSelected(int index, boolean fromTouch);

        /**
         * Raised during a rotation drag when the change, in whole degrees modulo 360, is a
         * multiple of 45.
         */
        void onAngleSnapped();

    }

    // Bitmaps by key
    public ArrayMap<String, Bitmap> bitmapCache = new ArrayMap<>();

    /**
     * False while a multi-pointer gesture is under way and until its release. Single-element edits
     * in ACTION_MOVE are skipped while it is false, so lifting one finger of a pinch does not turn
     * into a drag.
     */
    public boolean dragFinished = true;

    /**
     * Latest ACTION_MOVE position in view pixels; moveLeftAndRight, computeOffsetAngle,
     * constrainSelected and resizeByDistance read centerY, pairing it with centerX or centerX2.
     */
    public float centerX = 0.0F;
    public float centerY = 0.0F;


    // 放大显示的倍率
    // 缩放比例
    public float scale = 1.0f;
    // 总缩小倍率
    /**
     * Poster units are view pixels times baseScale, measured from the top-left of the content.
     * contentWidth and contentHeight are in view pixels.
     *
     * Element units per view pixel. Child layout sizes are element sizes divided by this.
     */
    public float baseScale = 1.0f;

    /**
     * Pan in view pixels before zoom: onDraw scales about the view centre and then translates by
     * offsetX and offsetY, so on screen the content shifts by the offset times scale.
     * GestureListener.onScroll changes it and clampOffset bounds it.
     */
    public float offsetX;
    public float offsetY;


    /**
     * Static forwarders to fields and instance methods; the delayed runnable in relayoutSelected
     * reads the selection through them.
     */
    public static ArrayMap accessBitmapCache(BxhPosterView view) {
        return view.bitmapCache;
    }

    public static Element accessSelectedElement(BxhPosterView view) {
        return view.selectedElement;
    }

    public static View accessSelectedView(BxhPosterView view) {
        return view.selectedView;
    }

    public static ArrayList accessElements(BxhPosterView view) {
        return view.elements;
    }

    public static Gson accessGson(BxhPosterView view) {
        return view.gson;
    }

    public static Stack accessUndoStack(BxhPosterView view) {
        return view.undoStack;
    }

    public static float accessCalculateDistance(BxhPosterView view, float x1, float y1, float x2, float y2) {
        return view.distance(x1, y1, x2, y2);
    }

    public static float accessCalculateRotation(BxhPosterView view, float x1, float y1, float x2, float y2) {
        return view.calculateAngle(x1, y1, x2, y2);
    }

    public static void accessApplyElementToView(BxhPosterView view, View child, Element element) {
        view.layoutViewForElement(child, element);
    }


    /**
     * Unsigned angle in degrees, 0 to 180, between vectors (x1, y1) and (x2, y2), from the
     * arccosine of their normalised dot product. Example: (1, 0) and (0, 1) give a dot product of
     * 0 and acos(0) is 90 degrees; (1, 0) and (-1, 0) give 180. The resize code reads values over
     * 90 as a drag pointing away from its reference direction.
     */
    public float calculateAngle(float x1, float y1, float x2, float y2) {
        LogHelper.logTagged("aaaaaa", "calculateAngle v1x:" + x1 + " v1y:" + y1 + " v2x:" + x2 + " v2y:" + y2);
        float dotProduct = x1 * x2 + y1 * y2;
        float magnitude1 = (float) Math.sqrt(x1 * x1 + y1 * y1);
        float magnitude2 = (float) Math.sqrt(x2 * x2 + y2 * y2);
        // A zero-length vector has no direction; returning 0 makes callers treat it as aligned
        // instead of dividing by zero.
        if (magnitude1 == 0 || magnitude2 == 0) {
            return 0;
        }
        // Rounding can push the cosine slightly outside -1..1, where acos returns NaN, so it is
        // clamped first.
        float angleRadians = (float) Math.acos(Math.max(-1.0, Math.min(1.0, dotProduct / (magnitude1 * magnitude2))));
        return (float) Math.toDegrees(angleRadians);
    }


    /**
     * Back to no zoom and no pan. Only the canvas transform in onDraw uses these fields; child
     * margins are not touched.
     */
    public void resetTransform() {
        scale = 1;
        offsetY = 0;
        offsetX = 0;
        invalidate();
    }


    /**
     * 选中模式：多选
     */
    public boolean multiSelect = false;

    /**
     * beginPointX/beginPointY hold the fixed end of the resize axis captured by computeAngleDelta
     * on the first move of a gesture; -1 means not captured yet, and ACTION_UP resets it.
     */
    public float beginPointX = -1, beginPointY = -1;
    public float beginX = -1, beginY = -1;

    /**
     * Dragged end of the same resize axis, captured and reset together with
     * beginPointX/beginPointY.
     */
    public float downRight = -1;
    public float downBottom = -1;

    /**
     * Reference point for the direction checks in resizeByDistance and resizeElement; those
     * methods fill it with the element centre when it is 0, and ACTION_UP sets it to -1.
     */
    public float pivotX = 0.0F;
    public float pivotY = 0.0F;

    public Paint dashPaint;


    /**
     * Snaps the selected element, while being moved, to edges and centres of other elements within
     * 5 * baseScale units, and records the guide line in the snapLine fields. Edge matches take
     * priority over centre matches, and on each axis a closer match replaces an earlier one. After
     * a snap, canSnapAgain stays false until the element has moved 5 * baseScale away from
     * snapRect, so the user can drag back out. Example: with baseScale 2 the range is 10 units,
     * and a top of 103 against another top of 100 moves the element up by 3.
     */
    public final void adsorbElement() {
        snapLineX = 0;
        snapLineY = 0;
        centerSnapped = false;

        // 当前最近的吸附距离
        float directTXHS = 5 * baseScale;
        float directTXWS = 5 * baseScale;

        //第一次吸附后,需要移动一定距离才能再次自动吸附
        if (selectedElement != null && (Math.abs(selectedElement.left - snapRect.left) >= 5 * baseScale
                || Math.abs(selectedElement.top - snapRect.top) >= 5 * baseScale)) {
            canSnapAgain = true;
        }


        if (selectedElement != null) {

            //是否能吸附
            boolean isOk = false;
            // Compared against every element in the list, under or over the selection; the
            // selected element itself is skipped by the equal-bounds test below.
            for (Element otherElement : elements) {

                //与当前对象位置完全相同、锁定、隐藏的元素以及当前对象有旋转时跳过
                if (otherElement == null ||
                        (selectedElement.getTop() == otherElement.getTop()
                                && selectedElement.getLeft() == otherElement.getLeft()
                                && selectedElement.getRight() == otherElement.getRight()
                                && selectedElement.getBottom() == otherElement.getBottom())
                        || otherElement.isLocked()
                        || !otherElement.isVisible()
                        || selectedElement.getAngle() != 0) {
                    continue;
                }


                //上沿和他人上沿相差5像素内
                if (Math.abs(selectedElement.top - otherElement.top) < 5 * baseScale) {
                    if (Math.abs(selectedElement.top - otherElement.top) < directTXHS) {
                        directTXHS = Math.abs(selectedElement.top - otherElement.top);
                        snapLineY = otherElement.top;
                        snapLineLeft = Math.min(selectedElement.left, otherElement.left);
                        snapLineRight = Math.max(selectedElement.right, otherElement.right);
                        centerSnapped = false;
                        isOk = true;
                    }
                }
                //上沿和他人下沿相差5像素内
                else if (Math.abs(selectedElement.top - otherElement.bottom) < 5 * baseScale) {
                    if (Math.abs(selectedElement.top - otherElement.bottom) < directTXHS) {
                        directTXHS = Math.abs(selectedElement.top - otherElement.bottom);
                        snapLineY = otherElement.bottom;
                        snapLineLeft = Math.min(selectedElement.left, otherElement.left);
                        snapLineRight = Math.max(selectedElement.right, otherElement.right);
                        centerSnapped = false;
                        isOk = true;
                    }
                }
                //下沿和他人上沿相差5像素内
                else if (Math.abs(selectedElement.bottom - otherElement.top) < 5 * baseScale) {
                    if (Math.abs(selectedElement.bottom - otherElement.top) < directTXHS) {
                        directTXHS = Math.abs(selectedElement.bottom - otherElement.top);
                        snapLineY = otherElement.top;
                        snapLineLeft = Math.min(selectedElement.left, otherElement.left);
                        snapLineRight = Math.max(selectedElement.right, otherElement.right);
                        centerSnapped = false;
                        isOk = true;
                    }
                }
                //下沿和他人下沿相差5像素内
                else if (Math.abs(selectedElement.bottom - otherElement.bottom) < 5 * baseScale) {
                    if (Math.abs(selectedElement.bottom - otherElement.bottom) < directTXHS) {
                        directTXHS = Math.abs(selectedElement.bottom - otherElement.bottom);
                        snapLineY = otherElement.bottom;
                        snapLineLeft = Math.min(selectedElement.left, otherElement.left);
                        snapLineRight = Math.max(selectedElement.right, otherElement.right);
                        centerSnapped = false;
                        isOk = true;
                    }
                }


                // The horizontal threshold only shrinks, like the vertical one.
                //左沿和他人左沿相差5像素内
                if (Math.abs(selectedElement.left - otherElement.left) < 5 * baseScale) {
                    if (Math.abs(selectedElement.left - otherElement.left) < directTXWS) {
                        directTXWS = Math.abs(selectedElement.left - otherElement.left);
                        snapLineX = otherElement.left;
                        snapLineTop = Math.min(selectedElement.top, otherElement.top);
                        snapLineBottom = Math.max(selectedElement.bottom, otherElement.bottom);
                        centerSnapped = false;
                        isOk = true;
                    }
                }
                //左沿和他人右沿相差5像素内
                else if (Math.abs(selectedElement.left - otherElement.right) < 5 * baseScale) {
                    if (Math.abs(selectedElement.left - otherElement.right) < directTXWS) {
                        directTXWS = Math.abs(selectedElement.left - otherElement.right);
                        snapLineX = otherElement.right;
                        snapLineTop = Math.min(selectedElement.top, otherElement.top);
                        snapLineBottom = Math.max(selectedElement.bottom, otherElement.bottom);
                        centerSnapped = false;
                        isOk = true;
                    }
                }
                //右沿和他人左沿相差5像素内
                else if (Math.abs(selectedElement.right - otherElement.left) < 5 * baseScale) {
                    if (Math.abs(selectedElement.right - otherElement.left) < directTXWS) {
                        directTXWS = Math.abs(selectedElement.right - otherElement.left);
                        snapLineX = otherElement.left;
                        snapLineTop = Math.min(selectedElement.top, otherElement.top);
                        snapLineBottom = Math.max(selectedElement.bottom, otherElement.bottom);
                        centerSnapped = false;
                        isOk = true;
                    }
                }
                //右沿和他人右沿相差5像素内
                else if (Math.abs(selectedElement.right - otherElement.right) < 5 * baseScale) {
                    if (Math.abs(selectedElement.right - otherElement.right) < directTXWS) {
                        directTXWS = Math.abs(selectedElement.right - otherElement.right);
                        snapLineX = otherElement.right;
                        snapLineTop = Math.min(selectedElement.top, otherElement.top);
                        snapLineBottom = Math.max(selectedElement.bottom, otherElement.bottom);
                        centerSnapped = false;
                        isOk = true;
                    }
                }

                // Once any edge match exists, from this or an earlier element, the centre checks
                // are skipped for the rest of the loop; this is how edge snapping takes priority.
                if (isOk) {
                    continue;
                }


                //垂直居中吸附
                if (Math.abs((selectedElement.top + selectedElement.bottom - otherElement.top - otherElement.bottom) / 2) < 5 * baseScale) {
                    if (Math.abs((selectedElement.top + selectedElement.bottom - otherElement.top - otherElement.bottom) / 2) < directTXHS) {
                        directTXHS = Math.abs((selectedElement.top + selectedElement.bottom - otherElement.top - otherElement.bottom) / 2);
                        //吸附线横跨两个元素的整个宽度
                        snapLineLeft = Math.min(selectedElement.left, otherElement.left);
                        snapLineRight = Math.max(selectedElement.right, otherElement.right);
                        snapLineY = (otherElement.top + otherElement.bottom) / 2;
                        centerSnapped = true;
                    }
                }

                //水平居中吸附
                if (Math.abs((selectedElement.left + selectedElement.right - otherElement.left - otherElement.right) / 2) < 5 * baseScale) {
                    if (Math.abs((selectedElement.left + selectedElement.right - otherElement.left - otherElement.right) / 2) < directTXWS) {
                        directTXWS = Math.abs((selectedElement.left + selectedElement.right - otherElement.left - otherElement.right) / 2);
                        //吸附线纵跨两个元素的整个高度
                        snapLineTop = Math.min(selectedElement.top, otherElement.top);
                        snapLineBottom = Math.max(selectedElement.bottom, otherElement.bottom);
                        snapLineX = (otherElement.left + otherElement.right) / 2;
                        centerSnapped = true;
                    }
                }
            }

            // With snapping disarmed the element is not moved, but the snapLine fields keep what
            // this pass found.
            if (!canSnapAgain) {
                return;
            }

            //没有边沿吸附 执行居中吸附
            if (!isOk) {
                if (snapLineX != 0) {
                    selectedElement.left = (snapLineX - selectedElement.getWidth() / 2);
                    selectedElement.right = (snapLineX + selectedElement.getWidth() / 2);
                    canSnapAgain = false;
                }

                if (snapLineY > 0) {
                    float originalY = selectedElement.top;
                    selectedElement.top = (snapLineY - selectedElement.getHeight() / 2);
                    selectedElement.bottom = (snapLineY + selectedElement.getHeight() / 2);
                    canSnapAgain = false;
                    //文字吸附需要特殊处理
                    if ("text".equals(selectedElement.getKind())) {
                        Element.TextOrigin origin = selectedElement.getOrigin();
                        if (origin != null) {
                            origin.setY(origin.getY() + (selectedElement.top - originalY));
                        }
                    }
                }
            }
            else {
                // Edge snapping aligns whichever side, left or right, is nearer to the guide, and
                // only when that side is within the snap range; the other side is recomputed from
                // the width so the size is kept.
                if (snapLineX != 0) {

                    if (Math.abs(selectedElement.left - snapLineX) <= Math.abs(selectedElement.right - snapLineX)) {
                        //左沿和吸附线相差5像素内
                        if (Math.abs(selectedElement.left - snapLineX) <= 5 * baseScale) {
                            selectedElement.left = (snapLineX);
                            selectedElement.right = selectedElement.left + selectedElement.getWidth();
                            canSnapAgain = false;
                        }

                    } else {
                        //右沿和吸附线相差5像素内
                        if (Math.abs(selectedElement.right - snapLineX) <= 5 * baseScale) {
                            selectedElement.right = (snapLineX);
                            selectedElement.left = selectedElement.right - selectedElement.getWidth();
                            canSnapAgain = false;
                        }
                    }

                }

                // Same choice for the horizontal guide between top and bottom, with the text
                // origin shifted by the change of top.
                if (snapLineY > 0) {
                    if (Math.abs(selectedElement.top - snapLineY) <= Math.abs(selectedElement.bottom - snapLineY)) {
                        //上沿和水平线相差5像素内
                        if (Math.abs(selectedElement.top - snapLineY) <= 5 * baseScale) {
                            float originalY = selectedElement.top;
                            selectedElement.top = (snapLineY);
                            selectedElement.bottom = selectedElement.top + selectedElement.getHeight();
                            canSnapAgain = false;
                            //文字吸附需要特殊处理
                            if ("text".equals(selectedElement.getKind())) {
                                Element.TextOrigin origin = selectedElement.getOrigin();
                                if (origin != null) {
                                    origin.setY(origin.getY() + (selectedElement.top - originalY));
                                }
                            }
                        }
                    } else {
                        //下沿和水平线相差5像素内
                        if (Math.abs(selectedElement.bottom - snapLineY) <= 5 * baseScale) {
                            float originalY = selectedElement.top;
                            selectedElement.bottom = (snapLineY);
                            selectedElement.top = selectedElement.bottom - selectedElement.getHeight();
                            canSnapAgain = false;
                            //文字吸附需要特殊处理
                            if ("text".equals(selectedElement.getKind())) {
                                Element.TextOrigin origin = selectedElement.getOrigin();
                                if (origin != null) {
                                    origin.setY(origin.getY() + (selectedElement.top - originalY));
                                }
                            }
                        }
                    }
                }
            }
        }

        LogHelper.logTagged("aaaaaa", "吸附------------canAdsorbentAgain" + canSnapAgain);

        //记录吸附后的位置
        if (!canSnapAgain) {
            snapRect.left = selectedElement.left;
            snapRect.top = selectedElement.top;
            snapRect.right = selectedElement.right;
            snapRect.bottom = selectedElement.bottom;
        }
    }

    /**
     * Guide lines in element units: a vertical line at snapLineX from snapLineTop to
     * snapLineBottom and a horizontal one at snapLineY from snapLineLeft to snapLineRight.
     * adsorbElement zeroes the two positions at the start of each pass.
     */
    public float snapLineX;
    public float snapLineBottom;
    public float snapLineLeft;
    public float snapLineRight;
    public float snapLineY;
    public float snapLineTop;
    /**
     * True when the guide found last came from a midpoint match rather than an edge match.
     */
    public boolean centerSnapped = false;




    /**
     * Set together with editListener by setPosterEditListener; most callbacks go through this
     * field, while notifyChanged and undo() go through editListener.
     */
    public EditListener listener;
    /**
     * Cleared by a snap and set again by adsorbElement once the element has left snapRect by the
     * snap range.
     */
    public boolean canSnapAgain = true;
    /**
     * Bounds of the element at its last snap, in element units.
     */
    public RectF snapRect = new RectF();
    // 操作历史栈
    // Manage Undo & Redo operation step
    public Stack<ElementOpt> undoStack = new Stack<>();
    /**
     * Second history stack. pushUndoState2 pushes onto it and undo() pops from it; pushUndoState
     * and pushCurrentOpt clear it.
     */
    public Stack<ElementOpt> redoStack = new Stack<>();

    /**
     * Gson type token for List<Element>, needed to parse a snapshot back into a typed list.
     */
    public Type elementListType = new TypeToken<List<Element>>() {
    }.getType();

    /**
     * Pushes a snapshot of the current list, with the selected element's index, onto undoStack,
     * then schedules bitmap cleanup, clears redoStack and raises onDragStart through
     * notifyHistoryEmpty. Call it before changing the list so the snapshot holds the prior state.
     */
    public void pushUndoState() {
        // serializeSpecialFloatingPointValues lets NaN or infinite floats be written instead of
        // making Gson throw; each history method builds its instance this way.
        if (gson == null) {
            gson = new GsonBuilder().serializeSpecialFloatingPointValues().create();
        }
        int idx = -1;
        if (selectedElement != null) {
            idx = elements.indexOf(selectedElement);
        }
        // The index is -1 when nothing is selected; on restore it reselects the element at that
        // position.
        ElementOpt opt = new ElementOpt(idx, gson.toJson(elements));
        undoStack.push(opt);
        // The cleanup runs a second later, after redoStack has been cleared below.
        cleanupUnusedBitmaps();
        redoStack.clear();
        LogHelper.logTagged("aaaaaa", "next preSave :" + redoStack.size());
        notifyHistoryEmpty();
    }


    public boolean restoring = false;

    // 延迟回收历史记录和当前元素都不再引用的缓存图片
    public final void cleanupUnusedBitmaps() {
        if (gson == null) {
            gson = new GsonBuilder().serializeSpecialFloatingPointValues().create();
        }
        // postDelayed on the view runs the task on the UI thread, so it reads the stacks and
        // elements as they are a second later, not as they were when it was scheduled.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                List<String> listKeys = new ArrayList<>();
                // Each snapshot is parsed back from JSON to find the keys it names; this work
                // grows with the number and size of history entries.
                for (ElementOpt opt : undoStack) {
                    List<Element> listTmp = gson.fromJson(opt.getJson(), elementListType);
                    for (Element e : listTmp) {
                        if (!listKeys.contains(e.getImg())) {
                            listKeys.add(e.getImg());
                        }
                        if (!TextUtils.isEmpty(e.getFilter_img()) && !listKeys.contains(e.getFilter_img())) {
                            listKeys.add(e.getFilter_img());
                        }
                        if (e.getOutline() != null && !TextUtils.isEmpty(e.getOutline().getLocalpath()) && !listKeys.contains(e.getOutline().getLocalpath())) {
                            listKeys.add(e.getOutline().getLocalpath());
                        }
                        if (e.getClip_mask() != null && !TextUtils.isEmpty(e.getClip_mask().getImg()) && !listKeys.contains(e.getClip_mask().getImg())) {
                            listKeys.add(e.getClip_mask().getImg());
                        }
                    }
                }

                LogHelper.logTagged("aaaaaa", "00000000000000listKeys:" + listKeys.size() + " bitmaps:" + bitmapCache.size());
                // Keys of the live elements are added as well, so images on screen that no
                // snapshot names are kept.
                for (Element e : elements) {
                    if (!listKeys.contains(e.getImg())) {
                        listKeys.add(e.getImg());
                    }
                    if (!TextUtils.isEmpty(e.getFilter_img()) && !listKeys.contains(e.getFilter_img())) {
                        listKeys.add(e.getFilter_img());
                    }
                    if (e.getOutline() != null && !TextUtils.isEmpty(e.getOutline().getLocalpath()) && !listKeys.contains(e.getOutline().getLocalpath())) {
                        listKeys.add(e.getOutline().getLocalpath());
                    }
                    if (e.getClip_mask() != null && !TextUtils.isEmpty(e.getClip_mask().getImg()) && !listKeys.contains(e.getClip_mask().getImg())) {
                        listKeys.add(e.getClip_mask().getImg());
                    }
                }

                LogHelper.logTagged("aaaaaa", "111111111111listKeys:" + listKeys.size() + " bitmaps:" + bitmapCache.size());

                List<String> listNoUseKeys = new ArrayList<>();
                // Unused keys are gathered first and removed in a second loop, so the map is not
                // changed while its entry set is being iterated.
                for (Map.Entry<String, Bitmap> ent : bitmapCache.entrySet()) {
                    if (!listKeys.contains(ent.getKey())) {
                        listNoUseKeys.add(ent.getKey());
                    }
                }


                LogHelper.logTagged("aaaaaa", "222222222222listNoUseKeys:" + listNoUseKeys.size() + " bitmaps:" + bitmapCache.size());
                if (listNoUseKeys.size() > 0) {
                    LogHelper.logTagged("aaaaaa", "222222222222listNoUseKeys:" + listNoUseKeys.get(0));
                }

                // Each bitmap is recycled before its entry is removed, releasing its pixel memory
                // at once instead of waiting for garbage collection.
                for (int i = 0; i < listNoUseKeys.size(); i++) {
                    Bitmap bitmap = bitmapCache.get(listNoUseKeys.get(i));
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                    bitmapCache.remove(listNoUseKeys.get(i));
                }

                LogHelper.logTagged("aaaaaa", "33333333333333listKeys:" + listKeys.size() + " bitmaps:" + bitmapCache.size());
            }
        }, 1000L);
    }

    /**
     * Shared Gson for history snapshots, created lazily by whichever history method runs first;
     * cloneElement uses its own plain instance.
     */
    public Gson gson;
    /**
     * Snapshot of the list taken before the current gesture or edit. pushCurrentOpt pushes it onto
     * undoStack and clears it; a release without changes drops it.
     */
    public ElementOpt currentOpt;
    /**
     * 是否有选中
     */
    public boolean hasSelection;
    /**
     * Copy of the latest ACTION_MOVE x in view pixels, read by the resize and angle helpers as the
     * current touch x.
     */
    public float centerX2;
    /**
     * Set to the current handle angle during a multi-select rotation drag; refreshSelectionBounds,
     * rotateSelection and setSelectMore reset it.
     */
    public float angleBase;
    /**
     * Handle bearing from snapAngle when a rotation starts. Both the preview and rotateSelection
     * apply angleOffset - angleStart as this drag's rotation, and ACTION_DOWN resets both to 0.
     */
    public float angleStart;
    public float angle;
    /**
     * Bounding box of the selected elements' corner points in element units, built by
     * refreshSelectionBounds for a multi-selection and moved along with the elements by the move
     * methods.
     */
    public RectF selectionRect;
    /**
     * Corners of selectionRect rotated by baseAngle, top-left first and clockwise; rotateSelection
     * refills them.
     */
    public List<PointF> points;
    /**
     * Broad dirty flag read through isChanged and written by setChange; nearly every edit method
     * sets it, and canUndo sets it when history exists.
     */
    public boolean changed;

    /**
     * Poster area in view pixels before zoom; bgRect refers to the same object. onDraw clips to it
     * and fills it with bgPaint.
     */
    public RectF bgRectF;

    /**
     * Values handed to the tip view by layoutTipView; ACTION_DOWN resets gestureStartY.
     */
    public float gestureEndX, gestureEndY;
    public float gestureStartX, gestureStartY, gestureScale;

    /**
     * Reset to 0 on ACTION_DOWN and handed to the tip view.
     */
    public float lastScale;
    /**
     * Latest handle bearing from snapAngle during a rotation drag, in degrees.
     */
    public float angleOffset;
    /**
     * Poster id that names the per-poster folders searched for images, filter results and outline
     * bitmaps.
     */
    public int posterId;
    /**
     * Pinch detector created in init with this view as listener; handleTouch2 feeds it every
     * multi-pointer event.
     */
    public ScaleGestureDetector scaleDetector;
    /**
     * Same RectF as bgRectF; init assigns both at once.
     */
    public RectF bgRect;
    public static final int SNAP_THRESHOLD = 3;
    public float auxValue;
    public Bitmap tempMaskBitmap;
    public Paint handlePaint;
    public Paint redFillPaint;
    /**
     * Stroke width of fillPaint, set to 3 in init.
     */
    public float strokeScale;

    public float elementAngle;

    /**
     * Set by setHasMask; when true, canUndo marks the canvas as changed even with an empty undo
     * stack.
     */
    public boolean forceDirty;
    public List<PointF> pointList;
    public Bitmap fineTuneBitmap;

    public Paint bgPaint;
    /**
     * Touch slop times baseScale, set in setPicScale; handle hit tests use it, mostly times 1.5
     * and divided by scale, as the hit radius in element units.
     */
    public float minSize;
    public PointF centerPoint;
    public float lastDistance;
    public float focusX;
    public float focusY;
    // 0: the left edge is dragged, otherwise the right edge
    public int resizeHandle;
	/**
	 * Double-tap tracking for single-select taps: -1 means no pending first tap, a non-negative
	 * value is the index hit by the first tap, and -2 marks a second tap on that same index.
	 */
	public int lastTapIndex;
	/**
	 * Screen density from the display metrics; used for the 60 dp handle threshold on touch down
	 * and the default text box size.
	 */
	public float density;
	/**
	 * When true, release hit tests also find locked and hidden elements; in ACTION_MOVE a locked
	 * selected element is not edited while it is set.
	 */
	public boolean admin;
	// Touches are taken from the start; each release refuses them for 150 ms.
	public boolean acceptingTouch = true;
	public float initialAngle;
    public static final int OPT_RIGHT = 3;
    /**
     * Latest ACTION_MOVE position as read by resizeElement and resizeSelectedElement.
     */
    public float currentX;
    public float currentY;
    public float maxSize;
    /**
     * Same listener as listener, set together in setPosterEditListener; notifyChanged and undo()
     * call through this field.
     */
    public EditListener editListener;
    /**
     * Matrix filled by setScale; the zoom that onDraw applies comes from the scale field.
     */
    public Matrix scaleMatrix;
    /**
     * Alias of cornerPoints, assigned in init, so both names read and write the same four points.
     */
    public List<PointF> bgPoints;
    public RectF rect;
    public float initialDistance;

    /**
     * Captures the list before a gesture into currentOpt without pushing it, so a gesture that
     * changes nothing leaves no history entry. In multi-select the index is -1, so nothing is
     * reselected on restore.
     */
    public void snapshotState() {
        if (gson == null) {
            gson = new GsonBuilder().serializeSpecialFloatingPointValues().create();
        }
        int idx = -1;
        if (!isMultiSelect() && selectedElement != null) {
            idx = elements.indexOf(selectedElement);
        }
        currentOpt = new ElementOpt(idx, gson.toJson(elements));
    }

    /**
     * Renders the poster into a bitmap of exactly contentWidth by contentHeight. Zoom and pan are
     * reset first because onDraw reads scale, offsetX and offsetY directly; the whole view is then
     * drawn into a view-sized ARGB_8888 bitmap and the centred content area is cut out.
     */
    public Bitmap createExportBitmap() {
        if (scale != 1.0f) {
            setScale(1.0f);
            scale = 1.0f;
            offsetY = 0;
            offsetX = 0;
            invalidate();
        }
        // View-sized target, so the centring gap around the content is drawn too and cropped away
        // below.
        Bitmap bitmap = BitmapUtil.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bitmap);
            canvas.setDrawFilter(drawFilter);
            draw(canvas);
            // Crop origin is the centring gap: a 1080 x 1500 view with 1000 x 1400 content starts
            // the crop at (40, 50).
            return Bitmap.createBitmap(bitmap, (getWidth() - contentWidth) / 2, (getHeight() - contentHeight) / 2, contentWidth, contentHeight);
        } catch (Exception e) {
            // If cropping throws, for example when the content is larger than the view, the
            // uncropped view-sized bitmap is returned.
            return bitmap;
        }
    }

    /**
     * Copy made through a Gson round trip; the result is built fresh from JSON and shares no
     * objects with the source.
     */
    public Element cloneElement(Object element) {
        changed = true;
        Gson gson = new Gson();
        String textEleString = gson.toJson(element);
        return gson.fromJson(textEleString, Element.class);
    }

    /**
     * Proportional resize about the centre: lengthDifference is added to or taken from both the
     * left and right side, the height follows the original aspect ratio, and text metrics, clip
     * mask, view and host are updated. Growth or shrinkage is chosen by whether the current touch
     * is farther from the element centre than the previous one. Returns true when the step is
     * refused, false after applying it.
     */
    public final boolean resizeSelected(float lengthDifference) {
        if (selectedElement == null) return false;
        // The mask is read before resizing; its rectangle is scaled by the same width ratio at the
        // end.
        final Element.ClipMaskBean originalClipMask = selectedElement.getClip_mask();
        changed = true;
        final float elementOriginalWidth = selectedElement.getWidth();
        final float elementOriginalHeight = selectedElement.getHeight();

        // Element centre converted to view pixels by dividing by baseScale; the centring gap is
        // added below, so it can be compared with raw touch positions.
        final float elementCurrentX = (selectedElement.getLeft() + selectedElement.getRight()) / (2 * baseScale);
        final float elementCurrentY = (selectedElement.getTop() + selectedElement.getBottom()) / (2 * baseScale);

        // Gaps use integer division, so an odd difference loses half a pixel.
        final float horizontalOffset = (getWidth() - contentWidth) / 2;
        final float verticalOffset = (getHeight() - contentHeight) / 2;

        // distance from the previous touch point to the element center
        final float currentDistance = distance(
                lastX, lastY,
                (elementCurrentX + horizontalOffset),
                (elementCurrentY + verticalOffset)
        );
        // distance from the element center to the current touch point
        final float newDistance = distance(
                (elementCurrentX + horizontalOffset),
                (elementCurrentY + verticalOffset),
                centerX2, centerY
        );
        LogHelper.logTagged("qqqqqq", "centerX:" + (elementCurrentX + horizontalOffset) + " centerY:" + (elementCurrentY + verticalOffset) + " lastX:" + lastX + " lastY:" + lastY + " cX:" + centerX2 + " cY:" + centerY);
        // moving away from the center enlarges the element
        if (newDistance > currentDistance) {
            // Growing moves both sides out by lengthDifference, so the width grows by twice that;
            // the height follows from the aspect ratio below.
            float newLeft = selectedElement.left;
            float newRight = selectedElement.right;
            newLeft -= lengthDifference;
            newRight += lengthDifference;
            selectedElement.left = newLeft;
            selectedElement.right = newRight;
            LogHelper.logTagged("aaaaaa", " radio:000000000000000");
        }
        // moving toward the center shrinks it, down to a minimum of 20 units
        else {
            // Shrinking is refused, with true returned and nothing changed, when the width or
            // height would drop to 20 * baseScale units or less.
            float newLeft = selectedElement.left + lengthDifference;
            if (newLeft + (20 * baseScale) >= selectedElement.right - lengthDifference) {
                return true;
            }
            float newTop = selectedElement.top + lengthDifference;
            if (newTop + (20 * baseScale) >= selectedElement.bottom - lengthDifference) {
                return true;
            }

            LogHelper.logTagged("aaaaaa", " radio:1111111111111111");
            selectedElement.left = newLeft;
            selectedElement.right = selectedElement.right - lengthDifference;
        }
        // keep the aspect ratio around the vertical center
        float heightAfter = ((selectedElement.right - selectedElement.left) * elementOriginalHeight * 1.0f) / elementOriginalWidth;
        float oldTop = selectedElement.top;
        float middleY = (selectedElement.bottom + oldTop) / 2;
        selectedElement.top = middleY - heightAfter / 2;
        selectedElement.bottom = middleY + heightAfter / 2;

        // Width and height fields are kept equal to the edge differences, which the layout and
        // later ratio computations rely on.
        selectedElement.setWidth(selectedElement.getRight() - selectedElement.getLeft());
        selectedElement.setHeight(selectedElement.getBottom() - selectedElement.getTop());
        //update size & point
        if ("text".equals(selectedElement.getKind())) {
            // Text scales with the box: font size, line spacing, line height and letter spacing
            // are multiplied by the width ratio, 1.1 in the example above, and the baseline keeps
            // its relative position within the height.
            float rate = (float) (selectedElement.getWidth() * 1.0 / elementOriginalWidth);
            Element.TextOrigin textOrigin = selectedElement.getOrigin();
            if (textOrigin != null) {
                //update y
                float oldY = (textOrigin.getY() - oldTop) * 1.0f / elementOriginalHeight;
                LogHelper.logTagged("OriginY", "oldOriginYScale:" + oldY + " zoomScale: " + rate + " oldY:" + textOrigin.getY() + "height:" + elementOriginalHeight);

                textOrigin.setY(selectedElement.getHeight() * oldY + selectedElement.top);
                LogHelper.logTagged("OriginY", "oldOriginYScale:" + oldY + " zoomScale: " + rate + " y:" + textOrigin.getY());
            }
            //update fontsize
            selectedElement.setFont_size(selectedElement.getFont_size() * rate);
            selectedElement.setLine_spacing(selectedElement.getLine_spacing() * rate);
            selectedElement.setLine_height(selectedElement.getLine_height() * rate);
            selectedElement.setLetter_spacing(selectedElement.getLetter_spacing() * rate);
        }
        // The clip mask rectangle is scaled by the same ratio and its size fields are refreshed.
        float rate = (float) (selectedElement.getWidth() * 1.0 / elementOriginalWidth);
        if (originalClipMask != null) {
            originalClipMask.left = originalClipMask.left * rate;
            originalClipMask.top = originalClipMask.top * rate;
            originalClipMask.right = originalClipMask.right * rate;
            originalClipMask.bottom = originalClipMask.bottom * rate;
            originalClipMask.setWidth(originalClipMask.right - originalClipMask.left);
            originalClipMask.setHeight(originalClipMask.bottom - originalClipMask.top);
        }
        // Child view size in view pixels is the element size divided by baseScale; its position is
        // then refreshed from the new bounds.
        if (selectedView != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) selectedView.getLayoutParams();
            //override origin height
            layoutParams.width = (int) (selectedElement.getWidth() / baseScale);
            layoutParams.height = (int) (selectedElement.getHeight() / baseScale);
            selectedView.setLayoutParams(layoutParams);
            layoutViewForElement(selectedView, selectedElement);
        }
        // Reports the new size to the host, truncated to int.
        if (listener != null) {
            listener.onElementInserted(selectedElement.getKind(), (int) selectedElement.getWidth(), (int) selectedElement.getHeight());
        }
        hasChanged = true;
        return false;
    }

    /**
     * Corner-handle resize (mode 6) that keeps the aspect ratio and the vertical centre. The drag
     * from the previous to the current touch, in element units, is projected onto the resize axis
     * with the angle from computeAngleDelta, then onto the width by the cosine of the diagonal's
     * slope. Returns true when nothing changed and false after applying the resize, as
     * resizeSelected does.
     */
    public final boolean constrainSelected() {
        if (selectedElement == null) return false;
        Element.ClipMaskBean originalClipMask = selectedElement.getClip_mask();

        // map the touch points from view coordinates to poster coordinates
        float currentPointX = contentWidth * scale > getWidth()
                ? ((centerX2 + ((contentWidth * scale - getWidth()) / 2)) / scale - offsetX) * baseScale
                : ((centerX2 - ((getWidth() - contentWidth * scale) / 2)) / scale - offsetX) * baseScale;
        // Both branches of each mapping come to (v - viewSize / 2) / scale + contentSize / 2 -
        // offset, times baseScale, so a touch at the view centre maps to the content centre.
        float currentPointY = contentHeight * scale > getHeight()
                ? ((centerY + ((contentHeight * scale - getHeight()) / 2)) / scale - offsetY) * baseScale
                : ((centerY - ((getHeight() - contentHeight * scale) / 2)) / scale - offsetY) * baseScale;
        float lastPointX = contentWidth * scale > getWidth()
                ? ((lastX + ((contentWidth * scale - getWidth()) / 2)) / scale - offsetX) * baseScale
                : ((lastX - ((getWidth() - contentWidth * scale) / 2)) / scale - offsetX) * baseScale;
        float lastPointY = contentHeight * scale > getHeight()
                ? ((lastY + ((contentHeight * scale - getHeight()) / 2)) / scale - offsetY) * baseScale
                : ((lastY - ((getHeight() - contentHeight * scale) / 2)) / scale - offsetY) * baseScale;

        // Length of this step's drag in element units.
        float distance2Center = distance(
                lastPointX,
                lastPointY,
                currentPointX,
                currentPointY);

        float elementWidth = selectedElement.getWidth();
        float elementHeight = selectedElement.getHeight();

        // Angle normalised to 0..360 before corner points are rotated by it.
        float angle = (selectedElement.getAngle() + 360) % 360;

        // Angle between the resize axis, fixed for this gesture, and the drag. Under 90 degrees
        // the cosine is positive and the corner grows; over 90 it is negative and the corner
        // shrinks. mb comes from the same computation.
        float m = computeAngleDelta(angle, centerX2, centerY, true);
        float mb = computeAngleDelta(angle, centerX2, centerY, false);
        // Slope of the diagonal in degrees: atan(100 / 200) is about 26.6 for a 200 x 100 element,
        // and its cosine 0.894 turns a drag along the axis into a width change.
        float duijiaoAngle = (float) (Math.atan(elementHeight / elementWidth) * 180 / Math.PI);
        float cosAngle = (float) Math.cos(Math.toRadians(m));
        // drag distance projected onto the diagonal, then onto the width
        float xiangliangToduijiaoDistance = (float) (distance2Center * Math.cos(Math.toRadians(m)));
        // Example: a 20-unit drag straight along the axis gives 20 * 1 * 0.894 = 17.9; both sides
        // then move by that, widening 200 to 235.8 and raising the height to 117.9.
        float xiangliangToduijiaoDistanceToWidth = (float) (xiangliangToduijiaoDistance * Math.cos(Math.toRadians(duijiaoAngle)));

        LogHelper.logTagged("aaaaaa", "duijiaoAngle:" + duijiaoAngle + " xiangliangAngle:" + m + " distance:" + distance2Center + " cosAngle:" + cosAngle + " xiangliangToduijiaoDistance:" + xiangliangToduijiaoDistance +
                " xiangliangToduijiaoDistanceToWidth:" + xiangliangToduijiaoDistanceToWidth + " xiangliangToduijiaoDistanceToHeight:" + 0.0f);
        float realisticDistance = xiangliangToduijiaoDistanceToWidth;
        // Minimum size of 3 dp in element units, applied to both width and height.
        float limitDistance = DensityUtil.dp2px(3f) * baseScale;
        //keep the width above the 3dp limit
        if (selectedElement.right + realisticDistance + limitDistance < selectedElement.left) {
            // Caps the shrink so the width stays at least the minimum.
            realisticDistance = selectedElement.left - limitDistance - selectedElement.right;
        }
        // If the height at that width would fall below the minimum, the change is reduced so the
        // height lands on the minimum and the width follows from the aspect ratio.
        float operateHeight = ((selectedElement.right + realisticDistance - selectedElement.left) * elementHeight * 1.0f) / elementWidth;
        //keep the height above the 3dp limit
        if (operateHeight < limitDistance) {
            //update width
            realisticDistance = (limitDistance * elementWidth * 1.0f / elementHeight) + selectedElement.left - selectedElement.right;
        }
        // No change at all, or growth while the drag points more than 90 degrees from the axis,
        // leaves the element untouched.
        if (realisticDistance == 0) return true;
        if (realisticDistance > 0 && mb > 90) return true;

        // Only the corner mode moves the sides; in any other mode the bounds stay and only the
        // fields below are refreshed.
        if (mode == 6) {
            selectedElement.left = selectedElement.left - realisticDistance;
            selectedElement.right = selectedElement.right + realisticDistance;
        }

        // keep the aspect ratio around the vertical center
        float height2 = ((selectedElement.right - selectedElement.left) * elementHeight * 1.0f) / elementWidth;
        // Same aspect-ratio, text, mask, view and host updates as in resizeSelected, with the
        // ratio taken against the width before this step.
        float oldTop = selectedElement.top;
        float middleY = (selectedElement.bottom + oldTop) / 2;
        selectedElement.top = middleY - height2 / 2;
        selectedElement.bottom = middleY + height2 / 2;

        selectedElement.setWidth(selectedElement.getRight() - selectedElement.getLeft());
        selectedElement.setHeight(selectedElement.getBottom() - selectedElement.getTop());
        //update size & point
        if ("text".equals(selectedElement.getKind())) {
            float rate = (float) (selectedElement.getWidth() * 1.0 / elementWidth);
            Element.TextOrigin textOrigin = selectedElement.getOrigin();
            if (textOrigin != null) {
                //update y
                float oldY = (textOrigin.getY() - oldTop) * 1.0f / elementHeight;
                LogHelper.logTagged("OriginY", "oldOriginYScale:" + oldY + " zoomScale: " + rate + " oldY:" + textOrigin.getY() + "height:" + elementHeight);

                textOrigin.setY(selectedElement.getHeight() * oldY + selectedElement.top);
                LogHelper.logTagged("OriginY", "oldOriginYScale:" + oldY + " zoomScale: " + rate + " y:" + textOrigin.getY());
            }
            //update fontsize
            selectedElement.setFont_size(selectedElement.getFont_size() * rate);
            selectedElement.setLine_spacing(selectedElement.getLine_spacing() * rate);
            selectedElement.setLine_height(selectedElement.getLine_height() * rate);
            selectedElement.setLetter_spacing(selectedElement.getLetter_spacing() * rate);
        }
        float rate = (float) (selectedElement.getWidth() * 1.0 / elementWidth);
        if (originalClipMask != null) {
            originalClipMask.left = originalClipMask.left * rate;
            originalClipMask.top = originalClipMask.top * rate;
            originalClipMask.right = originalClipMask.right * rate;
            originalClipMask.bottom = originalClipMask.bottom * rate;
            originalClipMask.setWidth(originalClipMask.right - originalClipMask.left);
            originalClipMask.setHeight(originalClipMask.bottom - originalClipMask.top);
        }
        if (selectedView != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) selectedView.getLayoutParams();
            //override origin height
            layoutParams.width = (int) (selectedElement.getWidth() / baseScale);
            layoutParams.height = (int) (selectedElement.getHeight() / baseScale);
            selectedView.setLayoutParams(layoutParams);
            layoutViewForElement(selectedView, selectedElement);
        }
        if (listener != null) {
            listener.onElementInserted(selectedElement.getKind(), (int) selectedElement.getWidth(), (int) selectedElement.getHeight());
        }
        hasChanged = true;
        return false;
    }

    /**
     * True when the key is present, even if it maps to null; getBitmap then loads from file.
     */
    public boolean hasBitmap(String key) {
        return bitmapCache.containsKey(key);
    }

    /**
     * Rederives selectedElement as the first element flagged isSelected and selectedView from the
     * same index, then tells each image or text child how many elements are selected and redraws
     * it. With none flagged, selectedElement ends null while selectedView keeps its previous
     * value.
     */
    public void refreshSelection() {
        if (elements != null) {
            selectedElement = null;
            int selectNum = 0;
            for (Element element : elements) {
                if (element.isSelected()) {
                    selectNum++;
                }
            }
            for (int i = 0; i < elements.size(); i++) {
                if (elements.get(i).isSelected() && selectedElement == null) {
                    selectedElement = elements.get(i);
                    try {
                        selectedView = childViews.get(i);
                    } catch (Exception e) {
                    }
                }
                try {
                    // Children of other types are only redrawn; index errors from a childViews
                    // list shorter than elements are swallowed.
                    if (childViews.get(i) instanceof BxhPosterImageView) {
                        ((BxhPosterImageView) childViews.get(i)).setSelectNum(selectNum);
                    } else if (childViews.get(i) instanceof BxhPosterTextView) {
                        ((BxhPosterTextView) childViews.get(i)).setSelectNum(selectNum);
                    }
                    childViews.get(i).invalidate();
                } catch (Exception e) {
                }

            }
        }
    }

    /**
     * Duplicates the selection and returns true only when a single element was duplicated. In
     * multi-select with two or more flagged, every flagged element is cloned and the clones become
     * the selection; otherwise the selected element is cloned and the clone becomes
     * selectedElement.
     */
    public boolean duplicateSelected() {
        changed = true;
        int selectedCount = 0;
        if (multiSelect && elements != null) {
            for (Element element : elements) {
                if (element.isSelected())
                    selectedCount++;
            }
        }
        // Multi path: each flagged element is cloned, passed to deepClone with (int)(baseScale *
        // 100), which is 100 view pixels in units, and appended on top; the originals are
        // unflagged so the clones form the new selection.
        if (selectedCount > 1) {
            //save undo stack
            pushUndoState();
            List<Element> selectedElementList = new ArrayList<>();
            for (Element element : elements) {
                if (element.isSelected()) {
                    try {
                        Element pdftElement = cloneElement(element);
                        pdftElement.deepClone(pdftElement, (int) (baseScale * 100));
                        selectedElementList.add(pdftElement);
                        //update point sets
                        if ("text".equals(pdftElement.getKind())) {
                            // Text clones also get a new origin moved down by the same amount:
                            // baseScale 1.5 gives 150 units.
                            float oldOrigin = pdftElement.getOrigin().getY();
                            Element.TextOrigin textOrigin = new Element.TextOrigin();
                            textOrigin.setY(oldOrigin + (int) (baseScale * 100));
                            pdftElement.setOrigin(textOrigin);
                        }
                        element.setSelected(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }


            // Clones are appended in their original stacking order, each with a child view of the
            // matching kind, keeping childViews aligned with elements.
            for (Element element : selectedElementList) {
                elements.add(element);
                if ("text".equals(element.getKind())) {
                    addTextElement(element);
                } else {
                    addElementView(element);
                }
            }

            // Commits currentOpt if one is pending from an earlier snapshot.
            pushCurrentOpt();

            if (listener != null) {
                listener.onIndexChanged(elements.size() - 1);
                listener.onDragEnd();
            }
            refreshSelection();
            // The frame is detached so refreshSelectionBounds can rebuild it around the clones.
            try {
                removeView(editRectView);
            } catch (Exception e) {
            }
            refreshSelectionBounds();
            changed = true;
        } else if (selectedElement != null) {
            try {
                // Single path: history first, then the original is unflagged and the flagged clone
                // goes on top of the stack and becomes the selected element.
                pushUndoState();

                selectedElement.setSelected(false);

                Element pdftElement = cloneElement(selectedElement);
                // deepClone is called on the original with the clone as target and the same
                // 100-view-pixel offset in units.
                selectedElement.deepClone(pdftElement, (int) (baseScale * 100));

                pdftElement.setSelected(true);
                //update point sets
                if ("text".equals(pdftElement.getKind())) {
                    Element.TextOrigin textOrigin = pdftElement.getOrigin();
                    if (textOrigin != null) {
                        float oldOrigin = textOrigin.getY();
                        textOrigin = new Element.TextOrigin();
                        textOrigin.setY(oldOrigin + (int) (baseScale * 100));
                        pdftElement.setOrigin(textOrigin);
                    }
                }
                elements.add(pdftElement);
                selectedElement = pdftElement;
                hasSelection = true;
                changed = true;
                if ("text".equals(selectedElement.getKind())) {
                    addTextElement(selectedElement);
                } else {
                    addElementView(selectedElement);
                }
                pushCurrentOpt();
                if (listener != null) {
                    listener.onIndexChanged(elements.size() - 1);
                    listener.onDragEnd();
                }
                try {
                    removeView(editRectView);
                } catch (Exception e) {
                }
                //invalidate view
                this.invalidate();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Rebuilds the multi-selection frame. Rotation state is reset and the bounding box of the
     * corner points of every flagged element is computed; then, in multi-select, two or more
     * flagged place the frame around the box, exactly one goes to refreshSelection2, and none
     * removes the frame.
     */
    public void refreshSelectionBounds() {
        if (elements != null) {
            this.selectionRect = null;
            this.points = null;
            baseAngle = 0;
            angle = 0;
            angleBase = 0;
            angleStart = 0;
            startAngle = 0;
            if (elements != null) {
                // -10000 marks a side not yet set, so the first point found initialises all four
                // sides.
                float left = -10000;
                float right = -10000;
                float top = -10000;
                float bottom = -10000;
                int selectNum = 0;
                for (Element element : elements) {
                    if (element.isSelected()) {
                        selectNum++;
                        for (PointF point : element.getCoord()) {
                            if (left == -10000) {
                                left = point.x;
                            } else if (point.x < left) {
                                left = point.x;
                            }
                            if (top == -10000) {
                                top = point.y;
                            } else if (point.y < top) {
                                top = point.y;
                            }
                            if (right == -10000) {
                                right = point.x;
                            } else if (point.x > right) {
                                right = point.x;
                            }
                            if (bottom == -10000) {
                                bottom = point.y;
                            } else if (point.y > bottom) {
                                bottom = point.y;
                            }
                        }
                    }
                }
                // The frame is created or re-attached before use because removeAllViews in the
                // undo paths detaches it.
                if (multiSelect && selectNum > 1) {
                    if (editRectView == null) {
                        addView(editRectView = new BxhPosterEditRectView(context));
                    } else if (editRectView.getParent() == null) {
                        addView(editRectView);
                    }
                    editRectView.setSelectMode(selectNum > 1, mode, scale, canEdit);
                    // During a rotation drag only the box is refreshed and the frame keeps the
                    // preview rotation.
                    if (mode == 4) {
                        selectionRect = new RectF(left, top, right, bottom);
                        return;
                    }
                    // baseAngle was zeroed at the top, so this sets rotation 0.
                    if (baseAngle != 0) {
                        editRectView.setRotation(baseAngle);
                    } else {
                        editRectView.setRotation(0);
                    }
                    if (selectionRect != null) {
                        selectionRect.right = right;
                        selectionRect.left = left;
                        selectionRect.top = top;
                        selectionRect.bottom = bottom;
                    } else {
                        selectionRect = new RectF(left, top, right, bottom);
                    }
                    try {
                        LogHelper.logTagged("cccccc", "refresh opt:" + mode + "moreRect: left:" + selectionRect.left + " top:" + selectionRect.top + " right:" + selectionRect.right + " bottom: " + selectionRect.bottom);
                    } catch (Exception e) {
                    }
                    // Corner points are built only when missing; existing ones are kept.
                    if (points == null) {
                        points = new ArrayList<PointF>();
                        points.add(new PointF(left, top));
                        points.add(new PointF(right, top));
                        points.add(new PointF(right, bottom));
                        points.add(new PointF(left, bottom));
                    }

                    // 35 px margin on each side of the selection
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) ((right - left) / baseScale + 2 * 35), (int) ((bottom - top) / baseScale) + 2 * 35);
                    // Example: flagged x from 100 to 500 at baseScale 2 gives 200 px plus 70 of
                    // frame width, and the left margin is 50 plus the centring gap minus 35.
                    editRectView.setLayoutParams(layoutParams);
                    int marginLeft = (int) (left / baseScale)
                            + (getWidth() - contentWidth) / 2 - 35;
                    int marginTop = (int) (top / baseScale)
                            + (getHeight() - contentHeight) / 2 - 35;
                    ViewGroup.MarginLayoutParams marginParams = null;
                    ViewGroup.LayoutParams oldParams = editRectView.getLayoutParams();
                    if (oldParams instanceof ViewGroup.MarginLayoutParams) {
                        marginParams = (ViewGroup.MarginLayoutParams) oldParams;
                    } else {
                        marginParams = new ViewGroup.MarginLayoutParams(oldParams);
                    }
                    marginParams.setMargins(marginLeft, marginTop, 0, 0);
                    editRectView.setLayoutParams(marginParams);
                } else if (multiSelect && selectNum == 1) {
                    // A single flagged element in multi-select is handled like a normal selection.
                    refreshSelection2();
                } else if (multiSelect && selectNum == 0) {
                    try {
                        if (editRectView != null) {
                            removeView(editRectView);
                            editRectView = null;
                        }
                    } catch (Exception e) {
                    }
                }
            }
            invalidate();
        }
    }

    /**
     * Removes the selection together with its child views. In multi-select every flagged element
     * goes, matched to its view by index; otherwise the selected element goes after pushUndoState.
     * The listener calls at the end run only when a listener is set.
     */
    public void deleteSelected() {
        changed = true;
        if (multiSelect) {
            if (elements != null) {
                for (int i = 0; i < elements.size(); i++) {
                    if (elements.get(i).isSelected()) {
                        elements.remove(elements.get(i));
                        try {
                            removeView(childViews.get(i));
                            childViews.remove(childViews.get(i));
                        } catch (Exception e) {
                        }
                        // Stepping back keeps the loop on the element that moved into this index
                        // after the removal.
                        i--;
                    }
                }
            }
            selectedElement = null;
            selectedView = null;
            invalidate();
        } else if (selectedElement != null && elements != null) {
            //save undo stack
            pushUndoState();
            // After the snapshot above, the element and its view are removed and mode and
            // hasSelection cleared.
            elements.remove(selectedElement);
            selectedElement = null;
            mode = -1;
            hasSelection = false;
            try {
                removeView(selectedView);
                childViews.remove(selectedView);
            } catch (Exception e) {
            }
            invalidate();
        }
        // Index 0 is reported, the frame is rebuilt from the remaining flags and onDragEnd is
        // raised.
        if (listener != null) {
            listener.onIndexChanged(0);
            refreshSelectionBounds();
            notifyChanged();
        }
    }


    /**
     * Copies each flagged element's alpha, 0..255, to its text view as 0..1, so 128 becomes about
     * 0.502; other flagged views are only redrawn.
     */
    public void applyTextAlpha() {
        for (int i = 0; i < elements.size(); i++) {
            if (elements.get(i).isSelected()) {
                try {
                    if (childViews.get(i) instanceof BxhPosterTextView) {
                        childViews.get(i).setAlpha((float) (elements.get(i).getAlpha() * 1.0f / 255.0));
                    }
                    childViews.get(i).invalidate();
                } catch (Exception e) {
                }

            }
        }
    }

    /**
     * Drops both history stacks and recycles every cached bitmap, emptying the cache.
     */
    public void clearStacks() {
        recycleBitmaps();
        undoStack.clear();
        redoStack.clear();
    }

    /**
     * Stores the poster size in view pixels and derives bgRectF and the poster corner points from
     * it.
     */
    public void setPosterSize(int width, int height) {

        // 1 is the initial value of both sizes and means not set yet, so such calls do nothing.
        if (width == 1 || height == 1) {
            return;
        }
        contentWidth = width;
        contentHeight = height;

        if (width > 0 && height > 0) {

            // A poster that fits is centred: 1000 x 1500 in a 1080 x 1920 view gives bgRectF from
            // (40, 210) to (1040, 1710). Otherwise bgRectF covers the whole view.
            if (width <= getWidth() && height <= getHeight()) {
                bgRectF.left = (getWidth() - width) / 2;
                bgRectF.right = bgRectF.left + width;

                bgRectF.top = (getHeight() - height) / 2;
                bgRectF.bottom = bgRectF.top + height;

                LogHelper.logTagged("bbbbbb", "bgRectF 1111111111 : " + "width: " + bgRectF.width() + " height:" + bgRectF.height());
            } else {
                // 设置bgRectF 的值为整个控件的区域
                bgRectF.left = 0;
                bgRectF.right = getWidth();
                bgRectF.top = 0;
                bgRectF.bottom = getHeight();

                LogHelper.logTagged("bbbbbb", "bgRectF 000000000 : " + "width: " + bgRectF.width() + " height:" + bgRectF.height());
            }
            // Corner points are the bgRectF size times baseScale, with the top-left at 0, 0, in
            // element units.
            if (baseScale != 0) {
                cornerPoints.get(0).x = 0;
                cornerPoints.get(0).y = 0;

                cornerPoints.get(1).x =  bgRectF.width() * baseScale;
                cornerPoints.get(1).y =  0;

                cornerPoints.get(2).x =  bgRectF.width() * baseScale;
                cornerPoints.get(2).y =  bgRectF.height() * baseScale;

                cornerPoints.get(3).x = 0;
                cornerPoints.get(3).y =  bgRectF.height() * baseScale;
            }
        }

    }

    /**
     * Returns the cached bitmap for a key, or loads it through loadBitmapFile, which caches it
     * when decoding succeeds.
     */
    public Bitmap getBitmap(String name) {


        if (hasBitmap(name)) {
            Bitmap cachedBitmap = bitmapCache.get(name);
            if (cachedBitmap == null) {
                return loadBitmapFile(name);
            } else {
                return cachedBitmap;
            }

        } else {
            return loadBitmapFile(name);
        }
    }

    /**
     * Rederives the selection from the isSelected flags: the last flagged element wins, unlike
     * refreshSelection, which keeps the first, and each child is redrawn.
     */
    public void refreshSelection2() {
        if (elements == null) {
            return;
        }
        selectedElement = null;
        for (int n = 0; n < elements.size(); n++) {
            if (elements.get(n).isSelected()) {
                selectedElement = elements.get(n);
                try {
                    selectedView = childViews.get(n);
                } catch (Exception e) {
                }
            }
            try {
                childViews.get(n).invalidate();
            } catch (Exception e) {
            }
        }
        // hasSelection is set even when nothing is flagged; onDragEnd is raised through
        // notifyChanged.
        hasSelection = true;

        notifyChanged();
        invalidate();
    }


    /**
     * 清除当前选中状态,不选中任何元素
     */
    public void clearSelection() {
        // Element isSelected flags and selectedView are left unchanged.
        selectedElement = null;
        hasSelection = false;
        mode = -1;
        invalidate();
    }



    /**
     * Nudges the selection vertically by deY view pixels: every flagged element in a
     * multi-selection of two or more, otherwise the selected element. Returns false in both paths.
     */
    public boolean moveVertically(float deY) {

        int selectSize = 0;
        if (multiSelect && elements != null) {
            for (Element element : elements) {
                if (element.isSelected()) {
                    selectSize++;
                }
            }
        }
        if (selectSize > 1) {
            for (int n = 0; n < elements.size(); n++) {
                if (elements.get(n).isSelected()) {
                    if (elements.get(n) == null) {
                        continue;
                    }
                    float oldTop = elements.get(n).getTop();
                    // deY is in view pixels and times baseScale gives element units: 2 px at
                    // baseScale 1.5 moves 3 units.
                    elements.get(n).top += (deY * baseScale);
                    elements.get(n).bottom += (deY * baseScale);
                    if ("text".equals(elements.get(n).getKind())) {
                        Element.TextOrigin origin = elements.get(n).getOrigin();
                        if (origin != null) {
                            float newOriginY = origin.getY() + (elements.get(n).top - oldTop);
                            origin.setY(newOriginY);
                        }
                    }
                    try {
                        layoutViewForElement(childViews.get(n), elements.get(n));

                    } catch (Exception e) {
                    }

                }
            }
            // selectionRect moves with the group so the frame stays around it.
            if (selectionRect != null) {
                selectionRect.top += (deY * baseScale);
                selectionRect.bottom += (deY * baseScale);
            }
            changed = true;
            hasChanged = true;
            invalidate();
            return false;
        }

        // Single path moves selectedElement and repositions its view.
        if (selectedElement != null) {

            float oldTop = selectedElement.top;
            selectedElement.top += (deY * baseScale);
            selectedElement.bottom += (deY * baseScale);
            if ("text".equals(selectedElement.getKind())) {
                Element.TextOrigin origin = selectedElement.getOrigin();
                if (origin != null) {
                    float newOriginY = origin.getY() + (selectedElement.top - oldTop);
                    origin.setY(newOriginY);
                }
            }

        }
        if (selectedView != null) {
            layoutViewForElement(selectedView, selectedElement);
        }
        changed = true;
        hasChanged = true;
        invalidate();

        return false;
    }


    /**
     * Horizontal counterpart of moveVertically; no text-origin update is needed because the origin
     * only stores y.
     */
    public boolean moveHorizontally(float deX) {


        int selectSize = 0;
        if (multiSelect && elements != null) {
            for (Element element : elements) {
                if (element.isSelected()) {
                    selectSize++;
                }
            }
        }
        if (selectSize > 1) {
            for (int n = 0; n < elements.size(); n++) {
                if (elements.get(n).isSelected()) {
                    elements.get(n).left += (deX* baseScale);
                    elements.get(n).right += (deX* baseScale);
                    try {

                        layoutViewForElement(childViews.get(n), elements.get(n));

                    } catch (Exception e) {
                    }

                }
            }
            if (selectionRect != null) {
                selectionRect.left += (deX* baseScale);
                selectionRect.right += (deX* baseScale);
            }
            changed = true;
            hasChanged = true;
            invalidate();
            return false;
        }

        if (selectedElement != null) {
            selectedElement.left += (deX* baseScale);
            selectedElement.right += (deX* baseScale);

        }
        if (selectedView != null) {
            layoutViewForElement(selectedView, selectedElement);
        }
        changed = true;
        hasChanged = true;
        invalidate();


        return false;
    }


    /**
     * Places the multi-selection frame around selectionRect, hands it the current state and picks
     * the side for its rotate handle.
     */
    public void layoutMultiSelectRect() {
        if (selectionRect == null) {
            return;
        }

        // 计算选中矩形在屏幕上的位置
        // 选中矩形的左边和上边
        float selectLeft = selectionRect.left;
        float selectTop = selectionRect.top;
        // 转换到屏幕坐标
        int selectX = (int) (selectLeft / baseScale) + (getWidth() - contentWidth) / 2 - 35;
        // Frame origin is the selection's top-left in view pixels, minus the 35 px frame margin.
        int selectY = (int) (selectTop / baseScale) + (getHeight() - contentHeight) / 2 - 35;

        // 获取选中元素数量
        int selectedCount = 0;
        for (Element element : elements) {
            if (element.isSelected()) {
                selectedCount++;
            }
        }
        // Both calls hand the frame the mode, zoom and edit flag; the second also says whether
        // more than one element is selected.
        editRectView.setElement(selectedElement, mode, scale, canEdit);
        editRectView.setSelectMode((selectedCount > 1), mode, scale, canEdit);
        // The rotate handle goes below the frame when more than 100 px of content remain under it,
        // above otherwise. getBottom comes from the last layout pass: a frame ending 1250 px into
        // 1400 px of content leaves 150, so the handle goes below.
        if (contentHeight - (editRectView.getBottom() - (getHeight() - contentHeight) / 2) > 100) {
            editRectView.setShowAtTop(false);
        } else {
            editRectView.setShowAtTop(true);
        }
        // 更新布局参数
        ViewGroup.LayoutParams layoutParams = editRectView.getLayoutParams();
        ViewGroup.MarginLayoutParams mlp;
        if (layoutParams instanceof MarginLayoutParams) {
            mlp = (MarginLayoutParams) layoutParams;
        } else {
            mlp = new MarginLayoutParams(layoutParams);
        }
        mlp.setMargins(selectX, selectY, 0, 0);
        editRectView.setLayoutParams(mlp);

    }


    /**
     * 强制刷新图片视图
     */
    public void refreshImageView() {
        changed = true;

        // Resynchronises the selected image view with its element: size if it differs, bitmap,
        // visible image mask, outline bitmap, and a frame with a stretch area and path is cleared
        // from the view.
        if (selectedView != null && selectedView instanceof BxhPosterImageView) {
            if (selectedElement != null) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) selectedView.getLayoutParams();
                // Layout is requested only when the size actually changed.
                if (params.width != (int) (selectedElement.getWidth() / baseScale) || params.height != (int) (selectedElement.getHeight() / baseScale)) {
                    params.width = (int) (selectedElement.getWidth() / baseScale);
                    params.height = (int) (selectedElement.getHeight() / baseScale);
                    selectedView.setLayoutParams(params);
                    layoutViewForElement(selectedView, selectedElement);
                }

                Bitmap elemBitmap = getElementBitmap(selectedElement);
                if (elemBitmap != null) {
                    ((BxhPosterImageView) selectedView).setBitmap(elemBitmap);
                }

                if (selectedElement.getClip_mask() != null) {
                    // 如果有遮罩，设置遮罩图片
                    if (selectedElement.getClip_mask().getKind().equals("img")) {
                        if (selectedElement.getClip_mask().isVisible()) {
                            Bitmap maskBitmap = getBitmap(selectedElement.getClip_mask().getImg());
                            ((BxhPosterImageView) selectedView).setMaskBitmap(maskBitmap);
                        }
                    }
                }
                Element.Outline outline = selectedElement.getOutline();
                if (outline != null) {
                    if (outline.getWidth() > 0 && !TextUtils.isEmpty(outline.getFill())) {
                        Bitmap maskBitmap = getBitmap(outline.getLocalpath());
                        ((BxhPosterImageView) selectedView).setOutlineBitmap(maskBitmap);
                    }
                }
                ElementFrame frame = selectedElement.getFrame();
                if (frame != null) {
                    if (frame.getStretchArea() != null) {
                        if (!TextUtils.isEmpty(frame.getPath())) {
                            ((BxhPosterImageView) selectedView).clearFrame();
                        }
                    }
                }
            }
            selectedView.invalidate();
        }
    }

    /**
     * Bitmap to show for an element: its filter result when one is named, else its main image,
     * else null.
     */
    public final Bitmap getElementBitmap(Element element) {
        // 如果有效果图，使用效果图
        if (!TextUtils.isEmpty(element.getFilter_img())) {
            // A filter result takes priority; on a cache miss it is loaded from the poster folder
            // and not added to the cache.
            Bitmap filteredBitmap = bitmapCache.get(element.getFilter_img());
            if (filteredBitmap == null) {
                return loadFilterBitmap(element, 2000, 2000);
            }
            return filteredBitmap;
        }

        // 否则使用原始图片
        if (!TextUtils.isEmpty(element.getImg())) {
            // The main image comes from the cache or from loadBitmapFile, which caches what it
            // loads.
            Bitmap originalBitmap = bitmapCache.get(element.getImg());
            if (originalBitmap == null) {
                return loadBitmapFile(element.getImg());
            }
            return originalBitmap;
        }

        return null;
    }

    /**
     * 设置表格的属性
     *
     * @param attri 属性
     * @param value 值
     */
    public void setTableValue(String attri, String value) {

        changed = true;

        // Builds {"action":"setTable","param":{"attr":..,"value":..}} with an empty string for a
        // null or empty value; only a web view selection receives it.
        JSONObject json = new JSONObject();
        try {
            json.put("action", "setTable");
            JSONObject param = new JSONObject();
            param.put("attr", attri);
            param.put("value", TextUtils.isEmpty(value) ? "" : value);
            json.put("param", param);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (selectedView == null) {
            return;
        }
        if (selectedElement == null) {
            return;
        }
        if (selectedView instanceof BxhPosterWebView) {
            String formmat_11 = json.toString();
            ((BxhPosterWebView) selectedView).setWebTable(formmat_11);
        }
        selectedView.invalidate();
    }



    public void recycleBitmaps() {
        for (Bitmap b : bitmapCache.values()) {
            if (b != null && !b.isRecycled()) {
                b.recycle();
            }
        }
        bitmapCache.clear();
    }

    /**
     * Decodes an image by key and caches it under that key.
     */
    public final Bitmap loadBitmapFile(String name) {
        Bitmap bitmap;

        // content: URIs are decoded directly and are not stored in the cache.
        if (name.startsWith("content:")) {
            return BitmapUtil.loadBitmap(this.context, name, 2000, 2000);
        }


        // Search order for a path or URL: the name as a file, then the md5 of the name in the
        // image folder, the app files folder, its picture folder, the poster folder and finally
        // the system folder; the last candidate is decoded whether it exists or not.
        File fileName = new File(name);
        if (fileName.exists()) {
            bitmap = BitmapUtil.loadBitmap(this.getContext(), fileName.getAbsolutePath(), 2000, 2000);
        } else {
            String md5 = HashUtils.md5(name);

            String basePath = FileUtil2.getImageDir();
            fileName = new File(basePath + md5);
            if (fileName.exists()) {

                bitmap = BitmapUtil.loadBitmap(this.getContext(), fileName.getAbsolutePath(), 2000, 2000);
            } else {
                fileName = new File(App.instance.getFilesDir() + "/" + md5);
                if (fileName.exists()) {
                    bitmap = BitmapUtil.loadBitmap(this.getContext(), fileName.getAbsolutePath(), 2000, 2000);
                } else {
                    // 尝试从不同位置加载
                    File fileName1 = new File(App.instance.getFilesDir() + "/picture", md5);
                    if (!fileName1.exists()) {
                        fileName1 = new File(App.instance.getFilesDir() + "/" + posterId, md5);
                        if (!fileName1.exists()) {

                            basePath = FileUtil2.getSystemDir();
                            fileName = new File(basePath + md5);

                            fileName1 = fileName;
                        }
                    }
                    bitmap = BitmapUtil.loadBitmap(this.getContext(), fileName1.getAbsolutePath(), 2000, 2000);

                }
            }

        }
        // Decoded bitmaps, requested at up to 2000 x 2000, are cached under the original name.
        if (bitmap != null) {
            bitmapCache.put(name, bitmap);
        }

        return bitmap;
    }

    /**
     * Positions a child at its element's top-left: bounds divided by baseScale plus the centring
     * gap, set as left and top margins. Example: left 300 at baseScale 1.5 in a 1080 px view with
     * 1000 px content gives 200 + 40 = 240. Size is not changed here, so callers set width and
     * height first.
     */
    public final void layoutViewForElement(View child, Element e) {
        if (e == null) {
            return;
        }

        // Rotation is applied here only when non-zero; rotateSelection sets the view rotation
        // itself.
        if (e.getAngle() != 0) {
            child.setRotation(e.getAngle());
        }

        // 计算元素的实际位置
        // 1. 元素在背景图上的位置(缩放后)
        int childX = (int) (e.getLeft() / baseScale) + (getWidth() - contentWidth) / 2;
        int childY = (int) (e.getTop() / baseScale) + (getHeight() - contentHeight) / 2;

        // 更新View的位置
        ViewGroup.LayoutParams layoutParams = child.getLayoutParams();

        MarginLayoutParams mlp;
        if (layoutParams instanceof MarginLayoutParams) {
            mlp = (MarginLayoutParams) layoutParams;
        } else {
            mlp = new MarginLayoutParams(layoutParams);
        }
        mlp.setMargins(childX, childY, 0, 0);
        child.setLayoutParams(mlp);
    }

    /**
     * Like layoutViewForElement with an extra shift in element units; the live multi-select
     * rotation preview uses it to move views without touching element bounds.
     */
    public final void layoutViewWithOffset(View child, Element e, float offsetX, float offsetY) {
        if (e == null) {
            return;
        }

        // 计算元素的实际位置
        // 1. 元素在背景图上的位置(缩放后)
        int childX = (int) ((e.getLeft() + offsetX) / baseScale) + (getWidth() - contentWidth) / 2;
        int childY = (int) ((e.getTop() + offsetY) / baseScale) + (getHeight() - contentHeight) / 2;
        ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
        MarginLayoutParams mlp;
        if (layoutParams instanceof MarginLayoutParams) {
            mlp = (MarginLayoutParams) layoutParams;
        } else {
            mlp = new MarginLayoutParams(layoutParams);
        }
        mlp.setMargins(childX, childY, 0, 0);
        child.setLayoutParams(mlp);
    }


    /**
     * Shows the tip view over the content area while mode is 5 and removes it otherwise; called
     * from onDraw.
     */
    public final void layoutTipView(Canvas canvas) {
        if (mode != 5) {
            try {
                removeView(tipView);
            } catch (Exception e) {
            }

            return;
        }

        if (tipView == null) {
            tipView = new BxhPosterTipView(context);
            addView(tipView);
        } else {
            if (tipView.getParent() == null) {
                addView(tipView);
            }
        }
        tipView.setTipLines(isDragging, baseScale, lastScale, gestureStartY, gestureStartX, gestureEndX, gestureEndY, gestureScale);

        // The tip view covers exactly the content area, placed at the centring gap.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(contentWidth, contentHeight);
        tipView.setLayoutParams(params);
        int childX = (getWidth() - contentWidth) / 2;
        int childY = (getHeight() - contentHeight) / 2;
        ViewGroup.LayoutParams layoutParams = tipView.getLayoutParams();
        MarginLayoutParams mlp;
        if (layoutParams instanceof MarginLayoutParams) {
            mlp = (MarginLayoutParams) layoutParams;
        } else {
            mlp = new MarginLayoutParams(layoutParams);
        }
        mlp.setMargins(childX, childY, 0, 0);
        tipView.setLayoutParams(mlp);
    }

    /**
     * Keeps the selection frame in step with the selection on every draw. A multi-selection of two
     * or more goes to layoutMultiSelectRect; without a single selection the frame is detached;
     * otherwise it is attached, kept on top of the other children and given the element, mode and
     * rotation.
     */
    public final void layoutEditRectView(Canvas canvas) {
        int selectSize = 0;
        // 检查多选模式
        if (multiSelect && elements != null) {
            for (Element element : elements) {
                if (element.isSelected()) {
                    selectSize++;
                }
            }
            // 如果有多个选中元素,绘制多选矩形
            if (selectSize > 1) {
                layoutMultiSelectRect();
            }
        }

        // 检查单选模式
        if (selectSize > 1 || !hasSelection || selectedElement == null) {
            // The frame is left in place for a multi-selection, which layoutMultiSelectRect has
            // just positioned.
            try {
                if (selectSize <= 1) {
                    removeView(editRectView);
                }
            } catch (Exception e) {
            }
            return;
        }
        if (canEdit) {
            if (editRectView == null) {
                editRectView = new BxhPosterEditRectView(context);
                addView(editRectView);
            } else {
                if (editRectView.getParent() == null) {
                    addView(editRectView);
                }
            }

            // bringToFront keeps the frame above element views added after it.
            try {
                if (indexOfChild(editRectView) != getChildCount() - 1) {
                    editRectView.bringToFront();
                }
            } catch (Exception e) {
            }
            editRectView.setElement(selectedElement, mode, scale, canEdit);

            editRectView.setIsSelectMore(false);

            // 如果是旋转模式,设置旋转角度

            if (mode == 4) {
                // While rotating, the frame shows the preview angle: the stored angle plus this
                // drag's change.
                float rotationAngle = selectedElement.getAngle() + angleOffset - angleStart;
                editRectView.setRotation(rotationAngle);
            } else {
                if (selectedElement.getAngle() != 0) {
                    editRectView.setRotation(selectedElement.getAngle());
                } else {
                    editRectView.setRotation(0);
                }
            }

            // 更新布局参数
            // 计算编辑框位置,在原有位置基础上减去扩展的长度
            int newX = (int) (selectedElement.getLeft() / baseScale) + (getWidth() - contentWidth) / 2 - 35; // 向左扩展35像素
            // Frame bounds are the element bounds in view pixels grown by 35 px per side: a 300 x
            // 150 element at baseScale 1.5 gives 270 x 170.
            int newY = (int) (selectedElement.getTop() / baseScale) + (getHeight() - contentHeight) / 2 - 35; // 向上扩展35像素
            int newWidth = (int) (selectedElement.getWidth() / baseScale) + 70; // 宽度增加70像素(左右各35)
            int newHeight = (int) (selectedElement.getHeight() / baseScale) + 70; // 高度增加70像素(上下各35)

            // Layout params are replaced only when the frame's geometry differs, so a redraw with
            // unchanged geometry requests no new layout from inside onDraw.
            if (newX != editRectView.getLeft() || newY != editRectView.getTop() ||
                    newWidth != editRectView.getWidth() || newHeight != editRectView.getHeight()) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        (int) (selectedElement.getWidth() / baseScale) + 70, // 宽度增加70像素
                        (int) (selectedElement.getHeight() / baseScale) + 70); // 高度增加70像素

                editRectView.setLayoutParams(params);

                ViewGroup.LayoutParams layoutParams = editRectView.getLayoutParams();
                MarginLayoutParams mlp;
                if (layoutParams instanceof MarginLayoutParams) {
                    mlp = (MarginLayoutParams) layoutParams;
                } else {
                    mlp = new MarginLayoutParams(layoutParams);
                }
                mlp.setMargins(newX, newY, 0, 0);
                editRectView.setLayoutParams(mlp);
                // Same rule as in layoutMultiSelectRect for putting the rotate handle below or
                // above.
                if (contentHeight - (editRectView.getBottom() - (getHeight() - contentHeight) / 2) > 100) {
                    editRectView.setShowAtTop(false);
                } else {
                    editRectView.setShowAtTop(true);
                }
            }
        } else {
            try {
                removeView(editRectView);
            } catch (Exception e) {
            }
        }


    }

    /**
     * Resets the selected element's height to match its bitmap's aspect ratio at the current
     * width, keeping the top-left corner.
     */
    public void resizeImageToBitmap() {
        changed = true;
        if (selectedElement == null) {
            return;
        }
        Bitmap img = getBitmap(selectedElement.getImg());
        if (img == null) {
            return;
        }
        // Width is kept in whole view pixels and the height follows the bitmap: 300 units at
        // baseScale 1.5 are 200 px, an 800 x 600 bitmap gives 150 px, so bottom becomes top + 225
        // units.
        int newWidth = (int) (selectedElement.getWidth() / baseScale);
        float newHeight = img.getHeight() * newWidth * 1.0F / img.getWidth();

        selectedElement.getWidth();
        float left = selectedElement.left;
        selectedElement.right = newWidth * baseScale + left;
        selectedElement.bottom = selectedElement.top + newHeight * baseScale;


        selectedElement.setWidth(selectedElement.right - left);
        selectedElement.setHeight(selectedElement.bottom - selectedElement.top);
        // Corner radii go back to 0 and corner points are rebuilt unrotated from the new bounds.
        ArrayList<Float> newRadius = new ArrayList<>();
        newRadius.add(0f);
        newRadius.add(0f);
        newRadius.add(0f);
        newRadius.add(0f);
        selectedElement.setRadius(newRadius);

        ArrayList<PointF> corners = new ArrayList<>();
        corners.add(new PointF(selectedElement.left, selectedElement.top));
        corners.add(new PointF(selectedElement.right, selectedElement.top));
        corners.add(new PointF(selectedElement.right, selectedElement.bottom));
        corners.add(new PointF(selectedElement.left, selectedElement.bottom));
        selectedElement.setCoord(corners);

        // The child view is not resized here.
        hasSelection = true;
        mode = -1;

    }


    /**
     * Commits the snapshot from snapshotState or setElementOpt: it goes onto undoStack, redoStack
     * is cleared, onDragStart is raised and cleanup is scheduled. Without a pending snapshot only
     * currentOpt is cleared.
     */
    public void pushCurrentOpt() {
        if (currentOpt != null) {
            undoStack.push(currentOpt);
            redoStack.clear();
            notifyHistoryEmpty();
            cleanupUnusedBitmaps();
        }
        currentOpt = null;
    }

    /**
     * 限制画布平移范围
     */
    public final void clampOffset() {
        float scale = this.scale;
        getTrans_X();
        float transY = getTrans_Y();
        // While zoomed content is wider than the view, pan is limited to half the overflow in
        // unscaled pixels plus 100 px of slack; otherwise it is reset to 0. Example: 1000 px
        // content at scale 2 in a 1080 px view overflows by 920, and 920 / 2 / 2 = 230 allows
        // -330..330.
        if (contentWidth * scale > getWidth()) {
            float maxOffsetX = (contentWidth * scale - getWidth()) / scale / 2.0F;
            if (offsetX > maxOffsetX + 100.0F) {
                offsetX = maxOffsetX + 100.0F;
            } else if (offsetX < -maxOffsetX - 100.0F) {
                offsetX = -maxOffsetX - 100.0F;
            }
        } else {
            offsetX = 0.0F;
        }
        // The vertical limit works the same way, with 150 px of slack.
        if (contentHeight * scale > getHeight()) {
            float maxOffsetY = (contentHeight * scale - getHeight()) / scale / 2.0F;
            if (offsetY > maxOffsetY + 150.0F) {
                offsetY = maxOffsetY + 150.0F;
            } else if (offsetY < -maxOffsetY - 150.0F) {
                offsetY = -maxOffsetY - 150.0F;
            }
        } else {
            offsetY = 0.0F;
        }
        float negHeight = -getHeight();
        float scaleDelta = scale - 1.0F;
        if (transY < negHeight * scaleDelta) {
            Math.abs(-getHeight() * scaleDelta - transY);
        }
        invalidate();
    }

    /**
     * 文字元素：按首行基线同步原点，并调整元素高度
     */
    public final void syncTextOrigin() {
        if (multiSelect) {
            return;
        }
        if (selectedElement == null || !"text".equals(selectedElement.getKind())) {
            return;
        }
        // Keeps a text element's stored baseline in step with its view. If the origin already lies
        // within 2 units of the view's first baseline, converted to units and offset by top, only
        // rotation and position are refreshed; otherwise the origin may be reset to that baseline
        // and the bottom moves by the origin's change.
        Element.TextOrigin origin = selectedElement.getOrigin();
        if (origin != null) {
            float oldY = origin.getY();
            float firstLineBaseLine = ((BxhPosterTextView) selectedView).getFirstLineBaseLine();
            // Example: top 100, first baseline 40 px and baseScale 1.5 give 160; an origin of 170
            // differs by 10 and triggers the update. selectedView must be a text view for the
            // casts.
            if (Math.abs(oldY - (baseScale * firstLineBaseLine + selectedElement.top)) <= 2.0F) {
                try {
                    selectedView.setRotation(selectedElement.getAngle());
                    layoutViewForElement(selectedView, selectedElement);
                    if (editRectView != null) {
                        editRectView.setAngle(selectedElement.getAngle());
                        editRectView.setRotation(selectedElement.getAngle());
                        editRectView.invalidate();
                    }
                } catch (Exception e) {
                }
                return;
            }
            if (((BxhPosterTextView) selectedView).needsTextOriginReset()) {
                origin.setY(firstLineBaseLine * baseScale + selectedElement.top);
            }
            // The bottom moves by the same amount as the origin, so the gap from baseline to
            // bottom is kept.
            selectedElement.bottom = selectedElement.bottom + origin.getY() - oldY;
            selectedElement.setHeight(selectedElement.bottom - selectedElement.top);
            refreshSelectionBounds();
            LogHelper.logTagged("OriginY",
                    "oldY :" + oldY + " origin.getY(): " + origin.getY() + " element.bottom:" + selectedElement.bottom);
        }
        try {
            selectedView.setRotation(selectedElement.getAngle());
            layoutViewForElement(selectedView, selectedElement);
            if (editRectView != null) {
                editRectView.setAngle(selectedElement.getAngle());
                editRectView.setRotation(selectedElement.getAngle());
                editRectView.invalidate();
            }
        } catch (Exception e) {
        }
    }


    /**
     * 计算两点之间的距离
     */
    public final float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.sqrt(Math.pow(x2 - x1, 2) + Math.pow(y2 - y1, 2));
    }

    /**
     * Filter result of an element: a file in the poster's user folder named from the md5 of the
     * image key, the filter id and a fixed suffix; null when the file is missing.
     */
    public Bitmap loadFilterBitmap(Element element, int reqWidth, int reqHeight) {
        Bitmap bitmap = null;
        String md5 = HashUtils.md5(element.getImg()) + "_";
        String filterPath = FileUtil2.getUserDir(posterId) + md5 + element.getFilter().getId() + "_filter";
        File file = new File(filterPath);
        if (file.exists())
            bitmap = BitmapUtil.loadBitmap(context, filterPath, reqWidth, reqHeight);
        return bitmap;
    }

    /**
     * Applies the selected text element's alpha to its view and schedules relayoutSelected;
     * non-text views are only redrawn.
     */
    public void applyTextAlpha2() {
        changed = true;
        if (selectedView != null && selectedElement != null) {
            if (selectedView instanceof BxhPosterTextView) {
                float alpha = (float) (selectedElement.getAlpha() * 1f / 255.0);
                selectedView.setAlpha(alpha);
                relayoutSelected(true);
            }
            selectedView.postInvalidate();
        }

    }

    /**
     * Reads an image clip mask from the system folder under the md5 of its key, decoded at up to
     * 500 x 500; null when the mask is not an image or the file is missing.
     */
    public Bitmap loadClipMaskBitmap(Element element, int reqWidth, int reqHeight) {
        Bitmap bitmap = null;
        if (element.getClip_mask() != null && element.getClip_mask().getKind().equals("img")) {
            String md5 = HashUtils.md5(element.getClip_mask().getImg());
            String maskPath = FileUtil2.getSystemDir() + md5;
            File file = new File(maskPath);
            if (file.exists()) {
                bitmap = BitmapUtil.decodeFromFile(maskPath, 500, 500);
            }
        }
        return bitmap;
    }

    /**
     * Reapplies visible image clip masks to the matching children by index. The cast expects an
     * image view; an exception from another view type or a missing index is printed and the loop
     * goes on.
     */
    public void refreshClipMasks() {
        changed = true;
        if (elements == null) {
            return;
        }
        for (int i = 0; i < elements.size(); i++) {
            if (elements.get(i).getClip_mask() != null && elements.get(i).getClip_mask().getKind().equals("img") && elements.get(i).getClip_mask().isVisible()) {
                try {
                    ((BxhPosterImageView) this.childViews.get(i)).setMaskBitmap(getBitmap(elements.get(i).getClip_mask().getImg()));
                    ((BxhPosterImageView) this.childViews.get(i)).invalidate();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    //加载描边图片
    public Bitmap loadOutlineBitmap(Element element, int reqWidth, int reqHeight) {
        // Outline image path: the app files folder, the poster id, the md5 of the main image key
        // and the outline width; read only when that width is positive.
        Bitmap bitmap = null;
        if (element.getOutline() != null && element.getOutline().getWidth() > 0) {
            String maskPath = App.instance.getFilesDir() + "/" + posterId + "/" + HashUtils.md5(element.getImg()) + "_" +
                    element.getOutline().getWidth();
            bitmap = BitmapUtil.loadBitmap(context, maskPath, reqWidth, reqHeight);
        }
        return bitmap;
    }

    /**
     * After 500 ms, fits the selected element's height to the laid-out text height of its view
     * while keeping the rotated top edge in place. The Handler is bound to the calling thread's
     * looper, so the work runs there; with a false argument nothing happens.
     */
    public void relayoutSelected(boolean spawnThread) {
        if (spawnThread) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {

                    if (accessSelectedElement(BxhPosterView.this) != null) {
                        float top = accessSelectedElement(BxhPosterView.this).getTop();
                        float left = accessSelectedElement(BxhPosterView.this).getLeft();
                        float width = accessSelectedElement(BxhPosterView.this).getWidth();
                        float height = accessSelectedElement(BxhPosterView.this).getHeight();

                        float textHeight = 0;
                        // Non-text views throw on the cast, and the height stays as it is.
                        try {
                            textHeight = ((BxhPosterTextView) accessSelectedView(BxhPosterView.this)).getStaticLayoutHeight() * baseScale;
                        } catch (Exception e) {
                        }
                        if (textHeight == 0)
                            textHeight = height;
                        // Angles under 1 degree are handled as unrotated: the top stays and only
                        // the bottom moves.
                        float angle = (accessSelectedElement(BxhPosterView.this).getAngle() + 360) % 360;
                        //只要有角度，就摆正
                        if (angle >= 1 && angle <= 360) {
                            // Rotated case: the centre moves half the height change along the
                            // element's rotated downward axis, so the rotated top edge stays put.
                            // Example: height 100 growing to 140 at 90 degrees shifts the centre
                            // 20 units toward negative x, which is the element's downward
                            // direction at that angle.
                            float centerX = (left + (left + width)) / 2;
                            float centerY = ((top + height) + top) / 2;
                            //调整坐标后
                            float newLeft = left, newTop = top;

                            float distance = Math.abs(textHeight - height);
                            float cneterXDistance, cneterYDistance, newCenterX;
                            if (textHeight > height) {
                                cneterXDistance = projectX(angle, centerX, centerY, distance / 2);
                                cneterYDistance = rotateOffsetY(angle, centerX, centerY, distance / 2);
                                newCenterX = centerX - cneterYDistance;
                                LogHelper.logTagged("dddddd", "distance OPT_BOTTOM:" + distance + " centerX:" + centerX + " centerY:" + centerY + " cneterXDistance:" + cneterXDistance + " cneterYDistance:" + cneterYDistance + " newCenterX:" + newCenterX);
                                newLeft = newCenterX - width / 2;
                                newTop = centerY + cneterXDistance - textHeight / 2;
                            } else {
                                LogHelper.logTagged("aaaaaa", "缩小22222222222222222");
                                // Shrinking moves the centre the other way by the same half
                                // difference.
                                cneterXDistance = projectX(angle, centerX, centerY, distance / 2);
                                cneterYDistance = rotateOffsetY(angle, centerX, centerY, distance / 2);
                                newCenterX = centerX + cneterYDistance;
                                LogHelper.logTagged("dddddd", "distance OPT_LEFT:" + distance + " centerX:" + centerX + " centerY:" + centerY + " cneterXDistance:" + cneterXDistance + " cneterYDistance:" + cneterYDistance + " newCenterX:" + newCenterX);
                                newLeft = newCenterX - width / 2;
                                newTop = centerY - cneterXDistance - textHeight / 2;
                            }
                            LogHelper.logTagged("eeeeee", "final postion left:" + newLeft + " top:" + newTop + " width:" + width + " height:" + textHeight);
                            left = newLeft;
                            top = newTop;
                        }
                        // Bounds, size fields and view size are written together so they stay
                        // consistent.
                        accessSelectedElement(BxhPosterView.this).left = left;
                        accessSelectedElement(BxhPosterView.this).right = left + width;
                        accessSelectedElement(BxhPosterView.this).top = top;
                        accessSelectedElement(BxhPosterView.this).bottom = top + textHeight;

                        accessSelectedElement(BxhPosterView.this).setWidth(width);
                        accessSelectedElement(BxhPosterView.this).setHeight(textHeight);
                        if (accessSelectedView(BxhPosterView.this) != null) {
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) accessSelectedView(BxhPosterView.this).getLayoutParams();
                            layoutParams.width = (int) (accessSelectedElement(BxhPosterView.this).getWidth() / baseScale);
                            layoutParams.height = (int) (accessSelectedElement(BxhPosterView.this).getHeight() / baseScale);
                            accessSelectedView(BxhPosterView.this).setLayoutParams(layoutParams);
                            //刷新
                            accessApplyElementToView(BxhPosterView.this, accessSelectedView(BxhPosterView.this), accessSelectedElement(BxhPosterView.this));
                        }

                    }
                }
            }, 500);
        }
    }

    // 根据 配置 以及当前位置 计算当前角度
    public final float computeOffsetAngle(float hudu, float left, float top) {
        // Angle at the fixed side of the resize handle between the element's axis toward the
        // dragged side and the current touch. Edge stretches refuse to grow while it exceeds 90
        // degrees, that is, while the finger is past the fixed side.
        float angle = 0;
        if (selectedElement != null) {
            float testX0;
            float testY0;
            float testX2;
            float testY2;

            float cx = (selectedElement.getLeft() + selectedElement.getRight()) / 2;
            float cy = (selectedElement.getTop() + selectedElement.getBottom()) / 2;
            // Corner mode: vertex at the rotated top-left, reference at the rotated bottom-right.
            if (mode == 6) {
                testX0 = rotatePointX(hudu, cx, cy, selectedElement.getLeft(), selectedElement.getTop());
                testY0 = rotatePoint(hudu, cx, cy, selectedElement.getLeft(), selectedElement.getTop());
                testX2 = rotatePointX(hudu, cx, cy, selectedElement.getRight(), selectedElement.getBottom());
                testY2 = rotatePoint(hudu, cx, cy, selectedElement.getRight(), selectedElement.getBottom());
            } else if (mode == 0 || mode == 1 || mode == 2 || mode == 3) {
                float testX1;
                float testY1;
                float testX3;
                float testY3;
                // Edge modes use the midpoint of the opposite edge as vertex and the midpoint of
                // the dragged edge as reference; for mode 0, the left edge, the vertex is the
                // right-edge midpoint.
                if (mode == 0) {
                    testX0 = rotatePointX(hudu, cx, cy, selectedElement.getRight(), selectedElement.getTop());
                    testY0 = rotatePoint(hudu, cx, cy, selectedElement.getRight(), selectedElement.getTop());
                    testX1 = rotatePointX(hudu, cx, cy, selectedElement.getRight(), selectedElement.getBottom());
                    testY1 = rotatePoint(hudu, cx, cy, selectedElement.getRight(), selectedElement.getBottom());
                    testX2 = rotatePointX(hudu, cx, cy, selectedElement.getLeft(), selectedElement.getTop());
                    testY2 = rotatePoint(hudu, cx, cy, selectedElement.getLeft(), selectedElement.getTop());
                    testX3 = rotatePointX(hudu, cx, cy, selectedElement.getLeft(), selectedElement.getBottom());
                    testY3 = rotatePoint(hudu, cx, cy, selectedElement.getLeft(), selectedElement.getBottom());
                } else if (mode == 1) {
                    testX0 = rotatePointX(hudu, cx, cy, selectedElement.getLeft(), selectedElement.getBottom());
                    testY0 = rotatePoint(hudu, cx, cy, selectedElement.getLeft(), selectedElement.getBottom());
                    testX1 = rotatePointX(hudu, cx, cy, selectedElement.getRight(), selectedElement.getBottom());
                    testY1 = rotatePoint(hudu, cx, cy, selectedElement.getRight(), selectedElement.getBottom());
                    testX2 = rotatePointX(hudu, cx, cy, selectedElement.getLeft(), selectedElement.getTop());
                    testY2 = rotatePoint(hudu, cx, cy, selectedElement.getLeft(), selectedElement.getTop());
                    testX3 = rotatePointX(hudu, cx, cy, selectedElement.getRight(), selectedElement.getTop());
                    testY3 = rotatePoint(hudu, cx, cy, selectedElement.getRight(), selectedElement.getTop());
                } else if (mode == 2) {
                    testX0 = rotatePointX(hudu, cx, cy, selectedElement.getLeft(), selectedElement.getTop());
                    testY0 = rotatePoint(hudu, cx, cy, selectedElement.getLeft(), selectedElement.getTop());
                    testX1 = rotatePointX(hudu, cx, cy, selectedElement.getLeft(), selectedElement.getBottom());
                    testY1 = rotatePoint(hudu, cx, cy, selectedElement.getLeft(), selectedElement.getBottom());
                    testX2 = rotatePointX(hudu, cx, cy, selectedElement.getRight(), selectedElement.getTop());
                    testY2 = rotatePoint(hudu, cx, cy, selectedElement.getRight(), selectedElement.getTop());
                    testX3 = rotatePointX(hudu, cx, cy, selectedElement.getRight(), selectedElement.getBottom());
                    testY3 = rotatePoint(hudu, cx, cy, selectedElement.getRight(), selectedElement.getBottom());
                } else {
                    testX0 = rotatePointX(hudu, cx, cy, selectedElement.getLeft(), selectedElement.getTop());
                    testY0 = rotatePoint(hudu, cx, cy, selectedElement.getLeft(), selectedElement.getTop());
                    testX1 = rotatePointX(hudu, cx, cy, selectedElement.getRight(), selectedElement.getTop());
                    testY1 = rotatePoint(hudu, cx, cy, selectedElement.getRight(), selectedElement.getTop());
                    testX2 = rotatePointX(hudu, cx, cy, selectedElement.getLeft(), selectedElement.getBottom());
                    testY2 = rotatePoint(hudu, cx, cy, selectedElement.getLeft(), selectedElement.getBottom());
                    testX3 = rotatePointX(hudu, cx, cy, selectedElement.getRight(), selectedElement.getBottom());
                    testY3 = rotatePoint(hudu, cx, cy, selectedElement.getRight(), selectedElement.getBottom());
                }
                //计算中心轴
                testX0 = (testX0 + testX1) / 2;
                testY0 = (testY0 + testY1) / 2;
                testX2 = (testX2 + testX3) / 2;
                testY2 = (testY2 + testY3) / 2;
            } else {
                // Other modes give a zero-length axis, for which calculateAngle returns 0.
                testX0 = -1;
                testY0 = -1;
                testX2 = -1;
                testY2 = -1;
            }

            float width, height;
            if (contentWidth * scale > getWidth()) {
                width = getWidth();
            } else {
                width = getWidth();
            }
            if (contentHeight * scale > getHeight()) {
                height = getHeight();
            } else {
                height = getHeight();
            }
            float MotionCenterX = 0;
            float MotionCenterY = 0;
            // Current touch mapped to element units as in ACTION_DOWN.
            if (contentWidth * scale > getWidth())
                MotionCenterX = ((centerX2 + (contentWidth * scale - getWidth()) / 2) / scale - offsetX) * baseScale;
            else
                MotionCenterX = ((centerX2 - (getWidth() - contentWidth * scale) / 2) / scale - offsetX) * baseScale;
            if (contentHeight * scale > getHeight())
                MotionCenterY = ((centerY + (contentHeight * scale - getHeight()) / 2) / scale - offsetY) * baseScale;
            else
                MotionCenterY = ((centerY - (getHeight() - contentHeight * scale) / 2) / scale - offsetY) * baseScale;
            //中心点坐标

            //旋转角度：以中心轴坐标c1(testX0,testY0)为顶点， ，c0(MotionCenterX,MotionCenterY)
            angle = calculateAngle(testX2 - testX0, testY2 - testY0, MotionCenterX - testX0, MotionCenterY - testY0);
        }
        // Example: unrotated element 0..200 by 0..100 in mode 2 has vertex (0, 50) and reference
        // (200, 50); a touch at (250, 50) gives 0 degrees and one at (-20, 50) gives 180.
        return angle;
    }

    /**
     * Commits the rotation of the current drag to element data and rebuilds corner points; it runs
     * on release and after the align methods. With a group, elements also orbit the selection
     * centre.
     */
    public void rotateSelection() {
        int count = 0;
        for (Element element : elements) {
            if (element.isSelected()) {
                count++;
            }
        }
        if (multiSelect && elements != null && count > 1) {
            if (selectionRect != null) {
                {//多选时旋转选中的元素
                    // 计算选择框的中心点
                    float centerX = (selectionRect.left + selectionRect.right) / 2;
                    float centerY = (selectionRect.top + selectionRect.bottom) / 2;
                    // 记录每个元素的新坐标
                    for (int i = 0; i < elements.size(); i++) {
                        Element element = elements.get(i);
                        if (element != null) {
                            if (element.isSelected()) {
                                float angle = (element.getAngle() + 360 + angleOffset - angleStart) % 360;
                                if (mode == 4) {
                                    if (Math.abs(angle - 45) <= 3) {
                                        angle = 45;
                                    } else if (Math.abs(angle - 90) <= 3) {
                                        angle = 90;
                                    } else if (Math.abs(angle - 135) <= 3) {
                                        angle = 135;
                                    } else if (Math.abs(angle - 180) <= 3) {
                                        angle = 180;
                                    } else if (Math.abs(angle - 225) <= 3) {
                                        angle = 225;
                                    } else if (Math.abs(angle - 270) <= 3) {
                                        angle = 270;
                                    } else if (Math.abs(angle - 315) <= 3) {
                                        angle = 315;
                                    } else if (Math.abs(angle - 360) <= 3 || Math.abs(angle - 0) <= 3) {
                                        angle = 0;
                                    }
                                }
                                element.setAngle(angle);
                                // 开始绕中心点旋转元素
                                float dcenterX = (element.getLeft() + element.getRight()) / 2;
                                float dcenterY = (element.top + element.bottom) / 2;
                                // 元素中心绕选择框中心旋转，得到新的中心点
                                distance(dcenterX, dcenterY, centerX, centerY);
                                float newCenterX = rotatePointX(angleOffset - angleStart, centerX, centerY, dcenterX, dcenterY);
                                float newCenterY = rotatePoint(angleOffset - angleStart, centerX, centerY, dcenterX, dcenterY);
                                float oldTop = element.getTop();
                                element.left = element.left + newCenterX - dcenterX;
                                element.right = element.right + newCenterX - dcenterX;
                                element.top = element.top + newCenterY - dcenterY;
                                element.bottom = element.bottom + newCenterY - dcenterY;
                                // 处理text类型元素的特殊情况
                                if ("text".equals(element.getKind())) {
                                    Element.TextOrigin to = element.getOrigin();
                                    if (to != null) {
                                        // 同步原始坐标的纵向偏移
                                        to.setY(to.getY() + (element.top - oldTop));
                                    }
                                }

                                // 最后旋转，计算四个点坐标
                                float cx = (element.getLeft() + element.getRight()) / 2;
                                float cy = (element.top + element.bottom) / 2;

                                element.getCoord().get(0).x = rotatePointX(angle, cx, cy, element.left,
                                        element.top);
                                element.getCoord().get(0).y = rotatePoint(angle, cx, cy, element.left,
                                        element.top);

                                element.getCoord().get(1).x = rotatePointX(angle, cx, cy, element.right,
                                        element.top);
                                element.getCoord().get(1).y = rotatePoint(angle, cx, cy, element.right,
                                        element.top);

                                element.getCoord().get(2).x = rotatePointX(angle, cx, cy, element.right,
                                        element.bottom);
                                element.getCoord().get(2).y = rotatePoint(angle, cx, cy, element.right,
                                        element.bottom);

                                element.getCoord().get(3).x = rotatePointX(angle, cx, cy, element.left,
                                        element.bottom);
                                element.getCoord().get(3).y = rotatePoint(angle, cx, cy, element.left,
                                        element.bottom);

                                if (element.getClip_mask() != null) {
                                    Element.ClipMaskBean clip_mask = element.getClip_mask();
                                    clip_mask.getCoord().get(0).x = clip_mask.getLeft();
                                    clip_mask.getCoord().get(0).y = clip_mask.getTop();
                                    clip_mask.getCoord().get(1).x = clip_mask.getRight();
                                    clip_mask.getCoord().get(1).y = clip_mask.getTop();
                                    clip_mask.getCoord().get(2).x = clip_mask.getRight();
                                    clip_mask.getCoord().get(2).y = clip_mask.getBottom();
                                    clip_mask.getCoord().get(3).x = clip_mask.getLeft();
                                    clip_mask.getCoord().get(3).y = clip_mask.getBottom();
                                }
                            }
                            try {
                                childViews.get(i).setRotation(elements.get(i).getAngle());
                                layoutViewForElement(childViews.get(i), element);
                            } catch (Exception ignored) {
                            }
                        }
                    }
                    float angle = (360 + baseAngle + angleOffset - angleStart) % 360;
                    if (mode == 4) {
                        if (Math.abs(angle - 45) <= 3) {
                            angle = 45;
                        } else if (Math.abs(angle - 90) <= 3) {
                            angle = 90;
                        } else if (Math.abs(angle - 135) <= 3) {
                            angle = 135;
                        } else if (Math.abs(angle - 180) <= 3) {
                            angle = 180;
                        } else if (Math.abs(angle - 225) <= 3) {
                            angle = 225;
                        } else if (Math.abs(angle - 270) <= 3) {
                            angle = 270;
                        } else if (Math.abs(angle - 315) <= 3) {
                            angle = 315;
                        } else if (Math.abs(angle - 360) <= 3 || Math.abs(angle - 0) <= 3) {
                            angle = 0;
                        }
                    }
                    if (points == null) {
                        points = new ArrayList<PointF>() {
                        };
                        points.add(new PointF());
                        points.add(new PointF());
                        points.add(new PointF());
                        points.add(new PointF());
                    }
                    points.get(0).x = rotatePointX(angle, centerX, centerY, selectionRect.left, selectionRect.top);
                    points.get(0).y = rotatePoint(angle, centerX, centerY, selectionRect.left, selectionRect.top);

                    points.get(1).x = rotatePointX(angle, centerX, centerY, selectionRect.right, selectionRect.top);
                    points.get(1).y = rotatePoint(angle, centerX, centerY, selectionRect.right, selectionRect.top);

                    points.get(2).x = rotatePointX(angle, centerX, centerY, selectionRect.right, selectionRect.bottom);
                    points.get(2).y = rotatePoint(angle, centerX, centerY, selectionRect.right, selectionRect.bottom);

                    points.get(3).x = rotatePointX(angle, centerX, centerY, selectionRect.left, selectionRect.bottom);
                    points.get(3).y = rotatePoint(angle, centerX, centerY, selectionRect.left, selectionRect.bottom);
                    baseAngle = angle;
                    angleStart = 0;
                    angleOffset = 0;
                    angleBase = 0;
                    invalidate();
                    if (editRectView != null) {
                        editRectView.setAngle(baseAngle + angleOffset - angleStart);
                        editRectView.setRotation(baseAngle + angleOffset - angleStart);
                        editRectView.invalidate();
                    }
                }
            }
        } else if (selectedElement != null && hasSelection) {
            {//记录单一选择的元素坐标
                // 记录角度的新坐标
                float angle = (360 + selectedElement.getAngle() + angleOffset - angleStart) % 360;
                if (mode == 4) {
                    if (Math.abs(angle) < 5) {
                        angle = 0;
                    }
                    if (Math.abs(angle - 45) <= 3) {
                        angle = 45;
                    } else if (Math.abs(angle - 90) <= 3) {
                        angle = 90;
                    } else if (Math.abs(angle - 135) <= 3) {
                        angle = 135;
                    } else if (Math.abs(angle - 180) <= 3) {
                        angle = 180;
                    } else if (Math.abs(angle - 225) <= 3) {
                        angle = 225;
                    } else if (Math.abs(angle - 270) <= 3) {
                        angle = 270;
                    } else if (Math.abs(angle - 315) <= 3) {
                        angle = 315;
                    } else if (Math.abs(angle - 360) <= 3 || Math.abs(angle - 0) <= 3) {
                        angle = 0;
                    }
                }
                selectedElement.setAngle(angle);
                angleStart = 0;
                angleOffset = 0;
                startAngle = selectedElement.getAngle();
                // 开始绕中心点旋转元素
                float cx = (selectedElement.getLeft() + selectedElement.getRight()) / 2;
                float cy = (selectedElement.getTop() + selectedElement.getBottom()) / 2;

                selectedElement.getCoord().get(0).x = rotatePointX(startAngle, cx, cy, selectedElement.left,
                        selectedElement.top);
                selectedElement.getCoord().get(0).y = rotatePoint(startAngle, cx, cy, selectedElement.left,
                        selectedElement.top);

                selectedElement.getCoord().get(1).x = rotatePointX(startAngle, cx, cy, selectedElement.right,
                        selectedElement.top);
                selectedElement.getCoord().get(1).y = rotatePoint(startAngle, cx, cy, selectedElement.right,
                        selectedElement.top);

                selectedElement.getCoord().get(2).x = rotatePointX(startAngle, cx, cy, selectedElement.right,
                        selectedElement.bottom);
                selectedElement.getCoord().get(2).y = rotatePoint(startAngle, cx, cy, selectedElement.right,
                        selectedElement.bottom);

                selectedElement.getCoord().get(3).x = rotatePointX(startAngle, cx, cy, selectedElement.left,
                        selectedElement.bottom);
                selectedElement.getCoord().get(3).y = rotatePoint(startAngle, cx, cy, selectedElement.left,
                        selectedElement.bottom);

                if (selectedElement.getClip_mask() != null) {
                    Element.ClipMaskBean clip_mask = selectedElement.getClip_mask();
                    clip_mask.getCoord().get(0).x = clip_mask.getLeft();
                    clip_mask.getCoord().get(0).y = clip_mask.getTop();
                    clip_mask.getCoord().get(1).x = clip_mask.getRight();
                    clip_mask.getCoord().get(1).y = clip_mask.getTop();
                    clip_mask.getCoord().get(2).x = clip_mask.getRight();
                    clip_mask.getCoord().get(2).y = clip_mask.getBottom();
                    clip_mask.getCoord().get(3).x = clip_mask.getLeft();
                    clip_mask.getCoord().get(3).y = clip_mask.getBottom();
                }

                if (!multiSelect && selectedElement != null && "text".equals(selectedElement.getKind())) {
                    syncTextOrigin();
                } else {
                    try {
                        selectedView.setRotation(selectedElement.getAngle());
                        layoutViewForElement(selectedView, selectedElement);
                        if (editRectView != null) {
                            editRectView.setAngle(selectedElement.getAngle());
                            editRectView.setRotation(selectedElement.getAngle());
                            editRectView.invalidate();
                        }
                    } catch (Exception ignored) {
                    }
                }

                invalidate();
            }
        }
    }

    public float snapAngle(float cx, float cy, float x, float y) {
        double angle = -1;
        double horizontalRise = (cy - cy);
        double horizontalRun = (2 * cx - cx);
        double k1 = horizontalRise / horizontalRun;
        double k2 = (double) (y - cy) / (x - cx);
        double tanA = Math.abs((k1 - k2) / (k1 * k2 + 1));
        double tem = Math.atan(tanA) / Math.PI;
        double afloat = (tem) * 180;
        if (x > cx && y < cy) { // 第一象限
            angle = 90 - afloat;
        } else if (x > cx && y > cy) { // 第二象限
            angle = 90 + afloat;
        } else if (x < cx && y > cy) { // 第三象限
            angle = 270 - afloat;
        } else if (x < cx && y < cy) { // 第四象限
            angle = 270 + afloat;
        } else if (x == cx && y < cy) { // y轴的正半轴
            angle = 0;
        } else if (x == cx && y > cy) { // y轴的负半轴
            angle = 180;
        } else {
            angle = 0;
        }
        if (Math.abs(angle - 45) <= 3) {
            angle = 45;
        } else if (Math.abs(angle - 90) <= 3) {
            angle = 90;
        } else if (Math.abs(angle - 135) <= 3) {
            angle = 135;
        } else if (Math.abs(angle - 180) <= 3) {
            angle = 180;
        } else if (Math.abs(angle - 225) <= 3) {
            angle = 225;
        } else if (Math.abs(angle - 270) <= 3) {
            angle = 270;
        } else if (Math.abs(angle - 315) <= 3) {
            angle = 315;
        } else if (Math.abs(angle - 360) <= 3 || Math.abs(angle - 0) <= 3) {
            angle = 0;
        }
        return (float) angle;
    }

    public final float rotatePointX(float angle, float cx, float cy, float x, float y) {
        double radian = angle * (Math.PI / 180);
        return (float) ((x - cx) * Math.cos(radian) - (y - cy) * Math.sin(radian) + cx);
    }

    public final float projectX(float angle, float x, float y, float distance) {
        double radian = angle * (Math.PI / 180);
        return (float) (distance * Math.cos(radian));
    }

    public final float computeAngleDelta(float angle, float cx, float cy, boolean getCenter) {
        float centerX = 0, centerY = 0;
        if (selectedElement != null) {
            centerX = (selectedElement.getLeft() + selectedElement.getRight()) / 2;
            centerY = (selectedElement.getTop() + selectedElement.getBottom()) / 2;
            int kk = mode;
            float firstX = 0, firstY = 0, secondX = 0, secondY = 0;

            if (kk == 6) { // 左上角与右下角
                float leftTopX = rotatePointX(angle, centerX, centerY, selectedElement.getLeft(), selectedElement.getTop());
                float leftTopY = rotatePoint(angle, centerX, centerY, selectedElement.getLeft(), selectedElement.getTop());

                float rightBottomX = rotatePointX(angle, centerX, centerY, selectedElement.getRight(), selectedElement.getBottom());
                float rightBottomY = rotatePoint(angle, centerX, centerY, selectedElement.getRight(), selectedElement.getBottom());

                firstX = leftTopX;
                firstY = leftTopY;

                secondX = rightBottomX;
                secondY = rightBottomY;

                if (beginPointX == -1) {
                    beginPointX = firstX;
                    beginPointY = firstY;
                }
                if (downRight == -1) {
                    downRight = secondX;
                    downBottom = secondY;
                }
            } else if (kk == 0) { // 右边中点到左边中点
                float rightTopX = rotatePointX(angle, centerX, centerY, selectedElement.getRight(), selectedElement.getTop());
                float rightTopY = rotatePoint(angle, centerX, centerY, selectedElement.getRight(), selectedElement.getTop());

                float rightBottomX = rotatePointX(angle, centerX, centerY, selectedElement.getRight(), selectedElement.getBottom());
                float rightBottomY = rotatePoint(angle, centerX, centerY, selectedElement.getRight(), selectedElement.getBottom());

                float leftTopX = rotatePointX(angle, centerX, centerY, selectedElement.getLeft(), selectedElement.getTop());
                float leftTopY = rotatePoint(angle, centerX, centerY, selectedElement.getLeft(), selectedElement.getTop());

                float leftBottomX = rotatePointX(angle, centerX, centerY, selectedElement.getLeft(), selectedElement.getBottom());
                float leftBottomY = rotatePoint(angle, centerX, centerY, selectedElement.getLeft(), selectedElement.getBottom());

                firstX = (Math.max(rightTopX, rightBottomX) + Math.min(rightTopX, rightBottomX)) / 2.0F;
                firstY = (Math.max(rightTopY, rightBottomY) + Math.min(rightTopY, rightBottomY)) / 2.0F;

                secondX = (Math.max(leftTopX, leftBottomX) + Math.min(leftTopX, leftBottomX)) / 2.0F;
                secondY = (Math.max(leftTopY, leftBottomY) + Math.min(leftTopY, leftBottomY)) / 2.0F;

                if (beginPointX == -1) {
                    beginPointX = firstX;
                    beginPointY = firstY;
                }
                if (downRight == -1) {
                    downRight = secondX;
                    downBottom = secondY;
                }
            } else if (kk == 1) { // 下边中点到上边中点
                float leftBottomX = rotatePointX(angle, centerX, centerY, selectedElement.getLeft(), selectedElement.getBottom());
                float leftBottomY = rotatePoint(angle, centerX, centerY, selectedElement.getLeft(), selectedElement.getBottom());

                float rightBottomX = rotatePointX(angle, centerX, centerY, selectedElement.getRight(), selectedElement.getBottom());
                float rightBottomY = rotatePoint(angle, centerX, centerY, selectedElement.getRight(), selectedElement.getBottom());

                float leftTopX = rotatePointX(angle, centerX, centerY, selectedElement.getLeft(), selectedElement.getTop());
                float leftTopY = rotatePoint(angle, centerX, centerY, selectedElement.getLeft(), selectedElement.getTop());

                float rightTopX = rotatePointX(angle, centerX, centerY, selectedElement.getRight(), selectedElement.getTop());
                float rightTopY = rotatePoint(angle, centerX, centerY, selectedElement.getRight(), selectedElement.getTop());

                firstX = (Math.max(leftBottomX, rightBottomX) + Math.min(leftBottomX, rightBottomX)) / 2.0F;
                firstY = (Math.max(leftBottomY, rightBottomY) + Math.min(leftBottomY, rightBottomY)) / 2.0F;

                secondX = (Math.max(leftTopX, rightTopX) + Math.min(leftTopX, rightTopX)) / 2.0F;
                secondY = (Math.max(leftTopY, rightTopY) + Math.min(leftTopY, rightTopY)) / 2.0F;

                if (beginPointX == -1) {
                    beginPointX = firstX;
                    beginPointY = firstY;
                }

                if (downRight == -1) {
                    downRight = secondX;
                    downBottom = secondY;
                }
            } else if (kk == 2) { // 左边中点到右边中点
                float leftTopX = rotatePointX(angle, centerX, centerY, selectedElement.getLeft(), selectedElement.getTop());
                float leftTopY = rotatePoint(angle, centerX, centerY, selectedElement.getLeft(), selectedElement.getTop());

                float leftBottomX = rotatePointX(angle, centerX, centerY, selectedElement.getLeft(), selectedElement.getBottom());
                float leftBottomY = rotatePoint(angle, centerX, centerY, selectedElement.getLeft(), selectedElement.getBottom());

                float rightTopX = rotatePointX(angle, centerX, centerY, selectedElement.getRight(), selectedElement.getTop());
                float rightTopY = rotatePoint(angle, centerX, centerY, selectedElement.getRight(), selectedElement.getTop());

                float rightBottomX = rotatePointX(angle, centerX, centerY, selectedElement.getRight(), selectedElement.getBottom());
                float rightBottomY = rotatePoint(angle, centerX, centerY, selectedElement.getRight(), selectedElement.getBottom());

                firstX = (Math.max(leftTopX, leftBottomX) + Math.min(leftTopX, leftBottomX)) / 2.0F;
                firstY = (Math.max(leftTopY, leftBottomY) + Math.min(leftTopY, leftBottomY)) / 2.0F;

                secondX = (Math.max(rightTopX, rightBottomX) + Math.min(rightTopX, rightBottomX)) / 2.0F;
                secondY = (Math.max(rightTopY, rightBottomY) + Math.min(rightTopY, rightBottomY)) / 2.0F;

                if (beginPointX == -1) {
                    beginPointX = firstX;
                    beginPointY = firstY;
                }
                if (downRight == -1) {
                    downRight = secondX;
                    downBottom = secondY;
                }
            } else if (kk == 3) { // 上边中点到下边中点
                float leftTopX = rotatePointX(angle, centerX, centerY, selectedElement.getLeft(), selectedElement.getTop());
                float leftTopY = rotatePoint(angle, centerX, centerY, selectedElement.getLeft(), selectedElement.getTop());

                float rightTopX = rotatePointX(angle, centerX, centerY, selectedElement.getRight(), selectedElement.getTop());
                float rightTopY = rotatePoint(angle, centerX, centerY, selectedElement.getRight(), selectedElement.getTop());

                float leftBottomX = rotatePointX(angle, centerX, centerY, selectedElement.getLeft(), selectedElement.getBottom());
                float leftBottomY = rotatePoint(angle, centerX, centerY, selectedElement.getLeft(), selectedElement.getBottom());

                float rightBottomX = rotatePointX(angle, centerX, centerY, selectedElement.getRight(), selectedElement.getBottom());
                float rightBottomY = rotatePoint(angle, centerX, centerY, selectedElement.getRight(), selectedElement.getBottom());

                firstX = (Math.max(leftTopX, rightTopX) + Math.min(leftTopX, rightTopX)) / 2.0F;
                firstY = (Math.max(leftTopY, rightTopY) + Math.min(leftTopY, rightTopY)) / 2.0F;

                secondX = (Math.max(leftBottomX, rightBottomX) + Math.min(leftBottomX, rightBottomX)) / 2.0F;
                secondY = (Math.max(leftBottomY, rightBottomY) + Math.min(leftBottomY, rightBottomY)) / 2.0F;

                if (beginPointX == -1) {
                    beginPointX = firstX;
                    beginPointY = firstY;
                }
                if (downRight == -1) {
                    downRight = secondX;
                    downBottom = secondY;
                }
            }

            int left = getWidth() / 2 - (int) (getWidth() * this.scale / 2);
            int screenWidth = getWidth();
            int screenHeight = getHeight();
            // 将触摸点换算为内容坐标
            float x_direction;
            float y_direction;
            if (contentWidth * scale > getWidth()) {
                x_direction = (((this.centerX2 + ((contentWidth * scale - getWidth()) / 2f)) / scale) - offsetX) * baseScale;
            } else {
                x_direction = (((this.centerX2 - ((screenWidth - contentWidth * scale) / 2f)) / scale) - offsetX) * baseScale;
            }
            if (contentHeight * scale > getHeight()) {
                y_direction = (((this.centerY + ((contentHeight * scale - getHeight()) / 2f)) / scale) - offsetY) * baseScale;
            } else {
                y_direction = (((this.centerY - ((screenHeight - contentHeight * scale) / 2f)) / scale) - offsetY) * baseScale;
            }

            float x_lastX;
            float y_lastY;
            if (contentWidth * scale > getWidth()) {
                x_lastX = (((lastX + ((contentWidth * scale - getWidth()) / 2f)) / scale) - offsetX) * baseScale;
            } else {
                x_lastX = (((lastX - ((screenWidth - contentWidth * scale) / 2f)) / scale) - offsetX) * baseScale;
            }
            if (contentHeight * scale > getHeight()) {
                y_lastY = (((lastY + ((contentHeight * scale - getHeight()) / 2f)) / scale) - offsetY) * baseScale;
            } else {
                y_lastY = (((lastY - ((screenHeight - contentHeight * scale) / 2f)) / scale) - offsetY) * baseScale;
            }
            float angleDelta = calculateAngle(downRight - beginPointX, downBottom - beginPointY, x_direction - x_lastX, y_direction - y_lastY);

            LogHelper.debug("aaaaaa", "xiangLiangAngle:" + angleDelta + "  beiginPointX:" + beginPointX + "  beiginPointY:" + beginPointY + "  toPointX:" + downRight + "  toPointY:" + downBottom + "  newCx:" + x_direction + "  newCy:" + y_direction + "  newLastX:" + x_lastX + "  newLastY:" + y_lastY);

            return angleDelta;
        }
        return 0;
    }

    public final void init(Context context) {
        this.setClipChildren(false);
        this.scaleDetector = new ScaleGestureDetector(context, this);
        GestureListener listener = new GestureListener();
        this.gestureDetector = new GestureDetector(context, listener);
        matrix = new Matrix();
        this.context = context;
        density = getResources().getDisplayMetrics().density;
        strokeScale = 3;

        dashPaint = new Paint();
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setAntiAlias(true);
        dashPaint.setStrokeWidth(DensityUtil.dp2px(1.0f));
        dashPaint.setColor(Color.parseColor("#eeeeee"));
        dashPaint.setPathEffect(new DashPathEffect(new float[]{DensityUtil.dp2px(1.0f) * 4, DensityUtil.dp2px(1.0f) * 4}, 0));
        overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.poster_maker_rotate);
        fineTuneBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.iv_finetuning);
        handlePaint = new Paint();
        handlePaint.setAntiAlias(true);
        handlePaint.setStyle(Paint.Style.FILL);

        handlePaint.setDither(true);
        handlePaint.setFilterBitmap(true);
        handlePaint.setColor(Color.WHITE);
        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.FILL);
        borderPaint.setColor(Color.parseColor("#30A3FF"));
        borderPaint.setAntiAlias(true);
        borderPaint.setShadowLayer(10f, 3, 3, getResources().getColor(R.color.black_translucent_20));

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(Color.RED);
        fillPaint.setStyle(Paint.Style.STROKE);
        fillPaint.setStrokeWidth(strokeScale * 1.0f);
        redFillPaint = new Paint();
        redFillPaint.setAntiAlias(true);
        redFillPaint.setColor(Color.RED);
        redFillPaint.setStyle(Paint.Style.FILL);
        bgPaint = new Paint();
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setAntiAlias(true);
        bgPaint.setDither(true);
        bgRect = bgRectF = new RectF();
        if (cornerPoints == null) {
            cornerPoints = new ArrayList<PointF>() {
            };
            cornerPoints.add(new PointF());
            cornerPoints.add(new PointF());
            cornerPoints.add(new PointF());
            cornerPoints.add(new PointF());
        }
        // The background corners are read under both names.
        bgPoints = cornerPoints;
    }

    public boolean isEditable() {
        return this.canEdit;
    }

    public boolean canRedo() {
        return !this.redoStack.isEmpty();
    }

    public boolean canUndo() {
        if (!this.undoStack.isEmpty() || this.forceDirty) {
            this.changed = true;
        }
        return !this.undoStack.isEmpty();
    }

    public int getBgRectHeight() {
        return (int) this.bgRect.height();
    }

    public int getBgRectWidth() {
        return (int) this.bgRect.width();
    }

    public ArrayMap<String, Bitmap> getBitmaps() {
        return this.bitmapCache;
    }

    public float getCancvsDy() {
        return this.offsetY;
    }

    public float getCancvsScale() {
        return this.scale;
    }

    public Element getChooseElement() {
        return this.selectedElement;
    }
    
    /**
     * 获取当前选中视图的实际文字行高
     * @return 行高值（像素），如果不是文字控件则返回0
     */
    public int getChooseViewLineHeight() {
        if (selectedView != null && selectedView instanceof BxhPosterTextView) {
            BxhPosterTextView textView = (BxhPosterTextView) selectedView;
            return textView.getStaticLayoutLineHeight();
        }
        return 0;
    }

    public float getChooseX() {
        if (multiSelect && selectionRect != null) {
            RectF r = selectionRect;
            return (r.right / baseScale) + ((BxhPosterView.this.getWidth() - contentWidth) / 2);
        } else if (selectedElement == null) {
            return ((BxhPosterView.this.getWidth() - contentWidth) / 2) + contentWidth;
        }
        return (selectedElement.getRight() / baseScale) + ((BxhPosterView.this.getWidth() - contentWidth) / 2);
    }

    public float getChooseY() {
        if (multiSelect && selectionRect != null) {
            RectF r = selectionRect;
            return (r.bottom / baseScale) + ((BxhPosterView.this.getHeight() - contentHeight) / 2);
        } else if (selectedElement == null) {
            return 0;
        }
        return (selectedElement.getBottom() / baseScale) + ((BxhPosterView.this.getHeight() - contentHeight) / 2);
    }

    public float getEditRectHeight() {
        return (float) this.contentHeight;
    }

    public ArrayList<Element> getElements() {
        return this.elements;
    }

    public float getPicScale() {
        return this.baseScale;
    }

    public float getScale() {
        return getCancvsScale();
    }

    public float getTrans_X() {
        float[] values = new float[9];
        this.matrix.getValues(values);
        return values[2];
    }

    public float getTrans_Y() {
        float[] values = new float[9];
        this.matrix.getValues(values);
        return values[5];
    }

    public boolean isChanged() {
        return this.changed;
    }

    public boolean isMultiSelect() {
        return this.multiSelect;
    }

    public void putBitmap(String key, Bitmap bitmap) {
        if (bitmap != null) {
            this.bitmapCache.put(key, bitmap);
        }
    }

    public void sendToBack() {
        changed = true;
        int count = 0;
        if (multiSelect && elements != null) {
            for (Element e : elements) {
                if (e.isSelected()) count++;
            }
        }
        if (count > 1) {
            // 多选：将所有选中层移到底部
            ArrayList<Element> selected = new ArrayList();
            ArrayList<View> views_selected = new ArrayList();
            for (int i = 0; i < elements.size(); i++) {
                if (elements.get(i).isSelected()) {
                    try {
                        selected.add(elements.get(i));
                        views_selected.add(childViews.get(i));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            for (Element e : selected) elements.remove(e);
            for (View v : views_selected) {
                try {
                    childViews.remove(v);
                    removeView(v);
                } catch (Exception e) {
                }
            }
            for (int i = 0; i < selected.size(); i++) {
                try {
                    elements.add(i, selected.get(i));
                    childViews.add(i, views_selected.get(i));
                    addView(views_selected.get(i), i);
                } catch (Exception e) {
                }
            }
            pushCurrentOpt();
            if (listener != null) {
                listener.onIndexChanged(0);
                refreshSelectionBounds();
            }
        } else {
            // 单选：将选中层移到底部
            if (selectedElement != null) {
                int index = elements.indexOf(selectedElement);
                if (index != 0) {
                    elements.remove(selectedElement);
                    elements.add(0, selectedElement);
                    try {
                        childViews.remove(selectedView);
                        childViews.add(0, selectedView);
                    } catch (Exception e) {
                    }
                    if (selectedView != null) {
                        removeView(selectedView);
                        addView(selectedView, 0);
                    }
                    pushCurrentOpt();
                    if (listener != null) listener.onIndexChanged(0);
                    changed = true;
                }
            }
        }
    }

    public void addImage(String src, String localPath) {
        synchronized (this) {
            this.changed = true;
            Element element = new Element();
            Bitmap b = this.getBitmap(src);
            if (b == null) {
                b = BitmapUtil.loadBitmap(this.getContext(), src, 2000, 2000);
                if (!TextUtils.isEmpty(localPath)) {
                    this.putBitmap(localPath, b);
                } else {
                    this.putBitmap(src, b);
                }
            }

            if (b == null) {
                element.left = 0f;
                element.right = this.contentWidth * this.baseScale;
                element.top = 0f;
                element.bottom = this.contentHeight * this.baseScale;
            } else {
                // 尺寸计算结果未被使用，元素始终铺满编辑区
                float bs = DensityUtil.getScreenWidth(App.instance) / 3;
                float h = bs * b.getHeight() * 1.0f / b.getWidth();
                if (h > DensityUtil.getScreenHeight() / 3) {
                    float rs = DensityUtil.getScreenHeight() * 1.0f / b.getWidth();
                    bs = rs * b.getHeight();
                    bs = (int) bs;
                }
                element.left = 0f;
                element.right = this.contentWidth * this.baseScale;
                element.top = 0f;
                element.bottom = this.contentHeight * this.baseScale;
            }

            element.setWidth(element.right - element.left);
            element.setHeight(element.bottom - element.top);
            element.setKind("img");
            element.setVisible(true);
            element.setName("图片");
            element.setImg(localPath);
            element.setAngle(0f);
            element.setAlpha(255f);
            ArrayList<Float> ro = new ArrayList<Float>();
            ro.add(0f);
            ro.add(0f);
            ro.add(0f);
            ro.add(0f);
            element.setRadius(ro);
            ArrayList<PointF> pois = new ArrayList<PointF>();
            pois.add(new PointF(element.left, element.top));
            pois.add(new PointF(element.right, element.top));
            pois.add(new PointF(element.right, element.bottom));
            pois.add(new PointF(element.left, element.bottom));
            element.setCoord(pois);
            selectedElement = element;
            hasSelection = true;
            this.mode = -1;
        }
    }

    public void moveBackOneLayer() {
        this.changed = true;
        int count = 0;
        if (multiSelect && elements != null) {
            for (Element e : elements) {
                if (e.isSelected()) count++;
            }
        }
        if (count > 1) {
            // 多选：将所有选中层下移一层
            pushUndoState();
            // 从底部开始，依次下移选中层
            for (int i = 0; i < elements.size(); i++) {
                if (i > 0 && elements.get(i).isSelected()) {
                    // 与下一层交换
                    Collections.swap(elements, i - 1, i);
                    try {
                        Collections.swap(childViews, i - 1, i);
                        removeView(childViews.get(i - 1));
                        addView(childViews.get(i - 1), i - 1);
                    } catch (Exception e) {
                    }
                }
            }
            pushCurrentOpt();
            if (listener != null) {
                listener.onIndexChanged(-1);
                refreshSelectionBounds();
            }
        } else {
            // 单选：将选中层下移一层
            if (selectedElement != null) {
                int elemIndex = elements.indexOf(selectedElement);
                if (elemIndex > 0) {
                    Collections.swap(elements, elemIndex - 1, elemIndex);
                    try {
                        Collections.swap(childViews, elemIndex - 1, elemIndex);
                    } catch (Exception e) {
                    }
                    if (selectedView != null) {
                        removeView(selectedView);
                        addView(selectedView, elemIndex - 1);
                    }
                    pushCurrentOpt();
                    if (listener != null) listener.onIndexChanged(-1);
                }
                changed = true;
            }
        }
    }

    public boolean addElement(Element element, int materialId) {
        this.changed = true;
        try {
            AppConfig.getCdnUrl(element.getImg());
            element.getImg();
            String localPath = HashUtils.md5(element.getImg());
            File localFile;
            if (element.getImg().contains("/000/")) {
                localFile = new File(this.getContext().getFilesDir(), localPath);
            } else {
                localFile = new File(this.getContext().getFilesDir() + "/" + materialId, localPath);
            }
            Bitmap b = null;
            if (localFile.exists()) {
                int targetWidth = DensityUtil.getScreenWidth(this.getContext());
                String localPath2 = localFile.getPath();
                b = BitmapUtil.loadBitmap(this.getContext(), localPath2, targetWidth, (int) (targetWidth * element.getHeight() / element.getWidth()));
                this.putBitmap(element.getImg(), b);
            }
            if (b != null) {
                element.getWidth();
                element.getHeight();
                element.getWidth();
                // 按宽度的一半缩放，超出高度一半时改按高度缩放
                int realWidth = (int) (getWidth() * baseScale) / 2;
                int realHeight = (int) (element.getHeight() * 1.0f / element.getWidth() * realWidth);
                if (realHeight > getHeight() * baseScale / 2.0f) {
                    realHeight = (int) (getHeight() * baseScale) / 2;
                    realWidth = (int) (element.getWidth() * 1.0f / element.getHeight() * realHeight);
                }

                float oldTop = element.top;
                element.left = ((getWidth() * baseScale) - realWidth) / 2.0f;
                element.top = ((getHeight() * baseScale) - realHeight) / 2.0f;
                element.right = realWidth + element.left;
                element.bottom = element.top + realHeight;

                element.setWidth(element.right - element.left);
                element.setHeight(element.bottom - element.top);
                if ("text".equals(element.getKind())) {
                    Element.TextOrigin origin = element.getOrigin();
                    if (origin != null) origin.setY(origin.getY() + (element.top - oldTop));
                }
                element.setAngle(0f);
                element.setOrigin(null);
                ArrayList<Float> ro = new ArrayList<>();
                ro.add(0f);
                ro.add(0f);
                ro.add(0f);
                ro.add(0f);
                element.setRadius(ro);
                ArrayList<PointF> pois = new ArrayList<>();
                pois.add(new PointF(element.left, element.top));
                pois.add(new PointF(element.right, element.top));
                pois.add(new PointF(element.right, element.bottom));
                pois.add(new PointF(element.left, element.bottom));
                element.setCoord(pois);
            }

            elements.add(element);
            this.selectedElement = element;
            hasSelection = true;
            changed = true;
            this.invalidate();
            this.addElementView(this.selectedElement);
            notifyChanged();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void bringToTop() {
        changed = true;
        int count = 0;
        if (multiSelect && elements != null) {
            for (Element e : elements) {
                if (e.isSelected()) count++;
            }
        }
        if (count > 1) {
            // 多选：将所有选中层移到顶部
            ArrayList<Element> selected = new ArrayList();
            ArrayList<View> views_selected = new ArrayList();
            for (int i = 0; i < elements.size(); i++) {
                if (elements.get(i).isSelected()) {
                    try {
                        selected.add(elements.get(i));
                        views_selected.add(childViews.get(i));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            for (Element e : selected) elements.remove(e);
            for (View v : views_selected) {
                try {
                    childViews.remove(v);
                    removeView(v);
                } catch (Exception e) {
                }
            }
            for (int i = 0; i < selected.size(); i++) {
                try {
                    elements.add(selected.get(i));
                    childViews.add(views_selected.get(i));
                    addView(views_selected.get(i));
                } catch (Exception e) {
                }
            }
            pushCurrentOpt();
            if (listener != null) {
                listener.onIndexChanged(elements.size() - 1);
                refreshSelectionBounds();
            }
        } else {
            // 单选：将选中层移到顶部
            if (selectedElement != null) {
                int index = elements.indexOf(selectedElement);
                if (index != elements.size() - 1) {
                    elements.remove(selectedElement);
                    elements.add(selectedElement);
                    try {
                        childViews.remove(selectedView);
                        childViews.add(selectedView);
                        removeView(selectedView);
                        addView(selectedView);
                    } catch (Exception e) {
                    }
                    pushCurrentOpt();
                    if (listener != null) listener.onIndexChanged(elements.size() - 1);
                    changed = true;
                }
            }
        }
    }

    public class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            LogHelper.logTagged("bbbbbb", "onDoubleTap  -----------------");
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            LogHelper.logTagged("bbbbbb", "onScroll  distanceX:" + distanceX +" distanceY:" + distanceY);
            offsetX -= distanceX;
            offsetY -= distanceY;
            invalidate();
            return true;
        }

    }

    // 点绕中心旋转指定角度后的纵坐标
    public final float rotatePoint(float angleDeg, float centerX, float centerY, float pointX, float pointY) {
        double radians = angleDeg * 0.017453292519943295;
        return (float) ((pointY - centerY) * Math.cos(radians) + (pointX - centerX) * Math.sin(radians) + centerY);
    }

    // 指定角度下的纵向偏移量
    public final float rotateOffsetY(float angleDeg, float offsetX, float offsetY, float refSize) {
        return (float) (refSize * Math.sin(angleDeg * 0.017453292519943295));
    }

    public void moveForwardOneLayer() {
        changed = true;
        int count = 0;
        if (multiSelect && elements != null) {
            for (Element e : elements) {
                if (e.isSelected()) count++;
            }
        }
        if (count > 1) {
            // 多选：将所有选中层上移一层
            // 从顶部开始，依次上移选中层
            for (int i = elements.size() - 1; i >= 0; i--) {
                if (i < elements.size() - 1 && elements.get(i).isSelected()) {
                    // 与上一层交换
                    Collections.swap(elements, i, i + 1);
                    try {
                        Collections.swap(childViews, i, i + 1);
                        removeView(childViews.get(i + 1));
                        addView(childViews.get(i + 1), i + 1);
                    } catch (Exception e) {
                    }
                }
            }
            pushCurrentOpt();
            if (listener != null) {
                listener.onIndexChanged(-1);
                refreshSelectionBounds();
            }
        } else {
            // 单选：将选中层上移一层
            if (selectedElement != null) {
                int elemIndex = elements.indexOf(selectedElement);
                if (elemIndex < elements.size() - 1) {
                    Collections.swap(elements, elemIndex, elemIndex + 1);
                    try {
                        Collections.swap(childViews, elemIndex, elemIndex + 1);
                    } catch (Exception e) {
                    }
                    if (selectedView != null) {
                        removeView(selectedView);
                        addView(selectedView, elemIndex + 1);
                    }
                    pushCurrentOpt();
                    if (listener != null) listener.onIndexChanged(-1);
                }
                changed = true;
                invalidate();
            }
        }
    }

    public void addDefaultElement() {
        Element element = new Element();
        element.left = 0f;
        element.top = 0f;

        element.right = 2000f;
        element.bottom = 2000f;
        element.setWidth(2000f);
        element.setHeight(element.bottom);

        element.setImg("123");

        addElementView(element);

        invalidate();
    }

    public void addImageElement(String localPath, String url) {
        synchronized (this) {
            Element ele = new Element();

            Bitmap bitmap = getBitmap(localPath);

            String md5 = HashUtils.md5(localPath);
            String x = FileUtil2.getUserDir(posterId) + md5 + ".jpg";
            // fall back to the original path when the copy could not be made
            if (!new File(x).exists() && TextUtils.isEmpty(FileUtil2.copyUriAndScan(localPath, x))) {
                x = localPath;
            }
            if (!url.contains("/poster/")) {
                url = x;
            }

            if (bitmap == null) {
                bitmap = BitmapUtil.loadBitmap(getContext(), localPath, 1000, 1000);

                if (!TextUtils.isEmpty(url)) {
                    putBitmap(url, bitmap);
                } else {
                    putBitmap(localPath, bitmap);
                }
            }

            if (bitmap == null) {
                ele.left = (getWidth() / 2f - 200 - (getWidth() - contentWidth) / 2) * baseScale;
                ele.right = (getWidth() / 2f + 200 - (getWidth() - contentWidth) / 2) * baseScale;
                ele.top = (getHeight() / 2f - 200 - (getHeight() - contentHeight) / 2) * baseScale;
                ele.bottom = (getHeight() / 2f + 200 - (getHeight() - contentHeight) / 2) * baseScale;
            } else {
                float fixWidth = DensityUtil.getScreenWidth(App.instance) / 3;
                float fixHeight = bitmap.getHeight() * 1.0f * fixWidth / bitmap.getWidth();
                if (fixHeight > DensityUtil.getScreenHeight() / 3) {
                    fixHeight = DensityUtil.getScreenHeight() / 3;
                    fixWidth = fixHeight * 1.0f * bitmap.getWidth() / bitmap.getHeight();
                }

                ele.left = (getWidth() / 2f - fixWidth / 2f - (getWidth() - contentWidth) / 2) * baseScale;
                ele.right = (getWidth() / 2f + fixWidth / 2f - (getWidth() - contentWidth) / 2) * baseScale;
                ele.top = (getHeight() / 2f - fixHeight / 2f - (getHeight() - contentHeight) / 2) * baseScale;
                ele.bottom = (getHeight() / 2f + fixHeight / 2f - (getHeight() - contentHeight) / 2) * baseScale;
            }
            ele.setWidth(ele.right - ele.left);
            ele.setHeight(ele.bottom - ele.top);
            ele.setKind("img");
            ele.setVisible(true);
            ele.setName("图片");
            ele.setImg(url);
            ele.setAngle(0f);
            ele.setAlpha(255f);
            ArrayList<Float> radius = new ArrayList<>();
            radius.add(0f);
            radius.add(0f);
            radius.add(0f);
            radius.add(0f);
            ele.setRadius(radius);

            ArrayList<PointF> coord = new ArrayList<>(); // 矩形坐标
            coord.add(new PointF(ele.left, ele.top)); // 左上
            coord.add(new PointF(ele.right, ele.top)); // 右上
            coord.add(new PointF(ele.right, ele.bottom)); // 右下
            coord.add(new PointF(ele.left, ele.bottom)); // 左下
            ele.setCoord(coord);

            selectedElement = ele;
            hasSelection = true;
            mode = -1;
            changed = true;
        }
    }

    public final boolean resizeByDistance(float delta) {
        float moveSize = 0;
        float chooseWidth = selectedElement.getWidth();
        changed = true;

        float angle = selectedElement.getAngle();
        angle = (angle + 360) % 360;
        if (angle > 0 && angle <= 360) {
            float pointDcx, pointDcy, pointXcx, pointXcy;
            if (contentWidth * scale > getWidth()) {
                pointDcx = (centerX2 + ((contentWidth * scale) - getWidth()) / 2) / scale - offsetX;
                pointDcx = pointDcx * baseScale;
            } else {
                pointDcx = (centerX2 - (getWidth() - contentWidth * scale) / 2) / scale - offsetX;
                pointDcx = pointDcx * baseScale;
            }
            if (contentHeight * scale > getHeight()) {
                pointDcy = (centerY + ((contentHeight * scale) - getHeight()) / 2) / scale - offsetY;
                pointDcy = pointDcy * baseScale;
            } else {
                pointDcy = (centerY - (getHeight() - contentHeight * scale) / 2) / scale - offsetY;
                pointDcy = pointDcy * baseScale;
            }

            if (contentWidth * scale > getWidth()) {
                pointXcx = (lastX + ((contentWidth * scale) - getWidth()) / 2) / scale - offsetX;
                pointXcx = pointXcx * baseScale;
            } else {
                pointXcx = (lastX - (getWidth() - contentWidth * scale) / 2) / scale - offsetX;
                pointXcx = pointXcx * baseScale;
            }
            if (contentHeight * scale > getHeight()) {
                pointXcy = (lastY + ((contentHeight * scale) - getHeight()) / 2) / scale - offsetY;
                pointXcy = pointXcy * baseScale;
            } else {
                pointXcy = (lastY - (getHeight() - contentHeight * scale) / 2) / scale - offsetY;
                pointXcy = pointXcy * baseScale;
            }

            float centerXInPoster = (selectedElement.getLeft() + selectedElement.getRight()) / 2;
            float centerYInPoster = (selectedElement.getTop() + selectedElement.getBottom()) / 2;
            float dOld = distance(pointXcx, pointXcy, centerXInPoster, centerYInPoster);
            float dNew = distance(centerXInPoster, centerYInPoster, pointDcx, pointDcy);

            if (pivotX == 0) {
                pivotX = (selectedElement.getLeft() + selectedElement.getRight()) / 2;
            }
            if (pivotY == 0) {
                pivotY = (selectedElement.getTop() + selectedElement.getBottom()) / 2;
            }
            float a, b;
            a = centerPoint.x - pivotX;
            b = centerPoint.y - pivotY;
            float c = pointDcx - centerXInPoster;
            float d = pointDcy - centerYInPoster;

            float angle2 = calculateAngle(a, b, c, d);
            LogHelper.logTagged("qqqqqq", "角度：" + angle2 + " pointD :" + centerPoint.x + ", " + centerPoint.y + " centerXInPoster:" + centerXInPoster + " centerYInPoster:" + centerYInPoster + " newCx:" + pointDcx + " newCy:" + pointDcy + " dL:" + dOld + " dC:" + dNew);

            if (angle2 >= 90) {
                return true;
            }

            // 当边移动到底的时候
            if (centerX2 < lastX) {
                if ((selectedElement.left + delta) >= (selectedElement.right - minSize)) {
                    LogHelper.logTagged("aaaaaa", "moveTopAndBottom OPT_BOTTOM true000000000000");
                    return true;
                }
            }


            if (dNew > dOld) {
                if (mode == 0) {
                    float centerX = (selectedElement.getLeft() + selectedElement.getRight()) / 2;
                    float centerY = (selectedElement.getTop() + selectedElement.getBottom()) / 2;
                    float cneterXDistance = projectX(angle, centerX, centerY, delta / 2);
                    float cneterYDistance = rotateOffsetY(angle, centerX, centerY, delta / 2);

                    float newCenterX = centerX - cneterXDistance;
                    float newCenterY = centerY - cneterYDistance;
                    LogHelper.logTagged("dddddd", "distance OPT_LEFT:" + delta + " centerX:" + centerX + " centerY:" + centerY + " cneterXDistance:" + cneterXDistance + " cneterYDistance:" + cneterYDistance + " newCenterX:" + newCenterX);
                    LogHelper.logTagged("dddddd", "chooseElement.left:" + selectedElement.left + " newTop:" + (newCenterX - selectedElement.getWidth() / 2));
                    float h = selectedElement.top;
                    selectedElement.setWidth(selectedElement.getWidth() + delta);
                    selectedElement.top = newCenterY - (selectedElement.getHeight() / 2);

                    selectedElement.bottom = newCenterY + (selectedElement.getHeight() / 2);
                    selectedElement.left = newCenterX - (selectedElement.getWidth() / 2);
                    selectedElement.right = newCenterX + (selectedElement.getWidth() / 2);
                    if ("text".equals(selectedElement.getKind())) {
                        Element.TextOrigin origin = selectedElement.getOrigin();
                        if (origin != null) {
                            origin.setY(origin.getY() + (selectedElement.top - h));
                        }
                    }

                } else {
                    float centerX = (selectedElement.getLeft() + selectedElement.getRight()) / 2;
                    float centerY = (selectedElement.getTop() + selectedElement.getBottom()) / 2;
                    float cneterXDistance = projectX(angle, centerX, centerY, delta / 2);
                    float cneterYDistance = rotateOffsetY(angle, centerX, centerY, delta / 2);

                    float newCenterX = centerX + cneterXDistance;
                    float newCenterY = centerY + cneterYDistance;
                    LogHelper.logTagged("dddddd", "distance OPT_RIGHT:" + delta + " centerX:" + centerX + " centerY:" + centerY + " cneterXDistance:" + cneterXDistance + " cneterYDistance:" + cneterYDistance + " newCenterX:" + newCenterX);
                    LogHelper.logTagged("dddddd", "chooseElement.left:" + selectedElement.left + " newTop:" + (newCenterX - selectedElement.getWidth() / 2));
                    float h = selectedElement.top;
                    selectedElement.setWidth(selectedElement.getWidth() + delta);
                    selectedElement.top = newCenterY - (selectedElement.getHeight() / 2);

                    selectedElement.bottom = newCenterY + (selectedElement.getHeight() / 2);
                    selectedElement.left = newCenterX - (selectedElement.getWidth() / 2);
                    selectedElement.right = newCenterX + (selectedElement.getWidth() / 2);
                    if ("text".equals(selectedElement.getKind())) {
                        Element.TextOrigin origin = selectedElement.getOrigin();
                        if (origin != null) {
                            origin.setY(origin.getY() + (selectedElement.top - h));
                        }
                    }
                }
            } else {
                // 如果边到达底了，就不移动了
                if ((selectedElement.left + delta) >= (selectedElement.right - 10 * baseScale)) {
                    return true;
                }

                if (mode == 0) {
                    float centerX = (selectedElement.getLeft() + selectedElement.getRight()) / 2;
                    float centerY = (selectedElement.getTop() + selectedElement.getBottom()) / 2;
                    float cneterXDistance = projectX(angle, centerX, centerY, delta / 2);
                    float cneterYDistance = rotateOffsetY(angle, centerX, centerY, delta / 2);

                    float newCenterX = centerX + cneterXDistance;
                    float newCenterY = centerY + cneterYDistance;
                    LogHelper.logTagged("dddddd", "distance OPT_LEFT1:" + delta + " centerX:" + centerX + " centerY:" + centerY + " cneterXDistance:" + cneterXDistance + " cneterYDistance:" + cneterYDistance + " newCenterX:" + newCenterX);
                    LogHelper.logTagged("dddddd", "chooseElement.left:" + selectedElement.left + " newTop:" + (newCenterX - selectedElement.getWidth() / 2));
                    float h = selectedElement.top;
                    selectedElement.setWidth(selectedElement.getWidth() - delta);
                    selectedElement.top = newCenterY - (selectedElement.getHeight() / 2);

                    selectedElement.bottom = newCenterY + (selectedElement.getHeight() / 2);
                    selectedElement.left = newCenterX - (selectedElement.getWidth() / 2);
                    selectedElement.right = newCenterX + (selectedElement.getWidth() / 2);

                    if ("text".equals(selectedElement.getKind())) {
                        Element.TextOrigin origin = selectedElement.getOrigin();
                        if (origin != null) {
                            origin.setY(origin.getY() + (selectedElement.top - h));
                        }
                    }

                } else {
                    // 如果边到达底了，就不移动了
                    if ((selectedElement.getWidth() - delta) < (10 * baseScale)) {
                        return true;
                    }
                    float centerX = (selectedElement.getLeft() + selectedElement.getRight()) / 2;
                    float centerY = (selectedElement.getTop() + selectedElement.getBottom()) / 2;
                    float cneterXDistance = projectX(angle, centerX, centerY, delta / 2);
                    float cneterYDistance = rotateOffsetY(angle, centerX, centerY, delta / 2);

                    float newCenterX = centerX - cneterXDistance;
                    float newCenterY = centerY - cneterYDistance;
                    float h = selectedElement.top;
                    float newWidth = selectedElement.getWidth() - delta;
                    selectedElement.setWidth(newWidth);
                    selectedElement.top = newCenterY - (selectedElement.getHeight() / 2);

                    selectedElement.bottom = newCenterY + (selectedElement.getHeight() / 2);
                    selectedElement.left = newCenterX - (newWidth / 2);
                    selectedElement.right = newCenterX + (newWidth / 2);
                    LogHelper.logTagged("dddddd", "distance RIGHT1:" + delta + " centerX:" + centerX + " centerY:" + centerY + " cneterXDistance:" + cneterXDistance + " cneterYDistance:" + cneterYDistance + " newCenterX:" + newCenterX);
                    LogHelper.logTagged("dddddd", "chooseElement.left:" + selectedElement.left + " newTop:" + (newCenterX - selectedElement.getWidth() / 2) + " elementWidth:" + newWidth);
                    if ("text".equals(selectedElement.getKind())) {
                        Element.TextOrigin origin = selectedElement.getOrigin();
                        if (origin != null) {
                            origin.setY(origin.getY() + (selectedElement.top - h));
                        }
                    }

                }


            }
        } else {
            if (mode == 0) {
                float pointCx = ((selectedElement.getRight()) / baseScale) + (getWidth() - contentWidth) / 2;
                float pointCy = ((selectedElement.getTop() + selectedElement.getBottom()) / (baseScale * 2)) + (getHeight() - contentHeight) / 2;

                distance(lastX, lastY, pointCx, pointCy);
                distance(pointCx, pointCy, centerX2, centerY);


                // 当边移动到底的时候
                if (centerX2 > lastX) {
                    if ((selectedElement.left + delta) >= (selectedElement.right - 10 * baseScale)) {
                        LogHelper.logTagged("aaaaaa", "moveTopAndBottom OPT_BOTTOM true000000000000");
                        return true;
                    }
                }

                if (centerX2 < lastX) {
                    selectedElement.left = selectedElement.left - delta;
                } else {
                    // 如果边到达底了，就不移动了
                    if ((selectedElement.left + delta) >= (selectedElement.right - 10 * baseScale)) {
                        return true;
                    }
                    selectedElement.left = selectedElement.left + delta;
                }
            } else {
                float pointCx = ((selectedElement.getLeft()) / baseScale) + (getWidth() - contentWidth) / 2;
                float pointCy = ((selectedElement.getTop() + selectedElement.getBottom()) / (baseScale * 2)) + (getHeight() - contentHeight) / 2;

                distance(lastX, lastY, pointCx, pointCy);
                distance(pointCx, pointCy, centerX2, centerY);

                // 如果边到达底了，就不移动了
                if (centerX2 < lastX) {
                    if ((selectedElement.right - delta) <= (selectedElement.left + 10 * baseScale)) {
                        return true;
                    }
                }

                if (centerX2 > lastX) {
                    selectedElement.right = selectedElement.right + delta;
                } else {
                    // 如果边到达底了，就不移动了
                    if ((selectedElement.right - delta) <= (selectedElement.left + 10 * baseScale)) {
                        return true;
                    }
                    selectedElement.right = selectedElement.right - delta;
                }
            }
        }

        selectedElement.setWidth(selectedElement.right - selectedElement.left);
        moveSize = selectedElement.getHeight();
        float maxHeight = 0;
        try {
            maxHeight = ((BxhPosterTextView) selectedView).getStaticLayoutHeight() * baseScale;
        } catch (Exception e) {
        }
        if (maxHeight == 0) {
            maxHeight = moveSize;
        }
        float widthMove = 0, left = 0, top = 0;

        left = selectedElement.getLeft();
        widthMove = selectedElement.getWidth();
        top = selectedElement.getTop();
        LogHelper.logTagged("aaaaaa", "moveLeftAndRight heightMove:" + moveSize + " newHeight:" + maxHeight);

        // 文本高度发生自适应变化
        if (maxHeight > moveSize) {
            float centerX = (left + widthMove + left) / 2;
            float centerY = (top + moveSize + top) / 2;
            float heightDistance = Math.abs(maxHeight - moveSize);
            float halfDistance = heightDistance / 2;

            float cneterXDistance = projectX(angle, centerX, centerY, halfDistance);
            float cneterYDistance = rotateOffsetY(angle, centerX, centerY, halfDistance);

            float newCenterX = centerX - cneterYDistance;
            float newCenterY = centerY + cneterXDistance;
            LogHelper.logTagged("dddddd", "distance OPT_BOTTOM:" + heightDistance + " centerX:" + centerX + " centerY:" + centerY + " cneterXDistance:" + cneterXDistance + " cneterYDistance:" + cneterYDistance + " newCenterX:" + newCenterX);

            top = newCenterY - (maxHeight / 2);
            left = newCenterX - (widthMove / 2);
        } else {
            float centerX = (left + widthMove + left) / 2;
            float centerY = (top + moveSize + top) / 2;
            float halfDistance = Math.abs(maxHeight - moveSize) / 2;
            float cneterXDistance = projectX(angle, centerX, centerY, halfDistance);
            float cneterYDistance = rotateOffsetY(angle, centerX, centerY, halfDistance);
            float newCenterX = centerX + cneterYDistance;
            float newCenterY = centerY - cneterXDistance;

            LogHelper.logTagged("dddddd", "moveLeftAndRight heightMove:" + moveSize + " newHeight:" + maxHeight + " widthMove:" + widthMove);

            left = newCenterX - (widthMove / 2);
            top = newCenterY - (maxHeight / 2);
        }

        selectedElement.left = left;
        selectedElement.right = left + widthMove;
        selectedElement.top = top;
        selectedElement.bottom = top + maxHeight;
        selectedElement.setWidth(widthMove);
        selectedElement.setHeight(maxHeight);

        if (selectedView != null) {
            if (selectedView instanceof BxhPosterImageView) {
                ElementFrame frame = selectedElement.getFrame();
                if (frame != null && frame.getStretchArea().size() > 0) {
                    if (frame.getRatio() > 0) {
                        // keep the frame's width ratio relative to the width before resizing
                        float widthPercent = frame.getWidth_ratio();
                        widthPercent = chooseWidth * widthPercent / selectedElement.getWidth();
                        frame.setWidth_ratio(widthPercent);
                    }
                }
            }

            FrameLayout.LayoutParams p = (LayoutParams) selectedView.getLayoutParams();
            p.width = (int) (selectedElement.getWidth() / baseScale);
            p.height = (int) (selectedElement.getHeight() / baseScale);
            selectedView.setLayoutParams(p);
            layoutViewForElement(selectedView, selectedElement);
        }

        hasChanged = true;
        return false;
    }

    // 添加页面元素
    public void addElementView(Element ele) {

        BxhPosterImageView posterView = new BxhPosterImageView(context);
        posterView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        Bitmap bitmap = getElementBitmap(ele);
        if (bitmap != null) {
            posterView.setBitmap(bitmap);
        }

        posterView.setElementAndScale(ele, baseScale);
        if (ele.getClip_mask() != null && ele.getClip_mask().getKind().equals("img") && ele.getClip_mask().isVisible()) {
            Bitmap maskBitmap = getBitmap(ele.getClip_mask().getImg());
            posterView.setMaskBitmap(maskBitmap);
        }

        Element.Outline outline = ele.getOutline();
        if (outline != null && outline.getWidth() > 0 && !TextUtils.isEmpty(outline.getFill())) {
            Bitmap outlineBitmap = getBitmap(outline.getLocalpath());
            posterView.setOutlineBitmap(outlineBitmap);
        }
        posterView.setLayoutParams(new ViewGroup.LayoutParams((int) (ele.getWidth() / baseScale), (int) (ele.getHeight() / baseScale)));
        if (ele.getAngle() != 0) {
            posterView.setRotation(ele.getAngle());
        } else {
            posterView.setRotation(0);
        }
        addView(posterView);

        int marginLeft = (int) (ele.getLeft() / baseScale) + (getWidth() - contentWidth) / 2;
        int marginTop = (int) (ele.getTop() / baseScale) + (getHeight() - contentHeight) / 2;

        ViewGroup.LayoutParams layoutParams = posterView.getLayoutParams();
        ViewGroup.MarginLayoutParams marginParams = null;
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
        } else {
            marginParams = new ViewGroup.MarginLayoutParams(layoutParams);
        }

        marginParams.setMargins(marginLeft, marginTop, 0, 0);
        posterView.setLayoutParams(marginParams);
        childViews.add(posterView);

        if (selectedElement != null && selectedElement.getLeft() == ele.getLeft() && selectedElement.getTop() == ele.getTop() && selectedElement.getRight() == ele.getRight()
                && selectedElement.getBottom() == ele.getBottom()) {
            selectedView = posterView;
        }
    }

    public final boolean moveLeftAndRight() {
        getWidth();
        getWidth();
        getWidth();
        getHeight();
        // touch positions mapped from the zoomed view into element coordinates
        float currentX;
        if (contentWidth * this.scale > getWidth()) {
            currentX = ((this.centerX + (contentWidth * this.scale - getWidth()) / 2.0F) / this.scale - offsetX) * baseScale;
        } else {
            currentX = ((this.centerX - (getWidth() - contentWidth * this.scale) / 2.0F) / this.scale - offsetX) * baseScale;
        }
        float currentY;
        if (contentHeight * this.scale > getHeight()) {
            currentY = ((this.centerY + (contentHeight * this.scale - getHeight()) / 2.0F) / this.scale - offsetY) * baseScale;
        } else {
            currentY = ((this.centerY - (getHeight() - contentHeight * this.scale) / 2.0F) / this.scale - offsetY) * baseScale;
        }
        float startX;
        if (contentWidth * this.scale > getWidth()) {
            startX = ((this.lastX + (contentWidth * this.scale - getWidth()) / 2.0F) / this.scale - offsetX) * baseScale;
        } else {
            startX = ((this.lastX - (getWidth() - contentWidth * this.scale) / 2.0F) / this.scale - offsetX) * baseScale;
        }
        float startY;
        if (contentHeight * this.scale > getHeight()) {
            startY = ((this.lastY + (contentHeight * this.scale - getHeight()) / 2.0F) / this.scale - offsetY) * baseScale;
        } else {
            startY = ((this.lastY - (getHeight() - contentHeight * this.scale) / 2.0F) / this.scale - offsetY) * baseScale;
        }
        float distance = distance(startX, startY, currentX, currentY);
        LogHelper.logTagged("dddddd",
                "moveLeftAndRight distance:" + distance + " lastX:" + this.lastX + " lastY:" + this.lastY + " cX:" + this.centerX + " cY:"
                + this.centerY);
        float width = selectedElement.getWidth();
        selectedElement.getHeight();
        changed = true;
        float selectedAngle = (selectedElement.getAngle() + 360.0F) % 360.0F;
        // 对象向量与水平角度误差
        float duibianAngle = 0.0F;
        float angle = computeAngleDelta(selectedAngle, this.centerX, this.centerY, false);
        // 对象向量与水平夹角余弦
        float cosAngle = (float) Math.cos(Math.toRadians(angle));
        float xiangliangToduijiaoDistance = (float) (distance * Math.cos(Math.toRadians(angle)));
        // 对象向量在对边的距离
        float xiangliangToduibianDistanceToWidth = (float) (xiangliangToduijiaoDistance * Math.cos(Math.toRadians(duibianAngle)));
        LogHelper.logTagged("aaaaaa",
                "duibianAngle:" + duibianAngle + " xiangliangAngle:" + angle + " distance:" + distance + " cosAngle:" + cosAngle
                + " xiangliangToduijiaoDistance:" + xiangliangToduijiaoDistance + " xiangliangToduibianDistanceToWidth:" + xiangliangToduibianDistanceToWidth);
        float distancemin2 = DensityUtil.dp2px(3.0F) * baseScale;
        float centerPointX = (selectedElement.getLeft() + selectedElement.getRight()) / 2.0F;
        float centerPointY = (selectedElement.getTop() + selectedElement.getBottom()) / 2.0F;
        float xiangliangAngle = computeOffsetAngle(selectedAngle, this.centerX, this.centerY);
        LogHelper.logTagged("aaaaaa", "outsizeXiangliangAngle: " + xiangliangAngle);
        float topY = selectedElement.top;
        if (resizeHandle == 0) {
            // the right edge stays, the left edge moves
            float r = selectedElement.right;
            float b = selectedElement.bottom;
            float afteroffsetXR = rotatePointX(selectedAngle, centerPointX, centerPointY, r, b);
            float afteroffsetYR = rotatePoint(selectedAngle, centerPointX, centerPointY, r, b);
            rotatePointX(selectedAngle, centerPointX, centerPointY, r, centerPointY);
            rotatePoint(selectedAngle, centerPointX, centerPointY, r, centerPointY);
            float left = selectedElement.left;
            float right = selectedElement.right;
            if (left - xiangliangToduibianDistanceToWidth + distancemin2 > right) {
                xiangliangToduibianDistanceToWidth = distancemin2 + left - right;
            }
            // 宽度没变
            if (xiangliangToduibianDistanceToWidth == 0.0F) {
                return true;
            }
            if (xiangliangToduibianDistanceToWidth > 0.0F && xiangliangAngle > 90.0F) {
                return true;
            }
            float l = left - xiangliangToduibianDistanceToWidth;
            float t = selectedElement.top;
            float newWidth = r - l;
            float newHeight = b - t;
            float newCX = (r + l) / 2.0F;
            float newCY = (b + t) / 2.0F;
            float afteroffsetXR2 = rotatePointX(selectedAngle, newCX, newCY, r, b);
            float afteroffsetYR2 = rotatePoint(selectedAngle, newCX, newCY, r, b);
            rotatePointX(selectedAngle, newCX, newCY, r, centerPointY);
            rotatePoint(selectedAngle, newCX, newCY, r, centerPointY);
            selectedElement.setBottom(b + (afteroffsetYR - afteroffsetYR2));
            selectedElement.setRight(r + (afteroffsetXR - afteroffsetXR2));
            selectedElement.setLeft(selectedElement.getRight() - newWidth);
            selectedElement.setTop(selectedElement.getBottom() - newHeight);
            selectedElement.setWidth(newWidth);
            selectedElement.setHeight(newHeight);
        } else {
            // the left edge stays, the right edge moves
            float l = selectedElement.left;
            float b = selectedElement.bottom;
            float afteroffsetXR = rotatePointX(selectedAngle, centerPointX, centerPointY, l, b);
            float afteroffsetYR = rotatePoint(selectedAngle, centerPointX, centerPointY, l, b);
            rotatePointX(selectedAngle, centerPointX, centerPointY, l, centerPointY);
            rotatePoint(selectedAngle, centerPointX, centerPointY, l, centerPointY);
            float right = selectedElement.right;
            float left = selectedElement.left;
            if (right + xiangliangToduibianDistanceToWidth - distancemin2 < left) {
                xiangliangToduibianDistanceToWidth = left + distancemin2 - right;
            }
            // 宽度没变
            if (xiangliangToduibianDistanceToWidth == 0.0F) {
                return true;
            }
            if (xiangliangToduibianDistanceToWidth > 0.0F && xiangliangAngle > 90.0F) {
                return true;
            }
            float r = right + xiangliangToduibianDistanceToWidth;
            float t = selectedElement.top;
            float newWidth = r - l;
            float newHeight = b - t;
            float newCX = (l + r) / 2.0F;
            float newCY = (b + t) / 2.0F;
            float afteroffsetXR2 = rotatePointX(selectedAngle, newCX, newCY, l, b);
            float afteroffsetYR2 = rotatePoint(selectedAngle, newCX, newCY, l, b);
            rotatePointX(selectedAngle, newCX, newCY, l, centerPointY);
            rotatePoint(selectedAngle, newCX, newCY, l, centerPointY);
            selectedElement.setBottom(b + (afteroffsetYR - afteroffsetYR2));
            selectedElement.setLeft(l + (afteroffsetXR - afteroffsetXR2));
            selectedElement.setRight(selectedElement.left + newWidth);
            selectedElement.setTop(selectedElement.getBottom() - newHeight);
            selectedElement.setWidth(newWidth);
            selectedElement.setHeight(newHeight);
        }
        if ("text".equals(selectedElement.getKind())) {
            Element.TextOrigin origin = selectedElement.getOrigin();
            if (origin != null) {
                float oldY = origin.getY();
                float oldYtoTop = origin.getY() - topY;
                origin.setY(selectedElement.top + oldYtoTop);
                LogHelper.logTagged("aaaaaa", "moveLeftAndRight oldY:" + oldY + " oldYtoTop:" + oldYtoTop);
            }
        }
        float resizedTop = selectedElement.top;
        float heightMove = selectedElement.getHeight();
        float newHeight = 0.0F;
        try {
            newHeight = ((BxhPosterTextView) selectedView).getStaticLayoutHeight() * baseScale;
        } catch (Exception e) {
            // only text views have a laid-out text height
        }
        if (newHeight == 0.0F) {
            newHeight = heightMove;
        }
        float x = selectedElement.getLeft();
        float widthMove = selectedElement.getWidth();
        float y = selectedElement.getTop();
        LogHelper.logTagged("aaaaaa", "moveLeftAndRight heightMove:" + heightMove + " newHeight:" + newHeight);
        if (newHeight > heightMove) {
            float elementCenterX = (x + widthMove + x) / 2.0F;
            float elementCenterY = (y + heightMove + y) / 2.0F;
            float offset = Math.abs(newHeight - heightMove);
            float offset2 = offset / 2.0F;
            float xDistance = projectX(selectedAngle, elementCenterX, elementCenterY, offset2);
            float yDistance = rotateOffsetY(selectedAngle, elementCenterX, elementCenterY, offset2);
            float afteroffsetX = elementCenterX - yDistance;
            LogHelper.logTagged("dddddd",
                    "distance OPT_BOTTOM:" + offset + " centerX:" + elementCenterX + " centerY:" + elementCenterY + " cneterXDistance:" + xDistance
                    + " cneterYDistance:" + yDistance + " newCenterX:" + afteroffsetX);
            x = afteroffsetX - widthMove / 2.0F;
            y = elementCenterY + xDistance - newHeight / 2.0F;
        } else if (newHeight < heightMove) {
            float elementCenterX = (x + widthMove + x) / 2.0F;
            float elementCenterY = (y + heightMove + y) / 2.0F;
            float offset2 = Math.abs(newHeight - heightMove) / 2.0F;
            float xDistance = projectX(selectedAngle, elementCenterX, elementCenterY, offset2);
            float afteroffsetX = elementCenterX + rotateOffsetY(selectedAngle, elementCenterX, elementCenterY, offset2);
            y = elementCenterY - xDistance - newHeight / 2.0F;
            x = afteroffsetX - widthMove / 2.0F;
            LogHelper.logTagged("dddddd", "moveLeftAndRight heightMove:" + heightMove + " newHeight:" + newHeight + " widthMove:" + widthMove);
        }
        selectedElement.left = x;
        selectedElement.right = x + widthMove;
        selectedElement.top = y;
        selectedElement.bottom = y + newHeight;
        selectedElement.setWidth(widthMove);
        selectedElement.setHeight(newHeight);
        if ("text".equals(selectedElement.getKind())) {
            Element.TextOrigin origin = selectedElement.getOrigin();
            if (origin != null) {
                float oldY = origin.getY();
                float oldYtoTop = origin.getY() - resizedTop;
                origin.setY(selectedElement.top + oldYtoTop);
                LogHelper.logTagged("aaaaaa", "moveLeftAndRight oldY:" + oldY + " oldYtoTop:" + oldYtoTop);
            }
        }
        selectedElement.getWidth();
        View view = selectedView;
        if (view != null) {
            if (view instanceof BxhPosterImageView) {
                ElementFrame elementFrame = selectedElement.getFrame();
                if (elementFrame != null && elementFrame.getStretchArea().size() > 0 && elementFrame.getRatio() > 0.0F) {
                    elementFrame.setWidth_ratio(elementFrame.getWidth_ratio() * width / selectedElement.getWidth());
                }
            }
            FrameLayout.LayoutParams nLp = (FrameLayout.LayoutParams) selectedView.getLayoutParams();
            nLp.width = (int) (selectedElement.getWidth() / baseScale);
            nLp.height = (int) (selectedElement.getHeight() / baseScale);
            selectedView.setLayoutParams(nLp);
            layoutViewForElement(selectedView, selectedElement);
        }
        hasChanged = true;
        return false;
    }

    @Override
    public void onDraw(Canvas canvas) {
        float scale = this.scale;
        canvas.scale(scale, scale, getWidth() / 2, getHeight() / 2);
        canvas.translate(offsetX, offsetY);
        if (bgRect.width() == 0.0F || bgRect.height() == 0.0F) {
            setPosterSize(contentWidth, contentHeight);
        }
        if (bgRect.width() > 0.0F && bgRect.height() > 0.0F) {
            canvas.clipRect(bgRect);
            canvas.drawRect(bgRect, bgPaint);
            LogHelper.logTagged("bbbb", "onDraw--- bgRectF---------------------");
        }
        layoutTipView(canvas);
        layoutEditRectView(canvas);
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scalefactor = detector.getScaleFactor();

        focusX = detector.getFocusX();
        focusY = detector.getFocusY();

        if(scalefactor>1){
            scale+=(scalefactor-1)/2;
        }else{
            scale-=(1-scalefactor)/2;
        }
        scale*= scalefactor;
        if(scale<1)
            scale=1;
        if(scale>5)
            scale=5;

        LogHelper.logTagged("bbbbbb","detector.getScaleFactor() :"+scalefactor+" currentScale:"+scale);
        invalidate();
        return true;
    }
    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return pointerCount>1;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!canEdit) {
			return false;
		}
		if (!acceptingTouch) {
			return false;
		}
		if (elements == null) {
			return false;
		}
		pointerCount = event.getPointerCount();
		if (event.getPointerCount() >= 2) {
			if (dragFinished) {
				notifyChanged();
			}
			dragFinished = false;
			handleTouch2(event);
			mode = -1;
			return true;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN: {
				// 按下
				LogHelper.logTagged("cccccc", "ACTION_DOWN ---------------------" + event.getPointerCount());
				downTime = System.currentTimeMillis();
				downX = event.getX();
				downY = event.getY();
				if (touchPoint == null) {
					touchPoint = new PointF(downX * baseScale - (getWidth() - contentWidth) / 2 * baseScale,
							downY * baseScale - (getHeight() - contentHeight) / 2 * baseScale);
				} else {
					touchPoint.x = downX * baseScale - (getWidth() - contentWidth) / 2 * baseScale;
					touchPoint.y = downY * baseScale - (getHeight() - contentHeight) / 2 * baseScale;
				}
				getWidth();
				getHeight();
				getWidth();
				getHeight();
				float newDx = 0;
				float newDy = 0;
				if(contentWidth*scale > getWidth()){
					newDx = (downX + (contentWidth*scale - getWidth())/2)/scale - offsetX;
					touchPoint.x = newDx* baseScale;
				}else{
					newDx = (downX - (getWidth()-contentWidth*scale)/2)/scale - offsetX;
					touchPoint.x = newDx* baseScale;
				}
				if(contentHeight*scale > getHeight()){
					newDy = (downY + (contentHeight*scale - getHeight())/2)/scale - offsetY;
					touchPoint.y = newDy* baseScale;
				}else{
					newDy = (downY - (getHeight()-contentHeight*scale)/2)/scale - offsetY;
					touchPoint.y = newDy* baseScale;
				}
				LogHelper.logTagged("qqqqqq", "downX:" + downX + " downY:" + downY + "newDx:" + newDx + " newDy:" + newDy
						 + " scale:" + scale+" tranX:"+offsetX+" tranY:"+offsetY+" pointD.x:" + touchPoint.x + " pointD.y:" + touchPoint.y + " getWidth:" + getWidth());
				lastScale = 0.0f;
				gestureStartY = 0.0f;
				isDragging = false;
				lastX = downX;
				lastY = downY;
				angleStart = 0.0f;
				angleOffset = 0.0f;
				angleBase = 0.0f;
				mode = -1;
				hasChanged = false;
				if (multiSelect) {
					// 多选 获取已选中图层数量
					int index = 0;
					int size = elements.size();
					for (int i = 0; i < size; i++) {
						if (elements.get(i).isSelected()) {
							index += 1;
						}
					}
					//如果已选中图层大于1
					if (index > 1) {
						if (cornerPoints == null) {
							return true;
						}
						float x2 = 0.0f;
						float y2 = 0.0f;
						try {
							x2 = cornerPoints.get(2).x;
							y2 = cornerPoints.get(2).y;
							LogHelper.logTagged("cccccc", "touch down  moreAngle:"+baseAngle+"moreCoord 2: x:" + x2 + " y:" + y2 + " pointD.x:" + touchPoint.x + " pointD.y:" + touchPoint.y);
						} catch (Exception e) {

						}

						float moreAngle = (360 + baseAngle) % 360;
						float moreRect_x = (selectionRect.right + selectionRect.left) / 2;
						float moreRect_y = (selectionRect.bottom + selectionRect.top) / 2;
						float moreRect_y_up = selectionRect.top - 100 * baseScale;
						float moreRect_y_down = selectionRect.bottom + 100 * baseScale;
						float newRadio_X = rotatePointX(moreAngle, moreRect_x, moreRect_y, moreRect_x, moreRect_y_down);
						float newRadio_Y = rotatePoint(moreAngle, moreRect_x, moreRect_y, moreRect_x, moreRect_y_down);
						float newRadio_XTop = rotatePointX(moreAngle, moreRect_x, moreRect_y, moreRect_x,moreRect_y_up) / scale;
						float newRadio_YTop = rotatePoint(moreAngle, moreRect_x, moreRect_y, moreRect_x,moreRect_y_up) / scale;

						LogHelper.logTagged("aaaaaa", "moreRect " +
								"angele :" + moreAngle + " newRadio_X:" + newRadio_X + " newRadio_Y:" + newRadio_Y
								 +" newRadio_YTop:"+newRadio_YTop
								+" pointD.x"+touchPoint.x + " pointD.y"+touchPoint.y);
						//判断有没有缩放旋转框
						if (editRectView != null && editRectView.getVisibility()==View.VISIBLE) {
							// the rotate handle sits above or below the selection rectangle
							if ((editRectView != null && editRectView.getVisibility() == View.VISIBLE)
									&& ((editRectView.isShowAtTop() && SpatialRelationUtil.isTouchVertex(newRadio_XTop, newRadio_YTop, touchPoint.x, touchPoint.y, minSize))
										|| (!editRectView.isShowAtTop() && SpatialRelationUtil.isTouchVertex(newRadio_X, newRadio_Y, touchPoint.x, touchPoint.y, minSize * 1.5f)))) {
								mode = 4;
								initialAngle = baseAngle;

								float RotateX = (selectionRect.left + selectionRect.right) / (baseScale * 2) + (getWidth() - contentWidth) / 2;
								float RotateY = (selectionRect.top + selectionRect.bottom) / (baseScale * 2) + (getHeight() - contentHeight) / 2;
								angleOffset = snapAngle(RotateX, RotateY, downX, downY);
								angleStart = angleOffset;
								try {
									LogHelper.logTagged("cccccc", "touch down  OPT_ROTATE moreAngle:" + baseAngle + "dRotate = rotate:" + angleStart);
								} catch (Exception e) {
								}
							} else {

								if (event.getPointerCount() == 1) {
									mode = 5;
								}
								LogHelper.logTagged("cccccc", "opt = OPT_MOVE -----------------938---");
							}
						} else {
							mode = 5;
							LogHelper.logTagged("cccccc", "opt = OPT_MOVE -----------------955---");
						}
						snapshotState();
						return true;
					}
				}

				if (hasSelection) {
					if (selectedElement != null) {
						//判断拉伸旋转方向
						float angle = (360 + selectedElement.getAngle()) % 360;
						float beginPointX = (selectedElement.getLeft() + selectedElement.getRight()) / 2;
						float beginPointY = (selectedElement.getTop() + selectedElement.getBottom()) / 2;
						float newRadio_X_LR = rotatePointX(angle, beginPointX, beginPointY, beginPointX, selectedElement.getBottom() + baseScale * 100 / scale);
						float newRadio_X_RL = rotatePointX(angle, beginPointX, beginPointY, beginPointX, selectedElement.getTop() - baseScale * 100 / scale);
						float newRadio_Y_LR = rotatePoint(angle, beginPointX, beginPointY, beginPointX, selectedElement.getBottom() + baseScale * 100 / scale);
						float newRadio_Y_RL = rotatePoint(angle, beginPointX, beginPointY, beginPointX, selectedElement.getTop() - baseScale * 100 / scale);

						int i = (int) (density * 60 / scale);

						int width = (int) (selectedElement.getWidth() / baseScale);
						int height = (int) (selectedElement.getHeight() / baseScale);
						if(editRectView!=null){
							width = editRectView.getWidth();
							height = editRectView.getHeight();
						}

						LogHelper.logTagged("aaaaaa", "width:" + width+" height:" + height +" min:" + i +" mDensity:"+ density + " canvasScale:" + scale);
						if (SpatialRelationUtil.isTouchTowVertexMiddle(angle, beginPointX, beginPointY, selectedElement.getRight(), selectedElement.getTop(), selectedElement.getRight(), selectedElement.getBottom(), touchPoint.x,touchPoint.y, minSize * 1.5f / scale) && height > i) {
							mode = 2;
						} else if (SpatialRelationUtil.isTouchTowVertexMiddle(angle, beginPointX, beginPointY, selectedElement.left, selectedElement.getTop(), selectedElement.left, selectedElement.getBottom(), touchPoint.x,touchPoint.y, minSize * 1.5f / scale) && height > i) {
							mode = 0;
						} else if (SpatialRelationUtil.isTouchTowVertexMiddle(angle, beginPointX, beginPointY, selectedElement.left, selectedElement.getTop(), selectedElement.right, selectedElement.top, touchPoint.x,touchPoint.y, minSize * 1.5f / scale) && width > i && !"text".equals(selectedElement.getKind())) {
							mode = 1;
						} else if (SpatialRelationUtil.isTouchTowVertexMiddle(angle, beginPointX, beginPointY, selectedElement.left, selectedElement.bottom, selectedElement.right, selectedElement.bottom, touchPoint.x,touchPoint.y, minSize * 1.5f / scale) && width > i && !"text".equals(selectedElement.getKind())) {
							mode = 3;
						} else if (SpatialRelationUtil.isTouchVertex(angle, beginPointX, beginPointY, selectedElement.right, selectedElement.bottom, touchPoint.x, touchPoint.y, minSize * 1.5f / scale)) {
							mode = 6;
						} else if (editRectView != null && editRectView.getVisibility() == View.VISIBLE) {
							if ((editRectView.isShowAtTop() && SpatialRelationUtil.isTouchVertex(newRadio_X_RL, newRadio_Y_RL, touchPoint.x, touchPoint.y, minSize * 1.5f))
									|| (!editRectView.isShowAtTop() && SpatialRelationUtil.isTouchVertex(newRadio_X_LR, newRadio_Y_LR, touchPoint.x, touchPoint.y, minSize * 1.5f))) {
								if("table".equals(selectedElement.getKind())){
									mode = 6;
									return  true;
								}
								mode = 4;
								initialAngle = selectedElement.getAngle();
								float RotateX = (selectedElement.getLeft() + selectedElement.getRight()) / (baseScale * 2) + (getWidth() - contentWidth) / 2;
								float RotateY = (selectedElement.getTop() + selectedElement.getBottom()) / (baseScale * 2) + (getHeight() - contentHeight) / 2;
								angleOffset = snapAngle(RotateX, RotateY, downX, downY);
								angleStart = angleOffset;
							} else {
								mode = 5;
								LogHelper.logTagged("cccccc", "opt = OPT_MOVE -----------------1053---");
							}
						} else {
							mode = 5;
							LogHelper.logTagged("cccccc", "opt = OPT_MOVE -----------------1053---");
						}
						if (hasSelection && selectedElement != null) {
							initialAngle = selectedElement.getAngle();
						}
					}
				}

				if (event.getPointerCount() == 1) {
					moveX = event.getX();
					moveY = event.getY();
				}

				//显示选中边框
				if (editRectView != null && mode != 5) {

					if(multiSelect){
						editRectView.setSelectMode(multiSelect, mode,scale,canEdit);
					}else{
						editRectView.setElement(selectedElement,mode,scale,canEdit);
					}
					editRectView.invalidate();
				}
				LogHelper.logTagged("aaaaaa", "opt :" + mode);
				snapshotState();
                break;
		}
		case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL: {
                LogHelper.logTagged("cccccc", "ACTION_UP ---------------------" + mode);
                dragFinished = true;
                downBottom = -1;
                downRight = -1;
                beginPointX = -1;
                beginPointY = -1;
                pivotX = -1;
                pivotY = -1;
                if (!hasChanged) {
                    currentOpt = null;
                } else {
                    pushCurrentOpt();
                }
                float this_dx = Math.abs(event.getX() - this.downX);
                float this_dy = Math.abs(event.getY() - this.downY);

                if (multiSelect) {
                    boolean hit = false;
                    if (this_dx <= 8.0f && this_dy <= 8.0f) {
                        Element e = null;
                        int elementIndex = 0;
                        selectedElement = null;
                        // Searches from the last element down, so the topmost hit wins. Locked or
                        // hidden elements are skipped unless admin. The touch must also fall
                        // inside the poster (bgPoints).
                        int i = this.elements.size() - 1;
                        while (true) {
                            if (i < 0) {
                                break;
                            }
                            if (this.admin || !elements.get(i).isLocked() && elements.get(i).isVisible()) {
                                if (SpatialRelationUtil.isPolygonContainsPoint(elements.get(i).getAngle(), elements.get(i).left, elements.get(i).top, elements.get(i).right, elements.get(i).bottom, this.touchPoint) && SpatialRelationUtil.isPolygonContainsPoint(bgPoints, this.touchPoint)) {
                                    this.hasSelection = true;
                                    e = this.elements.get(i);
                                    this.selectedElement = this.elements.get(i);
                                    try {
                                        this.selectedView = this.childViews.get(i);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                    elementIndex = i;
                                    hit = true;
                                    break;
                                }
                                i--;
                            } else {
                                i--;
                            }
                        }
                        if (e != null) {
                            if (e.isSelected()) {
                                e.setSelected(false);
                            } else if (this.listener != null) {
                                if (!"table".equals(this.elements.get(elementIndex).getKind())) {
                                    e.setSelected(true);
                                    this.listener.onElementSelected(elementIndex, false);
                                } else {
                                    ToastUtil.showToast(R.string.text_not_support_table);
                                }
                            }
                            if (this.listener != null) {
                                this.listener.onIndexChanged(-1);
                                refreshSelectionBounds();
                            }
                            try {
                                this.childViews.get(elementIndex).invalidate();
                            } catch (Exception ex2) {
                                ex2.printStackTrace();
                            }
                        } else if (this.listener != null) {
                            this.listener.onBlankAreaTapped();
                        }
                    }

                    int selectedCount = 0;
                    int size = this.elements.size();
                    for (int i = 0; i < size; i++) {
                        if (this.elements.get(i).isSelected()) {
                            selectedCount++;
                        }
                    }
                    if (selectedCount > 1) {
                        this.selectedElement = null;
                    }
                    if (!hit) {
                        rotateSelection();
                    }
                    refreshSelection();
                    invalidate();

                } else {
                    boolean hit = false;
                    if (this_dx <= 8.0f && this_dy <= 8.0f && System.currentTimeMillis() - this.downTime < 300) {
                        if (this.selectedElement != null) {
                            this.selectedElement.setSelected(false);
                        }
                        this.selectedElement = null;
                        int i = this.elements.size() - 1;
                        while (true) {
                            if (i < 0) {
                                i = 0;
                                break;
                            }
                            if (this.admin || !elements.get(i).isLocked() && elements.get(i).isVisible()) {
                                // When zoomed in (scale > 1) an element can be picked even outside
                                // the poster (bgPoints).
                                if (SpatialRelationUtil.isPolygonContainsPoint(elements.get(i).getAngle(), elements.get(i).left, elements.get(i).top, elements.get(i).right, elements.get(i).bottom, this.touchPoint) && (SpatialRelationUtil.isPolygonContainsPoint(bgPoints, this.touchPoint) || this.scale > 1.0f)) {
                                    this.hasSelection = true;
                                    this.selectedElement = this.elements.get(i);
                                    try {
                                        this.selectedView = this.childViews.get(i);
                                    } catch (Exception ex3) {
                                        ex3.printStackTrace();
                                    }
                                    // remembers the tapped element to detect a double tap on it
                                    if (this.lastTapIndex == -1) {
                                        this.lastTapIndex = i;
                                        this.lastClickTime = System.currentTimeMillis();
                                    } else if (this.lastTapIndex == i) {
                                        this.lastTapIndex = -2;
                                    } else {
                                        this.lastTapIndex = -1;
                                        this.lastClickTime = System.currentTimeMillis();
                                    }
                                    hit = true;
                                    break;
                                } else {
                                    i--;
                                }
                            } else {
                                i--;
                            }
                        }
                        // A miss clears the selection. The listener hears onDeselected only when
                        // the tap was inside the poster, not in the surrounding margin.
                        if (this.selectedElement == null) {
                            this.mode = -1;
                            this.hasSelection = false;
                            if (this.listener != null) {
                                if (SpatialRelationUtil.isPolygonContainsPoint(bgPoints, this.touchPoint)) {
                                    this.listener.onDeselected();
                                }
                            }
                            this.lastTapIndex = -1;
                            this.lastClickTime = System.currentTimeMillis();
                        } else if (this.listener != null) {
                            if ("text".equals(this.selectedElement.getKind()) && this.lastTapIndex == -2) {
                                if (System.currentTimeMillis() - this.lastClickTime < 1000) {
                                    this.listener.onElementSelected(i, true);
                                } else {
                                    this.listener.onElementSelected(i, false);
                                }
                            } else {
                                this.listener.onElementSelected(i, false);
                            }
                        }
                    }
                    if (!hit) {
                        rotateSelection();
                    }
                }

                mode = -1;
                hasChanged = false;
                notifyChanged();
                clampOffset();
                acceptingTouch = false;
                try {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BxhPosterView.this.acceptingTouch = true;
                        }
                    }, 150);
                } catch (Exception e2) {
                }
                break;
			}
			case MotionEvent.ACTION_MOVE: {

				LogHelper.logTagged("aaaaaa", "MotionEvent.ACTION_MOVE--------------------------------------------");
				LogHelper.logTagged("cccccc", "ACTION_MOVE ---------------------" + mode + " dx:"+ Math.abs(lastX - moveX) + " dy:"+ Math.abs(lastY - moveY));
				if (event.getPointerCount() == 2) {
					return true;
				}
				moveX = event.getX();
				moveY = event.getY();
				centerX = moveX;
				centerX2 = moveX;
				centerY = moveY;
				currentX = moveX;
				currentY = moveY;
				float dx = distance(lastX, lastY, moveX, moveY) * baseScale / scale;
				if (Math.abs(lastX - moveX) < 3.0f && Math.abs(lastY - moveY) < 3.0f) {
					return true;
				}

				float distanceX = Math.abs(lastX - moveX);
				float distanceY = Math.abs(lastY - moveY);
				LogHelper.logTagged("cccccc", "ACTION_MOVE -------2222222222-------------- distance:" + dx + " dx:"+ distanceX + " dy:"+ distanceY);
				ArrayList<Element> list = this.elements;
				int size = list.size();
				int selectedCount = 0;
				int index = 0;
				while (index < size) {
					if (list.get(index).isSelected()) {
						selectedCount += 1;
					}
					index++;
				}
				if (mode == 4) {
					changed = true;
					if (multiSelect && selectedCount > 1) {
						hasChanged = true;
						changed = true;

						float moreRectX = (selectionRect.left + selectionRect.right) / (baseScale * 2) + (getWidth() - contentWidth) / 2;
						float moreRectY = (selectionRect.top + selectionRect.bottom) / (baseScale * 2) + (getHeight() - contentHeight) / 2;
						angleOffset = snapAngle(moreRectX, moreRectY, moveX, moveY);

						float moreRRx = (selectionRect.right + selectionRect.left) / 2;
						float moreRRy = (selectionRect.bottom + selectionRect.top) / 2;

						for (int i = 0; i < elements.size(); i++) {
							if (elements.get(i).isSelected()) {
								try {
									//获取元素中点
									float fg = (elements.get(i).left + elements.get(i).right) / 2;
									float dg = (elements.get(i).top + elements.get(i).bottom) / 2;

									// 旋转矩形的xy
									float newRectX = rotatePointX(angleOffset - this.angleStart, moreRRx, moreRRy, fg, dg);
									float newRecty = rotatePoint(angleOffset - this.angleStart, moreRRx, moreRRy, fg, dg);

									childViews.get(i).setRotation(elements.get(i).getAngle() + angleOffset - angleStart);

									layoutViewWithOffset(childViews.get(i), elements.get(i), newRectX - fg, newRecty - dg);

								} catch (Exception e) {

								}
							}
						}
						LogHelper.logTagged("aaaaaaaa", "moreAngle:" + baseAngle + " rotate: " + angleOffset + " dRotate: " + angleStart);
						if (editRectView != null) {
							editRectView.setAngle(baseAngle + angleOffset - angleStart);
							editRectView.setRotation(baseAngle + angleOffset - angleStart);
							editRectView.invalidate();

							int angle = (int) (angleOffset + 360 - angleStart) % 360;
							int remainder = angle%45;

							if (listener!=null&& angle >= 0 && angle <= 360 && remainder == 0){
								listener.onAngleSnapped();
							}
						}

						this.angleBase = angleOffset;
						return true;
					}
				} else if (mode == 5) {
					//移动
					changed = true;
					if (multiSelect && selectedCount > 1) {
						long elapsed = System.currentTimeMillis() - downTime;
						if (dx >= baseScale / 2 && elapsed > ViewConfiguration.getTapTimeout()) {
							for (int i = 0; i < elements.size(); i++) {
								if (elements.get(i).isSelected()) {
									float oldTop = elements.get(i).top;
									hasChanged = true;
									changed = true;
									elements.get(i).left += ((moveX - lastX) * baseScale / scale);
									elements.get(i).right += ((moveX - lastX) * baseScale / scale);
									elements.get(i).top += ((moveY - lastY) * baseScale / scale);
									elements.get(i).bottom += ((moveY - lastY) * baseScale / scale);
									if ("text".equals(elements.get(i).getKind())) {
										Element.TextOrigin origin = elements.get(i).getOrigin();
										if (origin != null) {
											origin.setY(origin.getY() + (elements.get(i).top - oldTop));
										}
									}
									try {
										layoutViewForElement(childViews.get(i), elements.get(i));
									} catch (Exception e22) {
									}
								}
							}
							if (selectionRect != null) {
								selectionRect.left += (moveX - lastX) * baseScale / scale;
								selectionRect.right += (moveX - lastX) * baseScale / scale;
								selectionRect.top += (moveY - lastY) * baseScale / scale;
								selectionRect.bottom += (moveY - lastY) * baseScale / scale;
							}

							if (editRectView != null) {
								layoutMultiSelectRect();
							}

							lastX = moveX;
							lastY = moveY;
							LogHelper.logTagged("aaaaaa", "lastX------------------------------");
						}
						return true;
					}
				}
				if (admin) {
					if (selectedElement != null && selectedElement.isLocked()) {
						return true;
					}
				}
				if (selectedElement == null || !dragFinished) {
					return true;
				}
				//拉伸旋转
				if (mode == 0 || mode == 2) {
					if (selectedElement.getClip_mask() != null || "table".equals(selectedElement.getKind())) {
						return true;
					}
					if (moveLeftAndRight()) {
						changed = true;
						lastX = moveX;
						lastY = moveY;
					}
				} else if (mode == 1 || mode == 3) {
					if (selectedElement.getClip_mask() != null || "table".equals(selectedElement.getKind())) {
						return true;
					}
					if (resizeSelectedElement()) {
						changed = true;
						lastX = moveX;
						lastY = moveY;
					}
				} else if (mode == 4) {
					if ("table".equals(selectedElement.getKind())) {
						return true;
					}
					changed = true;
					hasChanged = true;
					angleOffset = snapAngle((selectedElement.getLeft() + selectedElement.getRight()) / (baseScale * 2) + (getWidth() - contentWidth) / 2, (selectedElement.getTop() + selectedElement.getBottom()) / (baseScale * 2) + (getHeight() - contentHeight) / 2, moveX, moveY);
					if (selectedView != null) {
						if (selectedView instanceof BxhPosterImageView) {
							((BxhPosterImageView) selectedView).setRotation(selectedElement.getAngle() + angleOffset - angleStart);
							((BxhPosterImageView) selectedView).invalidate();
						} else if (selectedView instanceof BxhPosterTextView) {
							((BxhPosterTextView) selectedView).setRotation(selectedElement.getAngle() + angleOffset - angleStart);
							((BxhPosterTextView) selectedView).invalidate();
						}
					}

					if (editRectView != null) {
						editRectView.setAngle(selectedElement.getAngle() + angleOffset - angleStart);
						editRectView.setRotation(selectedElement.getAngle() + angleOffset - angleStart);
						editRectView.invalidate();
						int angle = (int) (selectedElement.getAngle() + 360 + angleOffset - angleStart) % 360;
						int remainder = angle%45;
						if (listener!=null&& angle >= 0 && angle <= 360 && remainder == 0){
							listener.onAngleSnapped();
						}
					}

					changed = true;
					LogHelper.logTagged("aaaaaaaaa", " angle:" + (selectedElement.getAngle() + angleOffset - angleStart) + " rotate" + angleOffset + " dRotate:" + angleStart);

				} else if (mode == 5) {
					long elapsed = System.currentTimeMillis() - downTime;
					if (dx >= baseScale / 2 && elapsed > ViewConfiguration.getTapTimeout()) {
						hasChanged = true;
						changed = true;
						float oldTop = selectedElement.top;
						selectedElement.left += ((moveX - lastX) * baseScale / scale);
						selectedElement.right += ((moveX - lastX) * baseScale / scale);
						selectedElement.top += ((moveY - lastY) * baseScale / scale);
						selectedElement.bottom += ((moveY - lastY) * baseScale / scale);
						if ("text".equals(selectedElement.getKind())) {
							Element.TextOrigin origin = selectedElement.getOrigin();
							if (origin != null) {
								origin.setY(origin.getY() + (selectedElement.top - oldTop));
							}
						}
						if (selectedView != null) {
							LogHelper.logTagged("aaaaaa", "setMargin----000000000000000000000----");
							layoutViewForElement(selectedView, selectedElement);
						}
						if (selectedElement.getAngle() == 0) {
							adsorbElement();
						}
					}
					LogHelper.logTagged("aaaaaa", "OPT_MOVE-----------------------");
				} else if (mode == 6 && constrainSelected()) {
					changed = true;
					this.lastX = this.moveX;
					this.lastY = this.moveY;
				}
				this.lastX = this.moveX;
				this.lastY = this.moveY;
				invalidate();
                break;
			}
        }
        return true;
    }

    public void addImageElement(Element element, int z) {
        changed = true;
        BxhPosterImageView imageView = new BxhPosterImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Bitmap bitmap = null;
        bitmap = getElementBitmap(element);
        if (bitmap != null) {
            imageView.setBitmap(bitmap);
        }
        imageView.setElementAndScale(element, baseScale);
        //图片的mask部分
        if (element.getClip_mask() != null && element.getClip_mask().getKind().equals("img") && element.getClip_mask().isVisible()) {
            imageView.setMaskBitmap(getBitmap(element.getClip_mask().getImg()));
        }
        //如果outline宽度大于0且有填充，需要添加outline图片
        Element.Outline outline = element.getOutline();
        if (outline != null) {
            if (outline.getWidth() > 0 && !TextUtils.isEmpty(outline.getFill())) {
                imageView.setOutlineBitmap(getBitmap(outline.getLocalpath()));
            }
        }
        int margin_left = 0;
        int margin_top = 0;
        imageView.setLayoutParams(new ViewGroup.LayoutParams((int) (element.getWidth() / baseScale), (int) (element.getHeight() / baseScale)));
        if (element.getAngle() != 0) {
            imageView.setRotation(element.getAngle());
        } else {
            imageView.setRotation(0);
        }
        addView(imageView, z);
        int margin_right = 0;
        int margin_bottom = 0;

        margin_left = (int) (element.getLeft() / baseScale) + (getWidth() - contentWidth) / 2;
        margin_top = (int) (element.getTop() / baseScale) + (getHeight() - contentHeight) / 2;
        //获取MarginLayoutParams方便修改属性而避免出现无法转型的异常
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        ViewGroup.MarginLayoutParams marginLayoutParams;
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
        } else {
            marginLayoutParams = new ViewGroup.MarginLayoutParams(layoutParams);
        }
        marginLayoutParams.setMargins(margin_left, margin_top, margin_right, margin_bottom);
        imageView.setLayoutParams(marginLayoutParams);
        childViews.add(z, imageView);
        if (selectedElement != null) {
            if (selectedElement.getLeft() == element.getLeft() && selectedElement.getTop() == element.getTop() &&
                    selectedElement.getRight() == element.getRight() && selectedElement.getBottom() == element.getBottom()) {
                selectedView = imageView;
            }
        }
    }

    /**
     * 按拖动距离调整选中元素的高度
     *
     * @param d 本次拖动距离
     * @return true 表示本次不做调整
     */
    public final boolean resizeElement(float d) {
        Element.ClipMaskBean maskBean = selectedElement.getClip_mask();
        float angle = (selectedElement.getAngle() + 360) % 360;

        if (angle > 0 && angle <= 360) {
            float imageW = contentWidth * scale;
            float imageH = contentHeight * scale;

            //将当前触点换算到海报坐标
            float cx = currentX;
            float cy = currentY;
            if (imageW > getWidth()) {
                cx = (cx + (imageW - getWidth()) / 2) / scale - offsetX;
            } else {
                cx = (cx - (getWidth() - imageW) / 2) / scale - offsetX;
            }
            cx *= baseScale;

            if (imageH > getHeight()) {
                cy = (cy + (imageH - getHeight()) / 2) / scale - offsetY;
            } else {
                cy = (cy - (getHeight() - imageH) / 2) / scale - offsetY;
            }
            cy *= baseScale;

            //将上次触点换算到海报坐标
            float turnX = lastX;

            float turnY = lastY;

            if (imageW > getWidth()) {
                turnX = (turnX + (imageW - getWidth()) / 2) / scale - offsetX;
            } else {
                turnX = (turnX - (getWidth() - imageW) / 2) / scale - offsetX;
            }
            turnX *= baseScale;

            if (imageH > getHeight()) {
                turnY = (turnY + (imageH - getHeight()) / 2) / scale - offsetY;
            } else {
                turnY = (turnY - (getHeight() - imageH) / 2) / scale - offsetY;
            }
            turnY *= baseScale;

            float dL = distance(turnX, turnY, (selectedElement.getLeft() + selectedElement.getRight()) / 2, (selectedElement.getTop() + selectedElement.getBottom()) / 2);
            float dC = distance((selectedElement.getLeft() + selectedElement.getRight()) / 2, (selectedElement.getTop() + selectedElement.getBottom()) / 2, cx, cy);

            if (pivotX == 0) {
                pivotX = (selectedElement.getLeft() + selectedElement.getRight()) / 2;
            }
            if (pivotY == 0) {
                pivotY = (selectedElement.getTop() + selectedElement.getBottom()) / 2;
            }

            float angleP = calculateAngle(centerPoint.x - pivotX, centerPoint.y - pivotY, cx - (selectedElement.getLeft() + selectedElement.getRight()) / 2, cy - (selectedElement.getTop() + selectedElement.getBottom()) / 2);

            LogHelper.logTagged("qqqqqq", "角度：" + (angleP) + " pointD :" + centerPoint.x + ", " + centerPoint.y + " centerXInPoster:" + ((selectedElement.getLeft() + selectedElement.getRight()) / 2) + " centerYInPoster:" + ((selectedElement.getTop() + selectedElement.getBottom()) / 2) +
                    " newCx:" + cx + " newCy:" + cy + " dL:" + dL + " dC:" + dC);

            //过度旋转不缩放
            if (angleP >= 90) {
                return true;
            }

            //如果dC>dL则拖动的点在中心点外边
            if (dC > dL) {
                if (mode == 1) {
                    float centerX = (selectedElement.getLeft() + selectedElement.getRight()) / 2;
                    float centerY = (selectedElement.getTop() + selectedElement.getBottom()) / 2;

                    float cneterXDistance = projectX(angle, centerX, centerY, d / 2);
                    float cneterYDistance = rotateOffsetY(angle, centerX, centerY, d / 2);

                    float newCenterX = centerX + cneterYDistance;
                    float newCenterY = centerY - cneterXDistance;
                    LogHelper.logTagged("dddddd", "distance OPT_TOP:" + d + " centerX:" + centerX + " centerY:" + centerY + " cneterXDistance:" + cneterXDistance + " cneterYDistance:" + cneterYDistance + " newCenterX:" + newCenterX + " newCenterY:" + newCenterY);
                    LogHelper.logTagged("dddddd", "chooseElement.top:" + selectedElement.top + " newTop:" + (newCenterY - selectedElement.getHeight() / 2));
                    float oldTop = selectedElement.getTop();
                    selectedElement.setHeight(selectedElement.getHeight() + d);
                    selectedElement.top = (newCenterY - selectedElement.getHeight() / 2);
                    selectedElement.bottom = newCenterY + selectedElement.getHeight() / 2;
                    selectedElement.left = (newCenterX - selectedElement.getWidth() / 2);
                    selectedElement.right = newCenterX + selectedElement.getWidth() / 2;
                    if ("text".equals(selectedElement.getKind())) {
                        Element.TextOrigin origin = selectedElement.getOrigin();
                        if (origin != null) {
                            origin.setY(origin.getY() + (selectedElement.top - oldTop));
                        }
                    }
                } else {
                    float centerX = (selectedElement.getLeft() + selectedElement.getRight()) / 2;
                    float centerY = (selectedElement.getTop() + selectedElement.getBottom()) / 2;

                    float cneterXDistance = projectX(angle, centerX, centerY, d / 2);
                    float cneterYDistance = rotateOffsetY(angle, centerX, centerY, d / 2);

                    float newCenterX = centerX - cneterYDistance;
                    float newCenterY = centerY + cneterXDistance;

                    LogHelper.logTagged("dddddd", "distance OPT_BOTTOM:" + d + " centerX:" + centerX + " centerY:" + centerY + " cneterXDistance:" + cneterXDistance + " cneterYDistance:" + cneterYDistance + " newCenterX:" + newCenterX);
                    LogHelper.logTagged("dddddd", "chooseElement.left:" + selectedElement.left + " newTop:" + (newCenterX - selectedElement.getWidth() / 2));
                    float oldTop = selectedElement.top;
                    selectedElement.setHeight(selectedElement.getHeight() + d);
                    selectedElement.top = (newCenterY - selectedElement.getHeight() / 2);
                    selectedElement.bottom = newCenterY + selectedElement.getHeight() / 2;
                    selectedElement.left = (newCenterX - selectedElement.getWidth() / 2);
                    selectedElement.right = newCenterX + selectedElement.getWidth() / 2;
                    if ("text".equals(selectedElement.getKind())) {
                        Element.TextOrigin origin = selectedElement.getOrigin();
                        if (origin != null) {
                            origin.setY(origin.getY() + (selectedElement.top - oldTop));
                        }
                    }
                }
            } else {
                if (selectedElement.top + d >= selectedElement.bottom - baseScale * 10) {
                    return true;
                }

                if (mode == 1) {
                    float centerX = (selectedElement.getLeft() + selectedElement.getRight()) / 2;
                    float centerY = (selectedElement.getTop() + selectedElement.getBottom()) / 2;

                    float cneterXDistance = projectX(angle, centerX, centerY, d / 2);
                    float cneterYDistance = rotateOffsetY(angle, centerX, centerY, d / 2);

                    float newCenterX = centerX - cneterYDistance;
                    float newCenterY = centerY + cneterXDistance;

                    LogHelper.logTagged("dddddd", "distance OPT_LEFT:" + d + " centerX:" + centerX + " centerY:" + centerY + " cneterXDistance:" + cneterXDistance + " cneterYDistance:" + cneterYDistance + " newCenterX:" + newCenterX);
                    LogHelper.logTagged("dddddd", "chooseElement.left:" + selectedElement.left + " newTop:" + (newCenterX - selectedElement.getWidth() / 2));
                    float oldTop = selectedElement.top;
                    selectedElement.setHeight(selectedElement.getHeight() - d);
                    selectedElement.top = (newCenterY - selectedElement.getHeight() / 2);
                    selectedElement.bottom = newCenterY + selectedElement.getHeight() / 2;
                    selectedElement.left = (newCenterX - selectedElement.getWidth() / 2);
                    selectedElement.right = newCenterX + selectedElement.getWidth() / 2;
                    if ("text".equals(selectedElement.getKind())) {
                        Element.TextOrigin origin = selectedElement.getOrigin();
                        if (origin != null) {
                            origin.setY(origin.getY() + (selectedElement.top - oldTop));
                        }
                    }

                } else {

                    float centerX = (selectedElement.getLeft() + selectedElement.getRight()) / 2;
                    float centerY = (selectedElement.getTop() + selectedElement.getBottom()) / 2;

                    float cneterXDistance = projectX(angle, centerX, centerY, d / 2);
                    float cneterYDistance = rotateOffsetY(angle, centerX, centerY, d / 2);

                    float newCenterX = centerX + cneterYDistance;
                    float newCenterY = centerY - cneterXDistance;

                    LogHelper.logTagged("dddddd", "distance OPT_LEFT:" + d + " centerX:" + centerX + " centerY:" + centerY + " cneterXDistance:" + cneterXDistance + " cneterYDistance:" + cneterYDistance + " newCenterX:" + newCenterX);
                    LogHelper.logTagged("dddddd", "chooseElement.left:" + selectedElement.left + " newTop:" + (newCenterX - selectedElement.getWidth() / 2));
                    float oldTop = selectedElement.top;
                    selectedElement.setHeight(selectedElement.getHeight() - d);
                    selectedElement.top = (newCenterY - selectedElement.getHeight() / 2);
                    selectedElement.bottom = newCenterY + selectedElement.getHeight() / 2;
                    selectedElement.left = (newCenterX - selectedElement.getWidth() / 2);
                    selectedElement.right = newCenterX + selectedElement.getWidth() / 2;
                    if ("text".equals(selectedElement.getKind())) {
                        Element.TextOrigin origin = selectedElement.getOrigin();
                        if (origin != null) {
                            origin.setY(origin.getY() + (selectedElement.top - oldTop));
                        }
                    }
                }
            }

        } else if (mode != 1) {
            //未旋转时拖动下边
            float cy = selectedElement.getTop() / baseScale + (getHeight() - contentHeight) / 2;
            float cx = (selectedElement.getLeft() + selectedElement.getRight()) / (baseScale * 2) + (getWidth() - contentWidth) / 2;
            float dL = distance(lastX, lastY, cx, cy);
            float dC = distance(cx, cy, currentX, currentY);
            if (currentY < lastY && selectedElement.bottom - d <= selectedElement.top + minSize) {
                LogHelper.logTagged("aaaaaa", "moveTopAndBottom OPT_BOTTOM true000000000000");
                return true;
            }
            LogHelper.logTagged("aaaaaa", "moveTopAndBottom OPT_BOTTOM dL:" + dL + " dC:" + dC + (dC > dL));
            if (currentY > lastY) {
                selectedElement.bottom += d;
            } else {
                if (selectedElement.bottom - d <= selectedElement.top + baseScale * 10) {
                    LogHelper.logTagged("aaaaaa", "moveTopAndBottom return true");
                    return true;
                }
                selectedElement.bottom = selectedElement.bottom - d;
            }
        } else {
            //未旋转时拖动上边
            float cy = selectedElement.getBottom() / baseScale + (getHeight() - contentHeight) / 2;
            float cx = (selectedElement.getLeft() + selectedElement.getRight()) / (baseScale * 2) + (getWidth() - contentWidth) / 2;
            LogHelper.logTagged("aaaaaa", "moveTopAndBottom OPT_TOP dL:" + distance(lastX, lastY, cx, cy) + " dC:" + distance(cx, cy, currentX, currentY)
                    + " cY:" + currentY + " lastY:" + lastY);
            float oldTop = selectedElement.top;
            if (currentY > lastY && oldTop + d >= selectedElement.bottom - baseScale * 10) {
                LogHelper.logTagged("aaaaaa", "moveTopAndBottom OPT_TOP true000000000000");
                return true;
            }
            if (currentY < lastY) {
                selectedElement.top = oldTop - d;
            } else {
                if (oldTop + d >= selectedElement.bottom - baseScale * 10) {
                    return true;
                }
                selectedElement.top = d + oldTop;
            }
            if ("text".equals(selectedElement.getKind())) {
                Element.TextOrigin origin = selectedElement.getOrigin();
                if (origin != null) {
                    origin.setY(origin.getY() + (selectedElement.top - oldTop));
                }
            }
        }

        changed = true;

        selectedElement.setHeight(selectedElement.bottom - selectedElement.top);

        if (maskBean != null) {
            maskBean.setHeight(maskBean.bottom - maskBean.top);
        }

        if (selectedView != null) {

            FrameLayout.LayoutParams params = (LayoutParams) selectedView.getLayoutParams();
            params.width = (int) (selectedElement.getWidth() / baseScale);
            params.height = (int) (selectedElement.getHeight() / baseScale);

            selectedView.setLayoutParams(params);

            layoutViewForElement(selectedView, selectedElement);
        }
        hasChanged = true;


        return false;
    }

    public final void addTextElement(Element element) {

        BxhPosterTextView textView = new BxhPosterTextView(context);
        textView.setElementAndScale(element, baseScale);

        textView.setAlpha(element.getAlpha() * 1.0f / 255f);

        textView.setLayoutParams(new ViewGroup.LayoutParams((int) (element.getWidth() / baseScale), (int) (element.getHeight() / baseScale))
        );
        if (element.getAngle() != 0) {
            textView.setRotation(element.getAngle());
        } else {
            textView.setRotation(0);
        }

        addView(textView);

        int margin_left = 0;
        int margin_right = 0;
        int margin_top = 0;
        int margin_bottom = 0;
        margin_left = (int) (element.getLeft() / baseScale) + (getWidth() - contentWidth) / 2;
        margin_top = (int) (element.getTop() / baseScale) + (getHeight() - contentHeight) / 2;
        ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
        ViewGroup.MarginLayoutParams marginLayoutParams;
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
        } else {
            marginLayoutParams = new ViewGroup.MarginLayoutParams(layoutParams);
        }
        marginLayoutParams.setMargins(margin_left, margin_top, margin_right, margin_bottom);

        textView.setLayoutParams(marginLayoutParams);
        childViews.add(textView);
        if (selectedElement != null) {
            if (selectedElement.getLeft() == element.getLeft() && selectedElement.getTop() == element.getTop() &&
                    selectedElement.getRight() == element.getRight() && selectedElement.getBottom() == element.getBottom()   ){
                selectedView = textView;
            }
        }
    }

    /**
     * Stretches the selected element vertically from the touch movement, keeping the opposite edge in place.
     */
    public final boolean resizeSelectedElement() {

        Element.ClipMaskBean maskBean = selectedElement.getClip_mask();

        float newOffsetX2;
        if (contentWidth * scale > getWidth())
            newOffsetX2 = ((currentX + (contentWidth * scale - getWidth()) / 2) / scale - offsetX) * baseScale;
        else
            newOffsetX2 = ((currentX - (getWidth() - contentWidth * scale) / 2) / scale - offsetX) * baseScale;

        float newOffsetY2;
        if (contentHeight * scale > getHeight())
            newOffsetY2 = ((currentY + (contentHeight * scale - getHeight()) / 2) / scale - offsetY) * baseScale;
        else
            newOffsetY2 = ((currentY - (getHeight() - contentHeight * scale) / 2) / scale - offsetY) * baseScale;

        float newOffsetX3;
        if (contentWidth * scale > getWidth())
            newOffsetX3 = ((lastX + (contentWidth * scale - getWidth()) / 2) / scale - offsetX) * baseScale;
        else
            newOffsetX3 = ((lastX - (getWidth() - contentWidth * scale) / 2) / scale - offsetX) * baseScale;

        float newOffsetY3;
        if (contentHeight * scale > getHeight())
            newOffsetY3 = ((lastY + (contentHeight * scale - getHeight()) / 2) / scale - offsetY) * baseScale;
        else
            newOffsetY3 = ((lastY - (getHeight() - contentHeight * scale) / 2) / scale - offsetY) * baseScale;

        float moveTopAndBottom2 = distance(newOffsetX3, newOffsetY3, newOffsetX2, newOffsetY2);
        LogHelper.logTagged("dddddd", "moveTopAndBottom2 distance:" + moveTopAndBottom2 + " lastX:" + lastX + " lastY:" + lastY + " cX:" + currentX + " cY:" + currentY);

        float w = selectedElement.getWidth();
        float h = selectedElement.getHeight();

        float selectTop = selectedElement.top;

        changed = true;
        float selectAngle = selectedElement.getAngle();
        selectAngle = (selectAngle + 360) % 360;

        float xiangliangAngle = computeAngleDelta(selectAngle, currentX, currentY, false);

        float duibianAngle = 0;

        float xiangliangMultyASon = (float) Math.cos(Math.toRadians(xiangliangAngle));

        float xiangliangToduibianDistnace = (float) (moveTopAndBottom2 * Math.cos(Math.toRadians(xiangliangAngle)));
        float xiangliangToduibianDistanceToWidth = (float) (xiangliangToduibianDistnace * Math.cos(Math.toRadians(duibianAngle)));

        float TAP_WIDTH = DensityUtil.dp2px(3);

        TAP_WIDTH = TAP_WIDTH * baseScale;

        float outsizeXiangliangAngle = computeOffsetAngle(selectAngle, currentX, currentY);

        LogHelper.logTagged("aaaaaa", "duibianAngle:" + duibianAngle + " xiangliangAngle:" + xiangliangAngle + " distance:" + moveTopAndBottom2
                + " cosAngle:" + xiangliangMultyASon + " xiangliangToduijiaoDistance:" + xiangliangToduibianDistnace + " xiangliangToduibianDistanceToWidth:" + xiangliangToduibianDistanceToWidth);
        LogHelper.logTagged("aaaaaa", "outsizeXiangliangAngle:" + outsizeXiangliangAngle);


        float selectCenterX = (selectedElement.getLeft() + selectedElement.getRight()) / 2;
        float selectCenterY = (selectedElement.getTop() + selectedElement.getBottom()) / 2;
        if (mode == 1) {
            float right = selectedElement.right;
            float bottom = selectedElement.bottom;

            float centerX = (selectedElement.left + right) / 2;


            float sRightX = rotatePointX(selectAngle, selectCenterX, selectCenterY, right, bottom);
            float sRightY = rotatePoint(selectAngle, selectCenterX, selectCenterY, right, bottom);

            float sBottomX = rotatePointX(selectAngle, selectCenterX, selectCenterY, centerX, bottom);
            float sBottomY = rotatePoint(selectAngle, selectCenterX, selectCenterY, centerX, bottom);


            float s2Top = selectedElement.top;

            float s2Bottom = selectedElement.bottom;
            if (s2Top - xiangliangToduibianDistanceToWidth + TAP_WIDTH > s2Bottom)
                xiangliangToduibianDistanceToWidth = TAP_WIDTH + s2Top - s2Bottom;

            if (xiangliangToduibianDistanceToWidth == 0) {
                return true;
            }

            if (xiangliangToduibianDistanceToWidth > 0 && outsizeXiangliangAngle > 90) {
                return true;
            }

            s2Top = s2Top - xiangliangToduibianDistanceToWidth;
            float left = selectedElement.left;

            float newW = right - left;
            float newH = bottom - s2Top;

            float newCenterX = (right + left) / 2;
            float newCenterY = (bottom + s2Top) / 2;
            float sLX2 = rotatePointX(selectAngle, newCenterX, newCenterY, right, bottom);
            float sLY2 = rotatePoint(selectAngle, newCenterX, newCenterY, right, bottom);

            float sBX2 = rotatePointX(selectAngle, newCenterX, newCenterY, centerX, bottom);
            float sBY2 = rotatePoint(selectAngle, newCenterX, newCenterY, centerX, bottom);

            selectedElement.setRight(right + (sRightX - sLX2));
            selectedElement.setBottom(bottom + (sRightY - sLY2));
            selectedElement.setLeft(selectedElement.getRight() - newW);
            selectedElement.setTop(selectedElement.getBottom() - newH);
            selectedElement.setWidth(newW);
            selectedElement.setHeight(newH);

        } else {

            float left = selectedElement.left;
            float bottom = selectedElement.bottom;

            float centerX = (selectedElement.right + left) / 2;


            float sLeftX = rotatePointX(selectAngle, selectCenterX, selectCenterY, left, selectTop);
            float sLeftY = rotatePoint(selectAngle, selectCenterX, selectCenterY, left, selectTop);

            float sBottomX = rotatePointX(selectAngle, selectCenterX, selectCenterY, centerX, selectTop);
            float sBottomY = rotatePoint(selectAngle, selectCenterX, selectCenterY, centerX, selectTop);


            float s2Bottom = selectedElement.bottom;

            float s2Top = selectedElement.top;

            if (s2Bottom + xiangliangToduibianDistanceToWidth - TAP_WIDTH < s2Top)
                xiangliangToduibianDistanceToWidth = s2Top + TAP_WIDTH - s2Bottom;

            if (xiangliangToduibianDistanceToWidth == 0) {
                return true;
            }

            if (xiangliangToduibianDistanceToWidth > 0 && outsizeXiangliangAngle > 90) {
                return true;
            }

            float right = selectedElement.right;
            s2Bottom = s2Bottom + xiangliangToduibianDistanceToWidth;

            float newW = right - left;
            float newH = s2Bottom - selectTop;

            float newCenterX = (left + right) / 2;
            float newCenterY = (selectTop + s2Bottom) / 2;
            float sLX2 = rotatePointX(selectAngle, newCenterX, newCenterY, left, selectTop);
            float sLY2 = rotatePoint(selectAngle, newCenterX, newCenterY, left, selectTop);

            float sBX2 = rotatePointX(selectAngle, newCenterX, newCenterY, centerX, selectTop);
            float sBY2 = rotatePoint(selectAngle, newCenterX, newCenterY, centerX, selectTop);

            selectedElement.setLeft(left + (sLeftX - sLX2));
            selectedElement.setTop(selectTop + (sLeftY - sLY2));
            selectedElement.setRight(selectedElement.left + newW);
            selectedElement.setBottom(selectedElement.getTop() + newH);
            selectedElement.setWidth(newW);
            selectedElement.setHeight(newH);

            if ("text".equals(selectedElement.getKind())) {
                Element.TextOrigin origin = selectedElement.getOrigin();
                if (origin != null) {
                    origin.setY(origin.getY() + (selectedElement.top - selectTop));
                }
            }

        }

        if ("text".equals(selectedElement.getKind())) {
            Element.TextOrigin origin = selectedElement.getOrigin();
            if (origin != null) {
                origin.setY(origin.getY() + (selectedElement.top - selectTop));
            }
        }
        changed = true;
        selectedElement.setHeight(selectedElement.bottom - selectedElement.top);
        if (maskBean != null) {
            maskBean.setHeight(maskBean.bottom - maskBean.top);
        }

        if (selectedView != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) selectedView.getLayoutParams();
            params.width = (int) (selectedElement.getWidth() / baseScale);
            params.height = (int) (selectedElement.getHeight() / baseScale);

            selectedView.setLayoutParams(params);
            layoutViewForElement(selectedView, selectedElement);
        }
        hasChanged = true;

        return false;
    }

    public void addTextElement() {
        changed = true;

        Font font = new Gson().fromJson(PreferenceStore.getStringFrom(App.instance, "album_other", "font_language", "{}"), Font.class);

        pushUndoState();
        changed = true;

        Element element = new Element();
        int textWidth = (int) (density * 60);
        element.left = (getWidth() / 2.0f - textWidth - (getWidth() - contentWidth) / 2) * baseScale;
        element.right = (getWidth() / 2.0f + textWidth - (getWidth() - contentWidth) / 2) * baseScale;
        element.top = (getHeight() / 2.0f - textWidth / 2.0f - (getHeight() - contentHeight) / 2) * baseScale;
        element.bottom = (getHeight() / 2.0f + textWidth / 2.0f - (getHeight() - contentHeight) / 2) * baseScale;
        element.setWidth(element.right - element.left);
        element.setHeight(element.bottom - element.top);
        element.setKind("text");
        element.setText(App.instance.getString(R.string.text_plz_input));
        if (font != null && font.getId() != 0) {
            element.setFont_id(font.getId());
            if (font.getPath().contains("/poster")) {
                element.setFont(font.getPath().substring(font.getPath().indexOf("/poster")));
            } else
                element.setFont(font.getPath());
            element.setFont_name(font.getPostscript());
        }
        element.setFont_size((int) (50 * baseScale));
        element.setRgb("ffffff");
        element.setAlpha(255);
        element.setAlign("left");
        element.setColor("ffffff");
        element.setVisible(true);
        element.setName(App.instance.getString(R.string.text_text));
        element.setAngle(0);

        ArrayList<PointF> pp = new ArrayList<>();
        pp.add(new PointF(element.left, element.top));
        pp.add(new PointF(element.right, element.top));
        pp.add(new PointF(element.right, element.bottom));
        pp.add(new PointF(element.left, element.bottom));
        element.setCoord(pp);

        elements.add(element);
        selectedElement = element;
        hasSelection = true;
        mode = -1;
        addTextElement(element);
        notifyChanged();
        invalidate();
    }

    public void undo() {
        changed = true;
        if (gson == null) {
            gson = new GsonBuilder().serializeSpecialFloatingPointValues().create();
        }
        if (redoStack.empty()) {
            notifyHistoryEmpty();
            return;
        }

        ElementOpt opt = redoStack.pop();
        if (opt != null) {
            List<Element> elementStack = gson.fromJson(opt.getJson(), elementListType);

            if (elementStack != null) {
                undoStack.push(new ElementOpt(selectedElement == null ? -1 : elements.indexOf(selectedElement), gson.toJson(elements)));
                elements.clear();
                elements.addAll(elementStack);
                selectedElement = null;
                hasSelection = false;
                if (opt.getIndex() != -1) {
                    selectedElement = elements.get(opt.getIndex());
                }
                if (selectedElement != null) {
                    hasSelection = true;
                }
                removeAllViews();
                childViews.clear();

                if (elements != null && elements.size() > 0) {
                    for (int i = 0; i < elements.size(); i++) {
                        elements.get(i).setSelected(false);
                        if ("img".equals(elements.get(i).getKind()) || "table".equals(elements.get(i).getKind())) {
                            addElementView(elements.get(i));
                        } else {
                            if ("text".equals(elements.get(i).getKind())) {
                                addTextElement(elements.get(i));
                            }
                        }
                    }
                }
                if (editListener != null) {
                    editListener.onBlankAreaTapped();
                    editListener.onIndexChanged(0);
                }
                notifyChanged();
                return;
            }
        }

        notifyHistoryEmpty();
    }

    public void addTableElement(String itemId, JSONObject tableObject) {
        synchronized (this) {
            changed = true;
            Element imageElement = new Element();
            Bitmap imgBitmap = getBitmap(itemId);
            if (imgBitmap == null) {
                int defaultWidth = DensityUtil.getScreenWidth(App.instance);
                int defaultHeight = DensityUtil.getScreenWidth(App.instance);
                if (defaultWidth > 800) {
                    defaultWidth = 800;
                    defaultHeight = 800;
                }
                imgBitmap = BitmapUtil.loadScaledBitmap(getContext(), itemId, defaultWidth, defaultHeight);
                putBitmap(itemId, imgBitmap);
            }
            imageElement.setImg(itemId);
            if (imgBitmap == null) {
                imageElement.left = (getWidth() / 2.0f - 200 - (getWidth() - contentWidth) / 2) * baseScale;
                imageElement.right = (getWidth() / 2.0f + 200 - (getWidth() - contentWidth) / 2) * baseScale;
                imageElement.top = (getHeight() / 2.0f - 200 - (getHeight() - contentHeight) / 2) * baseScale;
                imageElement.bottom = (getHeight() / 2.0f + 200 - (getHeight() - contentHeight) / 2) * baseScale;
            } else {
                int width = contentWidth;
                if (getWidth() / 2 <= width) {
                    width = getWidth() / 2;
                }
                float h = imgBitmap.getHeight() * width * 1.0f / imgBitmap.getWidth();
                imageElement.left = (getWidth() / 2.0f - width / 2.0f - (getWidth() - contentWidth) / 2) * baseScale;
                imageElement.right = (getWidth() / 2.0f + width / 2.0f - (getWidth() - contentWidth) / 2) * baseScale;
                imageElement.top = (getHeight() / 2.0f - h / 2 - (getHeight() - contentHeight) / 2) * baseScale;
                imageElement.bottom = (getHeight() / 2.0f + h / 2 - (getHeight() - contentHeight) / 2) * baseScale;
            }
            imageElement.setWidth(imageElement.right - imageElement.left);
            imageElement.setHeight(imageElement.bottom - imageElement.top);
            imageElement.setKind("table");
            imageElement.setVisible(true);
            imageElement.setName("表格");
            imageElement.setAngle(0);
            imageElement.setAlpha(255);
            imageElement.setTable(tableObject);
            int borderW = 1;
            try {
                borderW = tableObject.getInteger("borderWidth");
            } catch (Exception e) {
            }
            imageElement.setBorder_width(borderW);
            ArrayList<Float> radius = new ArrayList<>();
            radius.add(0f);
            radius.add(0f);
            radius.add(0f);
            radius.add(0f);
            imageElement.setRadius(radius);

            ArrayList<PointF> pp = new ArrayList<>();
            pp.add(new PointF(imageElement.left, imageElement.top));
            pp.add(new PointF(imageElement.right, imageElement.top));
            pp.add(new PointF(imageElement.right, imageElement.bottom));
            pp.add(new PointF(imageElement.left, imageElement.bottom));
            imageElement.setCoord(pp);

            selectedElement = imageElement;
            hasSelection = true;
            mode = -1;
        }
    }

    public void pushUndoState2() {
        if (gson == null) {
            gson = new GsonBuilder().serializeSpecialFloatingPointValues().create();
        }

        int selectIndex = -1;
        if (selectedElement != null) {
            selectIndex = elements.indexOf(selectedElement);
        }

        ElementOpt opt = new ElementOpt(selectIndex, gson.toJson(elements));

        redoStack.push(opt);
        notifyHistoryEmpty();
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public void setBgRectColor(int color) {
        bgPaint.setColor(color);
        invalidate();
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
        invalidate();
    }

    public void setChange(boolean changed) {
        this.changed = changed;
    }

    public void setChooseElement(int element) {
        if (elements != null && element >= 0 && element < elements.size()) {
            selectedElement = elements.get(element);
            try {
                selectedView = childViews.get(element);
            } catch (Exception e) {
            }
            notifyChanged();
        }
    }

    public void setElementOpt(ElementOpt currentElementOpt) {
        this.currentOpt = currentElementOpt;
    }

    public void setElements(ArrayList<Element> arrayList) {
        this.elements = arrayList;
        childViews.clear();
        redoStack.clear();
        undoStack.clear();
        removeAllViews();

        if (arrayList != null && arrayList.size() > 0) {
            for (int i = 0; i < arrayList.size(); i++) {
                if ("img".equals(arrayList.get(i).getKind()) || "table".equals(arrayList.get(i).getKind())) {
                    addElementView(arrayList.get(i));
                } else {
                    if ("text".equals(arrayList.get(i).getKind())) {
                        addTextElement(arrayList.get(i));
                    }
                }
            }
        }
    }

    public void setHasMask(boolean forceDirty) {
        this.forceDirty = forceDirty;
    }

    public void setPicScale(float picScale) {
        baseScale = picScale;
        minSize = ViewConfiguration.get(getContext()).getScaledTouchSlop() * picScale;

        bgPoints.get(0).x = 0;
        bgPoints.get(0).y = 0;
        bgPoints.get(1).x = bgRectF.width() * picScale;
        bgPoints.get(1).y = 0;
        bgPoints.get(2).x = bgRectF.width() * picScale;
        bgPoints.get(2).y = bgRectF.height() * picScale;
        bgPoints.get(3).x = 0;
        bgPoints.get(3).y = bgRectF.height() * picScale;

        LogHelper.logTagged("aaaaaa", "setPicScale picScale:" + picScale + " bgRectF.width():" + bgRectF.width() + " LEFT；" + bgRectF.left);
    }

    public void setPosterEditListener(EditListener listener) {
        this.editListener = this.listener = listener;
    }

    public void setPosterId(int posterId) {
        this.posterId = posterId;
    }

    public void setScale(float scale) {
        if (scaleMatrix == null) {
            scaleMatrix = new Matrix();
        }
        scaleMatrix.setScale(scale, scale, getWidth() / 2, getHeight() / 2);
    }

    public void setSelectMore(boolean isSelectMore) {
        this.multiSelect = isSelectMore;
        angleBase = 0;
        baseAngle = 0;
        points = null;

        rect = null;
    }

    public boolean alignBottoms() {
        changed = true;
        int bottomY = -10000;
        for (Element element : elements) {
            if (element.isSelected()) {
                if (bottomY == -10000) {
                    bottomY = (int) element.bottom;
                } else if (element.bottom > bottomY) {
                    bottomY = (int) element.bottom;
                }
            }
        }
        for (int i = 0; i < elements.size(); i++) {
            if (elements.get(i).isSelected()) {
                float top = elements.get(i).top;

                elements.get(i).bottom = bottomY;
                elements.get(i).top = elements.get(i).bottom - elements.get(i).getHeight();

                if ("text".equals(elements.get(i).getKind())) {
                    Element.TextOrigin origin = elements.get(i).getOrigin();
                    if (origin != null) {
                        origin.setY(origin.getY() + (elements.get(i).top - top));
                    }
                }
                try {
                    View view = childViews.get(i);
                    layoutViewForElement(view, elements.get(i));
                } catch (Exception e) {

                }
            }
        }

        changed = true;
        hasChanged = true;
        rotateSelection();
        refreshSelectionBounds();
        return false;
    }

    public final void notifyChanged() {
        EditListener listener = this.editListener;
        if (listener != null) {
            listener.onDragEnd();
        }
    }

    public boolean alignHorizontalCenters(int alignLeft) {
        int leftX = -10000;
        int rightX = -10000;
        for (Element element : elements) {
            if (element.isSelected()) {
                if (leftX == -10000) {
                    leftX = (int) element.left;
                } else if (element.left < leftX) {
                    leftX = (int) element.left;
                }

                if (rightX == -10000) {
                    rightX = (int) element.right;
                } else if (element.right > rightX) {
                    rightX = (int) element.right;
                }
            }
        }
        int centerX = (leftX + rightX) / 2;
        for (int i = 0; i < elements.size(); i++) {
            if (elements.get(i).isSelected()) {
                elements.get(i).left = centerX - elements.get(i).getWidth() / 2;
                elements.get(i).right = centerX + elements.get(i).getWidth() / 2;
                try {
                    View view = childViews.get(i);
                    layoutViewForElement(view, elements.get(i));
                } catch (Exception e) {

                }
            }
        }

        changed = true;
        hasChanged = true;
        rotateSelection();
        refreshSelectionBounds();
        return false;
    }

    public final boolean handleGestureEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    public boolean alignVerticalCenters(int alignLeft) {
        int topY = -10000;
        int bottomY = -10000;
        for (Element element : elements) {
            if (element.isSelected()) {
                if (topY == -10000) {
                    topY = (int) element.top;
                } else if (element.top < topY) {
                    topY = (int) element.top;
                }

                if (bottomY == -10000) {
                    bottomY = (int) element.bottom;
                } else if (element.bottom > bottomY) {
                    bottomY = (int) element.bottom;
                }
            }
        }

        int centerY = (topY + bottomY) / 2;
        for (int i = 0; i < elements.size(); i++) {
            if (elements.get(i).isSelected()) {
                float top = elements.get(i).top;

                elements.get(i).top = centerY - elements.get(i).getHeight() / 2;
                elements.get(i).bottom = centerY + elements.get(i).getHeight() / 2;

                if ("text".equals(elements.get(i).getKind())) {
                    Element.TextOrigin origin = elements.get(i).getOrigin();
                    if (origin != null) {
                        origin.setY(origin.getY() + (elements.get(i).top - top));
                    }
                }
                try {
                    View view = childViews.get(i);
                    layoutViewForElement(view, elements.get(i));
                } catch (Exception e) {

                }
            }
        }

        changed = true;
        hasChanged = true;
        rotateSelection();
        refreshSelectionBounds();
        return false;
    }

    public final void notifyHistoryEmpty() {
        if (this.listener != null)
            this.listener.onDragStart();
    }

    public boolean alignLeftEdges() {
        changed = true;
        int minLeft = -10000;
        for (Element e : elements) {
            if (e.isSelected()) {
                if (minLeft == -10000) {
                    minLeft = (int) e.left;
                } else {
                    if (e.left < minLeft) {
                        minLeft = (int) e.left;
                    }
                }
            }
        }
        for (int i = 0; i < elements.size(); i++) {
            if (elements.get(i).isSelected()) {
                elements.get(i).left = minLeft;
                elements.get(i).right = elements.get(i).left + elements.get(i).getWidth();
                try {
                    layoutViewForElement(childViews.get(i), elements.get(i));
                } catch (Exception e) {

                }
            }
        }
        changed = true;
        hasChanged = true;
        rotateSelection();
        refreshSelectionBounds();
        return false;
    }

    public boolean alignRightEdges() {
        changed = true;
        int minRight = -10000;
        for (Element e : elements) {
            if (e.isSelected()) {
                if (minRight == -10000) {
                    minRight = (int) e.right;
                } else {
                    if (e.right > minRight) {
                        minRight = (int) e.right;
                    }
                }
            }
        }
        for (int i = 0; i < elements.size(); i++) {
            if (elements.get(i).isSelected()) {
                elements.get(i).right = minRight;
                elements.get(i).left = elements.get(i).right - elements.get(i).getWidth();
                try {
                    layoutViewForElement(childViews.get(i), elements.get(i));
                } catch (Exception e) {

                }
            }
        }
        changed = true;
        hasChanged = true;
        rotateSelection();
        refreshSelectionBounds();
        return false;
    }

    public boolean alignTopEdges() {
        changed = true;
        int minTop = -10000;
        for (Element e : elements) {
            if (e.isSelected()) {
                if (minTop == -10000) {
                    minTop = (int) e.top;
                } else {
                    if (e.top < minTop) {
                        minTop = (int) e.top;
                    }
                }
            }
        }
        for (int i = 0; i < elements.size(); i++) {
            if (elements.get(i).isSelected()) {
                float oldTop = elements.get(i).top;
                elements.get(i).top = minTop;
                elements.get(i).bottom = elements.get(i).top + elements.get(i).getHeight();
                if ("text".equals(elements.get(i).getKind())) {
                    Element.TextOrigin to = elements.get(i).getOrigin();
                    if (to != null) {
                        to.setY(to.getY() + (elements.get(i).top - oldTop));
                    }
                }
                try {
                    layoutViewForElement(childViews.get(i), elements.get(i));
                } catch (Exception e) {

                }
            }
        }
        changed = true;
        hasChanged = true;
        rotateSelection();
        refreshSelectionBounds();
        return false;
    }

    public void undo2() {
        this.changed = true;
            if (this.gson == null) {
                gson = new GsonBuilder()
                        .serializeSpecialFloatingPointValues()
                        .create();
            }

            if (!this.undoStack.empty()) {
                ElementOpt eo = this.undoStack.pop();

                if (eo != null) {
                    List<Element> eList = gson.fromJson(eo.getJson(), elementListType);
                    if (eList != null) {
                        pushUndoState2();
                        this.elements.clear();
                        this.elements.addAll(eList);
                        selectedElement = null;
                        hasSelection = false;
                        if (eo.getIndex() != -1)
                            selectedElement = this.elements.get(eo.getIndex());
                        if (selectedElement != null)
                            hasSelection = true;
                        removeAllViews();
                        childViews.clear();
                        if (elements != null && elements.size() > 0) {
                            for (int j = 0; j < elements.size(); j++) {
                                elements.get(j).setSelected(false);
                                if ("img".equals(elements.get(j).getKind()) || "table".equals(elements.get(j).getKind())) {
                                    addElementView(elements.get(j));
                                } else if ("text".equals(elements.get(j).getKind())) {
                                    addTextElement(elements.get(j));
                                }
                            }
                        }
                        if (this.listener != null) {
                            this.listener.onBlankAreaTapped();
                            this.listener.onIndexChanged(0);
                        }
                        notifyChanged();
                        return;
                    }

                }
            }
            notifyHistoryEmpty();
        }

    public final boolean scrollByDelta(float dx, float dy) {

        LogHelper.logTagged("bbbbbb", "onScroll  dx:" + dx +" dy:" + dy);
        return scrollToPosition(getScrollX() + Math.round(dx), getScrollY() + Math.round(dy));
    }

    public final boolean scrollToPosition(int nextX, int nextY) {
        if (getScrollX() == nextX && getScrollY() == nextY)
            return false;
        LogHelper.logTagged("bbbbbb", "onScrollTo  x:" + nextX +" y:" + nextY);
        this.scrollTo(nextX, nextY);
        return true;
    }

    public final void snapToNeighbors() {
        if (selectedElement != null) {
            boolean snapped = false;
            for (Element other : elements) {
                if (other == null
                        || (selectedElement.getTop() == other.getTop()
                        && selectedElement.getLeft() == other.getLeft()
                        && selectedElement.getRight() == other.getRight()
                        && selectedElement.getBottom() == other.getBottom())) {
                    continue;
                }
                float base_top = selectedElement.top;
                // 顶部对齐
                if (Math.abs(selectedElement.top - other.top) < baseScale * 5.0F) {
                    selectedElement.bottom = selectedElement.bottom - (selectedElement.top - other.top);
                    selectedElement.top = other.top;
                    snapped = true;
                }
                // 底部对齐
                else if (Math.abs(selectedElement.top - other.bottom) < baseScale * 5.0F) {
                    selectedElement.bottom = selectedElement.bottom - (selectedElement.top - other.bottom);
                    selectedElement.top = other.bottom;
                    snapped = true;
                } else if (Math.abs(selectedElement.bottom - other.top) < baseScale * 5.0F) { // 小于5磅
                    selectedElement.top = selectedElement.top - (selectedElement.bottom - other.top);
                    selectedElement.bottom = other.top;
                    snapped = true;
                } else if (Math.abs(selectedElement.bottom - other.bottom) < baseScale * 5.0F) {
                    selectedElement.top = selectedElement.top - (selectedElement.bottom - other.bottom);
                    selectedElement.bottom = other.bottom;
                    snapped = true;
                }

                if ("text".equals(selectedElement.getKind())) {
                    Element.TextOrigin to = selectedElement.getOrigin();
                    if (to != null) {
                        float cy = to.getY() + (selectedElement.top - base_top);
                        to.setY(cy);
                    }
                }
                // 左边对齐
                if (Math.abs(selectedElement.left - other.left) < baseScale * 5.0F) {
                    selectedElement.right = selectedElement.right - (selectedElement.left - other.left);
                    selectedElement.left = other.left;
                    snapped = true;
                }
                // 右边对齐
                else if (Math.abs(selectedElement.left - other.right) < baseScale * 5.0F) {
                    selectedElement.right = selectedElement.right - (selectedElement.left - other.right);
                    selectedElement.left = other.right;
                    snapped = true;
                }// 左右对齐
                else if (Math.abs(selectedElement.right - other.left) < baseScale * 5.0F) { // 小于5磅
                    selectedElement.left = selectedElement.left - (selectedElement.right - other.left);
                    selectedElement.right = other.left;
                    snapped = true;
                }
                // 左右对齐
                else if (Math.abs(selectedElement.right - other.right) < baseScale * 5.0F) {
                    selectedElement.left = selectedElement.left - (selectedElement.right - other.right);
                    selectedElement.right = other.right;
                    snapped = true;
                }

                if (snapped) {
                    invalidate();
                    return;
                }
                boolean centerAligned = false;
                // 垂直居中
                if (Math.abs(((selectedElement.top + selectedElement.bottom) - (other.top + other.bottom)) / 2f) < baseScale * 5.0F) {
                    float oTop = selectedElement.top;
                    selectedElement.top = (other.top + other.bottom) / 2f - selectedElement.getHeight() / 2f;
                    selectedElement.bottom = (other.top + other.bottom) / 2f + selectedElement.getHeight() / 2f;

                    if ("text".equals(selectedElement.getKind())) {
                        Element.TextOrigin to = selectedElement.getOrigin();
                        if (to != null) {
                            float cy = to.getY() + (selectedElement.top - oTop);
                            to.setY(cy);
                        }
                    }
                    centerAligned = true;
                }
                // 水平居中
                if (Math.abs(((selectedElement.left + selectedElement.right) - (other.left + other.right)) / 2f) < baseScale * 5.0F) {
                    selectedElement.left = (other.left + other.right) / 2f - selectedElement.getWidth() / 2f;
                    selectedElement.right = (other.left + other.right) / 2f + selectedElement.getWidth() / 2f;
                    centerAligned = true;
                }

                if (centerAligned) {
                    invalidate();
                    return;
                }
            }
        }

    }

    public boolean handleTouch2(MotionEvent event) {
        this.pointerCount = event.getPointerCount();
        boolean scaleHandled = scaleDetector.onTouchEvent(event);
        boolean gestureHandled = handleGestureEvent(event);
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL)
            return gestureHandled || scaleHandled;
        clampOffset();
        dragFinished = true;
        return gestureHandled || scaleHandled;
    }


}
