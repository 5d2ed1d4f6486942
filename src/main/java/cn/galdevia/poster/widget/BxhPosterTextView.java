/*
 * Renders one poster text element into this view and derives layout metrics that the rest of the
 * editor reads back. The caller sets the element and poster-to-view scale with setElementAndScale;
 * onDraw then runs drawText, which loads the font, configures textPaint, builds a StaticLayout and
 * shifts the canvas so the first baseline matches the element's stored origin. drawText then draws
 * the text once, or once per effect through drawEffect, which layers shadow, stroke and fill
 * passes. State carried between draws (first baseline, origin width, base size) lets later draws
 * adjust the origin, and lets needsTextOriginReset report a size change once.
 */
package cn.galdevia.poster.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.os.Build;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.Nullable;

import app.util.AppConfig;
import app.util.DensityUtil;
import app.util.FileUtil2;
import app.util.HashUtils;
import app.util.LogHelper;

import cn.galdevia.poster.bean.Element;
import cn.galdevia.poster.bean.ElementEffectsBean;

import java.io.File;

/**
 * Element values are in poster units; dividing by picScale converts them to view pixels, and
 * multiplying converts back.
 */
public class BxhPosterTextView extends View {
    public Element element;
    /**
     * Poster units per view pixel; drawText returns early while it is zero or negative.
     */
    public float picScale;
    public TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
    public Paint backgroundPaint = new Paint();
    public Paint outlinePaint = new Paint();
    /**
     * Typefaces keyed by element font id so each font file is read from disk only once it loads
     * successfully.
     */
    public SparseArray<Typeface> typefaceCache = new SparseArray<>();
    /**
     * Element size captured on the first draw; needsTextOriginReset compares the current size
     * against it.
     */
    public float baseWidth, baseHeight;
    /**
     * First-line baseline from the previous draw, in view pixels; the difference from the new
     * baseline moves the element origin.
     */
    public float firstLineBaseLine;
    /**
     * Element width at the previous draw; a changed width means re-wrapping, so the origin is then
     * left alone.
     */
    public float originWidth;
    /**
     * Height in view pixels the text needs, including the vertical shift and a 20px margin;
     * drawText updates it.
     */
    public int staticLayoutHeight;
    /**
     * Distance between the first two baselines in poster units; drawText only updates it when the
     * element has no fixed line height.
     */
    public int staticLayoutLineHeight;
    public Paint selectBorderPaint;

    // 是否处于多选状态
    public boolean selectMore = false;
    // 当前选中的元素数量，当大于1时表示有多个元素被选中
    public int selectNum = 1;

    /**
     * Gate for needsTextOriginReset, cleared after it first returns true.
     */
    public boolean canResizeTextOrigin = true;
    /**
     * Largest top offset of any effect, in view pixels, added to the baseline reported by
     * getFirstLineBaseLine.
     */
    public float effectsTopOffset;
    public boolean baseLineRequested = false;
    /**
     * When set, every drawing pass calls it instead of the StaticLayout.
     */
    public SpacedTextLayout customRenderer = null;

    // 绘制完成监听
    public interface OnDrawFinishListener {
        void onDrawFinish();
    }

    public OnDrawFinishListener onDrawFinishListener;

    public BxhPosterTextView(Context context) {
        this(context, (AttributeSet) null);
    }

