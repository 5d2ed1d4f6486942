/*
 * Keeps one list of poster elements whose bounds are stored in element coordinates, divides them
 * by scale to draw them in view pixels, and lets the user edit the selected element by touch.
 * onTouchEvent picks a touchMode on ACTION_DOWN by hit testing the selected element's coord
 * corners. It also stores a pending JSON snapshot. On ACTION_MOVE it changes left/top/right/bottom
 * directly or through the resize methods, or changes the canvas zoom and pan. On ACTION_UP it
 * commits the snapshot only if something changed, then refreshCoords recomputes the rotated
 * corners, which later hit tests rely on. onDraw reads the same fields and pulls pixels from
 * bitmapCache and typefaceCache, which the host fills through cacheBitmap and cacheTypeface. Undo
 * and redo swap whole-list snapshots between two stacks, and the listener hears about selection,
 * history and size changes.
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
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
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

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.util.AppConfig;
import app.util.BitmapUtil;
import app.util.DensityUtil;
import app.util.FileUtil2;
import cn.galdevia.poster.utils.SpatialRelationUtil;
import app.util.HashUtils;
import app.util.LogHelper;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Stack;

/**
 * 海报编辑画布控件。
 * <p>
 * 绘制图片/表格/文字元素，处理元素的选中、移动、拉伸、等比缩放与旋转，
 * 画布的捏合缩放与平移，以及基于 JSON 快照的撤销/重做。
 * <p>
 * 元素的 left/top/right/bottom 处于"元素坐标"，除以 {@link #scale} 得到视图像素。
 */
public class MyPosterViewNew extends View {

    /**
     * 操作模式常量：指示用户当前对选中元素的触摸手势类型，
     * 由 {@link #onTouchEvent(MotionEvent)} 在 {@code ACTION_DOWN} 阶段根据命中区域设置。
     * <ul>
     *   <li>{@link #MODE_LEFT_EDGE} / {@link #MODE_RIGHT_EDGE}：拖拽左 / 右边缘，调整元素宽度；</li>
     *   <li>{@link #MODE_TOP_EDGE} / {@link #MODE_BOTTOM_EDGE}：拖拽上 / 下边缘，调整元素高度；</li>
     *   <li>{@link #MODE_ROTATE}：拖拽右下角旋转手柄旋转元素；</li>
     *   <li>{@link #MODE_MOVE}：按住元素内部平移元素；</li>
     *   <li>{@link #MODE_RESIZE_PROPORTIONAL}：拖拽其余角点对元素等比缩放（表格的右下角也是）；</li>
     *   <li>{@link #MODE_PAN}：未选中元素时平移整个画布（仅 {@link #cancvsScale} > 1 时有效果）。</li>
     * </ul>
     */
    public static final int MODE_ROTATE = 4;
    public static final int MODE_MOVE = 5;
    public static final int MODE_RESIZE_PROPORTIONAL = 6;
    public static final int MODE_PAN = 7;

    /**
     * The edge values 0 to 3 run left, top, right, bottom, the same order the edge hit tests use
     * in onTouchEvent; touchMode -1 means no gesture is active.
     */
    public static final int MODE_LEFT_EDGE = 0;
    public static final int MODE_TOP_EDGE = 1;
    public static final int MODE_RIGHT_EDGE = 2;
    public static final int MODE_BOTTOM_EDGE = 3;


    // ============================ 尺寸相关 ============================
    /** 视图测量时使用的宽高 */
    public int scaleWidth;
    public int scaleHeight;

    /** 由 {@link #setCanvasSize(int, int, int)} 传入的附加尺寸参数，本类不读取 */
    public int canvasExtra;

    /** 元素坐标与视图像素的换算系数：元素坐标 / scale = 视图像素，默认 1 */
    public float scale = 1f;
    /** 画布整体缩放倍率（捏合缩放） */
    public float cancvsScale = 1f;
    /** 画布整体平移偏移 */
    public float cancvsMoveX;
    /**
     * The pan offsets are applied after the centered zoom in onDraw and subtracted again in
     * toContentX/toContentY, so they are in unzoomed content pixels.
     */
    public float cancvsMoveY;

    /**
     * Each pixel of change in finger distance adds 1/pinchSensitivity to cancvsScale; with 600,
     * spreading the fingers 60 px further apart adds 0.1.
     */
    public int pinchSensitivity = 600;//捏合缩放的灵敏度
    /**
     * This is the upper clamp for pinch zoom in onTouchEvent, where the lower clamp is 1;
     * setCancvsScale applies its own range of 0.8 to 2 instead.
     */
    public int maxCanvasScale = 3;
    // ============================ 触摸/手势 ============================
    /** 当前载入/操作的元素列表，由外部通过 {@link #setElements(List)} 注入 */
    public List<Element> elements;

    /** ACTION_DOWN 时的触摸点（屏幕坐标） */
    public float downX, downY;
    /** MOVE 事件中的当前手指位置 */
    public float currentX, currentY;
    /** 上一帧 MOVE 时的位置，用于计算本帧相对位移 */
    public float lastX, lastY;
    /**
     * 按下点去除画布缩放/平移后换算到元素坐标，用于命中检测。
     */
    public PointF touchCanvasPoint;

    /** 当前手势模式，详见 {@link #MODE_LEFT_EDGE}/{@link #MODE_MOVE} 等 */
    public int touchMode = -1;
    /** 双指捏合上一次距离，用于计算缩放增量 */
    public float lastPinchDistance;
    /** 角点/边线的命中半径（元素坐标） */
    public float scaledTouchSlop;
    /**
     * Set on ACTION_DOWN; MODE_MOVE ignores finger motion until the tap timeout has passed since
     * this time, so a quick tap does not nudge the element.
     */
    public long touchDownTime;
    /**
     * The system touch slop in view pixels, read in initPaints; unlike scaledTouchSlop it is not
     * multiplied by scale.
     */
    public float touchSlop;

    /** 当前选中的元素 */
    public Element chooseElement;
    /** 选中元素当前角度的快照 */
    public float angleSnapshot = 0f;
    /** 旋转手势开始时触点相对元素中心的角度 */
    public float rotateStartOffset = 0f;
    /** 旋转手势中触点当前相对元素中心的角度 */
    public float rotateOffset = 0f;
    /** 本次手势是否修改了元素（决定 ACTION_UP 时是否提交撤销快照） */
    public boolean elementModified;

    // ============================ 绘制 ============================
    public Paint bitmapPaint, borderPaint, shaderPaint, accentPaint;
    /**
     * These paints are created once in initPaints and reused on every draw. drawImage and
     * drawRoundImage reset bitmapPaint's colour filter and alpha, and borderPaint's colour, width
     * and alpha, for each element, so each draw sets what it needs instead of relying on earlier
     * state.
     */
    public Paint outlinePaint, handlePaint, debugPaint, guidePaint;
    /**
     * Set to SRC_ATOP in initPaints; setDuffXfermode replaces it and redraws.
     */
    public PorterDuffXfermode xfermode;
    /**
     * Decoded from a drawable in initPaints and drawn centered on the bottom-right corner of a
     * selected non-table element, the same corner that starts MODE_ROTATE.
     */
    public Bitmap rotateIcon;
    /**
     * Turns on anti-aliasing and bitmap filtering for any canvas it is set on; onDraw, both
     * capture methods, drawImage and roundCorners set it.
     */
    public PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * Display density from resources; dp-based sizes for handles, stroke widths and the default
     * text box are multiplied by it.
     */
    public float density;
    /**
     * drawText and buildSpacedText share this paint. buildSpacedText measures the no-break space
     * with whatever typeface and size drawText has just set, which is why drawText configures the
     * paint before it builds spaced text.
     */
    public TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
    /** 字体缓存：key=font_id，value=Typeface */
    public SparseArray<Typeface> typefaceCache = new SparseArray<>();
    /** 图片位图缓存：key 为图片路径/标识，value=已解码的 Bitmap */
    public ArrayMap<String, Bitmap> bitmapCache = new ArrayMap<>();
    /** 未找到字体文件时使用的字体 */
    public Typeface defaultTypeface;


    /** 为 true 时 onDraw 不绘制白色背景；截图后复位 */
    public boolean transparentBackground;


    // ============================ UI 状态与回调 ============================
    /** 宿主提供的编辑事件回调 */
    public PosterEditListener listener;
    /** 是否允许编辑；为 false 时 {@link #onTouchEvent(MotionEvent)} 直接忽略 */
    public boolean canEdit = true;
    /** 全局“改变”标志：供宿主判断是否需要再次保存 */
    public boolean changed;
    /** 是否有元素被选中（用于绘制选中框/选中手柄） */
    public boolean hasSelected;
    /** 是否仅预览：不可编辑时，为 false 才绘制选中虚线框 */
    public boolean onlyPreview = true;

    /** 是否带遮罩，影响 {@link #canUndo()} 对改变标志的判断 */
    public boolean hasMask = false;
    /** 是否以 admin 模式运行（使得锁定/隐藏元素仍可选中） */
    public boolean admin = false;

    // ============================ 撤销/重做 ============================
    /** 暂存“当前手势期的元素快照”，在 ACTION_UP 处决定是否提交撤销栈 */
    public ElementOpt pendingOpt;
    /** JSON 序列化器；延迟初始化 */
    public Gson gson;
    /** 撤销栈（元素状态快照）；元素变动前调用 {@link #saveUndoState()} 压入 */
    public Stack<ElementOpt> undoStack = new Stack<>();
    /** 重做栈：撤销时把当前状态压入 */
    public Stack<ElementOpt> redoStack = new Stack<>();
    /**
     * Captures the generic List<Element> type so Gson can rebuild a typed list from snapshot JSON
     * in undo and redo.
     */
    public Type elementListType = new TypeToken<List<Element>>() {}.getType();

    public MyPosterViewNew(Context context) {
        this(context, null);
    }

    public MyPosterViewNew(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyPosterViewNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Paints, density and the rotate icon are prepared here, so drawing works before any
        // setter runs; scaledTouchSlop stays 0 until setScale is called.
        initPaints();
    }

    // ============================ get/set ============================
    public boolean isCanEdit() {
        return canEdit;
    }

    /** 是否存在可重做操作，供宿主按钮态判断 */
    public boolean canRedo() {
        return !redoStack.isEmpty();
    }

    /** 是否存在可撤销操作；同时按撤销栈与遮罩标志刷新改变标志 */
    public boolean canUndo() {
        // With a mask present, changed stays true even when the undo stack is empty; it resets to
        // false only when there is no mask and no undo entry.
        if (undoStack.isEmpty() && !hasMask) changed = false;
        else changed = true;
        return !undoStack.isEmpty();
    }

    public boolean isChanged() {
        return changed;
    }

    public boolean isOnlyPreview() {
        return onlyPreview;
    }

    /** 将选中元素置于元素列表最底层（最底层绘制，被其他元素覆盖）。 */
    public void sendToBack() {
        if (chooseElement != null) {
            // onDraw draws index 0 first, so moving the element there puts it under all others.
            // When it is already at the bottom, nothing happens and no snapshot is taken.
            if (elements.indexOf(chooseElement) != 0) {
                saveUndoState(); // 推入撤销栈
                elements.remove(chooseElement);
                elements.add(0, chooseElement);
                changed = true;
                invalidate();
            }
        }
    }

    /** 将选中元素下移一层（与其下方相邻元素交换）。 */
    public void sendBackward() {
        if (chooseElement != null) {
            int pos = elements.indexOf(chooseElement);
            // At position 0 there is nothing below, so no snapshot is taken and the list stays as
            // it is, yet changed is still set and the view redraws.
            if (pos > 0) {
                saveUndoState(); // 推入撤销栈
                Collections.swap(elements, pos - 1, pos);
            }
            changed = true;
            invalidate();
        }
    }

    /** 将选中元素置于元素列表最顶层（最后绘制，覆盖其他元素）。 */
    public void bringToFront() {
        if (chooseElement != null) {
            // The last list entry is drawn last and so appears on top; when the element is already
            // there, no snapshot is pushed and nothing is redrawn.
            if (elements.indexOf(chooseElement) != elements.size() - 1) {
                saveUndoState();
                elements.remove(chooseElement);
                elements.add(chooseElement);
                changed = true;
                invalidate();
            }
        }
    }


    /** 将选中元素上移一层（与其上方相邻元素交换）。 */
    public void bringForward() {
        if (chooseElement != null) {
            int pos = elements.indexOf(chooseElement);
            // Swapping with pos + 1 moves the element one step later in drawing order; at the top
            // position no snapshot is taken, but changed is still set.
            if (pos < elements.size() - 1) {
                saveUndoState();
                Collections.swap(elements, pos, pos + 1);
            }
            changed = true;
            invalidate();
        }
    }

