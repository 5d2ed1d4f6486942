package cn.galdevia.poster.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.text.TextUtils;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.galdevia.poster.App;
import cn.galdevia.poster.bean.Element;
import cn.galdevia.poster.bean.ElementFrame;

import app.util.BitmapUtil;
import app.util.DensityUtil;
import app.util.FileUtil2;
import app.util.HashUtils;
import util.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * BxhPosterView, can contain image , text
 */
public class BxhPosterView extends FrameLayout implements ScaleGestureDetector.OnScaleGestureListener {
    public int posterId;

    public static final int DEFAULT_INDEX = 3;
    /**
     * Each add copies the backing array, so iterations see a snapshot and are unaffected by
     * concurrent additions.
     */
    public CopyOnWriteArrayList<View> childViews;
    public Context context;
    // 图片放大缩小相关
    public int mode;
    public int contentWidth, contentHeight; // 背景图的宽高
    public float scale; // 放大显示的倍率
    public Element selectedElement;
    public View selectedView;
    public float offsetX, offsetY;
    /**
     * Poster units are view pixels times baseScale, measured from the top-left of the content.
     * contentWidth and contentHeight are in view pixels.
     */
    public float baseScale; // 总缩小倍率
    public float minSize;
    public boolean hasSelection;
    public float centerX2;
    public float centerY;
    public List<PointF> points;
    public float lastX;
    public float lastY;
    public float startAngle;
    public PointF centerPoint;
    public float pivotX;
    public float pivotY;
    public boolean hasChanged;
    public boolean changed;

    /**
     * Builds an image element centered in the view and makes it the selection. No view is added
     * here; addElementView later recognizes it by its bounds. url must not be null.
     */
    public void addImage(String localPath, String url) {
        synchronized (this) {
            Element ele = new Element();

            Bitmap bitmap = getBitmap(localPath);

            // The local copy is named by the MD5 of the source path, so adding the same path again
            // reuses the existing copy.
            String md5 = HashUtils.md5(localPath);
            String x = FileUtil2.getUserDir(posterId) + md5 + ".jpg";
            // fall back to the original path when the copy could not be made
            if (!new File(x).exists() && TextUtils.isEmpty(FileUtil2.copyUriAndScan(localPath, x))) {
                x = localPath;
            }
            // Any url without "/poster/" is replaced by the local copy path, or by localPath when
            // the copy failed.
            if (!url.contains("/poster/")) {
                url = x;
            }

            if (bitmap == null) {
                // A bitmap not found in the cache is loaded with 1000 x 1000 bounds and cached
                // under url, or under localPath when url is empty.
                bitmap = BitmapUtil.loadBitmap(getContext(), localPath, 1000, 1000);

                if (!TextUtils.isEmpty(url)) {
                    putBitmap(url, bitmap);
                } else {
                    putBitmap(localPath, bitmap);
                }
            }

            if (bitmap == null) {
                // Without a bitmap, a 400 x 400 view-pixel placeholder is centered. The margin
                // (getWidth() - contentWidth) / 2 uses integer division. Example: view 1080,
                // content 900 and baseScale 2 give a margin of 90, so left = (540 - 200 - 90) * 2
                // = 500 and right = 1300.
                ele.left = (getWidth() / 2f - 200 - (getWidth() - contentWidth) / 2) * baseScale;
                ele.right = (getWidth() / 2f + 200 - (getWidth() - contentWidth) / 2) * baseScale;
                ele.top = (getHeight() / 2f - 200 - (getHeight() - contentHeight) / 2) * baseScale;
                ele.bottom = (getHeight() / 2f + 200 - (getHeight() - contentHeight) / 2) * baseScale;
            } else {
                // The image is made one third of the screen wide with its aspect ratio kept. If
                // that makes it taller than one third of the screen height, the height is capped
                // and the width recomputed. Example: on a 1080 x 1920 screen, a 1000 x 2000 bitmap
                // gives 360 x 720, which is capped to 320 x 640.
                float fixWidth = DensityUtil.getScreenWidth(App.instance) / 3;
                float fixHeight = bitmap.getHeight() * 1.0f * fixWidth / bitmap.getWidth();
                if (fixHeight > DensityUtil.getScreenHeight() / 3) {
                    fixHeight = DensityUtil.getScreenHeight() / 3;
                    fixWidth = fixHeight * 1.0f * bitmap.getWidth() / bitmap.getHeight();
                }

                ele.left = (getWidth() / 2f - fixWidth / 2f - (getWidth() - contentWidth) / 2) * baseScale;
                ele.right = (getWidth() / 2f + fixWidth / 2f - (getWidth() - contentWidth) / 2) * baseScale;
                ele.top = (getHeight() / 2f - fixHeight / 2f - (getHeight() - contentHeight) / 2) * baseScale;
                ele.bottom = (getHeight() / 2f + fixHeight / 2f - (getHeight() - contentHeight) / 2) * baseScale;
            }
            ele.setWidth(ele.right - ele.left);
            ele.setHeight(ele.bottom - ele.top);
            ele.setKind("img");
            ele.setVisible(true);
            ele.setName("图片");
            ele.setImg(url);
            ele.setAngle(0f);
            ele.setAlpha(255f);
            ArrayList<Float> radius = new ArrayList<>();
            radius.add(0f);
            radius.add(0f);
            radius.add(0f);
            radius.add(0f);
            ele.setRadius(radius);

            ArrayList<PointF> coord = new ArrayList<>(); // 矩形坐标
            coord.add(new PointF(ele.left, ele.top)); // 左上
            coord.add(new PointF(ele.right, ele.top)); // 右上
            coord.add(new PointF(ele.right, ele.bottom)); // 右下
            coord.add(new PointF(ele.left, ele.bottom)); // 左下
            ele.setCoord(coord);

            // Making the new element the selection is what lets addElementView later set
            // selectedView for it.
            selectedElement = ele;
            hasSelection = true;
            mode = -1;
            changed = true;
        }
    }

