/*
 * Hosts one PosterViewNew child and lets the user zoom it with two fingers and pan it with one,
 * keeping it inside this layout's bounds. dispatchTouchEvent resets gesture state on the first
 * finger and records the starting spread on the second; onInterceptTouchEvent takes the event
 * stream from the child for multi-finger gestures, or for a one-finger drag while the child
 * reports getOpt() as -1; onTouchEvent then resizes the child's layout params or shifts offsetX
 * and offsetY. onLayout clamps those offsets so a child larger than the layout shows no gap at an
 * edge, and centres a smaller one. setBaseSize or setSizeLimits must run before setPosterViewNew,
 * and setPoster before any pinch, since the child's first size and the zoom cap come from them.
 */
package cn.galdevia.poster.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.galdevia.poster.bean.Poster;

/**
 * 编辑视图 提供视图的大小限制，手势大小调整，图像移动
 */
public class PosterLayout extends ViewGroup {

    public Poster              poster;
    public PosterViewNew        posterView;          // 编辑预览视图
    public ViewGroup.LayoutParams layoutParams;
    public int                 minWidth;
    public int                 minHeight;
    public float               previousPinchDistance; // 上次两指距离
    public float               pinchDistance;         // 当前两指距离
    /**
     * Height-to-width ratio used when pinching: the new height is the width times this; a zero
     * value is replaced by 1 at the next pinch step.
     */
    public float               scale  = 1;            // 大小变化系数
    /**
     * Pan relative to the centred position; onLayout clamps it and sets it to 0 on any axis where
     * the child fits.
     */
    public int                 offsetX;               // 图片偏移距离
    public int                 offsetY;               // 图片偏移距离
    public float               touchSlop;           // 触摸误差值
    public float               downX, downY, rotationAngle;
    /**
     * What onInterceptTouchEvent returns; cleared on each first-finger down.
     */
    public boolean isDragging;
    /**
     * Previous one-finger position; 0,0 means no move has been seen since the last down, so the
     * first move only records a position.
     */
    public int lastX;
    public int lastY;
    public int currentX;
    public int currentY;
    /**
     * 其他偏移距离
     */
    public int                      extraOffset;
    /**
     * 基础高度 保存原始高度
     */
    public int                      baseHeight;
    public OnLayoutFinishListener layoutFinishListener;

    public PosterLayout(@NonNull Context context) {
        this(context, null);
    }

