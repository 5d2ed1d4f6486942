/*
 * Shows an original bitmap under a half-transparent segmentation mask. One finger paints strokes
 * that add to the mask in segment mode or erase from it in clear mode, and two fingers pan and
 * zoom when scaling is on. onTouchEvent maps touches back through onDraw's zoom and pan into
 * currentPath; on lift it stores the stroke in paths and calls updateMask, which rebuilds
 * segmentBitmap from the firstSegmentBitmap snapshot plus every stored stroke. Undo and redo move
 * strokes between paths and redoPaths and rebuild the same way. The image size, original and mask
 * must be set before editing, since the rebuild dereferences them.
 */
package cn.galdevia.poster.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.PathBean;

import app.util.BitmapUtil;
import app.util.DensityUtil;
import app.util.LogHelper;

import java.util.ArrayList;
import java.util.List;

public class SegmentImageView extends AppCompatImageView implements ScaleGestureDetector.OnScaleGestureListener {
    /**
     * Zoom bounds fixed by the constructor at 1 and 3; onScale clamps scale into this range, so
     * pinching cannot shrink the image below its fitted size.
     */
    public final float maxScale;//最大缩放比例
    public final float minScale;//最小缩放比例
    /**
     * Applied in onDraw around the view centre. It is also used to convert touches back to canvas
     * coordinates and to divide the brush width, so strokes keep their on-screen thickness at any
     * zoom.
     */
    public float scale; // 当前的缩放比例
    /**
     * Pan offsets in unscaled canvas units: onDraw translates after scaling, so on screen they
     * move by offset times scale. clampOffset limits them after each gesture.
     */
    public float offsetX; // X方向偏移量
    public float offsetY; // Y方向偏移量
    /**
     * Extra vertical shift added to the translation in onDraw and subtracted from every path
     * point, so strokes stay aligned with the shifted image; getPaddingTop returns this value.
     */
    public int offsetTop; // 顶部偏移
    /**
     * Brush width in pixels; a finished stroke stores paintSize / scale as its own width.
     */
    public int paintSize = DensityUtil.dp2px(10);//画笔大小
    /**
     * Current mask shown over the original; updateMask replaces it with a crop the size of
     * bitmapOrigin after each stroke, undo or redo.
     */
    public Bitmap segmentBitmap;
    /**
     * Base mask that updateMask redraws every stroke on top of, or erases them from. This is what
     * lets undo drop a stroke simply by rebuilding; it is copied in setBitmapSegment and again in
     * resetPaths.
     */
    public Bitmap firstSegmentBitmap;
    public Bitmap bitmapOrigin;//原图片
    public Paint strokePaint; // 直线路径的画笔
    public Paint maskPaint; // 遮罩的画笔
    /**
     * Size of the image area inside the view, used for centring; both start at 1, a value
     * setViewSizeAndPadding ignores.
     */
    public int imageWidth;
    public int imageHeight;
    public ScaleGestureDetector scaleDetector; // 缩放手势探测器
    public GestureDetector gestureDetector; // 滚动手势探测器
    /**
     * Stroke being drawn, in the canvas space onDraw uses after zoom and pan, or null between
     * strokes.
     */
    public Path currentPath; // 当前正在绘制的线条
    /**
     * Undo stack of finished strokes, oldest first; undo moves the last entry to redoPaths and
     * redo moves it back.
     */
    public List<PathBean> paths;//所有的路径
    public List<PathBean> redoPaths;//所有redo路径，可通过此恢复画笔
    public boolean canEdit = false;
    public boolean canScale = false;
    /**
     * Last raw touch positions in view pixels, as MotionEvent reports them, before any zoom or pan
     * mapping.
     */
    public float startX;
    public float startY;
    public float moveX;
    public float moveY;
    public float downX;
    public float downY;
    /**
     * Cached result of getPathRectF; reset to null by updateMask and setBitmapSegment so the next
     * call recomputes it.
     */
    public RectF pathRectF;//路径所属矩形
    /**
     * Area onDraw clips to, in canvas units: the centred image rectangle if the image fits in the
     * view, otherwise the whole view.
     */
    public RectF bgRectF;//背景区域
    public int pointerCount;//手指个数
    /**
     * onTouchEvent sets this to ACTION_DRAWING on a single-finger down, and back to -1 on lift or
     * when a second finger lands; a move or lift seen at -1 is ignored.
     */
    public int actionState = -1;//手指操作，-1为未在绘制
    public static final int ACTION_NONE = 0;//未操作
    public static final int ACTION_DOWN_STATE = 3;//开始down
    public static final int ACTION_MOVE_STATE = 4;//开始move
    public static final int ACTION_DRAWING = 5;//绘制中
    public static final int ACTION_FINISHED = 6;//绘制结束
    /**
     * Set true when a stroke or gesture lifts and false when a second finger lands.
     */
    public boolean hasActionDone;
    /**
     * Compared only with PATH_MODE_SEGMENT; any other value selects the erase behaviour in
     * updateMask and onDraw. The _ALT constants hold the same numbers as their plain counterparts.
     */
    public int pathMode = PATH_MODE_SEGMENT;//路径编辑模式 1：分割模式 2：获取分割模式
    public static final int PATH_MODE_SEGMENT_ALT = 1;//分割模式
    public static final int PATH_MODE_CLEAR_ALT = 2;//获取分割模式
    public static final int PATH_MODE_SEGMENT = 1;//分割模式
    public static final int PATH_MODE_CLEAR = 2;//获取分割模式
    public long downTime;

