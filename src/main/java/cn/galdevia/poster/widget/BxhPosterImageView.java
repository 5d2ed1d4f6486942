/*
 * Renders one poster element as a custom image view, building the picture from several bitmaps
 * that callers hand in through setters. The fields are the source image, a clip mask, an outline
 * layer and a frame image, and the element and scale come from setElementAndScale. onDraw first
 * adjusts the frame ratio once and lazily loads the frame image from a cache file. It then picks
 * drawRoundedImage or drawImage, and finally may outline the view with a dashed selection
 * rectangle. Each draw path scales and center-crops the source to the element's pixel size and
 * then layers other helper bitmaps onto it. These include an outline ring, a fill tint, a stroked
 * border, a nine-slice stretched frame and an image mask. Most helpers return a new ARGB_8888
 * bitmap and leave their input untouched. The result is drawn with imagePaint or borderPaint,
 * which carry the element alpha and, for imagePaint, an optional fill-color filter.
 */
package cn.galdevia.poster.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import cn.galdevia.poster.bean.Element;
import cn.galdevia.poster.bean.ElementFrame;

import app.util.BitmapUtil;
import app.util.DensityUtil;
import app.util.FileUtil2;
import app.util.HashUtils;
import app.util.LogHelper;

import cn.galdevia.poster.loader.ImageLoader;

import java.io.File;

/**
 * ImageView 自定义
 * 目的，实现圆角和蒙版裁剪
 */
public class BxhPosterImageView extends AppCompatImageView {

    /**
     * 元素
     */
    public Element element;
    /**
     * 裁剪用的bitmap
     */
    public Bitmap maskBitmap;
    /**
     * 需要处理绘制的bitmap
     */
    public Bitmap sourceBitmap;

    /**
     * 画笔 显示图片
     */
    public Paint imagePaint;
    /**
     * 画笔 边框画笔
     */
    public Paint borderPaint;
    /**
     * 圆角画笔
     */
    public Paint maskPaint;

    /**
     * Frame artwork used for nine-slice stretching. onDraw loads it only while it is null, with
     * loadScaledBitmap limits of 1000×1000, and clearFrame resets it so the next draw reloads it.
     * createStretchedFrame measures the artwork in a 1000-unit space and corrects for any
     * shortfall of this bitmap below 1000.
     */
    public Bitmap frameBitmap;
    /**
     * Turns anti-aliasing and bitmap filtering on for any canvas it is set on: the view canvas in
     * drawImage and the offscreen canvas in roundCorners.
     */
    public PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * 缩放比例
     */
    public float scale;
    /**
     * Dashed blue stroke that onDraw draws around the whole view when the element is selected as
     * part of a multi-selection.
     */
    public Paint selectionPaint;
    /**
     * The selection rectangle is drawn only when this is above 1, so with the default of 1 a
     * selected element shows no dashed outline from this view.
     */
    public int selectNum = 1;
    public float offsetX;
    public float offsetY;
    public OnDrawFinishListener onDrawFinishListener;

    /**
     * Separate layer that is scaled to the element size and tinted with the outline fill color.
     * The shrunk source is drawn over it, so the tinted layer shows wherever the source no longer
     * covers it.
     */
    public Bitmap outlineBitmap;

    public BxhPosterImageView(Context context) {
        this(context, null);
    }

    public BxhPosterImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors chain here, so init always runs and every paint exists before the
     * first onDraw.
     */
    public BxhPosterImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        // borderPaint starts with default settings. The draw paths set its color, stroke width and
        // alpha again before each use, but when it draws a bitmap only its alpha takes effect.
        borderPaint = new Paint();
        imagePaint = new Paint();
        //设置是否抗锯齿
        imagePaint.setAntiAlias(true);
        //设置样式为填充
        imagePaint.setStyle(Paint.Style.FILL);
        // Dithering smooths color banding when bitmaps are drawn with this paint.
        imagePaint.setDither(true);

        // Used only by roundCorners. There it carries a BitmapShader, which is cleared after each
        // use so the paint does not keep a reference to the last bitmap.
        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        //设置遮罩填充样式
        maskPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        maskPaint.setFilterBitmap(true);
        maskPaint.setDither(true);
        maskPaint.setAlpha(255);

