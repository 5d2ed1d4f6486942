package cn.galdevia.poster.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.collection.ArrayMap;

import cn.galdevia.poster.App;
import cn.galdevia.poster.bean.Element;
import cn.galdevia.poster.bean.ElementFrame;
import cn.galdevia.poster.bean.ElementOpt;

import com.alibaba.fastjson.JSONObject;

import app.util.BitmapUtil;
import app.util.FileUtil2;
import app.util.HashUtils;
import util.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hosts one child view per poster element, plus the edit frame and the guide-line view. Element
 * coordinates are in content units equal to screen pixels times baseScale, and content is centred
 * in this view.
 */
public class BxhPosterView extends FrameLayout implements ScaleGestureDetector.OnScaleGestureListener {
   
    public int mode;
 

    /**
     * Indexed in step with elements; the selection and move code look up a view by its element's
     * index.
     */
    public CopyOnWriteArrayList<View> childViews;

    public BxhPosterEditRectView editRectView;

    public ArrayList<Element> elements;
    public int contentWidth;
    public int contentHeight;

    public float scale, offsetX, offsetY;

    public RectF bgRectF;
    /**
     * 选中模式：多选
     */
    public boolean multiSelect;

    public BxhPosterTipView tipView;

    public boolean canEdit;

    public List<PointF> cornerPoints; // 四个角点

    public View selectedView;
    public float startAngle;

    public float angleStart, gestureEndX, gestureEndY;
    public float gestureStartX, gestureStartY, gestureScale;
    public boolean isDragging;

    public float lastScale;

    public float baseScale;
    public float angleOffset;
    public RectF selectionRect;
    public int posterId;
    public Context context;
    public List<PointF> points;
    public boolean hasChanged;
    public boolean changed;

    public ArrayMap<String, Bitmap> bitmapCache;

