/*
 * Interactive poster canvas that draws a list of image and text elements and lets the selected one
 * be moved, resized, rotated, restacked, copied or deleted by touch. Element bounds are stored in
 * poster units: dividing x by scale and y by hScale gives view pixels, and touch points are
 * multiplied by the same factors to hit-test against each element's four rotated corner points. A
 * drag runs ACTION_DOWN (hit-test and snapshot), ACTION_MOVE (edit bounds or the live angle) and
 * ACTION_UP (commit the snapshot, bake rotation into the corners, tap reselection). Undo and redo
 * store whole-list JSON snapshots plus the selected index, and export reuses onDraw at a fixed
 * 720-pixel width.
 */
package cn.galdevia.poster.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PointF;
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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.collection.ArrayMap;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.Element;
import cn.galdevia.poster.bean.ElementOpt;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.util.BitmapUtil;
import app.util.LogHelper;
import cn.galdevia.poster.utils.SpatialRelationUtil;
import app.util.HashUtils;
import app.util.FileUtil2;
import app.util.AppConfig;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Stack;

/**
 * Drawing follows list order, so index 0 is painted first and sits at the back. Tap reselection
 * walks from the end of the list, so the frontmost hit wins.
 */
public class PosterView extends View {
    private static final String TAG = "PosterView";

    /**
     * The OPT values are stored in opt on ACTION_DOWN according to which handle was hit. The value
     * -1 means no handle, and ACTION_MOVE then edits nothing.
     */
    public static final int OPT_LEFT = 0;
    public static final int OPT_TOP = 1;
    public static final int OPT_RIGHT = 2;
    public static final int OPT_BOTTOM = 3;
    public static final int OPT_ROTATE = 4;
    public static final int OPT_MOVE = 5;
    public static final int OPT_SCALE = 6;


    /**
     * Fixed size that onMeasure reports; both values stay 0 until setScaleSize is called.
     */
    public int scaleWidth;        //目标宽度
    public int scaleHeight;        //目标高度
    /**
     * Held by reference from setElements. Undo and redo refill this same list in place rather than
     * replacing it.
     */
    public List<Element> elements;

    /**
     * Poster units per view pixel on the x axis, with hScale doing the same for y. For example,
     * scale 2 draws a 400-unit-wide element 200 pixels wide, and a touch at x = 50 maps to 100
     * units.
     */
    public float scale = 1.0f;
    public float hScale = 1.0f;

    /**
     * Drawn centred on the bottom-right corner of the selection frame, which is the corner that
     * onTouchEvent treats as the rotate handle.
     */
    public Bitmap rotateIcon;
    /**
     * Previous touch position in view pixels. The resize methods compare its distance to an anchor
     * with the current touch's distance to decide between growing and shrinking.
     */
    public float lastX;
    public float lastY;
    /**
     * rotateBase is the finger's angle around the element centre at ACTION_DOWN on the rotate
     * handle, and rotateDelta is the current finger angle. The live angle is getAngle() +
     * rotateDelta - rotateBase until applyRotation folds it in and resets both values to 0.
     */
    public float rotateBase = 0f;
    public float rotateDelta;
    /**
     * Stored angle at gesture start; applyRotation reuses it to rotate the corner points.
     */
    public float initialAngle = 0f;
    public float downX;
    public float downY;
    public float touchX;
    public float touchY;
    /**
     * System slop in pixels, read in initPaints. Handle hit tests use scaledTouchSlop instead.
     */
    public float touchSlop;
    public long touchDownTime;
    /**
     * ACTION_DOWN point converted to poster units and reused across gestures. Tap reselection on
     * ACTION_UP tests this point, not the release position.
     */
    public PointF downPoint;
    public int opt = -1;
    public boolean selected;
    /**
     * changed marks the poster as edited for isChanged. elementModified is reset on every gesture
     * and decides on ACTION_UP whether the ACTION_DOWN snapshot reaches the undo stack.
     */
    public boolean changed;
    public boolean elementModified;
    public float density;


    /**
     * Turns on anti-aliasing and bitmap filtering on every canvas it is set on, including the
     * export and rounded-corner canvases.
     */
    public PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public Paint guidePaint;
    public Paint bitmapPaint;
    public Paint rotateGuidePaint;
    public Paint borderPaint;
    public Element chooseElement;
    /**
     * Shared by both text drawing paths. Each call resets the typeface, size and colour, so
     * nothing carries over from the previous element.
     */
    public TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
    public PosterEditListener posterEditListener;
    public Gson gson;
    /**
     * Captures the generic List<Element> type so that Gson can rebuild the list from snapshot
     * JSON.
     */
    public Type listType;
    /**
     * Each entry holds the selected index (-1 for none) and the whole element list as JSON.
     */
    public Stack<ElementOpt> undoStack = new Stack<>();
    public Stack<ElementOpt> redoStack = new Stack<>();

    /**
     * Touch slop in poster units, equal to the system slop times scale. Only setScale sets it, so
     * it stays 0 until that runs.
     */
    public float scaledTouchSlop;
    public Typeface defaultTypeface;
    /**
     * Snapshot taken at each ACTION_DOWN. It is pushed to undo on ACTION_UP only if the gesture
     * changed something.
     */
    public ElementOpt pendingOpt;
    /**
     * While true, onDraw skips the white background and the selection frame, so the exported
     * bitmap gets only the elements.
     */
    public boolean exporting;
    /**
     * When set, tap selection may pick locked and hidden elements, and ACTION_MOVE ignores drags
     * on a locked selected element.
     */
    public boolean admin = false;

    /**
     * When false, onTouchEvent rejects every touch and drawSelection draws only a dashed outline.
     */
    public boolean canEdit = true;
    /**
     * Typefaces are keyed by font id. Bitmaps are keyed by image URL, filled by cacheBitmap, and
     * recycled and emptied by recycleBitmaps.
     */
    public SparseArray<Typeface> typefaceCache = new SparseArray<>();
    public ArrayMap<String, Bitmap> bitmapCache = new ArrayMap<>();

    public PosterView(Context context) {
        this(context, null);
    }

