/*
 * Horizontal ruler from minValue to maxValue with a tick every margin pixels; it scrolls by
 * dragging, and the marker at its centre selects a value. Several inherited fields are reused
 * here: touchStartY holds the ruler length, lastScale the baseline y, touchStartX the long-tick
 * length and scrollOffset the view width. minFling mostly holds the last touch x, and maxFling the
 * last observed value. drawOverlay converts the scroller position into the centred value and
 * stores it in scaleStep. Touch moves scroll while that value stays in range and report it to
 * scrollListener, and release snaps the scroller onto the clamped value.
 */
package cn.galdevia.poster.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.util.DensityUtil;

public class HorizontalScaleScrollView extends BaseScaleView {

    public HorizontalScaleScrollView(Context context) {
        super(context);
    }

    public HorizontalScaleScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalScaleScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HorizontalScaleScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void setup() {
        // Ruler length in pixels; for example, values 0 to 100 with margin 10 give 1000.
        touchStartY = (maxValue - minValue) * margin;
        lastScale = height * 8;// 刻度上限值
        touchStartX = height * 2;// 大刻度值
    }

    @Override
    public void drawBackground(Canvas canvas, Paint paint) {
        canvas.drawLine(0, lastScale, touchStartY, lastScale, paint);
    }

    @Override
    public void drawOverlay(Canvas canvas, Paint paint) {
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(DensityUtil.dp2px(2.0f));
        // Number of ticks across half the width: width 1080 and margin 10 give 54. With the
        // scroller ending at x 200, the centred value is 20 + 54 + minValue.
        int halfScrollNum = scrollOffset / margin / 2;
        int currX = scroller.getFinalX();
        int currNum = (int) Math.rint((double) currX / margin) + halfScrollNum + minValue;// 这里将开始刻度值加上
        scaleStep = currNum;
        // Centre of the view in content coordinates; the marker line drawn here extends above the
        // tops of the long ticks.
        int startX = currX + halfScrollNum * margin;
        canvas.drawLine(startX, lastScale * 4, startX, lastScale
                - touchStartX - height, paint);
    }

    @Override
    public void drawScale(Canvas canvas, Paint paint) {
        paint.setTextSize(lastScale / 4); // 1/4;
        paint.setStrokeWidth(DensityUtil.dp2px(1.0f));
        for (int i = 0; i <= maxValue - minValue; ++i) {
            // Every tenth tick is long (touchStartX) and the rest are height long; all of them
            // rise from the baseline.
            if (i % 10 == 0) {
                canvas.drawLine(margin * i, lastScale, margin * i, lastScale
                        - touchStartX, paint);

            } else {
                canvas.drawLine(margin * i, lastScale, margin * i, lastScale
                        - height, paint);
            }

        }
    }

    @Override
    public void onScaleChanged(int newScale) {
        // 计算对应x轴的坐标
        if (newScale < minValue || newScale > maxValue) {
            return;
        }
        // Scrolls so newScale lands under the centre, e.g. width 1080 and margin 10 give (newScale
        // - minValue - 54) * 10.
        int scrollToX = (newScale - minValue - scrollOffset / margin / 2) * margin;// 修正成正确的坐标
        if (scroller != null && !scroller.isFinished()) { // 还没有完成滚动
            scroller.abortAnimation();// 取消上次的滚动
        }
        minFling = scrollToX;
        smoothScrollBy(scrollToX - scroller.getFinalX(), 0);
        postInvalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is capped at lastScale. The measured width then sets the centring terms: maxFling
        // and contentLength both become minValue plus half the number of ticks across, which is
        // the value centred when the scroll x is 0.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(lastScale, View.MeasureSpec.AT_MOST));
        int halfScrollNum = getMeasuredWidth() / margin / 2;
        scrollOffset = getMeasuredWidth();
        maxFling = minValue + halfScrollNum; // 加上半数总数，修正为在中间的坐标
        contentLength = minValue + getMeasuredWidth() / margin / 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int beforeX = (int) event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:// 每次按下停止原先的滚动
                if (scroller != null && !scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                minFling = beforeX;
                return true;
            case MotionEvent.ACTION_MOVE:
                // 限定滚动范围是刻度
                int dis = minFling - beforeX;
                // scaleStep is refreshed when drawOverlay runs, so comparing it with maxFling, the
                // value seen at the previous move, shows which way the value last moved.
                if (scaleStep - maxFling < 0) { // 向右滑上限为 0
                    if (scaleStep > minValue || dis > 0) {
                        smoothScrollBy(dis, 0);// 调用移动
                        minFling = beforeX;// 更新最后一次点的位置
                        postInvalidate();// 更新重绘
                        maxFling = scaleStep;// 修正移动后的位置为滑动的位置
                    } else {// 到刻度尽头了就不进行绘制，处理回修正
                        // At the lower limit and still pushing downward, no scroll happens and the
                        // event goes to the default handler.
                        return super.onTouchEvent(event);
                    }
                } else if (scaleStep - maxFling > 0) {// 向左滑上限为 进度条度数
                    if (scaleStep < maxValue || dis < 0) {
                        smoothScrollBy(dis, 0);// 调用移动
                        minFling = beforeX;// 更新最后一次点的位置
                        postInvalidate();// 更新重绘
                        maxFling = scaleStep;// 修正移动后的位置为滑动的位置
                    } else {// 到刻度尽头了就不进行绘制，处理回修正
                        return super.onTouchEvent(event);
                    }
                } else {// 等于0
                    smoothScrollBy(dis, 0);// 调用移动
                    minFling = beforeX;// 更新最后一次点的位置
                    postInvalidate();// 更新重绘
                    maxFling = scaleStep;// 修正移动后的位置为滑动的位置
                }
                if (scrollListener != null) {
                    scrollListener.onScrollPosition(maxFling); // 推送出去
                }
                return true;
            case MotionEvent.ACTION_UP:// 限定在刻度范围内并定位
                if (scaleStep < minValue) {
                    scaleStep = minValue;
                }
                if (scaleStep > maxValue) {
                    scaleStep = maxValue;
                }

                // Snaps to the clamped value using the inverse of drawOverlay's mapping. For
                // example, minValue 0, contentLength 54 and margin 10, with a value of 120 clamped
                // to maxValue 100, give x 460.
                int scrollToX = (scaleStep - contentLength) * margin;// 修正成正确的坐标

                scroller.setFinalX(scrollToX);
                postInvalidate();// 更新重绘
                return true;
        }
        return super.onTouchEvent(event);
    }
}
