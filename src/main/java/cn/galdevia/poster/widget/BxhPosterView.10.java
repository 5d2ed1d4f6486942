package cn.galdevia.poster.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import app.util.LogHelper;
import cn.galdevia.poster.bean.Element;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hosts one child view per poster Element. Poster units divided by baseScale give view pixels, and
 * the contentWidth by contentHeight area is centred in the view. childViews is kept in the same
 * order as the children.
 */
public class BxhPosterView extends FrameLayout implements ScaleGestureDetector.OnScaleGestureListener {
    public static final int OPT_RIGHT = 3;
    public float offsetX;
    public float offsetY;
    public Element selectedElement;
    public View selectedView;
    public Context context;
    public float minSize;
    public PointF centerPoint;
    public RectF selectionRect;
    public boolean hasChanged;
    public boolean changed;
    public float lastX;
    public float lastY;
    public float currentX;
    public float currentY;
    public float scale;
    public CopyOnWriteArrayList<View> childViews;
    public float startAngle;
    public int mode;
    public float baseScale;
    public float maxSize;
    public int contentWidth;
    public int contentHeight;
    public float pivotX;
    public float pivotY;

    /**
     * Builds the view for an image element and inserts it at index z, both as a child and in
     * childViews, so the two lists stay in step.
     */
    public void addImageElement(Element element, int z) {
        changed = true;
        BxhPosterImageView imageView = new BxhPosterImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Bitmap bitmap = null;
        bitmap = getElementBitmap(element);
        if (bitmap != null) {
            imageView.setBitmap(bitmap);
        }
        imageView.setElementAndScale(element, baseScale);
        //图片的mask部分
        if (element.getClip_mask() != null && element.getClip_mask().getKind().equals("img") && element.getClip_mask().isVisible()) {
            imageView.setMaskBitmap(getBitmap(element.getClip_mask().getImg()));
        }
        //如果outline宽度大于0且有填充，需要添加outline图片
        Element.Outline outline = element.getOutline();
        if (outline != null) {
            if (outline.getWidth() > 0 && !TextUtils.isEmpty(outline.getFill())) {
                imageView.setOutlineBitmap(getBitmap(outline.getLocalpath()));
            }
        }
        int margin_left = 0;
        int margin_top = 0;
        imageView.setLayoutParams(new ViewGroup.LayoutParams((int) (element.getWidth() / baseScale), (int) (element.getHeight() / baseScale)));
        if (element.getAngle() != 0) {
            imageView.setRotation(element.getAngle());
        } else {
            imageView.setRotation(0);
        }
        // Adding the child makes the FrameLayout swap the plain LayoutParams for its own type,
        // which is a MarginLayoutParams. Because of that, the check below normally takes the cast
        // branch.
        addView(imageView, z);
        int margin_right = 0;
        int margin_bottom = 0;

        // Poster offset plus half the free space centres the content. For example, left 300 at
        // baseScale 2 in a 1080 view with contentWidth 900 gives 150 + 90 = 240.
        margin_left = (int) (element.getLeft() / baseScale) + (getWidth() - contentWidth) / 2;
        margin_top = (int) (element.getTop() / baseScale) + (getHeight() - contentHeight) / 2;
        //获取MarginLayoutParams方便修改属性而避免出现无法转型的异常
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        ViewGroup.MarginLayoutParams marginLayoutParams;
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
        } else {
            marginLayoutParams = new ViewGroup.MarginLayoutParams(layoutParams);
        }
        marginLayoutParams.setMargins(margin_left, margin_top, margin_right, margin_bottom);
        imageView.setLayoutParams(marginLayoutParams);
        childViews.add(z, imageView);
        // Selection is carried over to the new view by exact float equality of all four bounds.
        // Another element with identical bounds would take the selection as well, and the last one
        // added wins.
        if (selectedElement != null) {
            if (selectedElement.getLeft() == element.getLeft() && selectedElement.getTop() == element.getTop() &&
                    selectedElement.getRight() == element.getRight() && selectedElement.getBottom() == element.getBottom()) {
                selectedView = imageView;
            }
        }
    }

    /**
     * 按拖动距离调整选中元素的高度
     *
     * @param d 本次拖动距离
     * @return true 表示本次不做调整
     */
    public final boolean resizeElement(float d) {
        Element.ClipMaskBean maskBean = selectedElement.getClip_mask();
        // Normalises the angle into [0, 360) for any angle down to -360, so -90 becomes 270. Only
        // an angle of exactly 0 after this takes the axis-aligned branches below.
        float angle = (selectedElement.getAngle() + 360) % 360;

        if (angle > 0 && angle <= 360) {
            float imageW = contentWidth * scale;
            float imageH = contentHeight * scale;

            //将当前触点换算到海报坐标
            float cx = currentX;
            float cy = currentY;
            if (imageW > getWidth()) {
                // Maps a view touch to poster units by undoing the centring of the scaled content,
                // the zoom and the pan. For example, contentWidth 900 at scale 2 gives imageW
                // 1800; in a 1080 view a touch at 100 becomes (100 + 360) / 2 = 230, minus
                // offsetX, then times baseScale.
                cx = (cx + (imageW - getWidth()) / 2) / scale - offsetX;
            } else {
                cx = (cx - (getWidth() - imageW) / 2) / scale - offsetX;
            }
            cx *= baseScale;

            if (imageH > getHeight()) {
                cy = (cy + (imageH - getHeight()) / 2) / scale - offsetY;
            } else {
                cy = (cy - (getHeight() - imageH) / 2) / scale - offsetY;
            }
            cy *= baseScale;

            //将上次触点换算到海报坐标
            float turnX = lastX;

            float turnY = lastY;

            if (imageW > getWidth()) {
                turnX = (turnX + (imageW - getWidth()) / 2) / scale - offsetX;
            } else {
                turnX = (turnX - (getWidth() - imageW) / 2) / scale - offsetX;
            }
            turnX *= baseScale;

            if (imageH > getHeight()) {
                turnY = (turnY + (imageH - getHeight()) / 2) / scale - offsetY;
            } else {
                turnY = (turnY - (getHeight() - imageH) / 2) / scale - offsetY;
            }
            turnY *= baseScale;

            // dL is the distance from the previous touch to the element centre and dC from the
            // current touch. dC > dL means the finger moved away from the centre, so the element
            // grows by d; otherwise it shrinks by d.
            float dL = distance(turnX, turnY, (selectedElement.getLeft() + selectedElement.getRight()) / 2, (selectedElement.getTop() + selectedElement.getBottom()) / 2);
            float dC = distance((selectedElement.getLeft() + selectedElement.getRight()) / 2, (selectedElement.getTop() + selectedElement.getBottom()) / 2, cx, cy);

            // A pivot of exactly 0 counts as unset and is replaced by the element centre, so a
            // real pivot on the 0 axis is never kept.
            if (pivotX == 0) {
                pivotX = (selectedElement.getLeft() + selectedElement.getRight()) / 2;
            }
            if (pivotY == 0) {
                pivotY = (selectedElement.getTop() + selectedElement.getBottom()) / 2;
            }

            float angleP = calculateAngle(centerPoint.x - pivotX, centerPoint.y - pivotY, cx - (selectedElement.getLeft() + selectedElement.getRight()) / 2, cy - (selectedElement.getTop() + selectedElement.getBottom()) / 2);

            LogHelper.logTagged("qqqqqq", "角度：" + (angleP) + " pointD :" + centerPoint.x + ", " + centerPoint.y + " centerXInPoster:" + ((selectedElement.getLeft() + selectedElement.getRight()) / 2) + " centerYInPoster:" + ((selectedElement.getTop() + selectedElement.getBottom()) / 2) +
                    " newCx:" + cx + " newCy:" + cy + " dL:" + dL + " dC:" + dC);

            //过度旋转不缩放
            if (angleP >= 90) {
                // Returns before the element is touched, so a rejected drag leaves the bounds,
                // changed and hasChanged as they were.
                return true;
            }

            //如果dC>dL则拖动的点在中心点外边
            if (dC > dL) {
                // mode 1 moves the top edge and any other mode moves the bottom edge, the same
                // split as the unrotated branches below.
                if (mode == 1) {
                    float centerX = (selectedElement.getLeft() + selectedElement.getRight()) / 2;
                    float centerY = (selectedElement.getTop() + selectedElement.getBottom()) / 2;

                    // The centre shifts by d / 2 while the height changes by the full d. The
                    // bounds are then rebuilt around the new centre with the width unchanged.
                    float cneterXDistance = projectX(angle, centerX, centerY, d / 2);
                    float cneterYDistance = rotateOffsetY(angle, centerX, centerY, d / 2);

                    float newCenterX = centerX + cneterYDistance;
                    float newCenterY = centerY - cneterXDistance;
                    LogHelper.logTagged("dddddd", "distance OPT_TOP:" + d + " centerX:" + centerX + " centerY:" + centerY + " cneterXDistance:" + cneterXDistance + " cneterYDistance:" + cneterYDistance + " newCenterX:" + newCenterX + " newCenterY:" + newCenterY);
                    LogHelper.logTagged("dddddd", "chooseElement.top:" + selectedElement.top + " newTop:" + (newCenterY - selectedElement.getHeight() / 2));
                    float oldTop = selectedElement.getTop();
                    selectedElement.setHeight(selectedElement.getHeight() + d);
                    selectedElement.top = (newCenterY - selectedElement.getHeight() / 2);
                    selectedElement.bottom = newCenterY + selectedElement.getHeight() / 2;
                    selectedElement.left = (newCenterX - selectedElement.getWidth() / 2);
                    selectedElement.right = newCenterX + selectedElement.getWidth() / 2;
                    if ("text".equals(selectedElement.getKind())) {
                        Element.TextOrigin origin = selectedElement.getOrigin();
                        if (origin != null) {
                            // A text origin follows the top edge by the same delta, so the text
                            // keeps its place relative to the box.
                            origin.setY(origin.getY() + (selectedElement.top - oldTop));
                        }
                    }
                } else {
                    float centerX = (selectedElement.getLeft() + selectedElement.getRight()) / 2;
                    float centerY = (selectedElement.getTop() + selectedElement.getBottom()) / 2;

                    float cneterXDistance = projectX(angle, centerX, centerY, d / 2);
                    float cneterYDistance = rotateOffsetY(angle, centerX, centerY, d / 2);

                    float newCenterX = centerX - cneterYDistance;
                    float newCenterY = centerY + cneterXDistance;

                    LogHelper.logTagged("dddddd", "distance OPT_BOTTOM:" + d + " centerX:" + centerX + " centerY:" + centerY + " cneterXDistance:" + cneterXDistance + " cneterYDistance:" + cneterYDistance + " newCenterX:" + newCenterX);
                    LogHelper.logTagged("dddddd", "chooseElement.left:" + selectedElement.left + " newTop:" + (newCenterX - selectedElement.getWidth() / 2));
                    float oldTop = selectedElement.top;
                    selectedElement.setHeight(selectedElement.getHeight() + d);
                    selectedElement.top = (newCenterY - selectedElement.getHeight() / 2);
                    selectedElement.bottom = newCenterY + selectedElement.getHeight() / 2;
                    selectedElement.left = (newCenterX - selectedElement.getWidth() / 2);
                    selectedElement.right = newCenterX + selectedElement.getWidth() / 2;
                    if ("text".equals(selectedElement.getKind())) {
                        Element.TextOrigin origin = selectedElement.getOrigin();
                        if (origin != null) {
                            origin.setY(origin.getY() + (selectedElement.top - oldTop));
                        }
                    }
                }
            } else {
                // Keeps at least baseScale * 10 poster units of height, which is 10 view pixels.
                // With baseScale 2 that is 20 units.
                if (selectedElement.top + d >= selectedElement.bottom - baseScale * 10) {
                    return true;
                }

                if (mode == 1) {
                    float centerX = (selectedElement.getLeft() + selectedElement.getRight()) / 2;
                    float centerY = (selectedElement.getTop() + selectedElement.getBottom()) / 2;

                    float cneterXDistance = projectX(angle, centerX, centerY, d / 2);
                    float cneterYDistance = rotateOffsetY(angle, centerX, centerY, d / 2);

                    float newCenterX = centerX - cneterYDistance;
                    float newCenterY = centerY + cneterXDistance;

                    LogHelper.logTagged("dddddd", "distance OPT_LEFT:" + d + " centerX:" + centerX + " centerY:" + centerY + " cneterXDistance:" + cneterXDistance + " cneterYDistance:" + cneterYDistance + " newCenterX:" + newCenterX);
                    LogHelper.logTagged("dddddd", "chooseElement.left:" + selectedElement.left + " newTop:" + (newCenterX - selectedElement.getWidth() / 2));
                    float oldTop = selectedElement.top;
                    selectedElement.setHeight(selectedElement.getHeight() - d);
                    selectedElement.top = (newCenterY - selectedElement.getHeight() / 2);
                    selectedElement.bottom = newCenterY + selectedElement.getHeight() / 2;
                    selectedElement.left = (newCenterX - selectedElement.getWidth() / 2);
                    selectedElement.right = newCenterX + selectedElement.getWidth() / 2;
                    if ("text".equals(selectedElement.getKind())) {
                        Element.TextOrigin origin = selectedElement.getOrigin();
                        if (origin != null) {
                            origin.setY(origin.getY() + (selectedElement.top - oldTop));
                        }
                    }

                } else {

                    float centerX = (selectedElement.getLeft() + selectedElement.getRight()) / 2;
                    float centerY = (selectedElement.getTop() + selectedElement.getBottom()) / 2;

                    float cneterXDistance = projectX(angle, centerX, centerY, d / 2);
                    float cneterYDistance = rotateOffsetY(angle, centerX, centerY, d / 2);

                    float newCenterX = centerX + cneterYDistance;
                    float newCenterY = centerY - cneterXDistance;

                    LogHelper.logTagged("dddddd", "distance OPT_LEFT:" + d + " centerX:" + centerX + " centerY:" + centerY + " cneterXDistance:" + cneterXDistance + " cneterYDistance:" + cneterYDistance + " newCenterX:" + newCenterX);
                    LogHelper.logTagged("dddddd", "chooseElement.left:" + selectedElement.left + " newTop:" + (newCenterX - selectedElement.getWidth() / 2));
                    float oldTop = selectedElement.top;
                    selectedElement.setHeight(selectedElement.getHeight() - d);
                    selectedElement.top = (newCenterY - selectedElement.getHeight() / 2);
                    selectedElement.bottom = newCenterY + selectedElement.getHeight() / 2;
                    selectedElement.left = (newCenterX - selectedElement.getWidth() / 2);
                    selectedElement.right = newCenterX + selectedElement.getWidth() / 2;
                    if ("text".equals(selectedElement.getKind())) {
                        Element.TextOrigin origin = selectedElement.getOrigin();
                        if (origin != null) {
                            origin.setY(origin.getY() + (selectedElement.top - oldTop));
                        }
                    }
                }
            }

        } else if (mode != 1) {
            //未旋转时拖动下边
            float cy = selectedElement.getTop() / baseScale + (getHeight() - contentHeight) / 2;
            float cx = (selectedElement.getLeft() + selectedElement.getRight()) / (baseScale * 2) + (getWidth() - contentWidth) / 2;
            float dL = distance(lastX, lastY, cx, cy);
            float dC = distance(cx, cy, currentX, currentY);
            // Here d is used as a magnitude. Whether the bottom edge grows or shrinks comes from
            // comparing currentY with lastY, not from the sign of d.
            if (currentY < lastY && selectedElement.bottom - d <= selectedElement.top + minSize) {
                LogHelper.logTagged("aaaaaa", "moveTopAndBottom OPT_BOTTOM true000000000000");
                return true;
            }
            LogHelper.logTagged("aaaaaa", "moveTopAndBottom OPT_BOTTOM dL:" + dL + " dC:" + dC + (dC > dL));
            if (currentY > lastY) {
                selectedElement.bottom += d;
            } else {
                // A shrink also stops at 10 view pixels of height, on top of the minSize check
                // above.
                if (selectedElement.bottom - d <= selectedElement.top + baseScale * 10) {
                    LogHelper.logTagged("aaaaaa", "moveTopAndBottom return true");
                    return true;
                }
                selectedElement.bottom = selectedElement.bottom - d;
            }
        } else {
            //未旋转时拖动上边
            float cy = selectedElement.getBottom() / baseScale + (getHeight() - contentHeight) / 2;
            float cx = (selectedElement.getLeft() + selectedElement.getRight()) / (baseScale * 2) + (getWidth() - contentWidth) / 2;
            LogHelper.logTagged("aaaaaa", "moveTopAndBottom OPT_TOP dL:" + distance(lastX, lastY, cx, cy) + " dC:" + distance(cx, cy, currentX, currentY)
                    + " cY:" + currentY + " lastY:" + lastY);
            float oldTop = selectedElement.top;
            // Moving the finger down pushes the top edge down; the drag is refused once it would
            // leave less than baseScale * 10 units above the bottom.
            if (currentY > lastY && oldTop + d >= selectedElement.bottom - baseScale * 10) {
                LogHelper.logTagged("aaaaaa", "moveTopAndBottom OPT_TOP true000000000000");
                return true;
            }
            if (currentY < lastY) {
                selectedElement.top = oldTop - d;
            } else {
                if (oldTop + d >= selectedElement.bottom - baseScale * 10) {
                    return true;
                }
                selectedElement.top = d + oldTop;
            }
            if ("text".equals(selectedElement.getKind())) {
                Element.TextOrigin origin = selectedElement.getOrigin();
                if (origin != null) {
                    origin.setY(origin.getY() + (selectedElement.top - oldTop));
                }
            }
        }

        changed = true;

        // The unrotated branches move only one edge, so the height is recomputed from the bounds.
        // For the rotated branches this gives back the height already set.
        selectedElement.setHeight(selectedElement.bottom - selectedElement.top);

        if (maskBean != null) {
            maskBean.setHeight(maskBean.bottom - maskBean.top);
        }

        if (selectedView != null) {

            // The cast holds because every element view is added to this FrameLayout with addView,
            // which gives it FrameLayout.LayoutParams.
            FrameLayout.LayoutParams params = (LayoutParams) selectedView.getLayoutParams();
            params.width = (int) (selectedElement.getWidth() / baseScale);
            params.height = (int) (selectedElement.getHeight() / baseScale);

            selectedView.setLayoutParams(params);

            layoutViewForElement(selectedView, selectedElement);
        }
        hasChanged = true;


        return false;
    }

    /**
     * Builds the view for a text element and appends it after all existing children. childViews is
     * appended in the same way to keep indices aligned.
     */
    public final void addTextElement(Element element) {

        BxhPosterTextView textView = new BxhPosterTextView(context);
        textView.setElementAndScale(element, baseScale);

        // Element alpha is 0–255 and the view takes 0–1, so 128 becomes about 0.502.
        textView.setAlpha(element.getAlpha() * 1.0f / 255f);

        textView.setLayoutParams(new ViewGroup.LayoutParams((int) (element.getWidth() / baseScale), (int) (element.getHeight() / baseScale))
        );
        if (element.getAngle() != 0) {
            textView.setRotation(element.getAngle());
        } else {
            textView.setRotation(0);
        }

        addView(textView);

        int margin_left = 0;
        int margin_right = 0;
        int margin_top = 0;
        int margin_bottom = 0;
        margin_left = (int) (element.getLeft() / baseScale) + (getWidth() - contentWidth) / 2;
        margin_top = (int) (element.getTop() / baseScale) + (getHeight() - contentHeight) / 2;
        ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
        ViewGroup.MarginLayoutParams marginLayoutParams;
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
        } else {
            marginLayoutParams = new ViewGroup.MarginLayoutParams(layoutParams);
        }
        marginLayoutParams.setMargins(margin_left, margin_top, margin_right, margin_bottom);

        textView.setLayoutParams(marginLayoutParams);
        childViews.add(textView);
        if (selectedElement != null) {
            if (selectedElement.getLeft() == element.getLeft() && selectedElement.getTop() == element.getTop() &&
                    selectedElement.getRight() == element.getRight() && selectedElement.getBottom() == element.getBottom()   ){
                selectedView = textView;
            }
        }
    }
}
