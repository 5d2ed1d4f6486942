package cn.galdevia.poster.widget;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.Element;
import cn.galdevia.poster.bean.ElementOpt;
import cn.galdevia.poster.bean.Font;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.util.BitmapUtil;
import app.util.DensityUtil;
import app.util.LogHelper;
import app.util.PreferenceStore;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Poster editor that hosts one child view per element and edits them by touch. Element coordinates
 * are content units: view pixels, with the content centred in the view, multiplied by baseScale.
 */
public class BxhPosterView extends FrameLayout implements ScaleGestureDetector.OnScaleGestureListener {
    public float offsetX;
    public ArrayList<Element> elements;
    public float offsetY;
    public Element selectedElement;
    public View selectedView;
    public int posterId;
    public Gson gson;
    public ElementOpt currentOpt;
    public EditListener editListener;
    public GestureDetector gestureDetector;
    public Matrix scaleMatrix;
    public RectF bgRectF;
    public List<PointF> bgPoints;
    public float minSize;
    public float density;
    public List<PointF> points;
    public RectF rect;
    public boolean hasChanged;
    public Paint bgPaint;
    public boolean changed;
    public float downX;
    public float downY;
    public float lastX;
    public float lastY;
    public float currentX;
    public float currentY;
    public boolean hasSelection;
    public float scale;
    public CopyOnWriteArrayList<View> childViews;
    public float baseAngle;
    public int mode;
    public boolean canEdit;
    public float baseScale;
    public float lastScale;
    public float angleBase;
    public boolean admin;
    public int contentWidth;
    public int contentHeight;
    public boolean multiSelect;
    public Stack<ElementOpt> undoStack;
    public Stack<ElementOpt> redoStack;
    public Type elementListType;
    public boolean forceDirty;

    /**
     * Callbacks raised to the host screen while elements are selected, moved and edited.
     */
    public interface EditListener {
        void onIndexChanged(int selectedIndex);

        void onDeselected();

        void onRefresh();

        void onElementInserted(String itemId, int centerX, int centerY);

        void onAngleSnapped();

        void onEditEnd();

        void onDragEnd();

        void onDragStart();

        void onElementSelected(int index, boolean inBBox);

        void onBlankAreaTapped();
    }

