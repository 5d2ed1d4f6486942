package cn.galdevia.poster.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.time.Duration;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioGroup;
import app.util.FileUtil2;
import app.util.PrefsUtil;
import app.util.TimeUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import cn.galdevia.poster.bean.Element;
import cn.galdevia.poster.bean.Poster;
import cn.galdevia.poster.mvp.ui.BxhEditActivity;
import cn.galdevia.poster.mvp.ui.CropPic2Activity;
import cn.galdevia.poster.mvp.ui.CropPosterActivity;
import cn.galdevia.poster.mvp.ui.EditSavePicActivity;
import cn.galdevia.poster.mvp.ui.ErasureActivity;
import cn.galdevia.poster.mvp.ui.FixActivity;
import cn.galdevia.poster.mvp.ui.FixActivityCopy;
import cn.galdevia.poster.mvp.ui.MaskActivity;
import cn.galdevia.poster.mvp.ui.MosaicActivity;
import cn.galdevia.poster.mvp.ui.PsActivity;
import cn.galdevia.poster.mvp.ui.ResizeCancvsActivity;
import cn.galdevia.poster.mvp.ui.ResizePicActivity;
import cn.galdevia.poster.mvp.ui.NewBlankSizeActivity;
import cn.galdevia.poster.bean.NewBlankItemBean;
import cn.galdevia.poster.widget.BxhPosterImageView;
import cn.galdevia.poster.widget.MaskView;
import cn.galdevia.poster.widget.PicEditFilterLandscapeView;
import cn.galdevia.poster.widget.PicEditFilterView;
import cn.galdevia.poster.widget.RotateCropView;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.mvp.frament.HomeToolFragment;
import cn.galdevia.poster.mvp.ui.ChangePicFormatActivity;
import cn.galdevia.poster.mvp.ui.MainActivity;
import cn.galdevia.poster.mvp.ui.NineCropDoneActivity;
import cn.galdevia.poster.mvp.ui.NineCropPicActivity;
import cn.galdevia.poster.mvp.ui.SelectPicActivity;
import cn.galdevia.poster.support.AppTestSupport;