    /**
     * 水平方向拖拽边框来调整元素左右边界（MODE_LEFT_EDGE / MODE_RIGHT_EDGE）。
     *
     * 关键要点：区分元素是否有旋转，分别采用不同的计算方式：
     *   - 有旋转时：通过触点到元素中心的距离变化判断放大或缩小，左右对称扩缩；
     *   - 无旋转时：以对边为参照，只调整被拖动的左或右边界。
     * 最后按新的 left/right 重算宽度。
     *
     * @param dx 本帧位移（元素坐标）
     * @return true 表示本次调整被拒绝（会缩得过小）；false 表示边框已更新
     */
    public final boolean resizeHorizontal(float dx) {
        chooseElement.getClip_mask();
        // changed is set before the size check, so it becomes true even when this step is refused.
        changed = true;
        float angle = (chooseElement.getAngle() + 360) % 360; // 归一化到 [0, 360)

        // Any normalized angle of 1 degree or more uses the symmetric branch. An angle between 0
        // and 1 falls to the edge-anchored branch. The center is divided by scale so it can be
        // compared with the raw touch positions in view pixels.
        if (angle >= 1 && angle <= 365) {
            // 元素有旋转角度：用"距中心距离变化"判断放大还是缩小
            float centerX = (chooseElement.getLeft() + chooseElement.getRight()) / (scale*2), centerY = (chooseElement.getTop() + chooseElement.getBottom()) / (scale*2);
            float leftDist = distance(lastX, lastY, centerX, centerY);
            float nowDist = distance(centerX, centerY, currentX, currentY);

            if (nowDist > leftDist) { // 远离中心 → 左右同时扩张
                // dx is an unsigned distance, so direction comes only from the distance
                // comparison; moving away grows both sides by dx and keeps the horizontal center
                // fixed.
                chooseElement.left -= dx;
                chooseElement.right += dx;
            } else { // 靠近中心 → 左右同时收缩
                // The step is refused when shrinking both sides would make left meet or pass
                // right. Example: left 100, right 140 and dx 25 give 125 >= 115, so it is refused
                // and the caller returns without moving lastX/lastY.
                if (chooseElement.left + dx >= (chooseElement.right - dx)) return true;
                chooseElement.left += dx;
                chooseElement.right -= dx;
            }
        } else {
            // 无旋转（角度小于 1 度）：按命中的左/右边直接调整
            if (touchMode == MODE_LEFT_EDGE) {
                // 左边，以右边为参照
                float centerX = chooseElement.getRight()/scale, centerY = (chooseElement.getTop() + chooseElement.getBottom()) / (scale*2);
                float leftDist = distance(lastX, lastY, centerX, centerY);
                float nowDist = distance(centerX, centerY, currentX, currentY);
                if (nowDist > leftDist) { // 远离右边 → 变宽
                    chooseElement.left -= dx;
                } else { // 靠近右边 → 变窄
                    float width = chooseElement.left + dx;
                    // The step is refused when the left edge would come within half the touch slop
                    // of the right edge. Example: right 500, slop 40, left 470 and dx 15 give 485
                    // >= 480, so it is refused.
                    if (width >= chooseElement.right - scaledTouchSlop / 2) return true;
                    chooseElement.left += dx;
                }
            } else {
                // 右边，以左边为参照
                float centerX = chooseElement.getLeft()/scale, centerY = (chooseElement.getTop() + chooseElement.getBottom()) / (scale*2);
                float leftDist = distance(lastX, lastY, centerX, centerY);
                float nowDist = distance(centerX, centerY, currentX, currentY);
                if (nowDist > leftDist) { // 远离左边 → 变宽
                    chooseElement.right += dx;
                } else { // 靠近左边 → 变窄
                    float width = chooseElement.right - dx;
                    // The mirror of the left-edge check. Example: left 100, slop 40, right 130 and
                    // dx 15 give 115 <= 120, so it is refused.
                    if (width <= chooseElement.left + scaledTouchSlop / 2) return true;
                    chooseElement.right -= dx;
                }
            }
        }

        // 根据新 left/right 重算宽度
        chooseElement.setWidth(chooseElement.right - chooseElement.left);
        elementModified = true;
        return false;
    }

    /**
     * 竖直方向拖拽边框来调整元素上下边界（MODE_TOP_EDGE / MODE_BOTTOM_EDGE）。
     *
     * 逻辑与 {@link #resizeHorizontal(float)} 对称：
     *   - 有旋转时：基于触点到中心距离变化，上下对称扩缩；
     *   - 无旋转时：以对边为参照，只调整 top 或 bottom。
     * 同时更新蒙版 clip_mask 的高度。
     *
     * @param dy 本帧位移（元素坐标）
     * @return true 表示本次调整被拒绝；false 表示边框已更新
     */
    public final boolean resizeVertical(float dy) {
        Element.ClipMaskBean clip_mask = chooseElement.getClip_mask();

        float angle = (chooseElement.getAngle() + 360) % 360; // 归一化到 [0, 360)

        // The same rotated/unrotated split as resizeHorizontal: at 1 degree or more, top and
        // bottom move symmetrically about the center depending on whether the finger moved away
        // from it.
        if (angle >= 1 && angle <= 365) {
            // 元素有旋转角度：用"距中心距离变化"判断放大还是缩小
            float centerX = (chooseElement.getLeft() + chooseElement.getRight()) / (scale*2), centerY = (chooseElement.getTop() + chooseElement.getBottom()) / (scale*2);
            float leftDist = distance(lastX, lastY, centerX, centerY);
            float nowDist = distance(centerX, centerY, currentX, currentY);

            if (nowDist > leftDist) { // 远离中心 → 上下同时扩张
                chooseElement.top -= dy;
                chooseElement.bottom += dy;
            } else { // 靠近中心 → 上下同时收缩
                // Example: top 50, bottom 90 and dy 25 give 75 >= 65, so the step is refused and
                // nothing changes.
                if (chooseElement.top + dy >= (chooseElement.bottom - dy)) return true;
                chooseElement.top += dy;
                chooseElement.bottom -= dy;
            }
        } else {
            // 无旋转（角度小于 1 度）：按命中的上/下边直接调整
            if (touchMode == MODE_TOP_EDGE) {
                // 上边，以下边为参照
                float centerY = chooseElement.getBottom()/scale, centerX = (chooseElement.getLeft() + chooseElement.getRight()) / (scale*2);
                float leftDist = distance(lastX, lastY, centerX, centerY);
                float nowDist = distance(centerX, centerY, currentX, currentY);
                if (nowDist > leftDist) { // 远离下边 → 变高
                    chooseElement.top -= dy;
                } else { // 靠近下边 → 变矮
                    float height = chooseElement.top + dy;
                    // The top edge may not come within half the touch slop of the bottom. Example:
                    // bottom 400, slop 40, top 370 and dy 15 give 385 >= 380, so it is refused.
                    if (height >= chooseElement.bottom - scaledTouchSlop / 2) return true;
                    chooseElement.top += dy;
                }
            } else {
                // 下边，以上边为参照
                float centerY = chooseElement.getTop()/scale, centerX = (chooseElement.getLeft() + chooseElement.getRight()) / (scale*2);
                float leftDist = distance(lastX, lastY, centerX, centerY);
                float nowDist = distance(centerX, centerY, currentX, currentY);
                if (nowDist > leftDist) { // 远离上边 → 变高
                    chooseElement.bottom += dy;
                } else { // 靠近上边 → 变矮
                    float height = chooseElement.bottom - dy;
                    // Example: top 100, slop 40, bottom 130 and dy 15 give 115 <= 120, so it is
                    // refused.
                    if (height <= chooseElement.top + scaledTouchSlop / 2) return true;
                    chooseElement.bottom -= dy;
                }
            }
        }

        // 根据新 top/bottom 重算高度
        changed = true;
        chooseElement.setHeight(chooseElement.bottom - chooseElement.top);
        // onTouchEvent returns before calling the edge resizes whenever a clip mask exists, so
        // when this runs from touch input clip_mask is null.
        if (clip_mask != null) {
            clip_mask.setHeight(clip_mask.bottom - clip_mask.top);
        }
        elementModified = true;
        return false;
    }

    /** 重做：先把当前状态压入撤销栈，再弹出重做栈顶部快照恢复 */
    public void redo() {
        if (gson == null) gson = new Gson();
        if (!redoStack.empty()) {
            ElementOpt eo = redoStack.pop();
            if (eo != null) {
                // Snapshots hold the whole list as JSON, so the restored elements are new objects;
                // the selection is rebuilt from the stored index, not from the old reference.
                List<Element> eoe = gson.fromJson(eo.getJson(), elementListType);
                if (eoe != null) {
                    // pushUndoSnapshot does not clear the redo stack the way saveUndoState does,
                    // so the remaining redo entries stay available after this step.
                    pushUndoSnapshot(); // 当前状态进撤销栈
                    notifyHistoryChanged();
                    elements.clear();
                    elements.addAll(eoe);
                    chooseElement = null;
                    hasSelected = false;

                    // -1 means nothing was selected when the snapshot was taken. Any other value
                    // indexes the restored list, which is in the order the snapshot recorded.
                    if (eo.getIndex() != -1) { // 恢复快照中记录的选中元素
                        chooseElement = elements.get(eo.getIndex());
                    }
                    if (chooseElement != null) {
                        hasSelected = true;
                    }
                    invalidate();
                    notifySelectionChanged();
                    return;
                }
            }
        }
        // Reached only when nothing was restored; the success path notifies right after pushing
        // the undo snapshot.
        notifyHistoryChanged();
    }

    /** 把当前状态压入重做栈并通知宿主 */
    public void pushRedoState() {
        if (gson == null) gson = new Gson();
        // The selected element's position, or -1, is stored with the JSON in the same form that
        // undo and redo read back.
        int chooseIndex = chooseElement != null ? elements.indexOf(chooseElement) : -1;
        ElementOpt eo = new ElementOpt(chooseIndex, gson.toJson(elements));
        redoStack.push(eo);
        notifyHistoryChanged();
    }

    /** 通知宿主选中状态变化 */
    public final void notifySelectionChanged() {
        if (listener != null) listener.onSelectionChanged();
    }

    /** 通知宿主撤销/重做栈状态变化 */
    public final void notifyHistoryChanged() {
        if (listener != null) listener.onHistoryChanged();
    }

    /** 撤销：先把当前状态压入重做栈，再弹出撤销栈顶部快照恢复 */
    public void undo() {
        if (gson == null) gson = new Gson();
        if (!undoStack.empty()) {
            ElementOpt eo = undoStack.pop();
            if (eo != null) {
                List<Element> eoe = gson.fromJson(eo.getJson(), elementListType);
                if (eoe != null) {
                    // pushRedoState already notifies the host about the history change, so the
                    // success path needs no separate history notification.
                    pushRedoState(); // 当前状态进重做栈
                    elements.clear();
                    elements.addAll(eoe);
                    chooseElement = null;
                    hasSelected = false;

                    if (eo.getIndex() != -1) { // 恢复快照中记录的选中元素
                        // The restored list has the order saved in the snapshot, so the stored
                        // index points at the same logical element that was selected then.
                        chooseElement = elements.get(eo.getIndex());
                    }
                    if (chooseElement != null) {
                        hasSelected = true;
                    }
                    invalidate();
                    notifySelectionChanged();
                    return;
                }
            }
        }
        // Reached when the stack was empty or the snapshot did not parse into a list; the host
        // still gets a history notification.
        notifyHistoryChanged();
    }

    /** 只弹出撤销栈顶，不改动任何画布元素 */
    public void dropLastUndo() {
        // The redo stack is left as it is, and the host is notified even when the stack was
        // already empty.
        if (!undoStack.empty()) undoStack.pop();
        notifyHistoryChanged();
    }

    /** 缓存外部加载好的 Bitmap，供 {@link #getImageBitmap} 在绘制时查询 */
    public void cacheBitmap(String img, Bitmap bitmap) {
        // A null bitmap is ignored, so a failed decode leaves the key absent and getImageBitmap
        // returns null for it. An existing entry under the same key is replaced and is not
        // recycled here.
        if (bitmap != null) bitmapCache.put(img, bitmap);
    }

    /** 把当前元素状态压入撤销栈并通知宿主 */
    public void saveUndoState() {
        if (gson == null) gson = new Gson();
        int chooseIndex = chooseElement != null ? elements.indexOf(chooseElement) : -1;
        ElementOpt eo = new ElementOpt(chooseIndex, gson.toJson(elements));
        undoStack.push(eo);
        // A new edit makes the redo history obsolete, so each snapshot taken this way empties the
        // redo stack.
        redoStack.clear();
        notifyHistoryChanged();
    }

