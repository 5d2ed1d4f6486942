package cn.galdevia.poster.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import androidx.collection.ArrayMap;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.Element;
import cn.galdevia.poster.bean.ElementOpt;

import app.core.AppConfig;
import app.util.BitmapUtil;
import app.util.DensityUtil;
import app.util.HashUtils;
import app.util.LogHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.CopyOnWriteArrayList;

public class BxhPosterView extends FrameLayout implements ScaleGestureDetector.OnScaleGestureListener {
    public Context context;
    public Matrix matrix;
    public Paint handlePaint;
    public Paint fillPaint;
    public Paint redFillPaint;
    public float strokeScale;
    public Element selectedElement;
    public boolean changed;
    public List<PointF> cornerPoints;
    public Paint dashPaint;

    public interface EditListener {
        void onBlankAreaTapped();

        void onElementSelected(int index, boolean fromCanvasTap);

        void onDeselected();

        void onIndexChanged(int delta);

        void onDragStart();

        void onDragEnd();

        void onAngleSnapped();

        void onEditEnd();

        void onElementInserted(String kind, int index, int totalCount);

        void onRefresh();
    }

    public float elementAngle;
    public View selectedView;

    public ScaleGestureDetector scaleDetector;
    public GestureDetector gestureDetector;
    public int mode;

    public float baseScale;

    public Bitmap overlayBitmap;

    public PaintFlagsDrawFilter drawFilter;

    public boolean forceDirty;

    public boolean canEdit;

    public boolean hasSelection;

    public Paint borderPaint;

    public EditListener listener;

    public float offsetY;
    public float scale;

    public boolean multiSelect;

    public RectF selectionRect;
    public List<PointF> pointList;
    public Bitmap fineTuneBitmap;

    public int contentWidth;
    public int contentHeight;

    public CopyOnWriteArrayList<View> childViews;

    public ArrayMap<String, Bitmap> bitmapCache;

    public Paint bgPaint;

    public RectF bgRect;

    public ArrayList<Element> elements;

    public Stack<ElementOpt> undoStack;
    public Stack<ElementOpt> redoStack;

    public final void init(Context context) {
        // Children may draw outside their bounds, for example when rotated.
        this.setClipChildren(false);
        this.scaleDetector = new ScaleGestureDetector(context, this);
        GestureListener listener = new GestureListener();
        this.gestureDetector = new GestureDetector(context, listener);
        matrix = new Matrix();
        this.context = context;
        // Sets the stroke width of fillPaint to 3 px.
        strokeScale = 3;

        dashPaint = new Paint();
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setAntiAlias(true);
        dashPaint.setStrokeWidth(DensityUtil.dp2px(1.0f));
        dashPaint.setColor(Color.parseColor("#eeeeee"));
        // Dashes are 4 dp on, 4 dp off, starting at phase 0.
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
        bgRect = new RectF();
        // Exactly four points are created once, matching the four corners used for element
        // coordinates.
        if (cornerPoints == null) {
            cornerPoints = new ArrayList<PointF>() {
            };
            cornerPoints.add(new PointF());
            cornerPoints.add(new PointF());
            cornerPoints.add(new PointF());
            cornerPoints.add(new PointF());
        }
    }

    public boolean isEditable() {
        return this.canEdit;
    }

    public boolean canRedo() {
        return !this.redoStack.isEmpty();
    }

    public boolean canUndo() {
        // Side effect: a non-empty undo stack or forceDirty marks the poster as changed, even
        // though the result depends only on the undo stack.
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
        // The instanceof check also rules out null.
        if (selectedView != null && selectedView instanceof BxhPosterTextView) {
            BxhPosterTextView textView = (BxhPosterTextView) selectedView;
            return textView.getStaticLayoutLineHeight();
        }
        return 0;
    }

