/*
 * Overlay eyedropper that lets the user drag a ring across a poster and reports the color under
 * the ring's center as a "#RRGGBB" string. The pick point is the view center shifted by
 * baseX+offsetX and baseY+offsetY, and touch handling keeps those up to date. At most once every
 * 100 ms, a move grabs pixels from posterView (drawn into a bitmap) or, when posterView is null,
 * from backgroundBitmap. It then samples a quarter-scale copy and builds a magnified grid preview.
 * onDraw paints the preview, ring, straw icon and confirm icon around that same point, and a tap
 * on the confirm icon ends picking through ColorListener.onFinish.
 */
package cn.galdevia.poster.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import cn.galdevia.poster.R;

import app.util.BitmapUtil;
import app.util.DensityUtil;
import app.util.LogHelper;

/**
 * 取色器
 */

public class BxhColorStrawView extends View {

    /**
     * Receives picker results; onColorChanged can fire many times during one drag, while onFinish
     * fires on a tap on the confirm icon.
     */
    public interface ColorListener {
        /**
         * @param colorStr hex color string
         */
        void onColorChanged(String colorStr);

        void onFinish();
    }

    /**
     * onFinish is called on this directly when the confirm icon is tapped, so it must be set
     * before that can happen; onColorChanged is skipped while it is null.
     */
    public ColorListener colorListener;

    public int callbackTag;

    /**
     * Time of the last full capture-and-sample in ACTION_MOVE; moves less than 100 ms after it
     * only shift the ring and do not sample again.
     */
    public long lastMoveTime;
    /**
     * Incremented on every ACTION_DOWN, so that a fold scheduled by an earlier ACTION_UP can tell
     * that a new gesture has started and skip itself.
     */
    private int foldGeneration;

    /**
     * Preferred pixel source for moves; when it is null, moves sample backgroundBitmap instead,
     * and sampleColorLater's task does nothing.
     */
    public BxhPosterView posterView;

    /**
     * Holds the last sampled color, always opaque because it is set from a "#RRGGBB" string; it is
     * also the paint passed when drawing both icons.
     */
    public Paint fillPaint;

    /**
     * White outline around the pick point with a soft shadow; onDraw sets its stroke to 2dp before
     * the ring and leaves it at 1 px afterwards, so the width is reset on every draw.
     */
    public Paint ringPaint;

    /**
     * Press position in view coordinates; moves measure offsetX/offsetY from it, and ACTION_UP
     * uses it both for the 8 px tap test and for the confirm-icon hit test.
     */
    public float downX;
    public float downY;

    /**
     * 移动之前的X，Y坐标
     */
    public int baseX;
    /**
     * Accumulated shift of the pick point from the view center; a gesture's offset is folded in on
     * the next ACTION_DOWN or 100 ms after ACTION_UP, whichever comes first.
     */
    public int baseY;

    /**
     * 移动的距离
     */
    public int offsetX;
    /**
     * Shift made by the current drag, always measured from downX/downY; the pick point is the view
     * center plus base plus offset.
     */
    public int offsetY;

    public Bitmap strawIcon;

    public Bitmap sureIcon;

    public boolean pressed = false;

    public int initialSize = DensityUtil.dp2px(30);

    /**
     * Magnified round preview drawn centered on the pick point; while it is null,
     * sampleColorLater's task builds it, and each throttled move replaces it.
     */
    public Bitmap previewBitmap;

    /**
     * Fallback pixel source, used only when posterView is null; each move samples the result of
     * BitmapUtil.copyBitmap on it and recycles that result, not this field.
     */
    public Bitmap backgroundBitmap;

    public BxhColorStrawView(Context context) {
        this(context, null);
    }

    public BxhColorStrawView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BxhColorStrawView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Paints and icons are created here, so they exist before the first onDraw and touch event use
     * them.
     */
    public BxhColorStrawView(final Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);


