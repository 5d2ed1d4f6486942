/*
 * Works as an eyedropper: dragging moves a marker while the view snapshots parentView, samples the
 * pixel under the marker and reports it as "#RRGGBB", with a magnified circular preview around it.
 * The marker center is the view center plus startX/startY plus the current drag offset
 * offsetX/offsetY, and every capture and draw derives the point the same way. onTouchEvent drags
 * the marker with throttled sampling, pickColorDelayed repeats the sample after release, and
 * onDraw paints the preview, the straw icon and a ring. Until setParentViewNew supplies a view, no
 * color is sampled and no preview is built.
 */
package cn.galdevia.poster.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import cn.galdevia.poster.R;

import app.util.BitmapUtil;
import app.util.DensityUtil;
import app.util.LogHelper;

public class ColorStrawView extends View {

    public Paint fillPaint;
    public Paint strokePaint;
    public long lastMoveTime;
    /**
     * Counts ACTION_DOWN events. The delayed fold posted on release compares against it to learn
     * whether a new gesture has started since.
     */
    private int foldGeneration;

    public float downX;
    public float downY;
    /**
     * Drag offset of the current gesture from its down point. It is folded into startX/startY when
     * a gesture begins, or shortly after one ends.
     */
    public int offsetX;
    public int offsetY;
    public int startX;
    public int startY;

    public Bitmap strawBitmap;
    /**
     * Stays null from release until pickColorDelayed rebuilds it, and that null state is what lets
     * the delayed pick go ahead.
     */
    public Bitmap previewBitmap;
    public int defaultSize = DensityUtil.dp2px(30.0f);


    public ColorStrawView(Context context) {
        this(context, null);
    }

