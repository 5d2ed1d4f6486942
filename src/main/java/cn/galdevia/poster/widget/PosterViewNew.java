/*
 * Displays a poster as an ordered list of image and text elements and lets the user select, move,
 * resize, rotate, restack, add, copy and delete them by touch. Element bounds are stored in poster
 * units: dividing by scale horizontally and by hScale vertically gives view pixels. onDraw draws
 * each visible element around its own centre in list order, then draws the selection frame on top.
 * ACTION_DOWN picks a gesture mode from the selected element's corner points in coord, ACTION_MOVE
 * applies that mode to the element's bounds, and ACTION_UP folds the rotation into the angle,
 * recomputes coord and treats short touches as taps that change the selection. History is kept as
 * Gson JSON snapshots of the whole list plus the selected index on undo and redo stacks, and a
 * gesture records its pre-touch snapshot only if it changed something.
 */
package cn.galdevia.poster.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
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

import androidx.collection.ArrayMap;

import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.Element;
import cn.galdevia.poster.bean.ElementOpt;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.util.AppConfig;
import app.util.BitmapUtil;
import app.util.FileUtil2;
import cn.galdevia.poster.utils.SpatialRelationUtil;
import app.util.HashUtils;
import app.util.LogHelper;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Stack;

/**
 * Callers supply the element list, the scale factors and the cached bitmaps, and can register a
 * PosterEditListener to hear about history and selection changes. The list passed to setElements
 * is kept by reference and is changed in place by undo, redo and the layer methods.
 */
public class PosterViewNew extends View {

	// 动作：0 左 1 顶 2 右 3 底 4 旋转 5 移动 6 等比缩放
	public static final int MODE_LEFT = 0;
	public static final int MODE_TOP = 1;
	public static final int MODE_RIGHT = 2;
	public static final int MODE_BOTTOM = 3;
	public static final int MODE_ROTATE = 4;
	public static final int MODE_MOVE = 5;
	/**
	 * Chosen on ACTION_DOWN for the top-left, top-right and bottom-left corners and handled by
	 * resizeTextProportionally.
	 */
	public static final int MODE_NONE = 6;
	public Paint borderPaint;
	public Paint fillPaint;
	public Paint maskPaint;
	public Paint shadowPaint;
	public Paint guidePaint;
	public Paint dashPaint;
	public int scaleHeight;
	public Bitmap rotateIcon;

	/**
	 * Painting order, so index 0 is the bottom layer and the last element is on top; tap selection
	 * searches from the end so the topmost hit wins.
	 */
	public List<Element> elements;
	/**
	 * Horizontal ratio of poster units to view pixels: element x values divided by scale give view
	 * x, and touch distances are multiplied by it. Example: with scale 2, an element left of 400
	 * draws at view x 200.
	 */
	public float scale = 1f;
	/**
	 * Vertical counterpart of scale, used for element y values and for the y of the down point.
	 */
	public float hScale = 1f;
	public float density;

	/**
	 * View coordinates of the previous accepted touch step; resize and move deltas are measured
	 * from here.
	 */
	public float lastX, lastY;

	/**
	 * Angle, clockwise from straight up, of the finger around the selected element's centre at the
	 * start of a rotate gesture; the live rotation is rotateOffset minus this value.
	 */
	public float rotateBase = 0F;

