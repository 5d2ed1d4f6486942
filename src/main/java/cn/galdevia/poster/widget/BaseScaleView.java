/*
 * Abstract base for a ruler-style view. It reads range and size attributes, sets up one shared
 * stroke paint, and draws in three subclass steps: background, scale marks, then overlay.
 * Scrolling runs through a Scroller: smoothScrollTo and smoothScrollBy start an animation, and
 * computeScroll applies each step with scrollTo and redraws until it ends. Subclasses supply
 * setup, the drawing steps and the reaction to a new scale value, which setCurScale forwards only
 * for values in range.
 */
package cn.galdevia.poster.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Scroller;

import cn.galdevia.poster.R;
import app.util.DensityUtil;

/**
 * 标尺控件基类
 */

public abstract class BaseScaleView extends View {
    public static final int MODE_NONE=0;
    public static final int MODE_DRAG=1;
    public static final int MODE_SCALE=2;
    public static final int MODE_FLING=3;
    public static final int MODE_ZOOM=4;

    public static final int[] ATTRS={
            R.attr.lf_scale_view_min,
            R.attr.lf_scale_view_max,
            R.attr.lf_scale_view_margin,
            R.attr.lf_scale_view_height
    };
    /**
     * Value range and sizes come from XML. Without an AttributeSet they keep their default of 0.
     */
    public int minValue;
    public int maxValue;
    public int margin;
    public int height;

    public Scroller scroller;
    public int scrollOffset;
    public int minFling;
    public int maxFling;
    public int scaleStep;
    public int contentLength;
    public int lastScale;
    public int touchStartX;
    public int touchStartY;

    public ScrollListener scrollListener;

    public Paint paint=new Paint();

    public BaseScaleView(Context context) {
        super(context);
        initAttributes(null);
    }

    public BaseScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public BaseScaleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs);
    }

    @TargetApi(21)
    public BaseScaleView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initAttributes(attrs);
    }

    public void initAttributes(AttributeSet attrs){
        if(attrs != null){
            // Each missing attribute gets its own default: min 0 and max 100, plus margin 20 and
            // height 30, which are taken as pixels because getDimension returns its default value
            // unconverted.
            TypedArray typedArray=getContext().obtainStyledAttributes(attrs, R.styleable.scaleView);
            minValue = typedArray.getInteger(R.styleable.scaleView_lf_scale_view_min,0);
            maxValue = typedArray.getInteger(R.styleable.scaleView_lf_scale_view_max,100);
            margin = (int)typedArray.getDimension(R.styleable.scaleView_lf_scale_view_margin,20);
            height = (int)typedArray.getDimension(R.styleable.scaleView_lf_scale_view_height,30);
            typedArray.recycle();
        }
        // setup() runs here, inside the base constructor, before any subclass constructor body or
        // field initializer has run.
        scroller=new Scroller(getContext());
        setup();

        paint.setColor(Color.GRAY);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DensityUtil.dp2px(1.0F));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public abstract void setup();

    public abstract void drawBackground(Canvas canvas,Paint paint);

    public abstract void drawScale(Canvas canvas,Paint paint);

    public abstract void drawOverlay(Canvas canvas,Paint paint);

    public abstract void onScaleChanged(int scale);

    @Override
    public void computeScroll() {
        super.computeScroll();
        if(scroller.computeScrollOffset()){
            scrollTo(scroller.getCurrX(),scroller.getCurrY());
            invalidate();
        }
    }

    public void smoothScrollBy(int dx,int dy){
        // Starts from the scroller's final position, not the current scroll, so a call made
        // mid-animation continues from the previous target. Nothing is invalidated here, so the
        // motion begins when the view next draws and computeScroll runs.
        scroller.startScroll(scroller.getFinalX(),scroller.getFinalY(),dx,dy);
    }

    public void smoothScrollTo(int x,int y){
        // Turns an absolute target into a delta from the last target, e.g. final X 100 and target
        // 250 gives dx 150.
        smoothScrollBy(x-scroller.getFinalX(),y-scroller.getFinalY());
    }

    @Override
    public void onDraw(Canvas canvas) {
        // All three steps share one Paint, so any color or style a step sets carries into the next
        // step and into the next frame.
        drawBackground(canvas,paint);
        drawScale(canvas,paint);
        drawOverlay(canvas,paint);
        super.onDraw(canvas);
    }

    public void setCurScale(int scale){
        // Bounds are inclusive, and values out of range are dropped silently. postInvalidate lets
        // callers use this off the UI thread.
        if(scale>=minValue&&scale<=maxValue){
            onScaleChanged(scale);
            postInvalidate();
        }
    }

    public void setOnScrollListener(ScrollListener listener){
        scrollListener=listener;
    }

    public interface ScrollListener{
        public void onScrollPosition(int scroll);
    }
}
