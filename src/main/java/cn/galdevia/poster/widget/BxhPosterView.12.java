package cn.galdevia.poster.widget;
import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import cn.galdevia.poster.bean.Element;
import cn.galdevia.poster.bean.ElementOpt;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.util.LogHelper;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.CopyOnWriteArrayList;

public class BxhPosterView extends FrameLayout implements ScaleGestureDetector.OnScaleGestureListener {


    public final float minScale; // 最小级别
    public final float maxScale; // 最大级别
    public float initialDistance;
    public float baseScale;
    public boolean canEdit;

    public int mode;
    // 特效数据列表
    public ArrayList<Element> elements;
    public Element selectedElement;
    public int pointerCount;
    public boolean dragFinished;

    public float centerX;
    public float centerY;
    public List<PointF> points;
    public float baseAngle;
    public boolean hasSelection;

    public Gson gson;
    public Type elementListType;

    public boolean hasChanged;
    public EditListener listener;

    public Stack<ElementOpt> undoStack;
    public boolean changed;

    public CopyOnWriteArrayList<View> childViews;
    public ScaleGestureDetector scaleGestureDetector;
    public GestureDetector gestureDetector;
    public float offsetX;
    public float offsetY;

    public final void notifyHistoryEmpty() {
        // Signals an empty history through onDragStart.
        if (this.listener != null)
            this.listener.onDragStart();
    }

    public boolean alignLeftEdges() {
        changed = true;
        // -10000 marks "no selected element seen yet". With no selection the second loop changes
        // nothing. The cast truncates toward zero, so 12.7 becomes 12.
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
                    // childViews is indexed in parallel with elements. A failed lookup or layout
                    // is ignored, and the element keeps its new bounds.
                    layoutViewForElement(childViews.get(i), elements.get(i));
                } catch (Exception e) {

                }
            }
        }
        changed = true;
        hasChanged = true;
        rotateSelection();
        refreshSelectionBounds();
        // Always returns false.
        return false;
    }

    public boolean alignRightEdges() {
        changed = true;
        // Despite its name, minRight ends up holding the largest right edge among selected
        // elements. Each width is kept by deriving left from it.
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
                // The text origin follows the top shift. For example, top 40 moved to 25 takes
                // origin y from 50 to 35.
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
                    // NaN and infinite floats are allowed when this Gson serializes.
                    List<Element> eList = gson.fromJson(eo.getJson(), elementListType);
                    if (eList != null) {
                        // This runs before the list is cleared, so it still sees the elements
                        // being undone.
                        pushUndoState2();
                        this.elements.clear();
                        this.elements.addAll(eList);
                        selectedElement = null;
                        hasSelection = false;
                        // An index of -1 means nothing was selected. Any other value must be
                        // inside the restored list, or get throws.
                        if (eo.getIndex() != -1)
                            selectedElement = this.elements.get(eo.getIndex());
                        if (selectedElement != null)
                            hasSelection = true;
                        removeAllViews();
                        childViews.clear();
                        if (elements != null && elements.size() > 0) {
                            for (int j = 0; j < elements.size(); j++) {
                                // Every restored element is deselected even when selectedElement
                                // and hasSelection were just set from the saved index.
                                elements.get(j).setSelected(false);
                                // Only img, table and text kinds get a view. Other kinds stay in
                                // elements without one.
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
            // This is reached when the stack is empty, the popped entry is null, or its JSON
            // parses to null.
            notifyHistoryEmpty();
        }

    public final boolean scrollByDelta(float dx, float dy) {

        LogHelper.logTagged("bbbbbb", "onScroll  dx:" + dx +" dy:" + dy);
        // Math.round rounds halves up, so 2.6 becomes 3 and -2.5 becomes -2.
        return scrollToPosition(getScrollX() + Math.round(dx), getScrollY() + Math.round(dy));
    }

    public class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true on down is needed for GestureDetector to deliver the later scroll
            // events of this gesture.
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
            // The distances are previous minus current position, so subtracting them moves the
            // offset with the finger. This only redraws; it does not scroll the view.
            offsetX -= distanceX;
            offsetY -= distanceY;
            invalidate();
            return true;
        }

    }

    public final boolean scrollToPosition(int nextX, int nextY) {
        // Returns false without calling scrollTo when the view is already at the target.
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
                // Null entries and any element with exactly the same bounds are skipped, which
                // includes the selected element itself.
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

                // A text element's origin moves by the same vertical shift as its box, so the text
                // stays in place inside it.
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

                // The method stops at the first neighbour that snaps any edge. Centre alignment
                // with that neighbour is tried only when no edge snapped.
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
        // Both detectors receive every event, because each result is computed before they are
        // combined.
        boolean r_scale = scaleGestureDetector.onTouchEvent(event);
        boolean r = handleTouch(event);
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL)
            return r || r_scale;
        // Translation is clamped and the drag marked finished only when the gesture ends with up
        // or cancel.
        clampTranslation();
        dragFinished = true;
        return r || r_scale;
    }

    public interface EditListener {
        void onRefresh();

        void onElementInserted(String str, int i, int i2);

        void onElementSelected(int i, boolean z);

        void onBlankAreaTapped();

        void onEditEnd();

        void onDragEnd();

        void onDragStart();

        void onDeselected();

        void onAngleSnapped();

        void onIndexChanged(int i);
    }
}