    /**
     * 从本地文件加载图片元素的位图，按元素宽度与图片比例重新放到画布中心后加入列表并选中。
     * <ul>
     *   <li>文件名为 img 的哈希；img 含 "/000/" 时位于 filesDir 下，否则位于 filesDir/{@code matchCode} 下。</li>
     *   <li>解码宽度取 {@link DensityUtil#getScreenWidth}，高度按元素宽高比推算。</li>
     * </ul>
     *
     * @return 加载成功返回 true；抛异常返回 false
     */
    public boolean reloadImageElement(Element element, int matchCode) {
        try {
            // The snapshot is taken before the element is added, so undo removes it again.
            saveUndoState();

            AppConfig.getCdnUrl(element.getImg());
            element.getImg();
            String md5 = HashUtils.md5(element.getImg());
            File file;
            // The image string decides the folder, and its MD5 is the file name inside that
            // folder.
            if (element.getImg().contains("/000/")) {
                file = new File(getContext().getFilesDir(), md5);
            } else {
                file = new File(getContext().getFilesDir() + "/" + matchCode, md5);
            }
            Bitmap bitmap = null;
            if (file.exists()) {
                // Decoding targets the screen width, with the height scaled by the element's
                // aspect. Example: screen 1080 and element 600×400 give a 1080×720 target.
                int win_width = DensityUtil.getScreenWidth(getContext());
                int scale_width = win_width;
                int scale_height = (int) ((scale_width * element.getHeight()) / element.getWidth());
                bitmap = BitmapUtil.loadBitmap(getContext(), file.getPath(), scale_width, scale_height);
                cacheBitmap(element.getImg(), bitmap);
            }
            if (null != bitmap) {
                // The element keeps its displayed width, takes its height from the decoded
                // bitmap's aspect and is centered in the view. Example: width 800 at scale 2 is
                // 400 px; a 1080×720 bitmap gives height 266; in a 1000×1000 view left becomes 600
                // and top 734.
                int width = (int) (element.getWidth() / scale);
                int height = (int) (bitmap.getHeight() * 1.0f / bitmap.getWidth() * width);

                element.left = (getWidth() - width) / 2f * scale;
                element.top = (getHeight() - height) / 2f * scale;
                element.right = element.left + width * scale;
                element.bottom = element.top + height * scale;

                element.setWidth(element.right - element.left);
                element.setHeight(element.bottom - element.top);

                // Angle and corner radius are reset, so the element comes back unrotated and is
                // drawn by drawImage rather than drawRoundImage.
                element.setAngle(0);
                List<Float> radius = new ArrayList<>();
                radius.add(0f);
                radius.add(0f);
                radius.add(0f);
                radius.add(0f);
                element.setRadius(radius);

                List<PointF> coord = new ArrayList<>();
                coord.add(new PointF(element.left, element.top));
                coord.add(new PointF(element.right, element.top));
                coord.add(new PointF(element.right, element.bottom));
                coord.add(new PointF(element.left, element.bottom));
                element.setCoord(coord);
            }

            // When the file is missing or decoding fails, the element is still added and selected,
            // with its incoming bounds, coord and radius left as they were.
            elements.add(element);
            chooseElement = element;
            hasSelected = true;
            changed = true;
            invalidate();
            notifySelectionChanged();
            return true;
        } catch (Exception e) {
            // Any exception returns false; the snapshot pushed at the start is not taken back off
            // the undo stack.
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 把当前元素状态压入撤销栈（不通知宿主）。
     */
    public void pushUndoSnapshot() {
        // Unlike saveUndoState, this neither clears the redo stack nor notifies the host; redo
        // depends on both.
        if (gson == null) gson = new Gson();
        int chooseIndex = chooseElement != null ? elements.indexOf(chooseElement) : -1;
        ElementOpt eo = new ElementOpt(chooseIndex, gson.toJson(elements));
        undoStack.push(eo);
    }

    /**
     * 创建一个图片元素并设为选中（不加入元素列表）：
     * <ul>
     *   <li>未命中缓存时调用 {@link BitmapUtil#loadBitmap} 加载，{@code img} 非空时以它为缓存 key；</li>
     *   <li>初始位置：视图中心，宽度为屏幕宽的 1/4，高度按图片比例推算；加载失败时为 400x400 方块；</li>
     *   <li>角点数组 coord 基于 left/top/right/bottom 按顺时针填满；</li>
     *   <li>默认样式：不旋转、不透明、无圆角。</li>
     * </ul>
     */
    public void addImageElement(String Image, int matchCode, String img) {
        // Locks on the view itself; addTableElement takes the same lock, but the draw and touch
        // paths shown here do not.
        synchronized (this) {
            Element e = new Element();
            // The lookup uses Image as the key. When img is non-empty, a freshly decoded bitmap is
            // stored under img instead, and the element's img is set to img as well, so drawing
            // finds it under that key.
            Bitmap bitmap = getCachedBitmap(Image);
            if (bitmap == null) {
                // The decode target of 800×800 is passed to BitmapUtil.loadBitmap, which decides
                // the actual size.
                bitmap = BitmapUtil.loadBitmap(getContext(), Image, 800, 800);
                if (!TextUtils.isEmpty(img)) {
                    cacheBitmap(img, bitmap);
                } else {
                    cacheBitmap(Image, bitmap);
                }
            }

            e.setImg(Image);
            if (null == bitmap) {
                // 无法解码时使用默认 400x400 方块兜底,保证可见可编辑
                e.left = (getWidth() / 2f - 200) * scale;
                e.right = ((getWidth() / 2f + 200) * scale);
                e.top = ((getHeight() / 2f - 200) * scale);
                e.bottom = ((getHeight() / 2f + 200) * scale);
            } else {
                // The width is a quarter of the screen width and the height follows the bitmap's
                // aspect. Example: screen 1080 gives width 270, and an 800×600 bitmap gives height
                // 202.5.
                int width = DensityUtil.getScreenWidth(App.instance) / 4;
                float height = bitmap.getHeight() * width * 1.0f / bitmap.getWidth();

                e.left = ((getWidth() / 2f - width / 2f) * scale);
                e.right =  ((getWidth() / 2f + width / 2f) * scale);
                e.top = (getHeight() / 2f - height / 2f) * scale;
                e.bottom = ((getHeight() / 2f + height / 2f) * scale);
            }
            e.setWidth(e.right - e.left);
            e.setHeight(e.bottom - e.top);

            e.setKind("img");
            e.setVisible(true);
            e.setName("图片");
            e.setImg(TextUtils.isEmpty(img) ? Image : img);
            e.setAngle(0);
            e.setAlpha(255);
            List<Float> radius = new ArrayList<>();
            radius.add(0f);
            radius.add(0f);
            radius.add(0f);
            radius.add(0f);
            e.setRadius(radius);

            List<PointF> coord = new ArrayList<>();
            coord.add(new PointF(e.left, e.top));
            coord.add(new PointF(e.right, e.top));
            coord.add(new PointF(e.right, e.bottom));
            coord.add(new PointF(e.left, e.bottom));
            e.setCoord(coord);

            // The element is selected but not added to elements, so onDraw draws only its handles
            // until the caller adds it to the list; no undo snapshot is taken here.
            chooseElement = e;
            hasSelected = true;
            touchMode = -1;//恢复初始触摸模式
        }
    }

    /**
     * 在 ACTION_DOWN 时"预提交"撤销快照；如果最终操作未修改元素（如单纯点选），则该快照被丢弃。
     */
    public void snapshotPendingOpt() {
        if (gson == null) gson = new Gson();
        int chooseIndex = chooseElement != null ? elements.indexOf(chooseElement) : -1;
        // Serializing at ACTION_DOWN captures the state before any change the gesture makes;
        // commitPendingOpt later pushes exactly this object.
        pendingOpt = new ElementOpt(chooseIndex, gson.toJson(elements));
    }

    /**
     * 向画布添加文本元素并选中。
     * <ul>
     *   <li>初始尺寸：宽 120dp、高 60dp，居中显示；</li>
     *   <li>{@link Element#getText()}={@code "请输入"} 为初始占位文案；</li>
     *   <li>字号 320，颜色白，透明度 255，左对齐。</li>
     * </ul>
     */
    public void addTextElement() {
        // The snapshot comes before the element is added, so one undo removes the new text box.
        saveUndoState();
        changed = true;

        Element e = new Element();
        // width is half the box width: the box spans 2*width across and width down, so at density
        // 2 it is 240×120 view pixels, i.e. 120dp by 60dp.
        int width = (int) (60 * density);

        e.left = (getWidth() / 2f - width) * scale;
        e.right = ((getWidth() / 2f + width) * scale);
        e.top = (getHeight() / 2f - width / 2f) * scale;
        e.bottom = ((getHeight() / 2f + width / 2f) * scale);
        e.setWidth(e.right - e.left);
        e.setHeight(e.bottom - e.top);

        e.setKind("text");
        e.setText("请输入");
        e.setFont_id(0);
        // The font size is in element coordinates; drawText divides it by scale, so at scale 2 the
        // text is drawn at 160 px.
        e.setFont_size(320);
        // drawText reads rgb for the text colour; color is stored alongside it and is not read in
        // this class.
        e.setRgb("ffffff");
        e.setAlpha(255);
        e.setAlign("left");
        e.setColor("ffffff");
        e.setVisible(true);
        e.setName("文字");
        e.setAngle(0);

        List<PointF> coord = new ArrayList<>();
        coord.add(new PointF(e.left, e.top));
        coord.add(new PointF(e.right, e.top));
        coord.add(new PointF(e.right, e.bottom));
        coord.add(new PointF(e.left, e.bottom));
        e.setCoord(coord);

        elements.add(e);
        chooseElement = e;
        hasSelected = true;
        touchMode = -1;//恢复初始触摸模式
        notifySelectionChanged();
        invalidate();
    }

    /**
     * 按元素 width/height 比例等比缩放（MODE_RESIZE_PROPORTIONAL）。
     *
     * 操作流程：
     *   1. 记录当前元素的 width/height；
     *   2. 比较本帧与上一帧触点到中心的距离，决定放大还是缩小：
     *      - 距离变大 → 左右各扩张 dx（中心不变）；
     *      - 距离变小 → 左右各收缩 dx，宽度过小时拒绝；
     *   3. 根据新的 left/right 反推新的 top/bottom 以保持宽高比；
     *   4. 若元素有蒙版（clip_mask），按同一比例缩放；
     *   5. 通过 listener 通知宿主新的宽高。
     *
     * @param dx 本帧位移（元素坐标）
     * @return 是否拒绝本次调整
     */
    public final boolean resizeProportionally(float dx) {
        Element.ClipMaskBean clip_mask = chooseElement.getClip_mask();

        changed = true;
        // The old width and height are captured before the sides move, because the new height is
        // derived from their ratio.
        float oldW = chooseElement.getWidth();
        float oldH = chooseElement.getHeight();

        float centerX = (chooseElement.getLeft() + chooseElement.getRight()) / (scale*2), centerY = (chooseElement.getTop() + chooseElement.getBottom()) / (scale*2);
        float lastXdot = distance(lastX, lastY, centerX, centerY);
        float newXdot = distance(centerX, centerY, currentX, currentY);
        // moveDistance is unsigned, so the change of distance from the element center decides
        // whether the element grows or shrinks.
        if (newXdot > lastXdot) { // 远离中心，放大
            float leftOld = chooseElement.left;
            float rightOld = chooseElement.right;
            chooseElement.left = leftOld - dx;
            chooseElement.right = rightOld + dx;
        } else { // 靠近中心，缩小
            float leftOld = chooseElement.left;
            float rightOld = chooseElement.right;
            // Shrinking is refused when the sides would come within 20 element units of crossing.
            // Example: left 100, right 200 and dx 40 give 160 >= 160, so it is refused.
            if (leftOld + dx + 20 >= (rightOld - dx)) return true;
            chooseElement.left = leftOld + dx;
            chooseElement.right = rightOld - dx;
        }

        // 等比：新高 = 新宽 * 旧高 / 旧宽；再按中点上下对称分配
        float newHeight = (chooseElement.right - chooseElement.left) * oldH * 1.0f / oldW;
        float heightOld = (chooseElement.top + chooseElement.bottom) / 2.0f;
        float halfHeight = newHeight / 2.0f;
        chooseElement.top = heightOld - halfHeight;
        chooseElement.bottom = heightOld + halfHeight;

        chooseElement.setWidth(chooseElement.getRight() - chooseElement.getLeft());
        chooseElement.setHeight(chooseElement.getBottom() - chooseElement.getTop());
        // fz is the width ratio. It is applied to all four mask coordinates, so the mask scales
        // about the element's top-left, where applyClipMask places the mask offset. Example: a
        // mask spanning 20 to 120 with fz 1.5 becomes 30 to 180.
        float fz = (float) (chooseElement.getWidth() * 1.0 / oldW);

        // 蒙版同比例缩放
        if (clip_mask != null) {
            clip_mask.getWidth();
            clip_mask.getHeight();
            clip_mask.left = clip_mask.left * fz;
            clip_mask.top = clip_mask.top * fz;
            clip_mask.right = clip_mask.right * fz;
            clip_mask.bottom = clip_mask.bottom * fz;
            clip_mask.setWidth((clip_mask.right - clip_mask.left));
            clip_mask.setHeight((clip_mask.bottom - clip_mask.top));
        }

        // 通知宿主新的宽高
        if (listener != null) {
            // The reported values are in element coordinates, cut to whole numbers.
            listener.onElementResized(chooseElement.getKind(), (int) chooseElement.getWidth(), (int) chooseElement.getHeight());
        }

        elementModified = true;
        return false;
    }

    /**
     * 将调用方加载好的 Typeface 写入缓存（已有同 id 时不覆盖）。
     */
    public void cacheTypeface(int id, Typeface typeface) {
        // The first typeface stored for an id wins; a later call with the same id is ignored.
        if (getTypefaceById(id) == null) {
            typefaceCache.put(id, typeface);
        }
    }

    /**
     * 让选中的图片元素高度适配其位图比例（宽度不变、按位图宽高比推算高度）。
     *
     * 同步更新 coord 角点并把圆角清零；left/top 不变。
     */
    public void fitImageHeight() {
        if (chooseElement != null) {
            Element element = chooseElement;
            // Uses img as the key, the same one drawing uses; without a cached bitmap nothing
            // changes, and no undo snapshot is taken either way.
            Bitmap bitmap = getCachedBitmap(element.getImg());
            if (bitmap != null) {
                // The width is cut to whole view pixels, so the element can narrow slightly.
                // Example: width 801 at scale 2 gives 400 px, so right becomes left + 800.
                int width = (int) (element.getWidth() / scale);
                float height = bitmap.getHeight() * width * 1.0f / bitmap.getWidth();

                element.getWidth();

                element.right = element.left + (width) * scale;
                element.bottom = element.top + (height) * scale;

                element.setWidth(element.right - element.left);
                element.setHeight(element.bottom - element.top);

                // Setting all four radii to zero makes later draws use drawImage instead of
                // drawRoundImage.
                List<Float> radius = new ArrayList<>();
                radius.add(0f);
                radius.add(0f);
                radius.add(0f);
                radius.add(0f);
                element.setRadius(radius);

                List<PointF> coord = new ArrayList<>();
                coord.add(new PointF(element.left, element.top));
                coord.add(new PointF(element.right, element.top));
                coord.add(new PointF(element.right, element.bottom));
                coord.add(new PointF(element.left, element.bottom));
                element.setCoord(coord);

                chooseElement = element;
                hasSelected = true;
                touchMode = -1;
            }
        }
    }

    /**
     * 创建一个表格元素并设为选中（不加入元素列表），绘制时走图片分支。
     *
     * 位图由 {@code Image} 指定，表格原始结构写入 {@link Element#setTable}，
     * 边框宽度取其中的 borderWidth（缺省为 1）。
     */
    public void addTableElement(String Image, int matchCode, JSONObject table) {
        synchronized (this) {

            Element e = new Element();
            Bitmap bitmap = getCachedBitmap(Image);

            if (bitmap == null) {
                // Uses loadScaledBitmap with a 600×600 target and caches the result under Image,
                // which is also the element's img, so drawing finds it.
                bitmap = BitmapUtil.loadScaledBitmap(getContext(), Image, 600, 600);
                cacheBitmap(Image, bitmap);
            }

            e.setImg(Image);
            if (null == bitmap) {
                e.left = (getWidth() / 2f - 200) * scale;
                e.right = ((getWidth() / 2f + 200) * scale);
                e.top = ((getHeight() / 2f - 200) * scale);
                e.bottom = ((getHeight() / 2f + 200) * scale);
            } else {
                // 表格宽度取视图宽度的一半，按位图宽高比推出高度
                int width = getWidth()/2;
                float height = bitmap.getHeight() * width * 1.0f / bitmap.getWidth();

                e.left = ((getWidth() / 2f - width / 2f) * scale);
                e.right = ((getWidth() / 2f + width / 2f) * scale);
                e.top = (getHeight() / 2f - height / 2f) * scale;
                e.bottom = ((getHeight() / 2f + height / 2f) * scale);
            }
            e.setWidth(e.right - e.left);
            e.setHeight(e.bottom - e.top);

            e.setKind("table");
            e.setVisible(true);
            e.setName("表格");
            e.setAngle(0);
            e.setAlpha(255);

            e.setTable(table);
            int bor = 1;
            // Any failure reading the value, including a null table, keeps the default of 1.
            try {
                bor = table.getInteger("borderWidth");
            } catch (Exception e1) {

            }
            e.setBorder_width(bor);

            List<Float> radius = new ArrayList<>();
            radius.add(0f);
            radius.add(0f);
            radius.add(0f);
            radius.add(0f);
            e.setRadius(radius);

            List<PointF> coord = new ArrayList<>();
            coord.add(new PointF(e.left, e.top));
            coord.add(new PointF(e.right, e.top));
            coord.add(new PointF(e.right, e.bottom));
            coord.add(new PointF(e.left, e.bottom));
            e.setCoord(coord);

            // Like addImageElement, this selects the element without adding it to elements or
            // taking an undo snapshot.
            chooseElement = e;
            hasSelected = true;
            touchMode = -1;//恢复初始触摸模式
        }
    }

    /**
     * 将 {@link #snapshotPendingOpt() 预备快照} 提交到撤销栈，随后清空。
     */
    public void commitPendingOpt() {
        if (pendingOpt != null) {
            // Pushing a committed snapshot clears the redo stack just as saveUndoState does;
            // pendingOpt is reset even when it was already null.
            undoStack.push(pendingOpt);
            redoStack.clear();
            notifyHistoryChanged();
        }
        pendingOpt = null;
    }

    /**
     * 构造"逐字带间距"的文本。
     *
     * 算法：
     *   - 每两个字符之间插入一个"不间断空格（U+00A0）"，用 {@link ScaleXSpan} 把它拉伸到目标宽度；
     *   - 紧跟在换行符后的空格用 {@code ScaleXSpan(0f)}，不占宽度。
     *
     * @param text    原文本
     * @param spacing 字距目标（像素，已由调用方按 scale 换算）
     * @return 含 ScaleXSpan 标记的 SpannableString
     */
    public final SpannableString buildSpacedText(String text, float spacing) {
        if (text == null) return null;

        StringBuilder sb = new StringBuilder();
        // The no-break space is measured with the current textPaint, and a width of 0 becomes 1 to
        // avoid dividing by zero. Example: spacing 20 px and a 5 px space give a horizontal scale
        // of 4.
        float scaleSpace = textPaint.measureText("\u00A0");
        scaleSpace = (scaleSpace == 0 ? 1 : scaleSpace);
        float scaleXSpacing = spacing / scaleSpace;

        // Example: "a\nb" becomes "a", space, "\n", space, "b", so every inserted space sits at an
        // odd index, which is what the span loop below visits.
        for (int i = 0; i < text.length(); i++) {
            // 在每个字符后加空格
            sb.append("" + text.charAt(i));
            // 如果不是最后一个字符
            if (i + 1 < text.length()) {
                sb.append("\u00A0");
            }
        }
        SpannableString spanned = new SpannableString(sb.toString());
        if (sb.toString().length() > 1) {
            for (int i = 1; i < sb.toString().length(); i = i + 2) {
                // The loop looks at the character before each space; the space after a newline
                // starts the next line, so it gets zero width to keep that line from starting
                // indented.
                if ("\n".equals(sb.charAt(i - 1) + "")) {
                    // 换行符后的空格不需要占位，宽度强制置 0
                    spanned.setSpan(new ScaleXSpan(0f), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    spanned.setSpan(new ScaleXSpan(scaleXSpacing), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        return spanned;
    }

    /**
     * 将位图按"居中裁剪"的方式缩放到目标宽高（COVER 模式）。
     *
     * 算法步骤：
     *   1. 取宽、高两个方向中更大的缩放比，保证缩放后能盖满目标框；
     *   2. 用 createScaledBitmap 缩放（filter=true）；
     *   3. 以中心为基准裁出目标尺寸的位图。
     *
     * @param bitmap         原始位图
     * @param elementWidth   目标宽度（像素）
     * @param elementHeight  目标高度（像素）
     * @param alpha          未使用
     * @return              缩放裁剪后的位图
     */
    public final Bitmap scaleAndCrop(Bitmap bitmap, float elementWidth, float elementHeight, int alpha) {
        // If either target side is below 1, both are forced to 1, so createScaledBitmap and
        // createBitmap never receive a zero size.
        if (elementWidth < 1 || elementHeight < 1) {
            elementWidth = 1;
            elementHeight = 1;

        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int widthE = (int) Math.ceil(elementWidth);
        int heightE = (int) Math.ceil(elementHeight);

        // Example: a 400×200 bitmap into 100×100 gives scale max(0.25, 0.5) = 0.5, so 200×100 is
        // cut at x 50 to its 100×100 center.
        float scale = Math.max(elementWidth * 1.0f / width, elementHeight * 1.0f / height);
        // 按 scale 放大后的尺寸
        int sW = (int) Math.ceil(width * scale);
        int sH = (int) Math.ceil(height * scale);
        if (sW < 1)
            sW = 1;
        if (sH < 1)
            sH = 1;
        // Each scaled side is raised to at least the target, so the crop usually fits; the clamp
        // on createBitmap covers any overflow that is left.
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, sW < widthE ? widthE : sW, sH < heightE ? heightE : sH, true);
        int xI = Math.abs(scaledBitmap.getWidth() - widthE) / 2;  // 左上角 x（居中）
        int yI = Math.abs(scaledBitmap.getHeight() - heightE) / 2; // 左上角 y（居中）
        if (xI < 0)
            xI = 0;
        if (yI < 0)
            yI = 0;

        // 若裁剪框越界，夹到合法范围
        Bitmap result = Bitmap.createBitmap(scaledBitmap, xI, yI, (xI + widthE) > scaledBitmap.getWidth() ? (scaledBitmap.getWidth() - xI) : widthE, (yI + heightE) > scaledBitmap.getHeight() ? (scaledBitmap.getHeight() - yI) : heightE);
        // The intermediate bitmap is recycled only when it is neither the result nor the input,
        // since createScaledBitmap and createBitmap may hand back an existing bitmap.
        if (scaledBitmap != result && scaledBitmap != bitmap) {
            scaledBitmap.recycle(); // 中间产物立刻回收
        }
        return result;
    }

    public float getCancvsScale() {
        return cancvsScale;
    }

    /** 当前被选中的元素，可能为 null（无选择） */
    public Element getChooseElement() {
        return chooseElement;
    }

    public float getChooseY() {
        // The bottom edge of the selected element in view pixels, ignoring rotation and canvas
        // zoom; 0 when nothing is selected.
        if (chooseElement != null) {
            return chooseElement.getBottom()/scale;
        }
        return 0f;
    }

    /** 绘制流程实际遍历的元素列表（引用，不复制） */
    public List<Element> getElements() {
        return elements;
    }

    /**
     * 返回当前触摸操作模式，取值为 -1 或 {@code MODE_*} 常量。
     */
    public int getOpt() {
        return touchMode;
    }

    /** 元素坐标与视图像素的换算系数 */
    public float getScale() {
        return scale;
    }

    public int getScaleHeight() {
        return scaleHeight;
    }

    public int getScaleWidth() {
        return scaleWidth;
    }

    /**
     * 截取当前画布为位图，直接走 {@link #captureViewBitmap()}。
     */
    public Bitmap captureBitmap() {
        return captureViewBitmap();
    }

    /**
     * 设置视图测量使用的宽高。
     */
    public void setScaleSize(int width, int height) {
        this.scaleWidth = width;
        this.scaleHeight = height;
    }

    /**
     * 捕获当前视图为缩放后的位图（用于生成缩略图）。
     * {@code width} 为目标宽，高度按 viewHeight*width/viewWidth 推算保持原比例。
     */
    public Bitmap captureScaledBitmap(int width) {
        // The height keeps the view's aspect, using integer division. Example: a 1080×1920 view
        // and width 540 give 960.
        int height = (getHeight() * width) / getWidth();
        //最终生成小图
        Bitmap fullSizeBitmap = BitmapUtil.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(fullSizeBitmap);
            canvas.setDrawFilter(drawFilter);
            // draw runs onDraw with the current canvas zoom, pan and selection handles, so all of
            // them appear in the capture.
            draw(canvas);
        } catch (Exception e) {

        }
        return Bitmap.createScaledBitmap(fullSizeBitmap, width, height, true);
    }

    public void setCanvasSize(int cancvsWidth, int cancvsHeight, int extra) {
        this.scaleWidth = cancvsWidth;
        this.scaleHeight = cancvsHeight;
        this.canvasExtra = extra;
        this.cancvsScale = cancvsWidth * 1.0f / cancvsWidth;
    }

    /**
     * 捕获当前视图为位图。
     * 位图的 density 设置为 {@link DensityUtil#getDensityDpi()}；截图后复位 {@link #transparentBackground}。
     */
    public Bitmap captureViewBitmap() {
        Bitmap bitmap = BitmapUtil.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        // Marking the bitmap with the device's density dpi keeps it from being rescaled when it is
        // drawn into a canvas of that density.
        bitmap.setDensity(DensityUtil.getDensityDpi());
        try {
            Canvas canvas = new Canvas(bitmap);
            canvas.setDrawFilter(drawFilter);
            draw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
            // transparentBackground is reset on both paths, so one transparent capture affects
            // only a single draw; after a failure the partly drawn bitmap is recycled and null is
            // returned.
            transparentBackground = false;
            bitmap.recycle();
            return null;
        }
        transparentBackground = false;
        return bitmap;
    }

    /**
     * 把旋转手势累计的角度写入选中元素，并按新角度重新计算四个角点。
     *
     * 角点 = 绕元素中心 (cx, cy) 旋转 angle 后的 left/top/right/bottom 四角，
     * 见 {@link #rotatePointX} / {@link #rotatePointY}。
     * 在每次 ACTION_UP/ACTION_CANCEL 时调用，并把旋转偏移归零。
     */
    public void refreshCoords() {
        final Element r = chooseElement;
        // Called on every ACTION_UP and ACTION_CANCEL, so without a selection it returns at once
        // and leaves the offsets for the next ACTION_DOWN to clear.
        if (r == null || !hasSelected) return;

        // Folds the gesture delta into the stored angle. Example: angle 30, start 90 and current
        // 120 give (30 + 360 + 30) % 360 = 60.
        r.setAngle((r.getAngle() + 360 + rotateOffset - rotateStartOffset) % 360);

        // Zeroing the offsets after the angle is stored keeps onDraw from adding the same delta a
        // second time.
        rotateStartOffset = 0;
        rotateOffset = 0;

        angleSnapshot = chooseElement.getAngle();

        // The corners are rotated about the element center in element coordinates and written into
        // the existing PointF objects in coord, which onTouchEvent then uses for hit testing.
        // coord must hold four points, and every element built in this class gets four.
        float newCenterX = (r.getLeft() + r.getRight()) / 2;
        float newCenterY = (r.getTop() + r.getBottom()) / 2;
        float pa = angleSnapshot;

        PointF pf0 = chooseElement.getCoord().get(0);
        pf0.x = rotatePointX(pa, newCenterX, newCenterY, r.left, r.top);
        pf0.y = rotatePointY(pa, newCenterX, newCenterY, r.left, r.top);
        PointF pf1 = chooseElement.getCoord().get(1);
        pf1.x = rotatePointX(pa, newCenterX, newCenterY, r.right, r.top);
        pf1.y = rotatePointY(pa, newCenterX, newCenterY, r.right, r.top);
        PointF pf2 = chooseElement.getCoord().get(2);
        pf2.x = rotatePointX(pa, newCenterX, newCenterY, r.right, r.bottom);
        pf2.y = rotatePointY(pa, newCenterX, newCenterY, r.right, r.bottom);
        PointF pf3 = chooseElement.getCoord().get(3);
        pf3.x = rotatePointX(pa, newCenterX, newCenterY, r.left, r.bottom);
        pf3.y = rotatePointY(pa, newCenterX, newCenterY, r.left, r.bottom);

        invalidate();
    }

    /** 点 (x, y) 绕 (centerX, centerY) 旋转 angle 度后的 x 坐标 */
    public final float rotatePointX(float angle, float centerX, float centerY, float x, float y) {
        // angle is in degrees and is turned into radians for Math.cos and Math.sin. With y
        // pointing down, a positive angle turns clockwise on screen, matching Canvas.rotate.
        // Example: (10, 0) about the origin by 90 gives x ≈ 0.
        double radians = angle * 0.017453292519943295;
        return (float) ((x - centerX) * Math.cos(radians) - (y - centerY) * Math.sin(radians) + centerX);
    }

    /** 点 (x, y) 绕 (centerX, centerY) 旋转 angle 度后的 y 坐标 */
    public final float rotatePointY(float angle, float centerX, float centerY, float x, float y) {
        // The matching y of the same rotation: (10, 0) about the origin by 90 gives y = 10,
        // directly below the center on screen.
        double radians = angle * 0.017453292519943295;
        return (float) ((y - centerY) * Math.cos(radians) + (x - centerX) * Math.sin(radians) + centerY);
    }

    /**
     * 判断给定 key 的图片是否已缓存。
     */
    public boolean hasCachedBitmap(String img) {
        return bitmapCache.containsKey(img);
    }

    /** 复制选中元素，加入列表并选中副本 */
    public boolean cloneElement() {
        if (chooseElement != null) {
            try {
                // The snapshot comes before the copy is added, so undo removes it; only
                // CloneNotSupportedException is caught, which returns false.
                saveUndoState();

                Element n = (Element) chooseElement.clone();
                chooseElement.deepClone(n, 200);
                elements.add(n);
                chooseElement = n;
                hasSelected = true; // 选中新复制的元素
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
     * 为无圆角图片绘制一个矩形描边位图并返回。
     * 内缩 {@code borderWidth/scale/2} 使描边完整落在位图内。
     */
    public final Bitmap drawBorder(Element element, Bitmap bitmap) {
        Bitmap borderBitmap = BitmapUtil.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        // The colour string may or may not start with #, and a missing # is added; the caller sets
        // the stroke width before calling.
        borderPaint.setColor(Color.parseColor(element.getBorder_color().contains("#") ? element.getBorder_color() : "#" + element.getBorder_color()));
        Canvas borderCanvas = new Canvas(borderBitmap);
        // The rectangle is inset by half the stroke width in view pixels so the whole stroke lands
        // inside the bitmap. Example: border 8 at scale 2 is a 4 px stroke inset by 2 px.
        borderCanvas.drawRect(element.getBorder_width()/scale / 2f + 0f, element.getBorder_width()/scale / 2f + 0f, bitmap.getWidth() - element.getBorder_width()/scale / 2f, bitmap.getHeight() - element.getBorder_width()/scale / 2f, borderPaint);
        return borderBitmap;
    }

    /**
     * 为圆角图片绘制描边位图（同 {@link #drawBorder} 但使用圆角矩形，不设置颜色）。
     */
    public final Bitmap drawRoundBorder(Element element, Bitmap bitmap) {
        Bitmap borderBitmap = BitmapUtil.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas borderCanvas = new Canvas(borderBitmap);
        // The corner radius is the first radius entry in view pixels plus 0.5, rounded up, less
        // half the stroke, so the curve follows the inset edge; the colour comes from the caller's
        // earlier setColor. Example: radius 40, border 8 and scale 2 give 19.
        borderCanvas.drawRoundRect(element.getBorder_width()/scale / 2f + 0f, element.getBorder_width()/scale / 2f + 0f, bitmap.getWidth() - element.getBorder_width()/scale / 2f, bitmap.getHeight() - element.getBorder_width()/scale / 2f, (int) Math.ceil(element.getRadius().get(0) / scale + 0.5F - element.getBorder_width()/scale / 2f), (int) Math.ceil(element.getRadius().get(0) / scale + 0.5F - element.getBorder_width()/scale / 2f), borderPaint);
        return borderBitmap;
    }

    /** 删除当前选中元素,并清除选择态、手势模式,然后触发重绘。 */
    public void deleteElement() {
        if (chooseElement != null && elements != null) {
            // The snapshot holds the list before removal, so undo brings the element back and
            // selects it again from the stored index.
            saveUndoState(); // 保存删除前状态
            elements.remove(chooseElement);
            chooseElement = null;
            touchMode = -1;
            hasSelected = false;
            changed = true;
            invalidate();
        }
    }


    /**
     * 主绘制流程：
     *   1. 先应用画布整体缩放/平移；
     *   2. 非透明背景时绘制白底；
     *   3. 逐个可见元素：平移到元素中心 → 旋转 → 按类型分发到图片/表格/文字分支绘制；
     *   4. 最后绘制选中框与手柄。
     */
    @Override
    public void onDraw(Canvas canvas) {
        canvas.save();
        // The zoom is centered on the view and the pan is applied in zoomed space, so one unit of
        // pan moves cancvsScale screen pixels; toContentX/toContentY undo both in reverse order.
        canvas.scale(cancvsScale, cancvsScale, getWidth() / 2, getHeight() / 2);
        canvas.translate(cancvsMoveX , cancvsMoveY);
        LogHelper.logTagged("aaaa", "onDraw ----------- cancvsScale:" + cancvsScale + " cancvsMoveX:" + cancvsMoveX + " cancvsMoveY:" + cancvsMoveY + " scale:" + scale+ "width:" + getWidth()+" viewWidth:"+scaleWidth);
        canvas.setDrawFilter(drawFilter);

        if (!transparentBackground) canvas.drawColor(Color.WHITE);

        // With no list yet only the background is drawn, and the outer save is restored before
        // returning.
        if (elements == null) {
            canvas.restore();
            return;
        }
        for (Element element : elements) {
            if (!element.isVisible()) continue;
            canvas.save();

            // 以元素中心为原点
            float dx = (element.getLeft() + element.getRight()) / (scale*2), dy = (element.getTop() + element.getBottom()) / (scale*2);
            canvas.translate(dx, dy);
            LogHelper.logTagged("aaaa", "onDraw ----------- dx:" + (dx + (scaleWidth - dx) / 2) + " dy:" + (dy + (scaleHeight - dy) / 2) + " left:" + element.getLeft() + " right:" + element.getRight() + " top:" + element.getTop() + " bottom:" + element.getBottom());

            // 旋转：选中元素实时加上旋转手势偏移；未选中直接读元素角度
            if (element == chooseElement) {
                if (Math.abs(chooseElement.getAngle() + rotateOffset - rotateStartOffset) > 0.01f) {
                    canvas.rotate(chooseElement.getAngle() + rotateOffset - rotateStartOffset);
                }
            } else {
                if (Math.abs(element.getAngle()) > 0.01f) {
                    canvas.rotate(element.getAngle());
                }
            }

            // 按类型分发:img（含 table）/text
            if ("img".equals(element.getKind()) || "table".equals(element.getKind())) {
                // Tables go through the image path and use the bitmap stored under their img; an
                // element whose bitmap is not cached is skipped.
                Bitmap ibitmap = getImageBitmap(element);
                if (ibitmap != null) {
                    // radius 列表有 4 项且第一个值 > 0 → 走圆角分支；否则走矩形分支
                    if (element.getRadius() != null && element.getRadius().size() == 4 && element.getRadius().get(0) > 0.01f) {
                        drawRoundImage(element, canvas);
                    } else {
                        drawImage(element, canvas);
                    }
                }
            } else if ("text".equals(element.getKind())) {
                drawText(element, canvas);
            }

            canvas.restore();
        }
        // 选中框、手柄在所有元素之后绘制，避免被元素遮挡
        drawSelection(canvas);
        canvas.restore();
    }

    /** 视图尺寸取 {@link #setCanvasSize(int,int,int)}/{@link #setScaleSize(int,int)} 中设置的值 */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measure specs are ignored; until a size is set both values are 0.
        setMeasuredDimension(scaleWidth, scaleHeight);
    }

    /**
     * 核心触摸事件处理。
     *
     * ACTION_DOWN 阶段：
     *   - 记录起始点、{@link #touchCanvasPoint} 为元素坐标；
     *   - 根据点与当前选中元素四个角点（coord）的关系确定 {@link #touchMode}：
     *       左上/右上/左下角 → {@link #MODE_RESIZE_PROPORTIONAL}；
     *       右下角 → {@link #MODE_ROTATE}（表格为等比缩放）；
     *       边线命中 → 四向边 resize；
     *       元素其它位置 → {@link #MODE_MOVE}；
     *       未选中元素 → {@link #MODE_PAN} 平移画布；
     *   - {@link #snapshotPendingOpt()} 预备快照（提交与否见 ACTION_UP）。
     *
     * ACTION_MOVE 阶段：
     *   - 双指时按两指距离变化缩放画布；
     *   - 本帧位移乘以 {@link #scale} 转为元素坐标增量；
     *   - MODE_MOVE 时：四个边统一加减增量；
     *   - 各边 resize 调用 {@link #resizeHorizontal}/{@link #resizeVertical}；
     *   - MODE_RESIZE_PROPORTIONAL 调用 {@link #resizeProportionally}；
     *   - MODE_ROTATE 只更新 {@link #rotateOffset}，实际角度在 refreshCoords 里写入；
     *   - MODE_PAN 移动画布偏移，末端做边界夹紧。
     *
     * ACTION_UP / ACTION_CANCEL：
     *   - {@link #elementModified} 时提交快照，否则丢弃 pendingOpt；
     *   - {@link #refreshCoords()} 把累计角度写入元素并更新 coord；
     *   - 若位移 <= 8px 视为"点选"，重新命中测试选择元素或清空选中；
     *   - 重置模式与 elementModified。
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 未开启编辑 / 数据为空时不处理事件
        if (!canEdit) return false;
        // Returning false on ACTION_DOWN means the rest of that gesture is not delivered to this
        // view.
        if (elements == null) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {

                touchDownTime = System.currentTimeMillis();
                downX = event.getX();
                downY = event.getY();
                if (touchCanvasPoint == null) {
                    // The press point is mapped back through the canvas zoom and pan, then
                    // multiplied by scale, giving element coordinates that can be compared with
                    // coord. Example: at zoom 1 without pan, a press at (150, 80) with scale 2
                    // becomes (300, 160).
                    touchCanvasPoint = new PointF(toContentX(downX) * scale, toContentY(downY) * scale);
                } else {
                    touchCanvasPoint.x = toContentX(downX) * scale;
                    touchCanvasPoint.y = toContentY(downY) * scale;
                }
                // lastX/lastY start at the press point, so the first ACTION_MOVE measures from it.
                lastX = downX;
                lastY = downY;
                rotateStartOffset = 0;
                rotateOffset = 0;
                touchMode = -1;
                elementModified = false;

                // Only the selected element's handles can be hit here; choosing a different
                // element happens as a tap on ACTION_UP.
                if (hasSelected && chooseElement != null) {
                    List<PointF> coord = chooseElement.getCoord();
                    PointF touchPoint = touchCanvasPoint;
                    float x1 = coord.get(0).x, y1 = coord.get(0).y;
                    float x2 = coord.get(1).x, y2 = coord.get(1).y;
                    float x3 = coord.get(2).x, y3 = coord.get(2).y;
                    float x4 = coord.get(3).x, y4 = coord.get(3).y;
                    // Corners are tested before edges, and the bottom-right corner after the other
                    // three, so where hit areas overlap on a small element a corner wins over an
                    // edge.
                    if (SpatialRelationUtil.isTouchVertex(x1, y1, touchPoint.x, touchPoint.y, scaledTouchSlop)) {
                        touchMode = MODE_RESIZE_PROPORTIONAL; // 左上角
                    } else if (SpatialRelationUtil.isTouchVertex(x2, y2, touchPoint.x, touchPoint.y, scaledTouchSlop)) {
                        touchMode = MODE_RESIZE_PROPORTIONAL; // 右上角
                    } else if (SpatialRelationUtil.isTouchVertex(x4, y4, touchPoint.x, touchPoint.y, scaledTouchSlop)) {
                        touchMode = MODE_RESIZE_PROPORTIONAL; // 左下角
                    } else if (SpatialRelationUtil.isTouchVertex(x3, y3, touchPoint.x, touchPoint.y, scaledTouchSlop)) {
                        // 右下角:旋转手柄命中区；表格改为等比缩放
                        if ("table".equals(chooseElement.getKind())) {
                            touchMode = MODE_RESIZE_PROPORTIONAL;
                            // This returns before snapshotPendingOpt below runs, so the pending
                            // snapshot is taken here.
                            snapshotPendingOpt(); // 预备快照
                            return true;
                        }
                        touchMode = MODE_ROTATE;
                        angleSnapshot = chooseElement.getAngle();
                        // The start angle is measured from the raw press position to the element
                        // center in view pixels; only the difference to later angles reaches the
                        // element in refreshCoords.
                        rotateStartOffset = calcAngle((chooseElement.getLeft() + chooseElement.getRight()) / (scale*2), (chooseElement.getTop() + chooseElement.getBottom()) / (scale*2), downX, downY);
                        // Starting rotateOffset equal to the start angle makes the live delta 0
                        // until the first move.
                        rotateOffset = rotateStartOffset;
                    } else if (SpatialRelationUtil.isTouchTowVertexMiddle(x1, y1, x4, y4, touchPoint.x, touchPoint.y, scaledTouchSlop)) {
                        touchMode = MODE_LEFT_EDGE;
                    } else if (SpatialRelationUtil.isTouchTowVertexMiddle(x1, y1, x2, y2, touchPoint.x, touchPoint.y, scaledTouchSlop)) {
                        touchMode = MODE_TOP_EDGE;
                    } else if (SpatialRelationUtil.isTouchTowVertexMiddle(x2, y2, x3, y3, touchPoint.x, touchPoint.y, scaledTouchSlop)) {
                        touchMode = MODE_RIGHT_EDGE;
                    } else if (SpatialRelationUtil.isTouchTowVertexMiddle(x3, y3, x4, y4, touchPoint.x, touchPoint.y, scaledTouchSlop)) {
                        touchMode = MODE_BOTTOM_EDGE;
                    } else {
                        touchMode = MODE_MOVE;
                    }
                    if (hasSelected && chooseElement != null) {
                        // angleSnapshot is refreshed for every mode that hits the selection, not
                        // only for rotation.
                        angleSnapshot = chooseElement.getAngle();
                    }
                } else { // 未选中状态下按下：进入画布平移模式
                    // Without a selection every press starts a pan, so a tap on empty canvas can
                    // still select an element through the ACTION_UP hit test.
                    touchMode = MODE_PAN;
                }
                snapshotPendingOpt(); // 预备快照
            } // ACTION_DOWN end
            break;
            case MotionEvent.ACTION_MOVE:

                // Exactly two pointers zoom; with any other count the single-finger branch runs,
                // and getX/getY read the first pointer.
                if (event.getPointerCount() == 2) {
                    // 双指 → 画布缩放
                    float distance = distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    // The first two-finger frame only records the distance; lastPinchDistance goes
                    // back to 0 on ACTION_UP and ACTION_CANCEL.
                    if (lastPinchDistance == 0) {
                        lastPinchDistance = distance;
                        return true;
                    }
                    // The change is cut to whole pixels, and a frame with less than one pixel of
                    // change moves the baseline without zooming.
                    int distance1 = (int) (distance - lastPinchDistance);
                    if (distance1 == 0) {
                        lastPinchDistance = distance;
                        return true;
                    }
                    float movescale = (distance1 * 1f) / pinchSensitivity;
                    lastPinchDistance = distance;
                    cancvsScale += movescale;
                    // The zoom is clamped to 1 through maxCanvasScale; the pan offset is not
                    // re-clamped here, only on the next pan move.
                    if (cancvsScale < 1f) {
                        cancvsScale = 1f;
                    }
                    if (cancvsScale> maxCanvasScale) {
                        cancvsScale = maxCanvasScale;
                    }
                    invalidate();

                    LogHelper.logTagged("bbbbbbbbbb", "movescale:" + movescale + " d:" + distance1);
                } else {
                    currentX = event.getX();
                    currentY = event.getY();
                    // 本帧位移乘以 scale → 转为元素坐标增量
                    float moveDistance = distance(lastX, lastY, currentX, currentY) * scale;

                    switch (touchMode) {
                        case MODE_MOVE:
                            long dt =  System.currentTimeMillis()-touchDownTime;
                            // A move counts only if it is at least half a view pixel and the tap
                            // timeout has passed since ACTION_DOWN. lastX/lastY still advance
                            // below, so early motion is dropped rather than saved for later.
                            if (moveDistance >= scale /2 && dt > ViewConfiguration.getTapTimeout()) {//避免单击移动
                                elementModified = true; // 触发提交撤销的标志
                                changed = true;
                                // All four sides shift by the same signed delta, so size and angle
                                // stay the same; coord is brought up to date on ACTION_UP.
                                chooseElement.left += (currentX - lastX) * scale;
                                chooseElement.right += (currentX - lastX) * scale;
                                chooseElement.top += (currentY - lastY) * scale;
                                chooseElement.bottom += (currentY - lastY) * scale;
                            }
                            break;

                        case MODE_TOP_EDGE:
                            // Edge resizing is blocked for masked elements and tables. Returning
                            // here skips the lastX/lastY update and the redraw, so the next frame
                            // measures from the older point.
                            if (chooseElement.getClip_mask() != null || "table".equals(chooseElement.getKind())|| resizeVertical(moveDistance)) return true;
                            break;
                        case MODE_BOTTOM_EDGE:
                            if (chooseElement.getClip_mask() != null || "table".equals(chooseElement.getKind()) || resizeVertical(moveDistance)) return true;
                            break;
                        case MODE_LEFT_EDGE:
                            if (chooseElement.getClip_mask() != null || "table".equals(chooseElement.getKind()) || resizeHorizontal(moveDistance)) return true;
                            break;
                        case MODE_RIGHT_EDGE:
                            if (chooseElement.getClip_mask() != null || "table".equals(chooseElement.getKind()) || resizeHorizontal(moveDistance)) return true;
                            break;
                        case MODE_ROTATE:
                        {
                            if ("table".equals(chooseElement.getKind())) {
                                return true;
                            }
                            elementModified = true;
                            // Only the live angle changes during the drag; the element's stored
                            // angle is written once, in refreshCoords.
                            rotateOffset = calcAngle((chooseElement.getLeft() + chooseElement.getRight()) / (scale*2), (chooseElement.getTop() + chooseElement.getBottom()) / (scale*2), currentX, currentY);
                            changed = true;
                            break;
                        }
                        case MODE_RESIZE_PROPORTIONAL:
                            // A refused step returns before lastX/lastY move, so the next frame is
                            // measured from the last accepted point.
                            if (resizeProportionally(moveDistance)) return true;
                            break;
                        case MODE_PAN:
                            // In pan mode lastX/lastY act as the previous point, so the offset is
                            // only this frame's motion and downX/downY keep the press point.
                            float cxOffset = currentX - lastX;
                            float cyOffset = currentY - lastY;
                            cancvsMoveX += cxOffset;
                            cancvsMoveY += cyOffset;
                            // The offset is clamped to ±size * (1 - 1 / cancvsScale) / 2. Example:
                            // a width of 1000 at zoom 2 allows cancvsMoveX from -250 to 250; at
                            // zoom 1 it is pinned to 0.
                            float maxMoveX = Math.max(0f, getWidth() * (1 - 1 / cancvsScale) / 2);
                            float maxMoveY = Math.max(0f, getHeight() * (1 - 1 / cancvsScale) / 2);
                            if(cancvsMoveX<-maxMoveX){
                                cancvsMoveX = -maxMoveX;
                            }
                            if(cancvsMoveX>maxMoveX){
                                cancvsMoveX = maxMoveX;
                            }

                            if(cancvsMoveY<-maxMoveY){
                                cancvsMoveY = -maxMoveY;
                            }
                            if(cancvsMoveY>maxMoveY){
                                cancvsMoveY = maxMoveY;
                            }


                            LogHelper.logTagged("bbbbbbbbbb", "--------------cancvsMoveX:" + cancvsMoveX + " cancvsMoveY:" + cancvsMoveY);
                            break;
                    }

                    // Updated after every mode, so each frame measures only its own motion.
                    lastX = currentX;
                    lastY = currentY;

                    invalidate();
                }
                break;

            case MotionEvent.ACTION_UP:

            case MotionEvent.ACTION_CANCEL: // 系统取消也走提交/重置,避免视图卡在中间态
            {
                // A press that changed nothing throws away its snapshot, so taps do not fill the
                // undo stack.
                if (!elementModified) {
                    pendingOpt = null; // 未修改就不提交撤销
                } else {
                    commitPendingOpt(); // 修改过就提交
                }

                // downX/downY hold the press point in every mode, so a pan counts as a drag
                // rather than a tap.
                float dragX = Math.abs(event.getX() - downX);
                float dragY = Math.abs(event.getY() - downY);
                // refreshCoords runs before the tap hit test, so the test sees the final rotated
                // corners of the element just edited.
                refreshCoords(); // 更新角点+角度
                // 位移很小视为点选，用按下点做命中测试
                if (dragX <= 8 && dragY <= 8) {
                    chooseElement = null;
                    // The search runs from the end of the list, the element drawn last, so the
                    // topmost element under the finger is picked.
                    for (int i = (elements.size() - 1); i >= 0; i--) {
                        if (!admin && (elements.get(i).isLocked() || !elements.get(i).isVisible())) continue; // 锁定/隐藏的元素不可命中
                        // touchCanvasPoint holds the press point in element coordinates, not the
                        // release point.
                        if (SpatialRelationUtil.isPolygonContainsPoint(elements.get(i).getCoord(), touchCanvasPoint)) {
                            hasSelected = true;
                            chooseElement = elements.get(i);
                            invalidate(); // 触发重绘以渲染选中手柄
                            notifySelectionChanged();
                            break;
                        }
                    }

                    // A tap that hits nothing clears the selection and tells the host.
                    if (chooseElement == null) {
                        touchMode = -1;
                        hasSelected = false;
                        invalidate();
                        notifySelectionChanged();
                    }
                }
            }
            // Only ACTION_UP and ACTION_CANCEL reach these resets; other actions, such as a second
            // finger going down, match no case and leave the state as it is.
            elementModified = false; // 恢复初始值
            touchMode = -1; // 恢复初始触摸模式
            lastPinchDistance = 0; // 恢复初始距离
            // ACTION_UP end
        }// switch end
        // Every event that gets this far returns true, so the view keeps receiving the rest of the
        // gesture.
        return true;
    }

    /**
     * 弹出撤销栈顶后删除选中元素，本次删除不记录撤销。
     */
    public void removeElementNoUndo() {
        // The latest undo entry is dropped even when nothing is selected, and the host is not told
        // about the history change.
        if (undoStack.size() > 0) {
            undoStack.remove(undoStack.size() - 1);
        }
        if (chooseElement != null && elements != null) {
            elements.remove(chooseElement);
            chooseElement = null;
            touchMode = -1;
            hasSelected = false;
            changed = true;
            invalidate();
        }
    }

    /** 清空所有资源：bitmap 缓存、撤销/重做栈、Typeface 缓存 */
    public void clearAll() {
        // The element list, the selection and the canvas zoom stay as they are; after the cache is
        // emptied, getImageBitmap finds nothing, so image elements are skipped when drawn.
        recycleBitmaps();
        undoStack.clear();
        redoStack.clear();
        typefaceCache.clear();
    }

    /** 回收所有已缓存 Bitmap 并清空缓存 */
    public void recycleBitmaps() {
        // Every cached bitmap is recycled first and the map is then emptied, so later lookups
        // return null rather than a recycled bitmap.
        for (Bitmap bitmap : bitmapCache.values()) {
            if (bitmap != null && !bitmap.isRecycled()){
                bitmap.recycle();
            }
        }
        bitmapCache.clear();
    }

    /** 两点欧氏距离 */
    public final float distance(float x1, float y1, float x2, float y2) {
        double dx = Math.pow(x2 - x1, 2);
        double dy = Math.pow(y2 - y1, 2);
        return (float) Math.sqrt(dx + dy);
    }

    /** 屏幕 x 去除画布缩放/平移，得到视图内容坐标 */
    private float toContentX(float x) {
        // The inverse of onDraw's transform: undo the centered zoom, then the pan. Example: width
        // 1000, zoom 2 and pan 100 turn screen x 700 into (700 - 500) / 2 + 500 - 100 = 500.
        // getWidth() / 2 is integer division.
        return (x - getWidth() / 2) / cancvsScale + getWidth() / 2 - cancvsMoveX;
    }

    /** 屏幕 y 去除画布缩放/平移，得到视图内容坐标 */
    private float toContentY(float y) {
        // The same inverse on the y axis, centered on half the view height with integer division.
        return (y - getHeight() / 2) / cancvsScale + getHeight() / 2 - cancvsMoveY;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    /**
     * 设置是否允许编辑：false 时 {@link #onTouchEvent} 直接跳过，用于预览页/只读模式。
     */
    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
        invalidate();
    }

    public void setCancvsScale(float cancvsScale) {
        // Adds a delta instead of setting a value and clamps the sum to 0.8 through 2. Example:
        // 1.5 plus 0.7 gives 2.
        if (this.cancvsScale+ cancvsScale >2){
            this.cancvsScale = 2f;
        }else if (this.cancvsScale+ cancvsScale <0.8){
            this.cancvsScale = .8f;
        }else {
            this.cancvsScale += cancvsScale;
        }
        invalidate();

    }

    /** 直接设置"变更"标志位 */
    public void setChange(boolean change) {
        this.changed = change;
    }

    /** 覆盖 Xfermode 并刷新 */
    public void setDuffXfermode(PorterDuffXfermode xfermode) {
        this.xfermode = xfermode;
        invalidate();
    }

    public void setElementOpt(ElementOpt eo) {
        // Replaces the pending snapshot that ACTION_UP either commits or drops.
        this.pendingOpt = eo;
    }

    /** 注入元素列表，替换当前集合并触发重绘（postInvalidate 可在非主线程调用） */
    public void setElements(List<Element> elements) {
        // The list is kept by reference, and the touch, layer and undo methods change it in place,
        // so the caller sees every edit.
        this.elements = elements;
        postInvalidate();
    }

    public void setHasMask(boolean hasMask) {
        this.hasMask = hasMask;
    }

    public void setOnlyPreShow(boolean b) {
        this.onlyPreview = b;
    }

    /**
     * 注册编辑事件监听器，用于上层 UI 在选中变化/历史栈变化/尺寸变化后刷新。
     */
    public void setPosterEditListener(PosterEditListener listener) {
        this.listener = listener;
    }

    /**
     * 设置元素坐标与视图像素的换算系数，同时按它换算角点/边线的命中半径。
     */
    public void setScale(float scale) {
        this.scale = scale;
        // Example: a system slop of 16 px at scale 2 gives 32 element units, which is 16 px on
        // screen at canvas zoom 1; until this is called the hit radius is 0.
        scaledTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop() * scale;
    }

    /**
     * 绘制选中元素的编辑层：可编辑时绘制手柄，否则在非仅预览模式下绘制虚线框。
     */
    public final void drawSelection(Canvas canvas) {
        if (!hasSelected || chooseElement == null) return; // 用户未选中则跳过
        if (canEdit) {
            drawEditHandles(canvas);
            return;
        }
        if (onlyPreview) {
            return; // 预览模式不渲染任何手柄
        }
        // Read-only mode draws only a dashed light-grey frame; guidePaint is shared with
        // drawEditHandles, so each user sets its colour first.
        guidePaint.setColor(0xffeeeeee); // 浅灰色线框
        float width = chooseElement.getWidth()/scale;
        float height = chooseElement.getHeight()/scale;

        canvas.save();
        // 平移到元素中心并旋转
        canvas.translate(((chooseElement.getLeft() + chooseElement.getRight()) / (scale*2)),
                ((chooseElement.getTop() + chooseElement.getBottom()) / (scale*2)));
        // The live rotation delta is included, so the frame follows a rotation that is still in
        // progress.
        canvas.rotate((chooseElement.getAngle() + rotateOffset - rotateStartOffset));
        // 左上角即偏移一半宽高处绘制选中框
        canvas.translate(-width / 2, -height / 2);
        canvas.drawRect(0, 0, width, height, guidePaint);
        canvas.restore();
    }

    /** 绘制选中框、边中点手柄、角点与旋转图标，以及居中/整角度的红色参考线 */
    public final void drawEditHandles(Canvas canvas) {
        float width = chooseElement.getWidth()/scale;
        float height = chooseElement.getHeight()/scale;
        Log.i("PosterView","drawEdit chooseElement Width="+ width + " Height= "+height);
        canvas.save();

        // 元素中心
        float x = (chooseElement.getLeft() + chooseElement.getRight()) / (scale*2), y = (chooseElement.getTop() + chooseElement.getBottom()) / (scale*2);
        getWidth();
        // 元素水平居中时画竖直参考线
        if (Math.abs(getWidth()/2 - x) < 2) {
            if(touchMode != -1){

                guidePaint.setColor(Color.RED);
                canvas.drawLine(getWidth()/2, 0, getWidth()/2, getHeight(), guidePaint);
            }
        }

        canvas.translate(x, y);

        // Example: angle 30 with a live delta of 15 gives 45, and 45 % 45 = 0, so the horizontal
        // guide shows while rotating; fractional angles are cut before the test.
        int angle = ((int) (chooseElement.getAngle() + 360 + rotateOffset - rotateStartOffset)) % 360;
        canvas.rotate((chooseElement.getAngle() + rotateOffset - rotateStartOffset));


        // 旋转到 45 度整数倍时画水平参考线
        int shou = angle % 45;
        if (angle >= 0 && angle <= 360 && shou == 0 && touchMode == MODE_ROTATE) {

            guidePaint.setColor(Color.RED);
            canvas.drawLine(-(width / 2)-100, 0,(width / 2)+100, 0, guidePaint);
        }
        // The origin moves to the element's top-left, so outline and handles are drawn from 0 to
        // width and 0 to height.
        canvas.translate(-width / 2, -height / 2f);

        // 选中轮廓：白色描边
        handlePaint.setStyle(Paint.Style.STROKE);
        handlePaint.setStrokeWidth(density);
        outlinePaint.setStrokeWidth(density);
        canvas.drawRect(0,0,width,height, outlinePaint);
        handlePaint.setStyle(Paint.Style.FILL);

        // Edge handles are 20dp long and 5dp thick. They are drawn only where the side they sit on
        // is longer than 48dp, and only for elements whose edges onTouchEvent lets the user drag.
        int len = (int) (10 * density);
        int radius = (int) (2.5 * density);
        int minidth = (int) (48 * density);

        // 左右边中点的圆角矩形手柄
        if (chooseElement.getClip_mask() ==null && !"table".equals(chooseElement.getKind())) {

            if (height > minidth) {
                canvas.drawRoundRect(-radius, height / 2 - len, radius, height / 2f + len, radius, radius, handlePaint);
                canvas.drawRoundRect(width - radius, height / 2 - len, width + radius, height / 2f + len, radius, radius, handlePaint);
            }

            // 上下边中点的圆角矩形手柄
            if (width > minidth) {
                canvas.drawRoundRect(width / 2 - len, -radius, width / 2f + len, radius, radius, radius, handlePaint);
                canvas.drawRoundRect(width / 2 - len, height - radius, width / 2f + len, height + radius, radius, radius, handlePaint);
            }
        }




        // 右下角旋转图标 + 其余角点
        if(!"table".equals(chooseElement.getKind())) {
            // Tables get no rotate icon, matching their bottom-right corner starting proportional
            // resize instead of rotation.
            canvas.drawBitmap(rotateIcon, width - rotateIcon.getWidth() / 2f, height - rotateIcon.getHeight() / 2f, null);
        }
        Log.i("PosterView","drawEdit rect Width="+(width - rotateIcon.getWidth() / 2f));
        int radiusRT = (int) (6 * density);
        // A small element gets a single 4dp dot at the top-left. Otherwise 6dp dots mark top-left,
        // top-right and bottom-left, and tables also get one at bottom-right, where other kinds
        // show the rotate icon.
        if(width<minidth||height<minidth){
            canvas.drawCircle(0, 0, (int) (4 * density), handlePaint);
        }else {
            canvas.drawCircle(0, 0, radiusRT, handlePaint);
            canvas.drawCircle(width, 0, radiusRT, handlePaint);
            canvas.drawCircle(0, height, radiusRT, handlePaint);
            if("table".equals(chooseElement.getKind())){
                canvas.drawCircle(width, height, radiusRT, handlePaint);
            }
        }


        canvas.restore();
    }
    public Bitmap getCachedBitmap(String key) {
        // cacheBitmap never stores null, so a null result always means the key is missing.
        if (hasCachedBitmap(key)) {
            return bitmapCache.get(key);
        }
        return null;
    }


    /**
     * 逐像素合成：在蒙版覆盖范围内，原图与蒙版都不透明的像素取蒙版透明度，其余置为透明；
     * 颜色分量取自蒙版像素数组的同一下标。
     */
    public final Bitmap applyMask(Bitmap source, Bitmap mask) {
        Bitmap maskedBitmap = BitmapUtil.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        int[] source_pixels = new int[source.getWidth() * source.getHeight()];
        int[] target_pixels = new int[source.getWidth() * source.getHeight()];
        int[] mask_pixels = new int[mask.getWidth() * mask.getHeight()];

        source.getPixels(source_pixels, 0, source.getWidth(), 0, 0, source.getWidth(), source.getHeight());
        mask.getPixels(mask_pixels, 0, mask.getWidth(), 0, 0, mask.getWidth(), mask.getHeight());
        int mask_pic_width = mask.getWidth();
        int mask_pic_height = mask.getHeight();
        StringBuffer sb = new StringBuffer();
        StringBuffer sb2 = new StringBuffer();
        sb.append("mask_ alpha:");
        sb2.append("mask_ alpha2:");
        for (int i = 0; i < source_pixels.length; i += 1) {
            int color = source_pixels[i];
            int x = i % source.getWidth();
            int y = i / source.getWidth();

            // Pixels beyond the mask's width or height are skipped and keep the array's initial 0,
            // which is fully transparent.
            if (x < 0 || x - mask_pic_width >= 0 || y < 0 || y - mask_pic_height >= 0) {
                continue;
            }

            int mask_color = mask_pixels[y * mask.getWidth() + x];
            int alpha_mask = Color.alpha(mask_color);
            int alpha_origin = Color.alpha(color);

            if (alpha_mask > 0 && alpha_origin > 0) { // 两者都不透明：取蒙版透明度
                target_pixels[i] = Color.argb(alpha_mask, Color.red(mask_pixels[i]), Color.green(mask_pixels[i]), Color.blue(mask_pixels[i]));
            } else if (alpha_mask > 0 && alpha_origin == 0) { // 原图透明
                target_pixels[i] = Color.argb(0, Color.red(mask_pixels[i]), Color.green(mask_pixels[i]), Color.blue(mask_pixels[i]));
            } else if (alpha_mask == 0 && alpha_origin == 0) { // 都透明
                target_pixels[i] = Color.argb(0, Color.red(mask_pixels[i]), Color.green(mask_pixels[i]), Color.blue(mask_pixels[i]));
            } else { // 蒙版透明
                target_pixels[i] = Color.argb(0, Color.red(mask_pixels[i]), Color.green(mask_pixels[i]), Color.blue(mask_pixels[i]));
            }
        }
        maskedBitmap.setPixels(target_pixels, 0, maskedBitmap.getWidth(), 0, 0, maskedBitmap.getWidth(), maskedBitmap.getHeight());
        return maskedBitmap;
    }

    /** 按元素 {@code img} 字段取缓存位图（空 img 返回 null，调用方需自行判空） */
    public final Bitmap getImageBitmap(Element element) {

        // Reads the map directly; for a missing key ArrayMap returns null, the same result as
        // getCachedBitmap.
        return !TextUtils.isEmpty(element.getImg()) ? bitmapCache.get(element.getImg()) : null;
    }

    /**
     * 用 BitmapShader 画圆角矩形，得到带圆角的位图。
     */
    public final Bitmap roundCorners(Bitmap input, int radius) {
        Bitmap roundedBitmap = BitmapUtil.createBitmap(input.getWidth(), input.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(roundedBitmap);
        canvas.setDrawFilter(drawFilter);
        // The shader clamps at the input's edges; the new bitmap starts transparent, so the
        // rounded corners stay clear. The shader is removed afterwards so shaderPaint keeps no
        // reference to the input.
        shaderPaint.setShader(new BitmapShader(input, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float width = input.getWidth() * 1.f;
        float height = input.getHeight() * 1.f;
        float radiusX = radius;
        float radiusY = radius;
        canvas.drawRoundRect(0, 0, width, height, radiusX, radiusY, shaderPaint);
        shaderPaint.setShader(null);
        return roundedBitmap;
    }

    /**
     * 根据 font_id 取已缓存的 Typeface（未缓存返回 null）。
     */
    public Typeface getTypefaceById(int font_id) {
        return typefaceCache.get(font_id);
    }

    /**
     * 计算点 (pointX, pointY) 相对中心 (centerX, centerY) 的方位角（度），
     * 正上方为 0，顺时针增大；正下方为 180，与中心重合或在水平线上时为 0。
     */
    public static float calcAngle(float centerX, float centerY, float pointX, float pointY) {
        // For a non-zero centerX, tan1 is 0, so the angle reduces to atan(|tan2|): the acute angle
        // between the line to the point and the horizontal.
        double tan1 = (double) (centerY - centerY) / (2 * centerX - centerX);
        double tan2 = (double) (pointY - centerY) / (pointX - centerX);
        double angle = Math.atan(Math.abs(tan1 - tan2) / (tan1 * tan2 + 1)) / Math.PI * 180;

        // The quadrant turns the acute angle into a clockwise angle from straight up. Example: 10
        // right and 10 above the center gives 90 - 45 = 45; 10 right and 10 below gives 135.
        if (pointX > centerX && pointY < centerY) {
            angle = 90 - angle;
        } else if (pointX > centerX && pointY > centerY) {
            angle = 90 + angle;
        } else if (pointX < centerX && pointY > centerY) {
            angle = 270 - angle;
        } else if (pointX < centerX && pointY < centerY) {
            angle = 270 + angle;
        } else if (pointX == centerX && pointY > centerY) {
            angle = 180;
        } else {
            angle = 0;
        }
        return (float) angle;
    }

    /**
     * 初始化所有 Paint 与辅助对象，供 draw* 系列方法反复使用。
     */
    public final void initPaints() {
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setDither(true);
        borderPaint.setFilterBitmap(true);
        borderPaint.setAlpha(255);

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setStyle(Paint.Style.FILL);
        bitmapPaint.setDither(true);
        borderPaint.setFilterBitmap(true);

        shaderPaint = new Paint();
        shaderPaint.setAntiAlias(true);
        shaderPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        shaderPaint.setFilterBitmap(true);
        shaderPaint.setDither(true);
        shaderPaint.setAlpha(255);

        accentPaint = new Paint();
        accentPaint.setAntiAlias(true);
        accentPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        accentPaint.setColor(getResources().getColor(R.color.color_30a3ff));
        accentPaint.setDither(true);
        accentPaint.setAlpha(255);

        outlinePaint = new Paint();
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setColor(Color.WHITE);
        outlinePaint.setAntiAlias(true);
        outlinePaint.setDither(true);

        handlePaint = new Paint();
        handlePaint.setStyle(Paint.Style.FILL);
        handlePaint.setColor(Color.WHITE);
        handlePaint.setAntiAlias(true);
        // The shadow layer gives the white handles a soft offset shadow so they stay visible on
        // light images.
        handlePaint.setShadowLayer(10, 5, 5, getResources().getColor(R.color.black_translucent_20));

        debugPaint = new Paint();
        debugPaint.setAntiAlias(true);
        debugPaint.setColor(Color.BLUE);
        debugPaint.setStyle(Paint.Style.STROKE);
        debugPaint.setStrokeWidth(2);

        density = getResources().getDisplayMetrics().density;

        // The icon is decoded once here, and its width and height position it in drawEditHandles.
        rotateIcon = BitmapFactory.decodeResource(getResources(), R.drawable.poster_maker_rotate);

        guidePaint = new Paint();
        guidePaint.setStyle(Paint.Style.STROKE);
        guidePaint.setAntiAlias(true);
        guidePaint.setStrokeWidth(density*1);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        guidePaint.setColor(Color.parseColor("#eeeeee"));
        // Dashes and gaps are 4dp each; drawEditHandles reuses this dashed paint in red for its
        // alignment guides.
        guidePaint.setPathEffect(new DashPathEffect(new float[]{ 4 * density, 4 * density }, 0));

        // Every paint above is created before the first draw, because the draw methods call into
        // them without null checks.
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * 绘制图片元素（img/table），画布原点已在元素中心且已旋转。
     * <ul>
     *   <li>原图按元素显示尺寸（width/height 除以 scale）居中裁剪；</li>
     *   <li>有可见的图片蒙版时逐像素套用蒙版；</li>
     *   <li>有填充色时用 SRC_IN 颜色滤镜着色；</li>
     *   <li>有边框时另绘一张描边位图叠加。</li>
     * </ul>
     */
    public final void drawImage(Element element, Canvas canvas) {
        float element_images_widths = element.getWidth() / scale;
        float element_images_heights = element.getHeight() / scale;
        // A size under one pixel is raised by one, so scaleAndCrop and the translate below get a
        // usable size; this method uses a height threshold of 1, drawRoundImage uses 0.5.
        if(element_images_heights<1){
            element_images_heights++;
        }
        if(element_images_widths<0.5){
            element_images_widths++;
        }
        Bitmap clip = null;
        Element.ClipMaskBean clip_mask = element.getClip_mask();
        // A mask is used only when it is an image, is visible and has a cached bitmap under its
        // own img; it is scaled to the mask's size in view pixels.
        if(clip_mask!= null&& clip_mask.getKind().equals("img")
            && clip_mask.isVisible()){
            clip = getCachedBitmap(element.getClip_mask().getImg());
            clip_mask = element.getClip_mask();
            if(clip!=null&&!clip.isRecycled()&&clip_mask!=null)
            {
                clip = scaleAndCrop(clip, clip_mask.getWidth()/scale, clip_mask.getHeight()/scale, clip_mask.getAlpha());
            }else {
                clip = null;
            }
        }
        Bitmap origin = getImageBitmap(element);
        if (origin == null || origin.isRecycled()) {
            LogHelper.logTagged("Image_draw", " bitmap is null or bitmap is recycled");
            return;
        }
        int alpha = element.getAlpha();

        // 按元素宽高对原图缩放裁边，位图尺寸 == 元素显示尺寸
        Bitmap resultBitmap = scaleAndCrop(origin, element_images_widths, element_images_heights, alpha);
        if (resultBitmap == null) return;

        canvas.save();
        canvas.setDrawFilter(drawFilter);
        // The canvas origin is the element center, so shifting by half the size puts the bitmap's
        // top-left at the element's corner.
        canvas.translate(-element_images_widths / 2, -element_images_heights / 2);
        if(!TextUtils.isEmpty(element.getFill_color())){
            try {
                // SRC_IN keeps the image's alpha shape and replaces its colours with the fill
                // colour; if the colour fails to parse, the shared paint keeps whatever filter it
                // had before.
                bitmapPaint.setColorFilter(new PorterDuffColorFilter(Color.parseColor(element.getFill_color().contains("#")?element.getFill_color():"#"+element.getFill_color()), PorterDuff.Mode.SRC_IN));
            }catch (Exception e){
                e.printStackTrace();
            }
        }else {
            bitmapPaint.setColorFilter(null);
        }
        bitmapPaint.setAlpha(alpha);
        if (clip != null&&!clip.isRecycled()) {
            // The mask is applied pixel by pixel on each draw, using the mask bean's bounds to
            // place the mask inside the cropped bitmap.
            Bitmap maskedBitmap = applyClipMask(resultBitmap,clip,clip_mask);
            if(element.getBorder_width()>0&&!TextUtils.isEmpty(element.getBorder_color())) {
                borderPaint.setColor(Color.parseColor(element.getBorder_color().contains("#") ? element.getBorder_color() : "#" + element.getBorder_color()));
                borderPaint.setStrokeWidth(element.getBorder_width()/scale);
                // 边框也套用蒙版，保证边框轮廓跟随蒙版
                Bitmap borderBitmap = applyClipMask(drawBorder(element,resultBitmap),clip,clip_mask);
                borderPaint.setAlpha(alpha);
                canvas.drawBitmap(maskedBitmap, 0, 0, bitmapPaint);
                canvas.drawBitmap(borderBitmap, 0, 0, borderPaint);
            } else {
                canvas.drawBitmap(maskedBitmap, 0, 0, bitmapPaint);
            }

        } else {
            if(element.getBorder_width()>0&&!TextUtils.isEmpty(element.getBorder_color())) {
                borderPaint.setColor(Color.parseColor(element.getBorder_color().contains("#") ? element.getBorder_color() : "#" + element.getBorder_color()));
                borderPaint.setStrokeWidth(element.getBorder_width()/scale);
                Bitmap borderBitmap = drawBorder(element,resultBitmap);
                borderPaint.setAlpha(alpha);
                // 分别绘制位图与边框位图
                canvas.drawBitmap(resultBitmap, 0, 0, bitmapPaint);
                canvas.drawBitmap(borderBitmap, 0, 0, borderPaint);

            }else {
                canvas.drawBitmap(resultBitmap, 0, 0, bitmapPaint);
            }
        }
        canvas.restore();
        // scaleAndCrop builds a new bitmap on every draw, so it is recycled here unless it is the
        // cached original itself.
        if (resultBitmap != origin) {
            // 释放中间产物
            resultBitmap.recycle();
        }
    }

    /**
     * 绘制带圆角的图片元素。大体流程同 {@link #drawImage}，在此基础上多做一次 {@link #roundCorners}。
     * <p>圆角半径取 {@link Element#getRadius()} 的第一个值。</p>
     */
    public final void drawRoundImage(Element element, Canvas canvas) {
        float element_images_widths = element.getWidth() / scale;
        float element_images_heights = element.getHeight() / scale;
        // The height here is raised only below 0.5, so a height between 0.5 and 1 reaches
        // scaleAndCrop unchanged and is forced up there.
        if(element_images_heights<0.5){
            element_images_heights++;
        }
        if(element_images_widths<0.5){
            element_images_widths++;
        }
        Bitmap clip = null;
        Element.ClipMaskBean clip_mask = element.getClip_mask();
        if(clip_mask!= null&& clip_mask.getKind().equals("img")
            && clip_mask.isVisible()){
            clip = getCachedBitmap(element.getClip_mask().getImg());
            clip_mask = element.getClip_mask();
            if(clip!=null&&!clip.isRecycled()&&clip_mask!=null)
            {
                clip = scaleAndCrop(clip, clip_mask.getWidth()/scale, clip_mask.getHeight()/scale, clip_mask.getAlpha());
            }else {
                clip = null;
            }
        }
        Bitmap origin = getImageBitmap(element);
        if (origin == null || origin.isRecycled()) {
            LogHelper.logTagged("Image_draw", " bitmap is null or bitmap is recycled");
            return;
        }
        int alpha = element.getAlpha();

        // scaleAndCrop + roundCorners 两步流程：先裁尺寸，再加圆角
        Bitmap scaledBitmap = scaleAndCrop(origin, element_images_widths, element_images_heights, alpha);
        if (scaledBitmap == null) return;
        // The radius is the first entry in view pixels plus 0.5, rounded up. Example: radius 40 at
        // scale 2 gives ceil(20.5) = 21.
        Bitmap resultBitmap = roundCorners(scaledBitmap, (int) Math.ceil((element.getRadius().get(0) / scale) + 0.5f));

        canvas.save();
        canvas.translate(-element_images_widths / 2, -element_images_heights / 2);
        if(!TextUtils.isEmpty(element.getFill_color())){
            try {
                bitmapPaint.setColorFilter(new PorterDuffColorFilter(Color.parseColor(element.getFill_color().contains("#")?element.getFill_color():"#"+element.getFill_color()), PorterDuff.Mode.SRC_IN));
            }catch (Exception e){
                e.printStackTrace();
            }

        }else {
            bitmapPaint.setColorFilter(null);
        }
        bitmapPaint.setAlpha(alpha);
        if (clip != null&&!clip.isRecycled()) {
            Bitmap maskedBitmap = applyClipMask(resultBitmap,clip,clip_mask);
            if(element.getBorder_width()>0&&!TextUtils.isEmpty(element.getBorder_color())) {
                borderPaint.setColor(Color.parseColor(element.getBorder_color().contains("#") ? element.getBorder_color() : "#" + element.getBorder_color()));
                borderPaint.setStrokeWidth(element.getBorder_width()/scale);
                Bitmap borderBitmap = drawRoundBorder(element,resultBitmap);
                borderPaint.setAlpha(alpha);
                // The border is masked after it is drawn, so its outline follows the mask just as
                // the image does.
                borderBitmap = applyClipMask(borderBitmap,clip,clip_mask);
                canvas.drawBitmap(maskedBitmap, 0, 0, bitmapPaint);
                canvas.drawBitmap(borderBitmap, 0, 0, borderPaint);
            } else {
                canvas.drawBitmap(maskedBitmap, 0, 0, bitmapPaint);
            }

        } else {
            if(element.getBorder_width()>0&&!TextUtils.isEmpty(element.getBorder_color())) {
                borderPaint.setColor(Color.parseColor(element.getBorder_color().contains("#") ? element.getBorder_color() : "#" + element.getBorder_color()));
                borderPaint.setStrokeWidth(element.getBorder_width()/scale);
                Bitmap borderBitmap = drawRoundBorder(element,resultBitmap);
                borderPaint.setAlpha(alpha);
                // 分别绘制位图与边框位图
                canvas.drawBitmap(resultBitmap, 0, 0, bitmapPaint);
                canvas.drawBitmap(borderBitmap, 0, 0, borderPaint);

            }else{
                canvas.drawBitmap(resultBitmap, 0, 0, bitmapPaint);
            }
        }
        canvas.restore();
        // The rounded bitmap is always new and is recycled unconditionally; the cropped bitmap is
        // recycled only when it is not the cached original.
        resultBitmap.recycle();
        if (scaledBitmap != origin) {
            scaledBitmap.recycle();
        }
    }

    /**
     * 绘制文本元素：配置字体/样式 → 字距/行距 → StaticLayout 排版 → 以元素左上角为起点裁剪绘制。
     * <ul>
     *   <li>font_id 非 0 时先查 {@link #typefaceCache}，未命中则从字体目录按字体 url 的哈希加载 .ttf 并缓存，
     *       仍无则用 {@link #defaultTypeface}；</li>
     *   <li>lean 非 0 时倾斜，下划线/删除线直接绑定；</li>
     *   <li>字号、字距、行距均除以 {@link #scale}；</li>
     *   <li>颜色取 rgb，为空时为黑色；对齐取 align，默认左对齐。</li>
     * </ul>
     */
    public final void drawText(Element element, Canvas canvas) {
        // Width and height are cut to whole view pixels; the width sets where lines wrap, and the
        // height sets the clip below.
        int width = (int) (element.getWidth() / scale);
        int height = (int) (element.getHeight() / scale);

        // 1) 配置字体（缓存命中 → 直接取；未命中 → 从字体目录取文件再缓存）
        textPaint.setAntiAlias(true);
        // The typeface is cleared first so a font from the previous element cannot carry over when
        // this element's lookup fails.
        textPaint.setTypeface(null);
        if (element.getFont_id() != 0) {
            Typeface typeface = typefaceCache.get(element.getFont_id());
            String url = (AppConfig.getCdnUrl(element.getFont()));
            // The font file is looked up in the font directory by the MD5 of the font string with
            // the prefix from AppConfig.getCdnUrl removed, plus ".ttf".
            String key = HashUtils.md5(element.getFont().replace(url, ""));
            String file = FileUtil2.getFontDir() + key + ".ttf";
            File font = new File(file);
            // createFromFile runs only on a cache miss with an existing file, and the result is
            // cached under font_id for later draws.
            if (typeface == null && font.exists()) {
                typeface = Typeface.createFromFile(font);
                typefaceCache.put(element.getFont_id(), typeface);
            }
            if (typeface != null) {
                textPaint.setTypeface(typeface);
            } else {
                textPaint.setTypeface(defaultTypeface);
            }
        } else { // font_id == 0 → 走默认字体
            textPaint.setTypeface(defaultTypeface);
        }
        if (element.getLean() != 0) {//倾斜
            // A negative skew leans the glyphs to the right, giving a slanted style when lean is
            // non-zero.
            textPaint.setTextSkewX(-0.3f);
        } else {
            textPaint.setTextSkewX(0);
        }
        textPaint.setUnderlineText(element.isUnderline());//下划线
        textPaint.setStrikeThruText(element.isLine_through());//中划线
        textPaint.setTextSize(element.getFont_size() / scale);
        if(!TextUtils.isEmpty(element.getRgb())) {
            // rgb holds hex digits without "#"; the "ff" prefix makes the colour opaque, so
            // "ffffff" becomes opaque white. A value parseColor cannot read throws here.
            textPaint.setColor(Color.parseColor("#ff" + element.getRgb()));
        } else {
            textPaint.setColor(Color.BLACK);
        }
        Layout.Alignment mAlignment = Layout.Alignment.ALIGN_NORMAL;
        if ("right".equals(element.getAlign())) {
            mAlignment = (Layout.Alignment.ALIGN_OPPOSITE);
        } else if ("center".equals(element.getAlign())) {
            mAlignment = (Layout.Alignment.ALIGN_CENTER);

        }
        CharSequence text = element.getText();
        if (element.getLetter_spacing() != 0) {
            // Spacing is given in element coordinates and divided by scale, so it shrinks with the
            // text size.
            text = buildSpacedText(element.getText(), element.getLetter_spacing() / scale);//字距
        }


        // 2) 构造 StaticLayout
        StaticLayout.Builder builder = StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, width);
        builder.setAlignment(mAlignment);
        builder.setIncludePad(false);
        // The first argument adds extra pixels between lines, and the multiplier stays 1.
        builder.setLineSpacing(element.getLine_spacing()/scale,1f); // 行距
        Layout layout = builder.build();

        canvas.save();

        // 3) 从元素左上角开始绘制，并裁剪到元素范围
        canvas.translate(-width / 2f, -height / 2f);
        // Clipping to the box keeps overflowing lines inside the element's bounds.
        canvas.clipRect(0, 0, width, height);
        layout.draw(canvas);

        canvas.restore();
    }
    public void clearSelection() {
        // Unlike the tap path in onTouchEvent, this does not notify the listener.
        this.chooseElement = null;
        this.hasSelected = false;
        this.touchMode = -1;
        invalidate();
    }

    /**
     * 逐像素套用蒙版：蒙版区域（clip_mask_bean 的 left/top/right/bottom 除以 scale）内取蒙版透明度，
     * 区域外或原图透明的像素置为透明。
     */
    public final Bitmap applyClipMask(Bitmap origin, Bitmap clip_mask, Element.ClipMaskBean clip_mask_bean) {
        Bitmap maskedBitmap = BitmapUtil.createBitmap(origin.getWidth(), origin.getHeight(), Bitmap.Config.ARGB_8888);

        int[] source_pixels = new int[origin.getWidth() * origin.getHeight()];
        int[] target_pixels = new int[origin.getWidth() * origin.getHeight()];
        int[] mask_pixels = new int[clip_mask.getWidth() * clip_mask.getHeight()];

        origin.getPixels(source_pixels, 0, origin.getWidth(), 0, 0, origin.getWidth(), origin.getHeight());
        clip_mask.getPixels(mask_pixels, 0, clip_mask.getWidth(), 0, 0, clip_mask.getWidth(), clip_mask.getHeight());
        // The mask rectangle, divided by scale, places the mask bitmap inside origin: mask pixel
        // (0, 0) lines up with (x_offset, y_offset).
        int x_offset = ((int) (clip_mask_bean.getLeft()/scale));
        int y_offset = ((int) (clip_mask_bean.getTop()/scale));
        int x_end = ((int) (clip_mask_bean.getRight()/scale));
        int y_end = ((int) (clip_mask_bean.getBottom()/scale));
        new Rect(((int) (clip_mask_bean.getLeft()/scale)), ((int) (clip_mask_bean.getTop()/scale)), ((int) (clip_mask_bean.getRight()/scale)), ((int) (clip_mask_bean.getBottom()/scale)));

        System.currentTimeMillis();
        for (int i = 0; i < source_pixels.length; i += 1) {
            int color = source_pixels[i];
            int x = (i % origin.getWidth());
            int y = (i / origin.getWidth());
            int alpha_origin = Color.alpha(color);
            // Outside the rectangle a pixel keeps its colour but gets alpha 0.
            if( x < x_offset || x - x_end >= 0 || y < y_offset || y - y_end >= 0) {
                target_pixels[i] = Color.argb(0, Color.red(color), Color.green(color), Color.blue(color));
                continue;
            }
            int alpha_mask;
            try {
                int x_x = x - x_offset;
                int y_y = y - y_offset;
                // Example: with offset (10, 20), origin pixel (15, 25) reads mask pixel (5, 5),
                // and that pixel's alpha replaces the origin's.
                alpha_mask = Color.alpha(mask_pixels[y_y * clip_mask.getWidth() + x_x]);

                if (alpha_origin == 0) {
                    target_pixels[i] = Color.argb(0, Color.red(color), Color.green(color), Color.blue(color));
                } else {
                    // The colour always comes from origin and only the alpha from the mask, so a
                    // partly transparent origin pixel takes the mask's full alpha.
                    target_pixels[i] = Color.argb(alpha_mask, Color.red(color), Color.green(color), Color.blue(color));
                }

            } catch (Exception e) {
                // An index that falls outside the mask array is caught, and the pixel is made
                // transparent.
                target_pixels[i] = Color.argb(0, Color.red(color), Color.green(color), Color.blue(color));
            }
        }

        maskedBitmap.setPixels(target_pixels, 0, maskedBitmap.getWidth(), 0, 0, maskedBitmap.getWidth(), maskedBitmap.getHeight());

        return maskedBitmap;
    }

    /**
     * 编辑事件回调接口,用于同步状态到宿主 UI。<br/>
     * <p>• {@link #onSelectionChanged()} 选中状态变化<br/>
     * <p>• {@link #onHistoryChanged()} 撤销/重做栈变化<br/>
     * <p>• {@link #onElementResized(String, int, int)} 元素尺寸变化
     */
    public interface PosterEditListener {
        void onSelectionChanged();
        void onHistoryChanged();
        /**
         * Width and height are element coordinates cut to whole numbers; in this class only
         * resizeProportionally calls this.
         */
        void onElementResized(String type, int width, int height);
    }

}