    public BxhPosterTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BxhPosterTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public BxhPosterTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaints(context);
    }

    public void setElementAndScale(Element element, float picScale) {
        this.element = element;
        this.picScale = picScale;
    }

    /**
     * Builds a typeface whose glyphs come from the primary font file and fall back to the second
     * file for missing characters. Typeface.CustomFallbackBuilder needs API 29. Any failure, such
     * as an unreadable file, yields Typeface.DEFAULT.
     */
    public static Typeface createFallbackTypeface(String primaryPath, String fallbackPath) {
        try {
            Font primaryFont =
                    new Font.Builder(new File(primaryPath)).build();
            FontFamily primary =
                    new FontFamily.Builder(primaryFont).build();

            Font fallbackFont =
                    new Font.Builder(new File(fallbackPath)).build();
            FontFamily fallback =
                    new FontFamily.Builder(fallbackFont).build();

            return new Typeface.CustomFallbackBuilder(primary)
                    .addCustomFallback(fallback)
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Typeface.DEFAULT;
    }

    /**
     * Returns the text with a space after each character except a newline and the last character,
     * plus one trailing space. Each of those spaces gets a ScaleXSpan that stretches it to
     * targetWidth. Example: if a space measures 10px and targetWidth is 25, scaleX is 2.5. "ab\nc"
     * becomes "a b \nc ", with spans at indexes 1, 3 and 6.
     */
    public final SpannableString applyLetterSpacing(String text, float targetWidth) {
        if(text==null) return null;
        // 使用 SpannableString 来处理每个字符之间的缩放效果
        StringBuilder spacedText = new StringBuilder();
        // A zero-width space would make the scale divide by zero, so 1 is used instead.
        float spaceWidth = textPaint.measureText(" ") == 0 ? 1 : textPaint.measureText(" ");
        float scaleX = targetWidth / spaceWidth;


        for (int i = 0; i < text.length(); i++) {
            spacedText.append(text.charAt(i) + "");
            if (i + 1 < text.length() && !"\n".equals(text.charAt(i) + "")) {
                spacedText.append(" ");
            }

        }
        spacedText.append(" ");
        // 使用 SpannableString 来处理每个字符之间的缩放效果
        SpannableString spannableString = new SpannableString(spacedText.toString());
        if (spacedText.toString().length() > 1) {
            // Spans go on odd indexes, the inserted spaces. At a newline the index steps back by
            // one, so the next character's space becomes the new odd slot.
            for (int i = 1; i < spacedText.toString().length(); i += 2) {
                //回车处理
                if ("\n".equals(spacedText.charAt(i - 1) + "")) {
                    i--;
                } else {
                    spannableString.setSpan(new ScaleXSpan(scaleX), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }


        LogHelper.logTagged("cccccc", "applyLetterSpacing:" + spannableString);
        return spannableString;
    }

    public final void initPaints(Context context) {
        textPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setStrokeJoin(Paint.Join.ROUND);
        textPaint.setAntiAlias(true);
        // A null typeface means the platform default until drawText picks a font.
        textPaint.setTypeface(null);

        outlinePaint.setStrokeCap(Paint.Cap.ROUND);
        outlinePaint.setStrokeJoin(Paint.Join.ROUND);
        outlinePaint.setAntiAlias(true);
        outlinePaint.setTypeface(null);

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setDither(true);
        backgroundPaint.setFilterBitmap(true);


        selectBorderPaint = new Paint();
        selectBorderPaint.setStyle(Paint.Style.STROKE);
        selectBorderPaint.setAntiAlias(true);
        selectBorderPaint.setStrokeWidth(DensityUtil.dp2px(4f));
        selectBorderPaint.setColor(Color.parseColor("#30a3ff"));
        //选中框样式
        selectBorderPaint.setPathEffect(new DashPathEffect(new float[]{4 * DensityUtil.dp2px(1f), 4 * DensityUtil.dp2px(1f)}, 0));
    }


    /**
     * Lays out and draws the element's text on the given canvas, updating the element's origin,
     * leading and text rect and this view's height metrics. Font, colour, decoration and size are
     * set on every call, so paint changes left by effect passes do not carry into the next draw.
     */
    public final void drawText(Canvas canvas) {
        if (element == null) {
            return;
        }
        if (this.picScale <= 0)
            return;
        // Example: an element 600 units wide at picScale 2 is laid out in 300 pixels.
        int width = (int) (element.getWidth() / picScale);
        int height = (int) (element.getHeight() / picScale);


        if (width <= 0 || height <= 0) {
            return;
        }
        if (baseWidth == 0 || baseHeight == 0) {
            baseWidth = element.getWidth();
            baseHeight = element.getHeight();
        }

        Typeface typefacePath = null;
        // The font file name is the MD5 of the font URL with the CDN base removed, stored in the
        // font directory as .ttf. A missing file or a failed load falls back to sans-serif;
        // failures are not cached, so loading is retried on the next draw.
        if (element.getFont_id() != 0) {
            typefacePath = this.typefaceCache.get(element.getFont_id());
            String baseUrl = AppConfig.getCdnUrl(element.getFont());
            String fileName = HashUtils.md5(element.getFont().replace(baseUrl, ""));

            String path = FileUtil2.getFontDir() + fileName + ".ttf";
            File file = new File(path);

            if (typefacePath == null && file.exists()) {

                try {
                    typefacePath = Typeface.createFromFile(file);
                    this.typefaceCache.put(element.getFont_id(), typefacePath);
                } catch (Exception ignored) {
                }
            }
            if (typefacePath != null) {
                textPaint.setTypeface(typefacePath);
            } else {
                Typeface typeface = Typeface.create("sans-serif", Typeface.NORMAL);
                textPaint.setTypeface(typeface);
            }

        } else {
            Typeface typeface = Typeface.create("sans-serif", Typeface.NORMAL);
            textPaint.setTypeface(typeface);
        }
        // Any non-zero lean gives the same fixed slant; a negative skew leans glyphs to the right.
        if (element.getLean() != 0.0f) {
            textPaint.setTextSkewX(-0.3f);
        } else {
            textPaint.setTextSkewX(0.0f);
        }


        textPaint.setUnderlineText(element.isUnderline());
        textPaint.setStrikeThruText(element.isLine_through());
        textPaint.setTextSize(element.getFont_size() / this.picScale);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setStrokeWidth(0);
        textPaint.clearShadowLayer();
        textPaint.setShader(null);
        if (!TextUtils.isEmpty(element.getRgb())) {
            try {
                // The colour is accepted with or without a leading '#'. An empty or unparsable
                // value makes the text transparent.
                textPaint.setColor(Color.parseColor(("#" + element.getRgb().replace("#", ""))));
            } catch (Exception e) {
                textPaint.setColor(Color.TRANSPARENT);
            }
        } else {
            textPaint.setColor(Color.TRANSPARENT);
        }

        Layout.Alignment textAlignment = Layout.Alignment.ALIGN_NORMAL;
        if ("right".equals(element.getAlign())) {
            textAlignment = Layout.Alignment.ALIGN_OPPOSITE;
        } else if ("center".equals(element.getAlign())) {
            textAlignment = Layout.Alignment.ALIGN_CENTER;
        }
        if (element.getLetter_spacing() != 0) {
            // Above API 34 the wrap width shrinks by twice the spacing in pixels, minus 1, for any
            // alignment. Example: spacing 20 at picScale 2 turns 300 into 279. Older versions
            // instead shift the canvas left by half the spacing plus 1px. That shift happens
            // before canvas.save(), so the restore at the end does not undo it.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                width = "right".equals(element.getAlign()) ? (int) (width - (element.getLetter_spacing() / picScale * 2)) - 1 : "center".equals(element.getAlign()) ? (int) (width - (element.getLetter_spacing() / picScale * 2)) - 1 : (int) (width - (element.getLetter_spacing() / picScale * 2)) - 1;
            } else {
                canvas.translate(-element.getLetter_spacing() / picScale / 2 + 1, 0);
            }
        }
        // StaticLayout rejects a negative width, so at least 1 pixel is kept.
        if (width < 0) {
            width = 1;
        }
        String text0 = element.getText();

        if (element.getLetter_spacing() != 0) {
            // Letter spacing is given in ems. Example: spacing 20 on a 40-unit font is 0.5.
            textPaint.setLetterSpacing(element.getLetter_spacing() / element.getFont_size());
            LogHelper.logTagged("cccccc", "text0:" + text0 + " measureTextwidth:" + textPaint.measureText(text0) + " textsize:" + textPaint.getTextSize() + " Letter_spacing:" + element.getLetter_spacing() / picScale + " picScale:" + picScale + " width:" + getWidth());
        } else {
            textPaint.setLetterSpacing(0);
        }


        int widthFinal = width;

        StaticLayout.Builder staticLayoutBuilder = StaticLayout.Builder.obtain(text0, 0, text0.length(), textPaint, widthFinal);
        staticLayoutBuilder.setAlignment(textAlignment);
        staticLayoutBuilder.setIncludePad(false);
        // Extra spacing is only added to the layout when the element has no fixed line height;
        // otherwise drawLinesWithLineHeight places each baseline itself.
        if (element.getLine_height() == 0)
            staticLayoutBuilder.setLineSpacing(element.getLine_spacing() / picScale, 1.0f);

        StaticLayout staticLayout = staticLayoutBuilder.build();
        //当一行文字时left_leading top_leading偏移量
        Rect bounds = new Rect();
        staticLayout.getPaint().getTextBounds(staticLayout.getText(), 0, staticLayout.getText().length(), bounds);
        // Top leading is the gap between the first line's ascent and its top; left leading is half
        // the difference between the first line's width and the ink width of the whole text.
        element.setTop_leading(Math.abs(staticLayout.getLineAscent(0) - staticLayout.getLineTop(0)));
        float left_leading = ((staticLayout.getLineRight(0) - staticLayout.getLineLeft(0)) - bounds.width()) / 2;
        element.setLeft_leading(left_leading);
        float[] textRect = new float[]{0, 0, staticLayout.getLineRight(0), staticLayout.getHeight()};
        element.setText_rect(textRect);


        int layoutHeight = staticLayout.getHeight();
        int layoutWidth = staticLayout.getWidth();
        int start = staticLayout.getEllipsisStart(0);
        int top = staticLayout.getLineTop(0);
        float left = staticLayout.getLineLeft(0);
        float right = staticLayout.getLineRight(0);
        // This local shadows the field of the same name, so the field is written later through
        // this.
        int staticLayoutHeight = staticLayout.getHeight();
        canvas.save();
        // On the first draw both values are seeded from the current layout, so no origin shift
        // happens yet.
        if (firstLineBaseLine == 0)
            firstLineBaseLine = staticLayout.getLineBaseline(0);
        if (originWidth == 0)
            originWidth = element.getWidth();
        LogHelper.logTagged("OriginY", "getHeight:" + staticLayoutHeight + " height:" + height + " firstLineBaseLine:" + firstLineBaseLine);
        ElementEffectsBean effectsBean = element.getEffects();

        // Simplifies to the font size in pixels divided by 60, so effect values are scaled
        // relative to 60px text. Example: font size 240 at picScale 2 is 120px, giving 2.
        float textscale = (element.getFont_size() / picScale - 60) / 60 + 1;
        if ("元宵节".equals(element.getText())) {
            LogHelper.logTagged("aaaaaa", "元宵节 Font_size:" + element.getFont_size() + "textscale:" + textscale + " picScale:" + picScale);
        }

        // For each side, the largest scaled offset among the effects is kept. The canvas is
        // shifted right by the left offset, or left for right-aligned text, so shadows and strokes
        // on that side stay inside the view; centred text is not shifted.
        if (effectsBean != null && effectsBean.getEffects() != null && effectsBean.getEffects().size() > 0) {
            float offsetTop = 0, offsetRight = 0, offsetLeft = 0, offsetBottom = 0;
            for (ElementEffectsBean.EffectsBean effect : effectsBean.getEffects()) {
                float[] arr = computeEffectOffsets(effect);
                if (arr[0] * textscale > offsetTop) {
                    offsetTop = arr[0] * textscale;
                }
                if (arr[1] * textscale > offsetLeft) {
                    offsetLeft = arr[1] * textscale;
                }

                if (arr[2] * textscale > offsetRight) {
                    offsetRight = arr[2] * textscale;
                }

                if (arr[3] * textscale > offsetBottom) {
                    offsetBottom = arr[3] * textscale;
                }

            }
            if ("right".equals(element.getAlign())) {
                canvas.translate(-offsetLeft, 0);
            } else if ("center".equals(element.getAlign())) {
            } else {
                canvas.translate(offsetLeft, 0);
            }
            effectsTopOffset = offsetTop;
        } else {
            effectsTopOffset = 0;
        }


        float translateHeight;
        if (element.getOrigin() != null) {
            //当Y坐标一起变化时，需调整origin
            if (element.getWidth() == originWidth) {//排除换行导致的高度变化

                element.getOrigin().setY(element.getOrigin().getY() + (staticLayout.getLineBaseline(0) - firstLineBaseLine) * picScale);
            }
            // Shifts the canvas so the first baseline lands at the origin's offset below the
            // element top. Example: origin y 500, top 400, picScale 2 gives 50px; with baseline 40
            // the canvas moves down 10.
            translateHeight = -(staticLayout.getLineBaseline(0) - (element.getOrigin().getY() - element.getTop()) / picScale);

            canvas.translate(0, translateHeight);
        } else {
            //没有origin时按首行基线创建
            Element.TextOrigin origin = new Element.TextOrigin();
            int baseLine = staticLayout.getLineBaseline(0);
            origin.setY(element.getTop() + baseLine * picScale);
            element.setOrigin(origin);
            translateHeight = 0;
        }
        firstLineBaseLine = staticLayout.getLineBaseline(0);
        originWidth = element.getWidth();
        LogHelper.logTagged("OriginY", "staticLayout.getHeight():" + staticLayout.getHeight() + " height:" + height + " firstLineBaseLine new:" + firstLineBaseLine + " translateHeight:" + translateHeight + " origin.getY:" + element.getOrigin().getY());
        //计算绘制所需高度
        if (element.getLine_height() == 0) {
            this.staticLayoutHeight = (int) (staticLayout.getHeight() + Math.abs(translateHeight) + 20);

        } else {
            if (element.getLine_height() < element.getFont_size()) {
                this.staticLayoutHeight = (int) ((staticLayout.getLineCount()) * (element.getFont_size() / picScale) + Math.abs(translateHeight) + 20);
            } else {
                this.staticLayoutHeight = (int) (((staticLayout.getLineCount() - 1) * (element.getLine_height() / picScale)) + ((element.getFont_size() / picScale) * 1.5f) + Math.abs(translateHeight) + 20);
            }
        }
        if (element.getLine_height() == 0) {
            if (staticLayout.getLineCount() > 1) {
                this.staticLayoutLineHeight = (int) ((staticLayout.getLineBaseline(1) - staticLayout.getLineBaseline(0)) * picScale);
            } else {
                // With one line there is no second baseline, so the font size plus line spacing is
                // used instead.
                this.staticLayoutLineHeight = (int) (element.getFont_size() + element.getLine_spacing());

            }

        }
        if (element.getEffects() != null && !TextUtils.isEmpty(element.getEffects().getBg_color())) {
            try {
                backgroundPaint.setColor(Color.parseColor(("#" + element.getEffects().getBg_color().replace("#", ""))));
                // The background covers the element rectangle in the already shifted canvas
                // coordinates. An unparsable colour skips the fill.
                canvas.drawRect(0, 0, width, height, backgroundPaint);

            } catch (Exception ignored) {
            }
        }
        if (effectsBean != null && effectsBean.getEffects() != null && effectsBean.getEffects().size() > 0) {

            for (ElementEffectsBean.EffectsBean effect : effectsBean.getEffects()) {
                drawEffect(effect, staticLayout, canvas, width, height, textscale, element.getFont_size(), element);
            }
        } else {
            textPaint.setUnderlineText(element.isUnderline());
            textPaint.setStrikeThruText(element.isLine_through());
            // Draw priority, here and in every effect pass: custom renderer, then the plain
            // layout, then per-line drawing when a fixed line height is set.
            if (customRenderer != null) {
                customRenderer.draw(canvas);
            } else if (element.getLine_height() == 0) {
                staticLayout.draw(canvas);
            } else {
                drawLinesWithLineHeight(canvas, staticLayout, width);
            }
        }
        canvas.restore();
    }

    /**
     * 以行高进行文本绘制
     */
    public final void drawLinesWithLineHeight(Canvas canvas,
                                         StaticLayout staticLayout, float width) {
        int start = 0, end = 0;
        float x, y = 0;
        Layout.Alignment textAlignment = Layout.Alignment.ALIGN_NORMAL;
        if ("right".equals(element.getAlign())) {
            textAlignment = Layout.Alignment.ALIGN_OPPOSITE;
        } else if ("center".equals(element.getAlign())) {
            textAlignment = Layout.Alignment.ALIGN_CENTER;
        }
        CharSequence chars = element.getText();
        for (int i = 0; i < staticLayout.getLineCount(); i++) {
            start = staticLayout.getLineStart(i);
            end = staticLayout.getLineEnd(i);
            if (y == 0) {
                y = staticLayout.getLineBaseline(i);
            } else {
                y += element.getLine_height() / picScale;
            }
            CharSequence line = chars.subSequence(start, end);
            x = 0;
            // Recomputes the x offset from each line's width against the given width, since
            // canvas.drawText does not apply layout alignment.
            if (textAlignment == Layout.Alignment.ALIGN_CENTER) {
                x = (width - staticLayout.getLineWidth(i)) / 2;
            } else if (textAlignment == Layout.Alignment.ALIGN_OPPOSITE) {
                x = width - staticLayout.getLineWidth(i);
            }
            canvas.drawText(line.toString(), x, y, textPaint);
        }
    }


    //附加阴影、描边、渐变
    public final void drawEffect(ElementEffectsBean.EffectsBean effectsBean, StaticLayout staticLayout, Canvas canvas, int width, int height, float textscale, float font_size, Element element) {
        canvas.save();


        // android_layer_x/y shift every pass of this effect; the canvas.save() above is undone at
        // the end, so shifts don't add up across effects.
        canvas.translate(effectsBean.getAndroid_layer_x() * textscale, effectsBean.getAndroid_layer_y() * textscale);
        int lineCount = staticLayout.getLineCount();
        if (effectsBean.isHas_shadow()) {//阴影
            textPaint.setStyle(Paint.Style.FILL);
            int fillAlpha = textPaint.getAlpha();
            // The shadow pass draws the glyphs at the shadow opacity. The alpha is restored
            // afterwards so the later passes are unaffected.
            textPaint.setAlpha(effectsBean.getShadow_opacity());
            textPaint.setShader(null);
            boolean depend_on_stroke = effectsBean.isDepend_on_stroke();
            // Shadow colour is chosen in this order: shadow colour, then stroke colour, then
            // color0; if none is set no shadow layer is added. Without depend_on_stroke only the
            // shadow colour is used. The 0.1 added to the radius keeps it above zero, because a
            // zero radius removes the shadow layer.
            if (depend_on_stroke) {
                //是否依赖于描边
                if (!TextUtils.isEmpty(effectsBean.getShadow_color())) {
                    textPaint.setShadowLayer(0.1f + effectsBean.getShadow_radius() * textscale * 2, effectsBean.getX() * textscale, effectsBean.getY() * textscale, Color.parseColor("#" + effectsBean.getShadow_color().replace("#", "")));
                } else if (!TextUtils.isEmpty(effectsBean.getStroke_color())) {
                    textPaint.setShadowLayer(0.1f + effectsBean.getShadow_radius() * textscale * 2, effectsBean.getX() * textscale, effectsBean.getY() * textscale, Color.parseColor("#" + effectsBean.getStroke_color().replace("#", "")));
                } else if (!TextUtils.isEmpty(effectsBean.getColor0())) {
                    textPaint.setShadowLayer(0.1f + (float) effectsBean.getShadow_radius() * textscale * 2.0f, effectsBean.getX() * textscale, effectsBean.getY() * textscale, Color.parseColor("#" + effectsBean.getColor0().replace("#", "")));
                }
            } else if (!TextUtils.isEmpty(effectsBean.getShadow_color())) {
                textPaint.setShadowLayer(0.1f + effectsBean.getShadow_radius() * textscale * 2, effectsBean.getX() * textscale, effectsBean.getY() * textscale, Color.parseColor("#" + effectsBean.getShadow_color().replace("#", "")));

            }
            if (customRenderer != null) {
                customRenderer.draw(canvas);
            } else if (element.getLine_height() == 0) {
                staticLayout.draw(canvas);
            } else {
                drawLinesWithLineHeight(canvas, staticLayout, width);
            }
            textPaint.setAlpha(fillAlpha);

        }
        if (effectsBean.isHas_stroke()) {//描边
            textPaint.clearShadowLayer();
            textPaint.setShader(null);
            textPaint.setStyle(Paint.Style.STROKE);
            // Stroke width is three times the scaled width. Example: width 2 at textscale 2 draws
            // a 12px outline.
            textPaint.setStrokeWidth(effectsBean.getStroke_width() * textscale * 3);
            textPaint.setColor(Color.parseColor("#" + effectsBean.getStroke_color().replace("#", "")));
            if (customRenderer != null) {
                customRenderer.draw(canvas);
            } else if (element.getLine_height() == 0) {
                staticLayout.draw(canvas);
            } else {
                drawLinesWithLineHeight(canvas, staticLayout, width);
            }
        }
        //填充(文字原本)
        textPaint.clearShadowLayer();
        textPaint.setStrokeWidth(0);
        textPaint.setStyle(Paint.Style.FILL);
        Shader shader;
        // A non-empty color1 makes the fill a two-colour gradient from color0: direction 1 runs
        // top to bottom over the layout height, 2 left to right over the width, 3 from top-left to
        // bottom-right, and 4 from top-right to bottom-left. Other directions set no new shader.
        // With only color0, a solid colour is used.
        if (!TextUtils.isEmpty(effectsBean.getColor1())) {
            int textHeight = staticLayout.getHeight(); // 获取文字高度

            int direction = effectsBean.getDirection();
            if (direction == 1) {
                shader = new LinearGradient(0, 0, 0, textHeight, Color.parseColor("#" + effectsBean.getColor0().replace("#", "")), Color.parseColor("#" + effectsBean.getColor1().replace("#", "")), Shader.TileMode.CLAMP);
                textPaint.setShader(shader);

            } else if (direction == 2) {
                shader = new LinearGradient(0, 0, width, 0, Color.parseColor("#" + effectsBean.getColor0().replace("#", "")), Color.parseColor("#" + effectsBean.getColor1().replace("#", "")), Shader.TileMode.CLAMP);
                textPaint.setShader(shader);
            } else if (direction == 3) {
                shader = new LinearGradient(0, 0, width, textHeight, Color.parseColor("#" + effectsBean.getColor0().replace("#", "")), Color.parseColor("#" + effectsBean.getColor1().replace("#", "")), Shader.TileMode.CLAMP);
                textPaint.setShader(shader);

            } else if (direction == 4) {
                shader = new LinearGradient(width, 0, 0, textHeight, Color.parseColor("#" + effectsBean.getColor0().replace("#", "")), Color.parseColor("#" + effectsBean.getColor1().replace("#", "")), Shader.TileMode.CLAMP);
                textPaint.setShader(shader);

            }
        } else if (!TextUtils.isEmpty(effectsBean.getColor0())) {
            textPaint.setColor(Color.parseColor("#" + effectsBean.getColor0().replace("#", "")));
        }
        // The element's underline and strike-through are reapplied only when this effect is the
        // last one in the element's list, compared by reference.
        if (effectsBean == element.getEffects().getEffects().get(element.getEffects().getEffects().size() - 1)) {
            textPaint.setUnderlineText(element.isUnderline());
            textPaint.setStrikeThruText(element.isLine_through());
        }
        if (customRenderer != null) {
            customRenderer.draw(canvas);
        } else if (element.getLine_height() == 0) {
            staticLayout.draw(canvas);
        } else {
            drawLinesWithLineHeight(canvas, staticLayout, width);
        }
        canvas.restore();
    }

    /**
     * Returns how far one effect extends past the text on each side, in the order top, left,
     * right, bottom; callers index it that way. The shadow offset plus twice the stroke width goes
     * on one side per axis, and the layer shift is then added on the side it points to. Example: x
     * −3, y 4, stroke 1, layer x 2, layer y 0 gives [0, 5, 2, 6].
     */
    public final float[] computeEffectOffsets(ElementEffectsBean.EffectsBean effectsBean) {
        //计算效果在四个方向上的偏移
        float left = 0, top = 0, right = 0, bottom = 0;
        // A zero offset counts toward the left and top sides.
        if (effectsBean.getX() <= 0) {
            //左侧偏移
            left = Math.abs(effectsBean.getX()) + effectsBean.getStroke_width() * 2;
        } else {
            //右侧偏移
            right = Math.abs(effectsBean.getX()) + effectsBean.getStroke_width() * 2;
        }
        if (effectsBean.getY() <= 0) {
            //上边偏移
            top = Math.abs(effectsBean.getY()) + effectsBean.getStroke_width() * 2;
        } else {
            //下边偏移
            bottom = Math.abs(effectsBean.getY()) + effectsBean.getStroke_width() * 2;
        }
        //android绘制后偏移
        if (effectsBean.getAndroid_layer_x() <= 0) {
            //左侧偏移
            left = left + (float) Math.abs(effectsBean.getAndroid_layer_x());
        } else {
            //右侧偏移
            right = right + (float) Math.abs(effectsBean.getAndroid_layer_x());
        }
        if (effectsBean.getAndroid_layer_y() <= 0) {
            //上边偏移
            top = top + (float) Math.abs(effectsBean.getAndroid_layer_y());
        } else {
            //下边偏移
            bottom = bottom + (float) Math.abs(effectsBean.getAndroid_layer_y());
        }
        return new float[]{top, left, right, bottom};
    }

    public int getStaticLayoutHeight() {
        return staticLayoutHeight;
    }

    public int getStaticLayoutLineHeight() {
        return staticLayoutLineHeight;
    }

    /**
     * Also sets baseLineRequested. The value is in view pixels and includes the effects' top
     * offset.
     */
    public float getFirstLineBaseLine() {
        baseLineRequested = true;
        return firstLineBaseLine + this.effectsTopOffset;
    }

    /**
     * 检查尺寸变化，首次超过阈值时返回true
     */
    public boolean needsTextOriginReset() {
        // Returns true only once, when the element's width or height differs from the size
        // captured on the first draw by more than 3 units. It stays false until
        // setCanResizeTextOrigin(true) is called. element must be set.
        if (canResizeTextOrigin && (Math.abs(baseWidth - element.getWidth()) > 3 || Math.abs(baseHeight - element.getHeight()) > 3)) {
            canResizeTextOrigin = false;//仅限一次
            return true;
        }
        return false;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Clipping to the view bounds keeps effect offsets and canvas shifts from drawing outside
        // the view.
        canvas.clipRect(0, 0, getWidth(), getHeight());
        drawText(canvas);
        // The dashed selection border only appears when this element is selected and more than one
        // element is selected.
        if (element != null && element.isSelected() && selectNum > 1) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), selectBorderPaint);
        }
    }

    public void setCanResizeTextOrigin(boolean canResizeTextOrigin) {
        this.canResizeTextOrigin = canResizeTextOrigin;
    }

    public void setOnDrawFinishListener(OnDrawFinishListener onDrawFinishListener) {
        this.onDrawFinishListener = onDrawFinishListener;
    }

    /**
     * 设置是否多选
     *
     * @param selectMore 是否存在多选状态
     */
    public void setSelectMore(boolean selectMore) {
        this.selectMore = selectMore;
    }

    /**
     * 更新选中数量
     * @param num 选中的元素数量
     */
    public void setSelectNum(int num) {
        this.selectNum = num;
    }


}
