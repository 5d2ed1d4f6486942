/*
 * Draws the selection decorations for a poster element on top of the canvas: a dashed red guide
 * line, the inset border, edge control bars, a rotate icon, a corner scale dot and a translucent
 * highlight on the handle being dragged. Callers push state in through setElement or
 * setSelectMode, plus setAngle and setShowAtTop, and onDraw turns it into graphics through
 * drawEdit when showEdit is set. Every size is divided by scale, so handles keep a steady
 * on-screen size while the poster is zoomed. Only setShowAtTop calls invalidate; the other setters
 * take effect at the next redraw.
 */
package cn.galdevia.poster.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatImageView;

import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.Element;

import app.util.DensityUtil;
import app.util.LogHelper;

/**
 * 元素编辑框图层：绘制选中框、控制点和旋转图标
 */
public class BxhPosterEditRectView extends AppCompatImageView {
    /**
     * Radius of the highlight circle before zoom compensation; at scale 2 it is drawn with radius
     * 40.
     */
    public int circleRadius = 80;// 控制点圆半径
    public float strokeWidth;
    public static final int LEFT = 0;
    public static final int TOP = 1;
    public static final int RIGHT = 2;
    public static final int BOTTOM = 3;
    public static final int ROTATE = 4;
    public static final int NONE = 5;
    public static final int BOTTOM_RIGHT = 6;
    /**
     * Set to true only when setElement or setSelectMode receives ROTATE mode, so the 45-degree
     * guide line appears only while rotating.
     */
    public boolean showGuide = false;
    public float angle;
    public Element element;
    public boolean showEdit = true;
    public boolean selectMore = false;
    /**
     * Every stroke, bar, circle and icon size is divided by this value, so it must not be zero.
     */
    public float scale = 1;// 放大倍数
    public Paint borderPaint, handlePaint, linePaint;
    /**
     * Starts at 0, which equals LEFT, so the left handle is highlighted until a setter assigns a
     * mode.
     */
    public int mode;
    public Paint defaultPaint;
    public Bitmap rotateBitmap;
    /**
     * Chooses whether the rotate icon and its highlight sit 100/scale above the top edge or
     * 100/scale below the bottom edge.
     */
    public boolean showAtTop = false;

