/*
 * Renders a poster made of image and text elements as an Android View. onDraw walks the element
 * list, moves the canvas origin to each visible element's centre and rotates it, then hands off to
 * drawImage, drawRoundedImage or drawText by the element's kind. Images come only from
 * bitmapCache, keyed by each element's img string, and fonts come from typefaces, loaded on first
 * use from the app's files directory. The paints are built once in initPaints during construction
 * and are shared and restyled by the draw calls, so their settings carry from one element to the
 * next unless a draw method resets them. Positions are divided by baseScale and scale to map
 * element units to view pixels.
 */
package cn.galdevia.poster.mvp.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.Element;
import cn.galdevia.poster.bean.ElementOpt;

import app.util.BitmapUtil;
import app.util.LogHelper;

import java.io.File;
import java.util.List;
import java.util.Stack;

public class PosterViewTwo extends View {
    /**
     * Elements are painted in list order, so later entries cover earlier ones; while this is null,
     * onDraw draws nothing and onTouchEvent declines every event.
     */
    public List<Element> elements;
    /**
     * Clears no flags and sets anti-aliasing and bitmap filtering on any canvas it is applied to,
     * including the offscreen canvas in roundCorners.
     */
    public PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
    /**
     * Typefaces loaded from "<font id>.ttf" files, keyed by font id so a file is read only once
     * while its entry stays here.
     */
    public SparseArray<Typeface> typefaces = new SparseArray<Typeface>();
    public Paint strokePaint;
    public Paint fillPaint;
    public Paint cornerPaint;
    public Paint shadowPaint;
    public Paint outlinePaint;
    public float density;
    public Bitmap rotateIcon;
    public Paint dashPaint;
    /**
     * Keyed by an element's img string; loadBitmap only reads from this map, so an image is drawn
     * only after its bitmap has been put here.
     */
    public ArrayMap<String, Bitmap> bitmapCache = new ArrayMap<>();
    public Stack<ElementOpt> undoStack = new Stack<>();
    public Stack<ElementOpt> redoStack = new Stack<>();
    /**
     * Compared by identity in onDraw; only this element gets rotationOffset and baseAngle applied
     * to its rotation.
     */
    public Element selectedElement;
    public float startTouchX, startTouchY, lastTouchX, lastTouchY;
    public int touchSlop;
    public boolean touchEnabled = true;


    //基于3倍的图为标准
    public float baseScale = 3f;
    /**
     * 缩放比例
     */
    public float scale = 1f;
    /**
     * 基础角度（选中元素的角度以基础角度为标准进行偏移）
     */
    public float baseAngle = 0;
    /**
     * Added to the selected element's own angle, in the degrees passed to Canvas.rotate, before
     * baseAngle is subtracted.
     */
    public float rotationOffset;
    /**
     * 额外旋转角度
     */
    public float extraAngle = 0;

    public List<Element> getElements() {
        return elements;
    }

    public PosterViewTwo(Context context) {
        this(context, null);
    }

    public PosterViewTwo(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }



