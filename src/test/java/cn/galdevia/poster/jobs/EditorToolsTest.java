package cn.galdevia.poster.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.provider.MediaStore;
import android.widget.RadioGroup;

import androidx.camera.view.PreviewView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.Element;
import cn.galdevia.poster.mvp.frament.HomeToolFragment;
import cn.galdevia.poster.mvp.ui.BxhCreateQRActivity;
import cn.galdevia.poster.mvp.ui.BxhEditActivity;
import cn.galdevia.poster.mvp.ui.BxhQRCodeRecognitionActivity;
import cn.galdevia.poster.mvp.ui.EditCreateQRCodeTipActivity;
import cn.galdevia.poster.mvp.ui.ErasureActivity;
import cn.galdevia.poster.mvp.ui.FixActivityCopy;
import cn.galdevia.poster.mvp.ui.PsActivity;
import cn.galdevia.poster.mvp.ui.VipActivity;
import cn.galdevia.poster.mvp.ui.MosaicActivity;
import cn.galdevia.poster.mvp.ui.QRCodeScanActivity;
import cn.galdevia.poster.mvp.ui.TextEditActivity;
import cn.galdevia.poster.widget.RotateCropView;
import cn.galdevia.poster.mvp.ui.BxhPosterImageActivity;
import cn.galdevia.poster.mvp.ui.CropPic2Activity;
import cn.galdevia.poster.mvp.ui.MainActivity;
import cn.galdevia.poster.support.AppTestSupport;

