package cn.galdevia.poster.widget;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import cn.galdevia.poster.bean.Element;
import log.KLog;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Poster editing canvas; selected elements rotate about their own centre or, with multi-select,
 * about the centre of selectionRect. Angles are in degrees.
 */
public class BxhPosterView extends FrameLayout implements ScaleGestureDetector.OnScaleGestureListener {
    /**
     * The snapping code below uses the literal 3, not this constant, so changing it alone does not
     * change snapping.
     */
    public static final int SNAP_THRESHOLD = 3;
    public float offsetX;
    public ArrayList<Element> elements;
    public float offsetY;
    public Element selectedElement;
    public BxhPosterEditRectView editRectView;
    public View selectedView;
    public float angleOffset;
    public List<PointF> points;
    public RectF selectionRect;
    public float auxValue;
    public Paint fillPaint;
    public Paint textPaint;
    public Bitmap tempMaskBitmap;
    public boolean isDragging;
    public long downTime;
    public float lastX;
    public float lastY;
    public float centerX2;
    public float centerY;
    public boolean hasSelection;
    public float scale; // 缩放比例
    public CopyOnWriteArrayList<View> childViews;
    public float baseAngle;
    public int mode;
    public float baseScale;
    public float angleStart;
    public float startAngle;
    public float angleBase;
    public boolean hasChanged;
    public int contentWidth;
    public int contentHeight;
    public boolean multiSelect;
    public float beginPointX;
    public float beginPointY;
    public float downRight;
    public float downBottom;

