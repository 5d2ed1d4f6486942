/*
 * Runs the landscape editor's sub-screens end to end under Robolectric with native graphics,
 * against the backend the support class points the app at. Each test opens a new blank poster in
 * portrait, turns it to landscape through the portrait-editor helpers, then opens a sub-screen
 * from the add menu or the element's edit bar. Taps go through the shared pause-and-tap helpers,
 * and the test waits on the canvas model (element count, chosen element, stroke, frame, font)
 * rather than on view state. The stroke and font tests need a signed-in user from setUp; the logo
 * steps also seed a backend material and prime the picture disk cache first.
 */
package cn.galdevia.poster.jobs;

import static cn.galdevia.poster.jobs.EditorLandscapeTest.clickAfterPause;
import static cn.galdevia.poster.jobs.EditorPanelsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.bumptech.glide.disklrucache.DiskLruCache;
import com.bumptech.glide.load.engine.cache.SafeKeyGenerator;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.signature.EmptySignature;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import com.sun.net.httpserver.HttpServer;
import app.util.AppConfig;
import app.util.HashUtils;
import java.nio.file.Files;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.Element;
import cn.galdevia.poster.bean.User;
import cn.galdevia.poster.loader.DataCacheKey;
import cn.galdevia.poster.mvp.ui.BxhEditLandscapeActivity;
import cn.galdevia.poster.mvp.ui.BxhFontNameLandscapeActivity;
import cn.galdevia.poster.mvp.ui.BxhPosterBrandLogoLandscapeActivity;
import cn.galdevia.poster.mvp.ui.BxhPosterPackageImgLandscapeActivity;
import cn.galdevia.poster.mvp.ui.StrokeEditLandscapeActivity;
import cn.galdevia.poster.support.AppTestSupport;
import cn.galdevia.poster.widget.BxhPosterView;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The landscape editor's sub-screens: a package picture with a stroke and a frame, a logo, and a
 * downloaded font on a text, each reached from a new blank poster turned to landscape, against the
 * backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rUS", shadows = PictureToolsTest.ShadowExifInterface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorLandscapePanelsTest {

    /**
     * Signed in afresh before each test; its token authorises the direct backend call that seeds
     * the logo.
     */
    User user;

    @Before
    public void setUp() throws Exception {
        // Must run before signing in, so the sign-in and every later app request reach the test
        // backend.
        AppTestSupport.pointAppAtBackend();
        user = AppTestSupport.signIn("13800000038");
    }

    /** Landscape: a package picture added and given a stroke and a frame, then a logo from my logos added. */
    @Test
    public void packagePictureWithStrokeThenLogo() throws Exception {
        BxhEditLandscapeActivity editor = landscapeEditor();
        BxhPosterView canvas = editor.binding.bxhView;
        // New elements are appended, so with the count taken here the package picture lands at
        // index before and the logo at before + 1.
        int before = canvas.getElements().size();
        BxhPosterPackageImgLandscapeActivity pack = openPackageScreen(editor);
        tap(pack.binding.rvPackage, 0);                      // the free package "Shapes"
        tap(pack.binding.rvMaterials, 0);
        AppTestSupport.waitUntil("the package picture on the poster", () -> canvas.getElements().size() == before + 1);
        Element img = canvas.getElements().get(before);
        assertEquals("img", img.getKind());
        pack.binding.tvBack.performClick();
        // The stroke button acts on the chosen element, so the test waits for the picture to be
        // chosen again after the package screen closes.
        AppTestSupport.waitUntil("the picture chosen", () -> canvas.getChooseElement() == img);

        clickAfterPause(editor.binding.llEditImg.tvEditStroke);
        // The stroke screen is built by hand from the intent the editor last started, so the test
        // holds its controller and can later drive its lifecycle to the end.
        ActivityController<StrokeEditLandscapeActivity> strokeScreen = Robolectric.buildActivity(StrokeEditLandscapeActivity.class, AppTestSupport.nextStarted(editor)).setup();
        StrokeEditLandscapeActivity stroke = strokeScreen.get();
        stroke.binding.ivStrokeAdd.performClick();
        AppTestSupport.waitUntil("a stroke on the picture", () -> img.getBorder_width() > 0);
        // Position 4 is the colour the test then expects as 282e31; the border colour is compared
        // without case, because the stored hex may be in either case.
        tap(stroke.binding.cpColor.colorRecycler, 4);       // preset colour #282E31
        AppTestSupport.waitUntil("the stroke colour", () -> "282e31".equalsIgnoreCase(img.getBorder_color()));
        tap(stroke.binding.rvFramecate, 1);                  // the "Simple" frames
        tap(stroke.binding.rvFrame, 0);
        AppTestSupport.waitUntil("the frame on the picture", () -> img.getFrame() != null);
        View view = canvas.childViews.get(before);
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        // A frame from the "Simple" category has been chosen, and the picture's own view is drawn
        // to a bitmap. Reading a pixel two in from the corner checks that the frame is really
        // painted, not just set on the model.
        assertEquals("the frame's edge", 0xff1e5aa0, drawn.getPixel(2, 2));
        stroke.binding.tvDone.performClick();
        assertTrue(stroke.isFinishing());
        // Finishing alone does not end the screen here; only destroying it hands the canvas back,
        // which the next wait on canEdit relies on.
        strokeScreen.pause().stop().destroy();
        AppTestSupport.waitUntil("the canvas editable", () -> canvas.canEdit);

        String logo = AppTestSupport.backend.baseUrl() + "/files/mat_2.png";
        // The width and height of 16 in the JSON body describe the seeded logo's picture size.
        Request seed = new Request.Builder().url(AppTestSupport.backend.baseUrl() + "/v02/material").header("token", user.getToken())
                .post(RequestBody.create(MediaType.parse("application/json"), "{\"path\":\"" + logo + "\",\"width\":16,\"height\":16}")).build();
        new OkHttpClient().newCall(seed).execute().close();   // the user's logo, as "my logos" stores it
        // The logo is put in the picture disk cache before the logo screen opens, so its thumbnail
        // can be read from there.
        cacheThumbnail(logo);
        editor.onBackPressed();                                // drops the selection
        clickAfterPause(editor.binding.ivAdd);
        clickAfterPause(editor.binding.llAdd.ivLogo);
        BxhPosterBrandLogoLandscapeActivity logos = AppTestSupport.follow(editor, BxhPosterBrandLogoLandscapeActivity.class);
        tap(logos.binding.rvLogo, 1);                        // 0 is the upload tile
        // The count of before + 2 confirms that the logo was added after the package picture and
        // did not replace it.
        AppTestSupport.waitUntil("the logo on the poster", () -> canvas.getElements().size() == before + 2);
        assertEquals("img", canvas.getElements().get(before + 1).getKind());
        logos.binding.tvSure.performClick();
        assertTrue(logos.isFinishing());
    }

    /** Landscape package screen, gallery tab: with 55 collected pictures, scrolling to the end of the first page loads the rest. */
    @Test
    public void packageScreenLoadsTheNextPageOfCollectedPictures() throws Exception {
        // Signs in a second user who owns 55 collected pictures; the package screen opened next
        // shows that user's collection.
        EditorPanelsTest.signInWithCollectedPictures("13800000036", 55);
        BxhPosterPackageImgLandscapeActivity pack = openPackageScreen(landscapeEditor());
        pack.binding.rbGallery.performClick();
        // More than one entry means at least one picture is loaded beside the upload tile, so the
        // first page has arrived.
        AppTestSupport.waitUntil("the first page", () -> pack.logoList.size() > 1);
        // Scrolling to the last loaded item is what asks for the next page.
        pack.binding.rvLogo.scrollToPosition(pack.logoList.size() - 1);
        // The size of 56 is the 55 collected pictures plus the upload tile, so both pages are now
        // in the list.
        AppTestSupport.waitUntil("all 55 pictures after the upload tile", () -> pack.logoList.size() == 56);
    }

    /** Landscape package screen: a package picture whose download breaks off partway leaves no file to be taken as downloaded. */
    @Test
    public void brokenPackagePictureDownloadKeepsNoFile() throws Exception {
        BxhPosterPackageImgLandscapeActivity pack = openPackageScreen(landscapeEditor());
        tap(pack.binding.rvPackage, 0);
        // The picture list must be filled before its first entry can be pointed at the broken
        // server.
        AppTestSupport.waitUntil("the pictures", () -> pack.materials.size() > 0);
        HttpServer server = EditorPanelsTest.brokenDownloadServer();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/picture.png";
        // Only this entry's path is changed. Tapping it then downloads from the loopback server,
        // which promises 1000 bytes and sends 10.
        pack.materials.get(0).setPath(url);
        tap(pack.binding.rvMaterials, 0);
        AppTestSupport.waitUntil("the failure shown", () -> (App.instance.getString(R.string.text_download_fail) + "4").equals(ShadowToast.getTextOfLatestToast()));
        server.stop(0);
        // The name checked is the md5 of the URL with its CDN part removed, which is how the test
        // expects a finished download to be named in the files directory.
        assertFalse("a partial file kept", new File(App.instance.getFilesDir(), HashUtils.md5(url.replace(AppConfig.getCdnUrl(url), ""))).exists());
    }

    /** Landscape: a text's font changed to one downloaded from the font list. */
    @Test
    public void downloadedFontOnATextInLandscape() {
        BxhEditLandscapeActivity editor = landscapeEditor();
        clickAfterPause(editor.binding.ivAdd);
        clickAfterPause(editor.binding.llAdd.addTxt);
        Element text = editor.binding.bxhView.getChooseElement();
        assertEquals(1, text.getFont_id());

        clickAfterPause(editor.binding.textEditCl.findViewById(R.id.font_name));
        BxhFontNameLandscapeActivity fonts = AppTestSupport.follow(editor, BxhFontNameLandscapeActivity.class);
        // A one-element array lets the wait lambda record the row, since a local it captures must
        // stay effectively final.
        int[] row = {-1};
        AppTestSupport.waitUntil("the font Serif in the list", () -> {
            for (int i = 0; i < fonts.displayFonts.size(); i++) {
                // Font id 2 is looked for only among entries whose type is not 2. If several
                // match, the last row found is kept.
                if (fonts.displayFonts.get(i).getFontType() != 2 && fonts.displayFonts.get(i).getId() == 2) row[0] = i;
            }
            return row[0] >= 0;
        });
        tap(fonts.binding.recyclerFont, row[0]);
        if (text.getFont_id() != 2) {   // "Download font?" unless an earlier test in this run kept the file
            ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        }
        AppTestSupport.waitUntil("the downloaded font on the text", () -> text.getFont_id() == 2);
        // The path suffix shows that the font file was stored under the app's fonts folder, not
        // just named.
        assertTrue(text.getFont().endsWith("files/fonts/serif.ttf"));
        assertEquals("Serif-Regular", text.getFont_name());
        fonts.binding.fontOk.performClick();
        assertTrue(fonts.isFinishing());
    }

    /**
     * The package screen is reached through the add menu's package entry. It is static, so other
     * tests can share it.
     */
    static BxhPosterPackageImgLandscapeActivity openPackageScreen(BxhEditLandscapeActivity editor) {
        clickAfterPause(editor.binding.ivAdd);
        clickAfterPause(editor.binding.llAdd.addPackageimg);
        return AppTestSupport.follow(editor, BxhPosterPackageImgLandscapeActivity.class);
    }

    BxhEditLandscapeActivity landscapeEditor() {
        // A new EditorLandscapeTest instance is used only for its helpers; its own setUp does not
        // run, so the user signed in by this class stays current.
        EditorLandscapeTest portrait = new EditorLandscapeTest();
        return portrait.openLandscape(portrait.openBlankEditor());
    }

    /** The logo's thumbnail as the picture cache keeps it under this test's app. */
    static void cacheThumbnail(String url) throws Exception {
        // Opens the cache in the app's cache directory under the folder name given here, with app
        // version 1, one value per entry and a cap of 100000000 bytes.
        DiskLruCache cache = DiskLruCache.open(new File(App.instance.getCacheDir(), "image_manager_disk_cache"), 1, 1, 100000000);
        // The key is built as a source-data key from the URL with an empty signature, run through
        // the same safe-key hashing, so a lookup by URL finds this entry.
        DiskLruCache.Editor entry = cache.edit(new SafeKeyGenerator().getSafeKey(new DataCacheKey(new GlideUrl(url), EmptySignature.obtain())));
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            // Writes the downloaded bytes as the entry's only value file. The response is closed
            // even if the write fails.
            Files.write(entry.getFile(0).toPath(), r.body().bytes());
        }
        // The entry is committed and the cache closed, so the entry is written to the journal and
        // the cache is released for others to open.
        entry.commit();
        cache.close();
    }
}
