/*
 * Displays a drawable centred in the view and lets the user drag out a crop rectangle over it. The
 * area outside the rectangle is darkened, and a CropCornerDrawable border is drawn around it.
 * Layout is deferred: setImage only sets needsLayout, and the next onDraw, when the view has a
 * size, places the image and the default crop rectangle. Touches on the border's corner zones
 * resize the rectangle, touches inside it move it, and lifting the finger shifts it back inside
 * the view. getCropImage renders the image at view size and cuts out cropRect, so setImage must
 * precede it.
 */
package cn.galdevia.poster.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.util.BitmapUtil;

/**
 * @Description: 图片剪切
 */
public class CropImageView2 extends View {

    public Context context;
    public Drawable image;
    public int imageWidth;
    public int imageHeight;

    public float lastX = 0.0f;
    public float lastY = 0.0f;

    //剪切的圆角框

    public CropCornerDrawable cropBorder;
    public final int handleTopLeft = 1;
    public final int handleTopRight = 2;
    public final int handleBottomLeft = 3;

    /**
     * 1 means one pointer; 2 means a second pointer just appeared; 3 means several pointers over
     * later events.
     */
    public int pointerState = 1;

    public final int resizeTopLeft = 1;
    public final int resizeTopRight = 2;
    public final int resizeBottomLeft = 3;
    public final int resizeBottomRight = 4;
    public final int moveMode = 5;
    public final int resizeMode = 6;
    public final int noneMode = 7;

    public int touchMode = noneMode;

    /**
     * The image's intrinsic width divided by its height, set on each layout.
     */
    public float aspectRatio = 0.0f;

    public final float minCropSize = 5.0f;

    public final float minAspectRatio = 0.333333f;

    /**
     * The rectangle where the image is laid out; imageBounds is set from it and passed to the
     * drawable.
     */
    public Rect imageCropRect = new Rect();

    public Rect imageBounds = new Rect();

    /**
     * Crop rectangle in view coordinates; it becomes the border bounds and the area cut by
     * getCropImage.
     */
    public Rect cropRect = new Rect();

    public boolean needsLayout = true;

    /**
     * Whether ACTION_DOWN fell inside the crop rectangle; a move drag only shifts the rectangle
     * when it did.
     */
    public boolean touchInsideCrop = true;


    public CropImageView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CropImageView2(Context context) {
        super(context);
        init(context);
    }

    public CropImageView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Shifts the rectangle back into the view without resizing it; right and bottom overflow
     * override the left and top fixes. For example, in a 1000-wide view, 900..1100 becomes
     * 800..1000.
     */
    public void clampCropRect() {
        int left = cropRect.left;
        int top = cropRect.top;
        boolean changed = false;

        if(cropRect.left < 0) {
            left = 0;
            changed = true;
        }

        if(cropRect.top < 0) {
            top = 0;
            changed = true;
        }

        if(cropRect.right > getWidth()) {
            left = getWidth() - cropRect.width();
            changed = true;
        }

        if(cropRect.bottom > getHeight()) {
            top = getHeight() - cropRect.height();
            changed = true;
        }

        cropRect.offsetTo(left, top);
        if (changed) {
            invalidate();
        }
    }