    /**
     * Stretches the selected element vertically from the touch movement, keeping the opposite edge in place.
     */
    public final boolean resizeSelectedElement() {

        Element.ClipMaskBean maskBean = selectedElement.getClip_mask();

        // Touch points become content units: add half the overflow when scaled content is wider
        // than the view, otherwise subtract half the margin. Then divide by scale, remove offsetX
        // and multiply by baseScale. Example: view 1080, content 900, scale 1.5 gives an overflow
        // of 270; a touch at 540 maps to (540+135)/1.5 = 450, the content centre.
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

        // Only the length of the drag is measured here. Its sign comes from the cosine projection
        // below.
        float moveTopAndBottom2 = distance(newOffsetX3, newOffsetY3, newOffsetX2, newOffsetY2);
        LogHelper.logTagged("dddddd", "moveTopAndBottom2 distance:" + moveTopAndBottom2 + " lastX:" + lastX + " lastY:" + lastY + " cX:" + currentX + " cY:" + currentY);

        float w = selectedElement.getWidth();
        float h = selectedElement.getHeight();

        float selectTop = selectedElement.top;

        changed = true;
        float selectAngle = selectedElement.getAngle();
        // Folds negative angles into 0..360, e.g. -90 becomes 270. This holds only for angles of
        // -360 or more.
        selectAngle = (selectAngle + 360) % 360;

        float xiangliangAngle = computeAngleDelta(selectAngle, currentX, currentY, false);

        float duibianAngle = 0;

        float xiangliangMultyASon = (float) Math.cos(Math.toRadians(xiangliangAngle));

        // The cosine is negative past 90 degrees, so a drag of the same length can either grow or
        // shrink the box.
        float xiangliangToduibianDistnace = (float) (moveTopAndBottom2 * Math.cos(Math.toRadians(xiangliangAngle)));
        // duibianAngle is 0, so this cosine is 1 and the value passes through unchanged.
        float xiangliangToduibianDistanceToWidth = (float) (xiangliangToduibianDistnace * Math.cos(Math.toRadians(duibianAngle)));

        // Minimum height of the box: 3dp converted to content units.
        float TAP_WIDTH = DensityUtil.dp(3);

        TAP_WIDTH = TAP_WIDTH * baseScale;

        float outsizeXiangliangAngle = computeOffsetAngle(selectAngle, currentX, currentY);

        LogHelper.logTagged("aaaaaa", "duibianAngle:" + duibianAngle + " xiangliangAngle:" + xiangliangAngle + " distance:" + moveTopAndBottom2
                + " cosAngle:" + xiangliangMultyASon + " xiangliangToduijiaoDistance:" + xiangliangToduibianDistnace + " xiangliangToduibianDistanceToWidth:" + xiangliangToduibianDistanceToWidth);
        LogHelper.logTagged("aaaaaa", "outsizeXiangliangAngle:" + outsizeXiangliangAngle);


        float selectCenterX = (selectedElement.getLeft() + selectedElement.getRight()) / 2;
        float selectCenterY = (selectedElement.getTop() + selectedElement.getBottom()) / 2;
        // Mode 1 keeps the rotated bottom-right corner fixed on screen. The other branch keeps the
        // rotated top-left corner fixed.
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
            // Clamps the move so the new top stays at least TAP_WIDTH above the bottom. Example:
            // top 100, bottom 110, TAP_WIDTH 9, distance -5 gives 114 > 110, so the distance
            // becomes -1 and the height ends at 9.
            if (s2Top - xiangliangToduibianDistanceToWidth + TAP_WIDTH > s2Bottom)
                xiangliangToduibianDistanceToWidth = TAP_WIDTH + s2Top - s2Bottom;

            // A zero projection means no resize, so the element is left untouched.
            if (xiangliangToduibianDistanceToWidth == 0) {
                return true;
            }

            // A drag that would grow the box is ignored when outsizeXiangliangAngle exceeds 90.
            if (xiangliangToduibianDistanceToWidth > 0 && outsizeXiangliangAngle > 90) {
                return true;
            }

            s2Top = s2Top - xiangliangToduibianDistanceToWidth;
            float left = selectedElement.left;

            float newW = right - left;
            float newH = bottom - s2Top;

            float newCenterX = (right + left) / 2;
            float newCenterY = (bottom + s2Top) / 2;
            // Changing the height moves the rotation centre. The pinned corner is rotated about
            // the new centre, and the box is shifted by the difference so that corner does not
            // jump on screen.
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

            // Mirror of the top-edge clamp: the new bottom stays at least TAP_WIDTH below the top.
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
            // Same corner compensation, applied to the top-left corner.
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
        // Height is re-derived from the edges after the corner shift.
        selectedElement.setHeight(selectedElement.bottom - selectedElement.top);
        if (maskBean != null) {
            // The mask edges are not moved here; only its height is recomputed from them.
            maskBean.setHeight(maskBean.bottom - maskBean.top);
        }

        if (selectedView != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) selectedView.getLayoutParams();
            // Layout sizes are view pixels, so content units are divided by baseScale and
            // truncated to int.
            params.width = (int) (selectedElement.getWidth() / baseScale);
            params.height = (int) (selectedElement.getHeight() / baseScale);

            selectedView.setLayoutParams(params);
            layoutViewForElement(selectedView, selectedElement);
        }
        hasChanged = true;

