package cn.galdevia.poster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.calbedex.ruler.RulerActivity;
import cn.calbedex.ruler.RulerView;
import cn.galdevia.poster.bean.Element;
import cn.galdevia.poster.bean.ElementEffectsBean;
import cn.galdevia.poster.mvp.ui.CropPic2Activity;
import cn.galdevia.poster.mvp.view.PosterViewTwo;
import cn.galdevia.poster.support.AppTestSupport;
import cn.galdevia.poster.widget.BxhPosterTextView;
import cn.galdevia.poster.widget.ColorPickerView;
import cn.galdevia.poster.widget.ColorSelectView;
import cn.galdevia.poster.widget.MaxHeightWebView;
import cn.galdevia.poster.widget.MosaicView1;
import cn.galdevia.poster.widget.MyPosterView;
import cn.galdevia.poster.widget.PosterEditView;
import cn.galdevia.poster.widget.ResizeView;
import cn.galdevia.poster.widget.RotateCropView;
import cn.galdevia.poster.widget.RoundImageView;
import cn.galdevia.poster.widget.ScrollRulerView;
import cn.galdevia.poster.widget.TouchClearImageView;
import cn.galdevia.poster.widget.TouchShowRectImageView;

/** The custom views that the jobs rest on, by their own rules, and every layout's binding. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rUS")
public class ViewRulesTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.pointAppAtBackend();
    }

    static void touch(View view, int action, float x, long time) {
        MotionEvent e = MotionEvent.obtain(0, time, action, x, 0, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    /**
     * The ruler screen starts on 10000 of 5000..15000 in steps of 500; a slow drag of 2.4 steps
     * comes to rest on the nearest value, and a drag past the end stops on the last value.
     */
    @Test
    public void rulerSnapsToNearestValue() {
        RulerActivity activity = Robolectric.buildActivity(RulerActivity.class).setup().get();
        List<String> picked = new ArrayList<>();
        activity.rulerLayout.setOnRuleSelectedListener(picked::add);
        RulerView ruler = activity.rulerLayout.rulerView;

        touch(ruler, MotionEvent.ACTION_DOWN, 300, 0);
        touch(ruler, MotionEvent.ACTION_MOVE, 300 - 2.4f * ruler.itemSpacing, 1000);
        touch(ruler, MotionEvent.ACTION_UP, 300 - 2.4f * ruler.itemSpacing, 2000);
        assertEquals("11000", picked.get(picked.size() - 1));

        touch(ruler, MotionEvent.ACTION_DOWN, 300, 3000);
        touch(ruler, MotionEvent.ACTION_MOVE, 300 - 40 * ruler.itemSpacing, 4000);
        touch(ruler, MotionEvent.ACTION_UP, 300 - 40 * ruler.itemSpacing, 5000);
        assertEquals("15000", picked.get(picked.size() - 1));
    }

    /** The ruler screen shows its pointer across the ruler's centre. */
    @Test
    public void rulerShowsCentrePointer() {
        RulerActivity activity = Robolectric.buildActivity(RulerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View pointer = activity.rulerLayout.pointerView;
        assertTrue(pointer.isShown() && pointer.getWidth() > 0);
        assertEquals(activity.rulerLayout.getWidth(), pointer.getLeft() + pointer.getRight(), 1);
        assertEquals(activity.rulerLayout.getHeight(), pointer.getHeight());
    }

    /** Opens the crop screen on a 1000 x 600 picture. */
    private static CropPic2Activity openCropScreen() throws Exception {
        File picture = new File(App.instance.getFilesDir(), "crop.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(1000, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(App.instance, CropPic2Activity.class).putExtra("imgPath", picture.getPath());
        CropPic2Activity crop = Robolectric.buildActivity(CropPic2Activity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return crop;
    }

    /** Drags the crop screen's angle ruler from x by the given pixels and lets go. */
    private static void dragRuler(CropPic2Activity crop, int x, int pixels) {
        ScrollRulerView ruler = crop.binding.rulerView;
        long now = SystemClock.uptimeMillis();
        touch(ruler, MotionEvent.ACTION_DOWN, x, now);
        touch(ruler, MotionEvent.ACTION_MOVE, x - pixels, now + 100);
        ruler.computeScroll();
        touch(ruler, MotionEvent.ACTION_UP, x - pixels, now + 200);
    }

    /**
     * The crop screen: each ratio button frames 80% of the picture's limiting side in that ratio
     * from the top-left corner; dragging the angle ruler five ticks shows 5 and turns the picture
     * by 5 degrees.
     */
    @Test
    public void cropScreenFramesRatioAndRulerTurns() throws Exception {
        CropPic2Activity crop = openCropScreen();
        RotateCropView frame = crop.binding.rotateView;
        int w = frame.getBitmap().getWidth();
        int h = frame.getBitmap().getHeight();
        assertEquals(w * 3 / 5, h, 1);
        int[][] ratios = {{R.id.rb_16_9, 16, 9}, {R.id.rb_square, 1, 1}, {R.id.rb_9_16, 9, 16}, {R.id.rb_4_3, 4, 3}, {R.id.rb_3_4, 3, 4}};
        for (int[] ratio : ratios) {
            crop.findViewById(ratio[0]).performClick();
            int cw = frame.getCropRight() - frame.getCropLeft();
            int ch = frame.getCropBottom() - frame.getCropTop();
            String at = ratio[1] + ":" + ratio[2] + " gave " + cw + "x" + ch + " of " + w + "x" + h;
            assertEquals(at, 0, frame.getCropLeft() + frame.getCropTop());
            assertEquals(at, (float) ratio[1] / ratio[2], (float) cw / ch, 0.02f);
            assertTrue(at, cw <= w && ch <= h && (cw == (int) (w * 0.8) || ch == (int) (h * 0.8)));
        }

        dragRuler(crop, 100, 5 * crop.binding.rulerView.tickSpacing);
        assertEquals("5", crop.binding.tvRadius.getText().toString());
        assertEquals(5f, frame.getRotationAngle(), 0f);
    }

    /**
     * The crop screen turned 5 degrees by the ruler zooms the picture just enough to cover the
     * frame: cos 5° + (long side / short side) × sin 5°.
     */
    @Test
    public void cropScreenTurnZoomsJustToCover() throws Exception {
        CropPic2Activity crop = openCropScreen();
        dragRuler(crop, 100, 5 * crop.binding.rulerView.tickSpacing);
        RotateCropView frame = crop.binding.rotateView;
        float w = frame.getWidth(), h = frame.getHeight();
        double a = Math.toRadians(5);
        assertEquals(Math.cos(a) + Math.max(w / h, h / w) * Math.sin(a), frame.getBitmapScale(), 0.01);
    }

    /** A slow drag, 4 px a move, still draws: the clear view's and the mosaic view's strokes run its length. */
    @Test
    public void slowDragDrawsAStroke() {
        RulerActivity activity = Robolectric.buildActivity(RulerActivity.class).setup().get();
        TouchClearImageView clear = new TouchClearImageView(activity);
        MosaicView1 mosaic = new MosaicView1(activity);
        for (View view : new View[] {clear, mosaic}) {
            touch(view, MotionEvent.ACTION_DOWN, 10, 0);
            for (int i = 1; i <= 10; i++) {
                touch(view, MotionEvent.ACTION_MOVE, 10 + 4 * i, 10 * i);
            }
            touch(view, MotionEvent.ACTION_UP, 50, 200);
        }
        RectF bounds = new RectF();
        clear.strokes.get(0).path.computeBounds(bounds, true);
        assertEquals(40, bounds.width(), 1);
        mosaic.strokes.get(0).path.computeBounds(bounds, true);
        assertEquals(40, bounds.width(), 1);
    }

    /** The clear view's undo takes the last stroke away, and redo puts it back. */
    @Test
    public void clearViewUndoesTheLastStroke() {
        TouchClearImageView clear = new TouchClearImageView(Robolectric.buildActivity(RulerActivity.class).setup().get());
        touch(clear, MotionEvent.ACTION_DOWN, 10, 0);
        touch(clear, MotionEvent.ACTION_UP, 10, 100);
        clear.undo();
        assertEquals(0, clear.strokes.size());
        clear.redo();
        assertEquals(1, clear.strokes.size());
    }

    /**
     * The clear view pinched out by 1000 px shows its 100 px picture 2x, to 200 px, and a tap at
     * (150, 150) afterwards is kept at (75, 75) of the picture, under the finger.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void clearViewPinchZoomsThePicture() {
        TouchClearImageView clear = new TouchClearImageView(Robolectric.buildActivity(RulerActivity.class).setup().get());
        Bitmap picture = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        clear.setMosaicBitmap(picture);
        clear.layout(0, 0, 300, 300);
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        at[1].x = 10;
        touch(clear, MotionEvent.ACTION_DOWN, 0, 0);
        for (float spread : new float[] {10, 1010}) {
            at[1].y = spread;
            MotionEvent e = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
            clear.dispatchTouchEvent(e);
            e.recycle();
        }
        touch(clear, MotionEvent.ACTION_UP, 0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        Bitmap shown = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        clear.draw(new Canvas(shown));
        assertEquals(Color.RED, shown.getPixel(150, 150));
        assertEquals(0, shown.getPixel(250, 250));

        MotionEvent tap = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 150, 150, 0);
        clear.dispatchTouchEvent(tap);
        tap.recycle();
        RectF bounds = new RectF();
        clear.currentStroke.path.computeBounds(bounds, true);
        assertEquals(75, bounds.left, 1);
    }

    /** An image element at 30..60 on the 3x poster view is drawn around its centre, (15, 15). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void posterViewDrawsElementAroundItsCentre() {
        PosterViewTwo view = new PosterViewTwo(Robolectric.buildActivity(RulerActivity.class).setup().get());
        Element image = new Element();
        image.setKind("img");
        image.setImg("red");
        image.setVisible(true);
        image.setLeft(30);
        image.setRight(60);
        image.setTop(30);
        image.setBottom(60);
        image.setWidth(30);
        image.setHeight(30);
        Bitmap red = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        view.bitmapCache.put("red", red);
        view.setElements(List.of(image));
        Bitmap drawn = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        assertEquals(Color.RED, drawn.getPixel(15, 15));
    }

    /** A text shadow of its own with no colour chosen: each poster text view draws it without failing. */
    @Test
    public void textShadowWithoutColourDraws() {
        RulerActivity activity = Robolectric.buildActivity(RulerActivity.class).setup().get();
        ElementEffectsBean.EffectsBean shadow = new ElementEffectsBean.EffectsBean();
        shadow.setHas_shadow(true);
        shadow.setShadow_opacity(128);
        ElementEffectsBean effects = new ElementEffectsBean();
        effects.setEffects(List.of(shadow));
        Element text = new Element();
        text.setText("A");
        text.setEffects(effects);
        StaticLayout layout = StaticLayout.Builder.obtain("A", 0, 1, new TextPaint(), 100).build();
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        BxhPosterTextView textView = new BxhPosterTextView(activity);
        textView.setElementAndScale(text, 1);
        textView.drawEffect(shadow, layout, canvas, 100, 100, 1, 60, text);
        new PosterEditView(activity).drawTextEffect(shadow, layout, canvas, 100, 100, 1, 60, text);
        new MyPosterView(activity).drawTextEffect(shadow, layout, canvas, 100, 100, 1, 60, text);
    }

    /** The mosaic view zoomed 2x about its centre (100, 100): a stroke from x 150 to 190 is kept at 125..145, under the finger. */
    @Test
    public void zoomedMosaicStrokeFollowsTheFinger() {
        MosaicView1 mosaic = new MosaicView1(Robolectric.buildActivity(RulerActivity.class).setup().get());
        mosaic.layout(0, 0, 200, 200);
        mosaic.setCancvsScale(2);
        touch(mosaic, MotionEvent.ACTION_DOWN, 150, 0);
        touch(mosaic, MotionEvent.ACTION_MOVE, 190, 100);
        touch(mosaic, MotionEvent.ACTION_UP, 190, 200);
        RectF bounds = new RectF();
        mosaic.strokes.get(0).path.computeBounds(bounds, true);
        assertEquals(125, bounds.left, 1);
        assertEquals(145, bounds.right, 1);
    }

    /** The crop screen's angle ruler let go 5.6 ticks on comes to rest on tick 6 and shows 6. */
    @Test
    public void cropRulerRestsOnNearestTick() throws Exception {
        CropPic2Activity crop = openCropScreen();
        ScrollRulerView ruler = crop.binding.rulerView;
        int start = ruler.scroller.getFinalX();
        dragRuler(crop, 100, ruler.tickSpacing * 28 / 5);
        assertEquals(start + 6 * ruler.tickSpacing, ruler.scroller.getFinalX());
        assertEquals("6", crop.binding.tvRadius.getText().toString());
    }

    /** The crop screen's angle ruler dragged 60 ticks at once stops at its end, 45 degrees. */
    @Test
    public void cropRulerStopsAtItsEnd() throws Exception {
        CropPic2Activity crop = openCropScreen();
        dragRuler(crop, 400, 60 * crop.binding.rulerView.tickSpacing);
        assertEquals("45", crop.binding.tvRadius.getText().toString());
        assertEquals(45f, crop.binding.rotateView.getRotationAngle(), 0f);
    }

    /** A web view held to 400 px and offered up to 1000 px of height is no higher than 400. */
    @Test
    public void maxHeightWebViewKeepsToItsMaxHeight() {
        MaxHeightWebView web = new MaxHeightWebView(Robolectric.buildActivity(RulerActivity.class).setup().get());
        web.setMaxHeight(400);
        web.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        assertTrue("height " + web.getMeasuredHeight(), web.getMeasuredHeight() <= 400);
        assertEquals(500, web.getMeasuredWidthAndState());
    }

    /** The picture tool's selection of (20, 20)-(120, 120) on a red picture crops to 100 x 100 of red, without its border. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void selectionCropLeavesOutItsBorder() {
        TouchShowRectImageView rect = new TouchShowRectImageView(Robolectric.buildActivity(RulerActivity.class).setup().get());
        Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        rect.setImageBitmap(picture);
        rect.layout(0, 0, 200, 200);
        rect.selectionRect.set(20, 20, 120, 120);
        Bitmap crop = rect.getCroppedBitmap();
        assertEquals(100, crop.getWidth());
        assertEquals(Color.RED, crop.getPixel(50, 0));
        assertEquals(Color.RED, crop.getPixel(0, 50));
    }

    /**
     * A circle view 100 px across with a 4 px red border: the border is drawn in red round the
     * circle, and the corner outside the circle stays empty.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void circleImageBorderFollowsTheCircle() {
        RoundImageView round = new RoundImageView(Robolectric.buildActivity(RulerActivity.class).setup().get(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.r_borderWidth, "4px").addAttribute(R.attr.r_borderColor, "#ffff0000").build());
        round.setImageBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        round.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        round.layout(0, 0, 100, 100);
        Bitmap drawn = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        round.draw(new Canvas(drawn));
        assertEquals(Color.RED, drawn.getPixel(50, 2));
        assertEquals(0, drawn.getPixel(20, 2));
    }

    /** The crop ruler measured at most 500 wide and exactly 160 high is 500 x 160, with no measure state. */
    @Test
    public void cropRulerMeasuresToItsSpecSize() {
        ScrollRulerView ruler = new ScrollRulerView(Robolectric.buildActivity(RulerActivity.class).setup().get());
        ruler.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(160, View.MeasureSpec.EXACTLY));
        assertEquals(500, ruler.getMeasuredWidthAndState());
        assertEquals(160, ruler.getMeasuredHeightAndState());
    }

    /** A picture dragged 30 px, let go and dragged 20 px more at once has moved 50 px. */
    @Test
    public void resizeDragSoonAfterLiftAddsUp() {
        RulerActivity activity = Robolectric.buildActivity(RulerActivity.class).setup().get();
        ResizeView view = new ResizeView(activity);
        view.setSize(400, 200);
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
        view.setMaskBitmap(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888), false);
        int[][] steps = {{MotionEvent.ACTION_DOWN, 100}, {MotionEvent.ACTION_MOVE, 130}, {MotionEvent.ACTION_UP, 130},
                {MotionEvent.ACTION_DOWN, 200}, {MotionEvent.ACTION_MOVE, 210}, {-1, 0}, {MotionEvent.ACTION_MOVE, 220}, {MotionEvent.ACTION_UP, 220}};
        for (int[] step : steps) {
            if (step[0] < 0) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
                continue;
            }
            MotionEvent e = MotionEvent.obtain(0, 0, step[0], step[1], 100, 0);
            view.dispatchTouchEvent(e);
            e.recycle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertEquals(50, view.getLastMoveDistanceX());
    }

    /**
     * The colour picker: a hue from the band recolours the field and reports it at the current
     * saturation and value; the field's top-right corner gives the pure hue. The palette reports
     * a tapped colour once, and OK reports the chosen one before finishing.
     */
    @Test
    public void colourPickersReportChosenColour() {
        RulerActivity activity = Robolectric.buildActivity(RulerActivity.class).setup().get();
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        ColorPickerView picker = new ColorPickerView(activity);
        ColorSelectView palette = new ColorSelectView(activity);
        box.addView(picker, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        box.addView(palette, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        activity.setContentView(box);
        shadowOf(Looper.getMainLooper()).idle();

        List<Integer> colours = new ArrayList<>();
        List<String> hexes = new ArrayList<>();
        picker.setOnColorPickListener(new ColorPickerView.OnColorPickListener() {
            @Override
            public void onColor(int color, String hex) {
                colours.add(color);
                hexes.add(hex);
            }

            @Override
            public void onShowFillStraw() {
            }
        });
        int band = picker.hueView.getWidth() - 2 * picker.hueView.thumbRadius;
        touch(picker.hueView, MotionEvent.ACTION_DOWN, picker.hueView.thumbRadius + band / 3f, 0);
        int atHalf = colours.get(0);
        assertEquals(Color.HSVToColor(new float[]{picker.hueView.hue, 0.5f, 0.5f}), atHalf);
        assertTrue(Integer.toHexString(atHalf), Color.green(atHalf) > 120 && Color.red(atHalf) < 70 && Color.blue(atHalf) < 70);
        touch(picker.satValView, MotionEvent.ACTION_DOWN, picker.satValView.getWidth(), 0);
        int pure = colours.get(colours.size() - 1);
        assertTrue(Integer.toHexString(pure), Color.green(pure) == 255 && Color.red(pure) + Color.blue(pure) < 16);
        assertEquals(ColorPickerView.toHexString(pure), hexes.get(hexes.size() - 1));

        List<String> events = new ArrayList<>();
        palette.setOnColorPickListener(new ColorSelectView.ColorSelectListener() {
            @Override
            public void onColor(int color, String hex) {
                events.add(hex);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onFinish() {
                events.add("finish");
            }
        });
        View swatch = palette.colorRecyclerView.findViewHolderForAdapterPosition(4).itemView;
        swatch.performClick();
        swatch.performClick();
        String hex = ColorPickerView.toHexString(Color.parseColor(palette.colors.get(4)));
        assertEquals("#" + hex, palette.centerTextView.getText().toString());
        palette.okButton.performClick();
        assertEquals(List.of(hex, hex, "finish"), events);
    }

    /**
     * Every layout inflates through its binding class on an AppCompat-themed screen, so a view
     * that a binding needs and its layout lacks, or holds as another class, fails here.
     */
    @Test
    public void everyBindingInflates() throws Exception {
        RulerActivity activity = Robolectric.buildActivity(RulerActivity.class).setup().get();
        File dir = new File(getClass().getClassLoader().getResource("cn/galdevia/poster/databinding").toURI());
        List<String> failures = new ArrayList<>();
        int count = 0;
        for (String name : dir.list()) {
            if (!name.endsWith("Binding.class")) {
                continue;
            }
            Class<?> binding = Class.forName("cn.galdevia.poster.databinding." + name.replace(".class", ""));
            count++;
            // A fresh screen each, as two layouts may declare the same fragment id.
            LayoutInflater inflater = Robolectric.buildActivity(RulerActivity.class).create().get().getLayoutInflater();
            try {
                Method inflate;
                Object bound;
                try {
                    inflate = binding.getMethod("inflate", LayoutInflater.class);
                    bound = inflate.invoke(null, inflater);
                } catch (NoSuchMethodException merge) {
                    inflate = binding.getMethod("inflate", LayoutInflater.class, ViewGroup.class);
                    bound = inflate.invoke(null, inflater, new FrameLayout(activity));
                }
                if (bound == null) {
                    failures.add(binding.getSimpleName() + ": null");
                }
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                while (cause.getCause() != null && cause.getCause() != cause) {
                    cause = cause.getCause();
                }
                failures.add(binding.getSimpleName() + ": " + cause);
            }
        }
        System.out.println("Bindings inflated: " + (count - failures.size()) + " of " + count);
        assertTrue("few binding classes found: " + count, count > 150);
        assertTrue(failures.size() + " bindings fail:\n" + String.join("\n", failures), failures.isEmpty());
    }
}