    /**
     * On the first call after setImage, this fits the image to the view width at its
     * density-scaled intrinsic size and centres it. For example, 400x200 at density 2 in a
     * 1080-wide view gives 800x400 at x=140. The default crop is imageWidth x imageHeight dp,
     * scaled down with that ratio to fit the view. For example, 600x300 dp at density 3 is
     * 1800x900; in a 1080-wide view it becomes 1080x540. Bounds are reapplied on every call.
     */
    public void layoutImage() {
        if (needsLayout) {
            aspectRatio = (float) image.getIntrinsicWidth() / image.getIntrinsicHeight();
            float screenDensity = context.getResources().getDisplayMetrics().density;
            int w = Math.min(getWidth(), (int)(image.getIntrinsicWidth()*screenDensity + 0.5f));
            int h = (int)(w / aspectRatio);
            int x = (getWidth() - w) / 2;
            int y = (getHeight() - h) / 2;
            imageCropRect.set(x, y, x + w, y + h);
            imageBounds.set(imageCropRect);

            int iW = dpToPx(context,imageWidth);
            int iH = dpToPx(context,imageHeight);


            if(iW > getWidth()) {
                iW = getWidth();
                iH = (iW * imageHeight) / imageWidth;
            }

            if(iH > getHeight()) {
                iH = getHeight();
                iW = (iH * imageWidth) / imageHeight;
            }




            // 默认裁剪区域尺寸
            int w2 = iW;
            int h2 = iH;
            int x2 = (getWidth() - w2) / 2;
            int y2 = (getHeight() - h2) / 2;
            cropRect.set(x2, y2, x2 + w2, y2 + h2);

            needsLayout = false;
        }

        image.setBounds(imageBounds);
        cropBorder.setBounds(cropRect);
    }