    /**
     * Resizes the selected element along its width by delta (in poster units) and then refits its
     * height. Returns true when the step is refused and nothing moves, and false once the element
     * and its view are updated. selectedElement and centerPoint must be set. changed is set even
     * when the step is refused; hasChanged is set only when it is applied.
     */
    public final boolean resizeByDistance(float delta) {
        float moveSize = 0;
        float chooseWidth = selectedElement.getWidth();
        changed = true;

        float angle = selectedElement.getAngle();
        // Normalizes the angle into [0, 360) for angles above -360. An angle of 0 or 360 takes the
        // axis-aligned branch at the bottom, and any other rotation takes this projected path.
        angle = (angle + 360) % 360;
        if (angle > 0 && angle <= 360) {
            float pointDcx, pointDcy, pointXcx, pointXcy;
            if (contentWidth * scale > getWidth()) {
                // Maps the current touch from view pixels to poster units. Add half the overflow
                // when the zoomed content is wider than the view, otherwise subtract half the side
                // margin; then undo scale and offset and multiply by baseScale. Example: touch
                // 600, view 1080, content 900 at scale 1, offset 0 and baseScale 2 gives (600 -
                // 90) * 2 = 1020.
                pointDcx = (centerX2 + ((contentWidth * scale) - getWidth()) / 2) / scale - offsetX;
                pointDcx = pointDcx * baseScale;
            } else {
                pointDcx = (centerX2 - (getWidth() - contentWidth * scale) / 2) / scale - offsetX;
                pointDcx = pointDcx * baseScale;
            }
            if (contentHeight * scale > getHeight()) {
                pointDcy = (centerY + ((contentHeight * scale) - getHeight()) / 2) / scale - offsetY;
                pointDcy = pointDcy * baseScale;
            } else {
                pointDcy = (centerY - (getHeight() - contentHeight * scale) / 2) / scale - offsetY;
                pointDcy = pointDcy * baseScale;
            }

            if (contentWidth * scale > getWidth()) {
                // Same mapping for the previous touch, so that dOld and dNew compare the previous
                // and the current pointer distance to the element center.
                pointXcx = (lastX + ((contentWidth * scale) - getWidth()) / 2) / scale - offsetX;
                pointXcx = pointXcx * baseScale;
            } else {
                pointXcx = (lastX - (getWidth() - contentWidth * scale) / 2) / scale - offsetX;
                pointXcx = pointXcx * baseScale;
            }
            if (contentHeight * scale > getHeight()) {
                pointXcy = (lastY + ((contentHeight * scale) - getHeight()) / 2) / scale - offsetY;
                pointXcy = pointXcy * baseScale;
            } else {
                pointXcy = (lastY - (getHeight() - contentHeight * scale) / 2) / scale - offsetY;
                pointXcy = pointXcy * baseScale;
            }

            float centerXInPoster = (selectedElement.getLeft() + selectedElement.getRight()) / 2;
            float centerYInPoster = (selectedElement.getTop() + selectedElement.getBottom()) / 2;
            float dOld = distance(pointXcx, pointXcy, centerXInPoster, centerYInPoster);
            float dNew = distance(centerXInPoster, centerYInPoster, pointDcx, pointDcy);

            // A pivot of exactly 0 counts as unset and is replaced by the element center.
            if (pivotX == 0) {
                pivotX = (selectedElement.getLeft() + selectedElement.getRight()) / 2;
            }
            if (pivotY == 0) {
                pivotY = (selectedElement.getTop() + selectedElement.getBottom()) / 2;
            }
            float a, b;
            a = centerPoint.x - pivotX;
            b = centerPoint.y - pivotY;
            float c = pointDcx - centerXInPoster;
            float d = pointDcy - centerYInPoster;

            float angle2 = calculateAngle(a, b, c, d);
            Logger.logTagged("qqqqqq", "角度：" + angle2 + " pointD :" + centerPoint.x + ", " + centerPoint.y + " centerXInPoster:" + centerXInPoster + " centerYInPoster:" + centerYInPoster + " newCx:" + pointDcx + " newCy:" + pointDcy + " dL:" + dOld + " dC:" + dNew);

            // A drag that points 90 degrees or more away from the centerPoint direction is refused
            // without resizing.
            if (angle2 >= 90) {
                return true;
            }

            // 当边移动到底的时候
            if (centerX2 < lastX) {
                if ((selectedElement.left + delta) >= (selectedElement.right - minSize)) {
                    Logger.logTagged("aaaaaa", "moveTopAndBottom OPT_BOTTOM true000000000000");
                    return true;
                }
            }


            // Moving away from the center widens the element by delta, and moving toward it
            // narrows it by delta. Meanwhile the center moves by the projected delta / 2, in
            // opposite directions for the two modes, so the width change and the center shift stay
            // paired.
            if (dNew > dOld) {
                if (mode == 0) {
                    float centerX = (selectedElement.getLeft() + selectedElement.getRight()) / 2;
                    float centerY = (selectedElement.getTop() + selectedElement.getBottom()) / 2;
                    float cneterXDistance = projectX(angle, centerX, centerY, delta / 2);
                    float cneterYDistance = rotateOffsetY(angle, centerX, centerY, delta / 2);

                    float newCenterX = centerX - cneterXDistance;
                    float newCenterY = centerY - cneterYDistance;
                    Logger.logTagged("dddddd", "distance OPT_LEFT:" + delta + " centerX:" + centerX + " centerY:" + centerY + " cneterXDistance:" + cneterXDistance + " cneterYDistance:" + cneterYDistance + " newCenterX:" + newCenterX);
                    Logger.logTagged("dddddd", "chooseElement.left:" + selectedElement.left + " newTop:" + (newCenterX - selectedElement.getWidth() / 2));
                    // top is saved before the box is recentered, so a text origin can be shifted
                    // by the same amount and keep its place relative to the box.
                    float h = selectedElement.top;
                    selectedElement.setWidth(selectedElement.getWidth() + delta);
                    selectedElement.top = newCenterY - (selectedElement.getHeight() / 2);

                    selectedElement.bottom = newCenterY + (selectedElement.getHeight() / 2);
                    selectedElement.left = newCenterX - (selectedElement.getWidth() / 2);
                    selectedElement.right = newCenterX + (selectedElement.getWidth() / 2);
                    if ("text".equals(selectedElement.getKind())) {
                        Element.TextOrigin origin = selectedElement.getOrigin();
                        if (origin != null) {
                            origin.setY(origin.getY() + (selectedElement.top - h));
                        }
                    }

                } else {
                    float centerX = (selectedElement.getLeft() + selectedElement.getRight()) / 2;
                    float centerY = (selectedElement.getTop() + selectedElement.getBottom()) / 2;
                    float cneterXDistance = projectX(angle, centerX, centerY, delta / 2);
                    float cneterYDistance = rotateOffsetY(angle, centerX, centerY, delta / 2);

                    float newCenterX = centerX + cneterXDistance;
                    float newCenterY = centerY + cneterYDistance;
                    Logger.logTagged("dddddd", "distance OPT_RIGHT:" + delta + " centerX:" + centerX + " centerY:" + centerY + " cneterXDistance:" + cneterXDistance + " cneterYDistance:" + cneterYDistance + " newCenterX:" + newCenterX);
                    Logger.logTagged("dddddd", "chooseElement.left:" + selectedElement.left + " newTop:" + (newCenterX - selectedElement.getWidth() / 2));
                    float h = selectedElement.top;
                    selectedElement.setWidth(selectedElement.getWidth() + delta);
                    selectedElement.top = newCenterY - (selectedElement.getHeight() / 2);

                    selectedElement.bottom = newCenterY + (selectedElement.getHeight() / 2);
                    selectedElement.left = newCenterX - (selectedElement.getWidth() / 2);
                    selectedElement.right = newCenterX + (selectedElement.getWidth() / 2);
                    if ("text".equals(selectedElement.getKind())) {
                        Element.TextOrigin origin = selectedElement.getOrigin();
                        if (origin != null) {
                            origin.setY(origin.getY() + (selectedElement.top - h));
                        }
                    }
                }
            } else {
                // 如果边到达底了，就不移动了
                if ((selectedElement.left + delta) >= (selectedElement.right - 10 * baseScale)) {
                    return true;
                }

                if (mode == 0) {
                    float centerX = (selectedElement.getLeft() + selectedElement.getRight()) / 2;
                    float centerY = (selectedElement.getTop() + selectedElement.getBottom()) / 2;
                    float cneterXDistance = projectX(angle, centerX, centerY, delta / 2);
                    float cneterYDistance = rotateOffsetY(angle, centerX, centerY, delta / 2);

                    float newCenterX = centerX + cneterXDistance;
                    float newCenterY = centerY + cneterYDistance;
                    Logger.logTagged("dddddd", "distance OPT_LEFT1:" + delta + " centerX:" + centerX + " centerY:" + centerY + " cneterXDistance:" + cneterXDistance + " cneterYDistance:" + cneterYDistance + " newCenterX:" + newCenterX);
                    Logger.logTagged("dddddd", "chooseElement.left:" + selectedElement.left + " newTop:" + (newCenterX - selectedElement.getWidth() / 2));
                    float h = selectedElement.top;
                    selectedElement.setWidth(selectedElement.getWidth() - delta);
                    selectedElement.top = newCenterY - (selectedElement.getHeight() / 2);

                    selectedElement.bottom = newCenterY + (selectedElement.getHeight() / 2);
                    selectedElement.left = newCenterX - (selectedElement.getWidth() / 2);
                    selectedElement.right = newCenterX + (selectedElement.getWidth() / 2);

                    if ("text".equals(selectedElement.getKind())) {
                        Element.TextOrigin origin = selectedElement.getOrigin();
                        if (origin != null) {
                            origin.setY(origin.getY() + (selectedElement.top - h));
                        }
                    }

                } else {
                    // 如果边到达底了，就不移动了
                    if ((selectedElement.getWidth() - delta) < (10 * baseScale)) {
                        return true;
                    }
                    float centerX = (selectedElement.getLeft() + selectedElement.getRight()) / 2;
                    float centerY = (selectedElement.getTop() + selectedElement.getBottom()) / 2;
                    float cneterXDistance = projectX(angle, centerX, centerY, delta / 2);
                    float cneterYDistance = rotateOffsetY(angle, centerX, centerY, delta / 2);

                    float newCenterX = centerX - cneterXDistance;
                    float newCenterY = centerY - cneterYDistance;
                    float h = selectedElement.top;
                    float newWidth = selectedElement.getWidth() - delta;
                    selectedElement.setWidth(newWidth);
                    selectedElement.top = newCenterY - (selectedElement.getHeight() / 2);

                    selectedElement.bottom = newCenterY + (selectedElement.getHeight() / 2);
                    selectedElement.left = newCenterX - (newWidth / 2);
                    selectedElement.right = newCenterX + (newWidth / 2);
                    Logger.logTagged("dddddd", "distance RIGHT1:" + delta + " centerX:" + centerX + " centerY:" + centerY + " cneterXDistance:" + cneterXDistance + " cneterYDistance:" + cneterYDistance + " newCenterX:" + newCenterX);
                    Logger.logTagged("dddddd", "chooseElement.left:" + selectedElement.left + " newTop:" + (newCenterX - selectedElement.getWidth() / 2) + " elementWidth:" + newWidth);
                    if ("text".equals(selectedElement.getKind())) {
                        Element.TextOrigin origin = selectedElement.getOrigin();
                        if (origin != null) {
                            origin.setY(origin.getY() + (selectedElement.top - h));
                        }
                    }

                }


            }
        } else {
            if (mode == 0) {
                float pointCx = ((selectedElement.getRight()) / baseScale) + (getWidth() - contentWidth) / 2;
                float pointCy = ((selectedElement.getTop() + selectedElement.getBottom()) / (baseScale * 2)) + (getHeight() - contentHeight) / 2;

                distance(lastX, lastY, pointCx, pointCy);
                distance(pointCx, pointCy, centerX2, centerY);


                // 当边移动到底的时候
                if (centerX2 > lastX) {
                    if ((selectedElement.left + delta) >= (selectedElement.right - 10 * baseScale)) {
                        Logger.logTagged("aaaaaa", "moveTopAndBottom OPT_BOTTOM true000000000000");
                        return true;
                    }
                }

                if (centerX2 < lastX) {
                    // Unrotated case: mode 0 drags the left edge. A pointer moving left grows the
                    // box; otherwise, including equal x, it shrinks.
                    selectedElement.left = selectedElement.left - delta;
                } else {
                    // 如果边到达底了，就不移动了
                    if ((selectedElement.left + delta) >= (selectedElement.right - 10 * baseScale)) {
                        return true;
                    }
                    selectedElement.left = selectedElement.left + delta;
                }
            } else {
                float pointCx = ((selectedElement.getLeft()) / baseScale) + (getWidth() - contentWidth) / 2;
                float pointCy = ((selectedElement.getTop() + selectedElement.getBottom()) / (baseScale * 2)) + (getHeight() - contentHeight) / 2;

                distance(lastX, lastY, pointCx, pointCy);
                distance(pointCx, pointCy, centerX2, centerY);

                // 如果边到达底了，就不移动了
                if (centerX2 < lastX) {
                    if ((selectedElement.right - delta) <= (selectedElement.left + 10 * baseScale)) {
                        return true;
                    }
                }

                if (centerX2 > lastX) {
                    // The other mode drags the right edge and grows only when the pointer moves
                    // right.
                    selectedElement.right = selectedElement.right + delta;
                } else {
                    // 如果边到达底了，就不移动了
                    if ((selectedElement.right - delta) <= (selectedElement.left + 10 * baseScale)) {
                        return true;
                    }
                    selectedElement.right = selectedElement.right - delta;
                }
            }
        }

        // Width is rebuilt from the edges, so both branches leave a consistent width before the
        // height is refitted.
        selectedElement.setWidth(selectedElement.right - selectedElement.left);
        moveSize = selectedElement.getHeight();
        float maxHeight = 0;
        try {
            // For a text view the new height is its laid-out text height in poster units. For any
            // other view, or a null one, the cast fails, maxHeight stays 0 and the current height
            // is kept.
            maxHeight = ((BxhPosterTextView) selectedView).getStaticLayoutHeight() * baseScale;
        } catch (Exception e) {
        }
        if (maxHeight == 0) {
            maxHeight = moveSize;
        }
        float widthMove = 0, left = 0, top = 0;

        left = selectedElement.getLeft();
        widthMove = selectedElement.getWidth();
        top = selectedElement.getTop();
        Logger.logTagged("aaaaaa", "moveLeftAndRight heightMove:" + moveSize + " newHeight:" + maxHeight);

        // 文本高度发生自适应变化
        if (maxHeight > moveSize) {
            float centerX = (left + widthMove + left) / 2;
            float centerY = (top + moveSize + top) / 2;
            float heightDistance = Math.abs(maxHeight - moveSize);
            float halfDistance = heightDistance / 2;

            float cneterXDistance = projectX(angle, centerX, centerY, halfDistance);
            float cneterYDistance = rotateOffsetY(angle, centerX, centerY, halfDistance);

            // The x and y projections are swapped here, so the center moves along the element's
            // height direction, perpendicular to the width change. The grow and shrink branches
            // move it in opposite directions.
            float newCenterX = centerX - cneterYDistance;
            float newCenterY = centerY + cneterXDistance;
            Logger.logTagged("dddddd", "distance OPT_BOTTOM:" + heightDistance + " centerX:" + centerX + " centerY:" + centerY + " cneterXDistance:" + cneterXDistance + " cneterYDistance:" + cneterYDistance + " newCenterX:" + newCenterX);

            top = newCenterY - (maxHeight / 2);
            left = newCenterX - (widthMove / 2);
        } else {
            float centerX = (left + widthMove + left) / 2;
            float centerY = (top + moveSize + top) / 2;
            float halfDistance = Math.abs(maxHeight - moveSize) / 2;
            float cneterXDistance = projectX(angle, centerX, centerY, halfDistance);
            float cneterYDistance = rotateOffsetY(angle, centerX, centerY, halfDistance);
            float newCenterX = centerX + cneterYDistance;
            float newCenterY = centerY - cneterXDistance;

            Logger.logTagged("dddddd", "moveLeftAndRight heightMove:" + moveSize + " newHeight:" + maxHeight + " widthMove:" + widthMove);

            left = newCenterX - (widthMove / 2);
            top = newCenterY - (maxHeight / 2);
        }

        selectedElement.left = left;
        selectedElement.right = left + widthMove;
        selectedElement.top = top;
        selectedElement.bottom = top + maxHeight;
        selectedElement.setWidth(widthMove);
        selectedElement.setHeight(maxHeight);

        if (selectedView != null) {
            if (selectedView instanceof BxhPosterImageView) {
                ElementFrame frame = selectedElement.getFrame();
                if (frame != null && frame.getStretchArea().size() > 0) {
                    if (frame.getRatio() > 0) {
                        // keep the frame's width ratio relative to the width before resizing
                        float widthPercent = frame.getWidth_ratio();
                        // Scales by old width over new width so the framed part keeps its absolute
                        // size: a ratio of 0.5 at width 400 becomes 0.25 at width 800. chooseWidth
                        // was read before any edge changed.
                        widthPercent = chooseWidth * widthPercent / selectedElement.getWidth();
                        frame.setWidth_ratio(widthPercent);
                    }
                }
            }

            FrameLayout.LayoutParams p = (LayoutParams) selectedView.getLayoutParams();
            // Layout size is poster units divided by baseScale, truncated to whole pixels.
            p.width = (int) (selectedElement.getWidth() / baseScale);
            p.height = (int) (selectedElement.getHeight() / baseScale);
            selectedView.setLayoutParams(p);
            layoutViewForElement(selectedView, selectedElement);
        }

        hasChanged = true;
        return false;
    }

