/*
 * Shows a mosaic bitmap and lets the user wipe it away with finger strokes, with two-finger pinch
 * zoom, undo and redo. onTouchEvent turns single-finger drags into Stroke paths in unzoomed
 * coordinates, and turns two-finger moves into a scale matrix. onDraw draws all strokes into an
 * off-screen layer and then draws the mosaic over them with SRC_OUT, so the mosaic stays only
 * where no stroke was painted. The strokes and redoStrokes lists work as two stacks that undo and
 * redo move strokes between. Every Stroke borrows the view's shared paint when it draws.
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
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.util.LogHelper;

import java.util.ArrayList;

public class TouchClearImageView extends View {
    /**
     * Shared by the strokes and by the bitmap draw; its xfermode is set only around the mosaic
     * draw and cleared right after.
     */
    public Paint   paint;
    public Bitmap  mosaicBitmap;   //马赛克位图
    public RectF   bitmapRect;     //mosaicBitmap实际显示区域
    public float   lastX;          //最后的X坐标
    public float   lastY;          //最后的Y坐标
    //计算马赛克位图缩放比例时使用
    public final float targetBitmapWidth              = 20;
    //马赛克图层缩放比例
    public       float maskScale;
    /**
     * Pixels of change in finger spread per 1.0 of zoom, e.g. spreading the fingers 500 px further
     * apart adds 0.5.
     */
    public int        zoomDivisor  = 1000;
    /**
     * Drawn in order, oldest first; undo takes from the end and pushes onto redoStrokes.
     */
    public ArrayList<Stroke> strokes;
    public Stroke      currentStroke;
    /**
     * Holds only a uniform scale about the origin, rebuilt on each pinch move and applied to the
     * canvas in onDraw.
     */
    public Matrix     matrix = new Matrix();
    /**
     * scale is the committed zoom and scaleDelta the zoom of the pinch in progress; their sum,
     * starting at 1, is the zoom in use for drawing and touch mapping.
     */
    public float      firstX, firstY, secondX, secondY,
            scale         = 1,
            scaleDelta    = 0,
            pivotX,pivotY;
    public int        moveDistanceX, moveDistanceY, lastMoveDistanceX, lastMoveDistanceY;
    public boolean    scaling       = false;
    /**
     * Finger spread when the pinch began; 0 means no baseline has been taken yet.
     */
    public float      pinchStartDistance;
    /**
     * SRC_OUT keeps the source only where the destination is transparent, so the mosaic survives
     * only outside painted strokes.
     */
    public PorterDuffXfermode xfermode;
    public ArrayList<Stroke> redoStrokes = new ArrayList<>();
    public interface OnUndoRedoListener {
        void onStateChanged(boolean undoable, boolean redoable);

    }

    /**
     * Told after each finished stroke, undo and redo whether strokes and redoStrokes are
     * non-empty.
     */
    public MosaicView1.PathChangeListener undoListener;

    public TouchClearImageView(Context context) {

        super(context);
        init();
    }

    public TouchClearImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TouchClearImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Lets each Stroke draw with the view's current paint, including any later cap and join
     * change.
     */
    public static Paint getPaint(TouchClearImageView view) {
        return view.paint;
    }

    /**
     * Called by every constructor; the brush is 32 px wide with round caps and joins.
     */
    public final void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(32);
        strokes = new ArrayList<>();
        bitmapRect = new RectF();
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT);

    }

    /**
     * Empties strokes only; redoStrokes is kept and the listener is not told.
     */
    public void clear() {
        strokes.clear();
        invalidate();
    }

    //在新图层中绘制触摸路径并用马赛克位图裁剪，返回图层的保存计数
    public final int drawStrokeLayer(Canvas canvas) {
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        // This layer stays open, since the method restores only its inner save; the caller must
        // pass the returned count to restoreToCount to composite it.
        int count = canvas.saveLayer(0, 0, width / maskScale, height / maskScale, null,
                Canvas.ALL_SAVE_FLAG);
        canvas.save();
        // Shifting by the rect's top-left lets the strokes and the bitmap share the rect's
        // coordinates.
        canvas.translate(-bitmapRect.left, -bitmapRect.top);
        for (Stroke stroke : strokes) {
            stroke.draw(canvas);
        }
        paint.setXfermode(xfermode);
        canvas.drawBitmap(
                mosaicBitmap, bitmapRect.left, bitmapRect.top, paint);
        canvas.restore();
        paint.setXfermode(null);
        return count;
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The pinch zoom, about the top-left corner.
        canvas.concat(matrix);
        //没有触摸路径或者马赛克bitmap为空时 就不需要创建图层
        if (strokes.isEmpty() || mosaicBitmap == null || mosaicBitmap.isRecycled()) {
            // With no strokes the mosaic is drawn plainly and no layer is made; with a null or
            // recycled bitmap nothing is drawn, even if strokes exist.
            if(strokes.isEmpty() && mosaicBitmap != null&& !mosaicBitmap.isRecycled())
                canvas.drawBitmap(
                        mosaicBitmap, bitmapRect.left, bitmapRect.top, paint);
            return;
        }

        // The layer confines the compositing: without it, SRC_OUT would test whatever is already
        // on the canvas rather than only the strokes.
        int count = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null,
                Canvas.ALL_SAVE_FLAG);      //保存图层状态
        // Keeps the strokes inside the bitmap's area, so wiping past its edge paints nothing.
        canvas.clipRect(bitmapRect);
        for (Stroke stroke : strokes) {
            stroke.draw(canvas);
        }
        // Strokes must be drawn before the bitmap, because SRC_OUT tests the alpha already in the
        // layer; the paint's default colour is opaque black, so a stroked pixel removes the mosaic
        // there.
        paint.setXfermode(xfermode);
        canvas.drawBitmap(
                mosaicBitmap, bitmapRect.left, bitmapRect.top, paint);
        paint.setXfermode(null);
        canvas.restoreToCount(count);                           //恢复图层状态
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mosaicBitmap != null) {
            // The rect is the bitmap's own size at the origin, so the bitmap is drawn at its own
            // size from the top-left, before the zoom.
            bitmapRect = getBitmapRect2();

            Matrix matrix = new Matrix();
            matrix.setTranslate(bitmapRect.left,bitmapRect.top);
            float sx = bitmapRect.width()/ mosaicBitmap.getWidth();
            float sy = bitmapRect.height()/ mosaicBitmap.getHeight();
            matrix.postScale(sx,sy);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // The action is not masked, so a second finger going down or up arrives as a pointer
        // action that matches no case here; a pinch's baseline is therefore taken in ACTION_MOVE.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if(event.getPointerCount()>1){
                    firstX =  event.getX(0);
                    firstY =  event.getY(0);
                    secondX =  event.getX(1);
                    secondY =  event.getY(1);
                    pinchStartDistance = distance(firstX, firstY, secondX, secondY);
                    LogHelper.logTagged("aaaaaa","MaskView:  MotionEvent.ACTION_DOWN------------");
                }else{
                    // Taken back through the zoom, so the stroke is drawn under the finger.
                    final float x = event.getX() / (scale + scaleDelta);
                    final float y = event.getY() / (scale + scaleDelta);
                    // The stroke is added at once so it draws while still in progress; e.g. a
                    // touch at x 300 under zoom 1.5 starts it at 200.
                    currentStroke = new Stroke();
                    currentStroke.moveTo(x, y);
                    strokes.add(currentStroke);
                    invalidate();
                    lastX = x;
                    lastY = y;
                }

                break;
            case MotionEvent.ACTION_MOVE:
                if(event.getPointerCount()>1){//多指触控，说明是放大缩小

                    float moveDistance =
                            distance(
                                    event.getX(0),
                                    event.getY(0),
                                    event.getX(1),
                                    event.getY(1)
                            );
                    // The first two-finger move sets the baseline, so it yields a scaleDelta of 0.
                    if (pinchStartDistance == 0) {
                        pinchStartDistance = moveDistance;
                    }

                    // E.g. a baseline of 200 px and a spread of 700 px give (700 - 200) / 1000 =
                    // 0.5, so a scale of 1 becomes 1.5.
                    scaleDelta = (moveDistance - pinchStartDistance) / zoomDivisor;

                    // scale 和 scaleDelta 范围限定 0.1~3
                    if (scale + scaleDelta > 3) {
                        scaleDelta = 3 - scale;
                    } else if (scale + scaleDelta < 0.1) {
                        scaleDelta = (float)(0.1 - scale);
                    }
                    // Reset first, so the scale is set absolutely from the sum rather than
                    // multiplied onto the last move's scale.
                    matrix.reset();//重置矩阵
                    matrix.postScale(scale + scaleDelta, scale + scaleDelta);
                    invalidate();

                    LogHelper.logTagged("aaaaaa","MaskView:  MotionEvent.ACTION_MOVE------------ lastMoveDistanceX:"+lastMoveDistanceX+
                            " lastMoveDistanceY:"+lastMoveDistanceY+" moveDistanceX:"+moveDistanceX+" moveDistanceY:"+moveDistanceY);


                }else{
                    final float x = event.getX() / (scale + scaleDelta);
                    final float y = event.getY() / (scale + scaleDelta);
                    final float dx = Math.abs(x - lastX);
                    final float dy = Math.abs(y - lastY);

                    // Moves of 5 px or less on both axes add no curve and keep lastX and lastY,
                    // so slow moves add up until they pass 5 px. The last point then serves as
                    // the curve's control point.
                    if (dx > 5 || dy > 5) {
                        currentStroke.quadTo(lastX, lastY, x, y);
                        invalidate();
                        lastX = x;
                        lastY = y;
                    }
                }

                break;
            case MotionEvent.ACTION_UP:
                // ACTION_UP ends both drags and pinches; clearing the baseline makes the next
                // pinch take a new one.
                pinchStartDistance = 0;
                scaling = false;
                // The pinch zoom is folded into scale 100 ms later; until then scale + scaleDelta
                // already equals the new zoom, so the zoom in use does not change when this runs.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scale += scaleDelta;
                        scaleDelta = 0;
                        lastMoveDistanceX = moveDistanceX + lastMoveDistanceX;
                        lastMoveDistanceY = moveDistanceY + lastMoveDistanceY;
                        moveDistanceX = 0;
                        moveDistanceY = 0;
                    }
                }, 100);
                // Gives a tap with no movement a visible dot.
                currentStroke.finish();

                if (undoListener != null) {
                    undoListener.onPathChanged(strokes.size() > 0, redoStrokes.size() > 0);
                }
            // ACTION_UP falls through here, and this case does nothing, so a cancelled stroke
            // stays in the list as drawn so far.
            case MotionEvent.ACTION_CANCEL:

                break;
        }
        // Consumes every event, so this view receives the rest of each gesture.
        return true;
    }

    /**
     * Straight-line distance, e.g. from (0, 0) to (3, 4) it is 5.
     */
    public final float distance(float x0, float y0, float x1, float y1) {
        float x = x0 - x1;
        float y = y0 - y1;
        return (float)Math.sqrt(x * x + y * y);
    }

    /**
     * Only assigns the field; bitmapRect follows on the next onLayout.
     */
    public void setMosaicBitmap(Bitmap bitmap) {
        this.mosaicBitmap = bitmap;
    }

    //缩放Bitmap
    public final void scaleBitmap(Bitmap bitmap) {
        // The factor maps the width to 20 px and keeps the aspect ratio, e.g. 1000 by 800 gives
        // 0.02 and a 20 by 16 bitmap with filtering; the result replaces mosaicBitmap.
        int width=bitmap.getWidth();//得到图片的宽，高
        int height=bitmap.getHeight();
        float scaleW = targetBitmapWidth / width;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleW, scaleW);
        mosaicBitmap=Bitmap.createBitmap(bitmap,0,0,width,height,matrix,true);//得到新的图片
    }

    /**
     * Gives an empty rect when there is no bitmap, so bitmapRect is never null.
     */
    private RectF getBitmapRect2() {
        if (mosaicBitmap == null) {
            return new RectF();
        }
        return new RectF(0, 0, mosaicBitmap.getWidth(), mosaicBitmap.getHeight());
    }

    //触摸路径
    public class Stroke {
        public boolean  moved;
        public float startX,startY;
        public Path path;

        public Stroke() {
            path = new Path();
        }

        public void draw(Canvas canvas) {
            if (path != null) {
                canvas.drawPath(path, getPaint(TouchClearImageView.this));
            }
        }

        public void moveTo(float x, float y) {
            startX    =x;
            startY    =y;
            path.moveTo(x, y);
        }

        public void quadTo(float x1, float y1, float x2, float y2) {
            moved = true;
            path.quadTo(x1, y1, x2, y2);
        }

        /**
         * A path holding only a moveTo draws nothing, so a stroke that never moved gets a 0.1 px
         * line, which the stroke width and cap turn into a dot.
         */
        public void finish() {
            if (!moved) {
                path.lineTo(startX, startY + 0.1f);
                invalidate();
            }
        }
    }

    /**
     * Because the paint is shared, the new cap and join apply on the next draw to every stroke,
     * including existing ones.
     */
    public void setPaintRound(boolean isRound) {
        if (isRound) {
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
        } else {
            paint.setStrokeCap(Paint.Cap.SQUARE);

            paint.setStrokeJoin(Paint.Join.BEVEL);
        }
    }

    public void setonPathListener(MosaicView1.PathChangeListener undoListener) {
        this.undoListener = undoListener;
    }

    /**
     * Moves the most recently undone stroke back to the end of strokes; the listener is told even
     * when there was nothing to redo.
     */
    public void redo() {
        if (redoStrokes.size() > 0) {
            strokes.add(redoStrokes.get(redoStrokes.size()-1));
            redoStrokes.remove(redoStrokes.size()-1);
            invalidate();
        }
        if (undoListener != null) {
            undoListener.onPathChanged(strokes.size() > 0,redoStrokes.size() > 0);
        }
    }

    /**
     * Moves the newest stroke onto redoStrokes; the listener is told even when there was nothing
     * to undo.
     */
    public void undo() {
        if (strokes.size() > 0) {
            redoStrokes.add(strokes.get(strokes.size()-1));
            strokes.remove(strokes.size()-1);
            invalidate();
        }
        if (undoListener != null) {
            undoListener.onPathChanged(strokes.size() > 0,redoStrokes.size() > 0);
        }
    }
}