    /**
     * Commits the pending rotation (angleOffset - angleStart) to the selection, then zeroes those
     * fields so the next call applies only new movement.
     */
    public void rotateSelection() {
        int count = 0;
        for (Element element : elements) {
            if (element.isSelected()) {
                count++;
            }
        }
        // The multi-select path needs at least two selected elements; otherwise a single
        // selectedElement is rotated when hasSelection is set.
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
                                // Adds the pending delta to the element's own angle. Example:
                                // angle 30, angleStart 10, angleOffset 100 gives (30 + 360 + 90) %
                                // 360 = 120. The +360 keeps the result non-negative only while the
                                // delta stays above -360 minus the current angle.
                                float angle = (element.getAngle() + 360 + angleOffset - angleStart) % 360;
                                // Mode 4 snaps to a multiple of 45 when within 3 degrees, e.g.
                                // 88.5 becomes 90 and 358 becomes 0.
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
                                // The centre orbits by the raw delta, not the snapped angle, so in
                                // mode 4 positions follow the finger while each element's tilt
                                // snaps.
                                float newCenterX = rotatePointX(angleOffset - angleStart, centerX, centerY, dcenterX, dcenterY);
                                float newCenterY = rotatePoint(angleOffset - angleStart, centerX, centerY, dcenterX, dcenterY);
                                // Read before the shift so that element.top - oldTop is the
                                // vertical move.
                                float oldTop = element.getTop();
                                // All four edges move by the same amount, so width and height are
                                // unchanged.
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

                                // Clip mask corners are set to its axis-aligned rectangle; no
                                // rotation is applied to them.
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
                            // childViews is read by the same index as elements. Every non-null
                            // element is re-laid out, selected or not, and any failure is silently
                            // skipped.
                            try {
                                childViews.get(i).setRotation(elements.get(i).getAngle());
                                layoutViewForElement(childViews.get(i), element);
                            } catch (Exception ignored) {
                            }
                        }
                    }
                    // baseAngle is the selection frame's accumulated angle, snapped in mode 4 by
                    // the same rule as the elements.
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
                    // Created once with four points and reused on later calls.
                    if (points == null) {
                        points = new ArrayList<PointF>() {
                        };
                        points.add(new PointF());
                        points.add(new PointF());
                        points.add(new PointF());
                        points.add(new PointF());
                    }
                    // Corners of selectionRect turned by the frame angle about its centre, in the
                    // order top-left, top-right, bottom-right, bottom-left.
                    points.get(0).x = rotatePointX(angle, centerX, centerY, selectionRect.left, selectionRect.top);
                    points.get(0).y = rotatePoint(angle, centerX, centerY, selectionRect.left, selectionRect.top);

                    points.get(1).x = rotatePointX(angle, centerX, centerY, selectionRect.right, selectionRect.top);
                    points.get(1).y = rotatePoint(angle, centerX, centerY, selectionRect.right, selectionRect.top);

                    points.get(2).x = rotatePointX(angle, centerX, centerY, selectionRect.right, selectionRect.bottom);
                    points.get(2).y = rotatePoint(angle, centerX, centerY, selectionRect.right, selectionRect.bottom);

                    points.get(3).x = rotatePointX(angle, centerX, centerY, selectionRect.left, selectionRect.bottom);
                    points.get(3).y = rotatePoint(angle, centerX, centerY, selectionRect.left, selectionRect.bottom);
                    // The delta is now part of baseAngle and of each element's angle. Zeroing it
                    // here keeps the next call from applying the same delta a second time.
                    baseAngle = angle;
                    angleStart = 0;
                    angleOffset = 0;
                    angleBase = 0;
                    invalidate();
                    if (editRectView != null) {
                        // With the deltas zeroed, this is just baseAngle.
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
                    // Only for a single element, angles just above 0 snap to 0 from 5 degrees
                    // away, e.g. 4.5 becomes 0. Near 360 the 3-degree rule still applies, so 356
                    // stays 356.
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
                // startAngle takes the committed angle, and the corners below are built from it.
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

                // Text elements outside multi-select are handed to updateTextElement; in that case
                // the view and editRectView are not rotated here.
                if (!multiSelect && selectedElement != null && "text".equals(selectedElement.getKind())) {
                    updateTextElement();
                } else {
                    try {
                        // A null selectedView or any other failure here is swallowed, and
                        // editRectView is then left as it was.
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

    /**
     * Returns a clockwise angle from straight up around (cx, cy), with screen y growing downward,
     * snapped to a multiple of 45 within 3 degrees.
     */
    public float snapAngle(float cx, float cy, float x, float y) {
        double angle = -1;
        double lrrxp1 = (cy - cy);
        double lrrxp2 = (2 * cx - cx);
        // k1 is the slope of a horizontal line, 0 whenever cx is non-zero, so tanA reduces to |k2|
        // and afloat is the touch's angle from the horizontal, 0 to 90.
        double k1 = lrrxp1 / lrrxp2;
        double k2 = (double) (y - cy) / (x - cx);
        double tanA = Math.abs((k1 - k2) / (k1 * k2 + 1));
        double tem = Math.atan(tanA) / Math.PI;
        double afloat = (tem) * 180;
        // Example: a touch at (cx + 10, cy - 10) gives k2 = -1, afloat 45 and angle 45; (cx + 10,
        // cy + 10) gives 135; (cx - 10, cy + 10) gives 225.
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

    /**
     * X part of turning (x, y) about (cx, cy). Example: 90 degrees about (0, 0) takes (10, 0) to x
     * ≈ 0.
     */
    public final float rotatePointX(float angle, float cx, float cy, float x, float y) {
        double radian = angle * (Math.PI / 180);
        return (float) ((x - cx) * Math.cos(radian) - (y - cy) * Math.sin(radian) + cx);
    }

    /**
     * Horizontal component of a length at the given angle: distance 10 at 60 degrees gives 5.
     */
    public final float projectX(float angle, float x, float y, float distance) {
        double radian = angle * (Math.PI / 180);
        return (float) (distance * Math.cos(radian));
    }

    /**
     * Works out the handle axis picked by mode, converts the current and previous touch points to
     * content coordinates, and returns calculateAngle's result for the axis and the finger's
     * movement. Returns 0 when nothing is selected.
     */
    public final float computeAngleDelta(float angle, float cx, float cy, boolean getCenter) {
        float centerX = 0, centerY = 0;
        if (selectedElement != null) {
            centerX = (selectedElement.getLeft() + selectedElement.getRight()) / 2;
            centerY = (selectedElement.getTop() + selectedElement.getBottom()) / 2;
            int kk = mode;
            float firstX = 0, firstY = 0, secondX = 0, secondY = 0;

            // Mode 6 uses the diagonal from the rotated top-left corner to the rotated
            // bottom-right corner. Modes 0 to 3 use the line between opposite edge midpoints.
            if (kk == 6) { // 左上角与右下角
                float leftTopX = rotatePointX(angle, centerX, centerY, selectedElement.getLeft(), selectedElement.getTop());
                float leftTopY = rotatePoint(angle, centerX, centerY, selectedElement.getLeft(), selectedElement.getTop());

                float rightBottomX = rotatePointX(angle, centerX, centerY, selectedElement.getRight(), selectedElement.getBottom());
                float rightBottomY = rotatePoint(angle, centerX, centerY, selectedElement.getRight(), selectedElement.getBottom());

                firstX = leftTopX;
                firstY = leftTopY;

                secondX = rightBottomX;
                secondY = rightBottomY;

                // -1 means "not yet captured": the axis ends are stored on the first call after
                // they are set to -1, and later calls measure against those stored points. A mode
                // not listed here leaves them untouched.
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

                // max plus min over 2 is the plain average, i.e. the edge midpoint: corners at x
                // 100 and 80 give 90.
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

            // The same conversion for the previous touch point (lastX, lastY).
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
            // The first vector is the fixed handle axis; the second is the finger's movement since
            // the last event in content coordinates.
            float angleDelta = calculateAngle(downRight - beginPointX, downBottom - beginPointY, x_direction - x_lastX, y_direction - y_lastY);

            KLog.d("aaaaaa", "xiangLiangAngle:" + angleDelta + "  beiginPointX:" + beginPointX + "  beiginPointY:" + beginPointY + "  toPointX:" + downRight + "  toPointY:" + downBottom + "  newCx:" + x_direction + "  newCy:" + y_direction + "  newLastX:" + x_lastX + "  newLastY:" + y_lastY);

            return angleDelta;
        }
        return 0;
    }
}