        return false;
    }

    /**
     * Inserts a text box centred in the view and selects it. The box is 120dp wide and 60dp high,
     * e.g. 360x180 px at density 3, before baseScale.
     */
    public void addTextElement() {
        changed = true;

        // With the "{}" default the parsed font has id 0 and no font fields are set.
        Font font = new Gson().fromJson(PreferenceStore.getStringFrom(App.instance, "album_other", "font_language", "{}"), Font.class);

        // The snapshot is taken before the element is added, so undoing it removes the new text.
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
            // Font paths containing "/poster" are stored from that segment onward. Example:
            // "/x/poster/a.ttf" becomes "/poster/a.ttf".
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
        addTextView(element);
        notifyChanged();
        invalidate();
    }

    /**
     * Pops the snapshot pushed by pushUndoState2 from redoStack and rebuilds every element and
     * view from it.
     */
    public void undo() {
        changed = true;
        if (gson == null) {
            // Without special floating point values, Gson rejects NaN or Infinity in element
            // fields.
            gson = new GsonBuilder().serializeSpecialFloatingPointValues().create();
        }
        if (redoStack.empty()) {
            notifyHistoryChanged();
            return;
        }

        ElementOpt opt = redoStack.pop();
        if (opt != null) {
            // Restored elements are new objects, so all child views are recreated below instead of
            // reused.
            List<Element> elementStack = gson.fromJson(opt.getJson(), elementListType);

            if (elementStack != null) {
                pushUndoState();
                elements.clear();
                elements.addAll(elementStack);
                selectedElement = null;
                hasSelection = false;
                // Index -1 was stored when nothing was selected.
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
                        // Only img, table and text kinds get a child view. Other kinds leave
                        // childViews shorter than elements.
                        if ("img".equals(elements.get(i).getKind()) || "table".equals(elements.get(i).getKind())) {
                            addElementView(elements.get(i));
                        } else {
                            if ("text".equals(elements.get(i).getKind())) {
                                addTextView(elements.get(i));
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

        // Also reached when the popped snapshot is null or parses to null. That snapshot is still
        // consumed.
        notifyHistoryChanged();
    }

    /**
     * Builds a table element sized from the item's bitmap and selects it.
     */
    public void addTableElement(String itemId, JSONObject tableObject) {
        synchronized (this) {
            changed = true;
            Element imageElement = new Element();
            Bitmap imgBitmap = getBitmap(itemId);
            if (imgBitmap == null) {
                // The decode size is capped at 800x800 on large screens.
                int defaultWidth = DensityUtil.getScreenSize(App.instance);
                int defaultHeight = DensityUtil.getScreenSize(App.instance);
                if (defaultWidth > 800) {
                    defaultWidth = 800;
                    defaultHeight = 800;
                }
                imgBitmap = BitmapUtil.loadScaledBitmap(getContext(), itemId, defaultWidth, defaultHeight);
                // The bitmap is cached even when loading returned null.
                putBitmap(itemId, imgBitmap);
            }
            imageElement.setImg(itemId);
            if (imgBitmap == null) {
                // Fallback when no bitmap is available: a 400-unit square placed around the view
                // centre.
                imageElement.left = (getWidth() / 2.0f - 200) * baseScale;
                imageElement.right = (getWidth() / 2.0f + 200) * baseScale;
                imageElement.top = (getHeight() / 2.0f - 200 - (getHeight() - contentHeight) / 2) * baseScale;
                imageElement.bottom = (getHeight() / 2.0f + 200 - (getHeight() - contentHeight) / 2) * baseScale;
            } else {
                // Width is the smaller of contentWidth and half the view width. Height keeps the
                // bitmap's aspect ratio. Example: view 1080, content 900, bitmap 800x400 gives
                // width 540 and height 270.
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
                // A missing or non-numeric borderWidth throws and leaves the default of 1.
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

            // Corners in order: top-left, top-right, bottom-right, bottom-left.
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

    /**
     * Saves the whole element list as JSON, with the selected index or -1, for undo() to restore.
     */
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
        notifyHistoryChanged();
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
        // Out-of-range indices are ignored.
        if (elements != null && element >= 0 && element < elements.size()) {
            selectedElement = elements.get(element);
            try {
                // childViews can be shorter than elements. A failed lookup keeps the previous
                // selectedView.
                selectedView = childViews.get(element);
            } catch (Exception e) {
            }
            notifyChanged();
        }
    }

    public void setElementOpt(ElementOpt currentElementOpt) {
        this.currentOpt = currentElementOpt;
    }

    /**
     * Replacing the element list discards both history stacks and rebuilds views in list order.
     */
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
                        addTextView(arrayList.get(i));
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
        // Touch slop is converted to content units so that drag thresholds match element
        // coordinates.
        minSize = ViewConfiguration.get(getContext()).getScaledTouchSlop() * picScale;

        // bgPoints must hold four points. They become the background corners in content units,
        // starting at the origin.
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
        this.editListener = listener;
    }

    public void setPosterId(int posterId) {
        this.posterId = posterId;
    }

    public void setScale(float scale) {
        // Scales about the centre of the view.
        scaleMatrix.setScale(scale, scale, getWidth() / 2, getHeight() / 2);
    }

    public void setSelectMore(boolean isSelectMore) {
        this.multiSelect = isSelectMore;
        // Clears the cached rotation and selection bounds so they are rebuilt for the new
        // selection mode.
        angleBase = 0;
        baseAngle = 0;
        points = null;

        rect = null;
    }

    public boolean alignBottoms() {
        changed = true;
        // -10000 marks "not set yet". The first selected element initialises the value and later
        // ones keep the maximum. With nothing selected, no element moves.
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

                // Heights are kept; only the position changes, and the bottom is truncated to int.
                elements.get(i).bottom = bottomY;
                elements.get(i).top = elements.get(i).bottom - elements.get(i).getHeight();

                if ("text".equals(elements.get(i).getKind())) {
                    Element.TextOrigin origin = elements.get(i).getOrigin();
                    if (origin != null) {
                        // Text origin moves by the same vertical shift as the box.
                        origin.setY(origin.getY() + (elements.get(i).top - top));
                    }
                }
                try {
                    // Assumes childViews is indexed like elements. When a view is missing, the
                    // exception is swallowed and only the data moves.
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
            listener.onRefresh();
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
        // Integer midpoint of the selection's horizontal extent. Each element keeps its width
        // around it.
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

        // Integer midpoint of the selection's vertical extent. Each element keeps its height
        // around it.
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
}