    // 添加页面元素
    public void addElementView(Element ele) {

        // Creates the view for an element and appends it to childViews. The view is sized and
        // placed by dividing poster units by baseScale and adding the centering margin. Every
        // element gets a BxhPosterImageView here.
        BxhPosterImageView posterView = new BxhPosterImageView(context);
        posterView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        Bitmap bitmap = getElementBitmap(ele);
        if (bitmap != null) {
            posterView.setBitmap(bitmap);
        }

        posterView.setElementAndScale(ele, baseScale);
        // A mask is applied only when it is a visible image mask.
        if (ele.getClip_mask() != null && ele.getClip_mask().getKind().equals("img") && ele.getClip_mask().isVisible()) {
            Bitmap maskBitmap = getBitmap(ele.getClip_mask().getImg());
            posterView.setMaskBitmap(maskBitmap);
        }

        Element.Outline outline = ele.getOutline();
        // An outline bitmap is loaded only when the outline has a positive width and a fill.
        if (outline != null && outline.getWidth() > 0 && !TextUtils.isEmpty(outline.getFill())) {
            Bitmap outlineBitmap = getBitmap(outline.getLocalpath());
            posterView.setOutlineBitmap(outlineBitmap);
        }
        posterView.setLayoutParams(new ViewGroup.LayoutParams((int) (ele.getWidth() / baseScale), (int) (ele.getHeight() / baseScale)));
        if (ele.getAngle() != 0) {
            posterView.setRotation(ele.getAngle());
        } else {
            posterView.setRotation(0);
        }
        addView(posterView);

        // Inverse of the poster mapping. Example: left 500 with baseScale 2 and margin 90 gives
        // 500 / 2 + 90 = 340.
        int marginLeft = (int) (ele.getLeft() / baseScale) + (getWidth() - contentWidth) / 2;
        int marginTop = (int) (ele.getTop() / baseScale) + (getHeight() - contentHeight) / 2;

        // addView lets FrameLayout replace plain ViewGroup.LayoutParams with its own LayoutParams,
        // which extend MarginLayoutParams. The first branch is therefore the normal one, and the
        // FrameLayout.LayoutParams cast in resizeByDistance relies on it.
        ViewGroup.LayoutParams layoutParams = posterView.getLayoutParams();
        ViewGroup.MarginLayoutParams marginParams = null;
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
        } else {
            marginParams = new ViewGroup.MarginLayoutParams(layoutParams);
        }

        marginParams.setMargins(marginLeft, marginTop, 0, 0);
        posterView.setLayoutParams(marginParams);
        childViews.add(posterView);

        // The selection is matched by exact float equality of all four edges. If two elements have
        // identical bounds, the one added later becomes selectedView.
        if (selectedElement != null && selectedElement.getLeft() == ele.getLeft() && selectedElement.getTop() == ele.getTop() && selectedElement.getRight() == ele.getRight()
                && selectedElement.getBottom() == ele.getBottom()) {
            selectedView = posterView;
        }
    }

}
