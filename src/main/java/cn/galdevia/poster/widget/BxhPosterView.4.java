package cn.galdevia.poster.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

import cn.galdevia.poster.App;
import cn.galdevia.poster.bean.Element;

import app.util.BitmapUtil;
import app.util.FileUtil2;
import app.util.HashUtils;
import app.util.LogHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * This holds the poster elements as child views and handles pinch scaling and the rotation of the
 * selected element.
 */
public class BxhPosterView extends FrameLayout implements ScaleGestureDetector.OnScaleGestureListener {

    public static final int DEFAULT_INDEX = 3;
    public float offsetX;
    public ArrayList<Element> elements;
    public float offsetY;
    public Element selectedElement;
    public View selectedView;
    public int posterId;
    public ScaleGestureDetector scaleDetector;
    public RectF bgRect;
    public List<PointF> cornerPoints;
    public Context context;
    public boolean changed;
    public float downX;
    public float centerX2;
    public float centerY;
    public final float maxScale;
    public float scale;
    public CopyOnWriteArrayList<View> childViews;
    public int mode;
    public float baseScale;
    public float downY;
    public int contentWidth;
    public int contentHeight;

    public Bitmap loadFilterBitmap(Element element, int reqWidth, int reqHeight) {
        Bitmap bitmap = null;
        // The filter cache file is the user dir of posterId plus md5 of the image, "_", the filter
        // id and "_filter". It is only read here, never created, so the result is null until that
        // file exists.
        String md5 = HashUtils.md5(element.getImg()) + "_";
        String filterPath = FileUtil2.getUserDir(posterId) + md5 + element.getFilter().getId() + "_filter";
        File file = new File(filterPath);
        if (file.exists())
            bitmap = BitmapUtil.loadBitmap(context, filterPath, reqWidth, reqHeight);
        return bitmap;
    }

    public void applyTextAlpha2() {
        changed = true;
        if (selectedView != null && selectedElement != null) {
            if (selectedView instanceof BxhPosterTextView) {
                // Alpha 0 to 255 maps to a view alpha of 0 to 1, so 128 gives about 0.502.
                float alpha = (float) (selectedElement.getAlpha() * 1f / 255.0);
                selectedView.setAlpha(alpha);
                relayoutSelected(true);
            }
            // The invalidate is posted for any selected view, not only text.
            selectedView.postInvalidate();
        }

    }

    public Bitmap loadClipMaskBitmap(Element element, int reqWidth, int reqHeight) {
        Bitmap bitmap = null;
        // Only masks of kind "img" are loaded. Other kinds and a null mask give null.
        if (element.getClip_mask() != null && element.getClip_mask().getKind().equals("img")) {
            String md5 = HashUtils.md5(element.getClip_mask().getImg());
            // Masks are looked up in the system dir by md5 of the mask image alone, so posters
            // that use the same mask share one file.
            String maskPath = FileUtil2.getSystemDir() + md5;
            File file = new File(maskPath);
            if (file.exists()) {
                // The mask is decoded with a fixed 500 by 500 request.
                bitmap = BitmapUtil.decodeFromFile(maskPath, 500, 500);
            }
        }
        return bitmap;
    }