    public float getChooseX() {
        if (multiSelect && selectionRect != null) {
            RectF r = selectionRect;
            // Converts the right edge from scaled content coordinates to view coordinates and adds
            // the centering margin. Example: width 1081, contentWidth 900, baseScale 2, right 1200
            // gives 600 + 90. The integer division drops the odd pixel.
            return (r.right / baseScale) + ((BxhPosterView.this.getWidth() - contentWidth) / 2);
        } else if (selectedElement == null) {
            // With nothing selected, this is the right edge of the centered content area.
            return ((BxhPosterView.this.getWidth() - contentWidth) / 2) + contentWidth;
        }
        return (selectedElement.getRight() / baseScale) + ((BxhPosterView.this.getWidth() - contentWidth) / 2);
    }

    public float getChooseY() {
        if (multiSelect && selectionRect != null) {
            RectF r = selectionRect;
            return (r.bottom / baseScale) + ((BxhPosterView.this.getHeight() - contentHeight) / 2);
        } else if (selectedElement == null) {
            // With nothing selected, the y position is 0, the top of the view.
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
        // Index 2 is Matrix.MTRANS_X.
        return values[2];
    }

    public float getTrans_Y() {
        float[] values = new float[9];
        this.matrix.getValues(values);
        // Index 5 is Matrix.MTRANS_Y.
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

    /**
     * Moves the selected layer or layers to the bottom. elements, childViews and the FrameLayout's
     * child order share one index, so every reorder updates all three; later children draw on top.
     */
    public void sendToBack() {
        changed = true;
        int count = 0;
        if (multiSelect && elements != null) {
            for (Element e : elements) {
                if (e.isSelected()) count++;
            }
        }
        // Multi-select counts only when more than one element is flagged; a single flagged element
        // falls through to the selectedElement path.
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
            // All selected items are taken out before any are reinserted, so indexes collected in
            // the loop above are not shifted by the reinsertion.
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
                    elements.add(0, selected.get(i));
                    childViews.add(0, views_selected.get(i));
                    addView(views_selected.get(i), 0);
                } catch (Exception e) {
                }
            }
            pushCurrentOpt();
            if (listener != null) {
                // 0 tells the listener the selection now sits at the bottom.
                listener.onIndexChanged(0);
                refreshSelectionBounds();
            }
        } else {
            // 单选：将选中层移到底部
            if (selectedElement != null) {
                int index = elements.indexOf(selectedElement);
                // Already at the bottom: nothing is moved and no undo entry is pushed.
                if (index != 0) {
                    elements.remove(selectedElement);
                    elements.add(0, selectedElement);
                    try {
                        childViews.remove(selectedView);
                        childViews.add(0, selectedView);
                    } catch (Exception e) {
                    }
                    if (selectedView != null) {
                        // The view is removed and re-added so the framework's drawing order
                        // matches the new element order.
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

    /**
     * Synchronized so concurrent calls cannot interleave the cache writes and the selectedElement
     * update.
     */
    public void addImage(String src, String localPath) {
        synchronized (this) {
            this.changed = true;
            Element element = new Element();
            Bitmap b = this.getBitmap(src);
            if (b == null) {
                b = BitmapUtil.loadBitmap(this.getContext(), src, 2000, 2000);
                // The decoded bitmap is cached under localPath when one is given, otherwise under
                // src; putBitmap skips null, so a failed load is not cached.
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
                // Bounds are in scaled content coordinates: with contentWidth 900 and baseScale 2,
                // right is 1800.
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
            // Four zero radii, one per corner, give square corners.
            ArrayList<Float> ro = new ArrayList<Float>();
            ro.add(0f);
            ro.add(0f);
            ro.add(0f);
            ro.add(0f);
            element.setRadius(ro);
            // Corner points run clockwise from top-left: top-left, top-right, bottom-right,
            // bottom-left.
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

    /**
     * Moves the selected layer or layers one step toward the bottom.
     */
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
                // The layer at index 0 cannot go lower and is skipped.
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
                // -1 marks a one-step move, as opposed to the absolute positions reported by
                // sendToBack and bringToTop.
                listener.onIndexChanged(-1);
                refreshSelectionBounds();
            }
        } else {
            // 单选：将选中层下移一层
            if (selectedElement != null) {
                int elemIndex = elements.indexOf(selectedElement);
                // At index 0 or not found, nothing is moved, but changed is still set below.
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

    /**
     * Returns false if any step throws; in that case the element is not added.
     */
    public boolean addElement(Element element, int materialId) {
        this.changed = true;
        try {
            AppConfig.resolveUrl(element.getImg());
            element.getImg();
            // The cached file name is the MD5 of the image URL. URLs containing "/000/" live
            // directly under filesDir; others live in a subdirectory named by materialId.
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
                // Decoded at screen width, with height following the element's aspect ratio.
                b = BitmapUtil.loadBitmap(this.getContext(), localPath2, targetWidth, (int) (targetWidth * element.getHeight() / element.getWidth()));
                this.putBitmap(element.getImg(), b);
            }
            // When no bitmap was loaded, the element keeps the bounds it came with.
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
                // Centers the box: left = (1000 - 300) / 2 = 350, top = (1200 - 600) / 2 = 300.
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

            // The element is appended, so it becomes the top layer and the new selection.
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

    /**
     * Moves the selected layer or layers to the top.
     */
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
                    // Appending in collection order keeps the selected layers' relative order at
                    // the top.
                    elements.add(selected.get(i));
                    childViews.add(views_selected.get(i));
                    addView(views_selected.get(i));
                } catch (Exception e) {
                }
            }
            pushCurrentOpt();
            if (listener != null) {
                // Reports the top index, elements.size() - 1.
                listener.onIndexChanged(elements.size() - 1);
                refreshSelectionBounds();
            }
        } else {
            // 单选：将选中层移到顶部
            if (selectedElement != null) {
                int index = elements.indexOf(selectedElement);
                // Already on top: nothing moves and no undo entry is pushed.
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
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {
            LogHelper.logTagged("bbbbbb", "onScroll  distanceX:" + distanceX + "" +
                    " distanceY:" + distanceY);
            // distanceX and distanceY are the previous position minus the current one, so
            // subtracting them moves the offset with the finger.
            offsetX -= distanceX;
            offsetY -= distanceY;
            invalidate();

            return true;
        }
    }

    // 点绕中心旋转指定角度后的纵坐标
    public final float rotatePoint(float angleDeg, float centerX, float centerY, float pointX, float pointY) {
        // The factor converts degrees to radians (pi / 180). Returns only y of the point rotated
        // about the center: y' = dy*cos + dx*sin + cy. Example: 90 degrees, center (0,0), point
        // (1,0) gives 1.
        double radians = angleDeg * 0.017453292519943295;
        float rotatedY = (float) ((pointY - centerY) * Math.cos(radians) + (pointX - centerX) * Math.sin(radians) + centerY);
        return rotatedY;
    }

    // 指定角度下的纵向偏移量
    public final float rotateOffsetY(float angleDeg, float offsetX, float offsetY, float refSize) {
        // Example: refSize 100 at 30 degrees gives 50.
        float y1 = (float) (refSize * Math.sin(angleDeg * 0.017453292519943295));
        return y1;
    }

    /**
     * Moves the selected layer or layers one step toward the top.
     */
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
                // The topmost layer cannot go higher and is skipped.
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
                // On top or not found, nothing is swapped, but changed is still set and the view
                // is redrawn.
                if (elemIndex < elements.size() - 1) {
                    Collections.swap(elements, elemIndex, elemIndex + 1);
                    try {
                        Collections.swap(childViews, elemIndex, elemIndex + 1);
                    } catch (Exception e) {
                    }
                    if (selectedView != null) {
                        removeView(selectedView);
                        // Re-adding at elemIndex + 1 keeps the child draw order matching elements.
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

    /**
     * Creates only a view for a 2000x2000 element. The element is not put into elements and is not
     * selected.
     */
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

}
