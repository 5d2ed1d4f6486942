/*
 * Lets the user place a mask image over a picture: it paints a white background and the base
 * bitmap, then, in an offscreen layer, the mask bitmap moved by drag and pinch, followed by a
 * cover bitmap blended with SRC_OUT so the cover survives only outside the mask. The mask's
 * position is the committed lastMoveDistance plus the in-progress moveDistance, and its scale is
 * the committed scale plus scaleCha; each lift folds the in-progress parts into the committed ones
 * 100 ms later. setCoverSize must come before layout, since it fixes the measured size and builds
 * the cover bitmap.
 */
package cn.galdevia.poster.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import cn.galdevia.poster.R;

import app.util.BitmapUtil;
import app.util.LogHelper;

public class MaskView extends View {
    public Paint paint;
    public int coverWidth;
    public int coverHeight;
    /**
     * Base picture, drawn unscaled at the top-left beneath the blending layer.
     */
    public Bitmap dstBm;
    //滑动距离
    public int moveDistanceX;
    public int moveDistanceY;
    //上次滑动结束后的位置
    public int lastMoveDistanceX;
    public int lastMoveDistanceY;
    public Bitmap maskBm;
    //控制是否画遮罩蒙版
    public boolean isShowMask = false;
    //用户控制图片缩放的手感
    public int ZoomSensi = 1000;
    /**
     * Holds only the mask scale; position is applied separately by translating the canvas.
     */
    public Matrix matrix;
    public Paint paint2;
    /**
     * SRC_OUT keeps cover pixels where the mask is transparent and drops the mask itself, punching
     * a mask-shaped hole in the cover.
     */
    public PorterDuffXfermode xfermode;
    public Bitmap blackConverBm;
    public Paint backgroundPaint = new Paint();
    //双指缩放的第一个点的x坐标
    public float pv1x;
    //双指缩放的第一个点的y坐标
    public float pv1y;
    //双指缩放的第二个点的x坐标
    public float pv2x;
    //双指缩放的第二个点的y坐标
    public float pv2y;
    //最后的双指缩放的距离
    public float lastD = 0;
    //当前缩放比例
    public float scale = 1f;
    //当前缩放的变化量
    public float scaleCha = 0f;
    //是否正在执行缩放操作
    public boolean isTouching = false;
    //是否锁定了扩大高宽
    public boolean lockSacal = false;
    //手指点下去的x坐标
    public float downX;
    //手指点下去的y坐标
    public float downY;
    public Handler mHandler;
    public int blackDensity;

    public MaskView(Context context) {
        this(context, null);
    }