        initPaints();
    }

    /**
     * 获取海报控件的截图
     */
    public Bitmap captureView() {
        // A zero-sized poster view yields null, and the move handler then skips sampling for that
        // event.
        if (posterView.getWidth() == 0 || posterView.getHeight() == 0) {
            return null;
        }
        Bitmap bitmap = BitmapUtil.createBitmap(posterView.getWidth(), posterView.getHeight(), Bitmap.Config.ARGB_8888);
        // If drawing throws, the bitmap is still returned, possibly only partly drawn.
        try {
            Canvas canvas = new Canvas(bitmap);
            posterView.draw(canvas);
        } catch (Exception e) {
            return bitmap;
        }
        return bitmap;
    }

    /**
     * Returns a new bitmap of the same size with bmp at the origin, then a translucent black grid
     * every 10 px starting at 5 px, then a 10 px white square outline around the middle pixel that
     * marks the sample point in the magnified preview.
     */
    public final Bitmap drawGrid(Bitmap bmp) {
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        //创建画板
        Bitmap bitmap = BitmapUtil.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(1f);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(bmp, 0f, 0f, paint);
        // Alpha is lowered only after bmp is drawn, so the copy stays opaque and only the grid
        // lines are translucent; the later setColor(WHITE) brings back full alpha for the center
        // square.
        paint.setAlpha(64);
        //画线
        for (int i = 0; i < width / 10 + 2; i++) {
            canvas.drawLine(0, i * 10 + 5, bmp.getWidth(), i * 10 + 5, paint);
        }
        for (int j = 0; j < height / 10 + 2; j++) {
            canvas.drawLine(j * 10 + 5, 0, j * 10 + 5, bmp.getHeight(), paint);

        }
        //画矩形
        paint.setColor(Color.WHITE);
        // For a 120 px crop the square spans 55..65 on both axes.
        canvas.drawRect(bmp.getWidth() / 2 - 5, bmp.getHeight() / 2 - 5, bmp.getWidth() / 2 + 5, bmp.getHeight() / 2 + 5, paint);
        return bitmap;
    }


    public final void initPaints() {
        //从颜色块上取色的画笔
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeWidth(DensityUtil.dp2px(8));
        fillPaint.setAntiAlias(true);
        fillPaint.setDither(true);

        //边缘画笔
        ringPaint = new Paint();
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(DensityUtil.dp2px(2));
        ringPaint.setAntiAlias(true);
        ringPaint.setDither(true);
        ringPaint.setColor(Color.WHITE);
        // The shadow is offset 5 px right and 5 px down with a 10 px blur.
        ringPaint.setShadowLayer(10.f, 5.f, 5.f, getResources().getColor(R.color.black_translucent_20));
        //初始化取色滴和确定的图片
        strawIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_color_straw);
        sureIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_color_straw_sure);
    }

    /**
     * 延时200毫秒后进行第一次取色
     */
    public void sampleColorLater() {
        // Runs after 200 ms and does nothing unless posterView is set, the view has a size and
        // previewBitmap is still null, so it only builds the first preview and sends the first
        // color.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (posterView != null) {
                    if (previewBitmap == null && getWidth() > 0 && getHeight() > 0) {

                        Bitmap bitmap = posterView.createExportBitmap();
                        //位移多出的高度
                        int floatHeight = (int) posterView.getTrans_Y();
                        // Sampling reads a quarter-size copy: pick point (540, 960) in a 1080×1920
                        // view reads pixel (135, 240) of a 270×480 bitmap.
                        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, getWidth() / 4, getHeight() / 4, true);
                        LogHelper.logTagged("aaaaaa", "bitmap width = " + scaledBitmap.getWidth() + " height:" + scaledBitmap.getHeight() + " view width:" + getWidth() + " height:" + getHeight());
                        //取点
                        if ((baseX + offsetX + getWidth() / 2) / 4 < scaledBitmap.getWidth() &&
                                (baseY + offsetY + getHeight() / 2 - floatHeight) / 4 < scaledBitmap.getHeight()) {
                            int touchColor = scaledBitmap.getPixel((baseX + offsetX + getWidth() / 2) / 4, (baseY + offsetY + getHeight() / 2 - floatHeight) / 4);
                            LogHelper.logTagged("aaaaaa", "getPixel : x: " + (baseX + offsetX + getWidth() / 2) / 4 + " Y:" + (baseY + offsetY + getHeight() / 2) / 4);
                            //回收
                            if (!scaledBitmap.isRecycled()) {
                                scaledBitmap.recycle();
                            }
                            String touchColorStr = colorToHex(touchColor);

                            // Parsing a "#RRGGBB" string gives full alpha, so any transparency in
                            // the sampled pixel is dropped.
                            fillPaint.setColor(Color.parseColor(touchColorStr));
                            if (colorListener != null) {
                                colorListener.onColorChanged(touchColorStr);
                            }

                            LogHelper.logTagged("aaaaaa", "touchColorStr = " + touchColorStr
                                    + Color.red(touchColor) + " " + Color.green(touchColor) + " " + Color.blue(touchColor));

                        }

                        // 30 * 4 / 3 is integer math and equals 40, so the crop is a dp2px(40)
                        // square; scaled to dp2px(80), it shows the area around the pick point at
                        // twice its size.
                        int size = DensityUtil.dp2px(30 * 4 / 3);
                        float centerX = baseX + offsetX + getWidth() / 2;
                        float centerY = baseY + offsetY + getHeight() / 2;
                        // Keeps the crop inside the bitmap. With a 120 px crop in a 1080 px wide
                        // bitmap, centerX 30 gives left 0, and centerX 1050 gives 1050+60+1 >
                        // 1080, so left is 960. Any other centerX gives left centerX-60.
                        int x = centerX - size / 2 - 1 < 0 ? 0 : (int) (centerX - size / 2);
                        int y = centerY - size / 2 - 1 < 0 ? 0 : (int) (centerY - size / 2);
                        Bitmap currentBitmap = Bitmap.createBitmap(bitmap,
                                centerX + size / 2 + 1 > bitmap.getWidth() ? bitmap.getWidth() - size : x,
                                centerY + size / 2 + 1 > bitmap.getHeight() ? bitmap.getHeight() - size : y,
                                size, size);
                        //获取方形的区域，创建网格，再转成圆，缩小
                        Bitmap gridBitmap = drawGrid(currentBitmap);
                        previewBitmap = BitmapUtil.toCircle(gridBitmap);
                        previewBitmap = BitmapUtil.scaleBitmap(previewBitmap, DensityUtil.dp2px(80), DensityUtil.dp2px(80));
                        if (!bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                        if (currentBitmap != null && !currentBitmap.isRecycled()) {
                            currentBitmap.recycle();
                        }
                        if (gridBitmap != null && !gridBitmap.isRecycled()) {
                            gridBitmap.recycle();
                        }

                        invalidate();
                    }
                }
            }
        }, 200);
    }


    /**
     * Replaces any earlier listener and tag.
     */
    public void setColorListener(ColorListener listener, int callbackTag) {
        this.colorListener = listener;
        this.callbackTag = callbackTag;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (previewBitmap != null && !previewBitmap.isRecycled()) {

            // The preview is square, so its width is used to center it on both axes.
            canvas.drawBitmap(previewBitmap, baseX + offsetX + getWidth() / 2 - previewBitmap.getWidth() / 2, baseY + offsetY + getHeight() / 2 - previewBitmap.getWidth() / 2, null);
        }
        //绘制取色的点
        canvas.drawBitmap(strawIcon, baseX + offsetX + getWidth() / 2 + 5, baseY + offsetY + getHeight() / 2 - strawIcon.getHeight() - 5, fillPaint);

        // The ring radius of 40dp is half the 80dp preview, so the ring outlines the circular
        // preview.
        ringPaint.setStrokeWidth(DensityUtil.dp2px(2));
        canvas.drawCircle(baseX + offsetX + getWidth() / 2, baseY + offsetY + getHeight() / 2, DensityUtil.dp2px(40), ringPaint);
        ringPaint.setStrokeWidth(1);
        //判断是否到底部了，如果到了底部就放到圆圈上方，显示保留色值
        if (baseY + offsetY + getHeight() / 2 + DensityUtil.dp2px(40) + 30 + sureIcon.getWidth() + 20 > getHeight()) {
            canvas.drawBitmap(sureIcon, baseX + offsetX + getWidth() / 2 - sureIcon.getWidth() / 2, baseY + offsetY + getHeight() / 2 - DensityUtil.dp2px(40) - sureIcon.getHeight() - 30, fillPaint);
        } else {
            canvas.drawBitmap(sureIcon, baseX + offsetX + getWidth() / 2 - sureIcon.getWidth() / 2, baseY + offsetY + getHeight() / 2 + DensityUtil.dp2px(40) + 30, fillPaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = widthMeasureSpec;
        int height = heightMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ANDing the masked action with the raw action leaves the masked action, so pointer-index
        // bits do not affect the switch.
        switch (event.getActionMasked() & event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new press invalidates any fold still pending from the last ACTION_UP, then
                // folds the leftover offset into base now, so this gesture's offsets start from 0
                // relative to the new press.
                foldGeneration++;
                baseX += offsetX;
                baseY += offsetY;
                offsetX = 0;
                offsetY = 0;
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float eventX = event.getX();
                float eventY = event.getY();
                // Moves on or beyond the view's edges are ignored, which keeps the last offset.
                if (eventX <= 0 || eventX >= getWidth() || eventY <= 0 || eventY >= getHeight()) {
                    break;
                }
                offsetX = (int) (eventX - downX);
                offsetY = (int) (eventY - downY);

                // Clamps so the pick point stays within [0, width] × [0, height]; with width 1080
                // and baseX 0, offsetX stays within -540..540.
                if (offsetX + baseX + getWidth() / 2 < 0) {
                    offsetX = 0 - baseX - getWidth() / 2;
                }
                if (offsetX + baseX + getWidth() / 2 > getWidth()) {
                    offsetX = getWidth() - baseX - getWidth() / 2;
                }

                if (offsetY + baseY + getHeight() / 2 < 0) {
                    offsetY = 0 - baseY - getHeight() / 2;
                }
                if (offsetY + baseY + getHeight() / 2 > getHeight()) {
                    offsetY = getHeight() - baseY - getHeight() / 2;
                }
                //设置移动时间，防止频繁运行
                if (System.currentTimeMillis() - lastMoveTime >= 100) {
                    lastMoveTime = System.currentTimeMillis();
                    if (posterView != null) {
                        Bitmap bitmap = captureView();
                        if (bitmap == null || getWidth() == 0) {
                            break;
                        }
                        // Negative sample coordinates are clamped to 0. A pick point exactly on
                        // the right or bottom edge fails the bound check (1080/4 = 270 is not <
                        // 270), so no color is sent, but the preview is still rebuilt.
                        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, getWidth() / 4, getHeight() / 4, true);
                        LogHelper.logTagged("aaaaaa", "bitmap width = " + scaledBitmap.getWidth() + " height:" + scaledBitmap.getHeight() + " view width:" + getWidth() + " height:" + getHeight());
                        //取点
                        if ((baseX + offsetX + getWidth() / 2) / 4 < scaledBitmap.getWidth() &&
                                (baseY + offsetY + getHeight() / 2) / 4 < scaledBitmap.getHeight()) {
                            int x = (baseX + offsetX + getWidth() / 2) / 4;
                            int y = (baseY + offsetY + getHeight() / 2) / 4;
                            int touchColor = scaledBitmap.getPixel(x < 0 ? 0 : x, y < 0 ? 0 : y);
                            //回收
                            if (!scaledBitmap.isRecycled()) {
                                scaledBitmap.recycle();
                            }
                            String touchColorStr = colorToHex(touchColor);

                            fillPaint.setColor(Color.parseColor(touchColorStr));
                            if (colorListener != null) {
                                colorListener.onColorChanged(touchColorStr);
                            }

                            LogHelper.logTagged("aaaaaa", "touchColorStr = " + touchColorStr
                                    + Color.red(touchColor) + " " + Color.green(touchColor) + " " + Color.blue(touchColor));

                        }

                        // Same crop rule as in sampleColorLater, but centered on the untranslated
                        // pick point for both sampling and preview.
                        int size = DensityUtil.dp2px(30 * 4 / 3);
                        float centerX = baseX + offsetX + getWidth() / 2;
                        float centerY = baseY + offsetY + getHeight() / 2;
                        int x = centerX - size / 2 - 1 < 0 ? 0 : (int) (centerX - size / 2);
                        int y = centerY - size / 2 - 1 < 0 ? 0 : (int) (centerY - size / 2);
                        Bitmap currentBitmap = Bitmap.createBitmap(bitmap,
                                centerX + size / 2 + 1 > bitmap.getWidth() ? bitmap.getWidth() - size : x,
                                centerY + size / 2 + 1 > bitmap.getHeight() ? bitmap.getHeight() - size : y,
                                size, size);
                        //获取方形的区域，创建网格，再转成圆，缩小
                        Bitmap gridBitmap = drawGrid(currentBitmap);
                        previewBitmap = BitmapUtil.toCircle(gridBitmap);
                        previewBitmap = BitmapUtil.scaleBitmap(previewBitmap, DensityUtil.dp2px(80), DensityUtil.dp2px(80));

                        if (!bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    } else if (backgroundBitmap != null) {
                        // The fallback path repeats the poster path step by step, with the
                        // background copy as its source.
                        Bitmap bitmap = BitmapUtil.copyBitmap(backgroundBitmap);
                        if (bitmap == null || getWidth() == 0) {
                            break;
                        }
                        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, getWidth() / 4, getHeight() / 4, true);
                        LogHelper.logTagged("aaaaaa", "bitmap width = " + scaledBitmap.getWidth() + " height:" + scaledBitmap.getHeight() + " view width:" + getWidth() + " height:" + getHeight());
                        //取点
                        if ((baseX + offsetX + getWidth() / 2) / 4 < scaledBitmap.getWidth() &&
                                (baseY + offsetY + getHeight() / 2) / 4 < scaledBitmap.getHeight()) {
                            int x = (baseX + offsetX + getWidth() / 2) / 4;
                            int y = (baseY + offsetY + getHeight() / 2) / 4;
                            int touchColor = scaledBitmap.getPixel(x < 0 ? 0 : x, y < 0 ? 0 : y);
                            //回收
                            if (!scaledBitmap.isRecycled()) {
                                scaledBitmap.recycle();
                            }
                            String touchColorStr = colorToHex(touchColor);
                            fillPaint.setColor(Color.parseColor(touchColorStr));
                            if (colorListener != null) {
                                colorListener.onColorChanged(touchColorStr);
                            }

                            LogHelper.logTagged("aaaaaa", "touchColorStr = " + touchColorStr
                                    + Color.red(touchColor) + " " + Color.green(touchColor) + " " + Color.blue(touchColor));

                        }

                        int size = DensityUtil.dp2px(30 * 4 / 3);
                        float centerX = baseX + offsetX + getWidth() / 2;
                        float centerY = baseY + offsetY + getHeight() / 2;
                        int x = centerX - size / 2 - 1 < 0 ? 0 : (int) (centerX - size / 2);
                        int y = centerY - size / 2 - 1 < 0 ? 0 : (int) (centerY - size / 2);
                        Bitmap currentBitmap = Bitmap.createBitmap(bitmap,
                                centerX + size / 2 + 1 > bitmap.getWidth() ? bitmap.getWidth() - size : x,
                                centerY + size / 2 + 1 > bitmap.getHeight() ? bitmap.getHeight() - size : y,
                                size, size);
                        //获取方形的区域，创建网格，再转成圆，缩小
                        Bitmap gridBitmap = drawGrid(currentBitmap);
                        previewBitmap = BitmapUtil.toCircle(gridBitmap);
                        previewBitmap = BitmapUtil.scaleBitmap(previewBitmap, DensityUtil.dp2px(80), DensityUtil.dp2px(80));

                        if (!bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    }
                    LogHelper.logTagged("aaaaaa", "move ------------------------ = ");
                }

                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                //如果在上下移时，手指抬起了，那么判断是否选择了保留色值
                float endX = event.getX();
                float endY = event.getY();
                float offsetXEnd = Math.abs(endX - downX);
                float offsetYEnd = Math.abs(endY - downY);
                if (offsetXEnd <= 8 && offsetYEnd <= 8) {
                    RectF selectRectF;
                    //同样判断是显示在环上下方
                    if (baseY + offsetY + getHeight() / 2 + DensityUtil.dp2px(40) + 30 + sureIcon.getWidth() + 20 > getHeight()) {
                        selectRectF = new RectF(baseX + offsetX + getWidth() / 2 - sureIcon.getWidth() / 2,
                                baseY + offsetY + getHeight() / 2 - DensityUtil.dp2px(40) - sureIcon.getHeight() - 30,
                                baseX + offsetX + getWidth() / 2 - sureIcon.getWidth() / 2 + sureIcon.getWidth(),
                                baseY + offsetY + getHeight() / 2 - DensityUtil.dp2px(40) - sureIcon.getHeight() - 30 + sureIcon.getHeight());
                    } else {
                        selectRectF = new RectF(baseX + offsetX + getWidth() / 2 - sureIcon.getWidth() / 2,
                                baseY + offsetY + getHeight() / 2 + DensityUtil.dp2px(40) + 30,
                                baseX + offsetX + getWidth() / 2 - sureIcon.getWidth() / 2 + sureIcon.getWidth(),
                                baseY + offsetY + getHeight() / 2 + DensityUtil.dp2px(40) + 30 + sureIcon.getHeight());
                    }
                    // On a hit, the listener is told to finish and the method returns before a
                    // fold is scheduled; the offset then stays until the next ACTION_DOWN folds
                    // it.
                    if (selectRectF.contains(downX, downY)) {
                        colorListener.onFinish();
                        invalidate();
                        return true;
                    }
                }
                // Without the generation check, a fold firing during the next drag would add that
                // drag's offset to base while offset is still measured from the new downX, so the
                // ring would jump by the drag distance twice.
                final int generation = foldGeneration;
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (generation != foldGeneration) {
                            return;
                        }
                        baseX += offsetX;
                        baseY += offsetY;
                        offsetX = 0;
                        offsetY = 0;
                    }
                }, 100);
                break;
        }
        // Returning true keeps the view receiving the rest of every gesture.
        invalidate();
        return true;
    }

    /**
     * 颜色转Hex
     */
    public String colorToHex(int color) {
        // Alpha is ignored. Example: red 10, green 128, blue 255 gives "a", "80" and "ff", which
        // are padded and uppercased to "#0A80FF".
        StringBuffer sb = new StringBuffer();
        String R, G, B;

        R = Integer.toHexString(android.graphics.Color.red(color));
        G = Integer.toHexString(android.graphics.Color.green(color));
        B = Integer.toHexString(android.graphics.Color.blue(color));

        //判断获取到的R,G,B值的长度 如果长度等于1 在前面补0
        R = R.length() == 1 ? "0" + R : R;
        G = G.length() == 1 ? "0" + G : G;
        B = B.length() == 1 ? "0" + B : B;

        sb.append("#");
        sb.append(R.toUpperCase());
        sb.append(G.toUpperCase());
        sb.append(B.toUpperCase());

        return sb.toString();
    }

    public Bitmap getBitmapBg() {
        return backgroundBitmap;
    }

    /**
     * Stored as given; the next throttled move that finds posterView null uses it.
     */
    public void setBitmapBg(Bitmap bitmapBg) {
        this.backgroundBitmap = bitmapBg;
    }

    /**
     * Must be set before sampleColorLater's task runs, or no first preview or color is produced.
     */
    public void setParentViewNew(BxhPosterView posterView) {
        this.posterView = posterView;
    }
}