    public void setPosterSize(int width, int height) {

        // A size of 1 in either dimension is ignored and keeps the previous size. Non-positive
        // sizes are stored but leave bgRectF unchanged.
        if (width == 1 || height == 1) {
            return;
        }
        contentWidth = width;
        contentHeight = height;

        if (width > 0 && height > 0) {

            if (width <= getWidth() && height <= getHeight()) {
                // Integer division runs before the float store, so an odd leftover drops half a
                // pixel.
                bgRectF.left = (getWidth() - width) / 2;
                bgRectF.right = bgRectF.left + width;

                bgRectF.top = (getHeight() - height) / 2;
                bgRectF.bottom = bgRectF.top + height;

                Logger.logTagged("bbbbbb", "bgRectF 1111111111 : " + "width: " + bgRectF.width() + " height:" + bgRectF.height());
            } else {
                // 设置bgRectF 的值为整个控件的区域
                bgRectF.left = 0;
                bgRectF.right = getWidth();
                bgRectF.top = 0;
                bgRectF.bottom = getHeight();

                Logger.logTagged("bbbbbb", "bgRectF 000000000 : " + "width: " + bgRectF.width() + " height:" + bgRectF.height());
            }
            // The corner points are in element units and need four entries; they are skipped until
            // baseScale is set.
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

    public Bitmap getBitmap(String name) {


        if (hasBitmap(name)) {
            Bitmap bitmap2 = bitmapCache.get(name);
            // A key mapped to null still falls back to loading from disk.
            if (bitmap2 == null) {
                return loadBitmapFile(name);
            } else {
                return bitmap2;
            }

        } else {
            return loadBitmapFile(name);
        }
    }

    public void refreshSelection2() {
        if (elements == null) {
            return;
        }
        selectedElement = null;
        // When several elements are flagged, the last flagged one becomes the selection. A view
        // list shorter than elements is tolerated by the empty catches.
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
        hasSelection = true;

        notifyChanged();
        invalidate();
    }


    /**
     * 清除当前选中状态,不选中任何元素
     */
    public void clearSelection() {
        selectedElement = null;
        hasSelection = false;
        mode = -1;
        invalidate();
    }



    public boolean moveVertically(float deY) {

        int selectSize = 0;
        if (multiSelect && elements != null) {
            for (Element element : elements) {
                if (element.isSelected()) {
                    selectSize++;
                }
            }
        }
        // The group branch runs only in multi-select mode with at least two selected elements.
        // Otherwise only selectedElement moves.
        if (selectSize > 1) {
            for (int n = 0; n < elements.size(); n++) {
                if (elements.get(n).isSelected()) {
                    if (elements.get(n) == null) {
                        continue;
                    }
                    float oldTop = elements.get(n).getTop();
                    // deY is in screen pixels and is scaled into element units.
                    elements.get(n).top += (deY * baseScale);
                    elements.get(n).bottom += (deY * baseScale);
                    if ("text".equals(elements.get(n).getKind())) {
                        Element.TextOrigin origin = elements.get(n).getOrigin();
                        if (origin != null) {
                            // A text origin moves by the same amount as the top, so the baseline
                            // stays attached to the box.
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
            // The group frame moves with its members so it keeps enclosing them.
            if (selectionRect != null) {
                selectionRect.top += (deY * baseScale);
                selectionRect.bottom += (deY * baseScale);
            }
            changed = true;
            hasChanged = true;
            invalidate();
            return false;
        }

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
        int selectY = (int) (selectTop / baseScale) + (getHeight() - contentHeight) / 2 - 35;

        // 获取选中元素数量
        int selectedCount = 0;
        for (Element element : elements) {
            if (element.isSelected()) {
                selectedCount++;
            }
        }
        editRectView.setElement(selectedElement, mode, scale, canEdit);
        editRectView.setSelectMode((selectedCount > 1), mode, scale, canEdit);
        // getBottom() reflects the previous layout pass, because setting layout params only
        // requests a layout. When more than 100 px of content remain below the frame, the toolbar
        // goes underneath; otherwise it goes on top.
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

        if (selectedView != null && selectedView instanceof BxhPosterImageView) {
            if (selectedElement != null) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) selectedView.getLayoutParams();
                // The view is only resized when its pixel size differs from the element's, which
                // avoids needless layout passes.
                if (params.width != (int) (selectedElement.getWidth() / baseScale) || params.height != (int) (selectedElement.getHeight() / baseScale)) {
                    params.width = (int) (selectedElement.getWidth() / baseScale);
                    params.height = (int) (selectedElement.getHeight() / baseScale);
                    selectedView.setLayoutParams(params);
                    layoutViewForElement(selectedView, selectedElement);
                }

                // An element's filtered image takes precedence over its original.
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
                    // An outline bitmap is loaded only for a positive width with a fill set.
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

    public final Bitmap getElementBitmap(Element element) {
        // 如果有效果图，使用效果图
        if (!TextUtils.isEmpty(element.getFilter_img())) {
            Bitmap filteredBitmap = bitmapCache.get(element.getFilter_img());
            if (filteredBitmap == null) {
                // On a cache miss, the filtered image is loaded with the same 2000 x 2000
                // arguments as the other loads.
                return loadFilterBitmap(element, 2000, 2000);
            }
            return filteredBitmap;
        }

        // 否则使用原始图片
        if (!TextUtils.isEmpty(element.getImg())) {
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

        JSONObject json = new JSONObject();
        try {
            json.put("action", "setTable");
            JSONObject param = new JSONObject();
            param.put("attr", attri);
            // A null value is sent as an empty string. The changed flag is set even when nothing
            // is selected.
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
        // Only web views receive the table command; other view types are just invalidated.
        if (selectedView instanceof BxhPosterWebView) {
            String formmat_11 = json.toString();
            ((BxhPosterWebView) selectedView).setWebTable(formmat_11);
        }
        selectedView.invalidate();
    }

    /**
     * 是否有选中
     */
    public boolean hasSelection;

    public Element selectedElement;
    // 操作历史栈
    public Stack<ElementOpt> undoStack;
    public Stack<ElementOpt> redoStack;
    public ElementOpt currentOpt;



    public void recycleBitmaps() {
        // Any bitmap handed out earlier is unusable after this, so views still drawing one must be
        // given a fresh bitmap.
        for (Bitmap b : bitmapCache.values()) {
            if (b != null && !b.isRecycled()) {
                b.recycle();
            }
        }
        bitmapCache.clear();
    }

    public final Bitmap loadBitmapFile(String name) {
        Bitmap bitmap;

        // Lookup order is: a content: URI loaded directly, then the name as a file path, then its
        // MD5 hash in the image dir, in the files dir, in files/picture, in files/<posterId>, and
        // finally in the system dir. A content: URI returns before the cache put, so it is decoded
        // again on every call. A null name throws here.
        if (name.startsWith("content:")) {
            return BitmapUtil.loadBitmap(this.context, name, 2000, 2000);
        }


        File fileName = new File(name);
        if (fileName.exists()) {
            bitmap = BitmapUtil.loadBitmap(this.getContext(), fileName.getAbsolutePath(), 2000, 2000);
        } else {
            String mt5 = HashUtils.md5(name);

            String basePath = FileUtil2.getImageDir();
            // The hash is appended directly to the directory string, so that string must end with
            // a separator to point inside the directory.
            fileName = new File(basePath + mt5);
            if (fileName.exists()) {

                bitmap = BitmapUtil.loadBitmap(this.getContext(), fileName.getAbsolutePath(), 2000, 2000);
            } else {
                fileName = new File(App.instance.getFilesDir() + "/" + mt5);
                if (fileName.exists()) {
                    bitmap = BitmapUtil.loadBitmap(this.getContext(), fileName.getAbsolutePath(), 2000, 2000);
                } else {
                    // 尝试从不同位置加载
                    File fileName1 = new File(App.instance.getFilesDir() + "/picture", mt5);
                    if (!fileName1.exists()) {
                        fileName1 = new File(App.instance.getFilesDir() + "/" + posterId, mt5);
                        if (!fileName1.exists()) {

                            // The last fallback is loaded without an existence check; a missing
                            // file leaves bitmap null, and null results are not cached.
                            basePath = FileUtil2.getSystemDir();
                            fileName = new File(basePath + mt5);

                            fileName1 = fileName;
                        }
                    }
                    bitmap = BitmapUtil.loadBitmap(this.getContext(), fileName1.getAbsolutePath(), 2000, 2000);

                }
            }

        }
        if (bitmap != null) {
            // The cache key is the name as passed in, not the resolved path, so later calls with
            // the same name skip the file search.
            bitmapCache.put(name, bitmap);
        }

        return bitmap;
    }

    public final void layoutViewForElement(View child, Element e) {
        if (e == null) {
            return;
        }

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


    public final void layoutTipView(Canvas canvas) {
        // The guide-line view exists only in mode 5. removeView failures, such as when it was
        // never created, are swallowed.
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

        // The guide view covers exactly the content area, at the same centring margins as the
        // elements.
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

            try {
                // Keeps the frame above the element views so it receives touches first.
                if (indexOfChild(editRectView) != getChildCount() - 1) {
                    editRectView.bringToFront();
                }
            } catch (Exception e) {
            }
            editRectView.setElement(selectedElement, mode, scale, canEdit);

            editRectView.setIsSelectMore(false);

            // 如果是旋转模式,设置旋转角度

            if (mode == 4) {
                // During rotation (mode 4) the frame previews the live angle. Example: stored
                // angle 30, gesture start 10, current 55 gives 75.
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
            int newY = (int) (selectedElement.getTop() / baseScale) + (getHeight() - contentHeight) / 2 - 35; // 向上扩展35像素
            int newWidth = (int) (selectedElement.getWidth() / baseScale) + 70; // 宽度增加70像素(左右各35)
            int newHeight = (int) (selectedElement.getHeight() / baseScale) + 70; // 高度增加70像素(上下各35)

            // Params are replaced only when the frame actually moved or resized, since every
            // setLayoutParams requests another layout pass.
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

    public void resizeImageToBitmap() {
        changed = true;
        if (selectedElement == null) {
            return;
        }
        Bitmap img = getBitmap(selectedElement.getImg());
        if (img == null) {
            return;
        }
        // Keeps the on-screen width and derives the height from the bitmap's aspect ratio.
        // Example: width 600 at baseScale 2 is 300 px; a 1000 x 500 bitmap gives 150 px, stored as
        // 300. The width is truncated to whole pixels first, so it can shrink by up to baseScale.
        int newWidth = (int) (selectedElement.getWidth() / baseScale);
        float newHeight = img.getHeight() * newWidth * 1.0F / img.getWidth();

        selectedElement.getWidth();
        float left = selectedElement.left;
        selectedElement.right = newWidth * baseScale + left;
        selectedElement.bottom = selectedElement.top + newHeight * baseScale;


        selectedElement.setWidth(selectedElement.right - left);
        selectedElement.setHeight(selectedElement.bottom - selectedElement.top);
        ArrayList<Float> newRadius = new ArrayList<>();
        newRadius.add(0f);
        newRadius.add(0f);
        newRadius.add(0f);
        newRadius.add(0f);
        // Corner radii are reset to four zeros, and coord is rewritten as the unrotated corners
        // clockwise from top-left.
        selectedElement.setRadius(newRadius);

        ArrayList<PointF> list1 = new ArrayList<>();
        list1.add(new PointF(selectedElement.left, selectedElement.top));
        list1.add(new PointF(selectedElement.right, selectedElement.top));
        list1.add(new PointF(selectedElement.right, selectedElement.bottom));
        list1.add(new PointF(selectedElement.left, selectedElement.bottom));
        selectedElement.setCoord(list1);

        hasSelection = true;
        // The mode resets to -1, the idle mode that clearSelection also sets.
        mode = -1;

    }


    public void pushCurrentOpt() {
        if (currentOpt != null) {
            // A new operation invalidates redo history. currentOpt is nulled afterwards, so a
            // second call pushes nothing.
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
        if (contentWidth * scale > getWidth()) {
            // The limit is half the scaled overflow in unscaled units, plus 100 of slack (150
            // vertically). Example: content 1000, scale 2, view 1080 gives (2000 - 1080) / 2 / 2 =
            // 230, so offsetX stays within ±330. Content that fits is held centred at 0.
            float maxOffsetX = (contentWidth * scale - getWidth()) / scale / 2.0F;
            if (offsetX > maxOffsetX + 100.0F) {
                offsetX = maxOffsetX + 100.0F;
            } else if (offsetX < -maxOffsetX - 100.0F) {
                offsetX = -maxOffsetX - 100.0F;
            }
        } else {
            offsetX = 0.0F;
        }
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
        Element.TextOrigin origin = selectedElement.getOrigin();
        if (origin != null) {
            float oldY = origin.getY();
            // selectedView must be a BxhPosterTextView here; the cast is outside any try, so a
            // text element paired with another view type throws.
            float firstLineBaseLine = ((BxhPosterTextView) selectedView).getFirstLineBaseLine();
            // The origin counts as in sync when it lies within 2 units of the first baseline in
            // element units. Example: baseline 40 px, baseScale 2, top 100 gives 180, so an origin
            // of 179 only re-places the view.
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
            if (((BxhPosterTextView) selectedView).needsBaseLineReset()) {
                origin.setY(firstLineBaseLine * baseScale + selectedElement.top);
            }
            // The bottom moves by however far the origin moved, so the height follows the
            // baseline. With the numbers above and an old origin of 170, a reset origin of 180
            // grows bottom by 10.
            selectedElement.bottom = selectedElement.bottom + origin.getY() - oldY;
            selectedElement.setHeight(selectedElement.bottom - selectedElement.top);
            refreshElementBounds();
            Logger.logTagged("OriginY",
                    "oldY :" + oldY + " origin.getY(): " + origin.getY() + " element.bottom:" + selectedElement.bottom);
        }
        try {
            selectedView.setRotation(selectedElement.getAngle());
            relayoutSelectedView();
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


}
