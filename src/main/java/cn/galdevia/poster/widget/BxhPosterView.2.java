package cn.galdevia.poster.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.collection.ArrayMap;
import cn.galdevia.poster.bean.Element;
import cn.galdevia.poster.bean.ElementOpt;
import com.google.gson.Gson;

import app.util.DensityUtil;
import app.util.LogHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Poster Edit layout (Text ElementView + MultiTouch)
 */

public class BxhPosterView extends FrameLayout
        implements ScaleGestureDetector.OnScaleGestureListener {
    public Context context;
    /**
     * Element coordinates are view pixels multiplied by baseScale; views are sized and placed by
     * dividing by it. scale and offsetX/offsetY apply on top when touch points are mapped into
     * element coordinates.
     */
    public float scale, baseScale, offsetX, offsetY;
    public int contentWidth, contentHeight;
    /**
     * elements and childViews are matched by index; selection, delete and alpha code all read the
     * view for element i at childViews.get(i).
     */
    public ArrayList<Element> elements; // element
    public CopyOnWriteArrayList<View> childViews; // ElementView(TextView)
    public View selectedView;
    public float lastX;
    public float lastY;
    public int mode;
    public boolean canEdit;
    public boolean hasSelection;
    public boolean multiSelect;
    public Element selectedElement;
    /**
     * Frame for multi-selection, created on demand and set to null when the selection becomes
     * empty.
     */
    public BxhPosterEditRectView editRectView;
    // Bitmaps by key
    public ArrayMap<String, Bitmap> bitmapCache;
    // Indicate the content has been adjusted
    public boolean hasChanged;
    public EditListener listener;
    // Manage Undo & Redo operation step
    public Stack<ElementOpt> undoStack;
    public Stack<ElementOpt> redoStack;
    /**
     * centerX2/centerY hold the current touch point and lastX/lastY the previous one; the resize
     * code measures both against the element centre.
     */
    public float centerY, centerX2;
    public float angleBase;
    public float startAngle, angleStart, baseAngle;
    public float angle;
    public RectF selectionRect;
    public List<PointF> points;
    public boolean changed;

    /**
     * Deep copy through a Gson round trip, so the result shares no objects with the source. Marks
     * the poster as changed.
     */
    public Element cloneElement(Object element) {
        changed = true;
        Gson gson = new Gson();
        String textEleString = gson.toJson(element);
        return gson.fromJson(textEleString, Element.class);
    }

    /**
     * Resizes the selected element symmetrically by lengthDifference per side, keeping its aspect
     * ratio and vertical centre. Returns true only when a shrink is refused, leaving the element
     * unchanged; returns false with no selection and after a completed resize.
     */
    public final boolean resizeSelected(float lengthDifference) {
        if (selectedElement == null) return false;
        final Element.ClipMaskBean originalClipMask = selectedElement.getClip_mask();
        changed = true;
        final float elementOriginalWidth = selectedElement.getWidth();
        final float elementOriginalHeight = selectedElement.getHeight();

        // Element centre converted to view pixels inside the content area; the offsets below shift
        // it into view coordinates.
        final float elementCurrentX = (selectedElement.getLeft() + selectedElement.getRight()) / (2 * baseScale);
        final float elementCurrentY = (selectedElement.getTop() + selectedElement.getBottom()) / (2 * baseScale);

        // Integer division: an odd gap is truncated, e.g. width 1081 with contentWidth 1000 gives
        // 40, not 40.5.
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
            float newLeft = selectedElement.left;
            float newRight = selectedElement.right;
            // Growing moves each side out by lengthDifference, so the width grows by twice that.
            newLeft -= lengthDifference;
            newRight += lengthDifference;
            selectedElement.left = newLeft;
            selectedElement.right = newRight;
            LogHelper.logTagged("aaaaaa", " radio:000000000000000");
        }
        // moving toward the center shrinks it, down to a minimum of 20 units
        else {
            float newLeft = selectedElement.left + lengthDifference;
            // Refuses a shrink that would leave the width at or below 20 * baseScale, which is 20
            // view pixels.
            if (newLeft + (20 * baseScale) >= selectedElement.right - lengthDifference) {
                return true;
            }
            float newTop = selectedElement.top + lengthDifference;
            // This uses the same per-side amount on the height, although top and bottom are not
            // moved here. The aspect-ratio step below sets the final height.
            if (newTop + (20 * baseScale) >= selectedElement.bottom - lengthDifference) {
                return true;
            }

            LogHelper.logTagged("aaaaaa", " radio:1111111111111111");
            selectedElement.left = newLeft;
            selectedElement.right = selectedElement.right - lengthDifference;
        }
        // keep the aspect ratio around the vertical center
        float heightAfter = ((selectedElement.right - selectedElement.left) * elementOriginalHeight * 1.0f) / elementOriginalWidth;
        // The height follows the original ratio around the old middle. Example: a 200x100 element
        // grown by 10 per side becomes 220 wide and 110 high.
        float oldTop = selectedElement.top;
        float middleY = (selectedElement.bottom + oldTop) / 2;
        selectedElement.top = middleY - heightAfter / 2;
        selectedElement.bottom = middleY + heightAfter / 2;

        selectedElement.setWidth(selectedElement.getRight() - selectedElement.getLeft());
        selectedElement.setHeight(selectedElement.getBottom() - selectedElement.getTop());
        //update size & point
        if ("text".equals(selectedElement.getKind())) {
            float rate = (float) (selectedElement.getWidth() * 1.0 / elementOriginalWidth);
            Element.TextOrigin textOrigin = selectedElement.getOrigin();
            if (textOrigin != null) {
                //update y
                float oldY = (textOrigin.getY() - oldTop) * 1.0f / elementOriginalHeight;
                LogHelper.logTagged("OriginY", "oldOriginYScale:" + oldY + " zoomScale: " + rate + " oldY:" + textOrigin.getY() + "height:" + elementOriginalHeight);

                // Keeps the origin at the same fraction of the height. Example: old top 100,
                // height 100, y 150 gives fraction 0.5; new top 95 and height 110 give 95 + 55 =
                // 150.
                textOrigin.setY(selectedElement.getHeight() * oldY + selectedElement.top);
                LogHelper.logTagged("OriginY", "oldOriginYScale:" + oldY + " zoomScale: " + rate + " y:" + textOrigin.getY());
            }
            //update fontsize
            selectedElement.setFont_size(selectedElement.getFont_size() * rate);
            selectedElement.setLine_spacing(selectedElement.getLine_spacing() * rate);
            selectedElement.setLine_height(selectedElement.getLine_height() * rate);
            selectedElement.setLetter_spacing(selectedElement.getLetter_spacing() * rate);
        }
        // The same width ratio scales the clip mask. With the ratio fixed, width and height scale
        // equally.
        float rate = (float) (selectedElement.getWidth() * 1.0 / elementOriginalWidth);
        // The mask object is the element's own and is scaled in place. Its coordinates are
        // multiplied from zero, so they scale about the element's origin, not its centre.
        if (originalClipMask != null) {
            originalClipMask.left = originalClipMask.left * rate;
            originalClipMask.top = originalClipMask.top * rate;
            originalClipMask.right = originalClipMask.right * rate;
            originalClipMask.bottom = originalClipMask.bottom * rate;
            originalClipMask.setWidth(originalClipMask.right - originalClipMask.left);
            originalClipMask.setHeight(originalClipMask.bottom - originalClipMask.top);
        }
        if (selectedView != null) {
            // The view size is truncated to whole pixels after dividing by baseScale. The element
            // keeps the unrounded size.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) selectedView.getLayoutParams();
            //override origin height
            layoutParams.width = (int) (selectedElement.getWidth() / baseScale);
            layoutParams.height = (int) (selectedElement.getHeight() / baseScale);
            selectedView.setLayoutParams(layoutParams);
            layoutViewForElement(selectedView, selectedElement);
        }
        if (listener != null) {
            // The insert callback is also used to report the new size after a resize.
            listener.onElementInserted(selectedElement.getKind(), (int) selectedElement.getWidth(), (int) selectedElement.getHeight());
        }
        hasChanged = true;
        return false;
    }

    /**
     * Resizes the selected element from a drag projected onto its diagonal, keeping the aspect
     * ratio. Returns true when there is nothing to apply or growth is refused, and false after a
     * resize or with no selection.
     */
    public final boolean constrainSelected() {
        if (selectedElement == null) return false;
        Element.ClipMaskBean originalClipMask = selectedElement.getClip_mask();

        // map the touch points from view coordinates to poster coordinates
        float currentPointX = contentWidth * scale > getWidth()
                ? ((centerX2 + ((contentWidth * scale - getWidth()) / 2)) / scale - offsetX) * baseScale
                : ((centerX2 - ((getWidth() - contentWidth * scale) / 2)) / scale - offsetX) * baseScale;
        // Both branches of each of these four mappings are algebraically equal, since x + (cW*s -
        // W)/2 equals x - (W - cW*s)/2. Each reduces to ((x - (W - contentWidth*scale)/2) / scale
        // - offset) * baseScale. Example: W 1080, contentWidth 1000, scale 1, offset 0, baseScale
        // 2 gives 540 -> 1000.
        float currentPointY = contentHeight * scale > getHeight()
                ? ((centerY + ((contentHeight * scale - getHeight()) / 2)) / scale - offsetY) * baseScale
                : ((centerY - ((getHeight() - contentHeight * scale) / 2)) / scale - offsetY) * baseScale;
        float lastPointX = contentWidth * scale > getWidth()
                ? ((lastX + ((contentWidth * scale - getWidth()) / 2)) / scale - offsetX) * baseScale
                : ((lastX - ((getWidth() - contentWidth * scale) / 2)) / scale - offsetX) * baseScale;
        float lastPointY = contentHeight * scale > getHeight()
                ? ((lastY + ((contentHeight * scale - getHeight()) / 2)) / scale - offsetY) * baseScale
                : ((lastY - ((getHeight() - contentHeight * scale) / 2)) / scale - offsetY) * baseScale;

        float distance2Center = distance(
                lastPointX,
                lastPointY,
                currentPointX,
                currentPointY);

        float elementWidth = selectedElement.getWidth();
        float elementHeight = selectedElement.getHeight();

        // Normalises angles from -360 upward into the range [0, 360).
        float angle = (selectedElement.getAngle() + 360) % 360;

        // This local angle shadows the field, which this method leaves unchanged.
        float m = getAngle(angle, centerX2, centerY, true);
        float mb = calculateAngle(angle, centerX2, centerY);
        // Angle of the diagonal against the width, in degrees. Example: 200x100 gives about 26.57,
        // whose cosine is about 0.894.
        float duijiaoAngle = (float) (Math.atan(elementHeight / elementWidth) * 180 / Math.PI);
        float cosAngle = (float) Math.cos(Math.toRadians(m));
        // drag distance projected onto the diagonal, then onto the width
        float xiangliangToduijiaoDistance = (float) (distance2Center * Math.cos(Math.toRadians(m)));
        float xiangliangToduijiaoDistanceToWidth = (float) (xiangliangToduijiaoDistance * Math.cos(Math.toRadians(duijiaoAngle)));

        LogHelper.logTagged("aaaaaa", "duijiaoAngle:" + duijiaoAngle + " xiangliangAngle:" + m + " distance:" + distance2Center + " cosAngle:" + cosAngle + " xiangliangToduijiaoDistance:" + xiangliangToduijiaoDistance +
                " xiangliangToduijiaoDistanceToWidth:" + xiangliangToduijiaoDistanceToWidth + " xiangliangToduijiaoDistanceToHeight:" + 0.0f);
        float realisticDistance = xiangliangToduijiaoDistanceToWidth;
        // 3dp converted to pixels, then to element units.
        float limitDistance = DensityUtil.dp2px(3f) * baseScale;
        //keep the width above the 3dp limit
        if (selectedElement.right + realisticDistance + limitDistance < selectedElement.left) {
            realisticDistance = selectedElement.left - limitDistance - selectedElement.right;
        }
        // Height if the width changed by realisticDistance once. The clamp below sets the per-side
        // amount so that right + d - left equals limit * w / h, which makes this height exactly
        // limitDistance. Example: 200x100 with limit 6 gives width 12.
        float operateHeight = ((selectedElement.right + realisticDistance - selectedElement.left) * elementHeight * 1.0f) / elementWidth;
        //keep the height above the 3dp limit
        if (operateHeight < limitDistance) {
            //update width
            realisticDistance = (limitDistance * elementWidth * 1.0f / elementHeight) + selectedElement.left - selectedElement.right;
        }
        // No change to apply; the element, listener and view are left untouched.
        if (realisticDistance == 0) return true;
        // Growth is refused once calculateAngle reports more than 90 degrees.
        if (realisticDistance > 0 && mb > 90) return true;

        // Only mode 6 moves the sides. In other modes the steps below still run with the width
        // unchanged, so the ratio is 1 and the listener is still notified.
        if (mode == 6) {
            selectedElement.left = selectedElement.left - realisticDistance;
            selectedElement.right = selectedElement.right + realisticDistance;
        }

        // keep the aspect ratio around the vertical center
        float height2 = ((selectedElement.right - selectedElement.left) * elementHeight * 1.0f) / elementWidth;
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

    public boolean hasBitmap(String key) {
        return bitmapCache.containsKey(key);
    }

    public void refreshSelection() {
        if (elements != null) {
            selectedElement = null;
            int selectNum = 0;
            // Every child view receives the total count of selected elements, not only the
            // selected ones.
            for (Element element : elements) {
                if (element.isSelected()) {
                    selectNum++;
                }
            }
            for (int i = 0; i < elements.size(); i++) {
                // The first selected element in list order becomes selectedElement. selectedView
                // is only replaced here, so it keeps its old value when nothing is selected.
                if (elements.get(i).isSelected() && selectedElement == null) {
                    selectedElement = elements.get(i);
                    try {
                        selectedView = childViews.get(i);
                    } catch (Exception e) {
                    }
                }
                try {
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
     * Duplicates with an offset of (int)(baseScale * 100), which is 100 view pixels; e.g.
     * baseScale 1.5 gives 150. The multi-select path runs only when more than one element is
     * selected. The undo state is pushed before any change and the current operation after all
     * clones are added.
     */
    public boolean duplicateSelected() {
        changed = true;
        int selectedCount = 0;
        if (multiSelect && elements != null) {
            for (Element element1 : elements) {
                if (element1.isSelected())
                    selectedCount++;
            }
        }
        if (selectedCount > 1) {
            //save undo stack
            pushUndoState();
            List<Element> selectedElementList = new ArrayList<>();
            for (Element element : elements) {
                if (element.isSelected()) {
                    try {
                        Element pdftElement = cloneElement(element);
                        pdftElement.deepClone(pdftElement, (int) (baseScale * 100));
                        // The clone is appended to the list before its origin is moved. If a later
                        // step throws, the clone is still added but the original stays selected.
                        selectedElementList.add(pdftElement);
                        //update point sets
                        if ("text".equals(pdftElement.getKind())) {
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


            for (Element element : selectedElementList) {
                // The element is added before its view so that the new view lands at the matching
                // index in childViews.
                elements.add(element);
                if ("text".equals(element.getKind())) {
                    addTextElement(element);
                } else {
                    addElementView(element);
                }
            }

            pushCurrentOpt();

            if (listener != null) {
                // Reports the index of the last element, which is the newest clone.
                listener.onIndexChanged(elements.size() - 1);
                listener.onDragEnd();
            }
            refreshSelection();
            try {
                removeView(editRectView);
            } catch (Exception e) {
            }
            refreshSelectionBounds();
            changed = true;
        } else if (selectedElement != null) {
            try {
                pushUndoState();

                selectedElement.setSelected(false);

                Element pdftElement = cloneElement(selectedElement);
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
                // -10000 marks an edge as not yet set. A coordinate exactly equal to -10000 would
                // be overwritten by the next point. With no selected points, all four edges stay
                // at -10000.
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
                if (multiSelect && selectNum > 1) {
                    if (editRectView == null) {
                        addView(editRectView = new BxhPosterEditRectView(context));
                    } else if (editRectView.getParent() == null) {
                        addView(editRectView);
                    }
                    editRectView.setSelectMode(selectNum > 1, mode, scale, canEdit);
                    // In mode 4 the frame is not sized or placed, and invalidate() is skipped.
                    if (mode == 4) {
                        return;
                    }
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
                    if (points == null) {
                        points = new ArrayList<PointF>();
                        // Corners are stored clockwise from the top-left.
                        points.add(new PointF(left, top));
                        points.add(new PointF(right, top));
                        points.add(new PointF(right, bottom));
                        points.add(new PointF(left, bottom));
                    }

                    // 35 px margin on each side of the selection
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) ((right - left) / baseScale + 2 * 35), (int) ((bottom - top) / baseScale) + 2 * 35);
                    editRectView.setLayoutParams(layoutParams);
                    // The frame is placed 35 pixels above and left of the bounds. Example: left
                    // 200, baseScale 2, view 1080, content 1000 gives 100 + 40 - 35 = 105.
                    int marginLeft = (int) (left / baseScale)
                            + (getWidth() - contentWidth) / 2 - 35;
                    int marginTop = (int) (top / baseScale)
                            + (getHeight() - contentHeight) / 2 - 35;
                    ViewGroup.MarginLayoutParams marginParams = null;
                    ViewGroup.LayoutParams oldParams = editRectView.getLayoutParams();
                    // FrameLayout.LayoutParams extends MarginLayoutParams, so after the call above
                    // the existing params object receives the margins.
                    if (oldParams instanceof ViewGroup.MarginLayoutParams) {
                        marginParams = (ViewGroup.MarginLayoutParams) oldParams;
                    } else {
                        marginParams = new ViewGroup.MarginLayoutParams(oldParams);
                    }
                    marginParams.setMargins(marginLeft, marginTop, 0, 0);
                    editRectView.setLayoutParams(marginParams);
                } else if (multiSelect && selectNum == 1) {
                    refreshSelection2();
                } else if (multiSelect && selectNum == 0) {
                    try {
                        if (editRectView != null) {
                            removeView(editRectView);
                            // Nulled so the next multi-selection builds a new frame.
                            editRectView = null;
                        }
                    } catch (Exception e) {
                    }
                }
            }
            invalidate();
        }
    }

    public void deleteSelected() {
        changed = true;
        if (multiSelect) {
            if (elements != null) {
                // Removes the element and its view at the same index, then steps back so the next
                // element, now shifted into slot i, is checked too.
                for (int i = 0; i < elements.size(); i++) {
                    if (elements.get(i).isSelected()) {
                        elements.remove(elements.get(i));
                        try {
                            removeView(childViews.get(i));
                            childViews.remove(childViews.get(i));
                        } catch (Exception e) {
                        }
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
            // The undo state is pushed before the element is removed.
            elements.remove(selectedElement);
            selectedElement = null;
            // mode -1 is set when a single element is deleted.
            mode = -1;
            hasSelection = false;
            try {
                removeView(selectedView);
                childViews.remove(selectedView);
            } catch (Exception e) {
            }
            invalidate();
        }
        // Bounds refresh and change notification run only when a listener is set.
        if (listener != null) {
            listener.onIndexChanged(0);
            refreshSelectionBounds();
            notifyChanged();
        }
    }


    public void applyTextAlpha() {
        // elements must be non-null. Index errors on childViews are caught per element and
        // skipped.
        for (int i = 0; i < elements.size(); i++) {
            if (elements.get(i).isSelected()) {
                try {
                    if (childViews.get(i) instanceof BxhPosterTextView) {
                        // Alpha is stored as 0 to 255 and views take 0 to 1; e.g. 128 becomes
                        // about 0.502. Only text views are faded, but every selected view is
                        // redrawn.
                        childViews.get(i).setAlpha((float) (elements.get(i).getAlpha() * 1.0f / 255.0));
                    }
                    childViews.get(i).invalidate();
                } catch (Exception e) {
                }

            }
        }
    }

    public void clearStacks() {
        // Cached bitmaps are recycled before both history stacks are emptied.
        recycleBitmaps();
        undoStack.clear();
        redoStack.clear();
    }

    /**
     * Callbacks to the host; every call site checks that a listener is set. onElementInserted also
     * reports the new size after a resize.
     */
    public interface EditListener {
        void onIndexChanged(int index);

        void onElementSelected(int index, boolean isSelected);

        void onDragStart();

        void onDragEnd();

        void onRefresh();

        void onEditEnd();

        void onBlankAreaTapped();

        void onElementInserted(String type, int width, int height);

        void onDeselected();

        void onAngleSnapped();
    }
}