    public PosterLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PosterLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        // The system touch slop, scaled for screen density, is how far one finger must travel
        // before a move counts as a drag.
        this.touchSlop = configuration.getScaledTouchSlop();
    }

    /**
     * 计算两点间的距离
     */
    public final float distance(float x1, float y1, float x2, float y2) {
        float x = x2 - x1;
        float y = y2 - y1;
        // Straight-line distance, e.g. (0,0) to (3,4) gives 5.
        return (float) Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
    }

    /**
     * 旋转
     */
    public final float rotatePointX(float rotateD, float x, float y, float px, float py) {
        double radian = Math.PI / 180 * rotateD;
        // Rotates point (px,py) about centre (x,y) by rotateD degrees with the standard rotation
        // matrix, e.g. (1,0) about (0,0) by 90 gives x 0 (up to rounding) here and y 1 from
        // rotatePointY.
        return (float) ((px - x) * Math.cos(radian) - (py - y) * Math.sin(radian) + x);
    }

    public final float rotatePointY(float rotateD, float x, float y, float px, float py) {
        double radian = Math.PI / 180 * rotateD;
        return (float) ((py - y) * Math.cos(radian) + (px - x) * Math.sin(radian) + y);
    }

    /**
     * 设置基础的尺寸
     */
    public void setBaseSize(int width, int height) {
        // Sets the minimum size and also baseHeight, which onMeasure uses as this layout's own
        // height.
        minWidth = width;
        baseHeight = height;
        minHeight = height;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (posterView == null) {
            isDragging = false;
            return super.dispatchTouchEvent(ev);
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // First finger down: clear the drag flag, the one-finger origin and both spreads so no
            // value from the last gesture leaks in.
            isDragging = false;
            lastX = 0;
            lastY = 0;
            downX = ev.getX();
            downY = ev.getY();
            pinchDistance = 0;
            previousPinchDistance = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
            // Second finger down: the child updates its rotation, and the current spread becomes
            // the reference the pinch code compares against.
            posterView.updateRotation();
            //两指放下去
            previousPinchDistance = distance(ev.getX(0), ev.getY(0), ev.getX(1), ev.getY(1));
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 设置尺寸的限制;
     *
     * @param minWidth         最小宽度
     * @param minHeight        最小高度
     * @param extraOffset      其他的偏移位置
     * @param frameLayoutWidth FrameLayout的高度
     */
    public void setSizeLimits(int minWidth, int minHeight, int extraOffset, int frameLayoutWidth) {
        // Unlike setBaseSize, this also sets extraOffset, and its last argument becomes
        // baseHeight.
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.extraOffset = extraOffset;
        this.baseHeight = frameLayoutWidth;
    }

    public Poster getPoster() {
        return poster;
    }

    public float getS() {
        return scale;
    }

    /**
     * 多指或未选中元素时拖动则拦截事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (posterView == null) {
            return super.onInterceptTouchEvent(ev);
        }
        // A second finger landing during a drag this layout already owns clears the child's
        // element operation before the gesture becomes a pinch.
        if (isDragging && ev.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
            posterView.setElementOpt(null);
        }
        if (ev.getPointerCount() > 1) {
            isDragging = true;
        } else {
            float x = Math.abs(ev.getX() - downX);
            float y = Math.abs(ev.getY() - downY);
            // One finger is intercepted only when getOpt() is -1 and the finger has moved more
            // than the touch slop on either axis.
            if (posterView.getOpt() == -1 && ev.getAction() == MotionEvent.ACTION_MOVE && (x > touchSlop || y > touchSlop)) {
                isDragging = true;
            } else {
                isDragging = false;
            }
        }
        return isDragging || super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int mOffsetTop = 0;
        int mOffsetLeft = 0;
        if (posterView != null) {
            // 布局限制 根据当前大小做位置限制
            if (posterView.getMeasuredWidth() > getMeasuredWidth()) {
                // 宽度超限
                mOffsetLeft = (getMeasuredWidth() - posterView.getMeasuredWidth()) / 2 + offsetX;
                if (mOffsetLeft > 0) {
                    offsetX = (-getMeasuredWidth() + posterView.getMeasuredWidth()) / 2;
                    mOffsetLeft = 0;
                } else if (mOffsetLeft < getMeasuredWidth() - posterView.getMeasuredWidth()) {
                    mOffsetLeft = getMeasuredWidth() - posterView.getMeasuredWidth();
                    offsetX = (getMeasuredWidth() - posterView.getMeasuredWidth()) / 2;
                }
            } else {
                offsetX = 0;
                mOffsetLeft = (getMeasuredWidth() - posterView.getMeasuredWidth()) / 2;
            }
            // The same clamping on the vertical axis, using measured heights and offsetY.
            if (posterView.getMeasuredHeight() > getMeasuredHeight()) {
                mOffsetTop = (getMeasuredHeight() - posterView.getMeasuredHeight()) / 2 + offsetY;
                if (mOffsetTop > 0) {
                    offsetY = (-getMeasuredHeight() + posterView.getMeasuredHeight()) / 2;
                    mOffsetTop = 0;
                } else if (mOffsetTop < getMeasuredHeight() - posterView.getMeasuredHeight()) {
                    mOffsetTop = getMeasuredHeight() - posterView.getMeasuredHeight();
                    offsetY = (getMeasuredHeight() - posterView.getMeasuredHeight()) / 2;
                }
            } else {
                offsetY = 0;
                mOffsetTop = (getMeasuredHeight() - posterView.getMeasuredHeight()) / 2;
            }
            // The child keeps its measured size; only its position changes.
            posterView.layout(mOffsetLeft, mOffsetTop, mOffsetLeft + posterView.getMeasuredWidth(), mOffsetTop + posterView
                    .getMeasuredHeight());
            if (layoutFinishListener != null) {
                // Sent after each layout that has a child, including a negative top when the child
                // is taller than this layout.
                layoutFinishListener.onLayoutOffset(mOffsetTop);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (posterView != null) {
            // measureChild sizes the child from its layout params, the same object the pinch code
            // edits, so a resize shows on the next measure pass.
            measureChild(posterView, widthMeasureSpec, heightMeasureSpec);
        }
        setMeasuredDimension(widthMeasureSpec, baseHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (posterView == null) {
            return super.onTouchEvent(event);
        } else {
            if (!posterView.isCanEdit()) {
                // A child that cannot be edited makes this layout refuse the event, so no zoom or
                // pan happens.
                return false;
            }
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            if (event.getPointerCount() > 1) {
                //移动向外扩大 移动向内缩小
                pinchDistance = distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                // A near-zero reference means no spread was recorded at second-finger down, so
                // this move only sets the reference.
                if (previousPinchDistance < 0.01f) {
                    //刚放下去的状态
                    previousPinchDistance = pinchDistance;
                } else {
                    // The change is cut to whole pixels; a change under one pixel moves the
                    // reference forward without resizing, so such small changes never add up.
                    int scaParams = (int) (pinchDistance - previousPinchDistance);
                    if (scaParams == 0) {
                        previousPinchDistance = pinchDistance;
                    } else {
                        // Width grows by the spread change and is held between minWidth and half
                        // the poster width, e.g. width 500, change +30, poster 2000 wide and scale
                        // 1.5 give width 530, height 795 and a horizontal ratio of 2000/530, about
                        // 3.77.
                        int x = layoutParams.width + scaParams;
                        if (scale == 0) {
                            scale = 1;
                        }
                        if (x < minWidth) {
                            x = minWidth;
                        } else if (x > poster.getWidth() / 2f) {
                            x = (int) (poster.getWidth() / 2f);
                        }
                        int y = (int) (x * scale);
                        // If the derived height is below minHeight the resize is skipped, yet the
                        // reference still moves on, so that spread change is lost.
                        if (x >= minWidth && y >= minHeight && x <= poster.getWidth() / 2f) {
                            if (x == minWidth) {
                                offsetX = 0;
                            }
                            if (y == minHeight) {
                                offsetY = 0;
                            }
                            // The child gets its new size and its poster-to-view ratios, then the
                            // shared params are updated and reapplied, which asks for a fresh
                            // measure and layout.
                            posterView.setSizeWithDepth(x, y, scaParams);
                            posterView.setScale(poster.getWidth() * 1.0f / x);
                            posterView.setHScale(poster.getHeight() * 1.0f / y);
                            layoutParams.width = x;
                            layoutParams.height = y;
                            posterView.setLayoutParams(layoutParams);
                        }
                        previousPinchDistance = pinchDistance;
                    }
                }
            } else {
                currentX = (int) event.getX();
                currentY = (int) event.getY();
                if (lastX != 0 || lastY != 0) {
                    //当view大于layoutview时才允许出现位移
                    if (layoutParams.width > getMeasuredWidth() || layoutParams.height > getMeasuredHeight()) {
                        if (layoutParams.width > getMeasuredWidth())
                            offsetX += (currentX - lastX);
                        if (layoutParams.height > getMeasuredHeight())
                            offsetY += currentY - lastY;
                        requestLayout();
                    }
                }
                // Stored on every one-finger move, so each move adds only its step since the
                // previous one.
                lastX = currentX;
                lastY = currentY;
            }
        }
        // Returning true keeps the rest of the gesture coming here once this layout handles one of
        // its events.
        return true;
    }

    public void setOnPosterViewLayoutFinishListener(OnLayoutFinishListener listener) {
        layoutFinishListener = listener;
    }

    public void setPoster(Poster poster1) {
        poster = poster1;
    }

    public void setPosterViewNew(PosterViewNew view) {
        posterView = view;
        if (posterView != null) {
            // The child's first size is the current minimum size, and this params object is the
            // one the pinch code later edits.
            layoutParams = new ViewGroup.LayoutParams(minWidth, minHeight);
            addView(posterView, layoutParams);
        }
    }

    public void setS(float s1) {
        // Sets the height-to-width ratio the next pinch step uses.
        scale = s1;
    }

    public interface OnLayoutFinishListener {

        void onLayoutOffset(int offsetTop);
    }
}