	/**
	 * Shared by every text element; drawTextElement resets typeface, skew, underline,
	 * strike-through, size and colour before each use so no setting carries over between elements.
	 */
	public TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);

	/**
	 * Current gesture mode, one of the MODE_ constants, or -1 when no gesture is active; reset on
	 * every ACTION_DOWN, at gesture end, on deletion and in clearChoose.
	 */
	public int opt = -1;
	/**
	 * Counted as an edit by hasUndo even when the undo stack is empty.
	 */
	public boolean hasMask = false;

	/**
	 * Copy of the selected element's angle, refreshed at ACTION_DOWN and by updateRotation, which
	 * uses it to rotate the corner points.
	 */
	public float baseAngle = 0F;

	/**
	 * Selected element; drawChooseOverlay draws its frame only when hasChoose is also true.
	 */
	public Element chooseElement;
	public boolean hasChoose;
	public float touchX, touchY;

	/**
	 * May be null; the notify methods then skip the call.
	 */
	public PosterEditListener editListener;

	public interface PosterEditListener {

		/**
		 * Called after the undo or redo stack changes so the host can refresh its buttons through
		 * hasUndo and hasRedo.
		 */
		void onHistoryChanged();

		/**
		 * Called when a tap, undo, redo or a new text element changes the selection.
		 */
		void onSelectionChanged();
	}

	/**
	 * Enables anti-aliasing and bitmap filtering on every canvas it is set on, including the
	 * offscreen canvases used for captures.
	 */
	public PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
			| Paint.FILTER_BITMAP_FLAG
	);
	public Paint accentPaint;
	/**
	 * Handle hit tolerance in poster units, set only by setScale; half of it is also the smallest
	 * width or height that one-sided resizing leaves.
	 */
	public float touchSlopScaled;
	public Gson gson;
	public PorterDuffXfermode xfermode;

	/**
	 * Size reported by onMeasure, in view pixels.
	 */
	public int scaleWidth;
	public int scaleDepth;
	public float downX;
	public float downY;
	/**
	 * Angle of the current finger position around the element centre during a rotate gesture. Both
	 * this and rotateBase start equal, so the element does not jump when the drag begins.
	 */
	public float rotateOffset;
	/**
	 * When true, onDraw skips the white fill so the poster is drawn over transparency;
	 * captureBitmap sets it back to false.
	 */
	public boolean needsBackground;
	/**
	 * Touch-down position converted to poster units, compared with coord for handle hits and with
	 * element polygons for tap selection.
	 */
	public PointF downPoint;
	/**
	 * Set when a move step actually changes the selection; at ACTION_UP it decides whether the
	 * down snapshot becomes an undo entry.
	 */
	public boolean elementModified;
	/**
	 * Time of ACTION_DOWN, used to ignore drag motion until the tap timeout has passed.
	 */
	public long downTime;
	public boolean changed = false; //是否编辑过
	public Typeface defaultTypeface;

	/**
	 * Typefaces by font id; cacheTypeface keeps the first one stored for an id, and
	 * drawTextElement fills it from downloaded font files.
	 */
	public SparseArray<Typeface> typefaceCache = new SparseArray<>();
	/**
	 * Source bitmaps keyed by an element's img string or a clip mask's img string; recycleBitmaps
	 * recycles all of them and empties the map.
	 */
	public ArrayMap<String, Bitmap> bitmapCache = new ArrayMap<>();
	/**
	 * Each entry holds the JSON of the whole element list and the selected index from before an
	 * edit; the top entry is the most recent state to return to.
	 */
	public Stack<ElementOpt> undoStack = new Stack<>();
	/**
	 * Filled only by undo through pushRedoState, and cleared whenever a new edit is recorded.
	 */
	public Stack<ElementOpt> redoStack = new Stack<>();

	public float touchSlop; //滑动距离
	/**
	 * When editing is off, true hides the selection frame and false shows a dashed outline in its
	 * place.
	 */
	public boolean onlyPreShow = true;
	/**
	 * Lets taps select locked or invisible elements, but stops drags on a locked selection.
	 */
	public boolean admin = false;
	/**
	 * False makes onTouchEvent ignore all input and swaps the edit handles for the read-only
	 * outline.
	 */
	public boolean canEdit = true;

	public PosterViewNew(Context context) {
		this(context, null);
	}

	public PosterViewNew(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PosterViewNew(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints();
	}

	/**
	 * 计算点(x2, y2)相对于点(x1, y1)的角度，正上方为0度，顺时针增加
	 *
	 * @param x1 三角形的顶点
	 * @param y1
	 * @param x2 第二个点
	 * @param y2
	 */
	public static float angleBetween(float x1, float y1, float x2, float y2) {
		// For any nonzero x1, k1 evaluates to zero, so tanxResult is the arctangent of the
		// absolute slope in degrees; the quadrant branches then turn it into a clockwise bearing.
		// Example: centre (100, 100) and point (200, 0) give k2 = -1, tanx = 0.25 and tanxResult =
		// 45, and the upper-right branch returns 90 - 45 = 45.
		double k1 = (double) (y1 - y1) / (2 * x1 - x1);
		double k2 = (double) (y2 - y1) / (x2 - x1);
		double tanx = Math.atan(Math.abs(k1 - k2) / (k1 * k2 + 1)) / Math.PI;
		double tanxResult = tanx * 180.0;
		double angle = 0;
		// Points straight above or straight below the centre fall to the last two branches and
		// give 0 and 180.
		if ((x2 > x1) && (y2 < y1)) {
			angle = 90 - tanxResult;
		} else if ((x2 > x1) && (y2 > y1)) {
			angle = 90 + tanxResult;
		} else if ((x2 < x1) && (y2 > y1)) {
			angle = 270 - tanxResult;
		} else if ((x2 < x1) && (y2 < y1)) {
			angle = 270 + tanxResult;
		} else if ((x2 == x1) && (y2 < y1)) {
			angle = 0;
		} else if ((x2 == x1) && (y2 > y1)) {
			angle = 180;
		}
		return (float) angle;
	}

	/**
	 * 获得贴图元素位图
	 *
	 * @param element
	 */
	public final Bitmap getImageBitmap(Element element) {
		// Returns null when the element has no img or its bitmap has not been cached; callers skip
		// drawing the element then.
		Bitmap bitmap = null;
		if (!TextUtils.isEmpty(element.getImg())) {
			bitmap = bitmapCache.get(element.getImg());
		}
		return bitmap;
	}


	/*
	生成圆角图片
	 */
	public final Bitmap roundedBitmap(Bitmap source, int px) {
		// Fills a round rect with the source through a clamped BitmapShader on the shared
		// maskPaint, giving corners of radius px with transparency outside them. The shader is
		// cleared afterwards so later uses of maskPaint draw plain colour.
		final Paint paint = maskPaint;
		Bitmap output = null;
		Canvas canvas;

		output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
		canvas = new Canvas(output);
		canvas.setDrawFilter(drawFilter);
		paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		RectF rect = new RectF(0, 0, source.getWidth(), source.getHeight());
		canvas.drawRoundRect(rect, px, px, paint);
		paint.setShader(null);

		return output;
	}

	/**
	 * Returns null for any id that was never cached.
	 */
	public Typeface getTypeface(int fontId) {
		return typefaceCache.get(fontId);
	}


	/**
	 * 获得点sx,sy 绕点cx, cy 顺时针旋转 angle 度后点坐标
	 *
	 * @param angle 角度
	 * @param cx    原点坐标x
	 * @param cy    原点坐标y
	 * @param sx    目标点x
	 * @param sy    目标点y
	 * @return 旋转后地点坐标x
	 */
	public final float rotatePointX(float angle, float cx, float cy, float sx, float sy) {
		// Standard 2D rotation about (cx, cy); because screen y points down, a positive angle
		// turns clockwise. Example: angle 90, centre (0, 0) and point (10, 0) give x = 0, and
		// rotatePointY gives y = 10.
		double c = angle * (Math.PI / 180);
		return (float) ((sx - cx) * Math.cos(c) - (sy - cy) * Math.sin(c) + cx);
	}

	/**
	 * Y half of the same rotation; pair it with rotatePointX using identical arguments for one
	 * point.
	 */
	public final float rotatePointY(float angle, float cx, float cy, float sx, float sy) {
		double c = angle * (Math.PI / 180);
		return (float) ((sy - cy) * Math.cos(c) + (sx - cx) * Math.sin(c) + cy);
	}

	/**
	 * 初始化画笔
	 */
	public final void initPaints() {
		//边框
		borderPaint = new Paint();
		// Stroke width is set per image element from its border width just before drawing.
		borderPaint.setAntiAlias(true);// 设置画笔的锯齿效果
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setDither(true); //防抖动
		borderPaint.setFilterBitmap(true);  //抗锯齿
		borderPaint.setAlpha(255);

		//填充色
		fillPaint = new Paint();
		fillPaint.setAntiAlias(true);// 设置画笔的锯齿效果
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setDither(true);
		//蒙层
		maskPaint = new Paint();
		maskPaint.setAntiAlias(true);// 设置画笔的锯齿效果
		maskPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		maskPaint.setFilterBitmap(true);
		maskPaint.setDither(true);
		maskPaint.setAlpha(255);

		accentPaint = new Paint();
		accentPaint.setAntiAlias(true);
		accentPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		accentPaint.setColor(getResources().getColor(R.color.color_30a3ff));
		accentPaint.setDither(true);
		accentPaint.setAlpha(255);

		shadowPaint = new Paint();
		shadowPaint.setStyle(Paint.Style.FILL);
		shadowPaint.setColor(Color.WHITE);
		shadowPaint.setAntiAlias(true);
		// The shadow colour comes from resources; drawEditHandles switches this same paint between
		// stroke and fill.
		shadowPaint.setShadowLayer(10, 5, 5, getResources().getColor(R.color.black_translucent_20));

		guidePaint = new Paint();
		guidePaint.setAntiAlias(true);
		guidePaint.setColor(Color.BLUE);
		guidePaint.setStyle(Paint.Style.STROKE);
		guidePaint.setStrokeWidth(2);

		// Density scales handle sizes, dash lengths and default element sizes so they look the
		// same on different screens.
		density = getResources().getDisplayMetrics().density;

		// 图片素材
		rotateIcon = BitmapFactory.decodeResource(getResources(), R.drawable.poster_maker_rotate);

		// 蚂蚁线画笔
		dashPaint = new Paint();
		dashPaint.setStyle(Paint.Style.STROKE);
		dashPaint.setAntiAlias(true);
		dashPaint.setStrokeWidth(1 * density);
		// Kept in view pixels; setScale derives the poster-unit touchSlopScaled from the system
		// value separately.
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop(); //滑动距离
		dashPaint.setColor(Color.parseColor("#eeeeee"));
		// Dashes and gaps are 4dp each.
		dashPaint.setPathEffect(new DashPathEffect(new float[]{4 * density, 4 * density}, 0));

		// Default blend mode, replaced by setDuffXfermode.
		xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);
	}

	public boolean isCanEdit() {
		return canEdit;
	}


	/**
	 * True once an undo has left a state that can be restored.
	 */
	public boolean hasRedo() {
		return !redoStack.isEmpty();
	}


	// 判断是否能撤销
	public boolean hasUndo() {
		// Also refreshes changed: it becomes true when an undo entry exists or hasMask is set, and
		// false otherwise. Calling this can therefore clear a changed flag set earlier.
		if (!undoStack.isEmpty() || hasMask) {
			changed = true;
		} else {
			changed = false;
		}
		return !undoStack.isEmpty();
	}


	// 是否编辑过
	public boolean isChanged() {
		return changed;
	}


	public boolean isOnlyPreShow() {
		return onlyPreShow;
	}

	/**
	 * 移到最底层
	 */
	public void sendToBack() {
		// Does nothing without a selection; an element already at index 0 returns before any undo
		// entry is pushed.
		if (chooseElement != null) {
			if (elements.indexOf(chooseElement) == 0) {
				return;
			}
			// State is recorded before the list is reordered so that undo restores the old order.
			pushUndoState();

			elements.remove(chooseElement);
			elements.add(0, chooseElement);

			changed = true;
			invalidate();
			LogHelper.logTagged("aaaa", "invalidate line 1337");
		}
	}

	/**
	 * 下移一层
	 */
	public void moveBackward() {
		if (chooseElement != null) {
			int i = elements.indexOf(chooseElement);
			// At index 0 nothing moves and no undo entry is pushed, but changed is still set and
			// the view is redrawn.
			if (i > 0) {
				pushUndoState();

				Collections.swap(elements, i - 1, i);
			}

			changed = true;
			invalidate();
			LogHelper.logTagged("aaaa", "invalidate line 1307");
		}

	}

	/**
	 * 置顶
	 */
	public void bringToFront() {
		if (chooseElement != null) {
			// Already last means already drawn on top, so it returns without recording history.
			if (elements.indexOf(chooseElement) == elements.size() - 1) {
				return;
			}
			pushUndoState();

			elements.remove(chooseElement);
			elements.add(chooseElement);

			changed = true;
			invalidate();
			LogHelper.logTagged("aaaa", "invalidate line 1322");
		}

	}

	/**
	 * 上移一层
	 */
	public void moveForward() {
		if (chooseElement != null) {
			int i = elements.indexOf(chooseElement);
			// At the last index nothing is swapped; otherwise the element trades places with the
			// one drawn just above it.
			if (i < elements.size() - 1) {
				pushUndoState();

				Collections.swap(elements, i, i + 1);
			}

			changed = true;
			invalidate();
			LogHelper.logTagged("aaaa", "invalidate line 1294");
		}
	}

	// 缩放边框改变宽度
	public final boolean resizeWidth(float offset) {
		// Moves the left and/or right bound of the selection by offset poster units. Growing or
		// shrinking depends on whether the finger is now farther from the anchor than before.
		// Returns true when a shrink is refused, which tells onTouchEvent to stop without
		// advancing lastX/lastY.
		Element.ClipMaskBean clip_mask = chooseElement.getClip_mask();

		changed = true;
		// Any normalised angle of one degree or more takes the symmetric branch below, which moves
		// both edges around the centre.
		float chooseAngle = (chooseElement.getAngle() + 360) % 360;

		// 有旋转角度时，两边同时缩放
		if (chooseAngle >= 1 && chooseAngle <= 365) {
			// The anchor is the box centre in view pixels. Example: left 200, right 600 and scale
			// 2 give middleX 200. If the last touch was 100 px from it and this one is 120 px
			// away, both edges move out by offset; otherwise both move in by offset while left
			// stays below right.
			float e = (chooseElement.getLeft() + chooseElement.getRight()) / (scale * 2);
			float middleX = e;
			float e1 = (chooseElement.getTop() + chooseElement.getBottom()) / (hScale * 2);

			float middleY = e1;
			float fDis = distance(lastX, lastY, middleX, middleY);
			float tDis = distance(middleX, middleY, touchX, touchY);
			boolean isBigger = tDis > fDis;
			if (isBigger) {
				// 往两边拉
				chooseElement.left -= offset;
				chooseElement.right += offset;
			} else if (chooseElement.left + offset < chooseElement.right - offset) {
				// 往中间压
				chooseElement.left += offset;
				chooseElement.right -= offset;
			} else {
				return true;
			}

		} else if (opt == MODE_LEFT) {
			// Left handle on an unrotated box: the anchor is the right edge, so moving away from
			// it widens to the left. Shrinking stops before the width falls to half of
			// touchSlopScaled.
			float e = chooseElement.getRight() / scale;
			float middleX = e;
			float e1 = (chooseElement.getTop() + chooseElement.getBottom()) / (hScale * 2);

			float middleY = e1;
			float fDis = distance(lastX, lastY, middleX, middleY);
			float tDis = distance(middleX, middleY, touchX, touchY);
			boolean isBigger = tDis > fDis;
			if (isBigger) {
				// 往左边拉
				chooseElement.left -= offset;
			} else if (chooseElement.left + offset < chooseElement.right - touchSlopScaled / 2 * 1f) {
				// 往中间压
				chooseElement.left += offset;
			} else {
				return true;
			}

		} else {
			// Reached for MODE_RIGHT: the anchor is the left edge and only right moves, with the
			// same minimum width.
			float e = chooseElement.getLeft() / scale;
			float middleX = e;
			float e1 = (chooseElement.getTop() + chooseElement.getBottom()) / (hScale * 2);

			float middleY = e1;
			float fDis = distance(lastX, lastY, middleX, middleY);
			float tDis = distance(middleX, middleY, touchX, touchY);
			boolean isBigger = tDis > fDis;
			if (isBigger) {
				// 往右边拉
				chooseElement.right += offset;
			} else if (chooseElement.right - offset > chooseElement.left + touchSlopScaled / 2 * 1f) {
				// 往中间压
				chooseElement.right -= offset;
			} else {
				return true;
			}

		}

		// Only the bounds and width change here; coord is rebuilt by updateRotation at ACTION_UP,
		// so handle hit tests use the pre-gesture corners until then.
		chooseElement.setWidth(chooseElement.right - chooseElement.left);

		elementModified = true;
		return false;
	}

	// 缩放边框改变高度
	public final boolean resizeHeight(float offset) {
		// Vertical counterpart of resizeWidth with the same meaning for its return value; offset
		// arrives scaled by scale, not by hScale.
		Element.ClipMaskBean clip_mask = chooseElement.getClip_mask();
		float chooseAngle = (chooseElement.getAngle() + 360) % 360;
		// 有旋转角度时，两边同时缩放
		if (chooseAngle >= 1 && chooseAngle <= 365) {
			// The symmetric branch for rotated boxes moves top and bottom together around the
			// centre.
			float e = (chooseElement.getLeft() + chooseElement.getRight()) / (scale * 2);
			float middleX = e;
			float e1 = (chooseElement.getTop() + chooseElement.getBottom()) / (hScale * 2);

			float middleY = e1;
			float fDis = distance(lastX, lastY, middleX, middleY);
			float tDis = distance(middleX, middleY, touchX, touchY);
			boolean isBigger = tDis > fDis;
			if (isBigger) {
				// 往两边拉
				chooseElement.top -= offset;
				chooseElement.bottom += offset;
			} else if (chooseElement.top + offset < chooseElement.bottom - offset) {
				// 往中间压
				chooseElement.top += offset;
				chooseElement.bottom -= offset;
			} else {
				return true;
			}
		} else if (opt == MODE_TOP) {
			// Top handle: anchored at the bottom edge, only top moves, and shrinking stops at half
			// of touchSlopScaled of height.
			float e = chooseElement.getBottom() / hScale;
			float middleY = e;
			float e1 = (chooseElement.getLeft() + chooseElement.getRight()) / (scale * 2);

			float middleX = e1;
			float fDis = distance(lastX, lastY, middleX, middleY);
			float tDis = distance(middleX, middleY, touchX, touchY);
			boolean isBigger = tDis > fDis;
			if (isBigger) {
				// 往上拉
				chooseElement.top -= offset;
			} else if (chooseElement.top + offset < chooseElement.bottom - touchSlopScaled / 2 * 1f) {
				// 往中间压
				chooseElement.top += offset;
			} else {
				return true;
			}

		} else {
			// Reached for MODE_BOTTOM: anchored at the top edge, only bottom moves.
			float e = chooseElement.getTop() / hScale;
			float middleY = e;
			float e1 = (chooseElement.getLeft() + chooseElement.getRight()) / (scale * 2);

			float middleX = e1;
			float fDis = distance(lastX, lastY, middleX, middleY);
			float tDis = distance(middleX, middleY, touchX, touchY);
			boolean isBigger = tDis > fDis;
			if (isBigger) {
				// 往下拉
				chooseElement.bottom += offset;
			} else if (chooseElement.bottom - offset > chooseElement.top + touchSlopScaled / 2 * 1f) {
				// 往中间压
				chooseElement.bottom -= offset;
			} else {
				return true;
			}

		}

		changed = true;
		chooseElement.setHeight(chooseElement.bottom - chooseElement.top);

		// The clip mask height is recomputed from its own bounds, which this method does not move.
		if (clip_mask != null) {
			clip_mask.setHeight(clip_mask.bottom - clip_mask.top);
		}
		elementModified = true;
		return false;
	}

	/**
	 * 重做
	 */
	public void redo() {
		// Every history method creates Gson lazily on first use.
		if (gson == null) {
			gson = new Gson();
		}
		if (redoStack.empty()) {
			notifyHistoryChanged();
			return;
		}
		// A null entry, or JSON that parses to null, ends the call after notifying and leaves the
		// list untouched.
		ElementOpt undoState = redoStack.pop();
		if (undoState == null) {
			notifyHistoryChanged();
			return;
		}
		List<Element> elements = gson.fromJson(undoState.getJson(), listType);
		if (elements == null) {
			notifyHistoryChanged();
			return;
		}
		// The current state goes onto the undo stack without clearing redo, so further redo steps
		// stay available.
		pushUndoStateSilently();
		notifyHistoryChanged();
		// The list is refilled in place, so the list given to setElements shows the restored
		// elements. The parsed objects are new, so references to the old elements no longer match
		// anything in the list.
		this.elements.clear();
		this.elements.addAll(elements);

		chooseElement = null;
		hasChoose = false;
		// Restores the selection by index into the rebuilt list; -1 means nothing was selected.
		if (undoState.getIndex() != -1) {     //重做的时候选择原来的元素
			chooseElement = this.elements.get(undoState.getIndex());
		}
		if (chooseElement != null) {
			hasChoose = true;
		}

		invalidate();
		LogHelper.logTagged("aaaa", "invalidate line 1531");
		notifySelectionChanged();
	}

	/**
	 * Captures the current list and selected index for redo; undo calls it before replacing the
	 * list.
	 */
	public void pushRedoState() {
		if (gson == null) {
			gson = new Gson();
		}
		int chooseIndex = -1;
		if (chooseElement != null) {
			chooseIndex = elements.indexOf(chooseElement);
		}
		ElementOpt state = new ElementOpt(chooseIndex, gson.toJson(elements));
		redoStack.push(state);
		notifyHistoryChanged();
	}


	public final void notifySelectionChanged() {
		if (editListener != null) {      //通知底部工具栏
			editListener.onSelectionChanged();
		}
	}

	public final void notifyHistoryChanged() {
		if (editListener != null) {
			editListener.onHistoryChanged();
		}
	}

	/**
	 * 撤销
	 */
	public void undo() {
		if (gson == null) {
			gson = new Gson();
		}
		if (undoStack.empty()) {
			notifyHistoryChanged();
			return;
		}
		// Same checks as redo: an empty stack, a null entry or unparsable JSON leave everything
		// unchanged.
		ElementOpt undoState = undoStack.pop();
		if (undoState == null) {
			notifyHistoryChanged();
			return;
		}
		List<Element> elements = gson.fromJson(undoState.getJson(), listType);
		if (elements == null) {
			notifyHistoryChanged();
			return;
		}
		// The current state is saved for redo before the list is overwritten.
		pushRedoState();
		this.elements.clear();
		this.elements.addAll(elements);

		chooseElement = null;
		hasChoose = false;
		if (undoState.getIndex() != -1) {     //撤销的时候选择原来的元素
			chooseElement = this.elements.get(undoState.getIndex());
		}
		if (chooseElement != null) {
			hasChoose = true;
		}

		invalidate();
		LogHelper.logTagged("aaaa", "invalidate line 1501");
		notifySelectionChanged();
	}

	/**
	 * Drops the most recent undo entry without restoring it and without moving it to redo.
	 */
	public void discardUndo() {
		if (!undoStack.empty()) {
			undoStack.pop();
		}
		notifyHistoryChanged();
	}

	/**
	 * Records the state from before an edit; clearing redo here means a new edit discards any
	 * undone steps.
	 */
	public void pushUndoState() {
		if (gson == null) {
			gson = new Gson();
		}
		int chooseIndex = -1;
		if (chooseElement != null) {
			chooseIndex = elements.indexOf(chooseElement);
		}
		ElementOpt state = new ElementOpt(chooseIndex, gson.toJson(elements));
		undoStack.push(state);
		redoStack.clear();
		notifyHistoryChanged();
	}

	/**
	 * Same snapshot as pushUndoState, but it keeps the redo stack and sends no notification; redo
	 * relies on both.
	 */
	public void pushUndoStateSilently() {
		if (gson == null) {
			gson = new Gson();
		}
		int chooseIndex = -1;
		if (chooseElement != null) {
			chooseIndex = elements.indexOf(chooseElement);
		}
		ElementOpt state = new ElementOpt(chooseIndex, gson.toJson(elements));
		undoStack.push(state);
	}

	/**
	 * Null bitmaps are not cached, so a failed load is tried again the next time.
	 */
	public void cacheBitmap(String url, Bitmap bitmap) {
		if (bitmap != null) {
			bitmapCache.put(url, bitmap);
		}
	}

	/**
	 * Element list type for Gson, needed because generic type arguments are erased at runtime.
	 */
	public Type listType = new TypeToken<List<Element>>() {
	}.getType();

	/**
	 * Stores a pending snapshot instead of pushing it. ACTION_DOWN takes one, and ACTION_UP
	 * commits it or drops it depending on whether the gesture changed anything.
	 */
	public void snapshotElements() {
		if (gson == null) {
			gson = new Gson();
		}
		int chooseIndex = -1;
		if (chooseElement != null) {
			chooseIndex = elements.indexOf(chooseElement);
		}
		snapshotOpt = new ElementOpt(chooseIndex, gson.toJson(elements));
	}

	/**
	 * Loads or reuses the image and builds a selected element centred in the view, but does not
	 * append it to elements and records no undo. onDraw draws only members of elements, so the
	 * element appears only once it is added to that list.
	 */
	public void addImageElement(String imgPath, int Img_id) {

		synchronized (this) {
			Element element = new Element();

			// When the bitmap is not cached, it is loaded through BitmapUtil.loadBitmap with 600
			// and 600 and stored under imgPath, the key getImageBitmap later reads through img.
			Bitmap bitmap = getCachedBitmap(imgPath);
			if (bitmap == null) {
				bitmap = BitmapUtil.loadBitmap(getContext(), imgPath, 600, 600);
				// 加入缓存
				cacheBitmap(imgPath, bitmap);
			}

			element.setImg(imgPath);
			// Without a bitmap, the element is a 400 by 400 view-pixel square at the view centre,
			// converted to poster units.
			if (bitmap == null) {
				element.left = (getWidth() / 2f - 200) * scale;
				element.right = (getWidth() / 2f + 200) * scale;
				element.top = (getHeight() / 2f - 200) * hScale;
				element.bottom = (getHeight() / 2f + 200) * hScale;
			} else {
				float height;
				// Width is 360 view pixels, or 540 at density 3 or more, and height follows the
				// bitmap's aspect ratio. Example: a 600 by 300 bitmap at width 360 gives height
				// 180; in a 720 px wide view with scale 2, left = (360 - 180) * 2 = 360 and right
				// = 1080.
				int width = 360;
				if (density>=3){
					width = 540;
				}

				height = bitmap.getHeight() * width * 1f / bitmap.getWidth();
				element.left = (getWidth() / 2f - width / 2f) * scale;
				element.right = (getWidth() / 2f + width / 2f) * scale;
				element.top = (getHeight() / 2f - height / 2f) * hScale;
				element.bottom = (getHeight() / 2f + height / 2f) * hScale;
			}


			element.setWidth(element.right - element.left);
			element.setHeight(element.bottom - element.top);
			element.setKind("img");
			element.setVisible(true);
			element.setName("图片");
			element.setAngle(0f);
			element.setAlpha(255f);
			// Four zero radii keep onDraw on the square-corner path, which looks only at the first
			// entry.
			ArrayList<Float> radius0 = new ArrayList<>();
			radius0.add(0f);
			radius0.add(0f);
			radius0.add(0f);
			radius0.add(0f);
			element.setRadius(radius0);
			// Corners run clockwise from top-left; onTouchEvent treats index 2 as the rotate
			// handle and pairs of neighbouring corners as edges.
			ArrayList<PointF> coords = new ArrayList<>();
			coords.add(new PointF(element.left, element.top));
			coords.add(new PointF(element.right, element.top));
			coords.add(new PointF(element.right, element.bottom));
			coords.add(new PointF(element.left, element.bottom));
			element.setCoord(coords);

			// opt is set to -1 so no gesture mode carries over to the new selection.
			chooseElement = element;
			hasChoose = true;
			opt = -1;
		}
	}

	/**
	 * Scales the selection about its centre while keeping its width-to-height ratio; used for the
	 * three non-rotate corners. Returns true when a shrink would leave less than 20 poster units
	 * between the edges, so onTouchEvent stops that step.
	 */
	public final boolean resizeTextProportionally(float offset) {
		Element.ClipMaskBean clip_mask = chooseElement.getClip_mask();

		changed = true;
		// 按比例缩放
		float baseWidth = chooseElement.getWidth();
		float baseHeight = chooseElement.getHeight();

		float e = (chooseElement.getLeft() + chooseElement.getRight()) / (scale * 2);
		float middleX = e;
		float e1 = (chooseElement.getTop() + chooseElement.getBottom()) / (hScale * 2);

		float middleY = e1;
		float fDis = distance(lastX, lastY, middleX, middleY);
		float tDis = distance(middleX, middleY, touchX, touchY);
		boolean isBigger = tDis > fDis;
		if (isBigger) {
			// 往两边拉
			chooseElement.left -= offset;
			chooseElement.right += offset;
		} else if (chooseElement.left + offset + 20 < chooseElement.right - offset) {
			// 往中间压
			chooseElement.left += offset;
			chooseElement.right -= offset;
		} else {
			return true;
		}

		// Height follows the old aspect ratio around the unchanged vertical centre. Example: a 200
		// by 100 box grown by offset 10 becomes 220 wide, newHeight = 220 * 100 / 200 = 110, with
		// top and bottom 55 on each side of the centre.
		float newHeight = (chooseElement.right - chooseElement.left) * baseHeight * 1f / baseWidth;
		float centerY = (chooseElement.top + chooseElement.bottom) / 2;
		chooseElement.top = centerY - newHeight / 2;
		chooseElement.bottom = centerY + newHeight / 2;

		chooseElement.setWidth(chooseElement.getRight() - chooseElement.getLeft());
		chooseElement.setHeight(chooseElement.getBottom() - chooseElement.getTop());

		LogHelper.logTagged("aaaaaaaa", "chooseElement: top:" + chooseElement.top
				+ " left:" + chooseElement.left
				+ " right:" + chooseElement.right
				+ " bottom:" + chooseElement.bottom);

		// Ratio of new width to old width, 1.1 in that example, which is applied to the clip mask.
		float zoomScale = (float) (chooseElement.getWidth() * 1.0 / baseWidth);

		if (clip_mask != null) {
			float width = clip_mask.getWidth();
			float height = clip_mask.getHeight();


			// Mask bounds are scaled from the origin, which matches their use in applyClipMask as
			// offsets from the element's top-left corner.
			clip_mask.left *= zoomScale;
			clip_mask.top *= zoomScale;
			clip_mask.right *= zoomScale;
			clip_mask.bottom *= zoomScale;

			clip_mask.setWidth(clip_mask.right - clip_mask.left);
			clip_mask.setHeight(clip_mask.bottom - clip_mask.top);

			LogHelper.logTagged("aaaaaaaa", "mask: top:" + clip_mask.top
					+ " left:" + clip_mask.left
					+ " right:" + clip_mask.right
					+ " bottom:" + clip_mask.bottom
					+ "  zoomScale:" + zoomScale);
		}

		elementModified = true;
		return false;
	}


	/**
	 * 增加一个文本元素
	 */
	public void addTextElement() {
		// Recorded first so that a single undo removes the new element.
		pushUndoState();
		changed = true;
		Element element = new Element();
		// The box is 120dp by 60dp in view pixels, centred in the view, then converted to poster
		// units.
		int len = (int) (density * 60);
		element.left = (getWidth() / 2f - len) * scale;
		element.right = (getWidth() / 2f + len) * scale;
		element.top = (getHeight() / 2f - len / 2f) * hScale;
		element.bottom = (getHeight() / 2f + len / 2f) * hScale;
		element.setWidth(element.right - element.left);
		element.setHeight(element.bottom - element.top);
		element.setKind("text");
		element.setText("请输入");
		element.setFont_id(0);
		// Font size is in poster units; drawTextElement divides it by scale.
		element.setFont_size(320f);
		element.setRgb("ffffff");
		element.setAlpha(255f);
		element.setAlign("left");
		element.setColor("ffffff");
		element.setVisible(true);
		element.setName("文字");
		element.setAngle(0f);
		ArrayList<PointF> coords = new ArrayList<>();
		coords.add(new PointF(element.left, element.top));
		coords.add(new PointF(element.right, element.top));
		coords.add(new PointF(element.right, element.bottom));
		coords.add(new PointF(element.left, element.bottom));
		element.setCoord(coords);

		elements.add(element);

		chooseElement = element;
		hasChoose = true;
		opt = -1;

		notifySelectionChanged();
		invalidate();
		LogHelper.logTagged("aaaa", "invalidate line 1228");
	}

	/**
	 * 提交挂起的快照
	 */
	public void commitSnapshot() {
		// Pushes the pending pre-gesture state as one undo entry and clears redo; without a
		// pending snapshot it only resets the field.
		if (snapshotOpt != null) {
			undoStack.push(snapshotOpt);
			redoStack.clear();
			notifyHistoryChanged();
		}
		snapshotOpt = null;
	}

	/**
	 * An id that is already cached keeps its first typeface, and later calls for that id are
	 * ignored.
	 */
	public void cacheTypeface(int fontId, Typeface font) {
		if (getTypeface(fontId) == null) {
			typefaceCache.put(fontId, font);
		}
	}

	// 比较和缩放图片
	public final Bitmap scaleBitmap(Bitmap bitmap, float bitmapWidth, float bitmapHeight, int alpha) {
		// Centre-crops the bitmap to the target size after scaling it to cover that size, then
		// applies alpha. Target sizes below one pixel on either side become 1 by 1.
		Bitmap targetBm = null;
		if (bitmapWidth < 1 || bitmapHeight < 1) {
			bitmapWidth = 1;
			bitmapHeight = 1;
		}
		int nBmpWidth = bitmap.getWidth();
		int nBmpHeight = bitmap.getHeight();


		int w = (int) Math.ceil(bitmapWidth);
		int h = (int) Math.ceil(bitmapHeight);
		// The larger ratio guarantees both sides reach the target. Example: 400 by 200 into 100 by
		// 100 gives max(0.25, 0.5) = 0.5, a 200 by 100 scaled image, x = 50 and y = 0, and a 100
		// by 100 crop taken from the middle.
		float fScale = Math.max(1.0f * bitmapWidth / nBmpWidth,
				1.0f * bitmapHeight / nBmpHeight);

		//按照固定大小对图片进行缩放
		int newW = (int) Math.ceil(nBmpWidth * fScale);
		int newH = (int) Math.ceil(nBmpHeight * fScale);

		if (newW < 1) {
			newW = 1;
		}
		if (newH < 1) {
			newH = 1;
		}
		// Rounding both the target and the scaled sizes up can leave them unequal; raising the
		// scaled size to at least w and h keeps the crop inside it.
		if (newW < w) {
			newW = w;
		}
		if (newH < h) {
			newH = h;
		}
		//缩放之后的图片
		Bitmap scaleBitmap = null;
		scaleBitmap = Bitmap.createScaledBitmap(bitmap, newW, newH, true);

		int x = Math.abs(scaleBitmap.getWidth() - w) / 2;
		int y = Math.abs(scaleBitmap.getHeight() - h) / 2;

		if (x < 0) {
			x = 0;
		}
		if (y < 0) {
			y = 0;
		}
		// The crop is clamped to the scaled bitmap's bounds in case offset plus size overshoots.
		int resultW = x + w > scaleBitmap.getWidth() ? scaleBitmap.getWidth() - x : w;
		int resultH = y + h > scaleBitmap.getHeight() ? scaleBitmap.getHeight() - y : h;
		targetBm = Bitmap.createBitmap(scaleBitmap, x, y, resultW, resultH);

		// createScaledBitmap and createBitmap can return their input unchanged, so the
		// intermediate is recycled only when it is neither the result nor the caller's bitmap.
		if (scaleBitmap != targetBm && scaleBitmap != bitmap) {
			scaleBitmap.recycle();
		}

		// Alpha from 0 to 254 produces a faded copy and recycles the crop unless the crop is the
		// caller's bitmap; 255 or values out of range return the crop as it is. Callers recycle
		// the result when it differs from their source.
		if (0 <= alpha && alpha < 255) {
			Bitmap tBitmap = BitmapUtil.applyAlpha(targetBm, alpha);
			if (targetBm != bitmap && targetBm != tBitmap) {
				targetBm.recycle();
				targetBm = null;
			}
			return tBitmap;
		}
		return targetBm;
	}


	/**
	 * Puts a non-breaking space after every character except the last and stretches each space
	 * with ScaleXSpan so its width equals letterSpacing pixels; returns null for null input.
	 */
	public final SpannableString addLetterSpacing(String word, float letterSpacing) {

		if (word == null) {
			return null;
		}
		StringBuilder lettersBuilder = new StringBuilder();
		//在每个字后面添加不间断空格 \u00A0
		for (int i = 0; i < word.length(); i++) {
			lettersBuilder.append(word.charAt(i) + "");
			if (i + 1 < word.length()) {
				lettersBuilder.append('\u00A0');
			}
		}


		// Measured with textPaint's current settings, so the text size has to be set first, as
		// drawTextElement does.
		float space = textPaint.measureText("\u00A0");
		// Example: 10 px of spacing with a 5 px space gives ScaleXSpan(2). A zero-width space is
		// treated as width 1 so there is no division by zero.
		float suitableLetterSpacing = letterSpacing / (space == 0 ? 1 : space);

		SpannableString finalLetterSpacedText = new SpannableString(lettersBuilder.toString());

		//currentIndex 从1开始, 设置每个字后面空格的宽度，换行符后面的空格宽度为0
		for (int currentIndex = 1; currentIndex < lettersBuilder.toString().length(); currentIndex += 2) {

			// Spaces sit at odd indices; a space that follows a newline gets zero width so the
			// next line does not start indented. Example: "ab", newline, "c" becomes a, space, b,
			// space, newline, space, c, and only the space at index 5 is collapsed.
			if ("\n".equals(lettersBuilder.charAt(currentIndex - 1) + "")) {
				finalLetterSpacedText.setSpan(new ScaleXSpan(0), currentIndex, currentIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else {
				finalLetterSpacedText.setSpan(new ScaleXSpan(suitableLetterSpacing), currentIndex, currentIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}

		return finalLetterSpacedText;

	}

	/**
	 * onMeasure returns these exact values regardless of the parent's constraints.
	 */
	public void setSize(int width, int height) {
		scaleWidth = width;
		scaleHeight = height;
	}

	/**
	 * Same as captureBitmap, including the reset of needsBackground.
	 */
	public Bitmap getBitmap() {
		return captureBitmap();
	}

	public void setSizeWithDepth(int width, int height, int depth) {
		scaleWidth = width;
		scaleHeight = height;
		scaleDepth = depth;
	}

	/**
	 * Draws the whole view, selection frame included, at full size, then scales it to width with
	 * the aspect ratio kept through integer arithmetic. Example: a 1080 by 1920 view and width 540
	 * give a 540 by 960 bitmap.
	 */
	public Bitmap getScreenshot(int width) {
		int height = getHeight() * width / getWidth();
		Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		// Drawing errors are swallowed, so the result may be only partly drawn.
		try {
			Canvas canvas = new Canvas(bitmap);
			canvas.setDrawFilter(drawFilter);
			draw(canvas);
		} catch (Exception e) {
		}
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	/**
	 * Commits the live rotation into the angle and rebuilds the four corner points in poster
	 * units. It runs on every ACTION_UP, so coord also catches up after moves and resizes.
	 */
	public void updateRotation() {
		if (chooseElement != null && hasChoose) {
			// Example: angle 30, rotateBase 45 from the down point and rotateOffset 90 now give
			// (30 + 360 + 90 - 45) % 360 = 75.
			chooseElement.setAngle((chooseElement.getAngle() + 360 + rotateOffset - rotateBase) % 360);
			rotateBase = 0;
			rotateOffset = 0;

			baseAngle = chooseElement.getAngle();

			// Centre in poster units, the same space as coord, unlike the view-pixel centre used
			// for drawing.
			float e = (chooseElement.getLeft() + chooseElement.getRight()) / (2f);
			float middleX = e;
			float e1 = (chooseElement.getTop() + chooseElement.getBottom()) / (2f);

			float middleY = e1;
			// 直接刷新角度，减少绘制
			chooseElement.getCoord().get(0).x = rotatePointX(baseAngle, middleX, middleY, chooseElement.left, chooseElement.top);
			chooseElement.getCoord().get(0).y = rotatePointY(baseAngle, middleX, middleY, chooseElement.left, chooseElement.top);
			chooseElement.getCoord().get(1).x = rotatePointX(baseAngle, middleX, middleY, chooseElement.right, chooseElement.top);
			chooseElement.getCoord().get(1).y = rotatePointY(baseAngle, middleX, middleY, chooseElement.right, chooseElement.top);
			chooseElement.getCoord().get(2).x = rotatePointX(baseAngle, middleX, middleY, chooseElement.right, chooseElement.bottom);
			chooseElement.getCoord().get(2).y = rotatePointY(baseAngle, middleX, middleY, chooseElement.right, chooseElement.bottom);
			chooseElement.getCoord().get(3).x = rotatePointX(baseAngle, middleX, middleY, chooseElement.left, chooseElement.bottom);
			chooseElement.getCoord().get(3).y = rotatePointY(baseAngle, middleX, middleY, chooseElement.left, chooseElement.bottom);

			invalidate();
			LogHelper.logTagged("aaaa", "invalidate line 427");
		}
	}

	// 得到选中的元素
	public Element getChooseElement() {
		return chooseElement;
	}

	// 得到选中的Y坐标
	public float getChooseY() {
		// Bottom edge converted to view pixels with scale; 0 when nothing is selected.
		if (chooseElement != null) {
			return chooseElement.getBottom() / scale;
		}

		return 0;
	}

	public List<Element> getElements() {
		return elements;
	}

	public int getOpt() {
		return opt;
	}

	public float getScale() {
		return scale;
	}

	public int getScaleHeight() {
		return scaleHeight;
	}

	public int getScaleWidth() {
		return scaleWidth;
	}

	public float gethScale() {
		return hScale;
	}

	/**
	 * 捕获位图
	 */
	public Bitmap captureBitmap() {
		// Renders through draw, so the white background depends on needsBackground, and a
		// selection frame is included if one is showing.
		Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		try {
			Canvas canvas = new Canvas(bitmap);
			canvas.setDrawFilter(drawFilter);
			draw(canvas);
		} catch (Exception e) {
		}
		// The background flag is reset after every capture.
		needsBackground = false;
		return bitmap;
	}

	public boolean hasBitmap(String url) {
		return bitmapCache.containsKey(url);
	}


	public boolean duplicateChooseElement() {
		if (chooseElement == null) {
			return false;
		}

		try {
			// Undo is recorded first; if cloning throws, that entry stays on the stack and false
			// is returned.
			pushUndoState();
			// The copy made by clone and then Element.deepClone is appended on top and becomes the
			// selection.
			Element element = (Element) chooseElement.clone();
			chooseElement.deepClone(element, 200);
			elements.add(element);
			chooseElement = element;
			hasChoose = true;

			changed = true;
			invalidate();
			LogHelper.logTagged("aaaa", "invalidate line 1181");
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}

	/**
	 * 绘制边框
	 *
	 * @param element 拥有边框的 elment
	 * @param bitmap  添加边框的 bitmap
	 */
	public final Bitmap drawRectBorder(Element element, Bitmap bitmap) {
		// Draws the element's border as a stroked rectangle on a transparent bitmap the same size
		// as the image, to be drawn over it.
		Bitmap borderBitmap = BitmapUtil.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

		borderPaint.setColor(Color.parseColor(element.getBorder_color().contains("#") ? element.getBorder_color() : "#" + element.getBorder_color()));

		Canvas canvas = new Canvas(borderBitmap);

		// The rectangle is inset by half the stroke width because strokes are centred on the path.
		// Example: border width 8 and scale 2 give a 4 px stroke inset by 2 px, so the stroke lies
		// fully inside the bitmap.
		float width = 0 + element.getBorder_width() / scale / 2;
		float width2 = bitmap.getWidth() - element.getBorder_width() / scale / 2;
		float height = 0 + element.getBorder_width() / scale / 2;
		float height2 = bitmap.getHeight() - element.getBorder_width() / scale / 2;
		canvas.drawRect(width, height, width2, height2, borderPaint);

		return borderBitmap;
	}


	/**
	 * 绘制圆角边框
	 *
	 * @param element 拥有边框的 elment
	 * @param bitmap  添加边框的 bitmap
	 */

	public final Bitmap drawRoundBorder(Element element, Bitmap bitmap) {
		Bitmap borderBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

		borderPaint.setColor(Color.parseColor(element.getBorder_color().contains("#") ? element.getBorder_color() : "#" + element.getBorder_color()));

		Canvas canvas = new Canvas(borderBitmap);
		float width = 0 + element.getBorder_width() / scale / 2;
		float width2 = bitmap.getWidth() - element.getBorder_width() / scale / 2;
		float height = 0 + element.getBorder_width() / scale / 2;
		float height2 = bitmap.getHeight() - element.getBorder_width() / scale / 2;
		// Uses the same radius formula as the rounded image so the border follows its corners.
		// Example: radius 20 and scale 2 give ceil(10.5) = 11.
		int rx = (int) Math.ceil((element.getRadius().get(0)) / scale + 0.5f);
		float ry = rx;
		canvas.drawRoundRect(width, height, width2, height2, rx, ry, borderPaint);
		return borderBitmap;
	}


	/**
	 * 删除elment
	 */
	public void deleteChooseElement() {
		// Records undo before removing the element, then clears the selection and the gesture
		// mode.
		if (chooseElement != null && elements != null) {
			pushUndoState();
			elements.remove(chooseElement);

			chooseElement = null;
			opt = -1;
			hasChoose = false;

			changed = true;
			invalidate();
			LogHelper.logTagged("aaaa", "invalidate line 1166");
		}
	}

	/**
	 * Pending pre-gesture state from snapshotElements or setElementOpt, waiting for
	 * commitSnapshot.
	 */
	public ElementOpt snapshotOpt;

	/**
	 * Drops the newest undo entry without saving it to redo, then removes the selected element
	 * without recording a new entry.
	 */
	public void removeLastUndoAndDelete() {
		//新增操作，上一次操作取消
		if (undoStack.size() > 0) {
			undoStack.remove(undoStack.size() - 1);
		}
		if (chooseElement != null && elements != null) {
			elements.remove(chooseElement);

			chooseElement = null;
			opt = -1;
			hasChoose = false;

			changed = true;
			invalidate();
			LogHelper.logTagged("aaaa", "invalidate line 1166");
		}
	}

	/*
	释放资源
	 */
	public void release() {
		// After the cached bitmaps are recycled, image elements find no bitmap and onDraw skips
		// them until new ones are cached.
		recycleBitmaps();
		undoStack.clear();
		redoStack.clear();
		typefaceCache.clear();
	}

	/**
	 * Recycles every cached bitmap that is not already recycled and empties the cache, so any
	 * bitmap handed out earlier by getCachedBitmap becomes unusable.
	 */
	public void recycleBitmaps() {
		for (Bitmap bm : bitmapCache.values()) {
			if (bm != null && !bm.isRecycled()) {
				bm.recycle();
			}
		}
		bitmapCache.clear();

	}

	/**
	 * 设置 DuffXfermode
	 *
	 * @param xfermode
	 */
	public void setDuffXfermode(PorterDuffXfermode xfermode) {
		this.xfermode = xfermode;
		invalidate();
	}

	/**
	 * 绘制
	 */
	@Override
	public void onDraw(Canvas canvas) {
		LogHelper.logTagged("aaaa", "onDraw onDraw onDraw onDraw");

		// Filtering is turned on for the view canvas before any bitmap is drawn.
		canvas.setDrawFilter(drawFilter);
		if (!needsBackground) {
			canvas.drawColor(Color.WHITE);
		}
		if (elements == null) {
			return;
		}
		// List order is painting order, so later elements cover earlier ones; invisible elements
		// are skipped entirely.
		for (Element element : elements) {
			if (element.isVisible()) {
				// 中心点
				canvas.save();
				// Each element is drawn with the canvas origin at its centre in view pixels,
				// rotated. The draw helpers therefore shift by minus half the width and height to
				// place their top-left corner.
				float e = (element.getLeft() + element.getRight()) / (2f * scale);
				float middleX = e;
				float e1 = (element.getTop() + element.getBottom()) / (2f * hScale);
				float middleY = e1;
				canvas.translate(middleX, middleY);
				// The selection includes the uncommitted rotate delta so it turns under the
				// finger; angles under 0.01 degrees skip the rotate call.
				if (element == chooseElement) {
					if (Math.abs(chooseElement.getAngle() + rotateOffset - rotateBase) > 0.01f) {
						canvas.rotate(chooseElement.getAngle() + rotateOffset - rotateBase);
					}
				} else {
					if (Math.abs(element.getAngle()) > 0.01f) {
						canvas.rotate(element.getAngle());
					}
				}
				if ("img".equals(element.getKind())) {
					Bitmap bitmap = getImageBitmap(element);
					if (bitmap != null) {
						// Rounded drawing needs exactly four radii with the first above 0.01; it
						// uses only the first radius.
						if (element.getRadius() != null && element.getRadius().size() == 4 && element.getRadius().get(0) > 0.01f) {
							drawRoundedImageElement(element, canvas);
						} else {
							drawImageElement(element, canvas);
						}
					}
				} else if ("text".equals(element.getKind())) {
					drawTextElement(element, canvas);
				}

				canvas.restore();
			}
		}

		// Drawn after all elements so the frame and handles are never covered.
		drawChooseOverlay(canvas);

	}

	/**
	 * Ignores the measure specs and always reports the size set by setSize.
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		//设置宽高
		setMeasuredDimension(scaleWidth, scaleHeight);
		LogHelper.logTagged("aaaaa", "onMeasure width:" + scaleWidth + " height:" + scaleHeight);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Returning false when editing is off or there is no list lets the event go to other
		// handlers.
		if (!canEdit) return false;
		if (elements == null) {
			return false;
		}

		// A multi-touch event ends handling here and lets the parent intercept again.
		if (event.getPointerCount() >= 2) {
			getParent().requestDisallowInterceptTouchEvent(false);
			return false;
		}

		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN: {
				downTime = System.currentTimeMillis();
				downX = event.getX();
				downY = event.getY();

				// The down point is converted to poster units to match coord; the same PointF is
				// reused between gestures.
				if (downPoint == null) {
					downPoint = new PointF(downX * scale, downY * hScale);
				} else {
					downPoint.x = downX * scale;
					downPoint.y = downY * hScale;
				}

				lastX = downX;
				lastY = downY;

				rotateBase = 0;
				rotateOffset = 0;
				opt = -1;
				elementModified = false;

				// Handle hit testing needs a selection; without one, opt stays -1 and only tap
				// selection at ACTION_UP applies.
				if (hasChoose && chooseElement != null) {

					// 按下的时候判断，以后好处理
					float x1 = chooseElement.getCoord().get(0).x;
					float y1 = chooseElement.getCoord().get(0).y;

					float x2 = chooseElement.getCoord().get(1).x;
					float y2 = chooseElement.getCoord().get(1).y;

					float x3 = chooseElement.getCoord().get(2).x;
					float y3 = chooseElement.getCoord().get(2).y;

					float x4 = chooseElement.getCoord().get(3).x;
					float y4 = chooseElement.getCoord().get(3).y;

					// Corners are tested before edges, so a touch near a corner picks the corner.
					// The top-left, top-right and bottom-left corners start proportional scaling.
					if (SpatialRelationUtil.isTouchVertex(x1, y1, downPoint.x, downPoint.y, touchSlopScaled)) {
						opt = MODE_NONE;
					} else if (SpatialRelationUtil.isTouchVertex(x2, y2, downPoint.x, downPoint.y, touchSlopScaled)) {
						opt = MODE_NONE;
					} else if (SpatialRelationUtil.isTouchVertex(x4, y4, downPoint.x, downPoint.y, touchSlopScaled)) {
						opt = MODE_NONE;
					} else if (SpatialRelationUtil.isTouchVertex(x3, y3, downPoint.x, downPoint.y, touchSlopScaled)) {
						// The bottom-right corner, where the rotate icon is drawn, starts
						// rotation. rotateBase and rotateOffset start equal so the applied delta
						// is zero; with base 45 and a later offset of 90, the element turns 45
						// degrees clockwise.
						opt = MODE_ROTATE;
						baseAngle = chooseElement.getAngle();

						rotateBase = angleBetween(
								(chooseElement.getLeft() + chooseElement.getRight()) / (2 * scale),
								(chooseElement.getTop() + chooseElement.getBottom()) / (2 * hScale), downX, downY);

						rotateOffset = rotateBase;
					} else if (SpatialRelationUtil.isTouchTowVertexMiddle(x1, y1, x4, y4, downPoint.x, downPoint.y, touchSlopScaled)) {
						// Edge midpoints between neighbouring corners select one-sided resizing:
						// corners 0 and 3 give left, 0 and 1 top, 1 and 2 right, and 2 and 3
						// bottom.
						opt = MODE_LEFT;
					} else if (SpatialRelationUtil.isTouchTowVertexMiddle(x1, y1, x2, y2, downPoint.x, downPoint.y, touchSlopScaled)) {
						opt = MODE_TOP;
					} else if (SpatialRelationUtil.isTouchTowVertexMiddle(x2, y2, x3, y3, downPoint.x, downPoint.y, touchSlopScaled)) {
						opt = MODE_RIGHT;
					} else if (SpatialRelationUtil.isTouchTowVertexMiddle(x3, y3, x4, y4, downPoint.x, downPoint.y, touchSlopScaled)) {
						opt = MODE_BOTTOM;
					} else {
						// A touch anywhere else, even outside the element, drags the selection.
						opt = MODE_MOVE;
					}

					if (hasChoose && chooseElement != null) {
						baseAngle = chooseElement.getAngle();
					}
				}
				// Taken on every down so that ACTION_UP can commit the pre-gesture state if the
				// gesture changes the element.
				snapshotElements();
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				// admin can select locked elements, but they are not moved; returning true keeps
				// the rest of the gesture coming here.
				if (admin && chooseElement != null && chooseElement.isLocked()) return true;

				if (chooseElement == null) {
					return true;
				}

				if (event.getPointerCount() == 2) {
					return true;
				}

				touchX = event.getX();
				touchY = event.getY();

				// Finger travel since the last accepted step in view pixels, converted to poster
				// units for the resize helpers. Example: 5 px at scale 2 gives an offset of 10.
				float f = distance(lastX, lastY, touchX, touchY);

				f = f * scale;

				switch (opt) {
					case MODE_LEFT:
						// A true return skips updating lastX and lastY, so the next event measures
						// from the same point.
						if (resizeWidth(f)) return true;
						break;

					case MODE_TOP:
						if (resizeHeight(f)) return true;
						break;
					case MODE_RIGHT:
						if (resizeWidth(f)) return true;
						break;

					case MODE_BOTTOM:
						if (resizeHeight(f)) return true;
						break;

					// Only rotateOffset changes during the drag; angle and coord are updated by
					// updateRotation at ACTION_UP.
					case MODE_ROTATE:
						elementModified = true;
						//旋转角度
						rotateOffset = angleBetween(
								(chooseElement.getLeft() + chooseElement.getRight()) / (2 * scale),
								(chooseElement.getTop() + chooseElement.getBottom()) / (2 * hScale), touchX, touchY);

						changed = true;
						break;

					case MODE_MOVE: {
						// Dragging needs at least half a view pixel of travel and a press longer
						// than the tap timeout, so a quick tap does not nudge the element.
						long duration = System.currentTimeMillis() - downTime;       //点击时长
						// 增加点击时间限制，否则点击时也会移动
						if (f >= scale / 2 && duration > ViewConfiguration.getTapTimeout()) {
							// Moves all four bounds by the finger delta, converted with scale and
							// hScale; width and height stay the same.
							elementModified = true;
							changed = true;


							chooseElement.left = chooseElement.left + (touchX - lastX) * scale;
							chooseElement.right = chooseElement.right + (touchX - lastX) * scale;
							chooseElement.top = chooseElement.top + (touchY - lastY) * hScale;
							chooseElement.bottom = chooseElement.bottom + (touchY - lastY) * hScale;

						}

						break;
					}
					// Proportional scaling for the three corners that do not rotate.
					case MODE_NONE: {
						if (resizeTextProportionally(f)) return true;
						break;
					}


				}

				// Reached only for accepted steps, so lastX/lastY track the last position actually
				// applied.
				lastX = touchX;
				lastY = touchY;
				invalidate();

				LogHelper.logTagged("aaaa", "invalidate line 364");
				LogHelper.logTagged("aaaAAaaa", "opt = " + opt);
				break;
			}
			// Cancel is handled like a lift, tap selection included.
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL: {

				//如果元素没有被修改，则丢弃按下时的快照
				if (elementModified) commitSnapshot();
				else snapshotOpt = null;

				// Measured from ACTION_DOWN in view pixels; 8 px or less on both axes counts as a
				// tap.
				float deltaX = Math.abs(event.getX() - downX);
				float deltaY = Math.abs(event.getY() - downY);
				// Runs at the end of every gesture, committing any rotation and syncing coord with
				// the bounds before tap hit testing reads coord.
				updateRotation();
				// 没有位移才是点
				if (deltaX <= 8 && deltaY <= 8) {//若是点击

					// A tap always picks again: the selection is cleared and elements are searched
					// from the top layer down using the down point.
					chooseElement = null;
					for (int i = elements.size() - 1; i >= 0; i--) {
						//如果不是编辑模式，则排除被锁或不可见的元素
						if ((admin || (!elements.get(i).isLocked() && elements.get(i).isVisible()))
								&& SpatialRelationUtil.isPolygonContainsPoint(elements.get(i).getCoord(), downPoint)) {

							hasChoose = true;
							chooseElement = elements.get(i);
							invalidate();
							LogHelper.logTagged("aaaa", "invalidate line 389");
							notifySelectionChanged();
							break;
						}
					}
					// A tap on empty space ends the selection and tells the listener.
					if (chooseElement == null) {
						opt = -1;
						hasChoose = false;
						invalidate();
						LogHelper.logTagged("aaaa", "invalidate line 398");
						notifySelectionChanged();

					}

				}
				// Reset so the next gesture starts with no mode.
				elementModified = false;
				opt = -1;
				break;

			}
		}

		return true;
	}

	/**
	 * 计算两个点之间的绝对距离
	 *
	 * @param lastX
	 * @param lastY
	 * @param touchX
	 * @param touchY
	 */
	public final float distance(float lastX, float lastY, float touchX, float touchY) {
		// Euclidean distance in whatever units the arguments use.
		return (float) Math.sqrt(Math.pow(touchX - lastX, 2) + Math.pow(touchY - lastY, 2));
	}


	//绘制选中框
	public final void drawChooseOverlay(Canvas canvas) {
		// Nothing is drawn without a selection.
		if (!hasChoose || chooseElement == null) return;
		LogHelper.logTagged("aaaaaa", "isOnlyPreShow= " + onlyPreShow);

		if (canEdit) {
			drawEditHandles(canvas);
		} else if (!onlyPreShow) {
			// The colour is reset each time because drawEditHandles paints guide lines red with
			// the same paint.
			dashPaint.setColor(0xffeeeeee);
			float width = chooseElement.getWidth() / scale;
			float height = chooseElement.getHeight() / hScale;

			canvas.save();
			canvas.translate((chooseElement.getLeft() + chooseElement.getRight()) / (2f * scale),
					(chooseElement.getTop() + chooseElement.getBottom()) / (2f * hScale));
			canvas.rotate(chooseElement.getAngle() + rotateOffset - rotateBase);
			canvas.translate(-width / 2f, -height / 2f);
			canvas.drawRect(0, 0, width, height, dashPaint);
			canvas.restore();
		}

	}

	//绘制编辑框
	public final void drawEditHandles(Canvas canvas) {
		// Frame size in view pixels; the frame is drawn rotated around the centre, like the
		// element.
		float width = chooseElement.getWidth() / scale;
		float height = chooseElement.getHeight() / hScale;
		Log.i("PosterView", "drawEdit chooseElement Width=" + width + " Height= " + height);
		canvas.save();
		float e = (chooseElement.getLeft() + chooseElement.getRight()) / (2f * scale);
		float centerX = e;
		float e1 = (chooseElement.getTop() + chooseElement.getBottom()) / (2f * hScale);
		float centerY = e1;

		LogHelper.logTagged("aaaaaa", "posterviewnew middle:" + getWidth() / 2 + " centerX:" + centerX);
		// Draws a red vertical guide through the view centre while a gesture is active and the
		// element's centre is within 2 px of it; getWidth() / 2 is integer division.
		if (Math.abs(getWidth() / 2 - centerX) < 2 && opt != -1) {
			// 辅助线
			dashPaint.setColor(Color.RED);
			canvas.drawLine(getWidth() / 2, 0, getWidth() / 2, getHeight(), dashPaint);
		}


		canvas.translate(centerX, centerY);
		// Current angle truncated to whole degrees. Example: angle 40 plus a live delta of 5 gives
		// 405 % 360 = 45, a multiple of 45, so a rotate gesture shows a red horizontal line
		// reaching 100 px past each side.
		int rAngle = (int) (chooseElement.getAngle() + 360 + rotateOffset - rotateBase) % 360;
		canvas.rotate(chooseElement.getAngle() + rotateOffset - rotateBase);
		int v = rAngle % 45;
		if (rAngle >= 0 && rAngle <= 360 && v == 0) {
			if (opt == MODE_ROTATE) {
				dashPaint.setColor(Color.RED);
				canvas.drawLine(-width / 2 - 100, 0, width / 2 + 100, 0, dashPaint);
			}
		}
		// The origin moves to the box's top-left corner so the rest is drawn in local 0..width,
		// 0..height space.
		canvas.translate(-width / 2, -height / 2);

		// shadowPaint is set to stroke for the outline and back to fill for the handles; its style
		// is state shared between both.
		shadowPaint.setStyle(Paint.Style.STROKE);
		shadowPaint.setStrokeWidth(density);
		canvas.drawRect(0, 0, width, height, shadowPaint);

		shadowPaint.setStyle(Paint.Style.FILL);
		int crossLength = (int) (10 * density);
		int crossWidth = (int) (2.5 * density);
		int scalable = (int) (48 * density);

		// Edge bars are drawn only when there is no clip mask, and only on sides longer than 48dp.
		if (chooseElement.getClip_mask() == null) {
			if (height > scalable) {
				canvas.drawRoundRect(0 - crossWidth, height / 2f - crossLength, 0 + crossWidth, height / 2f + crossLength, crossWidth, crossWidth, shadowPaint);
				canvas.drawRoundRect(width - crossWidth, height / 2f - crossLength, width + crossWidth, height / 2f + crossLength, crossWidth, crossWidth, shadowPaint);
			}
			if (width > scalable) {
				canvas.drawRoundRect(width / 2f - crossLength, 0 - crossWidth, width / 2f + crossLength, 0 + crossWidth, crossWidth, crossWidth, shadowPaint);
				canvas.drawRoundRect(width / 2f - crossLength, height - crossWidth, width / 2f + crossLength, height + crossWidth, crossWidth, crossWidth, shadowPaint);
			}
		}

		// The rotate icon is centred on the bottom-right corner, where ACTION_DOWN detects
		// MODE_ROTATE.
		canvas.drawBitmap(rotateIcon, width - rotateIcon.getWidth() / 2f, height - rotateIcon.getHeight() / 2f, null);
		Log.i("PosterView", "drawEdit rect Width=" + (width - rotateIcon.getWidth() / 2f));

		// Boxes under 48dp on either side get a single 4dp dot at top-left; larger boxes get 6dp
		// dots on the three corners that do not hold the rotate icon.
		int dotWidth = (int) ((width < scalable || height < scalable) ? 4 * density : 6 * density);
		if (width < scalable || height < scalable) {
			canvas.drawCircle(0, 0, dotWidth, shadowPaint);
		} else {
			canvas.drawCircle(0, 0, dotWidth, shadowPaint);
			canvas.drawCircle(width, 0, dotWidth, shadowPaint);
			canvas.drawCircle(0, height, dotWidth, shadowPaint);
		}
		canvas.restore();


	}

	/**
	 * Draws an image element centred on the canvas origin: crop-scaled to its view-pixel size with
	 * its alpha, tinted by fill_color, cut by an image clip mask and overlaid with its border.
	 */
	public final void drawImageElement(Element element, Canvas canvas) {
		float width = element.getWidth() / scale;
		float height = element.getHeight() / hScale;
		// Sub-pixel sizes are raised by 1 so scaleBitmap gets a drawable size; height uses 1 and
		// width uses 0.5 as the threshold.
		if (height < 1) {
			height += 1;
		}//高度小于1时加1
		if (width < 0.5) {
			width += 1;
		}//宽度小于0.5时加1

		borderPaint.setStrokeWidth(element.getBorder_width() / scale);//边框宽度

		Element.ClipMaskBean clip_mask = null;
		Log.i("aaaa", "element.getBorder_color() = " + element.getBorder_color() + "  element.getBorder_width() = " + element.getBorder_width());

		Bitmap clip_bitmap = null;
		clip_mask = element.getClip_mask();
		// Only a visible clip mask of kind img whose bitmap is cached and not recycled takes part;
		// that bitmap is cover-scaled to the mask's size.
		if (clip_mask != null && clip_mask.getKind().equals("img") && clip_mask.isVisible()) {

			Bitmap cached_clip = getCachedBitmap(element.getClip_mask().getImg());
			clip_mask = element.getClip_mask();
			if (cached_clip != null && !cached_clip.isRecycled() && clip_mask != null) {

				clip_bitmap = scaleBitmap(cached_clip, clip_mask.getWidth() / scale, clip_mask.getHeight() / scale, clip_mask.getAlpha());
			}


		}

		Bitmap bitmap = getImageBitmap(element);
		if (bitmap == null || bitmap.isRecycled()) {
			LogHelper.logTagged("Image_draw", " bitmap is null or bitmap is recycled");
			return;
		}


		// Replaced by a temporary scaled copy, leaving the cached original untouched.
		bitmap = scaleBitmap(bitmap, width, height, element.getAlpha());
		if (bitmap != null) {
			canvas.save();//保存画布状态
			canvas.setDrawFilter(drawFilter);

			canvas.translate(-width / 2f, -height / 2f);

			// SRC_IN keeps each pixel's alpha and replaces its colour, so a fill colour tints the
			// whole image shape; an empty fill_color removes any tint left on the shared
			// fillPaint.
			if (!TextUtils.isEmpty(element.getFill_color())) {
				try {
					fillPaint.setColorFilter(new PorterDuffColorFilter(Color.parseColor(element.getFill_color().contains("#") ? element.getFill_color() : "#" + element.getFill_color()), PorterDuff.Mode.SRC_IN));
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				fillPaint.setColorFilter(null);
			}

			// With a mask, both the image and its border bitmap go through applyClipMask, so the
			// border is cut to the same shape as the image.
			if (clip_bitmap != null && !clip_bitmap.isRecycled()) {
				Bitmap finalBitmap = PosterViewNew.this.applyClipMask(bitmap, clip_bitmap, clip_mask);

				if (element.getBorder_width() > 0 && !TextUtils.isEmpty(element.getBorder_color())) {
					//含有边框
					borderPaint.setColor(Color.parseColor(element.getBorder_color().contains("#") ? element.getBorder_color() : "#" + element.getBorder_color()));
					Bitmap border_bitmap = drawRectBorder(element, bitmap);
					Bitmap finalBorder_bitmap = PosterViewNew.this.applyClipMask(border_bitmap, clip_bitmap, clip_mask);
					canvas.drawBitmap(finalBitmap, 0, 0, fillPaint);
					canvas.drawBitmap(finalBorder_bitmap, 0, 0, borderPaint);

				} else {
					//无边框
					canvas.drawBitmap(finalBitmap, 0, 0, fillPaint);
				}
			} else {
				//无蒙版
				if (element.getBorder_width() > 0 && !TextUtils.isEmpty(element.getBorder_color())) {
					//含有边框
					borderPaint.setColor(Color.parseColor(element.getBorder_color().contains("#") ? element.getBorder_color() : "#" + element.getBorder_color()));
					Bitmap border_bitmap = drawRectBorder(element, bitmap);
					canvas.drawBitmap(bitmap, 0, 0, fillPaint);
					canvas.drawBitmap(border_bitmap, 0, 0, borderPaint);
				} else {
					canvas.drawBitmap(bitmap, 0, 0, fillPaint);
				}
			}


			canvas.restore(); //恢复画布状态

			// The temporary copy is recycled unless scaleBitmap returned the cached bitmap itself.
			if (bitmap != null && bitmap != getImageBitmap(element)) {
				bitmap.recycle();
				bitmap = null;
			}


		}
	}

	/**
	 * Follows the same steps as drawImageElement plus one more: the scaled image is cut to rounded
	 * corners from the first radius before masking and bordering.
	 */
	public final void drawRoundedImageElement(Element element, Canvas canvas) {
		float width = element.getWidth() / scale;
		float height = element.getHeight() / hScale;
		if (height < 0.5) {
			height += 1;
		}
		if (width < 0.5) {
			width += 1;
		}
		borderPaint.setStrokeWidth(element.getBorder_width() / scale);


		Element.ClipMaskBean clip_mask = null;

		Bitmap clip_bitmap = null;
		clip_mask = element.getClip_mask();
		if (clip_mask != null && clip_mask.getKind().equals("img") && clip_mask.isVisible()) {
			Bitmap cached_clip = getCachedBitmap(element.getClip_mask().getImg());

			clip_mask = element.getClip_mask();

			if (cached_clip != null && !cached_clip.isRecycled() && clip_mask != null) {

				clip_bitmap = scaleBitmap(cached_clip, clip_mask.getWidth() / scale, clip_mask.getHeight() / scale, clip_mask.getAlpha());
			}
		}

		Bitmap bitmap = getImageBitmap(element);
		if (bitmap == null || bitmap.isRecycled()) {
			LogHelper.logTagged("Image_draw", " bitmap is null or bitmap is recycled");
			return;
		}

		bitmap = scaleBitmap(bitmap, width, height, element.getAlpha());
		if (bitmap != null) {
			// The radius in view pixels is rounded up as ceil(radius / scale + 0.5); the rounded
			// copy is a new bitmap.
			Bitmap createBitmap = roundedBitmap(bitmap, (int) Math.ceil(element.getRadius().get(0) / scale + 0.5f));

			canvas.save();//保存画布状态
			canvas.translate(-width / 2f, -height / 2f);

			if (!TextUtils.isEmpty(element.getFill_color())) {
				try {
					fillPaint.setColorFilter(new PorterDuffColorFilter(Color.parseColor(element.getFill_color().contains("#") ? element.getFill_color() : "#" + element.getFill_color()), PorterDuff.Mode.SRC_IN));
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				fillPaint.setColorFilter(null);
			}

			if (clip_bitmap != null && !clip_bitmap.isRecycled()) {
				Bitmap finalBitmap = PosterViewNew.this.applyClipMask(createBitmap, clip_bitmap, clip_mask);

				if (element.getBorder_width() > 0 && !TextUtils.isEmpty(element.getBorder_color())) {
					//含有边框
					borderPaint.setColor(Color.parseColor(element.getBorder_color().contains("#") ? element.getBorder_color() : "#" + element.getBorder_color()));
					Bitmap border_bitmap = drawRoundBorder(element, createBitmap);

					Bitmap finalBorder_bitmap = PosterViewNew.this.applyClipMask(border_bitmap, clip_bitmap, clip_mask);

					canvas.drawBitmap(finalBitmap, 0, 0, fillPaint);
					canvas.drawBitmap(finalBorder_bitmap, 0, 0, borderPaint);

				} else {
					//无边框
					canvas.drawBitmap(finalBitmap, 0, 0, fillPaint);
				}
			} else {

				if (element.getBorder_width() > 0 && !TextUtils.isEmpty(element.getBorder_color())) {
					//含有边框
					borderPaint.setColor(Color.parseColor(element.getBorder_color().contains("#") ? element.getBorder_color() : "#" + element.getBorder_color()));
					Bitmap border_bitmap = drawRoundBorder(element, createBitmap);
					canvas.drawBitmap(createBitmap, 0, 0, fillPaint);
					canvas.drawBitmap(border_bitmap, 0, 0, borderPaint);
				} else {
					canvas.drawBitmap(createBitmap, 0, 0, fillPaint);
				}
			}

			canvas.restore(); //恢复画布状态
			// Both the rounded copy and the temporary scaled bitmap are released after drawing,
			// and the cached source is left alone.
			if (createBitmap != null && !createBitmap.isRecycled()) {
				createBitmap.recycle();
				createBitmap = null;
			}
			if (bitmap != null && bitmap != getImageBitmap(element)) {
				bitmap.recycle();
				bitmap = null;
			}
		}
	}

	/**
	 * Lays the text out with StaticLayout at the element's width in view pixels and draws it
	 * clipped to the element box, centred on the canvas origin.
	 */
	public final void drawTextElement(Element element, Canvas canvas) {
		Typeface typeface;
		// Box size truncated to whole pixels.
		int textWidth = (int) (element.getWidth() / scale);
		int textHeight = (int) (element.getHeight() / hScale);

		textPaint.setAntiAlias(true);

		//设置字体
		textPaint.setTypeface(null);
		// Font id 0 means the default typeface. Otherwise a typefaceCache miss is filled from a
		// .ttf in the font directory named by the MD5 of the font URL without its CDN base. If
		// that file does not exist, the default is used and the lookup is tried again on the next
		// draw.
		if (element.getFont_id() != 0) {
			//字体id为0时使用默认字体
			typeface = typefaceCache.get(element.getFont_id());//判断缓存中是否有该字体
			String baseUrl = AppConfig.getCdnUrl(element.getFont());

			String fontName = HashUtils.md5(element.getFont().replace(baseUrl, ""));//缓存名称
			String cacheFontPath = FileUtil2.getFontDir() + fontName + ".ttf";
			File file = new File(cacheFontPath);
			if (typeface == null && file.exists()) {
				typeface = Typeface.createFromFile(file);
				typefaceCache.put(element.getFont_id(), typeface);
			}
			if (typeface != null) {
				textPaint.setTypeface(typeface);
			} else {
				textPaint.setTypeface(defaultTypeface);
			}

		} else {
			textPaint.setTypeface(defaultTypeface);
		}

		//设置斜体
		if (element.getLean() != 0) {
			// Any nonzero lean gives fake italics through a horizontal skew.
			textPaint.setTextSkewX(-0.3f);  // 设置倾斜度
		} else {
			textPaint.setTextSkewX(0);  // 设置倾斜度
		}
		Log.i("aaaa", "element.getLean() = " + element.getLean());

		//设置下划线 横穿线
		textPaint.setUnderlineText(element.isUnderline());
		textPaint.setStrikeThruText(element.isLine_through());

		//设置字号
		textPaint.setTextSize(element.getFont_size() / scale);

		//设置字体颜色
		if (!TextUtils.isEmpty(element.getRgb())) {
			// rgb holds hex colour digits without '#', and the "#ff" prefix makes the colour fully
			// opaque; an empty value falls back to black.
			textPaint.setColor(Color.parseColor("#ff" + element.getRgb()));
		} else {
			textPaint.setColor(Color.BLACK);
		}

		//字符串在布局中的显示位置
		Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
		// Any align value other than right or center keeps normal alignment.
		if ("right".equals(element.getAlign())) {
			alignment = Layout.Alignment.ALIGN_OPPOSITE;
		} else if ("center".equals(element.getAlign())) {
			alignment = Layout.Alignment.ALIGN_CENTER;
		}
		StaticLayout.Builder builder = null;
		CharSequence text = element.getText();
		// Letter spacing is converted to view pixels and applied after the text size is set, which
		// the measurement in addLetterSpacing depends on.
		if (element.getLetter_spacing() != 0) {
			text = addLetterSpacing(element.getText(), element.getLetter_spacing() / scale);

		}

		// Lines wrap at textWidth; includePad is off, so no extra font padding is added above the
		// first line or below the last.
		builder = StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, textWidth);

		builder.setAlignment(alignment);//字符串在布局中的显示位置
		builder.setIncludePad(false);
		// Extra space between lines in view pixels, with the line-height multiplier kept at 1.
		builder.setLineSpacing((element.getLine_spacing() / scale), 1);

		Layout mStaticLayout = builder.build();

		// Clipping to the box hides any lines that do not fit its height.
		canvas.save();
		//画布平移
		canvas.translate(-textWidth / 2f, -textHeight / 2f);
		// 设置需要截取的画布区域
		canvas.clipRect(0, 0, textWidth, textHeight);

		mStaticLayout.draw(canvas);
		// 恢复画布
		canvas.restore();
	}


	/**
	 * 清除选择状态
	 */
	public void clearChoose() {
		// Clears the selection and mode and redraws; the listener is not notified.
		chooseElement = null;
		hasChoose = false;
		opt = -1;
		invalidate();
		LogHelper.logTagged("aaaa", "invalidate line 1195");
	}

	public void setPosterEditListener(PosterEditListener editListener) {
		this.editListener = editListener;
	}

	//设置蒙版和图集
	public final Bitmap applyClipMask(Bitmap clip_temp, Bitmap clip_bitmap, Element.ClipMaskBean clip_mask) {
		// Returns a copy of clip_temp whose alpha comes from the mask. Inside the mask rectangle,
		// any pixel that is not fully transparent takes the mask's alpha, and every other pixel
		// becomes transparent; RGB is kept throughout.
		Bitmap output = null;

		output = Bitmap.createBitmap(clip_temp.getWidth(), clip_temp.getHeight(), Bitmap.Config.ARGB_8888);

		// 用于接收颜色数据
		int temp_color[] = new int[clip_temp.getWidth() * clip_temp.getHeight()];
		int output_color[] = new int[clip_temp.getWidth() * clip_temp.getHeight()];

		int alphaL[] = new int[clip_bitmap.getWidth() * clip_bitmap.getHeight()];


		// 获取原图像颜色
		clip_temp.getPixels(temp_color, 0, clip_temp.getWidth(), 0, 0, clip_temp.getWidth(), clip_temp.getHeight());
		clip_bitmap.getPixels(alphaL, 0, clip_bitmap.getWidth(), 0, 0, clip_bitmap.getWidth(), clip_bitmap.getHeight());


		int temp_width = clip_bitmap.getWidth();

		// Mask rectangle from the clip mask bounds converted with scale, in clip_temp's pixel
		// space.
		int left = (int) (clip_mask.getLeft() / scale);
		int top = (int) (clip_mask.getTop() / scale);
		int right = (int) (clip_mask.getRight() / scale);
		int bottom = (int) (clip_mask.getBottom() / scale);
		Rect rect = new Rect((int) (clip_mask.getLeft() / scale), (int) (clip_mask.getTop() / scale), (int) (clip_mask.getRight() / scale), (int) (clip_mask.getBottom() / scale));
		long currentTimeMillis = System.currentTimeMillis();


		// Pixels are walked in row-major order, so x = i % width and y = i / width. Example: width
		// 100 and i = 250 give (50, 2).
		for (int i = 0; i < temp_color.length; i++) {
			int color = temp_color[i];
			int ColorX = i % clip_temp.getWidth();
			int ColorY = i / clip_temp.getWidth();
			int alpha = Color.alpha(color);
			// 范围判断


			if (ColorX >= left && ColorX - right < 0 && ColorY >= top && ColorY - bottom < 0) {


				// An index outside the mask array throws, and the pixel is made transparent
				// instead.
				try {
					int alpha3 = 0;
					if (ColorX - left==0){
						alpha3= Color.alpha(alphaL[ColorY - top]);
					} else if (ColorY - top==0){
						alpha3= Color.alpha(alphaL[ColorX - left]);
					} else {
						alpha3=Color.alpha(alphaL[((ColorY - top) * temp_width + (ColorX - left)) - 1]);
					}

					// 原图透明则保持透明
					if (alpha == 0) {
						output_color[i] = Color.argb(0, Color.red(color), Color.green(color), Color.blue(color));
					} else {
						// 否则取蒙版的透明度
						int alpha2 = alpha3;

						// Source alpha is replaced rather than combined: a pixel with alpha 128
						// under mask alpha 255 comes out at 255.
						output_color[i] = Color.argb(alpha2, Color.red(color), Color.green(color), Color.blue(color));
					}
				} catch (Exception e) {
					output_color[i] = Color.argb(0, Color.red(color), Color.green(color), Color.blue(color));
				}


			} else {
				// 范围之外，去掉
				output_color[i] = Color.argb(0, Color.red(color), Color.green(color), Color.blue(color));
			}
		}


		output.setPixels(output_color, 0, output.getWidth(), 0, 0, output.getWidth(), output.getHeight());
		return output;
	}


	/**
	 * Null when the url was never cached.
	 */
	public Bitmap getCachedBitmap(String imgUrl) {
		if (hasBitmap(imgUrl)) {
			return bitmapCache.get(imgUrl);
		}
		return null;
	}

	/**
	 * Builds a bitmap the size of clip_temp. Each pixel inside the mask's area takes the mask
	 * pixel's colour and alpha when both the mask pixel and the source pixel have some alpha, and
	 * is transparent otherwise; pixels beyond the mask's area stay zero.
	 */
	public final Bitmap maskBitmap(Bitmap clip_temp, Bitmap clip_bitmap) {
		Bitmap output = null;


		output = Bitmap.createBitmap(clip_temp.getWidth(), clip_temp.getHeight(), Bitmap.Config.ARGB_8888);

		// 用于接收颜色数据
		int temp_color[] = new int[clip_temp.getWidth() * clip_temp.getHeight()];
		int output_color[] = new int[clip_temp.getWidth() * clip_temp.getHeight()];

		int alphaL[] = new int[clip_bitmap.getWidth() * clip_bitmap.getHeight()];


		// 获取原图像颜色
		clip_temp.getPixels(temp_color, 0, clip_temp.getWidth(), 0, 0, clip_temp.getWidth(), clip_temp.getHeight());
		clip_bitmap.getPixels(alphaL, 0, clip_bitmap.getWidth(), 0, 0, clip_bitmap.getWidth(), clip_bitmap.getHeight());


		int left = 0;
		int top = 0;
		int right = clip_bitmap.getWidth();
		int bottom = clip_bitmap.getHeight();


		long currentTimeMillis = System.currentTimeMillis();
		LogHelper.logTagged("aaaaaaa", "时间0：" + currentTimeMillis);

		StringBuffer sb = new StringBuffer();
		StringBuffer sb2 = new StringBuffer();
		sb.append("mask_ alpha:");
		sb2.append("mask_ alpha2:");
		for (int i = 0; i < temp_color.length; i++) {
			int color = temp_color[i];
			int ColorX = i % clip_temp.getWidth();
			int ColorY = i / clip_temp.getWidth();
			// 范围判断，范围之外不处理
			if (ColorX >= left && ColorX - right < 0 && ColorY >= top && ColorY - bottom < 0) {

				// Mask pixels are indexed row-major with the mask's own width, and the range check
				// keeps the index inside the array.
				int maskColor = alphaL[ColorY * clip_bitmap.getWidth() + ColorX];
				int alpha3 = Color.alpha(maskColor);
				int alpha = Color.alpha(color);
				// 蒙版与原图都不透明时取蒙版的透明度，否则透明
				if (alpha3 > 0 && alpha > 0) {
					output_color[i] = Color.argb(alpha3, Color.red(maskColor), Color.green(maskColor), Color.blue(maskColor));
				} else {
					output_color[i] = Color.argb(0, Color.red(maskColor), Color.green(maskColor), Color.blue(maskColor));
				}
			}

		}


		output.setPixels(output_color, 0, output.getWidth(), 0, 0, output.getWidth(), output.getHeight());
		return output;
	}

	/**
	 * Replaces any pending snapshot; it becomes an undo entry only through commitSnapshot.
	 */
	public void setElementOpt(ElementOpt elementOpt) {
		snapshotOpt = elementOpt;
	}

	/**
	 * Also recomputes touchSlopScaled, so handle hit tests use the right tolerance only after this
	 * runs. Example: a slop of 8 and scale 2 give 16 poster units.
	 */
	public void setScale(float scale) {
		this.scale = scale;
		touchSlopScaled = (float) ViewConfiguration.get(getContext()).getScaledTouchSlop() * scale;
	}

	public void setAdmin(boolean admin) {
		this.admin = admin;
	}

	/**
	 * Redraws so the frame switches between the edit handles and the read-only outline.
	 */
	public void setCanEdit(boolean canEdit) {
		this.canEdit = canEdit;
		invalidate();
		LogHelper.logTagged("aaaa", "invalidate line 1390");
	}

	/**
	 * Kept by reference; undo, redo and the layer methods change this same list.
	 */
	public void setElements(List<Element> elements) {
		this.elements = elements;
	}

	public void setChange(boolean changed) {
		this.changed = changed;
	}

	public void setHScale(float hScale) {
		this.hScale = hScale;
	}

	/**
	 * Read by hasUndo when it computes changed.
	 */
	public void setHasMask(boolean hasCrop) {
		this.hasMask = hasCrop;
	}

	/**
	 * No redraw is triggered here; the value is read in drawChooseOverlay.
	 */
	public void setOnlyPreShow(boolean onlyPreShow) {
		this.onlyPreShow = onlyPreShow;
	}

}