    /**
     * Treats the value as dp and multiplies by display density, rounding to nearest.
     */
    public int dpToPx(Context context,float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int)(pxValue * scale + 0.5f);
    }

    /**
     * Each corner zone lies inside the border bounds: markInset wide and strokeInset tall. Zones
     * are tested top-left, top-right, bottom-left, bottom-right, then the interior. A touch
     * outside the border returns resizeMode, which no branch of the move handler acts on.
     */
    public int hitTestHandle(int x, int y) {
        // 各自独立判断一个触点是否点击到某一个角
        if((cropBorder.getBounds().left <= x) && (x < cropBorder.getBounds().left + cropBorder.getMarkInset()) && (cropBorder.getBounds().top <= y) && (y < cropBorder.getBounds().top + cropBorder.getStrokeInset())) {
            return resizeTopLeft;
        } else if((cropBorder.getBounds().right - cropBorder.getMarkInset() <= x) && (x < cropBorder.getBounds().right) && (cropBorder.getBounds().top <= y) && (y < cropBorder.getBounds().top + cropBorder.getStrokeInset())) {
            return resizeTopRight;
        } else if((cropBorder.getBounds().left <= x) && (x < cropBorder.getBounds().left + cropBorder.getMarkInset()) && (cropBorder.getBounds().bottom - cropBorder.getStrokeInset() <= y) && (y < cropBorder.getBounds().bottom)) {
            return resizeBottomLeft;
        } else if((cropBorder.getBounds().right - cropBorder.getMarkInset() <= x) && (x < cropBorder.getBounds().right) && (cropBorder.getBounds().bottom - cropBorder.getStrokeInset() <= y) && (y < cropBorder.getBounds().bottom)) {
            return resizeBottomRight;
        }
        // 不点到角  但是在框内
        else if(cropBorder.getBounds().contains(x, y)) {
            return moveMode;
        }
        return resizeMode;
    }

    @SuppressLint("NewApi")
    public final void init(Context context) {
        this.context = context;
        try {
            // Forces software rendering for this view; if that throws, the stack trace is printed
            // and setup continues.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        cropBorder = new CropCornerDrawable(context);
    }

    /**
     * imageWidth and imageHeight are in dp and give the default crop size; the next draw
     * recomputes the layout.
     */
    public void setImage(Drawable image,int imageWidth,int imageHeight) {
        this.image = image;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;


        needsLayout = true;
        invalidate();
    }

    /**
     * Draws the image into a view-sized RGB_565 bitmap, then cuts out cropRect. RGB_565 has no
     * alpha, so areas not covered by the image come out black. With the rects as layoutImage sets
     * them, the scale ratio is 1. cropRect must lie within the view for createBitmap to succeed.
     */
    public Bitmap getCropImage() {
        Bitmap tempBtm = BitmapUtil.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
        tempBtm.eraseColor(Color.TRANSPARENT);
        Canvas canvas = new Canvas(tempBtm);
        image.draw(canvas);
        Matrix mat = new Matrix();
        float btmScale = (float)imageCropRect.width() / (float)imageBounds.width();
        mat.postScale(btmScale, btmScale);
        Bitmap bitmap = Bitmap.createBitmap(tempBtm, cropRect.left, cropRect.top, cropRect.width(), cropRect.height(), mat, true);
        tempBtm.recycle();
        return bitmap;
    }

    @Override
    public void onDraw(Canvas canvas) {
        final Drawable image = this.image;
        // A missing image or zero intrinsic size skips drawing, which also avoids dividing by zero
        // in layoutImage.
        if (image == null || image.getIntrinsicWidth() == 0
                || image.getIntrinsicHeight() == 0) {
            // Nothing to do
            return;
        }

        layoutImage();

        image.draw(canvas);

        canvas.save();
        // Clips out the crop rectangle so only the surroundings get the translucent dark overlay;
        // save and restore let the border draw unclipped.
        canvas.clipRect(cropRect, Region.Op.DIFFERENCE);
        canvas.drawColor(Color.parseColor("#a0000000"));
        canvas.restore();

        cropBorder.draw(canvas);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {

        // When the gesture returns to one finger, lastX and lastY are reset so the first
        // single-finger move doesn't jump by the distance the fingers travelled.
        if(event.getPointerCount() > 1) {
            if(pointerState == 1) {
                pointerState = 2;
            } else if(pointerState == 2) {
                pointerState = 3;
            }
        } else {
            if(pointerState == 2 || pointerState == 3) {
                lastX = event.getX();
                lastY = event.getY();
            }
            pointerState = 1;
        }

        switch(event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                touchMode = hitTestHandle((int)lastX, (int)lastY);
                touchInsideCrop = cropRect.contains((int)event.getX(), (int)event.getY());
                break;

            case MotionEvent.ACTION_MOVE: {
                // Only single-finger moves change the rectangle.
                if(pointerState == 3) return true;
                if(pointerState != 1) return true;

                int dx = (int)(event.getX() - lastX);
                int dy = (int)(event.getY() - lastY);
                lastX = event.getX();
                lastY = event.getY();

                if(dx == 0 && dy == 0) return true;

                // Snapshot used to undo a resize that would leave the view or shrink below
                // minCropSize.
                Rect prev = new Rect(cropRect);
                if(touchMode == resizeTopLeft) {
                    cropRect.set(cropRect.left + dx, cropRect.top + dy, cropRect.right, cropRect.bottom);
                } else if(touchMode == resizeTopRight) {
                    cropRect.set(cropRect.left, cropRect.top + dy, cropRect.right + dx, cropRect.bottom);
                } else if(touchMode == resizeBottomLeft) {
                    cropRect.set(cropRect.left + dx, cropRect.top, cropRect.right, cropRect.bottom + dy);
                } else if(touchMode == resizeBottomRight) {
                    cropRect.set(cropRect.left, cropRect.top, cropRect.right + dx, cropRect.bottom + dy);
                } else if(touchMode == moveMode) {
                    if(touchInsideCrop) {
                        cropRect.offset(dx, dy);
                    }
                }

                // For resize modes, intersect both tests overlap and clips cropRect to the view in
                // place. The rectangle is reverted if there is no overlap or either side drops
                // under 5 px. Moves skip this and are corrected by clampCropRect on ACTION_UP.
                if(touchMode != moveMode && (!cropRect.intersect(0, 0, getWidth(), getHeight())
                        || cropRect.width() < minCropSize || cropRect.height() < minCropSize)) {
                    cropRect.set(prev);
                }

                // Swaps edges if a drag crossed them, keeping left <= right and top <= bottom.
                cropRect.sort();
                invalidate();


                return true;
            }

            case MotionEvent.ACTION_UP:
                clampCropRect();
                break;

            case MotionEvent.ACTION_POINTER_UP:
                // Drops the drag mode when a secondary finger lifts, so the remaining finger does
                // nothing until the next ACTION_DOWN.
                touchMode = noneMode;
                break;
        }

        return true;
    }



}
