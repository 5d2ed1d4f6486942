package cn.galdevia.poster.jobs;

import static cn.galdevia.poster.jobs.EditorTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.calbedex.ruler.RulerActivity;
import cn.galdevia.poster.App;
import cn.galdevia.poster.loader.DataCacheKey;
import com.bumptech.glide.disklrucache.DiskLruCache;
import com.bumptech.glide.load.engine.cache.SafeKeyGenerator;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.signature.EmptySignature;
import java.io.File;
import java.net.InetSocketAddress;
import com.sun.net.httpserver.HttpServer;
import app.util.AppConfig;
import app.util.HashUtils;
import java.nio.file.Files;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.Element;
import cn.galdevia.poster.bean.User;
import cn.galdevia.poster.mvp.frament.BxhImageFragment;
import cn.galdevia.poster.mvp.ui.BxhEditActivity;
import cn.galdevia.poster.mvp.ui.BxhFontNameActivity;
import cn.galdevia.poster.mvp.ui.BxhFontStyleActivity;
import cn.galdevia.poster.mvp.ui.BxhPosterBrandLogoActivity;
import cn.galdevia.poster.mvp.ui.BxhPosterCancvsBgActivity;
import cn.galdevia.poster.mvp.ui.BxhPosterImageActivity;
import cn.galdevia.poster.mvp.ui.BxhPosterPackageImgActivity;
import cn.galdevia.poster.mvp.ui.ResizeCancvsActivity;
import cn.galdevia.poster.mvp.ui.StrokeEditActivity;
import cn.galdevia.poster.support.AppTestSupport;
import cn.galdevia.poster.widget.BxhPosterView;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The poster editor's sub-screens (font, style and colour, stroke, canvas background, resize,
 * logo, package picture, gallery picture) and element scaling, reached from a new blank poster
 * opened from the launcher, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rUS", shadows = PictureToolsTest.ShadowExifInterface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorPanelsTest {

    User user;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.pointAppAtBackend();
        user = AppTestSupport.signIn("13800000028");
        shadowOf(App.instance).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    // ---- the jobs ----

    /** Text panel: a font downloaded from the font list, a style preset and a text colour. */
    @Test
    public void fontStyleAndColourOfAText() {
        BxhEditActivity editor = blankEditor();
        click(editor.binding.ivAdd);
        click(editor.binding.llAdd.addTxt);
        Element text = editor.binding.bxhView.getChooseElement();

        click(editor.binding.textEditCl.findViewById(R.id.font_name));
        BxhFontNameActivity fonts = AppTestSupport.follow(editor, BxhFontNameActivity.class);
        int[] row = {-1};
        assertEquals("a new text takes the default font", 1, text.getFont_id());
        AppTestSupport.waitUntil("the font Serif in the list", () -> {
            for (int i = 0; i < fonts.fontList.size(); i++) {
                if (fonts.fontList.get(i).getFontType() != 2 && fonts.fontList.get(i).getId() == 2) row[0] = i;
            }
            return row[0] >= 0;
        });
        tap(fonts.binding.recyclerFont, row[0]);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();   // "Download font?"
        AppTestSupport.waitUntil("the downloaded font on the text", () -> text.getFont_id() == 2);
        assertTrue(text.getFont().endsWith("files/fonts/serif.ttf"));
        assertEquals("Serif-Regular", text.getFont_name());
        fonts.binding.fontOk.performClick();
        assertTrue(fonts.isFinishing());

        click(editor.binding.textEditCl.findViewById(R.id.txt_color));
        BxhFontStyleActivity style = AppTestSupport.follow(editor, BxhFontStyleActivity.class);
        Object plain = text.getEffects();
        tap(style.mBinding.rvView, 0);                      // the first style preset (a red stroke)
        AppTestSupport.waitUntil("the style on the text", () -> text.getEffects() != plain);
        assertEquals(1, text.getEffects().getEffects().size());
        tap(style.mBinding.cpText.colorRecycler, 4);        // preset colour #282E31 (0, 1 are straw and more)
        AppTestSupport.waitUntil("the colour on the text", () -> "282e31".equalsIgnoreCase(text.getRgb()));
        style.mBinding.tvDone.performClick();
        assertTrue(style.isFinishing());
    }

    /** Adds the first picture of the free package "Shapes" to the poster and waits until it is chosen. */
    private static Element addPackagePicture(BxhEditActivity editor) {
        BxhPosterView canvas = editor.binding.bxhView;
        int before = canvas.getElements().size();
        BxhPosterPackageImgActivity pack = openPackageScreen(editor);
        tap(pack.binding.rvPackage, 0);
        tap(pack.binding.rvMaterials, 0);
        AppTestSupport.waitUntil("the package picture on the poster", () -> canvas.getElements().size() == before + 1);
        Element img = canvas.getElements().get(before);
        assertEquals("img", img.getKind());
        pack.binding.tvBack.performClick();
        AppTestSupport.waitUntil("the picture chosen", () -> canvas.getChooseElement() == img);
        return img;
    }

    /** Package picture added from a package, then given a stroke, a stroke colour and a frame, then scaled by its corner. */
    @Test
    public void packagePictureStrokeAndScale() {
        BxhEditActivity editor = blankEditor();
        BxhPosterView canvas = editor.binding.bxhView;
        int before = canvas.getElements().size();
        Element img = addPackagePicture(editor);

        click(editor.binding.llEditImg.tvEditStroke);
        ActivityController<StrokeEditActivity> strokeScreen = Robolectric.buildActivity(StrokeEditActivity.class, AppTestSupport.nextStarted(editor)).setup();
        StrokeEditActivity stroke = strokeScreen.get();
        stroke.binding.ivStrokeAdd.performClick();
        AppTestSupport.waitUntil("a stroke on the picture", () -> img.getBorder_width() > 0);
        tap(stroke.binding.cpColor.colorRecycler, 4);
        AppTestSupport.waitUntil("the stroke colour", () -> "282e31".equalsIgnoreCase(img.getBorder_color()));
        assertTrue(img.getBorder_width() > 0);
        // A frame of the "Simple" frames takes the stroke's place; the picture is drawn inside it.
        tap(stroke.binding.rvFramecate, 1);
        tap(stroke.binding.rvFrame, 0);
        AppTestSupport.waitUntil("the frame on the picture", () -> img.getFrame() != null);
        assertEquals(0, img.getBorder_width());
        View view = canvas.childViews.get(before);
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        assertEquals("the frame's edge", 0xff1e5aa0, drawn.getPixel(2, 2));
        stroke.binding.tvDone.performClick();
        assertTrue(stroke.isFinishing());
        strokeScreen.pause().stop().destroy();              // its end hands the canvas back for editing
        AppTestSupport.waitUntil("the canvas editable", () -> canvas.canEdit);

        // A drag of the bottom-right corner outwards grows the picture and keeps its proportions.
        float w = img.getWidth();
        float h = img.getHeight();
        float x = img.getRight() / canvas.baseScale + (canvas.getWidth() - canvas.contentWidth) / 2f;
        float y = img.getBottom() / canvas.baseScale + (canvas.getHeight() - canvas.contentHeight) / 2f;
        drag(canvas, x, y, x + 40, y + 40);
        assertTrue("wider: " + img.getWidth() + " > " + w, img.getWidth() > w + 1);
        assertEquals(w / h, img.getWidth() / img.getHeight(), 0.02f);
    }

    /** The frame width's plus and minus buttons widen and narrow a chosen frame; while a stroke is on (frame bar off) they leave the stroke. */
    @Test
    public void frameWidthButtonsChangeTheFrame() {
        BxhEditActivity editor = blankEditor();
        Element img = addPackagePicture(editor);

        click(editor.binding.llEditImg.tvEditStroke);
        StrokeEditActivity stroke = Robolectric.buildActivity(StrokeEditActivity.class, AppTestSupport.nextStarted(editor)).setup().get();
        stroke.binding.ivStrokeAdd.performClick();
        AppTestSupport.waitUntil("a stroke on the picture", () -> img.getBorder_width() > 0);
        stroke.binding.ivFrameAdd.performClick();
        AppTestSupport.waitUntil("the tap handled", () -> true);
        assertTrue(img.getBorder_width() > 0);
        tap(stroke.binding.rvFramecate, 1);
        tap(stroke.binding.rvFrame, 0);
        AppTestSupport.waitUntil("the frame on the picture", () -> img.getFrame() != null);
        float width = img.getFrame().getWidth_ratio();
        stroke.binding.ivFrameAdd.performClick();
        AppTestSupport.waitUntil("a wider frame", () -> img.getFrame().getWidth_ratio() > width);
        stroke.binding.ivFrameReduce.performClick();
        AppTestSupport.waitUntil("the frame's width back", () -> img.getFrame().getWidth_ratio() == width);
    }

    /** Package screen, gallery tab: with 55 collected pictures, scrolling to the end of the first page loads the rest. */
    @Test
    public void packageScreenLoadsTheNextPageOfCollectedPictures() throws Exception {
        signInWithCollectedPictures("13800000026", 55);
        BxhPosterPackageImgActivity pack = openPackageScreen(blankEditor());
        pack.binding.rbGallery.performClick();
        AppTestSupport.waitUntil("the first page", () -> pack.logoList.size() > 1);
        pack.binding.rvLogo.scrollToPosition(pack.logoList.size() - 1);
        AppTestSupport.waitUntil("all 55 pictures after the upload tile", () -> pack.logoList.size() == 56);
    }

    /** Package screen: a package picture whose download breaks off partway leaves no file to be taken as downloaded. */
    @Test
    public void brokenPackagePictureDownloadKeepsNoFile() throws Exception {
        BxhPosterPackageImgActivity pack = openPackageScreen(blankEditor());
        tap(pack.binding.rvPackage, 0);
        AppTestSupport.waitUntil("the pictures", () -> pack.materialList.size() > 0);
        HttpServer server = brokenDownloadServer();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/picture.png";
        pack.materialList.get(0).setPath(url);
        tap(pack.binding.rvMaterials, 0);
        AppTestSupport.waitUntil("the failure shown", () -> (App.instance.getString(R.string.text_download_fail) + "3").equals(ShadowToast.getTextOfLatestToast()));
        server.stop(0);
        assertFalse("a partial file kept", new File(App.instance.getFilesDir(), HashUtils.md5(url.replace(AppConfig.getCdnUrl(url), ""))).exists());
    }

    /** A logo from my logos and a picture from the gallery tab are each added to the poster. */
    @Test
    public void logoAndGalleryPictureAdded() throws Exception {
        String logo = AppTestSupport.backend.baseUrl() + "/files/mat_2.png";
        Request seed = new Request.Builder().url(AppTestSupport.backend.baseUrl() + "/v02/material").header("token", user.getToken())
                .post(RequestBody.create(MediaType.parse("application/json"), "{\"path\":\"" + logo + "\",\"width\":16,\"height\":16}")).build();
        new OkHttpClient().newCall(seed).execute().close();   // the user's logo, as "my logos" stores it
        BxhEditActivity editor = blankEditor();
        BxhPosterView canvas = editor.binding.bxhView;
        int before = canvas.getElements().size();

        click(editor.binding.ivAdd);
        click(editor.binding.llAdd.ivLogo);
        BxhPosterBrandLogoActivity logos = AppTestSupport.follow(editor, BxhPosterBrandLogoActivity.class);
        // Its thumbnail's picture as the picture cache keeps it (under this test's app; Glide's own
        // cache stays with the first test's app in one JVM).
        DiskLruCache cache = DiskLruCache.open(new File(App.instance.getCacheDir(), "image_manager_disk_cache"), 1, 1, 100000000);
        DiskLruCache.Editor entry = cache.edit(new SafeKeyGenerator().getSafeKey(new DataCacheKey(new GlideUrl(logo), EmptySignature.obtain())));
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder().url(logo).build()).execute()) {
            Files.write(entry.getFile(0).toPath(), r.body().bytes());
        }
        entry.commit();
        cache.close();
        tap(logos.binding.rvLogo, 1);                        // 0 is the upload tile
        AppTestSupport.waitUntil("the logo on the poster", () -> canvas.getElements().size() == before + 1);
        assertEquals("img", canvas.getElements().get(before).getKind());
        logos.binding.tvSure.performClick();
        assertTrue(logos.isFinishing());

        click(editor.binding.ivAdd);
        click(editor.binding.llAdd.addImg);
        BxhPosterImageActivity picker = AppTestSupport.follow(editor, BxhPosterImageActivity.class);
        picker.binding.rbGallery.performClick();
        tap(picker.binding.folderRecycler, 0);
        AppTestSupport.waitUntil("the gallery picture on the poster", () -> canvas.getElements().size() == before + 2);
        assertEquals("img", canvas.getElements().get(before + 1).getKind());
        assertTrue(picker.isFinishing());
    }

    /** My logos beyond the first page (of 50) are loaded when the list is scrolled to its end. */
    @Test
    public void logosPastTheFirstPageLoadOnScroll() throws Exception {
        User owner = AppTestSupport.signIn("13800000039");
        for (int i = 0; i < 51; i++) {
            AppTestSupport.call(new Request.Builder().url(AppTestSupport.backend.baseUrl() + "/v02/material").post(RequestBody.create(
                    MediaType.parse("application/json"), "{\"path\":\"/files/mat_2.png\",\"width\":16,\"height\":16}")), owner.getToken());
        }
        BxhEditActivity editor = blankEditor();
        click(editor.binding.ivAdd);
        click(editor.binding.llAdd.ivLogo);
        BxhPosterBrandLogoActivity logos = AppTestSupport.follow(editor, BxhPosterBrandLogoActivity.class);
        AppTestSupport.waitUntil("the first page", () -> logos.logoList.size() == 51);   // and the upload tile
        logos.binding.rvLogo.scrollToPosition(50);
        AppTestSupport.waitUntil("the second page", () -> logos.logoList.size() == 52);
    }

    /** The gallery tab opened again with its pictures kept sends no request, so it shows no loading. */
    @Test
    public void galleryTabReopenedShowsNoLoading() {
        BxhEditActivity editor = blankEditor();
        click(editor.binding.ivAdd);
        click(editor.binding.llAdd.addImg);
        BxhPosterImageActivity picker = AppTestSupport.follow(editor, BxhPosterImageActivity.class);
        picker.binding.rbGallery.performClick();
        AppTestSupport.waitUntil("the gallery pictures", () -> picker.materials.size() > 0);
        picker.binding.rbCollection.performClick();
        AppTestSupport.waitUntil("the collections", () -> picker.binding.tvNocollection.getVisibility() == View.VISIBLE || picker.collections.size() > 0);
        picker.binding.rbGallery.performClick();
        AppTestSupport.waitUntil("the tab shown", () -> true);
        assertEquals(View.GONE, picker.binding.flLoading.getVisibility());
    }

    /** The picture-picking fragment opened first without image access explains it: file permission, Cancel, Open permission. */
    @Test
    public void picturePickerExplainsTheFilePermission() {
        shadowOf(App.instance).denyPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RulerActivity host = Robolectric.buildActivity(RulerActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new BxhImageFragment()).commitNow();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("Tip", ((TextView) tip.findViewById(R.id.tv_tip)).getText().toString());
        assertEquals("Need file permission", ((TextView) tip.findViewById(R.id.tv_msg)).getText().toString());
        assertEquals("Cancel", ((TextView) tip.findViewById(R.id.tv_cancel)).getText().toString());
        assertEquals("Open permission", ((TextView) tip.findViewById(R.id.tv_sure)).getText().toString());
    }

    /** The canvas background screen's colour becomes the board colour. */
    @Test
    public void canvasBackgroundColour() {
        BxhEditActivity editor = blankEditor();
        editor.onEditEnd();   // the canvas hand-off that opens the background screen (no view calls it yet)
        BxhPosterCancvsBgActivity bg = AppTestSupport.follow(editor, BxhPosterCancvsBgActivity.class);
        tap(bg.binding.cpText.colorRecycler, 4);
        AppTestSupport.waitUntil("the board colour", () -> "282e31".equalsIgnoreCase(editor.poster.getBoard().getBg_color()));
        assertTrue(editor.binding.bxhView.isChanged());
        bg.binding.tvDone.performClick();
        assertTrue(bg.isFinishing());
    }

    /** Resize to twice the size: the canvas takes the new size and each element scales with it. */
    @Test
    public void resizeScalesTheElements() {
        BxhEditActivity editor = blankEditor();
        click(editor.binding.ivAdd);
        click(editor.binding.llAdd.addTxt);
        Element text = editor.binding.bxhView.getChooseElement();
        float left = text.getLeft();
        float width = text.getWidth();
        float size = text.getFont_size();

        ShadowActivity.IntentForResult asked = openResize(editor);
        ResizeCancvsActivity resize = Robolectric.buildActivity(ResizeCancvsActivity.class, asked.intent).setup().get();
        typeWidth(resize, "2160");
        assertEquals("the locked ratio carries the width to the height", "2160", resize.binding.etHeight.getText().toString());
        resize.binding.topLayout.rightNav.performClick();
        assertTrue(resize.isFinishing());
        shadowOf(editor).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(resize).getResultIntent());

        assertEquals(2160f, editor.poster.getWidth(), 0.5f);
        assertEquals(2160f, editor.poster.getHeight(), 0.5f);
        assertEquals(left * 2, text.getLeft(), 1f);
        assertEquals(width * 2 + 1, text.getWidth(), 1f);
        assertEquals(size * 2, text.getFont_size(), 0.5f);
    }

    /** A width of 0 (below the 120 px floor at 72 PPI) is refused with a tip; no result goes back. */
    @Test
    public void resizeRefusesASizeOfZero() {
        BxhEditActivity editor = blankEditor();
        ShadowActivity.IntentForResult asked = openResize(editor);
        ResizeCancvsActivity resize = Robolectric.buildActivity(ResizeCancvsActivity.class, asked.intent).setup().get();
        typeWidth(resize, "0");
        resize.binding.topLayout.rightNav.performClick();
        assertFalse(resize.isFinishing());
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Two fingers spread on the canvas zoom it in; the zoomed canvas still snapshots for resize. */
    @Test
    public void pinchZoomsAndResizeStillOpens() {
        BxhEditActivity editor = blankEditor();
        BxhPosterView canvas = editor.binding.bxhView;
        float cx = canvas.getWidth() / 2f, cy = canvas.getHeight() / 2f;
        pinch(canvas, cx, cy, 100, 400);
        assertTrue("zoomed in", canvas.scale > 1);
        assertNotNull(openResize(editor));
    }

    // ---- helpers ----

    /** Signs in a new user who holds this many collected pictures. */
    static void signInWithCollectedPictures(String phone, int pictures) throws Exception {
        User user = AppTestSupport.signIn(phone);
        StringBuilder images = new StringBuilder();
        for (int i = 0; i < pictures; i++) {
            images.append(i == 0 ? "" : ",").append("{\"path\":\"/files/mat_2.png\",\"width\":16,\"height\":16}");
        }
        AppTestSupport.call(new Request.Builder().url(AppTestSupport.backend.baseUrl() + "/v02/batch-add-collections")
                .post(RequestBody.create(MediaType.parse("application/json"), "{\"images\":[" + images + "]}")), user.getToken());
    }

    static BxhPosterPackageImgActivity openPackageScreen(BxhEditActivity editor) {
        click(editor.binding.ivAdd);
        click(editor.binding.llAdd.addPackageimg);
        return AppTestSupport.follow(editor, BxhPosterPackageImgActivity.class);
    }

    /** A loopback server whose answer promises 1000 bytes and breaks off after 10, as a dropped connection does. */
    static HttpServer brokenDownloadServer() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 1000);
            exchange.getResponseBody().write(new byte[10]);
            exchange.getResponseBody().flush();
            exchange.close();
        });
        server.start();
        return server;
    }

    /** Two fingers about (cx, cy), spread apart horizontally from span0 to span1. */
    static void pinch(View view, float cx, float cy, float span0, float span1) {
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        props[1].id = 1;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, cx - span0 / 2, cy, 0));
        for (int i = 0; i <= 5; i++) {
            float half = (span0 + (span1 - span0) * i / 5) / 2;
            MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
            at[0].x = cx - half;
            at[0].y = cy;
            at[1].x = cx + half;
            at[1].y = cy;
            int action = i == 0 ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT) : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * (i + 1), action, 2, props, at, 0, 0, 1, 1, 0, 0, 0, 0));
            if (i == 5) {
                view.dispatchTouchEvent(MotionEvent.obtain(t, t + 140, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, props, at, 0, 0, 1, 1, 0, 0, 0, 0));
                view.dispatchTouchEvent(MotionEvent.obtain(t, t + 160, MotionEvent.ACTION_UP, at[0].x, cy, 0));
            }
        }
        AppTestSupport.waitUntil("the pinch handled", () -> true);
    }

    BxhEditActivity blankEditor() {
        BxhEditActivity editor = new EditorLandscapeTest().openBlankEditor();
        AppTestSupport.waitUntil("the poster loaded", () -> editor.binding.bxhView.getElements() != null);
        return editor;
    }

    /** The resize button: the editor saves a snapshot, then asks the resize screen for a size. */
    static ShadowActivity.IntentForResult openResize(BxhEditActivity editor) {
        click(editor.binding.ivResize);
        ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        AppTestSupport.waitUntil("the resize screen", () -> (asked[0] = shadowOf(editor).getNextStartedActivityForResult()) != null
                && ResizeCancvsActivity.class.getName().equals(asked[0].intent.getComponent().getClassName()));
        return asked[0];
    }

    /** Types the width (the height follows while the ratio is locked); accepts it where the screen asks. */
    static void typeWidth(ResizeCancvsActivity resize, String w) {
        resize.binding.etWidth.setText(w);
        AppTestSupport.waitUntil("typed", () -> true);
        if (resize.binding.flBottom.getVisibility() == View.VISIBLE) {
            resize.binding.tvSure.performClick();
        }
    }

    /** Taps the item at this adapter position once it is laid out. */
    static void tap(RecyclerView list, int position) {
        AppTestSupport.waitUntil("the list filled", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.scrollToPosition(position);
        AppTestSupport.waitUntil("item " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        AppTestSupport.waitUntil("the tap handled", () -> true);
    }

    /** One finger from (x0, y0) to (x1, y1) in a few steps. */
    static void drag(View view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 4, y0 + (y1 - y0) * i / 4, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x1, y1, 0));
        AppTestSupport.waitUntil("the drag handled", () -> true);
    }
}
