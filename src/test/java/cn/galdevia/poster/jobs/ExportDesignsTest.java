package cn.galdevia.poster.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.adapter.MyDesignAdapter;
import app.adapter.PosterTaskAdapter;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.User;
import cn.galdevia.poster.mvp.frament.HomeMyDesignFragment;
import cn.galdevia.poster.mvp.ui.MainActivity;
import cn.galdevia.poster.mvp.ui.MyCollectionPosterActivity;
import cn.galdevia.poster.mvp.ui.PosterTaskActivity;
import cn.galdevia.poster.mvp.ui.UpdatePosterNameActivity;
import cn.galdevia.poster.support.AppTestSupport;
import cn.galdevia.poster.widget.CommonDialog;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Export, save and share; my designs: from the launcher to the my-designs tab and its screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rUS")
public class ExportDesignsTest {

    private User user;

    @Before
    public void setUp() throws IOException {
        AppTestSupport.pointAppAtBackend();
        user = AppTestSupport.signIn("1380013" + (System.nanoTime() % 10000));
    }

    @Test
    public void exportRecordDownloadsIntoTheGalleryFolder() throws Exception {
        // The export itself is made by the server from a saved design (the editor asks for it).
        int posterId = postAs("/v02/poster", "{\"tpl_id\":101}").get("id").getAsInt();
        JsonObject task = postAs("/v02/export", "{\"id\":" + posterId + ",\"format\":\"png\"}");
        File gallery = Environment.getExternalStorageDirectory();
        GalleryProvider.dir = gallery;
        Robolectric.setupContentProvider(GalleryProvider.class, MediaStore.AUTHORITY);

        HomeMyDesignFragment designs = openMyDesigns();
        designs.getView().findViewById(R.id.iv_export).performClick();
        PosterTaskActivity tasks = AppTestSupport.follow(designs.getActivity(), PosterTaskActivity.class);
        RecyclerView list = tasks.binding.recyclerView;
        AppTestSupport.waitUntil("the export record", () -> tasks.tasks.size() == 1 && list.getChildCount() == 1);
        PosterTaskAdapter.PosterTaskViewHolder row = (PosterTaskAdapter.PosterTaskViewHolder) list.findViewHolderForAdapterPosition(0);
        // State 2 (done): the save icon shows, the spinner does not.
        assertEquals(View.VISIBLE, row.statusIcon.getVisibility());
        assertEquals(View.GONE, row.progressBar.getVisibility());

        row.statusText.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.img_phone).performClick();
        AppTestSupport.waitUntil("the picture in the gallery", () -> GalleryProvider.saved() != null);
        ContentValues saved = GalleryProvider.saved();
        assertEquals("Pictures/Poster", saved.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        assertEquals("image/png", saved.getAsString(MediaStore.MediaColumns.MIME_TYPE));
        File file = new File(gallery, "Pictures/Poster/" + saved.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        byte[] served = new OkHttpClient().newCall(new Request.Builder().url(task.get("path").getAsString()).build())
                .execute().body().bytes();

        // The finished download (after the resolution is written) offers to share the file: an
        // ACTION_SEND with the file's content Uri.
        AppTestSupport.waitUntil("the download success dialog", () -> ShadowDialog.getLatestDialog() instanceof CommonDialog
                && ShadowDialog.getLatestDialog().isShowing());
        // The picture as served (PNG signature and header unchanged), with the record's ppi written as its resolution.
        byte[] kept = Files.readAllBytes(file.toPath());
        assertArrayEquals(Arrays.copyOf(served, 33), Arrays.copyOf(kept, 33));
        assertEquals(task.get("ppi").getAsString() + "/1", new ExifInterface(file.getPath()).getAttribute(ExifInterface.TAG_X_RESOLUTION));
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals(tasks.getString(R.string.text_download_success), ((TextView) done.findViewById(R.id.dialog_msg)).getText().toString());
        done.findViewById(R.id.ok).performClick();
        Intent share = AppTestSupport.nextStarted(tasks);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("cn.galdevia.poster.fileProvider", stream.getAuthority());
        assertTrue(stream.getPath(), stream.getPath().endsWith("/Pictures/Poster/" + file.getName()));
        System.out.println("Export record " + task.get("id") + " saved to " + file + " (" + served.length + " bytes)");
    }

    @Test
    public void myDesignsRenameRefusesEmptyNameThenRenamesAndDeletes() throws Exception {
        postAs("/v02/poster", "{\"size\":\"800x600\",\"name\":\"First\"}");
        postAs("/v02/poster", "{\"size\":\"600x900\",\"name\":\"Second\"}");
        HomeMyDesignFragment designs = openMyDesigns();
        RecyclerView list = designs.getView().findViewById(R.id.rv_view);
        MyDesignAdapter adapter = (MyDesignAdapter) list.getAdapter();
        AppTestSupport.waitUntil("two saved designs", () -> adapter.getItemCount() == 2);
        // The list keeps the server's order (latest change first; both were made in the same second).
        JsonArray onServer = designsOnServer();
        for (int i = 0; i < 2; i++) {
            assertEquals(onServer.get(i).getAsJsonObject().get("id").getAsInt(), adapter.posters.get(i).getId());
        }
        int renamedId = adapter.posters.get(0).getId();
        String oldName = adapter.posters.get(0).getName();

        moreOn(list, 0).findViewById(R.id.tv_rename).performClick();
        Intent renameIntent = AppTestSupport.nextStarted(designs.getActivity());
        UpdatePosterNameActivity rename = Robolectric.buildActivity(UpdatePosterNameActivity.class, renameIntent).setup().get();
        EditText name = rename.binding.etName;
        assertEquals(oldName, name.getText().toString());
        name.setText("");
        rename.binding.topLayout.rightNav.performClick();
        assertEquals(rename.getString(R.string.text_name_cannot_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(rename.isFinishing());

        name.setText("Summer sale");
        rename.binding.topLayout.rightNav.performClick();
        AppTestSupport.waitUntil("the rename to be saved", rename::isFinishing);
        shadowOf(designs.getActivity()).receiveResult(renameIntent, Activity.RESULT_OK, shadowOf(rename).getResultIntent());
        assertEquals("Summer sale", adapter.posters.get(0).getName());
        assertEquals("Summer sale", nameOnServer(renamedId));

        moreOn(list, 1).findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        AppTestSupport.waitUntil("the design to go", () -> adapter.getItemCount() == 1);
        JsonArray left = designsOnServer();
        assertEquals(1, left.size());
        assertEquals(renamedId, left.get(0).getAsJsonObject().get("id").getAsInt());
        assertEquals("Summer sale", adapter.posters.get(0).getName());
    }

    @Test
    public void collectionOpensFromMyDesignsWithTheLikedTemplate() throws Exception {
        postAs("/v02/tpl-like", "{\"tid\":102}");
        HomeMyDesignFragment designs = openMyDesigns();
        designs.getView().findViewById(R.id.iv_collection).performClick();
        MyCollectionPosterActivity collection = AppTestSupport.follow(designs.getActivity(), MyCollectionPosterActivity.class);
        AppTestSupport.waitUntil("the collection", () -> collection.posters.size() == 1);
        assertEquals(102, collection.posters.get(0).getTid());
        assertEquals(View.GONE, collection.binding.noData.getVisibility());
    }

    private HomeMyDesignFragment openMyDesigns() {
        MainActivity main = AppTestSupport.startFromLauncher();
        main.findViewById(R.id.rb_home_mydesign).performClick();
        AppTestSupport.waitUntil("the my-designs tab", () -> main.myDesignFragment != null
                && main.myDesignFragment.isVisible() && main.myDesignFragment.getView() != null);
        return main.myDesignFragment;
    }

    /** Opens the action sheet of a design (the list has the title row at position 0). */
    private static Dialog moreOn(RecyclerView list, int index) {
        RecyclerView.ViewHolder[] found = new RecyclerView.ViewHolder[1];
        // Scrolls the row into view as a user would (the test screen is short), then lets a frame lay it out.
        AppTestSupport.waitUntil("the design's row", () -> {
            list.scrollToPosition(index + 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return (found[0] = list.findViewHolderForAdapterPosition(index + 1)) != null;
        });
        RecyclerView.ViewHolder holder = found[0];
        holder.itemView.findViewById(R.id.iv_more).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        return sheet;
    }

    private JsonArray designsOnServer() throws IOException {
        Request request = new Request.Builder().url(AppTestSupport.backend.baseUrl() + "/v02/poster?page=1")
                .header("token", user.getToken()).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return new Gson().fromJson(response.body().string(), JsonObject.class).getAsJsonArray("data");
        }
    }

    private String nameOnServer(int id) throws IOException {
        for (JsonElement e : designsOnServer()) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject().get("name").getAsString();
            }
        }
        return null;
    }

    /** Data made for the test, as the signed-in user. */
    private JsonObject postAs(String path, String json) throws IOException {
        Request request = new Request.Builder().url(AppTestSupport.backend.baseUrl() + path).header("token", user.getToken())
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject body = new Gson().fromJson(response.body().string(), JsonObject.class);
            assertTrue(body.toString(), body.get("success").getAsBoolean());
            return body.getAsJsonObject("data");
        }
    }

    /** The system's media store: keeps what is inserted and gives files under a test folder. */
    public static class GalleryProvider extends ContentProvider {
        static File dir;
        static final List<ContentValues> rows = new ArrayList<>();

        static ContentValues saved() {
            synchronized (rows) {
                for (ContentValues v : rows) {
                    if (Integer.valueOf(0).equals(v.getAsInteger(MediaStore.MediaColumns.IS_PENDING))) {
                        return v;
                    }
                }
            }
            return null;
        }

        @Override
        public boolean onCreate() {
            rows.clear();
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            synchronized (rows) {
                rows.add(new ContentValues(values));
                return ContentUris.withAppendedId(uri, rows.size());
            }
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            ContentValues v = rows.get((int) ContentUris.parseId(uri) - 1);
            File f = new File(dir, v.getAsString(MediaStore.MediaColumns.RELATIVE_PATH) + "/" + v.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
            f.getParentFile().mkdirs();
            return ParcelFileDescriptor.open(f, ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_READ_WRITE);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            synchronized (rows) {
                rows.get((int) ContentUris.parseId(uri) - 1).putAll(values);
            }
            return 1;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