/**
 * The picture tools reached from the poster editor: a picture made here is served as the media
 * store, added to a new blank poster through the editor's add-picture panel, then worked on by the
 * tool buttons of the picture element.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rUS", shadows = PictureToolsTest.ShadowExifInterface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorToolsTest {

    @Rule
    public TemporaryFolder oss = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        AppTestSupport.pointAppAtBackend();
        AppTestSupport.signIn("13800000019");
        shadowOf(App.instance).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        PictureToolsTest.picture = new File(App.instance.getExternalFilesDir(null), "blocks.jpg");
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
        android.graphics.Paint paint = new android.graphics.Paint();
        for (int i = 0; i < 9; i++) {
            paint.setColor(PictureToolsTest.BLOCKS[i]);
            canvas.drawRect(i % 3 * 100, i / 3 * 100, i % 3 * 100 + 100, i / 3 * 100 + 100, paint);
        }
        try (FileOutputStream out = new FileOutputStream(PictureToolsTest.picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        Robolectric.setupContentProvider(PictureToolsTest.MediaProvider.class, MediaStore.AUTHORITY);
    }

    // ---- the jobs ----

    /** Crop from the editor: a square crop of the picture element comes back as the element's picture. */
    @Test
    public void cropFromEditorReplacesThePicture() {
        BxhEditActivity editor = editorWithPicture();
        Element img = editor.binding.bxhView.getChooseElement();
        click(editor.binding.llEditImg.tvEditCrop);
        ShadowActivity.IntentForResult asked = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(CropPic2Activity.class.getName(), asked.intent.getComponent().getClassName());
        CropPic2Activity crop = Robolectric.buildActivity(CropPic2Activity.class, asked.intent).setup().get();
        ((RadioGroup) crop.findViewById(R.id.rg_proportion)).check(R.id.rb_square);
        crop.findViewById(R.id.tv_sure).performClick();
        assertTrue(crop.isFinishing());
        Intent result = shadowOf(crop).getResultIntent();
        String path = result.getStringExtra("path");
        Bitmap cut = BitmapFactory.decodeFile(path);
        assertEquals("the square box is 80% of the 300 px picture", 240, cut.getWidth(), 3);
        assertEquals(cut.getWidth(), cut.getHeight());
        shadowOf(editor).receiveResult(asked.intent, Activity.RESULT_OK, result);
        AppTestSupport.waitUntil("the cropped picture on the element", () -> path.equals(img.getImg()));
    }

    /** Mosaic from the editor: a stroke across the picture comes back mosaicked where it ran, untouched elsewhere. */
    @Test
    public void mosaicFromEditorCoversTheStroke() {
        BxhEditActivity editor = editorWithPicture();
        Element img = editor.binding.bxhView.getChooseElement();
        click(editor.binding.llEditImg.tvEditMosaic);
        ShadowActivity.IntentForResult asked = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(MosaicActivity.class.getName(), asked.intent.getComponent().getClassName());
        MosaicActivity mosaic = Robolectric.buildActivity(MosaicActivity.class, asked.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));   // the mosaic layer comes 800 ms later

        // A drag along the picture's middle row (y = 150 of 300), in view coordinates.
        View canvas = mosaic.findViewById(R.id.image_canvas);
        float scale = Math.min(canvas.getWidth(), canvas.getHeight()) / 300f;
        float dx = (canvas.getWidth() - 300 * scale) / 2;
        float dy = (canvas.getHeight() - 300 * scale) / 2;
        long now = SystemClock.uptimeMillis();
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, dx + 10 * scale, dy + 150 * scale, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, dx + 290 * scale, dy + 150 * scale, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, dx + 290 * scale, dy + 150 * scale, 0));
        assertEquals("undo offered after a stroke", View.VISIBLE, mosaic.findViewById(R.id.pre).getVisibility());

        mosaic.findViewById(R.id.tv_sure).performClick();
        Intent result = shadowOf(mosaic).getResultIntent();
        String path = result.getStringExtra("path");
        Bitmap before = BitmapFactory.decodeFile(PictureToolsTest.picture.getAbsolutePath());
        Bitmap after = BitmapFactory.decodeFile(path);
        assertTrue("blurred on the stroke", difference(before, after, 100, 150) > 30);
        assertTrue("untouched away from it", difference(before, after, 100, 20) < 10);
        shadowOf(editor).receiveResult(asked.intent, Activity.RESULT_OK, result);
        AppTestSupport.waitUntil("the mosaicked picture on the element", () -> path.equals(img.getImg()));
    }

    /**
     * Erase from the editor: strokes painted over the picture are sent as a mask with the picture
     * to the backend's cleaner; its answer, the painted part filled in, comes back as the element's
     * picture.
     */
    @Test
    public void eraseFromEditorCleansThePaintedPart() {
        // The object store stand-in writes where the backend stand-in reads uploads.
        System.setProperty("oss.stub.dir", oss.getRoot().getAbsolutePath());
        BxhEditActivity editor = editorWithPicture();
        Element img = editor.binding.bxhView.getChooseElement();
        click(editor.binding.llEditImg.tvEditErasure);
        ShadowActivity.IntentForResult asked = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(ErasureActivity.class.getName(), asked.intent.getComponent().getClassName());
        ErasureActivity erase = Robolectric.buildActivity(ErasureActivity.class, asked.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        // One stroke across the middle of the painting area.
        View area = erase.binding.ivSegment;
        long now = SystemClock.uptimeMillis();
        float y = area.getHeight() / 2f;
        area.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, area.getWidth() * 0.2f, y, 0));
        area.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, area.getWidth() * 0.8f, y, 0));
        area.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, area.getWidth() * 0.8f, y, 0));
        assertEquals("undo offered after a stroke", View.VISIBLE, erase.binding.pre.getVisibility());
        erase.binding.tvErasure.performClick();
        AppTestSupport.waitUntil("the cleaned picture", () -> erase.resultBitmap != null);

        erase.binding.tvSure.performClick();
        AppTestSupport.waitUntil("the erase screen to close", erase::isFinishing);
        Intent result = shadowOf(erase).getResultIntent();
        String path = result.getStringExtra("path");
        Bitmap before = BitmapFactory.decodeFile(PictureToolsTest.picture.getAbsolutePath());
        Bitmap after = BitmapFactory.decodeFile(path);
        assertEquals(before.getWidth(), after.getWidth());
        int changed = 0;
        for (int x = 5; x < 300; x += 10) {
            for (int yy = 5; yy < 300; yy += 10) {
                changed += difference(before, after, x, yy) > 40 ? 1 : 0;
            }
        }
        assertTrue("some of the picture was cleaned: " + changed, changed > 10);
        assertTrue("not all of it: " + changed, changed < 800);
        shadowOf(editor).receiveResult(asked.intent, Activity.RESULT_OK, result);
        AppTestSupport.waitUntil("the erased picture on the element", () -> path.equals(img.getImg()));
    }

    /** Filter from the editor: the ink-well (grey) filter gives the element a grey filtered picture. */
    @Test
    public void filterFromEditorGivesAGreyPicture() {
        BxhEditActivity editor = editorWithPicture();
        Element img = editor.binding.bxhView.getChooseElement();
        click(editor.binding.llEditImg.tvEditFilter);
        assertEquals(View.VISIBLE, editor.binding.viewPicfilter.getVisibility());
        RecyclerView filters = editor.binding.viewPicfilter.recyclerView;
        filters.scrollToPosition(7);
        AppTestSupport.waitUntil("the filters", () -> filters.findViewHolderForAdapterPosition(7) != null);
        filters.findViewHolderForAdapterPosition(7).itemView.performClick();
        assertEquals(2007, img.getFilter().getId());
        Bitmap grey = BitmapFactory.decodeFile(img.getFilter_img());
        int p = grey.getPixel(grey.getWidth() / 6, grey.getHeight() / 6);     // was red
        assertEquals(Color.red(p), Color.green(p), 3);
        assertEquals(Color.green(p), Color.blue(p), 3);
        editor.binding.viewPicfilter.findViewById(R.id.tv_finish).performClick();
        assertEquals(View.GONE, editor.binding.viewPicfilter.getVisibility());
    }

    /**
     * Cut-out and fix are VIP tools: for a signed-in user without VIP, cut-out opens with its
     * buy-VIP bar (which leads to the VIP screen) and fix opens its VIP-less screen.
     */
    @Test
    public void cutOutAndFixAskForVip() {
        BxhEditActivity editor = editorWithPicture();
        click(editor.binding.llEditImg.tvEditPs);
        ShadowActivity.IntentForResult asked = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(PsActivity.class.getName(), asked.intent.getComponent().getClassName());
        assertTrue("the element's picture goes to cut-out", new File(asked.intent.getStringExtra("path")).isFile());
        PsActivity ps = Robolectric.buildActivity(PsActivity.class, asked.intent).setup().get();
        assertEquals(View.VISIBLE, ps.binding.llBuyvip.getVisibility());
        ps.binding.tvBuyvip.performClick();
        assertEquals(VipActivity.class.getName(), shadowOf(ps).getNextStartedActivity().getComponent().getClassName());

        click(editor.binding.llEditImg.tvEditFix);
        assertEquals(FixActivityCopy.class.getName(), AppTestSupport.nextStarted(editor).getComponent().getClassName());
    }

    /**
     * QR code from the editor: text typed for a link becomes a styled, coloured code put on the
     * poster; the code is then recognised from a picture in the gallery and scanned through the
     * camera, each handing the same text to the create screen.
     */
    @Test
    public void qrCodeCreatedRecognisedAndScanned() throws Exception {
        BxhEditActivity editor = editorWithPicture();
        int before = editor.binding.bxhView.getElements().size();
        String link = "https://example.org/poster?id=42";

        EditCreateQRCodeTipActivity tip = openQrTip(editor);
        tip.findViewById(R.id.tv_qr_link).performClick();
        TextEditActivity text = AppTestSupport.follow(tip, TextEditActivity.class);
        text.binding.edit.setText(link);
        text.binding.ok.performClick();
        BxhCreateQRActivity create = AppTestSupport.follow(text, BxhCreateQRActivity.class);
        create.binding.tgRound.performClick();                       // rounded style
        create.binding.cbColor.performClick();                       // colour: a dark preset
        RecyclerView presets = create.binding.cpText.colorRecycler;
        int dark = -1;
        for (int i = 0; i < create.binding.cpText.presetColors.size() && dark < 0; i++) {
            int c = Color.parseColor("#" + create.binding.cpText.presetColors.get(i).replace("#", ""));
            if (Color.red(c) + Color.green(c) + Color.blue(c) < 200 && c != Color.BLACK) {
                dark = i;
            }
        }
        int position = dark + 2;                                     // after the eyedropper and "more" tiles
        presets.scrollToPosition(position);
        AppTestSupport.waitUntil("the colours", () -> presets.findViewHolderForAdapterPosition(position) != null);
        presets.findViewHolderForAdapterPosition(position).itemView.performClick();
        String colour = create.binding.ivQrcode.getFillColor();
        assertEquals(create.binding.cpText.presetColors.get(dark).replace("#", "").toLowerCase(),
                colour.replace("#", "").toLowerCase());
        create.binding.tvSure.performClick();
        assertTrue(create.isFinishing());

        // The code is on the poster as a picture element, and it reads back as the link.
        AppTestSupport.waitUntil("the QR element", () -> editor.binding.bxhView.getElements().size() == before + 1);
        String qrPath = editor.binding.bxhView.getElements().get(before).getImg();
        Bitmap qr = BitmapFactory.decodeFile(qrPath);
        assertEquals(link, decode(qr));

        // Recognise: the code's picture is the one in the gallery; picking it opens the create
        // screen with its text.
        PictureToolsTest.picture = new File(qrPath);
        tip = openQrTip(editor);
        tip.findViewById(R.id.tv_pic_recognition).performClick();
        BxhQRCodeRecognitionActivity recognise = AppTestSupport.follow(tip, BxhQRCodeRecognitionActivity.class);
        RecyclerView photos = recognise.binding.imageRecycler;
        AppTestSupport.waitUntil("the code in the grid", () -> photos.findViewHolderForAdapterPosition(1) != null);
        photos.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = AppTestSupport.nextStarted(recognise);
        assertEquals(BxhCreateQRActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(link, next.getExtras().getString("txt"));

        // Scan: the grid's first cell opens the scanner; the camera shows the code.
        tip = openQrTip(editor);
        tip.findViewById(R.id.tv_pic_recognition).performClick();
        BxhQRCodeRecognitionActivity scanFrom = AppTestSupport.follow(tip, BxhQRCodeRecognitionActivity.class);
        RecyclerView cells = scanFrom.binding.imageRecycler;
        AppTestSupport.waitUntil("the scan cell", () -> cells.findViewHolderForAdapterPosition(0) != null);
        cells.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowActivity.IntentForResult scanAsked = shadowOf(scanFrom).getNextStartedActivityForResult();
        assertEquals(QRCodeScanActivity.class.getName(), scanAsked.intent.getComponent().getClassName());
        QRCodeScanActivity scanner = Robolectric.buildActivity(QRCodeScanActivity.class, scanAsked.intent).setup().get();
        ((PreviewView) scanner.findViewById(R.id.previewView)).setFrame(qr);
        AppTestSupport.waitUntil("the scan result", scanner::isFinishing);
        shadowOf(scanFrom).receiveResult(scanAsked.intent, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
        Intent created = AppTestSupport.nextStarted(scanFrom);
        assertEquals(BxhCreateQRActivity.class.getName(), created.getComponent().getClassName());
        assertEquals(link, created.getExtras().getString("txt"));
    }

    // ---- the rules the tools rest on ----

    /**
     * Crop ratios: the fixed-ratio modes shape the crop box (16:9, then square), and the free
     * mode's box is 80% of each side.
     */
    @Test
    public void cropBoxFollowsTheChosenRatio() {
        BxhEditActivity editor = editorWithPicture();
        click(editor.binding.llEditImg.tvEditCrop);
        ShadowActivity.IntentForResult asked = shadowOf(editor).getNextStartedActivityForResult();
        CropPic2Activity crop = Robolectric.buildActivity(CropPic2Activity.class, asked.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        RotateCropView box = crop.findViewById(R.id.rotateView);
        RadioGroup ratios = crop.findViewById(R.id.rg_proportion);
        ratios.check(R.id.rb_16_9);
        assertEquals(16 / 9f, (box.getCropRight() - box.getCropLeft()) / (float) (box.getCropBottom() - box.getCropTop()), 0.03f);
        ratios.check(R.id.rb_9_16);
        assertEquals(9 / 16f, (box.getCropRight() - box.getCropLeft()) / (float) (box.getCropBottom() - box.getCropTop()), 0.03f);
        // Free: the box starts at 80% of each side of the shown picture.
        ratios.check(R.id.rb_freedom);
        assertEquals(box.getBitmap().getWidth() * 0.8f, box.getCropRight() - box.getCropLeft(), 2);
        assertEquals(box.getBitmap().getHeight() * 0.8f, box.getCropBottom() - box.getCropTop(), 2);
    }

    // ---- helpers ----

    /** Starts the app, opens a new blank poster from the tools tab and adds the test picture to it. */
    BxhEditActivity editorWithPicture() {
        MainActivity main = AppTestSupport.startFromLauncher();
        ((RadioGroup) main.findViewById(R.id.rg_group)).check(R.id.rb_hometool);
        HomeToolFragment tools = (HomeToolFragment) main.getSupportFragmentManager().findFragmentByTag("HomeToolFragment");
        RecyclerView rv = tools.getView().findViewById(R.id.rv_tool);
        AppTestSupport.waitUntil("tool tiles", () -> rv.findViewHolderForAdapterPosition(0) != null);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        BxhEditActivity editor = AppTestSupport.follow(main, BxhEditActivity.class);
        AppTestSupport.waitUntil("the poster loaded", () -> editor.binding.bxhView.getElements() != null);
        int before = editor.binding.bxhView.getElements().size();

        click(editor.binding.ivAdd);
        click(editor.binding.llAdd.addImg);
        BxhPosterImageActivity picker = AppTestSupport.follow(editor, BxhPosterImageActivity.class);
        RecyclerView photos = picker.binding.imageRecycler;
        AppTestSupport.waitUntil("the picture in the grid", () -> photos.findViewHolderForAdapterPosition(1) != null);
        photos.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(picker.isFinishing());
        AppTestSupport.waitUntil("the picture element", () -> editor.binding.bxhView.getElements().size() == before + 1);
        Element img = editor.binding.bxhView.getElements().get(before);
        assertEquals("img", img.getKind());
        AppTestSupport.waitUntil("the picture chosen", () -> editor.binding.bxhView.getChooseElement() == img);
        return editor;
    }

    /** Opens the QR tip from the editor's add panel (it comes 200 ms after the tap). */
    static EditCreateQRCodeTipActivity openQrTip(BxhEditActivity editor) {
        click(editor.binding.ivAdd);
        click(editor.binding.llAdd.tvAddQrcode);
        return AppTestSupport.follow(editor, EditCreateQRCodeTipActivity.class);
    }

    /** The text of the one QR code in the picture. */
    static String decode(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    /** Summed colour difference of the two pictures over a 7x7 patch around (x, y). */
    static int difference(Bitmap a, Bitmap b, int x, int y) {
        int sum = 0;
        for (int i = -3; i <= 3; i++) {
            for (int j = -3; j <= 3; j++) {
                int p = a.getPixel(x + i, y + j);
                int q = b.getPixel(x + i, y + j);
                sum += Math.abs(Color.red(p) - Color.red(q)) + Math.abs(Color.green(p) - Color.green(q))
                        + Math.abs(Color.blue(p) - Color.blue(q));
            }
        }
        return sum / 49;
    }

    /** A tap as a user makes it: the editor takes one tap each half second (by the wall clock). */
    static void click(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        try {
            Thread.sleep(550);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
