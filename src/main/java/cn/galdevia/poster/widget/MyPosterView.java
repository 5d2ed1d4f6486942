/*
 * Renders a poster, an ordered list of Element objects, on a custom View and lets the user select,
 * move, resize, rotate, snap, restack, add and delete elements. Bounds are kept in poster units
 * and divided by scale for drawing; onDraw paints index 0 first, then the selection frame and
 * guide lines. onTouchEvent picks a mode on ACTION_DOWN from the handle hit on the selection's
 * coord polygon, edits bounds on ACTION_MOVE, and on ACTION_UP commits history, snaps, normalises
 * the angle and hit-tests taps. Undo and redo hold Gson JSON copies of the list, while bitmaps
 * live in a string-keyed cache that history trimming prunes.
 */
package cn.galdevia.poster.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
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

import androidx.collection.ArrayMap;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.Element;
import cn.galdevia.poster.bean.ElementEffectsBean;
import cn.galdevia.poster.bean.ElementOpt;
import cn.galdevia.poster.bean.Font;

import app.util.AppConfig;
import app.util.BitmapUtil;
import app.util.DensityUtil;
import app.util.FileUtil2;
import cn.galdevia.poster.utils.SpatialRelationUtil;
import app.util.HashUtils;
import app.util.LogHelper;
import app.util.PreferenceStore;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public class MyPosterView extends View {
    public static final int MODE_LEFT = 0;         // 拖动左边
    public static final int MODE_TOP = 1;          // 拖动上边
    public static final int MODE_RIGHT = 2;        // 拖动右边
    public static final int MODE_BOTTOM = 3;       // 拖动下边
    public static final int MODE_ROTATE = 4;       // 旋转
    public static final int MODE_MOVE = 5;         // 移动
    public static final int MODE_SCALE = 6;        // 等比缩放
    public static final int MODE_EDIT = 7;         // 点击左上角微调按钮
    /**
     * Snap threshold of 2 dp converted to pixels; the snapping code multiplies it by scale so it
     * can be compared against element coordinates, e.g. 6 px at density 3 becomes 12 units when
     * scale is 2.
     */
    public final int snapDistance;
    /**
     * Poster units per view pixel: element bounds, coords and font sizes are in poster units, so
     * drawing divides by scale and touch positions are multiplied by it, e.g. a left of 400 with
     * scale 2 is drawn at x 200.
     */
    public float scale = 1; // 缩放比例
    public float canvasScale = 1;
    /**
     * angleOffset holds the finger angle at ACTION_DOWN of a rotate drag and rotation, declared
     * further down, the current finger angle, so the live angle shown is the element angle plus
     * rotation minus angleOffset until normalizeRotation folds it in.
     */
    public float angleOffset = 0;
    public float startAngle = 0;
    /**
     * Current drag mode, one of the MODE_ constants or -1 when no handle or drag is active;
     * drawEditFrame and drawGuideLines read it to decide whether to show alignment lines.
     */
    public int mode = -1;        // 当前操作类型
    /**
     * Set once an ACTION_MOVE actually changes the selection; ACTION_UP uses it to decide between
     * committing pendingOpt and discarding it.
     */
    public boolean moved;
    /**
     * Counted by canUndo as an unsaved change even when the undo stack is empty.
     */
    public boolean hasMask = false;
    /**
     * scaleWidth and scaleHeight are the fixed size reported by onMeasure; canvasDepth is only
     * stored.
     */
    public int scaleWidth, scaleHeight, canvasDepth;
    public float lastX, lastY;       // 移动、缩放、旋转时上一次手指触摸的位置
    public float currentX, currentY;
    /**
     * Turns on anti-aliasing and bitmap filtering for every canvas this view draws to, including
     * the snapshot canvases.
     */
    public PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
    public Paint bgPaint = new Paint();
    /**
     * Typefaces keyed by element font id; drawText fills it lazily from font files and
     * cacheTypeface adds entries without replacing existing ones.
     */
    public SparseArray<Typeface> typefaceCache = new SparseArray<>();
    public PosterEditListener listener;
    public boolean admin;
    public boolean changed;
    /**
     * Decoded bitmaps keyed by the image strings stored on elements (img, filter_img, outline
     * local path, clip mask img); drawing looks bitmaps up here, and trimHistory, recycleBitmaps
     * and clearAll recycle them.
     */
    public ArrayMap<String, Bitmap> bitmapCache = new ArrayMap<>();
    /**
     * Alignment guide state written by alignToElements, in poster units: snapX is the vertical
     * guide's x with snapMinY to snapBottom as its extent, snapTop the horizontal guide's y
     * spanning snapLeft to snapRight; zero means no guide.
     */
    public float snapX, snapLeft, snapRight, snapTop, snapBottom, snapMinY;
    /**
     * Undo and redo history, each entry the serialized element list plus the selected index; the
     * top of each stack is the newest entry.
     */
    public Stack<ElementOpt> undoStack = new Stack<>();
    public Stack<ElementOpt> redoStack = new Stack<>();
    /**
     * Snapshot taken at ACTION_DOWN by prepareSave, pushed onto undoStack by commitSave only if
     * the gesture moved something, otherwise dropped.
     */
    public ElementOpt pendingOpt;
    public boolean onlyPreShow = true;
    public boolean snapCenter = false;
    /**
     * Cleared by createBitmapSnapshot after it renders.
     */
    public boolean snapshotPending;
    public Paint handlePaint, handleStrokePaint, boxPaint, guideLinePaint;
    public boolean canEdit = true;
    public Bitmap rotateBitmap, adjustBitmap;
    public float density;
    public Paint borderPaint;
    public Paint imagePaint;
    /**
     * ACTION_DOWN position converted to poster units, reused on ACTION_UP for tap hit-testing
     * against element coords.
     */
    public PointF touchPoint;
    public boolean hasSelection;
    public Paint fillPaint;
    public Paint shaderPaint;
    /**
     * System touch slop in poster units, set by setScale; it is the hit radius for handles and the
     * minimum size a one-sided resize can shrink to.
     */
    public float slopScaled;
    public Paint linePaint;
    public Element chooseElement;
    /**
     * Position in view pixels and time of the last ACTION_DOWN, used for the tap test and for
     * holding back move drags until the tap timeout has passed.
     */
    public float touchDownX, touchDownY;
    public long touchDownTime;
    public float touchSlop;
    /**
     * Paint order: index 0 is drawn first and so lies underneath, the last element is drawn on top
     * and is hit-tested first on a tap.
     */
    public ArrayList<Element> elements;
    public Gson gson;
    /**
     * Gson type token for List<Element>, needed because generic type arguments are erased at
     * runtime and fromJson must be told the element type.
     */
    public Type listType = new TypeToken<List<Element>>() {}.getType();

    public boolean isCanEdit() {
        return canEdit;
    }

    public boolean canRedo() {
        return !redoStack.isEmpty();
    }

    /**
     * Besides answering, refreshes changed: it becomes true when there is undo history or a mask
     * has been set, and false only when both are absent.
     */
    public boolean canUndo() {
        if (undoStack.isEmpty() && !hasMask) {
            changed = false;
        } else {
            changed = true;
        }
        return !undoStack.isEmpty();
    }

    public boolean isChanged() {
        return changed;
    }

    public boolean isOnlyPreShow() {
        return onlyPreShow;
    }


    /**
     * Moves the selection to index 0, which onDraw paints first and the tap hit-test checks last,
     * pushing a history entry first so the reorder can be undone; nothing happens if it is already
     * there.
     */
    public void bringToFront() {
        if (chooseElement != null && elements.indexOf(chooseElement) != 0) {
            pushHistory();
            elements.remove(chooseElement);
            elements.add(0, chooseElement);
            changed = true;
            invalidate();
        }
    }


    /**
     * Swaps the selection with its neighbour at index - 1, one step toward the first-painted end;
     * changed is set and the view redrawn even when the element is already at index 0.
     */
    public void bringForward() {
        if (chooseElement != null) {
            int index = elements.indexOf(chooseElement);
            if (index > 0) {
                pushHistory();
                Collections.swap(elements, index - 1, index);
            }
            changed = true;
            invalidate();
        }
    }

    /**
     * Moves the selection to the end of the list, which onDraw paints last and the tap hit-test
     * finds first.
     */
    public void sendToBack() {
        if (chooseElement != null && elements.indexOf(chooseElement) != elements.size() - 1) {
            pushHistory();
            elements.remove(chooseElement);
            elements.add(chooseElement);
            changed = true;
            invalidate();
        }
    }


    /**
     * Swaps the selection with the element at index + 1, one step toward the last-painted end of
     * the list.
     */
    public void sendBackward() {
        if (chooseElement != null) {
            int index = elements.indexOf(chooseElement);

            if (index < elements.size() - 1) {
                pushHistory();
                Collections.swap(elements, index, index + 1);
            }
            changed = true;
            invalidate();
        }
    }

    /**
     * Null bitmaps are not stored, so hasBitmap stays false for keys whose decode failed.
     * Replacing an existing key does not recycle the old bitmap.
     */
    public void putBitmap(String key, Bitmap bitmap) {
        if (bitmap != null) {
            bitmapCache.put(key, bitmap);
        }
    }

    public Bitmap getCachedBitmap(String key) {
        if (hasBitmap(key)) {
            return bitmapCache.get(key);
        }
        return null;
    }

    /**
     * Prefers the filtered image when the element has filter_img, falling back to the plain img
     * key; both are cache lookups, so a key that was never cached yields null and onDraw then
     * skips the element.
     */
    public final Bitmap getElementBitmap(Element element) {
        return !TextUtils.isEmpty(element.getFilter_img()) ? bitmapCache.get(element.getFilter_img()) : (!TextUtils.isEmpty(element.getImg()) ? bitmapCache.get(element.getImg()) : null);
    }


    /**
     * translateX is in view pixels and is converted to poster units; the return value is always
     * false. changed and moved are set even with no selection.
     */
    public boolean moveHorizontal(float translateX) {

        if (chooseElement != null) {
            chooseElement.left += translateX * scale;
            chooseElement.right += translateX * scale;

        }

        changed = true;
        moved = true;
        invalidate();
        return false;
    }

    public boolean moveVertical(float translateY) {
        if (chooseElement != null) {
            chooseElement.top += translateY * scale;
            chooseElement.bottom += translateY * scale;
        }
        changed = true;
        moved = true;
        invalidate();
        return false;
    }

    /**
     * Resets mode too, so a drag in progress stops affecting the former selection.
     */
    public void clearSelection() {
        chooseElement = null;
        hasSelection = false;
        mode = -1;
        invalidate();
    }

    public MyPosterView(Context context) {
        this(context, null);
    }

    public MyPosterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyPosterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // snapDistance is final, so it must be set in this constructor; initPaints needs the
        // resources from the context given to super.
        snapDistance = DensityUtil.dp2px(2.0F);
        initPaints();
    }

    /**
     * Euclidean distance between two points, called with view-pixel arguments by the touch and
     * resize code.
     */
    public final float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.sqrt(Math.pow((x2 - x1), 2) + Math.pow((y2 - y1), 2));
    }

    /**
     * Guide lines are shown only during a move drag. snapCenter picks the solid red guideLinePaint
     * for a centre alignment, while edge alignments use linePaint, which initPaints gives a dash
     * effect. Values are divided by scale because this canvas is in view pixels.
     */
    public final void drawGuideLines(Canvas canvas) {
        if (mode == MODE_MOVE) {
            linePaint.setColor(Color.RED);
            if (snapX > 0) {
                if (snapCenter) {
                    canvas.drawLine(snapX / scale, snapMinY / scale, snapX / scale, snapBottom / scale, guideLinePaint);
                } else {
                    canvas.drawLine(snapX / scale, snapMinY / scale, snapX / scale, snapBottom / scale, linePaint);
                }
            }
            if (snapTop > 0) {
                if (snapCenter) {
                    canvas.drawLine(snapLeft / scale, snapTop / scale, snapRight / scale, snapTop / scale, guideLinePaint);
                } else {
                    canvas.drawLine(snapLeft / scale, snapTop / scale, snapRight / scale, snapTop / scale, linePaint);
                }
            }
        }
    }


    public final void drawSelection(Canvas canvas) {
        if (hasSelection && chooseElement != null && canEdit) {
            drawEditFrame(canvas);
        }
    }


    /**
     * Draws the selection box at the selected element's live angle, in view pixels, after
     * translating to the element centre and then to its top-left corner. The handles sit where
     * onTouchEvent looks for them: top-left is fine-tune, top-right and bottom-left scale,
     * bottom-right rotates or, for tables, scales, and edge midpoints resize.
     */
    public final void drawEditFrame(Canvas canvas) {
        float w = (chooseElement.getWidth()) / scale;
        float h = (chooseElement.getHeight()) / scale;

        Log.i("PosterView","drawEdit chooseElement Width="+w+" Height= "+h);
        canvas.save();

        float transX = (chooseElement.getLeft() + chooseElement.getRight()) / (2 * scale);
        float transY = (chooseElement.getTop() + chooseElement.getBottom()) / (2 * scale);

        getWidth();
        // A red vertical line through the view centre appears during a drag when the element
        // centre is within 2 px of it.
        if (Math.abs(getWidth() / 2 - transX) < 2 && mode != -1) {
            linePaint.setColor(Color.RED);
            canvas.drawLine(getWidth() / 2, 0, getWidth() / 2, getHeight(), linePaint);
        }

        canvas.translate(transX, transY);

        // The live angle, including an unfinished rotate drag, is reduced to whole degrees; e.g.
        // an angle of 30 with rotation 100 and angleOffset 85 gives 405 % 360 = 45, a multiple of
        // 45, so the rotate-mode guide is drawn and onRotating fires.
        int angle = (int) (chooseElement.getAngle() + 360 + rotation - angleOffset) % 360;
        int angle1 = angle % 45;

        canvas.rotate(chooseElement.getAngle() + rotation - angleOffset);
        if (angle >= 0 && angle <= 360 && angle1 == 0 && mode == MODE_ROTATE) {
            linePaint.setColor(Color.RED);
            // Drawn after the rotate, so the line follows the element's axis and extends 100 px
            // beyond each side of the box.
            canvas.drawLine(-w / 2 - 100, 0, w / 2 + 100, 0, linePaint);
            if (listener != null) {
                listener.onRotating();
            }
        }
        canvas.translate(-w / 2, -h / 2);

        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(density);

        // 绘制点的描边
        handleStrokePaint.setStrokeWidth(density);

        canvas.drawRect(0, 0, w, h, boxPaint);

        boxPaint.setStyle(Paint.Style.FILL);
        // gap, radius and recWidth scale with screen density, so handle sizes and the 48 dp
        // minimum have the same physical size on all screens.
        int gap = (int) (density * 10); // 控制柄半长
        int radius = (int) (density * 2.5); // 控制柄圆角半径
        int recWidth = (int) (density * 48); // 显示控制柄所需的最小尺寸


        // 有遮罩或表格时不显示边缘控制柄
        if (chooseElement.getClip_mask() == null && !"table".equals(chooseElement.getKind())) {
            // Each pair of edge handles appears only when the side they sit on exceeds 48 dp, so
            // small elements are not covered by handles.
            if (h > recWidth) {
                canvas.drawRoundRect(-radius, h / 2 - gap, radius, h / 2 + gap, radius, radius, boxPaint); // 左侧操作柄
                canvas.drawRoundRect(w - radius, h / 2 - gap, w + radius, h / 2 + gap, radius, radius, boxPaint); // 右侧操作柄
            }
            if (w > recWidth) {
                canvas.drawRoundRect(w / 2 - gap, -radius, w / 2 + gap, radius, radius, radius, boxPaint);        // 上侧操作柄
                canvas.drawRoundRect(w / 2 - gap, h - radius, w / 2 + gap, h + radius, radius, radius, boxPaint); // 下侧操作柄
            }
        }

        if (!"table".equals(chooseElement.getKind())) {
            // The rotate icon is centred on the bottom-right corner, the same corner onTouchEvent
            // tests through coord[2] for MODE_ROTATE.
            canvas.drawBitmap(rotateBitmap, w - rotateBitmap.getWidth() / 2.0F, h - rotateBitmap.getHeight() / 2.0F, null); // 旋转轴
        }
        Log.i("PosterView","drawEdit rect Width="+(w-rotateBitmap.getWidth()/2.0F));
        int ptRadius = (int) (density * 6);
        // The fine-tune icon and corner dots appear only when both sides are at least 48 dp.
        if (!(w < recWidth || h < recWidth)) {
            canvas.drawBitmap(adjustBitmap, -adjustBitmap.getWidth() / 2.0F, -adjustBitmap.getHeight() / 2.0F, null); // 微调轴
            canvas.drawCircle(w, 0, ptRadius, boxPaint);// 右上圆点
            canvas.drawCircle(0, h, ptRadius, boxPaint);// 左下圆点
            if ("table".equals(chooseElement.getKind())) {
                canvas.drawCircle(w, h, ptRadius, boxPaint);// 右下圆点
            }
        }
        canvas.restore();
    }


    /**
     * Draws an image element around the current canvas origin, which onDraw has already moved to
     * the element centre and rotated. The bitmap is cropped to the element size, optionally cut by
     * a clip mask, and drawn in layers: a tinted outline beneath, then the image with an optional
     * fill colour or border.
     */
    public final void drawImage(Element element, Canvas canvas) {
        float w = (element.getWidth()) / scale;
        float h = (element.getHeight()) / scale;
        // Sizes below one pixel are raised by one so scaleBitmap gets a usable target; scaleBitmap
        // also forces anything under 1 to 1x1.
        if (h < 1) {
            h = 1 + h;
        }
        if (w < 0.5) {
            w = 1 + w;
        }
        Bitmap elementMask = null;
        Element.ClipMaskBean clip_mask = element.getClip_mask();
        // Only visible masks of kind img are applied; the mask bitmap comes from the cache and is
        // resized to the mask's own size in view pixels, not the element's.
        if (clip_mask != null && clip_mask.getKind().equals("img") && clip_mask.isVisible()) {
            elementMask = getCachedBitmap(element.getClip_mask().getImg());
            clip_mask = element.getClip_mask();
            if (elementMask == null || elementMask.isRecycled() || clip_mask == null) {
                //对象为空，或者对象已经被回收
                elementMask = null;
            } else {
                elementMask = scaleBitmap(elementMask, (clip_mask.getWidth()) / scale, (clip_mask.getHeight()) / scale, clip_mask.getAlpha());
            }
        }

        Bitmap bitmap = getElementBitmap(element);
        // Without a usable bitmap nothing is drawn; no save has been made yet, so the caller's
        // save and restore still balance.
        if (bitmap == null || bitmap.isRecycled()) {
            LogHelper.logTagged("Image_draw", " bitmap is null or bitmap is recycled");
            LogHelper.logTagged("Image_draw", " img" + element.getImg());
            return;
        }

        Bitmap scaledBitmap = null;
        scaledBitmap = scaleBitmap(bitmap, w, h, element.getAlpha());
        if (scaledBitmap != null) {
            canvas.save();
            canvas.setDrawFilter(drawFilter);
            // Moves the origin from the element centre to its top-left so bitmaps can be drawn at
            // 0,0.
            canvas.translate(-w / 2, -h / 2);
            imagePaint.setAlpha(element.getAlpha());
            Bitmap drawnBitmap = scaledBitmap;
            if (elementMask != null && !elementMask.isRecycled()) {
                Bitmap scaleMask = elementMask;
                drawnBitmap = applyClipMask(drawnBitmap, scaleMask, clip_mask);

                Element.Outline outline = element.getOutline();
                if (outline != null && outline.getWidth() > 0 && !TextUtils.isEmpty(outline.getFill())) {
                    Bitmap outlineDraw = getCachedBitmap(outline.getLocalpath());
                    if (outlineDraw != null) {
                        outlineDraw = scaleBitmap(outlineDraw, w, h, 1);
                        outlineDraw =  applyClipMask(outlineDraw, scaleMask, clip_mask);
                        // SRC_ATOP keeps the outline bitmap's alpha shape but replaces its colour
                        // with the outline fill; the filter is cleared right after so it does not
                        // carry into the image draw.
                        imagePaint.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#" + outline.getFill().replace("#", "")), PorterDuff.Mode.SRC_ATOP));
                        canvas.drawBitmap(outlineDraw, 0, 0, imagePaint);
                        imagePaint.setColorFilter(null);
                    }
                }

                if (!TextUtils.isEmpty(element.getFill_color())) {
                    try {
                        // SRC_IN recolours every visible pixel of the image to the fill colour
                        // while keeping its alpha, so the image becomes a silhouette; a colour
                        // that fails to parse is printed and the paint keeps its current filter.
                        imagePaint.setColorFilter(new PorterDuffColorFilter(Color.parseColor(element.getFill_color().contains("#") ? element.getFill_color() : ("#" + element.getFill_color())), PorterDuff.Mode.SRC_IN));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    imagePaint.setColorFilter(null);
                }
                // The bordered path starts from scaledBitmap, builds a new bitmap with fill and
                // border through addBorder, then cuts it with the mask again so the border follows
                // the masked shape.
                if (element.getBorder_width() > 0 && !TextUtils.isEmpty(element.getBorder_color())) {
                    borderPaint.setColor(Color.parseColor(element.getBorder_color().contains("#") ? element.getBorder_color() : ("#" + element.getBorder_color())));
                    borderPaint.setStrokeWidth(element.getBorder_width() / scale);
                    Bitmap border = addBorder(element, scaledBitmap);
                    border = applyClipMask(border, scaleMask, clip_mask);
                    borderPaint.setAlpha(element.getAlpha());
                    canvas.drawBitmap(border, 0, 0, borderPaint);
                } else {
                    canvas.drawBitmap(drawnBitmap, 0, 0, imagePaint);
                }
            } else {
                Element.Outline outline = element.getOutline();
                if (outline != null && outline.getWidth() > 0 && !TextUtils.isEmpty(outline.getFill())) {
                    Bitmap outlineDraw = getCachedBitmap(outline.getLocalpath());
                    if (outlineDraw != null) {
                        outlineDraw = scaleBitmap(outlineDraw, w, h, 1);
                        imagePaint.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#" + outline.getFill().replace("#", "")), PorterDuff.Mode.SRC_ATOP));
                        canvas.drawBitmap(outlineDraw, 0, 0, imagePaint);
                        imagePaint.setColorFilter(null);

                    }
                }

                if (!TextUtils.isEmpty(element.getFill_color())) {
                    try {
                        imagePaint.setColorFilter(new PorterDuffColorFilter(Color.parseColor(element.getFill_color().contains("#") ? element.getFill_color() : ("#" + element.getFill_color())), PorterDuff.Mode.SRC_IN));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    imagePaint.setColorFilter(null);
                }

                if (element.getBorder_width() > 0 && !TextUtils.isEmpty(element.getBorder_color())) {
                    borderPaint.setColor(Color.parseColor(element.getBorder_color().contains("#") ? element.getBorder_color() : ("#" + element.getBorder_color())));
                    borderPaint.setStrokeWidth(element.getBorder_width() / scale);
                    drawnBitmap = addBorder(element, scaledBitmap);
                    borderPaint.setAlpha(element.getAlpha());
                    canvas.drawBitmap(drawnBitmap, 0, 0, borderPaint);
                } else {
                    canvas.drawBitmap(drawnBitmap, 0, 0, imagePaint);
                }
            }


            canvas.restore();
            // scaleBitmap can hand back the cached bitmap itself when no resize or crop is needed,
            // because the platform bitmap factories return their source in that case; recycling it
            // would destroy the cache entry, hence the identity check.
            if (scaledBitmap != bitmap) {
                scaledBitmap.recycle();
            }
        }
    }

        /**
         * Same layering as drawImage, but the cropped bitmap and outline first pass through
         * roundBitmap with a corner radius of ceil(radius[0] / scale + 0.5) pixels, e.g. a radius
         * of 20 at scale 2 gives ceil(10.5) = 11; only the first of the four radius values is
         * used.
         */
        public final void drawRoundedImage(Element element, Canvas canvas) {
            float w = (element.getWidth()) / scale;
            float h = (element.getHeight()) / scale;
            if (h < 0.5) {
                h = 1 + h;
            }
            if (w < 0.5) {
                w = 1 + w;
            }
            Bitmap elementMask = null;
            Element.ClipMaskBean clip_mask = element.getClip_mask();
            if (clip_mask != null && clip_mask.getKind().equals("img") && clip_mask.isVisible()) {
                elementMask = getCachedBitmap(element.getClip_mask().getImg());
                clip_mask = element.getClip_mask();
                if (elementMask == null || elementMask.isRecycled() || clip_mask == null) {
                    //对象为空，或者对象已经被回收
                    elementMask = null;
                } else {
                    elementMask = scaleBitmap(elementMask, (clip_mask.getWidth()) / scale, (clip_mask.getHeight()) / scale, clip_mask.getAlpha());
                }
            }
            Bitmap bitmap = getElementBitmap(element);
            if (bitmap == null || bitmap.isRecycled()) {
                LogHelper.logTagged("Image_draw", " bitmap is null or bitmap is recycled");
                return;
            }

            Bitmap scaledBitmap = null;
            scaledBitmap = scaleBitmap(bitmap, w, h, element.getAlpha());
            if (scaledBitmap == null) {
                return;
            }
            Bitmap roundedBitmap = roundBitmap(scaledBitmap, (int) Math.ceil(element.getRadius().get(0) / scale + 0.5f));
            canvas.save();
            canvas.translate(-w / 2, -h / 2);
            imagePaint.setAlpha(element.getAlpha());

            if (elementMask != null && !elementMask.isRecycled()) {
                Bitmap scaleMask = elementMask;
                Bitmap clipped = applyClipMask(roundedBitmap, scaleMask, clip_mask);

                Element.Outline outline = element.getOutline();
                if (outline != null && outline.getWidth() > 0 && !TextUtils.isEmpty(outline.getFill())) {
                    Bitmap outlineDraw = getCachedBitmap(outline.getLocalpath());
                    if (outlineDraw != null) {
                        outlineDraw = scaleBitmap(outlineDraw, w, h, 1);
                        outlineDraw = roundBitmap(outlineDraw, (int) Math.ceil(element.getRadius().get(0) / scale + 0.5f));
                        outlineDraw = applyClipMask(outlineDraw, scaleMask, clip_mask);
                        imagePaint.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#" + outline.getFill().replace("#", "")), PorterDuff.Mode.SRC_ATOP));
                        canvas.drawBitmap(outlineDraw, 0, 0, imagePaint);
                        imagePaint.setColorFilter(null);
                    }
                }

                if (!TextUtils.isEmpty(element.getFill_color())) {
                    try {
                        imagePaint.setColorFilter(new PorterDuffColorFilter(Color.parseColor(element.getFill_color().contains("#") ? element.getFill_color() : ("#" + element.getFill_color())), PorterDuff.Mode.SRC_IN));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    imagePaint.setColorFilter(null);
                }

                if (element.getBorder_width() > 0 && !TextUtils.isEmpty(element.getBorder_color())) {
                    borderPaint.setColor(Color.parseColor(element.getBorder_color().contains("#") ? element.getBorder_color() : ("#" + element.getBorder_color())));
                    borderPaint.setStrokeWidth(element.getBorder_width() / scale);
                    // addRoundBorder strokes with the shared borderPaint, so its colour and width
                    // must be set, as the two calls above do, before calling it.
                    Bitmap border = addRoundBorder(element, roundedBitmap);
                    borderPaint.setAlpha(element.getAlpha());
                    canvas.drawBitmap(applyClipMask(border, scaleMask, clip_mask), 0, 0, borderPaint);
                } else {
                    canvas.drawBitmap(clipped, 0, 0, imagePaint);
                }

            } else {
                Element.Outline outline = element.getOutline();
                if (outline != null && outline.getWidth() > 0 && !TextUtils.isEmpty(outline.getFill())) {
                    Bitmap outlineDraw = getCachedBitmap(outline.getLocalpath());
                    if (outlineDraw != null) {
                        outlineDraw = scaleBitmap(outlineDraw, w, h, 1);
                        outlineDraw = roundBitmap(outlineDraw, (int) Math.ceil(element.getRadius().get(0) / scale + 0.5f));
                        imagePaint.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#" + outline.getFill().replace("#", "")), PorterDuff.Mode.SRC_ATOP));
                        canvas.drawBitmap(outlineDraw, 0, 0, imagePaint);
                        imagePaint.setColorFilter(null);
                    }
                }
                if (!TextUtils.isEmpty(element.getFill_color())) {
                    try {
                        imagePaint.setColorFilter(new PorterDuffColorFilter(Color.parseColor(element.getFill_color().contains("#") ? element.getFill_color() : ("#" + element.getFill_color())), PorterDuff.Mode.SRC_IN));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    imagePaint.setColorFilter(null);
                }

                if (element.getBorder_width() > 0 && !TextUtils.isEmpty(element.getBorder_color())) {
                    borderPaint.setColor(Color.parseColor(element.getBorder_color().contains("#") ? element.getBorder_color() : ("#" + element.getBorder_color())));
                    borderPaint.setStrokeWidth(element.getBorder_width() / scale);

                    Bitmap border = addRoundBorder(element, roundedBitmap);
                    borderPaint.setAlpha(element.getAlpha());
                    canvas.drawBitmap(border, 0, 0, borderPaint);
                } else {
                    canvas.drawBitmap(roundedBitmap, 0, 0, imagePaint);
                }
            }

            canvas.restore();
            // roundBitmap always allocates, so roundedBitmap is never the cached bitmap and can be
            // recycled unconditionally.
            roundedBitmap.recycle();
            if (scaledBitmap != bitmap) {
                scaledBitmap.recycle();
            }
        }

        /**
         * Lays out and draws a text element inside its box, with the canvas origin at the element
         * centre. It resolves typeface, size, colour, alignment and letter spacing into textPaint,
         * builds a StaticLayout as wide as the element, stores measured leading and text rect
         * values back on the element, then draws either the plain layout or one pass per effect
         * inside a clip widened by the effects' padding.
         */
        public final void drawText(Element element, Canvas canvas) {


            int w = (int) ((element.getWidth()) / scale);
            int h = (int) ((element.getHeight()) / scale);
            textPaint.setAntiAlias(true);
            textPaint.setTypeface(null);
            textPaint.setAlpha(10);
            // Fonts are looked up by id in typefaceCache first; on a miss the font file is
            // expected in the font directory under the MD5 of the font path with its CDN prefix
            // removed, plus .ttf. A load failure is swallowed and the default typeface is used.
            if (element.getFont_id() != 0) {
                Typeface typeface = typefaceCache.get(element.getFont_id());
                String url = AppConfig.getCdnUrl(element.getFont());

                String fontFileName = HashUtils.md5(element.getFont().replace(url, ""));

                String path = FileUtil2.getFontDir() + fontFileName + ".ttf";
                File file = new File(path);
                if (typeface == null && file.exists()) {
                    try {
                        typeface = Typeface.createFromFile(file);
                        typefaceCache.put(element.getFont_id(), typeface);
                    } catch (Exception e) {

                    }
                }

                if (typeface != null) {
                    textPaint.setTypeface(typeface);
                } else {
                    textPaint.setTypeface(defaultTypeface);
                }
            } else {
                textPaint.setTypeface(defaultTypeface);
            }


            if (element.getLean() != 0) {
                // A negative skew slants glyphs to the right, giving a synthetic italic for any
                // non-zero lean.
                textPaint.setTextSkewX(-0.3F);
            } else {
                textPaint.setTextSkewX(0);
            }


            // Font size, and below it letter and line spacing, are stored in poster units and
            // divided by scale like the geometry.
            float textSize = element.getFont_size() / scale;


            textPaint.setTextSize(textSize);
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setStrokeWidth(0);
            textPaint.clearShadowLayer();
            textPaint.setShader(null);
            if (!TextUtils.isEmpty(element.getRgb())) {
                textPaint.setColor(Color.parseColor("#" + element.getRgb().replace("#", "")));
            } else {
                // A missing rgb draws the base text fully transparent, leaving only effect passes
                // visible.
                textPaint.setColor(Color.TRANSPARENT);
            }


            Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
            // Only "right" and "center" are recognised; any other align value, including null,
            // keeps normal start alignment.
            if (("right").equals(element.getAlign())) {
                alignment = Layout.Alignment.ALIGN_OPPOSITE;
            } else if (("center").equals(element.getAlign())) {
                alignment = Layout.Alignment.ALIGN_CENTER;
            }


            CharSequence text = element.getText();

            if (element.getLetter_spacing() != 0) {
                // Letter spacing is emulated by inserting scaled non-breaking spaces between
                // characters; see spaceText.
                text = spaceText(element.getText(), element.getLetter_spacing() / scale);
            }


            // The layout width is the element width in whole pixels, so text wraps at the
            // element's right edge.
            StaticLayout.Builder builder = StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, w);

            builder.setAlignment(alignment);
            builder.setIncludePad(false);
            builder.setLineSpacing(element.getLine_spacing() / scale, 1.0F);
            StaticLayout staticLayout = builder.build();

            float leftLeading = 0;

            Rect rect = new Rect();
            TextPaint textPaint = staticLayout.getPaint();
            textPaint.getTextBounds(staticLayout.getText(), 0, staticLayout.getText().length(), rect);
            // With padding excluded the first line's top is 0, so this is the distance from the
            // box top to the first baseline, stored on the element for other code to read.
            element.setTop_leading(Math.abs(staticLayout.getLineAscent(0) - staticLayout.getLineTop(0)));

            float lineWidth = staticLayout.getLineRight(0) - staticLayout.getLineLeft(0);
            // Half the gap between the first line's laid-out width and the ink width of the text,
            // e.g. a 100 px line with 92 px of ink gives 4.
            leftLeading = (lineWidth - rect.width()) / 2;

            element.setLeft_leading(leftLeading);
            LogHelper.logTagged("bbbbbb", "textRect width:" + rect.width() + " height:" + rect.height() + " Left_leading:" + leftLeading);
            float[] rectText = new float[]{0, 0, staticLayout.getLineRight(0), staticLayout.getHeight()};

            element.setText_rect(rectText);
            int height = staticLayout.getHeight();
            int width = staticLayout.getWidth();
            int lineStart = staticLayout.getLineStart(0);
            int lineEnd = staticLayout.getEllipsisStart(0);
            int lineCount = staticLayout.getLineCount();
            float lineTop = staticLayout.getLineTop(0);
            float lineLeft = staticLayout.getLineLeft(0);
            float lineRight = staticLayout.getLineRight(0);
            int lineHeight = staticLayout.getHeight();

            float lineDescent = staticLayout.getLineDescent(0);
            float lineAscent = staticLayout.getLineAscent(0);

            LogHelper.logTagged("bbbbbb", "getHeight:" + lineHeight +
                    " height:" + h +
                    " staticLayout:width" + staticLayout.getWidth() +
                    " lineleft:" + lineLeft +
                    " lineRight:" + lineRight);


            canvas.save();
            canvas.translate(-w / 2.0F, -h / 2.0F);
            ElementEffectsBean effects = element.getEffects();

            if (element.getFont_size() > 60) {
                element.getFont_size();
            }
            // paddingFactor grows shadow, stroke and offset sizes with the font: a font size of 60
            // gives 1.0 and 120 gives 1.15. It is applied to the padding here and to every effect
            // pass in drawTextEffect.
            float shadowRadiusPercent = (element.getFont_size() - 60) / 60;
            float paddingFactor = shadowRadiusPercent * 0.15F + 1;

            float paddingTop = 0;
            float paddingLeft = 0;
            float paddingRight = 0;
            float paddingBottom = 0;

            // The padding on each side is the largest over all effects, so the widened clip fits
            // the widest shadow or stroke.
            if (effects != null && effects.getEffects() != null && effects.getEffects().size() > 0) {
                for (ElementEffectsBean.EffectsBean bean : effects.getEffects()) {
                    float[] result = effectPadding(bean);
                    if (result[0] * (paddingFactor) > paddingTop) {
                        paddingTop = result[0] * (paddingFactor);
                    }
                    if (result[1] * (paddingFactor) > paddingLeft) {
                        paddingLeft = result[1] * (paddingFactor);
                    }
                    if (result[2] * (paddingFactor) > paddingRight) {
                        paddingRight = result[2] * (paddingFactor);
                    }
                    if (result[3] * (paddingFactor) > paddingBottom) {
                        paddingBottom = result[3] * (paddingFactor);
                    }
                }
            }

            // The clip is widened on every side by the effect padding so shadows and strokes
            // are not cut at the element edge.
            canvas.clipRect(0 - paddingLeft,
                    0 - paddingTop,
                    w + paddingRight,
                    h + paddingBottom);


            // The background fills the element rectangle, not the widened clip; a colour that
            // fails to parse draws nothing.
            if (effects != null && !TextUtils.isEmpty(element.getEffects().getBg_color())) {
                try {
                    bgPaint.setColor(Color.parseColor("#" + element.getEffects().getBg_color().replace("#", "")));
                    canvas.drawRect(0, 0, w, h, bgPaint);
                } catch (Exception e) {

                }
            }

            // Effects are drawn in list order, each a full shadow, stroke and fill cycle on the
            // same layout, so later effects paint over earlier ones.
            if (effects != null && effects.getEffects() != null && effects.getEffects().size() > 0) {
                for (ElementEffectsBean.EffectsBean bean : effects.getEffects()) {
                    drawTextEffect(bean, staticLayout, canvas, w, h, paddingFactor, element.getFont_size(), element);
                }
            } else {
                textPaint.setUnderlineText(element.isUnderline());
                textPaint.setStrikeThruText(element.isLine_through());
                staticLayout.draw(canvas);
            }


            canvas.restore();

        }

        /**
         * Draws one text effect over what is already there, shifted by the effect's layer offset:
         * an optional shadow pass, an optional outline pass, then the fill pass. All reuse the
         * same StaticLayout, which draws with the TextPaint it was built from, so each pass
         * changes that paint and redraws instead of rebuilding the layout.
         */
        public final void drawTextEffect(ElementEffectsBean.EffectsBean bean, StaticLayout staticLayout, Canvas canvas, int w, int h, float paddingFactor, float fontSize, Element element) {
            canvas.save();
            canvas.translate(bean.getAndroid_layer_x() * paddingFactor, bean.getAndroid_layer_y() * paddingFactor);


            // The gradient extent is estimated as line count times font size in pixels, e.g. 3
            // lines at font size 60 and scale 2 give 90, rather than the layout's measured height.
            int staticLayoutHeight = (int) (staticLayout.getLineCount() * (fontSize) / scale);
            if (bean.isHas_shadow()) {
                //阴影
                textPaint.setStyle(Paint.Style.FILL);

                textPaint.setAlpha(bean.getShadow_opacity());
                textPaint.setShader(null);
                if (bean.isDepend_on_stroke()) {
                    if (!TextUtils.isEmpty(bean.getShadow_color())) {
                        // The 0.1 floor keeps the blur radius above zero, since a zero radius
                        // makes setShadowLayer remove the shadow. When the shadow depends on the
                        // stroke, its colour falls back from shadow_color to stroke_color to
                        // color0.
                        textPaint.setShadowLayer(0.1F + bean.getShadow_radius() * paddingFactor * 2,
                                bean.getX() * paddingFactor,
                                bean.getY() * paddingFactor,
                                Color.parseColor("#" + bean.getShadow_color().replace("#", ""))
                        );
                    } else if (!TextUtils.isEmpty(bean.getStroke_color())) {
                        textPaint.setShadowLayer(0.1F + bean.getShadow_radius() * paddingFactor * 2,
                                bean.getX() * paddingFactor,
                                bean.getY() * paddingFactor,
                                Color.parseColor("#" + bean.getStroke_color().replace("#", ""))
                        );
                    } else if (!TextUtils.isEmpty(bean.getColor0())) {
                        textPaint.setShadowLayer(0.1F + bean.getShadow_radius() * paddingFactor * 2,
                                bean.getX() * paddingFactor,
                                bean.getY() * paddingFactor,
                                Color.parseColor("#" + bean.getColor0().replace("#", ""))
                        );
                    }
                } else if (!TextUtils.isEmpty(bean.getShadow_color())) {
                    textPaint.setShadowLayer(0.1F + bean.getShadow_radius() * paddingFactor * 2,
                            bean.getX() * paddingFactor,
                            bean.getY() * paddingFactor,
                            Color.parseColor("#" + bean.getShadow_color().replace("#", ""))
                    );
                }

                staticLayout.draw(canvas);
            }

            if (bean.isHas_stroke()) {
                //有描边效果，先画描边的文字
                textPaint.clearShadowLayer();
                textPaint.setShader(null);
                textPaint.setStyle(Paint.Style.STROKE);
                // The width is doubled because a stroke is centred on the glyph outline; the fill
                // pass that follows covers the inner half, leaving stroke_width * paddingFactor
                // visible outside the letters.
                textPaint.setStrokeWidth(bean.getStroke_width() * paddingFactor * 2);
                textPaint.setColor(Color.parseColor("#" + bean.getStroke_color().replace("#", "")));
                staticLayout.draw(canvas);
            }


            //文字
            textPaint.clearShadowLayer();
            textPaint.setStrokeWidth(0);
            textPaint.setStyle(Paint.Style.FILL);
            if (!TextUtils.isEmpty(bean.getColor1())) {
                //渐变色
                int direction = bean.getDirection();
                // Directions 1 to 4 give a vertical, horizontal, top-left to bottom-right or
                // top-right to bottom-left gradient from color0 to color1; any other value sets no
                // shader here.
                if (direction == 1) {
                    //上下渐变
                    textPaint.setShader(new LinearGradient(0,
                            0,
                            0,
                            staticLayoutHeight,
                            Color.parseColor("#" + bean.getColor0().replace("#", "")),
                            Color.parseColor("#" + bean.getColor1().replace("#", "")),
                            Shader.TileMode.CLAMP)
                    );
                } else if (direction == 2) {
                    //左右渐变
                    textPaint.setShader(new LinearGradient(0,
                            0,
                            w,
                            0,
                            Color.parseColor("#" + bean.getColor0().replace("#", "")),
                            Color.parseColor("#" + bean.getColor1().replace("#", "")), Shader.TileMode.CLAMP));

                } else if (direction == 3) {
                    //由左上往右下渐变
                    textPaint.setShader(new LinearGradient(0,
                            0,
                            w,
                            staticLayoutHeight,
                            Color.parseColor("#" + bean.getColor0().replace("#", "")),
                            Color.parseColor("#" + bean.getColor1().replace("#", "")),
                            Shader.TileMode.CLAMP));
                } else if (direction == 4) {
                    //由右上往左下渐变
                    textPaint.setShader(new LinearGradient(w,
                            0,
                            0,
                            staticLayoutHeight,
                            Color.parseColor("#" + bean.getColor0().replace("#", "")),
                            Color.parseColor("#" + bean.getColor1().replace("#", "")),
                            Shader.TileMode.CLAMP));
                }

            } else if (!TextUtils.isEmpty(bean.getColor0())) {
                textPaint.setColor(Color.parseColor("#" + bean.getColor0().replace("#", "")));
            }


            // Underline and strike-through are added only on the last effect's fill pass, matched
            // by reference, so the decoration is drawn once and on top.
            if (bean == element.getEffects().getEffects().get(element.getEffects().getEffects().size() - 1)) {
                textPaint.setUnderlineText(element.isUnderline());
                textPaint.setStrikeThruText(element.isLine_through());
            }

            staticLayout.draw(canvas);
            canvas.restore();

        }

        /**
         * Removes without recycling, so the bitmap stays usable for anyone still holding it.
         */
        public void removeBitmap(String key) {
            if (bitmapCache.get(key) != null) {
                bitmapCache.remove(key);
            }
        }


        /**
         * Renders the whole view, including any selection frame and guide lines, into a new
         * view-sized ARGB_8888 bitmap through View.draw; drawing exceptions are swallowed and the
         * possibly blank bitmap is still returned.
         */
        public Bitmap createSnapshot(int width) {

            int height = width * getHeight() / getWidth();

            Bitmap newBM = BitmapUtil.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            try {
                Canvas canvas = new Canvas(newBM); // 为bitmap生成一个canvas
                canvas.setDrawFilter(drawFilter);
                draw(canvas);
            } catch (Exception e) {

            }
            return newBM;

        }

        /**
         * Keeps the selection's width and recomputes its height from the cached image's aspect
         * ratio, then resets the corner radii and rebuilds coord as an unrotated rectangle. For
         * example a width of 400 at scale 2 is 200 px, a 1000x500 image gives a 100 px height, and
         * bottom becomes top + 200. Nothing happens when the image is not cached.
         */
        public void fitImageToWidth() {
            Element choose = chooseElement;
            if (choose != null) {
                Bitmap bitmap = getCachedBitmap(choose.getImg());
                if (bitmap != null) {
                    int width = (int) (choose.getWidth() / scale);
                    float height = width * bitmap.getHeight() * 1.0F / bitmap.getWidth();

                    choose.getWidth();
                    choose.right = choose.left + width * scale;
                    choose.bottom = choose.top + height * scale;
                    choose.setWidth(choose.right - choose.left);
                    choose.setHeight(choose.bottom - choose.top);
                    ArrayList<Float> radius = new ArrayList<>();
                    radius.add(0F);
                    radius.add(0f);
                    radius.add(0f);
                    radius.add(0f);
                    choose.setRadius(radius);
                    ArrayList<PointF> coord = new ArrayList<>();
                    coord.add(new PointF(choose.left, choose.top));
                    coord.add(new PointF(choose.right, choose.top));
                    coord.add(new PointF(choose.right, choose.bottom));
                    coord.add(new PointF(choose.left, choose.bottom));
                    choose.setCoord(coord);
                    chooseElement = choose;
                    hasSelection = true;
                    mode = -1;
                }
            }


        }

        /**
         * Same rendering as createSnapshot, but tagged with the screen density so the bitmap
         * reports its size correctly when displayed, and it clears snapshotPending.
         */
        public Bitmap createBitmapSnapshot() {
            Bitmap newBM = BitmapUtil.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888); // 创建 Bitmap
            newBM.setDensity(DensityUtil.getDensityDpi());
            try {
                Canvas canvas = new Canvas(newBM); // 为bitmap生成一个canvas
                canvas.setDrawFilter(drawFilter);
                draw(canvas);
            } catch (Exception e) {

            } // 执行绘制
            snapshotPending = false;

            return newBM;
        }


        public boolean hasBitmap(String key) {
            return bitmapCache.containsKey(key);
        }


        // bitmap按覆盖方式缩放，并居中裁剪为目标大小
        public final Bitmap scaleBitmap(Bitmap bitmap, float wn, float hn, int alpha) {
            // Any target dimension below 1 collapses the target to 1x1 so the bitmap calls below
            // never get a zero size.
            if (wn < 1 || hn < 1) {
                wn = 1;
                hn = 1;
            }
            int width = bitmap.getWidth();         //原图的大小
            int height = bitmap.getHeight();

            int widthRet = (int) Math.ceil(wn);     //控件大小
            int heightRet = (int) Math.ceil(hn);

            float scaleW = 1.0f * wn / width;
            float scaleH = 1.0f * hn / height;
            // The larger factor makes the scaled image cover the whole target; e.g. 400x200 into
            // 100x100 gives factors 0.25 and 0.5, so it is scaled to 200x100 and the crop below
            // keeps x 50 to 150 and y 0 to 100.
            float scale = scaleW > scaleH ? scaleW : scaleH;    //取较大的缩放值缩放图片，确保图片覆盖整个容器
            int wRet = (int) Math.ceil(width * scale);
            int hRet = (int) Math.ceil(height * scale);
            if (wRet < 1) {
                wRet = 1;
            }
            if (hRet < 1) {
                hRet = 1;
            }
            wRet = wRet < widthRet ? widthRet : wRet;
            hRet = hRet < heightRet ? heightRet : hRet;
            Bitmap ret = Bitmap.createScaledBitmap(bitmap, wRet, hRet, true);
            int x1 = Math.abs(ret.getWidth() - widthRet) / 2;
            int y1 = Math.abs(ret.getHeight() - heightRet) / 2;
            x1 = x1 >= 0 ? x1 : 0;
            y1 = y1 >= 0 ? y1 : 0;

            // The crop size is clamped so the window never runs past the scaled bitmap's edge.
            Bitmap retTemp = Bitmap.createBitmap(ret, x1, y1, (x1 + widthRet) <= ret.getWidth() ? widthRet : (ret.getWidth() - x1), (y1 + heightRet) <= ret.getHeight() ? heightRet : (ret.getHeight() - y1));
            // The intermediate scaled bitmap is recycled unless it is the result itself or the
            // caller's source.
            if (ret != retTemp && ret != bitmap) {
                ret.recycle();
            }
            return retTemp;
        }


        /**
         * With admin set, taps can select locked or hidden elements, and ACTION_MOVE ignores drags
         * on a locked selection.
         */
        public void setAdmin(boolean admin) {
            this.admin = admin;
        }

        /**
         * Called on ACTION_UP: compares the selection with each other element, skipping any with
         * identical bounds, itself included, and moves it so an edge lines up with the first
         * element whose edge is within snapDistance * scale. Centre alignment is tried for an
         * element only if none of its edges matched, and the scan stops at the first element that
         * snaps anything.
         */
        public final void snapToElements() {

            if (chooseElement != null) {
                for (Element el : elements) {
                    boolean snapped = false;
                    if (chooseElement.getTop() != el.getTop() || chooseElement.getLeft() != el.getLeft() ||
                            chooseElement.getRight() != el.getRight() || chooseElement.getBottom() != el.getBottom()) {
                        //将当前元素与非当前元素进行比较

                        // 当前元素的顶与比较元素的顶比较
                        if (Math.abs(chooseElement.top - el.top) < snapDistance * scale) {
                            // Both edges move by the same amount, so the height is kept while the
                            // top lands on the other element's top.
                            chooseElement.bottom -= chooseElement.top - el.top;
                            chooseElement.top = el.top;
                            snapped = true;

                        } else if (Math.abs(chooseElement.top - el.bottom) < snapDistance * scale) {
                            chooseElement.bottom -= chooseElement.top - el.bottom;
                            chooseElement.top = el.bottom;
                            snapped = true;

                        } else if (Math.abs(chooseElement.bottom - el.top) < snapDistance * scale) {
                            chooseElement.top -= chooseElement.bottom - el.top;
                            chooseElement.bottom = el.top;
                            snapped = true;

                        } else if (Math.abs(chooseElement.bottom - el.bottom) < snapDistance * scale) {
                            chooseElement.top -= chooseElement.bottom - el.bottom;
                            chooseElement.bottom = el.bottom;
                            snapped = true;

                        }
                        if (Math.abs(chooseElement.left - el.left) < snapDistance * scale) {
                            chooseElement.right -= chooseElement.left - el.left;
                            chooseElement.left = el.left;
                            snapped = true;

                        } else if (Math.abs(chooseElement.left - el.right) < snapDistance * scale) {
                            chooseElement.right -= chooseElement.left - el.right;
                            chooseElement.left = el.right;
                            snapped = true;
                        } else if (Math.abs(chooseElement.right - el.left) < snapDistance * scale) {
                            chooseElement.left -= chooseElement.right - el.left;
                            chooseElement.right = el.left;
                            snapped = true;

                        } else if (Math.abs(chooseElement.right - el.right) < snapDistance * scale) {
                            chooseElement.left -= chooseElement.right - el.right;
                            chooseElement.right = el.right;
                            snapped = true;
                        }

                        if (snapped) {
                            invalidate();
                            return;
                        }
                        // The centre test uses half the difference of the edge sums; e.g. top and
                        // bottom 100 and 200 against 140 and 170 give |300 - 310| / 2 = 5, and
                        // within the threshold the selection is recentred on 155 with its height
                        // kept.
                        if (Math.abs((chooseElement.top + chooseElement.bottom - el.top - el.bottom) / 2) < snapDistance * scale) {
                            chooseElement.top = (el.top + el.bottom) / 2 - chooseElement.getHeight() / 2;
                            chooseElement.bottom = (el.top + el.bottom) / 2 + chooseElement.getHeight() / 2;
                            snapped = true;
                        }
                        if (Math.abs((chooseElement.left + chooseElement.right - el.left - el.right) / 2) < snapDistance * scale) {
                            chooseElement.left = (el.left + el.right) / 2 - chooseElement.getWidth() / 2;
                            chooseElement.right = (el.left + el.right) / 2 + chooseElement.getWidth() / 2;
                            snapped = true;
                        }
                        if (snapped) {
                            invalidate();
                            return;
                        }

                    }

                }
            }
        }

        /**
         * Always returns a new bitmap of the same size: the source is painted through a clamped
         * BitmapShader into a rounded rectangle, so pixels outside the corners stay transparent.
         * The shader is cleared afterwards so shaderPaint holds no reference to the source.
         */
        public final Bitmap roundBitmap(Bitmap bitmap, int radius) {
            Bitmap target = BitmapUtil.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(target);
            canvas.setDrawFilter(drawFilter);
            shaderPaint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            canvas.drawRoundRect(0, 0, bitmap.getWidth(), bitmap.getHeight(), radius, radius, shaderPaint);
            shaderPaint.setShader(null);
            return target;
        }

        // 用遮罩的透明度裁剪图片：遮罩区域外及遮罩首行首列的像素变为透明
        public final Bitmap applyClipMask(Bitmap bitmap, Bitmap mask, Element.ClipMaskBean clipMask) {
            Bitmap result = BitmapUtil.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            int count = bitmap.getWidth() * bitmap.getHeight();
            int[] pixels = new int[count];
            int[] resultPixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            int[] maskPixels = new int[mask.getWidth() * mask.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            mask.getPixels(maskPixels, 0, mask.getWidth(), 0, 0, mask.getWidth(), mask.getHeight());
            mask.getWidth();
            int maskHeight = mask.getHeight();
            // Mask bounds are stored in poster units relative to the element; dividing by scale
            // puts them in the same pixel space as the cropped image, whose origin is the
            // element's top-left.
            int left = (int) (clipMask.getLeft() / scale);
            int top = (int) (clipMask.getTop() / scale);
            int right = (int) (clipMask.getRight() / scale);
            int bottom = (int) (clipMask.getBottom() / scale);
            System.currentTimeMillis();
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < count; i++) {
                int pixel = pixels[i];
                int x = i % bitmap.getWidth();
                int y = i / bitmap.getWidth();
                int alpha = Color.alpha(pixel);
                int maskX = x - left;
                int maskY = y - top;
                // Inside the mask rectangle a visible pixel's alpha is replaced, not multiplied,
                // by the mask's alpha at the same offset, read with the mask width as row stride;
                // e.g. with left 10 and top 5, pixel (30, 20) reads mask pixel (20, 15). An
                // out-of-range read lands in the catch and yields a transparent pixel.
                if (maskX >= 0 && x - right < 0 && maskY >= 0 && y - bottom < 0) {
                    try {
                        int maskAlpha;
                        if (maskX == 0) {
                            buffer.append(maskY * maskHeight);
                            buffer.append(":");
                            buffer.append(0);
                            buffer.append(",");
                            maskAlpha = 0;
                        } else if (maskY != 0) {
                            maskAlpha = Color.alpha(maskPixels[maskY * mask.getWidth() + maskX]);
                        } else {
                            maskAlpha = 0;
                        }
                        if (alpha == 0) {
                            // RGB is copied unchanged in every branch; only alpha changes, and a
                            // pixel that was already fully transparent stays so whatever the mask
                            // holds.
                            resultPixels[i] = Color.argb(0, Color.red(pixel), Color.green(pixel), Color.blue(pixel));
                        } else {
                            resultPixels[i] = Color.argb(maskAlpha, Color.red(pixel), Color.green(pixel), Color.blue(pixel));
                        }
                    } catch (Exception e) {
                        resultPixels[i] = Color.argb(0, Color.red(pixel), Color.green(pixel), Color.blue(pixel));
                    }
                } else {
                    resultPixels[i] = Color.argb(0, Color.red(pixel), Color.green(pixel), Color.blue(pixel));
                }
            }
            result.setPixels(resultPixels, 0, result.getWidth(), 0, 0, result.getWidth(), result.getHeight());
            return result;
        }

        public Typeface getTypeface(int id) {
            return typefaceCache.get(id);
        }

        /**
         * Rotates (x, y) by angle degrees about (centerX, centerY) with the y axis pointing down,
         * which turns clockwise on screen like Canvas.rotate; e.g. 90 degrees moves (10, 0) about
         * the origin to (0, 10). rotatePointY is the matching y formula.
         */
        public final float rotatePointX(float angle, float centerX, float centerY, float x, float y) {
            double rotation = (angle) * (Math.PI / 180);
            return (float) ((x - centerX) * Math.cos(rotation) - (y - centerY) * Math.sin(rotation) + centerX);
        }

        public final float rotatePointY(float angle, float centerX, float centerY, float x, float y) {
            double rotation = (angle) * (Math.PI / 180);

            return (float) ((y - centerY) * Math.cos(rotation) + (x - centerX) * Math.sin(rotation) + centerY);
        }

        /**
         * Creates all paints and handle icons once, from the constructor; density is read first
         * because stroke widths, dash lengths and handle sizes are multiples of it.
         */
        public final void initPaints() {
            density = getResources().getDisplayMetrics().density;

            borderPaint = new Paint();
            borderPaint.setAntiAlias(true);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setDither(true);
            borderPaint.setFilterBitmap(true);
            borderPaint.setAlpha(255);

            imagePaint = new Paint();
            imagePaint.setAntiAlias(true);
            imagePaint.setStyle(Paint.Style.FILL);
            imagePaint.setDither(true);
            borderPaint.setFilterBitmap(true);


            fillPaint = new Paint();
            fillPaint.setAntiAlias(true);
            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setDither(true);
            fillPaint.setFilterBitmap(true);
            fillPaint.setColor(Color.WHITE);

            bgPaint = new Paint();
            bgPaint.setAntiAlias(true);
            bgPaint.setStyle(Paint.Style.FILL);
            bgPaint.setDither(true);
            bgPaint.setFilterBitmap(true);

            textPaint.setStrokeCap(Paint.Cap.ROUND);
            textPaint.setStrokeJoin(Paint.Join.ROUND);



            shaderPaint = new Paint();
            shaderPaint.setAntiAlias(true);
            shaderPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            shaderPaint.setFilterBitmap(true);
            shaderPaint.setDither(true);
            shaderPaint.setAlpha(255);

            handlePaint = new Paint();
            handlePaint.setAntiAlias(true);
            handlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
            handlePaint.setColor(getResources().getColor(R.color.color_30a3ff));
            handlePaint.setDither(true);
            handlePaint.setAlpha(255);

            handleStrokePaint = new Paint();
            handleStrokePaint.setStyle(Paint.Style.STROKE);
            handleStrokePaint.setColor(Color.WHITE);
            handleStrokePaint.setAntiAlias(true);
            handleStrokePaint.setDither(true);

            boxPaint = new Paint();
            boxPaint.setStyle(Paint.Style.FILL);
            boxPaint.setColor(Color.parseColor("#30A3FF"));
            boxPaint.setAntiAlias(true);
            // The shadow layer gives the selection frame and handles a soft drop shadow.
            boxPaint.setShadowLayer(10, 3, 3, getResources().getColor(R.color.black_translucent_20));

            guideLinePaint = new Paint();
            guideLinePaint.setAntiAlias(true);
            guideLinePaint.setColor(Color.RED);
            guideLinePaint.setStyle(Paint.Style.STROKE);
            guideLinePaint.setStrokeWidth(density * 1F);

            rotateBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.poster_maker_rotate);
            adjustBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.iv_finetuning);

            linePaint = new Paint();
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setAntiAlias(true);
            linePaint.setStrokeWidth(density * 1F);
            touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            linePaint.setColor(Color.parseColor("#eeeeee"));
            // linePaint is dashed 4 dp on and 4 dp off; drawGuideLines uses it for edge guides and
            // drawEditFrame recolours it red for its centre and rotation guides.
            linePaint.setPathEffect(new DashPathEffect(new float[]{density * 4, density * 4}, 0));
        }

        /**
         * Returns the direction of (rightX, rightY) seen from the centre as a compass angle, 0
         * straight up and growing clockwise on screen, snapped to a multiple of 45 when within 2
         * degrees. onTouchEvent stores the value at ACTION_DOWN as angleOffset and subtracts it
         * from later values, so only the change in finger angle rotates the element.
         */
        public float angleBetween(float centerX, float centerY, float rightX, float rightY) {
            double angle = 0;
            double k1 = (double) (centerY - centerY) / (centerX * 2 - centerX);
            double k2 = (double) (rightY - centerY) / (rightX - centerX);
            // k1 is the slope of the horizontal reference, 0, so tmpDegree is the acute angle
            // between the finger ray and the horizontal; e.g. a point 10 right and 10 above gives
            // slope -1 and 45 degrees.
            double tmpDegree = Math.atan(Math.abs(k1 - k2) / (k1 * k2 + 1)) / Math.PI * 180;

            // Screen y grows downward, so above means rightY < centerY: up-right gives 90 - t,
            // down-right 90 + t, down-left 270 - t, up-left 270 + t; e.g. 10 right and 10 below
            // gives 135.
            if (rightX > centerX && rightY < centerY) {        //第一象限
                angle = (90 - tmpDegree);
            } else if (rightX > centerX && rightY > centerY) {
                angle = 90 + tmpDegree;
            } else if (rightX < centerX && rightY > centerY) {
                angle = 270 - tmpDegree;
            } else if (rightX < centerX && rightY < centerY) {
                angle = 270 + tmpDegree;
            } else if (rightX == centerX && rightY < centerY) {
                angle = 0;
            } else if (rightX == centerX && rightY > centerY) {
                angle = 180;
            }
            if (Math.abs(angle - 45) <= 2) {
                angle = 45;
            } else if (Math.abs(angle - 90) <= 2) {
                angle = 90;
            } else if (Math.abs(angle - 135) <= 2) {
                angle = 135;
            } else if (Math.abs(angle - 180) <= 2) {
                angle = 180;
            } else if (Math.abs(angle - 225) <= 2) {
                angle = 225;
            } else if (Math.abs(angle - 270) <= 2) {
                angle = 270;
            } else if (Math.abs(angle - 315) <= 2) {
                angle = 315;
            } else if (Math.abs(angle - 360) <= 2 || Math.abs(angle) <= 2) {
                angle = 0;
            }

            return (float) angle;

        }

        /**
         * The first registration wins; a later call for the same id is ignored.
         */
        public void cacheTypeface(int k, Typeface typeface) {
            if (getTypeface(k) == null) {
                typefaceCache.put(k, typeface);
            }
        }

        /**
         * Adds a ready-made image element, pushing history first so the addition can be undone.
         * The image file is looked up in app storage under the MD5 of its path, decoded to at most
         * screen width, and cached under the element's img key. When it loads, the element is
         * resized to half the view width, limited to half the view height with its aspect ratio
         * kept, centred, unrotated and given square corners; otherwise its bounds stay as given.
         * Returns false if any step throws.
         */
        public boolean addImageElement(Element element, int gid) {
            try {
                pushHistory();
                Element el;

                AppConfig.getCdnUrl(element.getImg());

                String key = element.getImg();
                String file_name = HashUtils.md5(element.getImg());
                File file;
                // Paths containing /000/ are stored directly in the files directory, others in a
                // subdirectory named after gid.
                if (element.getImg().contains("/000/")) {
                    file = new File(getContext().getFilesDir(), file_name);
                } else {
                    file = new File(getContext().getFilesDir() + "/" + gid, file_name);
                }
                Bitmap bitmap = null;
                if (file.exists()) {
                    int max = DensityUtil.getScreenWidth(getContext());
                    // The decode height bound keeps the element's aspect ratio at screen width.
                    int maxHeight = (int) (max * (element.getHeight()) / (element.getWidth()));
                    bitmap = BitmapUtil.loadBitmap(getContext(), file.getPath(), max, maxHeight);
                    putBitmap(key, bitmap);
                }
                if (bitmap != null) {
                    element.getWidth();
                    element.getHeight();
                    element.getWidth();
                    // Sizes are in poster units: e.g. a 360x640 px view at scale 2 gives a width
                    // of 360; an element ratio of 2 makes that 720 tall, over the 640 limit, so it
                    // becomes 640 tall and 320 wide.
                    int sizeWidth = (int) (getWidth() * scale) / 2;
                    float ratioHeight = element.getHeight() * 1.0F / element.getWidth();
                    int sizeHeight = (int) (sizeWidth * ratioHeight);
                    float ratioWidth = element.getWidth() * 1.0F / element.getHeight();

                    if (sizeHeight > getHeight() * scale / 2f) {
                        sizeHeight = (int) (getHeight() * scale) / 2;
                        sizeWidth = (int) (ratioWidth * sizeHeight);
                    }

                    el = element;
                    el.left = (getWidth() * scale - sizeWidth) / 2f;
                    el.top = (getHeight() * scale - sizeHeight) / 2f;
                    el.right = el.left + sizeWidth;
                    el.bottom = el.top + sizeHeight;
                    el.setWidth(el.right - el.left);
                    el.setHeight(el.bottom - el.top);
                    el.setAngle(0f);

                    ArrayList<Float> radius = new ArrayList<>();
                    radius.add(0F);
                    radius.add(0f);
                    radius.add(0f);
                    radius.add(0f);
                    el.setRadius(radius);
                    ArrayList<PointF> coord = new ArrayList<>();
                    coord.add(new PointF(el.left, el.top));
                    coord.add(new PointF(el.right, el.top));
                    coord.add(new PointF(el.right, el.bottom));
                    coord.add(new PointF(el.left, el.bottom));
                    el.setCoord(coord);

                } else {
                    el = element;
                }
                // Appended last, so it is painted on top, and selected immediately.
                elements.add(el);

                // 设置选中效果
                chooseElement = el;
                hasSelection = true;
                changed = true;

                invalidate();
                notifyChooseChanged();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        /**
         * Computes how far one effect reaches past the text box, returned as top, left, right,
         * bottom, the index order drawText reads. The shadow offset's sign picks the side and adds
         * twice the stroke width there; the layer offset then adds to its own side. For x -3, y 4,
         * stroke 2, layer x 1 and layer y 0 the result is {0, 7, 1, 8}.
         */
        public final float[] effectPadding(ElementEffectsBean.EffectsBean bean) {
            float paddingTop = 0;
            float paddingLeft = 0;
            float paddingRight = 0;
            float paddingBottom = 0;

            if (bean.getX() <= 0) {
                paddingLeft = Math.abs(bean.getX()) + bean.getStroke_width() * 2;
            } else {
                paddingRight = Math.abs(bean.getX()) + bean.getStroke_width() * 2;
            }

            if (bean.getY() <= 0) {
                paddingTop = Math.abs(bean.getY()) + bean.getStroke_width() * 2;
            } else {
                paddingBottom = Math.abs(bean.getY()) + bean.getStroke_width() * 2;
            }


            if (bean.getAndroid_layer_x() <= 0) {
                paddingLeft = paddingLeft + Math.abs(bean.getAndroid_layer_x());
            } else {
                paddingRight = paddingRight + Math.abs(bean.getAndroid_layer_x());
            }
            if (bean.getAndroid_layer_y() <= 0) {
                paddingTop = paddingTop + Math.abs(bean.getAndroid_layer_y());
            } else {
                paddingBottom = paddingBottom + Math.abs(bean.getAndroid_layer_y());
            }
            return new float[]{paddingTop, paddingLeft, paddingRight, paddingBottom};
        }

        public float rotation;     // 中点和移动坐标的旋转角度
        /**
         * Used by drawText when an element has no font id or its font cannot be loaded; null makes
         * the paint use the platform default.
         */
        public Typeface defaultTypeface;

        /**
         * 设置待提交的操作记录
         *
         * @param elementOpt 传入操作记录
         */
        public void setElementOpt(ElementOpt elementOpt) {
            pendingOpt = elementOpt;
        }

        /**
         * Pushes history before removing, so undo restores the element at its old list position
         * and as the selection.
         */
        public void deleteChoose() {
            if (chooseElement == null || elements == null) {
                return;
            }
            pushHistory();
            elements.remove(chooseElement);
            chooseElement = null;
            mode = -1;
            hasSelection = false;
            changed = true;
            invalidate();
        }


        /**
         * Records the current list and selected index as an undo entry before a one-shot edit such
         * as add, delete, duplicate or restack. Each entry holds the entire list as JSON, so
         * restoring rebuilds every element, but their bitmaps must still be in the cache. The
         * index is -1 with no selection.
         */
        public void pushHistory() {
            if (gson == null) {
                gson = new Gson();
            }
            int index = chooseElement != null ? elements.indexOf(chooseElement) : -1;

            String json = gson.toJson(elements);
            ElementOpt elementOpt = new ElementOpt(index, json);

            undoStack.push(elementOpt);

            // 最多保留5个操作记录
            if (undoStack.size() > 5) {
                trimHistory();
            }

            //新操作开始时清空可挽回步骤
            redoStack.clear();

            LogHelper.logTagged("aaaaaa", "next preSave :" + redoStack.size());
            notifyHistoryChanged();
        }


        /**
         * Keeps only the five newest entries. Stack is a Vector whose end is the top, so copying
         * from size - 5 to the end keeps the newest; e.g. with 6 entries index 0, the oldest, is
         * dropped.
         */
        public final void trimHistory() {
            if (gson == null) {
                gson = new Gson();
            }
            Stack<ElementOpt> tempStack = new Stack<>();
            if (undoStack.size() > 5) {
                for (int i = undoStack.size() - 5; i < undoStack.size(); i++) {
                    tempStack.add(undoStack.get(i));
                }
            }

            undoStack.clear();
            undoStack.addAll(tempStack);
            // 延迟回收不再被操作记录和当前元素引用的图片
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Each remaining undo entry is parsed back from JSON to collect its image keys
                    // (img, filter_img, outline local path and clip mask img), and the current
                    // list adds its own; cache entries whose key appears nowhere are recycled and
                    // removed.
                    List<String> listKeys = new ArrayList<>();
                    for (ElementOpt opt : undoStack) {
                        List<Element> elementsTemp = gson.fromJson(opt.getJson(), listType);
                        for (Element e : elementsTemp) {

                            if (!listKeys.contains(e.getImg())) {
                                listKeys.add(e.getImg());
                            }
                            if (!TextUtils.isEmpty(e.getFilter_img()) && !listKeys.contains(e.getFilter_img())) {
                                listKeys.add(e.getFilter_img());
                            }
                            if (e.getOutline() != null && !TextUtils.isEmpty(e.getOutline().getLocalpath()) &&
                                    !listKeys.contains(e.getOutline().getLocalpath())) {
                                listKeys.add(e.getOutline().getLocalpath());
                            }
                            if (e.getClip_mask() != null && !TextUtils.isEmpty(e.getClip_mask().getImg()) && !listKeys.contains(e.getClip_mask().getImg())) {
                                listKeys.add(e.getClip_mask().getImg());
                            }
                        }
                    }
                    LogHelper.logTagged("aaaaaa", "00000000000000listKeys:" + listKeys.size() + " bitmaps:" + bitmapCache.size());

                    for (Element e : elements) {
                        if (!listKeys.contains(e.getImg())) {
                            listKeys.add(e.getImg());
                        }
                        if (!TextUtils.isEmpty(e.getFilter_img()) && !listKeys.contains(e.getFilter_img())) {
                            listKeys.add(e.getFilter_img());
                        }
                        if (e.getOutline() != null && !TextUtils.isEmpty(e.getOutline().getLocalpath()) &&
                                !listKeys.contains(e.getOutline().getLocalpath())) {
                            listKeys.add(e.getOutline().getLocalpath());
                        }
                        if (e.getClip_mask() != null && !TextUtils.isEmpty(e.getClip_mask().getImg()) && !listKeys.contains(e.getClip_mask().getImg())) {
                            listKeys.add(e.getClip_mask().getImg());
                        }
                    }
                    LogHelper.logTagged("aaaaaa", "111111111111listKeys:" + listKeys.size() + " bitmaps:" + bitmapCache.size());


                    List<String> listNoUseKeys = new ArrayList<>();

                    for (Map.Entry<String, Bitmap> e : bitmapCache.entrySet()) {
                        String key = e.getKey();
                        if (!listKeys.contains(key)) {
                            listNoUseKeys.add(key);
                        }

                    }
                    LogHelper.logTagged("aaaaaa", "222222222222listNoUseKeys:" + listNoUseKeys.size() + " bitmaps:" + bitmapCache.size());
                    if (listNoUseKeys.size() > 0) {
                        LogHelper.logTagged("aaaaaa", "222222222222listNoUseKeys:" + listNoUseKeys.get(0));
                    }
                    for (int i = 0; i < listNoUseKeys.size(); i++) {
                        Bitmap bitmap = bitmapCache.get(listNoUseKeys.get(i));
                        if (bitmap != null && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                        bitmapCache.remove(listNoUseKeys.get(i));
                    }
                    LogHelper.logTagged("aaaaaa", "33333333333333listKeys:" + listKeys.size() + " bitmaps:" + bitmapCache.size());

                }
            }, 1000L);


        }


        /**
         * Takes the pre-gesture snapshot without pushing it; commitSave pushes it if the gesture
         * changed something, so a whole drag becomes one undo step.
         */
        public void prepareSave() {
            if (gson == null) {
                gson = new Gson();
            }
            int index = chooseElement != null ? elements.indexOf(chooseElement) : -1;
            String json = gson.toJson(elements);
            pendingOpt = new ElementOpt(index, json);
        }

        /**
         * Pushes the pending snapshot, clears redo, notifies, then trims to five entries;
         * pendingOpt is cleared whether or not there was one.
         */
        public void commitSave() {
            if (pendingOpt != null) {
                undoStack.push(pendingOpt);
                //新操作开始时清空可挽回步骤
                redoStack.clear();
                LogHelper.logTagged("aaaaaa", "savePrepare nextElements :" + redoStack.size());
                notifyHistoryChanged();
                if (undoStack.size() > 5) {
                    trimHistory();
                }
            }
            pendingOpt = null;
        }


        /**
         * Pushes the current state onto undoStack without clearing redo, trimming or notifying;
         * redo relies on this to keep the remaining redo entries.
         */
        public void pushUndoSnapshot() {
            if (gson == null) {
                gson = new Gson();
            }
            int index = chooseElement != null ? elements.indexOf(chooseElement) : -1;

            String json = gson.toJson(elements);
            ElementOpt elementOpt = new ElementOpt(index, json);

            undoStack.push(elementOpt);
        }

        /**
         * 撤销
         */
        public void undo() {
            // The current state is first saved to redoStack by saveSnapshot, then the popped entry
            // replaces the list contents in place, so holders of the list see the change. On
            // success the listener is notified through saveSnapshot; the call at the end runs only
            // when nothing could be undone.
            if (gson == null) {
                gson = new Gson();
            }
            if (!undoStack.empty()) {
                ElementOpt elementOpt = undoStack.pop();
                if (elementOpt != null) {
                    List<Element> data = gson.fromJson(elementOpt.getJson(), listType);
                    if (data != null) {
                        //压入可挽回步骤
                        saveSnapshot();
                        elements.clear();
                        elements.addAll(data);
                        // Deserialised elements are new objects, so the old selection reference is
                        // dropped and re-resolved from the stored index.
                        chooseElement = null;
                        hasSelection = false;
                        //取得目前操作的图层
                        if (elementOpt.getIndex() != -1) {
                            chooseElement = elements.get(elementOpt.getIndex());
                        }
                        //设置选中效果
                        if (chooseElement != null) {
                            hasSelection = true;
                        }
                        invalidate();
                        notifyChooseChanged();
                        return;
                    }
                }
            }
            notifyHistoryChanged();
        }


        /**
         * 压入可挽回步骤
         */
        public void saveSnapshot() {
            // Pushes the current state onto redoStack; undo calls it before overwriting the list.
            if (gson == null) {
                gson = new Gson();
            }
            int index = chooseElement != null ? elements.indexOf(chooseElement) : -1;

            String json = gson.toJson(elements);
            ElementOpt elementOpt = new ElementOpt(index, json);

            redoStack.push(elementOpt);

            notifyHistoryChanged();
        }


        /**
         * 挽回
         */
        public void redo() {

            // Mirror of undo: the current state goes onto undoStack through pushUndoSnapshot,
            // which leaves the remaining redo entries in place, and the popped entry replaces the
            // list contents.
            LogHelper.logTagged("aaaaaa", "next nextElements :" + redoStack.size());
            if (gson == null) {
                gson = new Gson();
            }
            if (!redoStack.empty()) {
                ElementOpt elementOpt = redoStack.pop();
                if (elementOpt != null) {
                    List<Element> data = gson.fromJson(elementOpt.getJson(), listType);
                    if (data != null) {
                        pushUndoSnapshot();
                        notifyHistoryChanged();
                        elements.clear();
                        elements.addAll(data);
                        chooseElement = null;
                        hasSelection = false;
                        if (elementOpt.getIndex() != -1) {
                            chooseElement = elements.get(elementOpt.getIndex());
                        }
                        //设置选中效果
                        if (chooseElement != null) {
                            hasSelection = true;
                        }
                        invalidate();
                        notifyChooseChanged();
                        return;
                    }
                }
            }

            notifyHistoryChanged();
        }


        public final void notifyHistoryChanged() {
            if (listener != null) {
                listener.onHistoryChanged();
            }
        }

        public final void notifyChooseChanged() {
            if (listener != null) {
                listener.onChooseChanged();
            }
        }

        public float getScale() {
            return scale;
        }

        public ArrayList<Element> getElements() {
            return elements;
        }

        public int getOpt() {
            return mode;
        }

        public Element getChooseElement() {
            return chooseElement;
        }

        /**
         * Changes the selected element without setting hasSelection, so no frame is drawn unless a
         * selection was already shown.
         */
        public void setChooseElement(int index) {
            if (elements != null && index >= 0 && index < elements.size()) {
                chooseElement = elements.get(index);
                notifyChooseChanged();
            }
        }

        /**
         * While false, onTouchEvent ignores all touches and drawSelection hides the frame.
         */
        public void setCanEdit(boolean canEdit) {
            this.canEdit = canEdit;
            invalidate();
        }


        /**
         * Bottom edge of the selection in view pixels, or 0 with no selection.
         */
        public float getChooseY() {
            if (chooseElement != null) {
                return chooseElement.getBottom() / scale;
            }
            return 0;
        }

        public void setPosterEditListener(PosterEditListener listener) {
            this.listener = listener;
        }

        public int getScaleWidth() {
            return scaleWidth;
        }

        public int getScaleHeight() {
            return scaleHeight;
        }

        /**
         * Ignores the parent's measure specs and takes scaleWidth by scaleHeight, so setViewSize
         * or setScaleSize must run before layout for the view to have a size.
         */
        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            setMeasuredDimension(scaleWidth, scaleHeight);
        }

        public void setChange(boolean change) {
            this.changed = change;
        }

        /**
         * Unlike setScaleSize, requests a new layout so the new size takes effect.
         */
        public void setViewSize(int width, int height) {
            this.scaleWidth = width;
            this.scaleHeight = height;
            requestLayout();
            invalidate();
        }

        public void setCancvsScale(float scale) {
            this.canvasScale = scale;
        }

        /**
         * Returns a new bitmap: the source drawn inside a layer, recoloured with SRC_IN when a
         * fill colour is set, with a stroked rectangle on top. The rectangle is inset by half the
         * stroke width so the whole stroke stays inside the bitmap; e.g. a border of 6 at scale 2
         * is a 3 px stroke inset 1.5 px on each side.
         */
        public final Bitmap addBorder(Element element, Bitmap sourceBitmap) {
            Bitmap bitmap = BitmapUtil.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.FILL);
            if (!TextUtils.isEmpty(element.getFill_color())) {
                paint.setColorFilter(new PorterDuffColorFilter(Color.parseColor(element.getFill_color().contains("#") ? element.getFill_color() : ("#" + element.getFill_color())), PorterDuff.Mode.SRC_IN));
            }
            Canvas canvas = new Canvas(bitmap);
            int sc = canvas.saveLayer(0, 0, bitmap.getWidth(), bitmap.getHeight(), paint, Canvas.ALL_SAVE_FLAG);
            canvas.drawBitmap(sourceBitmap, 0, 0, paint);

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.parseColor(element.getBorder_color().contains("#") ? element.getBorder_color() : ("#" + element.getBorder_color())));
            paint.setStrokeWidth(element.getBorder_width() / scale);

            canvas.drawRect(element.getBorder_width() / scale / 2 + 0, element.getBorder_width() / scale / 2 + 0, sourceBitmap.getWidth() - element.getBorder_width() / scale / 2, sourceBitmap.getHeight() - element.getBorder_width() / scale / 2, paint);
            paint.setXfermode(null);
            canvas.restoreToCount(sc);//恢复画布
            return bitmap;
        }


        /**
         * Rounded counterpart of addBorder. The corner radius is the image's corner radius less
         * half the stroke, so the stroke's centre line follows the rounded edge; e.g. radius 20,
         * border 4 and scale 2 give ceil(10 + 0.5 - 1) = 10. The stroke is drawn with the shared
         * borderPaint, not the local paint.
         */
        public final Bitmap addRoundBorder(Element element, Bitmap sourceBitmap) {
            Bitmap bitmap = BitmapUtil.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.FILL);
            if (!TextUtils.isEmpty(element.getFill_color())) {
                paint.setColorFilter(new PorterDuffColorFilter(Color.parseColor(element.getFill_color().contains("#") ? element.getFill_color() : ("#" + element.getFill_color())), PorterDuff.Mode.SRC_IN));
            }
            Canvas canvas = new Canvas(bitmap);
            int sc = canvas.saveLayer(0, 0, bitmap.getWidth(), bitmap.getHeight(), paint, Canvas.ALL_SAVE_FLAG);
            canvas.drawBitmap(sourceBitmap, 0, 0, paint);

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            //边框
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.parseColor(element.getBorder_color().contains("#") ? element.getBorder_color() : ("#" + element.getBorder_color())));
            paint.setStrokeWidth(element.getBorder_width() / scale);

            canvas.drawRoundRect(element.getBorder_width() / scale / 2 + 0, element.getBorder_width() / scale / 2 + 0, sourceBitmap.getWidth() - element.getBorder_width() / scale / 2, sourceBitmap.getHeight() - element.getBorder_width() / scale / 2, (int) Math.ceil(element.getRadius().get(0) / scale + 0.5f - element.getBorder_width() / scale / 2), (int) Math.ceil(element.getRadius().get(0) / scale + 0.5f - element.getBorder_width() / scale / 2), borderPaint);
            paint.setXfermode(null);
            canvas.restoreToCount(sc);//恢复画布
            return bitmap;
        }

        // 将角度吸附到附近的45度倍数，并更新四角坐标
        public void normalizeRotation() {

            // Runs on every ACTION_UP except the fine-tune release, so it also refreshes coord
            // after moves and resizes. It folds the live rotation into the element angle, e.g.
            // 88.5 becomes 90, and zeroes rotation and angleOffset so onDraw and drawEditFrame
            // stop adding them.
            if (chooseElement != null && hasSelection) {

                float rotate = (chooseElement.getAngle() + 360 + rotation - angleOffset) % 360;

                if (Math.abs(rotate - 45) <= 2) {
                    rotate = 45;
                } else if (Math.abs(rotate - 90) <= 2) {
                    rotate = 90;
                } else if (Math.abs(rotate - 135) <= 2) {
                    rotate = 135;
                } else if (Math.abs(rotate - 180) <= 2) {
                    rotate = 180;
                } else if (Math.abs(rotate - 225) <= 2) {
                    rotate = 225;
                } else if (Math.abs(rotate - 270) <= 2) {
                    rotate = 270;
                } else if (Math.abs(rotate - 315) <= 2) {
                    rotate = 315;
                } else if (Math.abs(rotate - 360) <= 2 || Math.abs(rotate - 0) <= 2) {
                    rotate = 0;
                }

                chooseElement.setAngle(rotate);
                angleOffset = 0;
                rotation = 0;
                startAngle = chooseElement.getAngle();


                // coord holds the four corners of the rotated box in poster units, in order
                // top-left, top-right, bottom-right, bottom-left; touch hit-testing reads it, so
                // it must be rebuilt whenever bounds or angle change.
                float rotateX = (chooseElement.getLeft() + chooseElement.getRight()) / 2;
                float rotateY = (chooseElement.getTop() + chooseElement.getBottom()) / 2;

                chooseElement.getCoord().get(0).x = rotatePointX(startAngle, rotateX, rotateY, chooseElement.left, chooseElement.top);
                chooseElement.getCoord().get(0).y = rotatePointY(startAngle, rotateX, rotateY, chooseElement.left, chooseElement.top);

                chooseElement.getCoord().get(1).x = rotatePointX(startAngle, rotateX, rotateY, chooseElement.right, chooseElement.top);
                chooseElement.getCoord().get(1).y = rotatePointY(startAngle, rotateX, rotateY, chooseElement.right, chooseElement.top);

                chooseElement.getCoord().get(2).x = rotatePointX(startAngle, rotateX, rotateY, chooseElement.right, chooseElement.bottom);
                chooseElement.getCoord().get(2).y = rotatePointY(startAngle, rotateX, rotateY, chooseElement.right, chooseElement.bottom);

                chooseElement.getCoord().get(3).x = rotatePointX(startAngle, rotateX, rotateY, chooseElement.left, chooseElement.bottom);
                chooseElement.getCoord().get(3).y = rotatePointY(startAngle, rotateX, rotateY, chooseElement.left, chooseElement.bottom);


                if (chooseElement.getClip_mask() != null) {
                    Element.ClipMaskBean clipMask = chooseElement.getClip_mask();

                    // Mask corners are reset to the mask's unrotated bounds.
                    clipMask.getCoord().get(0).x = clipMask.getLeft();
                    clipMask.getCoord().get(0).y = clipMask.getTop();

                    clipMask.getCoord().get(1).x = clipMask.getRight();
                    clipMask.getCoord().get(1).y = clipMask.getTop();

                    clipMask.getCoord().get(2).x = clipMask.getRight();
                    clipMask.getCoord().get(2).y = clipMask.getBottom();

                    clipMask.getCoord().get(3).x = clipMask.getLeft();
                    clipMask.getCoord().get(3).y = clipMask.getBottom();
                }
                invalidate();
            }
        }

        public void setScale(float scale) {
            this.scale = scale;
            // The touch slop is kept in poster units so handle hit areas stay the same size on
            // screen at any scale.
            this.slopScaled = ViewConfiguration.get(getContext()).getScaledTouchSlop() * scale;
        }

        /**
         * Stores the caller's list itself; edits made here change that list, and undo and redo
         * replace its contents in place.
         */
        public void setElements(ArrayList<Element> elements) {
            this.elements = elements;
        }

        /**
         * 直接删除上一步操作，但不改变当前选中对象
         */
        public void discardLastUndo() {
            if (!undoStack.empty()) {
                undoStack.pop();
            }
            notifyHistoryChanged();
        }

        /**
         * 直接删除上一步操作，并删除当前选中对象
         */
        public void removeLastAndChoose() {
            // Neither the history nor the selection listener is notified here.
            if (undoStack.size() > 0) {
                undoStack.remove(undoStack.size() - 1);
            }
            if (chooseElement != null) {
                if (elements != null) {
                    elements.remove(chooseElement);
                    chooseElement = null;
                    mode = -1;
                    hasSelection = false;
                    changed = true;
                    invalidate();
                }
            }

        }

        /**
         * Recycles every cached bitmap and empties both history stacks and the typeface cache; the
         * element list is left as it is.
         */
        public void clearAll() {
            recycleBitmaps();
            undoStack.clear();
            redoStack.clear();
            typefaceCache.clear();
        }

        public void recycleBitmaps() {
            for (Bitmap bitmap : bitmapCache.values()) {
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
            bitmapCache.clear();
        }


        public void setHasMask(boolean hasMask) {
            this.hasMask = hasMask;
        }

        /**
         * Pushes history, copies the selection through clone and deepClone, appends the copy so it
         * is painted on top, and selects it. Returns false when nothing is selected or cloning is
         * not supported.
         */
        public boolean duplicateChoose() {
            Element copy;
            if (chooseElement == null) {
                return false;
            }
            try {
                pushHistory();
                copy = (Element) chooseElement.clone();
                chooseElement.deepClone(copy, 200);
                elements.add(copy);
                // 设置选中效果
                chooseElement = copy;
                hasSelection = true;
                changed = true;
                invalidate();
                return true;
            } catch (CloneNotSupportedException ce) {
                ce.printStackTrace();
                return false;
            }

        }

        public void setOnlyPreShow(boolean onlyPreShow) {
            this.onlyPreShow = onlyPreShow;
        }

        // 移动时与其他元素的边或中线对齐，并记录参考线位置
        public final void alignToElements() {
            // Called on each move step for an unrotated selection. The snap fields are reset each
            // call so guides reflect only the current position. Elements with identical bounds,
            // the selection included, and locked or hidden ones are skipped.
            this.snapX = 0;
            this.snapTop = 0;
            snapCenter = false;
            float minDistance = snapDistance * scale;
            if (chooseElement != null) {
                boolean snapped = false;
                for (Element element : elements) {
                    if (chooseElement.getTop() == element.getTop() && chooseElement.getLeft() == element.getLeft()
                            && chooseElement.getRight() == element.getRight() && chooseElement.getBottom() == element.getBottom()
                            || element.isLocked() || !element.isVisible() || chooseElement.getAngle() != 0) {
                        continue;
                    }
                    // 水平参考线：上下边对齐
                    if (Math.abs(chooseElement.top - element.top) < snapDistance * scale) {
                        // minDistance narrows as closer matches are found, so the closest top or
                        // bottom alignment across all elements wins.
                        if (Math.abs(chooseElement.top - element.top) < minDistance) {
                            minDistance = Math.abs(chooseElement.top - element.top);
                            snapTop = element.top;
                            snapLeft = Math.min(chooseElement.left, element.left);
                            snapRight = Math.max(chooseElement.right, element.right);
                            snapCenter = false;
                            snapped = true;
                        }
                    } else if (Math.abs(chooseElement.top - element.bottom) < snapDistance * scale) {
                        if (Math.abs(chooseElement.top - element.bottom) < minDistance) {
                            minDistance = Math.abs(chooseElement.top - element.bottom);
                            snapTop = element.bottom;
                            snapLeft = Math.min(chooseElement.left, element.left);
                            snapRight = Math.max(chooseElement.right, element.right);
                            snapCenter = false;
                            snapped = true;
                        }
                    } else if (Math.abs(chooseElement.bottom - element.top) < snapDistance * scale) {
                        if (Math.abs(chooseElement.bottom - element.top) < minDistance) {
                            minDistance = Math.abs(chooseElement.bottom - element.top);
                            snapTop = element.top;
                            snapLeft = Math.min(chooseElement.left, element.left);
                            snapRight = Math.max(chooseElement.right, element.right);
                            snapCenter = false;
                            snapped = true;
                        }
                    } else if (Math.abs(chooseElement.bottom - element.bottom) < snapDistance * scale
                            && Math.abs(chooseElement.bottom - element.bottom) < minDistance) {
                        minDistance = Math.abs(chooseElement.bottom - element.bottom);
                        snapTop = element.bottom;
                        snapLeft = Math.min(chooseElement.left, element.left);
                        snapRight = Math.max(chooseElement.right, element.right);
                        snapCenter = false;
                        snapped = true;
                    }
                    // 垂直参考线：左右边对齐
                    float maxDistance = snapDistance * scale;
                    if (Math.abs(chooseElement.left - element.left) < snapDistance * scale) {
                        if (Math.abs(chooseElement.left - element.left) < maxDistance) {
                            minDistance = Math.abs(chooseElement.left - element.left);
                            snapX = element.left;
                            snapMinY = Math.min(chooseElement.top, element.top);
                            snapBottom = Math.max(chooseElement.bottom, element.bottom);
                            snapCenter = false;
                            snapped = true;
                        }
                    } else if (Math.abs(chooseElement.left - element.right) < snapDistance * scale) {
                        if (Math.abs(chooseElement.left - element.right) < maxDistance) {
                            minDistance = Math.abs(chooseElement.left - element.right);
                            snapX = element.right;
                            snapMinY = Math.min(chooseElement.top, element.top);
                            snapBottom = Math.max(chooseElement.bottom, element.bottom);
                            snapCenter = false;
                            snapped = true;
                        }
                    } else if (Math.abs(chooseElement.right - element.left) < snapDistance * scale) {
                        if (Math.abs(chooseElement.right - element.left) < maxDistance) {
                            minDistance = Math.abs(chooseElement.right - element.left);
                            snapX = element.left;
                            snapMinY = Math.min(chooseElement.top, element.top);
                            snapBottom = Math.max(chooseElement.bottom, element.bottom);
                            snapCenter = false;
                            snapped = true;
                        }
                    } else if (Math.abs(chooseElement.right - element.right) < snapDistance * scale
                            && Math.abs(chooseElement.right - element.right) < maxDistance) {
                        minDistance = Math.abs(chooseElement.right - element.right);
                        snapX = element.right;
                        snapMinY = Math.min(chooseElement.top, element.top);
                        snapBottom = Math.max(chooseElement.bottom, element.bottom);
                        snapCenter = false;
                        snapped = true;
                    }
                    // Once any element has produced an edge match, centre alignment is skipped for
                    // all later elements.
                    if (snapped) {
                        continue;
                    }
                    // 中线对齐
                    if (Math.abs((chooseElement.top + chooseElement.bottom - element.top - element.bottom) / 2) < snapDistance * scale) {
                        if (Math.abs((chooseElement.top + chooseElement.bottom - element.top - element.bottom) / 2) < minDistance) {
                            minDistance = Math.abs((chooseElement.top + chooseElement.bottom - element.top - element.bottom) / 2);
                            snapLeft = Math.min(chooseElement.left, element.left);
                            snapRight = Math.max(chooseElement.right, element.right);
                            snapTop = (element.top + element.bottom) / 2;
                            snapCenter = true;
                        }
                    }
                    if (Math.abs((chooseElement.left + chooseElement.right - element.left - element.right) / 2) < snapDistance * scale) {
                        if (Math.abs((chooseElement.left + chooseElement.right - element.left - element.right) / 2) < maxDistance) {
                            Math.abs((chooseElement.left + chooseElement.right - element.left - element.right) / 2);
                            snapMinY = Math.min(chooseElement.top, element.top);
                            snapBottom = Math.max(chooseElement.bottom, element.bottom);
                            snapX = (element.left + element.right) / 2;
                            snapCenter = true;
                        }
                    }
                }
                // With no edge match the selection is centred on whichever centre guide was found;
                // snapX equal to 0 and snapTop not above 0 mean none.
                if (!snapped) {
                    if (snapX != 0) {
                        chooseElement.left = snapX - chooseElement.getWidth() / 2;
                        chooseElement.right = snapX + chooseElement.getWidth() / 2;
                    }
                    if (snapTop > 0) {
                        chooseElement.top = snapTop - chooseElement.getHeight() / 2;
                        chooseElement.bottom = snapTop + chooseElement.getHeight() / 2;
                    }
                } else {
                    // After an edge match the nearer edge of the selection is moved onto the guide
                    // with the size kept; e.g. with a 12-unit threshold a top of 105 next to a
                    // guide at 100 becomes 100.
                    if (snapX != 0) {
                        if (Math.abs(chooseElement.left - snapX) <= Math.abs(chooseElement.right - snapX)) {
                            if (Math.abs(chooseElement.left - snapX) <= snapDistance * scale) {
                                chooseElement.left = snapX;
                                chooseElement.right = chooseElement.left + chooseElement.getWidth();
                            }
                        } else if (Math.abs(chooseElement.right - snapX) <= snapDistance * scale) {
                            chooseElement.right = snapX;
                            chooseElement.left = chooseElement.right - chooseElement.getWidth();
                        }
                    }
                    if (snapTop > 0) {
                        if (Math.abs(chooseElement.top - snapTop) <= Math.abs(chooseElement.bottom - snapTop)) {
                            if (Math.abs(chooseElement.top - snapTop) <= snapDistance * scale) {
                                chooseElement.top = snapTop;
                                chooseElement.bottom = chooseElement.top + chooseElement.getHeight();
                            }
                        } else if (Math.abs(chooseElement.bottom - snapTop) <= snapDistance * scale) {
                            chooseElement.bottom = snapTop;
                            chooseElement.top = chooseElement.bottom - chooseElement.getHeight();
                        }
                    }
                }
            }
        }

        @Override
        public void onDraw(Canvas canvas) {
            LogHelper.logTagged("aaaa", "onDraw onDraw onDraw onDraw-------------------------");
            canvas.setDrawFilter(drawFilter);
            if (elements != null && elements.size() != 0) {
                int size = elements.size();
                for (int i = 0; i < size; i++) {
                    Element element = elements.get(i);
                    if (element.getWidth() == 0) {
                        continue;
                    }
                    if (element.isVisible()) {
                        canvas.save();
                        canvas.translate((element.getLeft() + element.getRight()) / (scale * 2),
                                (element.getTop() + element.getBottom()) / (scale * 2));
                        if (element == chooseElement) {
                            if (Math.abs(chooseElement.getAngle() + rotation - angleOffset) > 0.01F) {
                                canvas.rotate(chooseElement.getAngle() + rotation - angleOffset);
                            }
                        } else if (Math.abs(element.getAngle()) > 0.01F) {
                            canvas.rotate(element.getAngle());
                        }
                        // Text goes to drawText; img and table kinds are drawn as bitmaps, rounded
                        // when there are four radii and the first exceeds 0.01; other kinds, and
                        // elements without a cached bitmap, draw nothing.
                        if (!"img".equals(element.getKind()) && !"table".equals(element.getKind())) {
                            if ("text".equals(element.getKind())) {
                                drawText(element, canvas);
                            }
                        } else if (getElementBitmap(element) != null) {
                            if (element.getRadius() != null && element.getRadius().size() == 4
                                    && element.getRadius().get(0) > 0.01F) {
                                drawRoundedImage(element, canvas);
                            } else {
                                drawImage(element, canvas);
                            }
                        }
                        canvas.restore();
                    }
                }
                // Frame and guides are drawn after all elements and outside any per-element
                // transform, so they lie on top in plain view pixels.
                drawSelection(canvas);
                drawGuideLines(canvas);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (!canEdit) {
                return false;
            }
            if (elements == null) {
                return false;
            }
            // Gestures with two or more pointers are declined and the parent is allowed to
            // intercept them again.
            if (event.getPointerCount() >= 2) {
                getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                touchDownTime = System.currentTimeMillis();
                touchDownX = event.getX();
                touchDownY = event.getY();
                if (touchPoint == null) {
                    // touchPoint is in poster units so it can be compared directly with coord
                    // values.
                    touchPoint = new PointF(touchDownX * scale, touchDownY * scale);
                } else {
                    touchPoint.x = touchDownX * scale;
                    touchPoint.y = touchDownY * scale;
                }
                snapX = 0;
                snapTop = 0;
                snapCenter = false;
                lastX = touchDownX;
                lastY = touchDownY;
                angleOffset = 0;
                rotation = 0;
                mode = -1;
                moved = false;
                // Handles are tested in priority order: top-right and bottom-left corners scale,
                // top-left enters fine-tune, bottom-right rotates or, for tables, scales, then the
                // left, top, right and bottom edge midpoints resize; any other point, inside the
                // element or not, starts MODE_MOVE.
                if (hasSelection && chooseElement != null) {
                    List<PointF> coord = chooseElement.getCoord();
                    if (SpatialRelationUtil.isTouchVertex(coord.get(1).x, coord.get(1).y, touchPoint.x, touchPoint.y, slopScaled)
                            || SpatialRelationUtil.isTouchVertex(coord.get(3).x, coord.get(3).y, touchPoint.x, touchPoint.y, slopScaled)) {
                        // 右上角或左下角：等比缩放
                        mode = MODE_SCALE;
                    } else if (SpatialRelationUtil.isTouchVertex(coord.get(0).x, coord.get(0).y, touchPoint.x, touchPoint.y, slopScaled)) {
                        mode = MODE_EDIT;
                    } else if (SpatialRelationUtil.isTouchVertex(coord.get(2).x, coord.get(2).y, touchPoint.x, touchPoint.y, slopScaled)) {
                        // Tables use this corner for proportional scaling. The early return skips
                        // the code below, so the snapshot is taken here first.
                        if ("table".equals(chooseElement.getKind())) {
                            mode = MODE_SCALE;
                            prepareSave();
                            return true;
                        }
                        mode = MODE_ROTATE;
                        startAngle = chooseElement.getAngle();
                        // angleOffset and rotation both start at the finger's angle, so the live
                        // angle change is zero until the finger moves.
                        angleOffset = rotation = angleBetween((chooseElement.getLeft() + chooseElement.getRight()) / (scale * 2),
                                (chooseElement.getTop() + chooseElement.getBottom()) / (scale * 2), touchDownX, touchDownY);
                    } else if (SpatialRelationUtil.isTouchTowVertexMiddle(coord.get(0).x, coord.get(0).y, coord.get(3).x, coord.get(3).y, touchPoint.x, touchPoint.y, slopScaled)) {
                        mode = MODE_LEFT;
                    } else if (SpatialRelationUtil.isTouchTowVertexMiddle(coord.get(0).x, coord.get(0).y, coord.get(1).x, coord.get(1).y, touchPoint.x, touchPoint.y, slopScaled)) {
                        mode = MODE_TOP;
                    } else if (SpatialRelationUtil.isTouchTowVertexMiddle(coord.get(1).x, coord.get(1).y, coord.get(2).x, coord.get(2).y, touchPoint.x, touchPoint.y, slopScaled)) {
                        mode = MODE_RIGHT;
                    } else if (SpatialRelationUtil.isTouchTowVertexMiddle(coord.get(2).x, coord.get(2).y, coord.get(3).x, coord.get(3).y, touchPoint.x, touchPoint.y, slopScaled)) {
                        mode = MODE_BOTTOM;
                    } else {
                        mode = MODE_MOVE;
                    }
                    startAngle = chooseElement.getAngle();
                }
                // Every ACTION_DOWN takes a pending snapshot; ACTION_UP commits or drops it
                // depending on moved.
                prepareSave();
            } else if (action == MotionEvent.ACTION_MOVE) {
                // For admins a locked selection ignores drags; non-admins cannot tap-select locked
                // elements in the first place.
                if (admin) {
                    if (chooseElement != null && chooseElement.isLocked()) {
                        return true;
                    }
                }
                if (chooseElement == null || event.getPointerCount() == 2) {
                    return true;
                }
                currentX = event.getX();
                currentY = event.getY();
                // Step length since the last accepted point, converted to poster units; it is a
                // length, not a signed component, so resize direction is decided separately by
                // comparing distances to a reference point.
                float distance = distance(lastX, lastY, currentX, currentY) * scale;
                if (mode == MODE_LEFT || mode == MODE_RIGHT) {
                    // Masked elements and tables ignore edge resizing; returning early also skips
                    // the lastX/lastY update, so the next step is measured from the last accepted
                    // point.
                    if (chooseElement.getClip_mask() != null || "table".equals(chooseElement.getKind()) || resizeHorizontal(distance)) {
                        return true;
                    }
                } else if (mode == MODE_TOP || mode == MODE_BOTTOM) {
                    if (chooseElement.getClip_mask() != null || "table".equals(chooseElement.getKind()) || resizeVertical(distance)) {
                        return true;
                    }
                } else if (mode == MODE_ROTATE) {
                    if ("table".equals(chooseElement.getKind())) {
                        return true;
                    }
                    moved = true;
                    // rotation follows the finger angle around the element centre in view pixels;
                    // the displayed angle is the element angle plus rotation minus angleOffset
                    // until release.
                    rotation = angleBetween((chooseElement.getLeft() + chooseElement.getRight()) / (scale * 2),
                            (chooseElement.getTop() + chooseElement.getBottom()) / (scale * 2), currentX, currentY);
                    changed = true;
                    LogHelper.logTagged("aaaaaaaaa", " rotate:" + rotation);
                } else if (mode == MODE_MOVE) {
                    long duration = System.currentTimeMillis() - touchDownTime;
                    // A move starts only after the tap timeout and a step of at least half a view
                    // pixel, scale / 2 in poster units; earlier steps still update lastX/lastY, so
                    // motion during the tap timeout is not applied.
                    if (distance >= scale / 2 && duration > ViewConfiguration.getTapTimeout()) {
                        moved = true;
                        changed = true;
                        chooseElement.left += (currentX - lastX) * scale;
                        chooseElement.right += (currentX - lastX) * scale;
                        chooseElement.top += (currentY - lastY) * scale;
                        chooseElement.bottom += (currentY - lastY) * scale;
                        // Alignment runs only for unrotated elements, whose bounds match what is
                        // drawn.
                        if (chooseElement.getAngle() == 0) {
                            alignToElements();
                        }
                    }
                } else if (mode == MODE_SCALE && resizeKeepRatio(distance)) {
                    return true;
                }
                lastX = currentX;
                lastY = currentY;
                invalidate();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // A gesture that changed nothing leaves no undo entry.
                if (!moved) {
                    pendingOpt = null;
                } else {
                    commitSave();
                }
                // The fine-tune handle disables editing, so touches are ignored until
                // setCanEdit(true), and hands control to the listener; without a listener the
                // normal release path runs instead.
                if (mode == MODE_EDIT && listener != null) {
                    setCanEdit(false);
                    listener.onEnterEdit();
                } else {
                    float dx = Math.abs(event.getX() - touchDownX);
                    float dy = Math.abs(event.getY() - touchDownY);
                    snapToElements();
                    normalizeRotation();
                    // A release within 8 px of the down position on both axes is a tap: elements
                    // are tested from the last, top-painted one down, and non-admins skip locked
                    // or hidden ones. A tap that hits nothing clears the selection and calls
                    // onChooseCleared.
                    if (dx <= 8 && dy <= 8) {
                        // 点击：从最上层开始查找被点中的元素
                        chooseElement = null;
                        for (int i = elements.size() - 1; i >= 0; i--) {
                            Element element = elements.get(i);
                            if (!admin && (element.isLocked() || !element.isVisible())
                                    || !SpatialRelationUtil.isPolygonContainsPoint(element.getCoord(), touchPoint)) {
                                continue;
                            }
                            hasSelection = true;
                            chooseElement = element;
                            invalidate();
                            notifyChooseChanged();
                            break;
                        }
                        if (chooseElement == null) {
                            mode = -1;
                            hasSelection = false;
                            invalidate();
                            notifyChooseChanged();
                            if (listener != null) {
                                listener.onChooseCleared();
                            }
                        }
                    }
                    moved = false;
                    mode = -1;
                }
            }
            return true;
        }

        public Bitmap createPosterBitmap() {
            return createBitmapSnapshot();
        }

        /**
         * For rotated elements, whose wrapped angle is at least 1 degree, both sides move by the
         * step around the centre; otherwise the dragged edge moves and the opposite edge stays
         * fixed. Either way the box grows when the finger ends farther from the reference point
         * than it started and shrinks otherwise. Returning true refuses a shrink below the
         * minimum.
         */
        public final boolean resizeHorizontal(float distance) {
            chooseElement.getClip_mask();
            changed = true;
            float angle = (chooseElement.getAngle() + 360) % 360;
            if (angle >= 1 && angle <= 365) {
                float centerX = (chooseElement.getLeft() + chooseElement.getRight()) / (2 * scale);
                float centerY = (chooseElement.getTop() + chooseElement.getBottom()) / (2 * scale);
                float distance1 = distance(lastX, lastY, centerX, centerY);
                float distance2 = distance(centerX, centerY, currentX, currentY);
                if (distance2 > distance1) {
                    chooseElement.left = chooseElement.left - distance;
                    chooseElement.right = chooseElement.right + distance;
                } else {
                    if (chooseElement.left + distance >= chooseElement.right - distance) {
                        return true;
                    }
                    chooseElement.left = chooseElement.left + distance;
                    chooseElement.right = chooseElement.right - distance;
                }
            } else {
                if (mode == MODE_LEFT) {
                    float centerX = chooseElement.getRight() / scale;
                    float centerY = (chooseElement.getTop() + chooseElement.getBottom()) / (2 * scale);
                    float distance1 = distance(lastX, lastY, centerX, centerY);
                    float distance2 = distance(centerX, centerY, currentX, currentY);
                    if (distance2 > distance1) {
                        chooseElement.left = chooseElement.left - distance;
                    } else {
                        // Shrinking stops half the touch slop short of the opposite edge; e.g.
                        // with left 100, right 300 and slopScaled 24, a step that would put left
                        // at 288 or beyond is refused.
                        if (chooseElement.left + distance >= chooseElement.right - slopScaled / 2) {
                            return true;
                        }
                        chooseElement.left = chooseElement.left + distance;
                    }
                } else {
                    float centerX = chooseElement.getLeft() / scale;
                    float centerY = (chooseElement.getTop() + chooseElement.getBottom()) / (2 * scale);
                    float distance1 = distance(lastX, lastY, centerX, centerY);
                    float distance2 = distance(centerX, centerY, currentX, currentY);
                    if (distance2 > distance1) {
                        chooseElement.right = chooseElement.right + distance;
                    } else {
                        if (chooseElement.right - distance <= chooseElement.left + slopScaled / 2) {
                            return true;
                        }
                        chooseElement.right = chooseElement.right - distance;
                    }
                }
            }
            // Only the width is updated; coord is rebuilt later by normalizeRotation on release.
            chooseElement.setWidth((chooseElement.right - chooseElement.left));
            moved = true;
            return false;
        }

        /**
         * Vertical counterpart of resizeHorizontal, with the fixed edge at the bottom for MODE_TOP
         * and at the top for MODE_BOTTOM; it also refreshes the clip mask's stored height.
         */
        public final boolean resizeVertical(float distance) {
            Element.ClipMaskBean clipMask = chooseElement.getClip_mask();

            float angle = (chooseElement.getAngle() + 360) % 360;
            if (angle >= 1 && angle <= 365) {
                float centerX = (chooseElement.getLeft() + chooseElement.getRight()) / (2 * scale);
                float centerY = (chooseElement.getTop() + chooseElement.getBottom()) / (2 * scale);
                float distance1 = distance(lastX, lastY, centerX, centerY);
                float distance2 = distance(centerX, centerY, currentX, currentY);

                if (distance2 > distance1) {
                    chooseElement.top = chooseElement.top - distance;
                    chooseElement.bottom = chooseElement.bottom + distance;
                } else {
                    if (chooseElement.top + distance >= chooseElement.bottom - distance) {
                        return true;
                    }
                    chooseElement.top = chooseElement.top + distance;
                    chooseElement.bottom = chooseElement.bottom - distance;
                }
            } else {
                if (mode == MODE_TOP) {
                    float centerX = (chooseElement.getLeft() + chooseElement.getRight()) / (2 * scale);
                    float centerY = chooseElement.getBottom() / scale;
                    float distance1 = distance(lastX, lastY, centerX, centerY);
                    float distance2 = distance(centerX, centerY, currentX, currentY);
                    if (distance2 > distance1) {
                        chooseElement.top = chooseElement.top - distance;
                    } else {
                        if (chooseElement.top + distance >= chooseElement.bottom - slopScaled / 2) {
                            return true;
                        }
                        chooseElement.top = chooseElement.top + distance;
                    }
                } else {
                    float centerX = (chooseElement.getLeft() + chooseElement.getRight()) / (2 * scale);
                    float centerY = chooseElement.getTop() / scale;
                    float distance1 = distance(lastX, lastY, centerX, centerY);
                    float distance2 = distance(centerX, centerY, currentX, currentY);

                    if (distance2 > distance1) {
                        chooseElement.bottom = chooseElement.bottom + distance;
                    } else {
                        if (chooseElement.bottom - distance <= chooseElement.top + slopScaled / 2) {
                            return true;
                        }
                        chooseElement.bottom = chooseElement.bottom - distance;
                    }
                }
            }
            changed = true;
            chooseElement.setHeight((chooseElement.bottom - chooseElement.top));
            if (clipMask != null) {
                clipMask.setHeight(clipMask.bottom - clipMask.top);
            }

            moved = true;
            return false;
        }

        /**
         * Scales the selection about its centre: the width changes by twice the step and the
         * height follows the original ratio. For example 200 by 100 grown by a step of 10 becomes
         * 220 by 110, giving zoom 1.1. Shrinking is refused once the new width would be 20 units
         * or less. The listener gets the new size in whole poster units.
         */
        public final boolean resizeKeepRatio(float distance) {
            Element.ClipMaskBean clipMask = chooseElement.getClip_mask();
            changed = true;
            float width = chooseElement.getWidth();
            float height = chooseElement.getHeight();

            float centerX = (chooseElement.getLeft() + chooseElement.getRight()) / (2 * scale);
            float centerY = (chooseElement.getTop() + chooseElement.getBottom()) / (2 * scale);
            float distance1 = distance(lastX, lastY, centerX, centerY);
            float distance2 = distance(centerX, centerY, currentX, currentY);

            if (distance2 > distance1) {
                chooseElement.left = chooseElement.left - distance;
                chooseElement.right = chooseElement.right + distance;
            } else {
                if (chooseElement.left + distance + 20 >= chooseElement.right - distance) {
                    return true;
                }
                chooseElement.left = chooseElement.left + distance;
                chooseElement.right = chooseElement.right - distance;
            }

            // 保持宽高比，以垂直中心为基准调整上下边
            float newHeight = (chooseElement.right - chooseElement.left) * height * 1.0f / width;
            float middleY = (chooseElement.top + chooseElement.bottom) / 2f;
            chooseElement.top = middleY - newHeight / 2f;
            chooseElement.bottom = middleY + newHeight / 2f;

            chooseElement.setWidth(chooseElement.getRight() - chooseElement.getLeft());
            chooseElement.setHeight(chooseElement.getBottom() - chooseElement.getTop());
            float zoom = (float) (chooseElement.getWidth() * 1.0 / width);

            // The mask bounds are multiplied by the same zoom, so a mask spanning 10 to 50 becomes
            // 11 to 55 at zoom 1.1.
            if (clipMask != null) {
                clipMask.getWidth();
                clipMask.getHeight();

                clipMask.left = clipMask.left * zoom;
                clipMask.top = clipMask.top * zoom;
                clipMask.right = clipMask.right * zoom;
                clipMask.bottom = clipMask.bottom * zoom;

                clipMask.setWidth(clipMask.right - clipMask.left);
                clipMask.setHeight(clipMask.bottom - clipMask.top);
            }
            if (listener != null) {
                listener.onElementSized(chooseElement.getKind(), (int) chooseElement.getWidth(), (int) chooseElement.getHeight());
            }
            moved = true;
            return false;
        }

        /**
         * Sets the measured size without requesting layout; setViewSize does both.
         */
        public void setScaleSize(int w, int h, int depth) {
            this.scaleWidth = w;
            this.scaleHeight = h;
            this.canvasDepth = depth;
        }

        /**
         * Builds a centred, unrotated image element sized to a quarter of the screen width with
         * the image's aspect ratio, or a 400 px square when the image cannot be loaded. Decoding
         * is capped at 800x800 and the result cached under url when one is given, else under path.
         * The element becomes the selection without being added to elements and without a history
         * entry.
         */
        public void addImage(String path, int position, String url) {
            synchronized (this) {
                Element temp = new Element();
                Bitmap bitmap = getCachedBitmap(path);
                if (bitmap == null) {
                    bitmap = BitmapUtil.loadBitmap(getContext(), path, 800, 800);
                    if (!TextUtils.isEmpty(url)) {
                        putBitmap(url, bitmap);
                    } else {
                        putBitmap(path, bitmap);
                    }
                }

                if (bitmap == null) {
                    // Fallback box: a 400 px square around the view centre, converted to poster
                    // units.
                    temp.left = (getWidth() / 2f - 200) * scale;
                    temp.right = (getWidth() / 2f + 200) * scale;
                    temp.top = (getHeight() / 2f - 200) * scale;
                    temp.bottom = (getHeight() / 2f + 200) * scale;
                } else {
                    // A quarter of the screen width in view pixels, converted to poster units
                    // below; the height follows the bitmap's aspect ratio.
                    int width = DensityUtil.getScreenWidth(App.instance) / 4;
                    float height = bitmap.getHeight() * width * 1.0F / bitmap.getWidth();
                    temp.left = (getWidth() / 2f - width / 2f) * scale;
                    temp.right = (getWidth() / 2f + width / 2f) * scale;
                    temp.top = (getHeight() / 2f - height / 2f) * scale;
                    temp.bottom = (getHeight() / 2f + height / 2f) * scale;
                }
                temp.setWidth(temp.right - temp.left);
                temp.setHeight(temp.bottom - temp.top);
                temp.setKind("img");
                temp.setVisible(true);
                temp.setName("\u56fe\u7247");
                temp.setImg(url);
                temp.setAngle(0f);
                temp.setAlpha(255.0F);
                ArrayList<Float> radius = new ArrayList<>();
                radius.add(0F);
                radius.add(0f);
                radius.add(0f);
                radius.add(0f);
                temp.setRadius(radius);
                ArrayList<PointF> coord = new ArrayList<>();
                coord.add(new PointF(temp.left, temp.top));
                coord.add(new PointF(temp.right, temp.top));
                coord.add(new PointF(temp.right, temp.bottom));
                coord.add(new PointF(temp.left, temp.bottom));
                temp.setCoord(coord);

                chooseElement = temp;


                // 设置选中效果
                hasSelection = true;

                mode = -1;
            }
        }

        /**
         * Like addImage but for a table image: decoded to at most 800 px or the screen width if
         * smaller, sized to half the view width, given kind table, the table JSON and a border
         * width from its borderWidth key, 1 if missing or unreadable. Tables get no edge handles,
         * cannot be rotated, and scale from the bottom-right corner. The element is selected
         * without being added to elements.
         */
        public void addTable(String url, int w, JSONObject table) {

            synchronized (this) {
                Bitmap bitmap;
                Element temp = new Element();
                int width;
                float height;

                bitmap = getCachedBitmap(url);
                if (bitmap == null) {
                    int maxSize = DensityUtil.getScreenWidth(App.instance);
                    int maxHeight = DensityUtil.getScreenWidth(App.instance);
                    if (maxSize > 800) {
                        maxHeight = 800;
                        maxSize = 800;
                    }
                    bitmap = BitmapUtil.loadScaledBitmap(getContext(), url, maxSize, maxHeight);
                    putBitmap(url, bitmap);
                }
                temp.setImg(url);
                if (bitmap == null) {
                    temp.left = (getWidth() / 2f - 200) * scale;
                    temp.right = (getWidth() / 2f + 200) * scale;
                    temp.top = (getHeight() / 2f - 200) * scale;
                    temp.bottom = (getHeight() / 2f + 200) * scale;
                } else {
                    width = getWidth() / 2;
                    height = bitmap.getHeight() * width * 1.0F / bitmap.getWidth();
                    temp.left = (getWidth() / 2f - width / 2f) * scale;
                    temp.right = (getWidth() / 2f + width / 2f) * scale;
                    temp.top = (getHeight() / 2f - height / 2f) * scale;
                    temp.bottom = (getHeight() / 2f + height / 2f) * scale;
                }
                temp.setWidth(temp.right - temp.left);
                temp.setHeight(temp.bottom - temp.top);
                temp.setKind("table");
                temp.setVisible(true);
                temp.setName("\u8868\u683c");
                temp.setAngle(0F);
                temp.setAlpha(255.0F);
                temp.setTable(table);
                int borderW = 1;
                try {
                    borderW = table.getInteger("borderWidth");
                } catch (Exception e) {

                }
                temp.setBorder_width(borderW);
                ArrayList<Float> radius = new ArrayList<>();
                radius.add(0F);
                radius.add(0f);
                radius.add(0f);
                radius.add(0f);
                temp.setRadius(radius);
                ArrayList<PointF> coord = new ArrayList<>();
                coord.add(new PointF(temp.left, temp.top));
                coord.add(new PointF(temp.right, temp.top));
                coord.add(new PointF(temp.right, temp.bottom));
                coord.add(new PointF(temp.left, temp.bottom));
                temp.setCoord(coord);

                chooseElement = temp;

                // 设置选中效果

                hasSelection = true;

                mode = -1;
            }
        }

        /**
         * Adds a placeholder text element 120 dp wide and 60 dp tall around the view centre,
         * pushing history first and appending it on top. The font comes from a saved preference
         * parsed as a Font, its path stored from the /poster segment on. The font size is scale *
         * 50, which drawText turns back into 50 px; colour is white and alignment left.
         */
        public void addText() {

            Font font = new Gson().fromJson(PreferenceStore.getStringFrom(App.instance, "album_other", "font_language", "{}"), Font.class);

            pushHistory();
            changed = true;
            Element temp = new Element();
            int width = (int) (density * 60);
            float height = width;
            temp.left = (getWidth() / 2f - width) * scale;
            temp.right = (getWidth() / 2f + width) * scale;
            temp.top = (getHeight() / 2f - height / 2f) * scale;
            temp.bottom = (getHeight() / 2f + height / 2f) * scale;
            temp.setWidth(temp.right - temp.left);
            temp.setHeight(temp.bottom - temp.top);
            temp.setKind("text");
            temp.setText(App.instance.getString(R.string.text_plz_input));
            // With no saved font, or one with id 0, the element keeps the default typeface.
            if (font != null && font.getId() != 0) {
                temp.setFont_id(font.getId());
                temp.setFont(font.getPath().substring(font.getPath().indexOf("/poster")));
                temp.setFont_name(font.getPostscript());
            }


            temp.setFont_size((int) (scale * 50));
            temp.setRgb("ffffff");
            temp.setAlpha(255.0F);
            temp.setAlign("left");
            temp.setColor("ffffff");
            temp.setVisible(true);
            temp.setName(App.instance.getString(R.string.text_text));
            temp.setAngle(0F);
            ArrayList<PointF> coord = new ArrayList<>();
            coord.add(new PointF(temp.left, temp.top));
            coord.add(new PointF(temp.right, temp.top));
            coord.add(new PointF(temp.right, temp.bottom));
            coord.add(new PointF(temp.left, temp.bottom));
            temp.setCoord(coord);
            elements.add(temp);

            // 设置选中效果
            chooseElement = temp;
            hasSelection = true;
            mode = -1;
            notifyChooseChanged();
            invalidate();
        }

        public final SpannableString spaceText(String text, float spacing) {
            // Null text gives null. "ab\ncd" becomes a, space, b, space, newline, space, c, space,
            // d, so every inserted space sits at an odd index. Each is widened to spacing by
            // ScaleXSpan, e.g. a 5 px space with spacing 10 gets factor 2, while a space right
            // after a newline gets factor 0 so wrapped lines do not start indented.
            if (text == null) {
                return null;
            }
            StringBuilder sb = new StringBuilder();

            // 在相邻字符之间插入不换行空格，再按间距缩放空格宽度
            float space = textPaint.measureText("\u00A0");
            float scale = spacing / (space == 0 ? 1 : space);


            for (int i = 0; i < text.length(); i++) {
                sb.append("" + text.charAt(i));
                if (i + 1 < text.length()) {
                    sb.append("\u00A0");//空格
                }
            }

            SpannableString ss = new SpannableString(sb.toString());
            if (sb.toString().length() > 1) {
                for (int i = 1; i < sb.toString().length(); i += 2) {
                    if ("\n".equals("" + sb.charAt(i - 1))) {
                        ScaleXSpan span = new ScaleXSpan(0f);//设置空格的大小
                        ss.setSpan(span, i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        continue;
                    }
                    ScaleXSpan span = new ScaleXSpan(scale);//设置空格的大小
                    ss.setSpan(span, i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            return ss;
        }

        public float getCancvsScale() {
            return canvasScale;
        }


    /**
     * Callbacks from the view: onHistoryChanged when the history stacks change through push,
     * commit, undo, redo or discard; onChooseChanged after selection changes such as taps, undo,
     * redo and setChooseElement; onElementSized on each proportional resize step; onEnterEdit on
     * releasing the fine-tune handle; onRotating from drawEditFrame at multiples of 45 during a
     * rotate drag; onChooseCleared when a tap hits nothing.
     */
    public static interface PosterEditListener {
        public void onHistoryChanged();

        public void onChooseChanged();

        public void onElementSized(String type, int w, int h);

        public void onEnterEdit();

        public void onRotating();

        public void onChooseCleared();
    }

}
