package cn.galdevia.poster.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import cn.galdevia.poster.bean.Element;
import cn.galdevia.poster.bean.ElementFrame;
import app.util.DensityUtil;
import app.util.LogHelper;

/**
 * Poster editing canvas. The whole content is zoomed by scale about the view center and panned by
 * offsetX/offsetY. Element coordinates are view pixels times baseScale.
 */
public class BxhPosterView extends FrameLayout implements ScaleGestureDetector.OnScaleGestureListener {
    public float offsetX;
    public float offsetY;
    public Element selectedElement;
    public View selectedView;
    public float lastDistance;
    public float focusX;
    public float focusY;
    public int pointerCount;
    public RectF bgRect;
    public boolean hasChanged;
    public Paint bgPaint;
    public boolean changed;
    public float lastX;
    public float lastY;
    public float centerX;
    public float centerY;
    public float scale;
    // 0: the left edge is dragged, otherwise the right edge
    public int resizeHandle;
    public boolean canEdit;
    /**
     * Element units per view pixel. Child layout sizes are element sizes divided by this.
     */
    public float baseScale;
    public float angleOffset;
    public int contentWidth;
    public int contentHeight;

    /**
     * Resizes the selected element's width from the dragged edge, then refits its height to the
     * text layout. Returns true when no resize happened and false after resizing.
     */
    public final boolean moveLeftAndRight() {
        getWidth();
        getWidth();
        getWidth();
        getHeight();
        // touch positions mapped from the zoomed view into element coordinates
        float currentX;
        // Undoes onDraw's zoom about the view center and its pan, then converts to element units.
        // With width 1080, contentWidth 1080, scale 2 and offsetX 0, a touch at 540 maps to (540 +
        // 540) / 2 = 540, so the center stays fixed.
        if (contentWidth * this.scale > getWidth()) {
            currentX = ((this.centerX + (contentWidth * this.scale - getWidth()) / 2.0F) / this.scale - offsetX) * baseScale;
        } else {
            currentX = ((this.centerX - (getWidth() - contentWidth * this.scale) / 2.0F) / this.scale - offsetX) * baseScale;
        }
        float currentY;
        if (contentHeight * this.scale > getHeight()) {
            currentY = ((this.centerY + (contentHeight * this.scale - getHeight()) / 2.0F) / this.scale - offsetY) * baseScale;
        } else {
            currentY = ((this.centerY - (getHeight() - contentHeight * this.scale) / 2.0F) / this.scale - offsetY) * baseScale;
        }
        float startX;
        if (contentWidth * this.scale > getWidth()) {
            startX = ((this.lastX + (contentWidth * this.scale - getWidth()) / 2.0F) / this.scale - offsetX) * baseScale;
        } else {
            startX = ((this.lastX - (getWidth() - contentWidth * this.scale) / 2.0F) / this.scale - offsetX) * baseScale;
        }
        float startY;
        if (contentHeight * this.scale > getHeight()) {
            startY = ((this.lastY + (contentHeight * this.scale - getHeight()) / 2.0F) / this.scale - offsetY) * baseScale;
        } else {
            startY = ((this.lastY - (getHeight() - contentHeight * this.scale) / 2.0F) / this.scale - offsetY) * baseScale;
        }
        float distance = distance(startX, startY, currentX, currentY);
        LogHelper.logTagged("dddddd",
                "moveLeftAndRight distance:" + distance + " lastX:" + this.lastX + " lastY:" + this.lastY + " cX:" + this.centerX + " cY:"
                + this.centerY);
        float width = selectedElement.getWidth();
        selectedElement.getHeight();
        changed = true;
        // Folds negative angles into [0, 360), so -90 becomes 270. Angles at or below -360 stay
        // negative.
        float selectedAngle = (selectedElement.getAngle() + 360.0F) % 360.0F;
        // 对象向量与水平角度误差
        float duibianAngle = 0.0F;
        float angle = computeAngleDelta(selectedAngle, this.centerX, this.centerY, false);
        // 对象向量与水平夹角余弦
        float cosAngle = (float) Math.cos(Math.toRadians(angle));
        float xiangliangToduijiaoDistance = (float) (distance * Math.cos(Math.toRadians(angle)));
        // 对象向量在对边的距离
        float xiangliangToduibianDistanceToWidth = (float) (xiangliangToduijiaoDistance * Math.cos(Math.toRadians(duibianAngle)));
        LogHelper.logTagged("aaaaaa",
                "duibianAngle:" + duibianAngle + " xiangliangAngle:" + angle + " distance:" + distance + " cosAngle:" + cosAngle
                + " xiangliangToduijiaoDistance:" + xiangliangToduijiaoDistance + " xiangliangToduibianDistanceToWidth:" + xiangliangToduibianDistanceToWidth);
        // Narrowest width allowed: 3dp in element units.
        float distancemin2 = DensityUtil.dpToPx(3.0F) * baseScale;
        float centerPointX = (selectedElement.getLeft() + selectedElement.getRight()) / 2.0F;
        float centerPointY = (selectedElement.getTop() + selectedElement.getBottom()) / 2.0F;
        float xiangliangAngle = computeOffsetAngle(selectedAngle, this.centerX, this.centerY);
        LogHelper.logTagged("aaaaaa", "outsizeXiangliangAngle: " + xiangliangAngle);
        float topY = selectedElement.top;
        if (resizeHandle == 0) {
            // the right edge stays, the left edge moves
            float r = selectedElement.right;
            float b = selectedElement.bottom;
            float afteroffsetXR = rotatePointX(selectedAngle, centerPointX, centerPointY, r, b);
            float afteroffsetYR = rotatePoint(selectedAngle, centerPointX, centerPointY, r, b);
            rotatePointX(selectedAngle, centerPointX, centerPointY, r, centerPointY);
            rotatePoint(selectedAngle, centerPointX, centerPointY, r, centerPointY);
            float left = selectedElement.left;
            float right = selectedElement.right;
            // The new left is left minus the drag, and it may come no closer than distancemin2 to
            // the right edge. With left 100, right 110 and min 6, a drag of -20 is cut to -4,
            // giving left 104 and width 6.
            if (left - xiangliangToduibianDistanceToWidth + distancemin2 > right) {
                xiangliangToduibianDistanceToWidth = distancemin2 + left - right;
            }
            // 宽度没变
            if (xiangliangToduibianDistanceToWidth == 0.0F) {
                return true;
            }
            // Growing while computeOffsetAngle reports more than 90 degrees is ignored, as an
            // unchanged width is.
            if (xiangliangToduibianDistanceToWidth > 0.0F && xiangliangAngle > 90.0F) {
                return true;
            }
            float l = left - xiangliangToduibianDistanceToWidth;
            float t = selectedElement.top;
            float newWidth = r - l;
            float newHeight = b - t;
            float newCX = (r + l) / 2.0F;
            float newCY = (b + t) / 2.0F;
            // The kept corner (r, b) is rotated about both the old and the new center. Adding the
            // difference shifts the box so that this corner stays put on screen while the center
            // moves.
            float afteroffsetXR2 = rotatePointX(selectedAngle, newCX, newCY, r, b);
            float afteroffsetYR2 = rotatePoint(selectedAngle, newCX, newCY, r, b);
            rotatePointX(selectedAngle, newCX, newCY, r, centerPointY);
            rotatePoint(selectedAngle, newCX, newCY, r, centerPointY);
            selectedElement.setBottom(b + (afteroffsetYR - afteroffsetYR2));
            selectedElement.setRight(r + (afteroffsetXR - afteroffsetXR2));
            // Left and top are derived from the shifted right and bottom so that width and height
            // keep their new values.
            selectedElement.setLeft(selectedElement.getRight() - newWidth);
            selectedElement.setTop(selectedElement.getBottom() - newHeight);
            selectedElement.setWidth(newWidth);
            selectedElement.setHeight(newHeight);
        } else {
            // the left edge stays, the right edge moves
            float l = selectedElement.left;
            float b = selectedElement.bottom;
            float afteroffsetXR = rotatePointX(selectedAngle, centerPointX, centerPointY, l, b);
            float afteroffsetYR = rotatePoint(selectedAngle, centerPointX, centerPointY, l, b);
            rotatePointX(selectedAngle, centerPointX, centerPointY, l, centerPointY);
            rotatePoint(selectedAngle, centerPointX, centerPointY, l, centerPointY);
            float right = selectedElement.right;
            float left = selectedElement.left;
            // Same minimum width rule, keeping the right edge at least distancemin2 past the left.
            if (right + xiangliangToduibianDistanceToWidth - distancemin2 < left) {
                xiangliangToduibianDistanceToWidth = left + distancemin2 - right;
            }
            // 宽度没变
            if (xiangliangToduibianDistanceToWidth == 0.0F) {
                return true;
            }
            if (xiangliangToduibianDistanceToWidth > 0.0F && xiangliangAngle > 90.0F) {
                return true;
            }
            float r = right + xiangliangToduibianDistanceToWidth;
            float t = selectedElement.top;
            float newWidth = r - l;
            float newHeight = b - t;
            float newCX = (l + r) / 2.0F;
            float newCY = (b + t) / 2.0F;
            float afteroffsetXR2 = rotatePointX(selectedAngle, newCX, newCY, l, b);
            float afteroffsetYR2 = rotatePoint(selectedAngle, newCX, newCY, l, b);
            rotatePointX(selectedAngle, newCX, newCY, l, centerPointY);
            rotatePoint(selectedAngle, newCX, newCY, l, centerPointY);
            selectedElement.setBottom(b + (afteroffsetYR - afteroffsetYR2));
            selectedElement.setLeft(l + (afteroffsetXR - afteroffsetXR2));
            selectedElement.setRight(selectedElement.left + newWidth);
            selectedElement.setTop(selectedElement.getBottom() - newHeight);
            selectedElement.setWidth(newWidth);
            selectedElement.setHeight(newHeight);
        }
        // Keeps the text origin at the same distance below the top. topY was read before the width
        // step.
        if ("text".equals(selectedElement.getKind())) {
            Element.TextOrigin origin = selectedElement.getOrigin();
            if (origin != null) {
                float oldY = origin.getY();
                float oldYtoTop = origin.getY() - topY;
                origin.setY(selectedElement.top + oldYtoTop);
                LogHelper.logTagged("aaaaaa", "moveLeftAndRight oldY:" + oldY + " oldYtoTop:" + oldYtoTop);
            }
        }
        float resizedTop = selectedElement.top;
        float heightMove = selectedElement.getHeight();
        float newHeight = 0.0F;
        // Text views report their laid-out height in view pixels. Other views throw here and keep
        // the current height, and so does a height of 0.
        try {
            newHeight = ((BxhPosterTextView) selectedView).getStaticLayoutHeight() * baseScale;
        } catch (Exception e) {
            // only text views have a laid-out text height
        }
        if (newHeight == 0.0F) {
            newHeight = heightMove;
        }
        float x = selectedElement.getLeft();
        float widthMove = selectedElement.getWidth();
        float y = selectedElement.getTop();
        LogHelper.logTagged("aaaaaa", "moveLeftAndRight heightMove:" + heightMove + " newHeight:" + newHeight);
        // The height now changes to fit the text while the width stays. The center moves by half
        // the change, turned through the element's angle, instead of the box growing about its
        // center.
        if (newHeight > heightMove) {
            float elementCenterX = (x + widthMove + x) / 2.0F;
            float elementCenterY = (y + heightMove + y) / 2.0F;
            float offset = Math.abs(newHeight - heightMove);
            float offset2 = offset / 2.0F;
            float xDistance = projectX(selectedAngle, elementCenterX, elementCenterY, offset2);
            float yDistance = rotateOffsetY(selectedAngle, elementCenterX, elementCenterY, offset2);
            float afteroffsetX = elementCenterX - yDistance;
            LogHelper.logTagged("dddddd",
                    "distance OPT_BOTTOM:" + offset + " centerX:" + elementCenterX + " centerY:" + elementCenterY + " cneterXDistance:" + xDistance
                    + " cneterYDistance:" + yDistance + " newCenterX:" + afteroffsetX);
            x = afteroffsetX - widthMove / 2.0F;
            y = elementCenterY + xDistance - newHeight / 2.0F;
        } else if (newHeight < heightMove) {
            float elementCenterX = (x + widthMove + x) / 2.0F;
            float elementCenterY = (y + heightMove + y) / 2.0F;
            float offset2 = Math.abs(newHeight - heightMove) / 2.0F;
            float xDistance = projectX(selectedAngle, elementCenterX, elementCenterY, offset2);
            float afteroffsetX = elementCenterX + rotateOffsetY(selectedAngle, elementCenterX, elementCenterY, offset2);
            y = elementCenterY - xDistance - newHeight / 2.0F;
            x = afteroffsetX - widthMove / 2.0F;
            LogHelper.logTagged("dddddd", "moveLeftAndRight heightMove:" + heightMove + " newHeight:" + newHeight + " widthMove:" + widthMove);
        }
        selectedElement.left = x;
        selectedElement.right = x + widthMove;
        selectedElement.top = y;
        selectedElement.bottom = y + newHeight;
        selectedElement.setWidth(widthMove);
        selectedElement.setHeight(newHeight);
        // Moves the origin again, this time relative to the top as it was after the width step.
        if ("text".equals(selectedElement.getKind())) {
            Element.TextOrigin origin = selectedElement.getOrigin();
            if (origin != null) {
                float oldY = origin.getY();
                float oldYtoTop = origin.getY() - resizedTop;
                origin.setY(selectedElement.top + oldYtoTop);
                LogHelper.logTagged("aaaaaa", "moveLeftAndRight oldY:" + oldY + " oldYtoTop:" + oldYtoTop);
            }
        }
        selectedElement.getWidth();
        View view = selectedView;
        if (view != null) {
            if (view instanceof BxhPosterImageView) {
                ElementFrame elementFrame = selectedElement.getFrame();
                // For stretchable frames, width_ratio scales by old width over new width, so
                // growing from 200 to 400 halves it.
                if (elementFrame != null && elementFrame.getStretchArea().size() > 0 && elementFrame.getRatio() > 0.0F) {
                    elementFrame.setWidth_ratio(elementFrame.getWidth_ratio() * width / selectedElement.getWidth());
                }
            }
            FrameLayout.LayoutParams nLp = (FrameLayout.LayoutParams) selectedView.getLayoutParams();
            // Converts back to view pixels, truncated to whole pixels.
            nLp.width = (int) (selectedElement.getWidth() / baseScale);
            nLp.height = (int) (selectedElement.getHeight() / baseScale);
            selectedView.setLayoutParams(nLp);
            layoutViewForElement(selectedView, selectedElement);
        }
        hasChanged = true;
        return false;
    }