    public ColorStrawView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorStrawView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ColorStrawView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initPaints();
    }


    /**
     * Repeats the sample-and-preview step of ACTION_MOVE 200 ms after release, after the 100 ms
     * fold has moved the offset into startX/startY. Start plus offset is the same sum either way,
     * so it samples the final marker position. It is skipped if a MOVE has rebuilt the preview in
     * the meantime.
     */
    public void pickColorDelayed() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (parentView != null && previewBitmap == null)
                {
                    Bitmap bitmap = captureView();
                    // The capture has parentView's size but is scaled to a quarter of this view's
                    // size. The marker center divided by 4 therefore lines up with the point under
                    // the marker only when parentView has the same size as this view. Example: a
                    // 1000x2000 view gives a 250x500 sample.
                    Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap,getWidth() / 4, getHeight() / 4, true);
                    LogHelper.logTagged("aaaaaa","bitmap width = " + scaledBitmap.getWidth() + " height:" + scaledBitmap.getHeight() + " view width:" + getWidth() + " height:" + getHeight());
                    // A marker exactly on the right edge of a 1000-wide view maps to index 250 of
                    // a 250-wide sample, which getPixel rejects, so sampling is skipped there.
                    if ((startX + offsetX + getWidth() / 2) / 4 < scaledBitmap.getWidth()
                            && (startY + offsetY + getHeight() / 2) / 4 < scaledBitmap.getHeight()) {
                        int touchColor = scaledBitmap.getPixel((startX + offsetX + getWidth() / 2) / 4,
                                (startY + offsetY + getHeight() / 2) / 4);
                        LogHelper.logTagged("aaaaaa","getPixel : x: " + (startX + offsetX + getWidth() / 2) / 4 + " Y:" + (startY + offsetY + getHeight() / 2) / 4);
                        if (!scaledBitmap.isRecycled())
                        {
                            scaledBitmap.recycle();
                        }

                        String touchColorStr = formatColor(touchColor);

                        // Parsing the formatted string back gives an opaque color, because
                        // formatColor drops alpha.
                        fillPaint.setColor(Color.parseColor(touchColorStr));
                        if (colorListener != null)
                            colorListener.onColorPicked(touchColorStr);
                        LogHelper.logTagged("aaaaaa","touchColorStr = " + touchColorStr + Color.red(touchColor) + " " + Color.green(touchColor) + " " + Color.blue(touchColor));
                    }

                    int previewSize = DensityUtil.dp2px(40.0f);
                    // calculate preview image
                    float imageX = startX + offsetX + getWidth() / 2;
                    float imageY = startY + offsetY + getHeight() / 2;
                    // These are the top-left coordinates of a previewSize square centered on the
                    // marker in the full-size capture, then clamped into it. Example with
                    // previewSize 120 and a 1000-wide capture: imageX 30 gives x=-30, which is
                    // reset to 0. imageX 980 gives 980+60+1 > 1000, so x becomes 880.
                    float x = imageX - previewSize / 2;
                    float y = imageY - previewSize / 2;
                    if (x - 1 < 0)
                        x = 0;
                    if (y - 1 < 0)
                        y = 0;
                    if (imageX + previewSize / 2 + 1 > bitmap.getWidth())
                        x = bitmap.getWidth() - previewSize;
                    if (imageY + previewSize / 2 + 1 > bitmap.getHeight())
                        y = bitmap.getHeight() - previewSize;

                    // The clamps keep this crop inside the capture only when the capture is at
                    // least previewSize wide and tall.
                    Bitmap newBitmap = Bitmap.createBitmap(bitmap, (int) x, (int) y, previewSize, previewSize);
                    Bitmap gridBitmap = addGridOverlay(newBitmap);
                    previewBitmap = BitmapUtil.toCircle(gridBitmap);
                    previewBitmap = BitmapUtil.scaleBitmap(previewBitmap, DensityUtil.dp2px(100.0f), DensityUtil.dp2px(100.0f));

                    // The capture, crop and grid bitmaps are recycled once the preview has been
                    // built from them.
                    if (!bitmap.isRecycled()) bitmap.recycle();
                    if (newBitmap != null && !newBitmap.isRecycled()) newBitmap.recycle();
                    if (gridBitmap != null && !gridBitmap.isRecycled()) gridBitmap.recycle();

                    invalidate();
                }

            }
        }, 200);
    }


    /**
     * Returns a new bitmap with orig drawn unchanged, a faint black grid with lines every 10 px
     * starting at 5 px, and an opaque white 10x10 outline around the center.
     */
    public final Bitmap addGridOverlay(Bitmap orig) {
        int w = orig.getWidth();
        int h = orig.getHeight();
        Bitmap newBitmap = BitmapUtil.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Paint p = new Paint();
        p.setStyle(Paint.Style.STROKE);
        p.setColor(Color.BLACK);
        p.setStrokeWidth(1);
        Canvas mcanvas = new Canvas(newBitmap);

        // Drawn while the paint is still fully opaque, since drawBitmap applies the paint's alpha.
        mcanvas.drawBitmap(orig, 0, 0, p);

        p.setAlpha(0x40); // about 25% opacity
        for (int i = 0; i < w / 10 + 1; i++) {
            mcanvas.drawLine(0, i * 10 + 5, w, i * 10 + 5, p);
        }
        for (int i = 0; i < h / 10 + 1; i++) {
            mcanvas.drawLine(i * 10 + 5, 0,  i * 10 + 5, h, p);
        }
        // setColor also resets the alpha to white's full opacity, so the center outline is not
        // faded like the grid.
        p.setColor(Color.WHITE);
        mcanvas.drawRect(w/2-5, h/2-5, w/2+5, h/2+5, p);

        return newBitmap;
    }

    /**
     * Produces uppercase "#RRGGBB" with alpha dropped and each channel padded to two digits.
     * Example: red 255, green 8 and blue 0 give "#FF0800".
     */
    public String formatColor(int touchColor) {
        StringBuffer sb = new StringBuffer();
        String r = Integer.toHexString(Color.red(touchColor));
        String g = Integer.toHexString(Color.green(touchColor));
        String b = Integer.toHexString(Color.blue(touchColor));

        if (r.length() == 1)
            r = "0" + r;
        if (g.length() == 1)
            g = "0" + g;
        if (b.length() == 1)
            b = "0" + b;

        return sb.append("#")
                .append(r.toUpperCase())
                .append(g.toUpperCase())
                .append(b.toUpperCase())
                .toString();
    }

    public final void initPaints() {
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeWidth(DensityUtil.dp2px(8.0f));
        fillPaint.setAntiAlias( true );
        fillPaint.setDither( true );

        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(DensityUtil.dp2px(2.0f));
        strokePaint.setAntiAlias( true );
        strokePaint.setDither( true );
        strokePaint.setColor(Color.WHITE);
        strokePaint.setShadowLayer(10, 5, 5, getResources().getColor(R.color.black_translucent_20));

        strawBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_color_straw);
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The preview is drawn first so that the straw icon and the ring sit on top of it.
        if (previewBitmap != null && !previewBitmap.isRecycled())
            canvas.drawBitmap(previewBitmap, startX + offsetX +  getWidth() / 2 - previewBitmap.getWidth() / 2, startY + offsetY + getHeight() / 2 - previewBitmap.getWidth() / 2, null);
        // The icon sits above and to the right of the marker center, 5 px clear of it on each
        // axis.
        canvas.drawBitmap(strawBitmap, startX + offsetX + getWidth() / 2 + 5, startY + offsetY + getHeight() / 2 - strawBitmap.getHeight() - 5, fillPaint);
        strokePaint.setStrokeWidth(DensityUtil.dp2px(2.0f));
        // The 50dp radius is half of the 100dp size the preview is scaled to, so the ring traces
        // the preview's edge.
        canvas.drawCircle(startX + offsetX + getWidth() / 2, startY + offsetY + getHeight() / 2, DensityUtil.dp2px(50.0f), strokePaint);
        strokePaint.setStrokeWidth(1);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    public View parentView;
    public void setParentViewNew(View v) {
        parentView = v;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event ) {
        final int action = event.getActionMasked() & event.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture cancels any fold still pending from the last release and folds the
                // old offset here instead. The new drag is then measured from the new down point.
                foldGeneration++;
                startX += offsetX;
                startY += offsetY;
                offsetX = 0;
                offsetY = 0;
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                float y = event.getY();

                // Points on or outside the view's edge are dropped without updating the offset, so
                // the marker keeps its last position.
                if (x <= 0 || x >= getWidth() || y <= 0 || y >= getHeight()) {
                    break;
                }

                offsetX = (int) (x - downX);
                offsetY = (int) (y - downY);

                // Clamps the marker center into 0..width and 0..height. Example: width 1000,
                // startX 0, down at 100 and a move to 700 give offsetX 600 and a center of 1100,
                // so offsetX becomes 1000 - 0 - 500 = 500 and the center sits at 1000.
                if (startX + offsetX + getWidth() / 2 < 0) {
                    offsetX = 0 - startX - getWidth() / 2;
                }
                if (startX + offsetX + getWidth() / 2 > getWidth()) {
                    offsetX = getWidth() -  startX - getWidth() / 2;
                }
                if (startY + offsetY + getHeight() / 2 < 0) {
                    offsetY = 0 - startY - getHeight() / 2;
                }
                if (startY + offsetY + getHeight() / 2> getHeight()) {
                    offsetY = getHeight() - startY - getHeight() / 2;
                }


                // Capture and sampling are throttled to once per 100 ms. Moves in between still
                // shift the marker but leave the color and the preview unchanged.
                if (System.currentTimeMillis() - lastMoveTime >= 100) {
                    lastMoveTime = System.currentTimeMillis();

                    if (parentView != null)
                    {
                        Bitmap bitmap = captureView();

                        // With no capture, the event ends early but still redraws the marker at
                        // its new offset.
                        if (bitmap == null) {
                            invalidate();
                            return true;
                        }

                        // Same sampling as in pickColorDelayed: a quarter-size copy of the capture
                        // is read at the marker center divided by 4.
                        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, getWidth() / 4, getHeight() / 4, true);
                        LogHelper.logTagged("aaaaaa","bitmap width = " + scaledBitmap.getWidth() + " height:" + scaledBitmap.getHeight() + " view width:" + getWidth() + " height:" + getHeight());
                        if ((startX + offsetX + getWidth() / 2) / 4 < scaledBitmap.getWidth()
                                && (startY + offsetY + getHeight() / 2) / 4 < scaledBitmap.getHeight() ) {
                            int touchColor = scaledBitmap.getPixel((startX + offsetX + getWidth() / 2) / 4,
                                    (startY + offsetY + getHeight() / 2) / 4);
                            LogHelper.logTagged("aaaaaa","getPixel : x: " + (startX + offsetX + getWidth() / 2) / 4 + " Y:" + (startY + offsetY + getHeight() / 2) / 4);
                            if (!scaledBitmap.isRecycled())
                            {
                                scaledBitmap.recycle();
                            }

                            String touchColorStr = formatColor(touchColor);
                            fillPaint.setColor(Color.parseColor(touchColorStr));
                            if (colorListener != null)
                                colorListener.onColorPicked(touchColorStr);

                            LogHelper.logTagged("aaaaaa","touchColorStr = " + touchColorStr + Color.red(touchColor) + " " + Color.green(touchColor) + " " + Color.blue(touchColor));
                        }



                        int previewSize = DensityUtil.dp2px(40.0f);
                        // calculate preview image
                        float imageX = startX + offsetX + getWidth() / 2;
                        float imageY = startY + offsetY + getHeight() / 2;
                        float t = imageX - previewSize / 2;
                        float y1 = imageY - previewSize / 2;
                        if (t - 1 < 0)
                            t = 0;
                        if (y1 - 1 < 0)
                            y1 = 0;
                        if (imageX + previewSize / 2 + 1 > bitmap.getWidth())
                            t = bitmap.getWidth() - previewSize;
                        if (imageY + previewSize / 2 + 1 > bitmap.getHeight())
                            y1 = bitmap.getHeight() - previewSize;

                        Bitmap newBitmap = Bitmap.createBitmap(bitmap, (int)t, (int)y1, previewSize, previewSize);
                        Bitmap gridBitmap = addGridOverlay(newBitmap);
                        previewBitmap = BitmapUtil.toCircle(gridBitmap);
                        previewBitmap = BitmapUtil.scaleBitmap(previewBitmap, DensityUtil.dp2px(100.0f), DensityUtil.dp2px(100.0f));

                        if (!bitmap.isRecycled()) bitmap.recycle();
                        if (newBitmap != null && !newBitmap.isRecycled()) newBitmap.recycle();
                        if (gridBitmap != null && !gridBitmap.isRecycled()) gridBitmap.recycle();


                    }

                    LogHelper.logTagged("aaaaaa","move ------------------------ = ");

                }


                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Clearing the preview hides it until the delayed pick rebuilds it, and it is the
                // condition pickColorDelayed checks before sampling.
                previewBitmap = null;
                pickColorDelayed();
                // The fold runs 100 ms later, and only if no new ACTION_DOWN has arrived.
                // Otherwise it would add the new gesture's live offset into startX while that
                // gesture still measures from its own down point, moving the marker twice as far.
                final int generation = foldGeneration;
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (generation != foldGeneration) {
                            return;
                        }
                        startX += offsetX;
                        startY += offsetY;
                        offsetX = 0;
                        offsetY = 0;
                    }
                }, 100);
                break;
        }


        invalidate();
        return true;
    }



    public ColorStrawListener colorListener;
    public int pickMode;

    public interface ColorStrawListener {

        void onColorPicked(String colorStr);

        void onFinish();
    }
    public void setColorListener(ColorStrawListener l, int mode) {
        colorListener = l;
        pickMode = mode;
    }

    /**
     * Renders parentView into a new ARGB_8888 bitmap of its size, so parentView must be non-null,
     * and both callers check this. An exception while drawing is swallowed, and the bitmap is
     * returned as it stands.
     */
    public Bitmap captureView() {
        Bitmap b = BitmapUtil.createBitmap(parentView.getWidth(),parentView.getHeight(),Bitmap.Config.ARGB_8888);
        try {
            Canvas c = new Canvas(b);
            parentView.draw(c);
        } catch (Exception e) {

        }

        return b;

    }


}
