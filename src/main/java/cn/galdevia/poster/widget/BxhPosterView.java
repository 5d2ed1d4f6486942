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

public class BxhPosterView extends FrameLayout implements ScaleGestureDetector.OnScaleGestureListener {



    public static final int MODE_LOCKED = 6;
    public static final int MODE_MOVE = 1;
    public static final int MODE_SCALE = 2;
    public static final int MODE_CROP = 4;
    public static final int MODE_EDIT_TEXT = 5;

    public static final int MODE_NONE = 0;
    public Context context;
    public ArrayList<Element> elements;
    public Element selectedElement;
    public View selectedView;
    public BxhPosterEditRectView editRectView;
    public BxhPosterTipView tipView;

    public Bitmap overlayBitmap;
    public Bitmap iconBitmap;

    /**
     * A copy-on-write list lets child views be iterated while they are added or removed.
     */
    public CopyOnWriteArrayList<View> childViews = new CopyOnWriteArrayList<>();
    /**
     * Smooths edges and bitmap scaling when the view is drawn onto the export canvas.
     */
    public PaintFlagsDrawFilter drawFilter=new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG);

    public boolean isDragging;
    public static final int DEFAULT_INDEX = 3;
    /**
     * -1 means no mode has been set yet. The MODE_* values are not consecutive.
     */
    public int mode = -1;
    public boolean canEdit = true;

    public ScaleGestureDetector scaleGestureDetector;
    public GestureDetector gestureDetector;
    public Matrix matrix;
    public int pointerCount;
    public RectF contentRect;
    public List<PointF> cornerPoints;
    public List<PointF> lastCornerPoints;
    public PointF touchPoint;
    public RectF elementRect;

    public float startDistance;
    public float startAngle;
    public float downX;
    public float downY;
    public float lastX;
    public float lastY;
    public float moveX;
    public float moveY;
    public float touchCenterX;
    public float touchCenterY;
    public float baseAngle = 0.0F;

    public long downTime;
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

    public BxhPosterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public boolean hasChanged = false;

    public final float snapRange = 5.0f;

    public final float maxScale = 5.0f;
    public final float minScale = 1.0f;

    /**
     * Both start at 1 because Bitmap.createBitmap rejects a width or height of zero when the
     * export is cropped.
     */
    public int contentWidth = 1, contentHeight = 1;


    public interface EditListener {

        void onIndexChanged(int count);

        void onDeselected();
        void onBlankAreaTapped();

        void onElementInserted(String id, int left, int top);

        void onDragStart();
        void onDragEnd();

        void onEditEnd();

        void onRefresh();

        void onElementSelected(int index, boolean fromTouch);

        void onAngleSnapped();

    }

    public ArrayMap<String, Bitmap> bitmapCache = new ArrayMap<>();

    public boolean dragFinished = true;

    public float centerX = 0.0F;
    public float centerY = 0.0F;


    public float scale = 1.0f;
    public float baseScale = 1.0f;

    public float offsetX;
    public float offsetY;


    /**
     * These static accessors hand other classes the live fields and helpers of the view, not
     * copies of them.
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
        return view.calculateDistance(x1, y1, x2, y2);
    }

    public static float accessCalculateRotation(BxhPosterView view, float x1, float y1, float x2, float y2) {
        return view.calculateRotation(x1, y1, x2, y2);
    }

    public static void accessApplyElementToView(BxhPosterView view, View child, Element element) {
        view.applyElementToView(child, element);
    }


    /**
     * Returns the unsigned angle between two vectors, from 0 to 180 degrees. For (1,0) and (0,1)
     * it gives 90. A zero-length vector gives 0.
     */
    public float calculateAngle(float x1, float y1, float x2, float y2) {
        LogHelper.logTagged("aaaaaa", "calculateAngle v1x:" + x1 + " v1y:" + y1 + " v2x:" + x2 + " v2y:" + y2);
        float dotProduct = x1 * x2 + y1 * y2;
        float magnitude1 = (float) Math.sqrt(x1 * x1 + y1 * y1);
        float magnitude2 = (float) Math.sqrt(x2 * x2 + y2 * y2);
        if (magnitude1 == 0 || magnitude2 == 0) {
            return 0;
        }
        // Clamping keeps rounding from pushing the cosine past ±1, where acos would return NaN.
        float angleRadians = (float) Math.acos(Math.max(-1.0, Math.min(1.0, dotProduct / (magnitude1 * magnitude2))));
        return (float) Math.toDegrees(angleRadians);
    }


    /**
     * Clears the user zoom and pan only. baseScale is left as it is.
     */
    public void resetTransform() {
        scale = 1;
        offsetY = 0;
        offsetX = 0;
        invalidate();
    }


    public boolean multiSelect = false;

    public float beginPointX = -1, beginPointY = -1;
    public float beginX = -1, beginY = -1;

    public float downRight;
    public float downBottom = 0.0F;

    public float pivotX = 0.0F;
    public float pivotY = 0.0F;

    public Paint dashPaint;


    /**
     * Snaps the selected element to the edges or centers of other elements when they are within 5
     * * baseScale. It records the snapLine* fields for drawing guides and uses canSnapAgain and
     * snapRect so a snapped element is not pulled back at once.
     */
    public final void adsorbElement() {
        snapLineX = 0;
        snapLineY = 0;
        centerSnapped = false;

        // 当前最近的吸附距离
        float directTXHS = 5 * baseScale;

        //第一次吸附后,需要移动一定距离才能再次自动吸附
        if (selectedElement != null && (Math.abs(selectedElement.left - snapRect.left) >= 5 * baseScale
                || Math.abs(selectedElement.top - snapRect.top) >= 5 * baseScale)) {
            // After a snap, the element has to move at least 5 * baseScale away from the position
            // stored in snapRect, on the left or top, before it can snap again. With baseScale 2
            // that is 10 px.
            canSnapAgain = true;
        }


        if (selectedElement != null) {

            //是否能吸附
            boolean isOk = false;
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
                    // Skips null, locked and hidden elements, and any element with exactly the
                    // same bounds, which includes the selected element itself. A rotated selection
                    // skips every element, so it never snaps.
                    continue;
                }


                //上沿和他人上沿相差5像素内
                if (Math.abs(selectedElement.top - otherElement.top) < 5 * baseScale) {
                    // directTXHS only shrinks, so the closest vertical edge found so far decides
                    // snapLineY. The else-if chain tests at most one edge pair per other element.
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


                // The horizontal threshold is set again for each other element.
                float directTXWS = 5 * baseScale;
                //左沿和他人左沿相差5像素内
                if (Math.abs(selectedElement.left - otherElement.left) < 5 * baseScale) {
                    if (Math.abs(selectedElement.left - otherElement.left) < directTXWS) {
                        directTXHS = Math.abs(selectedElement.left - otherElement.left);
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
                        directTXHS = Math.abs(selectedElement.left - otherElement.right);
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
                        directTXHS = Math.abs(selectedElement.right - otherElement.left);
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
                        directTXHS = Math.abs(selectedElement.right - otherElement.right);
                        snapLineX = otherElement.right;
                        snapLineTop = Math.min(selectedElement.top, otherElement.top);
                        snapLineBottom = Math.max(selectedElement.bottom, otherElement.bottom);
                        centerSnapped = false;
                        isOk = true;
                    }
                }

                // isOk stays true once any edge match is found. Center matching is then skipped
                // for this element and for every element after it.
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
                        //吸附线纵跨两个元素的整个高度
                        snapLineTop = Math.min(selectedElement.top, otherElement.top);
                        snapLineBottom = Math.max(selectedElement.bottom, otherElement.bottom);
                        snapLineX = (otherElement.left + otherElement.right) / 2;
                        centerSnapped = true;
                    }
                }
            }

            // The guide lines are already set at this point, so they can still be drawn while
            // snapping is held back. Returning here also leaves snapRect unchanged.
            if (!canSnapAgain) {
                return;
            }

            //没有边沿吸附 执行居中吸附
            if (!isOk) {
                // Center snap keeps the width and centers the element on the line. A value of 0
                // means no line, so a guide at exactly x = 0 is never used.
                if (snapLineX != 0) {
                    selectedElement.left = (snapLineX - selectedElement.getWidth() / 2);
                    selectedElement.right = (snapLineX + selectedElement.getWidth() / 2);
                    canSnapAgain = false;
                }

                // snapLineY has to be positive to count, so a line at y = 0 or above it is
                // ignored.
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
                if (snapLineX != 0) {

                    // Only the edge nearer to the guide is tested and moved. The width is kept by
                    // deriving the other edge from it.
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

    public float snapLineX;
    public float snapLineBottom;
    public float snapLineLeft;
    public float snapLineRight;
    public float snapLineY;
    public float snapLineTop;
    public boolean centerSnapped = false;




    public EditListener listener;
    /**
     * canSnapAgain and snapRect hold the snap state between calls to adsorbElement.
     */
    public boolean canSnapAgain = true;
    public RectF snapRect = new RectF();
    /**
     * Both stacks hold full JSON snapshots of the element list, not diffs.
     */
    public Stack<ElementOpt> undoStack = new Stack<>();
    public Stack<ElementOpt> redoStack = new Stack<>();

    /**
     * A TypeToken is needed because List<Element> loses its element type at runtime, and Gson
     * needs that type to rebuild Element objects.
     */
    public Type elementListType = new TypeToken<List<Element>>() {
    }.getType();

    /**
     * Saves the whole element list as JSON, together with the selected index, or -1 when nothing
     * is selected. A new edit clears redo, because the old redo branch no longer follows from this
     * state.
     */
    public void pushUndoState() {
        if (gson == null) {
            // Without special float serialization, Gson throws on NaN or Infinity values.
            gson = new GsonBuilder().serializeSpecialFloatingPointValues().create();
        }
        int idx = -1;
        if (selectedElement != null) {
            idx = elements.indexOf(selectedElement);
        }
        ElementOpt opt = new ElementOpt(idx, gson.toJson(elements));
        undoStack.push(opt);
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
        postDelayed(new Runnable() {
            @Override
            public void run() {
                List<String> listKeys = new ArrayList<>();
                for (ElementOpt opt : undoStack) {
                    // Every snapshot is parsed again, so this gets slower as the history grows.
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
                for (Map.Entry<String, Bitmap> ent : bitmapCache.entrySet()) {
                    if (!listKeys.contains((String) ent.getKey())) {
                        listNoUseKeys.add((String) ent.getKey());
                    }
                }


                LogHelper.logTagged("aaaaaa", "222222222222listNoUseKeys:" + listNoUseKeys.size() + " bitmaps:" + bitmapCache.size());
                if (listNoUseKeys.size() > 0) {
                    LogHelper.logTagged("aaaaaa", "222222222222listNoUseKeys:" + listNoUseKeys.get(0));
                }

                for (int i = 0; i < listNoUseKeys.size(); i++) {
                    Bitmap bitmap = bitmapCache.get(listNoUseKeys.get(i));
                    // A bitmap that is already recycled is not recycled twice. Its cache entry is
                    // still removed.
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                    bitmapCache.remove(listNoUseKeys.get(i));
                }

                LogHelper.logTagged("aaaaaa", "33333333333333listKeys:" + listKeys.size() + " bitmaps:" + bitmapCache.size());
            }
        }, 1000L);
    }

    public Gson gson;
    public ElementOpt currentOpt;

    /**
     * Keeps the current state in currentOpt without pushing it onto the undo stack. The index is
     * -1 in multi-select or when nothing is selected.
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
     * Renders the view at 1:1 zoom and crops the centered content area. For a 1080x1920 view and
     * 1000x1500 content, the crop starts at (40, 210).
     */
    public Bitmap createExportBitmap() {
        // Zoom and offset are reset first, so the drawn pixels line up with the crop rectangle.
        if (scale != 1.0f) {
            setScale(1.0f);
            scale = 1.0f;
            offsetY = 0;
            offsetX = 0;
            invalidate();
        }
        Bitmap bitmap = BitmapUtil.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bitmap);
            canvas.setDrawFilter(drawFilter);
            draw(canvas);
            return Bitmap.createBitmap(bitmap, (getWidth() - contentWidth) / 2, (getHeight() - contentHeight) / 2, contentWidth, contentHeight);
        } catch (Exception e) {
            // If drawing or cropping fails, the full uncropped view bitmap is returned.
            return bitmap;
        }
    }


}