    public boolean isShowAtTop() {
        return showAtTop;
    }
    public BxhPosterEditRectView(Context context) {
        this(context, null);
    }
    public BxhPosterEditRectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public BxhPosterEditRectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    private void init() {
        defaultPaint = new Paint();
        strokeWidth = 3f;

        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(DensityUtil.dp2px(1.0F));
        linePaint.setColor(Color.parseColor("#eeeeee"));
        // Dashes of 4dp drawn, 4dp skipped.
        PathEffect pathEffect = new DashPathEffect(new float[]{(4 * DensityUtil.dp2px(1.0F)), (4 * DensityUtil.dp2px(1.0F))}, 0);// float数组数组指定了ABCD...依次的长度，数组中元素必须为偶数个，至少为2个，依次设置即可，
        linePaint.setPathEffect(pathEffect);

        rotateBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.poster_maker_rotate);
        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.FILL);
        borderPaint.setColor(Color.parseColor("#35A3FF"));
        borderPaint.setAntiAlias(true);
        handlePaint = new Paint();
        handlePaint.setStyle(Paint.Style.FILL);
        handlePaint.setColor(Color.parseColor("#35A3FF"));
        // Alpha 120 makes the highlight circle translucent, so the border and bars stay visible
        // beneath it.
        handlePaint.setAlpha(120);
        handlePaint.setAntiAlias(true);
    }

    /**
     * Draws nothing in NONE mode. It highlights the active handle, then draws either a group frame
     * (selectMore) or single-element decorations when an element is set. All corners use an inset
     * of 35px, and save/restore undo the translations.
     */
    public final void drawEdit(Canvas canvas) {
        if (mode == NONE) {
            return;
        }
        float dwidth = getWidth();
        float dheight = getHeight();
        Log.i("PosterView", "drawEdit chooseElement Width=" + dwidth + " Height= " + dheight);
        canvas.save();
        float halfWidth = dwidth / 2;
        float halfHeight = dheight / 2;
        //高亮当前操作的控制点
        if (mode == TOP) {
            // Text elements have no top or bottom bars, so their TOP and BOTTOM handles are not
            // highlighted either.
            if (element == null || !"text".equals(element.getKind())) {
                canvas.drawCircle(halfWidth, 35, circleRadius / scale, handlePaint);
            }
        } else if (mode == BOTTOM) {
            if (element == null || !"text".equals(element.getKind())) {
                canvas.drawCircle(halfWidth, dheight - 35, circleRadius / scale, handlePaint);
            }
        } else if (mode == LEFT) {
            canvas.drawCircle(35, halfHeight, circleRadius / scale, handlePaint);
        } else if (mode == RIGHT) {
            canvas.drawCircle(dwidth - 35, halfHeight, circleRadius / scale, handlePaint);
        } else if (mode == BOTTOM_RIGHT) {
            canvas.drawCircle(dwidth - 35, dheight - 35, circleRadius / scale, handlePaint);
        } else if (mode == ROTATE) {
            if(showAtTop){
                // Same centre as the rotate icon drawn further down, so the highlight sits on the
                // icon.
                canvas.drawCircle(halfWidth, -100/ scale, circleRadius / scale, handlePaint);
            }else{
                canvas.drawCircle(halfWidth, dheight+100 / scale, circleRadius / scale, handlePaint);
            }
        }

        if (selectMore) {
            //画出全图元素的边框
            canvas.translate(halfWidth, halfHeight);

            // The cast happens before the modulo. For angle -90: (int)270 % 360 = 270, and 270 %
            // 45 = 0, so the guide is drawn. For -45.7: 314 % 45 = 44, so it is not. An angle
            // below -360 gives a negative value, which the range test rejects.
            int rotateR = (int) (angle + 360) % 360;

            int r = rotateR % 45;

            // 角度为45度整数倍时画红色参考线，以图层中心为坐标原点
            if (rotateR >= 0 && rotateR <= 360 && r == 0 && showGuide) {
                linePaint.setColor(Color.RED);
                // After translating to the centre, y = 0 is the horizontal centre line, so this
                // draws it 100px past each side.
                canvas.drawLine(-dwidth / 2 - 100, 0, halfWidth + 100, 0, linePaint);
            }
            // The red colour would otherwise persist on the shared paint.
            linePaint.setColor(Color.parseColor("#eeeeee"));

            // Undoes the centring translation, so the following coordinates are in view space
            // again.
            canvas.translate(-dwidth / 2, -dheight / 2);

            borderPaint.setStyle(Paint.Style.STROKE);
            // Adding 1 keeps at least a 1px stroke at high zoom. With strokeWidth 3 and scale 2:
            // (int)1.5 + 1 = 2.
            int strokeWidth1 = (int) (strokeWidth/scale)+1;
            borderPaint.setStrokeWidth(strokeWidth1);
            canvas.drawRect(35, 35, dwidth-35, dheight-35, borderPaint);

            // The same paint fills the rotate icon area and bars later, so its style must be set
            // back to FILL.
            borderPaint.setStyle(Paint.Style.FILL);
            //画旋转图标
            Matrix m1 = new Matrix();
            // Scales the icon by 1/scale, then offsets it by half its scaled size so it is centred
            // on (halfWidth, ±100/scale).
            m1.setScale(1 / scale, 1 / scale);
            if(showAtTop){
                m1.postTranslate(halfWidth - rotateBitmap.getWidth() / scale / 2,-rotateBitmap.getHeight()/ scale / 2-100/ scale);
            }else{
                m1.postTranslate(halfWidth - rotateBitmap.getWidth() / scale / 2, dheight - rotateBitmap.getHeight() / scale / 2+100/ scale);
            }
            canvas.drawBitmap(rotateBitmap, m1, null);

        } else {
            if (element != null) {
                // 单个选择的时候
                getWidth();

                // 以图层中心为原点坐标系
                canvas.translate(halfWidth, halfHeight);
                int rotateR = (int) (angle + 360) % 360;

                int r = rotateR % 45;

                // 角度为45度整数倍时画红色参考线，以图层中心为坐标原点
                if (rotateR >= 0 && rotateR <= 360 && r == 0 && showGuide) {
                    linePaint.setColor(Color.RED);
                    canvas.drawLine(-dwidth / 2 - 100, 0, halfWidth + 100, 0, linePaint);
                }
                linePaint.setColor(Color.parseColor("#eeeeee"));

                canvas.translate(-dwidth / 2, -dheight / 2);


                borderPaint.setStyle(Paint.Style.STROKE);
                int strokeWidth1 = (int) (strokeWidth/scale)+1;
                borderPaint.setStrokeWidth(strokeWidth1);

                float right = dwidth - 35;
                float bottom = dheight - 35;
                canvas.drawRect(35, 35, right, bottom, borderPaint);

                borderPaint.setStyle(Paint.Style.FILL);
                // At scale 1 this gives topDistance 31 (half the bar length) and leftDistance
                // (int)7.5 + 1 = 8 (half the bar thickness). actualH is then 70 + 62 = 132.
                int topDistance = (int) (strokeWidth*10/scale);

                topDistance = topDistance + 1;
                int bottomDistance = topDistance;

                int leftDistance = (int) (strokeWidth*2.5/scale);
                leftDistance = leftDistance + 1;

                int rightDistance = leftDistance;
                int actualH = 70 +topDistance*2;
                // Elements with a clip mask and tables get no edge bars.
                if (!(element.getClip_mask() != null) && !"table".equals(element.getKind())) {

                    // 尺寸足够时画两侧的控制条
                    if (dheight > actualH) {

                        // Bar centred on the left border line x = 35, spanning ±leftDistance
                        // across it and ±topDistance along it. Its corner radii are both
                        // leftDistance, since rightDistance equals it.
                        canvas.drawRoundRect(-rightDistance+35, halfHeight - topDistance, leftDistance+35, halfHeight + bottomDistance, rightDistance, leftDistance, borderPaint);

                        canvas.drawRoundRect(dwidth - rightDistance - 35, halfHeight - topDistance, dwidth + rightDistance - 35, halfHeight + bottomDistance, rightDistance, leftDistance, borderPaint);


                    }
                    // Top and bottom bars also need the width to exceed actualH, and they are
                    // skipped for text elements.
                    if (dwidth > actualH && !"text".equals(element.getKind())) {
                        canvas.drawRoundRect(halfWidth - topDistance, -rightDistance+35, halfWidth + bottomDistance, leftDistance+35, rightDistance, leftDistance, borderPaint);
                        canvas.drawRoundRect(halfWidth - topDistance, dheight - rightDistance - 35, halfWidth + bottomDistance, dheight + rightDistance - 35, rightDistance, leftDistance, borderPaint);
                    }
                }

                // Tables get no rotate icon.
                if (!"table".equals(element.getKind())) {
                    //画旋转图标
                    Matrix m1 = new Matrix();
                    m1.setScale(1 / scale, 1 / scale);
                    if(showAtTop){
                        m1.postTranslate(halfWidth - rotateBitmap.getWidth() / scale / 2,-rotateBitmap.getHeight()/ scale / 2-100/ scale);
                    }else{
                        m1.postTranslate(halfWidth - rotateBitmap.getWidth() / scale / 2, dheight - rotateBitmap.getHeight() / scale / 2+100/ scale);

                    }
                    canvas.drawBitmap(rotateBitmap, m1, null);

                }

                Log.i("PosterView", "drawEdit rect Width=" + (dwidth - rotateBitmap.getWidth() / 2f));

                //画缩放图标
                int scaleRectRadius = (int) (strokeWidth*8/scale)+1;

                if ((dwidth < actualH)|| (dheight < actualH) ) {
                    canvas.drawCircle(right, bottom, scaleRectRadius , borderPaint);
                } else {
                    canvas.drawCircle(right, bottom, scaleRectRadius, borderPaint);
                }

            }
        }
        canvas.restore();
    }

    /**
     * Stores the element and its state without invalidating. ROTATE mode also switches on the
     * angle guide line.
     */
    public void setElement(Element element, int mode, float scale, boolean showEdit) {
        this.element = element;
        if(mode==ROTATE){
            showGuide = true;
        }else{
            showGuide = false;
        }
        this.mode = mode;
        this.scale = scale;
        this.showEdit = showEdit;
    }

    /**
     * Same as setElement, but it toggles group selection and leaves element unchanged.
     */
    public void setSelectMode(boolean selectMore, int mode, float scale, boolean showEdit) {
        this.selectMore = selectMore;
        if(mode==ROTATE){
            showGuide = true;
        }else{
            showGuide = false;
        }
        this.mode = mode;
        this.scale = scale;
        this.showEdit = showEdit;
    }

    @Override
    public void onDraw(Canvas canvas) {
        LogHelper.logTagged("bbbb", this.getClass().getName() + "onDraw----------------");

        if (showEdit) {
            drawEdit(canvas);
        }

    }

    /**
     * Angle in degrees. It only feeds the 45-degree guide test in drawEdit, because the border
     * itself is drawn unrotated.
     */
    public void setAngle(float rotate) {
        this.angle = rotate;
    }

    public void setIsSelectMore(boolean select) {
        selectMore = select;
    }

    /**
     * Unlike the other setters, this one requests a redraw immediately.
     */
    public void setShowAtTop(boolean showAtTop) {
        this.showAtTop = showAtTop;
        invalidate();
    }
}