    public PosterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PosterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The Gson type token and all paints are built here. The Gson instance itself is created
        // lazily by whichever snapshot method runs first.
        listType = new TypeToken<List<Element>>() {
        }.getType();
        initPaints();
    }

    /**
     * onEditStateChanged fires when the undo or redo stacks change. onEditElementChanged fires
     * when the selection or the list contents are replaced by undo, redo, adding text or tap
     * reselection.
     */
    public interface PosterEditListener {
        void onEditStateChanged();

        void onEditElementChanged();
    }

    //计算两点之间的角度，参考线为水平线（斜率为0）
    public static float calcAngle(float x1, float y1, float x2, float y2) {
        // k1 is the slope of the horizontal reference, which is 0 whenever x1 is nonzero, so the
        // atan term reduces to the acute angle between the line and the horizontal. The branches
        // then turn this into a clockwise angle measured from straight up in screen coordinates.
        // Example: from (100,100) to (200,200), k2 = 1 and atan gives 45, so the lower-right
        // branch returns 90 + 45 = 135; to (200,0) it returns 90 - 45 = 45.
        double k1 = (double) (y1 - y1) / (2 * x1 - x1);
        double k2 = (double) (y2 - y1) / (x2 - x1);
        double angle = Math.atan(Math.abs(k1 - k2) / (k1 * k2 + 1)) / Math.PI * 180;
        if (x2 > x1 && y2 < y1) {
            angle = 90 - angle;
        } else if (x2 > x1 && y2 > y1) {
            angle = 90 + angle;
        } else if (x2 < x1 && y2 > y1) {
            angle = 270 - angle;
        } else if (x2 < x1 && y2 < y1) {
            angle = 270 + angle;
        } else if (x2 == x1 && y2 > y1) {
            angle = 180;
        } else {
            angle = 0;
        }
        return (float) angle;
    }


    /**
     * Standard rotation of (px, py) about the centre by angle degrees. Because y points down,
     * positive angles turn clockwise, matching Canvas.rotate. Example: 90 degrees about (0,0)
     * sends (10,0) to (0,10).
     */
    public final float rotateX(float angle, float centerX, float centerY, float px, float py) {
        double radians = Math.PI / 180 * angle;
        return (float) ((px - centerX) * Math.cos(radians) - (py - centerY) * Math.sin(radians) + centerX);
    }

    /**
     * The y half of the same rotation. Callers pair it with rotateX using identical arguments to
     * get one rotated point.
     */
    public final float rotateY(float angle, float centerX, float centerY, float px, float py) {
        double radians = Math.PI / 180 * angle;
        return (float) ((px - centerX) * Math.sin(radians) + (py - centerY) * Math.cos(radians) + centerY);
    }

    public final void initPaints() {
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setColor(Color.WHITE);
        bitmapPaint.setStyle(Paint.Style.FILL);
        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.FILL);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setAntiAlias(true);
        borderPaint.setShadowLayer(5.0f, 0.0f, 0.0f, Color.GRAY);
        // The whole view is set to a software layer so the borderPaint shadow is drawn under the
        // frame rectangles and circles.
        setLayerType(LAYER_TYPE_SOFTWARE, bitmapPaint);
        guidePaint = new Paint();
        guidePaint.setAntiAlias(true);
        guidePaint.setColor(Color.BLUE);
        guidePaint.setStyle(Paint.Style.STROKE);
        guidePaint.setStrokeWidth(2.0f);
        // Density converts the dp-based handle, bar, stroke and dash sizes used in drawing.
        density = getResources().getDisplayMetrics().density;
        rotateIcon = BitmapFactory.decodeResource(getResources(), R.drawable.poster_maker_rotate);
        rotateGuidePaint = new Paint();
        rotateGuidePaint.setStyle(Paint.Style.STROKE);
        rotateGuidePaint.setAntiAlias(true);
        rotateGuidePaint.setStrokeWidth(density * 2.0f);
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = configuration.getScaledTouchSlop();
        // This second call replaces the earlier shadow layer, so handles get a shadow offset 2
        // pixels downward.
        borderPaint.setShadowLayer(5.0f, 0f, 2.0f, Color.GRAY);
        rotateGuidePaint.setColor(Color.parseColor("#eeeeee"));
        // Dashes and gaps of 4 dp each for the read-only selection outline.
        rotateGuidePaint.setPathEffect(new DashPathEffect(new float[]{density * 4, density * 4}, 0));
    }

    public boolean isCanEdit() {
        return canEdit;
    }

    public boolean canRedo() {
        return !redoStack.isEmpty();
    }

    /**
     * Besides answering, this call syncs changed with whether any undo history remains.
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

    public void sendToBack() {
        // Moving the selection to index 0 puts it behind all others. Nothing happens, and no undo
        // entry is pushed, when it is already there.
        if (chooseElement != null && elements.indexOf(chooseElement) != 0) {
            pushUndoState();
            elements.remove(chooseElement);
            elements.add(0, chooseElement);
            changed = true;
            invalidate();
        }
    }

    public void sendBackward() {
        // Swaps one step toward the back. At index 0 there is no swap and no undo entry.
        if (chooseElement != null) {
            int index = elements.indexOf(chooseElement);
            if (index > 0) {
                pushUndoState();
                Collections.swap(elements, index - 1, index);
            }
            changed = true;
            invalidate();
        }
    }

    public void bringToFront() {
        // Appending puts the element last, so it is drawn over every other element.
        if (chooseElement != null && elements.indexOf(chooseElement) != elements.size() - 1) {
            pushUndoState();
            elements.remove(chooseElement);
            elements.add(chooseElement);
            changed = true;
            invalidate();
        }
    }

    public void bringForward() {
        // Swaps one step toward the front. When the element is already last there is no swap and
        // no undo entry.
        if (chooseElement != null) {
            int index = elements.indexOf(chooseElement);
            if (index < elements.size() - 1) {
                pushUndoState();
                Collections.swap(elements, index, index + 1);
            }
            changed = true;
            invalidate();
        }
    }

    //保持矩形单方向变化,根据角度，拉伸左右边
    public final boolean resizeHorizontal(float deltaX) {
        // Handles OPT_LEFT and OPT_RIGHT drags. deltaX is the finger travel in poster units and
        // gives only the magnitude; the direction comes from whether the finger ended farther from
        // an anchor than it started. Returning true tells onTouchEvent to stop without updating
        // lastX and lastY.
        changed = true;
        // After folding negative angles into the range 0 to 360, any rotation from 1 degree up
        // resizes both sides about the centre. Angles in [0, 1) move only the dragged edge.
        float angle = (chooseElement.getAngle() + 360.0f) % 360;
        if (angle >= 1 && angle <= 365) {
            // The anchor is the element centre in view pixels, the same space as lastX and touchX.
            // Example: left 100 and right 300 shrunk by 20 become 120 and 280.
            float centerX = (chooseElement.getLeft() + chooseElement.getRight()) / (scale * 2);
            float centerY = (chooseElement.getTop() + chooseElement.getBottom()) / (hScale * 2);
            float distanceBegin = distance(lastX, lastY, centerX, centerY);
            float distanceEnd = distance(centerX, centerY, touchX, touchY);
            if (distanceEnd > distanceBegin) {
                chooseElement.left -= deltaX;
                chooseElement.right += deltaX;
            } else {
                // Rejects a shrink that would make the edges meet or cross.
                if (chooseElement.left + deltaX >= chooseElement.right - deltaX) {
                    return true;
                }
                chooseElement.left += deltaX;
                chooseElement.right -= deltaX;
            }
        } else if (opt == OPT_LEFT) {
            // A left-edge drag anchors on the fixed right edge, so moving the finger away from it
            // widens the box.
            float centerX = (chooseElement.getRight()) / scale;
            float centerY = (chooseElement.getTop() + chooseElement.getBottom()) / (hScale * 2);
            float distanceBegin = distance(lastX, lastY, centerX, centerY);
            float distanceEnd = distance(centerX, centerY, touchX, touchY);
            if (distanceEnd > distanceBegin) {
                chooseElement.left -= deltaX;
            } else {
                // One-sided shrinking stops before the width falls to half the scaled slop.
                if (chooseElement.left + deltaX >= chooseElement.right - scaledTouchSlop / 2) {
                    return true;
                }
                chooseElement.left += deltaX;
            }
        } else {
            // A right-edge drag anchors on the fixed left edge.
            float centerX = (chooseElement.getLeft()) / scale;
            float centerY = (chooseElement.getTop() + chooseElement.getBottom()) / (hScale * 2);
            float distanceBegin = distance(lastX, lastY, centerX, centerY);
            float distanceEnd = distance(centerX, centerY, touchX, touchY);
            if (distanceEnd > distanceBegin) {
                chooseElement.right += deltaX;
            } else {
                if (chooseElement.right - deltaX <= chooseElement.left + scaledTouchSlop / 2) {
                    return true;
                }
                chooseElement.right -= deltaX;
            }
        }
        // Width is kept in step with the edges because the draw methods size content from
        // getWidth(), not from left and right.
        chooseElement.setWidth(chooseElement.right - chooseElement.left);
        elementModified = true;
        return false;
    }

    //保持矩形单方向变化，根据角度，拉伸上下边
    public final boolean resizeVertical(float deltaY) {
        // Same rules as resizeHorizontal, applied to top and bottom for OPT_TOP and OPT_BOTTOM.
        // Here changed is set only after the resize is accepted.
        float angle = (chooseElement.getAngle() + 360.0f) % 360;
        if (angle >= 1 && angle <= 365) {
            float centerX = (chooseElement.getLeft() + chooseElement.getRight()) / (scale * 2);
            float centerY = (chooseElement.getTop() + chooseElement.getBottom()) / (hScale * 2);
            float distanceBegin = distance(lastX, lastY, centerX, centerY);
            float distanceEnd = distance(centerX, centerY, touchX, touchY);
            if (distanceEnd > distanceBegin) {
                chooseElement.top -= deltaY;
                chooseElement.bottom += deltaY;
            } else {
                if (chooseElement.top + deltaY >= chooseElement.bottom - deltaY) {
                    return true;
                }
                chooseElement.top += deltaY;
                chooseElement.bottom -= deltaY;
            }
        } else if (opt == OPT_TOP) {
            // A top-edge drag anchors on the bottom edge.
            float centerY = (chooseElement.getBottom()) / hScale;
            float centerX = (chooseElement.getLeft() + chooseElement.getRight()) / (scale * 2);
            float distanceBegin = distance(lastX, lastY, centerX, centerY);
            float distanceEnd = distance(centerX, centerY, touchX, touchY);
            if (distanceEnd > distanceBegin) {
                chooseElement.top -= deltaY;
            } else {
                if (chooseElement.top + deltaY >= chooseElement.bottom - scaledTouchSlop / 2) {
                    return true;
                }
                chooseElement.top += deltaY;
            }
        } else {
            // A bottom-edge drag anchors on the top edge.
            float centerY = (chooseElement.getTop()) / hScale;
            float centerX = (chooseElement.getLeft() + chooseElement.getRight()) / (scale * 2);
            float distanceBegin = distance(lastX, lastY, centerX, centerY);
            float distanceEnd = distance(centerX, centerY, touchX, touchY);
            if (distanceEnd > distanceBegin) {
                chooseElement.bottom += deltaY;
            } else {
                if (chooseElement.bottom - deltaY <= chooseElement.top + scaledTouchSlop / 2) {
                    return true;
                }
                chooseElement.bottom -= deltaY;
            }
        }
        changed = true;
        // Height is synced for the same reason as width in resizeHorizontal.
        chooseElement.setHeight(chooseElement.bottom - chooseElement.top);
        elementModified = true;
        return false;
    }

    public void redo() {
        // Pops the newest redo snapshot, records the current state as an undo entry, then refills
        // elements in place and reselects by the stored index. If the stack is empty or the JSON
        // parses to null, only the state listener is told.
        if (gson == null) {
            gson = new Gson();
        }
        if (!redoStack.empty()) {
            ElementOpt redo = redoStack.pop();
            if (redo != null) {
                List<Element> backups = gson.fromJson(redo.getJson(), listType);
                if (backups != null) {
                    // Snapshots the state being left, so an immediate undo returns to it.
                    pushUndoState();
                    elements.clear();
                    elements.addAll(backups);
                    chooseElement = null;
                    selected = false;
                    // The index comes from the same snapshot, so it addresses the freshly
                    // deserialized copy. Element objects that callers held before are no longer in
                    // the list.
                    if (redo.getIndex() != -1) {
                        chooseElement = elements.get(redo.getIndex());
                    }
                    if (chooseElement != null) {
                        selected = true;
                    }
                    invalidate();
                    notifyElementChanged();
                    return;
                }
            }
        }
        notifyStateChanged();

    }

    public void pushRedoState() {
        if (gson == null) {
            gson = new Gson();
        }
        // The index is -1 when nothing is selected, or when the selection is not a member of the
        // list.
        int index = chooseElement != null ? elements.indexOf(chooseElement) : -1;
        ElementOpt redoRecord = new ElementOpt(index, gson.toJson(elements));
        redoStack.push(redoRecord);
        notifyStateChanged();
    }

    public final void notifyElementChanged() {
        if (posterEditListener != null) {
            posterEditListener.onEditElementChanged();
        }
    }

    public final void notifyStateChanged() {
        if (posterEditListener != null) {
            posterEditListener.onEditStateChanged();
        }
    }

    public void undo() {
        // Mirror of redo. The popped undo snapshot replaces the list, and the state being left
        // goes onto the redo stack first.
        if (gson == null) {
            gson = new Gson();
        }
        if (!undoStack.empty()) {
            ElementOpt undo = undoStack.pop();
            if (undo != null) {
                List<Element> backups = gson.fromJson(undo.getJson(), listType);
                if (backups != null) {
                    // Must run before clear() so that the redo snapshot captures the pre-undo
                    // list.
                    pushRedoState();
                    elements.clear();
                    elements.addAll(backups);
                    chooseElement = null;
                    selected = false;
                    if (undo.getIndex() != -1) {
                        chooseElement = elements.get(undo.getIndex());
                    }
                    if (chooseElement != null) {
                        selected = true;
                    }
                    invalidate();
                    notifyElementChanged();
                    return;
                }
            }
        }
        notifyStateChanged();
    }


    public void discardUndoState() {
        // Drops the newest undo entry without restoring it.
        if (!undoStack.empty()) {
            undoStack.pop();
        }
        notifyStateChanged();
    }


    public void pushUndoState() {
        // Called before discrete edits such as restacking, adding text, copying and deleting.
        // Unlike commitPendingOpt, it leaves redoStack as it is.
        if (gson == null) {
            gson = new Gson();
        }
        int index = chooseElement != null ? elements.indexOf(chooseElement) : -1;
        ElementOpt undoRecord = new ElementOpt(index, gson.toJson(elements));
        undoStack.push(undoRecord);
        notifyStateChanged();
    }

    //不刷新撤回重做的状态
    public void pushUndoStateSilently() {
        // Takes the same snapshot as pushUndoState. Undo and redo controls driven by the listener
        // stay stale until the next notifyStateChanged.
        if (gson == null) {
            gson = new Gson();
        }
        int index = chooseElement != null ? elements.indexOf(chooseElement) : -1;
        ElementOpt undoRecord = new ElementOpt(index, gson.toJson(elements));
        undoStack.push(undoRecord);
    }

    public void snapshotPendingOpt() {
        // Runs at ACTION_DOWN, before any ACTION_MOVE edits, so commitPendingOpt can later store
        // the pre-gesture version.
        if (gson == null) {
            gson = new Gson();
        }
        int index = chooseElement != null ? elements.indexOf(chooseElement) : -1;
        pendingOpt = new ElementOpt(index, gson.toJson(elements));
    }


    /**
     * Corner-drag resize. It widens or narrows the box symmetrically about the centre and derives
     * the height from the old aspect ratio around the same vertical centre. Example: 200 by 100
     * grown by delta 10 becomes 220 by 110, with top and bottom 55 units from the centre.
     */
    public final boolean resizeKeepRatio(float deltaX) {
        changed = true;
        float oldWidth = chooseElement.getWidth();
        float oldHeight = chooseElement.getHeight();
        float centerX = (chooseElement.getLeft() + chooseElement.getRight()) / (scale * 2);
        float centerY = (chooseElement.getTop() + chooseElement.getBottom()) / (hScale * 2);
        float distanceBegin = distance(lastX, lastY, centerX, centerY);
        float distanceEnd = distance(centerX, centerY, touchX, touchY);
        if (distanceEnd > distanceBegin) {
            chooseElement.left -= deltaX;
            chooseElement.right += deltaX;
        } else {
            // A shrink is rejected when the resulting width would be 20 poster units or less.
            if (chooseElement.left + deltaX + 20 >= chooseElement.right - deltaX) {
                return true;
            }
            chooseElement.left += deltaX;
            chooseElement.right -= deltaX;
        }
        float newHeight = (chooseElement.right - chooseElement.left) * 1.0f * oldHeight / oldWidth;
        float centerYNew = (chooseElement.top + chooseElement.bottom) / 2;
        chooseElement.top = centerYNew - newHeight / 2;
        chooseElement.bottom = centerYNew + newHeight / 2;
        chooseElement.setWidth(chooseElement.getRight() - chooseElement.getLeft());
        chooseElement.setHeight(chooseElement.getBottom() - chooseElement.getTop());
        elementModified = true;
        return false;
    }

    public void commitPendingOpt() {
        // The ACTION_DOWN snapshot is pushed only after a gesture changed something, and a new
        // edit discards the redo history. pendingOpt is cleared in every case.
        if (pendingOpt != null) {
            undoStack.push(pendingOpt);
            redoStack.clear();
            notifyStateChanged();
        }
        pendingOpt = null;
    }

    /**
     * Center-crop scaling. The larger of the two ratios makes the scaled source cover the target,
     * and the overflow is trimmed equally from both sides. Example: a 400 by 200 source into 100
     * by 100 takes ratio 0.5, giving 200 by 100, and crops x from 50 to 150. Callers own the
     * result and recycle it when it is not src.
     */
    public final Bitmap cropScaleBitmap(Bitmap src, float width, float height, int alpha) {
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        int dstWidth = (int) Math.ceil(width);
        int dstHeight = (int) Math.ceil(height);
        float wScale = width * 1f / srcWidth;
        float hScale = height * 1f / srcHeight;
        float scale = Math.max(wScale, hScale);
        int scaledWidth = (int) Math.ceil(srcWidth * scale);
        int scaledHeight = (int) Math.ceil(srcHeight * scale);
        // Scaled sizes are clamped to at least 1 pixel and to at least the target, so the crop
        // window always fits.
        if (scaledWidth < 1) {
            scaledWidth = 1;
        }
        if (scaledHeight < 1) {
            scaledHeight = 1;
        }
        if (scaledWidth < dstWidth) {
            scaledWidth = dstWidth;
        }
        if (scaledHeight < dstHeight) {
            scaledHeight = dstHeight;
        }
        Bitmap dst1 = Bitmap.createScaledBitmap(src, scaledWidth, scaledHeight, true);
        // The offsets centre the crop window inside the scaled bitmap.
        int offsetX = (Math.abs(dst1.getWidth() - dstWidth) / 2);
        int offsetY = (Math.abs(dst1.getHeight() - dstHeight) / 2);
        if (offsetX < 0) {
            offsetX = 0;
        }
        if (offsetY < 0) {
            offsetY = 0;
        }
        Bitmap dst2 = null;
        // Keeps the crop window inside the scaled bitmap.
        if (offsetX + dstWidth > dst1.getWidth()) {
            dstWidth = dst1.getWidth() - offsetX;
        }
        if (offsetY + dstHeight > dst1.getHeight()) {
            dstHeight = dst1.getHeight() - offsetY;
        }
        dst2 = Bitmap.createBitmap(dst1, offsetX, offsetY, dstWidth, dstHeight);
        // The intermediate scaled bitmap is freed unless it is the source or is itself the
        // returned crop.
        if (dst1 != dst2 && dst1 != src) {
            dst1.recycle();
        }
        // Alpha values from 0 to 254 produce a translucent copy through BitmapUtil; 255 or a
        // negative value keeps the pixels as they are.
        if (alpha >= 0 && alpha < 255) {
            Bitmap dst3 = BitmapUtil.applyAlpha(dst2, alpha);
            if (dst2 != src && dst2 != dst3) {
                dst2.recycle();
            }
            return dst3;
        }
        return dst2;
    }

    public void setScaleSize(int width, int height) {
        // These values feed onMeasure; a requestLayout is needed before a new size takes effect.
        this.scaleWidth = width;
        this.scaleHeight = height;
    }

    public void applyRotation() {
        // Folds the live rotation into the stored angle and recomputes the corner polygon.
        // Example: stored 30, rotateBase 90 and rotateDelta 135 give (30 + 360 + 45) % 360 = 75.
        if (chooseElement == null || !selected) return;
        float angle = (chooseElement.getAngle() + 360.0f + rotateDelta - rotateBase) % 360;
        chooseElement.setAngle(angle);
        rotateBase = 0f;
        rotateDelta = 0f;
        initialAngle = chooseElement.getAngle();
        float centerX = (chooseElement.getLeft() + chooseElement.getRight()) / 2;
        float centerY = (chooseElement.getTop() + chooseElement.getBottom()) / 2;
        // Corners are recomputed from the unrotated bounds, so moves and resizes, which change
        // only left, right, top and bottom, also reach the hit-test polygon here. The order is
        // top-left, top-right, bottom-right, bottom-left.
        chooseElement.getCoord().get(0).x = rotateX(initialAngle, centerX, centerY, chooseElement.left, chooseElement.top);
        chooseElement.getCoord().get(0).y = rotateY(initialAngle, centerX, centerY, chooseElement.left, chooseElement.top);
        chooseElement.getCoord().get(1).x = rotateX(initialAngle, centerX, centerY, chooseElement.right, chooseElement.top);
        chooseElement.getCoord().get(1).y = rotateY(initialAngle, centerX, centerY, chooseElement.right, chooseElement.top);
        chooseElement.getCoord().get(2).x = rotateX(initialAngle, centerX, centerY, chooseElement.right, chooseElement.bottom);
        chooseElement.getCoord().get(2).y = rotateY(initialAngle, centerX, centerY, chooseElement.right, chooseElement.bottom);
        chooseElement.getCoord().get(3).x = rotateX(initialAngle, centerX, centerY, chooseElement.left, chooseElement.bottom);
        chooseElement.getCoord().get(3).y = rotateY(initialAngle, centerX, centerY, chooseElement.left, chooseElement.bottom);
        invalidate();
    }

    public void cacheBitmap(String imgUrl, Bitmap bitmap) {
        // A null bitmap is ignored. An existing entry under the same key is replaced without being
        // recycled.
        if (null != bitmap) {
            this.bitmapCache.put(imgUrl, bitmap);
        }
    }

    public void addImageElement(String imgUrl) {
        // Builds an image element centred in the view and selects it. The element is not inserted
        // into elements and no undo entry is pushed here, and onDraw paints only list members.
        synchronized (this) {
            Element element = new Element();
            Bitmap bitmap = getCachedBitmap(imgUrl);
            if (null == bitmap) {
                // The bitmap is loaded with bounds of 600 and 1200 and cached under its URL, so
                // onDraw can later find it through getElementBitmap.
                bitmap = BitmapUtil.loadBitmap(getContext(), imgUrl, 600, 1200);
                cacheBitmap(imgUrl, bitmap);
            }
            element.setImg(imgUrl);
            if (null == bitmap) {
                // Without a bitmap, the element gets a 400 by 400 view-pixel box. Multiplying the
                // centred pixel positions by scale and hScale converts them to poster units.
                element.left = (getWidth() / 2f - 200) * scale;
                element.right = (getWidth() / 2f + 200) * scale;
                element.top = (getHeight() / 2f - 200) * hScale;
                element.bottom = (getHeight() / 2f + 200) * hScale;
            } else {
                // With a bitmap, the element is 540 view pixels wide at density 3 or more and 360
                // otherwise, with the height following the image's aspect ratio. Example: a 600 by
                // 300 image at density 2 gives 360 by 180 pixels, stored as 360*scale by
                // 180*hScale units.
                int dstWidth = density >= 3.0f ? 540 : 360;
                float dstHeight = dstWidth * bitmap.getHeight() * 1.0f / bitmap.getWidth();
                element.left = (getWidth() / 2f - dstWidth / 2f) * scale;
                element.right = (getWidth() / 2f + dstWidth / 2f) * scale;
                element.top = (getHeight() / 2f - dstHeight / 2) * hScale;
                element.bottom = (getHeight() / 2f + dstHeight / 2) * hScale;
            }
            element.setWidth(element.right - element.left);
            element.setHeight(element.bottom - element.top);
            if (bitmap != null) {
                Log.i(TAG, "bitmap Width=" + bitmap.getWidth()
                        + " Height= " + bitmap.getHeight());
            }
            Log.i(TAG, "element Width=" + element.getWidth()
                    + " Height= " + element.getHeight());
            element.setKind("img");
            element.setVisible(true);
            element.setName(App.instance.getString(R.string.text_pic));
            element.setAngle(0f);
            element.setAlpha(255f);
            // Four zero radii make onDraw choose the square-corner image path.
            ArrayList<Float> radius = new ArrayList<>();
            radius.add(0f);
            radius.add(0f);
            radius.add(0f);
            radius.add(0f);
            element.setRadius(radius);
            // The corners equal the plain bounds because the angle is 0.
            ArrayList<PointF> pointFS = new ArrayList<>();
            pointFS.add(new PointF(element.left, element.top));
            pointFS.add(new PointF(element.right, element.top));
            pointFS.add(new PointF(element.right, element.bottom));
            pointFS.add(new PointF(element.left, element.bottom));
            element.setCoord(pointFS);
            chooseElement = element;
            selected = true;
            opt = -1;
        }


    }

    public void addTextElement() {
        // The snapshot is taken first so that undo removes the new text. The box is 120 dp by 60
        // dp in view pixels, centred, then converted to poster units.
        pushUndoState();
        changed = true;
        Element element = new Element();
        int textHeight = (int) (60 * density);
        element.left = (getWidth() / 2f - textHeight) * scale;
        element.right = (getWidth() / 2f + textHeight) * scale;
        element.top = (getHeight() / 2f - textHeight / 2f) * hScale;
        element.bottom = (getHeight() / 2f + textHeight / 2f) * hScale;
        element.setWidth(element.right - element.left);
        element.setHeight(element.bottom - element.top);
        element.setKind("text");
        element.setText(App.instance.getString(R.string.text_plz_input));
        element.setFont_id(0);
        // The size is in poster units and draws at 320/scale pixels.
        element.setFont_size(320f);
        element.setRgb("ffffff");
        element.setAlpha(255f);
        element.setAlign("left");
        element.setColor("ffffff");
        element.setVisible(true);
        element.setName(App.instance.getString(R.string.text_text));
        element.setAngle(0f);
        ArrayList<PointF> pointFS = new ArrayList<>();
        pointFS.add(new PointF(element.left, element.top));
        pointFS.add(new PointF(element.right, element.top));
        pointFS.add(new PointF(element.right, element.bottom));
        pointFS.add(new PointF(element.left, element.bottom));
        element.setCoord(pointFS);
        // The new text is appended, so it is drawn on top of every other element.
        elements.add(element);
        chooseElement = element;
        selected = true;
        opt = -1;
        notifyElementChanged();
        invalidate();
    }

    public void cacheTypeface(int fontId, Typeface typeface) {
        // The first typeface stored for an id is kept; later calls for the same id are ignored.
        if (getTypeface(fontId) == null) {
            typefaceCache.put(fontId, typeface);
        }
    }

    /**
     * Builds letter spacing out of real characters. A non-breaking space goes between every pair
     * of characters and is stretched by ScaleXSpan to spanWidth pixels. Example: for "AB", with
     * the space measuring 5 pixels and spanWidth 10, the result is "A", space, "B" with scale 2 on
     * index 1.
     */
    public final SpannableString spaceLetters(String src, float spanWidth) {
        if (src == null) return null;
        StringBuilder builder = new StringBuilder();
        float spaceWidth = textPaint.measureText("\u00A0");
        // A zero-width measurement is replaced by 1 so the scale division stays finite.
        spaceWidth = spaceWidth == 0.0f ? 1.0f : spaceWidth;
        float spaceScale = spanWidth / spaceWidth;
        // Source characters land at even indices and inserted spaces at odd ones, which the span
        // loop relies on.
        for (int i = 0; i < src.length(); i++) {
            builder.append(src.charAt(i) + "");
            if (i + 1 < src.length()) {
                builder.append("\u00A0");
            }
        }
        SpannableString sp = new SpannableString(builder.toString());
        if (builder.toString().length() > 1) {
            for (int i = 1; i < builder.toString().length(); i = i + 2) {
                // A gap that follows a newline is squashed to zero width, so the next line does
                // not start indented.
                if ("\n".equals(builder.charAt(i - 1) + "")) {
                    sp.setSpan(new ScaleXSpan(0f), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    sp.setSpan(new ScaleXSpan(spaceScale), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return sp;
    }

    public Bitmap getPosterBitmap() {
        return renderPosterBitmap();
    }

    public Bitmap renderPosterBitmap() {
        float oldScale = scale;
        float oldBaseScale = hScale;
        exporting = true;
        // Export is always 720 pixels wide: scale is raised so that width/scale maps the poster to
        // 720 pixels, and the height keeps the view's aspect. Example: a 360 by 640 view with
        // scale 2 gives scale 1 and a 720 by 1280 bitmap, and hScale is halved.
        scale = (scale * getWidth()) / 720;
        int scalH = getHeight() * 720 / getWidth();
        hScale = (hScale * getHeight()) / scalH;
        Bitmap bmpPoster = BitmapUtil.createBitmap(720, scalH, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bmpPoster);
            canvas.setDrawFilter(drawFilter);
            // View.draw ends up in onDraw, which reads the temporary scale factors and the
            // exporting flag.
            draw(canvas);
        } catch (Exception e) {
            Log.e(TAG, "renderPosterBitmap failed", e);
            if (bmpPoster != null) {
                bmpPoster.recycle();
            }
            bmpPoster = null;
        }
        // The factors are restored after both success and a caught exception; a failed render
        // returns null.
        exporting = false;
        scale = oldScale;
        hScale = oldBaseScale;
        return bmpPoster;
    }

    public Element getChooseElement() {
        return chooseElement;
    }

    public float getChooseY() {
        // Bottom edge of the selection in view pixels, or 0 when nothing is selected.
        if (chooseElement != null) {
            return chooseElement.getBottom() / hScale;
        }
        return 0;
    }

    public List<Element> getElements() {
        return elements;
    }

    public int getOpt() {
        return opt;
    }

    public float getScale() {
        return scale;
    }

    public int getScaleHeight() {
        return this.scaleHeight;
    }

    public int getScaleWidth() {
        return this.scaleWidth;
    }

    public float gethScale() {
        return hScale;
    }

    public boolean hasCachedBitmap(String key) {
        return this.bitmapCache.containsKey(key);
    }

    public boolean copyElement() {
        // The undo entry is pushed before cloning. The copy is produced by clone plus
        // deepClone(newElement, 200), appended on top and selected. If cloning fails, the pushed
        // entry stays and false is returned.
        if (chooseElement != null) {
            try {
                pushUndoState();
                Element newElement = (Element) chooseElement.clone();
                chooseElement.deepClone(newElement, 200);
                elements.add(newElement);
                chooseElement = newElement;
                selected = true;
                changed = true;
                invalidate();
                return true;
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public void deleteElement() {
        // Removes the element from the list only; its cached bitmap stays in bitmapCache.
        if (chooseElement != null && elements != null) {
            pushUndoState();
            elements.remove(chooseElement);
            chooseElement = null;
            opt = -1;
            selected = false;
            changed = true;
            invalidate();
        }
    }

    public void release() {
        // Afterwards, image elements draw nothing, because getElementBitmap finds no cache entry
        // for them.
        recycleBitmaps();
        undoStack.clear();
        redoStack.clear();
        typefaceCache.clear();
    }

    public void recycleBitmaps() {
        // Only bitmaps held in the cache are recycled, and the map is emptied afterwards.
        for (Bitmap bitmap : bitmapCache.values()) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        bitmapCache.clear();
    }


    public final float distance(float x1, float y1, float x2, float y2) {
        // Euclidean distance in whatever units the arguments use; callers pass view pixels.
        return (float) Math.sqrt(Math.pow(x2 - x1, 2) + Math.pow(y2 - y1, 2));
    }

    public final void drawSelection(Canvas canvas) {
        // Draws nothing unless something is selected. In read-only mode it draws a dashed outline
        // rotated by the live angle.
        if (!(selected && chooseElement != null)) {
            return;
        }
        if (canEdit) {
            drawEditFrame(canvas);
        } else {
            // The colour is reset because drawEditFrame leaves the shared paint red after a rotate
            // guide.
            rotateGuidePaint.setColor(0xffeeeeee);
            float elementWidth = chooseElement.getWidth() / scale;
            float elementHeight = chooseElement.getHeight() / hScale;
            canvas.save();
            canvas.translate((chooseElement.getLeft() + chooseElement.getRight()) / (scale * 2),
                    (chooseElement.getTop() + chooseElement.getBottom()) / (hScale * 2));
            canvas.rotate(chooseElement.getAngle() + rotateDelta - rotateBase);
            canvas.translate(-elementWidth / 2, -elementHeight / 2);
            canvas.drawRect(0, 0, elementWidth, elementHeight, rotateGuidePaint);
            canvas.restore();
        }
    }

    public final void drawEditFrame(Canvas canvas) {
        // Draws in element-local space: the origin is translated to the centre and rotated, then
        // moved to the top-left corner.
        float elementWidth = chooseElement.getWidth() / scale;
        float elementHeight = chooseElement.getHeight() / hScale;
        Log.i(TAG, "drawEdit chooseElement Width=" + elementWidth
                + " Height= " + elementHeight);
        canvas.save();
        canvas.translate((chooseElement.getLeft() + chooseElement.getRight()) / (scale * 2),
                (chooseElement.getTop() + chooseElement.getBottom()) / (hScale * 2));
        // The integer live angle controls the guide. Example: stored 30 with a live change of 15
        // gives 45, a multiple of 45, so during OPT_ROTATE a red line through the centre extends
        // 100 pixels past each side.
        int degree = (int) ((chooseElement.getAngle() + 360.0f + rotateDelta - rotateBase) % 360);
        canvas.rotate(chooseElement.getAngle() + rotateDelta - rotateBase);
        int delta = degree % 45;
        if (degree >= 0 && degree <= 360 && delta == 0 && opt == OPT_ROTATE) {
            rotateGuidePaint.setColor(Color.RED);
            canvas.drawLine(-elementWidth / 2 - 100, 0, elementWidth / 2 + 100, 0, rotateGuidePaint);
        }
        canvas.translate(-elementWidth / 2, -elementHeight / 2);
        // The stroke style is used for the outline only, then switched back to fill for the
        // handles.
        borderPaint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(0f, 0f, elementWidth, elementHeight, borderPaint);
        borderPaint.setStyle(Paint.Style.FILL);
        // Side bars are 12 dp long and 4 dp thick. The left and right bars appear only when the
        // height exceeds 48 dp, and the top and bottom bars only when the width does.
        int outerBarSize = (int) (6 * density);
        int innerBarSize = (int) (2 * density);
        int hBarThreshold = (int) (48 * density);
        if (elementHeight > hBarThreshold) {
            canvas.drawRoundRect(-innerBarSize, elementHeight / 2 - outerBarSize,
                    innerBarSize, elementHeight / 2 + outerBarSize,
                    innerBarSize, innerBarSize, borderPaint);
            canvas.drawRoundRect(elementWidth - innerBarSize, elementHeight / 2 - outerBarSize,
                    elementWidth + innerBarSize, elementHeight / 2 + outerBarSize, innerBarSize,
                    innerBarSize, borderPaint);
        }
        if (elementWidth > hBarThreshold) {
            canvas.drawRoundRect(elementWidth / 2 - outerBarSize, -innerBarSize,
                    elementWidth / 2 + outerBarSize, innerBarSize, innerBarSize,
                    innerBarSize, borderPaint);
            canvas.drawRoundRect(elementWidth / 2 - outerBarSize, elementHeight - innerBarSize,
                    elementWidth / 2 + outerBarSize, elementHeight + innerBarSize,
                    innerBarSize, innerBarSize, borderPaint);
        }
        // The rotate icon is centred on the bottom-right corner, coord index 2, which onTouchEvent
        // treats as the rotate handle.
        canvas.drawBitmap(rotateIcon, elementWidth - rotateIcon.getWidth() / 2f,
                elementHeight - rotateIcon.getHeight() / 2f, null);
        Log.i(TAG, "drawEdit rect Width=" + (elementWidth - rotateIcon.getWidth() / 2f));
        int circleRadius = (int) (4 * density);
        int maxCircleRadius = (int) (6 * density);
        // Elements under 48 dp on either side get a single 4 dp dot at the top-left. Larger ones
        // get 6 dp dots on the top-left, top-right and bottom-left, the corners onTouchEvent
        // treats as scale handles.
        if (elementWidth < hBarThreshold || elementHeight < hBarThreshold) {
            canvas.drawCircle(0, 0, circleRadius, borderPaint);
        } else {
            canvas.drawCircle(0, 0, maxCircleRadius, borderPaint);
            canvas.drawCircle(elementWidth, 0, maxCircleRadius, borderPaint);
            canvas.drawCircle(0, elementHeight, maxCircleRadius, borderPaint);
        }
        canvas.restore();
    }

    /**
     * Paints every visible element in list order, then the selection frame unless exporting.
     */
    @Override
    public void onDraw(Canvas canvas) {
        // Alpha is reset because drawing code can leave the shared bitmapPaint altered.
        bitmapPaint.setAlpha(0xff);
        canvas.setDrawFilter(drawFilter);
        if (!exporting) {
            canvas.drawColor(Color.WHITE);
        }
        if (elements == null) {
            return;
        }
        for (Element element : elements) {
            if (element.isVisible()) {
                canvas.save();
                // The origin moves to the element centre in view pixels so rotation pivots there.
                // Each draw method then offsets by half of its own size.
                canvas.translate((element.getLeft() + element.getRight()) / (scale * 2),
                        (element.getTop() + element.getBottom()) / (hScale * 2));
                if (element == chooseElement) {
                    // The selected element shows its live angle during a rotate drag. Angles
                    // within 0.01 degree of zero skip the rotate call.
                    if (Math.abs(chooseElement.getAngle() + rotateDelta - rotateBase) > 0.01F) {
                        canvas.rotate(chooseElement.getAngle() + rotateDelta - rotateBase);
                    }
                } else {
                    if (Math.abs(element.getAngle()) > 0.01F) {
                        canvas.rotate(element.getAngle());
                    }
                }

                bitmapPaint.setAlpha(0xff);
                if ("img".equals(element.getKind())) {
                    Bitmap imgBitmap = getElementBitmap(element);
                    if ((imgBitmap != null)) {
                        // Only the first of the four radius values decides whether to round the
                        // corners and how large they are.
                        if (element.getRadius() != null && element.getRadius().size() == 4 && element.getRadius().get(0) > 0.01F) {
                            drawRoundImageElement(element, canvas);
                        } else {
                            drawImageElement(element, canvas);
                        }
                    }
                } else if ("text".equals(element.getKind())) {
                    drawTextElement(element, canvas);
                }
                canvas.restore();
            }
        }
        if (!exporting) {
            drawSelection(canvas);
        }
    }

    /**
     * Ignores the parent's measure specs; the size comes only from setScaleSize.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(scaleWidth, scaleHeight);
    }

    /**
     * Consumes every single-pointer event while editing is enabled. ACTION_DOWN picks the handle,
     * ACTION_MOVE applies it, and ACTION_UP commits the snapshot, applies rotation and handles
     * taps.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canEdit) {
            return false;
        }
        if (elements == null) {
            return false;
        }
        // With two or more pointers, the view lets its parent intercept and returns false.
        if (event.getPointerCount() >= 2) {
            //多点触控
            getParent().requestDisallowInterceptTouchEvent(false);
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                touchDownTime = System.currentTimeMillis();
                downX = event.getX();
                downY = event.getY();
                if (downPoint == null) {
                    // downPoint is kept in poster units to match the coord corners used for hit
                    // testing.
                    downPoint = new PointF(downX * scale, downY * hScale);
                } else {
                    downPoint.x = downX * scale;
                    downPoint.y = downY * hScale;
                }
                lastX = downX;
                lastY = downY;
                // Live rotation and the per-gesture flags are cleared at the start of every
                // gesture.
                rotateBase = 0f;
                rotateDelta = 0f;
                opt = -1;
                elementModified = false;
                // Corners are checked before edges, and edges before the interior, so a touch near
                // a corner picks its corner action. Index 2 (bottom-right) rotates; indices 0, 1
                // and 3 scale.
                if (selected && chooseElement != null) {
                    if (SpatialRelationUtil.isTouchVertex(chooseElement.getCoord().get(0).x,
                            chooseElement.getCoord().get(0).y,
                            downPoint.x,
                            downPoint.y,
                            scaledTouchSlop)) {
                        opt = OPT_SCALE;
                    } else if (SpatialRelationUtil.isTouchVertex(chooseElement.getCoord().get(1).x,
                            chooseElement.getCoord().get(1).y,
                            downPoint.x,
                            downPoint.y,
                            scaledTouchSlop)) {
                        opt = OPT_SCALE;
                    } else if (SpatialRelationUtil.isTouchVertex(chooseElement.getCoord().get(3).x,
                            chooseElement.getCoord().get(3).y,
                            downPoint.x,
                            downPoint.y,
                            scaledTouchSlop)) {
                        opt = OPT_SCALE;
                    } else if (SpatialRelationUtil.isTouchVertex(chooseElement.getCoord().get(2).x,
                            chooseElement.getCoord().get(2).y,
                            downPoint.x,
                            downPoint.y,
                            scaledTouchSlop)) {
                        opt = OPT_ROTATE;
                        initialAngle = chooseElement.getAngle();
                        // rotateBase is set to the first finger angle, so the live angle starts at
                        // the stored angle and only the change in finger angle rotates the
                        // element.
                        rotateDelta = calcAngle((chooseElement.getLeft() + chooseElement.getRight()) / (scale * 2),
                                (chooseElement.getTop() + chooseElement.getBottom()) / (hScale * 2),
                                downX, downY);
                        rotateBase = rotateDelta;

                    } else {
                        // Edge checks pair the corners as 0–3 for left, 0–1 for top, 1–2 for right
                        // and 2–3 for bottom.
                        if (SpatialRelationUtil.isTouchTowVertexMiddle(chooseElement.getCoord().get(0).x,
                                chooseElement.getCoord().get(0).y,
                                chooseElement.getCoord().get(3).x,
                                chooseElement.getCoord().get(3).y,
                                downPoint.x,
                                downPoint.y,
                                scaledTouchSlop)) {
                            opt = OPT_LEFT;
                        } else if (SpatialRelationUtil.isTouchTowVertexMiddle(chooseElement.getCoord().get(0).x,
                                chooseElement.getCoord().get(0).y,
                                chooseElement.getCoord().get(1).x,
                                chooseElement.getCoord().get(1).y,
                                downPoint.x,
                                downPoint.y,
                                scaledTouchSlop)) {
                            opt = OPT_TOP;
                        } else if (SpatialRelationUtil.isTouchTowVertexMiddle(chooseElement.getCoord().get(1).x,
                                chooseElement.getCoord().get(1).y,
                                chooseElement.getCoord().get(2).x,
                                chooseElement.getCoord().get(2).y,
                                downPoint.x,
                                downPoint.y,
                                scaledTouchSlop)) {
                            opt = OPT_RIGHT;
                        } else if (SpatialRelationUtil.isTouchTowVertexMiddle(chooseElement.getCoord().get(2).x,
                                chooseElement.getCoord().get(2).y,
                                chooseElement.getCoord().get(3).x,
                                chooseElement.getCoord().get(3).y,
                                downPoint.x,
                                downPoint.y,
                                scaledTouchSlop)) {
                            opt = OPT_BOTTOM;
                        } else if (SpatialRelationUtil.isPolygonContainsPoint(chooseElement.getCoord(), downPoint)) {
                            opt = OPT_MOVE;
                        }
                    }
                    if (selected && chooseElement != null) {
                        initialAngle = chooseElement.getAngle();
                    }
                }
                // A snapshot is taken on every ACTION_DOWN, even with no selection; ACTION_UP
                // later commits or drops it.
                snapshotPendingOpt();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // For admins, a locked selected element swallows drags without changing.
                if (admin && chooseElement != null) {
                    if (chooseElement.isLocked()) {
                        return true;
                    }
                }
                if (chooseElement == null || event.getPointerCount() == 2) {
                    return true;
                }
                touchX = event.getX();
                touchY = event.getY();
                // delta is the step length converted to poster units with the x factor. The resize
                // methods use it only as a magnitude. Example: 5 pixels at scale 2 gives 10.
                float delta = distance(lastX, lastY, touchX, touchY) * scale;
                switch (opt) {
                    case OPT_MOVE:
                        long duration = System.currentTimeMillis() - touchDownTime;
                        // A move starts only after the tap timeout and at least half a view pixel
                        // of travel, so a quick tap never shifts the element.
                        if (delta >= scale / 2 && duration > ViewConfiguration.getTapTimeout()) {
                            elementModified = true;
                            changed = true;
                            // Only the edges shift, so width and height are unchanged. The corners
                            // catch up in applyRotation on ACTION_UP.
                            chooseElement.left += (touchX - lastX) * scale;
                            chooseElement.right += (touchX - lastX) * scale;
                            chooseElement.top += (touchY - lastY) * hScale;
                            chooseElement.bottom += (touchY - lastY) * hScale;
                        }
                        break;
                    case OPT_SCALE:
                        // A true result means the minimum size was hit. Returning here also skips
                        // updating lastX and lastY, so the next step is measured from the last
                        // accepted point.
                        if (resizeKeepRatio(delta)) {
                            return true;
                        }

                        break;
                    case OPT_LEFT:
                    case OPT_RIGHT:
                        if (resizeHorizontal(delta)) {
                            return true;
                        }
                        break;
                    case OPT_TOP:
                    case OPT_BOTTOM:
                        if (resizeVertical(delta)) {
                            return true;
                        }
                        break;
                    case OPT_ROTATE:
                        elementModified = true;
                        // Only rotateDelta changes here. onDraw shows the live angle, and
                        // applyRotation stores it on ACTION_UP.
                        rotateDelta = calcAngle((chooseElement.getLeft() + chooseElement.getRight()) / (scale * 2),
                                (chooseElement.getTop() + chooseElement.getBottom()) / (hScale * 2),
                                touchX, touchY);
                        changed = true;
                        break;
                }
                lastX = touchX;
                lastY = touchY;
                invalidate();
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                // A gesture that changed nothing leaves no undo entry.
                if (!elementModified) {
                    pendingOpt = null;
                } else {
                    commitPendingOpt();
                }
                float dx = Math.abs(event.getX() - downX);
                float dy = Math.abs(event.getY() - downY);
                // Runs for every up or cancel with a selection, refreshing the corner polygon
                // after any gesture, not only after rotation.
                applyRotation();
                // A release within 8 pixels of the down point on both axes counts as a tap. The
                // element under downPoint is reselected, searching from the top of the stack.
                if (dx <= 8.0f && dy <= 8.0f) {
                    chooseElement = null;
                    int startIndex = elements.size() - 1;
                    for (int i = startIndex; i >= 0; i--) {
                        // Non-admins cannot tap-select locked or hidden elements.
                        if (!admin) {
                            if (elements.get(i).isLocked() || !elements.get(i).isVisible())
                                continue;
                        }
                        if (SpatialRelationUtil.isPolygonContainsPoint(elements.get(i).getCoord(), downPoint)) {
                            selected = true;
                            chooseElement = elements.get(i);
                            invalidate();
                            notifyElementChanged();
                            break;
                        }
                    }
                    // A tap on empty space clears the selection.
                    if (chooseElement == null) {
                        opt = -1;
                        selected = false;
                        invalidate();
                        notifyElementChanged();
                    }
                }

                elementModified = false;
                opt = -1;
                break;
            }
        }
        return true;
    }

    public final void drawImageElement(Element element, Canvas canvas) {
        // Sizes are in view pixels. Tiny sizes are bumped by one so cropScaleBitmap gets a size
        // that rounds up to at least one pixel.
        float elementWidth = (element.getWidth() / scale) ;
        float elementHeight = (element.getHeight() / hScale);
        if (elementHeight < 1) {
            elementHeight = elementHeight + 1;
        }

        if (elementWidth < 0.5) {
            elementWidth = elementWidth + 1;
        }
        Bitmap bitmap = getElementBitmap(element);
        if (bitmap == null || bitmap.isRecycled()) {
            LogHelper.logTagged("Image_draw", " bitmap is null or bitmap is recycled");
            return;
        }
        // A fresh cropped copy is built on every draw and recycled right after, unless it is the
        // cached source itself.
        Bitmap dstBitmap = cropScaleBitmap(bitmap, elementWidth, elementHeight, element.getAlpha());
        if (dstBitmap != null) {
            canvas.save();
            canvas.setDrawFilter(drawFilter);
            canvas.translate(-elementWidth / 2, -elementHeight / 2);
            canvas.drawBitmap(dstBitmap, 0, 0, bitmapPaint);
            canvas.restore();
            if (dstBitmap != bitmap)
                dstBitmap.recycle();
        }
    }

    public final void drawRoundImageElement(Element element, Canvas canvas) {
        // Same sizing and cropping as drawImageElement, then the cropped copy is masked to rounded
        // corners.
        float elementWidth = element.getWidth() / scale;
        float elementHeight = element.getHeight() / hScale;
        if (elementHeight < 0.5) {
            elementHeight = elementHeight + 1;
        }
        if (elementWidth < 0.5) {
            elementWidth = elementWidth + 1;
        }
        Bitmap bitmap = getElementBitmap(element);
        if (bitmap == null || bitmap.isRecycled()) {
            LogHelper.logTagged("Image_draw", " bitmap is null or bitmap is recycled");
            return;
        }
        Bitmap dstBitmap = cropScaleBitmap(bitmap, elementWidth, elementHeight, element.getAlpha());
        if (dstBitmap != null) {
            // The radius converts from poster units to pixels and rounds up. Example: 20 units at
            // scale 2 gives ceil(10.5) = 11 pixels.
            int radius = (int) Math.ceil(0.5f + element.getRadius().get(0) / scale);
            Bitmap roundBitmap = roundCorners(dstBitmap, radius);
            canvas.save();
            canvas.translate(-elementWidth / 2, -elementHeight / 2);
            canvas.drawBitmap(roundBitmap, 0, 0, null);
            canvas.restore();
            // Both temporary bitmaps are freed after each draw; the cached source is never
            // recycled here.
            roundBitmap.recycle();
            if (dstBitmap != bitmap)
                dstBitmap.recycle();
        }
    }

    /**
     * Text drawing that uses StaticLayout only to find line breaks, then draws each line itself
     * with custom alignment and extra spacing between baselines.
     */
    public final void drawTextLines(Element element, Canvas canvas) {
        int dstElementWidth = (int) (element.getWidth() / scale);
        int dstElementHeight = (int) (element.getHeight() / hScale);
        textPaint.setAntiAlias(true);
        textPaint.setTypeface(null);
        if (element.getFont_id() != 0) {
            Typeface typeface = typefaceCache.get(element.getFont_id());
            // The local font file is named by the MD5 of the font URL with the CDN base removed,
            // plus ".ttf". A file found on disk is loaded once and cached by font id; otherwise
            // defaultTypeface is used.
            String baseUrl = AppConfig.getCdnUrl(element.getFont());
            String hash = HashUtils.md5(element.getFont().replace(baseUrl, ""));
            String fontFile = FileUtil2.getFontDir() + hash + ".ttf";
            File fontDir = new File(fontFile);
            if (typeface == null && fontDir.exists()) {
                typeface = Typeface.createFromFile(fontDir);
                typefaceCache.put(element.getFont_id(), typeface);
            }
            if (typeface != null) {
                textPaint.setTypeface(typeface);
            } else {
                textPaint.setTypeface(defaultTypeface);
            }
        } else {
            textPaint.setTypeface(defaultTypeface);
        }
        // Font size in poster units is divided by scale to get pixels.
        textPaint.setTextSize(element.getFont_size() / scale);
        if (!TextUtils.isEmpty(element.getRgb())) {
            // The stored colour has no alpha digits, so "ff" is prefixed to make it opaque.
            // Example: "ffffff" becomes opaque white.
            textPaint.setColor(Color.parseColor("#ff" + element.getRgb()));
        } else {
            textPaint.setColor(0xff000000);
        }
        Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
        if ("right".equals(element.getAlign())) {
            alignment = Layout.Alignment.ALIGN_OPPOSITE;
        } else if ("center".equals(element.getAlign())) {
            alignment = Layout.Alignment.ALIGN_CENTER;
        }
        // Letter spacing is converted to ems by dividing by the font size, which is the unit
        // setLetterSpacing expects.
        textPaint.setLetterSpacing(element.getLetter_spacing() / element.getFont_size());
        StaticLayout.Builder builder = StaticLayout.Builder.obtain(element.getText(), 0, element.getText().length(), textPaint, dstElementWidth);
        builder.setAlignment(alignment);
        builder.setIncludePad(false);
        builder.setLineSpacing(0f, 1.0f);
        StaticLayout staticLayout = builder.build();
        canvas.save();
        canvas.translate(-dstElementWidth / 2f, -dstElementHeight / 2f);
        canvas.clipRect(0, 0, dstElementWidth, dstElementHeight);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float textHeight = fontMetrics.descent - fontMetrics.ascent;
        for (int i = 0; i < staticLayout.getLineCount(); i++) {
            int start = staticLayout.getLineStart(i);
            int end = staticLayout.getLineEnd(i);
            String line = element.getText().substring(start, end);
            float y = i == 0 ? -fontMetrics.ascent : textHeight * i + element.getLine_spacing() * i / scale - fontMetrics.ascent;
            // Newlines are stripped so they are neither measured nor drawn.
            line = line.replaceAll("\n", "");
            float lineWidth = textPaint.measureText(line);
            float x = 0;
            if ("right".equals(element.getAlign())) {
                x = dstElementWidth - lineWidth;
            } else if ("center".equals(element.getAlign())) {
                x = dstElementWidth / 2.0f - lineWidth / 2;
            }
            canvas.drawText(line, x, y, textPaint);

        }
        canvas.restore();
    }

    public final void drawTextElement(Element element, Canvas canvas) {
        // Text drawn by StaticLayout within the element box. Font, colour and alignment are
        // resolved as in drawTextLines, and letter and line spacing are converted to pixels.
        int dstElementWidth = (int) (element.getWidth() / scale);
        int dstElementHeight = (int) (element.getHeight() / hScale);
        textPaint.setAntiAlias(true);
        textPaint.setTypeface(null);
        if (element.getFont_id() != 0) {
            Typeface typeface = typefaceCache.get(element.getFont_id());
            String baseUrl = AppConfig.getCdnUrl(element.getFont());
            String hash = HashUtils.md5(element.getFont().replace(baseUrl, ""));
            String fontFile = FileUtil2.getFontDir() + hash + ".ttf";
            File fontDir = new File(fontFile);
            if (typeface == null && fontDir.exists()) {
                typeface = Typeface.createFromFile(fontDir);
                typefaceCache.put(element.getFont_id(), typeface);
            }
            if (typeface != null) {
                textPaint.setTypeface(typeface);
            } else {
                textPaint.setTypeface(defaultTypeface);
            }
        } else {
            textPaint.setTypeface(defaultTypeface);
        }
        textPaint.setTextSize(element.getFont_size() / scale);
        if (!TextUtils.isEmpty(element.getRgb())) {
            textPaint.setColor(Color.parseColor("#ff" + element.getRgb()));
        } else {
            textPaint.setColor(0xff000000);
        }
        Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
        if ("right".equals(element.getAlign())) {
            alignment = Layout.Alignment.ALIGN_OPPOSITE;
        } else if ("center".equals(element.getAlign())) {
            alignment = Layout.Alignment.ALIGN_CENTER;
        }
        CharSequence text = element.getText();
        // Letter spacing below 1 unit is ignored. Otherwise spaceLetters inserts gaps of
        // letter_spacing/scale pixels.
        if (element.getLetter_spacing() >= 1.0f) {
            text = spaceLetters(element.getText(), element.getLetter_spacing() / scale);
        }
        StaticLayout.Builder builder = StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, dstElementWidth);
        builder.setAlignment(alignment);
        builder.setIncludePad(false);
        // Extra line spacing is added in pixels on top of the normal line height.
        builder.setLineSpacing(element.getLine_spacing() / scale, 1.0f);
        StaticLayout staticLayout = builder.build();
        canvas.save();
        canvas.translate(-dstElementWidth / 2f, -dstElementHeight / 2f);
        // Clipping hides text that overflows the element box instead of growing the box.
        canvas.clipRect(0, 0, dstElementWidth, dstElementHeight);
        staticLayout.draw(canvas);
        canvas.restore();
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public void setCanEdit(boolean canEdit) {
        // Redraws so the selection switches between the edit frame and the dashed outline.
        this.canEdit = canEdit;
        invalidate();
    }

    public void setChange(boolean change) {
        this.changed = change;
    }

    public void setElementOpt(ElementOpt elementOpt) {
        // Replaces the pending snapshot that the next ACTION_UP may commit.
        this.pendingOpt = elementOpt;
    }

    public void setElements(List<Element> elements) {
        this.elements = elements;
    }

    public void setHScale(float hScale) {
        // Unlike setScale, this leaves scaledTouchSlop unchanged.
        this.hScale = hScale;
    }

    public void setPosterEditListener(PosterEditListener posterEditListener) {
        this.posterEditListener = posterEditListener;
    }

    public void setScale(float scale) {
        // The slop is rescaled into poster units to match downPoint. Example: a system slop of 16
        // pixels at scale 2 gives 32.
        this.scale = scale;
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        this.scaledTouchSlop = configuration.getScaledTouchSlop();
        this.scaledTouchSlop *= scale;
    }

    public void clearSelection() {
        // Clears only the selection state; the undo and redo stacks and any pending snapshot are
        // untouched.
        chooseElement = null;
        selected = false;
        opt = -1;
        invalidate();
    }

    public Bitmap getCachedBitmap(String key) {
        if (hasCachedBitmap(key)) {
            return bitmapCache.get(key);
        } else {
            return null;
        }
    }

    public final Bitmap getElementBitmap(Element element) {
        // Looks up the cache by the element's image URL; an element without a URL gets null.
        if (!TextUtils.isEmpty(element.getImg())) {
            return bitmapCache.get(element.getImg());
        }
        return null;
    }

    public final Bitmap roundCorners(Bitmap bitmap, int radius) {
        // Paints the source through a clamped BitmapShader into a same-size rounded rectangle. The
        // shared bitmapPaint's shader is cleared afterwards so later bitmap draws are unaffected.
        Bitmap output = BitmapUtil.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        canvas.setDrawFilter(drawFilter);
        bitmapPaint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        RectF rectF = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, bitmapPaint);
        bitmapPaint.setShader(null);
        return output;
    }

    public Typeface getTypeface(int fontId) {
        return typefaceCache.get(fontId);
    }
}