    /**
     * Last pinch focus, stored by onScale; onDraw zooms around the view centre rather than this
     * point.
     */
    public float focusX,focusY;//焦点
    public PathChangeListener pathChangeListener;
    /**
     * Touch position mapped into canvas space, reused across events rather than reallocated.
     */
    public PointF touchPoint;

    public void setOnPathPreNextListener(PathChangeListener pathChangeListener) {
        this.pathChangeListener = pathChangeListener;
    }

    /**
     * onUndoRedoStateChanged receives whether paths and redoPaths are non-empty. onPointChanged
     * gets false with the raw touch position while a stroke is moving, and true with 0,0 once it
     * ends.
     */
    public interface PathChangeListener {
        void onUndoRedoStateChanged(boolean undoEnable, boolean redoEnable);
        void onPointChanged(boolean moveEnable, int x, int y);
    }

    /**
     * 获取触点周围的裁剪图片
     * @param view 裁剪的view
     * @return
     */
    private Bitmap cropAroundPoint(View view, int toX, int toY) {
        // Side of the square crop in pixels, centred on the touch. With a side of 300 in a 1080
        // wide view, a touch at x = 1000 gives right = 1150, past the edge, so left becomes 1080 -
        // 300 = 780 and the crop spans 780 to 1080. A touch at x = 100 gives left = -50, which is
        // raised to 0.
        int radius = DensityUtil.dp2px(110);//手指别挡住的裁剪大小，居中的大小
        try {
            // 创建一个和原始View相同尺寸的Bitmap
            Bitmap screenshot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(screenshot);
            // Renders the view as currently drawn, zoom, pan and mask included, into the full-size
            // screenshot.
            view.draw(canvas);
            // 计算裁剪区域
            int left = toX - radius / 2;
            int top = toY - radius / 2;
            int right = toX + radius / 2;
            int bottom = toY + radius / 2;

            // 边界检查
            if (left - 1 < 0) left = 0;
            if (top - 1 < 0) top = 0;
            if (right + 1 > screenshot.getWidth()) left = screenshot.getWidth() - radius;
            if (bottom + 1 > screenshot.getHeight()) top = screenshot.getHeight() - radius;

            // 裁剪出中心点周围的区域
            Bitmap croppedBitmap = Bitmap.createBitmap(screenshot, left , top , radius, radius);

            return croppedBitmap;
        }catch (Exception e){
            return null;
        }
    }

    public SegmentImageView(@NonNull Context context) {
        this(context, null);
    }

