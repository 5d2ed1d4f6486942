/*
 * An image view on which the user paints strokes that reveal a pixelated copy of the image. Each
 * gesture becomes a PaintStroke path. onDraw draws every stroke into an offscreen layer, then
 * draws the mosaic bitmap with SRC_IN, so the mosaic appears only where strokes were painted, over
 * originalBitmap. The mosaic comes from setMosaicBitmap or createMosaicFromDrawable and is
 * stretched in onLayout over the image's drawn rectangle. strokes and undoneStrokes form the
 * undo/redo pair, and getImageBitmap renders the strokes into a copy of the image for export.
 */
package cn.galdevia.poster.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.ArrayList;

public class MosaicView1 extends AppCompatImageView {
    /**
     * The pixelated image; onDraw paints no strokes while it is null or recycled.
     */
    public Bitmap bitmap;
    /**
     * Exported-image width divided by mosaic width, set by getImageBitmap and used to size the
     * layer in drawStrokes.
     */
    public float scale;
    public Paint paint;
    public PorterDuffXfermode xfermode;    // 用于混合：将原图不重叠部分和马赛克层混合到一次。

    /**
     * Only set by setImageBitmap; onDraw draws it under the mosaic layer.
     */
    public Bitmap originalBitmap;

    /**
     * Where the image sits in view pixels; recomputed in onLayout only when a mosaic exists, then
     * used to clip strokes and place the mosaic.
     */
    public RectF bitmapRect;

    public PaintStroke currentStroke;

    /**
     * Drawn in order; the last one is what undo removes.
     */
    public ArrayList<PaintStroke> strokes;

    public float lastX;
    public float lastY;

    public float downX;
    public float downY;

    /**
     * Target width in pixels of the bitmap made by pixelate, so it sets how coarse the blocks are.
     */
    public final float brushSize = 20f;

    public boolean squareMode = false;

    public PathChangeListener pathListener;

    /**
     * On-screen width for new strokes; each stroke stores it divided by canvasScale.
     */
    public int strokeWidth = 32;
    public float canvasScale = 1.0f;

    /**
     * Strokes taken off by undo, newest last; a new stroke clears them, so redo only works until
     * the user draws again.
     */
    public ArrayList<PaintStroke> undoneStrokes = new ArrayList<>();

    /**
     * Lets each PaintStroke reach the one paint all strokes share.
     */
    public static Paint getPaint(MosaicView1 view) {
        return view.paint;
    }