    @Override
    public void onDraw(Canvas canvas) {
        float scale = this.scale;
        // Zooms first, then pans, so the pan is in unzoomed units and moves scale times as far on
        // screen. The touch mapping in moveLeftAndRight inverts this same order.
        canvas.scale(scale, scale, getWidth() / 2, getHeight() / 2);
        canvas.translate(offsetX, offsetY);
        // The background rectangle is sized on the first draw that finds it empty.
        if (bgRect.width() == 0.0F || bgRect.height() == 0.0F) {
            updateBgRect(contentWidth, contentHeight);
        }
        if (bgRect.width() > 0.0F && bgRect.height() > 0.0F) {
            // Clipping before the elements keeps them and the selection frame inside the poster
            // background.
            canvas.clipRect(bgRect);
            canvas.drawRect(bgRect, bgPaint);
            LogHelper.logTagged("bbbb", "onDraw--- bgRectF---------------------");
        }
        drawElements(canvas);
        drawSelectionFrame(canvas);
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scalefactor = detector.getScaleFactor();

        focusX = detector.getFocusX();
        focusY = detector.getFocusY();

        // Each event moves scale by half the factor's distance from 1, then multiplies by the
        // factor. At scale 1, a factor of 1.2 gives 1.1 × 1.2 = 1.32, and 0.8 gives 0.9 × 0.8 =
        // 0.72, which is then raised to 1.
        if(scalefactor>1){
            scale+=(scalefactor-1)/2;
        }else{
            scale-=(1-scalefactor)/2;
        }
        scale*= scalefactor;
        // The zoom is kept between 1 and 5.
        if(scale<1)
            scale=1;
        if(scale>5)
            scale=5;

        LogHelper.logTagged("bbbbbb","detector.getScaleFactor() :"+scalefactor+" currentScale:"+scale);
        invalidate();
        return true;
    }
    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // A pinch starts only when pointerCount shows more than one pointer.
        return pointerCount>1;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }
}