    public void refreshClipMasks() {
        // changed is set before the null check, so a call with no elements still marks the poster
        // as changed.
        changed = true;
        if (elements == null) {
            return;
        }
        // childViews is read by the same index as elements, so each element's view must sit at
        // that position. A non-image view there throws on the cast, which is caught and printed,
        // and the loop goes on.
        for (int i = 0; i < elements.size(); i++) {
            if (elements.get(i).getClip_mask() != null && elements.get(i).getClip_mask().getKind().equals("img") && elements.get(i).getClip_mask().isVisible()) {
                try {
                    ((BxhPosterImageView) this.childViews.get(i)).setMaskBitmap(getBitmap(elements.get(i).getClip_mask().getImg()));
                    ((BxhPosterImageView) this.childViews.get(i)).invalidate();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    //加载描边图片
    public Bitmap loadOutlineBitmap(Element element, int reqWidth, int reqHeight) {
        Bitmap bitmap = null;
        // No outline or a width of 0 or less gives null.
        if (element.getOutline() != null && element.getOutline().getWidth() > 0) {
            // The outline file is named after the outline width. Example: width 4 gives
            // filesDir/posterId/md5_4.
            String maskPath = App.instance.getFilesDir() + "/" + posterId + "/" + HashUtils.md5(element.getImg()) + "_" +
                    element.getOutline().getWidth();
            bitmap = BitmapUtil.loadBitmap(context, maskPath, reqWidth, reqHeight);
        }
        return bitmap;
    }

    public void relayoutSelected(boolean spawnThread) {
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one. With false nothing happens.
        if (spawnThread) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {

                    // The selection is read again when the task runs, 500 ms later, so the element
                    // that is selected then gets changed, not the one selected at scheduling time.
                    if (getSelectedElement(BxhPosterView.this) != null) {
                        float top = getSelectedElement(BxhPosterView.this).getTop();
                        float left = getSelectedElement(BxhPosterView.this).getLeft();
                        float width = getSelectedElement(BxhPosterView.this).getWidth();
                        float height = getSelectedElement(BxhPosterView.this).getHeight();

                        float textHeight = 0;
                        try {
                            // The text layout height times baseScale is in element units. For a
                            // non-text content view the cast throws, textHeight stays 0 and the
                            // stored height is kept.
                            textHeight = ((BxhPosterTextView) getContentView(BxhPosterView.this)).getStaticLayoutHeight() * baseScale;
                        } catch (Exception e) {
                        }
                        if (textHeight == 0)
                            textHeight = height;
                        // This brings a negative angle into range, so -30 becomes 330. It holds
                        // only for angles above -360.
                        float angle = (getSelectedElement(BxhPosterView.this).getAngle() + 360) % 360;
                        //只要有角度，就摆正
                        if (angle >= 1 && angle <= 360) {
                            float centerX = (left + (left + width)) / 2;
                            float centerY = ((top + height) + top) / 2;
                            //调整坐标后
                            float newLeft = left, newTop = top;

                            // Half of the height change moves the center along the rotated axis.
                            // The sign flips between growing and shrinking.
                            float distance = Math.abs(textHeight - height);
                            float cneterXDistance, cneterYDistance, newCenterX;
                            if (textHeight > height) {
                                cneterXDistance = computeCenterXDistance(BxhPosterView.this, angle, centerX, centerY, distance / 2);
                                cneterYDistance = computeCenterYDistance(BxhPosterView.this, angle, centerX, centerY, distance / 2);
                                newCenterX = centerX - cneterYDistance;
                                LogHelper.logTagged("dddddd", "distance OPT_BOTTOM:" + distance + " centerX:" + centerX + " centerY:" + centerY + " cneterXDistance:" + cneterXDistance + " cneterYDistance:" + cneterYDistance + " newCenterX:" + newCenterX);
                                newLeft = newCenterX - width / 2;
                                newTop = centerY + cneterXDistance - textHeight / 2;
                            } else {
                                LogHelper.logTagged("aaaaaa", "缩小22222222222222222");
                                cneterXDistance = computeCenterXDistance(BxhPosterView.this, angle, centerX, centerY, distance / 2);
                                cneterYDistance = computeCenterYDistance(BxhPosterView.this, angle, centerX, centerY, distance / 2);
                                newCenterX = centerX + cneterYDistance;
                                LogHelper.logTagged("dddddd", "distance OPT_LEFT:" + distance + " centerX:" + centerX + " centerY:" + centerY + " cneterXDistance:" + cneterXDistance + " cneterYDistance:" + cneterYDistance + " newCenterX:" + newCenterX);
                                newLeft = newCenterX - width / 2;
                                newTop = centerY - cneterXDistance - textHeight / 2;
                            }
                            LogHelper.logTagged("eeeeee", "final postion left:" + newLeft + " top:" + newTop + " width:" + width + " height:" + textHeight);
                            left = newLeft;
                            top = newTop;
                        }
                        // The width is kept and only the height changes to the measured text
                        // height. The bounds and the stored size are written together so they stay
                        // consistent.
                        getSelectedElement(BxhPosterView.this).left = left;
                        getSelectedElement(BxhPosterView.this).right = left + width;
                        getSelectedElement(BxhPosterView.this).top = top;
                        getSelectedElement(BxhPosterView.this).bottom = top + textHeight;

                        getSelectedElement(BxhPosterView.this).setWidth(width);
                        getSelectedElement(BxhPosterView.this).setHeight(textHeight);
                        if (getContentView(BxhPosterView.this) != null) {
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getContentView(BxhPosterView.this).getLayoutParams();
                            // Layout params are in view units, the element size divided by
                            // baseScale. Example: width 300 at baseScale 1.5 gives 200.
                            layoutParams.width = (int) (getSelectedElement(BxhPosterView.this).getWidth() / baseScale);
                            layoutParams.height = (int) (getSelectedElement(BxhPosterView.this).getHeight() / baseScale);
                            getContentView(BxhPosterView.this).setLayoutParams(layoutParams);
                            //刷新
                            placeElementView(BxhPosterView.this, getContentView(BxhPosterView.this), getSelectedElement(BxhPosterView.this));
                        }

                    }
                }
            }, 500);
        }
    }

    // 根据 配置 以及当前位置 计算当前角度
    public final float computeOffsetAngle(float hudu, float left, float top) {
        // With no selected element the result is 0.
        float angle = 0;
        if (selectedElement != null) {
            float testX0;
            float testY0;
            float testX2;
            float testY2;

            float cx = (selectedElement.getLeft() + selectedElement.getRight()) / 2;
            float cy = (selectedElement.getTop() + selectedElement.getBottom()) / 2;
            // Mode 6 measures along the diagonal from the top-left to the bottom-right corner.
            // Modes 0 to 3 measure along an axis through the midpoints of two opposite edges. Any
            // other mode uses -1 points.
            if (mode == 6) {
                testX0 = rotatePointX(hudu, cx, cy, selectedElement.getLeft(), selectedElement.getTop());
                testY0 = rotatePoint(hudu, cx, cy, selectedElement.getLeft(), selectedElement.getTop());
                testX2 = rotatePointX(hudu, cx, cy, selectedElement.getRight(), selectedElement.getBottom());
                testY2 = rotatePoint(hudu, cx, cy, selectedElement.getRight(), selectedElement.getBottom());
            } else if (mode == 0 || mode == 1 || mode == 2 || mode == 3) {
                float testX1;
                float testY1;
                float testX3;
                float testY3;
                if (mode == 0) {
                    testX0 = rotatePointX(hudu, cx, cy, selectedElement.getRight(), selectedElement.getTop());
                    testY0 = rotatePoint(hudu, cx, cy, selectedElement.getRight(), selectedElement.getTop());
                    testX1 = rotatePointX(hudu, cx, cy, selectedElement.getRight(), selectedElement.getBottom());
                    testY1 = rotatePoint(hudu, cx, cy, selectedElement.getRight(), selectedElement.getBottom());
                    testX2 = rotatePointX(hudu, cx, cy, selectedElement.getLeft(), selectedElement.getTop());
                    testY2 = rotatePoint(hudu, cx, cy, selectedElement.getLeft(), selectedElement.getTop());
                    testX3 = rotatePointX(hudu, cx, cy, selectedElement.getLeft(), selectedElement.getBottom());
                    testY3 = rotatePoint(hudu, cx, cy, selectedElement.getLeft(), selectedElement.getBottom());
                } else if (mode == 1) {
                    testX0 = rotatePointX(hudu, cx, cy, selectedElement.getLeft(), selectedElement.getBottom());
                    testY0 = rotatePoint(hudu, cx, cy, selectedElement.getLeft(), selectedElement.getBottom());
                    testX1 = rotatePointX(hudu, cx, cy, selectedElement.getRight(), selectedElement.getBottom());
                    testY1 = rotatePoint(hudu, cx, cy, selectedElement.getRight(), selectedElement.getBottom());
                    testX2 = rotatePointX(hudu, cx, cy, selectedElement.getLeft(), selectedElement.getTop());
                    testY2 = rotatePoint(hudu, cx, cy, selectedElement.getLeft(), selectedElement.getTop());
                    testX3 = rotatePointX(hudu, cx, cy, selectedElement.getRight(), selectedElement.getTop());
                    testY3 = rotatePoint(hudu, cx, cy, selectedElement.getRight(), selectedElement.getTop());
                } else if (mode == 2) {
                    testX0 = rotatePointX(hudu, cx, cy, selectedElement.getLeft(), selectedElement.getTop());
                    testY0 = rotatePoint(hudu, cx, cy, selectedElement.getLeft(), selectedElement.getTop());
                    testX1 = rotatePointX(hudu, cx, cy, selectedElement.getLeft(), selectedElement.getBottom());
                    testY1 = rotatePoint(hudu, cx, cy, selectedElement.getLeft(), selectedElement.getBottom());
                    testX2 = rotatePointX(hudu, cx, cy, selectedElement.getRight(), selectedElement.getTop());
                    testY2 = rotatePoint(hudu, cx, cy, selectedElement.getRight(), selectedElement.getTop());
                    testX3 = rotatePointX(hudu, cx, cy, selectedElement.getRight(), selectedElement.getBottom());
                    testY3 = rotatePoint(hudu, cx, cy, selectedElement.getRight(), selectedElement.getBottom());
                } else {
                    testX0 = rotatePointX(hudu, cx, cy, selectedElement.getLeft(), selectedElement.getTop());
                    testY0 = rotatePoint(hudu, cx, cy, selectedElement.getLeft(), selectedElement.getTop());
                    testX1 = rotatePointX(hudu, cx, cy, selectedElement.getRight(), selectedElement.getTop());
                    testY1 = rotatePoint(hudu, cx, cy, selectedElement.getRight(), selectedElement.getTop());
                    testX2 = rotatePointX(hudu, cx, cy, selectedElement.getLeft(), selectedElement.getBottom());
                    testY2 = rotatePoint(hudu, cx, cy, selectedElement.getLeft(), selectedElement.getBottom());
                    testX3 = rotatePointX(hudu, cx, cy, selectedElement.getRight(), selectedElement.getBottom());
                    testY3 = rotatePoint(hudu, cx, cy, selectedElement.getRight(), selectedElement.getBottom());
                }
                //计算中心轴
                testX0 = (testX0 + testX1) / 2;
                testY0 = (testY0 + testY1) / 2;
                testX2 = (testX2 + testX3) / 2;
                testY2 = (testY2 + testY3) / 2;
            } else {
                testX0 = -1;
                testY0 = -1;
                testX2 = -1;
                testY2 = -1;
            }

            float width, height;
            if (contentWidth * scale > getWidth()) {
                width = getWidth();
            } else {
                width = getWidth();
            }
            if (contentHeight * scale > getHeight()) {
                height = getHeight();
            } else {
                height = getHeight();
            }
            float MotionCenterX = 0;
            float MotionCenterY = 0;
            // This maps the touch center from view pixels to element units. Example: view 1000
            // wide, content 800 at scale 1, offsetX 0, baseScale 2, touch at 600 gives (600 - 100)
            // / 1 * 2 = 1000.
            if (contentWidth * scale > getWidth())
                MotionCenterX = ((centerX2 + (contentWidth * scale - getWidth()) / 2) / scale - offsetX) * baseScale;
            else
                MotionCenterX = ((centerX2 - (getWidth() - contentWidth * scale) / 2) / scale - offsetX) * baseScale;
            if (contentHeight * scale > getHeight())
                MotionCenterY = ((centerY + (contentHeight * scale - getHeight()) / 2) / scale - offsetY) * baseScale;
            else
                MotionCenterY = ((centerY - (getHeight() - contentHeight * scale) / 2) / scale - offsetY) * baseScale;
            //中心点坐标

            //旋转角度：以中心轴坐标c1(testX0,testY0)为顶点， ，c0(MotionCenterX,MotionCenterY)
            angle = calculateAngle(testX2 - testX0, testY2 - testY0, MotionCenterX - testX0, MotionCenterY - testY0);
        }
        return angle;
    }
}
