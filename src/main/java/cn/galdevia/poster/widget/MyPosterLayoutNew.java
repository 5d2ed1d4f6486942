/*
 * Hosts one MyPosterViewNew child and lets the user pan it with one finger and pinch with two.
 * dispatchTouchEvent records the down point and the starting finger spacing, onInterceptTouchEvent
 * decides when a gesture belongs to this layout, and onTouchEvent either adds finger movement to
 * panX/panY or turns a pinch step into a canvas scale passed to the child. A pinch does not resize
 * the child's layout params. onLayout clamps the pan into a child position and notifies the
 * listener when it moves. setInitSize or setLayoutSize must run before setPosterViewNew, which
 * sizes the child from initWidth and initHeight.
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

import app.util.LogHelper;

public class MyPosterLayoutNew extends ViewGroup {

    public MyPosterViewNew posterView;

    public Poster poster;
    public ViewGroup.LayoutParams layoutParams;
    /**
     * width and height are the target child size used by updateSize; initWidth and initHeight are
     * the lower bounds for pinching.
     */
    public int width;
    public int height;
    public int initWidth;
    public int initHeight;
    public OnLayoutFinishListener layoutListener;
    /**
     * panX and panY shift the child away from its centered position in pixels; onLayout keeps them
     * inside the range where no edge shows a gap.
     */
    public int touchX, touchY, panX, panY;//偏移量
    /**
     * (0, 0) here means no move has been seen since the last down, so the first single-finger move
     * only records a position.
     */
    public int lastTouchX, lastTouchY;
    public boolean moving;

    /**
     * spacing is the finger distance at the last pinch step; scale is the poster's height-to-width
     * ratio.
     */
    public float spacing, currentSpread, scale = 1.0f;
    public int layoutLeft;//布局偏移量
    public int layoutTop;//布局偏移量

    public float downX, downY, scratchX;//按下位置
    public int measuredHeight;
    public int layoutPadding;

    /**
     * Pixels a single finger must move from downX/downY before the drag is taken from the child.
     */
    public float touchSlop;

    public MyPosterLayoutNew(@NonNull Context context) {
        this(context, null);
    }

    public MyPosterLayoutNew(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyPosterLayoutNew(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //系统的最小滑动距离
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /******************************************两点距离*************************************************************/
    public final float distance(float x1, float y1, float x2, float y2) {
        // Straight-line distance, e.g. (0, 0) to (3, 4) gives 5.
        return (float) Math.sqrt(Math.pow(x2 - x1, 2) + Math.pow(y2 - y1, 2));
    }

    /******************************************旋转公式*************************************************************/
    public final float rotateX(float degree, float centerX, float centerY, float pointX, float pointY) {
        // x after rotating the point about the center by degree; 90 degrees about (0, 0) takes (1,
        // 0) to about (0, 1).
        double radians = Math.PI / 180 * degree;
        float newX;
        newX = (float) ((pointX - centerX) * Math.cos(radians) - (pointY - centerY) * Math.sin(radians) + centerX);
        return newX;
    }

    /**
     * y of the same rotation as rotateX.
     */
    public final float rotateY(float degree, float centerX, float centerY, float pointX, float pointY) {
        double radians = Math.PI / 180 * degree;
        float newY;
        newY = (float) ((pointY - centerY) * Math.cos(radians) + (pointX - centerX) * Math.sin(radians) + centerY);
        return newY;
    }

    public void updateSize() {
        // posterView must already be set. The call returns early when the child already has the
        // target width; otherwise the child is resized to width by height and given the
        // poster-to-view ratio.
        if (posterView.getMeasuredWidth() == width) return;
        posterView.setScaleSize(width, height);
        posterView.setScale(1.0f * poster.getWidth() / width);
        layoutParams.width = this.width;
        layoutParams.height = this.height;
        posterView.setLayoutParams(layoutParams);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (posterView == null) {
            moving = false;
            return super.dispatchTouchEvent(ev);
        }
        // Clearing the previous position and spacing at the first touch keeps the last gesture's
        // values from leaking into this one.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            moving = false;
            lastTouchX = 0;
            lastTouchY = 0;
            downX = ev.getX();
            downY = ev.getY();
            currentSpread = spacing = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
            // When a second finger lands, the child refreshes its coordinates, and the spacing of
            // pointers 0 and 1 becomes the pinch baseline.
            posterView.refreshCoords();
            //新增加的点
            spacing = distance(ev.getX(0), ev.getY(0), ev.getX(1), ev.getY(1));
        }
        return super.dispatchTouchEvent(ev);
    }

    //初始化宽高
    public void setInitSize(int initWidth, int initHeight) {
        this.width = this.initWidth = initWidth;
        // The initial height also serves as this layout's measured height.
        this.measuredHeight = this.height = this.initHeight = initHeight;
    }

    /**
     * Only stores the sizes, with this layout's height taken from h1; they are used at the next
     * measure and layout pass.
     */
    public void setLayoutSize(int w, int h, int layoutPadding, int h1) {
        width = this.initWidth = w;
        height = this.initHeight = h;
        this.layoutPadding = layoutPadding;
        this.measuredHeight = h1;
    }

    public Poster getPoster() {
        return poster;
    }

    public float getScale() {
        return scale;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (posterView == null) {
            return super.onInterceptTouchEvent(ev);
        }
        // A second finger arriving in a gesture already taken clears the child's element
        // selection.
        if (moving && ev.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
            posterView.setElementOpt(null);
        }

        if (ev.getPointerCount() > 1) {
            moving = true;
        } else {
            float dx = Math.abs(ev.getX() - downX);
            float dy = Math.abs(ev.getY() - downY);
            // A single finger is taken only on a move while getOpt() is -1 and more than the touch
            // slop from the down point on either axis.
            if (posterView.getOpt() == -1 && ev.getAction() == MotionEvent.ACTION_MOVE && (dx > touchSlop || dy > touchSlop)) {
                moving = true;
            } else {
                moving = false;
            }
        }
        // Once this returns true, later events go to onTouchEvent and the child receives a cancel.
        return moving || super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (posterView != null) {
            int left2 = 0, top2 = 0;
            // E.g. layout 1000 and child 1400 give a centered left of -200, so panX is kept within
            // -200..200; panX -300 would give tempLeft -500, so left snaps to -400 and panX to
            // -200.
            if (posterView.getMeasuredWidth() > getMeasuredWidth()) {
                int tempLeft = ((getMeasuredWidth() - posterView.getMeasuredWidth()) / 2) + panX;
                if (tempLeft > 0) {
                    panX = (-getMeasuredWidth() + posterView.getMeasuredWidth()) / 2;
                    left2 = 0;
                } else if (tempLeft < getMeasuredWidth() - posterView.getMeasuredWidth()) {
                    left2 = getMeasuredWidth() - posterView.getMeasuredWidth();
                    panX = (getMeasuredWidth() - posterView.getMeasuredWidth()) / 2;
                } else
                    left2 = tempLeft;
            } else {
                // A child no wider than this layout is centered and its horizontal pan is reset.
                panX = 0;
                left2 = (getMeasuredWidth() - posterView.getMeasuredWidth()) / 2;
            }

            // Vertical placement follows the same clamping with panY.
            if (posterView.getMeasuredHeight() > getMeasuredHeight()) {
                int tempTop = ((getMeasuredHeight() - posterView.getMeasuredHeight()) / 2) + panY;
                if (tempTop > 0) {
                    panY = (-getMeasuredHeight() + posterView.getMeasuredHeight()) / 2;
                } else if (tempTop < getMeasuredHeight() - posterView.getMeasuredHeight()) {
                    top2 = getMeasuredHeight() - posterView.getMeasuredHeight();
                    panY = (getMeasuredHeight() - posterView.getMeasuredHeight()) / 2;
                } else
                    top2 = tempTop;
            } else {
                panY = 0;
                top2 = (getMeasuredHeight() - posterView.getMeasuredHeight()) / 2;
            }

            // The child is always re-laid out; the listener is told only when the offset changed.
            boolean offsetChanged = layoutLeft != left2 || layoutTop != top2;
            layoutLeft = left2;
            layoutTop = top2;
            posterView.layout(layoutLeft, layoutTop, layoutLeft + posterView.getMeasuredWidth(), layoutTop + posterView.getMeasuredHeight());
            if (offsetChanged && layoutListener != null) {
                layoutListener.onLayoutFinished(top2);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (posterView != null) {
            measureChild(posterView, widthMeasureSpec, heightMeasureSpec);
        }
        // Height comes from the measuredHeight field rather than the parent's spec.
        setMeasuredDimension(widthMeasureSpec, measuredHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (posterView == null) {
            return super.onTouchEvent(event);
        }
        // Refusing the event while editing is off stops the rest of the gesture from arriving
        // here.
        if (!posterView.isCanEdit()) {
            return false;
        }

        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            if (event.getPointerCount() > 1) {
                currentSpread = distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));

                // Without a baseline, this move only records the current spread.
                if (spacing < 0.01f) {
                    spacing = currentSpread;
                } else {
                    // d is the spread change truncated to whole pixels, so changes under one pixel
                    // give 0 and are skipped.
                    int d = (int) (currentSpread - spacing);
                    LogHelper.logTagged("aaaaaaaaaaaaaaaaaa", "d:" + d + " d2:" + currentSpread + " d1:" + spacing);
                    if (d == 0) {
                        spacing = currentSpread;
                    } else {
                        // w and h are derived and clamped to initWidth..2*initWidth as a size
                        // check only; layoutParams is not changed by a pinch, so w is always
                        // measured from the current layout width.
                        int w = (layoutParams.width + d);
                        if (scale == 0)
                            scale = 1;
                        if (w < initWidth) {
                            w = initWidth;
                        } else if (w > initWidth * 2) {
                            w = 2 * initWidth;
                        }
                        int h = (int) (w * scale);
                        //不小于初始尺寸时才缩放
                        if (w >= initWidth && h >= initHeight) {
                            if (w == initWidth) panX = 0;//回到初始尺寸时重置偏移
                            if (h == initHeight) panY = 0;
                            // The scale step is the spread change divided by 300: fingers
                            // spreading 30 pixels give 0.1, and closing 30 pixels give -0.1.
                            float temp = (float) (d * 1.0 / 300.0);
                            LogHelper.logTagged("aaaaaaaaaaaaaaaaaa", "w:"+w+" beginWidth:"+width+"canvasScale:"+temp);
                            posterView.setCancvsScale(temp);
                        }
                        // Moving the baseline after every step makes each step measure only new
                        // movement.
                        spacing = currentSpread;
                    }
                }
            } else {//单指移动
                touchX = (int) event.getX();
                touchY = (int) event.getY();
                if ((lastTouchX != 0 || lastTouchY != 0)) {
                    // Pans only along an axis on which the child is larger than this layout;
                    // requestLayout lets onLayout clamp and apply it.
                    if (layoutParams.width > getMeasuredWidth() || layoutParams.height > getMeasuredHeight()) {
                        if (layoutParams.width > getMeasuredWidth()) {
                            panX = panX + (touchX - lastTouchX);
                        }

                        if (layoutParams.height > getMeasuredHeight()) {
                            panY = panY + (touchY - lastTouchY);
                        }

                        requestLayout();
                    }
                }
                lastTouchX = touchX;
                lastTouchY = touchY;
            }
        }
        // All events are claimed while editing is allowed, so moves keep arriving.
        return true;
    }

    //布局位置变化的监听
    public interface OnLayoutFinishListener {
        void onLayoutFinished(int top);
    }

    public void setOnPosterViewLayoutFinishListener(OnLayoutFinishListener layoutListener) {
        this.layoutListener = layoutListener;
    }

    public void setPoster(Poster poster) {
        this.poster = poster;
    }

    /**
     * Adds the child with params built from initWidth and initHeight; later code reads and writes
     * that same params object.
     */
    public void setPosterViewNew(MyPosterViewNew myPosterView) {
        this.posterView = myPosterView;
        if (this.posterView != null) {
            layoutParams = new ViewGroup.LayoutParams(initWidth, initHeight);
            addView(posterView, layoutParams);
        }
    }

    //海报高宽比
    public void setPosterWHScale(float scalePosterWH) {
        // Height divided by width; 0 is replaced by 1 when first needed during a pinch.
        this.scale = scalePosterWH;
    }
}