        selectionPaint = new Paint();
        selectionPaint.setStyle(Paint.Style.STROKE);
        selectionPaint.setAntiAlias(true);
        // The selection stroke is 2dp wide whatever the element's scale.
        selectionPaint.setStrokeWidth(DensityUtil.dp2px(2.0f));
        selectionPaint.setColor(Color.parseColor("#30a3ff"));
        // The dash pattern is 4dp drawn, then 4dp of gap, with no phase offset.
        selectionPaint.setPathEffect(new DashPathEffect(new float[]{4 * DensityUtil.dp2px(1.0f), 4 * DensityUtil.dp2px(1.0f)}, 0));

    }


    /**
     * 为位图添加边框
     */
    public final Bitmap applyBorder(Element element, Bitmap bitmap) {
        // Returns a bitmap the same size as the input, with a border stroked inside its edges.
        // Example: border_width 6 at scale 2 gives a 3 px stroke on a rectangle from 1.5 to
        // width−1.5. The stroke then runs from the edge at 0 to 3 px inward, so none of it is
        // clipped.
        Bitmap bitmapResult = BitmapUtil.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        // With a fill color, the image is first turned into a single-color silhouette by
        // applyFillColor, and the border goes on top of that.
        if (!TextUtils.isEmpty(element.getFill_color()))
            bitmap = applyFillColor(element, bitmap);

        Canvas canvas = new Canvas(bitmapResult);

        // Drawing into an offscreen layer keeps the stroke compositing local. restoreToCount
        // merges the layer back into bitmapResult.
        int sc = canvas.saveLayer(0, 0, bitmapResult.getWidth(), bitmapResult.getHeight(), paint, Canvas.ALL_SAVE_FLAG);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        // SRC_OVER is the ordinary blend mode, so the stroke simply covers the image pixels under
        // it.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        paint.setStyle(Paint.Style.STROKE);
        // A color given without '#' gets one prepended. Color.parseColor throws
        // IllegalArgumentException on text it cannot parse, and nothing here catches it, so the
        // exception reaches the caller.
        paint.setColor(Color.parseColor(element.getBorder_color().contains("#") ? element.getBorder_color() : "#" + element.getBorder_color()));
        paint.setStrokeWidth(element.getBorder_width() / scale);//边框宽度

        canvas.drawRect(element.getBorder_width() / scale / 2 + 0.0f, element.getBorder_width() / scale / 2 + 0.0f, bitmap.getWidth() - element.getBorder_width() / scale / 2, bitmap.getHeight() - element.getBorder_width() / scale / 2, paint);
        paint.setXfermode(null);
        canvas.restoreToCount(sc);
        return bitmapResult;
    }

    /**
     * 为位图添加填充色
     */
    public final Bitmap applyFillColor(Element element, Bitmap bitmap) {
        // Produces a silhouette: the SRC_IN color filter replaces the color of every pixel with
        // the fill color and keeps that pixel's alpha, so transparent areas stay transparent.
        Bitmap bitmapResult = BitmapUtil.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        if (!TextUtils.isEmpty(element.getFill_color())) {
            try {
                paint.setColorFilter(new PorterDuffColorFilter(Color.parseColor(element.getFill_color().contains("#") ? element.getFill_color() : "#" + element.getFill_color()), PorterDuff.Mode.SRC_IN));
            } catch (Exception e) {
                // If the fill color cannot be parsed, the paint keeps no filter and the input is
                // copied unchanged into the new bitmap.
                e.printStackTrace();
            }
        } else {
            paint.setColorFilter(null);
        }
        Canvas canvas = new Canvas(bitmapResult);
        canvas.drawBitmap(bitmap, 0, 0, paint);

        return bitmapResult;

    }

    /**
     * 将上层位图叠加到填充色处理后的底图上
     */
    public final Bitmap drawLayered(Element element, Bitmap masterBitmap, Bitmap borderBitmap) {
        // Stacks two bitmaps. borderBitmap sets the result's size and is drawn first, fill-tinted
        // when the element has a fill color. masterBitmap is drawn over it from the top-left
        // corner. The draw methods pass the stretched frame as masterBitmap and the element image
        // as borderBitmap, so the frame ends up on top of the picture.
        Bitmap bitmapResult = BitmapUtil.createBitmap(borderBitmap.getWidth(), borderBitmap.getHeight(), Bitmap.Config.ARGB_8888);

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);

        // Without a fill color the bottom layer is used as given, with no copy.
        Bitmap fillColorBitmap = borderBitmap;

        if (!TextUtils.isEmpty(element.getFill_color())) {
            fillColorBitmap = applyFillColor(element, borderBitmap);
        }

        Canvas canvas = new Canvas(bitmapResult);

        int sc = canvas.saveLayer(0, 0, bitmapResult.getWidth(), bitmapResult.getHeight(), paint, Canvas.ALL_SAVE_FLAG);
        canvas.drawBitmap(fillColorBitmap, 0, 0, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        // Anything in masterBitmap outside borderBitmap's size is cut off, because the result has
        // borderBitmap's dimensions.
        canvas.drawBitmap(masterBitmap, 0, 0, paint);
        paint.setXfermode(null);
        canvas.restoreToCount(sc);
        return bitmapResult;
    }

    /**
     * 为图片设置颜色
     */
    public final Bitmap tint(Bitmap sourceBitmap, Bitmap borderBitmap, int color) {
        // Reads the fill color from the element field, not from a parameter. The outline layer
        // (borderBitmap) is colored first, then the source, fill-tinted when a fill is set, is
        // drawn over it. The result has the outline layer's size.
        Bitmap fillColorBitmap = sourceBitmap;
        if (!TextUtils.isEmpty(element.getFill_color())) {
            fillColorBitmap = applyFillColor(element, sourceBitmap);
        }

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        // SRC_ATOP paints the outline color only where the outline layer already has pixels,
        // scaled by their alpha, so the layer's shape is kept while its colors become one flat
        // color.
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        Bitmap sourceResult = BitmapUtil.createBitmap(borderBitmap.getWidth(), borderBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(sourceResult);
        // The tinted outline layer goes down first, so the later source draw covers it everywhere
        // except where the source is transparent.
        canvas.drawBitmap(borderBitmap, 0, 0, paint);

        paint.setColorFilter(null);
        // The paint is passed as null here, so the source is drawn plainly, without the outline
        // color filter.
        canvas.drawBitmap(fillColorBitmap, 0, 0, null);
        return sourceResult;
    }

    /**
     * 为位图添加边框（描边）
     */
    public final Bitmap strokeBorder(Element element, Bitmap bitmap) {
        // Returns only the border stroke on a transparent bitmap of the input's size, with the
        // same inset rectangle as applyBorder. The callers then use overlay to put this stroke on
        // top of the image.
        Bitmap bitmapResult = BitmapUtil.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        Canvas canvas = new Canvas(bitmapResult);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor(element.getBorder_color().contains("#") ? element.getBorder_color() : "#" + element.getBorder_color()));
        paint.setStrokeWidth(element.getBorder_width() / scale);//边框宽度
        // Each edge is inset by half the stroke width, so the whole stroke lies inside the bitmap.
        canvas.drawRect(element.getBorder_width() / scale / 2 + 0.0f, element.getBorder_width() / scale / 2 + 0.0f, bitmap.getWidth() - element.getBorder_width() / scale / 2, bitmap.getHeight() - element.getBorder_width() / scale / 2, paint);
        return bitmapResult;
    }

    /**
     * 将第一张位图叠加在第二张位图之上
     */
    public final Bitmap overlay(Element element, Bitmap baitmap, Bitmap sourceBitmap) {
        // The result takes the size of sourceBitmap, the second bitmap. The first bitmap (baitmap)
        // is drawn over it from the top-left corner and clipped to that size.
        Bitmap bitmapResult = BitmapUtil.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        Canvas canvas = new Canvas(bitmapResult);
        canvas.drawBitmap(sourceBitmap, 0, 0, paint);
        // Drawn after the base, so the top bitmap wins wherever both bitmaps have opaque pixels.
        canvas.drawBitmap(baitmap, 0, 0, paint);
        return bitmapResult;
    }

    /**
     * 绘制圆角边框
     */
    public final Bitmap drawRoundBorder(Element element, Bitmap bitmap) {
        // Rounded version of the border step, with no fill tint. The corner radius is
        // ceil(radius/scale + 0.5 − halfStroke). Example: radius 20, scale 2 and border 4 give
        // ceil(10 + 0.5 − 1) = 10. roundCorners clips with ceil(10.5) = 11, and the stroke's path
        // is inset by 1 px, so the two curves are roughly concentric.
        Bitmap bitmapResult = BitmapUtil.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);

        Canvas canvas = new Canvas(bitmapResult);

        int sc = canvas.saveLayer(0, 0, bitmapResult.getWidth(), bitmapResult.getHeight(), paint, Canvas.ALL_SAVE_FLAG);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor(element.getBorder_color().contains("#") ? element.getBorder_color() : "#" + element.getBorder_color()));
        paint.setStrokeWidth(element.getBorder_width() / scale);//边框宽度

        // The same radius is used for x and y, and only the first of the element's radius values
        // is read.
        canvas.drawRoundRect(element.getBorder_width() / scale / 2 + 0.0f, element.getBorder_width() / scale / 2 + 0.0f, bitmap.getWidth() - element.getBorder_width() / scale / 2, bitmap.getHeight() - element.getBorder_width() / scale / 2, (int) Math.ceil((element.getRadius().get(0) / scale + 0.5f) - (element.getBorder_width() / scale / 2)), (int) Math.ceil((element.getRadius().get(0) / scale + 0.5f) - (element.getBorder_width() / scale / 2)), paint);
        paint.setXfermode(null);
        canvas.restoreToCount(sc);
        return bitmapResult;
    }

    public Bitmap getBitmap() {
        return sourceBitmap;
    }

    public Element getElement() {
        return element;
    }

    public String getImg() {
        // With no element set, the image path is reported as an empty string rather than null.
        if (element != null) {
            return element.getImg();
        }
        return "";
    }

    public Bitmap getMaskBitmap() {
        return maskBitmap;
    }

    public Bitmap getOutlineBitmap() {
        return outlineBitmap;
    }

    /**
     * 带填充色的圆角边框
     */
    public final Bitmap applyRoundFillBorder(Element element, Bitmap bitmap) {
        // Does the same as drawRoundBorder, but first makes the image a fill-color silhouette when
        // a fill color is set. The draw methods use it in the paths that have no outline layer,
        // where the fill has not been baked in yet.
        Bitmap bitmapResult = BitmapUtil.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        // Only the local reference is replaced, so the caller's bitmap is not modified.
        if (!TextUtils.isEmpty(element.getFill_color()))
            bitmap = applyFillColor(element, bitmap);

        Canvas canvas = new Canvas(bitmapResult);

        int sc = canvas.saveLayer(0, 0, bitmapResult.getWidth(), bitmapResult.getHeight(), paint, Canvas.ALL_SAVE_FLAG);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor(element.getBorder_color().contains("#") ? element.getBorder_color() : "#" + element.getBorder_color()));
        paint.setStrokeWidth(element.getBorder_width() / scale);//边框宽度

        // The radius formula matches drawRoundBorder, so rounded borders look the same whether or
        // not there is a fill.
        canvas.drawRoundRect(element.getBorder_width() / scale / 2 + 0.0f, element.getBorder_width() / scale / 2 + 0.0f, bitmap.getWidth() - element.getBorder_width() / scale / 2, bitmap.getHeight() - element.getBorder_width() / scale / 2, (int) Math.ceil((element.getRadius().get(0) / scale + 0.5f) - (element.getBorder_width() / scale / 2)), (int) Math.ceil((element.getRadius().get(0) / scale + 0.5f) - (element.getBorder_width() / scale / 2)), paint);

        paint.setXfermode(null);
        canvas.restoreToCount(sc);

        return bitmapResult;
    }

    /**
     * 画普通图片
     */
    public final void drawImage(Element element, Canvas canvas) {
        // Element sizes are in layout units, and dividing by scale gives bitmap pixels. Example: a
        // width of 600 at scale 2 gives 300 px.
        float trueWidth = element.getWidth() / scale;
        float trueHeight = element.getHeight() / scale;

        // A height below 1 px gets 1 added, so 0.4 becomes 1.4. scaleAndCrop would raise anything
        // still below 1 up to 1.
        if (trueHeight < 1.0f) {//1px
            trueHeight += 1;
        }
        Bitmap clipElementBitmap = null;
        try {
            // The width uses a lower threshold of 0.5 px before adding 1.
            if (trueWidth < 0.5) {
                trueWidth += 1;
            }

            // A mask is used only when its kind is "img" and it is visible. Otherwise
            // clipElementBitmap stays null and the unmasked branch below runs.
            Element.ClipMaskBean clipMask = element.getClip_mask();
            //蒙版
            if (clipMask != null && clipMask.getKind().equals("img") && clipMask.isVisible()) {
                Bitmap tempMaskBitmap = maskBitmap;
                clipMask = element.getClip_mask();
                if (tempMaskBitmap != null && !tempMaskBitmap.isRecycled() && clipMask != null) {
                    // The mask bitmap is resized to the mask's own size, divided by scale, not to
                    // the element's size. applyClipMask later places it at the mask's left/top
                    // offset.
                    clipElementBitmap = scaleAndCrop(tempMaskBitmap, clipMask.getWidth() / scale, clipMask.getHeight() / scale, clipMask.getAlpha());
                }
            }

            //来源图片
            Bitmap tempBitmap = sourceBitmap;
            // This local sourceBitmap hides the field of the same name. It is a new, scaled copy,
            // and the field bitmap it was made from (tempBitmap) is left alone.
            if (tempBitmap != null && !tempBitmap.isRecycled()) {
                Bitmap sourceBitmap = scaleAndCrop(tempBitmap, trueWidth, trueHeight, element.getAlpha());
                // When there is an outline, the scaled copy is shrunk and centered, so the outline
                // layer has room to show around it.
                Element.Outline outline = element.getOutline();
                if (outline != null && outline.getWidth() > 0 && !TextUtils.isEmpty(outline.getFill())) {
                    //外部描边
                    sourceBitmap = applyOutline(sourceBitmap, outline);
                }
                if (sourceBitmap == null) {
                    return;
                }
                //绘制整个元素
                canvas.save();
                // Turns on anti-aliasing and filtering for every bitmap drawn onto the view canvas
                // from here on.
                canvas.setDrawFilter(drawFilter);

                // Paint alpha runs from 0 to 255. Every bitmap drawn with imagePaint below is
                // faded by the element alpha.
                imagePaint.setAlpha(element.getAlpha());

                // Masked branch: every bitmap that reaches the canvas here has first gone through
                // applyClipMask.
                if (clipElementBitmap != null && !clipElementBitmap.isRecycled()) {
                    // This is the masked image with no outline, border or frame. It is used for
                    // the fill-filter draw and as the base under the frame.
                    Bitmap clipBgBitmap = applyClipMask(sourceBitmap, clipElementBitmap, clipMask);
                    Element.Outline outline1 = element.getOutline();
                    if (outline1 != null && outline1.getWidth() > 0 && !TextUtils.isEmpty(outline1.getFill())) {//外部描边
                        // When the element asks for an outline but outlineBitmap is missing or
                        // recycled, this branch draws nothing for the element.
                        Bitmap tempOutlineBitmap = outlineBitmap;
                        if (tempOutlineBitmap != null && !tempOutlineBitmap.isRecycled()) {
                            Bitmap scaleOutlineBitmap = scaleAndCrop(tempOutlineBitmap, trueWidth, trueHeight, 1);
                            // The outline fill is normalized by removing every '#' and adding one
                            // in front, so "ff0000" and "#ff0000" both parse.
                            scaleOutlineBitmap = tint(sourceBitmap, scaleOutlineBitmap, Color.parseColor("#" + outline1.getFill().replace("#", "")));
                            scaleOutlineBitmap = applyClipMask(scaleOutlineBitmap, clipElementBitmap, clipMask);
                            //边框和背景色
                            imagePaint.setColorFilter(null);
                            // The fill color was already applied inside tint. The composite then
                            // gets a border stroke on top and is masked again, so the stroke
                            // follows the mask shape.
                            if (element.getBorder_width() > 0 && !TextUtils.isEmpty(element.getBorder_color())) {
                                Bitmap borderBitmap;
                                borderBitmap = strokeBorder(element, scaleOutlineBitmap);
                                //叠加图片
                                borderBitmap = overlay(element, borderBitmap, scaleOutlineBitmap);
                                borderBitmap = applyClipMask(borderBitmap, clipElementBitmap, clipMask);
                                // Drawn with imagePaint, which carries the element alpha and,
                                // after the reset above, no color filter.
                                canvas.drawBitmap(borderBitmap, 0, 0, imagePaint);
                            } else {
                                // A frame is drawn only when it has a stretch area, its ratio
                                // times width_ratio is positive and its artwork is loaded.
                                // Otherwise the outline composite is drawn on its own.
                                if (element.getFrame() != null && element.getFrame().getStretchArea().size() > 0 && element.getFrame().getRatio() * element.getFrame().getWidth_ratio() > 0
                                        && frameBitmap != null && !frameBitmap.isRecycled()) {
                                    // createStretchedFrame returns null on failure, and the null
                                    // check below then skips the frame and the element together.
                                    Bitmap stretchedFrameBitmap = createStretchedFrame(element.getFrame(), frameBitmap);
                                    if (stretchedFrameBitmap != null && !stretchedFrameBitmap.isRecycled()) {
                                        // The frame is laid over the outline composite and the
                                        // result is masked, so the frame is also trimmed to the
                                        // mask shape.
                                        stretchedFrameBitmap = overlay(element, stretchedFrameBitmap, scaleOutlineBitmap);
                                        stretchedFrameBitmap = applyClipMask(stretchedFrameBitmap, clipElementBitmap, clipMask);
                                        borderPaint.setAlpha(element.getAlpha());
                                        canvas.drawBitmap(stretchedFrameBitmap, 0, 0, borderPaint);
                                    }
                                } else {
                                    //相框底图绘制
                                    if (scaleOutlineBitmap != null && !scaleOutlineBitmap.isRecycled()) {
                                        // Path for an outline with no border and no usable frame.
                                        canvas.drawBitmap(scaleOutlineBitmap, 0, 0, imagePaint);
                                    }
                                }
                            }
                        }
                    } else {
                        // Branch with no outline layer. The fill color goes onto imagePaint as a
                        // SRC_IN filter, but only the plain draw at the end uses imagePaint. The
                        // border and frame paths bake the fill into their bitmaps and draw with
                        // borderPaint, which never gets a color filter.
                        if (!TextUtils.isEmpty(element.getFill_color())) {
                            try {
                                imagePaint.setColorFilter(new PorterDuffColorFilter(Color.parseColor(element.getFill_color().contains("#") ? element.getFill_color() : "#" + element.getFill_color()), PorterDuff.Mode.SRC_IN));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            imagePaint.setColorFilter(null);
                        }
                        // Border path: a color is required as well as a positive width, and with
                        // either missing the code falls through to the frame check.
                        if (element.getBorder_width() > 0 && !TextUtils.isEmpty(element.getBorder_color())) {//包含边框的
                            Bitmap borderBitmap;
                            // applyBorder strokes with its own paint, so when borderPaint draws
                            // the finished bitmap only its alpha applies.
                            borderPaint.setColor(Color.parseColor(element.getBorder_color().contains("#") ? element.getBorder_color() : "#" + element.getBorder_color()));
                            borderPaint.setStrokeWidth(element.getBorder_width() / scale);//边框宽度
                            // The border goes onto the unmasked scaled image, then the whole
                            // bordered image is masked, so the stroke is trimmed by the mask too.
                            borderBitmap = applyBorder(element, sourceBitmap);
                            borderBitmap = applyClipMask(borderBitmap, clipElementBitmap, clipMask);
                            borderPaint.setAlpha(element.getAlpha());
                            canvas.drawBitmap(borderBitmap, 0, 0, borderPaint);
                        } else if (element.getFrame() != null && element.getFrame().getStretchArea().size() > 0 && element.getFrame().getRatio() * element.getFrame().getWidth_ratio() > 0
                                && frameBitmap != null && !frameBitmap.isRecycled()) {
                            //需要绘制相框内容
                            Bitmap stretchedFrameBitmap = createStretchedFrame(element.getFrame(), frameBitmap);
                            // With a null or recycled stretched frame, nothing is drawn for the
                            // element in this path.
                            if (stretchedFrameBitmap != null && !stretchedFrameBitmap.isRecycled()) {
                                // The frame goes on top of the already-masked image. Masking once
                                // more trims the frame's parts that reach outside the mask.
                                stretchedFrameBitmap = drawLayered(element, stretchedFrameBitmap, clipBgBitmap);
                                stretchedFrameBitmap = applyClipMask(stretchedFrameBitmap, clipElementBitmap, clipMask);
                                borderPaint.setAlpha(element.getAlpha());
                                canvas.drawBitmap(stretchedFrameBitmap, 0, 0, borderPaint);
                            }
                        } else {
                            //相框底图绘制
                            if (clipBgBitmap != null && !clipBgBitmap.isRecycled()) {
                                // This is the only masked draw that applies imagePaint's
                                // fill-color filter.
                                canvas.drawBitmap(clipBgBitmap, 0, 0, imagePaint);
                            }
                        }
                    }
                } else {

                    // Unmasked branch. The steps are the same as the masked branch, without the
                    // applyClipMask calls.
                    Element.Outline outline1 = element.getOutline();
                    if (outline1 != null && outline1.getWidth() > 0 && !TextUtils.isEmpty(outline1.getFill())) {//外部描边
                        Bitmap tempOutlineBitmap = outlineBitmap;
                        if (tempOutlineBitmap != null && !tempOutlineBitmap.isRecycled()) {
                            // The outline layer is always scaled to the full element size, and the
                            // outline-shrunk source sits centered inside it.
                            Bitmap scaleOutlineBitmap = scaleAndCrop(tempOutlineBitmap, trueWidth, trueHeight, 1);
                            // tint takes the field element's fill color, so the fill is baked in
                            // before the border or frame is added.
                            scaleOutlineBitmap = tint(sourceBitmap, scaleOutlineBitmap, Color.parseColor("#" + outline1.getFill().replace("#", "")));
                            //边框和背景色
                            imagePaint.setColorFilter(null);
                            // Unlike the masked branch, this border composite is drawn with
                            // borderPaint, whose alpha was set from the element.
                            if (element.getBorder_width() > 0 && !TextUtils.isEmpty(element.getBorder_color())) {
                                Bitmap borderBitmap;
                                borderPaint.setColor(Color.parseColor(element.getBorder_color().contains("#") ? element.getBorder_color() : "#" + element.getBorder_color()));
                                borderPaint.setStrokeWidth(element.getBorder_width() / scale);//边框宽度
                                // The stroke is made on a transparent bitmap, then overlay puts it
                                // on top of the outline composite.
                                borderBitmap = strokeBorder(element, scaleOutlineBitmap);
                                //叠加图片
                                borderBitmap = overlay(element, borderBitmap, scaleOutlineBitmap);
                                // Without this alpha, borderPaint would keep whatever alpha an
                                // earlier draw left on it.
                                borderPaint.setAlpha(element.getAlpha());
                                canvas.drawBitmap(borderBitmap, 0, 0, borderPaint);
                            } else {
                                // The frame condition is checked without the artwork here, so
                                // missing artwork falls back to the plain outline composite below.
                                if (element.getFrame() != null && element.getFrame().getStretchArea().size() > 0 && element.getFrame().getRatio() * element.getFrame().getWidth_ratio() > 0) {
                                    Bitmap tempFrameBitmap = frameBitmap;
                                    // Reads the field into a local before the checks.
                                    // createStretchedFrame is still passed the field itself.
                                    if (tempFrameBitmap != null && !tempFrameBitmap.isRecycled()) {
                                        Bitmap stretchedFrameBitmap = createStretchedFrame(element.getFrame(), frameBitmap);
                                        if (stretchedFrameBitmap != null && !stretchedFrameBitmap.isRecycled()) {
                                            stretchedFrameBitmap = overlay(element, stretchedFrameBitmap, scaleOutlineBitmap);
                                            borderPaint.setAlpha(element.getAlpha());
                                            canvas.drawBitmap(stretchedFrameBitmap, 0, 0, borderPaint);
                                        }
                                    } else {
                                        // The frame is requested but its artwork is not loaded, so
                                        // the outline composite is drawn without it.
                                        canvas.drawBitmap(scaleOutlineBitmap, 0, 0, imagePaint);
                                    }
                                } else {
                                    //相框底图绘制
                                    canvas.drawBitmap(scaleOutlineBitmap, 0, 0, imagePaint);
                                }
                            }
                        }
                    } else {
                        // Same fill filter logic as the masked branch. It affects only the plain
                        // draw at the end of this branch.
                        if (!TextUtils.isEmpty(element.getFill_color())) {
                            try {
                                imagePaint.setColorFilter(new PorterDuffColorFilter(Color.parseColor(element.getFill_color().contains("#") ? element.getFill_color() : "#" + element.getFill_color()), PorterDuff.Mode.SRC_IN));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            imagePaint.setColorFilter(null);
                        }
                        // Without outline or mask, the border is applied straight to the scaled
                        // source, with the fill baked in by applyBorder.
                        if (element.getBorder_width() > 0 && !TextUtils.isEmpty(element.getBorder_color())) {//包含边框的
                            Bitmap borderBitmap;
                            borderPaint.setColor(Color.parseColor(element.getBorder_color().contains("#") ? element.getBorder_color() : "#" + element.getBorder_color()));
                            borderPaint.setStrokeWidth(element.getBorder_width() / scale);//边框宽度
                            // applyBorder returns a new bitmap, so the scaled source is still
                            // intact for the recycle step after the draw.
                            borderBitmap = applyBorder(element, sourceBitmap);
                            borderPaint.setAlpha(element.getAlpha());
                            canvas.drawBitmap(borderBitmap, 0, 0, borderPaint);
                        } else if (element.getFrame() != null && element.getFrame().getStretchArea().size() > 0 && element.getFrame().getRatio() * element.getFrame().getWidth_ratio() > 0
                                && frameBitmap != null && !frameBitmap.isRecycled()) {
                            //需要绘制相框内容
                            Bitmap stretchedFrameBitmap = createStretchedFrame(element.getFrame(), frameBitmap);
                            if (stretchedFrameBitmap != null && !stretchedFrameBitmap.isRecycled()) {
                                // Puts the frame on top of the scaled source, fill-tinted when a
                                // fill is set.
                                stretchedFrameBitmap = drawLayered(element, stretchedFrameBitmap, sourceBitmap);
                                borderPaint.setAlpha(element.getAlpha());
                                canvas.drawBitmap(stretchedFrameBitmap, 0, 0, borderPaint);
                            }
                        } else {
                            //相框底图绘制
                            try {
                                // An exception from this plain draw is caught, and the element is
                                // then left undrawn for this frame.
                                canvas.drawBitmap(sourceBitmap, 0, 0, imagePaint);
                            } catch (Exception E) {
                            }
                        }
                    }
                }

                // Balances the save made before the drawing branches.
                canvas.restore();

                // The scaled copy is recycled only when it is a different object from the field
                // bitmap. scaleAndCrop can hand back its input, and recycling that would destroy
                // the caller's bitmap.
                if (sourceBitmap != tempBitmap)
                    sourceBitmap.recycle();
            } else {
                // The log is written when the source was never set or has already been recycled.
                // Nothing is drawn in that case.
                LogHelper.logTagged("Image_draw", " bitmap is null or bitmap is recycled");
                LogHelper.logTagged("Image_draw", " img" + element.getImg());
            }

        } catch (Exception e) {
        }
    }

    /**
     * 画圆角图片
     */
    public final void drawRoundedImage(Element element, Canvas canvas) {

        // Rounded-corner version of drawImage. The difference is that the scaled source and each
        // composite are passed through roundCorners before they are masked and drawn.
        float trueWidth = element.getWidth() / scale;
        float trueHeight = element.getHeight() / scale;
        // Here both sides use the 0.5 px threshold before 1 is added. scaleAndCrop then raises any
        // side still under 1 up to 1.
        if (trueHeight < 0.5) {
            trueHeight += 1;
        }
        if (trueWidth < 0.5) {
            trueWidth += 1;
        }

        // The mask is prepared exactly as in drawImage: kind "img", visible, and scaled to the
        // mask's own size divided by scale.
        Bitmap clipElementBitmap = null;
        Element.ClipMaskBean clipMask = element.getClip_mask();
        //蒙版
        if (clipMask != null && clipMask.getKind().equals("img") && clipMask.isVisible()) {
            Bitmap tempMaskBitmap = maskBitmap;
            clipMask = element.getClip_mask();
            if (tempMaskBitmap != null && !tempMaskBitmap.isRecycled() && clipMask != null) {
                // The mask alpha is passed along, but scaleAndCrop does not change the mask's
                // opacity with it.
                clipElementBitmap = scaleAndCrop(tempMaskBitmap, clipMask.getWidth() / scale, clipMask.getHeight() / scale, clipMask.getAlpha());
            }
        }

        //来源图片
        Bitmap tempBitmap = sourceBitmap;
        // Unlike drawImage, this method has no catch of its own. onDraw wraps its call in
        // try/catch.
        if (tempBitmap != null && !tempBitmap.isRecycled()) {
            // As in drawImage, the local hides the field and holds a scaled copy at the element's
            // pixel size.
            Bitmap sourceBitmap = scaleAndCrop(tempBitmap, trueWidth, trueHeight, element.getAlpha());
            // Returning before canvas.save keeps the canvas save stack balanced.
            if (sourceBitmap == null) {
                return;
            }
            // The corner radius in pixels is ceil(radius/scale + 0.5). Example: radius 20 at scale
            // 2 gives ceil(10.5) = 11. Only the first radius value is used, for all four corners.
            Bitmap roundBitmap = roundCorners(sourceBitmap, (int) Math.ceil((element.getRadius().get(0) / scale + 0.5f)));
            //绘制整个元素
            canvas.save();

            // The outline shrink happens after rounding, so the shrunk image keeps its rounded
            // corners at a proportionally smaller radius.
            Element.Outline outline = element.getOutline();
            if (outline != null) {
                if (outline.getWidth() > 0 && !TextUtils.isEmpty(outline.getFill())) {//外部描边

                    // applyOutline returns a new bitmap in this case, and roundBitmap now points
                    // to it. The recycle at the end therefore frees the shrunk one.
                    roundBitmap = applyOutline(roundBitmap, outline);

                }
            }
            // The drawFilter is not set on the canvas here, so bitmap smoothing on the view canvas
            // depends on the paints alone.
            imagePaint.setAlpha(element.getAlpha());

            // Masked branch: after rounding, each composite is passed through applyClipMask.
            if (clipElementBitmap != null && !clipElementBitmap.isRecycled()) {
                // The rounded, possibly outline-shrunk image after masking. It is used by the
                // plain and fallback draws.
                Bitmap clipBgBitmap = applyClipMask(roundBitmap, clipElementBitmap, clipMask);
                Element.Outline outline1 = element.getOutline();
                if (outline1 != null && outline1.getWidth() > 0 && !TextUtils.isEmpty(outline1.getFill())) {//外部描边
                    Bitmap tempOutlineBitmap = outlineBitmap;
                    // As in drawImage, a missing outline layer means nothing is drawn for the
                    // element in this branch.
                    if (tempOutlineBitmap != null && !tempOutlineBitmap.isRecycled()) {
                        Bitmap scaleOutlineBitmap = scaleAndCrop(tempOutlineBitmap, trueWidth, trueHeight, 1);
                        // The outline layer is tinted under the rounded image first, and then the
                        // composite is rounded as a whole.
                        scaleOutlineBitmap = tint(roundBitmap, scaleOutlineBitmap, Color.parseColor("#" + outline1.getFill().replace("#", "")));
                        // Rounding the composite makes the outline layer's corners match the
                        // image's corners.
                        scaleOutlineBitmap = roundCorners(scaleOutlineBitmap, (int) Math.ceil((element.getRadius().get(0) / scale + 0.5f)));
                        scaleOutlineBitmap = applyClipMask(scaleOutlineBitmap, clipElementBitmap, clipMask);
                        //边框和背景色
                        imagePaint.setColorFilter(null);
                        // A positive border width and a color are both required, the same as in
                        // drawImage.
                        if (element.getBorder_width() > 0 && !TextUtils.isEmpty(element.getBorder_color())) {
                            Bitmap borderBitmap;
                            // The stroke is drawn square here and then overlaid. roundCorners
                            // afterwards clips the stroke's corners to the rounded shape.
                            borderBitmap = strokeBorder(element, scaleOutlineBitmap);
                            //叠加图片
                            borderBitmap = overlay(element, borderBitmap, scaleOutlineBitmap);
                            // This clipping is why the square stroke from strokeBorder follows the
                            // rounded outline once drawn.
                            borderBitmap = roundCorners(borderBitmap, (int) Math.ceil((element.getRadius().get(0) / scale + 0.5f)));
                            borderBitmap = applyClipMask(borderBitmap, clipElementBitmap, clipMask);
                            borderPaint.setAlpha(element.getAlpha());
                            canvas.drawBitmap(borderBitmap, 0, 0, borderPaint);
                        } else {
                            // With frame data but no loaded artwork, the draw falls back to the
                            // outline composite at the else below.
                            if (element.getFrame() != null && element.getFrame().getStretchArea().size() > 0 && element.getFrame().getRatio() * element.getFrame().getWidth_ratio() > 0) {
                                Bitmap tempFrameBitmap = frameBitmap;
                                if (tempFrameBitmap != null && !tempFrameBitmap.isRecycled()) {
                                    Bitmap stretchedFrameBitmap = createStretchedFrame(element.getFrame(), frameBitmap);
                                    if (stretchedFrameBitmap != null && !stretchedFrameBitmap.isRecycled()) {
                                        // The frame goes on top of the outline composite, and the
                                        // stack is then rounded and masked in that order.
                                        stretchedFrameBitmap = overlay(element, stretchedFrameBitmap, scaleOutlineBitmap);
                                        // Clips the frame's corners to the same radius as the
                                        // image.
                                        stretchedFrameBitmap = roundCorners(stretchedFrameBitmap, (int) Math.ceil((element.getRadius().get(0) / scale + 0.5f)));
                                        stretchedFrameBitmap = applyClipMask(stretchedFrameBitmap, clipElementBitmap, clipMask);
                                        borderPaint.setAlpha(element.getAlpha());
                                        canvas.drawBitmap(stretchedFrameBitmap, 0, 0, borderPaint);
                                    }
                                } else {
                                    // The frame is requested but its artwork is missing, so the
                                    // outline composite is drawn alone.
                                    canvas.drawBitmap(scaleOutlineBitmap, 0, 0, imagePaint);
                                }
                            } else {
                                //相框底图绘制
                                canvas.drawBitmap(scaleOutlineBitmap, 0, 0, imagePaint);
                            }
                        }
                    }

                } else {
                    // No outline layer: the fill filter goes onto imagePaint, which is used only
                    // by the plain draws in this branch.
                    if (!TextUtils.isEmpty(element.getFill_color())) {
                        try {
                            imagePaint.setColorFilter(new PorterDuffColorFilter(Color.parseColor(element.getFill_color().contains("#") ? element.getFill_color() : "#" + element.getFill_color()), PorterDuff.Mode.SRC_IN));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        imagePaint.setColorFilter(null);
                    }
                    // Border path with a fill: the stroke is rounded and drawn inset, the fill is
                    // baked into the bitmap, and the result is masked.
                    if (element.getBorder_width() > 0 && !TextUtils.isEmpty(element.getBorder_color())) {//包含边框的
                        Bitmap borderBitmap;
                        borderPaint.setColor(Color.parseColor(element.getBorder_color().contains("#") ? element.getBorder_color() : "#" + element.getBorder_color()));
                        borderPaint.setStrokeWidth(element.getBorder_width() / scale);//边框宽度
                        // applyRoundFillBorder strokes with the same radius as drawRoundBorder, so
                        // the border follows roundBitmap's corners.
                        borderBitmap = applyRoundFillBorder(element, roundBitmap);
                        borderBitmap = applyClipMask(borderBitmap, clipElementBitmap, clipMask);
                        borderPaint.setAlpha(element.getAlpha());
                        canvas.drawBitmap(borderBitmap, 0, 0, borderPaint);
                    } else if (element.getFrame() != null && element.getFrame().getStretchArea().size() > 0 && element.getFrame().getRatio() * element.getFrame().getWidth_ratio() > 0) {
                        //需要绘制相框内容
                        Bitmap tempFrameBitmap = frameBitmap;
                        // The local tempFrameBitmap is passed on to createStretchedFrame, so this
                        // path uses the same snapshot it checked.
                        if (tempFrameBitmap != null && !tempFrameBitmap.isRecycled()) {
                            Bitmap stretchedFrameBitmap = createStretchedFrame(element.getFrame(), tempFrameBitmap);
                            if (stretchedFrameBitmap != null && !stretchedFrameBitmap.isRecycled()) {
                                // The frame goes over the rounded image. Rounding again clips
                                // frame pixels that stick out past the corners.
                                stretchedFrameBitmap = drawLayered(element, stretchedFrameBitmap, roundBitmap);
                                // Rounding comes before masking, so the mask gets the final
                                // rounded shape to cut.
                                stretchedFrameBitmap = roundCorners(stretchedFrameBitmap, (int) Math.ceil((element.getRadius().get(0) / scale + 0.5f)));
                                stretchedFrameBitmap = applyClipMask(stretchedFrameBitmap, clipElementBitmap, clipMask);
                                borderPaint.setAlpha(element.getAlpha());
                                canvas.drawBitmap(stretchedFrameBitmap, 0, 0, borderPaint);
                            }
                        } else {
                            // No frame artwork is loaded, so the masked rounded image is drawn
                            // with the fill filter instead.
                            canvas.drawBitmap(clipBgBitmap, 0, 0, imagePaint);
                        }
                    } else {
                        //相框底图绘制
                        canvas.drawBitmap(clipBgBitmap, 0, 0, imagePaint);

                    }
                }
            } else {

                // Unmasked branch: the same layering as above, without the applyClipMask steps.
                Element.Outline outline1 = element.getOutline();
                if (outline1 != null && outline1.getWidth() > 0 && !TextUtils.isEmpty(outline1.getFill())) {//外部描边
                    Bitmap tempOutlineBitmap = outlineBitmap;
                    if (tempOutlineBitmap != null && !tempOutlineBitmap.isRecycled()) {
                        // The outline layer is again scaled to the full element size.
                        Bitmap scaleOutlineBitmap = scaleAndCrop(tempOutlineBitmap, trueWidth, trueHeight, 1);
                        scaleOutlineBitmap = tint(roundBitmap, scaleOutlineBitmap, Color.parseColor("#" + outline1.getFill().replace("#", "")));
                        // Rounded after tinting, so the outline layer's corners match the rounded
                        // image under it.
                        scaleOutlineBitmap = roundCorners(scaleOutlineBitmap, (int) Math.ceil((element.getRadius().get(0) / scale + 0.5f)));
                        //边框和背景色
                        imagePaint.setColorFilter(null);
                        // Border path inside the outline branch: drawRoundBorder adds a rounded
                        // stroke and no second fill, since tint already applied the fill.
                        if (element.getBorder_width() > 0 && !TextUtils.isEmpty(element.getBorder_color())) {
                            Bitmap borderBitmap;
                            borderPaint.setColor(Color.parseColor(element.getBorder_color().contains("#") ? element.getBorder_color() : "#" + element.getBorder_color()));
                            borderPaint.setStrokeWidth(element.getBorder_width() / scale);//边框宽度
                            // The stroke's radius is reduced by half its width, so it sits inside
                            // the rounded corner of the outline composite.
                            borderBitmap = drawRoundBorder(element, scaleOutlineBitmap);
                            borderPaint.setAlpha(element.getAlpha());
                            // This draw uses imagePaint, which already has the element alpha and
                            // no color filter after the reset above.
                            canvas.drawBitmap(borderBitmap, 0, 0, imagePaint);
                        } else {
                            if (element.getFrame() != null && element.getFrame().getStretchArea().size() > 0 && element.getFrame().getRatio() * element.getFrame().getWidth_ratio() > 0) {
                                Bitmap tempFrameBitmap = frameBitmap;
                                if (tempFrameBitmap != null && !tempFrameBitmap.isRecycled()) {
                                    // Passes the field frameBitmap, which was just checked through
                                    // the local copy.
                                    Bitmap stretchedFrameBitmap = createStretchedFrame(element.getFrame(), frameBitmap);
                                    if (stretchedFrameBitmap != null && !stretchedFrameBitmap.isRecycled()) {
                                        stretchedFrameBitmap = overlay(element, stretchedFrameBitmap, scaleOutlineBitmap);
                                        stretchedFrameBitmap = roundCorners(stretchedFrameBitmap, (int) Math.ceil((element.getRadius().get(0) / scale + 0.5f)));
                                        borderPaint.setAlpha(element.getAlpha());
                                        canvas.drawBitmap(stretchedFrameBitmap, 0, 0, borderPaint);
                                    }
                                } else {
                                    canvas.drawBitmap(scaleOutlineBitmap, 0, 0, imagePaint);
                                }

                            } else {
                                //相框底图绘制
                                canvas.drawBitmap(scaleOutlineBitmap, 0, 0, imagePaint);
                            }
                        }
                        // Clears the filter once more after the outline path, so later draws do
                        // not pick up an old fill filter.
                        imagePaint.setColorFilter(null);
                    }

                } else {
                    // No outline and no mask: the fill filter goes onto imagePaint for the plain
                    // draws at the end of this chain.
                    if (!TextUtils.isEmpty(element.getFill_color())) {
                        try {
                            imagePaint.setColorFilter(new PorterDuffColorFilter(Color.parseColor(element.getFill_color().contains("#") ? element.getFill_color() : "#" + element.getFill_color()), PorterDuff.Mode.SRC_IN));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        imagePaint.setColorFilter(null);
                    }
                    if (element.getBorder_width() > 0 && !TextUtils.isEmpty(element.getBorder_color())) {//包含边框的
                        Bitmap borderBitmap;
                        borderPaint.setColor(Color.parseColor(element.getBorder_color().contains("#") ? element.getBorder_color() : "#" + element.getBorder_color()));
                        borderPaint.setStrokeWidth(element.getBorder_width() / scale);//边框宽度
                        // Rounded stroke with the fill baked in, drawn at element alpha through
                        // borderPaint.
                        borderBitmap = applyRoundFillBorder(element, roundBitmap);
                        borderPaint.setAlpha(element.getAlpha());
                        canvas.drawBitmap(borderBitmap, 0, 0, borderPaint);
                    } else if (element.getFrame() != null && element.getFrame().getStretchArea().size() > 0 && element.getFrame().getRatio() * element.getFrame().getWidth_ratio() > 0) {
                        //需要绘制相框内容
                        Bitmap tempFrameBitmap = frameBitmap;
                        if (tempFrameBitmap != null && !tempFrameBitmap.isRecycled()) {
                            Bitmap stretchedFrameBitmap = createStretchedFrame(element.getFrame(), tempFrameBitmap);
                            if (stretchedFrameBitmap != null && !stretchedFrameBitmap.isRecycled()) {
                                // Puts the frame over the rounded image, then clips the frame's
                                // corners to the same radius.
                                stretchedFrameBitmap = drawLayered(element, stretchedFrameBitmap, roundBitmap);
                                stretchedFrameBitmap = roundCorners(stretchedFrameBitmap, (int) Math.ceil((element.getRadius().get(0) / scale + 0.5f)));
                                borderPaint.setAlpha(element.getAlpha());
                                canvas.drawBitmap(stretchedFrameBitmap, 0, 0, borderPaint);
                            }
                        } else {
                            // The frame is requested but not loaded, so only the rounded image is
                            // drawn.
                            canvas.drawBitmap(roundBitmap, 0, 0, imagePaint);
                        }
                    } else {
                        //相框底图绘制
                        canvas.drawBitmap(roundBitmap, 0, 0, imagePaint);
                    }
                }
            }

            // Balances the canvas.save made before the branches.
            canvas.restore();
            // roundBitmap always comes from roundCorners or applyOutline, both of which create a
            // new bitmap, so recycling it never touches the field bitmap.
            roundBitmap.recycle();

            // Recycled only when scaleAndCrop produced a new bitmap rather than returning its
            // input.
            if (sourceBitmap != tempBitmap)
                sourceBitmap.recycle();
        } else {
            // Reached when the source was never set or has been recycled. Nothing is drawn.
            LogHelper.logTagged("Image_draw", " bitmap is null or bitmap is recycled");
        }
    }

    /**
     * 将原始图根据蒙版位图和蒙版矩形区域进行正确裁剪
     */
    public final Bitmap applyClipMask(Bitmap originalBitmap, Bitmap maskBitmap, Element.ClipMaskBean mask) {
        // The mask's offset inside the element, converted to pixels and truncated. Example: left
        // 45 at scale 2 gives 22. The mask's right and bottom edges do not affect the result.
        int originX = (int) (mask.getLeft() / scale);//计算蒙版的起点相对位置
        int originY = (int) (mask.getTop() / scale);

        mask.getRight();
        mask.getBottom();

        //结果位图，与原图同尺寸
        Bitmap whiteBitmap = BitmapUtil.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        Canvas canvas = new Canvas(whiteBitmap);
        // An offscreen layer keeps the SRC_IN compositing limited to this bitmap.
        int sc = canvas.saveLayer(0, 0, whiteBitmap.getWidth(), whiteBitmap.getHeight(), paint, Canvas.ALL_SAVE_FLAG);

        //绘制蒙版图片
        canvas.drawBitmap(maskBitmap, originX, originY, paint);
        //只保留蒙版区域内的原图
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // SRC_IN keeps original pixels only where the mask has already drawn pixels, with alpha
        // multiplied by the mask alpha. Areas outside the mask, or beyond its offset rectangle,
        // become transparent.
        canvas.drawBitmap(originalBitmap, 0, 0, paint);
        paint.setXfermode(null);
        // Merges the layer into whiteBitmap. The result is the original's size, holding only the
        // masked part.
        canvas.restoreToCount(sc);
        return whiteBitmap;
    }


    /**
     * 得到相框位图拉伸处理过的位图
     */
    public final Bitmap createStretchedFrame(ElementFrame frame, Bitmap frameBitmap) {
        try {

            // Nine-slice stretch of the frame artwork to the element's pixel size, truncated to
            // whole pixels. The four corner slices and the fixed sides are scaled uniformly, and
            // the middle slices along the top, bottom, left and right edges are tiled to fill the
            // gaps. The artwork is taken to be 1000×1000 units. Any failure returns null, and the
            // draw methods check for that before using the result.
            int w = (int) (element.getWidth() / scale);
            int h = (int) (element.getHeight() / scale);

            // The output matches the element size, but the draw methods later lay it over bitmaps
            // cropped to ceil of that size. A fractional size can therefore leave a 1 px strip
            // uncovered.
            Bitmap resultBitmap = BitmapUtil.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas bitmap1XCanvas = new Canvas(resultBitmap);

            // onDraw has already divided ratio by width_ratio once, so ratio × width_ratio here
            // equals the ratio as first stored.
            float width_ratio = frame.getWidth_ratio();
            float ratio = frame.getRatio();


            // The stretch area is read as [x0, y0, x1, y1] in 1000-unit frame space. The rectangle
            // it bounds is the stretchable middle of the artwork.
            int b1X0 = frame.getStretchArea().get(0);
            int b1Y0 = frame.getStretchArea().get(1);
            int b1X1 = frame.getStretchArea().get(2);
            int b1Y1 = frame.getStretchArea().get(3);

            // Uniform slice scale, chosen so the left border column of width x0 becomes
            // w·ratio·width_ratio pixels. Example: w 300, product 0.2 and x0 100 give 60 px, a
            // scale of 0.6.
            float b1Wscale = w * ratio * width_ratio / b1X0; //相框贴纸原始的图片当中缩放比例

            // How far the loaded artwork falls short of 1000 units. It is 0 for a full 1000 px
            // bitmap, in which case every slice is cut at its nominal coordinates.
            int deleW = 1000 - frameBitmap.getWidth();
            int deleH = 1000 - frameBitmap.getHeight();
            Bitmap b1Img = null;
            //b1Img  左上角
            b1Img = BitmapUtil.cropBitmap(frameBitmap, 0, 0, (b1X0 - deleW) <= 0 ? 1 : (b1X0 - deleW), (b1Y0 - deleH) <= 0 ? 1 : (b1Y0 - deleH));
            b1Img = Bitmap.createScaledBitmap(b1Img, (int) (b1Img.getWidth() * b1Wscale), (int) (b1Img.getHeight() * b1Wscale), true);
            //b1Img  上中
            Bitmap b1Img2 = BitmapUtil.cropBitmap(frameBitmap, b1X0, 0, (b1X1 - b1X0 - deleW), b1Y0);
            // Top-middle slice, later repeated across the gap between the top corners.
            b1Img2 = Bitmap.createScaledBitmap(b1Img2, (int) (b1Img2.getWidth() * b1Wscale), (int) (b1Img2.getHeight() * b1Wscale), true);
            //b1Img  右上
            Bitmap b1Img3 = BitmapUtil.cropBitmap(frameBitmap, b1X1, 0, (1000 - b1X1 - deleW), b1Y0);
            // Top-right slice, running from x1 to the right edge of the artwork.
            b1Img3 = Bitmap.createScaledBitmap(b1Img3, (int) (b1Img3.getWidth() * b1Wscale), (int) (b1Img3.getHeight() * b1Wscale), true);

            //b1Img  左中
            Bitmap b1Img4 = BitmapUtil.cropBitmap(frameBitmap, 0, b1Y0, b1X0, (b1Y1 - b1Y0 - deleH));
            // Left-middle slice, later tiled down the gap between the left corners.
            b1Img4 = Bitmap.createScaledBitmap(b1Img4, (int) (b1Img4.getWidth() * b1Wscale), (int) (b1Img4.getHeight() * b1Wscale), true);
            //b1Img  右中
            Bitmap b1Img5 = BitmapUtil.cropBitmap(frameBitmap, b1X1, b1Y0, (1000 - b1X1 - deleW), (b1Y1 - b1Y0 - deleH));
            // Right-middle slice, tiled down the right edge in step with the left one.
            b1Img5 = Bitmap.createScaledBitmap(b1Img5, (int) (b1Img5.getWidth() * b1Wscale), (int) (b1Img5.getHeight() * b1Wscale), true);


            //b1Img  左下
            Bitmap b1Img6 = BitmapUtil.cropBitmap(frameBitmap, 0, b1Y1, b1X0, (1000 - b1Y1 - deleH));
            // Bottom-left slice, running from y1 to the bottom of the artwork.
            b1Img6 = Bitmap.createScaledBitmap(b1Img6, (int) (b1Img6.getWidth() * b1Wscale), (int) (b1Img6.getHeight() * b1Wscale), true);
            //b1Img  下中
            Bitmap b1Img7 = BitmapUtil.cropBitmap(frameBitmap, b1X0, b1Y1, (b1X1 - b1X0 - deleW), (1000 - b1Y1 - deleH));
            // Bottom-middle slice, tiled across the bottom in step with the top-middle slice.
            b1Img7 = Bitmap.createScaledBitmap(b1Img7, (int) (b1Img7.getWidth() * b1Wscale), (int) (b1Img7.getHeight() * b1Wscale), true);
            //b1Img  右下
            Bitmap b1Img8 = BitmapUtil.cropBitmap(frameBitmap, b1X1, b1Y1, (1000 - b1X1 - deleW), (1000 - b1Y1 - deleH));
            // Bottom-right slice. It is drawn last, in the corner, so it covers any tile overrun.
            b1Img8 = Bitmap.createScaledBitmap(b1Img8, (int) (b1Img8.getWidth() * b1Wscale), (int) (b1Img8.getHeight() * b1Wscale), true);


            // Debug log of the sizes and scale used for this stretch.
            LogHelper.logTagged("aaaaaa", "getFrameBitmap w:"
                    + w + " h:" + h + " width_ratio:" + width_ratio + " ratio:" +
                    ratio + " x0:" + b1X0 + " framePath:" + frame.getPath() +
                    " b1Wscale:" + b1Wscale + " 上中：" + b1Img2.getWidth() + ":" + b1Img2.getHeight());

            Rect src;
            RectF dst;
            // The x where horizontal tiles start, equal to the scaled left border width. Example:
            // x0 100 at scale 0.6 gives 60.
            int b1SX = (int) (b1X0 * b1Wscale);
            // The y where vertical tiles start, taken from y0 with the same uniform scale.
            int b1SY = (int) (b1Y0 * b1Wscale);
            // Horizontal tiling runs only when the two top corners leave a gap between them.
            // Otherwise the corners alone fill the top and bottom.
            if (w - b1Img.getWidth() - b1Img3.getWidth() > 0) {//详细绘制
                // The width of that gap.
                int tempW = w - b1Img.getWidth() - b1Img3.getWidth();
                // Tiles are repeated only when the gap is wider than one tile. Otherwise a single
                // cropped piece of the tile fills it.
                if (tempW > b1Img2.getWidth()) {//循环绘制
                    int position = 0;
                    // Runs tempW / tileWidth + 1 times. Example: a gap of 250 with 60 px tiles
                    // runs 5 times, covering 300 px. Each pass draws one top tile and the bottom
                    // tile at the same x.
                    while (position < (tempW / b1Img2.getWidth()) + 1) {
                        src = new Rect(0, 0, b1Img2.getWidth(), b1Img2.getHeight());
                        dst = new RectF(position * b1Img2.getWidth() + b1SX, 0, (position + 1) * b1Img2.getWidth() + b1SX, b1Img2.getHeight());
                        bitmap1XCanvas.drawBitmap(b1Img2, src, dst, null);

                        //draw下中
                        src = new Rect(0, 0, b1Img7.getWidth(), b1Img7.getHeight());
                        // The bottom tile is aligned to the bottom edge of the output and
                        // stretched to the top tile's width.
                        dst = new RectF(position * b1Img2.getWidth() + b1SX, h - b1Img7.getHeight(), (position + 1) * b1Img2.getWidth() + b1SX, h);
                        bitmap1XCanvas.drawBitmap(b1Img7, src, dst, null);
                        position++;
                    }
                    //补齐图片上中绘制
                    src = new Rect(0, 0, tempW % b1Img2.getWidth(), b1Img2.getHeight());
                    // After the loop, a partial piece of tempW % tileWidth (10 px in the example
                    // above) is added at the next position. The corners drawn afterwards hide
                    // anything that runs past the gap.
                    dst = new RectF(position * b1Img2.getWidth() + b1SX, 0, position * b1Img2.getWidth() + b1SX + tempW % b1Img2.getWidth(), b1Img2.getHeight());
                    bitmap1XCanvas.drawBitmap(b1Img2, src, dst, null);

                    //补齐图片下中绘制
                    src = new Rect(0, 0, tempW % b1Img2.getWidth(), b1Img7.getHeight());
                    dst = new RectF(position * b1Img2.getWidth() + b1SX, h - b1Img7.getHeight(), position * b1Img2.getWidth() + b1SX + tempW % b1Img2.getWidth(), h);
                    bitmap1XCanvas.drawBitmap(b1Img7, src, dst, null);

                } else {//不需要循环绘制
                    // The gap is no wider than one tile, so only its first tempW pixels are
                    // copied.
                    src = new Rect(0, 0, tempW, b1Img2.getHeight());
                    dst = new RectF(b1SX, 0, b1SX + tempW, b1Img2.getHeight());
                    bitmap1XCanvas.drawBitmap(b1Img2, src, dst, null);

                    //draw下中
                    src = new Rect(0, 0, tempW, b1Img7.getHeight());
                    dst = new RectF(b1SX, h - b1Img7.getHeight(), b1SX + tempW, h);
                    bitmap1XCanvas.drawBitmap(b1Img7, src, dst, null);
                }

            }
            // Vertical counterpart: the left and right middle slices fill the gap between the top
            // and bottom corners.
            if (h - b1Img.getHeight() - b1Img6.getHeight() > 0) {
                //详细绘制
                int tempH = h - b1Img.getHeight() - b1Img6.getHeight();
                // Same rule as the horizontal case, using the left-middle tile's height as the
                // tile size.
                if (tempH > b1Img4.getHeight()) {//循环绘制
                    int position = 0;
                    // Each pass places a left tile at x 0 and a right tile flush with the right
                    // edge, at the same y.
                    while (position < (tempH / b1Img4.getHeight()) + 1) {
                        src = new Rect(0, 0, b1Img4.getWidth(), b1Img4.getHeight());
                        dst = new RectF(0, position * b1Img4.getHeight() + b1SY, b1Img4.getWidth(), (position + 1) * b1Img4.getHeight() + b1SY);
                        bitmap1XCanvas.drawBitmap(b1Img4, src, dst, null);

                        //draw右中
                        src = new Rect(0, 0, b1Img5.getWidth(), b1Img5.getHeight());
                        // The right tile is stretched to the left tile's height, so both sides
                        // step together.
                        dst = new RectF(w - b1Img5.getWidth(), position * b1Img4.getHeight() + b1SY, w, (position + 1) * b1Img4.getHeight() + b1SY);
                        bitmap1XCanvas.drawBitmap(b1Img5, src, dst, null);

                        position++;
                    }

                    //补齐图片左中绘制
                    src = new Rect(0, 0, b1Img4.getWidth(), tempH % b1Img4.getHeight());
                    // The leftover tempH % tileHeight rows are drawn after the loop. Any overrun
                    // is later hidden by the bottom corners.
                    dst = new RectF(0, position * b1Img4.getHeight() + b1SY, b1Img4.getWidth(), position * b1Img4.getHeight() + b1SY + tempH % b1Img4.getHeight());
                    bitmap1XCanvas.drawBitmap(b1Img4, src, dst, null);

                    //补齐图片右中绘制
                    src = new Rect(0, 0, b1Img5.getWidth(), tempH % b1Img4.getHeight());
                    // Same leftover piece for the right side.
                    dst = new RectF(w - b1Img5.getWidth(), position * b1Img4.getHeight() + b1SY, w, b1SY + position * b1Img4.getHeight() + tempH % b1Img4.getHeight());
                    bitmap1XCanvas.drawBitmap(b1Img5, src, dst, null);
                } else {//不需要循环绘制
                    //draw 左中
                    src = new Rect(0, 0, b1Img4.getWidth(), tempH);
                    // Short gap: a single partial left tile fills it.
                    dst = new RectF(0, b1SY, b1Img4.getWidth(), tempH + b1SY);
                    bitmap1XCanvas.drawBitmap(b1Img4, src, dst, null);

                    //draw右中
                    src = new Rect(0, 0, b1Img5.getWidth(), tempH);
                    // Matching partial right tile.
                    dst = new RectF(w - b1Img5.getWidth(), b1SY, w, tempH + b1SY);
                    bitmap1XCanvas.drawBitmap(b1Img5, src, dst, null);
                }

            }


            //draw左上
            bitmap1XCanvas.drawBitmap(b1Img, 0, 0, null);
            //draw右上
            bitmap1XCanvas.drawBitmap(b1Img3, w - b1Img3.getWidth(), 0, null);
            //draw左下
            bitmap1XCanvas.drawBitmap(b1Img6, 0, h - b1Img6.getHeight(), null);
            //draw右下
            bitmap1XCanvas.drawBitmap(b1Img8, w - b1Img8.getWidth(), h - b1Img8.getHeight(), null);
            // Corners were drawn after all tiles, so they cover tile pieces that run past the
            // gaps.
            return resultBitmap;

        } catch (Exception e) {
            // Any exception, including an invalid slice size, ends the stretch with null.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 图片圆角
     */
    public final Bitmap roundCorners(Bitmap bitmap, int rx) {
        // Clips the bitmap to a rounded rectangle of radius rx on both axes. The result is a new
        // bitmap of the same size with transparent corners.
        Bitmap newBitmap = BitmapUtil.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        // Filtering and anti-aliasing smooth the curved edge of the round rect.
        canvas.setDrawFilter(drawFilter);

        // CLAMP tiling is never actually stretched, because the round rect covers exactly the
        // bitmap's bounds.
        maskPaint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // Only pixels inside the rounded rectangle are painted. The corners stay transparent in
        // the new bitmap.
        canvas.drawRoundRect(0.0f, 0.0f, bitmap.getWidth(), bitmap.getHeight(), rx, rx, maskPaint);

        // maskPaint is a shared field, so the shader is cleared to avoid holding on to this
        // bitmap.
        maskPaint.setShader(null);
        return newBitmap;
    }

    /**
     * 按描边宽度缩小位图并居中，留出外部描边的位置
     */
    public final Bitmap applyOutline(Bitmap sourceBitmap, Element.Outline outline) {
        // The outline check reads the field element's outline, while the line width comes from the
        // outline parameter. The draw methods pass the same outline, so the two agree.
        Element.Outline outline1 = element.getOutline();
        // Without a visible outline, the input is returned unchanged, with no copy.
        if (outline1 != null && outline1.getWidth() > 0 && !TextUtils.isEmpty(outline1.getFill())) {
            float lineWidth = 3;
            // Outline widths 1, 2 and 3 map to 3, 6 and 10 px of room. Any other width uses the
            // default of 3.
            if (outline.getWidth() == 1) {
                //1px
                lineWidth = 3;
            } else if (outline.getWidth() == 2) {
                //2px
                lineWidth = 6;
            } else if (outline.getWidth() == 3) {
                //3px
                lineWidth = 10;
            }
            float trueWidth = element.getWidth() / scale;
            float trueHeight = element.getHeight() / scale;

            int transW;
            int transH;

            // For elements over 1000 px on either side, the room grows with the longer side.
            // Example: 2000×800 at width 2 gives 6 × 2 = 12 px.
            if (trueWidth > 1000 || trueHeight > 1000) {
                lineWidth = lineWidth * Math.max(trueWidth, trueHeight) / 1000;
            }

            // This local scale hides the field scale. It is a shrink factor, not the layout scale.
            float scale = 1.0f;

            //外边框
            if (trueWidth > trueHeight) {
                // The factor comes from the shorter side, so that side loses exactly twice
                // lineWidth. Example 2000×800 at 12 px: (800 − 24)/800 = 0.97.
                scale = (trueHeight - lineWidth * 2.0f) * 1.0f / trueHeight;
            } else {
                scale = (trueWidth - lineWidth * 2.0f) * 1.0f / trueWidth;
            }
            // The offsets center the shrunk image. In the example, 2000 × 0.03 / 2 = 30 and 800 ×
            // 0.03 / 2 = 12, so the long side gets more margin, because the shrink is uniform.
            transW = (int) (sourceBitmap.getWidth() * (1 - scale) / 2.0f);
            transH = (int) (sourceBitmap.getHeight() * (1 - scale) / 2.0f);


            // Scaling through a Matrix keeps the full-size canvas, leaving transparent room around
            // the image.
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);

            // The result keeps the input's size. Only the drawn content shrinks.
            Bitmap newBitmap = BitmapUtil.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(newBitmap);
            // Translating first moves the scaled image's origin to the centering offset.
            canvas.translate(transW, transH);
            // The area left transparent around the image is where the tinted outline layer shows
            // after tint.
            canvas.drawBitmap(sourceBitmap, matrix, null);
            return newBitmap;
        } else {
            // No outline is set, so the caller's bitmap is returned as is.
            return sourceBitmap;
        }
    }


    /**
     * 缩放裁剪
     */
    public final Bitmap scaleAndCrop(Bitmap bitmap, float newWidth, float newHeight, int alpha) {

        // A target side below 1 px is raised to 1 px, so the result is never empty.
        if (newWidth < 1) {
            newWidth = 1;
        }
        if (newHeight < 1) {
            newHeight = 1;
        }

        // Scales the bitmap to cover the target fully, then crops the center. Example: a 400×200
        // source and a 100×100 target use max(0.25, 0.5) = 0.5, giving 200×100, which is cropped
        // to x 50..150.
        int oldWidth = bitmap.getWidth();
        int oldHeight = bitmap.getHeight();

        // The target size is rounded up, so fractional sizes never lose a pixel.
        int tempNewWidth = (int) Math.ceil(newWidth);
        int tempNewHeight = (int) Math.ceil(newHeight);
        //缩放
        float scaleX = newWidth * 1.0f / oldWidth;
        // Taking the larger of the two ratios makes both sides reach the target, so the crop never
        // has to add padding.
        float scaleY = newHeight * 1.0f / oldHeight;
        // This local scale is independent of the field scale.
        float scale = Math.max(scaleX, scaleY);
        // Rounding up avoids scaled sides one pixel short of the target.
        int scaledWidth = (int) Math.ceil(oldWidth * scale);
        int scaledHeight = (int) Math.ceil(oldHeight * scale);

        //二次保障，防止程序计算的支持比例不对
        if (scaledWidth < 1) {
            scaledWidth = 1;
        }
        if (scaledHeight < 1) {
            scaledHeight = 1;
        }
        Bitmap scaledBitmap = null;

        // Makes sure the scaled image is at least as large as the rounded-up target on each side.
        if (scaledWidth < tempNewWidth) {
            scaledWidth = tempNewWidth;
        }
        if (scaledHeight < tempNewHeight) {
            scaledHeight = tempNewHeight;
        }
        // Bitmap.createScaledBitmap may return the input itself when no resizing is needed. The
        // recycle check below accounts for that case.
        scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);

        //居中裁剪
        int scaleCenterW = scaledBitmap.getWidth();
        int scaleCenterH = scaledBitmap.getHeight();
        // Centering offsets, each half of the excess on its axis.
        int startX = Math.abs(scaleCenterW - tempNewWidth) / 2;
        int startY = Math.abs(scaleCenterH - tempNewHeight) / 2;
        if (startX < 0) {
            startX = 0;
        }
        if (startY < 0) {
            startY = 0;
        }
        // The crop size is limited to the pixels left past the start offset, so it never reads
        // beyond the scaled bitmap.
        Bitmap croppedBitmap = Bitmap.createBitmap(scaledBitmap, startX, startY, (startX + tempNewWidth > scaledBitmap.getWidth() ? scaledBitmap.getWidth() - startX : tempNewWidth), (startY + tempNewHeight > scaledBitmap.getHeight() ? scaledBitmap.getHeight() - startY : tempNewHeight));

        //不是原始图片才能回收，防止误删
        if (scaledBitmap != croppedBitmap && scaledBitmap != bitmap)
            scaledBitmap.recycle();

        // The result can be the caller's own bitmap when neither scaling nor cropping changed it.
        // The draw methods compare identities before they recycle.
        return croppedBitmap;
    }

    /**
     * setElementAndScale must run before the first draw, because element is dereferenced and scale
     * is used as a divisor.
     */
    @Override
    public void onDraw(Canvas canvas) {

        // The frame is prepared only for elements whose frame has a stretch area and a positive
        // ratio × width_ratio.
        if (element.getFrame() != null && element.getFrame().getStretchArea().size() > 0 && element.getFrame().getRatio() * element.getFrame().getWidth_ratio() > 0) {
            // Status 2 marks the ratio as already adjusted, which stops repeated redraws from
            // dividing it again.
            if (element.getFrame().getCalculateStatus() != 2) {
                if (element.getFrame().getStretchArea().size() > 0) {
                    // Divides ratio by width_ratio once. Example: ratio 0.2 with width_ratio 2
                    // becomes 0.1, so ratio × width_ratio gives back 0.2 in createStretchedFrame.
                    element.getFrame().setRatio(element.getFrame().getRatio() * 1 / element.getFrame().getWidth_ratio());
                } else {
                    element.getFrame().setRatio(element.getFrame().getRatio() / element.getFrame().getWidth_ratio());
                }
                // Recorded on the shared Element, so other views holding the same element also
                // skip the adjustment.
                element.getFrame().setCalculateStatus(2);
            }
            // The artwork is loaded only once. clearFrame resets it to null to force a reload.
            if (frameBitmap == null) {
                String path = element.getFrame().getPath();
                String md5 = HashUtils.md5(element.getFrame().getPath());
                // The preferred source is a cache file named by the MD5 of the frame path plus
                // "_frame", in the system directory.
                File desFile = new File(FileUtil2.getSystemDir() + md5 + "_frame");
                if (desFile.exists()) {
                    frameBitmap = BitmapUtil.loadScaledBitmap(getContext(), desFile.getAbsolutePath(), 1000, 1000);
                } else {
                    // Falls back to the image loader's cached file for the path. If that file does
                    // not exist either, frameBitmap stays null and the draw methods skip the
                    // frame.
                    path = ImageLoader.getInstance().getPathFromGlide(path);
                    File file = new File(path);
                    // Loading uses the same 1000×1000 limits that createStretchedFrame measures
                    // against.
                    if (file.exists()) {
                        frameBitmap = BitmapUtil.loadScaledBitmap(getContext(), file.getAbsolutePath(), 1000, 1000);
                    }
                }
            }

        }


        //根据图片绘制类型进行绘制
        if (element.getRadius() != null && element.getRadius().size() == 4 && element.getRadius().get(0) > 0.01f) {
            // Rounded drawing needs exactly four radius values with the first above 0.01. Other
            // elements go through drawImage, which catches its own exceptions.
            try {
                drawRoundedImage(element, canvas);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Square-corner path.
            drawImage(element, canvas);
        }
        // The dashed outline is drawn after the element, so it appears on top. It covers the
        // view's full size, not the element bitmap's.
        if (element.isSelected() && selectNum > 1) {
            // The stroke is centered on the view's edges, so half of its width falls outside the
            // canvas.
            canvas.drawRect(0, 0, getWidth(), getHeight(), selectionPaint);
        }
    }


    /**
     * 初始化数据
     */
    public void setElementAndScale(Element e, float scale) {
        // Sets both values at once, since the draw methods divide element sizes by scale. It does
        // not invalidate the view, so the caller must request a redraw.
        this.element = e;
        this.scale = scale;
    }

    /**
     * Drops the cached frame artwork. The next onDraw loads it again from the cache file or the
     * image loader.
     */
    public void clearFrame() {
        frameBitmap = null;
    }

    /**
     * Only stores the offsets. The drawing methods in this class do not read them.
     */
    public void setOffset(float offsetX, float offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;

    }

    /**
     * 设置需要绘制的位图
     */
    public void setBitmap(Bitmap bitmap) {
        // The bitmap is not copied. The draw methods work on scaled copies and check identity
        // before recycling, so this bitmap stays with the caller.
        sourceBitmap = bitmap;
    }

    /**
     * 设置蒙版位图
     */
    public void setMaskBitmap(Bitmap maskBitmap) {
        // Used only when the element's clip mask is of kind "img" and visible. It is rescaled on
        // each draw to the mask's size.
        this.maskBitmap = maskBitmap;
    }

    public void setOnDrawFinishListener(OnDrawFinishListener onDrawFinishListener) {
        this.onDrawFinishListener = onDrawFinishListener;
    }


    /**
     * Scaled to the element size and tinted with the outline fill on each draw. If it is missing,
     * outlined elements are not drawn.
     */
    public void setOutlineBitmap(Bitmap outlineBitmap) {
        this.outlineBitmap = outlineBitmap;
    }


    public interface OnDrawFinishListener {
        public void onDrawFinish();
    }

    /**
     * A value above 1 lets onDraw add the dashed selection rectangle for selected elements.
     */
    public void setSelectNum(int selectNum) {
        this.selectNum = selectNum;
    }
}