    /**
     * 获取图片在控件内的实际绘制坐标
     */
    private RectF getBitmapRect() {
        Drawable d = getDrawable();
        if (d == null) {
            return new RectF();
        }
        // Entries 0 and 4 of the image matrix are its x and y scale, 2 and 5 its translation;
        // padding is added since the matrix works inside it. A 100x50 drawable at scale 2 and
        // offset (10,20) in a 300x300 view with no padding gives (10,20,210,120).
        float[] values = new float[9];
        getImageMatrix().getValues(values);
        float scaleX = values[0];
        float scaleY = values[4];
        float px = values[2] + getPaddingLeft();
        float py = values[5] + getPaddingTop();
        int w = d.getIntrinsicWidth();
        int h = d.getIntrinsicHeight();
        int wx = Math.round(w * scaleX);
        int wy = Math.round(h * scaleY);
        // The result is kept inside the view: left and top not below 0, right and bottom not past
        // the view's size.
        float left = Math.max(px, 0);
        float top = Math.max(py, 0);
        float right = Math.min(left + wx, getWidth());
        float bottom = Math.min(top + wy, getHeight());
        return new RectF(left, top, right, bottom);
    }

    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStrokeCap(Paint.Cap.ROUND); // 设置线条笔触的样式  圆
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(strokeWidth);
        strokes = new ArrayList<>();
        bitmapRect = new RectF();
        // SRC_IN keeps source pixels only where the layer already holds stroke pixels, which is
        // how strokes act as a mask.
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    }

    public MosaicView1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public MosaicView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MosaicView1(Context context) {
        super(context);
        init();
    }

    /**
     * Only strokes are emptied; undoneStrokes is kept and the listener is not told.
     */
    public void clearStrokes() {
        strokes.clear();
        invalidate();
    }

    /**
     * Export form of onDraw's compositing. The canvas is already scaled by scale, so the layer
     * bounds are divided by it. Strokes are in view pixels, so shifting by -bitmapRect's corner
     * puts the image's corner, and the mosaic drawn there, at the bitmap's origin. Returns the
     * layer's save count.
     */
    public final int drawStrokes(Canvas canvas) {
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        int layer = canvas.saveLayer(0, 0, width / scale, height / scale, null,
                Canvas.ALL_SAVE_FLAG);
        canvas.save();
        canvas.translate(-bitmapRect.left, -bitmapRect.top);
        for (PaintStroke stroke :
                strokes) {
            stroke.draw(canvas);
        }
        paint.setXfermode(xfermode);
        canvas.drawBitmap(bitmap, bitmapRect.left, bitmapRect.top, paint);
        canvas.restore();
        paint.setXfermode(null);
        return layer;
    }

    /**
     * Puts the most recently undone stroke back; the listener hears the current state even when
     * there was nothing to redo.
     */
    public void redo() {
        int s = undoneStrokes.size();
        if (s > 0) {
            strokes.add(undoneStrokes.get(s - 1));
            undoneStrokes.remove(s - 1);
            invalidate();
        }

        if (pathListener != null) {
            pathListener.onPathChanged(strokes.size() > 0, undoneStrokes.size() > 0);
        }
    }


    /**
     * Scales the source so its width becomes brushSize pixels, height in proportion: a 1000x500
     * source gives factor 0.02 and a 20x10 bitmap, which onLayout later stretches into coarse
     * blocks.
     */
    public final void pixelate(Bitmap src) {
        final int srcWidth = src.getWidth();

        float gridScale = brushSize / srcWidth;
        Matrix matrix = new Matrix();
        matrix.postScale(gridScale, gridScale);
        bitmap = Bitmap.createBitmap(src, 0, 0, srcWidth, src.getHeight(), matrix, true);
    }

    public void createMosaicFromDrawable() {
        Drawable d = getDrawable();
        // Other drawable types leave the mosaic unchanged.
        if (d instanceof BitmapDrawable) {
            pixelate(((BitmapDrawable)d).getBitmap());  // 生成缩小了的bitmap
            invalidate();
        }
    }


    /**
     * Moves the newest stroke onto undoneStrokes; the listener hears the state even when there
     * were no strokes.
     */
    public void undo() {
        int s = strokes.size();
        if (s > 0) {
            undoneStrokes.add(strokes.get(s - 1));
            strokes.remove(s - 1);
            invalidate();
        }

        if (pathListener != null) {
            pathListener.onPathChanged(strokes.size() > 0, undoneStrokes.size() > 0);
        }
    }

    public float getCancvsScale() {
        return canvasScale;
    }

    /**
     * Needs a mosaic bitmap. Scales view-pixel strokes up to image pixels: a 1200-wide image shown
     * in a 400-wide rect has a 400-wide mosaic after onLayout, so scale is 3 and a stroke at x 100
     * lands at 300.
     */
    public Bitmap getImageBitmap() {
        Bitmap img;
        Drawable drawable = getDrawable();
        if (drawable instanceof BitmapDrawable) {
            // A mutable ARGB_8888 copy, so drawing on it leaves the displayed bitmap as it is.
            img = ((BitmapDrawable)drawable).getBitmap().copy(Bitmap.Config.ARGB_8888, true);
        } else {
            int w = getWidth();
            int h = getHeight();
            img = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }

        float s = (float)img.getWidth() / bitmap.getWidth();
        this.scale = s;

        Canvas canvas = new Canvas(img);
        canvas.save();
        canvas.scale(scale, scale);

        drawStrokes(canvas);
        canvas.restore();
        return img;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (strokes.isEmpty() || bitmap == null || bitmap.isRecycled()) {
            return;
        }

        canvas.save();

        // The canvas is zoomed about the view centre. New strokes divide their width by
        // canvasScale so they look the same width on screen, and their points are unzoomed in
        // onTouchEvent.
        canvas.scale(canvasScale, canvasScale, getWidth() / 2, getHeight() / 2);
        // Drawn at the canvas origin without the image matrix, over what the image view itself
        // drew.
        if (originalBitmap != null) {
            canvas.drawBitmap(originalBitmap, 0, 0, null);
        }

        // Strokes and mosaic share this layer, so SRC_IN combines with stroke pixels only, not
        // with the image below.
        int layer = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(),
                null,
                Canvas.ALL_SAVE_FLAG);
        // Strokes that run off the picture are cut at its edges.
        canvas.clipRect(bitmapRect);
        for (PaintStroke stroke :
                strokes) {
            stroke.draw(canvas);
        }
        paint.setXfermode(xfermode);   // 此处起, 模式变为：SRC_IN
        canvas.drawBitmap(bitmap, bitmapRect.left, bitmapRect.top, paint);
        paint.setXfermode(null);
        canvas.restoreToCount(layer);
        canvas.restore();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (bitmap != null) {
			// Read again at each layout because the image matrix can change with the view's size.
			bitmapRect = getBitmapRect();

            // 实际有效区域的bitmap：经过这3行代码后，BitmapRect描述的矩形包含的bitmap才能与本view大小一致。
            Matrix matrix = new Matrix();
            matrix.setTranslate(bitmapRect.left, bitmapRect.top);
            // The factors map the mosaic onto the rect; a 20x10 mosaic for a 400x200 rect scales
            // 20 on each axis.
            matrix.postScale((bitmapRect.right - bitmapRect.left) / bitmap.getWidth(),
                    (bitmapRect.bottom - bitmapRect.top) / bitmap.getHeight());

            // 仅当马赛克图比本View小时才进行缩放。
            if (bitmap.getWidth() < getWidth() && bitmap.getHeight() < getHeight()) {
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x, y;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Touch points are taken back through onDraw's zoom about the view centre, so the
                // stroke is drawn under the finger at any canvasScale.
                downX = (event.getX() - getWidth() / 2) / canvasScale + getWidth() / 2;
                downY = (event.getY() - getHeight() / 2) / canvasScale + getHeight() / 2;

                // Each down starts a new stroke; dividing by canvasScale keeps it strokeWidth wide
                // on screen, e.g. 32 at zoom 2 is stored as 16.
                currentStroke = new PaintStroke();
                currentStroke.setSquare(squareMode);
                currentStroke.setStrokeWidth2(strokeWidth / canvasScale);
                currentStroke.moveTo(downX, downY);
                strokes.add(currentStroke);
                // Drawing anything new ends the chance to redo.
                undoneStrokes.clear();

                invalidate();
                lastX = downX;
                lastY = downY;
                break;
            case MotionEvent.ACTION_MOVE:
                x = (event.getX() - getWidth() / 2) / canvasScale + getWidth() / 2;
                y = (event.getY() - getHeight() / 2) / canvasScale + getHeight() / 2;
                Log.i("aaaaaa", "x:" + x + " y:" + y);
                // Moves of 5 pixels or less on both axes add nothing to the path and keep the last
                // point, so slow moves add up until they pass 5 pixels.
                if (Math.abs(x - lastX) > 5 || Math.abs(y - lastY) > 5) {
                    if (squareMode) {
                        // The width here is the current stroke's own width. Rows are stacked from
                        // downY toward the current y every sw pixels, and each one runs from downX
                        // to the current x. Each move appends all rows again. A drop of 100 with
                        // sw 32 gives 4 rows.
                        int sw = (int) currentStroke.getStrokeWidth();
                        int count = (int) (Math.abs(y - downY) / sw + 1);
                        int dy = y < downY ? -sw : sw;
                        for (int i = 0; i < count; i++) {
                            currentStroke.moveTo(downX, downY + dy * i);
                            currentStroke.quadTo(downX, downY + dy * i, x, downY + dy * i);
                        }
                    } else {
                        // Control point and start are both the last point, so each move adds a
                        // straight segment.
                        currentStroke.quadTo(lastX, lastY, x, y);
                    }
                    invalidate();
                    lastX = x;
                    lastY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
                // A tap without moves still gets a visible dot, and after each stroke the listener
                // learns whether undo and redo are possible.
                currentStroke.finishLine();

                if (pathListener != null) {
                    pathListener.onPathChanged(strokes.size() > 0, undoneStrokes.size() > 0);
                }
                break;
        }
        return true;
    }


    /**
     * Values above 2 fall back to 1, e.g. 2.5 becomes 1 while 1.5 is kept.
     */
    public void setCancvsScale(float scale) {
        this.canvasScale = scale;
        if (canvasScale > 2.0f) {
            canvasScale = 1.0f;
        }

        invalidate();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // Only this route sets originalBitmap; setImageDrawable does not.
        this.originalBitmap = bm;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
    }

    public void setMosaicBitmap(Bitmap bm) {
        // A new mosaic is not stretched to the image until the next onLayout.
        this.bitmap = bm;
        invalidate();
    }

    /**
     * Only new strokes pick up the shape, because each stroke sets the shared paint's cap again
     * when it draws.
     */
    public void setPaintRound(boolean round) {
        if (round) {
            squareMode = false;
            paint.setStrokeCap(Paint.Cap.ROUND);
        } else {
            squareMode = true;
            paint.setStrokeCap(Paint.Cap.SQUARE);
        }
    }

    public void setonPathListener(PathChangeListener listener) {
        this.pathListener = listener;
    }

    /**
     * One gesture's path with its own width and shape; as an inner class it reaches the view's
     * paint and invalidate.
     */
    public class PaintStroke {
        public Path path;
        public boolean square = false;
        public float strokeWidth = 32f;
        public float startX;
        public float startY;
        public boolean moved;

        public PaintStroke() {
            this.path = new Path();
        }

        /**
         * Cap and width are set on the shared paint right before each draw, so strokes of
         * different sizes can share it.
         */
        public void draw(Canvas canvas) {
            if (path != null) {
                if (square) {
                    getPaint(MosaicView1.this).setStrokeCap(Paint.Cap.SQUARE);
                    getPaint(MosaicView1.this).setStrokeWidth(strokeWidth);
                    canvas.drawPath(path, getPaint(MosaicView1.this));
                } else {
                    getPaint(MosaicView1.this).setStrokeCap(Paint.Cap.ROUND);
                    getPaint(MosaicView1.this).setStrokeWidth(strokeWidth);
                    canvas.drawPath(path, getPaint(MosaicView1.this));
                }
            }
        }

        public float getStrokeWidth() {
            return strokeWidth;
        }

        public boolean isSquare() {
            return square;
        }

        /**
         * Remembers the start so finishLine can draw a dot when the stroke never moved.
         */
        public void moveTo(float x, float y) {
            this.startX = x;
            this.startY = y;
            path.moveTo(x, y);
        }

        public void quadTo(float x1, float y1, float x2, float y2) {
            moved = true;
            path.quadTo(x1, y1, x2, y2);
        }

        public void setSquare(boolean square) {
            this.square = square;
        }

        public void setStrokeWidth2(float strokeWidth) {
            this.strokeWidth = strokeWidth;
        }

        /**
         * A path holding only a move draws nothing; a 0.1-pixel line lets the cap draw a dot of
         * the stroke's width.
         */
        public void finishLine()  {
            if (!moved) {
                float x = startX;
                float y = startY + 0.1f;
                path.lineTo(x, y);
                invalidate();
            }

        }
    }

    /**
     * first is true while strokes exist (undo possible), last while undone strokes exist (redo
     * possible).
     */
    public interface PathChangeListener {
        void onPathChanged(boolean first, boolean last);
    }
}