/**
 * Picture tools from the tools tab: a picture made here is put in the media store (a provider
 * standing in for the system's), picked in SelectPicActivity and worked on by the tool.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rUS", shadows = PictureToolsTest.ShadowExifInterface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureToolsTest {

    /** The nine colours of the test picture's 3x3 blocks, row by row. */
    static final int[] BLOCKS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.CYAN,
            Color.MAGENTA, Color.BLACK, Color.WHITE, Color.GRAY};

    static File picture;

    @Rule
    public TemporaryFolder oss = new TemporaryFolder();

    /** The tool screen that the editor asked for last. */
    ShadowActivity.IntentForResult asked;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.pointAppAtBackend();
        shadowOf(App.instance).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        picture = new File(App.instance.getExternalFilesDir(null), "blocks.jpg");
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        for (int i = 0; i < 9; i++) {
            paint.setColor(BLOCKS[i]);
            canvas.drawRect(i % 3 * 100, i / 3 * 100, i % 3 * 100 + 100, i / 3 * 100 + 100, paint);
        }
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
    }

    // ---- the jobs ----

    /** Nine-grid crop: the picked picture is cut into nine square files, one block each. */
    @Test
    public void nineGridCropWritesNinePieces() {
        NineCropPicActivity crop = AppTestSupport.follow(pickFromTool(8, "nine_crop"), NineCropPicActivity.class);
        crop.findViewById(R.id.tv_sure).performClick();
        NineCropDoneActivity done = AppTestSupport.follow(crop, NineCropDoneActivity.class);

        ArrayList<String> paths = done.imagePaths;
        assertEquals(9, paths.size());
        for (int i = 0; i < 9; i++) {
            assertTrue(paths.get(i), paths.get(i).endsWith("_" + i + ".jpg"));
            Bitmap piece = BitmapFactory.decodeFile(paths.get(i));
            assertEquals(piece.getWidth(), piece.getHeight());
            // Piece i (row i / 3, column i % 3) holds block i: its centre has that block's colour.
            assertColor(BLOCKS[i], piece.getPixel(piece.getWidth() / 2, piece.getHeight() / 2));
        }
        assertTrue(((android.widget.TextView) done.findViewById(R.id.tv_picnum)).getText().toString().startsWith("9"));
    }

    /** Change format: the JPG picture is offered as PNG and written as a PNG of the same size. */
    @Test
    public void changeFormatWritesPng() {
        ChangePicFormatActivity change = AppTestSupport.follow(pickFromTool(9, "change_pic_format"), ChangePicFormatActivity.class);
        assertTrue("PNG offered for a JPG", change.binding.rbPng.isChecked());
        change.binding.tvChange.performClick();
        NineCropDoneActivity done = AppTestSupport.follow(change, NineCropDoneActivity.class);

        String path = done.imagePaths.get(0);
        assertTrue(path, path.endsWith(".png"));
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap png = BitmapFactory.decodeFile(path, options);
        assertEquals("image/png", options.outMimeType);
        assertEquals(300, png.getWidth());
        assertColor(Color.BLUE, png.getPixel(250, 50));

        // Back on the screen, JPG is chosen and the estimate follows the choice.
        ChangePicFormatActivity again = AppTestSupport.follow(pickFromTool(9, "change_pic_format"), ChangePicFormatActivity.class);
        String pngSize = again.binding.tvPicsize.getText().toString();
        again.binding.rbJpg.setChecked(true);
        assertTrue(!pngSize.equals(again.binding.tvPicsize.getText().toString()));
        again.binding.tvChange.performClick();
        done = AppTestSupport.follow(again, NineCropDoneActivity.class);
        assertTrue(done.imagePaths.get(0).endsWith(".jpg"));
    }

    /** Erase from the tools tab: the picked picture opens in the eraser (erasing itself: EditorToolsTest). */
    @Test
    public void eraseFromToolsTabOpensTheEraser() {
        BxhEditActivity editor = editorFromTool(4, "erasure");
        assertEquals(picture.getAbsolutePath(), tool(editor, 120, ErasureActivity.class).getIntent().getStringExtra("path"));
    }

    /** Cut-out from the tools tab for a member: the served segmentation shows as the mask over the picture. */
    @Test
    public void cutOutFromToolsTabShowsItsMask() {
        System.setProperty("oss.stub.dir", oss.getRoot().getAbsolutePath());
        BxhEditActivity editor = editorFromTool(3, "ps");
        makeMember();
        PsActivity ps = tool(editor, 120, PsActivity.class);
        assertEquals(View.GONE, ps.binding.llBuyvip.getVisibility());
        ps.binding.tvAreaSure.performClick();
        // The server keeps what differs from the red corner: the mask covers the middle block, not the corner one.
        Bitmap[] mask = new Bitmap[1];
        AppTestSupport.waitUntil("the mask", () -> (mask[0] = ps.binding.ivSegment.getBitmapSegment()) != null
                && Color.alpha(mask[0].getPixel(mask[0].getWidth() / 2, mask[0].getHeight() / 2)) > 0);
        assertEquals(0, Color.alpha(mask[0].getPixel(mask[0].getWidth() / 6, mask[0].getHeight() / 6)));
        assertColor(App.instance.getColor(R.color.color_30a3ff), mask[0].getPixel(mask[0].getWidth() / 2, mask[0].getHeight() / 2));
    }

    /** Mosaic from the tools tab: a stroke along the middle row is mosaicked in the saved picture. */
    @Test
    public void mosaicFromToolsTabSavedToGallery() {
        BxhEditActivity editor = editorFromTool(6, "mosaic");
        MosaicActivity mosaic = tool(editor, 150, MosaicActivity.class);
        View canvas = mosaic.findViewById(R.id.image_canvas);
        float scale = Math.min(canvas.getWidth(), canvas.getHeight()) / 300f;
        float dx = (canvas.getWidth() - 300 * scale) / 2;
        stroke(canvas, dx + 10 * scale, dx + 290 * scale, (canvas.getHeight() - 300 * scale) / 2 + 150 * scale);
        mosaic.findViewById(R.id.tv_sure).performClick();
        backToEditor(editor, mosaic);
        Bitmap before = BitmapFactory.decodeFile(picture.getAbsolutePath());
        Bitmap saved = saveToGallery(editor);
        assertTrue("mosaicked on the stroke", EditorToolsTest.difference(before, saved, 100, 150) > 30);
        assertTrue("untouched away from it", EditorToolsTest.difference(before, saved, 100, 20) < 10);
    }

    /** Resize from the tools tab: 50.8 mm at 300 ppi (2 in) makes a 600 px poster. */
    @Test
    public void resizeFromToolsTabToTypedSize() {
        BxhEditActivity editor = editorFromTool(7, "resize");
        ResizeCancvsActivity resize = tool(editor, 140, ResizeCancvsActivity.class);
        resize.binding.rb300.performClick();
        resize.binding.etWidth.setText("50.8");
        assertEquals("50.8*50.8mm", confirmSize(editor, resize));
        assertEquals(600, editor.poster.getHeight(), 1);
    }

    /** Crop from the tools tab: back on free after square, the box (80% of each side) is cut and saved to the gallery. */
    @Test
    public void cropFromToolsTabSavedToGallery() {
        Bitmap saved = crop(pictureInEditor(), R.id.rb_square, R.id.rb_freedom);
        assertEquals(240, saved.getWidth(), 3);
        assertEquals(240, saved.getHeight(), 3);
    }

    /** Crop on free: the box's top and left edges dragged past the picture stop at its edges, so the saved cut stays 80%. */
    @Test
    public void cropEdgesDraggedPastThePictureStopAtIt() {
        BxhEditActivity editor = pictureInEditor();
        EditorToolsTest.click(editor.binding.llEditImg.tvEditCrop);
        CropPic2Activity crop = tool(editor, 100, CropPic2Activity.class);
        for (int ratio : new int[] {R.id.rb_square, R.id.rb_freedom}) {
            ((RadioGroup) crop.findViewById(R.id.rg_proportion)).check(ratio);
        }
        RotateCropView box = crop.findViewById(R.id.rotateView);
        float midX = (box.getCropLeft() + box.getCropRight()) / 2f;
        float midY = (box.getCropTop() + box.getCropBottom()) / 2f;
        EditorPanelsTest.drag(box, midX, box.getCropTop(), midX, box.getCropTop() - 60);
        EditorPanelsTest.drag(box, box.getCropLeft(), midY, box.getCropLeft() - 60, midY);
        crop.findViewById(R.id.tv_sure).performClick();
        backToEditor(editor, crop);
        Bitmap saved = saveToGallery(editor);
        assertEquals(240, saved.getWidth(), 3);
        assertEquals(240, saved.getHeight(), 3);
    }

    /** Mask from the tools tab: the served SVG mask is drawn and put on the picture element. */
    @Test
    public void maskFromToolsTabClipsThePicture() {
        BxhEditActivity editor = pictureInEditor();
        Element img = editor.binding.bxhView.getChooseElement();
        assertEquals("nothing cleared before", 0, cleared(editor, null));
        EditorToolsTest.click(editor.binding.llEditImg.tvEditMask);
        MaskActivity mask = tool(editor, 110, MaskActivity.class);
        RecyclerView masks = mask.findViewById(R.id.rv_view);
        AppTestSupport.waitUntil("the masks", () -> masks.findViewHolderForAdapterPosition(1) != null);
        masks.findViewHolderForAdapterPosition(1).itemView.performClick();
        MaskView shown = mask.findViewById(R.id.iv_mask);
        AppTestSupport.waitUntil("the SVG mask drawn", () -> shown.getMaskBitmap() != null);
        mask.findViewById(R.id.tv_sure).performClick();
        shadowOf(editor).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(mask).getResultIntent());
        assertNotNull(img.getClip_mask());
        assertEquals("files/mask_1.svg", img.getClip_mask().getImg());
        int[] counted = new int[1];
        AppTestSupport.waitUntil("the picture clipped", () -> cleared(editor, counted) > 0);
        assertTrue("part of the picture kept: " + counted[0], counted[0] < 100);
    }

    /** Repair from the tools tab for a member: the served fix of the picture goes on the picture element. */
    @Test
    public void repairFromToolsTabPutsTheFixOnThePicture() throws Exception {
        System.setProperty("oss.stub.dir", oss.getRoot().getAbsolutePath());
        AppTestSupport.signIn("13800000029");
        SelectPicActivity pick = pickFromTool(2, "repair");
        makeMember();
        BxhEditActivity editor = AppTestSupport.follow(pick, BxhEditActivity.class);
        AppTestSupport.waitUntil("the fix screen", () -> FixActivity.class.getName().equals(
                shadowOf(editor).peekNextStartedActivityForResult().intent.getComponent().getClassName()));
        FixActivity fix = tool(editor, 120, FixActivity.class);
        assertEquals(picture.getAbsolutePath(), fix.path);
        AppTestSupport.waitUntil("the fixed picture saved", fix::isFinishing);
        backToEditor(editor, fix);
    }

    // ---- the rules they rest on ----

    /** Repair from the tools tab for a non-member offers membership, as the editor's own fix button does. */
    @Test
    public void repairFromToolsTabOffersMembershipToOthers() {
        BxhEditActivity editor = editorFromTool(2, "repair");
        FixActivityCopy offer = AppTestSupport.follow(editor, FixActivityCopy.class);
        assertEquals(View.VISIBLE, offer.binding.llBuyvip.getVisibility());
    }

    /** Stop pressed before the nine pieces are shown: the result screen does not open. */
    @Test
    public void stoppedNineGridCropOpensNoResult() {
        NineCropPicActivity crop = AppTestSupport.follow(pickFromTool(8, "nine_crop"), NineCropPicActivity.class);
        // The pieces are cut at once here; their result waits on the main thread.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            crop.findViewById(R.id.tv_sure).performClick();
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
        crop.progressDialog.findViewById(R.id.tv_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(crop).getNextStartedActivity());
    }

    /** The filter panels (portrait and landscape) label the 1977 filter with its own name. */
    @Test
    public void filterPanelsNameThe1977Filter() {
        assertEquals("Filter 1977", new PicEditFilterView(App.instance).filterList.get(1).getName());
        assertEquals("Filter 1977", new PicEditFilterLandscapeView(App.instance).filterList.get(1).getName());
    }

    /** Saving a template picture not downloaded yet to my package: the save fails with a message. */
    @Test
    public void savingAnUndownloadedTemplatePictureToPackageFails() {
        Intent open = new Intent(App.instance, EditSavePicActivity.class)
                .putExtra("path", "/poster/000/not-yet.png").putExtra("posterId", 7);
        EditSavePicActivity save = Robolectric.buildActivity(EditSavePicActivity.class, open).setup().get();
        save.binding.tvSaveMypackageimg.performClick();
        assertEquals(App.instance.getString(R.string.text_save_fail), ShadowToast.getTextOfLatestToast());
    }

    /** What the editor hands the crop and resize screens for poster 5: two pages, 2 x 2 in at 300 ppi. */
    private Bundle twoPagePosterExtras() {
        Bundle extras = new Bundle();
        extras.putFloat("width", 2);
        extras.putFloat("height", 2);
        extras.putString("ppi", "300ppi");
        extras.putString("path", picture.getAbsolutePath());
        extras.putBoolean("hasBackCover", true);
        extras.putInt("posterId", 5);
        extras.putString("size", "2*2in");
        return extras;
    }

    /** Cropping one side of a two-page poster sized in inches: the new poster is sized in inches. */
    @Test
    public void croppedTwoPagePosterKeepsItsUnit() throws Exception {
        long uid = AppTestSupport.signIn("13800000081").getId();
        PrefsUtil.putValueTo(App.instance, "poster_" + uid, "p_5", "{\"width\":600,\"height\":600,\"layers\":[]}");
        Bundle extras = twoPagePosterExtras();
        CropPosterActivity crop = Robolectric.buildActivity(CropPosterActivity.class,
                new Intent(App.instance, CropPosterActivity.class).putExtras(extras)).setup().get();
        crop.binding.tvSure.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        Poster made = AppTestSupport.nextStarted(crop).getParcelableExtra("poster");
        String stored = PrefsUtil.getStringFrom(App.instance, "poster_" + uid, "p_" + made.getId(), "");
        assertTrue(stored, new Gson().fromJson(stored, Poster.class).getSize().endsWith("in"));
    }

    /** Cropping or resizing the back page of a two-page poster: the new poster keeps the front page. */
    @Test
    public void croppedOrResizedBackPageKeepsTheFrontPage() throws Exception {
        long uid = AppTestSupport.signIn("13800000082").getId();
        String twoPages = "{\"width\":600,\"height\":600,\"layers\":[{\"kind\":\"text\",\"width\":100,\"height\":50}],"
                + "\"layers_1\":[{\"kind\":\"img\",\"width\":200,\"height\":200}]}";
        Bundle extras = twoPagePosterExtras();
        extras.putBoolean("isCoverBack", true);
        for (Class<? extends Activity> type : List.of(CropPosterActivity.class, ResizeCancvsActivity.class)) {
            PrefsUtil.putValueTo(App.instance, "poster_" + uid, "p_5", twoPages);
            Activity screen = Robolectric.buildActivity(type, new Intent(App.instance, type).putExtras(extras)).setup().get();
            if (screen instanceof ResizeCancvsActivity) {
                EditorPanelsTest.typeWidth((ResizeCancvsActivity) screen, "2");
            }
            screen.findViewById(type == CropPosterActivity.class ? R.id.tv_sure : R.id.right_nav).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
            Poster made = AppTestSupport.nextStarted(screen).getParcelableExtra("poster");
            Poster stored = new Gson().fromJson(PrefsUtil.getStringFrom(App.instance, "poster_" + uid, "p_" + made.getId(), ""), Poster.class);
            assertEquals(type.getSimpleName(), "text", stored.getLayers().get(0).getKind());
            assertEquals(type.getSimpleName(), "img", stored.getLayers_1().get(0).getKind());
        }
    }

    /** A paper size tapped at 72 ppi, where a screen starts: its millimetres are not taken as pixels. */
    @Test
    public void paperSizeTappedAt72PpiStaysInMillimetres() {
        // Resize picture, A4 portrait, applied and confirmed: the tap moves to 150 ppi, so 297 mm is 1753 px.
        ResizePicActivity resize = Robolectric.buildActivity(ResizePicActivity.class,
                new Intent(App.instance, ResizePicActivity.class).putExtra("path", picture.getAbsolutePath())).setup().get();
        resize.binding.tvA4H.performClick();
        resize.binding.tvChange.performClick();
        resize.binding.topLayout.rightNav.performClick();
        assertTrue(resize.isFinishing());
        File[] files = new File(FileUtil2.getPicturesPosterDir()).listFiles();
        java.util.Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        assertEquals(1753, BitmapFactory.decodeFile(files[files.length - 1].getAbsolutePath()).getWidth(), 1);
        // New blank from a 72 ppi item, A4 portrait, then 300 ppi and back, on a German phone (decimal
        // comma): A4's 1240 px at 150 ppi stay.
        Bundle blank = new Bundle();
        blank.putParcelable("blank", new NewBlankItemBean(0L, "Phone", 2, "1080", "1920", 72, "px", 1, 1080, 1920, "1080*1920px", "72ppi", ""));
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            NewBlankSizeActivity size = Robolectric.buildActivity(NewBlankSizeActivity.class,
                    new Intent(App.instance, NewBlankSizeActivity.class).putExtras(blank)).setup().get();
            size.binding.tvA4H.performClick();
            size.binding.rb300.performClick();
            size.binding.rb72.performClick();
            assertEquals("1240", size.binding.etWidth.getText().toString());
        } finally {
            Locale.setDefault(locale);
        }
    }

    // ---- helpers ----

    /** Starts the app, taps tool tile `position` and picks the test picture; the picker screen. */
    SelectPicActivity pickFromTool(int position, String type) {
        MainActivity main = AppTestSupport.startFromLauncher();
        // The tools tab (the tab bar's group selects it as a tap on its button does).
        ((android.widget.RadioGroup) main.findViewById(R.id.rg_group)).check(R.id.rb_hometool);
        HomeToolFragment tools = (HomeToolFragment) main.getSupportFragmentManager().findFragmentByTag("HomeToolFragment");
        RecyclerView rv = tools.getView().findViewById(R.id.rv_tool);
        rv.scrollToPosition(position);
        AppTestSupport.waitUntil("tool tiles", () -> rv.findViewHolderForAdapterPosition(position) != null);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The first tap asks for the user agreement; agreeing lets the next tap open the tool.
        android.app.Dialog agreement = ShadowDialog.getLatestDialog();
        if (agreement != null && agreement.isShowing() && agreement.findViewById(R.id.tv_agree) != null) {
            agreement.findViewById(R.id.tv_agree).performClick();
            rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        }
        SelectPicActivity pick = AppTestSupport.follow(main, SelectPicActivity.class);
        assertEquals(type, pick.type);
        RecyclerView photos = pick.binding.imageRecycler;
        AppTestSupport.waitUntil("the picture in the grid", () -> photos.findViewHolderForAdapterPosition(0) != null);
        photos.findViewHolderForAdapterPosition(0).itemView.performClick();
        return pick;
    }

    /** Signs in, taps tool tile `position`, picks the picture: the editor opens on it. */
    BxhEditActivity editorFromTool(int position, String type) {
        try {
            AppTestSupport.signIn("13800000029");
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        BxhEditActivity editor = AppTestSupport.follow(pickFromTool(position, type), BxhEditActivity.class);
        assertEquals(type, editor.type);
        AppTestSupport.waitUntil("the poster loaded", () -> editor.binding.bxhView.getElements() != null);
        return editor;
    }

    /** Makes the signed-in user a member (by test code, as a paid order would), once the start's sign-in has stored the user. */
    static void makeMember() {
        AppTestSupport.waitUntil("the endpoint sign-in", () -> TimeUtils.getToday().equals(PrefsUtil.getString(App.instance, "key_ping_date", "")));
        JsonObject member = new Gson().fromJson(PrefsUtil.getString(App.instance, "user_info", "{}"), JsonObject.class);
        member.addProperty("vip", true);
        member.addProperty("vip_expire", System.currentTimeMillis() / 1000 + 3600);
        PrefsUtil.putValue(App.instance, "user_info", member.toString());
    }

    /** Edit picture from the tools tab, with the picture chosen in the layer list. */
    BxhEditActivity pictureInEditor() {
        BxhEditActivity editor = editorFromTool(1, "editpic");
        EditorToolsTest.click(editor.binding.tgLevelGroup);
        RecyclerView layers = editor.binding.rvLevelGroup;
        AppTestSupport.waitUntil("the layers", () -> layers.findViewHolderForAdapterPosition(0) != null);
        layers.findViewHolderForAdapterPosition(0).itemView.performClick();
        Element img = editor.binding.bxhView.getChooseElement();
        assertEquals("img", img.getKind());
        return editor;
    }

    /** The tool screen that the editor started for `request`, started as the system would. */
    <T extends Activity> T tool(BxhEditActivity editor, int request, Class<T> type) {
        AppTestSupport.waitUntil("the tool", () -> (asked = shadowOf(editor).getNextStartedActivityForResult()) != null);
        assertEquals(type.getName(), asked.intent.getComponent().getClassName());
        assertEquals(request, asked.requestCode);
        T screen = Robolectric.buildActivity(type, asked.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        return screen;
    }

    /** Hands the tool's result to the editor; the chosen element shows the new picture. */
    void backToEditor(BxhEditActivity editor, Activity tool) {
        Element img = editor.binding.bxhView.getChooseElement();
        Intent result = shadowOf(tool).getResultIntent();
        String path = result.getStringExtra("path");
        shadowOf(editor).receiveResult(asked.intent, Activity.RESULT_OK, result);
        AppTestSupport.waitUntil("the new picture on the element", () -> path.equals(img.getImg()));
    }

    /** Crops the chosen picture with the ratio button and saves the result to the gallery. */
    Bitmap crop(BxhEditActivity editor, int... ratios) {
        EditorToolsTest.click(editor.binding.llEditImg.tvEditCrop);
        CropPic2Activity crop = tool(editor, 100, CropPic2Activity.class);
        for (int ratio : ratios) {
            ((RadioGroup) crop.findViewById(R.id.rg_proportion)).check(ratio);
        }
        crop.findViewById(R.id.tv_sure).performClick();
        backToEditor(editor, crop);
        return saveToGallery(editor);
    }

    /** Applies the typed size, confirms it; the editor gets it; the size text sent. */
    String confirmSize(BxhEditActivity editor, ResizeCancvsActivity resize) {
        resize.binding.tvSure.performClick();
        resize.binding.topLayout.rightNav.performClick();
        assertTrue(resize.isFinishing());
        Intent result = shadowOf(resize).getResultIntent();
        shadowOf(editor).receiveResult(asked.intent, Activity.RESULT_OK, result);
        return result.getStringExtra("size");
    }

    /** Saves the chosen element's picture with "save to album"; the new file in the gallery folder. */
    static Bitmap saveToGallery(BxhEditActivity editor) {
        File dir = new File(FileUtil2.getPicturesPosterDir());
        int before = dir.list().length;
        EditorToolsTest.click(editor.binding.llEditImg.tvEditSaveimg);
        EditSavePicActivity save = AppTestSupport.follow(editor, EditSavePicActivity.class);
        save.binding.tvSaveLocal.performClick();
        assertTrue(save.isFinishing());
        File[] files = dir.listFiles();
        assertEquals(before + 1, files.length);
        java.util.Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        return BitmapFactory.decodeFile(files[files.length - 1].getAbsolutePath());
    }

    /** How many of 10x10 points over the chosen element's drawing are cleared (alpha 0). */
    static int cleared(BxhEditActivity editor, int[] out) {
        View view = editor.binding.bxhView.selectedView;
        assertTrue(view instanceof BxhPosterImageView);
        view.invalidate();
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        int n = 0;
        for (int i = 0; i < 100; i++) {
            n += Color.alpha(drawn.getPixel((i % 10 * 2 + 1) * drawn.getWidth() / 20, (i / 10 * 2 + 1) * drawn.getHeight() / 20)) == 0 ? 1 : 0;
        }
        if (out != null) {
            out[0] = n;
        }
        return n;
    }

    /** One finger stroke across the view at height y. */
    static void stroke(View view, float fromX, float toX, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, toX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, toX, y, 0));
    }

    static void assertColor(int expected, int actual) {
        assertTrue(Integer.toHexString(actual) + " is not " + Integer.toHexString(expected),
                Math.abs(Color.red(expected) - Color.red(actual)) < 40
                        && Math.abs(Color.green(expected) - Color.green(actual)) < 40
                        && Math.abs(Color.blue(expected) - Color.blue(actual)) < 40);
    }

    /**
     * Robolectric's ExifInterface can't duplicate a file descriptor (Os.dup gives null here), so it
     * reads no tags: every picture counts as upright, as the test pictures are.
     */
    @Implements(ExifInterface.class)
    public static class ShadowExifInterface {
        @Implementation
        protected void __constructor__(FileDescriptor fileDescriptor) {
        }

        @Implementation
        protected int getAttributeInt(String tag, int defaultValue) {
            return defaultValue;
        }
    }

    /** The media store as the picker reads it: one row, the test picture. */
    public static class MediaProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "_display_name", "_data", "_size",
                    "bucket_display_name", "mime_type", "width", "height"});
            cursor.addRow(new Object[]{1, picture.getName(), picture.getAbsolutePath(), picture.length(), "Test", "image/jpeg", 300, 300});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(picture, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