    public MaskView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaskView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final float distance(float x, float y, float x1, float y1) {
        float dx = Math.abs(x - x1);
        float dy = Math.abs(y - y1);

        // Plain Euclidean distance, e.g. (0,0) to (3,4) gives 5; the abs calls do not change the
        // result.
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * drawable转bitmap
     */
    public Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
        Bitmap bitmap = BitmapUtil.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap); //建立画布
        // The drawable is stretched to fill the requested size, not drawn at its intrinsic size.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        // Applying the stored density here lets a density set before setCoverSize carry over to
        // the rebuilt cover.
        if (blackDensity != 0) {
            bitmap.setDensity(blackDensity);
        }
        return bitmap;
    }


    public final void initView() {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        paint = new Paint();
        matrix = new Matrix();
        matrix.postScale(1, 1);
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT);

        paint2 = new Paint();
        paint2.setAntiAlias(true);
        paint2.setDither(true);//防抖动
        paint2.setARGB(30, 255, 0, 0);

        paint2.setStyle(Paint.Style.FILL);//填充风格
        mHandler = new Handler();
        backgroundPaint.setColor(Color.WHITE);
    }

    //获取是否显示蒙版
    public boolean isShowMask() {
        return this.isShowMask;
    }

    public void setMaskBitmap(Bitmap maskBitmap, boolean isNew) {
        // The previous mask bitmap is recycled, so the caller cannot keep drawing with it.
        if (this.maskBm != null && !this.maskBm.isRecycled()) {
            this.maskBm.recycle();
            this.maskBm = null;
        }
        // Showing is turned on even when isNew is false, in which case the current position and
        // scale are kept.
        isShowMask = true;
        if (isNew) {
            scaleCha = 0;
            scale = 1;
            moveDistanceX = 0;
            moveDistanceY = 0;
            // A new mask is centred: a view 1080 wide and a mask 500 wide give a left offset of
            // 290. This reads getWidth, so the view must already be laid out.
            lastMoveDistanceX = (getWidth() - maskBitmap.getWidth()) / 2;
            lastMoveDistanceY = (getHeight() - maskBitmap.getHeight()) / 2;
            matrix.reset();
        }
        this.maskBm = maskBitmap;
        invalidate();
    }

    public void setCoverSize(int width, int height) {
        this.coverWidth = width;
        this.coverHeight = height;
        // The cover is rebuilt at the new size, and requestLayout lets onMeasure adopt the new
        // dimensions.
        blackConverBm = drawableToBitmap(getResources().getDrawable(R.drawable.shape_rect_black_tanslate), width, height);
        requestLayout();
    }

    //获取遮罩的最后位置
    public int getLastMoveDistanceX() {
        return lastMoveDistanceX;
    }

    public int getLastMoveDistanceY() {
        return lastMoveDistanceY;
    }

    //获取蒙版图片
    public Bitmap getMaskBitmap() {
        return maskBm;
    }


    //获取缩放比例
    public float getScale() {
        return scale;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘制白色背景
        canvas.drawRect(0, 0, coverWidth, coverHeight, backgroundPaint);
        // Background and base are drawn straight to the canvas before the layer below is opened,
        // so SRC_OUT never erases them; the layer starts transparent, so the blend sees only the
        // mask, and restoring it lays the holed cover over the base.
        if (dstBm != null)
            canvas.drawBitmap(dstBm, 0, 0, paint); //绘制目标形状
        LogHelper.logTagged("aaaaaaaa", "dstBm :" + (dstBm == null) + " maskBm:" + (maskBm == null) + "isShowMask:" + isShowMask);
        //新建图层用于混合
        final int count = canvas.saveLayer(0, 0, getWidth(), getHeight(), paint, Canvas.ALL_SAVE_FLAG);
        //绘制原始形状
        if (maskBm != null && isShowMask) {
            canvas.save();
            // Committed offset plus live offset; the matrix then adds only scale about the mask's
            // top-left.
            canvas.translate(lastMoveDistanceX + moveDistanceX, lastMoveDistanceY + moveDistanceY);
            canvas.drawBitmap(maskBm, matrix, paint);  //绘制源形状
            canvas.restore();
        }
        // Reset right after the cover so later draws with this paint are not blended.
        paint.setXfermode(xfermode);
        if (blackConverBm != null && isShowMask) {
            canvas.drawBitmap(blackConverBm, 0, 0, paint); //绘制源形状
        }
        paint.setXfermode(null);
        canvas.restoreToCount(count);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Specs are ignored; the view is always exactly the cover size, which is zero until
        // setCoverSize is called.
        setMeasuredDimension(coverWidth, coverHeight);
        LogHelper.logTagged("aaaaaa", "onMeasure setMeasuredDimension:width:" + coverWidth + " height:" + coverHeight);
    }

    @Override
    public void onSizeChanged(int width, int height, int oldw, int oldh) {
        super.onSizeChanged(width, height, oldw, oldh);
        LogHelper.logTagged("aaaaaa", "onSizeChanged:width:" + width + " height:" + height + " oldw:" + oldw + " oldh:" + oldh);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked() & event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (event.getPointerCount() > 1) {
                    //两指接触屏幕
                    pv1x = event.getX(0);
                    pv1y = event.getY(0);
                    pv2x = event.getX(1);
                    pv2y = event.getY(1);
                    //求两点的距离
                    lastD = distance(pv1x, pv1y, pv2x, pv2y);
                    LogHelper.logTagged("aaaaaa", "MaskView:  MotionEvent.ACTION_DOWN------------lastDistance" + lastD);
                } else if (event.getPointerCount() == 1) {
                    // A drag not folded yet, within 100 ms of the last lift, goes on in this one.
                    downX = event.getX() - moveDistanceX;
                    downY = event.getY() - moveDistanceY;
                    LogHelper.logTagged("aaaaaa", "downX:" + downX + " downY:" + downY);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    // Stays set until the lift, so lifting one finger after a pinch does not start
                    // a pan.
                    isTouching = true;
                    //计算两手指的新距离
                    float newD = distance(event.getX(0), event.getY(0), event.getX(1), event
                            .getY(1));
                    // lastD is cleared on every lift, so the first two-finger move becomes the
                    // baseline; after that the change is the spread divided by ZoomSensi, e.g.
                    // fingers moving from 200 to 700 px apart give 500 / 1000 = 0.5, taking scale
                    // 1 to 1.5, and a larger ZoomSensi zooms more slowly.
                    if (lastD == 0) {
                        lastD = newD;
                    }
                    // 记录当前缩放的比例变化
                    scaleCha = (newD - lastD) / ZoomSensi;
                    //缩放比例上限为3
                    if (scale + scaleCha > 3) {
                        // The two trims keep the total scale between 0.1 and 3.
                        scaleCha = 3 - scale;
                    }
                    if (scale + scaleCha < 0.1) {
                        scaleCha = (float) (0.1 - scale);
                    }
                    if (maskBm != null) {
                        // Shifting by half the size gain keeps the mask's centre fixed: a
                        // 400px-wide mask growing by 0.5 gains 200px and moves 100px left.
                        moveDistanceX = (int) (-maskBm.getWidth() * scaleCha / 2);
                        moveDistanceY = (int) (-maskBm.getHeight() * scaleCha / 2);
                    }
                    // The matrix is rebuilt from the committed scale on each move, so changes
                    // never compound within one pinch.
                    matrix.reset();
                    //重新设置缩放的变化量
                    matrix.postScale(scale + scaleCha, scale + scaleCha);
                    invalidate();
                } else if (event.getPointerCount() == 1 && !isTouching) {
                    //平移
                    float newX = event.getX();
                    float newY = event.getY();
                    // A finger on or past the view edge leaves the last offset in place; otherwise
                    // the offset is measured from the first touch, because downX already has any
                    // unfolded offset taken off.
                    if (newX <= 0 || newX >= getWidth() || newY <= 0 || newY >= getHeight())
                        break;
                    //计算出移动的距离
                    moveDistanceX = (int) (newX - downX);
                    moveDistanceY = (int) (newY - downY);
                    invalidate();
                    LogHelper.logTagged("aaaaaa", "平移----------------------------" + "moveDistanceX:" + moveDistanceX + " moveDistanceY:" + moveDistanceY);
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Each lift clears the pinch baseline and lock and then schedules the fold; the
                // fold reads the fields when it runs, and the matrix already holds the combined
                // scale, so only the stored numbers change, not the picture.
                lastD = 0;
                isTouching = false;
                //延时更新缩放比例和位置
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //放大后，重新设置缩放比例
                        scale = scale + scaleCha;
                        scaleCha = 0;
                        lastMoveDistanceX += moveDistanceX;
                        lastMoveDistanceY += moveDistanceY;
                        // A drag begun since then goes on from the folded position.
                        downX += moveDistanceX;
                        downY += moveDistanceY;
                        moveDistanceX = 0;
                        moveDistanceY = 0;
                    }

                }, 100);
                break;
            default:
        }

        return true;
    }

    /**
     * 设置视图上要显示的目标图片
     */
    public void setBaseBitmap(Bitmap bm) {
        this.dstBm = bm;
        postInvalidate();
    }

    public void setBlackCoverBitmapDensity(int density) {
        if (blackConverBm != null) {
            blackConverBm.setDensity(density);
        }
        blackDensity = density;
    }

    public void setDuffXfermode(PorterDuffXfermode xfermode) {
        this.xfermode = xfermode;
        invalidate();
    }

    //设置滑动距离
    public void setLastMoveDistanceX(int lastMoveDistanceX) {
        this.lastMoveDistanceX = lastMoveDistanceX;
    }

    public void setLastMoveDistanceY(int lastMoveDistanceY) {
        this.lastMoveDistanceY = lastMoveDistanceY;
    }

    public void setShowMask(boolean showMask) {
        scaleCha = 0;
        scale = 1;
        moveDistanceX = 0;
        moveDistanceY = 0;
        // Unlike a new mask, this puts the mask back at the top-left at scale 1, whether it is
        // being shown or hidden.
        lastMoveDistanceX = 0;
        lastMoveDistanceY = 0;
        matrix.reset();
        invalidate();
        this.isShowMask = showMask;
    }
}
