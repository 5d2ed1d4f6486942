package cn.galdevia.poster.jobs;

import static org.junit.Assert.assertEquals;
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

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;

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

    @Before
    public void setUp() throws Exception {
        AppTestSupport.pointAppAtBackend();
        shadowOf(App.instance).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA);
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
        android.app.Dialog agreement = org.robolectric.shadows.ShadowDialog.getLatestDialog();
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