    public PosterViewTwo(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr,0);
    }

    /**
     * All three shorter constructors delegate here; paints are built after super so getResources
     * and getContext are usable.
     */
    public PosterViewTwo(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaints();
    }

        /**
         * Fakes letter spacing by inserting a no-break space after every character but the last
         * and stretching each one with ScaleXSpan to about letterSpacingPx wide. The space is
         * measured with textPaint as it stands, so its size and typeface must already be set, as
         * drawText does before calling. Example: "ab" becomes a, space, b; if the space measures
         * 5px and the spacing is 10px, the span at index 1 scales it by 2. Null returns null and
         * an empty string gives an empty result.
         */
        public final SpannableString buildSpacedText(String text, float letterSpacingPx) {
        if (text == null)
            return null;
        StringBuilder builder = new StringBuilder();
        float spaceWidth = textPaint.measureText("\u00A0");
        // A zero width, for example at text size zero, would divide by zero below, so 1 is used
        // instead.
        if (spaceWidth == 0)
            spaceWidth = 1f;
        float spaceScale = letterSpacingPx / spaceWidth;
        for (int i = 0; i < text.length(); i++) {
            builder.append("" + text.charAt(i));
            if (i + 1 < text.length()) {
                builder.append("\u00A0");
            }
        }
        SpannableString finalText = new SpannableString(builder.toString());

        if (builder.toString().length() > 1) {
            // Odd indices hold the inserted spaces, and i - 1 is the original character in front
            // of each one.
            for (int i = 1; i < builder.toString().length(); i += 2) {
                String c = builder.charAt(i - 1) + "";
                // A space after a line break would start the next line with a gap, so it is
                // squeezed to zero width.
                if ("\n".equals(c)) {
                    finalText.setSpan(new ScaleXSpan(0), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else
                    finalText.setSpan(new ScaleXSpan(spaceScale), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return finalText;
    }

    public final void drawBackground(Canvas canvas) {
    }

    public final void drawForeground(Canvas canvas) {
    }

    /**
     * 绘制图片
     */
    public final void drawImage(Element e, Canvas canvas) {
        // Draws with the canvas origin at the element centre, shifted back by half the element
        // size in baseScale units; the bitmap itself is drawn at its own pixel size.
        float w, h;
        w = e.getWidth() / baseScale;
        h = e.getHeight() / baseScale;
        // Heights under 1 and widths under 0.5 get 1 added, so a height of 0.4 becomes 1.4.
        if (h < 1) {
            h = 1 + h;
        }
        if (w < 0.5) {
            w = 1 + w;
        }
        strokePaint.setStrokeWidth(e.getBorder_width());
        Log.i("aaaa","element.getBorder_color() = " + e.getBorder_color() + "  element.getBorder_width() = " + e.getBorder_width());
        // A border colour set on an earlier element may have left a lower alpha on this shared
        // paint; drawBitmap uses the paint's alpha, so it is put back to opaque.
        strokePaint.setAlpha(255);
        Bitmap b = loadBitmap(e);
        // A bitmap that is not cached or is recycled is skipped before canvas.save, so no save is
        // left without its restore.
        if (b == null || b.isRecycled())
            return;

        canvas.save();
        canvas.setDrawFilter(drawFilter);
        canvas.translate(-w / 2, -h / 2);
        canvas.drawBitmap(b, null,
                new Rect(0, 0, b.getWidth(), b.getHeight()), strokePaint);

        if (!TextUtils.isEmpty(e.getFill_color())) {
            try {
                // SRC_IN keeps each pixel's alpha and replaces its colour, painting the image's
                // opaque shape in the fill colour. A missing "#" is prepended, so "ff0000" and
                // "#ff0000" both parse.
                fillPaint.setColorFilter(new PorterDuffColorFilter(Color.parseColor(e.getFill_color().contains("#") ? e.getFill_color() : "#" + e.getFill_color()), PorterDuff.Mode.SRC_IN));
                canvas.drawBitmap(b, null,
                        new Rect(0, 0, b.getWidth(), b.getHeight()), fillPaint);
            } catch (Exception ex) {
                // A colour that Color.parseColor rejects leaves only the first plain draw of the
                // bitmap.
                ex.printStackTrace();
            }
        } else {
            canvas.drawBitmap(b, null,
                    new Rect(0, 0, b.getWidth(), b.getHeight()), strokePaint);
        }

        if (e.getBorder_width() > 0 && !TextUtils.isEmpty(e.getBorder_color())) {
            try {
                // A malformed border colour is caught, so the border is skipped.
                strokePaint.setColor(Color.parseColor(e.getBorder_color().contains("#") ? e.getBorder_color() : "#" + e.getBorder_color()));

                // The rectangle is inset by half the stroke width because a stroke straddles its
                // path; width 4 on a 100x50 bitmap runs from (2,2) to (98,48), keeping the whole
                // border inside the bitmap.
                canvas.drawRect(e.getBorder_width() / 2, e.getBorder_width() / 2, b.getWidth() - e.getBorder_width() / 2, b.getHeight() - e.getBorder_width() / 2, strokePaint);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        canvas.restore();
    }

    /**
     * Same layout as drawImage, but it draws a rounded copy of the cached bitmap; only the first
     * of the radius values is used.
     */
    public final void drawRoundedImage(Element e, Canvas canvas) {
        float w, h;
        w = e.getWidth() / baseScale;
        h = e.getHeight() / baseScale;
        if (h < 0.5) {
            h = 1 + h;
        }
        if (w < 0.5) {
            w = 1 + w;
        }
        strokePaint.setStrokeWidth(e.getBorder_width());

        Bitmap b = loadBitmap(e);
        if (b == null || b.isRecycled())
            return;
        // The radius is divided by scale and rounded up after adding 0.5: radius 12 at scale 2
        // gives ceil(6.5) = 7 pixels.
        int roundRadius = (int) Math.ceil(e.getRadius().get(0) / scale + 0.5f);
        b = roundCorners(b, roundRadius);

        canvas.save();
        canvas.translate(-w / 2, -h / 2);
        // The rounded copy is drawn once with no paint, and the fill or stroke pass then draws it
        // again on top.
        canvas.drawBitmap(b, 0f, 0f, null);
        if (!TextUtils.isEmpty(e.getFill_color())) {
            try {
                fillPaint.setColorFilter(new PorterDuffColorFilter(Color.parseColor(e.getFill_color().contains("#") ? e.getFill_color() : "#" + e.getFill_color()), PorterDuff.Mode.SRC_IN));

                canvas.drawBitmap(b, null,
                        new Rect(0, 0, b.getWidth(), b.getHeight()), fillPaint);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            canvas.drawBitmap(b, null,
                    new Rect(0, 0, b.getWidth(), b.getHeight()), strokePaint);
        }
        if (e.getBorder_width() > 0 && !TextUtils.isEmpty(e.getBorder_color())) {
            try {
                strokePaint.setColor(Color.parseColor(e.getBorder_color().contains("#") ? e.getBorder_color() : "#" + e.getBorder_color()));
                canvas.drawRect(e.getBorder_width() / 2, e.getBorder_width() / 2, b.getWidth() - e.getBorder_width() / 2, b.getHeight() - e.getBorder_width() / 2, strokePaint);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        canvas.restore();
        // Only the temporary rounded copy is recycled; the cached source bitmap stays usable for
        // later frames.
        b.recycle();
    }

    /**
     * 绘制文字
     */
    public final void drawText(Element e, Canvas canvas) {
        // Unlike the image sizes, the box size is divided by scale only, not by baseScale, and
        // truncated to whole pixels for the layout width and the clip.
        int w, h;
        w = (int) (e.getWidth() / scale);
        h = (int) (e.getHeight() / scale);
        textPaint.setAntiAlias(true);
        // textPaint is shared by every text element, so typeface, skew, decorations, size and
        // colour are all set on each call rather than inherited from the previous element.
        textPaint.setTypeface(null);
        if (e.getFont_id() != 0) {
            Typeface typeface = typefaces.get(e.getFont_id());
            File file = new File(getContext().getFilesDir(), e.getFont_id() + ".ttf");
            // The file check runs only on a cache miss; a missing file is not cached, so it is
            // checked again on each draw and the default typeface is used meanwhile.
            if (typeface == null && file.exists()) {
                typeface = Typeface.createFromFile(file);
                typefaces.put(e.getFont_id(), typeface);
            }
            if (typeface != null) {
                textPaint.setTypeface(typeface);
            } else {
                textPaint.setTypeface(null);
            }
        } else {
            textPaint.setTypeface(null);
        }

        if (e.getLean() != 0) {
            // A negative horizontal skew slants glyphs to the right, giving an oblique look for
            // any non-zero lean value.
            textPaint.setTextSkewX(-0.3f);
        } else {
            textPaint.setTextSkewX(0);
        }

        Log.i("aaaa","element.getLean() = " + e.getLean());
        textPaint.setUnderlineText(e.isUnderline());
        textPaint.setStrikeThruText(e.isLine_through());
        textPaint.setTextSize(e.getFont_size() / scale);
        if (!TextUtils.isEmpty(e.getRgb())) {
            // The stored colour is six hex digits with full opacity forced, so "336699" becomes
            // "#ff336699"; this parse is not inside a try, so a malformed value throws out of
            // onDraw.
            textPaint.setColor(Color.parseColor("#ff" + e.getRgb()));
        } else {
            textPaint.setColor(0xff000000);
        }

        // "right" maps to the opposite edge and "center" to the middle; any other value, including
        // null, stays at the normal edge.
        Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
        if ("right".equals(e.getAlign())) {
            alignment = Layout.Alignment.ALIGN_OPPOSITE;
        } else if ("center".equals(e.getAlign())) {
            alignment = Layout.Alignment.ALIGN_CENTER;
        }

        CharSequence text = e.getText();
        // Spacing below 1 is ignored; larger values are divided by scale before the text is
        // spaced.
        if (e.getLetter_spacing() >= 1) {
            text = buildSpacedText(e.getText(), e.getLetter_spacing() / scale);
        }

        //生成StaticLayout
        StaticLayout.Builder builder = StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, w);
        builder.setAlignment(alignment);
        // Without font padding the first line starts right at the top of the box.
        builder.setIncludePad(false);
        // line_spacing divided by scale is extra pixels added to every line, with a multiplier of
        // 1.
        builder.setLineSpacing(e.getLine_spacing() / scale, 1f);
        StaticLayout staticLayout = builder.build();

        //切换画布并绘制
        canvas.save();
        canvas.translate(-w / 2.0f, -h / 2.0f);
        // Lines that wrap past the element height are cut off at the box edge.
        canvas.clipRect(0, 0, w, h);
        staticLayout.draw(canvas);
        canvas.restore();
    }

    /**
     * Returns null when img is empty or not in the cache; nothing is decoded or loaded here.
     */
    public final Bitmap loadBitmap(Element e) {
        if (!TextUtils.isEmpty(e.getImg())) {
            // 直接从缓存拿
            Bitmap cache = bitmapCache.get(e.getImg());
            if (cache != null) {
                return cache;
            }
        }
        return null;
    }

    /**
     * 获取圆角贴图
     *
     * @param roundPix 圆角半径
     */
    public final Bitmap roundCorners(Bitmap bitmap, int roundPix) {
        // Returns a new bitmap of the same size; the input bitmap is neither changed nor recycled.
        Bitmap output = BitmapUtil.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(output);
        canvas.setDrawFilter(drawFilter);
        // The CLAMP BitmapShader fills the rounded rectangle with the source pixels, so the
        // corners outside it stay transparent in the ARGB_8888 output.
        cornerPaint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        final RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawRoundRect(rect, roundPix, roundPix, cornerPaint);
        // Clearing the shader stops the shared paint from keeping a reference to this bitmap.
        cornerPaint.setShader(null);
        return output;
    }

    /**
     * Called once from the constructor; the draw methods later restyle strokePaint, fillPaint and
     * textPaint per element instead of making new paints.
     */
    public final void initPaints() {
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setDither(true);
        strokePaint.setFilterBitmap(true);
        strokePaint.setAlpha(255);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setDither(true);

        cornerPaint = new Paint();
        cornerPaint.setAntiAlias(true);
        cornerPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        cornerPaint.setFilterBitmap(true);
        cornerPaint.setDither(true);
        cornerPaint.setAlpha(255);

        shadowPaint = new Paint();
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setColor(Color.WHITE);
        shadowPaint.setAntiAlias(true);
        shadowPaint.setShadowLayer(5, 0, 0, 0xff888888);

        outlinePaint = new Paint();
        outlinePaint.setAntiAlias(true);
        outlinePaint.setColor(Color.BLUE);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(2f);

        density = getResources().getDisplayMetrics().density;

        rotateIcon = BitmapFactory.decodeResource(getResources(), R.drawable.poster_maker_rotate);

        dashPaint = new Paint();
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setAntiAlias(true);
        dashPaint.setStrokeWidth(density * 2);

        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        // This second call replaces the shadow set above, so the shadow ends up offset 2 pixels
        // downward.
        shadowPaint.setShadowLayer(5, 0, 2, 0xff888888);
        dashPaint.setColor(Color.parseColor("#eeeeee"));
        // Dashes and gaps are both 4dp long, drawn with the 2dp stroke set above.
        dashPaint.setPathEffect(new DashPathEffect(new float[]{density * 4, density * 4}, 0));
    }

    /**
     * 裁切bitmap
     */
    public final Bitmap cropBitmap(Bitmap origin, float cropWidth, float cropHeight, int alpha) {
        // Centre-crops origin to cropWidth by cropHeight: it scales the image until it covers the
        // crop box, then cuts out the middle.
        Bitmap result;
        int originWidth = origin.getWidth();
        int originHeight = origin.getHeight();
        int width, height;
        width = (int) Math.ceil(cropWidth);
        height = (int) Math.ceil(cropHeight);
        // The larger ratio makes both sides cover the box. Example: 200x100 cropped to 50x50 gives
        // max(0.25, 0.5) = 0.5, a 100x50 scaled bitmap, offsets 25 and 0, and a 50x50 result taken
        // from x = 25.
        float radio = Math.max(cropWidth * 1f / originWidth, cropHeight * 1f / originHeight);
        int roundWidth = (int) Math.ceil(originWidth * radio);
        int roundHeight = (int) Math.ceil(originHeight * radio);
        // Sizes are kept at least 1, and below at least the rounded-up crop size, since
        // createScaledBitmap rejects zero sizes.
        roundWidth = roundWidth < 1 ? 1 : roundWidth;
        roundHeight = roundHeight < 1 ? 1 : roundHeight;
        Bitmap scaled = Bitmap.createScaledBitmap(origin, roundWidth < width ? width : roundWidth, roundHeight < height ? height : roundHeight, true);
        int offsetX = Math.abs(scaled.getWidth() - width) / 2;
        int offsetY = Math.abs(scaled.getHeight() - height) / 2;
        offsetX = offsetX < 0 ? 0 : offsetX;
        offsetY = offsetY < 0 ? 0 : offsetY;
        result = Bitmap.createBitmap(scaled,
                offsetX,
                offsetY,
                offsetX + width > scaled.getWidth()
                        ? scaled.getWidth() - offsetX
                        : width,
                offsetY + height > scaled.getHeight()
                        ? scaled.getHeight() - offsetY
                        : height);
        // createScaledBitmap and createBitmap can return their source unchanged, so the
        // intermediate is recycled only when it is neither the result nor the caller's origin.
        if (scaled != result && scaled != origin) {
            scaled.recycle();
        }
        // Alpha from 0 to 254 is applied; 255 or any negative value leaves the pixels as they are.
        if (alpha >= 0 && alpha < 255) {
            Bitmap coloredBitmap = BitmapUtil.applyAlpha(result, alpha);
            // The uncoloured result is released only when it is a separate copy; origin is never
            // recycled here.
            if (result != origin && result != coloredBitmap) {
                result.recycle();
            }
            result = coloredBitmap;
        }
        return result;
    }


    @Override
    public void onDraw(Canvas canvas) {
        LogHelper.logTagged("aaaa","onDraw onDraw onDraw onDraw");
        canvas.setDrawFilter(drawFilter);
        if (elements == null)
            return;

        // 绘制各个元素
        for (Element e : elements) {
            if (!e.isVisible())
                continue;
            // Each element is drawn between save and restore so its transforms do not carry over.
            // The centre is divided by baseScale and scale: left 300 and right 900 at scale 1 give
            // x = 1200 / 6 = 200.
            canvas.save();
            // 移动坐标系到元素中心
            canvas.translate((e.getLeft() + e.getRight()) / (2 * baseScale * scale), (e.getTop() + e.getBottom
                    ()) / (2 * baseScale * scale));
            // 选中状态叠加旋转偏移进行旋转
            if (e == selectedElement) {
                // Rotations under 0.01 degrees are skipped; for the selected element the angle is
                // its own plus rotationOffset minus baseAngle.
                if (Math.abs(selectedElement.getAngle() + rotationOffset - baseAngle) > .01f) {
                    canvas.rotate(selectedElement.getAngle() + rotationOffset - baseAngle);
                }
            }
            // 非选中状态使用angle进行旋转
            else {
                if (Math.abs(e.getAngle()) > .01f) {
                    canvas.rotate(e.getAngle());
                }
            }

            // 绘制元素
            if ("img".equals(e.getKind())) {
                if (loadBitmap(e) != null) {
                    // Rounded drawing needs exactly four radius values with the first above 0.01,
                    // otherwise the plain path is used; kinds other than "img" and "text" draw
                    // nothing.
                    if (e.getRadius() != null && e.getRadius().size() == 4 && e.getRadius().get(0) > .01f) {
                        drawRoundedImage(e, canvas);
                    } else {
                        drawImage(e, canvas);
                    }
                }
            } else if ("text".equals(e.getKind())) {
                drawText(e, canvas);
            }
            canvas.restore();
        }
        // Called after all elements, so anything drawn here would lie on top of them.
        drawBackground(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the event unconsumed, so it goes back to the parent; otherwise
        // View's default handling applies.
        if (!touchEnabled) {
            return false;
        }
        if (elements == null){
            return false;
        }
        return super.onTouchEvent(event);
    }


    /**
     * Keeps the caller's list reference and does not request a redraw; the list is first used on
     * the next onDraw.
     */
    public void setElements(List<Element> elements) {
        this.elements = elements;
    }
}