    public SegmentImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SegmentImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maxScale = 3f;
        minScale = 1f;
        scale = 1f; // 初始不缩放
        // 1 is the placeholder size that setViewSizeAndPadding skips, so an unsized view centres
        // with this value until a real size arrives.
        imageWidth = imageHeight = 1;
        init(context);
    }

    /**
     * 初始化画笔
     *
     * @param context
     */
    private void init(Context context) {
        // The scale detector reports pinches to this view's onScale methods, and the gesture
        // detector's GestureListener turns drags into pan offsets. In this class both are fed only
        // through onGestureTouchHandled, with multi-finger events.
        scaleDetector = new ScaleGestureDetector(context, this);
        gestureDetector = new GestureDetector(context, new GestureListener());

        // Paint for the live stroke in onDraw; alpha 127 keeps it half transparent, and its width
        // is reset to paintSize / scale each frame.
        strokePaint = new Paint();
        strokePaint.setColor(ContextCompat.getColor(context, R.color.color_30a3ff));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(paintSize);
        strokePaint.setAlpha(127);
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);//cap是路径的抖动，可以看到默认情况下，涂鸦线都是方正的，用路径的方式绘制会显得有些抖动感，现在保证它的连续性，我们可以使用Paint提供的setStrokeCap()方法，这个方法表示画笔笔触的形状，有三种可以选择：
        //BUTT（笔触没有覆盖住其起点，圆头或方头伸出一个笔宽的距离）、ROUND（笔触覆盖住其起点，圆头伸出一个笔宽的距离）、相反SQUARE（笔触覆盖住其起点，方头伸出一个笔宽的距离）

        maskPaint = new Paint();
        maskPaint.setAlpha(127);
        maskPaint.setAntiAlias(true);
        maskPaint.setDither(true);

        paths = new ArrayList<>();
        redoPaths = new ArrayList<>();
        bgRectF = new RectF();
    }

    /**
     * 重置路径
     */
    public void resetPaths() {
        // Clears both stacks and then snapshots the current segmentBitmap as the new base. Strokes
        // already merged into the mask therefore become permanent, and later undos stop at this
        // point.
        paths.clear();
        redoPaths.clear();
        if (pathChangeListener != null) {
            pathChangeListener.onUndoRedoStateChanged(paths.size() > 0, redoPaths.size() > 0);
        }
        firstSegmentBitmap = BitmapUtil.copyBitmap(segmentBitmap);
    }

    /**
     * Draws one path opaque onto a transparent, view-sized bitmap, in the same space as the paths;
     * getCurrentPathClearBitmap uses only its alpha to punch the stroke out. Needs segmentBitmap
     * for the config and density; a null path yields an empty bitmap.
     */
    public Bitmap createPathBitmap(Path path) {
        Paint strokePaint = new Paint();
        strokePaint.setColor(ContextCompat.getColor(getContext(), R.color.color_30a3ff));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(paintSize);
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);//cap是路径的抖动，可以看到默认情况下，涂鸦线都是方正的，用路径的方式绘制会显得有些抖动感，现在保证它的连续性，我们可以使用Paint提供的setStrokeCap()方法，这个方法表示画笔笔触的形状，有三种可以选择：
        strokePaint.setStrokeJoin(Paint.Join.ROUND);//两段端点不是垂直的情况下会突出笔触两个端点，可以通过设置Paint画笔的setStrokeJoin()方法避免
        //BUTT（笔触没有覆盖住其起点，圆头或方头伸出一个笔宽的距离）、ROUND（笔触覆盖住其起点，圆头伸出一个笔宽的距离）、相反SQUARE（笔触覆盖住其起点，方头伸出一个笔宽的距离）

        Bitmap pathBitmap = BitmapUtil.createBitmap(getWidth(), getHeight(), segmentBitmap.getConfig());
        pathBitmap.setDensity(segmentBitmap.getDensity());
        Canvas canvas = new Canvas(pathBitmap);
        if (path != null) {
            canvas.drawPath(path, strokePaint);
        }
        return pathBitmap;
    }

    public boolean isCanEdit() {
        return canEdit;
    }

    public boolean isCanScale() {
        return canScale;
    }

    /**
     * Feeds the event to the scroll detector; GestureListener.onScroll updates the pan offsets.
     */
    public final boolean onGestureTouch(@NonNull MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * 获取原图
     *
     * @return
     */
    public Bitmap getBitmapOrigin() {
        return bitmapOrigin;
    }

    /**
     * 获取分割bitmap
     *
     * @return 分割后的bitmap
     */
    public Bitmap getBitmapSegment() {
        return segmentBitmap;
    }

    /**
     * 获取从分割图中擦除当前路径后的图片
     *
     * @return
     */
    public Bitmap getCurrentPathClearBitmap() {
        // Builds the clear-mode preview: the current mask centred in a view-sized bitmap with the
        // live stroke cut out. onDraw draws it at 0,0 because the centring is already baked in.
        // The stroke here is paintSize wide, not divided by scale.
        Paint strokePaint = new Paint();
        strokePaint.setColor(ContextCompat.getColor(getContext(), R.color.color_30a3ff));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(paintSize);
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);//cap是路径的抖动，可以看到默认情况下，涂鸦线都是方正的，用路径的方式绘制会显得有些抖动感，现在保证它的连续性，我们可以使用Paint提供的setStrokeCap()方法，这个方法表示画笔笔触的形状，有三种可以选择：
        strokePaint.setStrokeJoin(Paint.Join.ROUND);//两段端点不是垂直的情况下会突出笔触两个端点，可以通过设置Paint画笔的setStrokeJoin()方法避免
        //BUTT（笔触没有覆盖住其起点，圆头或方头伸出一个笔宽的距离）、ROUND（笔触覆盖住其起点，圆头伸出一个笔宽的距离）、相反SQUARE（笔触覆盖住其起点，方头伸出一个笔宽的距离）

        Bitmap tempSegmentBitmap = BitmapUtil.createBitmap(getWidth(), getHeight(), segmentBitmap.getConfig());
        tempSegmentBitmap.setDensity(segmentBitmap.getDensity());
        Canvas canvas = new Canvas(tempSegmentBitmap);
        // The mask and the erase are composited together in one offscreen layer, which
        // restoreToCount merges into the bitmap.
        int sc = canvas.saveLayer(0, 0, getWidth(), getHeight(), strokePaint, Canvas.ALL_SAVE_FLAG);
        // Centres the mask; the vertical term uses getHeight(), which equals the bitmap height
        // because the bitmap is view-sized.
        canvas.drawBitmap(segmentBitmap, (tempSegmentBitmap.getWidth() - segmentBitmap.getWidth()) / 2, (getHeight() - segmentBitmap.getHeight()) / 2, strokePaint);

        //擦除当前路径
        strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));//DstOut原图和Src形状相交部分会被剪裁
        // DST_OUT keeps mask pixels only where the stroke bitmap is transparent, so the stroke's
        // opaque pixels clear the mask beneath it.
        canvas.drawBitmap(createPathBitmap(currentPath), 0, 0, strokePaint);

        strokePaint.setXfermode(null);

        canvas.restoreToCount(sc);
        return tempSegmentBitmap;
    }

    public int getCurrentPathMode() {
        return pathMode;
    }

    /**
     * 用分割图截取原图，返回分割出的图片
     */
    public Bitmap getOutSegBitmap() {
        // Returns null until both bitmaps are set. The mask is drawn first and the original is
        // composited over it with SRC_IN, so original pixels survive only where the mask has
        // alpha, scaled by that alpha. Both are drawn at 0,0, relying on updateMask cropping the
        // mask to the original's size.
        if (bitmapOrigin == null || segmentBitmap == null) return null;

        Bitmap tempOutSegBitmap = BitmapUtil.createBitmap(bitmapOrigin.getWidth(), bitmapOrigin.getHeight(), Bitmap.Config.ARGB_8888);

        Paint strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.FILL);
        Canvas canvas = new Canvas(tempOutSegBitmap);
        int sc = canvas.saveLayer(0, 0, tempOutSegBitmap.getWidth(), tempOutSegBitmap.getHeight(), strokePaint, Canvas.ALL_SAVE_FLAG);
        canvas.drawBitmap(segmentBitmap, 0, 0, strokePaint);

        //只保留原图与分割图相交的部分
        strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmapOrigin, 0, 0, strokePaint);

        strokePaint.setXfermode(null);

        canvas.restoreToCount(sc);
        return tempOutSegBitmap;
    }

    /**
     * Reports offsetTop instead of the view's real padding; setPaddingTop only stores this field
     * and leaves layout padding as it is.
     */
    @Override
    public int getPaddingTop() {
        return offsetTop;
    }

    public int getPaintSize() {
        return paintSize;
    }

    /**
     * 获取所有路径绘制成的图片
     *
     * @return
     */
    public Bitmap getPathListBitmap() {
        // Renders every stored stroke, at the width it was saved with, onto a transparent
        // view-sized bitmap; updateMask's erase branch subtracts this from the base mask. Requires
        // segmentBitmap for config and density.
        Paint strokePaint = new Paint();
        strokePaint.setColor(ContextCompat.getColor(getContext(), R.color.color_30a3ff));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(paintSize);
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);//cap是路径的抖动，可以看到默认情况下，涂鸦线都是方正的，用路径的方式绘制会显得有些抖动感，现在保证它的连续性，我们可以使用Paint提供的setStrokeCap()方法，这个方法表示画笔笔触的形状，有三种可以选择：
        strokePaint.setStrokeCap(Paint.Cap.ROUND);//cap是路径的抖动，可以看到默认情况下，涂鸦线都是方正的，用路径的方式绘制会显得有些抖动感，现在保证它的连续性，我们可以使用Paint提供的setStrokeCap()方法，这个方法表示画笔笔触的形状，有三种可以选择：
        strokePaint.setStrokeJoin(Paint.Join.ROUND);//两段端点不是垂直的情况下会突出笔触两个端点，可以通过设置Paint画笔的setStrokeJoin()方法避免
        //BUTT（笔触没有覆盖住其起点，圆头或方头伸出一个笔宽的距离）、ROUND（笔触覆盖住其起点，圆头伸出一个笔宽的距离）、相反SQUARE（笔触覆盖住其起点，方头伸出一个笔宽的距离）

        Bitmap pathListBitmap = BitmapUtil.createBitmap(getWidth(), getHeight(), segmentBitmap.getConfig());
        pathListBitmap.setDensity(segmentBitmap.getDensity());
        Canvas canvas = new Canvas(pathListBitmap);

        for (PathBean paintPath : paths) {//绘制
            strokePaint.setStrokeWidth(paintPath.getPaintWidth());
            canvas.drawPath(paintPath.getPath(), strokePaint);
        }
        return pathListBitmap;
    }

    /**
     * 获取当前所有路径所属图片边界
     *
     * @return
     */
    public RectF getPathRectF() {
        // Returns the cached rectangle when present. Otherwise it takes the union of the stored
        // paths' bounds, widens it by half the current brush, shifts it from view space into image
        // space by removing the centring offset, and clamps it to the image. With no paths, the
        // whole image is returned.
        if (pathRectF != null) return pathRectF;

        pathRectF = new RectF();

        int l = 0;
        int t = 0;
        int r = 0;
        int b = 0;
        if (paths.size() == 0) {
            pathRectF.left = 0;
            pathRectF.top = 0;
            pathRectF.right = imageWidth;
            pathRectF.bottom = imageHeight;

            return pathRectF;
        } else {
            // -1 marks a side not yet set, so the first path's bounds are taken as they are and
            // later paths only widen the box. The int casts truncate toward zero.
            l = t = r = b = -1;
            for (int i = 0; i < paths.size(); i++) {
                RectF rectF = new RectF();
                paths.get(i).getPath().computeBounds(rectF,true);
                float fr = rectF.right;
                float fb = rectF.bottom;
                float fl = rectF.left;
                float ft = rectF.top;
                if (l == -1 || fl < l) {
                    l = (int) fl;
                }
                if (t == -1 || ft < t) {
                    t = (int) ft;
                }
                if (r == -1 || fr > r) {
                    r = (int) fr;
                }
                if (b == -1 || fb > b) {
                    b = (int) fb;
                }
            }
            //画笔半径
            l = l - getPaintSize() / 2 - (getWidth() - imageWidth) / 2;
            t = t - getPaintSize() / 2 - (getHeight() - imageHeight) / 2;
            r = r + getPaintSize() / 2 - (getWidth() - imageWidth) / 2;
            b = b + getPaintSize() / 2 - (getHeight() - imageHeight) / 2;

            if (l < 0) l = 0;
            if (t < 0) t = 0;
            if (r > imageWidth) r = imageWidth;
            if (b > imageHeight) b = imageHeight;
        }
        pathRectF.left = l;
        pathRectF.top = t;
        pathRectF.right = r;
        pathRectF.bottom = b;

        return pathRectF;
    }

    public float getScale() {
        return scale;
    }

    public int getViewHeight() {
        return imageHeight;
    }

    public int getViewWidth() {
        return imageWidth;
    }

    public boolean onGestureTouchHandled(@NonNull MotionEvent event) {
        // Recorded before the detectors run, because onScaleBegin reads it to refuse single-finger
        // scaling.
        pointerCount = event.getPointerCount();

        boolean handled = false;
        boolean eventHanded = false;
        // The scale detector sees the event before the scroll detector; the result is true if
        // either consumed it. An up or cancel then pulls the pan back into range through
        // clampOffset.
        handled |= scaleDetector.onTouchEvent(event);
        eventHanded |= onGestureTouch(event);
        handled |= eventHanded;//都有返回值，所以handled不必再去细算

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // 手指抬起时，进行边界检查
                clampOffset();
                hasActionDone = true;
                break;

        }
        return handled;
    }

    /**
     * 恢复上一步撤销的操作
     */
    public void redo() {
        // Leaves the stacks alone when redoPaths is empty, but still notifies the listener so its
        // buttons stay in sync.
        if (redoPaths.size() > 0) {
            PathBean removePath = redoPaths.remove(redoPaths.size() - 1);
            //加入到已存的路径中
            paths.add(removePath);
            updateMask();
        }

        if (pathChangeListener != null) {
            pathChangeListener.onUndoRedoStateChanged(paths.size() > 0, redoPaths.size() > 0);
        }
    }

    /**
     * 限制偏移量，图片未超出view时回到中心
     */
    public final void clampOffset() {
        // When the zoomed image is wider than the view, the pan may reach half the overflow
        // converted to unscaled units, plus 100 units of slack; otherwise the image is recentred
        // horizontally. Example: image 1080 wide, view 1080, scale 2: overflow 1080, limit 1080 /
        // 2 / 2 = 270, so offsetX is clamped to ±370. The vertical axis works the same way with
        // 150 units of slack.
        float maxOffsetX;
        float maxOffsetY;
        if (imageWidth * scale > getWidth()) {
            maxOffsetX = (imageWidth * scale - getWidth()) / scale / 2;
            if (offsetX > maxOffsetX + 100) {
                offsetX = maxOffsetX + 100;
            } else if (offsetX < -maxOffsetX - 100) {
                offsetX = -maxOffsetX - 100;
            }
        } else {
            offsetX = 0;
        }

        if (imageHeight * scale > getHeight()) {
            maxOffsetY = (imageHeight * scale - getHeight()) / scale / 2;
            if (offsetY > maxOffsetY + 150) {
                offsetY = maxOffsetY + 150;
            } else if (offsetY < -maxOffsetY - 150) {
                offsetY = -maxOffsetY - 150;
            }
        } else {
            offsetY = 0;
        }

        invalidate();
    }

    /**
     * 设置view的宽高
     *
     * @param width
     * @param height
     * @param paddingTop
     */
    public void setViewSizeAndPadding(int width, int height, int paddingTop) {
        // 1 is the constructor's placeholder, so such calls change nothing. Sizes of 0 or below
        // are stored but leave bgRectF as it was.
        if (width == 1 || height == 1) return;

        this.imageWidth = width;
        this.imageHeight = height;
        this.offsetTop = paddingTop;
        if (width <= 0 || height <= 0) return;
        // Uses the current view size. Before layout, getWidth() is 0 and the else branch produces
        // an empty rectangle, which is why onDraw calls this again while bgRectF is empty.
        if (width <= getWidth() && height <= getHeight()) {
            bgRectF.left = (getWidth() - width) / 2;
            bgRectF.right = bgRectF.left + width;
            bgRectF.top = (getHeight() - height) / 2;
            bgRectF.bottom = bgRectF.top + height;
            LogHelper.logTagged("bbbbbb", "bgRectF 1111111111 : width: " + bgRectF.width()
                    + " height:" + bgRectF.height());
        } else {
            bgRectF.left = 0;
            bgRectF.right = getWidth();
            bgRectF.top = 0;
            bgRectF.bottom = getHeight();
            LogHelper.logTagged("bbbbbb", "bgRectF 000000000 : width: " + bgRectF.width()
                    + " height:" + bgRectF.height());
        }
    }

    /**
     * 撤销上一步操作
     */
    public void undo() {
        // Mirror of redo: pops the newest stroke onto redoPaths and rebuilds the mask; the
        // listener is notified even when there was nothing to undo.
        if (paths.size() > 0) {
            PathBean removePath = paths.remove(paths.size() - 1);
            //加入到可恢复的路径中
            redoPaths.add(removePath);
            updateMask();
        }

        if (pathChangeListener != null) {
            pathChangeListener.onUndoRedoStateChanged(paths.size() > 0, redoPaths.size() > 0);
        }
    }

    /**
     * 根据当前路径重新生成分割掩码
     */
    public final void updateMask() {
        // Cleared first, so getPathRectF recomputes even if no mask is set. Both branches rebuild
        // from firstSegmentBitmap rather than the current mask, so removing a stroke from paths
        // and calling this is enough to undo it. Needs bitmapOrigin, and also firstSegmentBitmap
        // in the erase branch.
        pathRectF = null;
        if (segmentBitmap == null) return;

        Paint strokePaint = new Paint();
        strokePaint.setColor(ContextCompat.getColor(getContext(), R.color.color_30a3ff));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(paintSize);
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);//cap是路径的抖动，可以看到默认情况下，涂鸦线都是方正的，用路径的方式绘制会显得有些抖动感，现在保证它的连续性，我们可以使用Paint提供的setStrokeCap()方法，这个方法表示画笔笔触的形状，有三种可以选择：
        strokePaint.setStrokeCap(Paint.Cap.ROUND);//cap是路径的抖动，可以看到默认情况下，涂鸦线都是方正的，用路径的方式绘制会显得有些抖动感，现在保证它的连续性，我们可以使用Paint提供的setStrokeCap()方法，这个方法表示画笔笔触的形状，有三种可以选择：
        strokePaint.setStrokeJoin(Paint.Join.ROUND);//两段端点不是垂直的情况下会突出笔触两个端点，可以通过设置Paint画笔的setStrokeJoin()方法避免
        //BUTT（笔触没有覆盖住其起点，圆头或方头伸出一个笔宽的距离）、ROUND（笔触覆盖住其起点，圆头伸出一个笔宽的距离）、相反SQUARE（笔触覆盖住其起点，方头伸出一个笔宽的距离）

        Bitmap tempSegmentBitmap = BitmapUtil.createBitmap(getWidth(), getHeight(), segmentBitmap.getConfig());
        // Segment mode: the base mask is centred, then each stroke is drawn opaque in the brush
        // colour with its own saved width, adding it to the mask.
        if (pathMode == PATH_MODE_SEGMENT) {//分割模式：在初始分割图上叠加路径
            Canvas canvas = new Canvas(tempSegmentBitmap);
            if (firstSegmentBitmap != null)
                canvas.drawBitmap(firstSegmentBitmap, (getWidth() - firstSegmentBitmap.getWidth()) / 2, (getHeight() - firstSegmentBitmap.getHeight()) / 2, null);
            for (PathBean paintPath : paths) {//绘制
                strokePaint.setStrokeWidth(paintPath.getPaintWidth());
                canvas.drawPath(paintPath.getPath(), strokePaint);
            }
        } else {//获取分割模式：从初始分割图中擦除路径
            // Erase mode: the base mask goes into a layer, and the bitmap of all strokes is
            // composited with DST_OUT, clearing the mask wherever any stroke passes.
            Canvas canvas = new Canvas(tempSegmentBitmap);
            int sc = canvas.saveLayer(0, 0, tempSegmentBitmap.getWidth(), tempSegmentBitmap.getHeight(), strokePaint, Canvas.ALL_SAVE_FLAG);
            canvas.drawBitmap(firstSegmentBitmap, (getWidth() - firstSegmentBitmap.getWidth()) / 2, (getHeight() - firstSegmentBitmap.getHeight()) / 2, strokePaint);

            strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));//DstOut原图和Src形状相交部分会被剪裁
            Bitmap pathListBitmap = getPathListBitmap();
            canvas.drawBitmap(pathListBitmap, (getWidth() - pathListBitmap.getWidth()) / 2, (getHeight() - pathListBitmap.getHeight()) / 2, strokePaint);

            strokePaint.setXfermode(null);
            canvas.restoreToCount(sc);
        }

        // Crops the centred region the size of the original out of the view-sized result, so
        // segmentBitmap lines up with bitmapOrigin pixel for pixel. Example: a 1080x1920 view and
        // a 1080x1440 original give a crop starting at (0,240).
        Bitmap bitmap = Bitmap.createBitmap(tempSegmentBitmap, (tempSegmentBitmap.getWidth() - bitmapOrigin.getWidth()) / 2, (tempSegmentBitmap.getHeight() - bitmapOrigin.getHeight()) / 2, bitmapOrigin.getWidth(), bitmapOrigin.getHeight());
        bitmap.setDensity(bitmapOrigin.getDensity());
        LogHelper.logTagged("aaaaaa", "updateMask : bitmapFirstSegment:" + firstSegmentBitmap.getWidth() + " : "
                        + firstSegmentBitmap.getHeight() + " density: " + firstSegmentBitmap.getDensity()
                        + " bitmapSegment:" + segmentBitmap.getWidth() + " : " + segmentBitmap.getHeight()
                        + " density: " + segmentBitmap.getDensity()
                        + " bitmap:" + bitmap.getWidth() + " : "
                        + bitmap.getHeight() + " density: " + bitmap.getDensity());
        segmentBitmap = bitmap;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // 设置缩放比例
        canvas.scale(scale, scale, getWidth() / 2, getHeight() / 2);
        // 设置偏移量
        canvas.translate(offsetX, offsetY + offsetTop);

        // bgRectF stays empty until setViewSizeAndPadding runs with the view laid out, so it is
        // retried every frame until then.
        if (bgRectF.width()==0 || bgRectF.height()==0){
            setViewSizeAndPadding(imageWidth, imageHeight, offsetTop);
        }
        if (bgRectF.width() > 0 && bgRectF.height() > 0) {
            // Clip the canvas to the specified background rectangle.
            // 剪切画布到指定的背景矩形
            canvas.clipRect(bgRectF);
            LogHelper.logTagged("bbbb", "onDraw--- bgRectF---------------------");
        }

        // 计算偏移量，将图像移动到 View 的中心
        int dx2 = (getWidth() - imageWidth) / 2;
        int dy2 = (getHeight() - imageHeight) / 2;

        // 绘制原始图片
        if (bitmapOrigin != null) {
            // 绘制图像
            canvas.drawBitmap(bitmapOrigin, dx2, dy2, null);
        }

        if (segmentBitmap != null) {
            // Segment mode draws the mask at half alpha, then the live stroke at paintSize / scale
            // so it appears paintSize wide on screen; a 30 px brush at scale 2 is drawn 15 units
            // wide. Clear mode shows the mask with the live stroke already erased.
            if (pathMode == SegmentImageView.PATH_MODE_SEGMENT) {
                canvas.drawBitmap(segmentBitmap, dx2, dy2, maskPaint);
                // 绘制当前正在绘制的线条
                if (currentPath != null) {
                    strokePaint.setStrokeWidth((int) (paintSize / scale));
                    canvas.drawPath(currentPath, strokePaint);
                }
                LogHelper.logTagged("aaaaaa", "ondraw bitmapSegment:" + segmentBitmap.getWidth() + " : "
                        + segmentBitmap.getHeight() + " density:" + segmentBitmap.getDensity()
                        + " leftPx:" + dx2 + " top:" + dy2+" paintAlpha:" + maskPaint.getAlpha());
            } else {
                if (currentPath != null) {
                    canvas.drawBitmap(getCurrentPathClearBitmap(), 0, 0, maskPaint);
                } else {
                    canvas.drawBitmap(segmentBitmap, dx2, dy2, maskPaint);
                }
            }
        }
    }

    @Override
    public boolean onScale(@NonNull ScaleGestureDetector detector) {
        // scale first moves by half of the factor's change and is then multiplied by the factor.
        // Example: scale 1 and factor 1.1 give 1.05, then 1.155. The result is clamped to the
        // range 1 to 3.
        float factor = detector.getScaleFactor();
        //当前焦点位置
        focusX = detector.getFocusX();
        focusY = detector.getFocusY();
        if (factor > 1) {
            scale += (factor - 1) / 2;
        } else {
            scale -= (1 - factor) / 2;
        }
        scale = scale * factor;
        if (scale < minScale) scale = minScale;
        if (scale > maxScale) scale = maxScale;
        LogHelper.logTagged("bbbbbb","detector.getScaleFactor() :" + factor+ " currentScale:" + scale);

        invalidate();
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Scaling starts only if the latest event had more than one pointer, as stored by
        // onTouchEvent or onGestureTouchHandled.
        return pointerCount > 1;
    }

    @Override
    public void onScaleEnd(@NonNull ScaleGestureDetector detector) {
    }

    /**
     * 手指滚动的监听器
     */
    public class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent motionEvent) {
            // Returning true from onDown keeps the detector tracking the gesture, so onScroll is
            // delivered.
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent motionEvent1, MotionEvent motionEvent2, float distanceX, float distanceY) {
            LogHelper.logTagged("bbbbbb","onScroll  distanceX:" + distanceX+ " distanceY:" + distanceY);
            // 更新偏移量
            offsetX -= distanceX;
            offsetY -= distanceY;
            invalidate();
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            LogHelper.logTagged("bbbbbb","onDoubleTap  -----------------");
            return super.onDoubleTap(e);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With editing off, the event is not consumed and passes on to the parent.
        if (!canEdit) {
            return false;
        }

        pointerCount = event.getPointerCount();

        // A second finger discards any stroke in progress, since the later lift sees actionState
        // -1 and saves nothing. The event is then routed to pan and zoom, or only consumed when
        // scaling is off.
        if (event.getPointerCount() >= 2) {// 手指数量为双指时
            hasActionDone = false;
            actionState = -1;
            currentPath = null;
            if (!canScale) return true;
            onGestureTouchHandled(event);
            LogHelper.logTagged("cccccc", "onTouchEvent2 ---------------------"+event.getPointerCount()+" opt:"+actionState);
            return true;
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                LogHelper.logTagged("cccccc", "ACTION_DOWN ---------------------"+event.getPointerCount()+" hasActionDone:"+hasActionDone);
                downTime = System.currentTimeMillis();
                downX = event.getX();
                downY = event.getY();
                if (touchPoint == null){
                    touchPoint = new PointF(downX - (getWidth()-imageWidth)/2,downY - (getHeight()-imageHeight)/2);
                }else {
                    touchPoint.x = downX - (getWidth()-imageWidth)/2;
                    touchPoint.y = downY - (getHeight()-imageHeight)/2;
                }
                // 将触点换算到缩放平移前的坐标
                if (getWidth() * scale > getWidth()) {
                    touchPoint.x = ((downX + (getWidth() * scale - getWidth()) / 2.0f) / scale - offsetX);
                }else {
                    touchPoint.x = ((downX - (getWidth() - getWidth() * scale) / 2.0f) / scale - offsetX);
                }
                if (getHeight() * scale > getHeight()) {
                    touchPoint.y = ((downY + (getHeight() * scale - getHeight()) / 2.0f) / scale - offsetY);
                }else {
                    touchPoint.y = ((downY - (getHeight() - getHeight() * scale) / 2.0f) / scale - offsetY);
                }

                currentPath = new Path();
                // offsetTop is removed because onDraw adds it to the translation; every lineTo
                // does the same.
                currentPath.moveTo(touchPoint.x, touchPoint.y - offsetTop);
                startX = downX;
                startY = downY;
                actionState = ACTION_DRAWING;
                if (event.getPointerCount() == 1){
                    moveX = event.getX();
                    moveY = event.getY();
                }
                LogHelper.logTagged("aaaaaa","opt :"+actionState);
                break;
            case MotionEvent.ACTION_MOVE:
                LogHelper.logTagged("cccccc","ACTION_MOVE ---------------------"+actionState);
                // After a multi-touch cancel, the remaining single-finger moves are ignored until
                // the next down.
                if (actionState == -1) {
                    currentPath = null;
                    return true;
                }

                if (event.getPointerCount() == 2) {//此处容易因为多个手指中的一个引起绘制问题，实际效果并非不妥
                    return true;
                }
                moveX = event.getX();
                moveY = event.getY();
                if (getWidth() * scale > getWidth()) {
                    touchPoint.x = ((moveX + (getWidth() * scale - getWidth()) / 2.0f) / scale - offsetX);
                }else {
                    touchPoint.x = ((moveX - (getWidth() - getWidth() * scale) / 2.0f) / scale - offsetX);
                }
                if (getHeight() * scale > getHeight()) {
                    touchPoint.y = ((moveY + (getHeight() * scale - getHeight()) / 2.0f) / scale - offsetY);
                }else {
                    touchPoint.y = ((moveY - (getHeight() - getHeight() * scale) / 2.0f) / scale - offsetY);
                }

                // Each move adds a straight segment between consecutive samples.
                currentPath.lineTo(touchPoint.x , touchPoint.y - offsetTop);
                startX = moveX;
                startY = moveY;

                //隐藏当前的浮点裁剪点
                if (pathChangeListener != null) {
                    // Hides the floating crop point while the stroke moves, passing the raw view
                    // position.
                    pathChangeListener.onPointChanged(false, (int) startX, (int) startY);
                }
                invalidate();

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                LogHelper.logTagged("cccccc","ACTION_UP ---------------------"+actionState);
                hasActionDone = true;

                // A lift with no stroke in progress, such as after a second finger cancelled it,
                // saves nothing.
                if (actionState == -1) return true;

                //绘制结束，将滑动路径保存到集合中
                paths.add(new PathBean(currentPath, (int) (paintSize / scale)));
                redoPaths.clear();
                currentPath = null;

                float transX = Math.abs(event.getX() - downX);
                float transY = Math.abs(event.getY() - downY);
                actionState = -1;

                // 手指抬起时，进行边界检查
                clampOffset();
                //绘制结束，根据变化更新掩码
                updateMask();

                if (pathChangeListener != null)
                    pathChangeListener.onUndoRedoStateChanged(paths.size() > 0, redoPaths.size() > 0);
                //恢复当前的浮点裁剪点
                if (pathChangeListener != null) {
                    // Shows the floating crop point again once the stroke is stored.
                    pathChangeListener.onPointChanged(true, 0, 0);
                }

                break;
        }
        return true;
    }

    /**
     * 设置图片
     *
     * @param bitmap
     */
    public void setBitmapOrigin(Bitmap bitmap) {
        this.bitmapOrigin = bitmap;
        invalidate();
    }

    /**
     * 设置分割掩码
     *
     * @param segmentBitmap
     */
    public void setBitmapSegment(Bitmap segmentBitmap) {
        this.segmentBitmap = segmentBitmap;
        // Takes a fresh base copy only for a non-null mask, then drops the stored strokes and the
        // cached bounds; the listener is not notified here.
        if (segmentBitmap != null) {
            firstSegmentBitmap = BitmapUtil.copyBitmap(this.segmentBitmap);
        }
        invalidate();
        paths.clear();
        pathRectF = null;
    }

    /**
     * 设置当前是否允许编辑
     *
     * @param canEdit
     */
    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    /**
     * 设置当前是否允许缩放
     *
     * @param canScale
     */
    public void setCanScale(boolean canScale) {
        this.canScale = canScale;
    }

    /**
     * 设置当前路径的编辑模式
     * 1：显示分割模式
     * 2：显示获取分割要素模式
     *
     * @param mode
     */
    public void setCurrentPathMode(int mode) {
        pathMode = mode;
    }

    /**
     * 设置顶部偏移
     *
     * @param paddingTop
     */
    public void setPaddingTop(int paddingTop) {
        this.offsetTop = paddingTop;
    }

    /**
     * 设置画笔大小
     *
     * @param paintSize
     */
    public void setPaintSize(int paintSize) {
        // The input is in dp with a floor of 1, converted to pixels. Only the live stroke paint is
        // updated, since saved strokes carry their own widths.
        this.paintSize = DensityUtil.dp2px(paintSize <= 0 ? 1 : paintSize);
        strokePaint.setStrokeWidth(this.paintSize);
        invalidate();
    }

    /**
     * 设置图片在view的高度
     *
     * @param imageHeight
     */
    public void setViewHeight(int imageHeight) {
        // Stores the height only; bgRectF keeps its value until setViewSizeAndPadding runs again.
        this.imageHeight = imageHeight;
    }

    /**
     * 设置图片在view的宽度
     *
     * @param imageWidth
     */
    public void setViewWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }
}
